/*
 * Drives terminal sessions over TLS, both direct and negotiated inside telnet, against a local
 * host program started for each test. It checks the outcome on the emulator screen, in the errors
 * a session reports and in the host's log file. start launches the host and returns its port, and
 * tls builds a Session bean marked for SSL that is disposed after the test. Tests set certificate,
 * trust-store or timeout options before connecting. Key and trust stores are made on the fly with
 * the JDK's keytool under fresh random passwords. start must run before log, since log reads the
 * file start creates.
 */
package com.ibm.eNetwork.security.ssl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import java.awt.Component;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/* Sessions over TLS (direct and STARTTLS) through the Session bean against the stand-in host. */
class HODSSLImplTest extends HostSessions {

  /**
   * The current test's host log, set by start.
   */
  File hostLog;
  /**
   * Every bean made through tls is kept here so it is disposed even when its test fails.
   */
  Vector beans = new Vector();

  @AfterEach
  void disposeBeans() {
    for (int i = 0; i < beans.size(); i++)
      ((Session) beans.elementAt(i)).dispose();
  }

  /* A Session bean of the type over TLS for loopback:port, disposed after the test. */
  Session tls(String type, int port) throws Exception {
    Session bean = session(type, port);
    bean.setSSL(true);
    beans.addElement(bean);
    return bean;
  }

  int start(String type, boolean tls) throws Exception {
    hostLog = File.createTempFile("standin-tls", ".log");
    hostLog.deleteOnExit();
    // The tls flag decides whether the host speaks TLS at once. False gives the plain host that
    // the STARTTLS test and the plain-host timeout test need.
    host = new StandInHost(type, hostLog.getPath());
    host.tls = tls;
    // The returned port is the one every session of the test connects to.
    return host.start(0);
  }

  String log() throws Exception {
    // Read as ISO-8859-1 so any byte of the log maps to one char and the searches below work on
    // the raw text.
    return new String(Files.readAllBytes(hostLog.toPath()), "ISO-8859-1");
  }

  static String password() {
    // 80 random bits in base 36 give at most 16 characters, for example a value near 2^79 gives
    // 16.
    return new BigInteger(80, new SecureRandom()).toString(36);
  }

  static void keytool(String... args) throws Exception {
    String[] cmd = new String[args.length + 1];
    // The keytool of the running JDK, found through java.home, so the stores it writes match this
    // JVM.
    cmd[0] = System.getProperty("java.home") + "/bin/keytool";
    System.arraycopy(args, 0, cmd, 1, args.length);
    // Output is merged and thrown away. Only the exit code is checked, and the failure message
    // names the keytool step.
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
    assertEquals(0, pb.start().waitFor(), "keytool " + args[0]);
  }

  /* A client certificate in a new PKCS#12 file with the password. */
  static File clientCertificate(String password) throws Exception {
    File p12 = File.createTempFile("client", ".p12");
    // The empty temp file is removed so keytool creates a new store, since it refuses an existing
    // empty keystore file.
    p12.delete();
    p12.deleteOnExit();
    keytool("-genkeypair", "-alias", "client", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test client",
            "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", password);
    return p12;
  }

  static void typeAndEnter(ECLPS ps, String text) throws Exception {
    waitForText(ps, "Stand-in host");
    // Waits up to 10 s for the keyboard to be ready after the form appears, so the keys are not
    // sent too early.
    assertTrue(ps.GetParent().GetOIA().WaitForInput(10000));
    ps.SendKeys(text + "[enter]");
    // The echo shows the host received the text and Enter.
    waitForText(ps, "You typed \"" + text + "\"");
  }

  @Test
  void sessionOverTlsShowsTheFormTakesTypingAndShowsItsCipher() throws Exception {
    Session bean = tls("1", start("3270", true));
    bean.startCommunication();
    ECLSession s = ecl(bean);
    typeAndEnter(s.GetPS(), "secret");
    Transport t = s.getTransport();
    String cipher = t.getHODSSLIntf().getCipherSuite();
    // The suite the client reports must be the one the host logged for the same handshake.
    assertTrue(log().contains("TLS TLSv1.3 cipher " + cipher), log());
    // The key strength is derived from the suite name. TLS_AES_128_GCM_SHA256 contains _128_ and
    // gives 128, while TLS_AES_256_GCM_SHA384 or TLS_CHACHA20_POLY1305_SHA256 gives 256.
    assertEquals(cipher.indexOf("_128_") > 0 ? 128 : 256, t.getKeyStrength());
  }

  /* TLS to a host that speaks none: the handshake ends after the session's connection timeout
     (else the session hangs, and its stop with it). */
  @Test
  @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void tlsToAPlainHostEndsWithinTheConnectionTimeout() throws Exception {
    // The host answers in plain telnet, so the TLS handshake never completes. Only the connection
    // timeout set next ends it, and the annotation fails the test after 30 s.
    Session bean = tls("1", start("3270", false));
    bean.setConnectionTimeout(1);
    assertEquals(8, firstError(bean).GetMsgNumber());
  }

  @Test
  void startTlsSecuresTheTelnetConnection() throws Exception {
    Session bean = tls("1", start("3270", false));
    // With the host started without TLS, the session has to secure the connection through the
    // telnet negotiation.
    bean.setSSLTelnetNegotiated(true);
    bean.startCommunication();
    ECLSession s = ecl(bean);
    typeAndEnter(s.GetPS(), "negotiated");
    String log = log();
    // The logged telnet send must come before the handshake, and the handshake before the terminal
    // type exchange.
    assertTrue(log.indexOf("send telnet (6 bytes): FF FA 2E 01 FF F0") < log.indexOf("TLS TLSv1.3 cipher"), log);
    assertTrue(log.indexOf("TLS TLSv1.3 cipher") < log.indexOf("terminal type"), log);
    assertNotNull(s.getTransport().getHODSSLIntf().getCipherSuite());
  }

  @Test
  void serverAuthenticationRefusesAnUntrustedHostAndTakesOneInTheTrustStore() throws Exception {
    int port = start("5250", true);
    Session bean = tls("2", port);
    bean.setSSLServerAuthentication(true);   // the JDK's trust store lacks the stand-in's certificate
    ECLErr err = firstError(bean);
    assertEquals(8, err.GetMsgNumber(), err.GetMsgText());
    assertTrue(err.GetMsgText().contains("A security error stopped the secure connection to " + LOOPBACK + ":" + port), err.GetMsgText());
    // No handshake completed on the host side.
    assertFalse(log().contains("TLS TLSv"), log());

    // The host logs a file path after "host certificate", which keytool then imports into a new
    // trust store.
    Matcher m = Pattern.compile("host certificate (\\S+)").matcher(log());
    assertTrue(m.find(), log());
    File store = File.createTempFile("trust", ".p12");
    store.delete();
    store.deleteOnExit();
    String pw = password();
    keytool("-importcert", "-noprompt", "-alias", "standin", "-file", m.group(1), "-storetype", "PKCS12",
            "-keystore", store.getPath(), "-storepass", pw);
    // A second bean to the same host, this time trusting its certificate through the PKCS12 store.
    Session trusted = tls("2", port);
    trusted.setSSLServerAuthentication(true);
    trusted.setJSSETrustStore(store.getPath());
    trusted.setJSSETrustStoreType("PKCS12");
    trusted.setJSSETrustStorePassword(pw);
    trusted.startCommunication();
    typeAndEnter(ecl(trusted).GetPS(), "trusted");
  }

  @Test
  void clientCertificateFromItsFileIsSentAndAWrongPasswordIsRefused() throws Exception {
    int port = start("3270", true);
    String pw = password();
    File p12 = clientCertificate(pw);
    Session bean = tls("1", port);
    bean.setSSLCertificateProvided(true);
    bean.setSSLCertificateURL(p12.getPath());
    bean.setSSLCertificatePassword(pw);
    bean.startCommunication();
    typeAndEnter(ecl(bean).GetPS(), "client");
    // The host saw the subject of the generated certificate, and the password for that file is now
    // cached.
    assertTrue(log().contains("client certificate CN=Test client"), log());
    assertTrue(ecl(bean).getTransport().getHODSSLIntf().isPasswordCached(p12.getPath()));

    Session wrong = tls("1", port);
    wrong.setSSLCertificateProvided(true);
    wrong.setSSLCertificateURL(p12.getPath());
    // One extra character makes the password wrong for the same file.
    wrong.setSSLCertificatePassword(pw + "x");
    ECLErr err = firstError(wrong);
    assertEquals(33, err.GetMsgNumber(), err.GetMsgText());
    assertTrue(err.GetMsgText().contains("The client certificate " + p12.getPath() + " was not accepted"), err.GetMsgText());
    // split yields one more piece than the number of "connected from" entries, so this asserts
    // only the first bean connected.
    assertEquals(1, log().split("connected from").length - 1, "a certificate that cannot be read opens no connection");
  }

  @Test
  void certificatePromptBeforeConnectSetsTheCertificateOrStopsTheConnection() throws Exception {
    int port = start("3270", true);
    final String pw = password();
    final File p12 = clientCertificate(pw);
    // With autoConnect false the test decides when to connect, and the prompt setting makes each
    // connect ask for the certificate first.
    show("1", port, "autoConnect", "false", "SSL", "true", "SSLCertificateProvided", "true", "SSLCertificatePromptBeforeConnect", "true",
         "SSLCertificatePromptHowOften", "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");

    // Cancel: no connection
    Thread connect = new Thread() { public void run() { terminal.startCommunication(); } };
    connect.start();
    HDialog dialog = prompt();
    click((HButton) find(dialog, HButton.class, "Cancel"));
    connect.join(10000);
    // After Cancel the host logged no connection at all.
    assertFalse(log().contains("connected from"), log());

    connect = new Thread() { public void run() { terminal.startCommunication(); } };
    connect.start();
    dialog = prompt();
    final HTextField url = (HTextField) find(dialog, HTextField.class, null);
    final HPasswordField password = (HPasswordField) find(dialog, HPasswordField.class, null);
    // The dialog's fields are set on the event dispatch thread, where Swing components are meant
    // to be changed.
    onEDT(new Runnable() {
      public void run() {
        url.setText(p12.getPath());
        password.setText(pw);
      }
    });
    click((HButton) find(dialog, HButton.class, "OK"));
    connect.join(10000);
    typeAndEnter(terminal.getECLSession().GetPS(), "prompted");
    assertTrue(log().contains("client certificate CN=Test client"), log());
    // The path typed into the prompt becomes the bean's certificate URL.
    assertEquals(p12.getPath(), terminal.getSSLCertificateURL());
  }

  static HDialog prompt() throws Exception {
    // Walks up from the visible password field to the dialog that contains it.
    Component field = showing(HPasswordField.class);
    while (!(field instanceof HDialog))
      field = field.getParent();
    return (HDialog) field;
  }

  @Test
  void securityInformationShowsTheHostCertificateOrThatTheSessionIsNotSecure() throws Exception {
    int port = start("3270", true);
    Config config = new Config();
    config.putProperty("Terminal", "SSL", "true");
    SessionPanel panel = open(config, "1", port);
    connect(terminal, "Stand-in host");
    String info = info(panel);
    assertTrue(info.contains("Protocol: TLSv1.3"), info);
    assertTrue(info.contains("Cipher suite: " + terminal.getECLSession().getTransport().getHODSSLIntf().getCipherSuite()), info);
    assertTrue(info.contains("Subject: CN=Stand-in host,O=Stand-in"), info);
    assertTrue(info.contains("Issuer: CN=Stand-in host,O=Stand-in"), info);
    assertTrue(info.contains("Valid to: "), info);

    terminal.stopCommunication();
    // Polls up to 100 times at 100 ms, about 10 s, for the session to report its communication
    // stopped.
    for (int i = 0; i < 100 && terminal.getECLSession().IsCommStarted(); i++)
      Thread.sleep(100);
    info = info(panel);
    // Once stopped, the same panel reports no secure connection instead of certificate details.
    assertTrue(info.startsWith("The session is not secure"), info);
  }

  static String info(SessionPanel panel) {
    HDialog dialog = panel.getSecurityInfo();
    // The text is read before the dialog is disposed, so each call opens a new dialog showing the
    // current state.
    String text = ((HTextArea) find(dialog, HTextArea.class, null)).getText();
    dialog.dispose();
    return text;
  }
}
