package com.ibm.eNetwork.beans.HOD;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The screen text of a VT session.  It draws as ScreenText does, plus the VT line attributes
 * (double width, and double width double height in a top and a bottom half) and the half-width
 * cells that the DBCS subclasses ask for.
 *
 * A row's line attribute is kept in the extended field plane of its cells, in bits 12 to 14:
 * (exfield >> 12) & 7 is one of the EXT_LINEATTR_* values (1 double width, 2 double height top
 * half, 4 double height bottom half).
 */
public class ScreenTextVT extends ScreenText
{
    // where the line attribute sits in an extended field attribute
    static final int LINEATTR_SHIFT = 12;

    public ScreenTextVT(Screen screen, Component evtSrc)
    {
        super(screen, evtSrc);
    }

    public ScreenTextVT(Screen screen, Component evtSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel)
    {
        super(screen, evtSrc, colorRemapModel, blinkRemapModel);
    }

    public ScreenTextVT(Screen screen, Component evtSrc, int numberOfColumns, int numberOfRows)
    {
        super(screen, evtSrc, numberOfColumns, numberOfRows);
    }

    /**
     * Draws full-width cells; subclasses that split runs override the 15-argument form, so
     * every run goes through it.
     */
    public void HODDrawChars(Graphics g, char text[], int offset, int length, int x, int y,
                             Color fg, Color bg, boolean isReverseTransparent,
                             int sx, int sy, int asc, boolean SAAdiacrits, boolean forPrint)
    {
        HODDrawChars(g, text, offset, length, x, y, fg, bg, isReverseTransparent,
                     sx, sy, asc, SAAdiacrits, forPrint, false);
    }

    /**
     * Draws the characters from x on the baseline y.  With halfWidth each character takes half
     * a cell (sx/2), as single-byte characters do beside double-byte ones.
     */
    public void HODDrawChars(Graphics g, char text[], int offset, int length, int x, int y,
                             Color fg, Color bg, boolean isReverseTransparent,
                             int sx, int sy, int asc, boolean SAAdiacrits, boolean forPrint,
                             boolean halfWidth)
    {
        if (!halfWidth) {
            super.HODDrawChars(g, text, offset, length, x, y, fg, bg, isReverseTransparent,
                               sx, sy, asc, SAAdiacrits, forPrint);
            return;
        }
        int half = sx / 2;
        for (int i = 0; i < length; i++) {
            super.HODDrawChars(g, text, offset + i, 1, x + i * half, y, fg, bg, isReverseTransparent,
                               half, sy, asc, SAAdiacrits, forPrint);
        }
    }

    /**
     * A VT colour attribute holds the index of its VT colours in the low byte and the ANSI
     * colours in the high byte, (8 + foreground) << 4 | (8 + background), 0 for the default;
     * an ANSI colour takes its entry of the ANSI category of the colour model.
     */
    protected Color extractFgColor(char colorIndex)
    {
        int ansi = (colorIndex >> 12) & 0x0F;
        if (ansi >= 8)
            return colorRemapModel.fgColorMapArray[ColorRemapModelVT.ANSI_COLOR_MAP_START_LOCATION + ansi - 8];
        return super.extractFgColor((char) (colorIndex & 0xFF));
    }

    protected Color extractBgColor(char colorIndex)
    {
        int ansi = (colorIndex >> 8) & 0x0F;
        if (ansi >= 8)
            return colorRemapModel.bgColorMapArray[ColorRemapModelVT.ANSI_COLOR_MAP_START_LOCATION + ansi - 8];
        return super.extractBgColor((char) (colorIndex & 0xFF));
    }

    boolean isLineAttribute(char[] ea, int type)
    {
        return getLineAttribute(ea, type) != 0;
    }

    boolean isLineAttribute(int screenRow, int screenCol)
    {
        if (ps == null || ps.ExfieldPlane == null || screenRow < 1 || screenCol < 1)
            return false;
        int pos = (screenRow - 1) * numberOfColumns + (screenCol - 1);
        if (pos >= ps.ExfieldPlane.length)
            return false;
        return getLineAttribute(ps.ExfieldPlane, pos) != 0;
    }

    char getLineAttribute(char[] ea, int type)
    {
        return (char) ((ea[type] >> LINEATTR_SHIFT) & (EXT_LINEATTR_DBLWID | EXT_LINEATTR_DBLWID_DBLHT_TOP
                                                         | EXT_LINEATTR_DBLWID_DBLHT_BOT));
    }

    /**
     * Draws a run of a row that has a line attribute.  cW is the doubled cell width and ly the
     * baseline; the characters are drawn at normal size into a graphics scaled by two across
     * (and, for the double height halves, by two down, showing the top or bottom half of the
     * row's characters).
     */
    protected void renderLineAttributechars(Graphics g, char[] eab,
                                            int ib, int il,
                                            int lx, int ly,
                                            Color fg,
                                            Color bg,
                                            boolean ea, int cW, int cH, int cd, boolean disected, char type)
    {
        if (il <= 0)
            return;
        int top = ly - cd;
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.clipRect(lx, top, il * cW, cH);
            if (type == EXT_LINEATTR_DBLWID_DBLHT_TOP) {
                g2.translate(lx, top);
                g2.scale(2.0, 2.0);
            } else if (type == EXT_LINEATTR_DBLWID_DBLHT_BOT) {
                g2.translate(lx, top - cH);
                g2.scale(2.0, 2.0);
            } else {
                g2.translate(lx, top);
                g2.scale(2.0, 1.0);
            }
            g2.setColor(fg);
            HODDrawChars(g2, eab, ib, il, 0, cd, fg, bg, ea, cW / 2, cH, cd, disected, false);
        } finally {
            g2.dispose();
        }
    }
}
