package com.ibm.eNetwork.beans.HOD.hindi;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Terminal;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import hoststandin.StandInHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** 5250 and 3270 sessions with the Hindi code page 1137 against the stand-in host. */
public class HindiSessionTest {

  Frame frame = new Frame();
  Terminal terminal;
  StandInHost host;

  @AfterEach
  void tearDown() {
    HostSessions.close(terminal, frame, host);
  }

  @Test
  void devanagariIsShapedWithinItsCellsTheCursorStaysOnTheCellsAndTheHostGetsIt() throws Exception {
    host = new StandInHost("5250", null);
    terminal = HostSessions.terminal(frame, "2", host.start(0), "1137");
    ECLPS ps = HostSessions.connect(terminal, "Stand-in host");
    ScreenTextHindi st = (ScreenTextHindi) terminal.getScreen().getScreenText();

    // namaste typed in the Hindi layer (InScript): six characters, six cells, whatever the font makes of them
    String namaste = "\u0928\u092e\u0938\u094d\u0924\u0947";
    int pos = ps.GetCursorPos();
    ps.SendKeys("[hindilayer]");
    HostSessions.type(st, "vcmdls");
    assertEquals(pos + 6, ps.GetCursorPos());
    ps.SendKeys("[latinlayer]");
    HostSessions.type(st, "ab");

    // the shaped run stays within its six cells of 10 pixels
    BufferedImage img = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setFont(st.getFont());
    g.setColor(Color.white);
    char[] text = (namaste + "ab").toCharArray();
    st.HODDrawChars(g, text, 0, 6, 0, 25, Color.white, Color.black, false, 10, 30, 20, false, false);
    int last = -1;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if ((img.getRGB(x, y) & 0xffffff) != 0)
          last = x;
    assertTrue(last > 20 && last < 61, "ink up to x " + last);

    // the host gets the Devanagari (code page 1137) and shows it back
    ps.SendKeys("[enter]");
    HostSessions.waitForText(ps, "You typed \"" + namaste + "ab");
  }

  @Test
  void devanagariTypedIntoA3270FieldIsDrawnShapedAsTheWholeScreenIs() throws Exception {
    host = new StandInHost("3270", null);
    terminal = HostSessions.terminal(frame, "1", host.start(0), "1137");
    final ECLPS ps = HostSessions.connect(terminal, "Stand-in host");
    final ScreenTextHindi st = (ScreenTextHindi) terminal.getScreen().getScreenText();
    final int pos = ps.GetCursorPos();
    HostSessions.type(st, "\u0928\u092e\u0938\u094d\u0924\u0947");   // a one-cell update a key
    HostSessions.waitFor("typed", new Callable<Boolean>() {
      public Boolean call() { return ps.GetCursorPos() == pos + 6; }
    });
    int[] typed = inputPixels(st);
    st.refreshScreen();
    assertArrayEquals(typed, inputPixels(st));
  }

  // the screen image with the pixels of the input fields' colour (green) alone; there must be some
  static int[] inputPixels(final ScreenTextHindi st) throws Exception {
    final int[][] px = new int[1][];
    HostSessions.onEDT(new Runnable() {
      public void run() {
        BufferedImage img = new BufferedImage(st.getWidth(), st.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.getGraphics().drawImage(st.getScreenImage(), 0, 0, null);
        px[0] = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
      }
    });
    int n = 0;
    for (int i = 0; i < px[0].length; i++)
      if ((px[0][i] & 0xffffff) == 0x00ff00)
        n++;
      else
        px[0][i] = 0;
    assertTrue(n > 0, "no input text drawn");
    return px[0];
  }
}
