/*
 * Handles mouse presses and releases on the terminal screen canvas. It shifts event coordinates by
 * noXUnits/noYUnits, passes the events on to the owning Screen, and either starts, extends or
 * clears drag and search boxes or runs a press/release cycle on button-style hotspots. Each screen
 * cell's hotspot state lives as bit flags in isHotspot and isUnderLineHotspot: bit 4 marks a
 * hotspot cell, bit 2 a radio button, bit 1 the first radio of a pair, 0x10 the pressed look and
 * 0x20 a hot area. A press records pressedHotSpot and sets hotspotDown or underlineHotspotDown,
 * and the next release reads both to clear the pressed look, so presses and releases must arrive
 * in pairs.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener {

    public ECLPS ps;
    protected Screen screen;
    protected Component evtSrc;
    protected int i;
    /* The starting postion where the mouse was first clicked */
    protected int startDragX;
    protected int startDragY;
    protected int boxHeight;
    /**
     * Reset to -1 by any press that neither adjusts nor clears a box.
     */
    protected int startMarkX = -1;
    protected int boxWidth;
    protected boolean searchBox = false;
    /* number of columns on the screen */
    protected int numberOfColumns;
    protected boolean justGotFocus = true;
    protected boolean dragging = false;
    protected boolean sliderDragged = false;
    protected boolean firstDragEvent = true;
    protected boolean mouseChanged = false;
    protected boolean mouseDown = false;
    protected boolean mouseEnter = false;
    /* indicates if a drag box is requested */
    protected boolean dragBox = false;
    /* passed to adjustDragBox when the drag ends */
    private boolean dragBoxMoved = false;
    /* stores the active hotspot */
    protected int activeHotSpot = -1;
    /* 3270: currentShowURLsMode stores the status of the HI or LO attribute   */
    /* 5250: currentShowURLsMode stores the status of the Underlined attribute */
    protected int currentShowURLsMode = 1;
    /**
     * True only for the duration of the refreshScreen calls made by the press and release
     * handlers, so only those redraws take the hotspot path.
     */
    protected boolean doURLHighlight = false;
    /* array to hold information about the buttons */
    protected char[] isHotspot;
    /* array to hold information about the underlined hotspots */
    protected char[] isUnderLineHotspot;
    /* will always be false */
    private boolean WILLALWAYSBEFALSE = false;
    /* indicates if a hotspot has been clicked down */
    protected boolean hotspotDown = false;
    /* indicates if an underlined hotspot has been clicked down */
    protected boolean underlineHotspotDown = false;
    /* stores the pressed hotspot */
    protected int pressedHotSpot = -1;
    /* stores the current SHOWPFS mode */
    protected int currentShowPFnnMode = 0;
    protected int currentShowFnnMode = 0;
    protected int currentShowFPnnMode = 0;
    protected int currentShownnMode = 0;
    /* stores the current SHOWMACROS mode */
    protected int currentShowMacroMode = 0;
    /**
     * Added to the pointer coordinates of every event whenever either of the two is positive.
     * Example: noXUnits 5 turns a click at x=10 into x=15.
     */
    protected int noXUnits = 0;
    protected int noYUnits = 0;
    /**
     * While false, both handlers return at once and ignore the event.
     */
    private boolean mouseEnabled = false;

    public void mousePressed(MouseEvent evt) {

        if (!mouseEnabled) {
            return;
        }
        // A new event is built because the offset coordinates must reach the Screen and every
        // later step. Source, id, time, modifiers, click count and popup flag are copied.
        if (noXUnits > 0 || noYUnits > 0) {
            evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(),
                    evt.getModifiers(), evt.getX() + noXUnits, evt.getY() + noYUnits,
                    evt.getClickCount(), evt.isPopupTrigger());
        }
        // Passed on before the dragging and mouseEnter checks, so the Screen receives even the
        // presses this handler then ignores.
        screen.refireMouseEvent(evt, false);
        int x = evt.getX();
        int y = evt.getY();
        evt.getModifiers();
        evt.consume();
        // A second press during an active drag is ignored.
        if (dragging) {
            return;
        }
        if (!mouseEnter) {
            return;
        }
        mouseDown = true;
        // In this mode the press sets the box coordinates and enters dragging right away, skipping
        // hotspot handling.
        if (mouseChanged) {
            setBoxCordinates(x, y);
            dragging = true;
            return;
        }
        // While a drag or search box exists, a press only clears it and returns, so a new
        // selection needs a second press.
        if (dragBox || searchBox) {
            // On JVM 1.4 and later the boxes are cleared only when button 1
            // was pressed; the button is looked up by reflection
            if (HODJVMProperties.getMajorVersion() >= 14) {
                try {
                    Class mouseEventClass = Class.forName("java.awt.event.MouseEvent");
                    Method getJButton = mouseEventClass.getMethod("getButton", null);
                    if (getJButton != null) {
                        Field fBUTTON1 = mouseEventClass.getField("BUTTON1");
                        if (fBUTTON1 != null) {
                            Object oJButton = getJButton.invoke(evt, null);
                            // getInt on a static field ignores its argument, so passing the class
                            // object still works.
                            int iBUTTON1 = fBUTTON1.getInt(mouseEventClass);
                            if (oJButton != null && ((Integer) oJButton).intValue() == iBUTTON1) {
                                clearDragBox(x, y);
                                clearSearchBox(x, y);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Older JVMs clear the drag box for any button and leave the search box alone.
                clearDragBox(x, y);
            }
            return;
        } else {
            startMarkX = -1;
        }
        // Anchor of a possible new drag box; the size starts at zero and mouse movement grows it.
        startDragX = x;
        startDragY = y;
        boxHeight = 0;
        boxWidth = 0;
        if (activeHotSpot != -1) {
            // Pressed-button drawing happens only when one of the modes shows buttons and a
            // presentation space is attached.
            if ((currentShowURLsMode == 1 || //check if button are to be shown
                    currentShowURLsMode == 2 || //check if button are to be shown
                    currentShowPFnnMode == 2 || //check if button are to be shown
                    currentShowFPnnMode == 2 || //check if button are to be shown
                    currentShowFnnMode == 2 || //check if button are to be shown
                    currentShownnMode == 2 || //check if button are to be shown
                    currentShowMacroMode == 2) && //check if button are to be shown
                    ps != null) {
                Point pt = getRowCol(evt.getX(), evt.getY());
                // Converts the pixel point to a cell index into the flag arrays; on right-to-left
                // screens the index is reversed first, so it matches the array layout.
                int location = getMousePosition(pt.y, pt.x);
                // handle RTL screen
                if (ps.isRTLScreen()) {
                    location = reversePosition(location);
                }
                // The button array is tested first, so a cell flagged in both arrays is treated as
                // a button and not as an underlined hotspot.
                if (4 == (isHotspot[location] & 4)) {
                    int start = findHotspotStart(location);
                    int end = findHotspotEnd(location);
                    int UPstart = start;
                    int UPend = end;
                    // Sets the pressed bit 0x10 on every cell of the hotspot, start and end
                    // included, and keeps the other bits.
                    for (int loop1 = start; loop1 <= end; loop1++) {
                        isHotspot[loop1] = (char) (isHotspot[loop1] | 0x10);
                    }
                    // handle radio buttons
                    if (2 == (isHotspot[location] & 2)) {
                        if (WILLALWAYSBEFALSE) {
                            System.out.println("false");
                        }
                        // we need to find the start end end of the companion radio
                        int start2 = 0;
                        int end2 = 0;
                        // check if it is the first or second radio
                        if (1 == (isHotspot[location] & 1)) {
                            // find the start and end of the companion radio button line
                            start2 = start + numberOfColumns;
                            end2 = end + numberOfColumns;
                        } else {
                            // find the start and end of the companion radio button line
                            start2 = start - numberOfColumns;
                            end2 = end - numberOfColumns;
                        }
                        // check to see if the starting change at all
                        if (start2 < UPstart) {
                            UPstart = start2;
                        }
                        // again at end
                        if (end2 > UPend) {
                            UPend = end2;
                        }
                        // now set all the flags
                        for (int loop = start2; loop <= end2; loop++) { // set flag to down
                            isHotspot[loop] = (char) (isHotspot[loop] | 0x10);
                        }
                    }
                    // redraw only the hotspot area
                    doURLHighlight = true;
                    // redraw screen in pressed button mode
                    refreshScreen(UPstart, UPend);
                    hotspotDown = true;
                    // The release handler uses this as the first cell of the range to clear, so it
                    // must record the hotspot that was actually pressed.
                    pressedHotSpot = activeHotSpot;
                    doURLHighlight = false;
                } else if (4 == (isUnderLineHotspot[location] & 4)) {
                    int start = findUnderLineHotspotStart(location);
                    int end = findUnderLineHotspotEnd(location);
                    int UPstart = start;
                    int UPend = end;
                    for (int loop1 = start; loop1 <= end; loop1++) {
                        isUnderLineHotspot[loop1] = (char) (isUnderLineHotspot[loop1] | 0x10);
                    }
                    // handle radio buttons
                    if (2 == (isUnderLineHotspot[location] & 2)) {
                        if (WILLALWAYSBEFALSE) {
                            System.out.println("false");
                        }
                        // we need to find the start end end of the companion radio
                        int start2 = 0;
                        int end2 = 0;
                        // check if it is the first or second radio
                        if (1 == (isUnderLineHotspot[location] & 1)) {
                            // find the start and end of the companion radio button line
                            start2 = start + numberOfColumns;
                            end2 = end + numberOfColumns;
                        } else {
                            // find the start and end of the companion radio button line
                            start2 = start - numberOfColumns;
                            end2 = end - numberOfColumns;
                        }
                        // check to see if the starting change at all
                        if (start2 < UPstart) {
                            UPstart = start2;
                        }
                        // again at end
                        if (end2 > UPend) {
                            UPend = end2;
                        }
                        // now set all the flags
                        for (int loop = start2; loop <= end2; loop++) { // set flag to down

                            isUnderLineHotspot[loop] = (char) (isUnderLineHotspot[loop] | 0x10);
                        }
                    }
                    // redraw only the hotspot area
                    doURLHighlight = true;
                    // redraw screen in pressed button mode
                    refreshScreen(UPstart, UPend);
                    underlineHotspotDown = true;
                    pressedHotSpot = activeHotSpot;
                    doURLHighlight = false;
                }
            }
            // Returns whenever a hotspot is active, even if no flag matched at the pointer.
            return;
        }
    }

    /**
     * Handles the mouse released event: finishes a drag box and releases a
     * pressed hotspot.
     */
    public void mouseReleased(MouseEvent evt) {
        if (!mouseEnabled) {
            return;
        }
        if (noXUnits > 0 || noYUnits > 0) {
            evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(),
                    evt.getModifiers(), evt.getX() + noXUnits, evt.getY() + noYUnits,
                    evt.getClickCount(), evt.isPopupTrigger());
        }
        try {
            // A slider drag ends by passing the release to the session and returning, so no box or
            // hotspot work runs for it.
            if (sliderDragged) {
                SessionAccessor.mouseReleased(ps, evt.getX(), evt.getY(), evt.getModifiers());
                sliderDragged = false;
                firstDragEvent = true;
                return;
            }
        } catch (Exception e) {
            firstDragEvent = true;
            return;
        }
        // Reset on every path, so the next drag starts fresh.
        firstDragEvent = true;
        if (dragging) {
            // Order matters: the box is adjusted and its change passed on before checkDragBox
            // runs, and only then is the selection read for the event.
            adjustDragBox(dragBoxMoved);
            funnelDragBoxChange();
            checkDragBox(evt.getX(), evt.getY());
            // fire the event that a possible new selection was chosen
            screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
        }
        // Uses the same mode test as the press, so a release clears only what a press could have
        // set.
        if ((hotspotDown || underlineHotspotDown)
                && (currentShowURLsMode == 1 || //check if button are to be shown
                currentShowURLsMode == 2 || //check if button are to be shown
                currentShowPFnnMode == 2 || //check if button are to be shown
                currentShowFPnnMode == 2 || //check if button are to be shown
                currentShowFnnMode == 2 || //check if button are to be shown
                currentShownnMode == 2 || //check if button are to be shown
                currentShowMacroMode == 2) && //check if button are to be shown
                ps != null) {
            // The range comes from the pressed hotspot, not the release point, so the same button
            // is restored even if the pointer moved off it.
            int start = pressedHotSpot;
            int end = 0;
            int ULstart = pressedHotSpot;
            int ULend = 0;
            if (hotspotDown) {
                end = findHotspotEnd(start);
                ULend = end;
                for (int loop1 = start; loop1 <= end; loop1++) {
                    // Masking with 0xffef clears only the pressed bit 0x10 and keeps all other
                    // flags.
                    isHotspot[loop1] = (char) (isHotspot[loop1] & 0xffef);
                }
            } else if (underlineHotspotDown) {
                end = findUnderLineHotspotEnd(start);
                ULend = end;
                for (int loop1 = start; loop1 <= end; loop1++) {
                    isUnderLineHotspot[loop1] = (char) (isUnderLineHotspot[loop1] & 0xffef);
                }
            }
            // The radio test reads the button array first and falls back to the underlined array
            // only when bit 2 is not set there. The companion range is found with the same row
            // arithmetic as the press.
            if (2 == (isHotspot[start] & 2)) {
                if (WILLALWAYSBEFALSE) {
                    System.out.println("false");
                }
                // we need to find the start end end of the companion radio
                int start2 = 0;
                int end2 = 0;
                // check if it is the first or second radio
                if (1 == (isHotspot[start] & 1)) {
                    // find the start and end of the companion radio button line
                    start2 = start + numberOfColumns;
                    end2 = end + numberOfColumns;
                } else {
                    // find the start and end of the companion radio button line
                    start2 = start - numberOfColumns;
                    end2 = end - numberOfColumns;
                }
                // check to see if the starting change at all
                if (start2 < ULstart) {
                    ULstart = start2;
                }
                // again at end
                if (end2 > ULend) {
                    ULend = end2;
                }
                // now set all the flags
                for (int loop = start2; loop <= end2; loop++) { // set flag to up

                    isHotspot[loop] = (char) (isHotspot[loop] & 0xffef);
                }
            } else if (2 == (isUnderLineHotspot[start] & 2)) {
                if (WILLALWAYSBEFALSE) {
                    System.out.println("false");
                }
                // we need to find the start end end of the companion radio
                int start2 = 0;
                int end2 = 0;
                // check if it is the first or second radio
                if (1 == (isUnderLineHotspot[start] & 1)) {
                    // find the start and end of the companion radio button line
                    start2 = start + numberOfColumns;
                    end2 = end + numberOfColumns;
                } else {
                    // find the start and end of the companion radio button line
                    start2 = start - numberOfColumns;
                    end2 = end - numberOfColumns;
                }
                // check to see if the starting change at all
                if (start2 < ULstart) {
                    ULstart = start2;
                }
                // again at end
                if (end2 > ULend) {
                    ULend = end2;
                }
                // now set all the flags
                for (int loop = start2; loop <= end2; loop++) { // set flag to up

                    isUnderLineHotspot[loop] = (char) (isUnderLineHotspot[loop] & 0xffef);
                }
            }
            // Redraws the widened range with the normal look, then clears the press state so the
            // next release does nothing unless a new press occurs.
            doURLHighlight = true;
            // redraw screen in normal button mode
            refreshScreen(ULstart, ULend);
            doURLHighlight = false;
            hotspotDown = false;
            underlineHotspotDown = false;
            pressedHotSpot = -1;
        }
        // Checks whether the release cell is a hot area (bit 0x20) in either array. This decides
        // whether a release right after gaining focus still reaches the Screen.
        int location = 0;
        Point pt = getRowCol(evt.getX(), evt.getY());
        location = getMousePosition(pt.y, pt.x);
        boolean isHotArea = false;
        // A negative index skips the test, so a release outside the cell grid never counts as a
        // hot area.
        if (location >= 0 && (location < (isHotspot.length) || location < (isUnderLineHotspot.length))) {
            if (32 == (isHotspot[location] & 0x20)) {
                isHotArea = true;
            } else if (32 == (isUnderLineHotspot[location] & 0x20)) {
                isHotArea = true;
            }
        }
        // Right after focus is gained, the release is passed on only when it lands on a hot area.
        if (!justGotFocus || isHotArea) {
            screen.refireMouseEvent(evt, false);
        }
        // Focus is requested only when this handler accepted the press and the release is not a
        // popup trigger.
        if (mouseDown && !evt.isPopupTrigger()) {
            requestFocus();
        }
        if (mouseChanged) {
            evt.consume();
        }
        // Reached on every path that passes the slider check, so the focus flag is always cleared
        // after a normal release.
        setFocusFlag(false);
    }
}
