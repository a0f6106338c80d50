package com.ibm.eNetwork.beans.HOD.keyremap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Terminal;

import hoststandin.StandInHost;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The default key tables, read by the key remap of a Terminal bean: typed keys reach the
 * stand-in hosts as host functions. The session tests need a display (run under Xvfb).
 */
class DefaultKeyTablesTest
{
  private Frame frame;
  private Terminal terminal;
  private StandInHost host;
  private ServerSocket vtHost;

  @AfterEach
  void tearDown() throws Exception
  {
    if (terminal != null)
      terminal.stopCommunication();
    if (frame != null)
      frame.dispose();
    if (host != null)
      host.stop();
    if (vtHost != null)
      vtHost.close();
  }

  @Test
  void keysTypedOn3270FillBothFieldsAndPF3EndsTheSession() throws Exception
  {
    host = new StandInHost("3270", null);
    connect("1", host.start(0));
    waitForScreen("Name  . . . .");

    type("abc");
    key(KeyEvent.VK_TAB, 0, '\t');
    type("def");
    key(KeyEvent.VK_ENTER, 0, '\n');
    waitForScreen("You typed \"abc\", \"def\", AID Enter");

    key(KeyEvent.VK_F3, 0, KeyEvent.CHAR_UNDEFINED);
    long end = System.currentTimeMillis() + 10000;
    while (terminal.getECLSession().IsCommReady() && System.currentTimeMillis() < end)
      Thread.sleep(100);
    assertFalse(terminal.getECLSession().IsCommReady(), "PF3 ends the session");
  }

  @Test
  void fieldExitOn5250MovesToTheNextField() throws Exception
  {
    host = new StandInHost("5250", null);
    connect("2", host.start(0));
    waitForScreen("Name  . . . .");

    type("abc");
    key(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, '\n');   // Field Exit
    type("123");
    key(KeyEvent.VK_ENTER, 0, '\n');
    waitForScreen("You typed \"abc\", \"123\", AID Enter");
  }

  @Test
  void arrowKeysReachTheVTHostAsTheirSequences() throws Exception
  {
    vtHost = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    connect("3", vtHost.getLocalPort());
    Socket s = vtHost.accept();
    s.getOutputStream().write("login: ".getBytes("ISO-8859-1"));   // host data makes it ready
    long end = System.currentTimeMillis() + 20000;
    while (!terminal.getECLSession().IsCommReady() && System.currentTimeMillis() < end)
      Thread.sleep(100);

    key(KeyEvent.VK_UP, 0, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_DOWN, 0, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_RIGHT, 0, KeyEvent.CHAR_UNDEFINED);
    key(KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);

    // telnet negotiation may come first; the cursor keys follow as ESC [ x (or ESC O x)
    String got = "";
    InputStream in = s.getInputStream();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    s.setSoTimeout(500);
    end = System.currentTimeMillis() + 10000;
    while (!got.replace("\u001bO", "\u001b[").contains("\u001b[A\u001b[B\u001b[C\u001b[D")
           && System.currentTimeMillis() < end)
    {
      try
      {
        int c = in.read();
        if (c < 0)
          break;
        b.write(c);
        got = b.toString("ISO-8859-1");
      }
      catch (java.net.SocketTimeoutException e) { }
    }
    s.close();
    assertTrue(got.replace("\u001bO", "\u001b[").contains("\u001b[A\u001b[B\u001b[C\u001b[D"), got);
  }

  @Test
  void keyTextNamesModifiersAndTheKeysOfDuplicateKeys()
  {
    assertEquals("Ctrl+Shift+F5",
        KeyText.getKeyModifiersText(InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) + "+"
        + KeyText.getKeyText(KeyEvent.VK_F5));
    assertEquals("Left Ctrl", KeyText.getKeyText(DuplicateKeys.KEY_CONTROL_LEFT));
    assertEquals("NumPad Enter", KeyText.getKeyText(DuplicateKeys.KEY_ENTER_NUMPAD));
    assertEquals("NumPad Left", KeyText.getKeyText(DuplicateKeys.KEY_LEFT_NUMPAD));
  }

  @Test
  void everyDefaultKeyOfEachSessionTypeMapsToAFunctionOfItsList() throws Exception
  {
    String[] types = { "1", "2", "3", "4" };
    String[] names = { "3270", "5250", "VT", "CICS" };
    for (int t = 0; t < types.length; t++)
    {
      Hashtable list = (Hashtable)Class.forName(
          "com.ibm.eNetwork.beans.HOD.keyremap.Functions" + names[t]).getField("list").get(null);
      String[] map = (String[])Class.forName(
          "com.ibm.eNetwork.beans.HOD.keyremap.Map" + names[t]).getField("map").get(null);
      Data d = new Data();
      d.setSessionType(types[t]);
      d.setCodePage("037");
      d.parseFunctionList(list);
      d.parseMapFile(map);
      for (int i = 0; i < map.length; i++)
      {
        int eq = map[i].indexOf('=');
        assertEquals(map[i].substring(eq + 1), d.getMapping(map[i].substring(0, eq)),
            names[t] + " " + map[i]);
      }
      assertEquals(Data.HOST, d.getGroup("[enter]"));
    }
  }

  private void connect(String sessionType, int port) throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
    Properties p = new Properties();
    p.put("sessionType", sessionType);
    p.put("host", "127.0.0.1");
    p.put("port", String.valueOf(port));
    p.put("TNEnhanced", "false");
    p.put("numericFieldLock", "false");
    terminal = new Terminal(p);
    frame = new Frame();
    frame.add(terminal);
    frame.setSize(800, 600);
    frame.setVisible(true);
    terminal.startCommunication();
  }

  private void waitForScreen(String text) throws Exception
  {
    String screen = "";
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end)
    {
      ECLPS ps = terminal.getECLSession() == null ? null : terminal.getECLSession().GetPS();
      if (ps != null)
      {
        char[] buf = new char[ps.GetSize() + 1];
        screen = new String(buf, 0, ps.GetString(buf, buf.length));
        if (screen.contains(text) && terminal.getECLSession().GetOIA().InputInhibited() == 0)
          return;
      }
      Thread.sleep(100);
    }
    assertTrue(false, "screen without \"" + text + "\": " + screen);
  }

  private void type(String s) throws Exception
  {
    for (int i = 0; i < s.length(); i++)
      key(KeyEvent.getExtendedKeyCodeForChar(s.charAt(i)), 0, s.charAt(i));
  }

  /** Press, typed (for a key with a character) and release, dispatched to the screen text. */
  private void key(int code, int modifiers, char ch) throws Exception
  {
    final Component c = terminal.getScreen().getScreenText();
    long now = System.currentTimeMillis();
    final KeyEvent[] events = new KeyEvent[]
    {
      new KeyEvent(c, KeyEvent.KEY_PRESSED, now, modifiers, code, ch),
      ch == KeyEvent.CHAR_UNDEFINED ? null
        : new KeyEvent(c, KeyEvent.KEY_TYPED, now, modifiers, KeyEvent.VK_UNDEFINED, ch),
      new KeyEvent(c, KeyEvent.KEY_RELEASED, now, modifiers, code, ch)
    };
    EventQueue.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < events.length; i++)
          if (events[i] != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, events[i]);
      }
    });
    Thread.sleep(50);
  }
}
