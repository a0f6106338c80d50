/*
 * Drives the status bar, the find-text bar, quick connect and screen history of a 3270 session
 * against StandInHost hosts, plus a session that reaches its host through a StandInSLPAgent. Most
 * tests use the HostSessions helpers and then work through the terminal, frame and window fields
 * they leave set. A second host, when one is started, is kept in host2 so that stopHost2 closes it
 * after the test. Anything that depends on the host's replies is awaited with waitFor or
 * waitForText before it is asserted.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HostSessions;

import java.awt.Container;
import java.awt.Insets;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import hoststandin.StandInHost;
import slpstandin.StandInSLPAgent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The bars of a session window against the stand-in 3270 host. The status bar and the find-text
 * bar are wired to a Terminal bean in a frame as SessionPanel wires them; quick connect and screen
 * history run in a session window opened through its Icon.
 */
class SessionBarsTest extends HostSessions {

  Environment env = Environment.createEnvironment();
  /**
   * Only the quick-connect test sets host2 and log2; log2 is the second host's log file, read to
   * see that the session reached that host and not the first one.
   */
  StandInHost host2;
  File log2;

  @AfterEach
  void stopHost2() {
    close(host2);
  }

  @Test
  void statusBarShowsConnectedAndHostThenTheNumberOfARefusedConnect() throws Exception {
    show("1", startHost("3270"));
    final HODStatusBar bar = new HODStatusBar(env);
    bar.setValidationParameters(false, "com.ibm.eNetwork.HOD.HODStatusBar");
    // The bar is registered for both comm and OIA events from the terminal before communication
    // starts, so it sees the connect from the beginning.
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
    // The host item holds the host name alone, LOOPBACK here.
    assertEquals(LOOPBACK, bar.hostItem.getText());

    // Communication is stopped before the port changes and restarted against closedPort(), so the
    // second connect is refused.
    terminal.stopCommunication();
    terminal.setPort(closedPort());
    terminal.startCommunication();
    // A refused connect makes the number item visible with ECL0101, and the same number begins the
    // message item's text.
    waitFor("ECL0101", new Callable<Boolean>() {
      public Boolean call() { return bar.numberItem.isVisible() && bar.numberItem.getText().equals("ECL0101"); }
    });
    assertTrue(bar.messageItem.getText().startsWith("ECL0101"), bar.messageItem.getText());
  }

  /* A session that finds its host through SLP (none given) names the host it reached. */
  @Test
  void titleAndStatusBarNameTheHostThatSLPFound() throws Exception {
    // The agent answers scope SALES with one tn3270 service URL for the started host, and the
    // config below sets no Terminal host, only the SLP scope, the directory agent and the agent's
    // port.
    StandInSLPAgent agent = new StandInSLPAgent("SALES", new String[] { "service:tn3270://" + LOOPBACK + ":" + startHost("3270") }, null);
    try {
      Config config = new Config();
      config.putProperty("Icon", "interface", "com.ibm.eNetwork.HOD.icons.Icon3270");
      config.putProperty("Terminal", "sessionType", "1");
      config.putProperty("Terminal", "SLPEnabled", "true");
      config.putProperty("Terminal", "SLPScope", "SALES");
      config.putProperty("Terminal", "SLPDirectoryAgent", LOOPBACK);
      config.putProperty("Terminal", "SLPPort", String.valueOf(agent.start(0)));
      window = new Icon(config, env).open();
      SessionPanel panel = (SessionPanel) window.getRunnablePanel();
      final HODStatusBar bar = panel.getHODStatusBar();
      panel.getHostTerminal().startCommunication();
      // The title must begin with the host followed by " - ", and the bar must show the connected
      // message for that same host.
      waitFor("the host in the title and the status bar", new Callable<Boolean>() {
        public Boolean call() {
          return window.getTitle().startsWith(LOOPBACK + " - ")
              && bar.messageItem.getText().equals(env.getMessage("hod", "KEY_SB_CONNECTED", LOOPBACK));
        }
      });
    } finally {
      // The agent is stopped in finally, so a failed wait still releases it.
      agent.stop();
    }
  }

  @Test
  void findTextMarksTheWordAndTheNextSearchTheNextOne() throws Exception {
    final ECLPS ps = connect("1");
    ps.SendKeys("host");  // into the Name field, row 4 column 17
    waitFor("the word typed", new Callable<Boolean>() {
      // indexOf and lastIndexOf differ only when host occurs at least twice: once in the text the
      // host sent and once where it was typed.
      public Boolean call() throws Exception { return text(ps).indexOf("host") != text(ps).lastIndexOf("host"); }
    });

    SearchTextPanel find = new SearchTextPanel(ps, terminal.getScreen(), env);
    find.searchField.setText("host");
    click(find.nextButton);
    // getSelected(false) gives the marked range as Insets of row, column, row, column; the first
    // hit spans row 1, columns 11 to 14, four cells for the four letters of host.
    Insets hit = terminal.getScreen().getSelected(false);
    assertEquals(new Insets(1, 11, 1, 14), hit);

    click(find.nextButton);
    // A second Next moves on to the typed copy at row 4, columns 17 to 20.
    assertEquals(new Insets(4, 17, 4, 20), terminal.getScreen().getSelected(false));
  }

  @Test
  void quickConnectMovesTheSessionToAnotherHost() throws Exception {
    SessionPanel panel = open(new Config(), "1", startHost("3270"));
    connect(terminal, "Stand-in host");

    // The second host writes a log to log2, and a connected from line in it shows that the session
    // reached this host.
    host2 = new StandInHost("3270", (log2 = File.createTempFile("standin2", ".log")).getPath());
    log2.deleteOnExit();
    final int port2 = host2.start(0);
    QuickConnect quick = panel.getQuickConnect();
    // Only the port field is set before Connect is clicked.
    quick.portField.setText(String.valueOf(port2));
    click(quick.connectButton);

    waitFor("connection to the second host", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return new String(Files.readAllBytes(log2.toPath())).contains("connected from")
            && terminal.getSession().getECLSession().IsCommReady();
      }
    });
    waitForText(terminal.getSession().getECLSession().GetPS(), "Stand-in host");
    // The move shows both on the bean's port and, as a string, in the Terminal section of the
    // window's icon config.
    assertEquals(port2, terminal.getPort());
    assertEquals(String.valueOf(port2), window.getIcon().getConfig().getProperty("Terminal", "port"));
  }

  @Test
  void screenHistoryShowsThePreviousScreenAfterANewOne() throws Exception {
    SessionPanel panel = open(new Config(), "1", startHost("3270"));
    ECLPS ps = connect(terminal, "Stand-in host");
    final ScreenHistory history = panel.getHistoryScreens(false);

    ps.SendKeys("hi[enter]");
    waitForText(ps, "You typed \"hi\"");
    // After hi is sent and the host answers, the screen it replaced becomes the first entry in the
    // history view.
    waitFor("a screen in the history", new Callable<Boolean>() {
      public Boolean call() {
        return ((Container) history.getHSCP().getViewport().getView()).getComponentCount() == 1;
      }
    });

    // Clicking that entry's button shows the earlier screen, which has the host's first text and
    // not the reply to hi.
    click((HButton) ((Container) history.getHSCP().getViewport().getView()).getComponent(0));
    String shown = history.viewText.getText();
    assertTrue(shown.contains("Stand-in host"), shown);
    assertFalse(shown.contains("You typed"), shown);
  }
}
