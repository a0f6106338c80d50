package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Properties;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs under a display (xvfb-run): host file transfer through a 3270 Session bean connected to
 * the stand-in host, at its READY line.
 */
class FileTransferTest {

  @TempDir
  File dir;
  StandInHost host;
  Session session;
  FileTransfer ft;

  @AfterEach
  void tearDown() {
    if (ft != null)
      ft.dispose();
    if (session != null)
      session.stopCommunication();
    if (host != null)
      host.stop();
  }

  void connect() throws Exception {
    host = new StandInHost("3270", null);
    session = HostSessions.session("1", host.start(0));
    session.startCommunication();
    ECLPS ps = session.getECLSession().GetPS();
    assertTrue(ps.WaitForString("Stand-in host", 1, 2, 10000, true, true));
    ps.SendKeys("TSO[enter]");
    assertTrue(ps.WaitForString("READY", 1, 1, 10000, true, true));
    ft = new FileTransfer(new Properties());
    session.addCommListener(ft);           // the bean learns its session
    ft.setCodePage(session.getCodePage());
  }

  /* Fills the send or receive dialog and presses its button; waits for the end. */
  void transfer(String action, File local, String hostFile) throws Exception {
    ft.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, action));
    FileTransfer.XferDialog d = FileTransferIntf.HOD_SHOW_SEND_DIALOG.equals(action) ? ft.sendDlg : ft.recvDlg;
    d.localFile.setText(local.getPath());
    d.hostFile.setText(hostFile);
    d.go.doClick();
    for (int i = 0; i < 200 && (ft.busy || ft.lastMessage == null); i++)
      Thread.sleep(50);
    assertFalse(ft.busy);
  }

  @Test
  void textFileSentWithAsciiCrlfComesBackEqual() throws Exception {
    connect();
    File sent = new File(dir, "sent.txt");
    Files.write(sent.toPath(), "First line\nSecond line, caf\u00e9\n\n  indented last line\n".getBytes(Charset.defaultCharset()));
    File back = new File(dir, "back.txt");

    transfer(FileTransferIntf.HOD_SHOW_SEND_DIALOG, sent, "'USER.TEST.DATA'");
    assertEquals("ASCII CRLF", ft.sendDlg.options.getText());
    assertTrue(ft.lastOk, ft.lastMessage);
    assertTrue(ft.lastMessage.startsWith("TRANS03"));

    transfer(FileTransferIntf.HOD_SHOW_RECV_DIALOG, back, "'USER.TEST.DATA'");
    assertTrue(ft.lastOk, ft.lastMessage);
    assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(back.toPath()));
  }

  @Test
  void receiveOfMissingHostFileEndsWithHostMessageAndNoFile() throws Exception {
    connect();
    File none = new File(dir, "none.txt");
    transfer(FileTransferIntf.HOD_SHOW_RECV_DIALOG, none, "NO.SUCH.FILE");
    assertFalse(ft.lastOk);
    assertTrue(ft.lastMessage.startsWith("TRANS34"), ft.lastMessage);
    assertFalse(none.exists());
  }

  @Test
  void optionsFollowTheHostType() throws Exception {
    Properties p = new Properties();
    p.put("TSORecfm", "V");
    p.put("TSOLrecl", "255");
    p.put("TSOSpaceUnits", "TRACKS");
    p.put("TSOPrimary", "5");
    p.put("CMSCrlf", "false");
    p.put("CMSRecfm", "F");
    FileTransfer f = new FileTransfer(p);
    assertEquals("ASCII CRLF RECFM(V) LRECL(255) SPACE(5) TRACKS", f.defaultOptions(true, true));
    assertEquals("ASCII CRLF", f.defaultOptions(false, true));
    f.setHostType("VM/CMS");
    assertEquals("(ASCII RECFM F", f.defaultOptions(true, true));
    f.setHostType("CICS");
    assertEquals("(BINARY", f.defaultOptions(true, false));
    try {
      f.setHostType("VSE");
      fail("VSE taken");
    } catch (java.beans.PropertyVetoException e) {
      assertEquals("CICS", f.getHostType());
    }
    assertEquals("IND$FILE GET A B C (ASCII", FileTransfer.command(false, "A B C", "(ASCII"));
  }
}
