package com.ibm.eNetwork.security.intf;

/**
 * Gives an HODSSLIntf the settings of what it secures.
 */
public interface HODSSLSessionIntf
{
   /**
    * @param session  an ECLSession, or an HODProxyIntf for a connection to an HTTP proxy
    */
   public void setSession(Object session);

   public void setHODSSLIntf(HODSSLIntf sslIntf);
}
