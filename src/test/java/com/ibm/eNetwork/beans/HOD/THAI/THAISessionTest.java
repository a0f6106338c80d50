package com.ibm.eNetwork.beans.HOD.THAI;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

/** A 3270 session with the Thai code page 838 against the stand-in host. */
public class THAISessionTest extends HostSessions {

  @Test
  void marksAreDrawnWithTheirBaseAsTheDisplayModeSays() throws Exception {
    final ECLPS ps = connect("1", "codePage", "838");
    final ScreenTextTHAI st = (ScreenTextTHAI) terminal.getScreen().getScreenText();
    final int row = ps.GetCursorRow();
    final int col = ps.GetCursorCol();

    // ko kai with sara i and mai ek, then khwai: three cells of the host, two of the screen
    terminal.setThaiDisplayMode(2);
    ps.SendKeys("\u0e01\u0e34\u0e48\u0e04");
    waitFor("composed", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 1; }
    });
    assertEquals(col, st.layout.toDisplayCol(row, col + 2));
    assertEquals(col + 3, st.layout.toCellCol(row, col + 1));

    // mode 1 shows every cell in its own column
    terminal.setThaiDisplayMode(1);
    waitFor("not composed", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 3; }
    });

    // mode 3 makes the columns up again at the next blank
    terminal.setThaiDisplayMode(3);
    waitFor("space aligned", new Callable<Boolean>() {
      public Boolean call() { return st.layout.toDisplayCol(row, col + 3) == col + 1 && st.layout.toDisplayCol(row, col + 6) == col + 6; }
    });

    ps.SendKeys("[enter]");
    waitForText(ps, "You typed \"\u0e01\u0e34\u0e48\u0e04\"");
  }

  @Test
  void latinKeysTypeKedmaneeInTheThaiLayerUntilTheLatinLayer() throws Exception {
    ECLPS ps = connect("1", "codePage", "838");
    ps.SendKeys("[thailayer]");
    type(terminal.getScreen().getScreenText(), "l;ylfu");   // sawatdi
    ps.SendKeys("[latinlayer]");
    type(terminal.getScreen().getScreenText(), "ab");
    ps.SendKeys("[enter]");
    waitForText(ps, "You typed \"\u0e2a\u0e27\u0e31\u0e2a\u0e14\u0e35ab\"");
  }
}
