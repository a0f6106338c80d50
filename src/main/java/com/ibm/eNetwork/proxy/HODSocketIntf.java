/*
 * A marker interface with no members, implemented by HODHTTPProxySocket.
 */
package com.ibm.eNetwork.proxy;

public interface HODSocketIntf
{

}
