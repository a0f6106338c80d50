package com.ibm.eNetwork.ECL;

/**
 * A logic clause holding text that is no token of the grammar: a character
 * outside it, or a descriptor number that cannot be one (0).
 */
public class TokenMgrError extends Error
{
	public TokenMgrError(String message)
	{
		super(message);
	}
}
