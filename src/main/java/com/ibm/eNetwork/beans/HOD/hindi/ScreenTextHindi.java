package com.ibm.eNetwork.beans.HOD.hindi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.RowLayout;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;

/**
 * The screen text of a session with a Hindi code page; Screen loads it by name. A run of
 * Devanagari is drawn as one shaped text (the font's layout makes the conjuncts and puts the
 * vowel signs) within the cells that it takes, so the cells after it, the cursor and the mouse
 * stay on the presentation space's columns. An update is drawn as its whole rows, so that a typed
 * character is shaped with the run it joins.
 */
public class ScreenTextHindi extends ScreenText
{
   RowLayout layout = new RowLayout(this);

   public ScreenTextHindi(Screen screen, Component evtSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel)
   {
      super(screen, evtSrc, colorRemapModel, blinkRemapModel);
   }

   protected void updateOffScreen(ECLPSUpdate extpsupdate, Graphics g, boolean isPrinting)
   {
      super.updateOffScreen(layout.apply(extpsupdate), g, isPrinting);
   }

   private static boolean isDevanagari(char c)
   {
      return c >= '\u0900' && c <= '\u097f';
   }

   public void HODDrawChars(Graphics graphics, char[] chars, int i, int i1, int i2, int i3, Color color, Color color1,
            boolean flag, int i4, int i5, int j, boolean flag1, boolean flag2)
   {
      if (rasterFont || !(graphics instanceof Graphics2D))
      {
         super.HODDrawChars(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
         return;
      }
      Graphics2D g2 = (Graphics2D) graphics;
      int k = 0;
      while (k < i1)
      {
         int n = 0;
         while (k + n < i1 && isDevanagari(chars[i + k + n]) == isDevanagari(chars[i + k]))
            n++;
         if (!isDevanagari(chars[i + k]))
         {
            super.HODDrawChars(graphics, chars, i + k, n, i2 + k * i4, i3, color, color1, flag, i4, i5, j, flag1, flag2);
         }
         else
         {
            g2.setColor(color);
            TextLayout tl = new TextLayout(new String(chars, i + k, n), g2.getFont(), g2.getFontRenderContext());
            float width = tl.getAdvance();
            AffineTransform saved = g2.getTransform();
            g2.translate(i2 + k * i4, i3);
            if (width > n * i4)
               g2.scale(n * i4 / width, 1.0);
            tl.draw(g2, 0, 0);
            g2.setTransform(saved);
         }
         k += n;
      }
   }
}
