/*
 * Turns clause text into a Clause tree by recursive descent. next() scans one token ahead into
 * token, tokenValue and tokenStart. orExpr, andExpr and unary each consume tokens and call the
 * next tighter level, so and binds tighter than or, and not binds tighter than both. setClause
 * resets text, pos and biggest before reading the first token, so one parser can be reused for
 * several clauses. biggest tracks the highest descriptor number seen.
 */
package com.ibm.eNetwork.ECL;

/**
 * Reads the logic clause of a screen description:
 *
 *   clause  := or-expr
 *   or-expr := and-expr { ("or" | "||" | "|") and-expr }
 *   and-expr:= unary { ("and" | "&&" | "&") unary }
 *   unary   := ("not" | "!") unary | number | "(" or-expr ")"
 *
 * where a number (1 and up) names a descriptor.  Words are read in any case.
 * Text that is no token throws TokenMgrError; tokens out of order throw
 * ParseException.
 */
public class ClauseParser
{
	// tokens
	protected static final int EOF = 0;
	protected static final int NUMBER = 1;
	protected static final int AND = 2;
	protected static final int OR = 3;
	protected static final int NOT = 4;
	protected static final int LPAREN = 5;
	protected static final int RPAREN = 6;

	protected String text;
	protected int pos;
	protected int token;
	protected int tokenValue;
	protected int tokenStart;
	protected int biggest;

	public static ClauseParser getClauseParser()
	{
		return new ClauseParser();
	}

	/**
	 * Parses str into clause[0], and the biggest descriptor number it names
	 * into biggestId[0].
	 */
	public void setClause(String str, Clause[] clause, int[] biggestId) throws ParseException
	{
		text = str;
		pos = 0;
		biggest = 0;
		// The first token must be read before orExpr starts, because every level inspects token
		// before it consumes anything.
		next();
		Clause result = orExpr();
		// Tokens left over after a complete expression, as in "1 2", are reported as an error
		// instead of being ignored.
		if (token != EOF)
			throw error();
		clause[0] = result;
		biggestId[0] = biggest;
	}

	protected Clause orExpr() throws ParseException
	{
		Clause result = andExpr();
		while (token == OR)
		{
			next();
			// Wrapping the result built so far keeps the operators left-associative, so "1 or 2 or
			// 3" becomes OR(OR(1,2),3).
			result = new Clause(Clause.OR, result, andExpr());
		}
		return result;
	}

	protected Clause andExpr() throws ParseException
	{
		Clause result = unary();
		while (token == AND)
		{
			next();
			result = new Clause(Clause.AND, result, unary());
		}
		return result;
	}

	protected Clause unary() throws ParseException
	{
		Clause result;
		if (token == NOT)
		{
			next();
			// Because not takes only one unary, "not 1 and 2" parses as AND(NOT(1),2), while the
			// recursion still allows "not not 1".
			return new Clause(Clause.NOT, unary(), null);
		}
		if (token == NUMBER)
		{
			result = new Clause(tokenValue);
			if (tokenValue > biggest)
				biggest = tokenValue;
			next();
			return result;
		}
		if (token == LPAREN)
		{
			next();
			result = orExpr();
			if (token != RPAREN)
				throw error();
			next();
			return result;
		}
		throw error();
	}

	protected ParseException error()
	{
		if (token == EOF)
			return new ParseException("Unexpected end of clause \"" + text + "\"");
		// pos already sits just past the bad token, so text from tokenStart to pos is that token's
		// text, and the column is counted from 1.
		return new ParseException("Unexpected \"" + text.substring(tokenStart, pos)
			+ "\" at column " + (tokenStart + 1) + " of clause \"" + text + "\"");
	}

	// reads the next token
	protected void next()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		tokenStart = pos;
		if (pos >= text.length())
		{
			token = EOF;
			return;
		}

		char c = text.charAt(pos);
		if (c >= '0' && c <= '9')
		{
			while (pos < text.length() && text.charAt(pos) >= '0' && text.charAt(pos) <= '9')
				pos++;
			String num = text.substring(tokenStart, pos);
			try
			{
				tokenValue = Integer.parseInt(num);
			}
			catch (NumberFormatException e)
			{
				// A number too big for int becomes 0 here, so the check below rejects it the same
				// way it rejects 0.
				tokenValue = 0;
			}
			if (tokenValue < 1)
				throw new TokenMgrError("Bad descriptor number \"" + num + "\" in clause \"" + text + "\"");
			token = NUMBER;
		}
		else if (Character.isLetter(c))
		{
			while (pos < text.length() && Character.isLetter(text.charAt(pos)))
				pos++;
			String word = text.substring(tokenStart, pos);
			if (word.equalsIgnoreCase("and"))
				token = AND;
			else if (word.equalsIgnoreCase("or"))
				token = OR;
			else if (word.equalsIgnoreCase("not"))
				token = NOT;
			else
				throw new TokenMgrError("Bad word \"" + word + "\" in clause \"" + text + "\"");
		}
		else if (c == '&' || c == '|')
		{
			pos++;
			// A second identical character is absorbed, so "&" and "&&" give the same token, and
			// "&&&" reads as AND followed by AND.
			if (pos < text.length() && text.charAt(pos) == c)
				pos++;
			token = (c == '&') ? AND : OR;
		}
		else
		{
			// pos moves past the character before it is classified, so error() can show the
			// one-character token between tokenStart and pos.
			pos++;
			if (c == '!')
				token = NOT;
			else if (c == '(')
				token = LPAREN;
			else if (c == ')')
				token = RPAREN;
			else
				throw new TokenMgrError("Bad character '" + c + "' in clause \"" + text + "\"");
		}
	}
}
