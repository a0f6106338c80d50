package com.ibm.eNetwork.ECL.macrovariable;

import java.io.Serializable;
import java.util.Vector;

/**
 * User comments kept with a macro part, written back as XML comments.
 */
public class MacroComments implements Serializable, Cloneable
{
	protected Vector comments = new Vector();

	public MacroComments()
	{
	}

	public void addComments(MacroComments more)
	{
		for (int i = 0; i < more.comments.size(); i++)
			comments.addElement(more.comments.elementAt(i));
	}

	public String format(int indent, String eol)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < comments.size(); i++)
		{
			for (int j = 0; j < indent; j++)
				buf.append(' ');
			// a comment may not hold a double hyphen
			String text = (String)comments.elementAt(i);
			while (text.indexOf("--") != -1)
				text = text.replace("--", "- -");
			buf.append("<!-- " + text + " -->" + eol);
		}
		return new String(buf);
	}

	public Object clone()
	{
		MacroComments copy = new MacroComments();
		copy.addComments(this);
		return copy;
	}
}
