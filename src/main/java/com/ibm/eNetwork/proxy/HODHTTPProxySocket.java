package com.ibm.eNetwork.proxy;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLSessionIntf;
import com.ibm.hod5sslight.SSLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import java.util.Base64;

/* Tunnels a connection through an HTTP proxy using the CONNECT request
  of HTTP/1.1. Only Basic proxy authentication is supported. */
public class HODHTTPProxySocket implements HODSocketIntf
{

  private String proxyVersion;
  private InputStream inputStream;
  private OutputStream outputStream;
  private String host;
  private int port;
  private String address; //Address of final destination
  private String portText; //Port of final destination
  private HODSSLIntf sslIntf = null;

  protected static Vector sslIntfs;

  private int statusOk             = 200;
  private int statusProxyAuthRequired = 407;
  private String httpVersion       = "1.1";
  private Socket httpProxySocket;

  private String userId;            //Used only in the Proxy-Authorization header
  private String userPassword;      //Used only in the Proxy-Authorization header
  private boolean requiresAuth = false;

  public HODHTTPProxySocket(String proxy, int portNum)
  throws ECLErr, UnknownHostException, IOException
  {
    Socket httpProxySocket = new Socket(proxy, portNum);  // UnknownHostException
    setHTTPProxySocket(httpProxySocket);
  }

  public HODHTTPProxySocket(HODProxyIntf proxy, Socket socket, String host, int  port)
  throws ECLErr, UnknownHostException, IOException
  {
    if (socket == null)
    {
      throw new ECLErr("" + this.getClass().getName() + ":HODHTTPProxySocket():1",
         "ECL0313", "");
    }

    if (proxy.isHTTPProxySSLConnection())
    {
      if (getSSLIntf(proxy) == null)
        throw new ECLErr(""+this.getClass().getName() + ":HODHTTPProxySocket():1",
           "ECL0311", socket.getInetAddress().toString(), Integer.toString(socket.getPort()));
      setHTTPProxySocket(getSSLIntf(proxy).createSocket(socket));
    }
    else
      setHTTPProxySocket(socket);

    address = socket. getInetAddress().toString();
    portText = Integer.toString(socket.getPort());
    try
    {
      inputStream  = getHTTPProxySocket().getInputStream();
      outputStream = getHTTPProxySocket().getOutputStream();
    }
    catch (IOException io)
    {
      try
      {
        socket.close();
      }
      catch (IOException ig)
      {
      }
      throw new ECLErr(""+this.getClass().getName() + ":HODHTTPProxySocket():1",
         "ECL0311", address, portText);
    }
    initialize(proxy, host, port);
  }

  public HODHTTPProxySocket(HODProxyIntf proxy, String host, int port,
                            String address, String addressPort)
  throws ECLErr, UnknownHostException, IOException
  {
     this( proxy, host, port, address, Integer.valueOf(addressPort).intValue());
  }


  public HODHTTPProxySocket(HODProxyIntf proxy, String host, int port,
                            String address, int addressPort)
  throws ECLErr, UnknownHostException, IOException
  {
    //BUILD PROXY SOCKET!!!
    this(address, addressPort);  //Pass through...

    if (proxy.isHTTPProxySSLConnection())
    {
      if (getSSLIntf(proxy) == null)
      {
        try
        {
          getHTTPProxySocket().close();
        }
        catch (IOException ig)
        {
        }
        throw new ECLErr(""+this.getClass().getName() + ":HODHTTPProxySocket():1",
           "ECL0311", address, Integer.toString(addressPort));
      }
      setHTTPProxySocket(getSSLIntf(proxy).createSocket(getHTTPProxySocket()));
    }

    Socket httpProxySocket = getHTTPProxySocket();

    this.address = address; //Final Destination...
    this.portText = Integer.toString(addressPort);
    try
    {
      inputStream  = httpProxySocket.getInputStream();
      outputStream = httpProxySocket.getOutputStream();
    }
    catch (IOException io)

    {
      try
      {
        httpProxySocket.close();
      }
      catch (IOException ig)
      {
      }
      throw new ECLErr(""+this.getClass().getName() + ":HODHTTPProxySocket():1",
          "ECL0311", this.address, portText);
    }
    initialize(proxy, host, port);
  }

  private void initialize(HODProxyIntf proxy, String host, int port)
      throws ECLErr, UnknownHostException, IOException
  {
    // Save info for tunneling
    userId = proxy.getProxyUserID();
    userPassword = proxy.getProxyUserPassword();
    userPassword = PasswordCipher.decrypt(userPassword);

    requiresAuth = !(proxy.getProxyAuthenMethod().equals("SESSION_PROXY_AUTHEN_NONE"));
    this.host = host;
    this.port = port;

    //NOTE: shouldTunnel currently always allows tunneling
    if (shouldTunnel( address, portText))
      tunnel(inputStream, outputStream);

  }

  private boolean shouldTunnel( String address, String portText)
  throws ECLErr
  {
    return true;
  }


  //PROTOCOL
  //CONNECT host:port HTTP/1.1 [CRLF]
  //Host: host:port [CRLF]
  //Proxy-Authorization:Basic ********[CRLF]
  //[CRLF]

  //RESPONSE
  //HTTP/1.0 200 Connection established [CRLF]

  private void tunnel( InputStream inputStream, OutputStream outputStream)
  throws ECLErr
  {

    StringTokenizer parsedResponse ;
    String line;

    String CRLF = "\r\n";
    //Format pieces of the protocol
    String httpType = " HTTP/" + httpVersion;
    String proxyConnectLine = "CONNECT " + host + ":" + Integer.toString(port) + httpType + CRLF;
    String proxyHostLine = "Host: " + host.trim() + ":" + Integer.toString(port).trim() + CRLF;

    String composedLine = proxyConnectLine + proxyHostLine;
    if (requiresAuth)
    {
      String proxyAuthLine = "Proxy-Authorization:Basic "
          + Base64.getEncoder().encodeToString((userId + ":" + userPassword).getBytes());
      composedLine += proxyAuthLine + CRLF;
    }

    // Add a blank line to the end of the request...
    composedLine += CRLF;

    byte [] response = new byte[2048];
    StringBuffer buf = new StringBuffer();

    //The proxy answers on the same connection, so read its reply one byte at a time

    try
    {
      byte [] aBuf;
      try
      {
        //Set max compat by using ASCII Proxy send bytestream if available
        aBuf = composedLine.getBytes("ASCII7");
      }
      catch (UnsupportedEncodingException e1)
      {
        try  //ASCII7 not available? How about ASCII?
        {
          aBuf = composedLine.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException e2)
        {
          aBuf = composedLine.getBytes();
        }
      }
      outputStream.write(aBuf);

      //Get the Response headers, up to the terminating blank line
      do
      {
        line = readResponseLine(inputStream);

        if ((line == null) || (line.length() == 0))
          break;

        buf = buf.append(line + "\n");
      }
      while (true);

      parsedResponse = new StringTokenizer(new String(buf),"\n");
      //Trap empty response
      if (parsedResponse.countTokens()<1)
      {
        closeAndThrow();
      }
      StringTokenizer toks = new StringTokenizer(parsedResponse.nextToken(), " ");

      //Skip the HTTP version
      toks.nextToken();

      //Get the status code
      String status = toks.nextToken();
      String msg = "";
      int error = 0;
      //Trap bad protocol from Proxy Server
      try
      {
        error = Integer.parseInt(status);
      }
      catch (NumberFormatException numex)
      {
        closeAndThrow();
      }

      //If we connected, just return, otherwise close and throw a generic error
      if (error != statusOk)
      {
        //Returned an unknown response return for non OK status
        while (toks.hasMoreTokens())
        {
          msg = msg + toks.nextToken() + " ";
        }

        if (error == statusProxyAuthRequired)
        {
          try
          {
            getHTTPProxySocket().close();
          }
          catch (IOException exc)
          {
          }
          if (!requiresAuth)
            throw new ECLErr(""+this.getClass().getName() + ":connectToFinalDestination():3",
               "ECL0311", address, portText);
          else
            throw new ECLErr(""+this.getClass().getName() + ":connectToFinalDestination():1",
               "ECL0312", address, portText);
        }

        closeAndThrow();
      }

      HODProxySocketFactory.writeLogEntry("Connection to final destination host via HTTP Proxy was successful");

    }
    catch (SSLException e) {
      e.printStackTrace();
      // if there's any exception, be sure to close the connection to the proxy server
      // and throw our error
      try
      {
        getHTTPProxySocket().close();
      }
      catch (IOException exc)
      {
      }

      throw new ECLErr(""+this.getClass().getName() + ":connectToFinalDestination:2",
         "ECL0311", address, portText);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // if there's any exception, be sure to close the connection to the proxy server
      // and throw our error
      try
      {
        getHTTPProxySocket().close();
      }
      catch (IOException exc)
      {
      }

      throw new ECLErr(""+this.getClass().getName() + ":connectToFinalDestination:2",
         "ECL0311", address, portText);
    }
  }

  public String getProxyVersion()
  {
    return proxyVersion;
  }

  private void closeAndThrow()
  throws ECLErr
  {
      try
      {
        getHTTPProxySocket().close();
      }
      catch (IOException exc)
      {
      }
      throw new ECLErr(""+this.getClass().getName() + ":connectToFinalDestination:1",
         "ECL0313", address);

  }

  private String readResponseLine(InputStream in)
  throws IOException
  {
    StringBuffer sb = new StringBuffer();
    int c;
    while ((c = in.read()) != -1 && c != '\n')
    {
      if (c != '\r')
        sb.append((char) c);
    }
    if (c == -1 && sb.length() == 0)
      return null;
    return sb.toString();
  }


  // accessors
  public Socket getHTTPProxySocket()
  {
    return httpProxySocket;
  }

  public void setHTTPProxySocket(Socket socket)
  {
    httpProxySocket = socket;
  }

  private HODSSLIntf getSSLIntf(HODProxyIntf proxySessionInfo)
  {
    if (sslIntf == null)
    {
      try
      {
        Class ssl = Class.forName("com.ibm.eNetwork.security.ssl.HODSSLImpl"); // get HODSSL Class
        Class[] ssl_params = new Class[] { boolean.class, int.class }; // create constructor params
        Object[] param_objects = new Object[] { new Boolean( proxySessionInfo.isProxyUseJSSE()), new Integer(Transport.getTraceLevel()) }; // set params
        sslIntf = (HODSSLIntf)ssl.getConstructor( ssl_params).newInstance(param_objects); // create ssl object

        Class session = Class.forName("com.ibm.eNetwork.security.ssl.HODSSLHTTPProxyImpl"); // get session info Class
        HODSSLSessionIntf sessionIntf = (HODSSLSessionIntf)session.newInstance(); // create session info object
        sessionIntf.setSession(proxySessionInfo); // set session info data
        sessionIntf.setHODSSLIntf(sslIntf);

        sslIntf.setSessionIntf(sessionIntf);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        sslIntf = null;
      }
    }

    return sslIntf;
  }

}
