package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A variable to set to a value when the screen is recognised; it always
 * matches.
 *
 * XML: &lt;varupdate name=".." value=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDVarUpdate extends ECLScreenDescriptor
{
	protected String name = "";
	protected MacroEvaluableIntf mValue = new MacroValueString("");

	public ECLSDVarUpdate()
	{
	}

	protected String GetElementName()
	{
		return "varupdate";
	}

	public String GetName()
	{
		return name;
	}

	public void SetValue(String value)
	{
		mValue = createEvaluable(value, STRING);
	}

	/**
	 * The value to set, as the variable's type reads it.
	 */
	public MacroEvaluableIntf GetValue()
	{
		return mValue;
	}

	// it looks at no session
	public boolean IsMultiSessionDescriptor()
	{
		return false;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mValue = remap(mValue, STRING, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("name")) != null)
			name = val;
		if ((val = (String)attrs.get("value")) != null)
			SetValue(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "name", name);
		AppendAttribute(buf, "value", ValueText(mValue, raw));
		super.FormatAttributes(buf, raw);
	}
}
