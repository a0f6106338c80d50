package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One part of a screen description.  Every descriptor is written as one XML
 * element by Format and read back from the element's attributes by Create.
 * Values are kept as macro values so that they may name macro variables;
 * the getters evaluate them.
 *
 * Attributes shared by all descriptors: optional, invertmatch, hostid.
 */
public abstract class ECLScreenDescriptor implements Cloneable, Serializable
{
	protected static final int STRING = MacroExpressionParser.TYPE_STRING;
	protected static final int INTEGER = MacroExpressionParser.TYPE_INTEGER;
	protected static final int BOOLEAN = MacroExpressionParser.TYPE_BOOLEAN;

	protected MacroVariables macVars;
	protected Vector chainedVars;
	protected Vector smartVars;

	protected MacroEvaluableIntf mOptional = new MacroValueBoolean(false);
	protected MacroEvaluableIntf mInverse = new MacroValueBoolean(false);
	protected String hostid = "";

	/**
	 * The name of the XML element of this descriptor.
	 */
	protected abstract String GetElementName();

	public void SetVariables(MacroVariables mvs)
	{
		SetVariables(mvs, null);
	}

	public void SetVariables(MacroVariables mvs, Vector vars)
	{
		macVars = mvs;
		chainedVars = vars;
	}

	public void SetOptional(boolean optional)
	{
		mOptional = new MacroValueBoolean(optional);
	}

	public void SetOptional(String optional)
	{
		mOptional = createEvaluable(optional, BOOLEAN);
	}

	public boolean IsOptional()
	{
		return mOptional.toBoolean();
	}

	/**
	 * An inverse descriptor matches when its condition is not met.
	 */
	public void SetInverse(String inverse)
	{
		mInverse = createEvaluable(inverse, BOOLEAN);
	}

	public boolean IsInverse()
	{
		return mInverse.toBoolean();
	}

	public void SetHostid(String hostid)
	{
		this.hostid = hostid == null ? "" : hostid;
	}

	public String GetHostid()
	{
		return hostid;
	}

	/**
	 * True for descriptors that look at one session, named by the host id.
	 */
	public boolean IsMultiSessionDescriptor()
	{
		return true;
	}

	/**
	  This associates the macro variables with this descriptor: the values
	  are read again against them.
	**/
	public void associateWithMacro(MacroVariables mvs)
	{
		if (mvs == null || macVars == mvs || !mvs.hasUserVariables())
			return;

		if (macVars != null && macVars.isUseVars())
		{
			macVars = mvs;
			if (smartVars != null)
			{
				for (int i = 0; i < smartVars.size(); i++)
					((SmartMacroVariable)smartVars.elementAt(i)).associate(macVars);
			}
		}
		else
		{
			macVars = mvs;
			smartVars = null;
			remapValues(true);
		}
	}

	protected MacroEvaluableIntf createEvaluable(String expr, int flag)
	{
		if (expr == null || expr.equals("") || expr.trim().equals("''"))
			return new MacroValueString("");
		if (macVars != null && macVars.isUseVars())
		{
			MacroExpressionParser parser = new MacroExpressionParser(macVars, expr, flag, chainedVars);
			MacroEvaluableIntf result = parser.createEvaluable();
			Vector vars = parser.getSmartVars();
			if (smartVars == null)
				smartVars = new Vector();
			for (int i = 0; i < vars.size(); i++)
				smartVars.addElement(vars.elementAt(i));
			return result;
		}
		else
			return MacroExpressionParser.createValue(expr, flag);
	}

	/**
	 * Either reads a value again from its text (reparse) or copies it
	 * against this descriptor's macro variables.
	 */
	protected MacroEvaluableIntf remap(MacroEvaluableIntf val, int flag, boolean reparse)
	{
		if (val == null)
			return null;
		if (reparse)
			return createEvaluable(val.toRawString(), flag);
		return (MacroEvaluableIntf)val.mClone(macVars, chainedVars, smartVars);
	}

	/**
	 * Remaps every value of the descriptor; subclasses add their own.
	 */
	protected void remapValues(boolean reparse)
	{
		mOptional = remap(mOptional, BOOLEAN, reparse);
		mInverse = remap(mInverse, BOOLEAN, reparse);
	}

	/**
	 * Reads the descriptor from the attributes of its XML element.
	 */
	public void Create(Hashtable attrs)
	{
		String val;
		if ((val = (String)attrs.get("optional")) != null)
			SetOptional(val);
		if ((val = (String)attrs.get("invertmatch")) != null)
			SetInverse(val);
		if ((val = (String)attrs.get("hostid")) != null)
			SetHostid(val);
	}

	/**
	 * Writes the descriptor as one XML element, indented by indent spaces.
	 * With raw the values are written as they were given (expressions),
	 * else as their current values.
	 */
	public String Format(int indent, boolean raw)
	{
		StringBuffer buf = new StringBuffer();
		Indent(buf, indent);
		buf.append("<" + GetElementName());
		FormatAttributes(buf, raw);
		buf.append(" />");
		return new String(buf);
	}

	/**
	 * Appends the attributes; subclasses write their own, then these.
	 */
	protected void FormatAttributes(StringBuffer buf, boolean raw)
	{
		AppendAttribute(buf, "optional", ValueText(mOptional, raw));
		AppendAttribute(buf, "invertmatch", ValueText(mInverse, raw));
		if (!hostid.equals(""))
			AppendAttribute(buf, "hostid", hostid);
	}

	protected static String ValueText(MacroEvaluableIntf val, boolean raw)
	{
		return raw ? val.toRawString() : val.toStr();
	}

	protected static void Indent(StringBuffer buf, int indent)
	{
		for (int i = 0; i < indent; i++)
			buf.append(' ');
	}

	protected static void AppendAttribute(StringBuffer buf, String name, String value)
	{
		buf.append(" " + name + "=\"");
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':  buf.append("&amp;"); break;
				case '<':  buf.append("&lt;"); break;
				case '>':  buf.append("&gt;"); break;
				case '"':  buf.append("&quot;"); break;
				case '\t': buf.append("&#9;"); break;
				case '\n': buf.append("&#10;"); break;
				case '\r': buf.append("&#13;"); break;
				default:   buf.append(c);
			}
		}
		buf.append("\"");
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	 * Copies this descriptor, binding its values to the given macro variables.
	 */
	public Object mClone(MacroVariables mvs, Vector vars)
	{
		ECLScreenDescriptor copy = (ECLScreenDescriptor)clone();
		copy.macVars = mvs;
		copy.chainedVars = vars;
		copy.smartVars = new Vector();
		copy.remapValues(false);
		return copy;
	}
}
