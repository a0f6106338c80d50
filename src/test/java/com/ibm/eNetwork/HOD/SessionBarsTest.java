package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run): the bars of a session window against the stand-in 3270 host.
 * The status bar and the find-text bar are wired to a Terminal bean in a frame as SessionPanel
 * wires them; quick connect and screen history run in a session window opened through its Icon.
 */
class SessionBarsTest {

  static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

  Environment env = Environment.createEnvironment();
  StandInHost host, host2;
  File log2;
  Frame frame;
  Terminal terminal;
  SessionFrame window;

  @AfterEach
  void tearDown() throws Exception {
    if (window != null)
      window.dispose();
    else if (terminal != null)
      terminal.dispose();
    if (frame != null)
      frame.dispose();
    if (host != null)
      host.stop();
    if (host2 != null)
      host2.stop();
  }

  int startHost() throws Exception {
    host = new StandInHost("3270", null);
    return host.start(0);
  }

  Terminal showTerminal(int port) throws Exception {
    terminal = new Terminal();
    terminal.setSessionType("1");  // before the port: a session type sets its default port
    terminal.setHost(LOOPBACK);
    terminal.setPort(port);
    frame = new Frame();
    frame.setLayout(new BorderLayout());
    frame.add("Center", terminal);
    frame.setSize(800, 600);
    frame.setVisible(true);
    return terminal;
  }

  SessionPanel openWindow(int port) throws Exception {
    Config config = new Config();
    config.putProperty("Icon", "interface", "com.ibm.eNetwork.HOD.icons.Icon3270");
    config.putProperty("Icon", "name", "bars");
    config.putProperty("Terminal", "host", LOOPBACK);
    config.putProperty("Terminal", "port", String.valueOf(port));
    config.putProperty("Terminal", "sessionType", "1");
    window = new Icon(config, env).open();
    SessionPanel panel = (SessionPanel) window.getRunnablePanel();
    terminal = (Terminal) panel.getHostTerminal();
    return panel;
  }

  String screen() throws Exception {
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    char[] buf = new char[ps.GetSize() + 1];
    int n = ps.GetString(buf, buf.length);
    return new String(buf, 0, Math.max(n, 0));
  }

  static void waitFor(String what, Callable<Boolean> test) throws Exception {
    for (int i = 0; i < 100; i++) {
      final boolean[] ok = new boolean[1];
      final Callable<Boolean> t = test;
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
          try { ok[0] = t.call().booleanValue(); } catch (Exception e) { }
        }
      });
      if (ok[0])
        return;
      Thread.sleep(100);
    }
    fail("waited in vain for " + what);
  }

  void waitForScreen(final String s) throws Exception {
    waitFor("host screen with " + s, new Callable<Boolean>() {
      public Boolean call() throws Exception { return screen().contains(s); }
    });
  }

  static void click(final AbstractButton b) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() { b.doClick(); }
    });
  }

  @Test
  void statusBarShowsConnectedAndHostThenTheNumberOfARefusedConnect() throws Exception {
    showTerminal(startHost());
    final HODStatusBar bar = new HODStatusBar(env);
    bar.setValidationParameters(false, "com.ibm.eNetwork.HOD.HODStatusBar");
    terminal.addCommListener(bar);
    terminal.addOIAListener(bar);
    frame.add("South", bar);
    frame.validate();

    terminal.startCommunication();
    waitFor("connected", new Callable<Boolean>() {
      public Boolean call() {
        return bar.messageItem.getText().equals(env.getMessage("hod", "KEY_SB_CONNECTED", LOOPBACK));
      }
    });
    assertEquals(LOOPBACK, bar.hostItem.getText());

    terminal.stopCommunication();
    ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    terminal.setPort(closed.getLocalPort());
    closed.close();
    terminal.startCommunication();
    waitFor("ECL0101", new Callable<Boolean>() {
      public Boolean call() { return bar.numberItem.isVisible() && bar.numberItem.getText().equals("ECL0101"); }
    });
    assertTrue(bar.messageItem.getText().startsWith("ECL0101"), bar.messageItem.getText());
  }

  @Test
  void findTextMarksTheWordAndTheNextSearchTheNextOne() throws Exception {
    showTerminal(startHost()).startCommunication();
    waitForScreen("Stand-in host");
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    ps.SendKeys("host");  // into the Name field, row 4 column 17
    waitFor("the word typed", new Callable<Boolean>() {
      public Boolean call() throws Exception { return screen().indexOf("host") != screen().lastIndexOf("host"); }
    });

    SearchTextPanel find = new SearchTextPanel(ps, terminal.getScreen(), env);
    find.searchField.setText("host");
    click(find.nextButton);
    Insets hit = terminal.getScreen().getSelected(false);
    assertEquals(new Insets(1, 11, 1, 14), hit);

    click(find.nextButton);
    assertEquals(new Insets(4, 17, 4, 20), terminal.getScreen().getSelected(false));
  }

  @Test
  void quickConnectMovesTheSessionToAnotherHost() throws Exception {
    SessionPanel panel = openWindow(startHost());
    terminal.startCommunication();
    waitForScreen("Stand-in host");

    host2 = new StandInHost("3270", (log2 = File.createTempFile("standin2", ".log")).getPath());
    log2.deleteOnExit();
    final int port2 = host2.start(0);
    QuickConnect quick = panel.getQuickConnect();
    quick.portField.setText(String.valueOf(port2));
    click(quick.connectButton);

    waitFor("connection to the second host", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return new String(Files.readAllBytes(log2.toPath())).contains("connected from")
            && terminal.getSession().getECLSession().IsCommReady();
      }
    });
    waitForScreen("Stand-in host");
    assertEquals(port2, terminal.getPort());
    assertEquals(String.valueOf(port2), window.getIcon().getConfig().getProperty("Terminal", "port"));
  }

  @Test
  void screenHistoryShowsThePreviousScreenAfterANewOne() throws Exception {
    SessionPanel panel = openWindow(startHost());
    terminal.startCommunication();
    waitForScreen("Stand-in host");
    final ScreenHistory history = panel.getHistoryScreens(false);

    terminal.getSession().getECLSession().GetPS().SendKeys("hi[enter]");
    waitForScreen("You typed \"hi\"");
    waitFor("a screen in the history", new Callable<Boolean>() {
      public Boolean call() {
        return ((Container) history.getHSCP().getViewport().getView()).getComponentCount() == 1;
      }
    });

    click((HButton) ((Container) history.getHSCP().getViewport().getView()).getComponent(0));
    String shown = history.viewText.getText();
    assertTrue(shown.contains("Stand-in host"), shown);
    assertFalse(shown.contains("You typed"), shown);
  }
}
