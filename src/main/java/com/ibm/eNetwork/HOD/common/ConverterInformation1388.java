/*
 * Extends ConverterInformation with one extra PC-code test, isPcCode2ndOf4B.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInformation1388 extends ConverterInformation
{
	public boolean isPcCode2ndOf4B(int cEncoding);
}
