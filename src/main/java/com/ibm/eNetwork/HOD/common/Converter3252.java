/*
 * Converter3252 converts between Unicode and a host codepage, one byte, one double-byte pair or a
 * whole buffer at a time. fakeConstructor must run first. It strips an optional "JIS2004" suffix,
 * stores the codepage, gets the char-to-byte converter and builds a 256-entry
 * single-byte-to-Unicode table. setAltViewCodePage can switch single-byte decoding to a second
 * table built for another codepage. Tables are cached in a static map that all instances share. If
 * a converter cannot be obtained, isPC2HostConversionActivated is cleared and conversions fall
 * back to '?' or zero-filled output.
 */
package com.ibm.eNetwork.HOD.common;

import java.util.Hashtable;

public class Converter3252
	extends ConverterBase
{

static final String copyright =
"Licensed Materials - Property of Sample Vendor Inc.\n" +
"5648-D70\n" +
"(C)Copyright Sample Vendor Inc. 1996, 2002.  All Rights Reserved\n" +
"US Government Users Restricted Rights - Use, duplication\n" +
"or disclosure restricted by GSA ADP Schedule Contract with\n" +
"Sample Vendor Inc.\n\n";


	protected String codepage;
	protected HODCharToByteConverter ctbConverter;
	/**
	 * Table indexed by host byte 0..255 holding the Unicode value. It is built for codepage and
	 * read by convSB2UNI while no alternate view is active.
	 */
	private short [] sbTable= null;
	/**
	 * Shared by every instance and keyed by the codepage name without the JIS2004 suffix. Each
	 * value is a 256-entry short table, so a codepage is decoded only once per class load.
	 */
	static Hashtable converterTables = new Hashtable();

	private short [] altSbTable= null;
	private boolean isPC2HostConversionActivated = true;
	/**
	 * True only after setAltViewCodePage was given a codepage different from codepage; convSB2UNI
	 * then reads altSbTable instead of sbTable.
	 */
	private boolean isHost2PcConversionActivated= false;

	private boolean jis2004 = true;

	public void fakeConstructor( String s )
	{
		if ( s.endsWith("JIS2004") )
		{
			jis2004 = true;
			// "JIS2004" is 7 characters, so "ABCJIS2004" leaves "ABC". The flag keeps the suffix
			// to re-append whenever a converter is looked up.
			s = s.substring( 0, s.length() - 7 );
		} else {
			jis2004 = false;
		}


		codepage = s;
		try
		{
			if ( jis2004 )
				ctbConverter = HODCharToByteConverter.getConverter( codepage + "JIS2004" );
			else
				ctbConverter = HODCharToByteConverter.getConverter( codepage  );
		}
	    catch( HODUnsupportedCodepageException e)
    	{
	    	// Clearing this flag also stops initSB2UNITable from storing tables, so every later
	    	// convSB2UNI call returns '?'.
	    	isPC2HostConversionActivated= false;
	    	System.out.println("Converter3252.fakeConstructor : no matched Converter!!");
	    }

		// Builds sbTable for the base codepage, or reuses the cached one.
		initSB2UNITable(codepage);
	}

	public void setAltViewCodePage(String s)
	{
		// Selecting the base codepage switches back to sbTable. Any other name activates the
		// alternate table, which is built or fetched next.
		if ( s.equals(codepage) )
			isHost2PcConversionActivated= false;
		else
			isHost2PcConversionActivated= true;

		initSB2UNITable(s);
	}

	synchronized public void initSB2UNITable(String s)
	{
		HODByteToCharConverter convertor;
		boolean isAltTable= false;
		if ( !s.equals(codepage) )
		{
			isAltTable= true;
			// If altSbTable is already the cached table for s, nothing changes. Otherwise it is
			// replaced by the cache entry, which may be null, and the table is built below.
			if (altSbTable != null && altSbTable == converterTables.get(s))
				return;
			else
				altSbTable= (short[]) converterTables.get(s);
			if (altSbTable != null)
				return;
		} else {
			// if codepage and s are equal
			// and the table has been built, nothing to do
			//
			if( sbTable != null )
				return;
			//
			// else try the internal cache
			//
			else
				sbTable= (short[]) converterTables.get(s);

			if( sbTable != null )
				return;
		}
		short [] sTmpTable= null;

		// A fresh table is built only when neither the field nor the cache supplied one.
		sTmpTable= new short[256];
		try {

			if ( jis2004 )
				convertor = HODByteToCharConverter.getConverter( s + "JIS2004" );
			else
				convertor = HODByteToCharConverter.getConverter( s );
		}
	    catch( HODUnsupportedCodepageException e)
    	{
	    	isPC2HostConversionActivated= false;
	    	System.out.println("Converter3252.fakeConstructor : no matched Converter!!");
	    	return ;
	    }

		// Each byte is decoded on its own through reqSB2UNI, so shift-out and shift-in map to
		// themselves.
		for(int i= 0; i< 256; i++)
		{
			sTmpTable[i]= reqSB2UNI(convertor, (short) i);
		}
		// A table built while conversion is deactivated is discarded and never cached.
		if ( !isPC2HostConversionActivated )
			return;
		else {
			if( isAltTable )
			{
				altSbTable= sTmpTable;
			} else {
				sbTable= sTmpTable;
			}
			// add to the cache
			converterTables.put(s, sTmpTable);
		}
	}

	public short convSB2UNI(short sbcs )
	{
		// sbcs is used directly as an index, so the caller must pass 0..255. Any other value
		// throws ArrayIndexOutOfBoundsException.
		return isPC2HostConversionActivated ? isHost2PcConversionActivated ? altSbTable[sbcs] : sbTable[sbcs] : (short) '?';
	}

	public short convUNI2SB(short uni )
	{
		byte [] b = new byte[1];
		char [] ca = new char[1];
		short sbcs;
		if( isPC2HostConversionActivated )
		{
			ca[0]= (char) uni;
			StringX sx1 = new StringX( ca );
			b = sx1.getBytes( ctbConverter );
			// shift-out produced for a non shift-out character
			if ( uni != 0x000E && b[0] == 0x000E )
				sbcs = 0x00FE;
			else
				sbcs = ( short )b[0];
		} else
			// FAIL! use ? replace
			sbcs= (short) '?';

		// Bytes are signed, so a result such as (byte)0xC1 = -63 becomes 193 here, giving a 0..255
		// code.
		if(sbcs<0) sbcs+= 256;
		return sbcs;
	}

	public short convDB2UNI(byte [] h)
	{
		return convDB2UNI(h,false);

	}

	public short convDB2UNI(byte [] h, boolean throwException)
	{
		// Pairs with a zero first byte for NUL, 0x0C, 0x0D, 0x15 and 0x19 return the second byte
		// unchanged, without going through the converter.
		if( h[0]==0x00 && h[1]==0x00 ) return (short) 0;
		if( (h[0]==0x00) && (h[1] == 0x0C) ) return ( short )h[1]; /* FF control char */
		if( (h[0]==0x00) && (h[1] == 0x0D) ) return ( short )h[1]; /* CR control char */
		if( (h[0]==0x00) && (h[1] == 0x15) ) return ( short )h[1]; /* controls mapped to ASCII */
		if( (h[0]==0x00) && (h[1] == 0x19) ) return ( short )h[1]; /* controls mapped to ASCII */
		// Any pair whose second byte is 0x40 maps to U+3000, whatever the first byte is.
		if( h[1] == 0x40 ) return (short) 0x3000; /* DBCS space */
		// invalid DBCS character
		if( h[0] == 0x00000E ) return (short) 0xFFFD;

		// A shift-out byte is prefixed so the converter decodes the two bytes in double-byte mode.
		// Only the first decoded char is returned.
		byte [] bTmp = new byte[3];
		bTmp[0]= 0x0E;
		bTmp[1]= h[0];
		bTmp[2]= h[1];
		StringX sx;
		try
		{
			if ( jis2004 )
				sx = new StringX(bTmp, codepage + "JIS2004", throwException);
			else
				sx = new StringX(bTmp, codepage, throwException);
		}
    	catch( HODUnsupportedCodepageException e)
   		{
    		// When the codepage is not supported, "@" is decoded in place of the pair, so the
    		// result is '@'.
    		sx = new StringX("@");
    		System.out.println("Unsupported Converter : " + codepage);
    	}
		return (short) sx.charAt(0);
	}

	public short reqSB2UNI(HODByteToCharConverter convertor, short s )
	{
		byte b [] = new byte[1];
		b[0]= (byte) s;
		// Shift-out and shift-in are passed through unchanged instead of being decoded.
		if ( s == 0x0E || s == 0x0F ) return (short) s;
		StringX sx = new StringX(b, 0 , b.length, convertor);
		return (short) sx.charAt(0);
	}

	public short reqSB2UNI(String s, short sbcs) throws HODUnsupportedCodepageException
	{
		StringX sx;
		byte b [] = new byte[1];
		b[0]= (byte) sbcs;
		if ( sbcs == 0x0E || sbcs == 0x0F ) return (short) sbcs;
		try
		{
			sx = new StringX(b, s);
		}
    	catch( HODUnsupportedCodepageException e)
   		{
    		sx = new StringX("@");
    		System.out.println("Unsupported Converter : " + codepage);
    		throw e;
    	}
		return (short) sx.charAt(0);
	}

	public byte [] convUNI2DB(short s)
	{
		return convUNI2DB(s, (short) 0);
	}

	public byte [] convUNI2DB(short s1, short s2)
	{
		// A zero s2 means a single character. Otherwise s2 is encoded before s1.
		int len = ( s2 == 0 ? 1 : 2 );
		byte b[]= new byte[2];
		byte bTmp [] = new byte[3];
		char [] carr =  new char[len];
		int i = 0;
		if ( len > 1 )
		{
			carr[0] = (char) s2;
			carr[1] = (char) s1;
		} else {
			carr[0]= (char) s1;
		}
		StringX sx = new StringX(carr);
		bTmp = sx.getBytes( ctbConverter );
		// Output starting with shift-out is double-byte, so the two bytes after it are returned.
		// Otherwise the single byte is returned, padded with 0x00.
		if (bTmp[0] == 0x000E)
		{
			for(i = 0; i < 2; i++)
			{
				b[i]=bTmp[i+1];
				if(b[i]<0) b[i]+= 256;
			}
		} else {
			b[0]=bTmp[0];
			if(b[0]<0) b[0]+= 256;
			b[1]= 0x00;
		}
		return b;
	}


	public byte [] convBuffChar2Byte(char [] a, int offset, int length )
	{
		byte bTmp [];

		// Without a char-to-byte converter the result is a zero-filled array of the requested
		// length.
		if( isPC2HostConversionActivated )
		{
			StringX sx = new StringX(a, offset, length);
			bTmp = sx.getBytes( ctbConverter );
		} else {
			bTmp = new byte[length];
			System.out.println("Converter3252 : convBuffChar2Byte => Converter not available");

		}
		for(int i=0; i<bTmp.length; i++)
		{
			if(bTmp[i]<0) bTmp[i]+= 256;
		}
		return bTmp;
	}

	public char [] convBuffByte2Char(byte [] a, int offset, int length )
	{
		StringX sx;
		try {

			if ( jis2004 )
				sx = new StringX(a, offset, length, codepage + "JIS2004" );
			else
				sx = new StringX(a, offset, length, codepage );
		}
    	catch( HODUnsupportedCodepageException e)
   		{
    		sx = new StringX("@");
    		System.out.println("Unsupported Converter : " + codepage);
    	}
		return sx.toCharArray();
	}

	public String getCharacterEncoding()
	{
	    // Null until fakeConstructor obtains a char-to-byte converter.
	    return (ctbConverter == null) ? null : ctbConverter.getCharacterEncoding();
	}
}
