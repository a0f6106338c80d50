package com.ibm.eNetwork.ECL;

/**
 * A GUIException object is an ECLErr that carries the token being parsed
 * and the rest of the expression.
 */
public class GUIException extends ECLErr
{
    private String  token, remainder;

    /**
     * Constructs an instance of the <code>GUIException</code> class.
     @param moduleName The library that the exception originated.
     @param returnValue The return code associated with the exception.
     @param message The message text associated with the exception.
     @param logMessage The text to be logged to the log file; also kept as the token remainder.
     @param tok The token associated with the exception.
     */
    protected GUIException(String moduleName, String 
                          returnValue, String message, String logMessage, String tok)
    {
        super( moduleName, returnValue, message, logMessage, false);
        token = tok;
        remainder = logMessage;
    }

    /**
     * Get the token associated with the exception
     */
    public String GetToken()
    {
        return token;
    }

    /**
     * Get the rest of the expression being parsed when the exception occurred.
     */
    public String GetTokenRemainder()
    {
        return remainder;
    }

};
