package com.ibm.eNetwork.beans.HOD.BIDI;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.font.NumericShaper;
import java.awt.geom.Point2D;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSBIDIServices;
import com.ibm.eNetwork.ECL.bidi.BIDIServices;
import com.ibm.eNetwork.beans.HOD.RowLayout;
import com.ibm.eNetwork.beans.HOD.ScreenText;

/**
 * The order in which the screen of an Arabic or Hebrew session shows a row: the presentation
 * space's BIDI services give it (text type, orientation, reverse columns); right-to-left runs get
 * their symmetric characters swapped when symmetric swap is on, and Arabic sessions show their
 * digits in the numeral shape. drawCells draws cells one a column, with Arabic letters shaped by
 * the font's layout.
 */
public class BIDIRowLayout extends RowLayout
{
   public BIDIRowLayout(ScreenText st)
   {
      super(st);
   }

   /** The BIDI services of the screen's presentation space (3270, 5250 or VT). */
   public static BIDIServices getServices(ECLPS ps)
   {
      if (ps == null)
         return null;
      Object s = ps.GetPSBIDIServices();
      if (s == null)
         s = ps.GetPSVTBIDIServices();
      if (s instanceof BIDIServices)
         return (BIDIServices) s;
      return null;
   }

   protected void layout(char[] text, char[] field, int off, int cols, int[] src, char[] out, String[] marks)
   {
      BIDIServices s = getServices(st.ps);
      if (s == null)
      {
         super.layout(text, field, off, cols, src, out, marks);
         return;
      }
      char[] row = new char[cols];
      System.arraycopy(text, off, row, 0, cols);
      if (s.isArabic())
      {
         if (ECLPSBIDIServices.NATIONAL.equals(s.GetNumeralShape()))
            NumericShaper.getShaper(NumericShaper.ARABIC).shape(row, 0, cols);
         else if (ECLPSBIDIServices.CONTEXTUAL.equals(s.GetNumeralShape()))
            NumericShaper.getContextualShaper(NumericShaper.ARABIC).shape(row, 0, cols);
      }
      boolean[] rtl = new boolean[cols];
      s.getDisplayOrder(row, 0, cols, src, rtl);
      for (int d = 0; d < cols; d++)
      {
         char c = row[src[d]];
         out[d] = (rtl[d] && s.getSymmetricSwap()) ? BIDIServices.swapSymmetric(c) : c;
      }
   }

   private static boolean isArabicLetter(char c)
   {
      return c >= '\u0621' && c <= '\u064a';
   }

   /**
    * Draws len characters of chars from i, which are in display order, one a cell of cellWidth
    * from x. A run of Arabic letters is shaped as the logical (reversed) text and each glyph is put
    * in the cell of its letter.
    */
   public static void drawCells(Graphics g, char[] chars, int i, int len, int x, int y, int cellWidth)
   {
      int k = 0;
      while (k < len)
      {
         if (!isArabicLetter(chars[i + k]) || !(g instanceof Graphics2D))
         {
            if (chars[i + k] != ' ')
               g.drawChars(chars, i + k, 1, x + k * cellWidth, y);
            k++;
            continue;
         }
         int n = 1;
         while (k + n < len && isArabicLetter(chars[i + k + n]))
            n++;
         char[] logical = new char[n];
         for (int m = 0; m < n; m++)
            logical[m] = chars[i + k + n - 1 - m];
         Graphics2D g2 = (Graphics2D) g;
         Font f = g2.getFont();
         GlyphVector gv = f.layoutGlyphVector(g2.getFontRenderContext(), logical, 0, n, Font.LAYOUT_RIGHT_TO_LEFT);
         for (int gi = 0; gi < gv.getNumGlyphs(); gi++)
         {
            int ci = gv.getGlyphCharIndex(gi);
            int cell = k + n - 1 - ci;
            float adv = gv.getGlyphMetrics(gi).getAdvance();
            gv.setGlyphPosition(gi, new Point2D.Float(cell * cellWidth + (cellWidth - adv) / 2, 0));
         }
         g2.drawGlyphVector(gv, x, y);
         k += n;
      }
   }
}
