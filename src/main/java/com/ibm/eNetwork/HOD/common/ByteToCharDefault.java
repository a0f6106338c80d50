package com.ibm.eNetwork.HOD.common;

/*
 * This is the default Converter used to convert unknown
 * character encodings to 7-bit ASCII.
 */
class ByteToCharDefault extends HODByteToCharConverter {
  public String getCharacterEncoding() {
    return "ASCII7";
  }

  public int convert(byte[] byBuf, int ByteOffW, int ByteOffMax, char[] CharBuf, int CharOffW, int CharOffMax, boolean Stateful) throws HODCharConversionException {
    return convert(byBuf, ByteOffW, ByteOffMax, CharBuf, CharOffW, CharOffMax);
  }

  public int convert(byte[] byBuf, int ByteOffW, int ByteOffMax, char[] CharBuf, int CharOffW, int CharOffMax) throws HODCharConversionException {
    int CharOff = CharOffW;
    int ByteOff = ByteOffW;

    while (ByteOff < ByteOffMax) {
      if (CharOff >= CharOffMax) {
        byteOff = ByteOff;
        charOff = CharOff;
        // output buffer is full
        throw new HODCharConversionException();
      }
      // each byte is clipped to 7 bits
      CharBuf[CharOff] = (char)(byBuf[ByteOff] & 0x7f);
      ByteOff++;
      CharOff++;
    }
    byteOff = ByteOff;
    charOff = CharOff;
    return (CharOff - CharOffW);
  }

  public int flush(char[] CharBuf, int ChOffW, int ChOffMax) {
    return 0;
  }

  public void reset() {
  }
}
