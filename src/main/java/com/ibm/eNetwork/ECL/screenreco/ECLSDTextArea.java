package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * Where a string (ECLSDString) or a block of strings (ECLSDBlock) is looked
 * for: at the position row, col (AT_POSITION), or anywhere in the rectangle
 * row, col to erow, ecol (IN_RECT).  Negative rows and columns count from
 * the bottom and the right: 1,1,-1,-1 is the whole screen.
 *
 * XML attributes: row=".." col=".." [erow=".." ecol=".."] casesense=".."
 */
public abstract class ECLSDTextArea extends ECLScreenDescriptor
{
	// area types
	public static final int IN_RECT = 0;
	public static final int AT_POSITION = 1;

	protected MacroEvaluableIntf mSRow = new MacroValueInteger(1);
	protected MacroEvaluableIntf mSCol = new MacroValueInteger(1);
	protected MacroEvaluableIntf mERow = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mECol = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mCaseSense = new MacroValueBoolean(true);
	protected int areaType = IN_RECT;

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

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mSRow = remap(mSRow, INTEGER, reparse);
		mSCol = remap(mSCol, INTEGER, reparse);
		mERow = remap(mERow, INTEGER, reparse);
		mECol = remap(mECol, INTEGER, reparse);
		mCaseSense = remap(mCaseSense, BOOLEAN, reparse);
	}

	/**
	 * Without erow and ecol the text is at the position row, col;
	 * without any position it is anywhere on the screen.
	 */
	public void Create(Hashtable attrs)
	{
		String val;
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
			areaType = AT_POSITION;
		else
			areaType = IN_RECT;

		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "row", ValueText(mSRow, raw));
		AppendAttribute(buf, "col", ValueText(mSCol, raw));
		if (areaType != AT_POSITION)
		{
			AppendAttribute(buf, "erow", ValueText(mERow, raw));
			AppendAttribute(buf, "ecol", ValueText(mECol, raw));
		}
		AppendAttribute(buf, "casesense", ValueText(mCaseSense, raw));
		super.FormatAttributes(buf, raw);
	}
}
