package com.ibm.eNetwork.HOD;

/**
 * 
 * Implemented by objects that notify registered FunctionListeners.
 *
 */
public interface FunctionSource
{

	public void addFunctionListener(FunctionListener tl);


	public void removeFunctionListener(FunctionListener tl);
}
