/*
 * The TLS of a session, through the JDK's own TLS (JSSE). Transport loads it by name for a
 * session with SSL on: it connects to the session's host and port and makes the handshake
 * (createSocket()), secures the tunnel a proxy made (createSocket(Socket)), or secures the telnet
 * connection after STARTTLS (Transport.secureSocket). HODHTTPProxySocket loads it for the
 * connection to an HTTPS proxy, Terminal only to ask what is cached for the certificate prompt.
 *
 * The settings come from the HODSSLSessionIntf (HODSSLECLSessionImpl for a session,
 * HODSSLHTTPProxyImpl for the proxy): the TLS version chosen is the lowest one offered (the JDK
 * refuses the oldest ones itself); with server authentication off any certificate is taken, with it
 * on the trust store the settings name checks it, else the JDK's; when the settings say a client
 * certificate is provided, it is read from its PKCS#12 file with its password.
 *
 * A failed handshake is thrown as the ECLErr that Transport maps: ECL0008 (security error, e.g. a
 * host certificate that is not trusted, or no answer within the session's connection timeout),
 * ECL0009 (no protocol or cipher in common), ECL0032 (the host wants a client certificate and none
 * was sent), ECL0033 (the client certificate could not be read or the host refused it); for the
 * proxy ECL0007 (its certificate), ECL0030 (client certificate) and ECL0031 (other).
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLSessionIntf;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HODSSLImpl implements HODSSLIntf
{
   private static final String CLASS_NAME = "HODSSLImpl";

   /** The TLS versions of the settings page, oldest first. */
   private static final String[] VERSIONS = { "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3" };

   /** Certificate passwords that opened their PKCS#12 file, by URL. */
   private static Hashtable passwordCache = new Hashtable();
   /** Names of the sessions whose user was asked for the certificate. */
   private static Vector promptedSessions = new Vector();

   private int traceLevel;
   private HODSSLECLSessionImpl sessionIntf;
   private SSLSocket sslSocket;

   public HODSSLImpl()
   {
      this(true, 0);
   }

   /* The sockets are JSSE's whatever useJSSE says. */
   public HODSSLImpl(boolean useJSSE, int traceLevel)
   {
      this.traceLevel = traceLevel;
   }

   public void setSessionIntf(HODSSLSessionIntf sessionIntf)
   {
      this.sessionIntf = (HODSSLECLSessionImpl)sessionIntf;
   }

   public Socket createSocket() throws IOException, ECLErr
   {
      return createSocket((short)1);
   }

   /** The handshake is made before the socket is returned, whatever the mode. */
   public Socket createSocket(short mode) throws IOException, ECLErr
   {
      SSLContext context = context();
      Socket socket = new Socket();
      socket.connect(new InetSocketAddress(sessionIntf.getHost(), sessionIntf.getPort()), sessionIntf.getTimeout());
      return secure(context, socket);
   }

   public Socket createSocket(Socket socket) throws IOException, ECLErr
   {
      return secure(context(), socket);
   }

   public Socket createSocket(Socket socket, short mode) throws IOException, ECLErr
   {
      return secure(context(), socket);
   }

   public String getCipherSuite()
   {
      SSLSession session = getSession();
      return session == null ? null : session.getCipherSuite();
   }

   public boolean isPasswordCached(String url)
   {
      return passwordCache.get(url) != null;
   }

   public boolean isSessionPrompted(String sessionName)
   {
      return promptedSessions.contains(sessionName);
   }

   /** Notes that the user was asked for this session's certificate (the certificate prompt). */
   public static void setSessionPrompted(String sessionName)
   {
      if (!promptedSessions.contains(sessionName))
         promptedSessions.addElement(sessionName);
   }

   /** The TLS session of the open secure socket (the security information dialog), or null. */
   public SSLSession getSession()
   {
      if (sslSocket == null || sslSocket.isClosed())
         return null;
      return sslSocket.getSession();
   }

   private SSLContext context() throws ECLErr
   {
      KeyManager[] keys = null;
      if (sessionIntf.isCertificateProvided())
         keys = keyManagers();
      try
      {
         SSLContext context = SSLContext.getInstance("TLS");
         context.init(keys, trustManagers(), null);
         return context;
      }
      catch (GeneralSecurityException e)
      {
         throw error(":context", e, false);
      }
   }

   /** The client certificate from its PKCS#12 file (a file name or a URL) and password. */
   private KeyManager[] keyManagers() throws ECLErr
   {
      String url = sessionIntf.getCertificateURL();
      String password = sessionIntf.getCertificatePassword();
      char[] pwd = password == null ? new char[0] : password.toCharArray();
      InputStream in = null;
      try
      {
         if (url.indexOf(":/") > 1)
            in = new URL(url).openStream();
         else
            in = new FileInputStream(url);
         KeyStore store = KeyStore.getInstance("PKCS12");
         store.load(in, pwd);
         KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
         factory.init(store, pwd);
         passwordCache.put(url, password == null ? "" : password);
         return factory.getKeyManagers();
      }
      catch (Exception e)
      {
         trace("client certificate " + url + ": " + e);
         throw new ECLErr(CLASS_NAME + ":keyManagers", sessionIntf.isProxy() ? "ECL0030" : "ECL0033",
                          url, e.getMessage() == null ? e.toString() : e.getMessage());
      }
      finally
      {
         try
         {
            if (in != null)
               in.close();
         }
         catch (IOException e)
         {
         }
      }
   }

   private TrustManager[] trustManagers() throws GeneralSecurityException
   {
      if (!sessionIntf.isServerAuth())
         return new TrustManager[] { new AnyCertificate() };

      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      String path = sessionIntf.getTrustStore();
      if (path == null || path.equals(""))
      {
         factory.init((KeyStore)null);   // the JDK's trust store
         return factory.getTrustManagers();
      }
      String type = sessionIntf.getTrustStoreType();
      String password = sessionIntf.getTrustStorePassword();
      KeyStore store = KeyStore.getInstance(type == null || type.equals("") ? KeyStore.getDefaultType() : type);
      FileInputStream in = null;
      try
      {
         in = new FileInputStream(path);
         store.load(in, password == null || password.equals("") ? null : password.toCharArray());
      }
      catch (IOException e)
      {
         throw new GeneralSecurityException("trust store " + path + ": " + e.getMessage(), e);
      }
      finally
      {
         try
         {
            if (in != null)
               in.close();
         }
         catch (IOException e)
         {
         }
      }
      factory.init(store);
      return factory.getTrustManagers();
   }

   /** Makes the handshake over the connected socket. */
   private Socket secure(SSLContext context, Socket socket) throws IOException, ECLErr
   {
      SSLSocket ssl = (SSLSocket)context.getSocketFactory().createSocket(socket, sessionIntf.getHost(),
                                                                         sessionIntf.getPort(), true);
      ssl.setUseClientMode(true);
      ssl.setEnabledProtocols(protocols(ssl.getSupportedProtocols()));
      if (sessionIntf.isServerAuth())
      {
         SSLParameters params = ssl.getSSLParameters();
         params.setEndpointIdentificationAlgorithm("HTTPS");
         ssl.setSSLParameters(params);
      }
      // a telnet connection (STARTTLS) reads with a short timeout; the handshake waits for the host
      // as long as the session's connection timeout says (a host that speaks no TLS answers none)
      int timeout = socket.getSoTimeout();
      socket.setSoTimeout(sessionIntf.getTimeout());
      try
      {
         ssl.startHandshake();
         socket.setSoTimeout(timeout);
      }
      catch (IOException e)
      {
         try
         {
            ssl.close();
         }
         catch (IOException ce)
         {
         }
         throw error(":handshake", e, true);
      }
      sslSocket = ssl;
      trace("secure connection to " + sessionIntf.getHost() + ":" + sessionIntf.getPort() + " "
            + ssl.getSession().getProtocol() + " " + ssl.getSession().getCipherSuite());
      return new SecureSocket(ssl, socket);
   }

   /** The versions of the JDK from the one of the settings on. */
   private String[] protocols(String[] supported)
   {
      String version = sessionIntf.getProtocolVersion();
      int lowest = 0;
      while (lowest < VERSIONS.length && !VERSIONS[lowest].equals(version))
         lowest++;
      if (lowest == VERSIONS.length)
         return supported;
      Vector enabled = new Vector();
      for (int i = lowest; i < VERSIONS.length; i++)
         for (int j = 0; j < supported.length; j++)
            if (supported[j].equals(VERSIONS[i]))
               enabled.addElement(VERSIONS[i]);
      String[] result = new String[enabled.size()];
      enabled.copyInto(result);
      return result;
   }

   /** The ECLErr for a failed handshake, from what failed. */
   private ECLErr error(String where, Exception e, boolean handshake)
   {
      String text = String.valueOf(e.getMessage());
      trace("handshake with " + sessionIntf.getHost() + ":" + sessionIntf.getPort() + " failed: " + e);
      boolean proxy = sessionIntf.isProxy();
      String insert = sessionIntf.getHost() + ":" + sessionIntf.getPort();
      if (handshake && (text.indexOf("certificate_required") >= 0 || text.indexOf("bad_certificate") >= 0))
      {
         if (proxy)
            return new ECLErr(CLASS_NAME + where, "ECL0030", insert);
         if (sessionIntf.isCertificateProvided())
            return new ECLErr(CLASS_NAME + where, "ECL0033", sessionIntf.getCertificateURL(), text);
         return new ECLErr(CLASS_NAME + where, "ECL0032", insert);
      }
      if (handshake && (text.indexOf("protocol") >= 0 || text.indexOf("cipher") >= 0
                        || text.indexOf("handshake_failure") >= 0 || text.indexOf("insufficient_security") >= 0))
         return new ECLErr(CLASS_NAME + where, proxy ? "ECL0031" : "ECL0009", insert, text);
      return new ECLErr(CLASS_NAME + where, proxy ? "ECL0007" : "ECL0008", insert, text);
   }

   private void trace(String text)
   {
      if (traceLevel > 0)
         System.out.println(CLASS_NAME + ": " + text);
   }

   /*
    * The TLS socket as Transport uses it. Transport reads only when available() says that data
    * waits, and a TLS stream says so only for data it has decrypted already; so available() here
    * also counts the encrypted bytes waiting on the connection under it.
    */
   static class SecureSocket extends Socket
   {
      private SSLSocket ssl;
      private Socket plain;
      private InputStream in;

      SecureSocket(SSLSocket ssl, Socket plain) throws IOException
      {
         this.ssl = ssl;
         this.plain = plain;
         final InputStream sslIn = ssl.getInputStream();
         final InputStream plainIn = plain.getInputStream();
         in = new FilterInputStream(sslIn)
         {
            public int available() throws IOException
            {
               int n = sslIn.available();
               return n > 0 ? n : plainIn.available();
            }
         };
      }

      public InputStream getInputStream()
      {
         return in;
      }

      public OutputStream getOutputStream() throws IOException
      {
         return ssl.getOutputStream();
      }

      public synchronized void close() throws IOException
      {
         ssl.close();
      }

      public boolean isClosed()
      {
         return ssl.isClosed();
      }

      public boolean isConnected()
      {
         return ssl.isConnected();
      }

      public synchronized void setSoTimeout(int timeout) throws SocketException
      {
         ssl.setSoTimeout(timeout);
      }

      public synchronized int getSoTimeout() throws SocketException
      {
         return ssl.getSoTimeout();
      }

      public void setKeepAlive(boolean on) throws SocketException
      {
         plain.setKeepAlive(on);
      }

      public boolean getKeepAlive() throws SocketException
      {
         return plain.getKeepAlive();
      }

      public void setTcpNoDelay(boolean on) throws SocketException
      {
         plain.setTcpNoDelay(on);
      }

      public boolean getTcpNoDelay() throws SocketException
      {
         return plain.getTcpNoDelay();
      }

      public InetAddress getInetAddress()
      {
         return plain.getInetAddress();
      }

      public InetAddress getLocalAddress()
      {
         return plain.getLocalAddress();
      }

      public int getPort()
      {
         return plain.getPort();
      }

      public int getLocalPort()
      {
         return plain.getLocalPort();
      }

      public void shutdownInput() throws IOException
      {
         ssl.shutdownInput();
      }

      public void shutdownOutput() throws IOException
      {
         ssl.shutdownOutput();
      }

      public String toString()
      {
         return ssl.toString();
      }
   }

   /** Server authentication off: every host certificate is taken. */
   static class AnyCertificate implements X509TrustManager
   {
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
      {
      }

      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
      {
      }

      public X509Certificate[] getAcceptedIssuers()
      {
         return new X509Certificate[0];
      }
   }
}
