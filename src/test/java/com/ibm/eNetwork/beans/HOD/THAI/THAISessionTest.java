package com.ibm.eNetwork.beans.HOD.THAI;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Terminal;
import java.awt.Frame;
import java.util.concurrent.Callable;
import hoststandin.StandInHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A 3270 session with the Thai code page 838 against the stand-in host. */
public class THAISessionTest {

  Frame frame = new Frame();
  Terminal terminal;
  StandInHost host;

  @AfterEach
  void tearDown() {
    HostSessions.close(terminal, frame, host);
  }

  @Test
  void marksAreDrawnWithTheirBaseAsTheDisplayModeSays() throws Exception {
    host = new StandInHost("3270", null);
    terminal = HostSessions.terminal(frame, "1", host.start(0), "838");
    final ECLPS ps = HostSessions.connect(terminal, "Stand-in host");
    final ScreenTextTHAI st = (ScreenTextTHAI) terminal.getScreen().getScreenText();
    final int row = ps.GetCursorRow();
    final int col = ps.GetCursorCol();

    // ko kai with sara i and mai ek, then khwai: three cells of the host, two of the screen
    terminal.setThaiDisplayMode(2);
    ps.SendKeys("\u0e01\u0e34\u0e48\u0e04");
    HostSessions.waitFor("composed", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 1; }
    });
    assertEquals(col, st.layout.toDisplayCol(row, col + 2));
    assertEquals(col + 3, st.layout.toCellCol(row, col + 1));

    // mode 1 shows every cell in its own column
    terminal.setThaiDisplayMode(1);
    HostSessions.waitFor("not composed", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 3; }
    });

    // mode 3 makes the columns up again at the next blank
    terminal.setThaiDisplayMode(3);
    HostSessions.waitFor("space aligned", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 1 && st.layout.toDisplayCol(row, col + 6) == col + 6; }
    });

    ps.SendKeys("[enter]");
    HostSessions.waitForText(ps, "You typed \"\u0e01\u0e34\u0e48\u0e04\"");
  }

  @Test
  void latinKeysTypeKedmaneeInTheThaiLayerUntilTheLatinLayer() throws Exception {
    host = new StandInHost("3270", null);
    terminal = HostSessions.terminal(frame, "1", host.start(0), "838");
    ECLPS ps = HostSessions.connect(terminal, "Stand-in host");
    ps.SendKeys("[thailayer]");
    HostSessions.type(terminal.getScreen().getScreenText(), "l;ylfu");   // sawatdi
    ps.SendKeys("[latinlayer]");
    HostSessions.type(terminal.getScreen().getScreenText(), "ab");
    ps.SendKeys("[enter]");
    HostSessions.waitForText(ps, "You typed \"\u0e2a\u0e27\u0e31\u0e2a\u0e14\u0e35ab\"");
  }
}
