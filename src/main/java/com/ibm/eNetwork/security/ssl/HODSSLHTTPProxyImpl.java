/*
 * Gives HODSSLImpl the TLS settings of the connection to an HTTPS proxy (HODHTTPProxySocket): the
 * proxy's name and port and the proxy twins of the session's TLS settings (SESSION_PROXY_SSL_*,
 * ProxySSLP12FilePath/Password), read from the HODProxyIntf's properties.
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.proxy.HODProxyIntf;

import java.util.Properties;

public class HODSSLHTTPProxyImpl extends HODSSLECLSessionImpl
{
   private HODProxyIntf proxy;

   public void setSession(Object session)
   {
      proxy = (HODProxyIntf)session;
   }

   private String get(String key, String def)
   {
      Properties p = proxy.getProperties();
      String value = p == null ? null : p.getProperty(key);
      return value == null ? def : value;
   }

   boolean isProxy()
   {
      return true;
   }

   String getHost()
   {
      return proxy.getProxyServerName();
   }

   int getPort()
   {
      return Integer.parseInt(proxy.getProxyServerPort().trim());
   }

   int getTimeout()
   {
      return 0;   // the proxy's settings name no timeout
   }

   String getProtocolVersion()
   {
      return get("tlsProtocolVersion", "TLSv1");
   }

   boolean isServerAuth()
   {
      return get("SESSION_PROXY_SSL_SERVER_AUTHENTICATION", "false").equals("true");
   }

   String getTrustStore()
   {
      return get("SESSION_PROXY_SSL_JSSE_TRUSTSTORE", "");
   }

   String getTrustStoreType()
   {
      return get("SESSION_PROXY_SSL_JSSE_TRUSTSTORE_TYPE", "");
   }

   String getTrustStorePassword()
   {
      return get("SESSION_PROXY_SSL_JSSE_TRUSTSTORE_PASSWORD", "");
   }

   boolean isCertificateProvided()
   {
      return get("SESSION_PROXY_SSL_CERTIFICATE_PROVIDED", "false").equals("true");
   }

   String getCertificateURL()
   {
      String url = get("SESSION_PROXY_SSL_CERTIFICATE_URL", "");
      return url.equals("") ? get("ProxySSLP12FilePath", "") : url;
   }

   String getCertificatePassword()
   {
      if (get("SESSION_PROXY_SSL_CERTIFICATE_URL", "").equals(""))
         return get("ProxySSLP12Password", "");
      return get("SESSION_PROXY_SSL_CERTIFICATE_PASSWORD", "");
   }
}
