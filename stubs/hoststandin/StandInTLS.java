/*
 * Stand-in for the TLS of a host's telnet server (TN3270/TN5250 over TLS): the stand-in host
 * answers over TLS on its port when started with the "tls" option, and takes telnet STARTTLS
 * (option 46: WILL / DO, then SB STARTTLS FOLLOWS both ways and the handshake) when the client
 * offers it. It is not part of the program.
 *
 * Its key and self-signed certificate (CN=Stand-in host, for 127.0.0.1 and localhost) are made at
 * run time by the JDK's keytool, in a new temporary directory, with a random store password that
 * lives only in memory; the certificate is also written there as standin-host.pem, so that a user
 * can put it into a trust store (the log names the file). The host asks for a client certificate
 * but takes the connection without one; it logs the protocol, the cipher suite and the subject of
 * the client certificate.
 */
package hoststandin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class StandInTLS
{
  static final int OPT_STARTTLS = 46;
  static final int FOLLOWS = 1;

  private static SSLContext context;
  private static File certificate;

  /** The host's TLS context; its key and certificate are made on first use. */
  static synchronized SSLContext context() throws IOException
  {
    if (context != null)
      return context;
    try
    {
      File dir = File.createTempFile("standin-tls", "");
      dir.delete();
      dir.mkdir();
      dir.deleteOnExit();
      File store = new File(dir, "standin-host.p12");
      certificate = new File(dir, "standin-host.pem");
      store.deleteOnExit();
      certificate.deleteOnExit();
      String password = new BigInteger(128, new SecureRandom()).toString(36);
      keytool(new String[] { "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                             "-validity", "30", "-dname", "CN=Stand-in host, O=Stand-in",
                             "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                             "-keystore", store.getPath(), "-storepass:env", "STANDIN_PW" }, password);
      keytool(new String[] { "-exportcert", "-rfc", "-alias", "standin", "-file", certificate.getPath(),
                             "-keystore", store.getPath(), "-storepass:env", "STANDIN_PW" }, password);
      KeyStore ks = KeyStore.getInstance("PKCS12");
      FileInputStream in = new FileInputStream(store);
      ks.load(in, password.toCharArray());
      in.close();
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, password.toCharArray());
      SSLContext c = SSLContext.getInstance("TLS");
      c.init(kmf.getKeyManagers(), new TrustManager[] { new AnyClient() }, null);
      context = c;
      return context;
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("no TLS key for the stand-in host: " + e, e);
    }
  }

  /** The file of the host's certificate (PEM). */
  static File certificate() throws IOException
  {
    context();
    return certificate;
  }

  private static void keytool(String[] args, String password) throws IOException, InterruptedException
  {
    String[] cmd = new String[args.length + 1];
    cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
    System.arraycopy(args, 0, cmd, 1, args.length);
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.environment().put("STANDIN_PW", password);
    pb.redirectErrorStream(true);
    pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
    if (pb.start().waitFor() != 0)
      throw new IOException("keytool " + args[0] + " failed");
  }

  /** The accepted socket as the server side of TLS; the handshake comes in handshake(). */
  static Socket secure(Socket s) throws IOException
  {
    SSLSocket ssl = (SSLSocket)context().getSocketFactory().createSocket(s, null, true);
    ssl.setUseClientMode(false);
    ssl.setWantClientAuth(true);
    return ssl;
  }

  /** Makes the handshake and logs its protocol, cipher suite and client certificate. */
  static void handshake(StandInHost host, int id, SSLSocket ssl) throws IOException
  {
    ssl.startHandshake();
    String client = "none";
    try
    {
      client = ((X509Certificate)ssl.getSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
    }
    catch (SSLPeerUnverifiedException e)
    {
    }
    host.log(id, "TLS " + ssl.getSession().getProtocol() + " cipher " + ssl.getSession().getCipherSuite()
             + ", client certificate " + client + ", host certificate " + certificate);
  }

  /*
   * The client offered STARTTLS (WILL 46): agree, wait for its FOLLOWS, send ours, make the
   * handshake and go on over TLS. The client then negotiates the telnet options again, so the
   * caller asks again for the option it was negotiating.
   */
  static void startTLS(StandInHost host, StandInHost.Connection c) throws IOException
  {
    c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.DO, OPT_STARTTLS });
    do
      c.next();
    while (!(c.unitKind == StandInHost.Connection.UNIT_SB && c.unitData.length > 1
             && c.unitData[0] == OPT_STARTTLS && c.unitData[1] == FOLLOWS));
    c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.SB, OPT_STARTTLS, FOLLOWS,
                              (byte)StandInHost.IAC, (byte)StandInHost.SE });
    SSLSocket ssl = (SSLSocket)secure(c.sock);
    handshake(host, c.id, ssl);
    c.sock = ssl;
    c.in = new BufferedInputStream(ssl.getInputStream());
    c.out = ssl.getOutputStream();
    c.seen = new boolean[c.seen.length];
  }

  /** Any client certificate is taken (it is only logged). */
  static class AnyClient implements X509TrustManager
  {
    public void checkClientTrusted(X509Certificate[] chain, String authType)
    {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType)
    {
    }

    public X509Certificate[] getAcceptedIssuers()
    {
      return new X509Certificate[0];
    }
  }
}
