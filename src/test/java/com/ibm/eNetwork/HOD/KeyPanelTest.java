/*
 * Checks that the key remap window keeps a changed key only when OK is pressed. OK writes the
 * change to the file named in the config, and a new window built from the same config reads it
 * back, while Cancel drops the change. window() puts session type "1", code page "037" and
 * autoApply "false" into the current context before it builds KeyPanel.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HostSessions;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyPanelTest {

  /**
   * JUnit makes a new temporary folder for each test, so the key file of one test cannot be read
   * by another.
   */
  @TempDir
  File dir;

  // The key remap window of a 3270 session, built as SessionPanel.buildKeyremap does
  private static KeyPanel window(Config config) throws Exception {
    KeyRemapCurrentFile file = new KeyRemapCurrentFile(config);
    Properties p = file.getCurrentContext().getProperties();
    p.put("sessionType", "1");
    p.put("codePage", "037");
    p.put("autoApply", "false");
    return new KeyPanel(Environment.createEnvironment(), file, config);
  }

  private static HButton button(Container c, String text) {
    return (HButton) HostSessions.find(c, HButton.class, text);
  }

  @Test
  void changedKeySavedToItsFileIsReadByANewWindow() throws Exception {
    Config config = new Config();
    String file = new File(dir, "keys.kmp").getPath();
    config.putProperty(Config.KEY_REMAP_FILE, CurrentFile.FILE_NAME, file);
    // The key is named as "C" followed by the VK_E key code, the form that addMapping and
    // getMapping take.
    String ctrlE = "C" + KeyEvent.VK_E;

    KeyPanel first = window(config);
    assertNotEquals("[pf3]", first.getMapping(ctrlE));
    first.addMapping(ctrlE, "[pf3]", false);
    button(first, Environment.createEnvironment().nls("KEY_OK")).doClick();

    assertTrue(new File(file).isFile());
    // After OK, the mapping is expected only in the file; the config's KEY_REMAP section stays
    // empty.
    assertTrue(config.get(Config.KEY_REMAP).isEmpty());
    assertEquals("[pf3]", window(config).getMapping(ctrlE));
  }

  @Test
  void cancelDropsTheChange() throws Exception {
    Config config = new Config();
    String ctrlE = "C" + KeyEvent.VK_E;
    KeyPanel first = window(config);
    first.addMapping(ctrlE, "[pf3]", false);
    button(first, Environment.createEnvironment().nls("KEY_CANCEL")).doClick();
    // Cancel is expected to undo the change in the open window too, not only in what a new window
    // reads.
    assertNotEquals("[pf3]", first.getMapping(ctrlE));
    assertNotEquals("[pf3]", window(config).getMapping(ctrlE));
  }
}
