package com.ibm.eNetwork.ECL.screenreco;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One line of a block: the &lt;string value=".." /&gt; element inside &lt;block&gt;.
 * It keeps the text as written; the block makes the value from it.
 */
public class ECLSDBlockString implements Serializable
{
	protected String string = "";

	public ECLSDBlockString()
	{
	}

	public ECLSDBlockString(String string)
	{
		this.string = string;
	}

	public void Create(Hashtable attrs)
	{
		String val = (String)attrs.get("value");
		if (val != null)
			string = val;
	}

	public String GetString()
	{
		return string;
	}

	public String Format(int indent)
	{
		StringBuffer buf = new StringBuffer();
		ECLScreenDescriptor.Indent(buf, indent);
		buf.append("<string");
		ECLScreenDescriptor.AppendAttribute(buf, "value", string);
		buf.append(" />");
		return new String(buf);
	}
}
