package com.ibm.eNetwork.ECL.tn5250;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import org.junit.jupiter.api.Test;

/* A 5250 session through the Session bean, and the data stream under it. */
class PS5250Test extends HostSessions {

  static ECLSession session(int port) throws Exception {
    return ecl("2", port);
  }

  /* One host record (header added, opcode Put/Get) straight into the data stream, as Telnet hands it over. */
  static void record(ECLSession s, int... data) {
    int[] r = new int[data.length + 10];
    r[0] = r.length >> 8;
    r[1] = r.length & 0xFF;
    r[2] = 0x12;
    r[3] = 0xA0;
    r[6] = 0x04;
    r[9] = 0x03;
    System.arraycopy(data, 0, r, 10, data.length);
    receive(s, r, true);
  }

  @Test
  void sessionShowsHostScreenTakesTypingAndEndsOnF3() throws Exception {
    Session bean = session("2", startHost("5250"));
    try {
      ECLSession s = formShown(bean, "Stand-in host (TN5250)   terminal IBM-3179-2");
      ECLPS ps = s.GetPS();
      assertTrue(s.IsCommReady());

      ps.SendKeys("hello[fldext][enter]");
      assertTrue(ps.WaitForString("You typed \"hello\", \"\", AID Enter", 9, 2, 10000, true, true));
      assertTrue(s.GetOIA().WaitForInput(5000));

      ps.SendKeys("[pf3]");
      waitInactive(s);
    } finally {
      bean.dispose();
    }
  }

  /* A DBCS code page's session tells the host it is a DBCS display. */
  @Test
  void dbcsSessionReportsADbcsTerminalType() throws Exception {
    int port = startHost("5250");
    host.setCodePage("930");
    Session bean = session("2", port);
    try {
      bean.setCodePage("930");
      bean.startCommunication();
      waitForText(ecl(bean).GetPS(), "terminal IBM-5555-C01");
    } finally {
      bean.dispose();
    }
  }

  static boolean inError(ECLSession s) {
    return (s.GetOIA().GetStatusFlags() & ECLOIA.STATE_INPUT_ERROR) != 0;
  }

  @Test
  void keysEditFieldsByTheirFieldFormatWords() throws Exception {
    ECLSession s = session(23);
    PS5250 ps = (PS5250) s.GetPS();
    // uppercase 1-5, signed numeric 11-15, numeric only zero fill 21-24, mandatory entry and field exit required 31-32
    record(s, 0x04, 0x40, 0x04, 0x11, 0x00, 0x08,
           0x11, 0x01, 0x01, 0x1D, 0x40, 0x20, 0x20, 0x00, 0x05,
           0x11, 0x01, 0x0B, 0x1D, 0x47, 0x00, 0x20, 0x00, 0x05,
           0x11, 0x01, 0x15, 0x1D, 0x43, 0x05, 0x20, 0x00, 0x04,
           0x11, 0x01, 0x1F, 0x1D, 0x40, 0x48, 0x20, 0x00, 0x02,
           0x11, 0x01, 0x29, 0x20, 0x13, 0x01, 0x02, 0x04, 0x52, 0x00, 0x00);

    ps.SendKeys("ab[tab]");
    assertEquals("AB", new String(ps.TextPlane, 1, 2));
    assertEquals(0xC1, ps.FieldPlane[0]);                     // MDT on
    ps.SendKeys("x");
    assertTrue(inError(s));
    ps.SendKeys("[reset]12[field-]");
    assertFalse(inError(s));
    assertEquals("  12-", new String(ps.TextPlane, 11, 5));
    assertEquals(0xCF, ps.FieldPlane[10]);                    // signed numeric, MDT
    ps.SendKeys("7[fldext]");
    assertEquals("0007", new String(ps.TextPlane, 21, 4));
    assertEquals(31, ps.cursorSBA);

    ps.SendKeys("[tab]");                                     // mandatory entry, nothing typed
    assertTrue(inError(s));
    ps.SendKeys("[reset]abc");                                // c: the field waits for Field Exit
    assertTrue(inError(s));
    ps.SendKeys("[reset][fldext]");
    assertEquals(1, ps.cursorSBA);
    ps.SendKeys("[tab][tab][insert]9");                       // a full field takes no insert
    assertEquals(21, ps.cursorSBA);
    assertTrue(inError(s));
    ps.SendKeys("[reset][home][field-]");              // Field- in an alphanumeric field
    assertTrue(inError(s));
    s.dispose();
  }

  /* A session with code page 930: fields open 2-11, only 21-28, either 31-38, alphanumeric 41-45. */
  static ECLSession dbcsFields() throws Exception {
    Session bean = session("2", 23);
    bean.setCodePage("930");
    ECLSession s = ecl(bean);
    record(s, 0x04, 0x40, 0x04, 0x11, 0x00, 0x08,
           0x11, 0x01, 0x01, 0x1D, 0x40, 0x00, 0x82, 0x80, 0x20, 0x00, 0x0A,
           0x11, 0x01, 0x14, 0x1D, 0x40, 0x00, 0x82, 0x00, 0x20, 0x00, 0x08,
           0x11, 0x01, 0x1E, 0x1D, 0x40, 0x00, 0x82, 0x40, 0x20, 0x00, 0x08,
           0x11, 0x01, 0x28, 0x1D, 0x40, 0x00, 0x20, 0x00, 0x05,
           0x11, 0x01, 0x2E, 0x20, 0x13, 0x01, 0x02, 0x04, 0x52, 0x00, 0x00);
    return s;
  }

  @Test
  void dbcsKeysGoIntoOpenOnlyAndEitherFieldsWithTheirShifts() throws Exception {
    ECLSession s = dbcsFields();
    PS5250 ps = (PS5250) s.GetPS();
    byte[] b = "\u65e5".getBytes("Cp930");

    ps.SendKeys("a\u65e5b");
    assertEquals(new String(new char[] { 0x62, 0x0E, (char) (b[1] & 0xFF), (char) (b[2] & 0xFF), 0x0F, 0x63 }),
                 new String(ps.HostPlane, 1, 6));
    assertEquals("\u65e5\u65e5", new String(ps.TextPlane, 3, 2));
    ps.SendKeys("[delete]", 1, 4);                            // the last character takes its SO and SI
    assertEquals("\u0062\u0063\u0000", new String(ps.HostPlane, 1, 3));

    ps.SendKeys("x", 1, 21);                                  // only: no single byte characters
    assertTrue(inError(s));
    ps.SendKeys("[reset]\u65e5");
    assertFalse(inError(s));
    assertEquals(0x0E, ps.HostPlane[20]);
    assertEquals(0x0F, ps.HostPlane[23]);

    ps.SendKeys("y\u65e5", 1, 31);                            // either: the kind it already holds
    assertTrue(inError(s));
    assertEquals(0, ps.HostPlane[31]);
    ps.SendKeys("[reset]\u65e5", 1, 41);                      // no ideographic control word
    assertTrue(inError(s));
    assertEquals(0, ps.HostPlane[40]);
    s.dispose();
  }

  @Test
  void pastedDbcsTextKeepsTheDbcsRulesOfEachField() throws Exception {
    ECLSession s = dbcsFields();
    PS5250 ps = (PS5250) s.GetPS();
    byte[] b = "a\u65e5b".getBytes("Cp930");

    SessionAccessor.pasteRect(ps, "a\u65e5b");                  // open: both kinds, as Edit > Paste does
    assertEquals(new String(b, "ISO-8859-1"), new String(ps.HostPlane, 1, 6));
    SessionAccessor.pasteRect(ps, "\u65e5x", 1, 21, 1, 28);      // only: no single byte characters
    assertEquals(new String(new char[] { 0x0E, (char) (b[2] & 0xFF), (char) (b[3] & 0xFF), 0x0F, 0 }),
                 new String(ps.HostPlane, 20, 5));
    SessionAccessor.pasteRect(ps, "\u65e5", 1, 41, 1, 45);       // no ideographic control word
    assertEquals(0, ps.HostPlane[40]);
    s.dispose();
  }
}
