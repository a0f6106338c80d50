/*
 * Checks how the Terminal bean draws its screen. count() copies the screen text image into an RGB
 * buffer on the event dispatch thread and counts the pixels of one colour over a range of cells,
 * using the cell size sx by sy. The tests check field colours and a non-blank OIA, the blink
 * thread showing and blanking blinking cells until blink is remapped off, and that a VT session
 * gets ScreenTextVT with line attributes and double-width drawing.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/* A Terminal bean in a frame, connected to the stand-in 3270 host. */
class TerminalTest extends HostSessions {

  // pixels of colour c in the screen text image, in row r (0-based) from column c0 to c1
  int count(Color c, int r, int c0, int c1) throws Exception {
    final ScreenText st = terminal.getScreen().getScreenText();
    // A one-element array lets the runnable on the event thread hand its count back.
    final int[] n = new int[1];
    onEDT(new Runnable() {
      public void run() {
        BufferedImage img = new BufferedImage(st.getWidth(), st.getHeight(), BufferedImage.TYPE_INT_RGB);
        img.getGraphics().drawImage(st.getScreenImage(), 0, 0, null);
        // Cells c0 up to c1 become x pixels from c0 * sx up to c1 * sx, and row r becomes y from r
        // * sy up to (r + 1) * sy; only the low 24 bits are compared, so alpha is ignored.
        for (int x = c0 * st.sx; x < c1 * st.sx; x++)
          for (int y = r * st.sy; y < (r + 1) * st.sy; y++)
            if ((img.getRGB(x, y) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF))
              n[0]++;
      }
    });
    return n[0];
  }

  @Test
  void drawsHostScreenInItsColoursAndTheOIA() throws Exception {
    connect("1");

    // the title is a protected intensified field, shown in that 3270 colour (white); the labels
    // on row 4 are protected normal (cyan)
    assertTrue(count(Color.white, 0, 0, 40) > 100);
    assertTrue(count(Color.cyan, 3, 0, 10) > 20);
    ScreenOIA oia = terminal.getScreen().getScreenOIA();
    BufferedImage img = new BufferedImage(oia.getWidth(), oia.getHeight(), BufferedImage.TYPE_INT_RGB);
    oia.paint(img.getGraphics());
    // Every pixel that differs from the top-left one is counted, so any count above zero means the
    // OIA drew something.
    int first = img.getRGB(0, 0), other = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) != first)
          other++;
    assertTrue(other > 0, "OIA line is blank");
  }

  @Test
  void blinkThreadRedrawsBlinkingFieldUntilBlinkIsRemappedOff() throws Exception {
    connect("1");
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    // in place of a host highlight order: the title's first 20 cells get the blink bit
    for (int i = 0; i < 20; i++)
      ps.ExfieldPlane[i] |= 0x40;
    // The blink bit set in ExfieldPlane shows only after this redraw.
    terminal.getScreen().getScreenText().refreshScreen();

    boolean shown = false, blanked = false;
    // Samples at most 30 times, 100 ms apart, and stops as soon as both a shown and a blanked
    // frame have been seen.
    for (int i = 0; i < 30 && !(shown && blanked); i++) {
      int n = count(Color.white, 0, 0, 20);
      shown |= n > 0;
      blanked |= n == 0;
      Thread.sleep(100);
    }
    assertTrue(shown && blanked, "shown " + shown + ", blanked " + blanked);

    BlinkRemapModel model = terminal.getBlinkRemapModel();
    model.addBlinkRemapListener(terminal);
    // After the remap, all 10 samples over about 1 s must still show white, so blanking has
    // stopped.
    model.remap(new BlinkRemapData(model, ColorRemapModel.MAPPED_COLOR, 1, 0L, false));
    for (int i = 0; i < 10; i++) {
      assertTrue(count(Color.white, 0, 0, 20) > 0, "blink not stopped");
      Thread.sleep(100);
    }
  }

  @Test
  void vtSessionGetsVtScreenTextThatDrawsDoubleWidthLines() throws Exception {
    show("3", 1);
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    // The event is delivered by hand so the screen picks the screen text for the VT session.
    terminal.getScreen().PSEvent(new PSEvent(terminal.getSession(), new ECLPSEvent(ps)));
    ScreenText st = terminal.getScreen().getScreenText();
    assertTrue(st instanceof ScreenTextVT);

    char[] ea = new char[3];
    // Only cell 1 gets the double-width double-height top attribute, shifted by LINEATTR_SHIFT;
    // cell 0 stays zero and has no line attribute.
    ea[1] = (char) (ECLConstants.EXT_LINEATTR_DBLWID_DBLHT_TOP << ScreenTextVT.LINEATTR_SHIFT);
    assertFalse(st.isLineAttribute(ea, 0));
    assertTrue(st.isLineAttribute(ea, 1));
    assertEquals(ECLConstants.EXT_LINEATTR_DBLWID_DBLHT_TOP, st.getLineAttribute(ea, 1));

    // a double width run is drawn twice as wide
    BufferedImage single = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
    BufferedImage wide = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
    char[] text = { 'W', 'W' };
    Graphics g = single.getGraphics();
    g.setColor(Color.white);
    st.HODDrawChars(g, text, 0, 2, 0, 20, Color.white, Color.black, false, 10, 20, 15, false, false);
    st.renderLineAttributechars(wide.getGraphics(), text, 0, 2, 0, 20, Color.white, Color.black, false, 20, 20, 15,
        false, (char) ECLConstants.EXT_LINEATTR_DBLWID);
    // The double-width run is drawn with cell width 20 against 10, so its last ink must lie more
    // than 10 pixels further right.
    assertTrue(lastInkX(wide) > lastInkX(single) + 10);
  }
}
