/*
 * Matches on a boolean macro value rather than on the screen. It defaults to true, so an element
 * without a value matches. Create sets the value from "value", and IsConditionTrue evaluates it on
 * each call, so later variable changes are seen.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A condition on macro values: matches when it is true.
 *
 * XML: &lt;condition value=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDCondition extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf mCondition = new MacroValueBoolean(true);

	public ECLSDCondition()
	{
	}

	protected String GetElementName()
	{
		return "condition";
	}

	public void SetCondition(String condition)
	{
		// Empty or '' text becomes an empty string value rather than a boolean.
		mCondition = createEvaluable(condition, BOOLEAN);
	}

	public boolean IsConditionTrue()
	{
		return mCondition.toBoolean();
	}

	// it looks at no session
	public boolean IsMultiSessionDescriptor()
	{
		return false;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mCondition = remap(mCondition, BOOLEAN, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("value")) != null)
			SetCondition(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "value", ValueText(mCondition, raw));
		super.FormatAttributes(buf, raw);
	}
}
