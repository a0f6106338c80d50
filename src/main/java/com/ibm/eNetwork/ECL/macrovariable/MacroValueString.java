/*
 * A string literal, converted to boolean or integer on each call.
 */
package com.ibm.eNetwork.ECL.macrovariable;

public class MacroValueString extends MacroValue
{
	protected String value;

	public MacroValueString(String value)
	{
		this.value = value;
		this.raw = value;
	}

	public boolean toBoolean()
	{
		return value.trim().equalsIgnoreCase("true");
	}

	public int toInt()
	{
		// Decimal or 0x hex, so "0x1F" gives 31.
		return MacroExpressionParser.parseInt(value);
	}

	public String toStr()
	{
		return value;
	}
}
