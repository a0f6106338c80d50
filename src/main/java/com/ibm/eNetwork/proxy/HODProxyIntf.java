package com.ibm.eNetwork.proxy;

import java.beans.PropertyVetoException;
import java.util.Properties;

public interface HODProxyIntf
{
  /**
   *** 
   *** Mandatory methods
   ***
   **/
  String getProxyServerPort();
  String getProxyServerName();
  String getProxyType();
  void setProxyType(String type)
    throws PropertyVetoException;

  //used for HTTP Proxy or SOCKS username
  String getProxyUserID();

  //for SocksClient and HTTP proxy
  String getProxyUserPassword();

  Properties getProperties();

  //proxy authentication method
  String getProxyAuthenMethod();

  //session label; must be non-empty to create a socket
  String getSessionLabel();
  
  // for SocksClient user id
 String getSocksV4UserID();

  /**
   *** 
   *** Methods required for JSSE
   ***
   **/
  boolean isProxyUseJSSE();
  
    /**
   *** 
   *** Methods required for JSSE over HTTP Proxy
   ***
   **/
  boolean isHTTPProxySSLConnection();

}
