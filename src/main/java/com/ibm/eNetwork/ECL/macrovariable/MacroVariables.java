package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The user variables of a macro, by name (without the $ signs).
 */
public class MacroVariables implements Serializable
{
	protected Hashtable vars = new Hashtable();

	public MacroVariables()
	{
	}

	public MacroEvaluableIntf getValue(String name)
	{
		return (MacroEvaluableIntf)vars.get(name);
	}

	/**
	 * True when values are expressions that may name variables.
	 */
	public boolean isUseVars()
	{
		return !vars.isEmpty();
	}

	public boolean hasUserVariables()
	{
		return !vars.isEmpty();
	}
}
