package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A string on the screen: either starting at a position (row, col) or
 * anywhere in a rectangle (row, col to erow, ecol).  Negative rows and
 * columns count from the bottom and the right: 1,1,-1,-1 is the whole screen.
 *
 * XML: &lt;string value="..." row=".." col=".." [erow=".." ecol=".."]
 *      casesense=".." optional=".." invertmatch=".." [hostid=".."] /&gt;
 */
public class ECLSDString extends ECLScreenDescriptor
{
	// string types
	public static final int IN_RECT = 0;
	public static final int AT_POSITION = 1;

	protected MacroEvaluableIntf mString = new MacroValueString("");
	protected MacroEvaluableIntf mSRow = new MacroValueInteger(1);
	protected MacroEvaluableIntf mSCol = new MacroValueInteger(1);
	protected MacroEvaluableIntf mERow = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mECol = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mCaseSense = new MacroValueBoolean(true);
	protected int stringType = IN_RECT;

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
		stringType = type;
	}

	public String GetString()
	{
		return mString.toStr();
	}

	public int GetSRow()
	{
		return mSRow.toInt();
	}

	public int GetSCol()
	{
		return mSCol.toInt();
	}

	public int GetERow()
	{
		return mERow.toInt();
	}

	public int GetECol()
	{
		return mECol.toInt();
	}

	public boolean IsCaseSense()
	{
		return mCaseSense.toBoolean();
	}

	public int GetStringType()
	{
		return stringType;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mString = remap(mString, STRING, reparse);
		mSRow = remap(mSRow, INTEGER, reparse);
		mSCol = remap(mSCol, INTEGER, reparse);
		mERow = remap(mERow, INTEGER, reparse);
		mECol = remap(mECol, INTEGER, reparse);
		mCaseSense = remap(mCaseSense, BOOLEAN, reparse);
	}

	/**
	 * Without erow and ecol the string is at the position row, col;
	 * without any position it is anywhere on the screen.
	 */
	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("value")) != null)
			SetString(val);
		if ((val = (String)attrs.get("row")) != null)
			mSRow = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("col")) != null)
			mSCol = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("erow")) != null)
			mERow = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("ecol")) != null)
			mECol = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("casesense")) != null)
			mCaseSense = createEvaluable(val, BOOLEAN);

		if (attrs.get("row") != null && attrs.get("erow") == null && attrs.get("ecol") == null)
			stringType = AT_POSITION;
		else
			stringType = IN_RECT;

		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "value", ValueText(mString, raw));
		AppendAttribute(buf, "row", ValueText(mSRow, raw));
		AppendAttribute(buf, "col", ValueText(mSCol, raw));
		if (stringType != AT_POSITION)
		{
			AppendAttribute(buf, "erow", ValueText(mERow, raw));
			AppendAttribute(buf, "ecol", ValueText(mECol, raw));
		}
		AppendAttribute(buf, "casesense", ValueText(mCaseSense, raw));
		super.FormatAttributes(buf, raw);
	}
}
