package com.ibm.eNetwork.beans.HOD;

import java.awt.Point;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPSUpdate;

/**
 * The columns in which the screen of a national language session (BIDI, Thai) shows the cells of
 * a row, when they differ from the presentation space's. Before a row is drawn, layout() says for
 * each display column which cell it shows (src) and with which character (out); apply() puts the
 * cells of an update in that order, so that ScreenText draws them as usual, and keeps the maps
 * by which the cursor and the mouse follow the display columns.
 */
public class RowLayout
{
   protected ScreenText st;
   // per row: display column -> cell column, and cell column -> display column (0-based)
   private int[][] toCell;
   private int[][] toDisplay;
   // what the last update drew, for the national drawing of its cells
   private char[] lastText;
   private String[] lastMarks;

   public RowLayout(ScreenText st)
   {
      this.st = st;
   }

   /**
    * Lays out one row of cols cells starting at off in text (field: the field attribute planes,
    * zero where there is none). Fills src[d] with the cell offset (0..cols-1) that display column
    * d shows, or -1 - offset for a blank that takes the attributes of that cell, out[d] with the
    * character shown, and marks[d] with characters drawn over it, or null. Here every cell in its
    * own column: an update is then only widened to whole rows (a Hindi row is shaped as a whole).
    */
   protected void layout(char[] text, char[] field, int off, int cols, int[] src, char[] out, String[] marks)
   {
      for (int d = 0; d < cols; d++)
      {
         src[d] = d;
         out[d] = text[off + d];
      }
   }

   /**
    * The update in display order: an update that does not cover whole rows is read again for
    * whole rows; each row of it is laid out and its planes are put in that order.
    */
   public ECLPSUpdate apply(ECLPSUpdate u)
   {
      int cols = st.ps.GetCols();
      int rows = st.ps.GetRows();
      if (u == null || u.GetText() == null || cols <= 0)
         return u;
      int start = u.GetStart() - 1;
      int end = u.GetEnd();
      if (start % cols != 0 || end % cols != 0 || u.GetText().length != end - start)
      {
         int mask = 0;
         if (u.GetText() != null) mask |= 0x1;
         if (u.GetColor() != null) mask |= 0x2;
         if (u.GetField() != null) mask |= 0x10;
         if (u.GetExfield() != null) mask |= 0x20;
         if (u.GetHost() != null) mask |= 0x80;
         if (u.GetColorAttributes() != null) mask |= 0x200;
         start = start - start % cols;
         if (end % cols != 0)
            end = end + cols - end % cols;
         if (end > st.ps.GetSize())
            end = st.ps.GetSize();
         try
         {
            u = st.ps.GetScreen(start + 1, end - start, mask, st.screen.isHiddenFieldDisplay());
         }
         catch (ECLErr e)
         {
            return u;
         }
      }
      if (toCell == null || toCell.length != rows || toCell[0].length != cols)
      {
         toCell = new int[rows][cols];
         toDisplay = new int[rows][cols];
         for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
            {
               toCell[r][c] = c;
               toDisplay[r][c] = c;
            }
      }
      char[] text = u.GetText();
      char[] field = u.GetField();
      char[][] planes = new char[][] { u.GetColor(), u.GetColorAttributes(), u.GetExfield(), u.GetHost(), u.GetDBCS() };
      String[] marks = new String[text.length];
      int[] src = new int[cols];
      char[] out = new char[cols];
      String[] rowMarks = new String[cols];
      char[] save = new char[cols];
      for (int off = 0; off + cols <= text.length; off += cols)
      {
         int row = (start + off) / cols;
         for (int d = 0; d < cols; d++)
            rowMarks[d] = null;
         layout(text, field, off, cols, src, out, rowMarks);
         for (int c = 0; c < cols; c++)
            toDisplay[row][c] = -1;
         for (int d = 0; d < cols; d++)
         {
            int s = src[d] < 0 ? -1 - src[d] : src[d];
            toCell[row][d] = s;
            if (src[d] >= 0)
               toDisplay[row][s] = d;
            marks[off + d] = rowMarks[d];
         }
         // a cell drawn over another one (a Thai mark) shows where the cell before it shows
         for (int c = 0; c < cols; c++)
            if (toDisplay[row][c] < 0)
               toDisplay[row][c] = c > 0 ? toDisplay[row][c - 1] : 0;
         for (int p = 0; p < planes.length; p++)
            reorder(planes[p], off, cols, src, save, false);
         reorder(field, off, cols, src, save, true);
         System.arraycopy(out, 0, text, off, cols);
      }
      lastText = text;
      lastMarks = marks;
      return u;
   }

   private static void reorder(char[] plane, int off, int cols, int[] src, char[] save, boolean field)
   {
      if (plane == null || plane.length < off + cols)
         return;
      System.arraycopy(plane, off, save, 0, cols);
      for (int d = 0; d < cols; d++)
      {
         if (src[d] >= 0)
            plane[off + d] = save[src[d]];
         else
            plane[off + d] = field ? (char) 0 : save[-1 - src[d]];
      }
   }

   /** The characters drawn over cell i of the text array that the last update drew, or null. */
   public String getMarks(char[] text, int i)
   {
      if (text != lastText || lastMarks == null || i < 0 || i >= lastMarks.length)
         return null;
      return lastMarks[i];
   }

   /** The 1-based display column at which the 1-based cell (row, col) shows. */
   public int toDisplayCol(int row, int col)
   {
      if (toDisplay == null || row < 1 || row > toDisplay.length || col < 1 || col > toDisplay[0].length)
         return col;
      return toDisplay[row - 1][col - 1] + 1;
   }

   /** The 1-based cell column that the 1-based display column of a row shows. */
   public int toCellCol(int row, int col)
   {
      if (toCell == null || row < 1 || row > toCell.length || col < 1 || col > toCell[0].length)
         return col;
      return toCell[row - 1][col - 1] + 1;
   }

   /** getRowCol of a screen laid out by this: the point's column is the cell's. */
   public Point toCell(Point p)
   {
      p.x = toCellCol(p.y, p.x);
      return p;
   }
}
