package com.ibm.eNetwork.beans.HOD.hindi;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Terminal;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import hoststandin.StandInHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A 5250 session with the Hindi code page 1137 against the stand-in host. */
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

    // namaste: six characters, six cells, whatever the font makes of them
    String namaste = "\u0928\u092e\u0938\u094d\u0924\u0947";
    int pos = ps.GetCursorPos();
    ps.SendKeys(namaste);
    assertEquals(pos + 6, ps.GetCursorPos());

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
    HostSessions.waitForText(ps, "You typed \"" + namaste);
  }
}
