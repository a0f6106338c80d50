package com.ibm.eNetwork.beans.HOD.hindi;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

/** 5250 and 3270 sessions with the Hindi code page 1137 against the stand-in host. */
public class HindiSessionTest extends HostSessions {

  @Test
  void devanagariIsShapedWithinItsCellsTheCursorStaysOnTheCellsAndTheHostGetsIt() throws Exception {
    ECLPS ps = connect("2", "codePage", "1137");
    ScreenTextHindi st = (ScreenTextHindi) terminal.getScreen().getScreenText();

    // namaste typed in the Hindi layer (InScript): six characters, six cells, whatever the font makes of them
    String namaste = "\u0928\u092e\u0938\u094d\u0924\u0947";
    int pos = ps.GetCursorPos();
    ps.SendKeys("[hindilayer]");
    type(st, "vcmdls");
    assertEquals(pos + 6, ps.GetCursorPos());
    ps.SendKeys("[latinlayer]");
    type(st, "ab");

    // the shaped run stays within its six cells of 10 pixels
    BufferedImage img = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setFont(st.getFont());
    g.setColor(Color.white);
    char[] text = (namaste + "ab").toCharArray();
    st.HODDrawChars(g, text, 0, 6, 0, 25, Color.white, Color.black, false, 10, 30, 20, false, false);
    int last = lastInkX(img);
    assertTrue(last > 20 && last < 61, "ink up to x " + last);

    // the host gets the Devanagari (code page 1137) and shows it back
    ps.SendKeys("[enter]");
    waitForText(ps, "You typed \"" + namaste + "ab");
  }

  @Test
  void devanagariTypedIntoA3270FieldIsDrawnShapedAsTheWholeScreenIs() throws Exception {
    final ECLPS ps = connect("1", "codePage", "1137");
    final ScreenTextHindi st = (ScreenTextHindi) terminal.getScreen().getScreenText();
    final int pos = ps.GetCursorPos();
    type(st, "\u0928\u092e\u0938\u094d\u0924\u0947");   // a one-cell update a key
    waitFor("typed", new Callable<Boolean>() {
      public Boolean call() { return ps.GetCursorPos() == pos + 6; }
    });
    int[] typed = inputPixels(st);
    st.refreshScreen();
    assertArrayEquals(typed, inputPixels(st));
  }

  // the screen image with the pixels of the input fields' colour (green) alone; there must be some
  static int[] inputPixels(final ScreenTextHindi st) throws Exception {
    final int[][] px = new int[1][];
    onEDT(new Runnable() {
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
