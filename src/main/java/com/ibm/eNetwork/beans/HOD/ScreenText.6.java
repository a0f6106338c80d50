/*
 * Paints host screen text, the text cursor, a crosshair rule and the drag and search rectangles
 * onto the offscreen Graphics, then asks AWT to repaint the changed area. Most overlays are drawn
 * in XOR mode against color_bg, so drawing the same shape twice erases it. The hiddenCursor flag
 * and the paired hide-then-show calls keep each overlay drawn an odd or even number of times as
 * intended. Cursor and rule code share cursorRow, cursorCol, cursorHeight and ruleOn, and every
 * nested lock takes the AWT tree lock first, then this object. Drag and search boxes are kept in
 * pixels together with the cell size they were laid out for, so they can be snapped to cells and
 * rescaled after a font change.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener {
    /**
     * Set by adjustDragBox when the box's right or bottom edge was pulled back one pixel from the
     * canvas edge; both resize methods use it to undo that pixel before rescaling.
     */
    private boolean maxX = false;
    private boolean maxY = false;
    protected boolean isBlinkRoutine;
    private boolean dragBoxMoved = false;
    /**
     * Cursor shape code as handled by setCursorType; oldCursor keeps the shape to restore when
     * insert mode (shape 4) ends.
     */
    public short currentCursor = 2;
    public short oldCursor = 2;
    protected boolean rasterFont = false;
    protected RasterFont rf = null;
    protected RasterFont rfapl = null;
    protected Color background3DColour = Color.lightGray;
    protected boolean styleHotspotRaised = false;
    protected boolean styleHotspotLowered = false;
    protected ColorRemapModel colorRemapModel = null;
    /**
     * When either is positive, paintCursor and paintRule repaint the whole component instead of a
     * clipped region.
     */
    protected int noXUnits = 0;
    protected int noYUnits = 0;
    protected RasterFont rfEx;

    /**
     * Picks one of four renderers. The extra raster font is used when isSetRasterFont() and
     * rasterFont are both true, then the plain raster font with the APL variant for flag1, then
     * the APL raster font alone for flag1, and otherwise the Graphics font. 3D and hotspot
     * decoration follow. Raster fonts receive color1 before color and a baseline raised by j.
     */
    public void HODDrawChars(Graphics graphics, char[] chars, int i, int i1, int i2, int i3, Color color, Color color1,
            boolean flag, int i4, int i5, int j, boolean flag1, boolean flag2) {
        if (isSetRasterFont() && rasterFont) {
            // The raster font draws from the top of the cell, so the baseline y is moved up by j
            // before the call.
            rfEx.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else if (rasterFont) {
            if (flag1 && rfapl != null)
                rfapl.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
            else
                rf.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else if (flag1 && (rfapl != null)) {
            rfapl.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else {
            // Only for Japanese code pages on the Mac, and only when the first char is not a space
            // or ideographic space, the text is drawn one pixel lower.
            if (Environment.isMac() && (CodePage.isJAPANCodePage(screen.getCodePage()))
                    && chars[0] != '\u3000'
                    && chars[0] != ' ') // Ideographic Space
            {
                graphics.drawChars(chars, i, i1, i2, i3 + 1);
            } else {
                // Handles a two-char run whose first char passes isHighSurrogate yet lies below
                // 0xD800, which is the range the tone-bar letters below fall in.
                if (2 == i1 && CodePage.isHighSurrogate(chars[i]) && chars[i] < 0xD800) {
                    // extra-low tone bar followed by extra-high tone bar
                    if (chars[i] == '\u02e9' && chars[i + 1] == '\u02e5') {
                        // Rising contour drawn as lines: from a quarter cell in at the baseline up
                        // to 1.5 cells across at height j, then straight back down to the
                        // baseline. With i4=8 and j=12 that runs from x+2 to x+12 and rises 12
                        // pixels.
                        graphics.drawLine(i2 + i4 / 4, i3, i2 + i4 * 3 / 2, i3 - j);
                        graphics.drawLine(i2 + i4 * 3 / 2, i3 - j, i2 + i4 * 3 / 2, i3);
                    }
                    // extra-high tone bar followed by extra-low tone bar
                    else if (chars[i] == '\u02e5' && chars[i + 1] == '\u02e9') {
                        // Mirror of the rising case: falls from height j to the baseline, then a
                        // vertical stroke back up.
                        graphics.drawLine(i2 + i4 / 4, i3 - j, i2 + i4 * 3 / 2, i3);
                        graphics.drawLine(i2 + i4 * 3 / 2, i3, i2 + i4 * 3 / 2, i3 - j);
                    } else {
                        // Any other pair is drawn one char at a time at the same x, so the two
                        // glyphs overlap in one cell.
                        graphics.drawChars(chars, i, 1, i2, i3);
                        graphics.drawChars(chars, i + 1, 1, i2, i3);
                    }
                } else {
                    graphics.drawChars(chars, i, i1, i2, i3);
                }
            }
        }

        // Decoration runs after the text so it is painted over the glyphs.
        if (Style3DRaised || Style3DLowered) {
            try {
                process3D(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
            } catch (Throwable t) {
                t.printStackTrace();
                // If the 3D pass throws, the method returns and the hotspot pass is skipped for
                // this call.
                return;
            }
        }
        if (styleHotspotRaised || styleHotspotLowered) {
            try {
                processHotspot(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    protected boolean unProtectedDisplay = false;
    protected boolean unProtectedNonDisplay = false;

    public void setUnProtectedDisplay(boolean unProtectedDisplay) {
        this.unProtectedDisplay = unProtectedDisplay;
    }

    public boolean isUnProtectedDisplay() {
        return unProtectedDisplay;
    }

    protected boolean StyleUnderline = false;

    public void setStyleUnderline(boolean on) {
        this.StyleUnderline = on;
    }

    public boolean isStyleUnderline() {
        return StyleUnderline;
    }

    public void setUnProtectedNonDisplay(boolean unProtectedNonDisplay) {
        this.unProtectedNonDisplay = unProtectedNonDisplay;
    }

    public boolean isUnProtectedNonDisplay() {
        return unProtectedNonDisplay;
    }

    protected boolean StyleUnderdot = false;

    public void setStyleUnderdot(boolean on) {
        this.StyleUnderdot = on;
    }

    public boolean isStyleUnderdot() {
        return StyleUnderdot;
    }

    protected boolean Style3DRaised = false;
    protected boolean Style3DLowered = false;

    public void setStyle3DRaised(boolean on) {
        this.Style3DRaised = on;
    }

    public boolean isStyle3DRaised() {
        return Style3DRaised;
    }

    public void setStyle3DLowered(boolean on) {
        this.Style3DLowered = on;
    }

    public boolean isStyle3DLowered() {
        return Style3DLowered;
    }

    public void setBackground3DColour(Color background3DColour) {
        this.background3DColour = background3DColour;
    }

    public Color getBackground3DColour() {
        return background3DColour;
    }

    protected boolean cursorVisible = true;

    /**
     * flag shows (true) or hides (false) the cursor; flag1 marks a call from the blink routine.
     * Returns true only when a blink call arrives while blinkCursor is false, that is after a
     * normal hide, so blinking cannot redraw a cursor that was deliberately hidden. A normal show
     * sets blinkCursor so later blink calls may toggle it.
     */
    protected boolean changeCursor(boolean flag, boolean flag1) {
        // When cursorVisible is false nothing is painted and false is returned, for blink calls
        // too.
        if (!cursorVisible)
            return false;
        synchronized (getTreeLock()) {
            synchronized (this) {
                String s;
                if (flag1) {
                    isBlinkRoutine = true;
                    s = "blinker";
                    if (!blinkCursor) {
                        return true;
                    }
                } else {
                    isBlinkRoutine = false;
                    s = "normal";
                    // A normal call clears blinkCursor first; only the show branch below turns it
                    // back on.
                    blinkCursor = false;
                }
                if (flag) {
                    showCursor(s);
                    blinkCursor = true;
                } else {
                    hideCursor(s);
                }
                return false;
            }
        }
    }

    private void hideCursor(String state) {
        // The flag check matters because paintCursor XORs: a second hide would paint the cursor
        // back.
        if (hiddenCursor) {
            return;
        }
        hiddenCursor = true;
        paintCursor(state);
        // The rule is XOR-drawn as well, so it is erased and redrawn together with the cursor to
        // stay in step.
        if (ruleOn) {
            paintRule();
        }
    }

    private void showCursor(String state) {
        if (!hiddenCursor) {
            return;
        }
        hiddenCursor = false;
        paintCursor(state);
        if (ruleOn) {
            paintRule();
        }
    }

    /**
     * Swaps shapes 1 and 2. In insert mode (4) only oldCursor is swapped, so the new shape shows
     * once insert ends.
     */
    void toggleCursor() {
        if (currentCursor == 2) {
            setCursorType((short) 1);
        } else if (currentCursor == 1) {
            setCursorType((short) 2);
        } else if (currentCursor == 4) {
            if (oldCursor == 2) {
                oldCursor = 1;
            } else if (oldCursor == 1) {
                oldCursor = 2;
            }
        }
    }

    /**
     * XOR-fills the cursor cell region, so the same call both draws and erases. The rectangle
     * starts cursorHeight pixels below the row top, moved up by cursorVerShift, and is sy -
     * cursorHeight tall. With sy=20 and cursorHeight=18 that is a 2-pixel bar at the bottom of the
     * cell.
     */
    protected void paintCursor(String state) {
        if (cursorVisible == false) {
            return;
        }
        // Row and column are 1-based, so 0 means the cursor has not been placed yet.
        if (((cursorCol == 0) || (cursorRow == 0))) {
            return;
        }

        int x;
        int w;
        int n = sx;
        // Line-attribute rows draw cells twice as wide, so the column step is doubled.
        if (isLineAttribute(cursorCol, cursorRow)) {
            n = 2 * n;
        }
        int x0 = (cursorCol - 1) * n;
        int y0 = (cursorRow - 1) * sy + cursorHeight - cursorVerShift;
        // On the second half of a double-byte char the cursor keeps the same x but becomes two
        // cells wide.
        if (isDBCS2ndChar(cursorCol, cursorRow)) {
            x = x0;
            w = 2 * n;
        } else {
            x = x0;
            w = n;
        }
        int h = sy - cursorHeight;
        offscreen.setColor(Color.white);
        offscreen.setXORMode(color_bg);
        offscreen.fillRect(x, y0, w, h);
        offscreen.setPaintMode();

        if (noXUnits > 0 || noYUnits > 0)
            repaint();
        else
            repaint(0, x, y0, w, h);

        // Reports the same caret rectangle to the accessibility funnel when one exists.
        if (screen.getMSAAFunnel() != null)
            screen.getMSAAFunnel().setCaret(cursorRow, cursorCol, x, y0, w, h);
    }

    protected int getXRulePosition() {
        // Left pixel edge of the cursor's column; it ignores the line-attribute doubling that
        // paintCursor applies.
        return (cursorCol - 1) * sx;
    }

    /**
     * Each guide is a full-height band one cell wide at x = column * sx, XOR-drawn in blue.
     */
    private void paintLines() {
        // Draws two vertical guide lines at the session's draw-lines columns.
        ECLSession anECLSession = ((ECLSession) ps.GetParent());
        boolean bDrawLines = anECLSession != null && anECLSession.isDRAWLINES();
        // bDrawLines already includes the null check, so the first test is redundant but harmless.
        if (anECLSession != null && bDrawLines) {
            int iStartDrawLinesCol1 = anECLSession.getDrawLinesColumn1();
            int iEndDrawLinesCol2 = anECLSession.getDrawLinesColumn2();
            // check to make sure we are on the visible screen.
            if ((iStartDrawLinesCol1 > 0 && iStartDrawLinesCol1 <= numberOfColumns)
            && (iStartDrawLinesCol1 < iEndDrawLinesCol2) && (iEndDrawLinesCol2 > 0  && iEndDrawLinesCol2 <= numberOfColumns)) {
                offscreen.setXORMode(color_bg);
                offscreen.setColor(Color.blue);
                // draw two vertical lines
                offscreen.fillRect((iStartDrawLinesCol1) * sx, 0, sx, screenHeight);
                offscreen.fillRect((iEndDrawLinesCol2) * sx, 0, sx, screenHeight);
                offscreen.setPaintMode();
                repaint();
            } else
                System.out.println("ERROR in drawing vertical lines - column #1 value = " + iStartDrawLinesCol1
                        + " column #2 value = " + iEndDrawLinesCol2 + " Maximum number of columns on this screen is = "
                        + numberOfColumns);
        }// end if drawLines.
    }

    private void paintRule() {
        int xOffset = getXRulePosition();
        // On column 1 the edge is x=0, so the line is moved to x=1.
        if (xOffset == 0) {
            xOffset++;
        }
        // Paint rule
        int yOffset = (cursorRow - 1) * sy + sy - 1;
        Color c = colorRemapModel.getCrossHairColor();
        if (null == offscreen)
            return;
        offscreen.setColor(c);
        offscreen.setXORMode(color_bg);
        // XOR again, so drawing the rule twice removes it.
        offscreen.drawLine(xOffset, 0, xOffset, screenHeight);
        offscreen.drawLine(0, yOffset, screenWidth, yOffset);
        offscreen.setPaintMode();

        if (noXUnits > 0 || noYUnits > 0)
            repaint();
        else {
            repaint(0, xOffset, 0, xOffset, screenHeight);
            repaint(0, 0, yOffset, screenWidth, yOffset);

        }
    }

    /**
     * The cursor is hidden before ruleOn flips, because hideCursor erases the rule only while
     * ruleOn is still true; the show after the flip draws the rule only if it is now on.
     */
    void toggleRule() {
        changeCursor(false, false);
        ruleOn = !ruleOn;
        changeCursor(true, false);
    }

    void setRule(boolean isRuleOn) {
        // Toggles only when the current state differs from the one requested.
        if (!ruleOn == isRuleOn)
            toggleRule();
    }

    boolean getRule() {
        return ruleOn;
    }

    /**
     * Leaving insert mode restores the shape saved in oldCursor.
     */
    void setInsert(boolean doInsert) {
        if (doInsert) {
            setCursorType((short) 4);
        } else {
            setCursorType(oldCursor);
        }
    }

    /**
     * The cursor is hidden under its old dimensions before they change, otherwise the XOR redraw
     * would not cancel the old shape. Shapes 5 and 6 only change the vertical shift; unknown codes
     * set cursorHeight to 0 and leave currentCursor unchanged.
     */
    protected void setCursorType(short n) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                if (hiddenCursor == false)
                    changeCursor(false, false);
                switch (n) {
                case 1:
                    cursorHeight = 0; // draw from bottom
                    currentCursor = 1;
                    oldCursor = 1;
                    break;
                case 2:
                    currentCursor = 2;
                    oldCursor = 2;
                    // Shape 2 is a short bar at the cell bottom. With no raster font, ascent 12,
                    // descent 4, leading 1 and sy 16, the height is 16, which the clamp below cuts
                    // to 14, leaving a 2-pixel bar.
                    if (rasterFont)
                        cursorHeight = sy - 2;
                    else if (leading == 0)
                        cursorHeight = ascent + descent - 2;
                    else
                        cursorHeight = ascent + descent;
                    if (cursorHeight >= sy)
                        cursorHeight = sy - 2;
                    break;
                case 4:
                    // oldCursor is saved only on entry into insert mode, so a second insert
                    // request does not overwrite it with 4.
                    if (currentCursor != 4)
                        oldCursor = currentCursor;
                    currentCursor = 4;
                    // Insert shape fills the lower half of the cell.
                    cursorHeight = sy / 2;
                    break;
                case 5:
                    cursorVerShift = sy / 2;
                    break;
                case 6:
                    cursorVerShift = 0;
                    break;
                default:
                    cursorHeight = 0; // draw from bottom
                    break;
                }
                // Before the first setCursor(int, int) the cursor is left hidden.
                if (cursorInitialized == true)
                    changeCursor(true, false);
            }
        }
    }

    short getCursorType() {
        short n;
        synchronized (getTreeLock()) {
            synchronized (this) {
                n = currentCursor;
            }
        }
        return n;
    }

    /**
     * i is the row and j the column, both 1-based. Hide, move and show keep the XOR cursor
     * consistent, and this call is what marks the cursor initialized.
     */
    protected void setCursor(int i, int j) {
        changeCursor(false, false);
        cursorRow = i;
        cursorCol = j;
        changeCursor(true, false);
        cursorInitialized = true;
        if (colorRemapModel.isHiliteEnabled())
            setCurrentInputField(i, j);
    }

    protected int getCursorRow() {
        return cursorRow;
    }

    protected int getCursorCol() {
        return cursorCol;
    }

    /**
     * Moves without hiding first; the caller must already have hidden the old cursor, as
     * cursorToMouse does. Before initialization the call does nothing.
     */
    void setCursor(int i, int j, boolean flag) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                if (cursorInitialized == false) {
                    return;
                }
                cursorRow = i;
                cursorCol = j;
                if (flag) {
                    changeCursor(true, false);
                }
                return;
            }
        }
    }

    void cursorToMouse(int currentRow, int currentCol) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                changeCursor(false, false);
                setCursor(currentRow, currentCol, true);
            }
        }
    }

    /**
     * Drawing the box again in XOR erases it; the fields are then reset to the no-box values and
     * the new drag start is stored.
     */
    private void clearDragBox(int newDragX, int newDragY) {
        drawDragBox();
        this.startDragX = newDragX;
        this.startDragY = newDragY;
        startMarkX = -1;
        startBoxX = -1;
        startBoxY = -1;
        boxHeight = 0;
        boxWidth = 0;
        dragBox = false;
        dragging = false;
        funnelDragBoxUnMark();
        screen.fireScreenEvent(new ScreenEvent(evtSrc, 1));
        repaint();
    }

    public void clearSearchBox(int newDragX, int newDragY) {
        // Erases only when a search box is drawn, since an XOR draw of an absent box would leave a
        // mark.
        if (searchBox)
            drawSearchBox();
        this.startDragX = newDragX;
        this.startDragY = newDragY;
        startMarkX = -1;
        searchBoxX = -1;
        searchBoxY = -1;
        searchBoxH = 0;
        searchBoxW = 0;
        searchBox = false;
        repaint();
    }

    // Rescales the search box from the old cell size to the current one.
    private void resizeSearchBox() {
        searchBoxX = searchBoxX / searchBoxSX * sx;
        searchBoxY = searchBoxY / searchBoxSY * sy;
        int adjX = 0;
        int adjY = 0;
        if (maxX)
            adjX = 1;
        if (maxY)
            adjY = 1;
        searchEndBoxX = (searchEndBoxX + adjX) / searchBoxSX * sx - adjX;
        searchEndBoxY = (searchEndBoxY + adjY) / searchBoxSY * sy - adjY;
        searchBoxW = searchEndBoxX - searchBoxX;
        searchBoxH = searchEndBoxY - searchBoxY;
        startDragX = searchBoxX;
        startDragY = searchBoxY;
        if (startMarkX >= 0) {
            startMarkX = startMarkX / searchBoxSX * sx;
            startMarkY = startMarkY / searchBoxSY * sy;
        }
        searchBoxSX = sx;
        searchBoxSY = sy;
        drawSearchBox();
    }

    protected void drawSearchBox() {
        synchronized (getTreeLock()) {
            synchronized (this) {
                offscreen.setColor(Color.yellow);
                offscreen.setXORMode(color_bg);
                offscreen.drawRect(searchBoxX, searchBoxY, searchBoxW, searchBoxH);
                offscreen.setPaintMode();
            }
        }
    }

    /**
     * col and row are 1-based cell positions and length is in cells. The old rectangle is
     * XOR-erased, the new one is stored in pixels and drawn, and the cell size is recorded so it
     * can be rescaled.
     */
    public void drawSearchRect(int col, int row, int length) {
        // mirror the column on right-to-left screens without BIDI services
        if (ps.GetPSVTBIDIServices() == null && ps.isRTLScreen())
            col = ps.getColumns() - col - length + 2;
        drawSearchBox();
        searchBoxX = (col - 1) * sx;
        searchBoxY = (row - 1) * sy;
        searchBoxW = length * sx;
        searchBoxH = sy;
        searchEndBoxX = searchBoxX + searchBoxW;
        searchEndBoxY = searchBoxY + searchBoxH;
        drawSearchBox();
        searchBox = true;
        searchBoxSX = sx;
        searchBoxSY = sy;
        repaint();
    }

    // Rescales the drag box from the old cell size to the current one.
    private void resizeDragBox() {
        // Edge pixels removed by adjustDragBox are added back before dividing. With old sx=8, new
        // sx=10 and endBoxX=639 flagged maxX, (639+1)/8*10-1 gives 799; without the adjustment
        // 639/8*10 gives 790 and the last column would be lost.
        startBoxX = startBoxX / boxSX * sx;
        startBoxY = startBoxY / boxSY * sy;
        int adjX = 0;
        int adjY = 0;
        if (maxX)
            adjX = 1;
        if (maxY)
            adjY = 1;
        endBoxX = (endBoxX + adjX) / boxSX * sx - adjX;
        endBoxY = (endBoxY + adjY) / boxSY * sy - adjY;
        boxWidth = endBoxX - startBoxX;
        boxHeight = endBoxY - startBoxY;
        startDragX = startBoxX;
        startDragY = startBoxY;
        if (startMarkX >= 0) {
            startMarkX = startMarkX / boxSX * sx;
            startMarkY = startMarkY / boxSY * sy;
        }
        boxSX = sx;
        boxSY = sy;
        drawDragBox();
    }

    protected boolean isDoDrawBoxHandles() {
        return doDrawBoxHandles;
    }

    /**
     * With a box shown, the first resize runs at the unchanged cell size and only XOR-erases the
     * box drawn with the old handle setting. The second resize redraws it with the new setting.
     */
    protected void setDoDrawBoxHandles(boolean doDrawBoxHandles) {
        if (dragBox) {
            resizeDragBox();
            this.doDrawBoxHandles = doDrawBoxHandles;
            resizeDragBox();
            repaint();
        } else {
            this.doDrawBoxHandles = doDrawBoxHandles;
        }
    }

    // Snaps a pixel coordinate to a cell boundary.
    private int relocatePoint(int pos, boolean horizontal, boolean isStart, boolean nearest) {
        int unit;
        if (horizontal)
            unit = this.sx;
        else
            unit = sy;
        int rest = pos % unit;
        if (rest == 0)
            return pos;
        int result;
        if (nearest) {
            int half = (unit + 1) / 2;
            if (!horizontal)
                half = (int) (half - sy * 0.1);
            if (rest <= half)
                result = pos - rest;
            else
                result = pos + (unit - rest);
        } else {
            // Otherwise a start edge snaps down unless it is in the cell's last tenth, and an end
            // edge snaps up unless it is in the first tenth. With unit 10, start 19 goes to 10 and
            // end 21 goes to 30. Below 10 pixels the tenth is 0, so ends always round up.
            int tenth = unit / 10;
            int limit = unit - tenth;
            if (isStart) {
                if (rest > limit)
                    result = pos + (unit - rest);
                else
                    result = pos - rest;
            } else if (rest >= tenth) {
                result = pos + (unit - rest);
            } else {
                result = pos - rest;
            }
        }
        return result;
    }

    protected void adjustDragBox() {
        adjustDragBox(false);
    }

    /**
     * Erases the current box, snaps start and end to cell edges, keeps at least one cell in each
     * direction, then redraws and marks the box as placed. The end is computed from the snapped
     * start plus the old width and height.
     */
    protected void adjustDragBox(boolean nearest) {
        maxX = false;
        maxY = false;
        drawDragBox();
        int oldStartBoxX = this.startBoxX;
        int oldStartBoxY = this.startBoxY;
        this.startBoxX = relocatePoint(this.startBoxX, true, true, nearest);
        this.startBoxY = relocatePoint(this.startBoxY, false, true, nearest);
        endBoxX = relocatePoint(this.startBoxX + boxWidth, true, false, nearest);
        endBoxY = relocatePoint(this.startBoxY + boxHeight, false, false, nearest);
        // An empty box grows by one cell; if it started at the far canvas edge, the start moves
        // back one cell instead.
        if (endBoxX == this.startBoxX) {
            if (this.startBoxX == screenWidth)
                this.startBoxX = screenWidth - sx;
            else
                endBoxX += sx;
        }
        if (endBoxY == this.startBoxY) {
            if (this.startBoxY == screenHeight)
                this.startBoxY = screenHeight - sy;
            else
                endBoxY += sy;
        }
        // drawRect covers x through x+width, so an end at screenWidth would fall outside the
        // canvas; the end is pulled in one pixel and maxX records this for rescaling.
        if (endBoxX == screenWidth) {
            maxX = true;
            endBoxX--;
        }
        if (endBoxY == screenHeight) {
            maxY = true;
            endBoxY--;
        }
        boxWidth = endBoxX - this.startBoxX;
        boxHeight = endBoxY - this.startBoxY;
        startDragX = this.startBoxX;
        startDragY = this.startBoxY;
        boxSX = sx;
        boxSY = sy;
        drawDragBox();
        dragBox = true;
        dragging = false;
        repaint();
        dragBoxMoved = false;
    }

    /**
     * Uses the colour and XOR mode already set by drawDragBox, so it must be called between its
     * setXORMode and setPaintMode.
     */
    private void drawBoxHandle(int x, int y) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                // 5x5 square centred on the point
                int half = 2;
                offscreen.fillRect(x - half, y - half, 5, 5);
            }
        }
    }

    /**
     * XOR toggle: a second call with the same fields erases the box. Handles go at the four
     * corners and the four edge midpoints when doDrawBoxHandles is set.
     */
    protected void drawDragBox() {
        synchronized (getTreeLock()) {
            synchronized (this) {
                offscreen.setColor(Color.yellow);
                offscreen.setXORMode(color_bg);
                offscreen.drawRect(startBoxX, startBoxY, boxWidth, boxHeight);
                if (doDrawBoxHandles) {
                    drawBoxHandle(startBoxX, startBoxY);
                    drawBoxHandle(startBoxX, startBoxY + boxHeight);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY + boxHeight);
                    drawBoxHandle(startBoxX + boxWidth / 2, startBoxY);
                    drawBoxHandle(startBoxX, startBoxY + boxHeight / 2);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY + boxHeight / 2);
                    drawBoxHandle(startBoxX + boxWidth / 2, startBoxY + boxHeight);
                }
                offscreen.setPaintMode();
            }
        }
    }

    protected Graphics offscreen;
    protected Color color_bg;
    public ECLPS ps;
    protected Screen screen;
    protected Component evtSrc;
    /**
     * 1-based cursor position; 0 means the cursor has not been placed.
     */
    protected int cursorRow;
    protected int cursorCol;
    /**
     * Pixels from the row top to where the cursor rectangle starts; larger values give a shorter
     * cursor.
     */
    protected int cursorHeight;
    protected int cursorVerShift = 0;
    protected int screenWidth;
    protected int screenHeight;
    protected int ascent;
    protected int descent;
    protected int leading;
    /**
     * Width and height of one character cell in pixels, used for every cell-to-pixel conversion.
     */
    protected int sx;
    protected int sy;
    protected int i;
    protected int startDragX;
    protected int startDragY;
    protected int startBoxY = -1;
    protected int endBoxX;
    protected int endBoxY;
    protected int boxHeight;
    /**
     * Cell size at the time the drag box was snapped, used by resizeDragBox to rescale it.
     */
    protected int boxSX;
    protected int boxSY;
    /**
     * -1 means no mark start is recorded; the resize methods rescale it only when it is
     * non-negative.
     */
    protected int startMarkX = -1;
    protected int startMarkY = -1;
    protected int startBoxX = -1;
    protected int boxWidth;
    protected int searchBoxX = -1;
    protected int searchBoxY = -1;
    protected int searchBoxW;
    protected int searchBoxH;
    protected int searchEndBoxX;
    protected int searchEndBoxY;
    /**
     * Cell size at the time the search box was laid out.
     */
    protected int searchBoxSX;
    protected int searchBoxSY;
    protected boolean searchBox = false;
    protected int numberOfColumns;
    /**
     * Starts true because nothing is painted yet; show and hide rely on it to keep the XOR cursor
     * balanced.
     */
    protected boolean hiddenCursor = true;
    /**
     * Set by a normal show and cleared by any normal call; blink calls act only while it is set.
     */
    protected boolean blinkCursor = false;
    protected boolean cursorInitialized = false;
    protected boolean ruleOn = false;
    protected boolean dragging = false;

    /**
     * True while a snapped drag box is drawn on the offscreen image.
     */
    protected boolean dragBox = false;
    protected boolean doDrawBoxHandles = true;

}
