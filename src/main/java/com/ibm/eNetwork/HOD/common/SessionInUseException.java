package com.ibm.eNetwork.HOD.common;

/**
 * Signals that no free session id A-Z could be allocated.
 */
public class SessionInUseException extends Exception
{
}
