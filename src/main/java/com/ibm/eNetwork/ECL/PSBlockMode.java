package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;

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
    *  written; other cells keep their content; a line end goes on at the
    *  next row. The cells are saved for undo first. Returns the number of
    *  characters used.
    */
   protected int pasteRect(String text, int startRow, int startCol, int endRow, int endCol, boolean pasteFromExcel) throws ECLErr
   {
      int used = 0;
      int len = text.length();
      boolean written = false;
      createUndoPlanes(startRow, startCol, endRow, endCol);
      for (int row = startRow; row <= endRow && used < len; row++)
      {
         for (int col = startCol; col <= endCol && used < len; col++)
         {
            int pos = (row - 1) * Columns + col - 1;
            if (pos < 0 || pos >= Size)
               continue;
            char c = text.charAt(used++);
            if (c == '\n')
               break; // the next line goes on at the next row
            if (!putInput(pos, codepage.uni2sb((short) c) & 0xFF))
               continue;
            cursorPosAtEndOfPaste = (pos + 1) % Size;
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
}
