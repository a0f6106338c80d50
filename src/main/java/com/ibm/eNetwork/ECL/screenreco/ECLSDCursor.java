/*
 * Checks that the cursor is at a row and column, both macro values that default to 1,1. Create
 * replaces only the attributes that are given, so an element with just a row keeps column 1. The
 * getters evaluate on each call, remapValues rebinds both values, and FormatAttributes writes both
 * before the shared attributes.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * The cursor at a position.
 *
 * XML: &lt;cursor row=".." col=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDCursor extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf mRow = new MacroValueInteger(1);
	protected MacroEvaluableIntf mCol = new MacroValueInteger(1);

	public ECLSDCursor()
	{
	}

	public ECLSDCursor(int row, int col, boolean optional)
	{
		mRow = new MacroValueInteger(row);
		mCol = new MacroValueInteger(col);
		SetOptional(optional);
	}

	protected String GetElementName()
	{
		return "cursor";
	}

	public int GetRow()
	{
		// Evaluated on every call, so a row that names a variable follows the variable's current
		// value.
		return mRow.toInt();
	}

	public int GetCol()
	{
		return mCol.toInt();
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		mRow = remap(mRow, INTEGER, reparse);
		mCol = remap(mCol, INTEGER, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("row")) != null)
			mRow = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("col")) != null)
			mCol = createEvaluable(val, INTEGER);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "row", ValueText(mRow, raw));
		AppendAttribute(buf, "col", ValueText(mCol, raw));
		super.FormatAttributes(buf, raw);
	}
}
