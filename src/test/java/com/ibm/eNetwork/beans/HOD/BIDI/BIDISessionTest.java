package com.ibm.eNetwork.beans.HOD.BIDI;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.bidi.BIDIServices;
import com.ibm.eNetwork.HostSessions;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

/** 3270 sessions with the Hebrew code page 424 and the Arabic 420 against the stand-in host. */
public class BIDISessionTest extends HostSessions {

  static final String SHALOM = "\u05e9\u05dc\u05d5\u05dd";

  @Test
  void hebrewRowsAreShownInBidiOrderAndReachTheHostAsTheTextTypeSays() throws Exception {
    final ECLPS ps = connect("1", "codePage", "424");
    final ScreenTextBIDI st = (ScreenTextBIDI) terminal.getScreen().getScreenText();
    BIDIServices bidi = BIDIRowLayout.getServices(ps);
    assertEquals("LOGICAL", bidi.GetTextType());

    // logical text: typed in reading order, shown reversed on the left-to-right screen
    final int row = ps.GetCursorRow();
    final int col = ps.GetCursorCol();
    ps.SendKeys(SHALOM + " 12");
    waitFor("drawn", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col) == col + 6; }
    });
    assertEquals(col, st.layout.toCellCol(row, col + 6));      // the mouse follows

    // reverse columns mirrors the screen
    bidi.setColumnsReversed(true);
    waitFor("mirrored", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(1, 1) == ps.GetCols(); }
    });
    bidi.setColumnsReversed(false);

    // visual text typed in the BIDI layer on a left-to-right screen goes backwards
    terminal.setTextType("VISUAL");
    ps.SendKeys("[tab]");
    int pos = ps.GetCursorPos();
    ps.SendKeys("[bidilayer]");
    assertTrue(bidi.isBidiLayer());
    ps.SendKeys("[right][right]12");
    assertEquals(pos, ps.GetCursorPos());
    ps.SendKeys("[latinlayer][enter]");
    waitForText(ps, "You typed \"" + SHALOM + " 12\", \"21\"");

    // logical text set through the library goes into the visual screen in its shown order
    pos = ps.GetCursorPos();
    ps.SetText(SHALOM + " 12", pos);
    char[] set = new char[8];
    ps.GetString(set, 8, pos, 7);
    assertEquals("12 " + new StringBuffer(SHALOM).reverse(), new String(set, 0, 7));
  }

  @Test
  void pushedDigitsReadLeftToRightOnARightToLeftVisualScreen() throws Exception {
    final ECLPS ps = connect("1", "codePage", "420");
    terminal.setTextType("VISUAL");
    terminal.setTextOrientation("RIGHTTOLEFT");
    final ScreenOIABIDI oia = (ScreenOIABIDI) find(frame, ScreenOIABIDI.class, null);
    int pos = ps.GetCursorPos();

    // push: the run goes in at its start, so that the screen (from the right) shows 12
    ps.SendKeys("\u0627[push]12");
    waitFor("push in the OIA", new Callable<Boolean>() {
      public Boolean call() { return oia.getStatus().charAt(44) == 'P'; }
    });
    ps.SendKeys("[endpush]\u0628");
    // auto push starts at a digit and ends at an Arabic letter
    ps.SendKeys("[autopush]34\u0627");
    assertNotEquals(0, ps.GetParent().GetOIA().GetStatusFlagsEx() & ECLOIA.STATE_AUTOPUSH);
    char[] typed = new char[8];
    ps.GetString(typed, 8, pos, 7);
    assertEquals("\u062721\u062843\u0627", new String(typed, 0, 7));
  }
}
