/*
 * Gives HODSSLImpl the TLS settings of a session (ECLSession): the host and port it connects to,
 * the TLS version, server authentication and its trust store, and the client certificate (its
 * PKCS#12 file, from the certificate URL of the settings or else the SSLP12FilePath, and its
 * password). Transport sets the ECLSession; HODSSLHTTPProxyImpl gives the proxy's instead.
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLSessionIntf;

public class HODSSLECLSessionImpl implements HODSSLSessionIntf
{
   private ECLSession session;

   public void setSession(Object session)
   {
      this.session = (ECLSession)session;
   }

   // the settings come from the session alone; the TLS object is not kept
   public void setHODSSLIntf(HODSSLIntf sslIntf)
   {
   }

   boolean isProxy()
   {
      return false;
   }

   String getHost()
   {
      return session.GetHost().trim();
   }

   int getPort()
   {
      return session.GetPort();
   }

   /** The connection timeout of the session in milliseconds (0: none), for the connect and the handshake. */
   int getTimeout()
   {
      return session.GetConnectionTimeout() * 1000;
   }

   String getProtocolVersion()
   {
      return session.getTLSProtocolVersion();
   }

   boolean isServerAuth()
   {
      return session.getServerAuth();
   }

   String getTrustStore()
   {
      return session.getJSSETrustStore();
   }

   String getTrustStoreType()
   {
      return session.getJSSETrustStoreType();
   }

   String getTrustStorePassword()
   {
      return session.getJSSETrustStorePassword();
   }

   boolean isCertificateProvided()
   {
      return session.getCertificateProvided();
   }

   String getCertificateURL()
   {
      String url = session.getCertificateURL();
      if (url.equals("") && session.GetTrustedSignerPath() != null)
         return session.GetTrustedSignerPath();
      return url;
   }

   String getCertificatePassword()
   {
      if (session.getCertificateURL().equals("") && session.GetTrustedSignerPath() != null)
         return session.GetSSLP12Password();
      return session.getCertificatePassword();
   }
}
