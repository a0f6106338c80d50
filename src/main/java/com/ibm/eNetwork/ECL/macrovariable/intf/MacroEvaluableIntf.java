package com.ibm.eNetwork.ECL.macrovariable.intf;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

/**
 * A value of a macro or screen description: a typed literal or a variable
 * that is looked up each time the value is read.
 */
public interface MacroEvaluableIntf
{
	public boolean toBoolean();

	public int toInt();

	public String toStr();

	/**
	 * The text the value was made from, as it is written back to a macro.
	 */
	public String toRawString();

	/**
	 * Copies the value, binding variables to the given macro variables.
	 * Variables of the copy are added to smartVars when it is not null.
	 */
	public Object mClone(MacroVariables mvs, java.util.Vector chainedVars, java.util.Vector smartVars);
}
