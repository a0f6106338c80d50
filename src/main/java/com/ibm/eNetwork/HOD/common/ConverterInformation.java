/*
 * Declares queries about PC and host encodings: lead and trail byte tests, code lengths and
 * invalid codes.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInformation
{
	public boolean isPcCode1st(int cEncoding);
	public boolean isPcCode2nd(int cEncoding);
	public int pcCodeLen();
	public boolean isHostCode1st( int cEncoding );
	public boolean isHostCode2nd(int cEncoding);
	public int hostCodeLen();
	public short invalidCodePC();
	public short invalidCodeHost();
}
