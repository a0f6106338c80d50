/*
 * An integer literal value; toBoolean is true for any value other than zero, so -1 reads true.
 */
package com.ibm.eNetwork.ECL.macrovariable;

public class MacroValueInteger extends MacroValue
{
	protected int value;

	public MacroValueInteger(int value)
	{
		this.value = value;
		this.raw = String.valueOf(value);
	}

	public boolean toBoolean()
	{
		return value != 0;
	}

	public int toInt()
	{
		return value;
	}

	public String toStr()
	{
		return String.valueOf(value);
	}
}
