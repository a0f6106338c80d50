/*
 * Builds a ScratchPad on its own, clicks its Save button and answers the file chooser with a path
 * whose folder does not exist, expecting the file-error message that names the file.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HostSessions;

import java.awt.EventQueue;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* The scratch pad beside a session's screen, saved to a file through its Save button. */
class ScratchPadTest extends HostSessions {

  /**
   * JUnit gives the test a fresh directory; nothing is created under it, so the folder gone cannot
   * exist.
   */
  @TempDir
  File dir;

  Environment env = Environment.createEnvironment();

  @Test
  void aSaveThatCannotBeWrittenSaysSo() throws Exception {
    ScratchPad pad = new ScratchPad();
    pad.getScratchArea().setText("notes");
    final HButton save = (HButton) find(pad, HButton.class, env.nls("KEY_SAVE"));
    // The click goes through invokeLater because it opens the file chooser, which the test must
    // find and answer while the click is still in progress.
    EventQueue.invokeLater(new Runnable() {
      public void run() { save.doClick(); }
    });
    final HFileDialog chooser = (HFileDialog) showing(HFileDialog.class);
    onEDT(new Runnable() {
      public void run() {
        // a file in a folder that is not there
        chooser.setSelectedFile(new File(dir, "gone" + File.separator + "pad.txt"));
        chooser.approveSelection();
      }
    });
    // The message names only the last part of the path, pad.txt, not the folders before it.
    assertEquals(env.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", "pad.txt"), message());
  }
}
