package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.security.intf.SSHIntf;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.Identity;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SocketFactory;
import com.jcraft.jsch.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Properties;

/**
 * SSH -- the transport of a VT session whose security protocol is SSH.
 * The connection to the host is made as for Telnet (host, backup hosts, proxy);
 * over it an SSH session logs in with the user's password or with the public
 * key of a keystore, and an interactive shell channel with a pseudo-terminal of
 * the session's terminal type and screen size carries the VT data stream.
 */
public class SSH extends Telnet implements SSHIntf
{
  private JSch jsch;
  private com.jcraft.jsch.Session sshSession;
  private ChannelShell channel;
  private InputStream channelIn;
  private OutputStream channelOut;

  // credentials passed in after the session was made (they win over the settings)
  private String user;
  private String password;
  private String keyStorePassword;
  private String keyAliasPassword;

  public SSH(String pTerminalType, ECLSession pSession,
             ECLPS pPs, DataStream pDisplay)
  {
    super(pTerminalType, pSession, pPs, pDisplay);
    ssh = this;
  }

  /**
   * Connects as Telnet does, then logs in and opens the shell channel.
   */
  protected synchronized int initialize()
  {
    Properties p = session.getProperties();
    boolean publicKey = "true".equalsIgnoreCase(p.getProperty("useSSHPublicKeyAuthentication"));
    String u = setting(user, "userID");
    String pw = PasswordCipher.decrypt(setting(password, "userPassword"));
    if (u.length() == 0 || (!publicKey && pw.length() == 0))
      return authError(new ECLErr(CLASS_NAME + ":SSH1", "ECL0034", session.GetHost()));

    Identity identity = null;
    if (publicKey) {
      String alias = setting(null, "SSHPublicKeyAlias");
      try {
        identity = new KeyStoreIdentity(setting(null, "keyStoreFilePath"), alias,
            PasswordCipher.decrypt(setting(keyStorePassword, "keyStorePassword")),
            PasswordCipher.decrypt(setting(keyAliasPassword, "SSHPublicKeyAliasPassword")));
      } catch (Exception e) {
        return authError(new ECLErr(CLASS_NAME + ":SSH2", "ECL0035", alias,
            setting(null, "keyStoreFilePath")));
      }
    }

    int status = super.initialize();
    if (status != 0)
      return status;

    final Socket socket = getSocket();
    try {
      jsch = new JSch();
      sshSession = jsch.getSession(u, host, port);
      sshSession.setSocketFactory(new SocketFactory() {
        public Socket createSocket(String h, int pt) throws IOException {
          socket.setSoTimeout(0);   // the SSH library reads in its own thread
          return socket;
        }
        public InputStream getInputStream(Socket s) throws IOException {
          return s.getInputStream();
        }
        public OutputStream getOutputStream(Socket s) throws IOException {
          return s.getOutputStream();
        }
      });
      // the host's key is checked against the user's known hosts, as the SSH tools keep them
      File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
      try {
        knownHosts.getParentFile().mkdirs();
        knownHosts.createNewFile();
      } catch (IOException e) {
      }
      jsch.setKnownHosts(knownHosts.getPath());
      sshSession.setHostKeyRepository(new FirstUseHostKeys(jsch.getHostKeyRepository()));
      sshSession.setConfig("StrictHostKeyChecking", "yes");
      sshSession.setDaemonThread(true);
      if (publicKey) {
        jsch.addIdentity(identity, null);
        sshSession.setConfig("PreferredAuthentications", "publickey");
      } else {
        sshSession.setPassword(pw);
        sshSession.setConfig("PreferredAuthentications", "password");
      }
      sshSession.connect();

      channel = (ChannelShell) sshSession.openChannel("shell");
      channel.setPtyType(terminalType, aPS.GetSizeCols(), aPS.GetSizeRows(), 0, 0);
      channelIn = channel.getInputStream();
      channelOut = channel.getOutputStream();
      channel.connect();
    } catch (Exception e) {
      ECLErr err;
      if (e instanceof JSchException && String.valueOf(e.getMessage()).startsWith("Auth fail")) {
        if (publicKey)
          err = new ECLErr(CLASS_NAME + ":SSH3", "ECL0036", host, setting(null, "SSHPublicKeyAlias"));
        else
          err = new ECLErr(CLASS_NAME + ":SSH4", "ECL0034", host);
      } else {
        err = new ECLErr(CLASS_NAME + ":SSH5", "ECL0101", host, Integer.toString(port));
      }
      cleanup();
      try {
        socket.close();
      } catch (IOException e2) {
      }
      return authError(err);
    }
    return 0;
  }

  private String setting(String passed, String name)
  {
    if (passed != null)
      return passed;
    return session.getProperties().getProperty(name, "").trim();
  }

  /*
   * A refused login: no reconnect, the error goes to the session's listeners.
   */
  private int authError(ECLErr err)
  {
    isRestartable = false;
    session.GetOIA().setDoNotEnter(9, 664);
    session.SetCommError(err);
    return -13;
  }

  public boolean needToRun() throws Throwable
  {
    if ((channelIn != null) && !terminating
        && (channelIn.available() > 0 || channel.isEOF() || channel.isClosed()))
      return true;
    return super.needToRun();
  }

  /**
   * Reads the shell's output; without any, it times out as the socket does.
   */
  protected int readInputStream() throws IOException
  {
    if (channelIn == null)
      return -1;
    if (channelIn.available() == 0 && !channel.isEOF() && !channel.isClosed())
      throw new SocketTimeoutException();
    return channelIn.read(transportBuffer, 0, RECV_BUFSIZE);
  }

  protected boolean writeOutputStream(byte buf[], int offset, int bufLen)
    throws IOException
  {
    if (channelOut == null)
      return false;
    // the VT data stream writes telnet's network virtual terminal form; the
    // shell gets what a telnet server hands on: IAC IAC, CR NUL and CR LF become IAC, CR, CR
    ByteArrayOutputStream out = new ByteArrayOutputStream(bufLen);
    for (int i = offset; i < offset + bufLen; i++) {
      out.write(buf[i]);
      if (i + 1 < offset + bufLen
          && ((buf[i] == (byte)0xFF && buf[i + 1] == (byte)0xFF)
              || (buf[i] == '\r' && (buf[i + 1] == 0 || buf[i + 1] == '\n'))))
        i++;
    }
    channelOut.write(out.toByteArray());
    channelOut.flush();
    return true;
  }

  /**
   * The shell's output is the VT data stream as it is: no telnet commands.
   */
  public void receive(byte[] buff, int numValidBytes)
  {
    short outbound[] = new short[numValidBytes];
    for (int i = 0; i < numValidBytes; i++)
      outbound[i] = (short)(buff[i] & 0xFF);
    if (numValidBytes > 0)
      process_outbound(outbound, 0, numValidBytes);
  }

  public void cleanup()
  {
    if (channel != null)
      channel.disconnect();
    if (sshSession != null)
      sshSession.disconnect();
    channel = null;
    channelIn = null;
    channelOut = null;
    sshSession = null;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setKeyStorePassword(String password)
  {
    this.keyStorePassword = password;
  }

  public void setKeyAliasPassword(String password)
  {
    this.keyAliasPassword = password;
  }

  // SSHIntf: what the security information shows

  public String getServerVersion()
  {
    return (sshSession == null) ? null : sshSession.getServerVersion();
  }

  public String getHostKeyType()
  {
    return (sshSession == null || sshSession.getHostKey() == null) ? null : sshSession.getHostKey().getType();
  }

  public String getHostKeyFingerPrint()
  {
    return (sshSession == null || sshSession.getHostKey() == null) ? null : sshSession.getHostKey().getFingerPrint(jsch);
  }

  public String getKexAlgorithm()
  {
    return (sshSession == null) ? null : sshSession.getKexAlgorithm();
  }

  public String getCipherAlgorithm()
  {
    if (sshSession == null)
      return null;
    String c2s = sshSession.getCipherAlgorithmC2S();
    String s2c = sshSession.getCipherAlgorithmS2C();
    return (c2s != null && c2s.equals(s2c)) ? c2s : c2s + " / " + s2c;
  }

  /*
   * The known hosts: a host met for the first time is added with its key, and
   * a host whose key is not the one kept for it is refused.
   */
  static class FirstUseHostKeys implements HostKeyRepository
  {
    private HostKeyRepository known;

    FirstUseHostKeys(HostKeyRepository known)
    {
      this.known = known;
    }

    public int check(String host, byte[] key)
    {
      int result = known.check(host, key);
      if (result == NOT_INCLUDED) {
        try {
          known.add(new HostKey(host, key), null);
          result = OK;
        } catch (JSchException e) {
        }
      }
      return result;
    }

    public void add(HostKey hostkey, UserInfo ui)
    {
      known.add(hostkey, ui);
    }

    public void remove(String host, String type)
    {
      known.remove(host, type);
    }

    public void remove(String host, String type, byte[] key)
    {
      known.remove(host, type, key);
    }

    public String getKnownHostsRepositoryID()
    {
      return known.getKnownHostsRepositoryID();
    }

    public HostKey[] getHostKey()
    {
      return known.getHostKey();
    }

    public HostKey[] getHostKey(String host, String type)
    {
      return known.getHostKey(host, type);
    }
  }

  /*
   * The RSA key of a keystore entry as an SSH identity: the public key comes
   * from the entry's certificate, the signatures from its private key.
   */
  static class KeyStoreIdentity implements Identity
  {
    private String alias;
    private PrivateKey privateKey;
    private byte[] publicKeyBlob;

    KeyStoreIdentity(String file, String alias, String storePassword, String keyPassword)
      throws Exception
    {
      KeyStore ks = KeyStore.getInstance(new File(file), storePassword.toCharArray());
      if (keyPassword.length() == 0)
        keyPassword = storePassword;
      Key key = ks.getKey(alias, keyPassword.toCharArray());
      Certificate cert = ks.getCertificate(alias);
      if (!(key instanceof PrivateKey) || cert == null || !(cert.getPublicKey() instanceof RSAPublicKey))
        throw new IOException("no RSA key " + alias);
      RSAPublicKey pub = (RSAPublicKey) cert.getPublicKey();
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      putString(b, "ssh-rsa".getBytes("US-ASCII"));
      putString(b, pub.getPublicExponent().toByteArray());
      putString(b, pub.getModulus().toByteArray());
      this.alias = alias;
      this.privateKey = (PrivateKey) key;
      this.publicKeyBlob = b.toByteArray();
    }

    private static void putString(ByteArrayOutputStream b, byte[] s)
    {
      b.write(s.length >>> 24);
      b.write(s.length >>> 16);
      b.write(s.length >>> 8);
      b.write(s.length);
      b.write(s, 0, s.length);
    }

    public boolean setPassphrase(byte[] passphrase)
    {
      return true;
    }

    public byte[] getPublicKeyBlob()
    {
      return publicKeyBlob;
    }

    public byte[] getSignature(byte[] data)
    {
      return getSignature(data, "ssh-rsa");
    }

    public byte[] getSignature(byte[] data, String alg)
    {
      String jca = "SHA1withRSA";
      if (alg.equals("rsa-sha2-256"))
        jca = "SHA256withRSA";
      else if (alg.equals("rsa-sha2-512"))
        jca = "SHA512withRSA";
      else
        alg = "ssh-rsa";
      try {
        Signature sig = Signature.getInstance(jca);
        sig.initSign(privateKey);
        sig.update(data);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        putString(b, alg.getBytes("US-ASCII"));
        putString(b, sig.sign());
        return b.toByteArray();
      } catch (Exception e) {
        return null;
      }
    }

    public String getAlgName()
    {
      return "ssh-rsa";
    }

    public String getName()
    {
      return alias;
    }

    public boolean isEncrypted()
    {
      return false;
    }

    public void clear()
    {
    }
  }
}
