package com.ibm.eNetwork.beans.HOD.THAI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;

/**
 * The screen text of a session with a Thai code page; Screen loads it by name. Rows are laid out
 * in the Thai display mode (THAIRowLayout): a cell with marks is drawn as its character with the
 * marks, composed by the font. The cursor and the mouse follow the display columns.
 */
public class ScreenTextTHAI extends ScreenText
{
   private THAIRowLayout layout = new THAIRowLayout(this);

   public ScreenTextTHAI(Screen screen, Component evtSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel)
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
      {
         super.HODDrawChars(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
         return;
      }
      for (int k = 0; k < i1; k++)
      {
         String marks = layout.getMarks(chars, i + k);
         if (marks != null)
            graphics.drawString(chars[i + k] + marks, i2 + k * i4, i3);
         else if (chars[i + k] != ' ')
            graphics.drawChars(chars, i + k, 1, i2 + k * i4, i3);
      }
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
