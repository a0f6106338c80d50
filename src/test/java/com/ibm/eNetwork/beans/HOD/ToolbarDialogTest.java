/*
 * Tests the toolbar's Add and Edit Button dialog on a session window whose Config points the
 * toolbar file at session.bar in a fresh JUnit temporary directory, so every test starts from an
 * empty file. openWindow sets barFile, opens the window and keeps its ButtonBarMgr, and it must
 * run before runDialog or toolbarConfig. runDialog calls launchDialog on its own thread so the
 * test thread can find the shown dialog, fill it and press OK on the event thread, then join to
 * check that the launching call returned. Results are read back from the live ButtonBar, from a
 * second manager built over the same file, and from the manager's saved properties.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.ButtonBarMgr;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.CurrentFile;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HostSessions;

import java.io.File;
import java.io.OutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* The Add and Edit Button dialog on the toolbar of a session window, whose toolbar is kept in a file. */
class ToolbarDialogTest extends HostSessions {

  /**
   * The value holds a comma and a percent sign, and the first test expects it back from the
   * toolbar file exactly as typed.
   */
  static final String URL = "http://localhost/help?a=1,b=100%";

  /**
   * JUnit gives each test its own new directory, so no toolbar file carries over between tests.
   */
  @TempDir
  File dir;

  Environment env = Environment.createEnvironment();
  /**
   * The window, its toolbar manager and the toolbar file are all set by openWindow and shared by
   * the helpers and tests.
   */
  SessionPanel panel;
  ButtonBarMgr mgr;
  File barFile;

  /**
   * Needs barFile to be set already; the second test's reload builds a new Config this way so both
   * managers read the same file.
   */
  Config toolbarConfig() {
    Config config = new Config();
    config.putProperty(Config.TOOLBAR_FILE, CurrentFile.FILE_NAME, barFile.getPath());
    return config;
  }

  void openWindow(int port) throws Exception {
    // barFile must be assigned before toolbarConfig runs on the next line, which reads its path.
    barFile = new File(dir, "session.bar");
    panel = open(toolbarConfig(), "1", port);
    mgr = panel.getButtonBarMgr();
  }

  // Runs the toolbar's add or edit dialog; fill chooses and types on the dialog, then OK is pressed.
  void runDialog(final String action, final DialogFill fill) throws Exception {
    // launchDialog is not called on the test thread, which has to stay free to find the dialog and
    // press OK.
    Thread t = new Thread(new Runnable() {
      public void run() { mgr.launchDialog(action); }
    });
    t.start();
    final ToolbarDialog shown = (ToolbarDialog) showing(ToolbarDialog.class);
    // The fill and the OK click run on the event dispatch thread, where Swing components are to be
    // touched.
    onEDT(new Runnable() {
      public void run() {
        fill.fill(shown);
        shown.okButton.doClick();
      }
    });
    // Waits at most 10 seconds; if OK did not close the dialog the thread is still alive and the
    // next assertion fails.
    t.join(10000);
    assertFalse(t.isAlive(), "dialog still open");
  }

  interface DialogFill {
    void fill(ToolbarDialog d);
  }

  @Test
  void functionAndUrlButtonsSurviveTheToolbarFileAndTheFunctionButtonRuns() throws Exception {
    openWindow(startHost("3270"));
    connect(terminal, "Stand-in host");
    ButtonBar bar = mgr.getButtonBar();
    // The two added buttons land at indexes n and n+1, after whatever buttons the toolbar already
    // had.
    int n = bar.getListSize();

    runDialog("add", new DialogFill() {
      public void fill(ToolbarDialog d) {
        assertTrue(d.select(HODTheme.TID_PRINT_SCREEN));
        d.labelField.setText("Print it");
      }
    });
    runDialog("add", new DialogFill() {
      public void fill(ToolbarDialog d) {
        assertTrue(d.select(HODTheme.TID_URL));
        d.urlField.setText(URL);
      }
    });
    assertEquals(n + 2, bar.getListSize());
    assertEquals(HODTheme.TID_PRINT_SCREEN, bar.getKey(n).intValue());
    assertEquals("Print it", ((ImageButton) bar.getComponentList()[n]).getLabel());

    // a second toolbar of the session reads both buttons back from the file
    ButtonBar loaded = new ButtonBarMgr(panel.getHODTheme(), false, env, toolbarConfig(), panel).getButtonBar();
    // This manager reads the toolbar file afresh, so matching keys, label and URL prove that both
    // buttons were written to it.
    assertEquals(n + 2, loaded.getListSize());
    assertEquals(HODTheme.TID_PRINT_SCREEN, loaded.getKey(n).intValue());
    assertEquals("Print it", loaded.getText(n));
    assertEquals(HODTheme.TID_URL, loaded.getKey(n + 1).intValue());
    assertEquals(URL, loaded.getName(n + 1));

    // pressing the new button prints the screen
    File ps = new File(dir, "screen.ps");
    OutputStream out = printTo(terminal, ps);
    ImageButton print = (ImageButton) bar.getComponentList()[n];
    assertTrue(print.isEnabled());
    // The point (2, 2) lies inside the button, near its top left corner.
    mouseClick(print, 2, 2);
    printed(ps);
    out.close();
  }

  @Test
  void editShowsTheButtonAndPutsTheChangedOneInItsPlaceSavedWithOK() throws Exception {
    // No host is started or connected here; the test works on the toolbar alone.
    openWindow(23);
    runDialog("add", new DialogFill() {
      public void fill(ToolbarDialog d) {
        d.select(HODTheme.TID_URL);
        d.urlField.setText(URL);
      }
    });
    ButtonBar bar = mgr.getButtonBar();
    // The URL button just added is the last entry in the toolbar.
    int last = bar.getListSize() - 1;
    // The edit dialog acts on the manager's current component, so it is set to the URL button
    // before the dialog is launched.
    mgr.setCurrComp(bar.getComponentList()[last]);
    runDialog("edit", new DialogFill() {
      public void fill(ToolbarDialog d) {
        assertEquals(HODTheme.TID_URL, d.getSelectedId());
        assertEquals(URL, d.urlField.getText());
        assertTrue(d.select(HODTheme.TID_KEYSTROKE));
        d.keystrokeField.setText("[pf3]");
        d.labelField.setText("End");
      }
    });
    // The size is unchanged, so the edited keystroke button replaced the URL button at the same
    // index instead of being appended.
    assertEquals(last + 1, bar.getListSize());
    assertEquals(HODTheme.TID_KEYSTROKE, bar.getKey(last).intValue());
    assertEquals("[pf3]", bar.getName(last));
    assertEquals("End", ((ImageButton) bar.getComponentList()[last]).getLabel());
    // The saved name list now holds the new keystroke, showing that OK also wrote the change to
    // the manager's properties.
    assertTrue(mgr.getProperty().getProperty(ButtonBarMgr.NAMELIST).contains("[pf3]"));

    // a spacer is no button to edit: nothing is shown
    HLabel spacer = new HLabel(" ");
    // A plain label made as a spacer gives a dialog that reports it should not be launched.
    assertFalse(new ToolbarDialog(env, null, "", panel, mgr, spacer, true).isLaunchDialog());
  }
}
