package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;

/**
 * The input-inhibit state of the OIA of the session named by the host id
 * ("" for the session being recognised).
 *
 * XML: &lt;oia status="NOTINHIBITED|DONTCARE" optional=".." invertmatch=".."
 *      [hostid=".."] /&gt;
 */
public class ECLSDOIA extends ECLScreenDescriptor
{
	// OIA states, as ECLScreenDesc.DONTCARE and NOTINHIBITED
	public static final int DONTCARE = 0;
	public static final int NOTINHIBITED = 1;

	protected MacroEvaluableIntf mStatus = StatusValue(NOTINHIBITED);

	public ECLSDOIA()
	{
	}

	public ECLSDOIA(String hostid, int oiaInhibit, boolean optional)
	{
		SetHostid(hostid);
		mStatus = StatusValue(oiaInhibit);
		SetOptional(optional);
	}

	// written by name
	protected static MacroEvaluableIntf StatusValue(int status)
	{
		MacroValueInteger val = new MacroValueInteger(status);
		if (status == NOTINHIBITED)
			val.setRaw("NOTINHIBITED");
		else if (status == DONTCARE)
			val.setRaw("DONTCARE");
		return val;
	}

	protected String GetElementName()
	{
		return "oia";
	}

	/**
	 * "NOTINHIBITED", "DONTCARE" or a value giving their number.
	 */
	public void SetOIAType(String type)
	{
		if (type != null && type.trim().equalsIgnoreCase("NOTINHIBITED"))
			mStatus = StatusValue(NOTINHIBITED);
		else if (type != null && type.trim().equalsIgnoreCase("DONTCARE"))
			mStatus = StatusValue(DONTCARE);
		else
			mStatus = createEvaluable(type, INTEGER);
	}

	/**
	 * NOTINHIBITED or DONTCARE.
	 */
	public int GetOIAType()
	{
		String status = mStatus.toStr().trim();
		if (status.equalsIgnoreCase("NOTINHIBITED"))
			return NOTINHIBITED;
		if (status.equalsIgnoreCase("DONTCARE"))
			return DONTCARE;
		return mStatus.toInt();
	}

	protected void remapValues(boolean reparse)
	{
		super.remapValues(reparse);
		if (reparse)
			SetOIAType(mStatus.toRawString());
		else
			mStatus = remap(mStatus, INTEGER, reparse);
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("status")) != null)
			SetOIAType(val);
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "status", ValueText(mStatus, raw));
		super.FormatAttributes(buf, raw);
	}
}
