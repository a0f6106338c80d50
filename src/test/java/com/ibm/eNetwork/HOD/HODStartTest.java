/*
 * Starts the program through HODStart.start, from parameters or from a session file. It then
 * checks the windows it opens, the connection shown in the status bar and menus, the window of an
 * associated printer, and refusals shown as modal messages. Each test keeps its HODStart and
 * StandInHost in fields, so tearDown can call endStart to close what is left and stop the host.
 * The static helpers here are also used by the FTP and FunctionMgr tests. Where a modal message
 * would block, the program is started, or the item clicked, on another thread, so the test thread
 * stays free to read the message.
 */
package com.ibm.eNetwork.HOD;

import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.PrintTerminal;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Label;
import java.awt.List;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JMenuItem;
import javax.swing.RootPaneContainer;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run): the program from its start, against the stand-in 3270/5250
 * host and the VT host of .ci/vt-host.sh (127.0.0.1:2323, hodtest / hodtest).
 */
class HODStartTest {

  Environment env = Environment.createEnvironment();
  StandInHost host;
  HODStart start;

  @AfterEach
  void tearDown() throws Exception {
    endStart(start, host);
  }

  /*
   * Closes the windows the start left open and stops the host (each if there), then drops what the
   * start set for the whole program: its parameters and the full emulator mode.
   */
  static void endStart(final HODStart start, StandInHost host) throws Exception {
    if (start != null) {
      // The frames are copied before they are closed, so the loop does not depend on whether close
      // changes start.frames.
      final Vector left = (Vector) start.frames.clone();
      onEDT(new Runnable() {
        public void run() {
          for (int i = 0; i < left.size(); i++)
            start.close((RunnableInterface) left.elementAt(i));
        }
      });
    }
    if (host != null)
      host.stop();
    // The parameters and HOD mode hold for the whole program, so they are reset here and do not
    // carry into the next test.
    Environment.setParameters(null);
    Environment.setHOD(false);
  }

  SessionFrame start(String type, String... args) throws Exception {
    if (type != null) {
      host = new StandInHost(type, null);
      // With a type given, the parameters point at the new StandInHost, on the port that
      // host.start(0) returns. sessionType is "1" for 3270 and "2" for any other type.
      args = new String[] { "host=" + LOOPBACK, "port=" + host.start(0), "sessionType=" + (type.equals("3270") ? "1" : "2") };
    }
    start = HODStart.start(args);
    // -1 means the program had not ended within the wait. The other tests expect 0 after Exit and
    // 1 after a refused session type.
    assertEquals(-1, start.waitForEnd(1));
    assertEquals(1, start.frames.size());
    return frame(0);
  }

  SessionFrame frame(int i) {
    return (SessionFrame) start.frames.elementAt(i);
  }

  static Terminal terminal(SessionFrame f) {
    return (Terminal) ((SessionPanel) f.getRunnablePanel()).getHostTerminal();
  }

  static void waitForScreen(SessionFrame f, String s) throws Exception {
    // Waits on the presentation space of the window's ECL session until the text appears.
    waitForText(terminal(f).getSession().getECLSession().GetPS(), s);
  }

  void waitForStatus(final SessionFrame f, final boolean connected) throws Exception {
    waitFor(connected ? "connected" : "disconnected", new Callable<Boolean>() {
      public Boolean call() {
        String text = ((SessionPanel) f.getRunnablePanel()).getHODStatusBar().messageItem.getText();
        HODMenu m = (HODMenu) f.getHMenuBar();   // the commands for a connection follow it
        // Connected requires all of these: the status text is KEY_SB_CONNECTED for the host,
        // communication has started, Connect is disabled, and Disconnect and Copy are enabled.
        // Disconnected requires each of these reversed.
        return Boolean.valueOf(text.equals(env.getMessage("hod", "KEY_SB_CONNECTED", terminal(f).getHost())) == connected
                               && terminal(f).isCommStarted() == connected && m.getEnableState(HODTheme.TID_CONNECT) != connected
                               && m.getEnableState(HODTheme.TID_DISCONNECT) == connected && m.getEnableState(HODTheme.TID_COPY) == connected);
      }
    });
  }

  /* Types the text into the screen, then Enter, as key events. */
  static void typeLine(SessionFrame f, String text) throws Exception {
    Component c = terminal(f).getScreen().getScreenText();
    type(c, text);
    // Enter is sent as a key code with CHAR_UNDEFINED, so it reaches the screen as a key rather
    // than as typed text.
    key(c, KeyEvent.VK_ENTER, 0, KeyEvent.CHAR_UNDEFINED);
  }

  /* The menu item of the window's menu bar for the command id. */
  static JMenuItem item(SessionFrame f, short id) {
    // Returns null if the window's menu bar has no item with that id, so a click on it would throw
    // NullPointerException.
    return (JMenuItem) HODMenuTest.items(f.getJMenuBar()).get(Short.valueOf(id));
  }

  static void click(final SessionFrame f, final short id) throws Exception {
    onEDT(new Runnable() {
      public void run() { item(f, id).doClick(); }
    });
  }

  /* The menu item, clicked later: a modal dialog it opens blocks until closed. */
  static void clickLater(final SessionFrame f, final short id) {
    EventQueue.invokeLater(new Runnable() {
      public void run() { item(f, id).doClick(); }
    });
  }

  void exitEndsTheProgram(SessionFrame f) throws Exception {
    // The count is taken before Exit, so the test can check that exactly one session was given
    // back.
    int sessions = SessionManager.getNumberOfSessions();
    click(f, HODTheme.TID_EXIT);
    assertEquals(0, start.waitForEnd(5000));
    assertFalse(f.isDisplayable());
    assertEquals(sessions - 1, SessionManager.getNumberOfSessions());
  }

  @Test
  void a3270SessionConnectsAnswersReconnectsThroughTheMenuAndExitEndsTheProgram() throws Exception {
    SessionFrame f = start("3270");
    // Session type 1 is expected to choose the Icon3270 interface in the window's config.
    assertEquals("com.ibm.eNetwork.HOD.icons.Icon3270", f.getConfig().getProperty("Icon", "interface"));
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN3270)");

    typeLine(f, "hi");
    waitForScreen(f, "You typed \"hi\"");

    // Disconnect and then Connect go through the menu, and waitForStatus also checks the menu's
    // enable states in each direction.
    click(f, HODTheme.TID_DISCONNECT);
    waitForStatus(f, false);
    click(f, HODTheme.TID_CONNECT);
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN3270)");

    exitEndsTheProgram(f);
  }

  @Test
  void a5250SessionFromASessionFileConnects() throws Exception {
    host = new StandInHost("5250", null);
    File file = File.createTempFile("session", ".txt");
    file.deleteOnExit();
    FileWriter w = new FileWriter(file);
    // The file sets no code page, so "037" is expected to be filled in for it.
    w.write("[Icon]\nname=midrange\n[Terminal]\nsessionType=2\nhost=" + LOOPBACK + "\nport=" + host.start(0) + "\n");
    w.close();
    SessionFrame f = start(null, file.getPath());
    assertEquals("com.ibm.eNetwork.HOD.icons.Icon5250", f.getConfig().getProperty("Icon", "interface"));
    assertEquals("037", f.getConfig().getProperty("Terminal", "codePage"));
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN5250)");
  }

  @Test
  void aSessionFileWithAnEmptyRequestedIDOpensAndConnects() throws Exception {
    host = new StandInHost("3270", null);
    final File file = File.createTempFile("session", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), ("[Icon]\nname=empty id\nRequestedID=\n[Terminal]\nsessionType=1\nhost=" + LOOPBACK
        + "\nport=" + host.start(0) + "\n").getBytes("ISO-8859-1"));
    Thread t = new Thread(new Runnable() {  // a session that can't open shows why in a modal message
      public void run() { start = HODStart.start(new String[] { file.getPath() }); }
    });
    t.start();
    // join gives up after 20 seconds. If start is still null at that point, a message is holding
    // up the start, and its text goes into the failure.
    t.join(20000);
    if (start == null)
      fail("the session did not open: " + message());
    assertEquals(1, start.frames.size());
    waitForScreen(frame(0), "Stand-in host (TN3270)");
  }

  @Test
  void aDisplayWithAnAssociatedPrinterOpensThePrinterWindowThatListsItsJobs() throws Exception {
    host = new StandInHost("3270", null);
    int port = host.start(0);
    File out = File.createTempFile("assoc", ".txt");
    File printer = File.createTempFile("printer", ".txt");
    File display = File.createTempFile("display", ".txt");
    // out is deleted so that the file read at the end can only have been written by the print job.
    out.delete();
    Files.write(printer.toPath(), ("[Icon]\nname=Printer\n[HostPrintTerminal]\nhost=" + LOOPBACK + "\nport=" + port
        + "\nsessionType=5\nprintDestination=false\nprintFileName=" + out.getPath() + "\n").getBytes("ISO-8859-1"));
    // The display's Icon section names the printer session file, so starting the display alone is
    // expected to open one printer window.
    Files.write(display.toPath(), ("[Icon]\nname=Display\nassociatedPrinterSession=" + printer.getPath() + "\n[Terminal]\nhost="
        + LOOPBACK + "\nport=" + port + "\nsessionType=1\n").getBytes("ISO-8859-1"));
    SessionFrame f = start(null, display.getPath());
    try {
      assertEquals(1, start.printers.size());
      PrintTerminal t = (PrintTerminal) ((RootPaneContainer) start.printers.elementAt(0)).getContentPane().getComponent(0);
      // find returns the first Label and the first List inside the printer terminal, here its
      // status line and job list.
      final Label status = (Label) find(t, Label.class, null);
      final List jobs = (List) find(t, List.class, null);
      waitFor("the printer window shows it connected", new Callable<Boolean>() {
        public Boolean call() {
          return status.getText().endsWith("device PRT3270A  connected");
        }
      });
      waitForScreen(f, "Name");
      type(terminal(f).getScreen().getScreenText(), "fromdisplay");
      // PF5 is sent through the ECL presentation space. After it, the printer window is expected
      // to list exactly one printed job that names the output file.
      terminal(f).getECLSession().GetPS().SendKeys("[pf5]");
      waitFor("the printer window lists the job", new Callable<Boolean>() {
        public Boolean call() {
          return jobs.getItemCount() == 1 && jobs.getItem(0).equals("Job 1  printed  " + out.getPath());
        }
      });
      assertTrue(new String(Files.readAllBytes(out.toPath()), "ISO-8859-1").contains("Name    fromdisplay"));
    } finally {
      // endStart closes only start.frames, so the printer window is closed here with a
      // WINDOW_CLOSING event, as its close box would send.
      final Window w = (Window) start.printers.elementAt(0);
      onEDT(new Runnable() {
        public void run() {
          w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        }
      });
      out.delete();
      printer.delete();
      display.delete();
    }
  }

  @Test
  void runTheSameOpensASecondConnectedWindowAndTheProgramEndsWithTheLast() throws Exception {
    SessionFrame f = start("3270");
    waitForScreen(f, "Stand-in host");
    // TID_SAME is expected to open a second connected window with its own session id.
    click(f, HODTheme.TID_SAME);
    assertEquals(2, start.frames.size());
    final SessionFrame g = frame(1);
    waitForStatus(g, true);
    waitForScreen(g, "Stand-in host");
    assertNotEquals(terminal(f).getSessionID(), terminal(g).getSessionID());

    click(f, HODTheme.TID_EXIT);
    // Exiting the first window must not end the program while the second is open: waitForEnd(300)
    // still returns -1.
    assertEquals(-1, start.waitForEnd(300));
    assertTrue(g.isDisplayable());
    exitEndsTheProgram(g);
  }

  @Test
  void aSessionOverTheLimitIsRefusedWithItsMessage() throws Exception {
    Vector placeholders = new Vector();
    try {
      // Placeholder objects take session ids until one is left, so the started window takes the
      // last id and TID_SAME goes over the limit. finally gives every id back, so other tests are
      // not limited.
      while (SessionManager.getNumberOfSessions() < SessionManager.getMaxSessions() - 1) {
        Object o = new Object();
        SessionManager.getNextID(o);
        placeholders.addElement(o);
      }
      clickLater(start("3270"), HODTheme.TID_SAME);
      assertEquals(env.getMessage("hod", "KEY_MAX_SESSIONS_REACHED"), message());
      assertEquals(1, start.frames.size());
    } finally {
      for (int i = 0; i < placeholders.size(); i++)
        SessionManager.returnID(placeholders.elementAt(i));
    }
  }

  @Test
  void aSessionTypeItDoesNotTakeShowsItsMessageAndEnds() throws Exception {
    Thread t = new Thread(new Runnable() {
      // The start runs on its own thread because the ECL0010 message it shows for sessionType 9 is
      // modal.
      public void run() { start = HODStart.start(new String[] { "sessionType=9" }); }
    });
    t.start();
    assertEquals(env.getMessage("hod", "ECL0010", "sessionType", "9"), message());
    t.join(5000);
    // After the refusal, the program is expected to end with code 1.
    assertEquals(1, start.waitForEnd(1));
  }

  @Test
  void withoutAHostTheSessionDoesNotClaimAConnection() throws Exception {
    // start(null) passes no arguments, so no host is set and no StandInHost is started.
    final SessionFrame f = start(null);
    waitFor("not connected", new Callable<Boolean>() {
      public Boolean call() {
        return Boolean.valueOf(env.nls("KEY_SB_DISCONNECTED").equals(((SessionPanel) f.getRunnablePanel()).getHODStatusBar().messageItem.getText()));
      }
    });
    assertFalse(terminal(f).isCommStarted());
  }
}
