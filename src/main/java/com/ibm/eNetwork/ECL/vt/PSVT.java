package com.ibm.eNetwork.ECL.vt;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.Telnet;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;

/**
 *  PSVT -- presentation space of a VT session. The screen has no fields
 *  (FieldPlane stays 0); the DSVT data stream drives the screen through the
 *  package methods below, and keyDown sends the keys to the host.
 *
 *  Planes as this class keeps them:
 *  <ul>
 *  <li>TextPlane: the Unicode character of each cell, 0 for an erased cell;
 *      HostPlane: the host code it came from.
 *  <li>ColorAttributesPlane: the low byte indexes the VT colours of the
 *      colour remap model: 8 bold + 4 underline + 2 blink (0 normal; 16 and
 *      17, normal and bold, in the history planes). The high byte holds the
 *      ANSI colours set by SGR 30-37/40-47: (8 + foreground) &lt;&lt; 4 |
 *      (8 + background), a nibble of 0 for the default colour.
 *  <li>ExfieldPlane: 0x80 reverse, 0x40 blink, 0x20 underline, 0x08 shown,
 *      0x04 background painted (bold or an ANSI background); bits 12-14 hold
 *      the line attribute of the row (EXT_LINEATTR_*), in every cell of it.
 *  <li>ColorPlane: the ECL colour (foreground &lt;&lt; 4 | background).
 *  </ul>
 *  Rows that scroll off the top of the screen go into the history planes
 *  (HISTORY_MAX_COLUMNS wide, a ring of SESSION_HISTORY_SIZE rows), and into
 *  the history log file while logging is on.
 */
public class PSVT extends ECLPS
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   // colour attribute index bits
   static final int CA_BOLD       = 0x08;
   static final int CA_UNDERLINE  = 0x04;
   static final int CA_BLINK      = 0x02;
   static final int CA_HISTORY    = 16;

   // extended attribute bits
   static final int EA_REVERSE    = 0x80;
   static final int EA_BLINK      = 0x40;
   static final int EA_UNDERLINE  = 0x20;
   static final int EA_DISPLAY    = 0x08;
   static final int EA_BACKGROUND = 0x04;
   static final int LINEATTR_SHIFT = 12;

   // graphic rendition bits
   static final int GR_BOLD      = 1;
   static final int GR_UNDERLINE = 2;
   static final int GR_BLINK     = 4;
   static final int GR_REVERSE   = 8;

   // ECL colour of the ANSI colours 0-7
   private static final char[] eclColor = { 0, 4, 2, 6, 1, 5, 3, 7 };

   // DEC special graphics for 0x5F - 0x7E
   private static final String decGraphics =
      "\u00a0\u25c6\u2592\u2409\u240c\u240d\u240a\u00b0\u00b1\u2424\u240b\u2518\u2510\u250c\u2514\u253c"
      + "\u23ba\u23bb\u2500\u23bc\u23bd\u251c\u2524\u2534\u252c\u2502\u2264\u2265\u03c0\u2260\u00a3\u00b7";

   // VT52 graphics for 0x5F - 0x7E: blank, solid, 1/ 3/ 5/ 7/, degree, plus-minus, arrow, ellipsis,
   // divide, down arrow, bars at scan lines 0-7, subscripts 0-9, paragraph
   private static final String vt52Graphics =
      "\u00a0\u00a0\u2588\u215f\u00b3\u2075\u2077\u00b0\u00b1\u2192\u2026\u00f7\u2193\u23ba\u23ba\u23bb"
      + "\u23bb\u2500\u2500\u23bc\u23bd\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089\u00b6";

   // settings of the session
   boolean localEcho;
   boolean backspaceSendsBS;
   private boolean initialCRLF;
   private boolean initialAutowrap;
   private boolean initialCursorApp;
   private boolean initialKeypadApp;
   private boolean initialReversed;
   private boolean initialVT52;
   private boolean initialC1Out;
   private int maxColumns;      // the columns the planes hold

   // modes
   boolean autowrap;
   boolean originMode;
   boolean irm;                 // insert mode
   boolean newLineMode;         // LNM: a line feed also returns the carriage
   boolean sendCRLF;            // Return sends CR LF
   boolean cursorKeysApp;       // DECCKM
   boolean keypadApp;           // DECKPAM
   boolean screenReversed;      // DECSCNM
   boolean vt52;                // VT52 mode (DECANM reset)
   boolean c1Out;               // keys and answers use the 8-bit controls

   // cursor and margins
   private boolean wrapPending;
   private int top;
   private int bottom;
   private boolean[] tabs;
   private int[] lineAttr;

   // graphic rendition and character sets
   private int rendition;
   private int fg = -1;
   private int bg = -1;
   private boolean[] graphicsSet = new boolean[2];
   private boolean vt52GraphicsSet;
   private int shift;

   // saved cursor (ESC 7)
   private int savedPos;
   private int savedRendition;
   private int savedFg = -1;
   private int savedBg = -1;
   private boolean savedG0;
   private boolean savedG1;
   private int savedShift;
   private boolean savedOrigin;

   // history log
   private String logFilename = null;
   private Writer logWriter = null;
   private boolean logOverwrite = false;
   private boolean logFromCurrentScreen = false;

   /**
    *  Creates the presentation space for the session (size from its model).
    */
   public PSVT(ECLSession session)
   {
      super(session);
      Properties p = session.getProperties();
      localEcho = "true".equalsIgnoreCase(p.getProperty("SESSION_VT_LOCAL_ECHO"));
      backspaceSendsBS = "true".equalsIgnoreCase(p.getProperty("SESSION_VT_BACKSPACE"));
      initialCRLF = !"false".equalsIgnoreCase(p.getProperty("SESSION_VT_NEW_LINE"));
      initialAutowrap = "true".equalsIgnoreCase(p.getProperty("SESSION_VT_AUTOWRAP"));
      initialCursorApp = "false".equalsIgnoreCase(p.getProperty("SESSION_VT_CURSOR"));
      initialKeypadApp = "false".equalsIgnoreCase(p.getProperty("SESSION_VT_KEYPAD"));
      initialReversed = "true".equalsIgnoreCase(p.getProperty("SESSION_VT_REVERSE_SCREEN"));
      String type = p.getProperty("SESSION_VT_TERMINAL_TYPE", "1").trim();
      initialVT52 = "4".equals(type);
      initialC1Out = "2".equals(type);
      maxColumns = Columns;

      if (!"false".equalsIgnoreCase(p.getProperty("SESSION_HISTORY")))
      {
         int rows = 64;
         try
         {
            rows = Integer.parseInt(p.getProperty("SESSION_HISTORY_SIZE", "64").trim());
         }
         catch (NumberFormatException e)
         {
         }
         if (rows > 0)
            createHistoryPlanes(rows);
      }

      lineAttr = new int[Rows];
      tabs = new boolean[Columns];
      resetModes();
   }

   /**
    *  True if the character takes two cells on the screen; only a DBCS
    *  session has such characters.
    */
   public boolean IsDBCSChar(char c)
   {
      if (!DBCSsession)
         return false;
      return CodePage.IsDBCSChar(c, codePageString);
   }

   /**
    *  True while the screen is shown in reverse video (DECSCNM).
    */
   public boolean isScreenReversed()
   {
      return screenReversed;
   }

   //-------------------------------------------------------------------
   // Cells
   //-------------------------------------------------------------------

   /*
    * The planes that hold the contents of a cell.
    */
   private char[][] cellPlanes()
   {
      if (DBCSPlane == null)
         return new char[][] { TextPlane, HostPlane, ColorPlane, ColorAttributesPlane, ExfieldPlane };
      if (GridPlane == null)
         return new char[][] { TextPlane, HostPlane, ColorPlane, ColorAttributesPlane, ExfieldPlane, DBCSPlane };
      return new char[][] { TextPlane, HostPlane, ColorPlane, ColorAttributesPlane, ExfieldPlane, DBCSPlane, GridPlane };
   }

   private void copyCells(int from, int to, int len)
   {
      if (len <= 0)
         return;
      char[][] planes = cellPlanes();
      for (int i = 0; i < planes.length; i++)
         System.arraycopy(planes[i], from, planes[i], to, len);
   }

   /*
    * Erases len cells from pos; they keep the line attribute of their row.
    */
   private void clearCells(int pos, int len)
   {
      char[][] planes = cellPlanes();
      for (int i = pos; i < pos + len; i++)
      {
         for (int p = 0; p < planes.length; p++)
            planes[p][i] = 0;
         ExfieldPlane[i] = (char) (lineAttr[i / Columns] << LINEATTR_SHIFT);
      }
      dirty(pos, pos + len - 1);
   }

   private void dirty(int from, int to)
   {
      for (int i = from; i <= to; i++)
         UpdatePlane[i] |= 1;
   }

   private void writeCell(int pos, char c, int host, int dbcs)
   {
      TextPlane[pos] = c;
      HostPlane[pos] = (char) host;

      int attr = 0;
      if ((rendition & GR_BOLD) != 0)
         attr |= CA_BOLD;
      if ((rendition & GR_UNDERLINE) != 0)
         attr |= CA_UNDERLINE;
      if ((rendition & GR_BLINK) != 0)
         attr |= CA_BLINK;
      int ansi = ((fg >= 0) ? (8 + fg) << 4 : 0) | ((bg >= 0) ? 8 + bg : 0);
      ColorAttributesPlane[pos] = (char) ((ansi << 8) | attr);

      int ea = EA_DISPLAY | (lineAttr[pos / Columns] << LINEATTR_SHIFT);
      if ((rendition & GR_REVERSE) != 0)
         ea |= EA_REVERSE;
      if ((rendition & GR_BLINK) != 0)
         ea |= EA_BLINK;
      if ((rendition & GR_UNDERLINE) != 0)
         ea |= EA_UNDERLINE;
      if ((rendition & GR_BOLD) != 0 || bg >= 0)
         ea |= EA_BACKGROUND;
      ExfieldPlane[pos] = (char) ea;

      ColorPlane[pos] = (char) (((fg >= 0) ? eclColor[fg] : 2) << 4 | ((bg >= 0) ? eclColor[bg] : 0));
      if (DBCSPlane != null)
         DBCSPlane[pos] = (char) dbcs;
      UpdatePlane[pos] |= 1;
   }

   /*
    * Last column the cursor can reach on a row: half the screen on a row
    * of double width characters.
    */
   private int lastColumn(int row)
   {
      return (lineAttr[row] != 0) ? Columns / 2 - 1 : Columns - 1;
   }

   /**
    *  Writes a character at the cursor and moves the cursor on; at the
    *  right margin the next character goes to the next line when auto
    *  wrap is on.
    */
   void putChar(char c, int host)
   {
      int row = cursorSBA / Columns;
      if (wrapPending)
      {
         wrapPending = false;
         if (autowrap)
         {
            cursorSBA = row * Columns;
            index();
            row = cursorSBA / Columns;
         }
      }
      if (vt52GraphicsSet && c >= 0x5F && c <= 0x7E)
         c = vt52Graphics.charAt(c - 0x5F);
      else if (graphicsSet[shift] && c >= 0x5F && c <= 0x7E)
         c = decGraphics.charAt(c - 0x5F);

      int last = lastColumn(row);
      int col = Math.min(cursorSBA % Columns, last);
      int width = (DBCSPlane != null && IsDBCSChar(c)) ? 2 : 1;
      if (col + width - 1 > last)
      {
         if (autowrap)
         {
            cursorSBA = row * Columns;
            index();
            row = cursorSBA / Columns;
            col = 0;
         }
         else
            col = last - 1;
      }
      int pos = row * Columns + col;
      if (irm)
         shiftRight(pos, row * Columns + last, width);
      writeCell(pos, c, host, (width == 2) ? 0xC0 : 0);
      if (width == 2)
         writeCell(pos + 1, c, host, 0x80);

      if (col + width > last)
      {
         cursorSBA = row * Columns + last;
         wrapPending = true;
      }
      else
         cursorSBA = pos + width;
   }

   /*
    * Moves the cells pos..end n places right; n blank cells open at pos.
    */
   private void shiftRight(int pos, int end, int n)
   {
      n = Math.min(n, end - pos + 1);
      copyCells(pos, pos + n, end - pos + 1 - n);
      clearCells(pos, n);
      dirty(pos, end);
   }

   //-------------------------------------------------------------------
   // Cursor
   //-------------------------------------------------------------------

   private int row()
   {
      return cursorSBA / Columns;
   }

   private int col()
   {
      return cursorSBA % Columns;
   }

   private void moveTo(int row, int col)
   {
      row = Math.max(0, Math.min(row, Rows - 1));
      col = Math.max(0, Math.min(col, lastColumn(row)));
      cursorSBA = row * Columns + col;
      wrapPending = false;
   }

   void carriageReturn()
   {
      moveTo(row(), 0);
   }

   void backspace()
   {
      moveTo(row(), col() - 1);
   }

   /**
    *  Line feed: index, and a carriage return too in new line mode.
    */
   void lineFeed()
   {
      index();
      if (newLineMode)
         carriageReturn();
   }

   /**
    *  Moves the cursor down a line, scrolling the region up at its bottom.
    */
   void index()
   {
      int row = row();
      wrapPending = false;
      if (row == bottom)
         scrollUp(top, bottom, 1, top == 0);
      else if (row < Rows - 1)
         cursorSBA += Columns;
   }

   /**
    *  Moves the cursor up a line, scrolling the region down at its top.
    */
   void reverseIndex()
   {
      int row = row();
      wrapPending = false;
      if (row == top)
         scrollDown(top, bottom, 1);
      else if (row > 0)
         cursorSBA -= Columns;
   }

   void nextLine()
   {
      index();
      carriageReturn();
   }

   void tab()
   {
      int row = row();
      int col = col();
      int last = lastColumn(row);
      while (col < last)
      {
         col++;
         if (tabs[col])
            break;
      }
      moveTo(row, col);
   }

   void setTab()
   {
      tabs[col()] = true;
   }

   /**
    *  TBC: 0 clears the tab stop at the cursor, 3 all of them.
    */
   void clearTab(int mode)
   {
      if (mode == 0)
         tabs[col()] = false;
      else if (mode == 3)
         for (int i = 0; i < tabs.length; i++)
            tabs[i] = false;
   }

   void cursorUp(int n)
   {
      int row = row();
      int limit = (row >= top) ? top : 0;
      moveTo(Math.max(row - n, limit), col());
   }

   void cursorDown(int n)
   {
      int row = row();
      int limit = (row <= bottom) ? bottom : Rows - 1;
      moveTo(Math.min(row + n, limit), col());
   }

   void cursorForward(int n)
   {
      moveTo(row(), col() + n);
   }

   void cursorBackward(int n)
   {
      moveTo(row(), col() - n);
   }

   /**
    *  CUP: row and column from 1, counted from the top margin in origin
    *  mode.
    */
   void cursorPosition(int row, int col)
   {
      if (originMode)
         moveTo(Math.min(top + row - 1, bottom), col - 1);
      else
         moveTo(row - 1, col - 1);
   }

   /**
    *  The cursor position as a cursor position report gives it: "row;col".
    */
   String cursorReport()
   {
      int row = row() - (originMode ? top : 0) + 1;
      return row + ";" + (col() + 1);
   }

   void saveCursor()
   {
      savedPos = cursorSBA;
      savedRendition = rendition;
      savedFg = fg;
      savedBg = bg;
      savedG0 = graphicsSet[0];
      savedG1 = graphicsSet[1];
      savedShift = shift;
      savedOrigin = originMode;
   }

   void restoreCursor()
   {
      rendition = savedRendition;
      fg = savedFg;
      bg = savedBg;
      graphicsSet[0] = savedG0;
      graphicsSet[1] = savedG1;
      shift = savedShift;
      originMode = savedOrigin;
      moveTo(savedPos / Columns, savedPos % Columns);
   }

   //-------------------------------------------------------------------
   // Erasing, inserting, scrolling
   //-------------------------------------------------------------------

   /**
    *  ED: 0 from the cursor to the end of the screen, 1 from the start of
    *  the screen to the cursor, 2 the whole screen. Rows erased whole lose
    *  their line attribute.
    */
   void eraseDisplay(int mode)
   {
      int row = row();
      if (mode == 0)
      {
         eraseLine(0);
         for (int r = row + 1; r < Rows; r++)
            eraseRow(r);
      }
      else if (mode == 1)
      {
         for (int r = 0; r < row; r++)
            eraseRow(r);
         eraseLine(1);
      }
      else if (mode == 2)
      {
         for (int r = 0; r < Rows; r++)
            eraseRow(r);
      }
   }

   private void eraseRow(int row)
   {
      lineAttr[row] = 0;
      clearCells(row * Columns, Columns);
   }

   /**
    *  EL: 0 from the cursor to the end of the line, 1 from the start of
    *  the line to the cursor, 2 the whole line.
    */
   void eraseLine(int mode)
   {
      int start = row() * Columns;
      int col = col();
      if (mode == 0)
         clearCells(start + col, Columns - col);
      else if (mode == 1)
         clearCells(start, col + 1);
      else if (mode == 2)
         clearCells(start, Columns);
      wrapPending = false;
   }

   /**
    *  ECH: erases n characters from the cursor on.
    */
   void eraseChars(int n)
   {
      int col = col();
      clearCells(cursorSBA, Math.min(n, Columns - col));
   }

   void insertChars(int n)
   {
      int row = row();
      shiftRight(cursorSBA, row * Columns + Columns - 1, n);
      wrapPending = false;
   }

   void deleteChars(int n)
   {
      int end = row() * Columns + Columns - 1;
      n = Math.min(n, end - cursorSBA + 1);
      copyCells(cursorSBA + n, cursorSBA, end - cursorSBA + 1 - n);
      clearCells(end - n + 1, n);
      dirty(cursorSBA, end);
      wrapPending = false;
   }

   /**
    *  IL: inserts n blank lines at the cursor row, inside the scrolling
    *  region only.
    */
   void insertLines(int n)
   {
      int row = row();
      if (row < top || row > bottom)
         return;
      scrollDown(row, bottom, n);
      moveTo(row, 0);
   }

   void deleteLines(int n)
   {
      int row = row();
      if (row < top || row > bottom)
         return;
      scrollUp(row, bottom, n, false);
      moveTo(row, 0);
   }

   /*
    * Scrolls rows first..last up n rows; the rows leaving the screen go
    * into the history when keep is set.
    */
   private void scrollUp(int first, int last, int n, boolean keep)
   {
      n = Math.min(n, last - first + 1);
      for (int k = 0; k < n; k++)
      {
         if (keep)
            toHistory(first);
         copyCells((first + 1) * Columns, first * Columns, (last - first) * Columns);
         System.arraycopy(lineAttr, first + 1, lineAttr, first, last - first);
         lineAttr[last] = 0;
         clearCells(last * Columns, Columns);
      }
      dirty(first * Columns, (last + 1) * Columns - 1);
   }

   private void scrollDown(int first, int last, int n)
   {
      n = Math.min(n, last - first + 1);
      for (int k = 0; k < n; k++)
      {
         copyCells(first * Columns, (first + 1) * Columns, (last - first) * Columns);
         System.arraycopy(lineAttr, first, lineAttr, first + 1, last - first);
         lineAttr[first] = 0;
         clearCells(first * Columns, Columns);
      }
      dirty(first * Columns, (last + 1) * Columns - 1);
   }

   /**
    *  DECSTBM: top and bottom rows from 1 (0 = the screen's edge); the
    *  cursor goes home.
    */
   void setScrollRegion(int first, int last)
   {
      int t = (first == 0) ? 0 : first - 1;
      int b = (last == 0) ? Rows - 1 : Math.min(last, Rows) - 1;
      if (t >= b)
         return;
      top = t;
      bottom = b;
      moveTo(originMode ? top : 0, 0);
   }

   /**
    *  DECDWL, DECDHL, DECSWL: the line attribute of the cursor row.
    */
   void setLineAttribute(int attr)
   {
      int row = row();
      lineAttr[row] = attr;
      for (int i = row * Columns; i < (row + 1) * Columns; i++)
         ExfieldPlane[i] = (char) ((ExfieldPlane[i] & 0x0FFF) | (attr << LINEATTR_SHIFT));
      dirty(row * Columns, (row + 1) * Columns - 1);
      moveTo(row, col());
   }

   //-------------------------------------------------------------------
   // Modes, renditions, character sets
   //-------------------------------------------------------------------

   /**
    *  SGR: the graphic rendition of the characters written next.
    */
   void selectGraphicRendition(int[] params, int count)
   {
      if (count == 0)
         count = 1;     // no parameter: all off
      for (int i = 0; i < count; i++)
      {
         int p = params[i];
         if (p == 0)
         {
            rendition = 0;
            fg = -1;
            bg = -1;
         }
         else if (p == 1)
            rendition |= GR_BOLD;
         else if (p == 4)
            rendition |= GR_UNDERLINE;
         else if (p == 5)
            rendition |= GR_BLINK;
         else if (p == 7)
            rendition |= GR_REVERSE;
         else if (p == 22)
            rendition &= ~GR_BOLD;
         else if (p == 24)
            rendition &= ~GR_UNDERLINE;
         else if (p == 25)
            rendition &= ~GR_BLINK;
         else if (p == 27)
            rendition &= ~GR_REVERSE;
         else if (p >= 30 && p <= 37)
            fg = p - 30;
         else if (p == 39)
            fg = -1;
         else if (p >= 40 && p <= 47)
            bg = p - 40;
         else if (p == 49)
            bg = -1;
      }
   }

   /**
    *  SM/RM: IRM (4) and LNM (20); other modes are ignored.
    */
   void setMode(int mode, boolean on)
   {
      if (mode == 4)
         irm = on;
      else if (mode == 20)
      {
         newLineMode = on;
         sendCRLF = on;
      }
   }

   /**
    *  DECSET/DECRST: DECCKM (1), DECANM (2, reset only: VT52 mode), DECCOLM
    *  (3), DECSCNM (5), DECOM (6), DECAWM (7) and the cursor shown (25);
    *  other private modes are ignored.
    */
   void setPrivateMode(int mode, boolean on)
   {
      switch (mode)
      {
         case 1:
            cursorKeysApp = on;
            break;
         case 2:
            if (!on)
               vt52 = true;
            break;
         case 3:
            setColumns(on ? 132 : 80);
            break;
         case 5:
            if (screenReversed != on)
            {
               screenReversed = on;
               dirty(0, Size - 1);
            }
            break;
         case 6:
            originMode = on;
            moveTo(on ? top : 0, 0);
            break;
         case 7:
            autowrap = on;
            break;
         case 25:
            setShowCursor(on);
            break;
         default:
            break;
      }
   }

   /*
    * DECCOLM: 80 or 132 columns, as far as the planes of the session's size
    * hold them; the screen is erased, the margins reset and the cursor goes
    * home. The host is told the new size (NAWS).
    */
   private void setColumns(int cols)
   {
      cols = Math.min(cols, maxColumns);
      if (cols != Columns)
      {
         setSize(Rows, cols);
         if (session.getTransport() instanceof Telnet)
            ((Telnet) session.getTransport()).sendWindowSize();
      }
      top = 0;
      bottom = Rows - 1;
      for (int r = 0; r < Rows; r++)
         eraseRow(r);
      moveTo(0, 0);
   }

   void setKeypadApplication(boolean on)
   {
      keypadApp = on;
   }

   /**
    *  Designates G0 or G1: the DEC special graphics, or ASCII.
    */
   void designate(int set, boolean graphics)
   {
      graphicsSet[set] = graphics;
   }

   /**
    *  VT52 mode: the graphics set on (ESC F) or off (ESC G).
    */
   void setVT52Graphics(boolean on)
   {
      vt52GraphicsSet = on;
   }

   /**
    *  SO (G1) and SI (G0).
    */
   void shiftOut(boolean out)
   {
      shift = out ? 1 : 0;
   }

   private void resetModes()
   {
      autowrap = initialAutowrap;
      originMode = false;
      irm = false;
      newLineMode = false;
      sendCRLF = initialCRLF;
      cursorKeysApp = initialCursorApp;
      keypadApp = initialKeypadApp;
      screenReversed = initialReversed;
      vt52 = initialVT52;
      c1Out = initialC1Out;
      vt52GraphicsSet = false;
      wrapPending = false;
      top = 0;
      bottom = Rows - 1;
      rendition = 0;
      fg = -1;
      bg = -1;
      graphicsSet[0] = false;
      graphicsSet[1] = false;
      shift = 0;
      for (int i = 0; i < tabs.length; i++)
         tabs[i] = (i % 8 == 0) && i > 0;
      savedPos = 0;
      savedRendition = 0;
      savedFg = -1;
      savedBg = -1;
      savedG0 = false;
      savedG1 = false;
      savedShift = 0;
      savedOrigin = false;
      setShowCursor(true);
   }

   /**
    *  RIS: the power-up state; the history is kept.
    */
   void resetTerminal()
   {
      resetModes();
      for (int r = 0; r < Rows; r++)
         eraseRow(r);
      cursorSBA = 0;
   }

   /**
    *  Clears the screen image (disconnect); the rows lose their line
    *  attributes.
    */
   public synchronized void clearScreen()
   {
      super.clearScreen();
      if (lineAttr != null)
         for (int r = 0; r < lineAttr.length; r++)
            lineAttr[r] = 0;
      wrapPending = false;
   }

   //-------------------------------------------------------------------
   // History
   //-------------------------------------------------------------------

   private void createHistoryPlanes(int rows)
   {
      historySize = rows * HISTORY_MAX_COLUMNS;
      historyTextPlane = new char[historySize];
      historyHostPlane = new char[historySize];
      historyColorPlane = new char[historySize];
      historyColorAttributesPlane = new char[historySize];
      historyExfieldPlane = new char[historySize];
      if (DBCSPlane != null)
         historyDBCSPlane = new char[historySize];
      if (GridPlane != null)
         historyGridPlane = new char[historySize];
   }

   /*
    * Copies a screen row into the next row of the history ring (and the
    * log file), in the history colours.
    */
   private void toHistory(int row)
   {
      if (historySize <= 0)
         return;
      int from = row * Columns;
      int to = historyCurrent;
      int n = Math.min(Columns, HISTORY_MAX_COLUMNS);
      char[][] screen = { TextPlane, HostPlane, ColorPlane, ExfieldPlane, DBCSPlane, GridPlane };
      char[][] history = { historyTextPlane, historyHostPlane, historyColorPlane, historyExfieldPlane,
                           historyDBCSPlane, historyGridPlane };
      for (int p = 0; p < screen.length; p++)
      {
         if (screen[p] == null || history[p] == null)
            continue;
         System.arraycopy(screen[p], from, history[p], to, n);
         for (int i = n; i < HISTORY_MAX_COLUMNS; i++)
            history[p][to + i] = 0;
      }
      for (int i = 0; i < HISTORY_MAX_COLUMNS; i++)
      {
         boolean bold = (i < n) && (ColorAttributesPlane[from + i] & CA_BOLD) != 0;
         historyColorAttributesPlane[to + i] = (char) (bold ? CA_HISTORY + 1 : CA_HISTORY);
      }

      historyCurrent += HISTORY_MAX_COLUMNS;
      if (historyCurrent >= historySize)
      {
         historyCurrent = 0;
         historybWrap = true;
      }
      historyTop = historybWrap ? historyCurrent : 0;

      if (logWriter != null)
         writeLog(rowText(TextPlane, DBCSPlane, from, Columns));
   }

   /*
    * The text of a row: nulls as blanks, the second halves of double byte
    * characters left out, trailing blanks cut.
    */
   private static String rowText(char[] text, char[] dbcs, int from, int len)
   {
      StringBuffer sb = new StringBuffer(len);
      for (int i = from; i < from + len; i++)
      {
         if (dbcs != null && dbcs[i] == 0x80)
            continue;
         sb.append(text[i] == 0 ? ' ' : text[i]);
      }
      int end = sb.length();
      while (end > 0 && sb.charAt(end - 1) == ' ')
         end--;
      sb.setLength(end);
      return sb.toString();
   }

   /**
    *  The rows kept in the history, oldest first, one line each.
    */
   public synchronized String getHistoryText()
   {
      StringBuffer sb = new StringBuffer();
      if (historySize <= 0)
         return "";
      int rows = getHistoryRows();
      int start = historybWrap ? historyCurrent : 0;
      int len = Math.min(Columns, HISTORY_MAX_COLUMNS);
      for (int i = 0; i < rows; i++)
      {
         int p = (start + i * HISTORY_MAX_COLUMNS) % historySize;
         sb.append(rowText(historyTextPlane, historyDBCSPlane, p, len)).append('\n');
      }
      return sb.toString();
   }

   /**
    *  The rows of the screen, one line each.
    */
   public synchronized String getTextPlane()
   {
      StringBuffer sb = new StringBuffer();
      for (int r = 0; r < Rows; r++)
         sb.append(rowText(TextPlane, DBCSPlane, r * Columns, Columns)).append('\n');
      return sb.toString();
   }

   public void setHistoryLogFilename(String filename)
   {
      logFilename = filename;
   }

   /**
    *  Starts (opens the log file) or stops logging the history.
    */
   public void setHistoryLoggingActive(boolean active)
   {
      if (active)
         openHistoryLogFile();
      else
         closeHistoryLogFile();
   }

   /**
    *  True: a new log replaces the file; false: it is added to its end.
    */
   public void setHistoryOverwriteState(boolean overwrite)
   {
      logOverwrite = overwrite;
   }

   /**
    *  True: a new log starts with the rows already in the history.
    */
   public void setHistoryFromCurrentScreen(boolean fromCurrentScreen)
   {
      logFromCurrentScreen = fromCurrentScreen;
   }

   public synchronized void openHistoryLogFile()
   {
      if (logWriter != null || logFilename == null || logFilename.trim().length() == 0)
         return;
      try
      {
         logWriter = new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(logFilename.trim(), !logOverwrite), "UTF-8"));
      }
      catch (IOException e)
      {
         e.printStackTrace();
         logWriter = null;
         return;
      }
      if (logFromCurrentScreen)
      {
         String text = getHistoryText();
         int start = 0;
         for (int end = text.indexOf('\n'); end >= 0 && logWriter != null; end = text.indexOf('\n', start))
         {
            writeLog(text.substring(start, end));
            start = end + 1;
         }
      }
   }

   public synchronized void closeHistoryLogFile()
   {
      if (logWriter == null)
         return;
      try
      {
         logWriter.close();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      logWriter = null;
   }

   public boolean isHistoryLoggingActive()
   {
      return logWriter != null;
   }

   private void writeLog(String line)
   {
      try
      {
         logWriter.write(line);
         logWriter.write(System.getProperty("line.separator"));
         logWriter.flush();
      }
      catch (IOException e)
      {
         e.printStackTrace();
         closeHistoryLogFile();
      }
   }

   protected void dispose()
   {
      closeHistoryLogFile();
   }

   //-------------------------------------------------------------------
   // Keyboard
   //-------------------------------------------------------------------

   /**
    *  The keyboard: a character is sent as typed, a key as its VT
    *  sequence (cursor and keypad keys by the application modes). A VT
    *  keyboard never locks, so every key is taken.
    */
   protected boolean keyDown(int code, boolean singleChar)
   {
      DSVT ds = (DSVT) aDS;
      if (singleChar)
      {
         if (code > 0xFFFF)
            ds.sendText(new String(new char[] { (char) (code >> 16), (char) code }));
         else
            ds.sendText(String.valueOf((char) code));
         return true;
      }

      if (code == F5_VAL && "[telnetbreak]".equals(getToken()))
      {
         Transport t = session.getTransport();
         if (t != null)
            t.sendTelnetBreak();
         return true;
      }
      if (code == RESET_VAL)
      {
         reset();
         return true;
      }
      String s = keySequence(code);
      if (s != null)
         ds.sendText(s);
      return true;
   }

   /*
    * A key sequence that starts with CSI; a VT52 keyboard has no such key.
    */
   private String csi(String s)
   {
      if (vt52)
         return null;
      return (c1Out ? "\u009b" : "\u001b[") + s;
   }

   /*
    * A key sequence that starts with SS3, or with ESC alone in VT52 mode.
    */
   private String ss3(String s)
   {
      if (vt52)
         return "\u001b" + s;
      return (c1Out ? "\u008f" : "\u001bO") + s;
   }

   /*
    * A key of the application keypad: ESC ? in VT52 mode.
    */
   private String keypad(String s)
   {
      return vt52 ? "\u001b?" + s : ss3(s);
   }

   private String cursorKey(String s)
   {
      return (cursorKeysApp || vt52) ? ss3(s) : csi(s);
   }

   private String enter()
   {
      return sendCRLF ? "\r\n" : "\r";
   }

   /*
    * The bytes a key sends, or null for a key a VT keyboard does not have.
    */
   private String keySequence(int code)
   {
      switch (code)
      {
         case ENTER_VAL:
            return enter();
         case KEYPADENTER_VAL:
            return keypadApp ? keypad("M") : enter();
         case NEWLINE_VAL:
            return "\n";
         case FWDTAB_VAL:
            return "\t";
         case BACKTAB_VAL:
            return csi("Z");
         case BACKSP_VAL:
            return backspaceSendsBS ? "\b" : "\u007f";
         case CLEAR_VAL:
            return "\u001b";
         case CURUP_VAL:
            return cursorKey("A");
         case CURDOWN_VAL:
            return cursorKey("B");
         case CURRIGHT_VAL:
            return cursorKey("C");
         case CURLEFT_VAL:
            return cursorKey("D");
         case HOME_VAL:
            return csi("1~");
         case INSERT_VAL:
            return csi("2~");
         case DELCHAR_VAL:
            return csi("3~");
         case ENDLINE_VAL:
            return csi("4~");
         case PAGEUP_VAL:
            return csi("5~");
         case PAGEDWN_VAL:
            return csi("6~");
         case F1_VAL:
         case VT_KEYPAD_PF1_VAL:
            return ss3("P");
         case F2_VAL:
         case VT_KEYPAD_PF2_VAL:
            return ss3("Q");
         case F3_VAL:
         case VT_KEYPAD_PF3_VAL:
            return ss3("R");
         case F4_VAL:
         case VT_KEYPAD_PF4_VAL:
            return ss3("S");
         case KEYPADDOT_VAL:
            return keypadApp ? keypad("n") : ".";
         case KEYPADCOMMA_VAL:
            return keypadApp ? keypad("l") : ",";
         case KEYPADMINUS_VAL:
            return keypadApp ? keypad("m") : "-";
         default:
            break;
      }
      if (code <= KEYPAD0_VAL && code >= KEYPAD9_VAL)
      {
         int n = KEYPAD0_VAL - code;
         return keypadApp ? keypad(String.valueOf((char) ('p' + n))) : String.valueOf((char) ('0' + n));
      }
      int f = 0;                                   // VT function key number
      if (code >= F6_VAL && code <= F12_VAL)
         f = code - F1_VAL + 1;
      else if (code <= F13_VAL && code >= F20_VAL)
         f = 13 + F13_VAL - code;
      else if (code <= SHIFT_F1_VAL && code >= SHIFT_F10_VAL)
         f = 11 + SHIFT_F1_VAL - code;             // shifted F1-F10 are F11-F20
      if (f == 0)
         return null;
      final int[] number = { 17, 18, 19, 20, 21, 23, 24, 25, 26, 28, 29, 31, 32, 33, 34 };
      return csi(number[f - 6] + "~");
   }

   /**
    *  Pasted text goes to the host as typed; a line end is the Return key.
    */
   protected int pasteRect(String text, int startRow, int startCol, int endRow, int endCol,
                           boolean pasteFromExcel) throws ECLErr
   {
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
            continue;
         if (c == '\n' || c == '\r')
            sb.append(enter());
         else
            sb.append(c);
      }
      ((DSVT) aDS).sendText(sb.toString());
      return text.length();
   }
}
