/*
 * Tracks the mouse over a text screen drawn on a canvas. As the pointer moves it finds which run
 * of screen positions under it is a hotspot, and it repaints only the range whose highlight
 * changed. Each screen position has a flag character in isHotspot and in isUnderLineHotspot.
 * mouseMoved reads and sets their bits, the find methods widen one position to its whole run, and
 * activeHotSpot remembers the start of the run now lit. The setShow methods pick the display modes
 * that decide whether mouseMoved looks at hotspots at all, and switching a mode to 0 overwrites
 * the flag arrays. Mouse events do nothing until mouseEnabled is true, and ps and both arrays must
 * be set before the pointer reaches the hotspot code.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener {
  public ECLPS ps;
  protected Screen screen;
  /**
   * mouseCursor and currentMouseCursor are compared on every move and drag, and SessionAccessor is
   * told the cursor changed when they differ. setLightPenMode always sets both to the same value.
   */
  private int mouseCursor;
  private int currentMouseCursor;
  protected int i;
  protected int startDragX;
  protected int startDragY;
  /**
   * Box and mark coordinates start at -1. mouseDragged computes replacement drag coordinates from
   * the box edges and sizes when mouseChanged is set.
   */
  protected int startBoxY = -1;
  protected int endBoxX;
  protected int endBoxY;
  protected int boxHeight;
  protected int startMarkX = -1;
  protected int startBoxX = -1;
  protected int boxWidth;
  protected int numberOfColumns;
  /**
   * dragging becomes true only after the pointer moves 6 pixels away from startDragX/startDragY
   * while mouseDown is set. firstDragEvent lets SessionAccessor claim a drag on its first event
   * only, and after that sliderDragged sends later moves and drags to it.
   */
  protected boolean dragging = false;
  protected boolean sliderDragged = false;
  protected boolean firstDragEvent = true;
  protected boolean mouseChanged = false;
  protected boolean mouseDown = false;
  protected boolean dragBox = false;
  /**
   * Start position of the lit run, or -1 when there is none. The unhighlight loops walk forward
   * from here to find the run's end.
   */
  protected int activeHotSpot = -1;
  /**
   * Set to 1, 2 or 0 by setShowURLsMode. mouseMoved underlines and repaints only in mode 1.
   */
  protected int currentShowURLsMode = 1;
  protected boolean doURLHighlight = false;
  /**
   * One flag char per screen position. Bit 32 marks a hotspot cell and bit 4 marks it lit. Bit 16
   * marks cells to redraw with the highlight. Bit 2 says the run continues on another row, and bit
   * 1 says that row is the next one rather than the previous one.
   */
  protected char[] isHotspot;
  /**
   * Compared as whole values by findAdvHotspotStart/End, so a run is a stretch of equal values
   * rather than of cells sharing one set bit.
   */
  protected int[] isAdvHotspot;
  protected char[] isUnderLineHotspot;

  /**
   * Each is 3, 2 or 0 from its setShow method. Any nonzero value, like a nonzero URL mode, makes
   * mouseMoved process hotspots.
   */
  protected int currentShowPFnnMode = 0;
  protected int currentShowFnnMode = 0;
  protected int currentShowFPnnMode = 0;
  protected int currentShownnMode = 0;
  protected int currentShowMacroMode = 0;
  protected int noXUnits = 0;
  protected int noYUnits = 0;
  /**
   * Copied over the hotspot arrays when a mode switches to 0. It must be at least as long as each
   * array it is copied into.
   */
  private static char[] ZEROPLANE;
  protected static boolean useUserDefinedCursor;
  private boolean mouseEnabled = false;

  //------------------------------------------
  // process mouse events
  //------------------------------------------

  // Mouse Motion Listener

  public void mouseMoved(MouseEvent e) {
    int i;
    int savePosition = 0;
    int prevHotSpotStart;    // hot spot start in previous position
    int prevHotSpotEnd;      // hot spot end in previous position
    int newHotSpotStart = 0;   // hot spot start in new position
    int newHotSpotEnd = 0;     // hot spot end in new position
    // Start and end begin at sentinels and are narrowed to the smallest start and the largest end
    // touched. For example, unlighting 10..14 and lighting 30..33 repaints 10..33.
    int refreshStartPosition = 99999;
    int refreshEndPosition = -1;
    boolean needsRefresh = false;

    // With the mouse disabled the event is dropped entirely and is not even forwarded to screen.
    if (!mouseEnabled)
      return;

    // The offsets are added before anything else, so the refired event, SessionAccessor and the
    // hit test all see shifted coordinates. For example, x 40 with noXUnits 8 becomes 48.
    if (noXUnits > 0 || noYUnits > 0)
      e = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()
          + noXUnits, e.getY() + noYUnits, e.getClickCount(), e.isPopupTrigger());

    screen.refireMouseEvent(e, true);

    boolean cursorChange = false;
    if (mouseCursor != currentMouseCursor)
      cursorChange = true;

    // While SessionAccessor owns a drag started in mouseDragged, plain moves go to it as well and
    // skip hotspot tracking. Any exception it throws ends the handler silently.
    try {
      if (sliderDragged) {
        SessionAccessor.mouseDragged(ps, e.getX(), e.getY(), e.getModifiers(), false, cursorChange);
        return;
      }
    }
    catch (Exception exc) {
      return;
    }

    // checkDragBox runs on every move while dragBox is set, before hotspot tracking.
    if (dragBox) {
      int ex = e.getX();
      int ey = e.getY();
      checkDragBox(ex, ey);
    }

    // Hotspot tracking needs ps and at least one nonzero show mode. Otherwise only the steps above
    // run.
    if (ps != null && (currentShowURLsMode != 0 || currentShowPFnnMode != 0 || currentShowFPnnMode != 0
        || currentShowFnnMode != 0 || currentShownnMode != 0 || currentShowMacroMode != 0)) {

      // normalize the x and y co-ord to accomodate for partial row and col
      //
      Point rowCol = getRowCol(e.getX(), e.getY());

      // check the Y co-ord to see which Position
      //
      savePosition = getMousePosition(rowCol.y, rowCol.x);

      // oldUnderline is true only when a hotspot is active, URLs are in mode 1 and the active
      // start has a nonzero underline flag. It decides both the right-to-left reversal and whether
      // leaving a hotspot repaints.
      boolean oldUnderline = false;
      if (activeHotSpot != -1 && currentShowURLsMode == 1)
        oldUnderline = true;

      if (oldUnderline && this.isUnderLineHotspot[activeHotSpot] == '\0')
        oldUnderline = false;

      // On a right-to-left screen the position is mirrored by reversePosition, except while an
      // underlined hotspot is active.
      if (ps.isRTLScreen() && !oldUnderline)
        savePosition = reversePosition(savePosition);

      if (savePosition >= 0 && (savePosition < isHotspot.length || savePosition < isUnderLineHotspot.length)) {
        // A cell that already has bit 4 belongs to the run that is already lit. Returning here
        // avoids redoing the work for every pixel the pointer moves inside it.
        if (32 == (this.isHotspot[savePosition] & 32)) {

          if (4 == (this.isHotspot[savePosition] & 4)) {
            // don't do anything for a hotspot that's already highlighted
            return;
          }
          else if (activeHotSpot != -1) {
            // unhighlight the previous hotspot
            int i2 = activeHotSpot;
            // Clears bits 4 and 16 from activeHotSpot forward until the first cell without bit 32,
            // which leaves i2 one past the old run's end.
            while ((i2 < isHotspot.length) && (32 == (this.isHotspot[i2] & 32))) {
              this.isHotspot[i2] &= 0xFFFB;
              if (16 == (this.isHotspot[i2] & 16)) {
                this.isHotspot[i2] &= 0xFFEF;
              }
              i2++;
            }

            prevHotSpotStart = activeHotSpot;
            prevHotSpotEnd = i2 - 1;
            if (prevHotSpotStart < refreshStartPosition)
              refreshStartPosition = prevHotSpotStart;
            if (prevHotSpotEnd > refreshEndPosition)
              refreshEndPosition = prevHotSpotEnd;

            // Bit 2 on the start means the run continues on another row, and bit 1 picks the row
            // below (+numberOfColumns) rather than the row above. With 80 columns, a run 150..159
            // with bit 1 also clears 230..239, and the repaint range grows to cover it.
            if (2 == (this.isHotspot[prevHotSpotStart] & 2)) {
              // previous hotspot has wrapped lines
              int newStartPosition = 0;
              int newEndPosition = 0;
              if (1 == (this.isHotspot[prevHotSpotStart] & 1)) {
                newStartPosition = prevHotSpotStart + numberOfColumns;
                newEndPosition = prevHotSpotEnd + numberOfColumns;
              }
              else {
                newStartPosition = prevHotSpotStart - numberOfColumns;
                newEndPosition = prevHotSpotEnd - numberOfColumns;
              }

              if (newStartPosition < refreshStartPosition)
                refreshStartPosition = newStartPosition;
              if (newEndPosition > refreshEndPosition)
                refreshEndPosition = newEndPosition;

              for (int j = newStartPosition; j <= newEndPosition; j++) {
                if (16 == (this.isHotspot[j] & 16))
                  this.isHotspot[j] &= 0xFFEF; // we are done - unhighlight here
              }
            }
            if ((currentShowURLsMode == 1) && (currentShowURLsMode == 0)
                && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
                && currentShownnMode == 0 && currentShowMacroMode == 0) {
              // need to update the screen to reflect that we've unhilited a row.
              needsRefresh = true;
            }
          }
          else if (currentShowURLsMode != 0 || currentShowPFnnMode != 0 || currentShowFPnnMode != 0
              || currentShowFnnMode != 0 || currentShownnMode != 0 || currentShowMacroMode != 0) {
            // Entering a hotspot while none is active sets the hotspot cursor, unless the cell has
            // bit 8 and noUnProtected is set.
            if (!(8 == (this.isHotspot[savePosition] & 8) && noUnProtected == true))
              setHotspotCursor(true);
          }

          // check for new hotspot and highlight it
          //
          newHotSpotStart = findHotspotStart(savePosition);
          // Both scans look for bit 32 to widen the position to its whole run. For example, a
          // pointer at 42 in a run 40..45 gives 40 and 45, and 40 becomes activeHotSpot.
          newHotSpotEnd = findHotspotEnd(savePosition);
          if (newHotSpotStart < refreshStartPosition)
            refreshStartPosition = newHotSpotStart;
          if (newHotSpotEnd > refreshEndPosition)
            refreshEndPosition = newHotSpotEnd;

          activeHotSpot = newHotSpotStart;

          // highlight entire hotspot
          //
          for (i = newHotSpotStart; i <= newHotSpotEnd; i++) {
            this.isHotspot[i] |= 4;
            if ((currentShowURLsMode == 1) && (currentShowURLsMode == 1) && (currentShowURLsMode == 0)
                && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
                && currentShownnMode == 0 && currentShowMacroMode == 0)
              this.isHotspot[i] |= 16;
          }

          // Only a cell with both bit 2 and bit 1 extends the run to the row below. The same span
          // one row down gets bit 16 so its continuation is redrawn too.
          if (2 == (this.isHotspot[savePosition] & 2) && 1 == (this.isHotspot[savePosition] & 1)) {
            // new position has wrapped lines
            int newStartPosition = newHotSpotStart + numberOfColumns;
            int newEndPosition = newHotSpotEnd + numberOfColumns;
            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              if (16 != (this.isHotspot[j] & 16))
                this.isHotspot[j] |= 16; //redraw wrapped parts of hotspot
            }
          }
          if ((currentShowURLsMode == 1) && (currentShowURLsMode == 1) && (currentShowURLsMode == 0)
              && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
              && currentShownnMode == 0 && currentShowMacroMode == 0) {
            // need to update the screen to reflect the highlight change.
            needsRefresh = true;
          }
        }
        else if (32 == (this.isUnderLineHotspot[savePosition] & 32)) {
          // Same steps on the underline flags, where the URL mode alone decides the cursor and the
          // repaint.
          if (4 == (this.isUnderLineHotspot[savePosition] & 4)) {
            // don't do anything for a hotspot that's already highlighted
            return;
          }
          else if (activeHotSpot != -1) {
            // unhighlight the previous hotspot
            int i2 = activeHotSpot;
            while ((i2 < isUnderLineHotspot.length) && (32 == (this.isUnderLineHotspot[i2] & 32))) {
              this.isUnderLineHotspot[i2] &= 0xFFFB;
              if (16 == (this.isUnderLineHotspot[i2] & 16)) {
                this.isUnderLineHotspot[i2] &= 0xFFEF;
              }
              i2++;
            }

            prevHotSpotStart = activeHotSpot;
            prevHotSpotEnd = i2 - 1;
            if (prevHotSpotStart < refreshStartPosition)
              refreshStartPosition = prevHotSpotStart;
            if (prevHotSpotEnd > refreshEndPosition)
              refreshEndPosition = prevHotSpotEnd;

            if (2 == (this.isUnderLineHotspot[prevHotSpotStart] & 2)) {
              // previous hotspot has wrapped lines
              int newStartPosition = 0;
              int newEndPosition = 0;
              if (1 == (this.isUnderLineHotspot[prevHotSpotStart] & 1)) {
                newStartPosition = prevHotSpotStart + numberOfColumns;
                newEndPosition = prevHotSpotEnd + numberOfColumns;
              }
              else {
                newStartPosition = prevHotSpotStart - numberOfColumns;
                newEndPosition = prevHotSpotEnd - numberOfColumns;
              }

              if (newStartPosition < refreshStartPosition)
                refreshStartPosition = newStartPosition;
              if (newEndPosition > refreshEndPosition)
                refreshEndPosition = newEndPosition;

              for (int j = newStartPosition; j <= newEndPosition; j++) {
                if (16 == (this.isUnderLineHotspot[j] & 16))
                  this.isUnderLineHotspot[j] &= 0xFFEF; // we are done - unhighlight here
              }
            }
            // In mode 1, leaving the old underlined run forces a repaint so its underline goes
            // away.
            if ((currentShowURLsMode == 1)) {
              // need to update the screen to reflect that we've unhilited a row.
              needsRefresh = true;
            }
          }
          else if (currentShowURLsMode != 0) {
            if (!(8 == (this.isUnderLineHotspot[savePosition] & 8) && noUnProtected == true))
              setHotspotCursor(true);
          }

          // check for new hotspot and highlight it
          //
          newHotSpotStart = findUnderLineHotspotStart(savePosition);
          newHotSpotEnd = findUnderLineHotspotEnd(savePosition);
          if (newHotSpotStart < refreshStartPosition)
            refreshStartPosition = newHotSpotStart;
          if (newHotSpotEnd > refreshEndPosition)
            refreshEndPosition = newHotSpotEnd;

          activeHotSpot = newHotSpotStart;

          // highlight entire hotspot
          //
          for (i = newHotSpotStart; i <= newHotSpotEnd; i++) {
            this.isUnderLineHotspot[i] |= 4;
            if (currentShowURLsMode == 1)
              this.isUnderLineHotspot[i] |= 16;
          }

          if (2 == (this.isUnderLineHotspot[savePosition] & 2) && 1 == (this.isUnderLineHotspot[savePosition] & 1)) {
            // new position has wrapped lines
            int newStartPosition = newHotSpotStart + numberOfColumns;
            int newEndPosition = newHotSpotEnd + numberOfColumns;
            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              if (16 != (this.isUnderLineHotspot[j] & 16))
                this.isUnderLineHotspot[j] |= 16; //redraw wrapped parts of hotspot
            }
          }
          // Lighting a new underlined run in mode 1 always repaints the merged range.
          if (currentShowURLsMode == 1) {
            // need to update the screen to reflect the highlight change.
            needsRefresh = true;
          }
        }
        else if (activeHotSpot != -1) {
          // unhighlight hotspot if there was one
          int s = activeHotSpot;
          // The pointer is on no hotspot cell while one is active. The old run's bits are cleared,
          // the normal cursor comes back and activeHotSpot returns to -1.
          int i2 = s;
          while ((i2 < isHotspot.length) && (32 == (this.isHotspot[i2] & 32))) {
            this.isHotspot[i2] &= 0xFFFB;
            this.isHotspot[i2] &= 0xFFEF;
            i2++;
          }

          while ((i2 < isUnderLineHotspot.length) && (32 == (this.isUnderLineHotspot[i2] & 32))) {
            this.isUnderLineHotspot[i2] &= 0xFFFB;
            this.isUnderLineHotspot[i2] &= 0xFFEF;
            i2++;
          }

          prevHotSpotStart = activeHotSpot;
          prevHotSpotEnd = i2 - 1;
          if (prevHotSpotStart < refreshStartPosition)
            refreshStartPosition = prevHotSpotStart;
          if (prevHotSpotEnd > refreshEndPosition)
            refreshEndPosition = prevHotSpotEnd;

          // The wrapped continuation is read from isHotspot when its start has bit 2, and
          // otherwise from isUnderLineHotspot.
          if (2 == (this.isHotspot[prevHotSpotStart] & 2)) {
            // previous hotspot has wrapped lines
            int newStartPosition = 0;
            int newEndPosition = 0;
            if (1 == (this.isHotspot[prevHotSpotStart] & 1)) {
              newStartPosition = prevHotSpotStart + numberOfColumns;
              newEndPosition = prevHotSpotEnd + numberOfColumns;
            }
            else {
              newStartPosition = prevHotSpotStart - numberOfColumns;
              newEndPosition = prevHotSpotEnd - numberOfColumns;
            }

            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              this.isHotspot[j] &= 0xFFEF;
            }
          }
          else if (2 == (this.isUnderLineHotspot[prevHotSpotStart] & 2)) {
            // previous hotspot has wrapped lines
            int newStartPosition = 0;
            int newEndPosition = 0;
            if (1 == (this.isUnderLineHotspot[prevHotSpotStart] & 1)) {
              newStartPosition = prevHotSpotStart + numberOfColumns;
              newEndPosition = prevHotSpotEnd + numberOfColumns;
            }
            else {
              newStartPosition = prevHotSpotStart - numberOfColumns;
              newEndPosition = prevHotSpotEnd - numberOfColumns;
            }

            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              this.isUnderLineHotspot[j] &= 0xFFEF;
            }
          }
          setHotspotCursor(false);
          activeHotSpot = -1;

          // Leaving a hotspot repaints only when the run was an underlined one.
          if (currentShowURLsMode == 1 && oldUnderline == true)
            needsRefresh = true;
        }

      }

      // doURLHighlight is true only for the length of this refreshScreen call. Sentinels that were
      // never narrowed fall back to 0 and ps.GetSize().
      if (needsRefresh) {
        doURLHighlight = true;
        if (refreshStartPosition == 99999)
          refreshStartPosition = 0;
        if (refreshEndPosition == -1)
          refreshEndPosition = ps.GetSize();
        refreshScreen(refreshStartPosition, refreshEndPosition);
        doURLHighlight = false;
      }
    }
  }

  /**
   * Stops at position 0 or at the first cell to the left without bit 32. pPosition itself is not
   * tested, so with bits at 5..9, a start of 7 gives 5.
   */
  protected int findHotspotStart(int pPosition) {
    int hotSpotStart = pPosition;

    // scan left to find first position marked with the appropriate hotspot bit
    //
    while (hotSpotStart > 0 && (32 == (this.isHotspot[hotSpotStart - 1] & 32))) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Bounded by ps.GetSize() - 1, so isHotspot must hold at least ps.GetSize() entries for the
   * look-ahead at index +1.
   */
  protected int findHotspotEnd(int pPosition) {
    int hotSpotEnd = pPosition;

    // scan right to find last position marked with hotspot bit
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (32 == (this.isHotspot[hotSpotEnd + 1] & 32))) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * Same leftward scan as findHotspotStart, on isUnderLineHotspot.
   */
  protected int findUnderLineHotspotStart(int pPosition) {
    int hotSpotStart = pPosition;

    // scan left to find first position marked with the appropriate hotspot bit
    //
    while (hotSpotStart > 0 && (32 == (this.isUnderLineHotspot[hotSpotStart - 1] & 32))) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Same rightward scan as findHotspotEnd, on isUnderLineHotspot, with the same ps.GetSize() - 1
   * bound.
   */
  protected int findUnderLineHotspotEnd(int pPosition) {
    int hotSpotEnd = pPosition;

    // scan right to find last position marked with hotspot bit
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (32 == (this.isUnderLineHotspot[hotSpotEnd + 1] & 32))) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * A run here is cells whose isAdvHotspot value equals flags exactly. For example, values 3,3,3,7
   * with flags 3, starting from position 2, give 0.
   */
  public int findAdvHotspotStart(int pPosition, int flags) {
    int hotSpotStart = pPosition;

    // scan left to find first position carrying the same hotspot value
    //
    while (hotSpotStart > 0 && (this.isAdvHotspot[hotSpotStart - 1] == flags)) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Moves right while the next value equals flags, stopping at ps.GetSize() - 1. For example,
   * values 3,3,3,7 from position 0 with flags 3 give 2.
   */
  public int findAdvHotspotEnd(int pPosition, int flags) {
    int hotSpotEnd = pPosition;

    // scan right to find last position carrying the same hotspot value
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (this.isAdvHotspot[hotSpotEnd + 1] == flags)) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * Steps in order: clear the focus flag, let drags with only right or middle buttons cancel
   * mouseDown, let SessionAccessor take the drag, apply the 6-pixel threshold, adjust for a box
   * edge, then call handleDrag.
   */
  public void mouseDragged(MouseEvent evt) {
    // Runs even when the mouse is disabled.
    setFocusFlag(false);

    if (!mouseEnabled)
      return;

    if (noXUnits > 0 || noYUnits > 0)
      evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(), evt.getModifiers(),
          evt.getX() + noXUnits, evt.getY() + noYUnits, evt.getClickCount(), evt.isPopupTrigger());

    // Modifiers are compared for equality, so only a drag with button 2, button 3 or exactly both,
    // and no other modifier bits, takes this branch, and it only clears mouseDown.
    if ((evt.getModifiers() == InputEvent.BUTTON3_MASK) || (evt.getModifiers() == InputEvent.BUTTON2_MASK)
        || (evt.getModifiers() == InputEvent.BUTTON2_MASK + InputEvent.BUTTON3_MASK))
      mouseDown = false;
    else {
      screen.refireMouseEvent(evt, true);

      boolean cursorChange = false;
      if (mouseCursor != currentMouseCursor)
        cursorChange = true;

      try {
        if (sliderDragged) {
          SessionAccessor.mouseDragged(ps, evt.getX(), evt.getY(), evt.getModifiers(), false, cursorChange);
          return;
        }
        else if (firstDragEvent) {
          firstDragEvent = false;
          if (SessionAccessor.mouseDragged(ps, evt.getX(), evt.getY(), evt.getModifiers(), true, cursorChange)) {
            sliderDragged = true;
            return;
          }
        }
      }
      catch (Exception e) {
        return;
      }
      int x = evt.getX();
      int y = evt.getY();

      // ignore small movements until a drag has really started
      if (mouseDown) {
        // Movement under 6 pixels on both axes is dropped. If pressed at (100,50), then (104,53)
        // is ignored and (106,50) starts dragging.
        if (Math.abs(x - startDragX) < 6 && Math.abs(y - startDragY) < 6)
          return;
        dragging = true;
        mouseDown = false;
      }

      if (dragging == false)
        return;

      // The current cursor value picks which stored box edge and size replace one drag coordinate.
      // For example, value 8 with endBoxX 200 and boxWidth 80 gives x 120. Value 13 moves the
      // whole box instead and skips handleDrag.
      if (mouseChanged) {
        startMarkX = -1;

        // adjust the drag point to the box edge that the current cursor refers to
        switch (mouseCursor) {
          case 8:
            x = endBoxX - boxWidth;
            break;
          case 9:
            x = startBoxX + boxWidth;
            break;

          case 10:
            y = endBoxY - boxHeight;
            break;
          case 11:
            y = startBoxY + boxHeight;
            break;

          case 13:
            moveDragBox(x, y);
            return;
        }
      }

      handleDrag(x, y);
    }
  }

  /**
   * Takes the AWT tree lock and then this object, the same order setShowURLsMode uses. Both cursor
   * fields are set, so later mouse events report no cursor change. The cursor reaches screen only
   * when useUserDefinedCursor is false.
   */
  void setLightPenMode(boolean newValue) {
    synchronized (getTreeLock()) {
      synchronized (this) {
        if (newValue == true) {
          currentMouseCursor = Cursor.HAND_CURSOR;
          if (useUserDefinedCursor == false)
            screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
        }
        else {
          currentMouseCursor = Cursor.DEFAULT_CURSOR;
          if (useUserDefinedCursor == false)
            screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
        }
        mouseCursor = currentMouseCursor;
      }
    }
  }

  /**
   * An unknown string keeps the current mode, so nothing is cleared or repainted. A real change
   * always calls refreshScreen, and a change to 0 first overwrites both flag arrays.
   */
  void setShowURLsMode(String hilightHotspotsMode) {
    synchronized (getTreeLock()) {
      synchronized (this) {
        int tmpShowURLsMode = currentShowURLsMode;
        if (hilightHotspotsMode.equals("underlineURLs"))
          tmpShowURLsMode = 1;
        else if (hilightHotspotsMode.equals("buttonURLs"))
          tmpShowURLsMode = 2;
        else if (hilightHotspotsMode.equals("disableURLs"))
          tmpShowURLsMode = 0;

        if (tmpShowURLsMode != currentShowURLsMode) {
          currentShowURLsMode = tmpShowURLsMode;

          if (currentShowURLsMode == 0) {
            //turn off the URL hilights arrays
            System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
            System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, 0, isUnderLineHotspot.length);
          }
          refreshScreen();
        }
      }
    }
  }

  /**
   * When noUnProtected is set, a cell with bit 8 stops mouseMoved from setting the hotspot cursor.
   */
  protected boolean noUnProtected = false;
  protected boolean enterAtCursor = false;
  protected boolean enterString = false;

  void setEnterAtCursor(boolean enterAtCursor) {
    this.enterAtCursor = enterAtCursor;
  }

  void setEnterString(boolean enterString) {
    this.enterString = enterString;
  }

  void setHideUnprotectedURLsMode(boolean noUnProtected) {
    this.noUnProtected = noUnProtected;
  }

  /**
   * Maps the string to 3, 2 or 0 case-sensitively, so "disablePFNN" must match exactly, and
   * unknown strings change nothing. Unlike setShowURLsMode it takes no locks and does not repaint,
   * and a switch to 0 overwrites only isHotspot.
   */
  void setShowPFnn(String hilightHotspotsMode) {
    int tmpShowPFnnMode = currentShowPFnnMode;
    if (hilightHotspotsMode.equals("normalPFnn"))
      tmpShowPFnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonPFnn"))
      tmpShowPFnnMode = 2;
    else if (hilightHotspotsMode.equals("disablePFNN"))
      tmpShowPFnnMode = 0;
    if (tmpShowPFnnMode != currentShowPFnnMode) {
      currentShowPFnnMode = tmpShowPFnnMode;
      if (currentShowPFnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the Fnn mode, with no locks, no repaint, and only isHotspot
   * overwritten on a switch to 0.
   */
  void setShowFnn(String hilightHotspotsMode) {
    int tmpShowFnnMode = currentShowFnnMode;
    if (hilightHotspotsMode.equals("normalFnn"))
      tmpShowFnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonFnn"))
      tmpShowFnnMode = 2;
    else if (hilightHotspotsMode.equals("disableFNN"))
      tmpShowFnnMode = 0;
    if (tmpShowFnnMode != currentShowFnnMode) {
      currentShowFnnMode = tmpShowFnnMode;
      if (currentShowFnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the nn mode. The disable string "disableNN" is matched
   * case-sensitively.
   */
  void setShownn(String hilightHotspotsMode) {
    int tmpShownnMode = currentShownnMode;
    if (hilightHotspotsMode.equals("normalnn"))
      tmpShownnMode = 3;
    else if (hilightHotspotsMode.equals("buttonnn"))
      tmpShownnMode = 2;
    else if (hilightHotspotsMode.equals("disableNN"))
      tmpShownnMode = 0;
    if (tmpShownnMode != currentShownnMode) {
      currentShownnMode = tmpShownnMode;
      if (currentShownnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the FPnn mode. A switch to 0 overwrites only isHotspot.
   */
  void setShowFPnn(String hilightHotspotsMode) {
    int tmpShowFPnnMode = currentShowFPnnMode;
    if (hilightHotspotsMode.equals("normalFPnn"))
      tmpShowFPnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonFPnn"))
      tmpShowFPnnMode = 2;
    else if (hilightHotspotsMode.equals("disableFPNN"))
      tmpShowFPnnMode = 0;
    if (tmpShowFPnnMode != currentShowFPnnMode) {
      currentShowFPnnMode = tmpShowFPnnMode;
      if (currentShowFPnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }
}
