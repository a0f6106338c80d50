package com.ibm.eNetwork.HOD.common;

/**
 * Signals that loading or saving a file of settings failed.
 */
public class GenericHODException extends Exception
{
    public GenericHODException(String message)
    {
        super(message);
    }
}
