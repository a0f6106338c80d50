package com.ibm.eNetwork.security.intf;

import com.ibm.eNetwork.ECL.ECLErr;

import java.io.IOException;
import java.net.Socket;

/**
 * SSL/TLS support of a connection. The implementation is loaded by name; host, port and
 * certificate settings come from the session interface set with setSessionIntf.
 */
public interface HODSSLIntf
{
   /**
    * Message numbers of the ECLErr that report a failed client authentication
    * (ECL0032: the host needs a client certificate and none was sent, ECL0033: the client
    * certificate could not be read or the host refused it).
    */
   public static final int[] CLIENT_AUTH_ERRS = { 32, 33 };

   public void setSessionIntf(HODSSLSessionIntf sessionIntf);

   /** Connects to the session's host and port and returns the secure socket. */
   public Socket createSocket() throws IOException, ECLErr;

   /** As createSocket(); the argument selects the mode of the handshake. */
   public Socket createSocket(short mode) throws IOException, ECLErr;

   /** Secures a socket that is already connected. */
   public Socket createSocket(Socket socket) throws IOException, ECLErr;

   public Socket createSocket(Socket socket, short mode) throws IOException, ECLErr;

   /** Returns the cipher suite in use, or null when no secure socket is open. */
   public String getCipherSuite();

   /** Returns true when a password for the certificate at this URL is kept already. */
   public boolean isPasswordCached(String url);

   /** Returns true when the user was already asked for this session's certificate. */
   public boolean isSessionPrompted(String sessionName);
}
