package com.ibm.eNetwork.HOD;

/**
 * Wraps the object whose SSL settings an HODSSLCommEventIntf reads.
 */
public interface HODSSLCESourceIntf
{
    public void setSource(Object source);
}
