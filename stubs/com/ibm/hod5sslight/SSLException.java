/*
 * Stand-in for com.ibm.hod5sslight.SSLException of the outside SSL library, which is not
 * available. HODHTTPProxySocket catches it before IOException, so it is an IOException.
 */
package com.ibm.hod5sslight;

public class SSLException extends javax.net.ssl.SSLException
{
    public SSLException(String message)
    {
        super(message);
    }
}
