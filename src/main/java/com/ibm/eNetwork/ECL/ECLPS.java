package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.bidi.BIDIServices;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.hindi.HindiServices;
import com.ibm.eNetwork.ECL.thai.THAIServices;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.ECL.util.SendKeyTokenizer;
import com.ibm.eNetwork.ECL.vt.PSVT;
import com.ibm.eNetwork.HOD.ScreenHistory;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODByteToCharConverter;
import com.ibm.eNetwork.HOD.common.HODCharConversionException;
import com.ibm.eNetwork.HOD.common.HODCharToByteConverter;
import com.ibm.eNetwork.HOD.common.HODUnsupportedCodepageException;
import com.ibm.eNetwork.HOD.common.Tools;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * ECLPS -- Presentation Space access.
 */

public class ECLPS implements ECLConstants {

   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\nU.S. Government Users Restricted Rights - Use, duplication\nor disclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
   public static final String MACRO_DONT_UPDATE_DIRTY_PLANE = "MACRO_DONT_UPDATE_DIRTY_PLANE";
   private static char[] ZEROPLANE = new char[0x8000];
   private static char[] UPDPLANE = new char[0x8000];
   private String keyText = null;

   static {
      Tools.fill(UPDPLANE, '\u0001');
   }

   protected static final short DEFAULT_FA = 0x40;
   protected static final short DEFAULT_CA = 0x00;
   protected static final short DEFAULT_EFA = 0x00;
   protected static final short DEFAULT_CS = 0x00;

   public int currSBA = 0;
   protected int saveSBA = 0;
   public int cursorSBA = 0;
   protected int savecursorSBA = 0;
   protected int saveHomePos = 0;
   protected int prevcursorSBA = 0;
   protected boolean showCursor = true;
   protected short currCA = DEFAULT_CA;
   protected short currFA = DEFAULT_FA;
   protected short currEFA = DEFAULT_EFA;
   protected short currCharSet = DEFAULT_CS;
   protected DataStream aDS = null;
   public int Rows = 24;
   public int Columns = 80;
   public int Size = Rows * Columns;
   protected int Model = 2;
   protected boolean locked = false;
   protected boolean locked_TWAIT = false;
   protected boolean locked_SYSLOCK = false;
   public boolean goElsewhere = false;
   public boolean insertMode = false;
   protected boolean saveinsertMode = false;
   protected boolean workingModifiedField = false;
   protected boolean rejectModifiedField = false;
   protected boolean dataBuffered = false;
   protected boolean bNumField = false;
   protected boolean bInsertOffOnAIDKEY = false;
   protected boolean bAPLKeyboard = false;
   protected boolean APLBracket = false;
   protected String uniqueHandlingAidList = null;
   protected boolean readPending = false;
   protected boolean sysreq_mode = false;
   protected String keyBuffer = null;
   public ECLSession session = null;
   public CodePage codepage = null;
   protected PSEventDispatcher dispatcher = null;
   private SendKeyTokenizer tokenizer = null;
   private static Hashtable keys = null;
   private static Hashtable guiEvents = null;
   protected boolean NVTmode = true;
   PSDebug ps_debugger = null;
   boolean firstLeftFieldExit = true;

   private int ringCounter = 0;

   private boolean startPrinter = false;

   boolean quietMode = false;

   public int sessiontype = 0;

   protected static boolean trace = false;
   protected String className = this.getClass().getName();
   public ECLLogInterface logRASObj = null;

   protected short[] getBuffer() {
       return new short[1];
   }

   protected boolean keyDown(int code, boolean singleChar) {
      return false;
   }

   protected void setToNull(int sRow, int eRow) {

      for (int row = sRow; row <= eRow; row++) {
         TextPlane[row] = 0;
         HostPlane[row] = 0;
         if ((sessiontype == 4) || (sessiontype == 1) || (sessiontype == 5))
            CharAttrHostPlane[row] = 0;
         UpdatePlane[row] = '\u0001';
         FieldPlane[row] = 0;
         if (sessiontype != 2) {
            ColorPlane[row] = 0;
            ColorAttributesPlane[row] = 0;
            ExfieldPlane[row] = 0;
         }
         if (DBCSsession || bFullUnicodeDSEnabled)
            DBCSPlane[row] = 0;
         if (GridPlane != null)
            GridPlane[row] = 0;

         if (sessiontype == 2)
            UnicodePlane[row] = 0;
      }

   }

   public int GetModel() {
      return Model;
   }

   public void setEntryAssistDOCmode(boolean value) {

   }

   public void setEntryAssistWordWrap(boolean value) {

   }

   public void setEntryAssistStartColumn(int col) {

   }

   public void setEntryAssistEndColumn(int col) {

   }

   public void setEntryAssistBellEnabled(boolean value) {

   }

   public void setEntryAssistBellColumn(int col) {
   }

   public void setEntryAssistTabStops(String value) {
   }

   public void setEntryAssistTabStop(int col) {
   }

   protected boolean moveCursor(int direction) {

      boolean cursorMoved = true;

      if (DBCSsession) {
         switch (direction) {
            case UP:
               if ((prevcursorSBA != 0) && (cursorSBA != prevcursorSBA))
                  cursorSBA = prevcursorSBA;
               if (cursorSBA > Columns - 1)
                  cursorSBA = cursorSBA - Columns;
               else {
                  cursorSBA = (Rows - 1) * Columns + (cursorSBA % Columns);
               }
               if (IsDBCS2ndChar(cursorSBA)) {
                  prevcursorSBA = cursorSBA;
                  cursorSBA = cursorSBA - 1;
               } else
                  prevcursorSBA = 0;

               break;
            case DOWN:
               if ((prevcursorSBA != 0) && (cursorSBA != prevcursorSBA))
                  cursorSBA = prevcursorSBA;
               if (cursorSBA < (Rows - 1) * Columns)
                  cursorSBA = cursorSBA + Columns;
               else {
                  cursorSBA = cursorSBA % Columns;
               }
               if (IsDBCS2ndChar(cursorSBA)) {
                  prevcursorSBA = cursorSBA;
                  cursorSBA = cursorSBA - 1;
               } else
                  prevcursorSBA = 0;

               break;
            case LEFT:
               if (cursorSBA > 0) {
                  if (IsDBCSChar(cursorSBA - 1)) {
                     cursorSBA = (cursorSBA - 2 + Size) % Size;
                  } else
                     cursorSBA = (cursorSBA - 1);
               } else if (IsDBCSChar(Size - 1)) {
                  cursorSBA = (cursorSBA - 2 + Size) % Size;
               } else {
                  cursorSBA = Rows * Columns - 1;
               }
               prevcursorSBA = 0;
               break;
            case RIGHT:
               if (IsDBCSChar(cursorSBA)) {
                  if (cursorSBA < Size - 1) {
                     cursorSBA = (cursorSBA + 2) % Size;
                  } else {
                     cursorSBA = 1;
                  }
               } else {
                  if (cursorSBA < Size - 1) {
                     cursorSBA = (cursorSBA + 1) % Size;
                  } else {
                     cursorSBA = 0;
                  }
               }
               prevcursorSBA = 0;
               break;
            default:
               break;
         }
      } else {
         switch (direction) {
            case UP:
               if (cursorSBA > Columns - 1)
                  cursorSBA = cursorSBA - Columns;
               else {
                  cursorSBA = (Rows - 1) * Columns + (cursorSBA % Columns);
               }
               break;
            case DOWN:
               if (cursorSBA < (Rows - 1) * Columns)
                  cursorSBA = cursorSBA + Columns;
               else {
                  cursorSBA = cursorSBA % Columns;
               }
               break;
            case LEFT:
               if (cursorSBA > 0)
                  cursorSBA = (cursorSBA - 1);
               else {
                  cursorSBA = Rows * Columns - 1;
               }
               break;
            case RIGHT:
               if (cursorSBA < Rows * Columns - 1)
                  cursorSBA = (cursorSBA + 1);
               else {
                  cursorSBA = 0;
               }
               break;
            default:
         }
      }
      return cursorMoved;
   }

   protected void setCursorPosition(int pos) {

      if (pos < 0) {
         cursorSBA = Size - 1;
      } else if (pos >= Size) {
         cursorSBA = 0;
      } else
         cursorSBA = pos;

   }

   protected void sessionReset() {

   }

   public ECLPS() {

      super();
   }

   /**
    * Constructor for session type of ECLPS
    */

   protected ECLPS(ECLSession gw) {

      super();
      sessiontype = gw.GetConnType();
      session = gw;

      dispatcher = new PSEventDispatcher(this, "ECLPSEvent", session);

      /*
       * Session property that tells the engine not to track the dirty plane.
       */
      String dirtyProp = session.getProperties().getProperty(MACRO_DONT_UPDATE_DIRTY_PLANE);
      if (dirtyProp != null && dirtyProp.equals("true"))
         dispatcher.trackDirtyPlane = false;

      tokenizer = new SendKeyTokenizer();
      synchronized (ECLPS.class) {
         if (keys == null)
            InitializeHashTable();
      }
      session.setPS(this);
      codepage = session.getCodePage();
      codePageString = codepage.getCodePage();
      bUseAccentedCharacters = codepage.getAccentedCharactersEnabled();
      bFullUnicodeDSEnabled = codepage.getFullUnicodeDSEnabled();
      fm = codepage.getFontMetrics();
      quietMode = session.isQuietMode();
      setSize(session.getModel());

      String sscreen = new String("");

      /*
       * Every session type except 5250 starts with the readPending flag set. Also detects DBCS, Thai and Hindi sessions.
       */

      if (sessiontype == 2) { // 5250 session
      } else {
         readPending = true;
      }

      if (codepage.IsDBCSsession()) {
         DBCSsession = true;
      }

      if (codepage.IsTHAIsession()) {
         Thaisession = true;
      }

      if (codepage.isHindisession()) {
         Hindisession = true;
      }

      if (codepage.IsBIDIsession())
         bidiServices = new BIDIServices(this);
      if (Thaisession)
         thaiServices = new THAIServices(this);
      if (Hindisession)
         hindiServices = new HindiServices();

      initHistoryWindow();

      init();


   } // end ECLPS constructor

   protected void init() {

      createPlanes();
      initializePlanes();
   }

   protected void terminate() {

   }

   protected String handleTabs(String in, String options) {

      if (options == null)
         return in;

      String tabbedText = "";

      if (options.equals("2")) {
         int numspaces = Integer.parseInt(session.getProperties().getProperty("pasteTabSpaces"));
         int inlen = in.length();
         char inchar;
         for (int i = 0; i < inlen; i++) {
            inchar = in.charAt(i);
            if (inchar == '\t') {
               for (int j = 0; j < numspaces; j++) {
                  tabbedText += " ";
               }
            } else {
               tabbedText += inchar;
            }

         }

         return tabbedText;

      } else if (options.equals("1")) {
         String nutxt = "";
         char inchar;
         int coll = 0;
         int inlen = 0;
         int fieldLen = Integer.parseInt(session.getProperties().getProperty("pasteTabColumns"));

         inlen = in.length();
         coll = 0;
         for (int i = 0; i < inlen; i++) {
            inchar = in.charAt(i);
            coll++;

            if (inchar == '\t') {
               while (coll < fieldLen + 1) {
                  nutxt += " ";
                  coll++;
               }
               coll = 0;
            } else if (inchar == '\n') {
               nutxt += inchar;
               coll = 0;
            } else {
               nutxt += inchar;
               if (coll == fieldLen) {
                  if (((i + 1) >= inlen) || (in.charAt(i + 1) == '\t')) {
                  } else
                     coll = 0;
               }
            }
         }

         in = nutxt;
      }
      // any other option leaves the text unchanged
      else {
         return in;
      }
      return in;
   }

   public int pasteLineWrap(String str, int sRow, int sCol, int eRow, int eCol) {

      return pasteLineWrap(str, sRow, sCol, eRow, eCol, false);

   }

   public int pasteLineWrap(String str, int sRow, int sCol, int eRow, int eCol, boolean pasteFromExcel) {

      isPasteLineWrap = true;
      int totalPasted = 0;
      int startIndex = 0;
      int retChars = 0;
      int currRow = sRow;
      int lengthOfToken = 0;
      String line = "";

      try {
         // replace tabs if the user asked for it (a spreadsheet's paste keeps its tabs); the rows
         // below then go to the inner pasteRect, which does not replace them again
         if (!pasteFromExcel) {
            str = handleTabs(str, session.getProperties().getProperty("pasteTabOptions"));
         }

         lengthOfToken = str.length();

         if (sessiontype == 3) {

            for (; ((sRow <= GetSizeRows())); sRow++) {
               retChars = pasteRect(str.substring(startIndex, str.length()), sRow, sCol, eRow, eCol,pasteFromExcel);

               totalPasted += retChars;
               str = str.substring(retChars, str.length());
               startIndex = 0;
               if (totalPasted == lengthOfToken) {
                  break;
               }

            }
         } else {

            StringTokenizer strTokens = new StringTokenizer(str, "\n", true);
            int lenwrote = 0;
            setProtectedLineEncountered(false);
            while ((currRow <= eRow) && (strTokens.hasMoreTokens())) {
               line = strTokens.nextToken();
               boolean bNoLF = true;
               if (line.equals("\n")) {
                  bNoLF = false;
               }
               // a text token is followed by its line feed token, which is skipped
               if (bNoLF) {
                  if (strTokens.hasMoreTokens()) {
                     strTokens.nextToken();
                  }
               }

               lengthOfToken = line.length();
               for (startIndex = 0; (((startIndex < lengthOfToken) && (currRow <= eRow)) && !(IsProtectedLineEncountered())); ) {
                 retChars = pasteRect(line, currRow, sCol, eRow, eCol, pasteFromExcel);

                  startIndex += retChars;
                  try {
                     line = line.substring(retChars);
                  } catch (Exception ee) {
                  }
                  if (startIndex < lengthOfToken) {
                     currRow = currRow + 1;
                     if (isInsertPaste & insertMode) {
                        sCol = 1;
                     }
                  }
               }
               if (bNoLF && (startIndex == lengthOfToken)) {
                  startIndex = startIndex + 1;
               }
               currRow = currRow + 1;
               lenwrote += startIndex;
            }
            totalPasted = totalPasted + lenwrote;
         }
      } catch (ECLErr err) {
         err.printStackTrace();
      }
      isPasteLineWrap = false;

      if (sessiontype != 3) {
         ECLPSEvent pasteEvt = new ECLPSEvent(this);
         dispatcher.dispatchEvent(pasteEvt);
      }

      return totalPasted;
   }

   protected int pasteInDocMode(String str, int sPos, int iRT) throws ECLErr {
      return -1;
   }

   /**
    * Returns the ECLSession used to construct this PS.
    */
   public ECLSession GetParent() {
      return session;
   }

   public DataStream GetDS() {
      return aDS;
   }

   /**
    * Returns total number of PS positions.
    */
   public synchronized int GetSize() {
      return Size;
   }

   /**
    * Returns total number of PS rows.
    */
   public synchronized int GetSizeRows() {
      return Rows;
   }

   /**
    * alias for GetSizeRows
    */
   public synchronized int GetRows() {
      return (GetSizeRows());
   }

   /**
    * Returns total number of PS columns.
    */
   public synchronized int GetSizeCols() {
      return Columns;
   }

   /**
    * alias for GetSizeCols
    */
   public synchronized int GetCols() {
      return (GetSizeCols());
   }

   protected int cursorPosAtEndOfPaste = 0;

   public synchronized int GetCursorPosEndOfPaste() {
      return (cursorPosAtEndOfPaste + 1);
   }

   /**
    * Returns position-based cursor location.
    */
   public synchronized int GetCursorPos() {
      return (cursorSBA + 1);
   }

   /**
    * Returns row-based cursor location.
    */
   public synchronized int GetCursorRow() {
      return ((cursorSBA / Columns) + 1);
   }

   /**
    * Returns column-based cursor location.
    */
   public synchronized int GetCursorCol() {
      return ((cursorSBA % Columns) + 1);
   }

   /**
    * Sets position-based cursor location.
    */
   public synchronized void SetCursorPos(int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= Size)) {
         --Position;

         if ((DBCSsession || bFullUnicodeDSEnabled) && IsDBCS2ndChar(Position))
            --Position;
         prevcursorSBA = 0;
         setCursorPosition(Position);
      } else
         throw new ECLErr(className + ":1", "ECL0010", "1", String.valueOf(Position));

      ECLPSEvent cursorEvt = new ECLPSEvent(this);
      dispatcher.dispatchCursorEvent(cursorEvt);

   }

   /**
    * Sets row-based cursor location.
    */
   public synchronized void SetCursorPos(int Row, int Col) throws ECLErr {
      int pos = ConvertRowColToPos(Row, Col);
      SetCursorPos(pos);
   }

   public String[] GetSendKeyMnemonics() {
      int type = session.GetConnType();
      Vector list;
      int siz;
      String[] result;

      list = new Vector(0);

      for (int i = 0; i < mMnemonicsCommon.length; i++)
         list.addElement(mMnemonicsCommon[i]);
      switch (type) {
         case 1:
            for (int i = 0; i < mMnemonicsCommon3270_5250_VT.length; i++)
               list.addElement(mMnemonicsCommon3270_5250_VT[i]);
            for (int i = 0; i < mMnemonicsCommon3270_5250.length; i++)
               list.addElement(mMnemonicsCommon3270_5250[i]);
            for (int i = 0; i < mMnemonics3270.length; i++)
               list.addElement(mMnemonics3270[i]);
            break;
         case 2:
            for (int i = 0; i < mMnemonicsCommon3270_5250_VT.length; i++)
               list.addElement(mMnemonicsCommon3270_5250_VT[i]);
            for (int i = 0; i < mMnemonicsCommon3270_5250.length; i++)
               list.addElement(mMnemonicsCommon3270_5250[i]);
            for (int i = 0; i < mMnemonics5250.length; i++)
               list.addElement(mMnemonics5250[i]);
            break;
         case 3:
            for (int i = 0; i < mMnemonicsCommon3270_5250_VT.length; i++)
               list.addElement(mMnemonicsCommon3270_5250_VT[i]);
            for (int i = 0; i < mMnemonicsCommon3270_VT.length; i++)
               list.addElement(mMnemonicsCommon3270_VT[i]);
            for (int i = 0; i < mMnemonicsVT.length; i++)
               list.addElement(mMnemonicsVT[i]);
            break;
      }
      if (codepage.IsBIDIsession()) {
         switch (type) {
            case 1:
            case 3:
               for (int i = 0; i < mMnemonicsCommon3270_VT_Bidi.length; i++)
                  list.addElement(mMnemonicsCommon3270_VT_Bidi[i]);
               break;
            case 2:
               for (int i = 0; i < mMnemonics5250Bidi.length; i++)
                  list.addElement(mMnemonics5250Bidi[i]);
               break;
         }
      }
      if (Thaisession == true) {
         for (int i = 0; i < mMnemonicsThai.length; i++)
            list.addElement(mMnemonicsThai[i]);
      }
      if (Hindisession == true) {
         switch (type) {
            case 2:
               for (int i = 0; i < mMnemonicsHindi.length; i++)
                  list.addElement(mMnemonicsHindi[i]);
               break;
         }
      }
      if (DBCSsession || bFullUnicodeDSEnabled) {
         switch (type) {
            case 1:
            case 2:
               for (int i = 0; i < mMnemonics3270_5250_DBCS.length; i++)
                  list.addElement(mMnemonics3270_5250_DBCS[i]);
               break;
         }
      }

      siz = list.size();
      result = new String[siz];
      for (int i = 0; i < siz; ++i)
         result[i] = (String) list.elementAt(i);
      return result;
   }

   public synchronized int CheckBeforeSendKeys(String KeyBuffer) throws ECLErr {
      return 0;
   }

   public synchronized int CheckBeforeSendKeys(String KeyBuffer, int Pos) throws ECLErr {
      return 0;
   }

   public synchronized int CheckBeforeSendKeys(String KeyBuffer, int Row, int Col) throws ECLErr {
      return 0;
   }

   public synchronized void SendKeys(String KeyBuffer) throws ECLErr {
      String key = "";
      boolean b_end_of_input = false;
      if ((!locked) && (readPending || sysreq_mode || NVTmode)) {
         if (dataBuffered) {
            KeyBuffer = keyBuffer + KeyBuffer;
            dataBuffered = false;
            keyBuffer = "";

         }
      } else {
         if (KeyBuffer.equals("[reset]") || KeyBuffer.equals("[sysreq]") || KeyBuffer.equals("[help]")
                           || KeyBuffer.equals("[attn]")) {
            keyBuffer = "";
            dataBuffered = false;
         } // if
         else if (KeyBuffer.equals("[altcsr]") || KeyBuffer.equals("[insert]") || KeyBuffer.equals("[altview]")
                           || KeyBuffer.equals("[dbcsinp]") || KeyBuffer.equals("[dspsosi]"))
         {
            // these keys are processed while locked, leaving buffered input alone
         } // else if
         else if (!KeyBuffer.equals("[enterreset]") || locked_SYSLOCK) {
            dataBuffered = true;
            if (keyBuffer == null) {
               keyBuffer = KeyBuffer;
            } else {
               keyBuffer = keyBuffer + KeyBuffer;
            } // else
            return;
         } else {
            KeyBuffer = "[reset]";
            keyBuffer = "";
            dataBuffered = false;
         }
      }

      if ((KeyBuffer.length() == 1)
                        && (!(KeyBuffer.equals("[") || KeyBuffer.equals("]")) || (bAPLKeyboard && (KeyBuffer.equals("[") || KeyBuffer.equals("]"))))) {
         if (KeyBuffer.equals("[") || KeyBuffer.equals("]")) {
            APLBracket = true;
         }
         if (!typeKey(KeyBuffer.charAt(0))) {
            keyBuffer = KeyBuffer;
            dataBuffered = true;
         }
      } else {
         tokenizer.setSendKeyString(KeyBuffer);

         while (b_end_of_input == false) {
            if (tokenizer.hasMoreTokens()) {
               if(!xlateaid){
                  key = tokenizer.nextTokenNoAid();
               }else{
                  key = tokenizer.nextToken();
               }
               if (key.length() == 3 && key.substring(0, 1).equals("[") && key.substring(2).equals("]")) {
                  try {
                     String potentialNumber = key.substring(1, 2);
                     int number = Integer.valueOf(potentialNumber);
                     if (number >= 0 && number <= 9)
                        key = potentialNumber;
                  } catch (NumberFormatException nfe)
                    {} // not a number
               }

               int keylen = key.length();
               if (keylen == 1) {
                  APLBracket = false;
                  int charToDown = key.charAt(0);
                  if (tokenizer.hasMoreTokens()) {
                     /*
                      * check if we have a surrogate pair in the string first char in pair is in key and second char pair is the
                      * first character of the remainder
                      */
                     if (CodePage.isSurrogate(key.charAt(0), tokenizer.remainder().charAt(0))) {
                        /*
                         * fetch the second part of the surrogate pair
                         */
                        key = tokenizer.nextToken();
                        if (key != null)
                           charToDown = (charToDown << 16) + key.charAt(0);
                     }
                  }
                  /*
                   * Convert the backslash to the yen sign for code page 290.
                   */
                  if ((charToDown == 92) && (codePageString.equalsIgnoreCase("290")))
                     charToDown = 165;
                  if (!typeKey(charToDown)) {
                     keyBuffer = key + tokenizer.remainder();
                     dataBuffered = true;
                     b_end_of_input = true;
                  }

               } else if (keylen > 1) {
                  if (key.equalsIgnoreCase("[enterreset]")) {
                     if (locked && !locked_SYSLOCK)
                        key = "[reset]";
                     else
                        key = "[enter]";
                  }
                  keyText = key;
                  Integer code = (Integer) keys.get(key);
                  if (code == null) {
                     if (guiEvents.get(key) != null)
                        throw new GUIException(className + ":13", "ECL0012", "1", tokenizer.remainder(), key);
                     else
                        throw new ECLErr(className + ":12", "ECL0012", "1", String.valueOf(KeyBuffer));
                  }

                  if (!layerKey(code.intValue()) && !pushKey(code.intValue()) && !keyDown(code.intValue(), false)) {
                     keyBuffer = key + tokenizer.remainder();
                     dataBuffered = true;
                     b_end_of_input = true;
                  }
               }

               if (locked && (b_end_of_input == false)) {
                  keyBuffer = tokenizer.remainder();
                  if (keyBuffer != "")
                     dataBuffered = true;
                  b_end_of_input = true;
               }

            } else
               {b_end_of_input = true;}
         }
      }
   }

   public synchronized void SendKeys(String KeyBuffer, int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= Size)) {
         setCursorPosition(Position - 1);
         SendKeys(KeyBuffer);
      } else
         throw new ECLErr(className + ":2", "ECL0010", "\"pos\"", String.valueOf(Position));
   }

   public synchronized void SendKeys(String KeyBuffer, int Row, int Col) throws ECLErr {
      if (GetPSBIDIServices() != null) {
         GetPSBIDIServices().SetBIDICursorPos(ConvertRowColToPos(Row, Col), false);
      }
      setCursorPosition(ECLPS.this.ConvertRowColToPos(Row, Col) - 1);
      SendKeys(KeyBuffer);
   }

   /**
    * Sends Keys, optionally without converting [enter] to the AID key encoding.
    */

   private boolean xlateaid=true;
   public void SendKeysNoAid(String key,boolean xlateaid) throws ECLErr {

     this.xlateaid = xlateaid;
      try {
         SendKeys(key);
      } finally {
         this.xlateaid=true;
      }
      return;
   }

  /**
    * Sends Keys at row/col, optionally without converting [enter] to the AID key encoding.
    */
  public void SendKeysNoAid(String key, int row, int col,boolean xlateaid) throws ECLErr {

   this.xlateaid = xlateaid;
    try {
      SendKeys(key, row, col);
    } finally {
      this.xlateaid=true;
    }
    return;
  }

   /*
    * SearchText returns the 1-based position where the search string begins within the text plane, or zero if it was not
    * found. Direction 2 searches backward from the end of the screen, otherwise forward from the start.
    */
   public synchronized int SearchText(String SearchString, int direction) {
      int pos = 0;
      if (direction == 2)
         pos = SearchText(SearchString, GetSize(), direction);
      else
         pos = SearchText(SearchString, 1, direction);

      return pos;
   }

   /*
    * Search the readable text string anywhere in the PS. Direction 2 searches backward from the end of the screen, otherwise
    * forward from the start.
    */
   public synchronized int SearchString(String SearchString, int direction) {
      int pos = 0;

      if (direction == 2)
         pos = SearchString(SearchString, GetSize(), direction);
      else
         pos = SearchString(SearchString, 1, direction);

      return pos;
   }

   public synchronized int SearchText(String SearchString, int row, int col, int direction) throws ECLErr {
      return SearchText(SearchString, ConvertRowColToPos(row, col), direction);
   }

   public synchronized int SearchString(String SearchString, int row, int col, int direction) throws ECLErr {
      return SearchString(SearchString, ConvertRowColToPos(row, col), direction);
   }

   /**
    * Searches the text plane from the given start position.
    */
   public synchronized int SearchText(String SearchString, int start, int direction) {
      StringBuffer bufSearchString = new StringBuffer();
      int pos = 0;

      if ((DBCSsession || bFullUnicodeDSEnabled)) {
         int strLen = SearchString.length();
         for (int i = 0; i < strLen; i++) {
            bufSearchString.append(SearchString.charAt(i));
            if (i + 1 < strLen && CodePage.isSurrogate(SearchString.charAt(i), SearchString.charAt(i + 1))) {
               bufSearchString.append(SearchString.charAt(i + 1));
               i++;
            }
         }
         SearchString = new String(bufSearchString);
      }
      pos = searchPlane(TextPlane, SearchString, start, direction, 0, false);
      return pos;
   }

   /**
    * Search the readable text string from the given start position. DBCS characters are doubled to match the text plane.
    */
   public synchronized int SearchString(String SearchString, int start, int direction) {
      int pos = 0;
      if (DBCSsession || bFullUnicodeDSEnabled) {
         StringBuffer buffer = new StringBuffer();
         int strLen = SearchString.length();
         for (int i = 0; i < strLen; i++) {
            buffer.append(SearchString.charAt(i));
            if (!((sessiontype == 3) ?
                  ((PSVT) this).IsDBCSChar(SearchString.charAt(i)) :
                            CodePage.IsDBCSChar(SearchString.charAt(i), fm, codePageString, isUnicodeField(start), bUseAccentedCharacters))) {
               continue;
            }
            if (i + 1 < strLen && CodePage.isSurrogate(SearchString.charAt(i), SearchString.charAt(i + 1))) {
               buffer.append(SearchString.charAt(i + 1));
               i++;
            } else {
               buffer.append(SearchString.charAt(i));
            }
         }
         SearchString = new String(buffer);
         pos = searchPlane(TextPlane, SearchString, start, direction, 0, false);
      } else
         pos = searchPlane(TextPlane, SearchString, start, direction, 0, false);
      return pos;
   }

   /*
    * getMatchedString - when true, the search ignores case
    */

   public synchronized int SearchStringNew(String SearchString, int startcoll, int startrow, int direction,
                     boolean getMatchedString) throws ECLErr {
      return SearchStringNew(SearchString, ConvertRowColToPos(startcoll, startrow), direction, getMatchedString);

   }

   public synchronized int SearchStringVTHistory(String SearchString, int direction, boolean getMatchedString) {
      int pos = 0;

      if (direction == 2) {
         pos = SearchStringVTHistory(SearchString, historySize, direction, getMatchedString);
      } else {
         pos = SearchStringVTHistory(SearchString, 1, direction, getMatchedString);
      }

      return pos;

   }

   public synchronized int SearchStringNew(String SearchString, int direction, boolean getMatchedString) {

      int pos = 0;

      if (direction == 2)
         pos = SearchStringNew(SearchString, Size, direction, getMatchedString);
      else
         pos = SearchStringNew(SearchString, 1, direction, getMatchedString);

      return pos;
   }

   public synchronized int SearchStringVTHistory(String SearchString, int startcoll, int startrow, int direction,
                     boolean getMatchedString) throws ECLErr {
      return SearchStringVTHistory(SearchString, ConvertRowColToPosHistory(startcoll, startrow), direction,
                        getMatchedString);

   }

   public synchronized int SearchStringVTHistory(String SearchString, int start, int direction, boolean getMatchedString) {
      int pos = 0;
      int i = 0;

      if (DBCSsession || bFullUnicodeDSEnabled) {
         StringBuffer buffer = new StringBuffer();
         for (i = 0; i < SearchString.length(); i++) {
            buffer.append(SearchString.charAt(i));
            if (((sessiontype == 3) ?
                  ((PSVT) this).IsDBCSChar(SearchString.charAt(i)) :
                            (CodePage.IsDBCSChar(SearchString.charAt(i), fm, codePageString, isUnicodeField(start), bUseAccentedCharacters)))) {
                buffer.append(SearchString.charAt(i));
            }
         } // for
         SearchString = new String(buffer);
         pos = searchPlane(historyTextPlane, SearchString, start, direction, 0, getMatchedString);
      } else
         pos = searchPlane(historyTextPlane, SearchString, start, direction, 0, getMatchedString);

      return pos;
   }

   public synchronized int SearchStringNew(String SearchString, int start, int direction, boolean getMatchedString) {
      int pos = 0;

      if (DBCSsession || bFullUnicodeDSEnabled) {
         StringBuffer buffer = new StringBuffer();
         for (int i = 0; i < SearchString.length(); i++) {
            buffer.append(SearchString.charAt(i));
            if (((sessiontype == 3) ?
                  ((PSVT) this).IsDBCSChar(SearchString.charAt(i)) :
                            (CodePage.IsDBCSChar(SearchString.charAt(i), fm, codePageString, isUnicodeField(start), bUseAccentedCharacters)))) {
               buffer.append(SearchString.charAt(i));
            }
         } // for
         SearchString = new String(buffer);
         pos = searchPlane(TextPlane, SearchString, start, direction, 0, getMatchedString);
      } // if
      else {
         boolean bOldHaclBidi = getHaclBidi();
         setHaclBidi(true);
         pos = searchPlane(TextPlane, SearchString, start, direction, 0, getMatchedString);
         setHaclBidi(bOldHaclBidi);
      }
      return pos;
   }

   public synchronized int ConvertPosToRowHistory(int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= (historyCurrent + Size)))
         return ((Position - 1) / Columns) + 1;
      else
         throw new ECLErr(className + ":7", "ECL0010", "1", String.valueOf(Position));
   }

   public synchronized int ConvertPosToColHistory(int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= (historyCurrent + Size)))
         return ((Position - 1) % Columns) + 1;
      else
         throw new ECLErr(className + ":8", "ECL0010", "1", String.valueOf(Position));
   }

   public synchronized int ConvertRowColToPosHistory(int Row, int Col) throws ECLErr {

      if ((Row >= 1) && (Row <= GetSizeRows() + getHistoryRows())) {
         if ((Col >= 1) && (Col <= GetSizeCols())) {
            return rowColToPosHistory(Row, Col) + 1;
         } else {
            throw new ECLErr(className + ":10", "ECL0010", "\"col\"", String.valueOf(Col));
         }
      } else {
         throw new ECLErr(className + ":9", "ECL0010", "\"row\"", String.valueOf(Row));
      }

   }

   protected int rowColToPosHistory(int row, int col) {

      int hwColumns = 134;
      int pos = ((row - 1) * hwColumns) + col - 1;

      return pos;
   }

   /*
    * Widens the matched range of a text search to word boundaries
    */
   public void getMatchedString(int[] startEnd) {

      int currentOffset = startEnd[1];

      if ((TextPlane[currentOffset] == ' ') || (TextPlane[currentOffset] == '\0'))
         currentOffset--;

      while (((startEnd[0]) <= (Size - 1)) && (TextPlane[startEnd[0]] != ' ') && (TextPlane[startEnd[0]] != '\0'))
         startEnd[0]++;
      while (((currentOffset) >= 0) && (TextPlane[currentOffset] != ' ') && (TextPlane[currentOffset] != '\0'))
         currentOffset--;

      startEnd[1] = currentOffset + 2;
      startEnd[0]--;

   }

   public void getMatchedStringHistory(int[] startEnd) {

      int currentOffset = startEnd[1];

      if ((historyTextPlane[currentOffset] == ' ') || (historyTextPlane[currentOffset] == '\0'))
         currentOffset--;

      while ((historyTextPlane[startEnd[0]] != ' ') && (historyTextPlane[startEnd[0]] != '\0')
                        && ((startEnd[0]) <= (historyCurrent - 1)))
         startEnd[0]++;
      while ((historyTextPlane[currentOffset] != ' ') && (historyTextPlane[currentOffset] != '\0')
                        && ((currentOffset) >= 1))
         currentOffset--;

      startEnd[1] = currentOffset + 2;
      startEnd[0]--;

   }

   public int getLogicalPosFromHistoryPos(int histPos) {

      int histRow = histPos / 134;
      int histCol = histPos - 134 * (histPos / 134);
      int propPos = histRow * Columns + histCol;

      return propPos;
   }

   protected int searchPlane(char[] plane, String SearchString, int start, int search_direction, int length, boolean noCase) {
      int len = plane.length, match = 0;
      char[] planeCopy = new char[len];
      System.arraycopy(plane, 0, planeCopy, 0, len);

      if (length < 0)
         throw new IllegalArgumentException(ECLSession.msgLoader.getRASMsg("ECL0010", "\"length\"", String
                        .valueOf(length)));
      char ch;
      for (int i = 0; i < len; i++) {
         ch = planeCopy[i];
         if (ch == '\0')
            planeCopy[i] = ' ';
         else
            if ((DBCSsession || bFullUnicodeDSEnabled) && ch == '\u3000')
               planeCopy[i] = ' ';
            else
               if ((DBCSsession || bFullUnicodeDSEnabled)
                                 && ((HostPlane[i] == '\u000e') || (HostPlane[i] == '\u000f')))
                  planeCopy[i] = ' ';
      }

      String stringToSearch = new String(planeCopy);
      if (noCase)
         stringToSearch = stringToSearch.toUpperCase();

      if (noCase)
         SearchString = SearchString.toUpperCase();
      if (search_direction == 1)
         match = stringToSearch.indexOf(SearchString, start - 1);
      else
         match = stringToSearch.lastIndexOf(SearchString, start - 1);

      if (length > 0) {
         if (match != -1) {
            int lastPos = match + SearchString.length() - 1;
            if (lastPos > start + length)
               match = -1;
         }
      }

      return match + 1;
   }

   public synchronized ECLPSUpdate GetScreen(int Position, int length, int Plane) throws ECLErr {
      return GetScreen(Position, length, Plane, false);
   }

   /**
    * Returns an ECLPSUpdate object containing the screen updates.
    */

   public synchronized ECLPSUpdate GetScreen(int Position, int length, int Plane, boolean internal) throws ECLErr {
      int sRow = Position;
      int eRow = Position + length - 1;

      if ((Position > (GetSize())) || (Position < 1))
         throw new ECLErr(className + ":GetScreen():1", "ECL0010", String.valueOf("'position'"), String
                        .valueOf(Position));
      if ((eRow > (GetSize())) || (length < 0))
         throw new ECLErr(className + ":GetScreen():2", "ECL0010", String.valueOf("'length'"), String
                        .valueOf(length));

      ECLPSUpdate result = new ECLPSUpdate(sRow, eRow, (short) Plane, this, internal);
      return result;
   }

   /*
    * Fill buffer with the contents of the given plane, starting at the first position.
    */
   public synchronized int GetScreen(char[] buffer, int length, int Plane) throws ECLErr {

      int start = 1;
      int maxLen = GetSize();
      return GetScreen(buffer, length, start, maxLen, Plane);
   }

   public synchronized int GetString(char[] buffer, int length) throws ECLErr {
      int start = 1;
      int maxLen = GetSize();
      return GetString(buffer, length, start, maxLen);
   }

   public synchronized int GetScreen(char[] buffer, int length, int row, int col, int datLen, int Plane) throws ECLErr {
      return GetScreen(buffer, length, ConvertRowColToPos(row, col), datLen, Plane);
   }

   public synchronized int GetString(char[] buffer, int length, int row, int col, int datLen) throws ECLErr {
      return GetString(buffer, length, ConvertRowColToPos(row, col), datLen);
   }

   /*
    * Copies up to datLen positions of the given plane, starting at the 1-based StartSpot, into Buffer. Returns the number of
    * positions copied.
    */
   public synchronized int GetScreen(char[] Buffer, int bufLen, int StartSpot, int datLen, int Plane) throws ECLErr {
      char[] pointer = null;
      int howMuch;

      if (Buffer == null)
         throw new ECLErr(className + ":3", "ECL0011", String.valueOf(1));

      if (StartSpot <= 0 || StartSpot > Size)
         throw new IllegalArgumentException(ECLSession.msgLoader.getRASMsg("ECL0010", "\"position\"", String
                        .valueOf(StartSpot)));

      if (datLen <= 0)
         throw new IllegalArgumentException(ECLSession.msgLoader.getRASMsg("ECL0010", "\"length\"", String
                        .valueOf(datLen)));
      if (bufLen <= 0)
         throw new IllegalArgumentException(ECLSession.msgLoader.getRASMsg("ECL0010", "\"bufferLength\"", String
                        .valueOf(bufLen)));

      // which is least, the length, input buffer length or screen size?

      howMuch = Math.min(Math.min(Math.min(Math.min(Buffer.length, datLen), Size), bufLen), (Size - StartSpot + 1));
      if (howMuch != 0) {
         switch (Plane) {
            case 1: // text
               pointer = TextPlane;
               break;
            case 2: // color
               if (Integer.parseInt("3") == sessiontype) {
                  for (int ii = 0; ii < GetSizeRows(); ii++) {
                     for (int jj = 0; jj < GetSizeCols(); jj++) {
                        int tmep = 0;
                        char attr = ColorAttributesPlane[ii * GetSizeCols() + jj];
                        tmep = (attr / 256);
                        if (((tmep & 128) | (tmep & 8)) != 0) {
                           tmep = (attr / 256);
                           int fg = (tmep & (128 | 64 | 32 | 16)) / 16;
                           int bg = (tmep & (8 | 4 | 2 | 1));
                           switch (fg) {
                              case 0:
                                 break;
                              case 8:
                                 fg = 0; // black
                                 break;
                              case 9:
                                 fg = 4; // red
                                 break;
                              case 10:
                                 fg = 2; // green
                                 break;
                              case 11:
                                 fg = 6; // yellow
                                 break;
                              case 12:
                                 fg = 1; // blue
                                 break;
                              case 13:
                                 fg = 5; // magenta
                                 break;
                              case 14:
                                 fg = 3; // cyan
                                 break;
                              case 15:
                                 fg = 7; // white
                                 break;
                              default:
                                 break;
                           }
                           switch (bg) {
                              case 0:
                                 break;
                              case 8:
                                 bg = 0; // black
                                 break;
                              case 9:
                                 bg = 4; // red
                                 break;
                              case 10:
                                 bg = 2; // green
                                 break;
                              case 11:
                                 bg = 6; // yellow
                                 break;
                              case 12:
                                 bg = 1; // blue
                                 break;
                              case 13:
                                 bg = 5; // magenta
                                 break;
                              case 14:
                                 bg = 3; // cyan
                                 break;
                              case 15:
                                 bg = 7; // white
                                 break;
                              default:
                                 break;
                           }
                           ColorPlane[ii * GetSizeCols() + jj] = (char) ((fg * 16) + bg);
                        }
                     }
                  }

               }
               pointer = ColorPlane;
               break;
            case 4: // DBCS
               if (DBCSsession || bFullUnicodeDSEnabled)
                  pointer = DBCSPlane;
               else
                  howMuch = 0;
               break;
            case 8: // grid
               if (DBCSsession)
                  pointer = GridPlane;
               else
                  howMuch = 0;
               break;
            case 16: // field
               pointer = FieldPlane;
               break;
            case 32: // extended field, filled in below
               break;
            case 128: // host
               pointer = HostPlane;
               break;
            case 256: // text with field attribute positions blanked
               pointer = TextPlane;
               break;
            case 512: // color attributes
               pointer = ColorAttributesPlane;
               break;

            default:
               throw new ECLErr(className + ":4", "ECL0010", String.valueOf("'plane'"), String.valueOf(Plane));

         } // switch

         if (pointer != null){

            if (!(DBCSsession || bFullUnicodeDSEnabled) || howMuch <= pointer.length) {
               System.arraycopy(pointer, StartSpot - 1, Buffer, 0, howMuch);
            } else {
               System.arraycopy(pointer, StartSpot - 1, Buffer, 0, pointer.length);
            }
         }

         if (Plane == 1) {
            int srcPlaneIdx = StartSpot - 1;
            for (int bufferIdx = 0; bufferIdx < howMuch; bufferIdx++, srcPlaneIdx++) {
               if (Buffer[bufferIdx] == '\0') {
                  Buffer[bufferIdx] = ' ';
               }

               if (!(DBCSsession || bFullUnicodeDSEnabled)) {
                  if (HostPlane[srcPlaneIdx] == '\u001c') {
                     Buffer[bufferIdx] = '\u001c';
                  } else if (HostPlane[srcPlaneIdx] == '\u001e') {

                     if (Boolean.valueOf(Boolean.valueOf(session.getProperties().getProperty("ReturnFieldMark")).booleanValue())) {
                        Buffer[bufferIdx] = (char) ';';
                     } else {
                        Buffer[bufferIdx] = '\u001e';
                     }
                  }
               } else if ((DBCSPlane[srcPlaneIdx] & 0x80) == 0x80) {
                  if (sessiontype == 1) {
                     if (HostPlane[srcPlaneIdx] == '\u001c') {
                        if (bufferIdx > 0)
                           Buffer[bufferIdx - 1] = '\0';
                        Buffer[bufferIdx] = '\u001c';
                     } else if (HostPlane[srcPlaneIdx] == '\u001e') {
                        if (bufferIdx > 0)
                           Buffer[bufferIdx - 1] = '\0';
                        Buffer[bufferIdx] = '\u001e';
                     }
                  } else if (sessiontype == 2) {
                     if (HostPlane[srcPlaneIdx] == '\u001c') {
                        if ((DBCSPlane[srcPlaneIdx] & 0x40) == 0x40) {
                           Buffer[bufferIdx] = (char) 0;
                        } else
                           Buffer[bufferIdx] = '\u001c';
                     } else if (HostPlane[srcPlaneIdx] == '\u001e') {
                        if ((DBCSPlane[srcPlaneIdx] & 0x40) == 0x40) {
                           Buffer[bufferIdx] = (char) 0;
                        } else
                           Buffer[bufferIdx] = '\u001e';
                     }
                  }

                  if (Buffer[bufferIdx] == ' ') // SPACE
                  {
                     Buffer[bufferIdx] = (char) 0x3000;
                  }

               }
               else if (HostPlane[srcPlaneIdx] == '\u000e') {
                  Buffer[bufferIdx] = '\u000e';
               }
               else if (HostPlane[srcPlaneIdx] == '\u000f') {
                  Buffer[bufferIdx] = '\u000f';
               }
               else if (HostPlane[srcPlaneIdx] == '\u001c') {
                  Buffer[bufferIdx] = '\u001c';
               } else if (HostPlane[srcPlaneIdx] == '\u001e') {
                  Buffer[bufferIdx] = '\u001e';
               }
            }

            howMuch = Math.min(Buffer.length - 1, howMuch);
            Buffer[howMuch] = (char) 0;

         }
         else if (Plane == 16) {
            // mark field attribute positions for 3270 sessions
            if (sessiontype == 1) {
               int srcPlaneIdx = StartSpot - 1;
               for (int bufferIdx = 0; bufferIdx < howMuch; bufferIdx++, srcPlaneIdx++) {
                  if (FieldPlane[srcPlaneIdx] != 0) {
                     Buffer[bufferIdx] = (char) (FieldPlane[srcPlaneIdx] & 0xff);
                     Buffer[bufferIdx] |= 0xc0;
                  }
               }
            }
         }
         else if (Plane == 256) {
            /*
             * blank the field attribute positions
             */
            int srcPlaneIdx = StartSpot - 1;
            for (int bufferIdx = 0; bufferIdx < howMuch; bufferIdx++, srcPlaneIdx++) {
               if (FieldPlane[srcPlaneIdx] != 0) {
                  Buffer[bufferIdx] = ' ';
               }
            }
         }
         else if (Plane == 32) {
            // map the extended field attributes per session type
            char eMask = 224;
            int srcPlaneIdx = StartSpot - 1;
            for (int bufferIdx = 0; bufferIdx < howMuch; bufferIdx++, srcPlaneIdx++) {
               Buffer[bufferIdx] = 0;
               if (ExfieldPlane[srcPlaneIdx] != 0) {

                  if (sessiontype == 1) {
                     if (0x80 == (ExfieldPlane[srcPlaneIdx] & 0x80))
                        Buffer[bufferIdx] = 0x80;
                     if (0x40 == (ExfieldPlane[srcPlaneIdx] & 0x40))
                        Buffer[bufferIdx] |= 0x40;
                     if (0x20 == (ExfieldPlane[srcPlaneIdx] & 0x20))
                        Buffer[bufferIdx] |= 0xc0;
                     if (0x03 == (ExfieldPlane[srcPlaneIdx] & 0x03))
                        Buffer[bufferIdx] |= 0x06;
                  }
                  else if (sessiontype == 2) {
                     if (0x80 == (ExfieldPlane[srcPlaneIdx] & 0x80))
                        Buffer[bufferIdx] = 0x80;
                     if (0x40 == (ExfieldPlane[srcPlaneIdx] & 0x40))
                        Buffer[bufferIdx] |= 0x20;
                     if (0x20 == (ExfieldPlane[srcPlaneIdx] & 0x20))
                        Buffer[bufferIdx] |= 0x40;
                     if (0x10 == (ExfieldPlane[srcPlaneIdx] & 0x10))
                        Buffer[bufferIdx] |= 0x10;
                  }
                  else if (sessiontype == 3) {
                     Buffer[bufferIdx] = (char) (ExfieldPlane[srcPlaneIdx] & eMask);
                  }
               }
            }
         }
      }

      return howMuch;
   }

   String toHexString(char[] in, int offset, int len) {
      return null;
   }

   /*
    * GetString() Pull string from range starting from position.
    */
   public synchronized int GetString(char[] charBuffer, int bufferLength, int position, int datlen) throws ECLErr {

      int lenRet = 0;

      if ((DBCSsession || bFullUnicodeDSEnabled)) {
         char[] strBuffer = new char[charBuffer.length];
         int count = GetScreen(strBuffer, charBuffer.length, position, datlen, 1);

         int i = 0;
         while (i < count) {
            charBuffer[lenRet] = strBuffer[i];
            if ((sessiontype == 3) ?
                  ((PSVT) this).IsDBCSChar(strBuffer[i]) :
                            CodePage.IsDBCSChar(strBuffer[i], fm, codePageString, isUnicodeField(position), bUseAccentedCharacters)) {

               if ((i + 1 < count) && (CodePage.isSurrogate(strBuffer[i], strBuffer[i + 1]))) {
                  lenRet++;
                  charBuffer[lenRet] = strBuffer[i + 1];
               } // if

               i++;
            }
            i++;
            lenRet++;
         }

         charBuffer[Math.min(charBuffer.length - 1, lenRet)] = (char) 0;
      } else {
         lenRet = GetScreen(charBuffer, bufferLength, position, datlen, 1);
      }

      return lenRet;
   }

   /*
    * GetScreenRect() Pull rectangular block of text into a supplied buffer
    */
   public synchronized int GetScreenRect(char[] buffer, int bufferLimit, int startPos, int endPos, int plane) throws ECLErr {

      return GetScreenRect(buffer, bufferLimit, ConvertPosToRow(startPos), ConvertPosToCol(startPos), ConvertPosToRow(endPos),
                        ConvertPosToCol(endPos), plane);
   }

   /*
    * GetScreenRect() Pull rectangular block of text into a supplied buffer
    * returns: number of characters/bytes copied into buffer
    */
   public synchronized int GetScreenRect(char[] buffer, int bufferLimit, int startRow, int startCol, int endRow, int endCol,
                     int plane)

   throws ECLErr {

      int bytesCopied = 0;
      if (buffer == null)
         throw new ECLErr(className + ":1", "ECL0011", String.valueOf("\"buffer\""));

      if (startRow > endRow) {
         int tempRow = startRow;
         startRow = endRow;
         endRow = tempRow;
      }
      if (startCol > endCol) {
         int tempCol = startCol;
         startCol = endCol;
         endCol = tempCol;
      }

      // remember, ECLPS is 1 based.
      int width = endCol - startCol + 1;
      int height = endRow - startRow + 1;
      if ((width * height) <= bufferLimit) {
         char tempBuffer[] = new char[width + 1];
         for (int i = startRow; i <= endRow; i++) {
            if (GetScreen(tempBuffer, tempBuffer.length, i, startCol, width, plane) != 0)
               System.arraycopy(tempBuffer, 0, buffer, (i - startRow) * width, width);
         }
         bytesCopied = width * height;
      }
      return bytesCopied;
   }

   protected int pasteRect(String bufferString) throws ECLErr {
      return pasteRect(bufferString, false);
   }

   protected int pasteRect(String bufferString, boolean pasteFromExcel) throws ECLErr {
      int bytesCopied = -1;
      if(pasteFromExcel){
         bytesCopied = pasteRect(bufferString, GetCursorRow(), GetCursorCol(), GetSizeRows(), GetSizeCols(), pasteFromExcel);
      }
      else{
         int startRow = GetCursorRow();
         int startCol = GetCursorCol();
         int endRow = GetSizeRows();
         int endCol = GetSizeCols();

         bytesCopied = pasteRect(bufferString, startRow, startCol, endRow, endCol);
      }
      return bytesCopied;
   }

   protected int pasteRect(String bufferString, int startPos, int endPos) throws ECLErr {
      return pasteRect(bufferString, startPos, endPos, false);
   }

   protected int pasteRect(String bufferString, int startPos, int endPos, boolean pasteFromExcel) throws ECLErr {
      int startRow = ConvertPosToRow(startPos);
      int startCol = ConvertPosToCol(startPos);
      int endRow = ConvertPosToRow(endPos);
      int endCol = ConvertPosToCol(endPos);

      int bytesCopied;

      if(pasteFromExcel){
         bytesCopied = pasteRect(bufferString, startRow, startCol, endRow, endCol, pasteFromExcel);
      }
      else{
         bytesCopied = pasteRect(bufferString, startRow, startCol, endRow, endCol);
      }
      return bytesCopied;
   }

   protected int pasteRect(String bufferString, int startRow, int startCol, int endRow, int endCol) throws ECLErr {
      // tabs as the user asked for (a spreadsheet's paste keeps its tabs)
      return pasteRect(handleTabs(bufferString, session.getProperties().getProperty("pasteTabOptions")), startRow, startCol, endRow, endCol, false);
   }

   protected int pasteRect(String bufferString, int startRow, int startCol, int endRow, int endCol, boolean pasteFromExcel) throws ECLErr {
      return -1;
   }

   protected synchronized int copyRect(char[] buffer, int startRow, int startCol, int endRow, int endCol) {
      return (copyRect(buffer, startRow, startCol, endRow, endCol, false));
   }

   protected synchronized int copyRect(char[] buffer, int startRow, int startCol, int endRow, int endCol,
                     boolean internalCopy) {

      if (startRow > endRow) {
         int tempRow = startRow;
         startRow = endRow;
         endRow = tempRow;
      }
      if (startCol > endCol) {
         int tempCol = startCol;
         startCol = endCol;
         endCol = tempCol;
      }

      int width = endCol - startCol + 1;
      int height = endRow - startRow + 1;
      int retmp = 0;

      if ((width * height) <= buffer.length) {

         for (int i = startRow - 1; i <= endRow - 1; ++i) {
            for (int j = startCol - 1; j <= endCol - 1; ++j) {
               int p = (i*Columns)+j;
               char grabbit = getCharFromPlane(TextPlane, historyTextPlane, p);
               char hostStuff = getCharFromPlane(HostPlane, historyHostPlane, p);

               if (sessiontype != 3) {
                  if ((!(DBCSsession || bFullUnicodeDSEnabled))) {
                     if (grabbit == '\0')
                        grabbit = ' ';
                     if ((ExfieldPlane[p] & 8) != 8) // check for invisible
                                    // passwords
                        grabbit = ' ';
                     buffer[retmp++] = grabbit;
                  } else {
                     switch (hostStuff) {
                        case '\0':
                           if (IsDBCS2ndChar(p) && j != 0)
                              continue;
                           grabbit = ' ';
                           break;
                        case '\u000e':
                        case '\u000f':
                           // SO/SI are copied as blanks only for internal copies
                           if (internalCopy) {
                              grabbit = ' ';
                              break;
                           }
                           continue;
                        default:
                           if (IsDBCS2ndChar(p)) {
                              // keep the low half of a surrogate pair
                              if (CodePage.isSurrogate(buffer[retmp-1], grabbit))
                                 buffer[retmp++] = grabbit;
                              continue;
                           }
                           if (IsDBCS1stChar(p) && (j == endCol - 1))
                              continue;
                           if ((ExfieldPlane[p] & 0x08) != 0x08) {
                              grabbit = ' ';
                           }
                           break;
                     }

                     if (IsDBCS1stChar(p) && ((grabbit == ' ') || (grabbit == '\0'))) {
                        grabbit = 0x3000;
                     }
                     buffer[retmp++] = grabbit;
                  } // if
               } // if
               else {
                  if (grabbit == '\0')
                     grabbit = ' ';
                  if (DBCSsession || bFullUnicodeDSEnabled) {
                     char dbcsPlaneVal = getCharFromPlane(DBCSPlane, historyDBCSPlane, p);
                     // skip trailing halves and a leading half cut off at the right edge
                     if (dbcsPlaneVal == 0x80 || ((j == endCol - 1) && dbcsPlaneVal == 0xC0)) {
                        continue;
                     }
                  }
                  buffer[retmp++] = grabbit;
               } // else
            } // for j

            if (i < endRow - 1)
               buffer[retmp++] = '\n';
         }
         buffer[retmp] = (char) 0;
      } // if

      return retmp;
   }

   protected void clearRect(int firstRow, int firstCol, int lastRow, int lastCol) {

   } // clear Rect

   /*
    * Inject a string to the Presentation Space, at cursor
    */
   public synchronized void SetText(String text) throws ECLErr {
      SetText(text, cursorSBA + 1);
   }

   /*
    * Inject a string to the Presentation Space, at cursor , simulate the Badge reader function
    */

   public synchronized void BadgeReader(String text) throws ECLErr {
      BadgeReader(text, cursorSBA + 1);
   }

   public synchronized void MagStripeReader(String text) throws ECLErr {
      MagStripeReader(text, cursorSBA + 1);
   }

   /**
    * Injects text into the field at the cursor and sends [OICR], like the badge reader. Requires a feature key.
    */
   public synchronized void asisBadgeReader(String text, String featureKey) throws ECLErr {

      int pos = cursorSBA + 1;

      System.out.println("asisBadgeReader method has been invoked - featureKey =" + featureKey);

      if (!"78478".equals(featureKey)) {
         System.out.println("asisBadgeReader method has been invoked with invalid featureKey =");
         throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
      }
      if ((pos <= Size) && (pos >= 1)) {

         if ((0x0c != (FieldPlane[(pos - 2 + Size) % Size] & 0x0c))) {
            throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
         } else {

            if ((0x20 == (FieldPlane[(pos - 2 + Size) % Size] & 0x20))) {
               throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
            }

            SetText(text, pos % Size);
            SendKeys("[OICR]");
         }
      } else {
         throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
      }
   }

   public synchronized void SetString(String text) throws ECLErr {
      SetString(text, cursorSBA + 1);
   }

   /*
    * Inject a string to the Presentation Space
    */
   public synchronized void SetText(String text, int pos) throws ECLErr {
      if ((pos <= Size) && (pos >= 1)) {
         if (!(DBCSsession || bFullUnicodeDSEnabled)) {
            if (codepage.IsBIDIsession())
               setTextBIDI(text, pos);
            else
               setTextSBCS(text, pos);
         } else {
            int col = ConvertPosToCol(pos);
            int maxLen = Columns - col + 1;
            maxLen = Math.min(maxLen, text.length());
            int i = 0;
            int dbcscounter = 0;
            StringBuffer bufSetText = new StringBuffer();

            int strLen = text.length();
            for (i = 0; i < strLen; i++) {

               if ((text.charAt(i) == (char) 0x5c) && (codePageString.equalsIgnoreCase("290")))
                  bufSetText.append((char)0x00a5);
               else
                  bufSetText.append(text.charAt(i));

               if (i + 1 < strLen && CodePage.isSurrogate(text.charAt(i), text.charAt(i + 1))) {
                  bufSetText.append(text.charAt(i + 1));
                  // skip a repeated surrogate pair
                  if (i + 3 < strLen && CodePage.isSurrogate(text.charAt(i + 2), text.charAt(i + 3)))
                     i+=3;
                  else
                     i+=2;
               } // if
               else if ((sessiontype == 3) ?
                           ((PSVT) this).IsDBCSChar(text.charAt(i)) :
                                  CodePage.IsDBCSChar(text.charAt(i), fm, codePageString, isUnicodeField(pos + i), bUseAccentedCharacters)) {
                  i++;
               } // else
               dbcscounter++;
               if (i <= maxLen)
                  dbcscounter++;
            } // for
            text = new String(bufSetText);

            setTextDBCS(text, pos - 1);
         }
      } else {
         throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
      }
      // clear the do-not-enter lock once the field is updated
      if ( (session.GetOIA().GetStatusFlagsEx() & 0x200L) == 512L) {
         session.GetOIA().clearDoNotEnter();
      }

      dispatcher.dispatchEvent(new ECLPSEvent(this));

   }

   /**
    * Injects a string into a field as if it was a badge reader
    *
    * @param wndName
    *               string containing the data to be injected into the field as if it was a badge reader
    * @param pos
    *               position in the field to start injecting the data
    */
   public synchronized void BadgeReader(String wndName, int pos) throws ECLErr {
      if ((pos <= Size) && (pos >= 1)) {

         if ((0x20 == (getFA(pos) & 0x20))) {
            throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
         }

         // 1.write 'A' to 'pos'
         SetText("A", pos);
         TextPlane[pos - 1] = 0;

         // 2.mark the position as a modified field attribute
         FieldPlane[pos - 1] = (char) 205; // 11001101b
         FieldPlane[pos - 1] |= 0x1000;
         ExfieldPlane[pos - 1] = 0x00;
         CharAttrHostPlane[pos - 1] = 0;
         ColorPlane[pos - 1] = 0;
         ColorAttributesPlane[pos - 1] = 0;

         UpdatePlane[pos - 1] = '\u0001';
         setFieldList();

         // 3.write the badge text after it
         SetText(wndName, pos % Size + 1);

         // 4.change the field attribute
         FieldPlane[pos - 1] = (char) 237; // 11101101b
         setFieldList();
         // 5.do [OICR]
         SendKeys("[OICR]");
      } else {
         throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
      }
   }

   /**
    * Injects a string into a field as if it was a magnetic stripe reader
    *
    * @param trk
    *               string containing the data to be injected into the field as if it was a magnetic stripe reader
    * @param pos
    *               position in the field to start injecting the data
    */
   public synchronized void MagStripeReader(String trk, int pos) throws ECLErr {
      if ((pos <= Size) && (pos >= 1)) {

         if ((0x20 == (getFA(pos) & 0x20))) {
            throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
         }

         // 1.write 'A' to 'pos'

         SetText("A", pos);
         TextPlane[pos - 1] = 0;

         // 2.mark the position as a modified field attribute
         FieldPlane[pos - 1] = (char) 205; // 11001101b
         FieldPlane[pos - 1] |= 0x1000;
         ExfieldPlane[pos - 1] = 0x00;

         CharAttrHostPlane[pos - 1] = 0;
         ColorPlane[pos - 1] = 0;
         ColorAttributesPlane[pos - 1] = 0;

         UpdatePlane[pos - 1] = '\u0001';

         setFieldList();

         // 3.write the magnetic stripe text from 'trk'
         SetText(trk, pos % Size + 1);

         // 4.change the field attribute
         FieldPlane[pos - 1] = (char) 237; // 11101101b

         setFieldList();

         // 5.do [MSR]
         SendKeys("[MSR]");

      } else {
         throw new ECLErr(className + ":6", "ECL0010", "\"pos\"", String.valueOf(pos));
      }
   }

   protected void setFieldList() {
   }

   protected void setTextDBCS(String s, int pos) {
   }

   /*
    * Text given in logical order goes into a visual presentation space in its shown order
    * (from the right on a right-to-left screen).
    */
   protected void setTextBIDI(String s, int pos) throws ECLErr {
      if (isVisualBidi()) {
         s = bidiServices.ConvertLogicalToVisual(s, bidiServices.getNumericSwap(), bidiServices.getSymmetricSwap());
         if (bidiServices.isRTLScreen())
            s = new StringBuffer(s).reverse().toString();
      }
      setTextSBCS(s, pos);
   }

   private void setTextSBCS(String text, int pos) throws ECLErr {
      int rows = GetRows();
      int cols = GetCols();

      int row = ConvertPosToRow(pos);
      int col = ConvertPosToCol(pos);
      String toWrite = text;
      int toWriteLength = text.length();
      boolean doit = true;

      for (; ((row <= rows) && (doit == true)); ++row) {
         int span = (cols - col) + 1;
         if (toWriteLength > span) {
            doit = true;
            pasteRect(toWrite, row, col, row, cols, false);
            toWrite = toWrite.substring(span);
         } else {
            doit = false;
            pasteRect(toWrite, row, col, row, (col + toWriteLength - 1), false);
            toWrite = "";
         }
         col = 1;
         toWriteLength = toWrite.length();
      }
   }

   /**
    * Puts a string back in the presentation at the specified position
    */
   public synchronized void SetString(String text, int pos) throws ECLErr {
      if ((DBCSsession || bFullUnicodeDSEnabled)) {
         int i = 0;
         StringBuffer bufSetString = new StringBuffer();

         int strLen = text.length();
         for (i = 0; i < strLen; i++) {
            bufSetString.append(text.charAt(i));
            if (i + 1 < strLen && CodePage.isSurrogate(text.charAt(i), text.charAt(i + 1))) {
               bufSetString.append(text.charAt(i + 1));
               bufSetString.append(text.charAt(i));
               bufSetString.append(text.charAt(i + 1));
               i++;
            }
            else if ((sessiontype == 3) ?
                        ((PSVT) this).IsDBCSChar(text.charAt(i)) :
                                 CodePage.IsDBCSChar(text.charAt(i), fm, codePageString, isUnicodeField(pos+i), bUseAccentedCharacters)) {
               bufSetString.append(text.charAt(i));
            }
         } // for
         SetText(new String(bufSetString), pos);
      } else {
         SetText(text, pos);

      }

   }

   /**
    * Inject a string to the Presentation Space
    */
   public synchronized void SetText(String text, int row, int col) throws ECLErr {
      int pos = ConvertRowColToPos(row, col);
      SetText(text, pos);
   }

   /**
    * Inject a string to the Presentation Space, Simulate the Badge Reader Function
    */
   public synchronized void BadgeReader(String wndName, int row, int col) throws ECLErr {
      int pos = ConvertRowColToPos(row, col);
      BadgeReader(wndName, pos);
   }

   public synchronized void MagStripeReader(String wndName, int row, int col) throws ECLErr {
      int pos = ConvertRowColToPos(row, col);
      MagStripeReader(wndName, pos);
   }

   /**
    * Puts a string back in the presentation at the specified row/col
    */
   public synchronized void SetString(String WndName, int row, int col) throws ECLErr {

      int pos = ConvertRowColToPos(row, col);
      SetString(WndName, pos);
   }

   /**
    * Returns the row position for a position-based cursor location.
    */
   public synchronized int ConvertPosToRow(int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= Size))
         return ((Position - 1) / Columns) + 1;
      else
         throw new ECLErr(className + ":7", "ECL0010", "1", String.valueOf(Position));
   }

   /**
    * Returns the column position for a position-based cursor location.
    */
   public synchronized int ConvertPosToCol(int Position) throws ECLErr {
      if ((Position >= 1) && (Position <= Size))
         return ((Position - 1) % Columns) + 1;
      else
         throw new ECLErr(className + ":8", "ECL0010", "1", String.valueOf(Position));
   }

   /**
    * Returns the position for a row/col cursor location.
    */
   public synchronized int ConvertRowColToPos(int Row, int Col) throws ECLErr {
      if ((Row >= 1) && (Row <= GetSizeRows())) {
         if ((Col >= 1) && (Col <= GetSizeCols()))
            return rowColToPos(Row, Col) + 1;
         else {
            throw new ECLErr(className + ":10", "ECL0010", "\"col\"", String.valueOf(Col));
         }
      } else {
         throw new ECLErr(className + ":9", "ECL0010", "\"row\"", String.valueOf(Row));
      }
   }

   protected int rowColToPos(int row, int col) {

      int pos = ((row - 1) * Columns) + col - 1;

      return pos;
   }

   void StartMacro(String macroToStart) throws ECLErr {
      if (guiListener == null)
         throw new ECLErr(className + ":01", "ECL0001", "\"macro\"", macroToStart);
      if ((macroToStart != "") && (macroToStart != null)) {
         try {
            guiListener.GUIEvent(new GUIEvent(this, "[startmacro]", macroToStart, true));
         } catch (Exception e) {
            throw new ECLErr(className + ":10", "ECL0010", "\"macro\"", macroToStart);
         }
      } else
         throw new ECLErr(className + ":10", "ECL0010", "\"macro\"", macroToStart);

   }

   /**
    * Adds a listener for PS events.
    */
   public void RegisterPSEvent(ECLPSNotify listener) throws ECLErr {
      if (listener != null)
         dispatcher.addListener(listener);
      else
         throw new ECLErr(className + ":11", "ECL0011", "1");
   }

   /**
    * Registers an ECLPSListener with ALL PS events
    *
    * @param listener
    *                 the listener
    */
   public void RegisterPSEvent(ECLPSListener listener) {
      RegisterPSEvent(listener, ALL_EVENTS);
   }

   /**
    * Registers an ECLPSListener for a specific event type
    *
    * @param listener
    *                 the listener
    * @param eventType
    *               the event type
    */
   public void RegisterPSEvent(ECLPSListener listener, int eventType) {
      if (listener != null)
          dispatcher.addListener(listener, eventType);
      else {
          throw new IllegalArgumentException(ECLSession.msgLoader.getRASMsg("ECL0011",
                          "\"listener\""));
      }
  }


   /**
    * Removes a listener for PS events.
    */

   public void UnregisterPSEvent(ECLPSNotify listener) {
      if (listener != null)
         dispatcher.removeListener(listener);
   }

   /**
    * Removes a listener for all PS events.
    */

   public void UnregisterPSEvent(ECLPSListener listener) {
      if (listener != null)
         dispatcher.removeListener(listener, ALL_EVENTS);
   }

   /**
    * Removes a listener for selected PS events.
    */

   public void UnregisterPSEvent(ECLPSListener listener, int eventType) {
      if (listener != null)
          dispatcher.removeListener(listener, eventType);
  }

   protected boolean currentNotifyPSEventsOnOIAUnlockOnlySetting = false;

   public boolean setNotifyPSEventsOnOIAUnlockOnly(boolean newNotifyPSEventsOnOIAUnlockOnlySetting) {
      boolean previous = currentNotifyPSEventsOnOIAUnlockOnlySetting;
      currentNotifyPSEventsOnOIAUnlockOnlySetting = newNotifyPSEventsOnOIAUnlockOnlySetting;
      dispatcher.setNotifyPSEventsOnOIAUnlockOnlySetting(newNotifyPSEventsOnOIAUnlockOnlySetting);
      return previous;
   }

   public boolean isNotifyPSEventsOnOIAUnlockOnly() {
      return currentNotifyPSEventsOnOIAUnlockOnlySetting;
   }

   private GUIListener guiListener = null;

   void addGUIListener(GUIListener listener) {
      guiListener = listener;
   }

   void removeGUIListener() {
      guiListener = null;
   }

   /**
    * Wait for the specified attribute in the specified plane and position
    */
   public boolean WaitForAttrib(int row, int col, char attr, int plane) throws ECLErr, InterruptedException {
      return WaitForAttrib(row, col, attr, plane, -1, true);
   }

   /**
    * Wait for the specified attribute in the specified plane and position
    */
   public boolean WaitForAttrib(int row, int col, char attr, int plane, long timeout, boolean waitForOIA) throws ECLErr,
                     InterruptedException {
      char[] buffer = new char[1];

      try {
         GetScreen(buffer, 1, row, col, 1, plane);
         if (buffer[0] == attr) {
            return true;
         }
      } catch (ECLErr e) {
         throw e;
      }

      InternalPSNotify waiter = new InternalPSNotify(this, row, col, attr, plane, true);

      return (waitOnPS(waiter, timeout, waitForOIA));
   }

   /**
    * Wait for the cursor to appear at specified position.
    */
   public boolean WaitForCursor(int row, int col) throws InterruptedException {
      return WaitForCursor(row, col, -1, true);
   }

   /**
    * Wait for the cursor to appear at specified position.
    */
   public boolean WaitForCursor(int row, int col, long timeout, boolean waitForOIA) throws InterruptedException {
      boolean ret = false;
      try {
         int myWaitTimeout = 0;
         if (timeout == -1) {
            while (true) {
               if ((row == GetCursorRow()) && (col == GetCursorCol())) {
                  ret = true;
                  break;
               }
               Thread.sleep(200);
            }
         } else {
            while (myWaitTimeout < timeout) {
               if ((row == GetCursorRow()) && (col == GetCursorCol())) {
                  ret = true;
                  break;
               }
               Thread.sleep(200);
               myWaitTimeout += 200;
            }
         }
         if (waitForOIA && ret) {
            if (timeout != -1) {
               timeout -= myWaitTimeout;
               if (timeout < 0)
                  timeout = 0;
            }
            ret = waitOnOIA(this, timeout);
         }
      } catch (InterruptedException e) {
         throw e;
      }
      return ret;
   }

   /**
    * Wait for the specified ECLScreenDesc by ECLPS
    */
   public boolean WaitForScreen(ECLScreenDesc screenDesc) throws ECLErr, InterruptedException {
      return WaitForScreen(screenDesc, -1);
   }

   /**
    * Wait for the specified ECLScreenDesc by ECLPS
    */
   public boolean WaitForScreen(ECLScreenDesc screenDesc, long timeout) throws ECLErr, InterruptedException {
      boolean ret = false;
      ECLOIA oia = session.GetOIA();
      if (ECLScreenReco.IsMatch(this, screenDesc)) {
         if (screenDesc.useOIAInhibitStatus && !oia.WaitForInput(timeout)) {
            return (false);
         }
         ret = true;
      }
      if (!ret) {
         InternalPSNotify waiter = new InternalPSNotify(this, screenDesc, true);
         ret = waitOnPS(waiter, timeout, false);
         if (ret && screenDesc.useOIAInhibitStatus) {
            ret = oia.WaitForInput(timeout);
         }
      }
      return (ret);
   }

   /**
    * Wait for the specified string to appear anywhere on the screen
    */
   public boolean WaitForString(String string) throws InterruptedException {
      return WaitForStringInRect(string, 1, 1, GetSizeRows(), GetSizeCols(), -1, true, true);
   }

   /**
    * Wait for the specified string to appear at the specified location
    */
   public boolean WaitForString(String string, int row, int col) throws InterruptedException {
      return WaitForString(string, row, col, -1, true, true);
   }

   /**
    * Wait for the specified string to appear at the specified location
    */
   public boolean WaitForString(String string, int srow, int scol, long timeout, boolean waitForOIA, boolean caseSense)
                     throws InterruptedException {

      boolean ret = false;

      if (ECLScreenReco.compareTextAt(this, string, srow, scol, caseSense)) {
         ret = true;
      }
      if (!ret) {
         InternalPSNotify waiter = new InternalPSNotify(this, string, srow, scol, caseSense, true);
         ret = waitOnPS(waiter, timeout, waitForOIA);
      }
      return (ret);
   }

   /**
    * Wait for the specified string to appear within the specified area
    */
   public boolean WaitForStringInRect(String string, int srow, int scol, int erow, int ecol) throws InterruptedException {
      return WaitForStringInRect(string, srow, scol, erow, ecol, -1, true, true);
   }

   /**
    * Wait for the specified string to appear within the specified area
    */
   public boolean WaitForStringInRect(String string, int srow, int scol, int erow, int ecol, long timeout,
                     boolean waitForOIA, boolean caseSense) throws InterruptedException {

      boolean ret = false;

      if (ECLScreenReco.compareTextInRect(this, string, srow, scol, erow, ecol, caseSense)) {
         ret = true; // No need to wait. It already is
      }
      if (!ret) // if not, wait for it to happen
      {
         InternalPSNotify waiter = new InternalPSNotify(this, string, srow, scol, erow, ecol, caseSense, true);
         ret = waitOnPS(waiter, timeout, waitForOIA);
      }
      return (ret);
   }

   /**
    * Wait for the specified attribute in the specified plane and position to NOT be at given position
    */
   public boolean WaitWhileAttrib(int row, int col, char attr, int plane) throws ECLErr, InterruptedException {
      return WaitWhileAttrib(row, col, attr, plane, -1, true);
   }

   /**
    * Wait for the specified attribute in the specified plane and position to NOT be at given position
    */
   public boolean WaitWhileAttrib(int row, int col, char attr, int plane, long timeout, boolean waitForOIA)
                     throws ECLErr, InterruptedException {

      boolean ret = false;
      char[] buffer = new char[1];
      GetScreen(buffer, 1, row, col, 1, plane);
      if (buffer[0] != attr) {
         ret = true; // No need to wait. It already is (not attr).
      }
      if (!ret) {
         InternalPSNotify
                           waiter = new InternalPSNotify(this, row, col, attr, plane, false);
         ret = waitOnPS(waiter, timeout, waitForOIA);
      }
      return (ret);
   }

   /**
    * Wait for the cursor to disappear from the specified position.
    */
   public boolean WaitWhileCursor(int row, int col) throws InterruptedException {
      return WaitWhileCursor(row, col, -1, true);
   }

   /**
    * Wait for the cursor to disappear from the specified position.
    */
   public boolean WaitWhileCursor(int row, int col, long timeout, boolean waitForOIA) throws InterruptedException {
      boolean ret = false;

      try {
         int myWaitTimeout = 0;
         if (timeout != -1) {
            while (myWaitTimeout < timeout) {
               if ((row != GetCursorRow()) || (col != GetCursorCol())) {
                  ret = true;
                  break;
               }
               Thread.sleep(200);
               myWaitTimeout += 200;
            }
         } else {
            while (row == GetCursorRow() && col == GetCursorCol()) {
               Thread.sleep(200);
            }
            ret = true;
         }
         if (waitForOIA && ret) {
            if (timeout != -1) {
               timeout -= myWaitTimeout;
               if (timeout < 0)
                  timeout = 0;
            }
            ret = waitOnOIA(this, timeout);
         }
      } catch (InterruptedException e) {
         throw e;
      }
      return ret;
   }

   /**
    * Wait for the specified ECLScreenDesc to disappear
    */
   public boolean WaitWhileScreen(ECLScreenDesc screenDesc) throws ECLErr, InterruptedException {
      return WaitWhileScreen(screenDesc, -1);
   }

   /**
    * Wait for the specified ECLScreenDesc to disappear
    */
   public boolean WaitWhileScreen(ECLScreenDesc screenDesc, long timeout) throws ECLErr, InterruptedException {
      boolean ret = false;
      ECLOIA oia = session.GetOIA();
      if (!ECLScreenReco.IsMatch(this, screenDesc)) {
         if (screenDesc.useOIAInhibitStatus && !oia.WaitForInput(timeout)) {
            return (false);
         }
         ret = true;
      }
      if (!ret) {
         InternalPSNotify waiter = new InternalPSNotify(this, screenDesc, false);
         ret = waitOnPS(waiter, timeout, false);
         if (ret && screenDesc.useOIAInhibitStatus) {
            ret = oia.WaitForInput(timeout);
         }
      }
      return (ret);
   }

   /**
    * Wait for the specified string to disappear from anywhere on the screen
    */
   public boolean WaitWhileString(String string) throws InterruptedException {
      return WaitWhileStringInRect(string, 1, 1, GetSizeRows(), GetSizeCols(), -1, true, true);
   }

   /**
    * Wait for the specified string to disappear from the specified location
    */
   public boolean WaitWhileString(String string, int row, int col) throws InterruptedException {
      return WaitWhileString(string, row, col, -1, true, true);
   }

   /**
    * Wait for the specified string to disappear from the specified location
    */
   public boolean WaitWhileString(String string, int srow, int scol, long timeout, boolean waitForOIA, boolean caseSense)
                     throws InterruptedException {

      boolean ret = false;
      if (!ECLScreenReco.compareTextAt(this, string, srow, scol, caseSense)) {
         ret = true; // No need to wait. It is already gone
      }
      if (!ret) {
         InternalPSNotify waiter = new InternalPSNotify(this, string, srow, scol, caseSense, false);
         ret = waitOnPS(waiter, timeout, waitForOIA);
      }
      return (ret);
   }

   /**
    * Wait for the specified string to disappear from within the specified area
    */
   public boolean WaitWhileStringInRect(String string, int srow, int scol, int erow, int ecol) throws InterruptedException {
      return WaitWhileStringInRect(string, srow, scol, erow, ecol, -1, true, true);
   }

   /**
    * Wait for the specified string to disappear from within the specified area
    */
   public boolean WaitWhileStringInRect(String string, int srow, int scol, int erow, int ecol, long timeout, boolean waitForOIA,
                     boolean caseSense) throws InterruptedException {

      boolean ret = false;

      if (!ECLScreenReco.compareTextInRect(this, string, srow, scol, erow, ecol, caseSense)) {

         ret = true; // No need to wait. It already is not ( i.e. Disappeared )

      }
      if (!ret) {
         InternalPSNotify waiter = new InternalPSNotify(this, string, srow, scol, erow, ecol, caseSense, false);
         ret = waitOnPS(waiter, timeout, waitForOIA);
      }
      return (ret);
   }

   /**
    * Return first field object.
    *
    * @see ECLField
    */
   public ECLFieldList GetFieldList() throws ECLErr {
      return GetFieldList(1);
   }

   /**
    * Returns field object.
    */
   public ECLFieldList GetFieldList(int fieldNumber) throws ECLErr {

      if ((fieldNumber == 0) || fieldNumber > 319)
         throw new ECLErr(className + ":0", "ECL0010", "1", String.valueOf(fieldNumber));
      ECLFieldList returnField = new ECLFieldList(fieldNumber, session, 0);
      return returnField;
   }

   protected ECLFieldList GetFieldList(int fieldNumber, int fieldOffset) throws ECLErr {
      ECLFieldList returnField;

      if ((fieldNumber == 0) || fieldNumber > 319)
         throw new ECLErr(className + ":0", "ECL0010", "1", String.valueOf(fieldNumber));
      returnField = new ECLFieldList(fieldNumber, session, fieldOffset);
      return returnField;
   }

   /**
    * Updates the position of cursor.
    */
   public void setPosition(int pos) {
      currSBA = pos;
   }

   /**
    * Updates the size (rows/Columns) of the PS.
    */
   public void setSize(int rows, int columns) {
      Rows = rows;
      Columns = columns;
      Size = Rows * Columns;
   }

   /**
    * Sets the size (rows/columns) of the PS.
    */
   public void setSize(int model) {
      switch (model) {
         case 2:
            Rows = 24;
            Columns = 80;
            break;
         case 3:
            Rows = 32;
            Columns = 80;
            break;
         case 4:
            Rows = 43;
            Columns = 80;
            break;
         case 5:
            Rows = 27;
            Columns = 132;
            break;
         case 6:
            Rows = 24;
            Columns = 132;
            break;
         case 7:
            Rows = 36;
            Columns = 80;
            break;
         case 8:
            Rows = 36;
            Columns = 132;
            break;
         case 9:
            Rows = 48;
            Columns = 80;
            break;
         case 10:
            Rows = 48;
            Columns = 132;
            break;
         case 11:
            Rows = 72;
            Columns = 80;
            break;
         case 12:
            Rows = 72;
            Columns = 132;
            break;
         case 13:
            Rows = 144;
            Columns = 80;
            break;
         case 14:
            Rows = 144;
            Columns = 132;
            break;
         case 15:
            Rows = 25;
            Columns = 80;
            break;
         case 16:
            Rows = 25;
            Columns = 132;
            break;
         case 17:
            Rows = 62;
            Columns = 160;
            if (session.getProperties().getProperty("SESSION_ALTSCREEN_SIZE") != null) {
               Rows = Integer.parseInt(session.getProperties().getProperty("SESSION_ALTSCREENROW_SIZE"));
               Columns = Integer.parseInt(session.getProperties().getProperty("SESSION_ALTSCREENCOL_SIZE"));
            }
            break;
         case 18:
            Rows = 26;
            Columns = 80;
            break;
         case 19:
            Rows = 26;
            Columns = 132;
            break;
      }
      Size = Rows * Columns;
      Model = model;
   }

   /**
    * Updates the cursor structure to new position.
    *
    * @see ECL Interface methods that change the cursor position should call this function after updating currSBA.
    */

   public void setCursor() {
      cursorSBA = currSBA;
      prevcursorSBA = 0;
   }

   /**
    * Clears the screen image.
    */
   public synchronized void clearScreen() {
      System.arraycopy(ZEROPLANE, 0, HostPlane, 0, Size);
      if ((sessiontype == 4) || (sessiontype == 1) || (sessiontype == 5))
         System.arraycopy(ZEROPLANE, 0, CharAttrHostPlane, 0, Size);
      System.arraycopy(ZEROPLANE, 0, TextPlane, 0, Size);
      System.arraycopy(ZEROPLANE, 0, ColorPlane, 0, Size);
      System.arraycopy(ZEROPLANE, 0, ColorAttributesPlane, 0, Size);
      System.arraycopy(ZEROPLANE, 0, FieldPlane, 0, Size);
      System.arraycopy(ZEROPLANE, 0, ExfieldPlane, 0, Size);
      System.arraycopy(UPDPLANE, 0, UpdatePlane, 0, Size);
      if (DBCSsession) {
         System.arraycopy(ZEROPLANE, 0, DBCSPlane, 0, Size);
         System.arraycopy(ZEROPLANE, 0, GridPlane, 0, Size);
         if (sessiontype == 2)
            System.arraycopy(ZEROPLANE, 0, NLSPlane, 0, Size);
      } else {
         GridPlane = null;
      }
      if (sessiontype == 2) {
         System.arraycopy(ZEROPLANE, 0, UnicodePlane, 0, Size);
         if (bFullUnicodeDSEnabled) {
            System.arraycopy(ZEROPLANE, 0, DBCSPlane, 0, Size);
            System.arraycopy(ZEROPLANE, 0, NLSPlane, 0, Size);
         }
      }
      if (Thaisession == true || Hindisession == true) {
         for (int i = 0; i < Size; i++) {
            if (Thaisession == true)
               ThaiPlane[i] = (i % GetCols()) + 1;
            if (Hindisession == true)
               HindiPlane[i] = (i % GetCols()) + 1;
         }
      }
      currSBA = 0;
      setCursor();
   }

   /*
    * rings the bell
    */
   public void ringBell(boolean ringPreference) {
      ringBell(ringPreference, false);
   }

   public void ringBell(boolean ringPreference, boolean counting) {
      if (ringPreference == true) {
         if (!quietMode)
            Toolkit.getDefaultToolkit().beep();
         if (counting == true) {
            incrementRingCounter();
         }
      }
   }

   private synchronized void incrementRingCounter() {
      ringCounter++;
      return;
   }

   public synchronized int getAndResetRingCounter() {
      int currentCount = ringCounter;
      ringCounter = 0;
      return currentCount;
   }

   public synchronized boolean isStartPrinter() {
      return startPrinter;
   }

   public synchronized void setStartPrinter(boolean value) {
      startPrinter = value;
   }

   public synchronized ECLPSUpdate getECLPSUpdate() {
      ECLPSUpdate etmp = null;

      try {
         etmp = GetScreen(1, GetSize(), 703);
      } catch (Exception e) {
         System.out.println("ECLPSUpdate exception " + e);
      }
      return etmp;
   }



   /**
    * Reset land error beep.
    */
   protected void errorBeep() {
      session.GetOIA().setDoNotEnter(13, 0);
      goElsewhere = true;
   }

   protected void notSupported() {
      goElsewhere = true;
      session.GetOIA().setDoNotEnter(12, 0);
   }

   /**
    * Locks the keyboard.
    */
   public void lockKeyboard(int state) {
      locked = true;
      if (!locked_TWAIT) {
         session.GetOIA().setDoNotEnter(state, 0);
      }
   }

   /**
    * Unlocks the keyboard and sends any buffered keys.
    */
   public void unlockKeyboard() {
      locked = false;
      session.GetOIA().clearDoNotEnter();
      if (dataBuffered) {
         try {
            SendKeys("");
         } catch (ECLErr err) {
         }
      }
   }

   public boolean isKeyboardLocked() {
      return locked;
   }

   protected void reset() {
      if (insertMode) {
         insertMode = false;
         session.GetOIA().setMode(18, insertMode);
      }
      if (isKeyboardLocked()) { // only if the keyboard is locked

         if (dataBuffered) {
            dataBuffered = false;
            keyBuffer = "";
         }
         unlockKeyboard();
      }
   }

   public void endOfRecord() {
      dispatcher.dispatchEvent(new ECLPSEvent(this, 1));
   }

   public void setInsertOffOnAIDKEY(boolean option) {
   }

   private boolean mNoClearEvent = false;

   public boolean IsSuppressClearEvent() {
      return mNoClearEvent;
   }

   public void SetSuppressClearEvent(boolean value) {
      mNoClearEvent = value;
   }

   protected boolean IsAlphanumericField(int pos) {

      return true;
   }

   public void setMacroRoundTrip(boolean status) {
   }

   public void setMacroNoticeDisplayStatus(boolean status) {

   }

   protected static final int SHIFT_MASK = 1;
   protected static final int CTRL_MASK = 2;
   protected static final int META_MASK = 4;
   protected static final int HOME = 1000;
   protected static final int END = 1001;
   protected static final int PGUP = 1002;
   protected static final int PGDN = 1003;
   protected static final int UP = 1004;
   protected static final int DOWN = 1005;
   protected static final int LEFT = 1006;
   protected static final int RIGHT = 1007;
   protected static final int F1 = 1008;
   protected static final int F2 = 1009;
   protected static final int F3 = 1010;
   protected static final int F4 = 1011;
   protected static final int F5 = 1012;
   protected static final int F6 = 1013;
   protected static final int F7 = 1014;
   protected static final int F8 = 1015;
   protected static final int F9 = 1016;
   protected static final int F10 = 1017;
   protected static final int F11 = 1018;
   protected static final int F12 = 1019;
   protected static final int Backspace_Key = 8;
   protected static final int Tab_Key = 9;
   protected static final int Enter_Key = 10;
   protected static final int Esc_Key = 27;
   protected static final int Delete_Key = 127;
   protected static final int PA1_Key = 63743;
   protected static final int PA2_Key = 63742;
   protected static final int PA3_Key = 63741;
   protected static final int Reset_Key = 63740;
   protected static final int ErEOF_Key = 63739;
   protected static final int ErInp_Key = 63738;
   protected static final int Attn_Key = 63737;
   protected static final int SysReq_Key = 63736;
   protected static final int Insert_Key = 63735;
   protected static final int Backtab_Key = 63734;
   protected static final int EndLine_Key = 63732;
   protected static final int EraseField_Key = 63731;
   protected static final int Newline_Key = 63729;
   protected static final int NextWord_Key = 63728;
   protected static final int PrevWord_Key = 63727;
   protected static final int F13 = 63726;
   protected static final int F14 = 63725;
   protected static final int F15 = 63724;
   protected static final int F16 = 63723;
   protected static final int F17 = 63722;
   protected static final int F18 = 63721;
   protected static final int F19 = 63720;
   protected static final int F20 = 63719;
   protected static final int F21 = 63718;
   protected static final int F22 = 63717;
   protected static final int F23 = 63716;
   protected static final int F24 = 63715;
   protected static final int Keypad0_Key = 63714;
   protected static final int Keypad1_Key = 63713;
   protected static final int Keypad2_Key = 63712;
   protected static final int Keypad3_Key = 63711;
   protected static final int Keypad4_Key = 63710;
   protected static final int Keypad5_Key = 63709;
   protected static final int Keypad6_Key = 63708;
   protected static final int Keypad7_Key = 63707;
   protected static final int Keypad8_Key = 63706;
   protected static final int Keypad9_Key = 63705;
   protected static final int KeypadDot_Key = 63704;
   protected static final int KeypadEnter_Key = 63703;
   protected static final int KeypadComma_Key = 63702;
   protected static final int KeypadMinus_Key = 63701;
   protected static final int CurSel_Key = 63700;
   protected static final int Dup_Key = 63699;
   protected static final int FldMark_Key = 63698;
   protected static final int FldExit_Key = 63697;
   protected static final int FldPlus_Key = 63696;
   protected static final int FldMinus_Key = 63695;
   protected static final int TestReq_Key = 63694;
   protected static final int Help_Key = 63693;
   protected static final int BeginFld_Key = 63692;
   protected static final int ScreenRev_Key = 63691;
   protected static final int LatinLayer_Key = 63690;
   protected static final int BidiLayer_Key = 63689;
   protected static final int Base_Key = 63688;
   protected static final int Close_Key = 63686;
   protected static final int FldRev_Key = 63685;
   protected static final int AutoRev_Key = 63684;
   protected static final int Push_Key = 63683;
   protected static final int EndPush_Key = 63682;
   protected static final int AutoPush_Key = 63681;
   protected static final int Csd_Key = 63680;
   protected static final int Final_Key = 63679;
   protected static final int Initial_Key = 63678;
   protected static final int Middle_Key = 63677;
   protected static final int Isolated_Key = 63676;
   protected static final int FldShape_Key = 63675;
   protected static final int FldBase_Key = 63674;
   protected static final int TxtOrL2R_Key = 63673;
   protected static final int TxtOrR2L_Key = 63672;
   protected static final int TxtVisual_Key = 63671;
   protected static final int TxtLogical_Key = 63670;
   protected static final int NumNominal_Key = 63669;
   protected static final int NumNational_Key = 63668;
   protected static final int NumContext_Key = 63667;
   protected static final int DispSOSI_Key = 63666;
   protected static final int AltView_Key = 63665;
   protected static final int PrTestPage_Key = 63664;
   protected static final int CancelPJob_Key = 63663;
   protected static final int FormFeed_Key = 63662;
   protected static final int RetryPrint_Key = 63661;
   protected static final int HostPrint_Key = 63660;
   protected static final int GrCursor_Key = 63659;
   protected static final int ThaiLayer_Key = 63658;
   protected static final int HindiLayer_Key = 63657;
   protected static final int VTPrintConvert_Key = 63658;
   protected static final int NumNominalDisp_Key = 63657;
   protected static final int NumNationalDisp_Key = 63656;
   protected static final int NumContextDisp_Key = 63655;
   protected static final int CursorDirection_Key = 63654;
   protected static final int TxtVisualDisp_Key = 63653;
   protected static final int TxtLogicalDisp_Key = 63652;
   protected static final int BIDIModeOn_Key = 63651;
   protected static final int BIDIModeOff_Key = 63650;
   protected static final int ToggleHeb_Key = 63649; // Toggle Hebrew Display Mode
   protected static final int ColumnHead_Key = 63648; // Apply Column Heading Orientation
   protected static final int Shift_F1_Key = 63647;
   protected static final int Shift_F2_Key = 63646;
   protected static final int Shift_F3_Key = 63645;
   protected static final int Shift_F4_Key = 63644;
   protected static final int Shift_F5_Key = 63643;
   protected static final int Shift_F6_Key = 63642;
   protected static final int Shift_F7_Key = 63641;
   protected static final int Shift_F8_Key = 63640;
   protected static final int Shift_F9_Key = 63639;
   protected static final int Shift_F10_Key = 63638;
   protected static final int Shift_F11_Key = 63637;
   protected static final int Shift_F12_Key = 63636;
   protected static final int Shift_F13_Key = 63635;
   protected static final int Shift_F14_Key = 63634;
   protected static final int Shift_F15_Key = 63633;
   protected static final int Shift_F16_Key = 63632;
   protected static final int Shift_F17_Key = 63631;
   protected static final int Shift_F18_Key = 63630;
   protected static final int Shift_F19_Key = 63629;
   protected static final int Shift_F20_Key = 63628;
   protected static final int SmartOrderingOn_Key = 63627;
   protected static final int SmartOrderingOff_Key = 63626;
   protected static final int PrevWordInField_Key = 63625;
   protected static final int NextWordInField_Key = 63624;
   protected static final int DeleteWord_Key = 63623;
   protected static final int ContinuePJob_Key = 63622;
   protected static final int LamAlefOn_Key = 63621;
   protected static final int LamAlefOff_Key = 63620;
   protected static final int RoundTripON_Key = 63619;
   protected static final int RoundTripOFF_Key = 63618;
   protected static final int OICR_Function = 63617;
   protected static final int MSR_Function = 63616;
   protected static final int DocMode_Key = 63615;
   protected static final int WordWrap_Key = 63614;
   protected static final int RTLUnicodeOn_Key = 63613;
   protected static final int RTLUnicodeOff_Key = 63612;
   protected static final int VT_Keypad_PF1_Key = 63611;
   protected static final int VT_Keypad_PF2_Key = 63610;
   protected static final int VT_Keypad_PF3_Key = 63609;
   protected static final int VT_Keypad_PF4_Key = 63608;
   protected static final int Toggle7Heb_Key = 63607;
   protected static final int ToggleVTHebDispMode_Key = 63606;
   protected static final int DeSelFld_Key = 63605;
   protected static final int SelFld_Key = 63604;
   protected static final int AUTOREVRTL_ON_Key = 63603;
   protected static final int AUTOREVRTL_OFF_Key = 63602;
   protected static final int HISTORY_MAX_COLUMNS = 134;
   protected int Dup_Function_value = 42;
   protected int FieldMark_Function_value = 59;
   protected static final short UNI_SB = 0x90;
   protected static final short UNI_DBHIGH = 0x91;
   protected static final short UNI_DBLOW = 0x92;
   protected static final short UNI_INIT = 0x93;
   protected byte[] bEBICDIC;
   protected boolean DBCSsession = false;
   protected boolean Thaisession = false;
   protected boolean Hindisession = false;
   // the national language services of an Arabic/Hebrew, Thai or Hindi session
   private BIDIServices bidiServices;
   private int pushStart;     // the cell where the run typed in push mode starts
   private int pushEnd = -1;  // the cell after it
   private THAIServices thaiServices;
   private HindiServices hindiServices;
   public char[] HostPlane;
   protected char[] UndoHostPlane;
   public char[] CharAttrHostPlane;
   protected char[] UndoCharAttrHostPlane;
   public char[] TextPlane;
   protected char[] UndoTextPlane;
   public char[] ColorPlane;
   protected char[] UndoColorPlane;
   public char[] ColorAttributesPlane;
   protected char[] UndoColorAttributesPlane;
   public char[] FieldPlane;
   public char[] ExfieldPlane;
   public char[] DBCSPlane;
   protected char[] UndoDBCSPlane;
   public char[] NLSPlane;
   public char[] UnicodePlane;
   public char[] GridPlane;
   public char[] UpdatePlane;
   public int[] ThaiPlane;
   public int[] HindiPlane;

   public int historySize;
   public int historyTop;
   public int historyCurrent;
   public boolean historybWrap;
   public int historyViewPos; // negative values show part of the history
   public char[] historyHostPlane;
   public char[] historyCharAttrHostPlane;
   public char[] historyTextPlane;
   public char[] historyColorPlane;
   public char[] historyColorAttributesPlane;
   public char[] historyFieldPlane;
   public char[] historyExfieldPlane;
   public char[] historyUpdatePlane;
   public char[] historyDBCSPlane;
   public char[] historyGridPlane;
   protected static final int PUTDBCS = 1;
   protected static final int PUTSBCS = 2;
   protected static final int PUTSP = 3;
   protected static final int PUTSI = 4;
   protected static final int PUTSO = 5;

   public static final short[] colorArray =
   {
   0,
   1,
   4,
   5,
   2,
   3,
   14,
   7, };

   public static final int USER_EVENTS = 0;
   public static final int HOST_EVENTS = 1;
   public static final int ALL_EVENTS = 2;

   protected int screenWidth;
   protected int screenHeight;
   protected int sx;
   protected int sy;
   protected boolean bGraphicsCursor = false;
   protected boolean bCursorVisible = true;

   protected Hashtable htmlDDS = null;

   public boolean isScreenReversed() {
      return false;
   }

   public boolean isRTLScreen() {
      return false;
   }

   /**
    * Return copy/paste data type.
    */
   public int TypeOfCopyPaste() {
      return 0;
   }

   private int undoStartAddress;

   protected boolean isInsertPaste = false;

   protected int retchars = 0;

   public static int traceLevel;

   public void SetNumFieldCheckMode(boolean b) {

   }

   public void setAPLKeyboard(boolean b) {

   }

   public boolean isAPLKeyboard() {
      return bAPLKeyboard;
   }

   protected int pasteNextIndex = 0;

   public void SetPNI(int index) {
      pasteNextIndex = index;
   }

   public int GetPNI() {
      return pasteNextIndex;
   }

   protected static final int ATTN_VAL = 63737;
   protected static final int BACKSP_VAL = 0x0008;
   protected static final int BACKTAB_VAL = 63734;
   protected static final int CLEAR_VAL = 0x001B;
   protected static final int CURDOWN_VAL = 1005;
   protected static final int CURLEFT_VAL = 1006;
   protected static final int CURRIGHT_VAL = 1007;
   protected static final int CURUP_VAL = 1004;
   protected static final int DELCHAR_VAL = 0x007F;
   protected static final int ENTER_VAL = 0x000A;
   protected static final int FWDTAB_VAL = 0x0009;
   protected static final int ENDLINE_VAL = 1001;
   protected static final int ERASEEOF_VAL = 63739;
   protected static final int ERASEFLD_VAL = 63731;
   protected static final int ERASEINPUT_VAL = 63738;
   protected static final int F1_VAL = 1008;
   protected static final int F2_VAL = 1009;
   protected static final int F3_VAL = 1010;
   protected static final int F4_VAL = 1011;
   protected static final int F5_VAL = 1012;
   protected static final int F6_VAL = 1013;
   protected static final int F7_VAL = 1014;
   protected static final int F8_VAL = 1015;
   protected static final int F9_VAL = 1016;
   protected static final int F10_VAL = 1017;
   protected static final int F11_VAL = 1018;
   protected static final int F12_VAL = 1019;
   protected static final int F13_VAL = 63726;
   protected static final int F14_VAL = 63725;
   protected static final int F15_VAL = 63724;
   protected static final int F16_VAL = 63723;
   protected static final int F17_VAL = 63722;
   protected static final int F18_VAL = 63721;
   protected static final int F19_VAL = 63720;
   protected static final int F20_VAL = 63719;
   protected static final int F21_VAL = 63718;
   protected static final int F22_VAL = 63717;
   protected static final int F23_VAL = 63716;
   protected static final int F24_VAL = 63715;
   protected static final int NEWLINE_VAL = 63729;
   protected static final int PA1_VAL = 63743;
   protected static final int PA2_VAL = 63742;
   protected static final int PA3_VAL = 63741;
   protected static final int PAGEDWN_VAL = 1003;
   protected static final int PAGEUP_VAL = 1002;
   protected static final int SYSREQ_VAL = 63736;
   protected static final int WORDLFT_VAL = 63727;
   protected static final int WORDRGT_VAL = 63728;
   protected static final int WORDLFT_IN_FLD_VAL = 63625;
   protected static final int WORDRGT_IN_FLD_VAL = 63624;
   protected static final int DELWORD_VAL = 63623;
   protected static final int INSERT_VAL = 63735;
   protected static final int HOME_VAL = 1000;
   protected static final int RESET_VAL = 63740;
   protected static final int DUP_VAL = 63699;
   protected static final int FLDMRK_VAL = 63698;
   protected static final int FLDEXT_VAL = 63697;
   protected static final int FLDPLUS_VAL = 63696;
   protected static final int FLDMINUS_VAL = 63695;
   protected static final int TEST_VAL = 63694;
   protected static final int HELP_VAL = 63693;
   protected static final int BEGINFLD_VAL = 63692;
   protected static final int CRSEL_VAL = 63700;
   protected static final int SELFLD_VAL = 63604;
   protected static final int DESELFLD_VAL = 63605;
   protected static final int GRCURSOR_VAL = 63659;
   protected static final int KEYPAD0_VAL = 63714;
   protected static final int KEYPAD1_VAL = 63713;
   protected static final int KEYPAD2_VAL = 63712;
   protected static final int KEYPAD3_VAL = 63711;
   protected static final int KEYPAD4_VAL = 63710;
   protected static final int KEYPAD5_VAL = 63709;
   protected static final int KEYPAD6_VAL = 63708;
   protected static final int KEYPAD7_VAL = 63707;
   protected static final int KEYPAD8_VAL = 63706;
   protected static final int KEYPAD9_VAL = 63705;
   protected static final int KEYPADDOT_VAL = 63704;
   protected static final int KEYPADENTER_VAL = 63703;
   protected static final int KEYPADCOMMA_VAL = 63702;
   protected static final int KEYPADMINUS_VAL = 63701;
   protected static final int DSPSOSI_VAL = 63666;
   protected static final int ALTVIEW_VAL = 63665;
   protected static final int PRTESTPAGE_VAL = 63664;
   protected static final int CANCELPJOB_VAL = 63663;
   protected static final int FORMFEED_VAL = 63662;
   protected static final int RETRYPRINT_VAL = 63661;
   protected static final int CONTINUEPJOB_VAL = 63622;
   protected static final int HOSTPRINT_VAL = 63660;
   protected static final int SCREENREV_VAL = 63691;
   protected static final int LATINL_VAL = 63690;
   protected static final int BIDIL_VAL = 63689;
   protected static final int BASE_VAL = 63688;
   protected static final int CLOSE_VAL = 63686;
   protected static final int FLDREV_VAL = 63685;
   protected static final int AUTOREV_VAL = 63684;
   protected static final int PUSH_VAL = 63683;
   protected static final int ENDPUSH_VAL = 63682;
   protected static final int AUTOPUSH_VAL = 63681;
   protected static final int CSD_VAL = 63680;
   protected static final int FINAL_VAL = 63679;
   protected static final int INITIAL_VAL = 63678;
   protected static final int MIDDLE_VAL = 63677;
   protected static final int ISOLATED_VAL = 63676;
   protected static final int FLDSHAPE_VAL = 63675;
   protected static final int FLDBASE_VAL = 63674;
   protected static final int TXTORL2R_VAL = 63673; // default
   protected static final int TXTORR2L_VAL = 63672; // not default
   protected static final int TXTTYPEV_VAL = 63671;
   protected static final int TXTTYPEL_VAL = 63670;
   protected static final int NUMNOMINAL_VAL = 63669;
   protected static final int NUMNATIONAL_VAL = 63668;
   protected static final int NUMCONTEXT_VAL = 63667;
   protected static final int ROUNDTRIPON_VAL = 63619;
   protected static final int ROUNDTRIPOFF_VAL = 63618;
   protected static final int NOMINAL_DISP_VAL = 63657;
   protected static final int NATIONAL_DISP_VAL = 63656;
   protected static final int CONTEXT_DISP_VAL = 63655;
   protected static final int CURSOR_DIRECTION_VAL = 63654;
   protected static final int VISUAL_DISP_VAL = 63653;
   protected static final int LOGICAL_DISP_VAL = 63652;
   protected static final int BIDI_MODE_ON_VAL = 63651;
   protected static final int BIDI_MODE_OFF_VAL = 63650;
   protected static final int TOGGLEHEB_VAL = 63649; // Toggle Hebrew Display Mode
   protected static final int TOGGLE7HEB_VAL = 63607;
   protected static final int COLUMNHEAD_VAL = 63648; // Apply Column Heading Orientation
   protected static final int SMART_ORDERING_ON_VAL = 63627;
   protected static final int SMART_ORDERING_OFF_VAL = 63626;
   protected static final int TOGGLEVTHEBDISP_VAL = 63606;
   protected static final int THAIL_VAL = 63658;
   protected static final int HINDIL_VAL = 63657;
   protected static final int VTPRINTCONVERT_VAL = 63658;
   protected static final int SHIFT_F1_VAL = 63647;
   protected static final int SHIFT_F2_VAL = 63646;
   protected static final int SHIFT_F3_VAL = 63645;
   protected static final int SHIFT_F4_VAL = 63644;
   protected static final int SHIFT_F5_VAL = 63643;
   protected static final int SHIFT_F6_VAL = 63642;
   protected static final int SHIFT_F7_VAL = 63641;
   protected static final int SHIFT_F8_VAL = 63640;
   protected static final int SHIFT_F9_VAL = 63639;
   protected static final int SHIFT_F10_VAL = 63638;
   protected static final int SHIFT_F11_VAL = 63637;
   protected static final int SHIFT_F12_VAL = 63636;
   protected static final int SHIFT_F13_VAL = 63635;
   protected static final int SHIFT_F14_VAL = 63634;
   protected static final int SHIFT_F15_VAL = 63633;
   protected static final int SHIFT_F16_VAL = 63632;
   protected static final int SHIFT_F17_VAL = 63631;
   protected static final int SHIFT_F18_VAL = 63630;
   protected static final int SHIFT_F19_VAL = 63629;
   protected static final int SHIFT_F20_VAL = 63628;
   protected static final int VT_KEYPAD_PF1_VAL = 63611;
   protected static final int VT_KEYPAD_PF2_VAL = 63610;
   protected static final int VT_KEYPAD_PF3_VAL = 63609;
   protected static final int VT_KEYPAD_PF4_VAL = 63608;
   protected static final int VT_BREAK_VAL = 1012; // same as F5
   protected static final int OICR_VAL = 63617;
   protected static final int MSR_VAL = 63616;
   protected static final int DOCMODE_VAL = 63615;
   protected static final int WORDWRAP_VAL = 63614;
   protected static final int AUTOREVRTL_ON_VAL = 63603;
   protected static final int AUTOREVRTL_OFF_VAL = 63602;

   /*
    * Send key mnemonics; keyValue holds the key code for each entry of keyData.
    */

   private static final String keyData[] =
   {
   "[attn]",
   "[backspace]",
   "[backtab]",
   "[clear]",
   "[down]",
   "[left]",
   "[right]",
   "[up]",
   "[delete]",
   "[enter]",
   "[tab]",
   "[eof]",
   "[eraseeof]",
   "[erasefld]",
   "[erinp]",
   "[pf1]",
   "[pf2]",
   "[pf3]",
   "[pf4]",
   "[pf5]",
   "[pf6]",
   "[pf7]",
   "[pf8]",
   "[pf9]",
   "[pf10]",
   "[pf11]",
   "[pf12]",
   "[pf13]",
   "[pf14]",
   "[pf15]",
   "[pf16]",
   "[pf17]",
   "[pf18]",
   "[pf19]",
   "[pf20]",
   "[pf21]",
   "[pf22]",
   "[pf23]",
   "[pf24]",
   "[newline]",
   "[pa1]",
   "[pa2]",
   "[pa3]",
   "[pagedn]",
   "[pageup]",
   "[sysreq]",
   "[wordleft]",
   "[wordright]",
   "[backtabword]",
   "[tabword]",
   "[previousword]",
   "[nextword]",
   "[deleteword]",
   "[insert]",
   "[home]",
   "[keypad0]",
   "[keypad1]",
   "[keypad2]",
   "[keypad3]",
   "[keypad4]",
   "[keypad5]",
   "[keypad6]",
   "[keypad7]",
   "[keypad8]",
   "[keypad9]",
   "[keypad.]",
   "[keypadenter]",
   "[keypad,]",
   "[keypad-]",
   "[reset]",
   "[dup]",
   "[fieldmark]",
   "[fldext]",
   "[field+]",
   "[field-]",
   "[test]",
   "[help]",
   "[bof]",
   "[cursel]",
   "[selfld]",
   "[deselfld]",
   "[+cr]",
   "[dspsosi]",
   "[altview]",
   "[prtestpage]",
   "[cancelpjob]",
   "[formfeed]",
   "[retryprint]",
   "[continue]",
   "[printhost]",
   "[screenrev]",
   "[latinlayer]",
   "[bidilayer]",
   "[base]",
   "[close]",
   "[fldrev]",
   "[autorev]",
   "[push]",
   "[endpush]",
   "[autopush]",
   "[csd]",
   "[final]",
   "[initial]",
   "[middle]",
   "[isolated]",
   "[fieldshape]",
   "[fieldbase]",
   "[textl2r]",
   "[textr2l]",
   "[roundtripon]",
   "[roundtripoff]",
   "[textvisual]",
   "[textlogical]",
   "[numnominal]",
   "[numnational]",
   "[numcontext]",
   "[textvisualdisp]",
   "[textlogicaldisp]",
   "[numnominaldisp]",
   "[numnationaldisp]",
   "[numcontextdisp]",
   "[bidimodeon]",
   "[bidimodeoff]",
   "[cursorrev]",
   "[toggleheb]",
   "[toggle7heb]",
   "[columnhead]",
   "[smartorderon]",
   "[smartorderoff]",
   "[vtdispmode]",
   "[thailayer]",
   "[hindilayer]",
   "[vtprintconvert]",
   "[Spf1]",
   "[Spf2]",
   "[Spf3]",
   "[Spf4]",
   "[Spf5]",
   "[Spf6]",
   "[Spf7]",
   "[Spf8]",
   "[Spf9]",
   "[Spf10]",
   "[Spf11]",
   "[Spf12]",
   "[Spf13]",
   "[Spf14]",
   "[Spf15]",
   "[Spf16]",
   "[Spf17]",
   "[Spf18]",
   "[Spf19]",
   "[Spf20]",
   "[OICR]",
   "[MSR]",
   "[docmode]",
   "[wordwrap]",
   "[vt-pf1]",
   "[vt-pf2]",
   "[vt-pf3]",
   "[vt-pf4]",
   "[telnetbreak]",
   "[autorevrtl_on]",
   "[autorevrtl_off]"
   };

   private static final int keyValue[] =
   {
   ATTN_VAL,
   BACKSP_VAL,
   BACKTAB_VAL,
   CLEAR_VAL,
   CURDOWN_VAL,
   CURLEFT_VAL,
   CURRIGHT_VAL,
   CURUP_VAL,
   DELCHAR_VAL,
   ENTER_VAL,
   FWDTAB_VAL,
   ENDLINE_VAL,
   ERASEEOF_VAL,
   ERASEFLD_VAL,
   ERASEINPUT_VAL,
   F1_VAL,
   F2_VAL,
   F3_VAL,
   F4_VAL,
   F5_VAL,
   F6_VAL,
   F7_VAL,
   F8_VAL,
   F9_VAL,
   F10_VAL,
   F11_VAL,
   F12_VAL,
   F13_VAL,
   F14_VAL,
   F15_VAL,
   F16_VAL,
   F17_VAL,
   F18_VAL,
   F19_VAL,
   F20_VAL,
   F21_VAL,
   F22_VAL,
   F23_VAL,
   F24_VAL,
   NEWLINE_VAL,
   PA1_VAL,
   PA2_VAL,
   PA3_VAL,
   PAGEDWN_VAL,
   PAGEUP_VAL,
   SYSREQ_VAL,
   WORDLFT_VAL,
   WORDRGT_VAL,
   WORDLFT_VAL,
   WORDRGT_VAL,
   WORDLFT_IN_FLD_VAL,
   WORDRGT_IN_FLD_VAL,
   DELWORD_VAL,
   INSERT_VAL,
   HOME_VAL,
   KEYPAD0_VAL,
   KEYPAD1_VAL,
   KEYPAD2_VAL,
   KEYPAD3_VAL,
   KEYPAD4_VAL,
   KEYPAD5_VAL,
   KEYPAD6_VAL,
   KEYPAD7_VAL,
   KEYPAD8_VAL,
   KEYPAD9_VAL,
   KEYPADDOT_VAL,
   KEYPADENTER_VAL,
   KEYPADCOMMA_VAL,
   KEYPADMINUS_VAL,
   RESET_VAL,
   DUP_VAL,
   FLDMRK_VAL,
   FLDEXT_VAL,
   FLDPLUS_VAL,
   FLDMINUS_VAL,
   TEST_VAL,
   HELP_VAL,
   BEGINFLD_VAL,
   CRSEL_VAL,
   SELFLD_VAL,
   DESELFLD_VAL,
   GRCURSOR_VAL,
   DSPSOSI_VAL,
   ALTVIEW_VAL,
   PRTESTPAGE_VAL,
   CANCELPJOB_VAL,
   FORMFEED_VAL,
   RETRYPRINT_VAL,
   CONTINUEPJOB_VAL,
   HOSTPRINT_VAL,
   SCREENREV_VAL,
   LATINL_VAL,
   BIDIL_VAL,
   BASE_VAL,
   CLOSE_VAL,
   FLDREV_VAL,
   AUTOREV_VAL,
   PUSH_VAL,
   ENDPUSH_VAL,
   AUTOPUSH_VAL,
   CSD_VAL,
   FINAL_VAL,
   INITIAL_VAL,
   MIDDLE_VAL,
   ISOLATED_VAL,
   FLDSHAPE_VAL,
   FLDBASE_VAL,
   TXTORL2R_VAL,
   TXTORR2L_VAL,
   ROUNDTRIPON_VAL,
   ROUNDTRIPOFF_VAL,
   TXTTYPEV_VAL,
   TXTTYPEL_VAL,
   NUMNOMINAL_VAL,
   NUMNATIONAL_VAL,
   NUMCONTEXT_VAL,
   VISUAL_DISP_VAL,
   LOGICAL_DISP_VAL,
   NOMINAL_DISP_VAL,
   NATIONAL_DISP_VAL,
   CONTEXT_DISP_VAL,
   BIDI_MODE_ON_VAL,
   BIDI_MODE_OFF_VAL,
   CURSOR_DIRECTION_VAL,
   TOGGLEHEB_VAL,
   TOGGLE7HEB_VAL,
   COLUMNHEAD_VAL,
   SMART_ORDERING_ON_VAL,
   SMART_ORDERING_OFF_VAL,
   TOGGLEVTHEBDISP_VAL,
   THAIL_VAL,
   HINDIL_VAL,
   VTPRINTCONVERT_VAL,
   SHIFT_F1_VAL,
   SHIFT_F2_VAL,
   SHIFT_F3_VAL,
   SHIFT_F4_VAL,
   SHIFT_F5_VAL,
   SHIFT_F6_VAL,
   SHIFT_F7_VAL,
   SHIFT_F8_VAL,
   SHIFT_F9_VAL,
   SHIFT_F10_VAL,
   SHIFT_F11_VAL,
   SHIFT_F12_VAL,
   SHIFT_F13_VAL,
   SHIFT_F14_VAL,
   SHIFT_F15_VAL,
   SHIFT_F16_VAL,
   SHIFT_F17_VAL,
   SHIFT_F18_VAL,
   SHIFT_F19_VAL,
   SHIFT_F20_VAL,
   OICR_VAL,
   MSR_VAL,
   DOCMODE_VAL,
   WORDWRAP_VAL,
   VT_KEYPAD_PF1_VAL,
   VT_KEYPAD_PF2_VAL,
   VT_KEYPAD_PF3_VAL,
   VT_KEYPAD_PF4_VAL,
   VT_BREAK_VAL,
   AUTOREVRTL_ON_VAL,
   AUTOREVRTL_OFF_VAL
   };

   private static String[] mMnemonicsCommon =
   { /* common to all session types */
   "[pf1]",
   "[pf2]",
   "[pf3]",
   "[pf4]",
   "[pf5]",
   "[pf6]",
   "[pf7]",
   "[pf8]",
   "[pf9]",
   "[pf10]",
   "[pf11]",
   "[pf12]",
   "[pf13]",
   "[pf14]",
   "[pf15]",
   "[pf16]",
   "[pf17]",
   "[pf18]",
   "[pf19]",
   "[pf20]",
   "[pf21]",
   "[pf22]",
   "[pf23]",
   "[pf24]",
   "[altcsr]",
   "[backspace]",
   "[clear]",
   "[copy]",
   "[down]",
   "[left]",
   "[right]",
   "[up]",
   "[delete]",
   "[eof]",
   "[enter]",
   "[home]",
   "[insert]",
   "[jump]",
   "[markdown]",
   "[markleft]",
   "[markright]",
   "[markup]",
   "[movedown]",
   "[moveleft]",
   "[moveright]",
   "[moveup]",
   "[pagedn]",
   "[pageup]",
   "[paste]",
   "[print]",
   "[reset]",
   "[rule]",
   "[tab]",
   "[unmark]",
   "[enterreset]" };

   private static String[] mMnemonicsCommon3270_5250_VT =
   {
   /* common to 3270, 5250 and VT */
   "[newline]",
   "[pa1]",
   "[pa2]",
   "[pa3]",
   "[sysreq]",
   "[backtab]",
   "[attn]",
   "[cut]",
   "[dup]",
   "[erasefld]",
   "[eraseeof]",
   "[erinp]",
   "[DisplayPoppad]",
   "[DisplayPoppad1]",
   "[DisplayPoppad2]",
   "[DisplayPoppad3]",
   "[DisplayPoppad4]",
   "[PoppadFocus]" };

   private static String[] mMnemonicsCommon3270_5250 =
   {/* common to 3270 and 5250 */
   "[fieldmark]",
   "[field-]",
   "[field+]" };


   private static String[] mMnemonicsCommon3270_VT =
   {/* common to 3270 and VT */
   "[bof]" };


   private static String[] mMnemonics3270 =
   {/* 3270 specific */
   "[+cr]" };

   private static String[] mMnemonics5250 =
   {/* 5250 specific */
   "[fldext]",
   "[help]",
   "[printhost]",
   "[test]" };

   private static String[] mMnemonicsVT =
   {/* VT specific */
   "[Spf1]",
   "[Spf2]",
   "[Spf3]",
   "[Spf4]",
   "[Spf5]",
   "[Spf6]",
   "[Spf7]",
   "[Spf8]",
   "[Spf9]",
   "[Spf10]",
   "[Spf11]",
   "[Spf12]",
   "[Spf13]",
   "[Spf14]",
   "[Spf15]",
   "[Spf16]",
   "[Spf17]",
   "[Spf18]",
   "[Spf19]",
   "[Spf20]",
   "[copyvthistory]",
   "[startvthistorylog]",
   "[stopvthistorylog]"};


   private static String[] mMnemonicsCommon3270_VT_Bidi =
   /* common to 3270 and VT for BiDi */
   {
   "[autopush]",
   "[autorev]",
   "[csd]",
   "[endpush]",
   "[fieldbase]",
   "[fieldshape]",
   "[final]",
   "[initial]",
   "[isolated]",
   "[middle]",
   "[push]",
   "[fldrev]",
   "[bidilayer]",
   "[screenrev]",
   "[autorevrtl_on]",
   "[autorevrtl_off]",
   "[latinlayer]" };

   private static String[] mMnemonics3270_5250_DBCS =
   { /* common to 3270 and 5250 DBCS */
   "[altview]",
   "[dspsosi]" };

   private static String[] mMnemonics5250Bidi =
   { /* 5250 Bidi specific */
   "[close]",
   "[base]"
   };

   private static String[] mMnemonicsThai =
   {/* Thai specific */
   "[thailayer]",
   "[latinlayer]"
   };

   private static String[] mMnemonicsHindi =
   {/* 5250 Hindi specific */
   "[hindilayer]",
   "[latinlayer]"
   };

   private void InitializeHashTable() {
      int i;
      keys = new Hashtable(keyData.length * 2 + 1);
      for (i = 0; i < keyData.length; ++i)
         keys.put(keyData[i], new Integer(keyValue[i]));

      guiEvents = new Hashtable(25);
      Object obj = new Object();
      guiEvents.put("[altcsr]", obj);
      guiEvents.put("[copy]", obj);
      guiEvents.put("[copyappend]", obj);
      guiEvents.put("[copytable]", obj);
      guiEvents.put("[copyfieldsastable]", obj);
      guiEvents.put("[clearrect]", obj);
      guiEvents.put("[cut]", obj);
      guiEvents.put("[undo]", obj);
      guiEvents.put("[jump]", obj);
      guiEvents.put("[unmark]", obj);
      guiEvents.put("[markup]", obj);
      guiEvents.put("[markdown]", obj);
      guiEvents.put("[markleft]", obj);
      guiEvents.put("[markright]", obj);
      guiEvents.put("[moveup]", obj);
      guiEvents.put("[movedown]", obj);
      guiEvents.put("[moveleft]", obj);
      guiEvents.put("[moveright]", obj);
      guiEvents.put("[paste]", obj);
      guiEvents.put("[pastenext]", obj);
      guiEvents.put("[pastefromexcel]", obj);
      guiEvents.put("[rule]", obj);
      guiEvents.put("[print]", obj);
      guiEvents.put("[dbcsinp]", obj);
      guiEvents.put("[DisplayPoppad]", obj);
      guiEvents.put("[DisplayPoppad1]", obj);
      guiEvents.put("[DisplayPoppad2]", obj);
      guiEvents.put("[DisplayPoppad3]", obj);
      guiEvents.put("[DisplayPoppad4]", obj);
      guiEvents.put("[PoppadFocus]", obj);

   }

   /**
    * Method getCodePage
    *
    * @return
    */
   public CodePage getCodePage() {
      return codepage;
   }

   protected String codePageString = null;

   /**
    * To use the accented characters in the 3270 proportional fonts in Latin/2
    */
   protected boolean bUseAccentedCharacters = false;

   protected FontMetrics fm = null;

   /**
    * Full unicode support
    *
    */
   protected boolean bFullUnicodeDSEnabled = false;

   private void init_RAS(ECLSession paramECLSession) {}

   /**
    * Set RAS trace level
    */

   public static void setTraceLevel(int level) {
   }

   /**
    * get RAS trace level
    */

   public static int getTraceLevel() {
      return traceLevel;
   }

   /**
    * Method setProtectedLineEncountered. This method does nothing here.
    */
   public void setProtectedLineEncountered(boolean setORresetValue) {

   }


   protected boolean IsDBCSfield() {
      return false;
   }

   protected boolean IsInDBCSSubfield(int pa) {
      return false;
   }

   protected boolean IsProtectedLineEncountered() {
      return false;
   }

   public void setNVTmode(boolean newvalue) {
      NVTmode = newvalue;
   }

   public boolean isNVTmode() {

      return NVTmode;
   }

   public boolean isVisualTextMode() {
      return false;
   }

   public boolean isSmartOrderingOn() {
      return false;
   }

   public void switchToLatinLayer() {
      if (bidiServices != null)
         bidiServices.setBidiLayer(false);
      if (thaiServices != null)
         thaiServices.setThaiLayer(false);
      if (hindiServices != null)
         hindiServices.setHindiLayer(false);
   }

   /*
    * The layer keys of the national language sessions; true when code was one.
    */
   private boolean layerKey(int code) {
      switch (code) {
         case LATINL_VAL:
            switchToLatinLayer();
            return true;
         case BIDIL_VAL:
            switchToBidiLayer();
            return true;
         case THAIL_VAL:
            if (!"[thailayer]".equals(keyText))
               return false;
            switchToThaiLayer();
            return true;
         case HINDIL_VAL:
            if (!"[hindilayer]".equals(keyText))
               return false;
            if (hindiServices != null)
               hindiServices.setHindiLayer(true);
            return true;
         default:
            return false;
      }
   }

   /* A character key; false when it must wait (keyboard locked). */
   private boolean typeKey(int c) {
      int at = cursorSBA;
      if (!keyDown(c, true))
         return false;
      typedBidi(c, at);
      return true;
   }

   private boolean isVisualBidi() {
      return bidiServices != null && ECLPSBIDIServices.VISUAL.equals(bidiServices.GetTextType());
   }

   /*
    * The push keys of a visual BIDI session on a 3270 or 5250 screen: [push] starts a run typed
    * against the direction of the screen at the cursor, [endpush] ends it, [autopush] turns auto
    * push on or off; true when code was one.
    */
   private boolean pushKey(int code) {
      if (!isVisualBidi() || sessiontype == 3 || (code != PUSH_VAL && code != ENDPUSH_VAL && code != AUTOPUSH_VAL))
         return false;
      if (code == AUTOPUSH_VAL)
         bidiServices.setAutoPush(!bidiServices.isAutoPush());
      else
         bidiServices.setPushMode(code == PUSH_VAL);
      if (code == PUSH_VAL)
         pushEnd = -1;
      return true;
   }

   /*
    * After the character c was typed at cell at. Auto push on a right-to-left screen starts a push
    * at a digit or a left-to-right letter and ends it at a right-to-left letter. While pushing,
    * the character goes to the start of the run typed since the push (the run moves one cell on),
    * so that the run reads against the direction of the screen. Else visual BIDI text typed
    * against the direction of the screen (the BIDI layer on a left-to-right screen, the Latin
    * layer on a right-to-left one) goes from the cursor backwards.
    */
   private void typedBidi(int c, int at) {
      if (!isVisualBidi())
         return;
      if (bidiServices.isAutoPush() && bidiServices.isRTLScreen()) {
         int d = Character.getDirectionality(c);
         if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
            bidiServices.setPushMode(false);
         else if (!bidiServices.isPushMode() && (d == Character.DIRECTIONALITY_EUROPEAN_NUMBER
               || d == Character.DIRECTIONALITY_ARABIC_NUMBER || d == Character.DIRECTIONALITY_LEFT_TO_RIGHT)) {
            bidiServices.setPushMode(true);
            pushEnd = -1;
         }
      }
      if (!bidiServices.isPushMode()) {
         if (bidiServices.isBidiLayer() != bidiServices.isRTLScreen())
            setCursorPosition((cursorSBA + Size - 2) % Size);
      } else if (cursorSBA != at) {
         if (at != pushEnd)
            pushStart = at;      // the first character of the run, or the cursor was moved
         pushTyped(pushStart, at);
         pushEnd = (at + 1) % Size;
      }
   }

   /* Push: the character typed at end goes to start, the cells between moving one cell on. */
   protected void pushTyped(int start, int end) {
   }

   public void switchToBidiLayer() {
      if (bidiServices != null)
         bidiServices.setBidiLayer(true);
   }

   /** Whether a national layer ([bidilayer], [thailayer], [hindilayer]) is on: the key maps then type its letters. */
   public boolean isNLSLayer() {
      return (bidiServices != null && bidiServices.isBidiLayer()) || (thaiServices != null && thaiServices.isThaiLayer())
            || (hindiServices != null && hindiServices.isHindiLayer());
   }

   protected boolean IsNumericField(int pos) {
      return false;
   }

   public boolean IsDBCSChar(int pa) {

      if ((DBCSsession) || (bFullUnicodeDSEnabled)) {
         char dbchar = (char) (DBCSPlane[pa % Size] & 0xc0);
         if ((dbchar == '\u00c0') || (dbchar == '\u0080'))
            return true;
      }
      return false;
   }

   protected boolean IsDBCS1stChar(int pa) {

      if ((DBCSsession) || (bFullUnicodeDSEnabled)) {
         if ((char) (DBCSPlane[pa % Size] & (0xc0)) == '\u00c0')
            return true;
      }
      return false;
   }

   public boolean IsDBCS2ndChar(int pa) {

      if (DBCSsession || bFullUnicodeDSEnabled) {
         if (((char) (DBCSPlane[pa % Size] & (0xc0))) == '\u0080')
            return true;
      }
      return false;
   }

   protected boolean IsSOSIChar(int pa) {

      return IsSOChar(pa) || IsSIChar(pa);

   }

   public boolean IsSOChar(int pa) {

      return HostPlane[pa % Size] == '\u000e';
   }

   public boolean IsSIChar(int pa) {

      return HostPlane[pa % Size] == '\u000f';
   }

   public boolean IsFA(int pa) {
      return FieldPlane[pa % Size] != 0;
   }

   protected boolean IsSBCSChar(int pa) {

      return !IsFA(pa) && !IsDBCSChar(pa) && !IsSIChar(pa) && !IsSOChar(pa);
   }

   protected boolean IsBlankChar(int pa) {

      return (!IsFA(pa) && TextPlane[pa % Size] == ' ');

   }

   /***********************************************************
    * Waits until the notifier's condition is met or the timeout expires; then for
    * the OIA outside the lock, which the host's record that restores the keyboard takes
    */

   private boolean waitOnPS(InternalPSNotify waiter, long timeout, boolean checkOIA)
                   throws InterruptedException {
      synchronized (this) {
         waiter.waitPSActive = true;
         try {
            RegisterPSEvent(waiter);
            waiter.NotifyEvent(this);
         } catch (ECLErr e) {
            e.printStackTrace();
            waiter.waitPSActive = false;
         }
         try {
            if (timeout == -1) {
               while (waiter.waitPSActive) {
                  this.wait(1000);
               }
            } else {
               long t1 = (timeout / 1000);
               long t2 = (timeout % 1000);
               for (long i = 0; i < t1; i++) {
                  if (!waiter.waitPSActive)
                     break;
                  this.wait(1000);
               }
               if (waiter.waitPSActive && t2 > 0) {
                  this.wait(t2);
               }
            }
         } catch (InterruptedException e) {
            waiter.waitPSActive = false;
            UnregisterPSEvent(waiter);
            if (waiter.oianotify != null)
               session.GetOIA().UnregisterOIAEvent(waiter.oianotify);
            throw e;
         }
         UnregisterPSEvent(waiter);
         if (waiter.oianotify != null)
            session.GetOIA().UnregisterOIAEvent(waiter.oianotify);
      }
      boolean ret = false;
      if (!waiter.waitCondMet) {
         ret = false;
      } else {
         if (!checkOIA) {
            ret = true;
         } else {
            if (timeout != -1) {
               timeout -= 100;
               if (timeout < 0)
                  timeout = 0;
            }
            ret = waitOnOIA(this, timeout);
         }
      }
      waiter.waitPSActive = false;
      return (ret);
   }



   class InternalPSNotify implements ECLPSNotify {
      private final int WAIT_FOR_DESC = 1;
      private final int WAIT_FOR_ATTRIB = 2;
      private final int WAIT_FOR_STRING = 3;
      private final int WAIT_FOR_STRING_INRECT = 4;
      private final int WAIT_FOR_CURSOR = 5;

      private ECLPS myPS;
      private ECLScreenDesc myScreenDesc;
      private String myStr;
      private char myAttrib;
      private int myPlane;
      private int myCurRow;
      private int myCurCol;
      private int waitForWhat;
      private int mySRow;
      private int mySCol;
      private int myERow;
      private int myECol;
      private boolean myCaseSense;
      private boolean myWaitFor;

      public boolean waitCondMet = false;

      public boolean waitPSActive = false;

      private OIANotify oianotify;

      public InternalPSNotify(ECLPS ps, ECLScreenDesc desc, boolean waitFor) {
         myPS = ps;
         myScreenDesc = desc;
         myWaitFor = waitFor;
         waitForWhat = WAIT_FOR_DESC;

         oianotify = new OIANotify();
         myPS.session.GetOIA().RegisterOIAEvent(oianotify);
      }

      public InternalPSNotify(ECLPS ps, int sRow, int sCol, char attr, int plane, boolean waitFor) {
         myPS = ps;
         mySRow = sRow;
         mySCol = sCol;
         myAttrib = attr;
         myPlane = plane;
         myWaitFor = waitFor;
         waitForWhat = WAIT_FOR_ATTRIB;
      }

      public InternalPSNotify(ECLPS ps, String str, int sRow, int sCol, int eRow, int eCol, boolean caseSense, boolean waitFor) {
         myPS = ps;
         myStr = str;
         mySRow = sRow;
         mySCol = sCol;
         myERow = eRow;
         myECol = eCol;
         myCaseSense = caseSense;
         myWaitFor = waitFor;
         waitForWhat = WAIT_FOR_STRING_INRECT;
      }

      public InternalPSNotify(ECLPS ps, String str, int sRow, int sCol, boolean caseSense, boolean waitFor) {
         myPS = ps;
         myStr = str;
         mySRow = sRow;
         mySCol = sCol;
         myCaseSense = caseSense;
         myWaitFor = waitFor;
         waitForWhat = WAIT_FOR_STRING;
      }

      public InternalPSNotify(ECLPS ps, int row, int col, boolean waitFor) {
         myPS = ps;
         myCurRow = row;
         myCurCol = col;
         myWaitFor = waitFor;
         waitForWhat = WAIT_FOR_CURSOR;
      }


      public void checkIt() {

         synchronized (myPS)
         {
            synchronized (this) {
               try {
                  switch (waitForWhat) {
                     case WAIT_FOR_DESC:
                        if (myWaitFor && ECLScreenReco.IsMatch(myPS, myScreenDesc)) {
                           waitCondMet = true;
                           waitPSActive = false;
                           myPS.session.GetOIA().UnregisterOIAEvent(oianotify);
                        } else if ((!myWaitFor) && (!ECLScreenReco.IsMatch(myPS, myScreenDesc))) {
                           waitCondMet = true;
                           waitPSActive = false;
                           myPS.session.GetOIA().UnregisterOIAEvent(oianotify);
                        }
                        break;
                     case WAIT_FOR_ATTRIB:
                        char[] buffer = new char[1];
                        myPS.GetScreen(buffer, 1, mySRow, mySCol, 1, myPlane);

                        if (myWaitFor && (buffer[0] == myAttrib)) {
                           waitCondMet = true;
                           waitPSActive = false;
                        } else if (!myWaitFor && (buffer[0] != myAttrib)) {
                           waitCondMet = true;
                           waitPSActive = false;
                        }
                        break;
                     case WAIT_FOR_STRING:
                        boolean ret = ECLScreenReco.compareTextAt(myPS, myStr, mySRow, mySCol, myCaseSense);
                        if ((myWaitFor && ret) || (!myWaitFor && !ret)) {
                           waitCondMet = true;
                           waitPSActive = false;
                        }
                        break;
                     case WAIT_FOR_STRING_INRECT:
                        ret = ECLScreenReco.compareTextInRect(myPS, myStr, mySRow, mySCol, myERow, myECol, myCaseSense);
                        if ((myWaitFor && ret) || (!myWaitFor && !ret)) {
                           waitCondMet = true;
                           waitPSActive = false;
                        }
                        break;
                     case WAIT_FOR_CURSOR:
                        if (myWaitFor && (myCurRow == myPS.GetCursorRow()) && (myCurCol == myPS.GetCursorCol())) {
                           waitCondMet = true;
                           waitPSActive = false;
                        } else if (!myWaitFor && ((myCurRow != myPS.GetCursorRow()) || (myCurCol != myPS.GetCursorCol()))) {
                           waitCondMet = true;
                           waitPSActive = false;
                        }
                        break;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } // synchronized(this)
         } // synchronized(PS)
      }

      public void NotifyEvent(ECLPS source) {
         if (source != myPS)
            return;
         if (!waitCondMet)
            checkIt();
      }

      public void NotifyStop(ECLPS source, int reason) {
         if (source != myPS)
            return;
         return;
      }

      public void NotifyError(ECLPS source, ECLErr e) {
         if (source != myPS)
            return;
         e.printStackTrace();
         waitPSActive = false;
         return;
      }

      class OIANotify implements ECLOIANotifyEx {
         public void NotifyEvent(ECLOIA source, long stateCode, long stateFlags, String msg) {
            checkIt();
         }

         public void NotifyEvent(ECLOIA source, int stateCode, int stateFlags, String msg) {
            NotifyEvent(source, (long) stateCode, (long) stateFlags, msg);
         }

         public void NotifyStop(ECLOIA source, int reason) {
            return;
         }

         public void NotifyError(ECLOIA source, ECLErr e) {
            e.printStackTrace();
            return;
         }
      }
   }

   /**
    * Return the fa that controls the field currently containing pos. Return 192 if no fa anywhere.
    */
   protected int getFA(int pos) {
      for (int ln_cnt = pos; ln_cnt >= 0; ln_cnt--) {
         if (FieldPlane[ln_cnt] != '\0') {
            return FieldPlane[ln_cnt];
         }
      }

      for (int ln_cnt = Size - 1; ln_cnt > pos; ln_cnt--) {
         if (FieldPlane[ln_cnt] != '\0') {
            return FieldPlane[ln_cnt];
         }
      }

      return 192;

   }

   public void setIsScreenReversed() {
   }

   protected void setTextOrientation(int key) {
      System.out.println("Text Orientaion key = " + key);
   }

   protected void setRoundTrip(int key) {
      System.out.println(" setRoundTrip key = " + key);
   }

   protected void setTextType(int key) {
      System.out.println("Text Type key = " + key);
   }

   protected void setLamAlef(int key) {
      System.out.println("LamAlef key = " + key);
   }

   protected void setNumeralShape(int key) {
      System.out.println("NumeralShape key = " + key);
   }

   protected void setCharacterSize(int width, int height) {
      this.screenWidth = width * Columns;
      this.screenHeight = height * Rows;
      this.sx = width;
      this.sy = height;
   }

   protected void screenReverse() {
   }

   protected void applyColumnHead() {
   }

   protected void processAltView() {
      if (DBCSsession) {
         codepage.toggleAltView();
         fillUpdatePlane();
      }
      return;
   }

   protected void processDispSOSI() {
      if (DBCSsession) {
         codepage.toggleSOSIDisp();
         fillUpdatePlane();
      }
      return;
   }

   protected void setGraphicsCursor(boolean cursorState, int type) {
   }

   protected int getColumn(int x) {
      return (x / sx + 1);
   }

   protected int getRow(int y) {
      return (y / sy + 1);
   }

   public Vector getFieldFormatTableforCopyPaste() {
      return null;
   }

   public int getSessionType() {
      return sessiontype;
   }

   public int getRows() {
      return Rows;
   }

   public int getColumns() {
      return Columns;
   }

   public String getString() {
      char[] b = new char[Size + 1];
      String rVal = null;

      int len = 0;
      try {
         len = GetScreen(b, Size, 1);
      } catch (ECLErr ex) {
      }
      if (len > 0) {
         char[] shortBuf = new char[Size];
         System.arraycopy(b, 0, shortBuf, 0, Size);
         rVal = new String(shortBuf);
      }
      return rVal;
   }

   public void SetCursorVisible(boolean on) {
      bCursorVisible = on;
   }

   public boolean GetCursorVisible() {
      return bCursorVisible;
   }

   protected boolean GetGraphicsOnPS() {
      return false;
   }

   protected void mousePressed(char[] keys) {
   }

   protected boolean programmableMouseButtonExists() {
      return false;
   }

   protected boolean mouseClicked(int x, int y, int clickCount, int id) throws ECLErr {
      SetCursorPos(getRow(y), getColumn(x));
      return true;
   }


   protected boolean mousePressed(int x, int y, int clickCount) throws ECLErr {
      return false;
   }

   protected boolean mouseDragged(int x, int y, int modifiers, boolean selecting, boolean drawImmediately) throws ECLErr {
      return false;
   }

   protected boolean mouseReleased(int x, int y, int clickCount) throws ECLErr {
      return false;
   }

   protected void mouseReleased(char[] keys) {
   }

   public boolean getShowCursor() {
      if (isHistoryEnabled()) {
         return historyViewPos == 0 && showCursor && isCursorPageVisible();
      }
      return showCursor;
   }

   public void setShowCursor(boolean show) {
      showCursor = show;
   }

   public boolean isHistoryEnabled() {
      if (historySize > 0)
         return true;
      return false;
   }

   public int getHistoryRows() {
      int rows;
      if (historybWrap)
         rows = historySize / 134;
      else
         rows = historyCurrent / 134;
      return rows;
   }

   public void setHistoryViewPos(int viewPos) {
      historyViewPos = viewPos;
   }

   public int getHistoryViewPos() {
      return historyViewPos;
   }

   /**
    * Maps a screen position to a history plane position. A negative result -(p + 1) means position p of the current screen.
    */
   public int getHistoryPosFromLogicalPos(int pos) {
      int historyRows = historySize / 134;
      int row = pos / Columns + historyViewPos;
      int col = pos - Columns * (pos / Columns);
      int histPos;
      if (row < 0) {
         int rowsBack = row * -1;
         if (historybWrap) {
            int currentRow = historyCurrent / 134;
            if (currentRow >= rowsBack)
               histPos = historyCurrent - rowsBack * 134 + col;
            else
               histPos = historyRows * 134 - (rowsBack - currentRow) * 134 + col;
         } else {
            histPos = historyCurrent - rowsBack * 134 + col;
         }
      } else {
         histPos = (row * Columns + col) * -1 - 1;
      }
      return histPos;
   }

   protected char getCharFromPlane(char[] plane, char[] historyPlane, int pos) {
      char c;
      if (isHistoryEnabled() && historyViewPos < 0) {
         int histPos = getHistoryPosFromLogicalPos(pos);
         if (histPos >= 0)
            c = historyPlane[histPos];
         else
            c = plane[(histPos + 1) * -1];
      } else {
         c = plane[pos];
      }
      return c;
   }

   public void initHistoryWindow() {
      historySize = 0;
      historyTop = 0;
      historyCurrent = 0;
      historyViewPos = 0;
      historybWrap = false;
   }

   protected void createPlanes() {
      HostPlane = new char[Size];
      if ((sessiontype == 4) || (sessiontype == 1) || (sessiontype == 5))
         CharAttrHostPlane = new char[Size];
      TextPlane = new char[Size];
      ColorPlane = new char[Size];
      ColorAttributesPlane = new char[Size];
      FieldPlane = new char[Size];
      ExfieldPlane = new char[Size];
      UpdatePlane = new char[Size];
      if (DBCSsession) {
         DBCSPlane = new char[Size];
         GridPlane = new char[Size];
         if (sessiontype == 2)
            NLSPlane = new char[Size];
         else
            NLSPlane = null;
      } else if (sessiontype == 2 && bFullUnicodeDSEnabled) {
         DBCSPlane = new char[Size];
         GridPlane = null;
         NLSPlane = new char[Size];
      } else {
         DBCSPlane = null;
         GridPlane = null;
         NLSPlane = null;
      }
      if (sessiontype == 2)
         UnicodePlane = new char[Size];
      if (Thaisession)
         ThaiPlane = new int[Size];
      if (Hindisession)
         HindiPlane = new int[Size];
   }

   protected void initializePlanes() {
      for (int i = 0; i < Size; i++) {
         HostPlane[i] = 0;
         if ((sessiontype == 4) || (sessiontype == 1) || (sessiontype == 5))
            CharAttrHostPlane[i] = 0;
         TextPlane[i] = 0;
         ColorPlane[i] = 0;
         ColorAttributesPlane[i] = 0;
         FieldPlane[i] = 0;
         ExfieldPlane[i] = 0;
         UpdatePlane[i] = 0;
         if (DBCSsession) {
            DBCSPlane[i] = 0;
            GridPlane[i] = 0;
            if (sessiontype == 2)
               NLSPlane[i] = 0;
         } else if (bFullUnicodeDSEnabled) {
            DBCSPlane[i] = 0;
            NLSPlane[i] = 0;
         }
         if (sessiontype == 2)
            UnicodePlane[i] = 0;
         if (Thaisession)
            ThaiPlane[i] = (i % GetCols()) + 1;
         if (Hindisession)
            HindiPlane[i] = (i % GetCols()) + 1;
      }
   }

   public int getCurrentPage() {
      return -1;
   }

   protected boolean isCursorPageVisible() {
      return true;
   }

   protected boolean processWordTab(boolean forward) {
      int newPos = get1stCharPosition(cursorSBA, forward);
      if (newPos >= 0)
         cursorSBA = newPos;
      return true;
   }

   /**
    * Returns the first character of the next (or previous) word, or -1 if there is none.
    */
   protected int get1stCharPosition(int pos, boolean forward) {
      int current = pos;
      int total = Rows * Columns;
      for (int i = 0; i < total; i++) {
         if (forward)
            current = getNextPosition(current);
         else
            current = getPreviousPosition(current);
         if (is1stCharacter(current))
            return current;
      }
      return -1;
   }

   protected boolean is1stCharacter(int pos) {
      if (IsSOSIChar(pos))
         return false;
      if (DBCSsession & IsDBCSChar(pos)) {
         if (IsDBCS1stChar(pos))
            return true;
         return false;
      }
      if (isDisplayedAsSpace(pos))
         return false;
      if (isFirstPositionInArea(pos))
         return true;
      if (isDisplayedAsSpace(getPreviousPosition(pos)))
         return true;
      if (IsSIChar(getPreviousPosition(pos)))
         return true;
      return false;
   }

   protected int getNextPosition(int pos) {
      if (pos < Rows * Columns - 1)
         return pos + 1;
      return 0;
   }

   protected int getNextPositionInField(int pos) {
      return getNextPosition(pos);
   }

   public boolean islocked_TWAIT() {
      return locked_TWAIT;
   }

   public boolean islocked_SYSLOCK() {
      return locked_SYSLOCK;
   }

   protected int getPreviousPosition(int pos) {
      if (pos > 0)
         return pos - 1;
      return Rows * Columns - 1;
   }

   protected boolean isFirstPositionInArea(int pos) {
      if (pos == 0)
         return true;
      return false;
   }

   protected boolean isDisplayedAsSpace(int pos) {
      if (TextPlane[pos] != '\0' && TextPlane[pos] != ' ')
         return false;
      return true;
   }

   /**
    * Counts the characters to delete from start up to end for a word delete.
    */
   protected int getDeleteCharacters(int start, int end, int defaultCount) {
      int result = defaultCount;
      int distance = end - start;
      if (distance < 0)
         return result;
      if (isDisplayedAsSpace(start))
         return result;
      boolean atWordStart = is1stCharacter(cursorSBA);
      int pos = start;
      boolean spaceFound = false;
      int trailingSpaces = 0;
      int count = 1;
      while (count <= distance) {
         pos = getNextPositionInField(pos);
         if (pos == -1 || DBCSsession && (IsSOSIChar(pos) || IsDBCS1stChar(pos)))
            break;
         if (isDisplayedAsSpace(pos)) {
            trailingSpaces++;
            if (!atWordStart)
               return count;
            spaceFound = true;
         } else {
            trailingSpaces = 0;
         }
         if (spaceFound && !isDisplayedAsSpace(pos))
            break;
         if (pos != end) {
            count++;
            continue;
         }
         count++;
         count -= trailingSpaces;
         if (count < 0)
            count = defaultCount;
         break;
      }
      return count;
   }

   /**
    * Marks every position for redraw, keeping the host input flag
    */
   protected void fillUpdatePlane() {
      for (int ln_index = 0; ln_index < Size; ln_index++)
         if ((UpdatePlane[ln_index] & 0x200) == 0x200) {
            UpdatePlane[ln_index] = '\u0201';
         } else {
            UpdatePlane[ln_index] = '\u0001';
         }
      return;
   }

   /**
    * Waits for the OIA to allow input, unless it already does
    */
   private boolean waitOnOIA(ECLPS ps, long timeout) {
      ECLOIA oiaObject = ps.session.GetOIA();
      boolean ret = false;
      if (oiaObject.InputInhibited() == 0)
         ret = true; // no input inhibited. no need to wait.
      else {
         if (timeout == -1) {
            ret = oiaObject.WaitForInput();
         } else {
            ret = oiaObject.WaitForInput(timeout);
         }
      }
      return ret;
   }

   public void updateCodePage(int currentCP, int newCP, int variant) {
      codepage = new CodePage(newCP, variant);
      codePageString = new String("" + newCP); //keep them in sync

      session.updateCodePage(codepage);
      aDS.session = session;

      byte[] toLoad = new byte[GetSize()];
      try {

         HODCharToByteConverter.getConverter("Cp" + currentCP);
         HODByteToCharConverter input = HODByteToCharConverter.getConverter("Cp" + newCP);
         for (int i = 0; i < toLoad.length; ++i)
            toLoad[i] = (byte) HostPlane[i];
         TextPlane = input.convertAll(toLoad);

         ECLPSEvent clearEvt = new ECLPSEvent(this, 0);
         dispatcher.dispatchEvent(clearEvt);

      } catch (HODUnsupportedCodepageException e) {
         e.printStackTrace();
      } catch (HODCharConversionException e) {
         e.printStackTrace();
      }
      System.gc();

   }

   public boolean isFieldAttributePresent()
   {
      return false;
   }

   protected int escapeContextual(char[] text) {
      for (int i=0; i<text.length; i++) {
         if (text[i] >= 0x00FF) {
            return TXTORR2L_VAL;
         }
         else if (java.lang.Character.isLetter(text[i])) {
            return TXTORL2R_VAL;
         }
      } // for
      return TXTORL2R_VAL;
   } // escapeContextual

   public void setScreenHistory(ScreenHistory sh) {
   }

   public void setHaclBidi(boolean state) {
   }

   public boolean getHaclBidi() {
      return false;
   }

   public ECLPSBIDIServices GetPSBIDIServices()
   {
      return sessiontype == 3 ? null : bidiServices;
   }

   public PSVTBIDIServices GetPSVTBIDIServices()
   {
      return sessiontype == 3 ? bidiServices : null;
   }

   public ECLPSTHAIServices GetPSTHAIServices()
   {
      return thaiServices;
   }

   protected void switchToThaiLayer() {
      if (thaiServices != null)
         thaiServices.setThaiLayer(true);
   }

   /**
    * Hindi services
    *
    * @return ECLPSHindiServices
    */
   public ECLPSHindiServices GetPSHindiServices()
   {
      return hindiServices;
   }

   /**
    * Redraws the whole screen, after a change in how the national language services show it.
    */
   public void refreshNLSScreen() {
      fillUpdatePlane();
      dispatcher.dispatchEvent(new ECLPSEvent(this));
   }

   public ECLPSGraphicsServices GetPSGraphicsServices()
   {
      return null;
   }

   public Vector GetECLInputFields() {
      return null;
   }

   public void setReadPend(boolean bRead) {
      readPending = bRead;
      if (dataBuffered && readPending) {
         try {
            SendKeys("");
         } catch (ECLErr e) {
         }
      }
   }

   public boolean isUnicodeField() {
      if ((sessiontype == 2) && (((UnicodePlane[currSBA] & 0x91) == UNI_DBHIGH) || ((UnicodePlane[currSBA] & 0x92) == UNI_DBLOW) || ((UnicodePlane[currSBA] & 0x90) == UNI_SB) || ((UnicodePlane[currSBA] & 0x93) == UNI_INIT)))
         return true;
      else
         return false;
   }

   public boolean isUnicodeField(int pos) {
      if (sessiontype == 2)
      {
         if (pos >= UnicodePlane.length)
            return false;
         if ((((UnicodePlane[pos] & 0x91) == UNI_DBHIGH) || ((UnicodePlane[pos] & 0x92) == UNI_DBLOW) || ((UnicodePlane[pos] & 0x90) == UNI_SB) || ((UnicodePlane[pos] & 0x93) == UNI_INIT)))
            return true;
         else
            return false;
      }
      else
         return false;

   }

   public int getFieldCurrentPosition(int pos)
   {
      return 0;
   }

   public int getNextFieldPos(int pos) {
      return 0;
   }

   public boolean isFieldProtected(int currSBA)
   {
      return false;
   }

   public boolean isAwaitingFieldExitRequiredKey()
   {
      return false;
   }

   public void setAwaitingFieldExitRequiredKey(boolean b)
   {
   }

   public synchronized int GetStringBIDI(char[] charBuffer, int bufferLength, int position, int length) throws ECLErr
   {
      return 0;
   }

   public synchronized int SearchStringBIDI(String SearchString, int direction){
      return 0;
   }

   private boolean copyAsTable = false;

   public void SetCopyAsTable(boolean on)
   {
      copyAsTable = on;
   }

   public boolean IsCopyAsTable()
   {
      return copyAsTable;
   }

   public int copying_reorder(char[] inputArray, int arrayLength) {

      return arrayLength;
   }

   public String copying_reorder(String input) {
      char[] buffer = input.toCharArray();
      char[] inputArray = new char[input.length() * 2 + 1];
      System.arraycopy(buffer, 0, inputArray, 0, buffer.length);
      int returnSize = copying_reorder(inputArray, input.length());
      return new String(inputArray, 0, returnSize);
   }

   private boolean reverseTableColumns = false;

   public void SetReverseTableColumns(boolean on)
   {
      reverseTableColumns = on;
   }

   public boolean IsReverseTableColumns()
   {
      return reverseTableColumns;
   }

   public boolean WhetherReverseTableColumns()
   {
      if (this.isRTLScreen())
         return !reverseTableColumns;
      else
         return reverseTableColumns;
   }

   protected boolean canCursorMoveByMouse(int cursorX, int cursorY) {
      return true;
   }

   public boolean isCHECKRLTB() {
      return false;
   }

   public void setAutoRevOnRTL(boolean autorevrtl) {

   }

   public boolean isAutoRevOnRTL() {
      return true;
   }

   public void setPrivateUnicodes() {
      Dup_Function_value = 63699;
      FieldMark_Function_value = 63698;
   }

   public String getToken(){
      return keyText;
   }

   private boolean isPasteLineWrap=false;

   public boolean GetENPTUIField()
   {
      return false;
   }

   public int GetENPTUIWindow()
   {
      return 0;
   }

   public Dimension GetENPTUIWindowSize(int dWWindow)
   {
      return new Dimension(0, 0);
   }

   public int GetENPTUIWindowPosition(int dWWindow)
   {
      return -1;
   }

   public int GetENPTUIWindowTitlePosition(int dWWindow)
   {
      return -1;
   }

   public int GetENPTUIWindowFooterPosition(int dWWindow)
   {
      return -1;
   }

   public boolean IsENPTUIWindowPullDown(int dWWindow)
   {
      return false;
   }

   public String GetENPTUIWindowTitle(int dWWindow)
   {
      return null;
   }

   public String GetENPTUIWindowFooter(int dwWindow)
   {
      return null;
   }

   public int GetENPTUIWindowTitleSize(int dWWindow)
   {
      return 0;
   }

   public int GetENPTUIWindowFooterSize(int dwWindow)
   {
      return 0;
   }

   public void addHTMLDDS(int type, String rectStr)
   {

   }

   public boolean containsHTMLDDS()
   {
      return false;
   }

   public Hashtable getHTMLDDS()
   {
      return null;
   }

   public void clearHTMLDDS()
   {

   }

   private boolean bClearMsgLine = false;

   public boolean getClearMsgLine() {
      return bClearMsgLine ;
   }

   public void setClearMsgLine(boolean newVal) {
      bClearMsgLine = newVal;
   }

   protected void dispose()
   {

   }

   public void setIgnoreRTLPasteFlag(boolean newvalue)
   {
      return;
   }

   public boolean getIgnoreRTLPasteFlag()
   {
      return false;
   }

   public void setTTDisp(String arg)
   {

   }

   public boolean isLocalPrintFunctionDisabled() {
      return false;
   }

   public String getHistoryText() {
      return "";
   }

   public String getTextPlane() {
      return "";
   }

   public void setHistoryLogFilename(String filename) {
   }

   public void setHistoryLoggingActive(boolean active) {
   }

   public void setHistoryOverwriteState(boolean overwrite) {
   }

   public void closeHistoryLogFile() {
   }

   public void setHistoryFromCurrentScreen(boolean fromCurrentScreen) {
   }

   public void openHistoryLogFile() {
   }

   public boolean isHistoryLoggingActive() {
      return false;
   }

   protected void createUndoPlanes(int topRow, int leftCol, int bottomRow, int rightCol) {


      if (sessiontype != 3)
      {
         int size = (bottomRow-topRow) * GetCols() + (rightCol - leftCol + 1);
         int start = (topRow-1)* GetCols() + leftCol -1;

         if (this.codepage.IsBIDIsession())
         {
            size = GetRows() * GetCols();
            start = 0;
         }


         UndoTextPlane = new char[size];
         UndoHostPlane = new char[size];
         UndoColorAttributesPlane = new char[size];
         UndoColorPlane = new char[size];

         undoStartAddress = start;
         System.arraycopy(TextPlane,start, UndoTextPlane,0,size);
         System.arraycopy(HostPlane,start,UndoHostPlane,0,size);
         System.arraycopy(ColorAttributesPlane,start,UndoColorAttributesPlane,0,size);
         System.arraycopy(ColorPlane,start,UndoColorPlane,0,size);
         if (DBCSPlane != null)
         {
            UndoDBCSPlane = new char[size];
            System.arraycopy(DBCSPlane, start, UndoDBCSPlane, 0, size);
         }
         if (this.sessiontype != 2)
         {
            UndoCharAttrHostPlane = new char[size];
            System.arraycopy(CharAttrHostPlane,start,UndoCharAttrHostPlane,0,size);
         }

      }
   }

   protected void doUndo()
   {
      if (sessiontype != 3 && UndoTextPlane != null)
      {
         int size = UndoTextPlane.length;
         char[] CurTextPlane = new char[size];
         char[] CurHostPlane = new char[size];
         char[] CurColorAttributesPlane = new char[size];
         char[] CurColorPlane = new char[size];

         System.arraycopy(TextPlane,this.undoStartAddress,CurTextPlane,0,size);
         System.arraycopy(HostPlane,this.undoStartAddress,CurHostPlane,0,size);
         System.arraycopy(ColorAttributesPlane,this.undoStartAddress,CurColorAttributesPlane,0,size);
         System.arraycopy(ColorPlane,this.undoStartAddress,CurColorPlane,0,size);

         if (DBCSPlane != null)
         {
            char[] CurDBCSPlane = new char[size];

            System.arraycopy(DBCSPlane,this.undoStartAddress,CurDBCSPlane,0,size);
            System.arraycopy(UndoDBCSPlane,0,DBCSPlane,this.undoStartAddress,size);
            UndoDBCSPlane = CurDBCSPlane;
         }

         System.arraycopy(UndoTextPlane,0,TextPlane,this.undoStartAddress,size);
         System.arraycopy(UndoHostPlane,0,HostPlane,this.undoStartAddress,size);
         System.arraycopy(UndoColorAttributesPlane,0,ColorAttributesPlane,this.undoStartAddress,size);
         System.arraycopy(UndoColorPlane,0,ColorPlane,this.undoStartAddress,size);

         for (int i=this.undoStartAddress; i < this.undoStartAddress + size; i++)
         {
            UpdatePlane[i] = '\u0001';
         }


         UndoTextPlane = CurTextPlane;
         UndoHostPlane = CurHostPlane;
         UndoColorAttributesPlane = CurColorAttributesPlane;
         UndoColorPlane = CurColorPlane;

         if (sessiontype != 2)
         {
            char[] CurCharAttrHostPlane = new char[size];

            System.arraycopy(CharAttrHostPlane,this.undoStartAddress,CurCharAttrHostPlane,0,size);
            System.arraycopy(UndoCharAttrHostPlane,0,CharAttrHostPlane,this.undoStartAddress,size);
            UndoCharAttrHostPlane = CurCharAttrHostPlane;
         }

         ECLPSEvent ev = new ECLPSEvent(this, 0);
         dispatcher.dispatchEvent(ev);
      }
   }

   protected boolean isPasteInLineWrap() {
      return isPasteLineWrap;
   }

   protected void setPasteInLineWrap(boolean value) {
      isPasteLineWrap=value;
   }

   public void clearBuffer() {
      dataBuffered = false;
      keyBuffer = "";
   }
}
