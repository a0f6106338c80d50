package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.PSBlockMode;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.common.CodePage;

/**
 *  PS3270 -- presentation space of a 3270 display or printer session.
 *
 *  The DS3270 data stream fills the planes; the keyboard engine (keyDown)
 *  edits them and sends the AID keys through the data stream.
 *
 *  Planes as this class keeps them:
 *  <ul>
 *  <li>FieldPlane: 0xC0 | the field attribute byte at each field attribute
 *      position (0x20 protected, 0x10 numeric, 0x0C display, 0x01 modified),
 *      0 elsewhere.
 *  <li>HostPlane: the EBCDIC byte of each cell, 0 for null.
 *  <li>CharAttrHostPlane: the extended attributes the host gave: at a field
 *      attribute those of the field (SFE/MF), elsewhere those of the
 *      character (SA), coded by the CA_* masks below; 0 = default.
 *  <li>ExfieldPlane, ColorAttributesPlane, ColorPlane: worked out from the
 *      two above by refreshAttributes().
 *  </ul>
 *  The planes keep the size of the model (the alternate size); an
 *  Erase/Write goes back to the default size of 24x80 and an Erase/Write
 *  Alternate to the model size, inside the same planes.
 */
public class PS3270 extends PSBlockMode
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   public static final short FA_PROTECTED = 0x20;
   public static final short FA_NUMERIC   = 0x10;
   public static final short FA_MDT       = 0x01;
   static final short FA_DISPLAY          = 0x0C;

   // coding of the host's extended attributes in CharAttrHostPlane
   static final int CA_HILITE  = 0x0007;   // 1 normal, 2 blink, 3 reverse, 4 underscore, 5 intensify
   static final int CA_COLOR   = 0x00F8;   // (1 + low nibble of the host colour) << 3
   static final int CA_CHARSET = 0x0300;   // 1 APL (GE), 2 DBCS
   static final int CA_APL     = 0x0100;

   // colour-attribute index of the host colours 0xF1-0xF7
   private static final char[] colorIndex = { 0, 4, 7, 6, 5, 8, 10, 9 };
   // ECL colour of the base colours: normal/intensified x unprotected/protected
   private static final char[] baseColor = { 2, 4, 1, 7 };

   // AIDs
   static final int AID_NONE   = 0x60;
   static final int AID_ENTER  = 0x7D;
   static final int AID_CLEAR  = 0x6D;
   static final int AID_PA1    = 0x6C;
   static final int AID_PA2    = 0x6E;
   static final int AID_PA3    = 0x6B;
   static final int AID_SYSREQ = 0xF0;
   static final int AID_CURSEL = 0x7E;
   static final int AID_OICR   = 0xE6;
   static final int AID_MSR    = 0xE7;
   private static final int[] pfAid =
   {
      0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C,
      0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C
   };

   // alternate (model) size; the default size is 24x80
   int altRows;
   int altCols;

   /**
    *  Creates the presentation space for the session (size from its model).
    */
   public PS3270(ECLSession session)
   {
      super(session);
      altRows = Rows;
      altCols = Columns;
      NVTmode = false;      // only an NVT transport puts the session in NVT mode
      bNumField = "true".equalsIgnoreCase(session.getProperties().getProperty("numericFieldLock"));
   }

   /**
    *  Clears one keyboard lock reason (7 = TIME, 8 = SYSTEM LOCK) and
    *  unlocks the keyboard.
    */
   public void unlockKeyboard(int state)
   {
      if (state == 7)
         locked_TWAIT = false;
      else if (state == 8)
         locked_SYSLOCK = false;
      unlockKeyboard();
   }

   /**
    *  Position (0-based) of the field attribute of the field holding the
    *  cursor, or -1 on an unformatted screen.
    */
   public int getFieldPosition()
   {
      return getFAPosition(cursorSBA);
   }

   /*
    * Position of the field attribute that controls pos (pos itself if it
    * is one), or -1 if the screen has no field attribute.
    */
   protected int getFAPosition(int pos)
   {
      for (int i = pos; i >= 0; i--)
         if (FieldPlane[i] != 0)
            return i;
      for (int i = Size - 1; i > pos; i--)
         if (FieldPlane[i] != 0)
            return i;
      return -1;
   }

   /**
    *  True if the cell at pos carries the DBCS character set attribute.
    */
   public boolean isDBCSCA(int pos)
   {
      if (!DBCSsession)
         return false;
      return (ExfieldPlane[pos % Size] & 0x07) == 0x03;
   }

   /**
    *  True if the field holding the cursor is a DBCS mixed field, one that
    *  takes double byte characters between SO and SI: in a DBCS session
    *  every alphanumeric input field; an SBCS session has none.
    */
   public boolean isDBCSMixField()
   {
      return isDBCSMixField(cursorSBA);
   }

   private boolean isDBCSMixField(int pos)
   {
      return DBCSsession && isInputPos(pos) && !IsNumericField(pos);
   }

   /* A double byte character goes into a mixed field only, a single byte one into any input field. */
   protected int fieldRoom(int pos, boolean dbcs)
   {
      return (dbcs ? isDBCSMixField(pos) : isInputPos(pos)) ? cellsToFieldEnd(pos) : 0;
   }

   protected boolean IsNumericField(int pos)
   {
      if (getFAPosition(pos) == -1)
         return false;
      return (getFA(pos) & FA_NUMERIC) != 0;
   }

   protected boolean IsAlphanumericField(int pos)
   {
      return !IsNumericField(pos);
   }

   public void SetNumFieldCheckMode(boolean b)
   {
      bNumField = b;
   }

   public void setAPLKeyboard(boolean b)
   {
      bAPLKeyboard = b;
   }

   protected void terminate()
   {
      super.terminate();
      if (aDS != null)
         aDS.setToInitState();
   }

   //-------------------------------------------------------------------
   // Field queries
   //-------------------------------------------------------------------

   /* True if pos may be typed into: a data cell of an unprotected field, or any cell of an unformatted screen. */
   boolean isInputPos(int pos)
   {
      int fa = getFAPosition(pos);
      if (fa == -1)
         return true;
      return fa != pos && (FieldPlane[fa] & FA_PROTECTED) == 0;
   }

   /* Number of cells from pos (included) to the end of its field; to the end of the buffer when unformatted. */
   int cellsToFieldEnd(int pos)
   {
      if (getFAPosition(pos) == -1)
         return Size - pos;
      int n = 0;
      int p = pos;
      while (n < Size && FieldPlane[p] == 0)
      {
         n++;
         p = (p + 1) % Size;
      }
      return n;
   }

   /* First cell of the first unprotected field whose attribute lies at or after from (wrapping), or -1. */
   int nextFieldStart(int from)
   {
      for (int k = 0; k < Size; k++)
      {
         int p = (from + k) % Size;
         if (FieldPlane[p] != 0 && (FieldPlane[p] & FA_PROTECTED) == 0 && FieldPlane[(p + 1) % Size] == 0)
            return (p + 1) % Size;
      }
      return -1;
   }

   /* First unprotected data cell at or after from (wrapping), or -1; -1 also when unformatted. */
   int nextUnprotectedPos(int from)
   {
      int fa = getFAPosition(from);
      if (fa == -1)
         return -1;
      int p = from;
      for (int k = 0; k < Size; k++)
      {
         if (FieldPlane[p] != 0)
            fa = p;
         else if ((FieldPlane[fa] & FA_PROTECTED) == 0)
            return p;
         p = (p + 1) % Size;
      }
      return -1;
   }

   boolean isFormatted()
   {
      for (int i = 0; i < Size; i++)
         if (FieldPlane[i] != 0)
            return true;
      return false;
   }

   /**
    *  Start (0-based) of the field holding pos: the cell after its field
    *  attribute; 0 on an unformatted screen.
    */
   public int getFieldCurrentPosition(int pos)
   {
      int fa = getFAPosition(pos);
      if (fa == -1)
         return 0;
      return (fa + 1) % Size;
   }

   /**
    *  Position of the field attribute that ends the field starting at pos,
    *  counted on from pos (so it is never below pos).
    */
   public int getNextFieldPos(int pos)
   {
      return pos + cellsToFieldEnd(pos);
   }

   /**
    *  True if the field holding pos is protected.
    */
   public boolean isFieldProtected(int pos)
   {
      int fa = getFAPosition(pos);
      return fa != -1 && (FieldPlane[fa] & FA_PROTECTED) != 0;
   }

   /**
    *  True if the screen is formatted (has field attributes).
    */
   public boolean isFieldAttributePresent()
   {
      return isFormatted();
   }

   /* The word keys stop at the start of each field. */
   protected boolean isFirstPositionInArea(int pos)
   {
      if (pos == 0)
         return true;
      return FieldPlane[pos - 1] != 0;
   }

   protected int getNextPositionInField(int pos)
   {
      int next = getNextPosition(pos);
      if (FieldPlane[next] != 0 || next == 0)
         return -1;
      return next;
   }

   //-------------------------------------------------------------------
   // Plane updates (used by DS3270)
   //-------------------------------------------------------------------

   /* Writes a character from the host; it replaces a field attribute found there. */
   void putData(int pos, int b, int ca)
   {
      FieldPlane[pos] = 0;
      HostPlane[pos] = (char) b;
      TextPlane[pos] = hostToText(b);
      CharAttrHostPlane[pos] = (char) ca;
      UpdatePlane[pos] |= 1;
   }

   protected void putNull(int pos)
   {
      putData(pos, 0, 0);
   }

   protected boolean putInput(int pos, int b)
   {
      if (!isInputPos(pos))
         return false;
      putData(pos, b, 0);
      setFieldMDT(pos);
      return true;
   }

   /* Sets the MDT of the field holding pos. */
   private void setFieldMDT(int pos)
   {
      int fa = getFAPosition(pos);
      if (fa != -1)
         FieldPlane[fa] |= FA_MDT;
   }

   /* Writes a field attribute with the field's extended attributes. */
   void putFA(int pos, int fa, int ext)
   {
      FieldPlane[pos] = (char) (0xC0 | (fa & 0x3F));
      HostPlane[pos] = 0;
      TextPlane[pos] = 0;
      CharAttrHostPlane[pos] = (char) ext;
      UpdatePlane[pos] |= 1;
   }

   /* Erase/Write: clears every plane, sets the default or the alternate size, cursor to 0. */
   void eraseBuffer(boolean alternate)
   {
      clearPlanes(alternate ? altRows : 24, alternate ? altCols : 80);
      for (int i = 0; i < HostPlane.length; i++)
         CharAttrHostPlane[i] = 0;
      currSBA = 0;
      setCursor();
   }

   /* Resets the MDT bit of every field (WCC). */
   void resetMDT()
   {
      for (int i = 0; i < Size; i++)
         if (FieldPlane[i] != 0)
            FieldPlane[i] &= ~FA_MDT;
   }

   /* Erase All Unprotected: nulls in every unprotected field, their MDTs reset, cursor to the first of them. */
   void eraseAllUnprotected()
   {
      if (!isFormatted())
      {
         eraseBuffer(Rows != 24 || Columns != 80);
         return;
      }
      nullUnprotectedFields();
   }

   /* Nulls in every unprotected field of a formatted screen, their MDTs reset, cursor to the first of them. */
   private void nullUnprotectedFields()
   {
      for (int i = 0; i < Size; i++)
      {
         if (FieldPlane[i] != 0)
         {
            if ((FieldPlane[i] & FA_PROTECTED) == 0)
               FieldPlane[i] &= ~FA_MDT;
         }
         else if (isInputPos(i))
            putNull(i);
      }
      cursorSBA = orZero(nextUnprotectedPos(0));
   }

   protected void refreshAttributes()
   {
      refreshDBCS();
      int fa = -1;
      for (int i = Size - 1; i >= 0; i--)
         if (FieldPlane[i] != 0)
         {
            fa = i;
            break;
         }
      for (int i = 0; i < Size; i++)
      {
         if (FieldPlane[i] != 0)
            fa = i;
         refreshCell(i, fa);
      }
   }

   private void refreshCell(int pos, int fa)
   {
      int faByte = (fa == -1) ? 0 : FieldPlane[fa];
      int fx = (fa == -1) ? 0 : CharAttrHostPlane[fa];
      int cx = (fa == pos) ? 0 : CharAttrHostPlane[pos];
      boolean prot = (faByte & FA_PROTECTED) != 0;
      boolean hidden = (faByte & FA_DISPLAY) == FA_DISPLAY;
      int hl = cx & CA_HILITE;
      if (hl == 0)
         hl = fx & CA_HILITE;
      boolean intens = (faByte & FA_DISPLAY) == 0x08 || hl == 5;
      int color = (cx & CA_COLOR) >> 3;
      if (color == 0)
         color = (fx & CA_COLOR) >> 3;
      int cs = (cx & CA_CHARSET) >> 8;
      if (cs == 0)
         cs = (fx & CA_CHARSET) >> 8;

      int ex = 0;
      if (fa != pos)
      {
         if (!hidden)
            ex |= 0x08;
         if (intens)
            ex |= 0x04;
         if (hl == 2)
            ex |= 0x40;
         else if (hl == 3)
            ex |= 0x80;
         else if (hl == 4)
            ex |= 0x20;
         if (cs == 1)
            ex |= 0x01;
         else if (cs == 2)
            ex |= 0x03;
      }

      int idx;
      int fg;
      if (color >= 2 && color <= 8)      // host colours 0xF1 - 0xF7
      {
         idx = colorIndex[color - 1];
         fg = colorArray[color - 1];
      }
      else if (color == 9)               // host colour 0xF8, black
      {
         idx = 13;
         fg = 0;
      }
      else
      {
         idx = (prot ? 2 : 0) + (intens ? 1 : 0);
         fg = baseColor[idx];
      }
      char col = (fa == pos) ? 0 : (char) (fg << 4);

      if (ExfieldPlane[pos] != ex || ColorAttributesPlane[pos] != idx || ColorPlane[pos] != col)
      {
         ExfieldPlane[pos] = (char) ex;
         ColorAttributesPlane[pos] = (char) idx;
         ColorPlane[pos] = col;
         UpdatePlane[pos] |= 1;
      }
   }

   /*
    * End of a host record: with keyboard restore the keyboard is unlocked;
    * otherwise it goes back to the state it had before the record (locked
    * while an AID waits for the host).
    */
   void endOfHostRecord(boolean restore)
   {
      if (restore)
      {
         locked_SYSLOCK = false;
         goElsewhere = false;
         unlockKeyboard();
      }
      else if (locked_SYSLOCK)
         lockKeyboard(8);
      else
      {
         unlockKeyboard();
         if (goElsewhere)
            session.GetOIA().setDoNotEnter(13, 0);
      }
   }

   //-------------------------------------------------------------------
   // Keyboard
   //-------------------------------------------------------------------

   /*
    * The other keys, when the keyboard takes keys: the AID keys, the moves
    * to and in the fields and the editing keys of a 3270 display.
    */
   protected boolean inputKey(int code)
   {
      switch (code)
      {
         case CLEAR_VAL:
            eraseBuffer(false);
            refreshAttributes();
            dispatcher.dispatchEvent(new ECLPSEvent(this));
            sendAID(AID_CLEAR);
            return true;
         case PA1_VAL:
            sendAID(AID_PA1);
            return true;
         case PA2_VAL:
            sendAID(AID_PA2);
            return true;
         case PA3_VAL:
            sendAID(AID_PA3);
            return true;
         case OICR_VAL:
            sendAID(AID_OICR);
            return true;
         case MSR_VAL:
            sendAID(AID_MSR);
            return true;
         case CRSEL_VAL:
            cursorSelect();
            return true;

         // ---- cursor movement ----
         case FWDTAB_VAL:
            cursorSBA = orZero(nextFieldStart(cursorSBA));
            break;
         case BACKTAB_VAL:
            cursorSBA = orZero(previousFieldStart(cursorSBA));
            break;
         case HOME_VAL:
            cursorSBA = orZero(nextUnprotectedPos(0));
            break;
         case NEWLINE_VAL:
         {
            int next = ((cursorSBA / Columns + 1) % Rows) * Columns;
            cursorSBA = isFormatted() ? orZero(nextUnprotectedPos(next)) : next;
            break;
         }
         case ENDLINE_VAL:
            endOfField();
            break;
         case BEGINFLD_VAL:
            if (getFAPosition(cursorSBA) != -1)
               cursorSBA = getFieldCurrentPosition(cursorSBA);
            break;
         case WORDLFT_IN_FLD_VAL:
            wordInField(false);
            break;
         case WORDRGT_IN_FLD_VAL:
            wordInField(true);
            break;

         // ---- editing ----
         case BACKSP_VAL:
            backspace();
            return true;
         case DELCHAR_VAL:
            if (checkInput())
               deleteCharAt(cursorSBA);
            return true;
         case DELWORD_VAL:
            if (checkInput())
            {
               int n = cellsToFieldEnd(cursorSBA);
               deleteChars(cursorSBA, getDeleteCharacters(cursorSBA, cursorSBA + n - 1, 1));
               fieldChanged(cursorSBA);
            }
            return true;
         case ERASEEOF_VAL:
            if (checkInput())
            {
               int n = cellsToFieldEnd(cursorSBA);
               int from = cursorSBA;
               if (DBCSsession && (IsDBCSChar(from) || IsSIChar(from)))
               {
                  putInput(from, 0x0F);      // the shift ends at the cursor
                  from = (from + 1) % Size;
                  n--;
               }
               nullCells(from, n);
               fieldChanged(cursorSBA);
            }
            return true;
         case ERASEFLD_VAL:
            if (checkInput())
            {
               int start = (getFAPosition(cursorSBA) == -1) ? 0 : getFieldCurrentPosition(cursorSBA);
               nullCells(start, cellsToFieldEnd(start));
               cursorSBA = start;
               fieldChanged(start);
            }
            return true;
         case ERASEINPUT_VAL:
            eraseInput();
            return true;
         case DUP_VAL:
            if (typeHost(0x1C, (char) Dup_Function_value, true))
               cursorSBA = orZero(nextFieldStart(cursorSBA));
            dispatcher.dispatchEvent(new ECLPSEvent(this));
            return true;
         case FLDMRK_VAL:
            typeHost(0x1E, (char) FieldMark_Function_value, true);
            dispatcher.dispatchEvent(new ECLPSEvent(this));
            return true;
         case SELFLD_VAL:
         case DESELFLD_VAL:
            selectField(code == SELFLD_VAL);
            return true;

         // entry assist keys and host print: no effect on a display
         case HOSTPRINT_VAL:
         case GRCURSOR_VAL:
         case DOCMODE_VAL:
         case WORDWRAP_VAL:
            return true;

         default:
            return commonKey(code);
      }
      dispatcher.dispatchCursorEvent(new ECLPSEvent(this));
      return true;
   }

   /* Attention and System Request act while the keyboard is locked too. */
   protected boolean anyTimeKey(int code)
   {
      switch (code)
      {
         case ATTN_VAL:
            locked_SYSLOCK = true;
            lockKeyboard(8);
            ((DS3270) aDS).sendAttn();
            return true;
         case SYSREQ_VAL:
            sendAID(AID_SYSREQ);
            return true;
         default:
            return false;
      }
   }

   protected void enterKey()
   {
      sendAID(AID_ENTER);
   }

   protected void functionKey(int n)
   {
      sendAID(pfAid[n - 1]);
   }

   protected void sendBreak()
   {
      ((DS3270) aDS).sendBreak();
   }

   private static int orZero(int pos)
   {
      return (pos < 0) ? 0 : pos;
   }

   /* Sends an AID and locks the keyboard until the host restores it. */
   void sendAID(int aid)
   {
      if (bInsertOffOnAIDKEY)
         insertOff();
      locked_SYSLOCK = true;
      lockKeyboard(8);
      ((DS3270) aDS).sendAID(aid);
   }

   protected void resetKey()
   {
      goElsewhere = false;
      if (locked)
         locked_SYSLOCK = false;
      reset();
      session.GetOIA().clearDoNotEnter();
   }

   /* True if the cursor is in an input cell; else the input is refused (go elsewhere). */
   private boolean checkInput()
   {
      if (isInputPos(cursorSBA))
         return true;
      errorBeep();
      return false;
   }

   /* Sets the MDT of the field holding pos and tells the listeners. */
   private void fieldChanged(int pos)
   {
      setFieldMDT(pos);
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   private static boolean isNumericChar(int c)
   {
      return (c >= '0' && c <= '9') || c == '.' || c == '-' || c == ',';
   }

   /* A character key. */
   protected void typeChar(int c)
   {
      if (c > 0xFFFF)      // a surrogate pair: no SBCS code
      {
         errorBeep();
         return;
      }
      int fa = getFAPosition(cursorSBA);
      if (isInputPos(cursorSBA) && fa != -1 && bNumField
          && (FieldPlane[fa] & FA_NUMERIC) != 0 && !isNumericChar(c))
      {
         session.GetOIA().setDoNotEnter(15, 0);
         goElsewhere = true;
         return;
      }
      if (DBCSsession && isInputPos(cursorSBA))
      {
         if (CodePage.IsDBCSChar((char) c, codePageString))
         {
            typeDBCSChar((char) c);
            return;
         }
         if (IsSIChar(cursorSBA) && isInputPos((cursorSBA + 1) % Size))
            cursorSBA = (cursorSBA + 1) % Size;      // past the shift
         else if (IsDBCSChar(cursorSBA) || IsSOChar(cursorSBA))
         {
            errorBeep();                             // no single byte character inside a shift
            return;
         }
      }
      int b = codepage.uni2sb((short) c) & 0xFF;
      typeHost(b, hostToText(b), false);
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* A double byte character key: into a mixed field, with the SO and SI it needs. */
   private void typeDBCSChar(char c)
   {
      if (!isDBCSMixField())
      {
         errorBeep();
         return;
      }
      if (!typeDBCSKey(c, false))
      {
         session.GetOIA().setDoNotEnter(14, 0);
         goElsewhere = true;
      }
   }

   /*
    * Deletes the character at pos, the rest of the field moving left: a
    * double byte one whole, and its SO and SI with it when it was the last
    * of its shift.
    */
   private void deleteCharAt(int pos)
   {
      int n = deleteCount(pos);
      if (n == 0)
      {
         errorBeep();
         return;
      }
      deleteChars(pos, n);
      int so = (pos - 1 + Size) % Size;
      if (n == 2 && IsSOChar(so) && IsSIChar(pos) && isInputPos(so))
      {
         deleteChars(so, 2);
         cursorSBA = so;
      }
      fieldChanged(cursorSBA);
   }

   /*
    * Puts a keyed host code at the cursor (insert mode shifts the rest of
    * the field), sets the MDT and moves the cursor on, skipping to the next
    * unprotected field after an auto-skip attribute. False if refused.
    */
   private boolean typeHost(int b, char text, boolean noSkip)
   {
      int pos = cursorSBA;
      if (!checkInput())
         return false;
      if (insertMode && !insertAt(pos))
      {
         session.GetOIA().setDoNotEnter(14, 0);
         goElsewhere = true;
         return false;
      }
      putData(pos, b, 0);
      TextPlane[pos] = text;
      setFieldMDT(pos);
      int fa = getFAPosition(pos);
      int next = (pos + 1) % Size;
      cursorSBA = next;
      if (!noSkip && fa != -1 && FieldPlane[next] != 0
          && (FieldPlane[next] & (FA_PROTECTED | FA_NUMERIC)) == (FA_PROTECTED | FA_NUMERIC))
         cursorSBA = orZero(nextFieldStart(next));
      refreshAttributes();
      return true;
   }

   /* Makes room at pos by shifting the field right up to its first null; false if the field has none. */
   private boolean insertAt(int pos)
   {
      int n = cellsToFieldEnd(pos);
      int k = 0;
      while (k < n && HostPlane[(pos + k) % Size] != 0)
         k++;
      if (k == n)
         return false;
      for (int j = k; j > 0; j--)
         copyCell((pos + j - 1) % Size, (pos + j) % Size);
      return true;
   }

   protected void copyCell(int from, int to)
   {
      HostPlane[to] = HostPlane[from];
      TextPlane[to] = TextPlane[from];
      CharAttrHostPlane[to] = CharAttrHostPlane[from];
      UpdatePlane[to] |= 1;
   }

   /* Deletes count cells at pos, the rest of the field moving left, nulls at its end. */
   private void deleteChars(int pos, int count)
   {
      int n = cellsToFieldEnd(pos);
      if (count > n)
         count = n;
      for (int j = 0; j + count < n; j++)
         copyCell((pos + j + count) % Size, (pos + j) % Size);
      nullCells((pos + n - count) % Size, count);
   }

   private void backspace()
   {
      int prev = (cursorSBA - 1 + Size) % Size;
      if (DBCSsession && IsSIChar(prev) && IsDBCS2ndChar(prev - 1))
         prev = (prev - 1 + Size) % Size;          // the last character of the shift
      if (DBCSsession && IsDBCS2ndChar(prev))
         prev = (prev - 1 + Size) % Size;
      if (isInputPos(prev) && (FieldPlane[cursorSBA] != 0 || isInputPos(cursorSBA)))
      {
         cursorSBA = prev;
         deleteCharAt(prev);
      }
      else
      {
         cursorSBA = prev;
         dispatcher.dispatchCursorEvent(new ECLPSEvent(this));
      }
   }

   /* Erase Input: nulls in all unprotected fields, their MDTs reset, cursor home. */
   private void eraseInput()
   {
      if (!isFormatted())
      {
         nullCells(0, Size);
         cursorSBA = 0;
      }
      else
         nullUnprotectedFields();
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* First cell of the unprotected field before the cursor (that of its own field when not at its start). */
   private int previousFieldStart(int pos)
   {
      for (int k = 1; k <= Size; k++)
      {
         int p = (pos - k + Size) % Size;
         int start = (p + 1) % Size;
         if (FieldPlane[p] != 0 && (FieldPlane[p] & FA_PROTECTED) == 0 && FieldPlane[start] == 0 && start != pos)
            return start;
      }
      return -1;
   }

   /* [eof]: cursor after the last character of the field. */
   private void endOfField()
   {
      if (!isInputPos(cursorSBA))
         return;
      int start = (getFAPosition(cursorSBA) == -1) ? 0 : getFieldCurrentPosition(cursorSBA);
      int n = cellsToFieldEnd(start);
      int last = -1;
      for (int j = 0; j < n; j++)
         if (HostPlane[(start + j) % Size] != 0)
            last = j;
      if (last + 1 < n)
         cursorSBA = (start + last + 1) % Size;
      else
         cursorSBA = (start + n - 1) % Size;
   }

   /* Previous or next word start inside the field of the cursor. */
   private void wordInField(boolean forward)
   {
      int start = (getFAPosition(cursorSBA) == -1) ? 0 : getFieldCurrentPosition(cursorSBA);
      int n = cellsToFieldEnd(start);
      int off = (cursorSBA - start + Size) % Size;
      if (forward)
      {
         for (int j = off + 1; j < n; j++)
            if (is1stCharacter((start + j) % Size))
            {
               cursorSBA = (start + j) % Size;
               return;
            }
      }
      else
      {
         for (int j = off - 1; j >= 0; j--)
            if (is1stCharacter((start + j) % Size))
            {
               cursorSBA = (start + j) % Size;
               return;
            }
      }
   }

   /* Cursor select on a selector-pen detectable field. */
   private void cursorSelect()
   {
      int fa = getFAPosition(cursorSBA);
      int disp = (fa == -1) ? 0 : FieldPlane[fa] & FA_DISPLAY;
      if (disp != 0x04 && disp != 0x08)
      {
         errorBeep();
         return;
      }
      int d = (fa + 1) % Size;
      switch (HostPlane[d])
      {
         case 0x6F:    // '?' -> '>'
            putData(d, 0x6E, CharAttrHostPlane[d]);
            FieldPlane[fa] |= FA_MDT;
            break;
         case 0x6E:    // '>' -> '?'
            putData(d, 0x6F, CharAttrHostPlane[d]);
            FieldPlane[fa] &= ~FA_MDT;
            break;
         case 0x50:    // '&': an Enter read
            FieldPlane[fa] |= FA_MDT;
            sendAID(AID_ENTER);
            return;
         case 0x40:
         case 0x00:
            sendAID(AID_CURSEL);
            return;
         default:
            errorBeep();
            return;
      }
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* [selfld]/[deselfld] after ECLField changed the designator character. */
   private void selectField(boolean select)
   {
      int fa = getFAPosition(cursorSBA);
      if (fa == -1)
         return;
      int d = (fa + 1) % Size;
      if (select)
         FieldPlane[fa] |= FA_MDT;
      else
         FieldPlane[fa] &= ~FA_MDT;
      if (TextPlane[d] != 0)
         HostPlane[d] = (char) (codepage.uni2sb((short) TextPlane[d]) & 0xFF);
      UpdatePlane[d] |= 1;
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }
}
