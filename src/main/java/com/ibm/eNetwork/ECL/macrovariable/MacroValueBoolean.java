/*
 * A boolean literal value; toInt gives 1 for true and 0 for false.
 */
package com.ibm.eNetwork.ECL.macrovariable;

public class MacroValueBoolean extends MacroValue
{
	protected boolean value;

	public MacroValueBoolean(boolean value)
	{
		this.value = value;
		// Raw text defaults to "true" or "false".
		this.raw = String.valueOf(value);
	}

	public boolean toBoolean()
	{
		return value;
	}

	public int toInt()
	{
		return value ? 1 : 0;
	}

	public String toStr()
	{
		return String.valueOf(value);
	}
}
