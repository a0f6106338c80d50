/*
 * Opens a session through HODStart with host, port and session type arguments, then drives windows
 * that the session frame opens from its menu: the cut and paste options, the text OIA, Run Applet
 * and the VT history log. Each test sets start and frame through open, and host through open3270
 * when it needs the 3270 host; tearDown passes start and host to HODStartTest.endStart. Clicks
 * that open a dialog go through clickLater or press, and the test then finds the dialog with
 * showing and any error text with message.
 */
package com.ibm.eNetwork.HOD;

import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.applet.UserApplet;
import com.ibm.eNetwork.HOD.awt.textOIA.TextOIA;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HistoryFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.applet.Applet;
import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The windows a session window loads by name, opened from its menu against the stand-in 3270
 * host and the VT host of .ci/vt-host.sh (127.0.0.1:2323).
 */
class LoadedDialogsTest {

  /** An applet for Actions > Run Applet. */
  public static class Hello extends Applet {
  }

  /**
   * env turns message keys into the text the dialogs show, so buttons are found and messages
   * compared by key rather than by fixed words.
   */
  Environment env = Environment.createEnvironment();
  /**
   * host stays null in the VT history test, which opens its session directly instead of through
   * open3270.
   */
  StandInHost host;
  HODStart start;
  SessionFrame frame;

  @AfterEach
  void tearDown() throws Exception {
    HODStartTest.endStart(start, host);
  }

  /**
   * Requires exactly one session frame and keeps both the start and that frame in fields for the
   * test and for tearDown; the Terminal comes from the frame through HODStartTest.terminal.
   */
  Terminal open(String... args) throws Exception {
    start = HODStart.start(args);
    assertEquals(1, start.frames.size());
    frame = (SessionFrame) start.frames.elementAt(0);
    return HODStartTest.terminal(frame);
  }

  Terminal open3270() throws Exception {
    host = new StandInHost("3270", null);
    // The port that host.start(0) returns becomes the session's port; sessionType=1 gives the 3270
    // session here, as sessionType=3 gives the VT one in the history test.
    Terminal t = open("host=" + LOOPBACK, "port=" + host.start(0), "sessionType=1");
    // Waiting for the host's first screen means every test begins connected, with the cursor where
    // the host put it.
    waitForText(t.getSession().getECLSession().GetPS(), "Stand-in host");
    return t;
  }

  static void press(final Component window, final String text) throws Exception {
    final AbstractButton b = (AbstractButton) find(window, AbstractButton.class, text);
    assertNotNull(b, text);
    // invokeLater lets the test thread go on while the click's handler runs, so a modal dialog or
    // message that the click opens does not hold up the test that must read or answer it.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  static void setText(final HTextField field, final String text) throws Exception {
    onEDT(new Runnable() {
      public void run() {
        field.setText(text);
      }
    });
  }

  /**
   * A column count of 0 is refused with the error naming the columns field and the value, and
   * nothing reaches the config or the terminal, not even the wrap box ticked beforehand; 8 then
   * closes the dialog and both settings land in the Terminal section and on the bean.
   */
  @Test
  void copyPasteOptionsGoToTheConfigAndTheTerminalAndAWrongNumberGivesItsMessage() throws Exception {
    Terminal t = open3270();
    HODStartTest.clickLater(frame, HODTheme.TID_PREFERENCE_COPY);
    final CutPasteOptions options = (CutPasteOptions) showing(CutPasteOptions.class);
    final HCheckbox wrap = (HCheckbox) find(options, HCheckbox.class, env.nls("KEY_PASTE_LINE_WRAP"));
    onEDT(new Runnable() {
      public void run() {
        wrap.setSelected(true);
      }
    });
    // The column field is looked up by class alone, with no label text to match.
    HTextField columns = (HTextField) find(options, HTextField.class, null);
    setText(columns, "0");
    press(options, env.nls("KEY_OK"));
    assertEquals(env.getMessage("hod", "KEY_PASTE_TAB_NUMBER_ERROR", env.nls("KEY_PASTE_TAB_COLUMNS"), "0"), message());
    assertNull(frame.getConfig().getProperty("Terminal", "pasteLineWrap"));
    assertFalse(t.isPasteLineWrap());

    setText(columns, "8");
    press(options, env.nls("KEY_OK"));
    // press returns before the OK handler has run, so the config is read only after the dialog has
    // gone.
    waitFor("the options to close", new Callable<Boolean>() {
      public Boolean call() {
        return Boolean.valueOf(!options.isShowing());
      }
    });
    assertEquals("true", frame.getConfig().getProperty("Terminal", "pasteLineWrap"));
    assertEquals("8", frame.getConfig().getProperty("Terminal", "pasteTabColumns"));
    assertTrue(t.isPasteLineWrap());
    assertEquals(8, t.getPasteTabColumns());
  }

  @Test
  void theTextOIAShowsTheConnectionAndFollowsTheCursor() throws Exception {
    Terminal t = open3270();
    HODStartTest.click(frame, HODTheme.TID_SHOW_TEXT_OIA);
    final HLabel line = (HLabel) find(showing(TextOIA.class), HLabel.class, null);
    // The line must name the connection to LOOPBACK and show the cursor at row 4, column 17, where
    // the host's first screen leaves it.
    waitFor("the text OIA", new Callable<Boolean>() {
      public Boolean call() {
        return Boolean.valueOf(line.getText().startsWith(env.getMessage("hod", "KEY_SB_CONNECTED", LOOPBACK))
                               && line.getText().contains("Cursor 4/17"));
      }
    });
    // Typing two characters moves the cursor from column 17 to column 19 on the same row.
    type(t.getScreen().getScreenText(), "ab");
    waitFor("the cursor to move", new Callable<Boolean>() {
      public Boolean call() {
        return Boolean.valueOf(line.getText().contains("Cursor 4/19"));
      }
    });
  }

  @Test
  void runAppletStartsTheNamedAppletAndAnEmptyNameGivesItsMessage() throws Exception {
    open3270();
    HODStartTest.click(frame, HODTheme.TID_USER_APPLET);
    UserApplet dialog = (UserApplet) showing(UserApplet.class);
    // OK with the field still empty gives the empty-name message instead of starting anything.
    press(dialog, env.nls("KEY_OK"));
    assertEquals(env.nls("KEY_USER_APPLET_EMPTY"), message());
    // The dialog is given the full class name of Hello, a public class with a public no-argument
    // constructor, and an instance of it must then be showing.
    setText((HTextField) find(dialog, HTextField.class, null), Hello.class.getName());
    press(dialog, env.nls("KEY_OK"));
    assertNotNull(showing(Hello.class));
  }

  @Test
  void theVTHistoryIsLoggedToTheChosenFileUntilTheStopItem() throws Exception {
    final File log = File.createTempFile("history", ".log");
    log.deleteOnExit();
    // The file starts with old, so the later check can tell that Overwrite replaced the content
    // instead of appending to it.
    Files.write(log.toPath(), "old\n".getBytes());
    ECLPS ps = open("host=127.0.0.1", "port=2323", "sessionType=3").getSession().getECLSession().GetPS();
    waitForText(ps, "login:");
    // The VT host asks for a login and a password, both hodtest, before it gives the $ prompt.
    HODStartTest.typeLine(frame, "hodtest");
    waitForText(ps, "Password:");
    HODStartTest.typeLine(frame, "hodtest");
    waitForText(ps, "$ ");

    HODStartTest.clickLater(frame, HODTheme.TID_START_VT_HIST_LOG_TO_FILE);
    HistoryFileDialog dialog = (HistoryFileDialog) showing(HistoryFileDialog.class);
    setText((HTextField) find(dialog, HTextField.class, null), log.getPath());
    // Overwrite is chosen before OK; without it the old line could stay at the start of the file.
    press(dialog, env.nls("KEY_HISTORY_FILE_OVERWRITE"));
    press(dialog, env.nls("KEY_OK"));
    // seq prints 1001 to 1060, one number per line; finding 1030 in the file shows that logging is
    // running without waiting for the whole output.
    HODStartTest.typeLine(frame, "seq 1001 1060");
    waitFor("the history in the file", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Boolean.valueOf(new String(Files.readAllBytes(log.toPath())).contains("1030"));
      }
    });
    HODStartTest.click(frame, HODTheme.TID_STOP_VT_HIST_LOG_TO_FILE);
    HODStartTest.typeLine(frame, "seq 2001 2060");
    // Waiting for 2060 on the screen means the whole second output has reached the session before
    // the file is read for it.
    waitForText(ps, "2060");
    String logged = new String(Files.readAllBytes(log.toPath()));
    assertFalse(logged.startsWith("old"), logged);
    assertFalse(logged.contains("2001"), logged);
  }
}
