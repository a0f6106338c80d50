package com.ibm.eNetwork.ECL;

public interface ObjectCtrlIntf {

	/**
	 * Initialization routine for this interface.
	 */
	public void init(short[] outBoundData, char outType, int outLen, int dataLen, int len);


	/**
	 * Appends the parameter outBoundData to the existing member data.
	 */
	public void AppendObject(short[] outBoundData, int outBoundDataOffset, int outBoundDataLen);


	public char getFlags();

	public int getDataLength();

}
