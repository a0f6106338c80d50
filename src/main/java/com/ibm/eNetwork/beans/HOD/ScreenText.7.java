/*
 * Keeps a rubber-band selection box over terminal text, measured in pixels and reported as 1-based
 * row/column Insets, and forwards mouse events to the owning Screen. Keyboard marking, mouse
 * dragging, moving and select-all all update the same box fields: startBoxX/Y, boxWidth/Height,
 * endBoxX/Y and the startDrag/startMark anchors. Each of them finishes by firing a ScreenEvent
 * that carries the current selection. Printing goes through one PrintScreenWork instance created
 * on first use, so the setup, page-format and print calls can come in any order. When the mouse
 * leaves, the highlight bits of the active hotspot are cleared and that span is refreshed.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener {
  public ECLPS ps;

  protected Screen screen;
  protected Component evtSrc;
  protected String font_name;
  protected int font_style;
  protected int font_size;

  private int mouseCursor;
  private int currentMouseCursor;
  protected int screenWidth;
  protected int screenHeight;
  protected int maxScreenWidth;
  protected int maxScreenHeight;
  /**
   * Width and height of one character cell in pixels; every row/column-to-pixel conversion
   * multiplies or divides by these.
   */
  protected int sx;
  protected int sy;
  protected int i;
  protected int startDragX;
  protected int startDragY;
  /**
   * A negative value means no box has been drawn yet, so handleDrag skips drawing an old outline.
   */
  protected int startBoxY = -1;
  protected int endBoxX;
  protected int endBoxY;
  protected int boxHeight;

  /**
   * Anchor corner for keyboard marking; -1 means markBox must take a new anchor from the current
   * box.
   */
  protected int startMarkX = -1;
  protected int startMarkY = -1;
  protected int startBoxX = -1;
  protected int boxWidth;
  protected int numberOfColumns;
  protected boolean resized = true;
  protected boolean firstTime = true;
  protected boolean wasMaximized = false;
  protected boolean justGotFocus = true;
  protected boolean dragging = false;
  protected boolean hourGlass = false;
  protected boolean mouseChanged = false;
  protected boolean mouseEnter = false;
  /**
   * True while a marked box exists; getSelected returns null when it is false.
   */
  protected boolean dragBox = false;
  protected boolean doDrawBoxHandles = true;
  private boolean dragBoxMoved = false;
  protected String codePageString = "037";
  protected boolean rasterFont = false;

  protected int activeHotSpot = -1;
  protected int currentShowURLsMode = 1;

  protected boolean doURLHighlight = false;
  /**
   * Indicates this is a hotspot or an underlined hotspot
   */
  protected char[] isHotspot;
  /**
   * Same bit layout as isHotspot, as read in mouseExited: 0x20 marks a cell in a hotspot run, 0x04
   * and 0x10 are highlight bits, 0x02 marks a multi-row hotspot and 0x01 picks the row below
   * rather than the row above.
   */
  protected char[] isUnderLineHotspot;
  protected int currentShowPFnnMode = 0;
  protected int currentShowFnnMode = 0;
  protected int currentShowFPnnMode = 0;
  protected int currentShownnMode = 0;
  protected int currentShowMacroMode = 0;
  /**
   * The offset of the scroll.
   */
  protected int noXUnits = 0;
  protected int noYUnits = 0;

  /**
   * Set when user-defined cursors are in use; the drag box then leaves the AWT cursor alone.
   */
  protected static boolean useUserDefinedCursor;

  /**
   * Collection of screens.
   */
  protected Vector csV = null;
  protected boolean thisPrintingIsOnExit = false;

  // bean print support
  private PrintScreenWork psWork;
  private Object Psce;

  /**
   * Starts false, and every mouse handler returns at once while it stays false.
   */
  private boolean mouseEnabled = false;

  /*
   ** Internal routine for handling screen dragging and marking.
   */

  protected void handleDrag(int x, int y) {
    // The AWT tree lock is taken before this object's monitor, so any other code that holds both
    // should take them in the same order.
    synchronized (getTreeLock()) {
      synchronized (this) {
        // Positions past the right or bottom edge are pulled back to the last pixel, and negative
        // ones to zero.
        if (x > screenWidth)
          x = screenWidth - 1;
        if (x < 0)
          x = 0;
        if (y > screenHeight)
          y = screenHeight - 1;
        if (y < 0)
          y = 0;
        // drawDragBox runs once with the previous coordinates and then again after they change.
        if (startBoxX >= 0 && startBoxY >= 0)
          drawDragBox();
        // The drag point may lie on either side of the anchor; e.g. startDragX=100 and x=40 give
        // startBoxX=40 and boxWidth=60, so the width is never negative.
        if (x < startDragX) {
          startBoxX = x;
          boxWidth = startDragX - x;
        } else {
          startBoxX = startDragX;
          boxWidth = x - startDragX;
        }
        if (y < startDragY) {
          startBoxY = y;
          boxHeight = startDragY - y;
        } else {
          startBoxY = startDragY;
          boxHeight = y - startDragY;
        }
        drawDragBox();
        repaint();
      }
    }
  }

  /**
   * Determine the cursor appearance when hovering around the dragbox.
   */
  private int getBoxCursor(int x, int y) {
    int cursor = currentMouseCursor;

    // Handles are 5-pixel bands around each edge, and corners win over edges; e.g. for a box
    // spanning x 10..100 and y 20..60, the point (98,22) gives NE_RESIZE_CURSOR. The right edge is
    // tested first, so it takes precedence on very narrow boxes.
    if (doDrawBoxHandles) {

      if (x > endBoxX - 5 && x < endBoxX + 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.NE_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.SE_RESIZE_CURSOR);
        else if (y > startBoxY + 5 && y < endBoxY - 5)
          return (Frame.E_RESIZE_CURSOR);
      } else if (x > startBoxX - 5 && x < startBoxX + 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.NW_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.SW_RESIZE_CURSOR);
        else if (y > startBoxY + 5 && y < endBoxY - 5)
          return (Frame.W_RESIZE_CURSOR);
      } else if (x > startBoxX + 5 && x < endBoxX - 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.N_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.S_RESIZE_CURSOR);
      }
    }

    // Any point inside the box that is not on a handle means move; a point outside keeps the
    // default cursor.
    if (x >= startBoxX && x <= endBoxX && y >= startBoxY && y <= endBoxY) {
      cursor = Frame.MOVE_CURSOR;
    }

    return (cursor);
  } // getBoxCursor()

  /**
   * Set the mouse cursor, accordingly.
   */
  private void checkDragBox(int x, int y) {
    int oldCursor = mouseCursor;

    int i = 0;

    // Callers pass a negative x (unMark, mouseExited) to force the default cursor back.
    if ((x < 0)) {
      mouseCursor = currentMouseCursor;
    } else {
      mouseCursor = getBoxCursor(x, y);
    }

    if (oldCursor != mouseCursor) {
      // Only set the AWT cursor when user-defined cursors are not in use.
      if (!useUserDefinedCursor)
        screen.setCursor(Cursor.getPredefinedCursor(mouseCursor));
      // mouseChanged records whether a resize or move cursor is currently shown.
      if (mouseCursor == currentMouseCursor) {
        mouseChanged = false;
      } else {
        mouseChanged = true;
      }
    }
  }

  /**
   * Set the box coordinates.
   */
  private void setBoxCordinates(int x, int y) {
    // For resize cursors the drag anchor is set to the corner or edge that must stay fixed, so the
    // next handleDrag stretches the box from there. SE, E and S leave the anchor unchanged. For a
    // move, the press point is stored so moveDragBox can measure deltas from it.
    switch (mouseCursor) {
      case Frame.SW_RESIZE_CURSOR :
        startDragX = endBoxX;
        break;
      case Frame.NW_RESIZE_CURSOR :
      case Frame.N_RESIZE_CURSOR :
      case Frame.W_RESIZE_CURSOR :
        startDragX = endBoxX;
        startDragY = endBoxY;
        break;
      case Frame.NE_RESIZE_CURSOR :
        startDragY = endBoxY;
        break;
      case Frame.MOVE_CURSOR :
        startDragX = x;
        startDragY = y;
        break;
      default :
        break;
    }
  }

  /**
   * Drag-box actual move function.
   */
  void moveDragBox(int x, int y) {
    drawDragBox();
    // The shift is measured from the last drag point, not from the box corner.
    int deltaX = x - startDragX;
    int deltaY = y - startDragY;

    // Each delta is clamped so the whole box stays on the canvas; e.g. screenWidth=800,
    // startBoxX=700, boxWidth=90 and deltaX=20 give 811 > 800, so deltaX becomes 9.
    if (startBoxX + deltaX < 0)
      deltaX = -startBoxX;
    if (startBoxX + boxWidth + deltaX + 1 > screenWidth)
      deltaX = screenWidth - (startBoxX + boxWidth + 1);
    if (startBoxY + deltaY < 0)
      deltaY = -(startBoxY);
    if (startBoxY + boxHeight + deltaY + 1 > screenHeight)
      deltaY = screenHeight - (startBoxY + boxHeight + 1);
    startBoxX += deltaX;
    startBoxY += deltaY;
    endBoxX = startBoxX + boxWidth;
    endBoxY = startBoxY + boxHeight;
    drawDragBox();
    repaint();
    // The anchor advances only by the applied delta, so a clamped move does not pile up an offset
    // for the next drag event.
    startDragX += deltaX;
    startDragY += deltaY;
    // Resets the keyboard mark anchor so that a later markBox re-anchors on the moved box.
    startMarkX = -1;
    dragBoxMoved = true;
  } // moveDragBox()

  /*
   * Expand or contract a marking.
   * key: 0 = up, 1 = down, 2 = left, 3 = right.
   */
  void markBox(int key, int sense) {
    int newEndBoxX = endBoxX;
    int newEndBoxY = endBoxY;
    // sense is a count of cells, turned into pixels here.
    int deltaX = sense * sx;
    int deltaY = sense * sy;

    if (dragBox) {
      if (startMarkX < 0) {
        startMarkX = startBoxX;
        startMarkY = startBoxY;
      }
      switch (key) {
        case 0 :
          // Shrinking past the anchor row flips the box: the old bottom becomes the drag anchor
          // and the new end lies above startBoxY. handleDrag then normalizes the sign.
          if (endBoxY - deltaY <= startMarkY) {
            startDragY = endBoxY;
            newEndBoxY = startBoxY - deltaY;
          } else
            newEndBoxY = endBoxY - deltaY;
          break;
        case 1 :
          if (startBoxY < startMarkY) {
            startDragY = startMarkY + deltaY;
            newEndBoxY = startBoxY + deltaY;
          } else
            newEndBoxY = endBoxY + deltaY;
          break;
        case 2 :
          if (endBoxX - deltaX <= startMarkX) {
            startDragX = endBoxX;
            newEndBoxX = startBoxX - deltaX;
          } else
            newEndBoxX = endBoxX - deltaX;
          break;
        case 3 :
          if (startBoxX < startMarkX) {
            startDragX = startMarkX + deltaX;
            newEndBoxX = startBoxX + deltaX;
          } else
            newEndBoxX = endBoxX + deltaX;
          break;
        default :
          break;
      }
    } else {
      // With no box yet, a one-cell box starts at the host cursor; e.g. row 3, column 5 with sx=8
      // and sy=16 gives start (32,32) and end (40,48).
      startMarkX = getStartMarkX();
      startMarkY = (ps.GetCursorRow() - 1) * sy;
      startDragX = startMarkX;
      startDragY = startMarkY;
      newEndBoxX = startDragX + sx;
      newEndBoxY = startDragY + sy;
    }

    handleDrag(newEndBoxX, newEndBoxY);
    adjustDragBox();
    funnelDragBoxUnMark();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // markBox()

  /*
   ** Mark the area given by the row/column insets.
   */
  protected void markBox(Insets lSelected) {
    int realTop = 0;
    int realLeft = 0;
    // Insets hold 1-based inclusive rows and columns; e.g. top=2, left=3, bottom=4, right=10 with
    // sx=8 and sy=16 give width 64, height 48, start (16,16) and end (80,64).
    int fullWidth = (lSelected.right - lSelected.left + 1) * sx;
    int fullHeight = (lSelected.bottom - lSelected.top + 1) * sy;

    if (dragBox) {

    }

    startMarkX = (lSelected.left - 1) * sx;
    startMarkY = (lSelected.top - 1) * sy;

    startDragX = startMarkX;
    startDragY = startMarkY;
    handleDrag(startDragX + fullWidth, startDragY + fullHeight);
    adjustDragBox();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // markBox()

  protected boolean isDragBox() {
    return (dragBox);
  }

  /*
   ** Set the starting marking x coordinate.
   */
  protected int getStartMarkX() {
    // Converts the host cursor's 1-based column to the pixel x of that cell's left edge.
    return ((ps.GetCursorCol() - 1) * sx);
  }

  /**
   * Get the mouse position.
   */
  protected int getMousePosition(int xval, int yval) {
    // Gives a zero-based linear offset with xval as the 1-based row and yval as the 1-based
    // column; e.g. xval=2 and yval=3 with 80 columns give 82.
    return (((xval - 1) * numberOfColumns) + yval - 1);
  }

  protected int getHotspotCurrentCol(ECLPSUpdate pu, int pos, int origLength) {
    // Only the linear offset is used here; the result is its zero-based column.
    return (pos % numberOfColumns);
  }

  /*
   * Move the drag box by incrFactor cells.
   * shiftCode: 0 = up, 1 = down, 2 = left, 3 = right.
   */
  void moveBox(int shiftCode, int incrFactor) {
    int deltaX;
    int deltaY;
    deltaX = incrFactor * sx;
    deltaY = incrFactor * sy;
    // Does nothing when no box is marked. moveDragBox clamps the move at the canvas edges.
    if (dragBox) {
      switch (shiftCode) {
        case 0 :
          moveDragBox(startBoxX, startBoxY - deltaY);
          break;
        case 1 :
          moveDragBox(startBoxX, startBoxY + deltaY);
          break;
        case 2 :
          moveDragBox(startBoxX - deltaX, startBoxY);
          break;
        case 3 :
          moveDragBox(startBoxX + deltaX, startBoxY);
          break;
        default :
          break;
      }
      adjustDragBox();
      funnelDragBoxUnMark();
      screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
    }
  } // moveBox()

  /*
   ** Select the entire screen.
   */
  void selectAll() {
    // The existing outline is drawn again only when a box is shown, before the box is reset to
    // cover the full canvas with the mark anchor at the origin.
    if (dragBox) {
      drawDragBox();
    }
    startBoxY = 0;
    startBoxX = 0;
    startMarkY = 0;
    startMarkX = 0;
    boxWidth = screenWidth;
    boxHeight = screenHeight;
    drawDragBox();
    adjustDragBox();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // selectAll()

  /*
   ** Flags waiting.
   */
  void setWaitCursor(boolean waiting) {
    hourGlass = waiting;
  }

  boolean getWaitCursor() {
    return (hourGlass);
  }

  /*
   ** Clear the drag box.
   */
  void unMark() {
    if (dragBox) {
      checkDragBox(-1, -1);
      clearDragBox(-1, -1);
      repaint();
    }
  }

  /*
   ** Report a Marked Box and unmark it.
   */
  Insets getSelected() {
    return (getSelected(true));
  }

  /*
   ** The second argument is ignored.
   */
  public Insets getSelected(boolean unMarkIt, boolean setEndBoundary) {
    return (getSelected(unMarkIt));
  }

  /*
   ** Report a Marked Box, optionally unmarking it; null when nothing is marked.
   */
  public Insets getSelected(boolean unMarkIt) {
    Insets selected;

    if (dragBox) {
      // An end on the last pixel is bumped by one so the division counts the final cell; e.g.
      // screenWidth=640 and sx=8 turn endBoxX=639 into 640/8 = column 80, where 639/8 would give
      // 79.
      int realEndX = (endBoxX == screenWidth - 1) ? endBoxX + 1 : endBoxX;
      int realEndY = (endBoxY == screenHeight - 1) ? endBoxY + 1 : endBoxY;

      // The start pixels become 1-based cells by dividing and adding one; e.g. startBoxX=16 with
      // sx=8 gives left column 3.
      selected = new Insets(startBoxY / sy + 1, startBoxX / sx + 1, realEndY / sy, realEndX / sx);

      if (unMarkIt)
        unMark();
      return (selected);
    } else
      return (null);
  }

  /**
   * My version of resize.
   */
  boolean myresize(int maxWidth, int maxHeight) {
    int newSize;

    // Track the maximize / restore state so a maximize
    // can be told apart from a restore.
    //
    if (isMaximized()) {
      maxScreenWidth = maxWidth;
      maxScreenHeight = maxHeight;
      firstTime = true;
      wasMaximized = true;
    } else {
      if (wasMaximized) {
        wasMaximized = false;
        firstTime = true;
      }
    }

    // Compute new font size ===>
    //
    newSize = getFontSize(maxWidth, maxHeight, screen.isFontSizeBounded(), font_name);
    // Returns false only when the size is unchanged and no forced pass is pending. An exception
    // from setFontSize is swallowed, and true is still returned.
    if (newSize == font_size) {
      if (!firstTime)
        return (false);
      firstTime = false;
    }
    resized = true;
    try {
      screen.setFontSize(newSize);
    } catch (Exception e) {
    }
    return (true);
  } // myResize()

  /**
   * Resize the screen to fill the available space.
   */
  void resize() {
    // screenWidth and screenHeight must already hold the new pixel size before this runs.
    super.setSize(screenWidth, screenHeight);
    updateGraphicsServices();
    repaint();
  } // resize()

  /*
   * BEANS Print Screen support
   */
  void printScreenSetupPage(Config bProps) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.printScreenSetupPage(bProps);
  }

  void printScreenSetupPage(Config bProps, Environment env, Terminal terminal) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.printScreenSetupOptions(bProps, env, AWTUtil.findParentFrame(this), terminal);
    try {
      // Every value comes from the Terminal section. Boolean.valueOf gives false for null or
      // anything other than "true" in any case. One exception skips all the setters after it.
      screen.setHeaderText(bProps.getProperty("Terminal", "PrtScrnHeaderText"));
      screen.setHeaderPlace(bProps.getProperty("Terminal", "PrtScrnHeaderPlace"));
      screen.setFooterText(bProps.getProperty("Terminal", "PrtScrnFooterText"));
      screen.setFooterPlace(bProps.getProperty("Terminal", "PrtScrnFooterPlace"));

      screen.setSkipPrintDialog(Boolean.valueOf(bProps.getProperty("Terminal", "PrtScrnNotShowDialog")));

      screen.setPrintScreenInColor(Boolean.valueOf(bProps.getProperty("Terminal", "PrintScreenInColor")));

      screen.setPrintScreenBackgroundColorOption(bProps.getProperty("Terminal",
          "PrintScreenBackgroundColorOption"));

      screen.setMultiplePrintScreenPerPage(Boolean.valueOf(bProps.getProperty("Terminal",
          "MultPrtScrnPerPage")));

      screen.setNumberOfScreensPerPage(bProps.getProperty("Terminal", "MultPrtScrnPerPageNumber"));
    } catch (Exception e) {
    }
  }

  void setPageFormat(Object pf) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setPageFormat(pf);
  }

  void setPrinterJob(Object pf) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setPrinterJob(pf);
  }

  void printScreenCollection(Vector csV, boolean extendToEndOfScreen, Object Psce) {
    // The stored object stays set for later printScreen calls and then selects the overload that
    // receives it.
    this.Psce = Psce;
    printScreenCollection(csV, extendToEndOfScreen);
  }

  /**
   * Print a collection of screens using the printing bean.
   */
  void printScreenCollection(Vector csV, boolean extendToEndOfScreen) {
    // The collection stays attached until removeScreenCollection is called.
    this.csV = csV;
    printScreen(extendToEndOfScreen);
  }

  void removeScreenCollection() {
    csV = null;
  }

  void setThisPrintingIsOnExit(boolean thisPrintingIsOnExit) {
    this.thisPrintingIsOnExit = thisPrintingIsOnExit;
  }

  void printScreen(boolean extendToEndOfScreen) {
    String tRFnm = font_name;
    if (rasterFont && isSetRasterFont())
      tRFnm = "Monospaced";
    // A 7-character font name with "3270" at offsets 3–6 is replaced by the first enumerated
    // monospaced font that lacks that form, or by the last one listed if all of them have it.
    if ((tRFnm.length() == 7) && (tRFnm.substring(3, 7).equals("3270"))) {
      Enumeration e = listMonospacedFonts(codePageString, this);
      while (e.hasMoreElements()) {
        if (tRFnm.substring(3, 7).equals("3270"))
          tRFnm = (String) e.nextElement();
        else
          break;
      }
    }
    // On BIDI code pages, for that platform and major version, the font choice is overridden with
    // a fixed font name, and Arabic code pages get their own.
    if (CodePage.isBIDICodePage(codePageString)
        && HODJVMProperties.getPlatform() == 4
        && HODJVMProperties.getMajorVersion() != 11) {
      tRFnm = "Courier New";
      if (CodePage.isARABICCodePage(codePageString))
        tRFnm = "Typing Arabic";
    }
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setConfigProperties(screen.getProperties());

    // The collection and the on-exit flag go to the worker only when at least one screen is
    // queued.
    if (csV != null && !csV.isEmpty()) {
      psWork.setScreenCollection(csV);
      psWork.setThisPrintingIsOnExit(thisPrintingIsOnExit);
    }

    if (Psce == null)
      psWork.printScreen(this, ps, tRFnm, font_style, extendToEndOfScreen);
    else
      psWork.printScreen(this, ps, tRFnm, font_style, extendToEndOfScreen, Psce);
  } // printScreen()

  void printScreen(ECLPSUpdate pu, boolean extendToEndOfScreen) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    // The update goes onto the shared worker before the ordinary print path runs.
    psWork.setECLPSUpd(pu);
    printScreen(extendToEndOfScreen);
  }

  void printScreen(boolean extendToEndOfScreen, int startRow, int startCol, int endRow, int endCol) {
    String tRFnm = font_name;
    // This range print makes only the 3270 font substitution, not the raster or BIDI overrides.
    if ((tRFnm.length() == 7) && (tRFnm.substring(3, 7).equals("3270"))) {
      Enumeration e = listMonospacedFonts(codePageString, this);
      while (e.hasMoreElements()) {
        if (tRFnm.substring(3, 7).equals("3270"))
          tRFnm = (String) e.nextElement();
        else
          break;
      }
    }
    PrintScreen pse = new PrintScreen(this, ps, tRFnm, font_style, extendToEndOfScreen, startRow, startCol, endRow, endCol);
    // Printing runs on its own thread, so this method returns before output finishes.
    new Thread(pse).start();
  }

  void setFocusFlag(boolean flag) {
    justGotFocus = flag;
  }

  public boolean isFocusTraversable() {
    return true;
  }

  public void doAccessible() {
  }

  public void doAccessible(PSEvent e) {
  }

  /*
   ** MouseListener method
   */
  public void mouseClicked(MouseEvent event) {
    if (!mouseEnabled)
      return;
    // Positive scroll offsets are added so that Screen receives coordinates of the whole,
    // unscrolled canvas.
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    // A click that arrives while justGotFocus is still set is not forwarded.
    if (!justGotFocus)
      screen.refireMouseEvent(event, false);
    doAccessible();
  }

  /*
   ** MouseListener method
   */
  public void mouseEntered(MouseEvent event) {
    if (!mouseEnabled)
      return;
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    // After a resize, the focus flag is set so that the next click is swallowed.
    setFocusFlag(resized);
    screen.refireMouseEvent(event, false);
    mouseEnter = true;
  }

  /*
   ** MouseListener method
   */
  public void mouseExited(MouseEvent event) {
    if (!mouseEnabled)
      return;
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    screen.refireMouseEvent(event, false);
    mouseEnter = false;

    // drag box is active and cursor off canvas drawing, default conditions.
    if (!dragging && dragBox) {
      checkDragBox(-1, -1);
    }

    // Repaint the active hotspot
    if (activeHotSpot != -1) {
      int currentPos = activeHotSpot;
      int min = activeHotSpot;

      // Clear the mouse highlight bits (0x04, 0x10) over the hotspot run (0x20)
      if (currentPos < isHotspot.length) {
        // The run is walked forward from activeHotSpot while bit 0x20 is set; clearing 0x04 and
        // 0x10 removes the mouse highlight.
        while ((currentPos < isHotspot.length) && (0x20 == (isHotspot[currentPos] & 0x20))) {
          isHotspot[currentPos] &= 0xfffb;
          isHotspot[currentPos] &= 0xffef;
          currentPos++;
        }
      }
      // Continues from the position where the first array's run ended, since currentPos is shared.
      if (currentPos < isUnderLineHotspot.length) {
        while ((currentPos < isUnderLineHotspot.length) && (0x20 == (isUnderLineHotspot[currentPos] & 0x20))) {
          isUnderLineHotspot[currentPos] &= 0xfffb;
          isUnderLineHotspot[currentPos] &= 0xffef;
          currentPos++;
        }
      }
      int max = currentPos - 1;

      // Either number of columns up or down (from active hotspot to the currentPos)
      // have to be changed depending on multirow or not
      if (2 == (isHotspot[activeHotSpot] & 2)) {
        int begHS, endHS;

        if (1 == (isHotspot[activeHotSpot] & 1)) {
          begHS = activeHotSpot + numberOfColumns;
          endHS = (currentPos - 1) + numberOfColumns;
        } else {
          begHS = activeHotSpot - numberOfColumns;
          endHS = (currentPos - 1) - numberOfColumns;
        }

        for (int iix = begHS; iix <= endHS; iix++) {
          isHotspot[iix] &= 0xffef;
        }
        // The refresh range is widened to take in the companion row's cells.
        min = (begHS < min) ? begHS : min;
        max = (endHS < max) ? endHS : max;
      }
      // same for under line
      if (2 == (isUnderLineHotspot[activeHotSpot] & 2)) {
        int begHS, endHS;

        if (1 == (isUnderLineHotspot[activeHotSpot] & 1)) {
          begHS = activeHotSpot + numberOfColumns;
          endHS = (currentPos - 1) + numberOfColumns;
        } else {
          begHS = activeHotSpot - numberOfColumns;
          endHS = (currentPos - 1) - numberOfColumns;
        }

        for (int iix = begHS; iix <= endHS; iix++) {
          isUnderLineHotspot[iix] &= 0xffef;
        }
        min = (begHS < min) ? begHS : min;
        max = (endHS < max) ? endHS : max;
      }

      // The repaint happens only in those display modes, and doURLHighlight stays true only for
      // the duration of refreshScreen.
      if ((currentShowURLsMode == 1)
          || ((currentShowPFnnMode == 3) || (currentShowFPnnMode == 3) || (currentShowFnnMode == 3)
              || (currentShownnMode == 3) || (currentShowMacroMode == 3))) {
        doURLHighlight = true;
        refreshScreen(min, max);
        doURLHighlight = false;
      }
      // No hotspot stays active after the mouse leaves, and the hotspot cursor is turned off.
      activeHotSpot = -1;
      setHotspotCursor(false);
    }
  }
}
