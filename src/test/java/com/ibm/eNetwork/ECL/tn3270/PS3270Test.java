package com.ibm.eNetwork.ECL.tn3270;

import static com.ibm.eNetwork.HostSessions.row;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import hoststandin.StandInHost;

import org.junit.jupiter.api.Test;

/* A 3270 session through the Session bean, and the data stream under it. */
class PS3270Test {

  static Session bean(int port, String model) throws Exception {
    Session bean = HostSessions.session("1", port);
    bean.setScreenSize(model);
    return bean;
  }

  static ECLSession session(int port, String model) throws Exception {
    return HostSessions.ecl(bean(port, model));
  }

  /* One host record straight into the data stream, as Telnet hands it over. */
  static void record(ECLSession s, int... bytes) {
    HostSessions.receive(s, bytes, true);
  }

  @Test
  void sessionShowsHostScreenTakesTypingAndEndsOnPF3() throws Exception {
    StandInHost host = new StandInHost("3270", null);
    Session bean = bean(host.start(0), "2");
    try {
      bean.startCommunication();
      ECLSession s = HostSessions.ecl(bean);
      ECLPS ps = s.GetPS();
      assertTrue(ps.WaitForString("Stand-in host (TN3270)   terminal IBM-3278-2-E", 1, 2, 10000, true, true));
      assertTrue(row(ps, 4).startsWith(" Name  . . . ."));
      assertTrue(row(ps, 23).startsWith(" Enter=Send   Clear=First screen   PF3=End"));
      assertEquals(4, ps.GetCursorRow());
      assertEquals(17, ps.GetCursorCol());
      ECLField name = ps.GetFieldList().FindField(4, 17);
      assertFalse(name.IsProtected());
      assertEquals(20, name.GetLength());

      ps.SendKeys("hello[enter]");
      assertTrue(ps.WaitForString("You typed \"hello\", \"\", AID Enter", 9, 2, 10000, true, true));

      ps.SendKeys("x", 1, 5);
      assertEquals(ECLOIA.INHIBIT_OTHERINHIBIT, s.GetOIA().InputInhibited());
      assertTrue(row(ps, 1).startsWith(" Stand-in"));
      ps.SendKeys("[reset]");
      assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, s.GetOIA().InputInhibited());

      ps.SendKeys("[pf3]");
      for (int i = 0; i < 100 && s.GetCommStatus() != ECLConnection.CONNECTION_INACTIVE; i++)
        Thread.sleep(100);
      assertEquals(ECLConnection.CONNECTION_INACTIVE, s.GetCommStatus());
      assertFalse(s.isConnected());
    } finally {
      bean.dispose();
      host.stop();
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

    ps.SendKeys("abcde");                        // fills the field, skips to the next
    assertEquals("abcde", new String(ps.TextPlane, 11, 5));
    assertEquals(0xC1, ps.FieldPlane[10]);       // MDT set
    assertEquals(32, ps.GetCursorPos());

    ps.SetNumFieldCheckMode(true);
    ps.SendKeys("1x");
    assertEquals('1', ps.TextPlane[31]);
    assertEquals(0, ps.TextPlane[32]);
    assertNotEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    ps.SendKeys("[reset][home][insert]Z");       // a full field takes no insert
    assertNotEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    ps.SendKeys("[reset][delete][insert]Z");
    assertEquals("Zbcde", new String(ps.TextPlane, 11, 5));
    assertTrue(oia.IsInsertMode());
    ps.SendKeys("[reset][eraseeof]");
    assertEquals("Z\0\0\0\0", new String(ps.TextPlane, 11, 5));
    assertFalse(oia.IsInsertMode());

    ps.SendKeys("[tab]");
    assertEquals(32, ps.GetCursorPos());
    ps.SendKeys("[backtab]");
    assertEquals(12, ps.GetCursorPos());
    ps.SendKeys("[right][right][backtab]");
    assertEquals(12, ps.GetCursorPos());
    assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, oia.InputInhibited());
    s.dispose();
  }
}
