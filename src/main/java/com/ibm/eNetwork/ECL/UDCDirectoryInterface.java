package com.ibm.eNetwork.ECL;

/**
 * Directory of user defined characters (UDC) of a session.
 */
public interface UDCDirectoryInterface
{
}
