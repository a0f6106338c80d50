package com.ibm.eNetwork.beans.HOD.BIDI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenTextVT;

/**
 * The screen text of a VT session with an Arabic or Hebrew code page; Screen loads it
 * by name. Rows are drawn in the order of the BIDI services (BIDIRowLayout); the cursor and the
 * mouse follow the display columns.
 */
public class ScreenTextVTBIDI extends ScreenTextVT
{
   private BIDIRowLayout layout = new BIDIRowLayout(this);

   public ScreenTextVTBIDI(Screen screen, Component evtSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel)
   {
      super(screen, evtSrc, colorRemapModel, blinkRemapModel);
   }

   protected void updateOffScreen(ECLPSUpdate extpsupdate, Graphics g, boolean isPrinting)
   {
      super.updateOffScreen(layout.apply(extpsupdate), g, isPrinting);
   }

   public void HODDrawChars(Graphics graphics, char[] chars, int i, int i1, int i2, int i3, Color color, Color color1,
            boolean flag, int i4, int i5, int j, boolean flag1, boolean flag2)
   {
      if (rasterFont)
         super.HODDrawChars(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
      else
         BIDIRowLayout.drawCells(graphics, chars, i, i1, i2, i3, i4);
   }

   protected void paintCursor(String state)
   {
      int col = cursorCol;
      cursorCol = layout.toDisplayCol(cursorRow, cursorCol);
      super.paintCursor(state);
      cursorCol = col;
   }

   protected Point getRowCol(int x, int y)
   {
      return layout.toCell(super.getRowCol(x, y));
   }
}
