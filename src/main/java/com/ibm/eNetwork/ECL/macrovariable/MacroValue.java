package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.io.Serializable;
import java.util.Vector;

/**
 * Base of the literal values: keeps the text the value was made from.
 * A literal never changes, so a copy is the value itself.
 */
public abstract class MacroValue implements MacroEvaluableIntf, Serializable
{
	protected String raw;

	public void setRaw(String raw)
	{
		this.raw = raw;
	}

	public String toRawString()
	{
		return raw;
	}

	public String toString()
	{
		return toStr();
	}

	public Object mClone(MacroVariables mvs, Vector chainedVars, Vector smartVars)
	{
		return this;
	}
}
