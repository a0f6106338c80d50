package com.ibm.eNetwork.HOD.common;

/**
 * A string built from byte arrays via the specified
 * HODByteToCharConverter, with support for converting back to byte
 * arrays via the specified HODCharToByteConverter.
 */
public final class StringX
{

    static final String copyright =
        "Licensed Materials - Property of Example Corp.\n" +
        "5648-D70\n" +
        "(C)Copyright Example Corp. 1996, 2002.  All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication\n" +
        "or disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Example Corp.\n\n";

    private char[]	chars;
    private int		offset;
    private int		count;

    /**
     * Converts the given bytes with the converter; <i>finished</i> is
     * passed to the converter as the end-of-input flag.  The char array
     * is trimmed to the number of chars produced.
     */
    StringX(byte[] bytes, int byteOffset, int byteCount,
            HODByteToCharConverter converter, boolean finished)
    {
        int maxStringLength = converter.getMaxCharsPerByte() * byteCount;
        chars = new char[maxStringLength];

        try {
            count = converter.convert(bytes, byteOffset, byteOffset + byteCount,
                                    chars, 0, maxStringLength, finished);
            count = count + converter.flush(chars, converter.nextCharIndex(),
                                    maxStringLength);
            
        } catch (HODCharConversionException e) {
            count = converter.nextCharIndex();
        }
        if (count < maxStringLength) {
            char[] newArray = new char[count];
            System.arraycopy(chars, 0, newArray, 0, count);
            chars = newArray;
        }
    }

    /**
     * Construct a new StringX using the bytes specified, indexing from
     * <i>byteOffset</i> and continuing for <i>byteCount</i> bytes.  The
     * specified HODByteToCharConverter is used to map the bytes to
     * chars.
     *
     * @param bytes		the array of bytes to convert
     * @param byteOffset	the offset in the array to start conversion
     * @param byteCount		the number of bytes after offset to convert
     * @param converter		the HODByteToCharConverter to use
     * 
     */
    public StringX(byte[] bytes, int byteOffset, int byteCount,
                    HODByteToCharConverter converter)
    {
        this(bytes, byteOffset, byteCount, converter, false);
    }

    /**
     * Construct a new StringX from <i>bytes</i>.  <i>lastBytes</i> is
     * passed to the converter as the end-of-input flag.
     *
     */
    public StringX(byte[] bytes, String codepage, boolean lastBytes)
                    throws HODUnsupportedCodepageException
    {
        this(bytes, 0, bytes.length,
                HODByteToCharConverter.getConverter(codepage), lastBytes);
    }

    /**
     * Construct a new StringX using the bytes specified, indexing from
     * <i>byteOffset</i> and continuing for <i>byteCount</i> bytes.  The
     * specified Codepage char map name is used to map the bytes to
     * chars.
     *
     */
    public StringX(byte[] bytes, int byteOffset, int byteCount, String codepage)
                    throws HODUnsupportedCodepageException
    {
        this(bytes, byteOffset, byteCount,
                HODByteToCharConverter.getConverter(codepage));
    }
    
    /**
     * Construct a new StringX from the specified bytes using the
     * specified char map name.
     *
     */
    public StringX(byte[] bytes, String codepage)
                    throws HODUnsupportedCodepageException {
        this(bytes, 0, bytes.length, codepage);
    }

    public StringX(String s) { 
	    count = s.length();
        chars = new char[count];
        s.getChars(0, count, chars, 0);
    }

    public StringX(char[] chars) {
        count = chars.length;
        this.chars = new char[count];
        System.arraycopy(chars, 0, this.chars, 0, count);
    }

    public StringX(char[] chars, int offset, int count) {
        this.chars = new char[count];
        this.count = count;
        System.arraycopy(chars, offset, this.chars, 0, count);
    }

    public int length() {
        return(count);
    }

    public char charAt(int index) {
        if ((index < 0) || (index >= count))
            throw new StringIndexOutOfBoundsException(index);
        return(chars[index + offset]);
    }

    public byte[] getBytes(HODCharToByteConverter converter) {
        converter.reset();
        int needed = count * converter.getMaxBytesPerChar();
        byte[] newBytes = new byte[needed];
        int bytesInArray;

        try {
            bytesInArray = converter.convert(chars, offset, offset + count, newBytes, 0, needed);
            bytesInArray = bytesInArray + converter.flush(newBytes, converter.nextByteIndex(), needed);
        } catch (HODCharConversionException e) {
            bytesInArray = converter.nextByteIndex();
        }

        if (bytesInArray < needed) {
            // fewer bytes used than allocated, so trim result array
            byte[] result = new byte[bytesInArray];
            System.arraycopy(newBytes, 0, result, 0, bytesInArray);
            return result;
        }
        return(newBytes);
    }

    public byte[] getBytes(String codepage) throws HODUnsupportedCodepageException
    {
        return getBytes(HODCharToByteConverter.getConverter(codepage));
    }

    public char[] toCharArray() {
        int length = length();
        char[] result = new char[length];
        getChars(0, length, result, 0);
        return(result);
    }

    public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
        if (srcBegin < 0) 
            throw new StringIndexOutOfBoundsException(srcBegin);
        if (srcEnd > count) 
            throw new StringIndexOutOfBoundsException(srcEnd);
        if (srcBegin > srcEnd)
            throw new StringIndexOutOfBoundsException(srcEnd - srcBegin);
	    System.arraycopy(chars, offset + srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }
}
