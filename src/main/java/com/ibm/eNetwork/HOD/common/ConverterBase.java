/*
 * ConverterBase is the default ConverterInterface implementation that subclasses override. Its
 * conversions return '?', a one-byte '?' array or zero-filled arrays, and its setters do nothing.
 * convUNI2MB(char) encodes a char through convUNI2SB and switches to UTF-8 when the result lies in
 * 0x80..0xFF.
 */
package com.ibm.eNetwork.HOD.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class ConverterBase
	implements ConverterInterface
{
	protected String codepage;

	public void fakeConstructor( String s )
	{
		// Keeps the first three characters, so a name shorter than three throws
		// StringIndexOutOfBoundsException.
		this.codepage = s.substring(0,3);
		return;
	}

	public void fakeConstructor( String s, String s1 )
	{
		this.fakeConstructor( s );
		return;
	}

	public short convSB2UNI(short sbcs )
	{
		return (short) '?';
	}

	public short convUNI2SB(short uni )
	{
		return (short) '?';
	}

	public short convDB2UNI(byte [] b )
	{
		return (short) '?';
	}

	public short convDB2UNI(byte [] b, boolean err )
	{
		return (short) '?';
	}

    	public byte [] convUNI2DB(short s )
	{
		byte [] b = new byte[1];
		b[0]='?';
		return b;
	}

	public byte [] convUNI2DB(short s1, short s2 )
	{
		byte [] b = new byte[1];
		b[0]='?';
		return b;
	}

	public String [] listPCCodePage()
	{
		return new String[1];
	}

	public void setPCCodePage(String s)
	{
		return;
	}

	public void setAltViewCodePage(String s)
	{
		return;
	}

   	public String getPCCodePage()
	{
		return "  ";
	}

	public void setPCFileType( boolean s )
	{
		return;
	}

	public void setPCFileOrientation(boolean s)
	{
		return;
	}
	public void setHostFileOrientation(boolean s)
	{
		return;
	}

	public void setLamAlefExpand(boolean s)
	{
		return;
	}

	public void setLamAlefCompress(boolean s)
	{
		return;
	}

	public void setSymSwap(boolean s)
	{
		return;
	}

	public void setRoundTrip(boolean s)
	{
		return;
	}

	public void setNumerals(String s)
	{
		return;
	}

	public void convBuffH2P(byte [] a, int j, int i )
	{
		return;
	}

	public void convBuffP2H(byte [] a, int j, int i )
	{
		return;
	}

	public void convGB2UNI( byte [] a, int j, int k, char [] b, int m, int n )
	{
		return;
	}

	public int convUNI2GB(char [] a, int j, int k, byte [] b, int m, int n )
	{
		return 0;
	}


	public byte [] convBuffChar2Byte(char [] a, int offset, int length )
	{
		// Input is ignored; the caller gets length zero bytes.
		byte [] b = new byte[length];
		return b;
	}

	public char [] convBuffByte2Char(byte [] a, int offset, int length )
	{
		char [] c = new char[length];
		return c;
	}

	public void setJapanJISOrder(boolean b)
	{
		return;
	}

	public void setJapanIBMSelected(boolean b)
	{
		return;
	}

	public short convMB2UNI( byte [] b )
	{
		return (short) '?';
	}

	public byte [] convUNI2MB(char c)
	{
		byte b [] = new byte[1];
		b[0]='?';

		short sbcs = 0;
		sbcs = convUNI2SB((short)c);

		// Results in 0x80..0xFF are re-encoded as UTF-8, which can yield several bytes. Lower
		// results become one byte; with this class's convUNI2SB that is always '?' (0x3F).
		if ( (sbcs >= 0x0080) && (sbcs <= 0x00FF) )
		{
			try
			{
				b = convUNI2MB(c, "UTF8");
			}
			catch (Exception e)
			{
			 	// On failure the one-byte '?' array is returned.
			 	System.out.println("Exception occured in ConverterBase:method convUNI2MB(char): " + e.toString());
			}
		}
		else
		{
			b[0] = (byte)(sbcs&0xFF);
		}

		return b;
	}

	protected byte[] convUNI2MB(char c, String codepage)
		throws UnsupportedEncodingException, IOException
	{
		byte b[]=new byte[1];
		b[0]= '?';

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// An unknown encoding name throws UnsupportedEncodingException. The flush is needed so the
		// writer's buffered bytes reach baos before they are read.
		OutputStreamWriter osw = new OutputStreamWriter(baos, codepage);
		osw.write(c);
		osw.flush();

		return baos.toByteArray();
	}

	public void setDataEncoding(String dataEnc)
	{
		return;
	}

}
