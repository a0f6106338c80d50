/*
 * Tests the colour remap, first through a session window's dialog and then through ColorRemapWork
 * on a standalone ColorRemap. The dialog test draws the screen text into an image, clicks a cell
 * to pick its attribute, sets orange in the colour chooser, presses OK and checks both the saved
 * Config value and the redrawn pixels. work builds a ColorRemap from a sessionType and any saved
 * colours, records every mapped type its model fires in fired, and wraps it in a ColorRemapWork.
 * The remaining tests step through undo, cancel, reset, accept, conflict checks and import,
 * reading the shown foreground array, the current properties and the fired events.
 */
package com.ibm.eNetwork.beans.HOD.colormap;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.ColorRemap;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JColorChooser;

import org.junit.jupiter.api.Test;

/**
 * The colour remap editor. The job runs in a session window against the stand-in 3270 host and
 * needs a display (xvfb-run); the rules run on an editor over a 3270 colour remap.
 */
class ColorRemapWorkTest extends HostSessions {

  /**
   * An exact RGB value, so drawn can match it pixel for pixel against the rendered image.
   */
  static final Color ORANGE = new Color(255, 128, 0);

  Environment env = Environment.createEnvironment();

  // Whether the colour is drawn in the cells of the row from column first to last
  static boolean drawn(Screen screen, int row, int first, int last, Color color) {
    // Draws the screen text into an image of its own size, then checks every pixel: getRowCol maps
    // it to a cell whose x is the column and y the row. With row 4, first 2 and last 5, one orange
    // pixel in columns 2 to 5 of row 4 returns true at once.
    ScreenText text = screen.getScreenText();
    BufferedImage img = new BufferedImage(text.getWidth(), text.getHeight(), BufferedImage.TYPE_INT_RGB);
    text.update(img.getGraphics());
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++) {
        Point cell = screen.getRowCol(x, y);
        if (cell.y == row && cell.x >= first && cell.x <= last && img.getRGB(x, y) == color.getRGB())
          return true;
      }
    return false;
  }

  /**
   * Scans row by row and returns the first pixel of the cell moved 2 pixels right and down, so a
   * click lands inside the cell and not on its edge; null when no pixel maps to the cell.
   */
  static Point pixelOf(Screen screen, int row, int col) {
    ScreenText text = screen.getScreenText();
    for (int y = 0; y < text.getHeight(); y++)
      for (int x = 0; x < text.getWidth(); x++) {
        Point cell = screen.getRowCol(x, y);
        if (cell.y == row && cell.x == col)
          return new Point(x + 2, y + 2);
      }
    return null;
  }

  @Test
  void protectedFieldsColouredInTheDialogAreDrawnInTheirNewColour() throws Exception {
    Config config = new Config();
    final SessionPanel panel = open(config, "1", startHost("3270"));
    connect(terminal, "Stand-in host");
    final Screen screen = terminal.getScreen();
    // Checked before any remap so that the final assertion shows the dialog caused the orange.
    assertFalse(drawn(screen, 4, 2, 5, ORANGE));

    final HDialog[] dialog = new HDialog[1];
    onEDT(new Runnable() {
      public void run() {
        // The dialog is fetched and shown on the event dispatch thread.
        dialog[0] = panel.getColorRemapDialog();
        dialog[0].setVisible(true);
      }
    });
    // a click on "Name", a normal protected field, selects its attribute in the dialog
    Point p = pixelOf(screen, 4, 3);
    // Row 4, column 3 is a cell of the protected field whose attribute the dialog should select.
    mouseClick(screen.getScreenText(), p.x, p.y);
    // Looked up after the click, inside the now visible dialog.
    final ColorRemap remap = (ColorRemap) find(dialog[0], ColorRemap.class, null);
    onEDT(new Runnable() {
      public void run() {
        ((JColorChooser) find(remap, JColorChooser.class, null)).setColor(ORANGE);
        ((HButton) find(dialog[0], HButton.class, env.nls("KEY_OK"))).doClick();
      }
    });
    assertFalse(dialog[0].isVisible());
    // The Config keeps the colour as the decimal string of ColorRemapModel.toRGB(true, colour),
    // under the normal protected base key.
    assertEquals(ColorRemapModel.toRGB(true, ORANGE), Long.parseLong(config.getProperty("ColorRemap", ColorRemap.BASE_NORMAL_PROTECTED)));
    // The pixels are read on the event dispatch thread, after OK has been processed there.
    onEDT(new Runnable() {
      public void run() { assertTrue(drawn(screen, 4, 2, 5, ORANGE)); }
    });
  }

  // An editor over a colour remap, and the mapped types its model fires
  ColorRemap remap;
  /**
   * Holds each fired mapped type as a Long, oldest first, so tests read the latest with
   * lastElement.
   */
  Vector fired = new Vector();

  /**
   * The saved properties are added after sessionType; the ColorRemapWork is built over the remap's
   * current properties and the same model whose events fill fired.
   */
  ColorRemapWork work(String sessionType, Properties saved) throws Exception {
    Properties p = new Properties();
    p.put("sessionType", sessionType);
    if (saved != null)
      p.putAll(saved);
    remap = new ColorRemap(p);
    remap.getColorRemapModel().addColorRemapListener(new ColorRemapListener() {
      public void remapColor(ColorRemapEvent e) { fired.addElement(new Long(e.getColorRemapData().getMappedType())); }
    });
    return new ColorRemapWork(remap, remap.getCurProperties(), remap.getColorRemapModel());
  }

  /**
   * Reads the foreground colour shown at the index; the tests pair index 2 with the bNP key.
   */
  Color shownForeground(int index) {
    return remap.getColorRemapModel().getColorMapArray(true)[index];
  }

  /**
   * Builds one saved foreground colour in the same decimal form the Config holds.
   */
  static Properties colour(String name, Color fg) {
    Properties p = new Properties();
    p.put(name, String.valueOf(ColorRemapModel.toRGB(true, fg)));
    return p;
  }

  @Test
  void undoStepsBackOneChangeAndCancelShowsTheSavedColoursAgain() throws Exception {
    ColorRemapWork w = work("1", colour("bNP", ORANGE));
    assertEquals(ORANGE, shownForeground(2));
    // Two changes, first the foreground and then the background, so one undo leaves the red
    // foreground in place.
    w.setColor("bNP", true, Color.red);
    w.setColor("bNP", false, Color.blue);
    assertTrue(w.isModified());

    w.undo();
    assertEquals(ColorRemapModel.toRGB(true, Color.red), w.value("bNP"));
    assertEquals(Color.red, shownForeground(2));
    // Cancel brings back the saved orange, clears both change flags and fires the cancel type
    // last.
    w.cancel();
    assertEquals(ORANGE, shownForeground(2));
    assertFalse(w.CheckcolorChanged());
    assertFalse(w.isModified());
    assertEquals(new Long(ColorRemapModel.MAPPED_CANCEL_COLOR), fired.lastElement());
  }

  @Test
  void resetThenAcceptDropsTheSavedColoursAndTellsTheSessionToSave() throws Exception {
    ColorRemapWork w = work("1", colour("bNP", ORANGE));
    // A colour loaded from the saved properties already counts among the changed colours.
    assertEquals(String.valueOf(ColorRemapModel.toRGB(true, ORANGE)), w.getChangedColors().getProperty("bNP"));

    // Reset shows the default at once but changes the saved properties only when accept runs,
    // which then fires the ignore type.
    w.reset();
    assertEquals(Color.cyan, shownForeground(2));
    assertNotNull(remap.getCurProperties().getProperty("bNP"), "saved until accepted");
    assertTrue(w.getChangedColors().isEmpty());
    w.accept();
    assertNull(remap.getCurProperties().getProperty("bNP"));
    assertEquals(new Long(ColorRemapModel.MAPPED_IGNORE_COLOR), fired.lastElement());
  }

  @Test
  void textInTheColourOfTheBackgroundItIsSeenOnIsAConflict() throws Exception {
    // Session type 3 has no conflicts at all, and type 1 has none by default.
    assertTrue(work("3", null).findConflicts().isEmpty());
    ColorRemapWork w = work("1", null);
    assertTrue(w.findConflicts().isEmpty(), "graphics black is no text");

    // A black foreground for bNP gives exactly one conflict, named by the joined base and
    // attribute labels built below; a white sBG background clears it.
    w.setColor("bNP", true, Color.black);
    String normalProtected = env.getMessage("clrmp", "KEY_CLRMAP_3270_BA") + ": " + env.getMessage("clrmp", "KEY_CLRMAP_3270_NP");
    assertEquals(1, w.findConflicts().size());
    assertTrue(w.findConflicts().contains(normalProtected));
    w.setColor("sBG", false, Color.white);
    assertFalse(w.findConflicts().contains(normalProtected));
    assertEquals(1, w.checkColorConflict(), "no dialog to ask in: the colours are kept");
  }

  @Test
  void anImportReplacesEveryColourAndThoseItLacksTakeTheirDefault() throws Exception {
    // The saved orange bNP and the red bIP change come before the import, to show that the import
    // drops them.
    ColorRemapWork w = work("1", colour("bNP", ORANGE));
    w.setColor("bIP", true, Color.red);

    w.cancelimport();
    // The import holds only bIU, so bNP is removed from the properties, index 1 shows the imported
    // blue and indexes 2 and 3 go back to their defaults.
    w.colorimport(colour("bIU", Color.blue));
    assertNull(remap.getCurProperties().getProperty("bNP"));
    assertEquals(String.valueOf(ColorRemapModel.toRGB(true, Color.blue)), remap.getCurProperties().getProperty("bIU"));
    assertEquals(Color.blue, shownForeground(1));
    assertEquals(Color.cyan, shownForeground(2));
    assertEquals(Color.white, shownForeground(3));
  }
}
