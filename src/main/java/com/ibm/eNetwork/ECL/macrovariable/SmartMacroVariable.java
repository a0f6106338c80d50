/*
 * Resolves a $name$ reference on each conversion: the name is looked up first in its own
 * variables, then in each chained set in order, with false, 0 or an empty string when no set holds
 * it.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.io.Serializable;
import java.util.Vector;

/**
 * A $name$ reference: reads the variable each time it is evaluated, first in
 * its own macro variables, then in the chained ones.
 */
public class SmartMacroVariable implements MacroEvaluableIntf, Serializable
{
	protected String name;
	protected MacroVariables macVars;
	protected Vector chainedVars;

	public SmartMacroVariable(String name, MacroVariables mvs, Vector chainedVars)
	{
		this.name = name;
		this.macVars = mvs;
		this.chainedVars = chainedVars;
	}

	public void associate(MacroVariables mvs)
	{
		// Rebinds only the own variables; the chained sets stay as they are.
		macVars = mvs;
	}

	protected MacroEvaluableIntf getValue()
	{
		MacroEvaluableIntf val = null;
		if (macVars != null)
			val = macVars.getValue(name);
		if (val == null && chainedVars != null)
		{
			// The first chained set holding the name wins.
			for (int i = 0; i < chainedVars.size() && val == null; i++)
				val = ((MacroVariables)chainedVars.elementAt(i)).getValue(name);
		}
		return val;
	}

	public boolean toBoolean()
	{
		MacroEvaluableIntf val = getValue();
		return val == null ? false : val.toBoolean();
	}

	public int toInt()
	{
		MacroEvaluableIntf val = getValue();
		return val == null ? 0 : val.toInt();
	}

	public String toStr()
	{
		MacroEvaluableIntf val = getValue();
		return val == null ? "" : val.toStr();
	}

	public String toRawString()
	{
		// Written back with its $ signs, so name x gives $x$.
		return "$" + name + "$";
	}

	public Object mClone(MacroVariables mvs, Vector chainedVars, Vector smartVars)
	{
		// The copy binds to the given variables, and joins smartVars when that list is given.
		SmartMacroVariable copy = new SmartMacroVariable(name, mvs, chainedVars);
		if (smartVars != null)
			smartVars.addElement(copy);
		return copy;
	}
}
