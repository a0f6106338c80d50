package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * A block of strings on consecutive rows, all starting in the same column:
 * the first string at the position row, col, or anywhere in the rectangle
 * row, col to erow, ecol (negative values count from the bottom and right).
 *
 * XML: &lt;block row=".." col=".." [erow=".." ecol=".."] casesense=".." ...&gt;
 *        &lt;string value="..." /&gt; ...
 *      &lt;/block&gt;
 */
public class ECLSDBlock extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf[] mStrings = new MacroEvaluableIntf[0];
	protected MacroEvaluableIntf mSRow = new MacroValueInteger(1);
	protected MacroEvaluableIntf mSCol = new MacroValueInteger(1);
	protected MacroEvaluableIntf mERow = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mECol = new MacroValueInteger(-1);
	protected MacroEvaluableIntf mCaseSense = new MacroValueBoolean(true);
	protected int blockType = ECLSDString.IN_RECT;

	public ECLSDBlock()
	{
	}

	public ECLSDBlock(int s_row, int s_col, boolean caseSens, boolean optional)
	{
		mSRow = new MacroValueInteger(s_row);
		mSCol = new MacroValueInteger(s_col);
		mCaseSense = new MacroValueBoolean(caseSens);
		SetOptional(optional);
		blockType = ECLSDString.AT_POSITION;
	}

	public ECLSDBlock(int s_row, int s_col, int e_row, int e_col, boolean caseSens, boolean optional)
	{
		mSRow = new MacroValueInteger(s_row);
		mSCol = new MacroValueInteger(s_col);
		mERow = new MacroValueInteger(e_row);
		mECol = new MacroValueInteger(e_col);
		mCaseSense = new MacroValueBoolean(caseSens);
		SetOptional(optional);
		blockType = ECLSDString.IN_RECT;
	}

	protected String GetElementName()
	{
		return "block";
	}

	public void SetStrings(String[] strings)
	{
		MacroEvaluableIntf[] vals = new MacroEvaluableIntf[strings.length];
		for (int i = 0; i < strings.length; i++)
			vals[i] = createEvaluable(strings[i], STRING);
		mStrings = vals;
	}

	public String[] GetStrings()
	{
		String[] strings = new String[mStrings.length];
		for (int i = 0; i < mStrings.length; i++)
			strings[i] = mStrings[i].toStr();
		return strings;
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

	/**
	 * ECLSDString.AT_POSITION or ECLSDString.IN_RECT.
	 */
	public int GetBlockType()
	{
		return blockType;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		MacroEvaluableIntf[] vals = new MacroEvaluableIntf[mStrings.length];
		for (int i = 0; i < mStrings.length; i++)
			vals[i] = remap(mStrings[i], STRING, reparse);
		mStrings = vals;
		mSRow = remap(mSRow, INTEGER, reparse);
		mSCol = remap(mSCol, INTEGER, reparse);
		mERow = remap(mERow, INTEGER, reparse);
		mECol = remap(mECol, INTEGER, reparse);
		mCaseSense = remap(mCaseSense, BOOLEAN, reparse);
	}

	/**
	 * Reads the block's own element; the strings come from its children.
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
			blockType = ECLSDString.AT_POSITION;
		else
			blockType = ECLSDString.IN_RECT;

		super.Create(attrs);
	}

	public String Format(int indent, boolean raw)
	{
		String NL = System.getProperty("line.separator");
		StringBuffer buf = new StringBuffer();
		Indent(buf, indent);
		buf.append("<block");
		FormatAttributes(buf, raw);
		buf.append(" >");
		for (int i = 0; i < mStrings.length; i++)
			buf.append(NL + new ECLSDBlockString(ValueText(mStrings[i], raw)).Format(indent + 8));
		// lined up under a description, which puts 5 spaces before the first line
		buf.append(NL);
		Indent(buf, indent + 5);
		buf.append("</block>");
		return new String(buf);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "row", ValueText(mSRow, raw));
		AppendAttribute(buf, "col", ValueText(mSCol, raw));
		if (blockType != ECLSDString.AT_POSITION)
		{
			AppendAttribute(buf, "erow", ValueText(mERow, raw));
			AppendAttribute(buf, "ecol", ValueText(mECol, raw));
		}
		AppendAttribute(buf, "casesense", ValueText(mCaseSense, raw));
		super.FormatAttributes(buf, raw);
	}

	public Object clone()
	{
		ECLSDBlock copy = (ECLSDBlock)super.clone();
		copy.mStrings = (MacroEvaluableIntf[])mStrings.clone();
		return copy;
	}
}
