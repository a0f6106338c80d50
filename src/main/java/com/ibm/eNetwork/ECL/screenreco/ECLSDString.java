package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A string on the screen: either starting at a position (row, col) or
 * anywhere in a rectangle (row, col to erow, ecol); see ECLSDTextArea.
 *
 * XML: &lt;string value="..." row=".." col=".." [erow=".." ecol=".."]
 *      casesense=".." optional=".." invertmatch=".." [hostid=".."] /&gt;
 */
public class ECLSDString extends ECLSDTextArea
{
	protected MacroEvaluableIntf mString = new MacroValueString("");

	public ECLSDString()
	{
	}

	protected String GetElementName()
	{
		return "string";
	}

	public void SetString(String string)
	{
		mString = createEvaluable(string, STRING);
	}

	public void SetSRow(int row)
	{
		mSRow = new MacroValueInteger(row);
	}

	public void SetSCol(int col)
	{
		mSCol = new MacroValueInteger(col);
	}

	public void SetERow(int row)
	{
		mERow = new MacroValueInteger(row);
	}

	public void SetECol(int col)
	{
		mECol = new MacroValueInteger(col);
	}

	public void SetCaseSense(boolean caseSense)
	{
		mCaseSense = new MacroValueBoolean(caseSense);
	}

	/**
	 * AT_POSITION or IN_RECT (the default).
	 */
	public void SetStringType(int type)
	{
		areaType = type;
	}

	public String GetString()
	{
		return mString.toStr();
	}

	public int GetStringType()
	{
		return areaType;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mString = remap(mString, STRING, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("value")) != null)
			SetString(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "value", ValueText(mString, raw));
		super.FormatAttributes(buf, raw);
	}
}
