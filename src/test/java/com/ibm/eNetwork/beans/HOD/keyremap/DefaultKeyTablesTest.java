package com.ibm.eNetwork.beans.HOD.keyremap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The default key tables, read by the key remap of a Terminal bean: typed keys reach the
 * stand-in hosts as host functions. The session tests need a display (run under Xvfb).
 */
class DefaultKeyTablesTest extends HostSessions
{
  private ServerSocket vtHost;

  @AfterEach
  void closeVTHost() throws Exception
  {
    if (vtHost != null)
      vtHost.close();
  }

  @Test
  void fieldExitOn5250MovesToTheNextField() throws Exception
  {
    ECLPS ps = connect("2");

    type("abc");
    key(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, '\n');   // Field Exit
    type("123");
    key(KeyEvent.VK_ENTER, 0, '\n');
    waitForText(ps, "You typed \"abc\", \"123\", AID Enter");
  }

  @Test
  void arrowKeysReachTheVTHostAsTheirSequences() throws Exception
  {
    vtHost = listen();
    show("3", vtHost.getLocalPort()).startCommunication();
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

  private void type(String s) throws Exception
  {
    type(terminal.getScreen().getScreenText(), s);
  }

  private void key(int code, int modifiers, char ch) throws Exception
  {
    key(terminal.getScreen().getScreenText(), code, modifiers, ch);
    Thread.sleep(50);
  }
}
