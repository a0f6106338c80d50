package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

/**
 * A block of strings on consecutive rows, all starting in the same column:
 * the first string at the position row, col, or anywhere in the rectangle
 * row, col to erow, ecol (negative values count from the bottom and right).
 *
 * XML: &lt;block row=".." col=".." [erow=".." ecol=".."] casesense=".." ...&gt;
 *        &lt;string value="..." /&gt; ...
 *      &lt;/block&gt;
 */
public class ECLSDBlock extends ECLSDTextArea
{
	protected MacroEvaluableIntf[] mStrings = new MacroEvaluableIntf[0];

	public ECLSDBlock()
	{
	}

	public ECLSDBlock(int s_row, int s_col, boolean caseSens, boolean optional)
	{
		mSRow = new MacroValueInteger(s_row);
		mSCol = new MacroValueInteger(s_col);
		mCaseSense = new MacroValueBoolean(caseSens);
		SetOptional(optional);
		areaType = AT_POSITION;
	}

	public ECLSDBlock(int s_row, int s_col, int e_row, int e_col, boolean caseSens, boolean optional)
	{
		mSRow = new MacroValueInteger(s_row);
		mSCol = new MacroValueInteger(s_col);
		mERow = new MacroValueInteger(e_row);
		mECol = new MacroValueInteger(e_col);
		mCaseSense = new MacroValueBoolean(caseSens);
		SetOptional(optional);
		areaType = IN_RECT;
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

	/**
	 * AT_POSITION or IN_RECT.
	 */
	public int GetBlockType()
	{
		return areaType;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		MacroEvaluableIntf[] vals = new MacroEvaluableIntf[mStrings.length];
		for (int i = 0; i < mStrings.length; i++)
			vals[i] = remap(mStrings[i], STRING, reparse);
		mStrings = vals;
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

	public Object clone()
	{
		ECLSDBlock copy = (ECLSDBlock)super.clone();
		copy.mStrings = mStrings.clone();
		return copy;
	}
}
