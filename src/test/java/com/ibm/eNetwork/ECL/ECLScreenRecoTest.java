/*
 * Runs screen recognition against the presentation space of a session from HostSessions.ecl, and
 * the put helper writes its text by hand. put fills the text plane, flags the cells in the update
 * plane and ends the record, the way host data reaches the screen, so waiting calls and registered
 * recognizers react. The tests cover WaitForScreen and WaitWhileScreen, ECLScreenReco
 * notifications each time a description comes back into a match, and static IsMatch with optional,
 * case-blind, bottom-right, inverse and host-id descriptors under use logic.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.HostSessions;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ECLScreenRecoTest {

  // writes text as a host record would, then ends the record
  static void put(ECLPS ps, int row, int col, String text) {
    // The position is 0-based and row-major: row 3, column 4 on an 80-column screen gives 2*80 + 3
    // = 163.
    int pos = (row - 1) * ps.GetSizeCols() + col - 1;
    for (int i = 0; i < text.length(); i++) {
      ps.TextPlane[pos + i] = text.charAt(i);
      // The OR sets the low bit and keeps any other flags of the cell.
      ps.UpdatePlane[pos + i] |= 1;
    }
    // It is called once, after the whole text is in place.
    ps.endOfRecord();
  }

  static ECLScreenDesc readyScreen() {
    ECLScreenDesc desc = new ECLScreenDesc();
    // The rectangle covers rows 2 and 3 across 80 columns, so both row 3, column 4 and row 2,
    // column 70 fall inside it.
    desc.AddStringInRect("READY", 2, 1, 3, 80);
    desc.AddCursorPos(3, 10);
    return desc;
  }

  @Test
  void waitForScreenMatchesTheTextAndStopsMatchingWhenItChanges() throws Exception {
    ECLPS ps = HostSessions.ecl("1", 23).GetPS();
    ECLScreenDesc desc = readyScreen();
    // The cursor is put where the cursor descriptor wants it, so only the text decides the match.
    ps.SetCursorPos(3, 10);
    // Nothing has been written yet, so the wait runs out and answers false.
    assertFalse(ps.WaitForScreen(desc, 200));

    put(ps, 3, 4, "READY");
    assertTrue(ps.WaitForScreen(desc, 1000));

    put(ps, 3, 4, "BUSY ");
    // The trailing blank covers the old Y, so no READY is left on the row.
    assertFalse(ps.WaitForScreen(desc, 200));
    // WaitWhileScreen answers true at once, because the screen no longer matches.
    assertTrue(ps.WaitWhileScreen(desc, 200));
    ps.GetParent().dispose();
  }

  @Test
  void registeredNotifyIsToldEachTimeTheDescriptionComesToMatch() throws Exception {
    ECLPS ps = HostSessions.ecl("1", 23).GetPS();
    ECLScreenDesc desc = readyScreen();
    ps.SetCursorPos(3, 10);
    final LinkedBlockingQueue told = new LinkedBlockingQueue();
    ECLScreenReco reco = new ECLScreenReco();
    reco.AddPS(ps);
    reco.RegisterScreen(desc, new ECLRecoNotify() {
      public void NotifyEvent(ECLPS p, ECLScreenDesc sd) { told.add("match"); }
      public void NotifyStop(ECLScreenDesc sd, int reason) { told.add("stop"); }
      public void NotifyError(ECLPS p, ECLScreenDesc sd, ECLErr error) { told.add("error"); }
    });
    // At registration the screen does not match, so no event comes within 300 ms.
    assertNull(told.poll(300, TimeUnit.MILLISECONDS));

    put(ps, 2, 70, "READY");
    assertEquals("match", told.poll(2, TimeUnit.SECONDS));
    assertTrue(desc.IsMatch());

    put(ps, 2, 70, "BUSY ");
    // The loop polls up to 40 × 50 ms = 2 s for the match to end.
    for (int i = 0; i < 40 && desc.IsMatch(); i++)
      Thread.sleep(50);
    assertFalse(desc.IsMatch());
    // Leaving the match tells the notify nothing.
    assertNull(told.poll(300, TimeUnit.MILLISECONDS));

    put(ps, 2, 70, "READY");
    // A second match sends a second NotifyEvent.
    assertEquals("match", told.poll(2, TimeUnit.SECONDS));

    reco.UnregisterScreen(desc);
    // Unregistering calls NotifyStop on the same notify.
    assertEquals("stop", told.poll(2, TimeUnit.SECONDS));
    reco.dispose();
    ps.GetParent().dispose();
  }

  @Test
  void optionalDescriptorsLogicInverseAndHostIds() throws Exception {
    ECLPS ps = HostSessions.ecl("1", 23).GetPS();
    put(ps, 1, 1, "ALPHA");
    put(ps, 24, 76, "OMEGA");

    ECLScreenDesc desc = new ECLScreenDesc();
    desc.AddString("OMEGA", -1, -5);                  // from the bottom right
    desc.AddString("nothere", 1, 1, true, true);      // optional, absent
    // OMEGA matches, but while the only optional descriptor is absent the description still fails.
    // It passes once an optional one matches.
    assertFalse(ECLScreenReco.IsMatch(ps, desc));
    desc.AddString("alpha", 1, 1, false, true);       // optional, any case
    assertTrue(ECLScreenReco.IsMatch(ps, desc));

    // descriptor 1 is the OIA one every description starts with
    assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, desc.setUseLogic("3 and 4"));
    // The IDs are 2 for OMEGA, 3 for the absent nothere and 4 for alpha, so "3 and 4" fails.
    assertFalse(ECLScreenReco.IsMatch(ps, desc));
    desc.setUseLogic("1 and not 3 and 4");
    // "not 3" turns the absent descriptor into a pass, and the clause alone decides.
    assertTrue(ECLScreenReco.IsMatch(ps, desc));

    ECLScreenDesc other = new ECLScreenDesc();
    ECLSDString s = new ECLSDString();
    s.SetString("ALPHA");
    s.SetInverse("true");
    other.AddDescriptor(s);
    // Inverse makes the string pass only when it is absent, so ALPHA, which is on the screen,
    // fails.
    assertFalse(ECLScreenReco.IsMatch(ps, other));
    s.SetString("BETA");
    assertTrue(ECLScreenReco.IsMatch(ps, other));
    // With a host id the session does not have, the same absent string fails.
    s.SetHostid("no such host");
    assertFalse(ECLScreenReco.IsMatch(ps, other));
    ps.GetParent().dispose();
  }
}
