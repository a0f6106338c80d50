package com.ibm.eNetwork.HOD.converters;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import com.ibm.eNetwork.HOD.common.HODByteToCharConverter;
import com.ibm.eNetwork.HOD.common.HODCharConversionException;

/**
 * A byte to char converter that decodes with one of the JDK's own charsets.  The converter of
 * each code page (ByteToCharCp037, ...) only names its charset; DBCS EBCDIC charsets handle
 * SO/SI themselves.
 */
public abstract class ByteToCharJDK extends HODByteToCharConverter
{
  private String encoding;
  private CharsetDecoder decoder;
  private byte[] leftover = new byte[0];   // the start of a character, kept for the next call
  private boolean ended = false;           // the decoder has seen the end of the input

  protected ByteToCharJDK(String encoding)
  {
    this.encoding = encoding;
    decoder = Charset.forName(encoding).newDecoder();
  }

  public String getCharacterEncoding()
  {
    return encoding;
  }

  public int getMaxCharsPerByte()
  {
    return (int) Math.ceil(decoder.maxCharsPerByte());
  }

  public int convert(byte[] in, int inOff, int inEnd, char[] out, int outOff, int outEnd)
    throws HODCharConversionException
  {
    return convert(in, inOff, inEnd, out, outOff, outEnd, false);
  }

  /**
   * Converts in[inOff..inEnd) into out[outOff..outEnd) and returns the number of chars written.
   * Bytes of an unfinished character wait for the next call, unless endOfInput is set.  A full
   * output, or bad input when substitution is off, throws with nextByteIndex/nextCharIndex
   * at the stop.
   */
  public int convert(byte[] in, int inOff, int inEnd, char[] out, int outOff, int outEnd,
                     boolean endOfInput)
    throws HODCharConversionException
  {
    if (ended)
      reset();
    byte[] bytes = new byte[leftover.length + inEnd - inOff];
    System.arraycopy(leftover, 0, bytes, 0, leftover.length);
    System.arraycopy(in, inOff, bytes, leftover.length, inEnd - inOff);
    ByteBuffer src = ByteBuffer.wrap(bytes);
    CharBuffer dst = CharBuffer.wrap(out, outOff, outEnd - outOff);

    setActions();
    CoderResult result = decoder.decode(src, dst, endOfInput);
    int kept = leftover.length;
    charOff = dst.position();
    if (result.isUnderflow())
    {
      byteOff = inEnd;
      leftover = new byte[src.remaining()];
      src.get(leftover);
      ended = endOfInput;
      return charOff - outOff;
    }

    byteOff = inOff + Math.max(src.position() - kept, 0);
    leftover = new byte[Math.max(kept - src.position(), 0)];
    System.arraycopy(bytes, src.position(), leftover, 0, leftover.length);
    if (result.isError())
    {
      badInputLength = result.length();
      throw new HODCharConversionException("bad input at byte " + byteOff);
    }
    throw new HODCharConversionException("output buffer full");
  }

  /** Ends the input: converts the bytes still kept and resets the converter. */
  public int flush(char[] out, int outOff, int outEnd) throws HODCharConversionException
  {
    CharBuffer dst = CharBuffer.wrap(out, outOff, outEnd - outOff);
    setActions();
    CoderResult result = CoderResult.UNDERFLOW;
    if (!ended)
      result = decoder.decode(ByteBuffer.wrap(leftover), dst, true);
    if (result.isUnderflow())
    {
      ended = true;
      result = decoder.flush(dst);
    }
    charOff = dst.position();
    if (result.isError())
      badInputLength = result.length();
    if (!result.isUnderflow())
      throw new HODCharConversionException("flush failed");
    reset();
    charOff = dst.position();
    return charOff - outOff;
  }

  public void reset()
  {
    decoder.reset();
    leftover = new byte[0];
    ended = false;
    charOff = 0;
    byteOff = 0;
    badInputLength = 0;
  }

  private void setActions()
  {
    CodingErrorAction action = subMode ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
    decoder.onMalformedInput(action);
    decoder.onUnmappableCharacter(action);
    String replacement = new String(subChars);
    if (subMode && !replacement.equals(decoder.replacement()))
      decoder.replaceWith(replacement);
  }
}
