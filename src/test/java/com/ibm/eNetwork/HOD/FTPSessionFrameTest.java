/*
 * Runs the FTP window of a 3270 session window from start to finish. A session file written to a
 * temporary folder points the display at a StandInHost and its file transfer at the FTP server,
 * HODStart opens that file, and the Transfer > FTP menu command brings up FTPSessionFrame. Helpers
 * find the window's lists, buttons and status label by walking its component tree. Progress is
 * judged by the FTP reply code at the start of the status line. The host, start and window are
 * kept in fields so tearDown can close them after each test, whether it passed or not.
 */
package com.ibm.eNetwork.HOD;

import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.beans.HOD.HODTheme;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.Callable;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Transfer > FTP of a session window started by the program's start, against the vsftpd host of
 * .ci/ftp-host.sh (FTP_HOST_PORT, default 2121; VT_HOST_USER / VT_HOST_PASSWORD, hodtest / hodtest).
 */
class FTPSessionFrameTest {

  StandInHost host;
  HODStart start;
  FTPSessionFrame ftp;

  @AfterEach
  void tearDown() throws Exception {
    // The FTP window is disposed first; endStart then closes the session windows and stops the
    // host.
    if (ftp != null)
      ftp.dispose();
    HODStartTest.endStart(start, host);
  }

  /** A 3270 session window with FTP as its file transfer, and its Transfer > FTP window. */
  FTPSessionFrame openFTP(File local, String password) throws Exception {
    String port = setting("FTP_HOST_PORT", "2121");
    needHost(LOOPBACK, Integer.parseInt(port), "ftp-host.sh");
    host = new StandInHost("3270", null);
    File session = new File(local, "session.txt");
    FileWriter w = new FileWriter(session);
    // The Terminal section sends the display to the StandInHost port returned by host.start(0).
    // FileTransferType and the FTPTerminal section send transfers to the FTP server's port, with
    // the test's folder as localHome.
    w.write("[Terminal]\nhost=" + LOOPBACK + "\nport=" + host.start(0) + "\nsessionType=1\n"
            + "[Icon]\nFileTransferType=FTPFileTransfer\n"
            + "[FTPTerminal]\nport=" + port + "\nuserid=" + setting("VT_HOST_USER", "hodtest")
            + "\npassword=" + password + "\nlocalHome=" + local + "\nconfirmDelete=false\n");
    w.close();
    start = HODStart.start(new String[] { session.getPath() });
    // One session file is expected to give exactly one session window.
    assertEquals(1, start.frames.size());
    HODStartTest.click((SessionFrame) start.frames.elementAt(0), HODTheme.TID_XFER_FTP);
    ftp = (FTPSessionFrame) showing(FTPSessionFrame.class);
    return ftp;
  }

  /**
   * Depth first, this adds c and then every nested component of the given type to found, in tree
   * order. Callers pick a list by its index in the result, so that order matters.
   */
  static Vector all(Component c, Class type, Vector found) {
    if (type.isInstance(c))
      found.addElement(c);
    if (c instanceof Container) {
      Component[] cs = ((Container) c).getComponents();
      for (int i = 0; i < cs.length; i++)
        all(cs[i], type, found);
    }
    return found;
  }

  /** The status line: the last label of the window. */
  static String status(FTPSessionFrame f) {
    Vector labels = all(f, HLabel.class, new Vector());
    // Vector.lastElement throws NoSuchElementException if the window holds no HLabel at all.
    return ((HLabel) labels.lastElement()).getText();
  }

  void waitForStatus(final String text) throws Exception {
    waitFor("status " + text, new Callable<Boolean>() {
      public Boolean call() {
        // Only the start of the status line is compared, so "230" matches whatever text the server
        // sends after the code.
        return Boolean.valueOf(status(ftp).startsWith(text));
      }
    });
  }

  /** Selects the item in the list (0 local, 1 host) and presses the button. */
  void act(final int list, final String item, final String button) throws Exception {
    onEDT(new Runnable() {
      public void run() {
        // List 0 is the local list and list 1 the host list, by their order in the component tree.
        HList l = (HList) all(ftp, HList.class, new Vector()).elementAt(list);
        String[] items = l.getItems();
        int i = Arrays.asList(items).indexOf(item);
        assertTrue(i >= 0, item + " not in " + Arrays.asList(items));
        l.select(i);
        // The item event is delivered straight to the window, so its handler sees the selection
        // before the button is pressed, as it would after a user's click.
        ftp.itemStateChanged(new java.awt.event.ItemEvent(l, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, item, java.awt.event.ItemEvent.SELECTED));
        ((HButton) find(ftp, HButton.class, button)).doClick();
      }
    });
  }

  boolean listed(int list, String item) {
    HList l = (HList) all(ftp, HList.class, new Vector()).elementAt(list);
    return Arrays.asList(l.getItems()).contains(item);
  }

  @Test
  void transferFtpLogsInSendsAndReceivesTextAndBinaryUnchangedAndDeletes() throws Exception {
    File local = Files.createTempDirectory("ftp").toFile();
    // The nanoTime suffix keeps the files of separate runs apart on the server.
    String name = "ftptest-" + System.nanoTime();
    byte[] text = "line one\nline two\n".getBytes("US-ASCII");
    byte[] bin = new byte[5000];
    // The fixed seed 7 gives the same 5000 bytes on every run. Random binary content shows that
    // the transfer changes no byte, the way a text conversion would.
    new Random(7).nextBytes(bin);
    Files.write(new File(local, name + ".txt").toPath(), text);
    Files.write(new File(local, name + ".dat").toPath(), bin);

    openFTP(local, setting("VT_HOST_PASSWORD", "hodtest"));
    // FTP reply codes: 230 is a completed login, 226 a data connection closed after a transfer,
    // 250 a completed file action, and 530 not logged in.
    waitForStatus("230");
    act(0, name + ".txt", "Send");
    act(0, name + ".dat", "Send");
    waitForStatus("226");
    assertTrue(listed(1, name + ".txt") && listed(1, name + ".dat"));

    // The local copies are deleted first, so the files read back below can only have come from the
    // server.
    new File(local, name + ".txt").delete();
    new File(local, name + ".dat").delete();
    act(1, name + ".txt", "Receive");
    act(1, name + ".dat", "Receive");
    // No wait comes before these reads, so the test counts on Receive having written each file by
    // the time act returns.
    assertArrayEquals(text, Files.readAllBytes(new File(local, name + ".txt").toPath()));
    assertArrayEquals(bin, Files.readAllBytes(new File(local, name + ".dat").toPath()));

    act(1, name + ".txt", "Delete");
    waitForStatus("250");
    act(1, name + ".dat", "Delete");
    // Neither file may still be listed on the host side after both deletes.
    assertFalse(listed(1, name + ".txt") || listed(1, name + ".dat"));
  }

  @Test
  void aWrongPasswordShowsTheServersRefusal() throws Exception {
    // With a wrong password, the server's 530 refusal is expected on the status line.
    openFTP(Files.createTempDirectory("ftp").toFile(), "wrong");
    waitForStatus("530");
  }
}
