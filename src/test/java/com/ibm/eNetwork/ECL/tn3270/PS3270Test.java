package com.ibm.eNetwork.ECL.tn3270;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import com.ibm.eNetwork.HOD.common.CodePage;

import hoststandin.StandInHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/* A 3270 session through the Session bean, and the data stream under it. */
class PS3270Test extends HostSessions {

  /**
   * Type "1" is the type these tests use for 3270 hosts; the model goes in as the screen size.
   */
  static Session bean(int port, String model) throws Exception {
    Session bean = session("1", port);
    bean.setScreenSize(model);
    return bean;
  }

  static ECLSession session(int port, String model) throws Exception {
    return ecl(bean(port, model));
  }

  /* One host record straight into the data stream, as Telnet hands it over. */
  static void record(ECLSession s, int... bytes) {
    receive(s, bytes, true);
  }

  @Test
  void sessionShowsHostScreenTakesTypingAndEndsOnPF3() throws Exception {
    Session bean = bean(startHost("3270"), "2");
    try {
      ECLSession s = formShown(bean, "Stand-in host (TN3270)   terminal IBM-3278-2-E");
      ECLPS ps = s.GetPS();
      assertTrue(row(ps, 23).startsWith(" Enter=Send   Clear=First screen   PF3=End"));

      ps.SendKeys("hello[enter]");
      assertTrue(ps.WaitForString("You typed \"hello\", \"\", AID Enter", 9, 2, 10000, true, true));

      // Typing at row 1 column 5, on the protected title line, is refused and inhibits input until
      // [reset].
      ps.SendKeys("x", 1, 5);
      assertEquals(ECLOIA.INHIBIT_OTHERINHIBIT, s.GetOIA().InputInhibited());
      assertTrue(row(ps, 1).startsWith(" Stand-in"));
      ps.SendKeys("[reset]");
      assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, s.GetOIA().InputInhibited());

      ps.SendKeys("[pf3]");
      // PF3 makes the host end the form and the connection, and waitInactive waits for the session
      // to drop before isConnected is checked.
      waitInactive(s);
      assertFalse(s.isConnected());
    } finally {
      bean.dispose();
    }
  }

  @Test
  void oiaWaitsForSystemApplicationAndTransitionEndOnceConnected() throws Exception {
    Session bean = bean(startHost("3270"), "2");
    try {
      ECLOIA oia = formShown(bean, "Stand-in host").GetOIA();
      assertTrue(oia.WaitForSysAvailable(5000));
      assertTrue(oia.WaitForAppAvailable(5000));
      assertTrue(oia.WaitForTransition(5000));
    } finally {
      bean.dispose();
    }
  }

  @Test
  void keysEditFieldsByTheirAttributes() throws Exception {
    ECLSession s = session(23, "2");
    PS3270 ps = (PS3270) s.GetPS();
    ECLOIA oia = s.GetOIA();
    // fields at 11-15 (then an auto-skip attribute) and 31-35 (numeric), cursor at 11
    record(s, 0xF5, 0xC3, 0x11, 0x40, 0x4A, 0x1D, 0x40, 0x11, 0x40, 0x50, 0x1D, 0xF0,
           0x11, 0x40, 0x5E, 0x1D, 0x50, 0x11, 0x40, 0xE4, 0x1D, 0x60, 0x11, 0x40, 0x4B, 0x13);
    assertFalse(ps.isKeyboardLocked());

    // Five letters fill 11-15, and the auto-skip attribute after the field sends the cursor to the
    // numeric field at 31, which reads back as 32.
    ps.SendKeys("abcde");                        // fills the field, skips to the next
    assertEquals("abcde", new String(ps.TextPlane, 11, 5));
    assertEquals(0xC1, ps.FieldPlane[10]);       // MDT set
    assertEquals(32, ps.GetCursorPos());

    ps.SetNumFieldCheckMode(true);
    // With the check on, '1' goes in at 31, but 'x' is refused, which leaves 32 null and input
    // inhibited.
    ps.SendKeys("1x");
    assertEquals('1', ps.TextPlane[31]);
    assertEquals(0, ps.TextPlane[32]);
    assertNotEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    ps.SendKeys("[reset][home][insert]Z");       // a full field takes no insert
    assertNotEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    // Delete at 11 shifts "abcde" to "bcde" with a null at 15, which makes room for the inserted
    // Z: "Zbcde".
    ps.SendKeys("[reset][delete][insert]Z");
    assertEquals("Zbcde", new String(ps.TextPlane, 11, 5));
    assertTrue(oia.IsInsertMode());
    ps.SendKeys("[reset][eraseeof]");
    // From 12, just after the Z, erase EOF nulls 12-15 and also ends insert mode.
    assertEquals("Z\0\0\0\0", new String(ps.TextPlane, 11, 5));
    assertFalse(oia.IsInsertMode());

    // Tab from 12 goes to the numeric field at 31 (read as 32), and backtab comes back to 11 (read
    // as 12). From 13, inside a field, backtab goes to that field's start, not to the field before
    // it.
    ps.SendKeys("[tab]");
    assertEquals(32, ps.GetCursorPos());
    ps.SendKeys("[backtab]");
    assertEquals(12, ps.GetCursorPos());
    ps.SendKeys("[right][right][backtab]");
    assertEquals(12, ps.GetCursorPos());
    assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    s.dispose();
  }

  /* The host codes of n cells from pos, in hex. */
  static String hostCodes(ECLPS ps, int pos, int n) {
    StringBuffer sb = new StringBuffer();
    for (int i = pos; i < pos + n; i++)
      sb.append(String.format("%02X ", (int) ps.HostPlane[i]));
    return sb.toString().trim();
  }

  @Test
  void aDbcsSessionSendsTypedDbcsTextInSoSiAndShowsTheHostsDbcsText() throws Exception {
    File log = File.createTempFile("dbcs", ".log");
    // host is the HostSessions field. Its log records what the host received, which the check at
    // the end reads. Host and session both use code page 930.
    host = new StandInHost("3270", log.getPath());
    host.setCodePage("930");
    Session bean = bean(host.start(0), "2");
    bean.setCodePage("930");
    try {
      bean.startCommunication();
      ECLPS ps = ecl(bean).GetPS();
      assertTrue(ps.WaitForString("Stand-in host", 1, 2, 10000, true, true));
      ps.SendKeys("a\u65e5\u672cb[enter]");
      assertTrue(ps.WaitForString("You typed", 9, 2, 10000, true, true));
      // Each DBCS character fills two cells, with the same char twice in the text plane, so
      // RemoveDuplicatedDBCS collapses the pairs and trailing spaces are cut before comparing.
      assertEquals(" You typed \"a\u65e5\u672cb\", \"\", AID Enter", CodePage.RemoveDuplicatedDBCS(row(ps, 9)).replaceAll(" +$", ""));

      StringBuffer hex = new StringBuffer();
      byte[] b = "a\u65e5\u672cb".getBytes("Cp930");
      for (int i = 0; i < b.length; i++)
        hex.append(String.format(" %02X", b[i] & 0xFF));
      // Java's Cp930 gives one byte for a, then 0E, two two-byte characters, 0F and one byte for
      // b: eight bytes in all.
      assertTrue(hex.toString().matches(" .. 0E .. .. .. .. 0F .."), hex.toString());
      // The log holds the same hex line, so the bytes the host got equal Java's encoding.
      assertTrue(new String(Files.readAllBytes(log.toPath()), "ISO-8859-1").contains(hex + "\n"), hex.toString());
    } finally {
      bean.dispose();
      log.delete();
    }
  }

  /* A session with code page 930: an alphanumeric field at 11-29, a numeric one at 31-35, cursor at 11. */
  static ECLSession dbcsFields() throws Exception {
    Session bean = bean(23, "2");
    bean.setCodePage("930");
    ECLSession s = ecl(bean);
    record(s, 0xF5, 0xC3, 0x11, 0x40, 0x4A, 0x1D, 0x40, 0x11, 0x40, 0x5E, 0x1D, 0x50,
           0x11, 0x40, 0xE4, 0x1D, 0x60, 0x11, 0x40, 0x4B, 0x13);
    return s;
  }

  @Test
  void dbcsKeysKeepTheShiftsOfAMixedField() throws Exception {
    ECLSession s = dbcsFields();
    PS3270 ps = (PS3270) s.GetPS();
    byte[] b = "\u65e5\u672c\u8a9e".getBytes("Cp930");     // SO, three characters, SI
    // b[0] is the SO, each character's two bytes follow in order, and b[7] is the SI.
    String nichi = String.format("%02X %02X", b[1] & 0xFF, b[2] & 0xFF);
    String hon = String.format("%02X %02X", b[3] & 0xFF, b[4] & 0xFF);
    String go = String.format("%02X %02X", b[5] & 0xFF, b[6] & 0xFF);

    ps.SendKeys("a\u65e5b");                                 // b goes after the SI
    // a is at 11, the SO at 12, the character at 13-14, the SI at 15, and b at 16, after it.
    assertEquals("62 0E " + nichi + " 0F 63", hostCodes(ps, 11, 6));
    // DBCSPlane marks the two halves apart, 0xC0 on the first cell and 0x80 on the second.
    assertEquals(0xC0, ps.DBCSPlane[13]);
    assertEquals(0x80, ps.DBCSPlane[14]);
    assertEquals("\u65e5\u65e5", new String(ps.TextPlane, 13, 2));
    assertEquals(0x41, ps.FieldPlane[10] & 0x41);             // MDT

    ps.SendKeys("\u672c\u8a9e", 1, 14);                      // over the character, then on at the SI
    // hon replaces nichi at 13-14, and go takes the SI's cells at 15-16, pushing the SI to 17,
    // where the cursor ends.
    assertEquals("62 0E " + hon + " " + go + " 0F", hostCodes(ps, 11, 7));
    assertEquals(17, ps.GetCursorPos() - 1);

    ps.SendKeys("[insert]\u65e5", 1, 14);                     // the shift widens
    // Inserting at 13 pushes hon, go and the SI two cells right, nine cells in all.
    assertEquals("62 0E " + nichi + " " + hon + " " + go + " 0F", hostCodes(ps, 11, 9));
    ps.SendKeys("[insert]z", 1, 14);                          // no single byte character inside a shift
    assertNotEquals(ECLOIA.INHIBIT_NOTINHIBITED, s.GetOIA().InputInhibited());
    ps.SendKeys("[reset][delete]", 1, 14);
    // Deleting the character at 13 pulls the rest two cells left, leaving hon at 13, go at 15, the
    // SI at 17 and a null at 18.
    assertEquals("62 0E " + hon + " " + go + " 0F 00", hostCodes(ps, 11, 8));
    ps.SendKeys("[backspace]", 1, 19);                        // from after the SI: the last character
    // Backspace at index 18, just after the SI, removes go, the last character, and the SI moves
    // back to 15.
    assertEquals("62 0E " + hon + " 0F 00", hostCodes(ps, 11, 6));
    ps.SendKeys("[delete]", 1, 14);                           // the last one takes its SO and SI
    // Deleting the only character left removes its SO and SI too, so 12-15 go null and the DBCS
    // marks are cleared.
    assertEquals("62 00 00 00 00", hostCodes(ps, 11, 5));
    assertEquals(0, ps.DBCSPlane[13]);

    ps.SendKeys("\u65e5\u672c[home]x\u65e5\u672c[left][eraseeof]");     // on the SO: into the shift
    assertEquals("B7 0E " + nichi + " 0F 00", hostCodes(ps, 11, 6));
    ps.SendKeys("\u65e5", 1, 32);                             // not in a numeric field
    // DBCS input is refused in the numeric field, leaving 31 null.
    assertEquals("00", hostCodes(ps, 31, 1));
    s.dispose();
  }

  @Test
  void pastedDbcsTextGoesInAsTypedTextWithItsShifts() throws Exception {
    ECLSession s = dbcsFields();
    PS3270 ps = (PS3270) s.GetPS();
    byte[] b = "a\u65e5\u672cb".getBytes("Cp930");

    SessionAccessor.pasteRect(ps, "a\u65e5\u672cb");            // as Edit > Paste does
    for (int i = 0; i < b.length; i++)                           // 62 0E .. .. .. .. 0F 63
      assertEquals(b[i] & 0xFF, ps.HostPlane[11 + i], "cell " + (11 + i));
    assertEquals("\u65e5\u65e5", new String(ps.TextPlane, 13, 2));
    SessionAccessor.pasteRect(ps, "\u65e5", 1, 32, 1, 35);       // not in a numeric field
    // As with typing, the numeric field takes no DBCS text, so 31 and 32 stay null.
    assertEquals("00 00", hostCodes(ps, 31, 2));
    s.dispose();
  }

  @Test
  void searchTextOnADbcsScreenMatchesTheCharactersAfterASurrogatePair() throws Exception {
    ECLSession s = dbcsFields();
    PS3270 ps = (PS3270) s.GetPS();
    // no host code page of a session reaches past U+FFFF, so the pair goes straight into the text plane
    "\uD842\uDF9Fxy".getChars(0, 4, ps.TextPlane, 40);
    "\uD842\uDF9Fab".getChars(0, 4, ps.TextPlane, 60);
    // Both places start with the same pair, but only the one at 60 goes on with "ab". SearchText
    // reports it as 61, one above the index, as GetCursorPos does.
    assertEquals(61, ps.SearchText("\uD842\uDF9Fab", 1));
    s.dispose();
  }
}
