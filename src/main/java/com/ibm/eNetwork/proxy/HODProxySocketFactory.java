package com.ibm.eNetwork.proxy;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

public class HODProxySocketFactory
{
  static private HODProxyIntf proxyIntf;
  static private boolean initialized = false;


  /**
   *** Sets the proxy settings; the log interface is ignored
   **/
  public static void init(HODProxyIntf proxy, ECLLogInterface logInterface)
  {
    proxyIntf  = proxy;
  }

  public static void init(HODProxyIntf proxy)
  {
    proxyIntf  = proxy;
  }

  /**
   *** Socket used to return a SocksSocket or a Socket
   **/
  public static Socket createSocket(String aHost, String aPort)
    throws UnknownHostException, IOException, ECLErr
  {
     return createSocket(aHost, Integer.valueOf(aPort).intValue());
  }

  /**
   *** Creates a socket to host:port, through the configured proxy if any
   **/
  public static Socket createSocket(String host, int port)
    throws UnknownHostException, IOException, ECLErr
  {
    Environment.createEnvironment();

    Properties props = proxyIntf.getProperties();

    String s = getSessionLabel();

    if ((s == null) || s.equals("")) {
      throw new ECLErr("HODProxySocketFactory.createSocket:1", "ECL0306");
    }

    if (props.isEmpty()) {
      throw new ECLErr("HODProxySocketFactory.createSocket:3", "ECL0306");
    }

    if(Environment.getUseSecurityManager().equals("IE"))
      return createSocketWithPolicy(host,port);
    else
      return createSocketWithPrivilege(host,port);
  }

  private static Socket createSocketWithPolicy(String host, int port)
    throws UnknownHostException, IOException, ECLErr {

    /**
     * Under the MS VM the application needs PermissionID.PROPERTY
     * to set the System Properties for the JVM SOCKS proxy support.
     */
    try
    {
      PolicyEngine.assertPermission(PermissionID.PROPERTY);
    }
    catch(Exception esm)
    {
      // Must be caught for correctness.
      esm.printStackTrace();
      writeLogEntry(
        "createSocket():1. Exception while getting permissions of system properties." );
    }
    return buildSocket(host,port);
  }

  private static Socket createSocketWithPrivilege(String host, int port)
    throws UnknownHostException, IOException, ECLErr {

     /**
     * Under the Netscape security manager the VM needs to be told
     * that it is ok to be privileged, via netscape.security.PrivilegeManager.
     * 
     * Reflected - Not available in MS VM
      */
    try
    {
      if (Environment.getUseSecurityManager().equals("NS"))
      {
          Class securityManager = Class.forName("netscape.security.PrivilegeManager");

          Method method =
              securityManager.getMethod("enablePrivilege", new Class[] {"".getClass()});

          method.invoke(securityManager, new Object[] {"UniversalPropertyWrite"});
      }
    }
    catch(Exception esm)
    {
      // Must be caught for correctness.
      esm.printStackTrace();
      writeLogEntry(
        "createSocket():1. Exception while getting permissions of system properties." );
    }
    return buildSocket(host,port);
  }

  private static Socket buildSocket(String host, int port)
    throws UnknownHostException, IOException, ECLErr {
 /**
     * Build the socket
     */

    String proxyPort = proxyIntf.getProxyServerPort();
    if (proxyPort != null)
      proxyPort = proxyPort.trim();
    String proxyHost = proxyIntf.getProxyServerName();
    if (proxyHost != null)
      proxyHost = proxyHost.trim();
    String proxyType = proxyIntf.getProxyType();

    int originalPort = port;

    if (proxyType.equals("SESSION_PROXY_SOCKS_V5") || proxyType.equals("SESSION_PROXY_SOCKS_V5_THEN_V4"))
    {
      boolean tryV4 = proxyIntf.getProxyType().equals("SESSION_PROXY_SOCKS_V5_THEN_V4");

      String socksUsername = proxyIntf.getProxyUserID();
      if(socksUsername != null)      
        socksUsername.trim();
        
      String socksPassword = PasswordCipher.decrypt(proxyIntf.getProxyUserPassword());
      if(socksPassword != null)      
        socksPassword.trim();

      // for the SOCKS version of Socket, we do not want
      // to use the JVM's SOCKS implementation, so clear out
      // these properties.
      Properties props = System.getProperties();
      props.remove("socksProxyHost");
      props.remove("socksProxyPort");
      System.setProperties(props);
      
      try
      {
        return new HODSocksSocket(proxyIntf, host, port, proxyHost, proxyPort, 5);
      }
      catch (ECLErr eear)
      {
        int msgNum = eear.GetMsgNumber();
        // fall back to SOCKS V4 on ECL0307
        if (tryV4 && msgNum == 307)
        {
          try
          {
            proxyIntf.setProxyType("SESSION_PROXY_SOCKS_V4");
          }
          catch (PropertyVetoException pve)
          {
            pve.printStackTrace();
          }
          proxyType = "SESSION_PROXY_SOCKS_V4";
        }
        else
        {
          throw eear;
        }
      }
    }

    if (proxyType.equals("SESSION_PROXY_SOCKS_V4"))
    {
      //SOCKS V4
      Properties props = System.getProperties();
      InetAddress.getByName(proxyHost);
      props.remove("socksProxyHost");
      props.remove("socksProxyPort");
      System.setProperties(props);

      return new HODSocksSocket(proxyIntf, host, port, proxyHost, proxyPort, 4);
    }

    if (proxyType.equals("SESSION_PROXY_HTTP"))
    {
      // for the HTTP version of Socket, we do not want to use the
      // JVM's SOCKS implementation, so clear out these properties.
      Properties props = System.getProperties();
      props.remove("socksProxyHost");
      props.remove("socksProxyPort");
      System.setProperties(props);

      Socket socket = new HODHTTPProxySocket(proxyIntf, host, originalPort, proxyHost, Integer.valueOf(proxyPort).intValue()).getHTTPProxySocket();

      return socket;

    }

    //Default
    return new Socket(host,port);
  }


  /**
   *** Gets the Session Label
   **/
  static String getSessionLabel()
  {
    
    return proxyIntf.getSessionLabel();
    
  }

  /**
   *** Logging is disabled; messages are discarded
   **/
  static void writeLogEntry( String s)
  {
   }

}
