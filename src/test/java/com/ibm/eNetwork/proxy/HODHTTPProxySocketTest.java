/*
 * Tests the HTTP and SOCKS V5 proxy sockets against a proxy played by a thread on a local server
 * socket. Each test starts that thread, builds the socket under test with a proxy description
 * pointing at the server, and waits for the thread. It then checks what the thread recorded or
 * what the socket can still read. Recorded lines and any exception in the thread go into a Vector
 * shared with the test, so a failure in the thread shows up in the assertions.
 */
package com.ibm.eNetwork.proxy;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HostSessions;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class HODHTTPProxySocketTest {

  static HODProxyIntf proxy(final String type, final String authen, final String user, final String password,
                            final ServerSocket server) {
    // Supplies the server's address and port, the given type, method and user, and the password
    // passed through PasswordCipher.encrypt. setProxyType is ignored and the remaining answers are
    // fixed.
    return new HODProxyIntf() {
      public String getProxyServerPort() { return Integer.toString(server.getLocalPort()); }
      public String getProxyServerName() { return server.getInetAddress().getHostAddress(); }
      public String getProxyType() { return type; }
      public void setProxyType(String type) { }
      public String getProxyUserID() { return user; }
      public String getProxyUserPassword() { return PasswordCipher.encrypt(password); }
      public Properties getProperties() { return new Properties(); }
      public String getProxyAuthenMethod() { return authen; }
      public String getSessionLabel() { return "A"; }
      public String getSocksV4UserID() { return ""; }
      public boolean isProxyUseJSSE() { return false; }
      public boolean isHTTPProxySSLConnection() { return false; }
    };
  }

  /* A stand-in HTTP proxy: takes one CONNECT, keeps its header lines in request and answers reply. */
  static Thread httpProxy(final ServerSocket server, final String reply, final Vector request) {
    // Reads the request as ISO-8859-1 so each byte maps to one char, then writes the whole reply
    // in a single write and closes.
    Thread proxy = new Thread() {
      public void run() {
        try {
          Socket s = server.accept();
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          // Stops at the blank line that ends the header, or at end of stream.
          for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine())
            request.addElement(line);
          OutputStream out = s.getOutputStream();
          out.write(reply.getBytes("ISO-8859-1"));
          out.flush();
          s.close();
        } catch (Exception e) {
          request.addElement(e.toString());
        }
      }
    };
    proxy.start();
    return proxy;
  }

  @Test
  void connectCarriesTheBasicAuthorizationOfRfc7617() throws Exception {
    final ServerSocket server = HostSessions.listen();
    final Vector request = new Vector();
    Thread proxy = httpProxy(server, "HTTP/1.1 200 Connection established\r\n\r\n", request);
    try {
      // the example of RFC 7617 section 2
      HODHTTPProxySocket socket = new HODHTTPProxySocket(proxy("SESSION_PROXY_HTTP", "SESSION_PROXY_AUTHEN_BASIC", "Aladdin", "open sesame", server),
          "host3270", 23, server.getInetAddress().getHostAddress(), server.getLocalPort());
      // The constructor has already done the CONNECT. Joining waits, up to 5 s, until the thread
      // has recorded everything before the Vector is read.
      proxy.join(5000);
      socket.getHTTPProxySocket().close();
    } finally {
      server.close();
    }

    assertEquals("CONNECT host3270:23 HTTP/1.1", request.elementAt(0));
    String auth = null;
    for (int i = 0; i < request.size(); i++) {
      String line = (String) request.elementAt(i);
      // Header names are matched without regard to case; 20 is the length of
      // "Proxy-Authorization:". If the header came twice, the last one is kept.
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
    // IAC DO TERMINAL-TYPE right behind the blank line that ends the reply
    Thread proxy = httpProxy(server, "HTTP/1.1 200 Connection established\r\n\r\n\u00ff\u00fd\u0018", new Vector());
    try {
      HODHTTPProxySocket socket = new HODHTTPProxySocket(proxy("SESSION_PROXY_HTTP", "SESSION_PROXY_AUTHEN_BASIC", "Aladdin", "open sesame", server),
          "host3270", 23, server.getInetAddress().getHostAddress(), server.getLocalPort());
      proxy.join(5000);
      InputStream in = socket.getHTTPProxySocket().getInputStream();
      // All three bytes must still be readable, so reading the reply must not take anything past
      // its blank line.
      assertEquals(0xFF, in.read());
      assertEquals(0xFD, in.read());
      assertEquals(0x18, in.read());
      socket.getHTTPProxySocket().close();
    } finally {
      server.close();
    }
  }

  /* SOCKS V5 to a host named without a dot (a short name, "localhost"): the name goes to the
     proxy as a domain name (RFC 1928 ATYP 3). */
  @Test
  void socksV5SendsAHostNameWithoutADotAsADomainName() throws Exception {
    final ServerSocket server = HostSessions.listen();
    final Vector request = new Vector();
    Thread proxy = new Thread() {
      public void run() {
        try {
          Socket s = server.accept();
          DataInputStream in = new DataInputStream(s.getInputStream());
          OutputStream out = s.getOutputStream();
          // The version byte is skipped; the next byte is the count of method bytes that follow.
          in.readUnsignedByte();
          in.readFully(new byte[in.readUnsignedByte()]);   // the methods offered
          // Version 5 and method 0, no authentication, so the client goes straight to its request.
          out.write(new byte[] { 5, 0 });
          out.flush();
          // Request head of version, command, reserved byte and address type; only the address
          // type is recorded.
          byte[] head = new byte[4];
          in.readFully(head);
          request.addElement(new Integer(head[3]));
          if (head[3] == 3) {
            // For a domain name, a length byte precedes the name, and a two-byte port follows it.
            byte[] name = new byte[in.readUnsignedByte()];
            in.readFully(name);
            request.addElement(new String(name, "ISO-8859-1"));
            request.addElement(new Integer(in.readUnsignedShort()));
          }
          out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 23 });
          out.flush();
          s.close();
        } catch (Exception e) {
          request.addElement(e.toString());
        }
      }
    };
    proxy.start();
    HODProxyIntf socks = proxy("SESSION_PROXY_SOCKS_V5", "SESSION_PROXY_AUTHEN_NONE", "", "", server);
    try {
      HODSocksSocket socket = new HODSocksSocket(socks, "localhost", 23,
          socks.getProxyServerName(), socks.getProxyServerPort(), 5);
      proxy.join(5000);
      socket.close();
    } finally {
      server.close();
    }
    // An IPv4 request would have recorded only [1], since the name and port are recorded only for
    // type 3.
    assertEquals("[3, localhost, 23]", request.toString());
  }
}
