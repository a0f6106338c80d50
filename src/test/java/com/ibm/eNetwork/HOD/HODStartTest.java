package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run): the program from its start, against the stand-in 3270/5250
 * host and the VT host of .ci/vt-host.sh (127.0.0.1:2323, hodtest / hodtest).
 */
class HODStartTest {

  static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

  Environment env = Environment.createEnvironment();
  StandInHost host;
  HODStart start;

  @AfterEach
  void tearDown() throws Exception {
    if (start != null) {
      final Vector left = (Vector) start.frames.clone();
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
          for (int i = 0; i < left.size(); i++)
            start.close((RunnableInterface) left.elementAt(i));
        }
      });
    }
    if (host != null)
      host.stop();
  }

  SessionFrame start(String type, String... args) throws Exception {
    if (type != null) {
      host = new StandInHost(type, null);
      args = new String[] { "host=" + LOOPBACK, "port=" + host.start(0), "sessionType=" + (type.equals("3270") ? "1" : "2") };
    }
    start = HODStart.start(args);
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

  static String screen(SessionFrame f) throws Exception {
    ECLPS ps = terminal(f).getSession().getECLSession().GetPS();
    char[] buf = new char[ps.GetSize() + 1];
    int n = ps.GetString(buf, buf.length);
    return new String(buf, 0, Math.max(n, 0));
  }

  static void waitFor(String what, final Callable<Boolean> test) throws Exception {
    for (int i = 0; i < 200; i++) {
      final boolean[] ok = new boolean[1];
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
          try { ok[0] = test.call().booleanValue(); } catch (Exception e) { }
        }
      });
      if (ok[0])
        return;
      Thread.sleep(100);
    }
    fail("waited in vain for " + what);
  }

  static void waitForScreen(final SessionFrame f, final String s) throws Exception {
    waitFor("host screen with " + s, new Callable<Boolean>() {
      public Boolean call() throws Exception { return screen(f).contains(s); }
    });
  }

  void waitForStatus(final SessionFrame f, final boolean connected) throws Exception {
    waitFor(connected ? "connected" : "disconnected", new Callable<Boolean>() {
      public Boolean call() {
        String text = ((SessionPanel) f.getRunnablePanel()).getHODStatusBar().messageItem.getText();
        return Boolean.valueOf(text.equals(env.getMessage("hod", "KEY_SB_CONNECTED", terminal(f).getHost())) == connected
                               && terminal(f).isCommStarted() == connected);
      }
    });
  }

  /* Types the text into the screen, then Enter, as key events. */
  static void type(SessionFrame f, final String text) throws Exception {
    final Component c = terminal(f).getScreen().getScreenText();
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < text.length(); i++) {
          char ch = text.charAt(i);
          int code = KeyEvent.getExtendedKeyCodeForChar(ch);
          c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
          c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
          c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
        }
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_ENTER, '\n'));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_ENTER, '\n'));
      }
    });
  }

  /* The menu item of the window's menu bar for the command id. */
  static JMenuItem item(SessionFrame f, short id) {
    JMenuBar bar = f.getJMenuBar();
    Vector todo = new Vector();
    for (int i = 0; i < bar.getMenuCount(); i++)
      todo.addElement(bar.getMenu(i));
    while (!todo.isEmpty()) {
      JMenu m = (JMenu) todo.remove(0);
      for (int i = 0; i < m.getMenuComponentCount(); i++) {
        Component c = m.getMenuComponent(i);
        if (c instanceof JMenu)
          todo.addElement(c);
        else if (c instanceof JMenuItem && String.valueOf(id).equals(((JMenuItem) c).getActionCommand()))
          return (JMenuItem) c;
      }
    }
    throw new AssertionError("no menu item " + id);
  }

  static void click(final SessionFrame f, final short id) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { item(f, id).doClick(); }
    });
  }

  void exitEndsTheProgram(SessionFrame f) throws Exception {
    int sessions = SessionManager.getNumberOfSessions();
    click(f, HODTheme.TID_EXIT);
    assertEquals(0, start.waitForEnd(5000));
    assertFalse(f.isDisplayable());
    assertEquals(sessions - 1, SessionManager.getNumberOfSessions());
  }

  @Test
  void a3270SessionConnectsAnswersReconnectsThroughTheMenuAndExitEndsTheProgram() throws Exception {
    SessionFrame f = start("3270");
    assertEquals("com.ibm.eNetwork.HOD.icons.Icon3270", f.getConfig().getProperty("Icon", "interface"));
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN3270)");

    type(f, "hi");
    waitForScreen(f, "You typed \"hi\"");

    click(f, HODTheme.TID_DISCONNECT);
    waitForStatus(f, false);
    click(f, HODTheme.TID_CONNECT);
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN3270)");

    exitEndsTheProgram(f);
  }

  @Test
  void a5250SessionFromASessionFileConnectsAndAnswers() throws Exception {
    host = new StandInHost("5250", null);
    File file = File.createTempFile("session", ".txt");
    file.deleteOnExit();
    FileWriter w = new FileWriter(file);
    w.write("[Icon]\nname=midrange\n[Terminal]\nsessionType=2\nhost=" + LOOPBACK + "\nport=" + host.start(0) + "\n");
    w.close();
    SessionFrame f = start(null, file.getPath());
    assertEquals("com.ibm.eNetwork.HOD.icons.Icon5250", f.getConfig().getProperty("Icon", "interface"));
    waitForStatus(f, true);
    waitForScreen(f, "Stand-in host (TN5250)");

    type(f, "hello");
    waitForScreen(f, "You typed \"hello\"");
    exitEndsTheProgram(f);
  }

  @Test
  void aVTSessionLogsIn() throws Exception {
    SessionFrame f = start(null, "host=127.0.0.1", "port=2323", "sessionType=3");
    waitForStatus(f, true);
    waitForScreen(f, "login:");
    type(f, "hodtest");
    waitForScreen(f, "Password:");
    type(f, "hodtest");
    waitForScreen(f, "$ ");
    type(f, "echo $((6*7))-done");
    waitForScreen(f, "42-done");
    exitEndsTheProgram(f);
  }

  @Test
  void runTheSameOpensASecondConnectedWindowAndTheProgramEndsWithTheLast() throws Exception {
    SessionFrame f = start("3270");
    waitForScreen(f, "Stand-in host");
    click(f, HODTheme.TID_SAME);
    assertEquals(2, start.frames.size());
    final SessionFrame g = frame(1);
    waitForStatus(g, true);
    waitForScreen(g, "Stand-in host");
    assertNotEquals(terminal(f).getSessionID(), terminal(g).getSessionID());

    click(f, HODTheme.TID_EXIT);
    assertEquals(-1, start.waitForEnd(300));
    assertTrue(g.isDisplayable());
    exitEndsTheProgram(g);
  }

  @Test
  void aSessionOverTheLimitIsRefusedWithItsMessage() throws Exception {
    Vector placeholders = new Vector();
    try {
      while (SessionManager.getNumberOfSessions() < SessionManager.getMaxSessions() - 1) {
        Object o = new Object();
        SessionManager.getNextID(o);
        placeholders.addElement(o);
      }
      final SessionFrame f = start("3270");
      EventQueue.invokeLater(new Runnable() {
        public void run() { item(f, HODTheme.TID_SAME).doClick(); }
      });
      final String message = env.getMessage("hod", "KEY_MAX_SESSIONS_REACHED");
      final HODDialog[] dialog = new HODDialog[1];
      waitFor("the message", new Callable<Boolean>() {
        public Boolean call() {
          Window[] w = Window.getWindows();
          for (int i = 0; i < w.length; i++)
            if (w[i] instanceof HODDialog && w[i].isShowing() && find(w[i], HLabel.class, message) != null)
              dialog[0] = (HODDialog) w[i];
          return Boolean.valueOf(dialog[0] != null);
        }
      });
      EventQueue.invokeAndWait(new Runnable() {
        public void run() { ((HButton) find(dialog[0], HButton.class, null)).doClick(); }
      });
      assertFalse(dialog[0].isShowing());
      assertEquals(1, start.frames.size());
    } finally {
      for (int i = 0; i < placeholders.size(); i++)
        SessionManager.returnID(placeholders.elementAt(i));
    }
  }

  /* The first component of the class in the container, with the text when text is not null. */
  static Component find(Container c, Class cls, String text) {
    Component[] all = c.getComponents();
    for (int i = 0; i < all.length; i++) {
      if (cls.isInstance(all[i]) && (text == null || text.equals(((HLabel) all[i]).getText().trim())))
        return all[i];
      if (all[i] instanceof Container) {
        Component found = find((Container) all[i], cls, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
