package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Vector;

/**
 * Makes values from the text of a macro.  When the macro uses variables a
 * value is an expression: a 'quoted' string, a $name$ variable or a literal
 * of the requested type.  Without variables createValue takes the text as
 * a literal: a string as it stands, or a number or boolean ($name$ there
 * stays unset until the macro's variables are associated).
 */
public class MacroExpressionParser
{
	// value types requested by the callers
	public static final int TYPE_STRING = 1;
	public static final int TYPE_INTEGER = 2;
	public static final int TYPE_BOOLEAN = 3;

	protected MacroVariables macVars;
	protected String expr;
	protected int flag;
	protected Vector chainedVars;
	protected Vector smartVars = new Vector();

	public MacroExpressionParser(MacroVariables mvs, String expr, int flag, Vector chainedVars)
	{
		this.macVars = mvs;
		this.expr = expr;
		this.flag = flag;
		this.chainedVars = chainedVars;
	}

	public MacroEvaluableIntf createEvaluable()
	{
		String s = expr.trim();

		if (isVariable(s))
		{
			SmartMacroVariable var = new SmartMacroVariable(s.substring(1, s.length() - 1), macVars, chainedVars);
			smartVars.addElement(var);
			return var;
		}
		if (isQuoted(s))
		{
			MacroValueString val = new MacroValueString(unquote(s));
			val.setRaw(expr);
			return val;
		}
		return createValue(expr, flag);
	}

	/**
	 * The variables the last createEvaluable made.
	 */
	public Vector getSmartVars()
	{
		return smartVars;
	}

	public static MacroEvaluableIntf createValue(String expr, int flag)
	{
		MacroValue val;
		String s = expr.trim();
		// a variable of a macro that has none yet: no value until the macro is associated
		if (flag != TYPE_STRING && isVariable(s))
			return new SmartMacroVariable(s.substring(1, s.length() - 1), null, null);
		if (isQuoted(s))
			s = unquote(s);

		if (flag == TYPE_BOOLEAN)
			val = new MacroValueBoolean(s.equalsIgnoreCase("true"));
		else if (flag == TYPE_INTEGER)
			val = new MacroValueInteger(parseInt(s));
		else
			return new MacroValueString(expr);

		val.setRaw(expr);
		return val;
	}

	/**
	 * Reads a decimal number, or a hexadecimal one after 0x.
	 */
	public static int parseInt(String s)
	{
		s = s.trim();
		if (s.startsWith("0x") || s.startsWith("0X"))
			return Integer.parseInt(s.substring(2), 16);
		return Integer.parseInt(s);
	}

	protected static boolean isVariable(String s)
	{
		return s.length() > 1 && s.charAt(0) == '$' && s.indexOf('$', 1) == s.length() - 1;
	}

	protected static boolean isQuoted(String s)
	{
		return s.length() > 1 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'';
	}

	// a quote inside a string literal is written twice
	protected static String unquote(String s)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 1; i < s.length() - 1; i++)
		{
			char c = s.charAt(i);
			buf.append(c);
			if (c == '\'' && i + 1 < s.length() - 1 && s.charAt(i + 1) == '\'')
				i++;
		}
		return new String(buf);
	}
}
