package com.ibm.eNetwork.security.ssl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hoststandin.StandInHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/* Sessions over TLS (direct and STARTTLS) through the Session bean against the stand-in host. */
class HODSSLImplTest {

  StandInHost host;
  File hostLog;

  int start(String type, boolean tls) throws Exception {
    hostLog = File.createTempFile("standin-tls", ".log");
    hostLog.deleteOnExit();
    host = new StandInHost(type, hostLog.getPath());
    host.tls = tls;
    return host.start(0);
  }

  String log() throws Exception {
    return new String(Files.readAllBytes(hostLog.toPath()), "ISO-8859-1");
  }

  static String password() {
    return new BigInteger(80, new SecureRandom()).toString(36);
  }

  static void keytool(String... args) throws Exception {
    String[] cmd = new String[args.length + 1];
    cmd[0] = System.getProperty("java.home") + "/bin/keytool";
    System.arraycopy(args, 0, cmd, 1, args.length);
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
    assertEquals(0, pb.start().waitFor(), "keytool " + args[0]);
  }

  /* A client certificate in a new PKCS#12 file with the password. */
  static File clientCertificate(String password) throws Exception {
    File p12 = File.createTempFile("client", ".p12");
    p12.delete();
    p12.deleteOnExit();
    keytool("-genkeypair", "-alias", "client", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test client",
            "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", password);
    return p12;
  }

  static ECLErr waitForError(LinkedBlockingQueue errors) throws Exception {
    ECLErr err = (ECLErr) errors.poll(10, TimeUnit.SECONDS);
    assertNotNull(err, "no error reported");
    return err;
  }

  static void typeAndEnter(ECLPS ps, String text) throws Exception {
    assertTrue(ps.WaitForString("Stand-in host", 1, 2, 10000, true, true), "host screen: " + HostSessions.text(ps));
    assertTrue(ps.GetParent().GetOIA().WaitForInput(10000));
    ps.SendKeys(text + "[enter]");
    assertTrue(ps.WaitForString("You typed \"" + text + "\"", 9, 2, 10000, true, true), "host screen: " + HostSessions.text(ps));
  }

  @Test
  void sessionOverTlsShowsTheFormTakesTypingAndShowsItsCipher() throws Exception {
    Session bean = HostSessions.session("1", start("3270", true));
    try {
      bean.setSSL(true);
      bean.startCommunication();
      ECLSession s = HostSessions.ecl(bean);
      typeAndEnter(s.GetPS(), "secret");
      Transport t = s.getTransport();
      String cipher = t.getHODSSLIntf().getCipherSuite();
      assertTrue(log().contains("TLS TLSv1.3 cipher " + cipher), log());
      assertEquals(cipher.indexOf("_128_") > 0 ? 128 : 256, t.getKeyStrength());
      assertFalse(log().contains("secret"));  // the record is logged in hex only, and the wire carries TLS
    } finally {
      bean.dispose();
      host.stop();
    }
  }

  /* TLS to a host that speaks none: the handshake ends after the session's connection timeout
     (else the session hangs, and its stop with it). */
  @Test
  @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void tlsToAPlainHostEndsWithinTheConnectionTimeout() throws Exception {
    Session bean = HostSessions.session("1", start("3270", false));
    try {
      bean.setSSL(true);
      bean.setConnectionTimeout(1);
      LinkedBlockingQueue errors = HostSessions.commErrors(HostSessions.ecl(bean));
      bean.startCommunication();
      assertEquals(8, waitForError(errors).GetMsgNumber());
    } finally {
      bean.dispose();
      host.stop();
    }
  }

  @Test
  void startTlsSecuresTheTelnetConnection() throws Exception {
    Session bean = HostSessions.session("1", start("3270", false));
    try {
      bean.setSSL(true);
      bean.setSSLTelnetNegotiated(true);
      bean.startCommunication();
      ECLSession s = HostSessions.ecl(bean);
      typeAndEnter(s.GetPS(), "negotiated");
      String log = log();
      assertTrue(log.indexOf("send telnet (6 bytes): FF FA 2E 01 FF F0") < log.indexOf("TLS TLSv1.3 cipher"), log);
      assertTrue(log.indexOf("TLS TLSv1.3 cipher") < log.indexOf("terminal type"), log);
      assertNotNull(s.getTransport().getHODSSLIntf().getCipherSuite());
    } finally {
      bean.dispose();
      host.stop();
    }
  }

  @Test
  void serverAuthenticationRefusesAnUntrustedHostAndTakesOneInTheTrustStore() throws Exception {
    int port = start("5250", true);
    Session bean = HostSessions.session("2", port);
    Session trusted = null;
    try {
      bean.setSSL(true);
      bean.setSSLServerAuthentication(true);   // the JDK's trust store lacks the stand-in's certificate
      ECLSession s = HostSessions.ecl(bean);
      LinkedBlockingQueue errors = HostSessions.commErrors(s);
      bean.startCommunication();
      ECLErr err = waitForError(errors);
      assertEquals(8, err.GetMsgNumber(), err.GetMsgText());
      assertTrue(err.GetMsgText().contains("A security error stopped the secure connection to " + HostSessions.LOOPBACK + ":" + port), err.GetMsgText());
      assertFalse(log().contains("TLS TLSv"), log());

      Matcher m = Pattern.compile("host certificate (\\S+)").matcher(log());
      assertTrue(m.find(), log());
      File store = File.createTempFile("trust", ".p12");
      store.delete();
      store.deleteOnExit();
      String pw = password();
      keytool("-importcert", "-noprompt", "-alias", "standin", "-file", m.group(1), "-storetype", "PKCS12",
              "-keystore", store.getPath(), "-storepass", pw);
      trusted = HostSessions.session("2", port);
      trusted.setSSL(true);
      trusted.setSSLServerAuthentication(true);
      trusted.setJSSETrustStore(store.getPath());
      trusted.setJSSETrustStoreType("PKCS12");
      trusted.setJSSETrustStorePassword(pw);
      trusted.startCommunication();
      typeAndEnter(HostSessions.ecl(trusted).GetPS(), "trusted");
    } finally {
      bean.dispose();
      if (trusted != null)
        trusted.dispose();
      host.stop();
    }
  }

  @Test
  void clientCertificateFromItsFileIsSentAndAWrongPasswordIsRefused() throws Exception {
    int port = start("3270", true);
    String pw = password();
    File p12 = clientCertificate(pw);
    Session bean = HostSessions.session("1", port);
    Session wrong = HostSessions.session("1", port);
    try {
      bean.setSSL(true);
      bean.setSSLCertificateProvided(true);
      bean.setSSLCertificateURL(p12.getPath());
      bean.setSSLCertificatePassword(pw);
      bean.startCommunication();
      typeAndEnter(HostSessions.ecl(bean).GetPS(), "client");
      assertTrue(log().contains("client certificate CN=Test client"), log());
      assertTrue(HostSessions.ecl(bean).getTransport().getHODSSLIntf().isPasswordCached(p12.getPath()));

      wrong.setSSL(true);
      wrong.setSSLCertificateProvided(true);
      wrong.setSSLCertificateURL(p12.getPath());
      wrong.setSSLCertificatePassword(pw + "x");
      ECLSession s = HostSessions.ecl(wrong);
      LinkedBlockingQueue errors = HostSessions.commErrors(s);
      wrong.startCommunication();
      ECLErr err = waitForError(errors);
      assertEquals(33, err.GetMsgNumber(), err.GetMsgText());
      assertTrue(err.GetMsgText().contains("The client certificate " + p12.getPath() + " was not accepted"), err.GetMsgText());
      assertEquals(1, log().split("connected from").length - 1, "a certificate that cannot be read opens no connection");
    } finally {
      bean.dispose();
      wrong.dispose();
      host.stop();
    }
  }

  @Test
  void certificatePromptBeforeConnectSetsTheCertificateOrStopsTheConnection() throws Exception {
    int port = start("3270", true);
    final String pw = password();
    final File p12 = clientCertificate(pw);
    Properties p = new Properties();
    p.put("sessionType", "1");
    p.put("host", HostSessions.LOOPBACK);
    p.put("port", String.valueOf(port));
    p.put("autoReconnect", "false");
    p.put("autoConnect", "false");
    p.put("SSL", "true");
    p.put("SSLCertificateProvided", "true");
    p.put("SSLCertificatePromptBeforeConnect", "true");
    p.put("SSLCertificatePromptHowOften", "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
    final Terminal t = new Terminal(p);
    Frame frame = new Frame();
    frame.add(t);
    frame.pack();
    frame.setVisible(true);
    try {

      // Cancel: no connection
      Thread connect = new Thread() { public void run() { t.startCommunication(); } };
      connect.start();
      HDialog dialog = prompt();
      HostSessions.onEDT(click(dialog, "Cancel"));
      connect.join(10000);
      assertFalse(log().contains("connected from"), log());

      connect = new Thread() { public void run() { t.startCommunication(); } };
      connect.start();
      dialog = prompt();
      final HTextField url = (HTextField) HostSessions.find(dialog, HTextField.class, null);
      final HPasswordField password = (HPasswordField) HostSessions.find(dialog, HPasswordField.class, null);
      HostSessions.onEDT(new Runnable() {
        public void run() {
          url.setText(p12.getPath());
          password.setText(pw);
        }
      });
      HostSessions.onEDT(click(dialog, "OK"));
      connect.join(10000);
      typeAndEnter(t.getECLSession().GetPS(), "prompted");
      assertTrue(log().contains("client certificate CN=Test client"), log());
      assertEquals(p12.getPath(), t.getSSLCertificateURL());
    } finally {
      HostSessions.close(t, frame, host);
    }
  }

  static HDialog prompt() throws Exception {
    Component field = HostSessions.showing(HPasswordField.class);
    while (!(field instanceof HDialog))
      field = field.getParent();
    return (HDialog) field;
  }

  static Runnable click(final HDialog dialog, final String text) {
    return new Runnable() {
      public void run() {
        ((HButton) HostSessions.find(dialog, HButton.class, text)).doClick();
      }
    };
  }

  @Test
  void securityInformationShowsTheHostCertificateOrThatTheSessionIsNotSecure() throws Exception {
    int port = start("3270", true);
    Config config = new Config();
    config.putProperty("Terminal", "SSL", "true");
    SessionFrame window = HostSessions.open3270(config, "secure", port);
    try {
      SessionPanel panel = (SessionPanel) window.getRunnablePanel();
      Terminal t = (Terminal) panel.getHostTerminal();
      HostSessions.connect(t, "Stand-in host");
      String info = info(panel);
      assertTrue(info.contains("Protocol: TLSv1.3"), info);
      assertTrue(info.contains("Cipher suite: " + t.getECLSession().getTransport().getHODSSLIntf().getCipherSuite()), info);
      assertTrue(info.contains("Subject: CN=Stand-in host,O=Stand-in"), info);
      assertTrue(info.contains("Issuer: CN=Stand-in host,O=Stand-in"), info);
      assertTrue(info.contains("Valid to: "), info);

      t.stopCommunication();
      for (int i = 0; i < 100 && t.getECLSession().IsCommStarted(); i++)
        Thread.sleep(100);
      info = info(panel);
      assertTrue(info.startsWith("The session is not secure"), info);
    } finally {
      HostSessions.close(window, host);
    }
  }

  static String info(SessionPanel panel) {
    HDialog dialog = panel.getSecurityInfo();
    String text = ((HTextArea) HostSessions.find(dialog, HTextArea.class, null)).getText();
    dialog.dispose();
    return text;
  }
}
