package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.common.CodePage;

/**
 *  PSBlockMode -- what the presentation spaces of the 3270 and the 5250
 *  sessions (tn3270.PS3270, tn5250.PS5250) share: cells that hold the
 *  EBCDIC host code of their character, input cells that the keys and the
 *  clipboard write into (setting the MDT of their field), a default size of
 *  24x80 and the alternate (model) size inside the same planes, and an
 *  insert mode that an AID key may end.
 */
public abstract class PSBlockMode extends ECLPS
{
   /* A paste stopped at a protected line (pasteLineWrap reads it). */
   private boolean protectedLineEncountered = false;

   /**
    *  Creates the presentation space for the session (size from its model).
    */
   protected PSBlockMode(ECLSession session)
   {
      super(session);
      bInsertOffOnAIDKEY = "true".equalsIgnoreCase(session.getProperties().getProperty("InsertOffOnAIDKEY"));
   }

   public void setInsertOffOnAIDKEY(boolean option)
   {
      bInsertOffOnAIDKEY = option;
   }

   protected void terminate()
   {
      goElsewhere = false;
      locked_SYSLOCK = false;
      clearBuffer();        // keys typed ahead go with the connection
      insertOff();
   }

   /*
    * The field attributes changed outside the data stream (badge and
    * magnetic stripe readers): work out the display attributes again.
    */
   protected void setFieldList()
   {
      refreshAttributes();
   }

   /* Works out the exfield, colour-attribute and colour planes of every cell. */
   protected abstract void refreshAttributes();

   /*
    * Writes the host code b into the input cell pos and sets the MDT of its
    * field; false, and nothing written, if pos is no input cell.
    */
   protected abstract boolean putInput(int pos, int b);

   protected abstract void putNull(int pos);

   protected abstract void copyCell(int from, int to);

   /*
    * DBCS session: the cells from pos to the end of its field when that
    * field takes a single or double byte (dbcs) character there, as typing
    * allows; else 0.
    */
   protected abstract int fieldRoom(int pos, boolean dbcs);

   protected void pushTyped(int start, int end)
   {
      int b = HostPlane[end];
      for (int p = end; p != start; p = (p + Size - 1) % Size)
         copyCell((p + Size - 1) % Size, p);
      putInput(start, b);
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* Host code of a cell to the text plane. */
   protected char hostToText(int b)
   {
      if (b == 0)
         return 0;
      if (b == 0x1C)
         return (char) Dup_Function_value;
      if (b == 0x1E)
         return (char) FieldMark_Function_value;
      if (b < 0x40)
         return ' ';
      return (char) (codepage.sb2uni((short) b) & 0xFFFF);
   }

   protected void nullCells(int pos, int count)
   {
      for (int j = 0; j < count; j++)
         putNull((pos + j) % Size);
   }

   protected void insertOff()
   {
      if (insertMode)
      {
         insertMode = false;
         session.GetOIA().setMode(18, false);
      }
   }

   /*
    * Erase/Write and Clear Unit: the screen gets the size rows x cols inside
    * the planes (it keeps its size if they are too small for it); every
    * cell is cleared and drawn again.
    */
   protected void clearPlanes(int rows, int cols)
   {
      if (rows * cols > HostPlane.length)
      {
         rows = Rows;
         cols = Columns;
      }
      if (rows != Rows || cols != Columns)
         setSize(rows, cols);
      for (int i = 0; i < HostPlane.length; i++)
      {
         HostPlane[i] = 0;
         TextPlane[i] = 0;
         FieldPlane[i] = 0;
         ExfieldPlane[i] = 0;
         ColorPlane[i] = 0;
         ColorAttributesPlane[i] = 0;
         UpdatePlane[i] = (char) ((UpdatePlane[i] & 0x200) | 1);
      }
   }

   /**
    *  Writes the text into the input cells of the rectangle (rows and
    *  columns from 1), one character a cell, setting the MDT of each field
    *  written; other cells keep their content (with field wrap the text
    *  goes on at the next input cell instead); a line end goes on at the
    *  next row; line wrap pastes a row a call. A tab left in the text (a
    *  spreadsheet's paste, or "Paste to field") goes on at the start of the
    *  next input field in the rectangle, else at the next row. With "Stop
    *  pasting at a protected line" the paste ends at the first row it
    *  reaches that holds no input cell in the rectangle. In a DBCS session a
    *  character goes in as a typed one does: a double byte one with the
    *  SO and SI it needs, each only into a field that takes it. The cells
    *  are saved for undo first. Returns the number of characters used.
    */
   protected int pasteRect(String text, int startRow, int startCol, int endRow, int endCol, boolean pasteFromExcel) throws ECLErr
   {
      int used = 0;
      int len = text.length();
      boolean written = false;
      boolean fieldWrap = "true".equalsIgnoreCase(session.getProperties().getProperty("pasteFieldWrap"));
      boolean stopAtProtected = "true".equalsIgnoreCase(session.getProperties().getProperty("pasteStopAtProtectedLine"));
      boolean tabToField = pasteFromExcel || "3".equals(session.getProperties().getProperty("pasteTabOptions"));
      createUndoPlanes(startRow, startCol, endRow, endCol);
      if (isPasteInLineWrap())
         endRow = startRow;
      for (int row = startRow; row <= endRow && used < len; row++)
      {
         if (stopAtProtected && isProtectedLine(row, startCol, endCol))
         {
            protectedLineEncountered = true;
            break;
         }
         for (int col = startCol; col <= endCol && used < len; col++)
         {
            int pos = (row - 1) * Columns + col - 1;
            if (pos < 0 || pos >= Size)
               continue;
            char c = text.charAt(used);
            boolean dbcs = DBCSsession && CodePage.IsDBCSChar(c, codePageString);
            if (DBCSsession && !dbcs && IsSIChar(pos))
               continue;                      // a single byte character goes on past the shift
            used++;
            if (c == '\n')
               break; // the next line goes on at the next row
            if (c == '\t' && tabToField)
            {
               int start = nextFieldInRect(pos, endRow, startCol, endCol);
               if (start == -1)
                  break;
               row = start / Columns + 1;
               col = start % Columns;
               continue;
            }
            int next = -1;
            if (dbcs)
               next = typeDBCS(c, pos, fieldRoom(pos, true), false, false);
            else if (!DBCSsession || (fieldRoom(pos, false) > 0 && !IsDBCSChar(pos) && !IsSOChar(pos)))
               next = putInput(pos, codepage.uni2sb((short) c) & 0xFF) ? pos + 1 : -1;
            if (next == -1)
            {
               if (fieldWrap)
                  used--;
               continue;
            }
            if (dbcs)
               refreshDBCS();
            col += next - pos - 1;
            cursorPosAtEndOfPaste = next % Size;
            written = true;
         }
      }
      if (written)
      {
         refreshAttributes();
         dispatcher.dispatchEvent(new ECLPSEvent(this));
      }
      return used;
   }

   /* True if the cell pos takes a single or a double byte character. */
   private boolean takesInput(int pos)
   {
      return fieldRoom(pos, false) > 0 || fieldRoom(pos, true) > 0;
   }

   /* True if the row (from 1) holds no input cell from startCol to endCol. */
   private boolean isProtectedLine(int row, int startCol, int endCol)
   {
      for (int col = startCol; col <= endCol; col++)
         if (takesInput((row - 1) * Columns + col - 1))
            return false;
      return true;
   }

   /* The first cell after pos, up to endRow and from startCol to endCol, that starts an input field; -1 if none. */
   private int nextFieldInRect(int pos, int endRow, int startCol, int endCol)
   {
      for (int p = pos + 1; p < endRow * Columns; p++)
      {
         int col = p % Columns + 1;
         if (col >= startCol && col <= endCol && takesInput(p) && !takesInput(p - 1))
            return p;
      }
      return -1;
   }

   public void setProtectedLineEncountered(boolean encountered)
   {
      protectedLineEncountered = encountered;
   }

   protected boolean IsProtectedLineEncountered()
   {
      return protectedLineEncountered;
   }

   /**
    *  Puts nulls into the input cells of the rectangle (rows and columns
    *  from 1) and sets the MDT of each field touched, saving the cells for
    *  undo first.
    */
   protected void clearRect(int firstRow, int firstCol, int lastRow, int lastCol)
   {
      createUndoPlanes(firstRow, firstCol, lastRow, lastCol);
      for (int row = firstRow; row <= lastRow; row++)
         for (int col = firstCol; col <= lastCol; col++)
         {
            int pos = (row - 1) * Columns + col - 1;
            if (pos >= 0 && pos < Size)
               putInput(pos, 0);
         }
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   //-------------------------------------------------------------------
   // Keyboard
   //-------------------------------------------------------------------

   /**
    *  The keyboard engine: code is a character (singleChar) or one of the
    *  key values of ECLPS. Returns false when the key must wait (keyboard
    *  locked). Reset, Insert, the view keys and those of anyTimeKey act in
    *  every state, the others (inputKey) only when the keyboard takes keys.
    */
   protected boolean keyDown(int code, boolean singleChar)
   {
      if (singleChar)
      {
         if (locked)
            return false;
         if (!goElsewhere)
            typeChar(code);
         return true;
      }

      switch (code)
      {
         case RESET_VAL:
            resetKey();
            return true;
         case INSERT_VAL:
            insertMode = !insertMode;
            session.GetOIA().setMode(18, insertMode);
            return true;
         case DSPSOSI_VAL:
            processDispSOSI();
            return true;
         case ALTVIEW_VAL:
            processAltView();
            return true;
         default:
            if (anyTimeKey(code))
               return true;
            break;
      }

      if (locked)
         return false;
      if (goElsewhere)
         return true;
      return inputKey(code);
   }

   /* A character key. */
   protected abstract void typeChar(int c);

   protected abstract void resetKey();

   /* Handles a key that acts while the keyboard is locked too; false for the others. */
   protected abstract boolean anyTimeKey(int code);

   /* A key when the keyboard takes keys; those it leaves go to commonKey. */
   protected abstract boolean inputKey(int code);

   /* Enter, of the keyboard or the keypad. */
   protected abstract void enterKey();

   /* F key n (1-24). */
   protected abstract void functionKey(int n);

   /* [telnetbreak]: the Telnet break. */
   protected abstract void sendBreak();

   /*
    * The keys both sessions handle alike: the cursor and word moves, Enter,
    * F5 (or [telnetbreak]) and the other F keys, the keypad characters, and the
    * printer keys, which do nothing on a display; others are not supported.
    */
   protected boolean commonKey(int code)
   {
      switch (code)
      {
         case CURUP_VAL:
            moveCursor(UP);
            break;
         case CURDOWN_VAL:
            moveCursor(DOWN);
            break;
         case CURLEFT_VAL:
            moveCursor(LEFT);
            break;
         case CURRIGHT_VAL:
            moveCursor(RIGHT);
            break;
         case WORDLFT_VAL:
            processWordTab(false);
            break;
         case WORDRGT_VAL:
            processWordTab(true);
            break;
         case ENTER_VAL:
         case KEYPADENTER_VAL:
            enterKey();
            return true;
         case F5_VAL:       // also [telnetbreak]
            if ("[telnetbreak]".equals(getToken()))
               sendBreak();
            else
               functionKey(5);
            return true;
         case KEYPAD0_VAL: case KEYPAD1_VAL: case KEYPAD2_VAL: case KEYPAD3_VAL: case KEYPAD4_VAL:
         case KEYPAD5_VAL: case KEYPAD6_VAL: case KEYPAD7_VAL: case KEYPAD8_VAL: case KEYPAD9_VAL:
         case KEYPADDOT_VAL: case KEYPADCOMMA_VAL: case KEYPADMINUS_VAL:
            typeChar(keypadChar(code));
            return true;
         case PRTESTPAGE_VAL:
         case CANCELPJOB_VAL:
         case FORMFEED_VAL:
         case RETRYPRINT_VAL:
         case CONTINUEPJOB_VAL:
            return true;
         default:
         {
            int n = fKeyNumber(code);
            if (n > 0)
               functionKey(n);
            else
               notSupported();
            return true;
         }
      }
      dispatcher.dispatchCursorEvent(new ECLPSEvent(this));
      return true;
   }

   /* The character a keypad key types, -1 for other keys. */
   protected static int keypadChar(int code)
   {
      if (code <= KEYPAD0_VAL && code >= KEYPAD9_VAL)
         return '0' + (KEYPAD0_VAL - code);
      if (code == KEYPADDOT_VAL)
         return '.';
      if (code == KEYPADCOMMA_VAL)
         return ',';
      if (code == KEYPADMINUS_VAL)
         return '-';
      return -1;
   }

   /* Number 1-24 of an F (PF) key value, 0 for other keys. */
   protected static int fKeyNumber(int code)
   {
      if (code >= F1_VAL && code <= F12_VAL)
         return code - F1_VAL + 1;
      if (code <= F13_VAL && code >= F24_VAL)
         return 13 + (F13_VAL - code);
      return 0;
   }

   //-------------------------------------------------------------------
   // DBCS
   //-------------------------------------------------------------------

   /*
    * DBCS session: works out the double byte characters from the host
    * codes, the pairs between SO and SI (a shift ends at an attribute too).
    * Each gets the DBCS flags, 0xC0 in its first cell and 0x80 in its
    * second, and the character in both cells of the text plane.
    */
   protected void refreshDBCS()
   {
      if (!DBCSsession)
         return;
      boolean shifted = false;
      for (int i = 0; i < Size; i++)
      {
         int b = HostPlane[i];
         if (FieldPlane[i] != 0 || b == 0x0F)
            shifted = false;
         else if (b == 0x0E)
            shifted = true;
         else if (shifted && b != 0 && i + 1 < Size && FieldPlane[i + 1] == 0 && HostPlane[i + 1] != 0x0F)
         {
            char c = codepage.db2uni(b, HostPlane[i + 1]);
            for (int k = 0; k < 2; k++, i++)
            {
               if (TextPlane[i] != c || DBCSPlane[i] != (k == 0 ? 0xC0 : 0x80))
               {
                  TextPlane[i] = c;
                  DBCSPlane[i] = (char) (k == 0 ? 0xC0 : 0x80);
                  UpdatePlane[i] |= 1;
               }
            }
            i--;
            continue;
         }
         if (DBCSPlane[i] != 0)
         {
            DBCSPlane[i] = 0;
            TextPlane[i] = (FieldPlane[i] != 0) ? 0 : hostToText(b);
            UpdatePlane[i] |= 1;
         }
      }
   }

   /*
    * Types a double byte character at pos, an input cell with n input cells
    * from it to the end of its field: into the shift there (on its SO, one
    * of its characters or its SI), else in a new shift of its own (SO, the
    * character, SI). Insert mode moves the rest of the field right, into
    * its trailing nulls (and blanks when blankIsRoom); overwrite takes only
    * single byte cells. Returns the cursor position after the character
    * (the SI when the shift ends there, so that the next one joins it), or
    * -1 when the field has no room for it.
    */
   protected int typeDBCS(char c, int pos, int n, boolean insert, boolean blankIsRoom)
   {
      if (IsSOChar(pos) && n > 1)
      {
         pos = (pos + 1) % Size;             // on the SO: the shift's first character
         n--;
      }
      boolean at1st = IsDBCS1stChar(pos);
      boolean atSI = !at1st && IsSIChar(pos);
      int need = at1st ? 2 : (atSI ? (insert ? 2 : 3) : 4);
      if (n < need)
         return -1;
      if (insert)
      {
         int room = 0;
         while (room < n)
         {
            int b = HostPlane[(pos + n - 1 - room) % Size];
            if (b != 0 && !(blankIsRoom && b == 0x40))
               break;
            room++;
         }
         if (room < need)
            return -1;
         for (int j = n - 1; j >= need; j--)
            copyCell((pos + j - need) % Size, (pos + j) % Size);
      }
      else
      {
         for (int j = at1st ? 2 : (atSI ? 1 : 0); j < need; j++)
            if (!IsSBCSChar((pos + j) % Size))
               return -1;
      }
      int code = codepage.uni2db(c);
      int p = pos;
      if (!at1st && !atSI)
         putInput(p++ % Size, 0x0E);
      putInput(p++ % Size, code >> 8);
      putInput(p++ % Size, code & 0xFF);
      if (!at1st && !(atSI && insert))
         putInput(p % Size, 0x0F);
      return p % Size;
   }

   /*
    * A double byte character key (typeDBCS at the cursor): the cursor goes
    * on after it; false if its field has no room for it.
    */
   protected boolean typeDBCSKey(char c, boolean blankIsRoom)
   {
      int next = typeDBCS(c, cursorSBA, fieldRoom(cursorSBA, true), insertMode, blankIsRoom);
      if (next == -1)
         return false;
      cursorSBA = next;
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
      return true;
   }

   /*
    * DBCS session: the cells a delete at pos takes: a double byte
    * character whole (2), an SO or SI only with its shift when that is
    * empty (2), 0 (refused) for those of a shift that holds characters;
    * else 1.
    */
   protected int deleteCount(int pos)
   {
      if (!DBCSsession)
         return 1;
      if (IsDBCS1stChar(pos))
         return 2;
      if (IsSOChar(pos))
         return IsSIChar((pos + 1) % Size) ? 2 : 0;
      if (IsSIChar(pos))
         return 0;
      return 1;
   }
}
