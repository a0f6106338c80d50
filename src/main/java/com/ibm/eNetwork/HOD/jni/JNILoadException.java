package com.ibm.eNetwork.HOD.jni;

/**
 * Signals that a native library could not be loaded.
 */
public class JNILoadException extends Exception
{
    public JNILoadException(String message)
    {
        super(message);
    }
}
