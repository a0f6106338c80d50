/*
 * Feeds a MacroRecorder key and mouse events from an unconnected 3270 presentation space, parses
 * the recorded text back with Macro.parse and checks that screens, actions and cursor descriptions
 * survive. A second test gives Macro.parse malformed texts and checks the message of each
 * IllegalArgumentException.
 */
package com.ibm.eNetwork.HOD.macro;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;

import org.junit.jupiter.api.Test;

class MacroRecorderTest {

  // an unconnected 3270 session, made by the Session bean
  static ECLPS ps() throws Exception {
    return HostSessions.ecl("1", 23).GetPS();
  }

  /**
   * Reads action i of the given screen, both counted from zero.
   */
  static MacroAction action(Macro m, int screen, int i) {
    return (MacroAction) ((MacroScreen) m.getScreens().elementAt(screen)).getActions().elementAt(i);
  }

  @Test
  void anAidKeyEndsTheScreenAndAClickPutsTheCursorBeforeTheNextKeys() throws Exception {
    ECLPS ps = ps();
    MacroRecorder r = new MacroRecorder("m");
    r.keysSent(ps, "a");
    // [enter] ends the first screen, so a and b[enter] are joined into the single action
    // ab[enter].
    r.keysSent(ps, "b[enter]");
    r.mouseClicked(ps);                 // first on the next screen: described without the cursor
    // The cursor moves after the click and before the next keys, which the recorder turns into a
    // set-cursor action at row 5, column 10.
    ps.SetCursorPos(5, 10);
    r.keysSent(ps, "[");
    r.keysSent(ps, "[pf3]");
    // The session behind ps is disposed once recording is done, before the text is read back.
    ps.GetParent().dispose();

    // the text keeps it all: read back, the same screens, actions and descriptions
    Macro m = Macro.parse(r.getMacro().toString());
    assertEquals(2, m.getScreens().size());
    assertEquals("ab[enter]", action(m, 0, 0).getKeys());
    assertEquals(1, ((MacroScreen) m.getScreens().elementAt(0)).getDescription().GetSDCursors().size());
    assertNull(((MacroScreen) m.getScreens().elementAt(1)).getDescription().GetSDCursors());
    assertEquals(MacroAction.SET_CURSOR, action(m, 1, 0).getType());
    assertEquals(5, action(m, 1, 0).getRow());
    assertEquals(10, action(m, 1, 0).getCol());
    // The lone [ is written as [[, so it and [pf3] read back as [[[pf3].
    assertEquals("[[[pf3]", action(m, 1, 1).getKeys());
    // Parsing and printing again gives the same text, so toString is stable through a round trip.
    assertEquals(r.getMacro().toString(), m.toString());
  }

  @Test
  void textThatIsNotAMacroIsRefusedWithWhatIsWrong() {
    String[] bad = {
      "not a macro",
      "<macro name=\"m\"><screen name=\"s\"><input value=\"x\" /></screen></macro>",
      "<macro name=\"m\" timeout=\"soon\"></macro>",
      "<macro name=\"m\"><screen name=\"s\"><description></description><press key=\"x\" /></screen></macro>" };
    // Each bad text is paired by index with the message expected for it.
    String[] wrong = { "no <macro> element", "screen s has no description", "a number is wrong in <macro> at line 1",
                       "unknown element <press> at line 1" };
    for (int i = 0; i < bad.length; i++) {
      try {
        Macro.parse(bad[i]);
        fail("read: " + bad[i]);
      } catch (IllegalArgumentException e) {
        assertEquals(wrong[i], e.getMessage());
      }
    }
  }
}
