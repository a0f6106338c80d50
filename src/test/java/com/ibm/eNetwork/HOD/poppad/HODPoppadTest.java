/*
 * Opens an HODPoppad over a 3270 Terminal bean, with a MacroIntf that records macro names in
 * played instead of playing them, and checks customised buttons, file save and load, macro and
 * function buttons, sticky pads, and the customise dialog's OK. Button settings live in config
 * under Config.POPPAD as keys such as pad1.label0, type0, action0 and buttons, so tests fill
 * config before open or read it after OK. Dialog work runs on the event thread through onEDT,
 * while calls that open a file dialog go through invokeLater so the test can answer it.
 */
package com.ibm.eNetwork.HOD.poppad;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileOptionsDialog;
import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.MacroIOProvider;
import com.ibm.eNetwork.beans.HOD.intf.MacroManagerIntf;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/* The pop-up keypad of a 3270 Terminal bean, connected to the stand-in host where a test needs one. */
class HODPoppadTest extends HostSessions {

  /**
   * Set by open and disposed on the event thread after each test, when a test has set it.
   */
  HODPoppad pad;
  /**
   * The session settings the pad reads its buttons from and writes customised ones back to.
   */
  Config config = new Config();
  /**
   * Names passed to either playMacro, in the order the buttons were pressed.
   */
  Vector played = new Vector();

  @AfterEach
  void disposePad() throws Exception {
    onEDT(new Runnable() {
      public void run() {
        if (pad != null)
          pad.dispose();
      }
    });
  }

  HODPoppad open(boolean connect) throws Exception {
    // A connected session is needed only where a button must reach the host; otherwise the session
    // is only shown.
    if (connect)
      connect("1");
    else
      show("1", 23);
    pad = new HODPoppad(frame, config, terminal, macros(), null, null);
    return pad;
  }

  MacroIntf macros() {
    return new MacroIntf() {
      public MacroIOProvider getMacroIOProvider(int type) { return null; }
      public void playMacro(String name) { played.addElement(name); }
      public void playMacro(String name, String param) { played.addElement(name); }
      public MacroManagerIntf getMacroManager() { return null; }
      public void setFrame(Frame f) { }
      public void setButtonTextVisible(boolean visible) { }
      public void dispose() { }
    };
  }

  void show(final int n) throws Exception {
    onEDT(new Runnable() {
      public void run() {
        // n picks the numbered pad to show, the same number as the padN keys in config.
        pad.show(n, -1, -1, "A");
      }
    });
  }

  void press(String label) throws Exception {
    // Buttons are found in the pad's panel by their label text, so a customised label is how a
    // test presses it.
    HButton b = (HButton) find(pad.padPanel, HButton.class, label);
    assertNotNull(b, label);
    click(b);
  }

  // Customises the first button of pad 1 to send [pf3] under the text "End"
  void customiseEnd() throws Exception {
    onEDT(new Runnable() {
      public void run() {
        pad.customize("A");
        PoppadCustomizeDialog d = pad.customizeDialog;
        d.labelField.setText("End");
        d.typeChoice.select(PoppadButton.KEYS);
        d.actionField.setText("[pf3]");
        // OK runs in the same event-thread call as the edits, and the test reads config right
        // after customiseEnd returns.
        d.okButton.doClick();
      }
    });
  }

  // Runs load or save as and answers the file dialog with the file
  void withFile(final HODPoppad p, final boolean save, final String file) throws Exception {
    // saveAs and load open a FileOptionsDialog, so they run through invokeLater and the test
    // answers the dialog from its own thread.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (save)
          p.saveAs();
        else
          p.load();
      }
    });
    final Window d = (Window) showing(FileOptionsDialog.class);
    final Environment env = Environment.createEnvironment();
    onEDT(new Runnable() {
      public void run() {
        ((HRadioButton) find(d, HRadioButton.class, env.nls("KEY_FILE"))).doClick();
        ((HTextField) find(d, HTextField.class, null)).setText(file);
        ((HButton) find(d, HButton.class, env.nls("KEY_OK"))).doClick();
      }
    });
    onEDT(new Runnable() {  // lets load or save as finish
      public void run() {
      }
    });
  }

  @Test
  void customisedPf3ButtonEndsSessionAndThePadCloses() throws Exception {
    open(true);
    customiseEnd();
    show(1);
    assertTrue(pad.window.isVisible());
    press("End");
    // Polls up to 100 times, 100 ms apart, about ten seconds in all, for the session to end.
    for (int i = 0; i < 100 && terminal.isCommStarted(); i++)
      Thread.sleep(100);
    assertFalse(terminal.isCommStarted(), "PF3 ends the stand-in host's session");
    assertFalse(pad.window.isVisible(), "a pad that is not sticky closes after a press");
  }

  @Test
  void savedPadLoadsBackWithCustomisedButton() throws Exception {
    open(false);
    customiseEnd();
    // OK saved the edit to the session's settings
    assertEquals("End", config.getProperty(Config.POPPAD, "pad1.label0"));

    File file = File.createTempFile("poppad", ".txt");
    file.deleteOnExit();
    withFile(pad, true, file.getPath());
    // other starts from its own empty Config, so End reaching it shows that the file was loaded.
    final HODPoppad other = new HODPoppad(frame, new Config(), terminal, null, null, null);
    withFile(other, false, file.getPath());
    onEDT(new Runnable() {
      public void run() {
        other.customize("B");
      }
    });
    assertEquals("End", other.customizeDialog.labelField.getText());
    assertEquals("[pf3]", other.customizeDialog.actionField.getText());
    other.dispose();
  }

  @Test
  void macroAndFunctionButtonsAndStickyPad() throws Exception {
    // A flat list of key and value pairs, stored as pad4.buttons=2, pad4.label0=Play and so on,
    // which the loop reads two at a time.
    String[] pad4 = { "buttons", "2", "label0", "Play", "type0", "macro", "action0", "mymacro",
                      "label1", "Colors", "type1", "function", "action1", "22" };
    for (int i = 0; i < pad4.length; i += 2)
      config.putProperty(Config.POPPAD, "pad4." + pad4[i], pad4[i + 1]);
    open(false);
    final Vector events = new Vector();
    pad.addFunctionListener(new FunctionListener() {
      public void HODFunction(FunctionEvent e) {
        events.addElement(e);
      }
    });
    // The pad is made sticky before it is shown, so it must stay open after Play is pressed.
    pad.setSticky(true);
    show(4);
    press("Play");
    assertEquals("mymacro", played.elementAt(0));
    assertTrue(pad.window.isVisible(), "a sticky pad stays open");
    press("Colors");
    // The function button's action 22 arrives as a FunctionEvent with theme ID 22 and type
    // BUTTON_ACTION.
    FunctionEvent e = (FunctionEvent) events.elementAt(0);
    assertEquals(22, e.getThemeID());
    assertEquals(FunctionEvent.BUTTON_ACTION, e.getType());
  }

  @Test
  void okKeepsTheCommandOfAFunctionButtonThatIsNotOnTheMenuBar() throws Exception {
    String[] pad1 = { "buttons", "1", "label0", "Colors", "type0", "function", "action0", "22" };
    for (int i = 0; i < pad1.length; i += 2)
      config.putProperty(Config.POPPAD, "pad1." + pad1[i], pad1[i + 1]);
    // Only the label is changed in the dialog, and OK must still keep 22 in action0 although no
    // menu bar offers that command.
    open(false);  // without a menu bar no command is among its items
    onEDT(new Runnable() {
      public void run() {
        pad.customize("A");
        pad.customizeDialog.labelField.setText("Colours");
        pad.customizeDialog.okButton.doClick();
      }
    });
    assertEquals("Colours", config.getProperty(Config.POPPAD, "pad1.label0"));
    assertEquals("22", config.getProperty(Config.POPPAD, "pad1.action0"));
  }
}
