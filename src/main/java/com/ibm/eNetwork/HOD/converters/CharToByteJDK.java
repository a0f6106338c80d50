package com.ibm.eNetwork.HOD.converters;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import com.ibm.eNetwork.HOD.common.HODCharConversionException;
import com.ibm.eNetwork.HOD.common.HODCharToByteConverter;

/**
 * A char to byte converter that encodes with one of the JDK's own charsets.  The converter of
 * each code page (CharToByteCp037, ...) only names its charset.  DBCS EBCDIC charsets put the
 * SO/SI around double-byte text themselves, the last SI at flush; in those pages a character
 * the page lacks becomes subDBCSBytes between SO and SI and subBytes outside (the JDK would
 * put its single-byte substitute even between SO and SI).
 */
public abstract class CharToByteJDK extends HODCharToByteConverter
{
  private String encoding;
  private CharsetEncoder encoder;
  private boolean shifting;                // the page has SO/SI
  private boolean inDBCS = false;          // the last shift written was SO
  private byte[] replacement;              // the subBytes the encoder substitutes with
  private char[] leftover = new char[0];   // a high surrogate, kept for the next call
  private boolean ended = false;           // the encoder has seen the end of the input

  protected CharToByteJDK(String encoding)
  {
    this.encoding = encoding;
    encoder = Charset.forName(encoding).newEncoder();
    try
    {
      shifting = encoder.encode(CharBuffer.wrap("\u3000")).get(0) == 0x0E;
    }
    catch (Exception e)
    {
      shifting = false;
    }
    encoder.reset();
  }

  public String getCharacterEncoding()
  {
    return encoding;
  }

  public int getMaxBytesPerChar()
  {
    return (int) Math.ceil(encoder.maxBytesPerChar());
  }

  /**
   * Converts in[inOff..inEnd) into out[outOff..outEnd) and returns the number of bytes written.
   * A full output, or a character the page lacks when substitution is off, throws with
   * nextCharIndex/nextByteIndex at the stop.
   */
  public int convert(char[] in, int inOff, int inEnd, byte[] out, int outOff, int outEnd)
    throws HODCharConversionException
  {
    if (ended)
      reset();
    char[] chars = new char[leftover.length + inEnd - inOff];
    System.arraycopy(leftover, 0, chars, 0, leftover.length);
    System.arraycopy(in, inOff, chars, leftover.length, inEnd - inOff);
    CharBuffer src = CharBuffer.wrap(chars);
    ByteBuffer dst = ByteBuffer.wrap(out, outOff, outEnd - outOff);

    setActions();
    CoderResult result = encode(src, dst, false);
    int kept = leftover.length;
    byteOff = dst.position();
    if (result.isUnderflow())
    {
      charOff = inEnd;
      leftover = new char[src.remaining()];
      src.get(leftover);
      return byteOff - outOff;
    }

    charOff = inOff + Math.max(src.position() - kept, 0);
    leftover = new char[Math.max(kept - src.position(), 0)];
    System.arraycopy(chars, src.position(), leftover, 0, leftover.length);
    if (result.isError())
    {
      badInputLength = result.length();
      throw new HODCharConversionException("cannot convert the char at " + charOff);
    }
    throw new HODCharConversionException("output buffer full");
  }

  /** Ends the input (a DBCS page shifts back in) and resets the converter. */
  public int flush(byte[] out, int outOff, int outEnd) throws HODCharConversionException
  {
    ByteBuffer dst = ByteBuffer.wrap(out, outOff, outEnd - outOff);
    setActions();
    CoderResult result = CoderResult.UNDERFLOW;
    if (!ended)
      result = encode(CharBuffer.wrap(leftover), dst, true);
    if (result.isUnderflow())
    {
      ended = true;
      result = encoder.flush(dst);
    }
    byteOff = dst.position();
    if (result.isError())
      badInputLength = result.length();
    if (!result.isUnderflow())
      throw new HODCharConversionException("flush failed");
    reset();
    byteOff = dst.position();
    return byteOff - outOff;
  }

  public void reset()
  {
    encoder.reset();
    leftover = new char[0];
    ended = false;
    inDBCS = false;
    charOff = 0;
    byteOff = 0;
    badInputLength = 0;
  }

  /** Encodes; in a page with SO/SI, substitutes here what the encoder reports. */
  private CoderResult encode(CharBuffer src, ByteBuffer dst, boolean endOfInput)
  {
    while (true)
    {
      int start = dst.position();
      CoderResult result = encoder.encode(src, dst, endOfInput);
      for (int i = start; i < dst.position(); i++)
      {
        if (dst.get(i) == 0x0E)
          inDBCS = true;
        else if (dst.get(i) == 0x0F)
          inDBCS = false;
      }
      if (!(shifting && subMode && result.isError()))
        return result;
      byte[] sub = inDBCS ? subDBCSBytes : subBytes;
      if (dst.remaining() < sub.length)
        return CoderResult.OVERFLOW;
      dst.put(sub);
      src.position(src.position() + result.length());
    }
  }

  private void setActions()
  {
    CodingErrorAction action = (subMode && !shifting) ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
    encoder.onMalformedInput(action);
    encoder.onUnmappableCharacter(action);
    if (subMode && !shifting && replacement != subBytes)
    {
      replacement = subBytes;
      if (encoder.isLegalReplacement(subBytes))
        encoder.replaceWith(subBytes);
    }
  }
}
