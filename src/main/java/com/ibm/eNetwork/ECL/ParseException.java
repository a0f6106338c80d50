package com.ibm.eNetwork.ECL;

/**
 * A logic clause of a screen description that does not follow the grammar.
 */
public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
