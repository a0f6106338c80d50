package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.PSBlockMode;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.util.Vector;

/**
 *  PS5250 -- presentation space of a 5250 display or printer session,
 *  with its format table of input fields.
 *
 *  The DS5250 data stream fills the planes and the format table; the
 *  keyboard engine (keyDown) edits the input fields by their field format
 *  words and sends the AID keys through the data stream.
 *
 *  Planes as this class keeps them:
 *  <ul>
 *  <li>FieldPlane: at each screen attribute cell 0x80 | 0x40 displayable |
 *      0x20 protected (no input field, or a bypass one) | 0x10 high
 *      intensity | the shift of the input field starting after it (FFW shift
 *      times 2) | 0x01 its MDT, as ECLConstants ATTR_5250_* give them; 0
 *      elsewhere.
 *  <li>HostPlane: the EBCDIC byte of each cell, 0 for null and at attribute
 *      cells; the screen attribute byte (0x20-0x3F) of an attribute cell is
 *      kept apart.
 *  <li>ExfieldPlane, ColorAttributesPlane, ColorPlane: worked out from the
 *      screen attributes by refreshAttributes().
 *  </ul>
 *  The planes keep the size of the model; Clear Unit goes back to 24x80 and
 *  Clear Unit Alternate to the model size, inside the same planes.
 */
public class PS5250 extends PSBlockMode
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   static final int FA_BASE      = 0x80;
   static final int FA_DISPLAY   = 0x40;
   static final int FA_PROTECTED = 0x20;
   static final int FA_BRIGHT    = 0x10;
   static final int FA_MDT       = 0x01;

   // AIDs
   static final int AID_ENTER     = 0xF1;
   static final int AID_CLEAR     = 0xBD;
   static final int AID_HELP      = 0xF3;
   static final int AID_ROLLDOWN  = 0xF4;
   static final int AID_ROLLUP    = 0xF5;
   static final int AID_PRINT     = 0xF6;
   static final int AID_AUTOENTER = 0x3F;

   // operator error codes shown in the OIA
   static final int ERR_PROTECTED    = 5;    // cursor in a protected area
   static final int ERR_MANDATORY    = 7;    // mandatory entry field left without data
   static final int ERR_ALPHA_ONLY   = 8;    // A-Z, comma, period, minus, blank only
   static final int ERR_NUMERIC_ONLY = 9;    // 0-9, comma, period, minus, plus, blank only
   static final int ERR_DIGITS_ONLY  = 10;   // 0-9 only
   static final int ERR_SIGN_POS     = 11;   // the sign position of a signed numeric field
   static final int ERR_NO_ROOM      = 12;   // insert mode: no room to insert
   static final int ERR_FIELD_MINUS  = 16;   // Field- not valid in the field
   static final int ERR_EXIT_KEY     = 18;   // the field waits for Field Exit
   static final int ERR_DUP          = 19;   // Dup or Field Mark not valid in the field
   static final int ERR_DBCS         = 61;   // a single or double byte character the field does not take

   // ECL colour (ColorPlane) of the colour indexes green, white, red, turquoise, yellow, pink, blue
   private static final char[] eclColor = { 2, 7, 4, 3, 6, 5, 1 };

   // F1-F24 AIDs
   private static final int[] fAid =
   {
      0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3A, 0x3B, 0x3C,
      0xB1, 0xB2, 0xB3, 0xB4, 0xB5, 0xB6, 0xB7, 0xB8, 0xB9, 0xBA, 0xBB, 0xBC
   };

   // set in init(), which runs inside the ECLPS constructor: no initialisers
   protected FFT5250 fft;
   char[] attrPlane;              // screen attribute byte of each attribute cell, 0 elsewhere

   // alternate (model) size; the default size is 24x80
   int altRows;
   int altCols;

   int errorRow = -1;             // error line (0-based) from SOH, -1 = last row
   int cfMask = 0;                // F keys that return no data: bit n-1 for Fn
   int homePos = -1;              // insert cursor position from IC, -1 = none
   int errorCode = 0;             // operator error in the OIA, 0 = none
   boolean hostError = false;     // an error line from the host is shown
   private boolean awaitingFieldExit = false;
   private int savedErrorRow;
   private char[] savedErrHost;
   private char[] savedErrText;
   private char[] savedErrAttr;

   /**
    *  Creates the presentation space for the session (size from its model).
    */
   public PS5250(ECLSession session)
   {
      super(session);
      altRows = Rows;
      altCols = Columns;
      NVTmode = false;      // keys wait for the host's read
   }

   protected void init()
   {
      super.init();
      fft = new FFT5250();
      attrPlane = new char[Size];
   }

   public Vector getFieldFormatTableforCopyPaste()
   {
      return fft;
   }

   /**
    *  The field holding the cursor, or null outside fields.
    */
   public Field5250 getField()
   {
      return fft.getField(cursorSBA);
   }

   public boolean isSBCSKanaField()
   {
      Field5250 f = getField();
      return f != null && f.isSBCSKanaField();
   }

   public boolean isDBCSOpenField()
   {
      Field5250 f = getField();
      return f != null && f.isDBCSOpenField();
   }

   public boolean isDBCSEitherField()
   {
      Field5250 f = getField();
      return f != null && f.isEitherFieldDBCSOn();
   }

   protected boolean IsNumericField(int pos)
   {
      Field5250 f = fft.getField(pos);
      return f != null && (f.isNumericOnlyField() || f.isSignedNumericField() || f.isNumericShiftField());
   }

   protected boolean IsAlphanumericField(int pos)
   {
      Field5250 f = fft.getField(pos);
      return f != null && !IsNumericField(pos);
   }

   public boolean isAwaitingFieldExitRequiredKey()
   {
      return awaitingFieldExit;
   }

   public void setAwaitingFieldExitRequiredKey(boolean b)
   {
      awaitingFieldExit = b;
      if (!b)
         for (int i = 0; i < fft.size(); i++)
            ((Field5250) fft.elementAt(i)).setFieldExitReqFlag(false);
   }

   protected void terminate()
   {
      super.terminate();
      readPending = false;
      hostError = false;
      errorCode = 0;
      awaitingFieldExit = false;
      fft.removeAllElements();
      for (int i = 0; i < attrPlane.length; i++)
         attrPlane[i] = 0;
   }

   //-------------------------------------------------------------------
   // Screen attributes
   //-------------------------------------------------------------------

   static boolean isNonDisplay(int attr)
   {
      return (attr & 0x07) == 0x07;
   }

   /* Colour index (0 green, 1 white, 2 red, 3 turquoise, 4 yellow, 5 pink, 6 blue) of a screen attribute. */
   static int attrColor(int attr)
   {
      int v = attr & 0x1F;
      boolean hi = (v & 0x02) != 0;
      switch (v >> 3)
      {
         case 0:
            return hi ? 1 : 0;
         case 1:
            return 2;
         case 2:
            return hi ? 4 : 3;
         default:
            return hi ? 6 : 5;
      }
   }

   /* ExfieldPlane bits of the cells a screen attribute controls; 0 for non-display. */
   static int attrExfield(int attr)
   {
      int v = attr & 0x1F;
      if (isNonDisplay(v))
         return 0;
      int ex = 0x08;
      if ((v & 0x01) != 0)
         ex |= 0x80;                 // reverse image
      if ((v & 0x04) != 0)
         ex |= 0x20;                 // underscore
      switch (v >> 3)
      {
         case 0:                     // white is the high intensity
            if ((v & 0x02) != 0)
               ex |= 0x04;
            break;
         case 1:                     // red: 0x02 blinks
            if ((v & 0x02) != 0)
               ex |= 0x40;
            break;
         case 2:                     // turquoise and yellow: column separators
            if ((v & 0x04) == 0)
               ex |= 0x10;
            break;
         default:
            break;
      }
      return ex;
   }

   /* FieldPlane value of an attribute cell (0 elsewhere). */
   private int faValue(int pos)
   {
      int attr = attrPlane[pos];
      if (attr == 0)
         return 0;
      int fa = FA_BASE;
      if (!isNonDisplay(attr))
      {
         fa |= FA_DISPLAY;
         if ((attr & 0x02) != 0)
            fa |= FA_BRIGHT;
      }
      Field5250 f = fft.getFieldStartingAt((pos + 1) % Size);
      if (f == null || f.isByPassField())
         fa |= FA_PROTECTED;
      if (f != null)
      {
         fa |= (f.getShift() >> 7) & 0x0E;
         if (f.isMDT())
            fa |= FA_MDT;
      }
      return fa;
   }

   /* Works out the FieldPlane value of every attribute cell again (format table changed). */
   private void refreshFieldPlane()
   {
      for (int i = 0; i < Size; i++)
         if (attrPlane[i] != 0 && FieldPlane[i] != faValue(i))
         {
            FieldPlane[i] = (char) faValue(i);
            UpdatePlane[i] |= 1;
         }
   }

   protected void refreshAttributes()
   {
      refreshDBCS();
      int attr = 0x20;
      for (int i = 0; i < Size; i++)
      {
         int ex;
         char color;
         if (attrPlane[i] != 0)
         {
            attr = attrPlane[i];
            ex = 0;
            color = 0;
         }
         else
         {
            ex = attrExfield(attr);
            int fg = eclColor[attrColor(attr)];
            color = (char) (((ex & 0x80) != 0) ? fg : (fg << 4));
         }
         int idx = attrColor(attr);
         if (ExfieldPlane[i] != ex || ColorAttributesPlane[i] != idx || ColorPlane[i] != color)
         {
            ExfieldPlane[i] = (char) ex;
            ColorAttributesPlane[i] = (char) idx;
            ColorPlane[i] = color;
            UpdatePlane[i] |= 1;
         }
      }
   }

   //-------------------------------------------------------------------
   // Plane updates (used by DS5250)
   //-------------------------------------------------------------------

   /* Writes a screen attribute; the cell shows as a blank. */
   void putAttr(int pos, int attr)
   {
      attrPlane[pos] = (char) attr;
      HostPlane[pos] = 0;
      TextPlane[pos] = 0;
      FieldPlane[pos] = (char) faValue(pos);
      UpdatePlane[pos] |= 1;
   }

   /* Writes a character; it replaces an attribute found there. */
   void putData(int pos, int b)
   {
      attrPlane[pos] = 0;
      FieldPlane[pos] = 0;
      HostPlane[pos] = (char) b;
      TextPlane[pos] = hostToText(b);
      UpdatePlane[pos] |= 1;
   }

   protected void putNull(int pos)
   {
      putData(pos, 0);
   }

   protected boolean putInput(int pos, int b)
   {
      Field5250 f = inputFieldAt(pos);
      if (f == null)
         return false;
      putData(pos, b);
      setMDT(f, true);
      return true;
   }

   protected void copyCell(int from, int to)
   {
      if (attrPlane[from] != 0)
         putAttr(to, attrPlane[from]);
      else
      {
         putData(to, HostPlane[from]);
         TextPlane[to] = TextPlane[from];
      }
   }

   /* Sets or resets the MDT of a field, in its FFW and at its attribute. */
   void setMDT(Field5250 f, boolean on)
   {
      f.setMDT(on);
      int p = f.getFAPos();
      if (attrPlane[p] != 0)
      {
         FieldPlane[p] = (char) faValue(p);
         UpdatePlane[p] |= 1;
      }
   }

   /*
    * SF: the attribute at faPos; with an FFW (ffw != -1) an input field of
    * length cells after it in the format table (the one already starting
    * there is defined again). Returns the input field, or null.
    */
   Field5250 defineField(int faPos, int ffw, int attr, int length)
   {
      Field5250 f = null;
      if (ffw != -1 && length > 0)
      {
         int start = (faPos + 1) % Size;
         f = fft.getFieldStartingAt(start);
         if (f == null)
         {
            f = new Field5250(this, start, length, ffw, (short) attr);
            fft.addField(f);
         }
         else
            f.redefine(length, ffw, (short) attr);
      }
      putAttr(faPos, attr);
      return f;
   }

   /* Clear Unit (Alternate): empty screen and format table of the default or the model size, cursor home. */
   void clearUnit(boolean alternate)
   {
      clearPlanes(alternate ? altRows : 24, alternate ? altCols : 80);
      for (int i = 0; i < HostPlane.length; i++)
         attrPlane[i] = 0;
      fft.removeAllElements();
      errorRow = -1;
      cfMask = 0;
      homePos = -1;
      hostError = false;
      setAwaitingFieldExitRequiredKey(false);
      currSBA = 0;
      setCursor();
   }

   /* Clear Format Table: the screen stays, its input fields go. */
   void clearFormatTable()
   {
      fft.removeAllElements();
      awaitingFieldExit = false;
      refreshFieldPlane();
   }

   /* SOH: a new format table, the error line (1-based, 0 = last row) and the F keys that return no data. */
   void startOfHeader(int errRow, int mask)
   {
      fft.removeAllElements();
      awaitingFieldExit = false;
      refreshFieldPlane();
      errorRow = (errRow >= 1 && errRow <= Rows) ? errRow - 1 : -1;
      cfMask = mask;
   }

   /* IC (home too) or MC from the host. */
   void setHostCursor(int pos, boolean home)
   {
      cursorSBA = pos;
      if (home)
         homePos = pos;
   }

   /* Cursor to the home position: that of IC, else the first input field, else row 1 column 1. */
   void cursorHome()
   {
      if (homePos >= 0)
         cursorSBA = homePos;
      else
      {
         Field5250 f = fft.firstInputField();
         cursorSBA = (f == null) ? 0 : f.getStartPos();
      }
   }

   /*
    * Control character 1 of WTD and the reads: lock the keyboard, then reset
    * MDTs and null fields as bits 0-2 ask.
    */
   void applyCC1(int cc1)
   {
      int c = cc1 & 0xE0;
      if (c == 0)
         return;
      locked_SYSLOCK = true;
      lockKeyboard(8);
      switch (c)
      {
         case 0x40:
            resetMDT(false);
            break;
         case 0x60:
            resetMDT(true);
            break;
         case 0x80:
            nullFields(true);
            break;
         case 0xA0:
            nullFields(true);
            resetMDT(false);
            break;
         case 0xC0:
            nullFields(false);
            resetMDT(false);
            break;
         case 0xE0:
            nullFields(false);
            break;
         default:
            break;
      }
   }

   private void resetMDT(boolean all)
   {
      for (int i = 0; i < fft.size(); i++)
      {
         Field5250 f = (Field5250) fft.elementAt(i);
         if (all || !f.isByPassField())
            setMDT(f, false);
      }
   }

   /* Nulls in the non-bypass fields (only those with the MDT on when mdtOnly). */
   private void nullFields(boolean mdtOnly)
   {
      for (int i = 0; i < fft.size(); i++)
      {
         Field5250 f = (Field5250) fft.elementAt(i);
         if (!f.isByPassField() && (!mdtOnly || f.isMDT()))
            nullCells(f.getStartPos(), f.getLength());
      }
   }

   /* Roll: the rows top..bottom (0-based) move up or down n rows; the rows left behind are nulls. */
   void roll(boolean down, int n, int top, int bottom)
   {
      if (top < 0 || bottom >= Rows || top > bottom || n <= 0)
         return;
      int rows = bottom - top + 1;
      if (n > rows)
         n = rows;
      for (int k = 0; k < rows; k++)
      {
         int r = down ? bottom - k : top + k;
         int src = down ? r - n : r + n;
         for (int c = 0; c < Columns; c++)
         {
            if (src >= top && src <= bottom)
               copyCell(src * Columns + c, r * Columns + c);
            else
               putNull(r * Columns + c);
         }
      }
   }

   private int errorRowIndex()
   {
      return (errorRow >= 0 && errorRow < Rows) ? errorRow : Rows - 1;
   }

   /* Write Error Code: keeps the error line and blanks it; the message follows at currSBA. */
   void beginHostError()
   {
      int row = errorRowIndex();
      int p0 = row * Columns;
      if (!hostError)
      {
         savedErrorRow = row;
         savedErrHost = new char[Columns];
         savedErrText = new char[Columns];
         savedErrAttr = new char[Columns];
         System.arraycopy(HostPlane, p0, savedErrHost, 0, Columns);
         System.arraycopy(TextPlane, p0, savedErrText, 0, Columns);
         System.arraycopy(attrPlane, p0, savedErrAttr, 0, Columns);
      }
      nullCells(p0, Columns);
      currSBA = p0;
   }

   /* True while pos is on the error line. */
   boolean onErrorLine(int pos)
   {
      return pos / Columns == errorRowIndex();
   }

   /* The host's error message is written: the keyboard waits for Reset. */
   void endHostError()
   {
      hostError = true;
      goElsewhere = true;
      session.GetOIA().setDoNotEnter(55, 0);
   }

   private void restoreErrorLine()
   {
      int p0 = savedErrorRow * Columns;
      for (int c = 0; c < Columns && p0 + c < Size; c++)
      {
         if (savedErrAttr[c] != 0)
            putAttr(p0 + c, savedErrAttr[c]);
         else
         {
            putData(p0 + c, savedErrHost[c]);
            TextPlane[p0 + c] = savedErrText[c];
         }
      }
      hostError = false;
   }

   /*
    * End of a host record: the attributes are worked out again, a read
    * sets the read-pending state and an unlock opens the keyboard (keys
    * held until then are replayed).
    */
   void endOfHostRecord(boolean read, boolean unlock)
   {
      refreshAttributes();
      if (unlock)
      {
         locked_SYSLOCK = false;
         unlockKeyboard();
      }
      if (read)
         setReadPend(true);
   }

   //-------------------------------------------------------------------
   // Field queries
   //-------------------------------------------------------------------

   /* The input (not bypass) field holding pos, or null. */
   Field5250 inputFieldAt(int pos)
   {
      Field5250 f = fft.getField(pos);
      return (f == null || f.isByPassField()) ? null : f;
   }

   /* Offset of pos in the field. */
   private int offsetIn(Field5250 f, int pos)
   {
      return (pos - f.getStartPos() + Size) % Size;
   }

   /* Start of the next input field: after f in table order, else after pos on the screen; 0 if none. */
   private int nextFieldPos(Field5250 f, int pos)
   {
      Field5250 next = (f != null) ? fft.nextInputField(f) : (Field5250) fft.nextInputFieldIntf(pos);
      return (next == null) ? 0 : next.getStartPos();
   }

   /* Start of the input field before pos (that of its own field when not at its start); 0 if none. */
   private int previousFieldPos(int pos)
   {
      Field5250 f = inputFieldAt(pos);
      if (f != null && pos != f.getStartPos())
         return f.getStartPos();
      Field5250 prev = null;
      if (f != null)
         prev = fft.previousInputField(f);
      else
      {
         Field5250 last = null;
         for (int i = 0; i < fft.size(); i++)
         {
            Field5250 g = (Field5250) fft.elementAt(i);
            if (g.isByPassField())
               continue;
            if (g.getStartPos() < pos && (prev == null || g.getStartPos() > prev.getStartPos()))
               prev = g;
            if (last == null || g.getStartPos() > last.getStartPos())
               last = g;
         }
         if (prev == null)
            prev = last;
      }
      return (prev == null) ? 0 : prev.getStartPos();
   }

   //-------------------------------------------------------------------
   // Keyboard
   //-------------------------------------------------------------------

   /*
    *  Attention, System Request, Test Request and, in the error state, Help
    *  act while the keyboard is locked too: in the error state only they
    *  and Reset act.
    */
   protected boolean anyTimeKey(int code)
   {
      switch (code)
      {
         case ATTN_VAL:
            sendFlagKey(DS5250.FLAG_ATN);
            return true;
         case SYSREQ_VAL:
            sendFlagKey(DS5250.FLAG_SRQ);
            return true;
         case TEST_VAL:
            sendFlagKey(DS5250.FLAG_TRQ);
            return true;
         case HELP_VAL:
            if (!goElsewhere)
               return false;
            int code5250 = errorCode;
            clearError();
            locked_SYSLOCK = true;
            lockKeyboard(8);
            readPending = false;
            ((DS5250) aDS).sendHelpInError(code5250);
            return true;
         default:
            return false;
      }
   }

   /*
    * The other keys, when the keyboard takes keys: the AID keys (those that
    * return data check the field first), the field keys and the moves.
    */
   protected boolean inputKey(int code)
   {
      switch (code)
      {
         case CLEAR_VAL:
            sendAID(AID_CLEAR, false);
            return true;
         case HELP_VAL:
            sendAID(AID_HELP, false);
            return true;
         case PAGEUP_VAL:
            aidKey(AID_ROLLDOWN, true);
            return true;
         case PAGEDWN_VAL:
            aidKey(AID_ROLLUP, true);
            return true;
         case HOSTPRINT_VAL:
            sendAID(AID_PRINT, false);
            return true;

         // ---- field keys ----
         case FLDEXT_VAL:
            fieldExit(0);
            return true;
         case FLDPLUS_VAL:
            fieldExit(1);
            return true;
         case FLDMINUS_VAL:
            fieldExit(-1);
            return true;
         case DUP_VAL:
            dup();
            return true;
         case FLDMRK_VAL:
            fieldMark();
            return true;
         case ERASEINPUT_VAL:
            eraseInput();
            return true;
         case ERASEEOF_VAL:
         {
            Field5250 f = checkInput();
            if (f != null)
            {
               int off = offsetIn(f, cursorSBA);
               int from = cursorSBA;
               if (DBCSsession && (IsDBCSChar(from) || IsSIChar(from)))
               {
                  putData(from, 0x0F);       // the shift ends at the cursor
                  from = (from + 1) % Size;
                  off++;
               }
               nullCells(from, f.getLength() - off);
               setAwaitingFieldExitRequiredKey(false);
               fieldChanged(f);
            }
            return true;
         }
         case ERASEFLD_VAL:
         {
            Field5250 f = checkInput();
            if (f != null)
            {
               nullCells(f.getStartPos(), f.getLength());
               cursorSBA = f.getStartPos();
               setAwaitingFieldExitRequiredKey(false);
               fieldChanged(f);
            }
            return true;
         }
         case DELCHAR_VAL:
         {
            Field5250 f = checkInput();
            if (f != null)
               deleteCharAt(f);
            return true;
         }

         // ---- cursor movement ----
         case BACKSP_VAL:
            moveCursor(LEFT);
            break;
         case FWDTAB_VAL:
            if (!mayLeaveField())
               return true;
            cursorSBA = nextFieldPos(fft.getField(cursorSBA), cursorSBA);
            break;
         case BACKTAB_VAL:
            if (!mayLeaveField())
               return true;
            cursorSBA = previousFieldPos(cursorSBA);
            break;
         case HOME_VAL:
            cursorHome();
            break;
         case NEWLINE_VAL:
         {
            int next = ((cursorSBA / Columns + 1) % Rows) * Columns;
            Field5250 f = fft.getField(next);
            if (f == null || f.isByPassField())
               cursorSBA = nextFieldPos(null, next - 1);
            else
               cursorSBA = next;
            break;
         }
         case ENDLINE_VAL:
         {
            Field5250 f = inputFieldAt(cursorSBA);
            if (f != null)
            {
               int n = f.getDataLength();
               int last = -1;
               for (int j = 0; j < n; j++)
                  if (HostPlane[(f.getStartPos() + j) % Size] != 0)
                     last = j;
               cursorSBA = (f.getStartPos() + Math.min(last + 1, n - 1)) % Size;
            }
            break;
         }
         case BEGINFLD_VAL:
         {
            Field5250 f = fft.getField(cursorSBA);
            if (f != null)
               cursorSBA = f.getStartPos();
            break;
         }
         default:
            return commonKey(code);
      }
      dispatcher.dispatchCursorEvent(new ECLPSEvent(this));
      return true;
   }

   protected void enterKey()
   {
      aidKey(AID_ENTER, true);
   }

   /* F1-F24: data goes with the key unless the header's mask says no. */
   protected void functionKey(int n)
   {
      aidKey(fAid[n - 1], (cfMask & (1 << (n - 1))) == 0);
   }

   protected void sendBreak()
   {
      ((DS5250) aDS).sendBreak();
   }

   /* An AID key that returns data checks the field of the cursor first. */
   private void aidKey(int aid, boolean withData)
   {
      if (withData && !mayLeaveField())
         return;
      sendAID(aid, withData);
   }

   /* Sends an AID and locks the keyboard until the host unlocks it. */
   void sendAID(int aid, boolean withData)
   {
      if (bInsertOffOnAIDKEY)
         insertOff();
      setAwaitingFieldExitRequiredKey(false);
      locked_SYSLOCK = true;
      lockKeyboard(8);
      readPending = false;
      ((DS5250) aDS).sendAID(aid, withData);
   }

   /* Attention, System Request, Test Request: a record with the header flag alone. */
   private void sendFlagKey(int flag)
   {
      clearError();
      locked_SYSLOCK = true;
      lockKeyboard(8);
      readPending = false;
      ((DS5250) aDS).sendFlags(flag);
   }

   /* Puts the keyboard in the error state: the code in the OIA, keys refused until Reset. */
   void operatorError(int code)
   {
      errorCode = code;
      goElsewhere = true;
      session.GetOIA().setDoNotEnter(55, code);
   }

   private void clearError()
   {
      goElsewhere = false;
      errorCode = 0;
      if (hostError)
      {
         restoreErrorLine();
         refreshAttributes();
         dispatcher.dispatchEvent(new ECLPSEvent(this));
      }
   }

   protected void resetKey()
   {
      clearError();
      if (locked)
         locked_SYSLOCK = false;
      reset();
      session.GetOIA().clearDoNotEnter();
   }

   /*
    * True if the cursor may leave its field: not while the field waits for
    * Field Exit, nor from a mandatory entry field without data.
    */
   private boolean mayLeaveField()
   {
      if (awaitingFieldExit)
      {
         operatorError(ERR_EXIT_KEY);
         return false;
      }
      Field5250 f = inputFieldAt(cursorSBA);
      if (f != null && f.isMandatoryEntryField() && !f.isMDT())
      {
         operatorError(ERR_MANDATORY);
         return false;
      }
      return true;
   }

   /* The input field of the cursor; else the error state and null. */
   private Field5250 checkInput()
   {
      Field5250 f = inputFieldAt(cursorSBA);
      if (f == null)
         operatorError(ERR_PROTECTED);
      return f;
   }

   /* Sets the MDT of the field and tells the listeners. */
   private void fieldChanged(Field5250 f)
   {
      setMDT(f, true);
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* The error a character gets in the field at offset off, 0 if it is allowed. */
   private static int checkChar(Field5250 f, int c, int off)
   {
      boolean digit = c >= '0' && c <= '9';
      if (f.isAlphaOnlyField())
      {
         if (!Character.isLetter((char) c) && ",.- ".indexOf(c) < 0)
            return ERR_ALPHA_ONLY;
      }
      else if (f.isDigitsOnlyField())
      {
         if (!digit)
            return ERR_DIGITS_ONLY;
      }
      else if (f.isSignedNumericField())
      {
         if (!digit)
            return ERR_DIGITS_ONLY;
         if (off >= f.getDataLength())
            return ERR_SIGN_POS;
      }
      else if (f.isNumericOnlyField())
      {
         if (!digit && "+,.- ".indexOf(c) < 0)
            return ERR_NUMERIC_ONLY;
      }
      return 0;
   }

   /* A character key. */
   protected void typeChar(int c)
   {
      Field5250 f = checkInput();
      if (f == null)
         return;
      if (awaitingFieldExit)
      {
         operatorError(ERR_EXIT_KEY);
         return;
      }
      if (c > 0xFFFF)      // a surrogate pair: no SBCS code
      {
         errorBeep();
         return;
      }
      if (DBCSsession)
      {
         boolean dbcs = CodePage.IsDBCSChar((char) c, codePageString);
         int err = dbcsError(f, dbcs);
         if (err == 0 && dbcs)
         {
            if (!typeDBCSKey((char) c, true))
               operatorError(ERR_NO_ROOM);
            return;
         }
         if (err == 0 && IsSIChar(cursorSBA) && offsetIn(f, cursorSBA) + 1 < f.getDataLength())
            cursorSBA = (cursorSBA + 1) % Size;      // past the shift
         else if (err == 0 && (IsDBCSChar(cursorSBA) || IsSOChar(cursorSBA)))
            err = ERR_DBCS;                          // no single byte character inside a shift
         if (err != 0)
         {
            operatorError(err);
            return;
         }
      }
      if (f.isMonocaseField())
         c = Character.toUpperCase((char) c);
      int off = offsetIn(f, cursorSBA);
      int err = checkChar(f, c, off);
      if (err != 0)
      {
         operatorError(err);
         return;
      }
      if (insertMode && !insertAt(f, off))
      {
         operatorError(ERR_NO_ROOM);
         return;
      }
      putData(cursorSBA, codepage.uni2sb((short) c) & 0xFF);
      charKeyed(f, off);
   }

   /*
    * DBCS session: the error a single or double byte (dbcs) character gets
    * in the field, 0 if the field takes it: an open field takes both, an
    * only field double byte ones, an either field the kind it already
    * holds, and the other fields single byte ones.
    */
   private int dbcsError(Field5250 f, boolean dbcs)
   {
      if (f.isDBCSOpenField())
         return 0;
      if (f.isDBCSOnlyField())
         return dbcs ? 0 : ERR_DBCS;
      if (!f.isEitherFieldDBCSOn())
         return dbcs ? ERR_DBCS : 0;
      int start = f.getStartPos();
      for (int j = 0; j < f.getDataLength(); j++)
      {
         int b = HostPlane[(start + j) % Size];
         if (b == 0x0E)
            return dbcs ? 0 : ERR_DBCS;
         if (b != 0 && b != 0x40)
            return dbcs ? ERR_DBCS : 0;
      }
      return 0;
   }

   /* The field's DBCS rules (dbcsError) say where a character goes. */
   protected int fieldRoom(int pos, boolean dbcs)
   {
      Field5250 f = inputFieldAt(pos);
      return (f == null || dbcsError(f, dbcs) != 0) ? 0 : f.getDataLength() - offsetIn(f, pos);
   }

   /*
    * Deletes the character at the cursor, the rest of the field moving
    * left: a double byte one whole, and in an open or either field its SO
    * and SI with it when it was the last of its shift.
    */
   private void deleteCharAt(Field5250 f)
   {
      int n = deleteCount(cursorSBA);
      if (n == 0)
      {
         operatorError(ERR_DBCS);
         return;
      }
      int off = offsetIn(f, cursorSBA);
      for (int k = 0; k < n; k++)
         deleteChar(f, off);
      int so = (cursorSBA - 1 + Size) % Size;
      if (n == 2 && off > 0 && IsSOChar(so) && IsSIChar(cursorSBA) && !f.isDBCSOnlyField())
      {
         deleteChar(f, off - 1);
         deleteChar(f, off - 1);
         cursorSBA = so;
      }
      fieldChanged(f);
   }

   /* A character was keyed at off of the field: its MDT on, the cursor on (or the field is full). */
   private void charKeyed(Field5250 f, int off)
   {
      setMDT(f, true);
      if (off + 1 < f.getDataLength())
         cursorSBA = (cursorSBA + 1) % Size;
      else
         fieldFull(f);
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   /* The last data position was typed: wait for Field Exit, enter, or go to the next field. */
   private void fieldFull(Field5250 f)
   {
      if (f.isFieldExitRequired())
      {
         f.setFieldExitReqFlag(true);
         awaitingFieldExit = true;
      }
      else if (f.isAutoEnterField())
         sendAID(AID_AUTOENTER, true);
      else
         cursorSBA = nextFieldPos(f, cursorSBA);
   }

   /* Makes room at off by shifting the field right; false if its last data position is taken. */
   private boolean insertAt(Field5250 f, int off)
   {
      int start = f.getStartPos();
      int n = f.getDataLength();
      int last = HostPlane[(start + n - 1) % Size];
      if (last != 0 && last != 0x40)
         return false;
      for (int j = n - 1; j > off; j--)
         copyCell((start + j - 1) % Size, (start + j) % Size);
      return true;
   }

   /* Deletes the character at off, the rest of the field moving left. */
   private void deleteChar(Field5250 f, int off)
   {
      int start = f.getStartPos();
      int n = f.getDataLength();
      for (int j = off; j + 1 < n; j++)
         copyCell((start + j + 1) % Size, (start + j) % Size);
      if (off < n)
         putNull((start + n - 1) % Size);
   }

   /*
    * Field Exit (sign 0), Field+ (1), Field- (-1): nulls from the cursor to
    * the end of the field, right adjust where the field asks for it (always
    * in a signed numeric field, and for Field+/- in a numeric only field),
    * the sign, MDT on; then auto enter or the next field.
    */
   private void fieldExit(int sign)
   {
      Field5250 f = checkInput();
      if (f == null)
         return;
      boolean numeric = f.isSignedNumericField() || f.getShift() == Field5250.FFW_NUMERIC_ONLY;
      if (sign < 0 && !numeric)
      {
         operatorError(ERR_FIELD_MINUS);
         return;
      }
      if (f.isMandatoryEntryField() && !f.isMDT())
      {
         operatorError(ERR_MANDATORY);
         return;
      }
      int start = f.getStartPos();
      int n = f.getDataLength();
      int off = f.isFieldExitReqFlag() ? n : Math.min(offsetIn(f, cursorSBA), n);
      nullCells((start + off) % Size, n - off);
      if (f.isSignedNumericField() || f.isRightAdjustZeroFillField() || f.isRightAdjustBlankFillField()
          || (sign != 0 && numeric))
      {
         int fill = f.isRightAdjustZeroFillField() ? 0xF0 : 0x40;
         for (int j = off - 1; j >= 0; j--)
            copyCell((start + j) % Size, (start + n - off + j) % Size);
         for (int j = 0; j < n - off; j++)
            putData((start + j) % Size, fill);
      }
      if (f.isSignedNumericField())
         putData((start + n) % Size, sign < 0 ? 0x60 : 0);
      else if (sign < 0)
      {
         int last = (start + n - 1) % Size;
         int b = HostPlane[last];
         if (b >= 0xF0 && b <= 0xF9)
            putData(last, 0xD0 | (b & 0x0F));
      }
      setMDT(f, true);
      setAwaitingFieldExitRequiredKey(false);
      leaveField(f);
   }

   /* After Field Exit or Dup: auto enter, or on to the next input field. */
   private void leaveField(Field5250 f)
   {
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
      if (f.isAutoEnterField())
         sendAID(AID_AUTOENTER, true);
      else
         cursorSBA = nextFieldPos(f, cursorSBA);
   }

   /* Dup: the DUP character from the cursor to the end of the field, then the next field. */
   private void dup()
   {
      Field5250 f = checkInput();
      if (f == null)
         return;
      if (!f.isDupEnabled())
      {
         operatorError(ERR_DUP);
         return;
      }
      int n = f.getDataLength();
      for (int j = offsetIn(f, cursorSBA); j < n; j++)
         putData((f.getStartPos() + j) % Size, 0x1C);
      setMDT(f, true);
      setAwaitingFieldExitRequiredKey(false);
      leaveField(f);
   }

   /* Field Mark: the field mark character at the cursor (not in numeric fields). */
   private void fieldMark()
   {
      Field5250 f = checkInput();
      if (f == null)
         return;
      if (f.isNumericOnlyField() || f.isSignedNumericField())
      {
         operatorError(ERR_DUP);
         return;
      }
      if (awaitingFieldExit)
      {
         operatorError(ERR_EXIT_KEY);
         return;
      }
      int off = offsetIn(f, cursorSBA);
      putData(cursorSBA, 0x1E);
      charKeyed(f, off);
   }

   /* Erase Input: nulls in every input field, their MDTs reset, cursor to the first one. */
   private void eraseInput()
   {
      for (int i = 0; i < fft.size(); i++)
      {
         Field5250 f = (Field5250) fft.elementAt(i);
         if (f.isByPassField())
            continue;
         nullCells(f.getStartPos(), f.getLength());
         setMDT(f, false);
      }
      setAwaitingFieldExitRequiredKey(false);
      Field5250 first = fft.firstInputField();
      cursorSBA = (first == null) ? 0 : first.getStartPos();
      refreshAttributes();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }
}
