package com.ibm.eNetwork.proxy;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HostSessions;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class HODHTTPProxySocketTest {

  static HODProxyIntf basicProxy(final String user, final String password) {
    return new HODProxyIntf() {
      public String getProxyServerPort() { return ""; }
      public String getProxyServerName() { return ""; }
      public String getProxyType() { return "SESSION_PROXY_HTTP"; }
      public void setProxyType(String type) { }
      public String getProxyUserID() { return user; }
      public String getProxyUserPassword() { return PasswordCipher.encrypt(password); }
      public Properties getProperties() { return new Properties(); }
      public String getProxyAuthenMethod() { return "SESSION_PROXY_AUTHEN_BASIC"; }
      public String getSessionLabel() { return "A"; }
      public String getSocksV4UserID() { return ""; }
      public boolean isProxyUseJSSE() { return false; }
      public boolean isHTTPProxySSLConnection() { return false; }
    };
  }

  @Test
  void connectCarriesTheBasicAuthorizationOfRfc7617() throws Exception {
    final ServerSocket server = HostSessions.listen();
    final Vector request = new Vector();
    Thread proxy = new Thread() {
      public void run() {
        try {
          Socket s = server.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine())
            request.addElement(line);
          OutputStream out = s.getOutputStream();
          out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
          out.flush();
          s.close();
        } catch (Exception e) {
          request.addElement(e.toString());
        }
      }
    };
    proxy.start();
    try {
      // the example of RFC 7617 section 2
      HODHTTPProxySocket socket = new HODHTTPProxySocket(basicProxy("Aladdin", "open sesame"),
          "host3270", 23, server.getInetAddress().getHostAddress(), server.getLocalPort());
      proxy.join(5000);
      socket.getHTTPProxySocket().close();
    } finally {
      server.close();
    }

    assertEquals("CONNECT host3270:23 HTTP/1.1", request.elementAt(0));
    String auth = null;
    for (int i = 0; i < request.size(); i++) {
      String line = (String) request.elementAt(i);
      if (line.regionMatches(true, 0, "Proxy-Authorization:", 0, 20))
        auth = line.substring(20).trim();
    }
    assertEquals("Basic QWxhZGRpbjpvcGVuIHNlc2FtZQ==", auth);
  }

  /* A telnet host starts its negotiation as soon as the tunnel is open: the proxy's reply and
     those bytes arrive together, and the session must still read them. */
  @Test
  void hostDataThatFollowsTheProxyReplyIsLeftForTheSession() throws Exception {
    final ServerSocket server = HostSessions.listen();
    Thread proxy = new Thread() {
      public void run() {
        try {
          Socket s = server.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine())
            ;
          OutputStream out = s.getOutputStream();
          // IAC DO TERMINAL-TYPE right behind the blank line that ends the reply
          out.write("HTTP/1.1 200 Connection established\r\n\r\n\u00ff\u00fd\u0018".getBytes("ISO-8859-1"));
          out.flush();
          s.close();
        } catch (Exception e) {
        }
      }
    };
    proxy.start();
    try {
      HODHTTPProxySocket socket = new HODHTTPProxySocket(basicProxy("Aladdin", "open sesame"),
          "host3270", 23, server.getInetAddress().getHostAddress(), server.getLocalPort());
      proxy.join(5000);
      InputStream in = socket.getHTTPProxySocket().getInputStream();
      assertEquals(0xFF, in.read());
      assertEquals(0xFD, in.read());
      assertEquals(0x18, in.read());
      socket.getHTTPProxySocket().close();
    } finally {
      server.close();
    }
  }
}
