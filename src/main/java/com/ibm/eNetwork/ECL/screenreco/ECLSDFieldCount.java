package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A number of fields on the screen: of all fields (ECLSDFields) or of the
 * input fields (ECLSDInputFields).
 *
 * XML: &lt;element number=".." optional=".." invertmatch=".." /&gt;
 */
public abstract class ECLSDFieldCount extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf mNum = new MacroValueInteger(0);

	public ECLSDFieldCount()
	{
	}

	public ECLSDFieldCount(int num, boolean optional)
	{
		mNum = new MacroValueInteger(num);
		SetOptional(optional);
	}

	public void SetNum(String num)
	{
		mNum = createEvaluable(num, INTEGER);
	}

	public int GetNum()
	{
		return mNum.toInt();
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mNum = remap(mNum, INTEGER, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("number")) != null)
			SetNum(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "number", ValueText(mNum, raw));
		super.FormatAttributes(buf, raw);
	}
}
