package com.ibm.eNetwork.HOD.common;

/*
 * This is the default Converter used to convert unknown
 * character encodings to 7-bit ASCII.
 */

class CharToByteDefault extends HODCharToByteConverter {

    public String getCharacterEncoding() {
	return "ASCII7";
    }

/*
 * Convert chars to bytes, clipping each to 7 bits
 */
    public int convert (char[] in, int inOff, int inOffMax, byte[] out, int outOff, int outOffMax)
	throws HODCharConversionException {

      int outOffW = outOff;
      int inOffW = inOff;

      while (inOffW < inOffMax) {
        if (outOffW >= outOffMax) {
          // output buffer is full
          throw new HODCharConversionException();
        }
        out[outOffW] = (byte) (in[inOffW++] & 127);
        outOffW++;
      }
      return outOffW - outOff;
    }

    public int getMaxBytesPerChar() {return 1;}

    public int flush(byte[] ba, int off, int max) { return 0; }

    public void reset() { return; }

}
