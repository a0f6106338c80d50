/*
 * Drives the FileTransfer bean end to end through its own send and receive dialogs, as a user
 * would. For 3270, connect() brings a Session to the READY line and registers the bean as that
 * session's comm listener. For 5250, open5250() lets a SessionPanel build the bean against the
 * host's file server. transfer() then opens a dialog, fills its fields, clicks its button, polls
 * the busy flag and copies the progress dialog's last message into shown. Each test checks that
 * message together with the local file bytes or the host log.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Host file transfer through a 3270 Session bean connected to the stand-in host, at its READY
 * line, and through a 5250 session window, as its session panel makes it, to the stand-in host's
 * file server.
 */
class FileTransferTest extends HostSessions {

  @TempDir
  File dir;
  /**
   * Set only by connect(); the 5250 tests and optionsFollowTheHostType leave it null, which is why
   * tearDown checks it.
   */
  Session session;
  /**
   * Set by connect() or open5250(); optionsFollowTheHostType builds its own bean and leaves this
   * null.
   */
  FileTransfer ft;
  File hostLog;
  String shown;   // what the progress dialog shows at the end of the last transfer

  @AfterEach
  void tearDown() {
    // The bean is disposed before communication stops, and each step is skipped when its field was
    // never set.
    if (ft != null)
      ft.dispose();
    if (session != null)
      session.stopCommunication();
  }

  void connect() throws Exception {
    // Session type "1" is the 3270 type, the same value SessionCustomizerTest pairs with the 3270
    // panel.
    session = session("1", startHost("3270"));
    session.startCommunication();
    ECLPS ps = session.getECLSession().GetPS();
    // Waits up to 10000 ms for the greeting, so a host that never answers fails here and not in a
    // later transfer.
    assertTrue(ps.WaitForString("Stand-in host", 1, 2, 10000, true, true));
    ps.SendKeys("TSO[enter]");
    // Transfers are started only from the READY line, which the TSO command brings up.
    assertTrue(ps.WaitForString("READY", 1, 1, 10000, true, true));
    // Built with empty properties, the bean uses its own option defaults; the first test reads
    // them back as ASCII CRLF.
    ft = new FileTransfer(new Properties());
    session.addCommListener(ft);           // the bean learns its session
    // Text is converted with the session's code page; textGoesToTheHostThroughTheSessionCodePage
    // overrides it after this call.
    ft.setCodePage(session.getCodePage());
  }

  /* A file of the test's folder with the text in the platform's encoding. */
  File localFile(String name, String text) throws Exception {
    File f = new File(dir, name);
    // getBytes() with no charset uses the platform default, so the round-trip tests compare bytes
    // in that encoding.
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  /* Fills the send or receive dialog (options null: the defaults) and presses its button; waits for the end
     and reads the message the progress dialog shows. */
  void transfer(boolean send, File local, String hostFile, String options) throws Exception {
    // The action command chooses the dialog, and the bean's sendDlg or recvDlg field then holds it
    // for the next line.
    ft.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
        send ? FileTransferIntf.HOD_SHOW_SEND_DIALOG : FileTransferIntf.HOD_SHOW_RECV_DIALOG));
    FileTransfer.XferDialog d = send ? ft.sendDlg : ft.recvDlg;
    d.localFile.setText(local.getPath());
    d.hostFile.setText(hostFile);
    // With null, the options the dialog filled in stay in place; an empty string clears them,
    // which the tests use for binary transfers.
    if (options != null)
      d.options.setText(options);
    d.go.doClick();
    // Polls busy every 50 ms for at most 200 rounds, about 10 s; a transfer that runs longer fails
    // the assertion below.
    for (int i = 0; i < 200 && ft.busy; i++)
      Thread.sleep(50);
    assertFalse(ft.busy);
    // The status label is read on the event dispatch thread, and the text goes out through the
    // shown field because the anonymous class cannot assign a local.
    onEDT(new Runnable() {
      public void run() {
        shown = ft.progress.status.getText();
      }
    });
  }

  @Test
  void textFileSentWithAsciiCrlfComesBackEqual() throws Exception {
    connect();
    File sent = localFile("sent.txt", "First line\nSecond line, caf\u00e9\n\n  indented last line\n");
    File back = new File(dir, "back.txt");

    transfer(true, sent, "'USER.TEST.DATA'", null);
    // The send kept the dialog's defaults, so this shows what the bean chose when no properties
    // were given.
    assertEquals("ASCII CRLF", ft.sendDlg.options.getText());
    assertTrue(shown.startsWith("TRANS03"), shown);

    transfer(false, back, "'USER.TEST.DATA'", null);
    assertTrue(shown.startsWith("TRANS03"), shown);
    // The bytes match only if the line ends and the accented character survive both the send and
    // the receive conversion.
    assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(back.toPath()));
  }

  @Test
  void receiveOfMissingHostFileEndsWithHostMessageAndNoFile() throws Exception {
    connect();
    File none = new File(dir, "none.txt");
    transfer(false, none, "NO.SUCH.FILE", null);
    assertTrue(shown.startsWith("TRANS34"), shown);
    // A failed receive must not leave an empty or partial local file behind.
    assertFalse(none.exists());
  }

  @Test
  void textGoesToTheHostThroughTheSessionCodePage() throws Exception {
    connect();
    ft.setCodePage("273");                 // as a session of code page 273 sets it
    File sent = localFile("sent.txt", "Zeile [1] @ {a}\r\nEnde\n");
    File back = new File(dir, "back.bin");
    transfer(true, sent, "DE", null);
    // An empty options string receives binary, so the file holds the host records joined with
    // nothing between them: "Zeile [1] @ {a}\r\nEnde\n" was stored as the records "Zeile [1] @
    // {a}" and "Ende", which gives the expected string encoded in Cp273.
    transfer(false, back, "DE", "");       // binary: the host's records as they are
    // [ ] @ { } are at other places in 273 than in 037, the table of IND$FILE's ASCII
    assertArrayEquals("Zeile [1] @ {a}Ende".getBytes("Cp273"), Files.readAllBytes(back.toPath()));
  }

  @Test
  void optionsFollowTheHostType() throws Exception {
    // defaultOptions builds its strings from these properties alone, so no session is needed.
    Properties p = new Properties();
    p.put("TSORecfm", "V");
    p.put("TSOLrecl", "255");
    p.put("TSOSpaceUnits", "TRACKS");
    p.put("TSOPrimary", "5");
    p.put("CMSCrlf", "false");
    p.put("CMSRecfm", "F");
    FileTransfer f = new FileTransfer(p);
    // V, 255, 5 and TRACKS become RECFM(V) LRECL(255) SPACE(5) TRACKS; with the first argument
    // false only "ASCII CRLF" remains, and with the second false the text options give way to
    // BINARY.
    assertEquals("ASCII CRLF RECFM(V) LRECL(255) SPACE(5) TRACKS", f.defaultOptions(true, true));
    assertEquals("ASCII CRLF", f.defaultOptions(false, true));
    f.setHostType("VM/CMS");
    // CMSCrlf set to false drops CRLF, and the CMS form begins with "(" and has no parentheses
    // around F.
    assertEquals("(ASCII RECFM F", f.defaultOptions(true, true));
    f.setHostType("CICS");
    assertEquals("(BINARY", f.defaultOptions(true, false));
    // VSE is vetoed with a PropertyVetoException, and the host type stays at the CICS set before.
    try {
      f.setHostType("VSE");
      fail("VSE taken");
    } catch (java.beans.PropertyVetoException e) {
      assertEquals("CICS", f.getHostType());
    }
  }

  /* A connected 5250 session window signed on as QUSER/SECRET, its file transfer at the file server. */
  void open5250() throws Exception {
    // The host writes its log to this file, and the first OS/400 test reads it at the end.
    hostLog = new File(dir, "host.log");
    host = new StandInHost("5250", hostLog.getPath());
    // start(0) returns the port used, which open() then connects to.
    int port = host.start(0);
    Config config = new Config();
    config.putProperty("Terminal", "userID", "quser");
    config.putProperty("Terminal", "userPassword", "SECRET");
    // The file server's port goes into the FileTransfer settings, so the bean the panel makes
    // sends there and not to the session port.
    config.putProperty("FileTransfer", "fileServerPort", String.valueOf(host.startFileServer(0, "QUSER/SECRET", "QGPL")));
    config.putProperty("FileTransfer", "OS400Recfm", "F");
    // These become the default options the dialog shows, checked as "RECFM F LRECL 40".
    config.putProperty("FileTransfer", "OS400Lrecl", "40");
    SessionPanel panel = open(config, "2", port);
    connect(terminal, "Stand-in host");
    // The panel made this bean, so tearDown disposes it while session stays null.
    ft = (FileTransfer) panel.getFileTransfer();
  }

  @Test
  void os400TextAndBinaryFilesGoToMembersAndComeBackEqual() throws Exception {
    open5250();
    assertEquals("OS/400", ft.getHostType());
    File text = localFile("notes.txt", "First line\nSecond line, caf\u00e9\n  indented\n");
    File binary = new File(dir, "data.bin");
    byte[] bytes = new byte[10000];
    // i * 7 cut to a byte runs through all 256 values because 7 is odd, so every byte value is
    // sent: for example i = 37 gives 259, stored as 3.
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte) (i * 7);
    Files.write(binary.toPath(), bytes);

    transfer(true, text, "qgpl/qtxtsrc(notes)", null);
    assertEquals("ASCII CRLF RECFM F LRECL 40", ft.sendDlg.options.getText());
    // 120 bytes are three 40-byte fixed records, one for each of the three lines.
    assertEquals("Member QGPL/QTXTSRC(NOTES) stored, 120 bytes.", shown);
    transfer(true, binary, "QGPL/BIN", "");
    // Without a member in the name, the member takes the file name BIN; the log below shows a
    // blank record format and record length 0 for binary.
    assertEquals("Member QGPL/BIN(BIN) stored, 10000 bytes.", shown);

    File textBack = new File(dir, "notes.back");
    File binaryBack = new File(dir, "data.back");
    transfer(false, textBack, "QGPL/QTXTSRC(NOTES)", null);
    assertEquals("Member QGPL/QTXTSRC(NOTES) read, 120 bytes.", shown);
    transfer(false, binaryBack, "QGPL/BIN(BIN)", "");
    assertEquals("Member QGPL/BIN(BIN) read, 10000 bytes.", shown);
    assertArrayEquals(Files.readAllBytes(text.toPath()), Files.readAllBytes(textBack.toPath()));
    assertArrayEquals(bytes, Files.readAllBytes(binaryBack.toPath()));
    String log = new String(Files.readAllBytes(hostLog.toPath()), "UTF-8");
    assertTrue(log.contains("member QGPL/QTXTSRC(NOTES) stored by QUSER (recfm F lrecl 40, 120 bytes)"), log);
    assertTrue(log.contains("member QGPL/BIN(BIN) stored by QUSER (recfm  lrecl 0, 10000 bytes)"), log);
  }

  @Test
  void os400FixedMemberReceivedAsTextWithoutCrlfKeepsOneLinePerRecord() throws Exception {
    open5250();
    File text = localFile("notes.txt", "First line\nSecond line\n");
    File back = new File(dir, "notes.back");
    transfer(true, text, "QGPL/QTXTSRC(NOTES)", null);   // RECFM F LRECL 40
    transfer(false, back, "QGPL/QTXTSRC(NOTES)", "ASCII");
    // Two lines give two 40-byte records, 80 bytes; the byte equality shows each record comes back
    // as one line with its line end and without the padding.
    assertEquals("Member QGPL/QTXTSRC(NOTES) read, 80 bytes.", shown);
    assertArrayEquals(Files.readAllBytes(text.toPath()), Files.readAllBytes(back.toPath()));
  }

  @Test
  void os400RefusalsEndWithTheMessageAndNoFile() throws Exception {
    open5250();
    // The line has 43 characters, more than LRECL 40, which the second send relies on.
    File text = localFile("notes.txt", "a line that is longer than forty characters\n");
    File none = new File(dir, "none.txt");

    // The options are given here so the library is refused without the LRECL 40 defaults being
    // used.
    transfer(true, text, "NOLIB/QTXTSRC(NOTES)", "ASCII CRLF");
    assertEquals("Library NOLIB not found.", shown);
    transfer(true, text, "QGPL/QTXTSRC(NOTES)", null);   // RECFM F LRECL 40
    assertTrue(shown.startsWith("LRECL 40: "), shown);
    transfer(false, none, "QGPL/QTXTSRC(NOTES)", null);
    assertEquals("Member QGPL/QTXTSRC(NOTES) not found.", shown);
    assertFalse(none.exists());
    transfer(false, none, "QTXTSRC", null);
    // A name without a library is refused with the bean's own message, read through msg().
    assertEquals(ft.msg("KEY_FT_OS400_NAME"), shown);
    // Only the terminal's password changes; the refusal shows the next transfer signs on with the
    // new value.
    terminal.setUserPassword("WRONG");
    transfer(false, none, "QGPL/QTXTSRC(NOTES)", null);
    assertEquals("Password not correct for user QUSER.", shown);
  }
}
