package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.DSBlockMode;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

import java.io.ByteArrayOutputStream;

/**
 *  DS5250 -- the 5250 data stream of a session: parses host records into
 *  the planes and format table of its PS5250 and builds the inbound
 *  records.
 *
 *  A record (up to IAC EOR) starts with its header: length, record type
 *  0x12A0, two reserved bytes, the variable header length, the flags and
 *  the opcode. The commands follow, each after an escape byte 0x04. The
 *  record is parsed once the bytes its header counts are in. The first
 *  record makes the connection ready; a startup response record (reserved
 *  bytes 0x9000, RFC 4777) gives the device name, or the reason the host
 *  refused the session.
 */
public class DS5250 extends DSBlockMode
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   protected PS5250 ps;

   static final int ESC = 0x04;

   // commands
   static final int CMD_CLEAR_UNIT       = 0x40;
   static final int CMD_CLEAR_UNIT_ALT   = 0x20;
   static final int CMD_CLEAR_FMT_TABLE  = 0x50;
   static final int CMD_WTD              = 0x11;
   static final int CMD_WEC              = 0x21;
   static final int CMD_WEC_WINDOW       = 0x22;
   static final int CMD_ROLL             = 0x23;
   static final int CMD_READ_INPUT       = 0x42;
   static final int CMD_READ_MDT         = 0x52;
   static final int CMD_READ_MDT_ALT     = 0x82;
   static final int CMD_READ_SCREEN      = 0x62;
   static final int CMD_READ_IMMEDIATE   = 0x72;
   static final int CMD_SAVE_SCREEN      = 0x02;
   static final int CMD_RESTORE_SCREEN   = 0x12;
   static final int CMD_WSF              = 0xF3;

   // Write To Display orders
   static final int ORDER_SOH  = 0x01;
   static final int ORDER_RA   = 0x02;
   static final int ORDER_EA   = 0x03;
   static final int ORDER_TD   = 0x10;
   static final int ORDER_SBA  = 0x11;
   static final int ORDER_WEA  = 0x12;
   static final int ORDER_IC   = 0x13;
   static final int ORDER_MC   = 0x14;
   static final int ORDER_WDSF = 0x15;
   static final int ORDER_SF   = 0x1D;

   // header flags
   static final int FLAG_ATN = 0x40;
   static final int FLAG_SRQ = 0x04;
   static final int FLAG_TRQ = 0x02;
   static final int FLAG_HLP = 0x01;

   // opcodes
   static final int OP_NOP           = 0x00;
   static final int OP_PUTGET        = 0x03;
   static final int OP_CANCEL_INVITE = 0x0A;
   static final int OP_MSG_ON        = 0x0B;
   static final int OP_MSG_OFF       = 0x0C;

   // reads answered at the end of the record
   private static final int IMM_SAVE   = 0x01;
   private static final int IMM_SCREEN = 0x02;
   private static final int IMM_INPUT  = 0x04;
   private static final int IMM_QUERY  = 0x08;

   // startup response codes and the connection states they give
   private static final String[] startupCodes =
   {
      "I901", "I904", "2702", "2703", "2777", "8901", "8902", "8903", "8906", "8907",
      "8910", "8916", "8917", "8918", "8920", "8921", "8922", "8923", "8925", "8928",
      "8929", "8930", "8934", "8935", "8936", "8937", "8940"
   };
   private static final int[] startupStates =
   {
      37, 36, 11, 12, 13, 14, 15, 16, 17, 18,
      19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
      29, 30, 31, 32, 33, 34, 35
   };

   private short[] rec = new short[1024];
   private int recLen = 0;
   private boolean recParsed = false;

   // the header of the record being parsed
   private boolean startupRecord = false;
   private int opcode = OP_PUTGET;

   private boolean ready = false;        // the connection has been made ready
   private boolean reportReady = false;  // to be told once the PS is released
   private int reportState = 0;
   private String reportDevice = null;

   private int readCmd = 0;              // the host's read that waits for an AID key
   private int readOpcode = OP_PUTGET;
   private boolean newRead = false;
   private int immediate = 0;
   private int immOpcode = OP_PUTGET;
   private boolean unlock = false;
   private boolean alarm = false;
   private int msgLight = -1;
   private boolean cancelInvite = false;

   public DS5250(ECLSession session, ECLPS ps)
   {
      super(session, ps);
      this.ps = (PS5250) ps;
   }

   /**
    *  Terminal type name for a screen model: 27x132 (model 5) or 24x80; a
    *  DBCS code page's session is a DBCS display (24x80).
    */
   public static String getTerminalType(int model, boolean dbcs)
   {
      if (dbcs)
         return "IBM-5555-C01";
      if (model == 5)
         return "IBM-3477-FC";
      return "IBM-3179-2";
   }

   //-------------------------------------------------------------------
   // Host records
   //-------------------------------------------------------------------

   protected int receiveData(short data[], int start, int length)
   {
      synchronized (ps)
      {
         if (recLen + length > rec.length)
         {
            short[] more = new short[Math.max(rec.length * 2, recLen + length)];
            System.arraycopy(rec, 0, more, 0, recLen);
            rec = more;
         }
         for (int i = 0; i < length; i++)
            rec[recLen++] = (short) (data[start + i] & 0xFF);
         if (!recParsed && recLen >= 10)
         {
            int declared = (rec[0] << 8) | rec[1];
            if (declared >= 10 && recLen >= declared)
            {
               recParsed = true;
               parseRecord(declared);
            }
         }
      }
      reportConnection();
      return start + length;
   }

   /**
    *  End of the record (IAC EOR): a record shorter than its header says
    *  is parsed as it is; then the next one starts.
    */
   public void setToInitState()
   {
      synchronized (ps)
      {
         if (!recParsed && recLen >= 10)
            parseRecord(recLen);
         recLen = 0;
         recParsed = false;
      }
      reportConnection();
   }

   protected void receiveHeaderData(short pf03, short pf45, short pf67, int length)
   {
      startupRecord = (pf45 & 0xFFFF) == 0x9000;
   }

   private void parseRecord(int n)
   {
      int varLen = rec[6];
      opcode = (varLen >= 4) ? rec[9] : OP_NOP;
      receiveHeader((short) ((rec[2] << 8) | rec[3]), (short) ((rec[4] << 8) | rec[5]), (short) ((varLen << 8) | rec[7]), n);
      if (startupRecord)
      {
         startupResponse(n);
         return;
      }
      if (!ready)
      {
         ready = true;
         reportReady = true;
      }
      switch (opcode)
      {
         case OP_CANCEL_INVITE:
            cancelInvite = true;
            break;
         case OP_MSG_ON:
            msgLight = 1;
            break;
         case OP_MSG_OFF:
            msgLight = 0;
            break;
         default:
            break;
      }
      parseCommands(6 + varLen, n);
   }

   /*
    * Startup response record: the response code (EBCDIC) at offset 16, the
    * device name at 28 (10 bytes). I902 and I906 start the session, I901
    * too with less function; the others are the reasons it failed.
    */
   private void startupResponse(int n)
   {
      if (n < 20)
         return;
      String code = ebcdic(16, 4);
      session.setStartupResponseRecord(code);
      int state = 0;
      for (int i = 0; i < startupCodes.length; i++)
         if (startupCodes[i].equals(code))
            state = startupStates[i];
      if (state == 0 || state == 37)
      {
         ready = true;
         reportReady = true;
         if (n >= 38)
            reportDevice = ebcdic(28, 10).trim();
      }
      reportState = state;
   }

   private String ebcdic(int from, int len)
   {
      StringBuffer sb = new StringBuffer();
      for (int i = from; i < from + len; i++)
         sb.append((char) (ps.codepage.sb2uni(rec[i]) & 0xFFFF));
      return sb.toString();
   }

   /* Tells the session what the last record said about the connection (outside the PS lock). */
   private void reportConnection()
   {
      int state;
      boolean isReady;
      String device;
      synchronized (ps)
      {
         state = reportState;
         isReady = reportReady;
         device = reportDevice;
         reportState = 0;
         reportReady = false;
         reportDevice = null;
      }
      if (state != 0)
         session.SetCommStatus(state, state == 37);
      if (isReady)
      {
         if (device != null && device.length() > 0)
            session.SetDeviceName(device);
         session.SetCommStatus(6, true);
         session.SetCommStatus(5, true);
         session.GetOIA().setReadyConnect(4, "*");
      }
   }

   /* The commands of the record from i to n, each after an escape byte. */
   private void parseCommands(int i, int n)
   {
      while (i < n)
      {
         if (rec[i] != ESC || i + 1 >= n)
         {
            i++;
            continue;
         }
         int cmd = rec[i + 1];
         i += 2;
         switch (cmd)
         {
            case CMD_CLEAR_UNIT:
               ps.clearUnit(false);
               break;
            case CMD_CLEAR_UNIT_ALT:
               if (i < n)
                  ps.clearUnit(rec[i++] == 0x00);
               break;
            case CMD_CLEAR_FMT_TABLE:
               ps.clearFormatTable();
               break;
            case CMD_WTD:
               i = writeToDisplay(i, n);
               break;
            case CMD_WEC:
            case CMD_WEC_WINDOW:
               i = writeErrorCode(cmd == CMD_WEC_WINDOW ? i + 2 : i, n);
               break;
            case CMD_ROLL:
               if (i + 2 < n)
                  ps.roll((rec[i] & 0x80) != 0, rec[i] & 0x1F, rec[i + 1] - 1, rec[i + 2] - 1);
               i += 3;
               break;
            case CMD_READ_INPUT:
            case CMD_READ_MDT:
            case CMD_READ_MDT_ALT:
               readCmd = cmd;
               readOpcode = opcode;
               newRead = true;
               if (i + 1 < n)
               {
                  ps.applyCC1(rec[i]);
                  controlCharacter2(rec[i + 1]);
               }
               i += 2;
               break;
            case CMD_READ_SCREEN:
               immediate |= IMM_SCREEN;
               immOpcode = opcode;
               break;
            case CMD_READ_IMMEDIATE:
               immediate |= IMM_INPUT;
               immOpcode = opcode;
               break;
            case CMD_SAVE_SCREEN:
               immediate |= IMM_SAVE;
               immOpcode = opcode;
               break;
            case CMD_RESTORE_SCREEN:     // the saved commands follow
               break;
            case CMD_WSF:
               i = structuredFields(i, n);
               break;
            default:                     // not known: its length neither
               return;
         }
      }
   }

   /* Screen address of a 1-based row and column. */
   private int address(int row, int col)
   {
      int a = (row - 1) * ps.Columns + col - 1;
      return (a % ps.Size + ps.Size) % ps.Size;
   }

   /* Write To Display: CC1, CC2, then orders and data up to the next escape byte. */
   private int writeToDisplay(int i, int n)
   {
      if (i + 1 >= n)
         return n;
      ps.applyCC1(rec[i]);
      int cc2 = rec[i + 1];
      i += 2;
      boolean cursorSet = false;
      boolean fields = false;
      int size = ps.Size;
      while (i < n && rec[i] != ESC)
      {
         int b = rec[i];
         switch (b)
         {
            case ORDER_SOH:
            {
               int len = (i + 1 < n) ? rec[i + 1] : 0;
               if (i + 1 + len >= n)
                  return n;
               int errRow = (len >= 4) ? rec[i + 5] : 0;
               int mask = (len >= 7) ? (rec[i + 6] << 16) | (rec[i + 7] << 8) | rec[i + 8] : 0;
               ps.startOfHeader(errRow, mask);
               fields = true;
               i += 2 + len;
               break;
            }
            case ORDER_RA:
            {
               if (i + 3 >= n)
                  return n;
               int stop = address(rec[i + 1], rec[i + 2]);
               int p = ps.currSBA;
               while (true)
               {
                  putChar(p, rec[i + 3]);
                  if (p == stop)
                     break;
                  p = (p + 1) % size;
               }
               ps.currSBA = (stop + 1) % size;
               i += 4;
               break;
            }
            case ORDER_EA:
            {
               if (i + 3 >= n)
                  return n;
               int stop = address(rec[i + 1], rec[i + 2]);
               int p = ps.currSBA;
               while (true)
               {
                  ps.putNull(p);
                  if (p == stop)
                     break;
                  p = (p + 1) % size;
               }
               ps.currSBA = (stop + 1) % size;
               i += 3 + Math.max(rec[i + 3], 1);
               break;
            }
            case ORDER_TD:
            {
               if (i + 2 >= n)
                  return n;
               int len = (rec[i + 1] << 8) | rec[i + 2];
               i += 3;
               for (int k = 0; k < len && i < n; k++, i++)
               {
                  ps.putData(ps.currSBA, rec[i]);
                  ps.currSBA = (ps.currSBA + 1) % size;
               }
               break;
            }
            case ORDER_SBA:
               if (i + 2 >= n)
                  return n;
               ps.currSBA = address(rec[i + 1], rec[i + 2]);
               i += 3;
               break;
            case ORDER_WEA:
               i += 3;
               break;
            case ORDER_IC:
            case ORDER_MC:
               if (i + 2 >= n)
                  return n;
               ps.setHostCursor(address(rec[i + 1], rec[i + 2]), b == ORDER_IC);
               cursorSet = true;
               i += 3;
               break;
            case ORDER_WDSF:
               if (i + 2 >= n)
                  return n;
               i += 1 + Math.max((rec[i + 1] << 8) | rec[i + 2], 2);
               break;
            case ORDER_SF:
               i = startField(i + 1, n);
               fields = true;
               break;
            default:
               putChar(ps.currSBA, b);
               ps.currSBA = (ps.currSBA + 1) % size;
               i++;
               break;
         }
      }
      if (fields && !cursorSet)
         ps.cursorHome();
      controlCharacter2(cc2);
      return i;
   }

   /* A byte of data: 0x20-0x3F are screen attributes. */
   private void putChar(int pos, int b)
   {
      if (b >= 0x20 && b <= 0x3F)
         ps.putAttr(pos, b);
      else
         ps.putData(pos, b);
   }

   /*
    * SF: the FFW (first byte 01xxxxxx) when an input field, the FCWs (first
    * byte 1xxxxxxx), the screen attribute, the length. The attribute goes
    * at the current address; the field starts after it.
    */
   private int startField(int i, int n)
   {
      int ffw = -1;
      if (i + 1 < n && (rec[i] & 0xC0) == 0x40)
      {
         ffw = (rec[i] << 8) | rec[i + 1];
         i += 2;
      }
      int[] fcw = new int[8];
      int nfcw = 0;
      while (i + 1 < n && (rec[i] & 0x80) != 0)
      {
         if (nfcw < fcw.length)
            fcw[nfcw++] = (rec[i] << 8) | rec[i + 1];
         i += 2;
      }
      if (i + 2 >= n)
         return n;
      int attr = rec[i];
      int len = (rec[i + 1] << 8) | rec[i + 2];
      Field5250 f = ps.defineField(ps.currSBA, ffw, attr, len);
      for (int k = 0; f != null && k < nfcw; k++)
         f.addFCW(fcw[k]);
      ps.currSBA = (ps.currSBA + 1) % ps.Size;
      return i + 3;
   }

   /* Control character 2: unlock, alarm, message light (bits 1-3 of the cursor are the GUI's). */
   private void controlCharacter2(int cc2)
   {
      if ((cc2 & 0x08) != 0)
         unlock = true;
      if ((cc2 & 0x04) != 0)
         alarm = true;
      if ((cc2 & 0x02) != 0)
         msgLight = 0;
      if ((cc2 & 0x01) != 0)
         msgLight = 1;
   }

   /* Write Error Code: the message (with IC) on the error line; the keyboard waits for Reset. */
   private int writeErrorCode(int i, int n)
   {
      ps.beginHostError();
      while (i < n && rec[i] != ESC)
      {
         int b = rec[i];
         if (b == ORDER_IC && i + 2 < n)
         {
            ps.setHostCursor(address(rec[i + 1], rec[i + 2]), false);
            i += 3;
            continue;
         }
         if (ps.onErrorLine(ps.currSBA))
         {
            putChar(ps.currSBA, b);
            ps.currSBA = (ps.currSBA + 1) % ps.Size;
         }
         i++;
      }
      ps.endHostError();
      return i;
   }

   /* Write Structured Field: the 5250 query (class 0xD9, type 0x70) is answered. */
   private int structuredFields(int i, int n)
   {
      while (i + 3 < n && rec[i] != ESC)
      {
         int len = (rec[i] << 8) | rec[i + 1];
         if (len < 4)
            return n;
         if (rec[i + 2] == 0xD9 && rec[i + 3] == 0x70)
         {
            immediate |= IMM_QUERY;
            immOpcode = opcode;
         }
         i += len;
      }
      return i;
   }

   /**
    *  End of a host record: answers the reads that do not wait for the
    *  operator, sets the read-pending state, the alarm and the keyboard.
    */
   public void endOfRecord()
   {
      synchronized (ps)
      {
         unlock_pending = false;
         int imm = immediate;
         immediate = 0;
         if ((imm & IMM_SAVE) != 0)
            sendSaveScreen();
         if ((imm & IMM_SCREEN) != 0)
            sendReadScreen();
         if ((imm & IMM_INPUT) != 0)
            sendReadImmediate();
         if ((imm & IMM_QUERY) != 0)
            sendQueryReply();
         if (cancelInvite)
         {
            cancelInvite = false;
            readCmd = 0;
            newRead = false;
            ps.setReadPend(false);
            sendRecord(0, OP_CANCEL_INVITE, new ByteArrayOutputStream());
         }
         if (msgLight >= 0)
         {
            session.GetOIA().setMsgWaiting(msgLight == 1);
            msgLight = -1;
         }
         if (alarm)
         {
            alarm = false;
            ps.ringBell(true);
         }
         boolean read = newRead;
         boolean open = unlock;
         newRead = false;
         unlock = false;
         ps.endOfHostRecord(read, open);
      }
   }

   public void connectionReset()
   {
      recLen = 0;
      recParsed = false;
      ready = false;
      readCmd = 0;
      newRead = false;
      immediate = 0;
      unlock = false;
      alarm = false;
      msgLight = -1;
      cancelInvite = false;
   }

   protected void terminate()
   {
      super.terminate();
      connectionReset();
   }

   //-------------------------------------------------------------------
   // Inbound records
   //-------------------------------------------------------------------

   /*
    * An AID key: cursor row and column, the AID, then (with data) the
    * fields the pending read asks for.
    */
   void sendAID(int aid, boolean withData)
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(ps.cursorSBA / ps.Columns + 1);
      out.write(ps.cursorSBA % ps.Columns + 1);
      out.write(aid);
      if (withData)
      {
         if (readCmd == CMD_READ_INPUT)
            putInputFields(out, false);
         else
            putMDTFields(out, readCmd == CMD_READ_MDT_ALT);
      }
      readCmd = 0;
      sendRecord(0, readOpcode, out);
   }

   /* Attention, System Request, Test Request: the header flag, no data. */
   void sendFlags(int flag)
   {
      readCmd = 0;
      sendRecord(flag, OP_NOP, new ByteArrayOutputStream());
   }

   /* Help in the error state: the HLP flag and the error code (two BCD bytes). */
   void sendHelpInError(int code)
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(((code / 1000 % 10) << 4) | (code / 100 % 10));
      out.write(((code / 10 % 10) << 4) | (code % 10));
      readCmd = 0;
      sendRecord(FLAG_HLP, OP_NOP, out);
   }

   void sendBreak()
   {
      aTransport.sendTelnetBreak();
   }

   /*
    * The data of a field: nulls as blanks unless keepNulls, trailing nulls
    * left out when trim; a signed numeric field sends its digits, the last
    * one with the zone 0xD when its sign is minus.
    */
   private void putField(ByteArrayOutputStream out, Field5250 f, boolean keepNulls, boolean trim)
   {
      int size = ps.Size;
      int start = f.getStartPos();
      int n = f.getDataLength();
      boolean minus = f.isSignedNumericField() && ps.HostPlane[(start + n) % size] == 0x60;
      int end = n;
      if (trim)
         while (end > 0 && ps.HostPlane[(start + end - 1) % size] == 0)
            end--;
      for (int j = 0; j < end; j++)
      {
         int b = ps.HostPlane[(start + j) % size];
         if (b == 0 && !keepNulls)
            b = 0x40;
         if (minus && j == n - 1 && b >= 0xF0 && b <= 0xF9)
            b = 0xD0 | (b & 0x0F);
         out.write(b);
      }
   }

   /* Read MDT Fields (Alternate): SBA and the data of each field whose MDT is on. */
   private void putMDTFields(ByteArrayOutputStream out, boolean keepNulls)
   {
      for (int i = 0; i < ps.fft.size(); i++)
      {
         Field5250 f = (Field5250) ps.fft.elementAt(i);
         if (!f.isMDT())
            continue;
         out.write(ORDER_SBA);
         out.write(f.getStartPos() / ps.Columns + 1);
         out.write(f.getStartPos() % ps.Columns + 1);
         putField(out, f, keepNulls, true);
      }
   }

   /* Read Input Fields: every input field, whole, when one of them is modified (always when all). */
   private void putInputFields(ByteArrayOutputStream out, boolean all)
   {
      boolean modified = all;
      for (int i = 0; i < ps.fft.size() && !modified; i++)
         modified = ((Field5250) ps.fft.elementAt(i)).isMDT();
      if (!modified)
         return;
      for (int i = 0; i < ps.fft.size(); i++)
      {
         Field5250 f = (Field5250) ps.fft.elementAt(i);
         if (!f.isByPassField())
            putField(out, f, false, false);
      }
   }

   /* Read Immediate: the input fields at once, no AID. */
   private void sendReadImmediate()
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      putInputFields(out, true);
      sendRecord(0, immOpcode, out);
   }

   /* Read Screen: every cell, attribute cells as their attribute byte. */
   private void sendReadScreen()
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int p = 0; p < ps.Size; p++)
         out.write(ps.attrPlane[p] != 0 ? ps.attrPlane[p] : ps.HostPlane[p]);
      sendRecord(0, immOpcode, out);
   }

   /*
    * Save Screen: the commands that build this screen again, after Restore
    * Screen: Clear Unit (Alternate), a WTD with the header, every cell
    * (input fields as SF with their FFW, MDT included, and FCWs) and the
    * cursor; the host sends them back to restore it.
    */
   private void sendSaveScreen()
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(ESC);
      out.write(CMD_RESTORE_SCREEN);
      out.write(ESC);
      if (ps.Rows == 24 && ps.Columns == 80)
         out.write(CMD_CLEAR_UNIT);
      else
      {
         out.write(CMD_CLEAR_UNIT_ALT);
         out.write(0x00);
      }
      out.write(ESC);
      out.write(CMD_WTD);
      out.write(0x00);
      out.write(ps.isKeyboardLocked() ? 0x00 : 0x08);
      out.write(ORDER_SOH);
      out.write(7);
      out.write(0x00);
      out.write(0x00);
      out.write(0x00);
      out.write(ps.errorRow + 1);
      out.write((ps.cfMask >> 16) & 0xFF);
      out.write((ps.cfMask >> 8) & 0xFF);
      out.write(ps.cfMask & 0xFF);
      out.write(ORDER_SBA);
      out.write(1);
      out.write(1);
      for (int p = 0; p < ps.Size; p++)
      {
         int a = ps.attrPlane[p];
         Field5250 f = (a == 0) ? null : ps.fft.getFieldStartingAt((p + 1) % ps.Size);
         if (f != null)
         {
            out.write(ORDER_SF);
            out.write(f.getFFW() >> 8);
            out.write(f.getFFW() & 0xFF);
            for (int k = 0; k < f.fcws.size(); k++)
            {
               int fcw = ((Integer) f.fcws.elementAt(k)).intValue();
               out.write(fcw >> 8);
               out.write(fcw & 0xFF);
            }
            out.write(a);
            out.write(f.getLength() >> 8);
            out.write(f.getLength() & 0xFF);
         }
         else if (a != 0)
            out.write(a);
         else
         {
            int b = ps.HostPlane[p];
            boolean plain = b >= 0x40 || b == 0x00 || b == 0x0E || b == 0x0F || b == 0x1C || b == 0x1E;
            out.write(plain ? b : 0x40);
         }
      }
      out.write(ORDER_IC);
      out.write(ps.cursorSBA / ps.Columns + 1);
      out.write(ps.cursorSBA % ps.Columns + 1);
      sendRecord(0, immOpcode, out);
   }

   /*
    * 5250 query reply: cursor 0,0, AID 0x88, then the 5250 query response
    * (class 0xD9, type 0x70): controller class and code level, the device
    * type and model of the terminal type, keyboard, up to 256 input fields.
    */
   private void sendQueryReply()
   {
      String type = getTerminalType(ps.altRows == 27 ? 5 : 2, false);
      String device = (type.indexOf("3477") >= 0) ? "3477FC " : "3179002";
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int[] head =
      {
         0x00, 0x00, 0x88,
         0x00, 0x3A, 0xD9, 0x70, 0x80,
         0x06, 0x00,                    // controller hardware class: emulator
         0x01, 0x01, 0x00               // code level
      };
      for (int i = 0; i < head.length; i++)
         out.write(head[i]);
      for (int i = 0; i < 16; i++)
         out.write(0x00);
      out.write(0x01);                  // a display
      for (int i = 0; i < device.length(); i++)
         out.write(ps.codepage.uni2sb((short) device.charAt(i)) & 0xFF);
      int[] tail =
      {
         0x02, 0x00, 0x00,              // keyboard, extended keyboard, reserved
         0x00, 0x00, 0x00, 0x00,        // serial number
         0x01, 0x00,                    // maximum input fields
         0x00, 0x00, 0x00,              // customization, reserved
         (ps.altRows == 27) ? 0x23 : 0x21, 0x00, 0x00, 0x00, 0x00,
         0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
      };
      for (int i = 0; i < tail.length; i++)
         out.write(tail[i]);
      sendRecord(0, immOpcode, out);
   }

   /* Sends a record: the header, then the data. */
   private void sendRecord(int flags, int op, ByteArrayOutputStream data)
   {
      byte[] d = data.toByteArray();
      int len = d.length + 10;
      byte[] r = new byte[len];
      r[0] = (byte) (len >> 8);
      r[1] = (byte) len;
      r[2] = 0x12;
      r[3] = (byte) 0xA0;
      r[6] = 0x04;
      r[7] = (byte) flags;
      r[9] = (byte) op;
      System.arraycopy(d, 0, r, 10, d.length);
      sendRecord(r);
   }
}
