/*
 * Holds an expected attribute at a row and column of one plane, and checks nothing itself. Create
 * fills the value, row and column as macro values from the XML attributes, then lets the base
 * class read optional, invertmatch and hostid. The getters evaluate those values on each call,
 * while the plane stays a plain int. FormatAttributes writes the values back either as their raw
 * text or as evaluated results, and remapValues rebinds them to other macro variables.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * An attribute value at a position in one plane of the presentation space.
 *
 * XML: &lt;attrib value="0x.." row=".." col=".." plane="FIELD_PLANE"
 *      optional=".." invertmatch=".." /&gt;
 */
public class ECLSDAttrib extends ECLScreenDescriptor
{
	protected MacroEvaluableIntf mAttrib;
	protected MacroEvaluableIntf mRow = new MacroValueInteger(1);
	protected MacroEvaluableIntf mCol = new MacroValueInteger(1);
	protected int plane = 16;

	public ECLSDAttrib()
	{
		// Goes through AttribValue so that even the default 0 keeps hexadecimal raw text for raw
		// formatting.
		mAttrib = AttribValue((char)0);
	}

	public ECLSDAttrib(char attr, int row, int col, int plane, boolean optional)
	{
		mAttrib = AttribValue(attr);
		mRow = new MacroValueInteger(row);
		mCol = new MacroValueInteger(col);
		this.plane = plane;
		SetOptional(optional);
	}

	// written in hexadecimal
	protected static MacroEvaluableIntf AttribValue(char attr)
	{
		// The raw text set here is what toRawString returns, so a raw Format writes the hex form
		// instead of the decimal number.
		MacroValueInteger val = new MacroValueInteger(attr);
		val.setRaw(ECLScreenDesc.AttribToString(attr));
		return val;
	}

	protected String GetElementName()
	{
		return "attrib";
	}

	public char GetAttrib()
	{
		// The cast keeps only the low 16 bits, so a value of 65601 (0x10041) gives 0x41.
		return (char)mAttrib.toInt();
	}

	public int GetRow()
	{
		return mRow.toInt();
	}

	public int GetCol()
	{
		return mCol.toInt();
	}

	/**
	 * The plane, as the plane numbers of ECLScreenDesc.StringToPlane.
	 */
	public int GetPlane()
	{
		return plane;
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		// Only the three macro values are remapped; plane is an int and needs no rebinding.
		mAttrib = remap(mAttrib, INTEGER, reparse);
		mRow = remap(mRow, INTEGER, reparse);
		mCol = remap(mCol, INTEGER, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("value")) != null)
			mAttrib = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("row")) != null)
			mRow = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("col")) != null)
			mCol = createEvaluable(val, INTEGER);
		if ((val = (String)attrs.get("plane")) != null)
		{
			// A plane name that is not recognised gives -1, and the text is then read as a plane
			// number.
			plane = ECLScreenDesc.StringToPlane(val.trim());
			if (plane == -1)
				plane = MacroExpressionParser.parseInt(val);
		}
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "value", ValueText(mAttrib, raw));
		AppendAttribute(buf, "row", ValueText(mRow, raw));
		AppendAttribute(buf, "col", ValueText(mCol, raw));
		String name = ECLScreenDesc.PlaneToString(plane);
		// PlaneToString gives "" for a plane with no name, so the number is written, which Create
		// reads back through its numeric fallback.
		AppendAttribute(buf, "plane", name.equals("") ? String.valueOf(plane) : name);
		super.FormatAttributes(buf, raw);
	}
}
