/*
 * Tests the key remap editor, once through a session window and otherwise on an editor over a
 * standalone 3270 KeyRemap that does not apply changes by itself. Key names are a modifier prefix
 * followed by the Java key code: the tests pair B with no modifier, C with Ctrl and D with
 * Ctrl+Shift, while repeat keys use the bare code. select picks a category and a function by their
 * positions in the editor's lists, and assign clicks Assign and presses a key in the key field,
 * the order a user follows. Results are read from the editor's lists, its Data mappings, the saved
 * Config and the host's reply.
 */
package com.ibm.eNetwork.beans.HOD.keyremap.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.keyremap.Data;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The key remap editor. The job runs in a session window against the stand-in 3270 host and
 * needs a display (xvfb-run); the rules run on an editor over the keys of a 3270 key remap.
 */
class KeyboardRemapEditorTest extends HostSessions {

  /**
   * With VK_E being 69 this is "C69", the name under which Ctrl+E is saved.
   */
  static final String CTRL_E = "C" + KeyEvent.VK_E;

  /**
   * Used for the localized OK label when finding the button.
   */
  Environment env = Environment.createEnvironment();

  // Presses the key in the component, as the keyboard would
  static void press(Component c, int code, int modifiers) throws Exception {
    key(c, code, modifiers, KeyEvent.CHAR_UNDEFINED);
  }

  /**
   * Chooses the category with its events fired, then selects the function by its position in
   * functionNames.
   */
  static void select(KeyboardRemapEditor editor, String category, String function) {
    editor.categoryChoice.selectWithFireEvents(editor.categories.indexOf(category));
    editor.functionList.setSelectedValue(editor.functionNames.indexOf(function));
  }

  /**
   * The key has to be pressed after Assign is clicked for the editor to take it.
   */
  static void assign(KeyboardRemapEditor editor, int code, int modifiers) throws Exception {
    click(editor.assignButton);
    press(editor.keyField, code, modifiers);
  }

  @Test
  void ctrlEAssignedToEnterAndSavedSendsEnterToTheHost() throws Exception {
    Config config = new Config();
    final SessionPanel panel = open(config, "1", startHost("3270"));
    ECLPS ps = connect(terminal, "Stand-in host");

    final Frame[] frame = new Frame[1];
    onEDT(new Runnable() {
      public void run() {
        // The remap frame is obtained and shown on the event dispatch thread.
        frame[0] = panel.getKeyRemapFrame();
        frame[0].setVisible(true);
      }
    });
    final KeyboardRemapEditor editor = (KeyboardRemapEditor) find(frame[0], KeyboardRemapEditor.class, null);
    onEDT(new Runnable() {
      public void run() { select(editor, Data.HOST, "[enter]"); }
    });
    // Assigns Ctrl+E to the host function [enter], picked just before.
    assign(editor, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
    assertTrue(editor.keyNames.contains(CTRL_E));
    assertTrue(Arrays.asList(editor.keyList.getItems()).contains("Ctrl+E"));

    onEDT(new Runnable() {
      public void run() { ((HButton) find(frame[0], HButton.class, env.nls("KEY_OK"))).doClick(); }
    });
    assertFalse(frame[0].isVisible());
    // OK saves the mapping into the session's Config under the key name, with the function as its
    // value.
    assertEquals("[enter]", config.getProperty(Config.KEY_REMAP, CTRL_E));

    // Pressing Ctrl+E in the screen now sends Enter, which the host reports back.
    press(terminal.getScreen().getScreenText(), KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
    waitForText(ps, "AID Enter");
  }

  // An editor over the keys of a 3270 key remap that applies nothing by itself
  static KeyboardRemapEditor editor() throws Exception {
    Properties p = new Properties();
    p.put(KeyRemap.SESSION_TYPE, "1");
    p.put(KeyRemap.CODE_PAGE, "037");
    // With auto apply off, changes stay in the editor's Data.
    p.put(KeyRemap.AUTO_APPLY, "false");
    KeyRemap remap = new KeyRemap(p);
    KeyboardRemapEditor editor = new KeyboardRemapEditor(Environment.createEnvironment(), remap.getData(), null);
    editor.setKeyRemap(remap);
    return editor;
  }

  @Test
  void aKeyAssignedToAnotherFunctionLeavesItsFormerOneWhichResetGivesBack() throws Exception {
    KeyboardRemapEditor editor = editor();
    Data data = editor.data;
    String enter = "B" + KeyEvent.VK_ENTER;
    assertEquals("[enter]", data.getMapping(enter));

    select(editor, Data.HOST, "[pf3]");
    // Assigning Enter to [pf3] moves it: the key leaves the [enter] list, and reset then puts it
    // back in both the mapping and the list.
    assign(editor, KeyEvent.VK_ENTER, 0);
    assertEquals("[pf3]", data.getMapping(enter));

    select(editor, Data.HOST, "[enter]");
    assertFalse(editor.keyNames.contains(enter));

    click(editor.resetButton);
    assertEquals("[enter]", data.getMapping(enter));
    assertTrue(editor.keyNames.contains(enter));
  }

  @Test
  void modifiersAloneAreNotTakenAndRemoveDropsOnlyTheSelectedKey() throws Exception {
    KeyboardRemapEditor editor = editor();
    Data data = editor.data;
    select(editor, Data.HOST, "[pf3]");
    int before = editor.keyNames.size();

    click(editor.assignButton);
    // A Shift press alone is not taken, so the key list keeps its size.
    press(editor.keyField, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(before, editor.keyNames.size());
    press(editor.keyField, KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
    // Ctrl+Shift+F3 is saved under the D prefix and shown as text in the key field.
    assertEquals("[pf3]", data.getMapping("D" + KeyEvent.VK_F3));
    assertEquals("Ctrl+Shift+F3", editor.keyField.getText());

    // Removing the selected key drops its mapping and returns the list to its former size.
    editor.keyList.setSelectedValue(editor.keyNames.indexOf("D" + KeyEvent.VK_F3));
    click(editor.removeButton);
    assertNull(data.getMapping("D" + KeyEvent.VK_F3));
    assertEquals(before, editor.keyNames.size());
  }

  @Test
  void aKeyAddedOnTheRepeatPageStopsRepeatingWhateverItsModifiers() throws Exception {
    KeyboardRemapEditor editor = editor();
    Data data = editor.data;
    String f5 = String.valueOf(KeyEvent.VK_F5);
    assertFalse(data.isNonTypematicKey(f5));

    // Index 1 is the repeat page whose add button the test uses.
    editor.tabs.setSelectedIndex(1);
    click(editor.addRepeatButton);
    // F5 is pressed with Alt, yet it is stored under its bare key code, so the modifier has no
    // effect; Shift is not added as a key of its own.
    press(editor.keyField, KeyEvent.VK_F5, InputEvent.ALT_DOWN_MASK);
    assertTrue(data.isNonTypematicKey(f5));
    assertTrue(editor.repeatKeys.contains(f5));
    assertFalse(editor.repeatKeys.contains(String.valueOf(KeyEvent.VK_SHIFT)));
  }
}
