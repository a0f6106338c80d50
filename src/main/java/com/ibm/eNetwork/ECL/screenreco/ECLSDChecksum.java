/*
 * Compares the screen text's checksum against an integer expected value, which defaults to 0 and
 * may be a macro expression. Create reads "value" through SetValue, then the shared attributes.
 * GetValue evaluates on each call, and FormatAttributes writes the value as raw text or as its
 * result.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A checksum of the text of the screen.
 *
 * XML: &lt;checksum value=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDChecksum extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf mValue = new MacroValueInteger(0);

	public ECLSDChecksum()
	{
	}

	public ECLSDChecksum(int checksum, boolean optional)
	{
		mValue = new MacroValueInteger(checksum);
		SetOptional(optional);
	}

	protected String GetElementName()
	{
		return "checksum";
	}

	public void SetValue(String checksum)
	{
		// Null, empty or '' input yields an empty string value; with variables in use, the text is
		// parsed as an expression.
		mValue = createEvaluable(checksum, INTEGER);
	}

	public int GetValue()
	{
		return mValue.toInt();
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mValue = remap(mValue, INTEGER, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("value")) != null)
			SetValue(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "value", ValueText(mValue, raw));
		super.FormatAttributes(buf, raw);
	}
}
