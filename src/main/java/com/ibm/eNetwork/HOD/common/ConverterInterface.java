/*
 * ConverterInterface is the contract for codepage converters. fakeConstructor configures the
 * codepage and must precede any conversion. The single-byte and double-byte methods pass codes as
 * shorts, the buffer methods convert char and byte arrays, and the setters adjust options such as
 * orientation, numerals or Japanese ordering. ConverterBase gives defaults that return '?' or do
 * nothing.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInterface
{
    public void fakeConstructor( String codepage );
	/**
	 * ConverterBase ignores the fonts argument and delegates to the one-argument form.
	 */
	public void fakeConstructor( String codepage, String fonts );
    public short convSB2UNI(short sbcs );
    public short convUNI2SB(short uni );
    public short convDB2UNI( byte [] h );
    public short convDB2UNI( byte [] h, boolean err );
    public byte [] convUNI2DB(short uni );
    public byte [] convUNI2DB(short uni1, short uni2 );

	public String [] listPCCodePage();
	public void setPCCodePage( String codePage );
	public void setAltViewCodePage( String cpName );
	public String getPCCodePage();
	public void setPCFileType( boolean bMS );
	public void setPCFileOrientation( boolean bRTL );
	public void setHostFileOrientation( boolean bRTL );
	public void setLamAlefExpand( boolean b );
	public void setLamAlefCompress( boolean b );
	public void setSymSwap( boolean b );
	public void setRoundTrip( boolean b );
	public void setNumerals( String sType );
	public void convBuffH2P( byte [] buff, int i, int j );
	public void convBuffP2H( byte [] buff, int i, int j );
	public byte [] convBuffChar2Byte( char [] c, int i, int j );
	public char [] convBuffByte2Char( byte [] b, int i, int j );
	public void setJapanJISOrder ( boolean bJIS );
	public void setJapanIBMSelected( boolean bIBM );
	public void convGB2UNI( byte[] byteBuffer, int startPos, int len, char[] charBuffer, int startPos2, int len2 );
	public int convUNI2GB( char [] c, int i, int j, byte [] b, int m, int n );
	public short convMB2UNI( byte [] b );
	public byte [] convUNI2MB( char ch );
	public void setDataEncoding(String dataEnc);
}
