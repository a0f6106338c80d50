package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;

import java.util.Hashtable;

/**
 * A test made by the application: the listener decides whether the screen
 * matches.  Only the id is written; the listener is set again after reading.
 *
 * XML: &lt;customreco id=".." optional=".." invertmatch=".." /&gt;
 */
public class ECLSDCustom extends ECLScreenDescriptor
{
	protected transient ECLCustomRecoListener listener;
	protected String id = "";

	public ECLSDCustom()
	{
	}

	public ECLSDCustom(ECLCustomRecoListener listener, String id, boolean optional)
	{
		this.listener = listener;
		this.id = id;
		SetOptional(optional);
	}

	protected String GetElementName()
	{
		return "customreco";
	}

	public void SetListener(ECLCustomRecoListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The listener, or null when none is set.
	 */
	public ECLCustomRecoListener GetListener()
	{
		return listener;
	}

	public String GetID()
	{
		return id;
	}

	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("id")) != null)
			id = val;
		super.Create(attrs);
	}

	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "id", id);
		super.FormatAttributes(buf, raw);
	}
}
