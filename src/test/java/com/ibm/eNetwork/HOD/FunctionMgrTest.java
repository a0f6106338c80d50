/*
 * Opens a 3270 session window through HostSessions and sends it commands from the menu bar, the
 * toolbar, the button bar's actionPerformed and the key remap. The test then checks the window's
 * state, its config and the screen. openWindow adds a listener that records each jumpToNext
 * request in jumps, so the jump command can be seen without a second window. The paste tests
 * connect to a StandInHost, put text on the system clipboard and read rows 4 and 6 of the
 * presentation space, where the input fields sit. They show how the tab, wrap, protected-line and
 * undo settings shape what lands in those fields.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/* The commands of a 3270 session window reach FunctionMgr from its menu bar, its toolbar and the key remap, and FunctionMgr carries them out. */
class FunctionMgrTest extends HostSessions {

  SessionPanel panel;
  final Vector jumps = new Vector();

  void openWindow(Config config, int port) throws Exception {
    panel = open(config, "1", port);
    // Only jump requests are recorded; runTheSame and close are ignored.
    window.addRunnableListener(new RunnableListener() {
      public void runTheSame(RunnableInterface r) { }
      public void jumpToNext(RunnableInterface r) { jumps.addElement(r); }
      public void close(RunnableInterface r) { }
    });
  }

  @Test
  void menuAndToolbarReachFunctionMgrAndTheHandlersRun() throws Exception {
    // No StandInHost is started for the first two tests, which use only the menus, the toolbar and
    // the key remap.
    openWindow(new Config(), 23);
    final ButtonBarMgr bar = panel.getButtonBarMgr();
    assertFalse(bar.isTextShowing());

    // View > toolbar text: the check item runs the handler and keeps its state
    click(HODTheme.TID_SHOW_TBTEXT);
    assertTrue(bar.isTextShowing());
    assertTrue(((HODMenu) window.getHMenuBar()).getCheckState(HODTheme.TID_SHOW_TBTEXT));
    // The handler also writes the new state to the Icon section of the window's config.
    assertEquals("true", window.getConfig().getProperty("Icon", "buttonTextVisible"));

    // pressing the jump button of the toolbar
    ImageButton jump = (ImageButton) bar.getButtonBar().getComponentArrayById(HODTheme.TID_JUMP_TO_NEXT)[0];
    assertTrue(jump.isEnabled());
    // A click at 2,2 falls inside the button; the jump handler is expected to pass the window
    // itself to jumpToNext.
    mouseClick(jump, 2, 2);
    assertEquals(1, jumps.size());
    assertSame(window, jumps.elementAt(0));

    // a toolbar press of a sticky item turns its state over, and the menu follows
    onEDT(new Runnable() {
      public void run() {
        // The theme id travels in the ActionEvent's modifiers argument, with an empty command. The
        // state was true, so this press turns it off.
        bar.actionPerformed(new ActionEvent(bar.getButtonBar(), ActionEvent.ACTION_PERFORMED, "", HODTheme.TID_SHOW_TBTEXT));
      }
    });
    assertFalse(bar.isTextShowing());
    // The window's menu item for the same id must follow the change made from the toolbar.
    assertFalse(HODStartTest.item(window, HODTheme.TID_SHOW_TBTEXT).isSelected());
  }

  @Test
  void aKeyRemapMenuFunctionRunsItsItem() throws Exception {
    openWindow(new Config(), 23);
    // A key remap action names its function by command text; MENU_JUMP is expected to run the same
    // jump handler as the menu item.
    panel.getFunctionMgr().actionPerformed(new ActionEvent(panel.getKeyRemap(), ActionEvent.ACTION_PERFORMED, "MENU_JUMP"));
    assertEquals(1, jumps.size());
  }

  void click(short id) throws Exception {
    HODStartTest.click(window, id);
  }

  @Test
  void pasteGoesOnAtTheNextRowUndoTakesItAwayAndPasteNextSaysWhenThereIsNoMore() throws Exception {
    openWindow(new Config(), startHost("3270"));
    ECLPS ps = connect(terminal, "Stand-in host");
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("N1\n\nN2"), null);

    click(HODTheme.TID_PASTE);
    assertTrue(row(ps, 4).trim().endsWith(".  N1"), row(ps, 4));
    assertTrue(row(ps, 6).trim().endsWith(".  N2"), row(ps, 6));
    // Undo is expected to take back the paste, leaving no N1 in the row 4 field.
    click(HODTheme.TID_CUT_PASTE_UNDO);
    assertFalse(row(ps, 4).contains("N1"), row(ps, 4));

    // With the clipboard used up, Paste next is expected to report KEY_PASTECBERROR in a modal
    // message. The click is queued so the test thread stays free to read it.
    HODStartTest.clickLater(window, HODTheme.TID_PASTENEXT);
    assertEquals(window.env.nls("KEY_PASTECBERROR"), message());
  }

  @Test
  void pasteNextOfARemappedKeySaysSoWhenNoPasteGoesOn() throws Exception {
    openWindow(new Config(), startHost("3270"));
    connect(terminal, "Stand-in host");
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("N1"), null);
    EventQueue.invokeLater(new Runnable() {
      public void run() { terminal.sendKeys(new SendKeyEvent(terminal, "[pastenext]", null)); }   // as a remapped key sends it
    });
    assertEquals(window.env.nls("KEY_PASTECBERROR"), message());
  }

  @Test
  void pasteTakesTheTabAndWrapSettings() throws Exception {
    Config config = new Config();
    // pasteTabSpaces 3 turns the tab into three spaces. With pasteFieldWrap on, text that
    // overflows the Name field goes on in the next field.
    config.putProperty("Terminal", "pasteTabSpaces", "3");
    config.putProperty("Terminal", "pasteFieldWrap", "true");
    openWindow(config, startHost("3270"));
    ECLPS ps = connect(terminal, "Stand-in host");
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("AB\tCDefghijklmnopqXYZ"), null);
    click(HODTheme.TID_PASTE);                   // the rest of the Name field's text goes on in Number
    // Example: "AB" plus three spaces plus the 15 characters "CDefghijklmnopq" fill 20 places, so
    // "XYZ" goes on in the row 6 field.
    assertTrue(row(ps, 4).trim().endsWith(".  AB   CDefghijklmnopq"), row(ps, 4));
    assertTrue(row(ps, 6).trim().endsWith(".  XYZ"), row(ps, 6));

    // With line wrap also on, "ab   cdABCDEFGHIJKLM" again fills 20 places on row 4, and row 6 is
    // expected to end with the next ten letters, "NOPQRSTUVW".
    terminal.setPasteLineWrap(true);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("ab\tcdABCDEFGHIJKLMNOPQRSTUVWXYZ"), null);
    click(HODTheme.TID_PASTE);
    assertTrue(row(ps, 4).trim().endsWith(".  ab   cdABCDEFGHIJKLM"), row(ps, 4));
    assertTrue(row(ps, 6).trim().endsWith(".  NOPQRSTUVW"), row(ps, 6));
  }

  @Test
  void pasteStopsAtAProtectedLineAndATabGoesOnInTheNextField() throws Exception {
    Config config = new Config();
    config.putProperty("Terminal", "pasteStopAtProtectedLine", "true");
    config.putProperty("Terminal", "pasteTabOptions", "3");       // Paste to field
    openWindow(config, startHost("3270"));
    ECLPS ps = connect(terminal, "Stand-in host");
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("AB\nXX\nCD"), null);
    click(HODTheme.TID_PASTE);                   // row 5 has no input field
    assertTrue(row(ps, 4).trim().endsWith(".  AB"), row(ps, 4));
    // With pasteStopAtProtectedLine, the paste ends at that row, so CD never reaches row 6, and
    // its field is expected to be empty.
    assertTrue(row(ps, 6).trim().endsWith(". ."), row(ps, 6));

    // With tab option 3, the text after the tab goes into the next input field, so 12 lands on row
    // 6.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CD\t12"), null);
    click(HODTheme.TID_PASTE);
    assertTrue(row(ps, 4).trim().endsWith(".  CD"), row(ps, 4));
    assertTrue(row(ps, 6).trim().endsWith(".  12"), row(ps, 6));

    terminal.setPasteTabOptions("2");            // a spreadsheet's paste keeps its columns all the same
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("EF\t34"), null);
    // pastefromexcel with tab option 2 is expected to place EF and 34 in the same two fields.
    terminal.sendKeys(new SendKeyEvent(terminal, "[pastefromexcel]", null));   // as a remapped key sends it
    assertTrue(row(ps, 4).trim().endsWith(".  EF"), row(ps, 4));
    assertTrue(row(ps, 6).trim().endsWith(".  34"), row(ps, 6));
  }
}
