package com.ibm.eNetwork.ECL.vt;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/*
 * VT sessions through the Session bean. The job goes to the telnet host of
 * .ci/vt-host.sh (VT_HOST, VT_HOST_PORT, VT_HOST_USER, VT_HOST_PASSWORD); the
 * other tests feed the data stream themselves or play the host on a loopback socket.
 */
class PSVTTest extends HostSessions {

  ECLSession s;
  ServerSocket server;
  Socket h;

  @AfterEach
  void closePlayedHost() throws Exception {
    if (h != null)
      h.close();
    if (s != null)
      s.dispose();
    if (server != null)
      server.close();
  }

  static ECLSession session() throws Exception {
    return ecl("3", 23);
  }

  /* Host data straight into the data stream, as Telnet hands it over. */
  static void host(ECLSession s, String data) {
    short[] d = new short[data.length()];
    for (int i = 0; i < d.length; i++)
      d[i] = (short) (data.charAt(i) & 0xFF);
    s.GetPS().GetDS().receive(d, 0, d.length);
  }

  public static String row(ECLPS ps, int row) {
    StringBuffer sb = new StringBuffer();
    for (int i = (row - 1) * ps.GetSizeCols(); i < row * ps.GetSizeCols(); i++)
      sb.append(ps.TextPlane[i] == 0 ? ' ' : ps.TextPlane[i]);
    return sb.toString().replaceAll(" +$", "");
  }

  static boolean waitFor(ECLPS ps, String text) throws InterruptedException {
    return ps.WaitForStringInRect(text, 1, 1, ps.GetSizeRows(), ps.GetSizeCols(), 20000, false, true);
  }

  @Test
  void sessionLogsInAndEndsOnExit() throws Exception {
    String host = setting("VT_HOST", "127.0.0.1");
    int port = Integer.parseInt(setting("VT_HOST_PORT", "2323"));
    needHost(host, port, "vt-host.sh");
    Session bean = session("3", port);
    try {
      bean.setHost(host);
      bean.startCommunication();
      ECLSession s = bean.getECLSession();
      ECLPS ps = s.GetPS();
      assertTrue(waitFor(ps, "login:"));
      assertEquals(0, s.GetOIA().GetStatusFlagsEx() & ECLOIA.STATE_COMM_CHECK);  // connected: no COMM 655
      ps.SendKeys(setting("VT_HOST_USER", "hodtest") + "[enter]");
      assertTrue(waitFor(ps, "Password:"));
      ps.SendKeys(setting("VT_HOST_PASSWORD", "hodtest") + "[enter]");
      assertTrue(waitFor(ps, "$ "));

      ps.SendKeys("exit[enter]");
      waitInactive(s);
    } finally {
      bean.stopCommunication();
    }
  }

  /* A VT Session bean for the host this test plays. */
  Session played() throws Exception {
    server = listen();
    return session("3", server.getLocalPort());
  }

  /* The bean's session, started; back once the played host has its connection. */
  ECLPS start(Session bean) throws Exception {
    s = ecl(bean);
    h = played(s, server);
    return s.GetPS();
  }

  /* The played host sends these bytes (ISO-8859-1). */
  void send(String bytes) throws IOException {
    h.getOutputStream().write(bytes.getBytes("ISO-8859-1"));
  }

  /* The played host reads exactly these bytes (ISO-8859-1). */
  void expect(String bytes) throws IOException {
    InputStream in = h.getInputStream();
    int n = bytes.length();
    byte[] b = new byte[n];
    int got = 0;
    while (got < n) {
      int k = in.read(b, got, n - got);
      if (k < 0)
        break;
      got += k;
    }
    assertEquals(bytes, new String(b, 0, got, "ISO-8859-1"));
  }

  /* DECCOLM tells the host that asked for the window size (NAWS) the new width. */
  @Test
  void columnModeSendsTheNewWindowSize() throws Exception {
    Session bean = played();
    bean.setScreenSize("6");                                      // 24x132
    start(bean);
    send("\377\375\037");                                          // DO NAWS
    expect("\377\373\037\377\372\037\000\204\000\030\377\360");      // WILL NAWS, 132x24
    send("\033[?3l");
    expect("\377\372\037\000\120\000\030\377\360");                    // 80x24
  }

  @Test
  void keysAndAnswersReachTheHostAsVTSequences() throws Exception {
    Session bean = played();
    bean.setVTID("VT220");
    bean.setVTCursor(true);             // normal cursor keys and keypad (the default is application)
    bean.setVTKeypad(true);
    ECLPS ps = start(bean);
    send("\033[c\033[>c\033[5;7H\033[6n");
    expect("\033[?62;2c\033[>1;10;0c\033[5;7R");

    ps.SendKeys("a\u00e9[up][enter][backspace][pf1][pf6][Spf10][keypad5][keypad-]");
    expect("a\u00e9\033[A\r\n\177\033OP\033[17~\033[34~5-");

    // application cursor keys and keypad, then a status request to know they are set
    send("\033[?1h\033=\033[5n");
    expect("\033[0n");
    ps.SendKeys("[up][keypad5][keypadenter][vt-pf4][telnetbreak]");
    expect("\033OA\033Ou\033OM\033OS\377\363");
  }

  @Test
  void rowsScrolledOffTheTopGoToTheHistoryRing() throws Exception {
    Session bean = session("3", 23);
    bean.setHistorySize("16");
    s = ecl(bean);
    ECLPS ps = s.GetPS();
    // 41 lines: 24 on the screen, 16 in the history, L1 gone from it
    host(s, "L1");
    StringBuffer kept = new StringBuffer();
    for (int i = 2; i <= 41; i++) {
      host(s, (i == 3) ? "\r\n\033[1mL3\033[0m" : "\r\nL" + i);
      if (i <= 17)
        kept.append("L" + i + "\n");
    }
    assertEquals(16, ps.getHistoryRows());
    assertEquals(kept.toString(), ps.getHistoryText());
    assertEquals("L18", row(ps, 1));
    assertTrue(ps.getTextPlane().startsWith("L18\nL19\n"));

    // a scrolling region below the top keeps nothing
    host(s, "\033[10;20r\033[20;1H\r\nx\033[r");
    assertEquals(kept.toString(), ps.getHistoryText());
    assertEquals(16, ps.historyColorAttributesPlane[134]);        // L2
    assertEquals(17, ps.historyColorAttributesPlane[2 * 134]);    // L3, bold
  }

  /* A session of the terminal type for the played host, started. */
  ECLPS typeSession(String type) throws Exception {
    Session bean = played();
    bean.setVTTerminalType(type);
    if (type.equals("5"))
      bean.setCodePage("1208");
    return start(bean);
  }

  @Test
  void vt52TerminalAnswersAndSendsKeysInVT52FormUntilTheHostAsksForAnsi() throws Exception {
    ECLPS ps = typeSession("4");
    send("\033Z\033=");
    expect("\033/Z");
    ps.SendKeys("[up][pf1][keypad5][keypadenter][pf6]x");
    expect("\033A\033P\033?u\033?Mx");
    send("\033<\033[c");
    expect("\033[?64;2c");
    ps.SendKeys("[pf1]");
    expect("\033OP");
  }

  @Test
  void eightBitTerminalSendsC1ControlsUntilTheHostSwitchesTo7Bit() throws Exception {
    ECLPS ps = typeSession("2");
    send("\233c\233?1h");                                           // 8-bit CSI read
    expect("\233?64;2c");
    ps.SendKeys("[pf1][up][pf6]");
    expect("\217P\217A\23317~");
    send("\033 F\033[6n");
    expect("\033[1;1R");
    ps.SendKeys("[pf1]");
    expect("\033OP");
  }

  @Test
  void utf8TerminalShowsAndSendsUtf8() throws Exception {
    ECLPS ps = typeSession("5");
    h.getOutputStream().write("\u00e4\u00f6\u00fc \u20ac".getBytes("UTF-8"));
    assertTrue(waitFor(ps, "\u00e4\u00f6\u00fc \u20ac"), row(ps, 1));
    ps.SendKeys("\u00e4\u00f6\u00fc \u20ac");
    expect(new String("\u00e4\u00f6\u00fc \u20ac".getBytes("UTF-8"), "ISO-8859-1"));
  }
}
