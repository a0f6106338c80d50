package com.ibm.eNetwork.HOD.common;

/**
 * Signals that the number of permitted sessions has been exceeded.
 */
public class MaximumSessionsException extends Exception
{
}
