/*
 * Runs VT sessions against a local OpenSSH host through the Session bean. The tests cover password
 * login, keystore public-key login, refusal of a wrong keystore password and of a missing
 * password, the known_hosts check of the host key, and the password dialog shown after a refused
 * password. ssh() builds every session the same way, after needHost checks the loopback port. Each
 * test then adds its own credentials and starts communication. Refusals are seen by registering
 * commErrors on the ECL session before startCommunication, then waiting in waitForError for the
 * expected message number.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.security.intf.SSHIntf;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/*
 * VT sessions over SSH, to the OpenSSH host of .ci/ssh-host.sh (SSH_HOST_PORT,
 * SSH_HOST_DIR, VT_HOST_USER, VT_HOST_PASSWORD); the public key is the keystore
 * that script makes.
 */
class SSHTest extends HostSessions {

  static final int PORT = Integer.parseInt(setting("SSH_HOST_PORT", "2222"));
  static final String USER = setting("VT_HOST_USER", "hodtest");
  static final String PASSWORD = setting("VT_HOST_PASSWORD", "hodtest");
  /**
   * With the defaults this is /tmp/ssh-host/hodtest.p12, the keystore named after the user, which
   * also serves as the key's alias.
   */
  static final String KEYSTORE = setting("SSH_HOST_DIR", "/tmp/ssh-host") + "/" + USER + ".p12";

  /**
   * Builds a type "3" session on PORT with SSL on, the SSH protocol and the user ID, but no
   * password, so that each caller chooses how to log in, or leaves the password out.
   */
  static Session ssh() throws Exception {
    needHost(LOOPBACK, PORT, "ssh-host.sh");
    Session s = session("3", PORT);
    s.setSSL(true);
    s.setSecurityProtocol("SESSION_PROTOCOL_SSH");
    s.setUserID(USER);
    return s;
  }

  /* Waits for the error of the number among those HostSessions.commErrors hears. */
  static void waitForError(LinkedBlockingQueue errs, int n) throws Exception {
    // Each poll waits up to 20 s, and errors with other numbers are dropped; a 20 s silence yields
    // null and fails the assertion.
    ECLErr e;
    do
      e = (ECLErr) errs.poll(20, TimeUnit.SECONDS);
    while (e != null && e.GetMsgNumber() != n);
    assertNotNull(e, "no ECL00" + n);
  }

  @Test
  void passwordLoginRunsCommandsInTheShellAndShowsTheHostKey() throws Exception {
    Session s = ssh();
    try {
      s.setUserPassword(PASSWORD);
      s.startCommunication();
      ECLPS ps = ecl(s).GetPS();
      waitForText(ps, "$ ");
      // The shell evaluates $((6*7)), so ssh-42 appears only if the command really ran, since the
      // echoed input line holds 6*7, not 42.
      ps.SendKeys("echo ssh-$((6*7)); stty size; echo $TERM[enter]");
      waitForText(ps, "ssh-42");
      // stty size prints rows then columns, so this matches only when the size the host sees
      // equals the presentation space's.
      waitForText(ps, ps.GetSizeRows() + " " + ps.GetSizeCols());
      waitForText(ps, "VT420");

      SSHIntf ssh = s.getECLSession().getTransport().getSSHIntf();
      assertTrue(ssh.getServerVersion().startsWith("SSH-2.0-OpenSSH"), ssh.getServerVersion());
      assertTrue(ssh.getHostKeyFingerPrint().startsWith("SHA256:"), ssh.getHostKeyFingerPrint());
      assertNotNull(ssh.getKexAlgorithm());
      assertNotNull(ssh.getCipherAlgorithm());

      ps.SendKeys("exit[enter]");
      // Waits up to 100 × 100 ms, about 10 s, for the session to notice the shell's exit and drop
      // communication.
      for (int i = 0; i < 100 && s.getECLSession().IsCommStarted(); i++)
        Thread.sleep(100);
      assertFalse(s.getECLSession().IsCommStarted(), "the session outlived the shell");
    } finally {
      s.stopCommunication();
    }
  }

  @Test
  void publicKeyLoginWithTheKeyOfTheKeystore() throws Exception {
    Session s = ssh();
    try {
      s.setUseSSHPublicKeyAuthentication(true);
      s.setKeyStoreFilePath(KEYSTORE);
      s.setKeyStorePassword(PASSWORD);
      s.setSSHPublicKeyAlias(USER);
      s.startCommunication();
      ECLPS ps = ecl(s).GetPS();
      waitForText(ps, "$ ");
      ps.SendKeys("echo key-$((6*7))[enter]");
      waitForText(ps, "key-42");
    } finally {
      s.stopCommunication();
    }
  }

  @Test
  void aKeystoreThatCannotBeReadAndAMissingPasswordAreRefusedWithoutALogin() throws Exception {
    Session s = ssh();
    Session p = ssh();
    try {
      s.setUseSSHPublicKeyAuthentication(true);
      s.setKeyStoreFilePath(KEYSTORE);
      s.setKeyStorePassword("wrong");
      s.setSSHPublicKeyAlias(USER);
      // Errors are collected before startCommunication so that a refusal early in the login is not
      // missed.
      LinkedBlockingQueue errs = commErrors(ecl(s));
      s.startCommunication();
      // 35 is the number this test expects for the keystore opened with a wrong password.
      waitForError(errs, 35);

      // p was given neither a password nor key settings, and is expected to fail with 34 without
      // starting.
      errs = commErrors(ecl(p));
      p.startCommunication();
      waitForError(errs, 34);
      assertFalse(p.getECLSession().IsCommStarted());
    } finally {
      s.dispose();
      p.dispose();
    }
  }

  @Test
  void aNewHostsKeyIsKeptAndAHostWhoseKeyIsNotTheOneKeptIsRefused() throws Exception {
    String home = System.getProperty("user.home");
    File dir = Files.createTempDirectory("home").toFile();
    File known = new File(dir, ".ssh/known_hosts");
    // Pointing user.home at an empty temporary directory gives both sessions a fresh known_hosts
    // file, and finally restores the old value.
    System.setProperty("user.home", dir.getPath());
    Session s = ssh();
    Session other = ssh();
    try {
      s.setUserPassword(PASSWORD);
      s.startCommunication();
      waitForText(ecl(s).GetPS(), "$ ");
      s.stopCommunication();
      String line = new String(Files.readAllBytes(known.toPath())).trim();
      // The entry uses the bracketed [host]:port form that known_hosts uses for a nonstandard
      // port.
      assertTrue(line.startsWith("[" + LOOPBACK + "]:" + PORT + " "), line);

      // the same key type with another key: one character of the key's base64 changed
      char[] c = line.toCharArray();
      int i = line.length() - 10;
      // Swapping between A and B always changes the character and keeps it a base64 letter, ten
      // characters from the end of the trimmed entry.
      c[i] = c[i] == 'A' ? 'B' : 'A';
      Files.write(known.toPath(), new String(c).getBytes());
      other.setUserPassword(PASSWORD);
      LinkedBlockingQueue errs = commErrors(ecl(other));
      other.startCommunication();
      // Because the host's key no longer matches the kept one, the second session must fail with
      // 101 and stay unconnected.
      waitForError(errs, 101);
      assertFalse(other.getECLSession().IsCommStarted());
    } finally {
      System.setProperty("user.home", home);
      s.dispose();
      other.dispose();
    }
  }

  @Test
  void aRefusedPasswordIsAskedForAgainAndTheSessionLogsInWithTheAnswer() throws Exception {
    show("3", PORT, "SSL", "true", "SecurityProtocol", "SESSION_PROTOCOL_SSH", "userID", USER, "userPassword", "wrong");
    LinkedBlockingQueue errs = commErrors(terminal.getECLSession());
    terminal.startCommunication();
    // The wrong password gives 34, after which a PasswordDialog carrying the user ID is expected.
    waitForError(errs, 34);

    final PasswordDialog d = (PasswordDialog) showing(PasswordDialog.class);
    assertEquals(USER, d.getUserId());
    // The dialog is filled and clicked on the event dispatch thread, as Swing requires. The OK
    // answer lets the same terminal log in without another startCommunication.
    onEDT(new Runnable() {
      public void run() {
        ((HPasswordField) find(d, HPasswordField.class, null)).setText(PASSWORD);
        ((HButton) find(d, HButton.class, "OK")).doClick();
      }
    });
    ECLPS ps = terminal.getECLSession().GetPS();
    waitForText(ps, "$ ");
    ps.SendKeys("echo again-$((6*7))[enter]");
    waitForText(ps, "again-42");
  }
}
