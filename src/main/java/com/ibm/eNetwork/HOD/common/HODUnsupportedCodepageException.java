package com.ibm.eNetwork.HOD.common;

import java.io.IOException;

/**
 * Indicates that a requested code page is not supported.
 */

public class HODUnsupportedCodepageException extends IOException
{

/**
 * Constructs an HODUnsupportedCodepageException without any detail message.
 */
	public HODUnsupportedCodepageException()
	{
		super();
	}

/**
 * Constructs an HODUnsupportedCodepageException with the specified
 * detail message.
 *
 * @param msg the detail message (which is saved for later retrieval
 * by the {@link Throwable#getMessage()} method)
 */
	public HODUnsupportedCodepageException(String msg)
	{
		super(msg);
	}
}
