package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.DSBlockMode;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

import java.io.ByteArrayOutputStream;

/**
 *  DS3270 -- the 3270 data stream of a session: parses host records into
 *  the planes of its PS3270 and builds the inbound records.
 *
 *  A record may come in several pieces; the bytes of an order or a
 *  structured field that is not complete yet wait for the next piece.
 *  While the session is in NVT mode the records are bare orders, without
 *  command and WCC.
 */
public class DS3270 extends DSBlockMode
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   protected PS3270 ps;

   // buffer address code table: 6 bits to a graphic byte
   public static final int[] addrCode =
   {
      0x40, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7,
      0xC8, 0xC9, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F,
      0x50, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7,
      0xD8, 0xD9, 0x5A, 0x5B, 0x5C, 0x5D, 0x5E, 0x5F,
      0x60, 0x61, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7,
      0xE8, 0xE9, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
      0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7,
      0xF8, 0xF9, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F
   };

   // orders
   static final int ORDER_PT  = 0x05;
   static final int ORDER_GE  = 0x08;
   static final int ORDER_SBA = 0x11;
   static final int ORDER_EUA = 0x12;
   static final int ORDER_IC  = 0x13;
   static final int ORDER_SF  = 0x1D;
   static final int ORDER_SA  = 0x28;
   static final int ORDER_SFE = 0x29;
   static final int ORDER_MF  = 0x2C;
   static final int ORDER_RA  = 0x3C;

   // reads answered at the end of the record
   static final int READ_NONE  = 0;
   static final int READ_RB    = 1;
   static final int READ_RM    = 2;
   static final int READ_RMA   = 3;
   static final int READ_QUERY = 4;

   // parser states
   private static final int ST_COMMAND = 0;
   private static final int ST_ORDERS  = 1;
   private static final int ST_WSF     = 2;
   private static final int ST_IGNORE  = 3;

   private int state = ST_COMMAND;
   private boolean nvtRecord = false;   // the orders come from NVT mode
   private short[] pending = new short[256];
   private int pendingLen = 0;
   private boolean afterData = false;   // the last unit was a character (for PT)
   private int charAttr = 0;            // character attributes set by SA

   private boolean restore = false;     // WCC keyboard restore in this record
   private boolean alarm = false;
   private int readRequest = READ_NONE;

   int aid = PS3270.AID_NONE;           // the last AID sent

   public DS3270(ECLSession session, ECLPS ps)
   {
      super(session, ps);
      this.ps = (PS3270) ps;
   }

   //-------------------------------------------------------------------
   // Host records
   //-------------------------------------------------------------------

   /**
    *  Start of a new record: what is left of the last one is dropped.
    */
   public void setToInitState()
   {
      state = ST_COMMAND;
      nvtRecord = false;
      pendingLen = 0;
      afterData = false;
      charAttr = 0;
   }

   protected int receiveData(short data[], int start, int length)
   {
      synchronized (ps)
      {
         boolean nvt = ps.isNVTmode();
         if (nvtRecord && !nvt)
            setToInitState();
         if (nvt && state == ST_COMMAND)
         {
            state = ST_ORDERS;
            nvtRecord = true;
         }

         if (pendingLen + length > pending.length)
         {
            short[] more = new short[Math.max(pending.length * 2, pendingLen + length)];
            System.arraycopy(pending, 0, more, 0, pendingLen);
            pending = more;
         }
         for (int i = 0; i < length; i++)
            pending[pendingLen++] = (short) (data[start + i] & 0xFF);

         int i = 0;
         while (i < pendingLen)
         {
            int n = parseUnit(i);
            if (n <= 0)
               break;
            i += n;
         }
         System.arraycopy(pending, i, pending, 0, pendingLen - i);
         pendingLen -= i;

         ps.refreshAttributes();
      }
      if (nvtRecord)
         ps.endOfRecord();      // no EOR comes in NVT mode
      return start + length;
   }

   /* Parses one unit at i; returns the bytes used, 0 if the unit is not complete. */
   private int parseUnit(int i)
   {
      switch (state)
      {
         case ST_COMMAND:
            return parseCommand(i);
         case ST_ORDERS:
            return parseOrder(i, pendingLen);
         case ST_WSF:
            return parseStructuredField(i);
         default:
            return pendingLen - i;
      }
   }

   private int parseCommand(int i)
   {
      int cmd = pending[i];
      switch (cmd)
      {
         case 0xF1: case 0x01:      // Write
         case 0xF5: case 0x05:      // Erase/Write
         case 0x7E: case 0x0D:      // Erase/Write Alternate
            if (i + 1 >= pendingLen)
               return 0;
            write(cmd, pending[i + 1]);
            state = ST_ORDERS;
            return 2;
         case 0x6F: case 0x0F:      // Erase All Unprotected
            ps.eraseAllUnprotected();
            restore = true;
            state = ST_IGNORE;
            return 1;
         case 0xF2: case 0x02:      // Read Buffer
            readRequest = READ_RB;
            state = ST_IGNORE;
            return 1;
         case 0xF6: case 0x06:      // Read Modified
            readRequest = READ_RM;
            state = ST_IGNORE;
            return 1;
         case 0x6E: case 0x0E:      // Read Modified All
            readRequest = READ_RMA;
            state = ST_IGNORE;
            return 1;
         case 0xF3: case 0x11:      // Write Structured Field
            state = ST_WSF;
            return 1;
         default:
            state = ST_IGNORE;
            return 1;
      }
   }

   /* W, EW, EWA: the erase and the WCC; the orders follow. */
   private void write(int cmd, int wcc)
   {
      if (cmd == 0xF5 || cmd == 0x05)
         ps.eraseBuffer(false);
      else if (cmd == 0x7E || cmd == 0x0D)
         ps.eraseBuffer(true);
      charAttr = 0;
      afterData = false;
      if ((wcc & 0x01) != 0)
         ps.resetMDT();
      if ((wcc & 0x02) != 0)
         restore = true;
      if ((wcc & 0x04) != 0)
         alarm = true;
      if ((wcc & 0x08) != 0)
         ps.setStartPrinter(true);
   }

   /* One order or character at i, not going past end; returns the bytes used, 0 if not complete. */
   private int parseOrder(int i, int end)
   {
      int b = pending[i];
      int size = ps.Size;
      switch (b)
      {
         case ORDER_SBA:
            if (i + 2 >= end)
               return 0;
            ps.currSBA = decodeAddress(pending[i + 1], pending[i + 2]) % size;
            afterData = false;
            return 3;
         case ORDER_SF:
            if (i + 1 >= end)
               return 0;
            ps.putFA(ps.currSBA, pending[i + 1], 0);
            ps.currSBA = (ps.currSBA + 1) % size;
            afterData = false;
            return 2;
         case ORDER_SFE:
         case ORDER_MF:
         {
            if (i + 1 >= end)
               return 0;
            int n = pending[i + 1];
            if (i + 1 + 2 * n >= end)
               return 0;
            // SFE starts a field; MF changes the field attribute found at the buffer address
            if (b == ORDER_SFE || ps.FieldPlane[ps.currSBA] != 0)
            {
               int fa = (b == ORDER_SFE) ? 0 : ps.FieldPlane[ps.currSBA];
               int ext = (b == ORDER_SFE) ? 0 : ps.CharAttrHostPlane[ps.currSBA];
               for (int k = 0; k < n; k++)
               {
                  int type = pending[i + 2 + 2 * k];
                  int value = pending[i + 3 + 2 * k];
                  if (type == 0xC0)
                     fa = value;
                  else
                     ext = setAttribute(ext, type, value);
               }
               ps.putFA(ps.currSBA, fa, ext);
               ps.currSBA = (ps.currSBA + 1) % size;
            }
            afterData = false;
            return 2 + 2 * n;
         }
         case ORDER_SA:
            if (i + 2 >= end)
               return 0;
            if (pending[i + 1] == 0x00)
               charAttr = 0;
            else
               charAttr = setAttribute(charAttr, pending[i + 1], pending[i + 2]);
            afterData = false;
            return 3;
         case ORDER_IC:
            ps.cursorSBA = ps.currSBA;
            afterData = false;
            return 1;
         case ORDER_PT:
            programTab();
            afterData = false;
            return 1;
         case ORDER_RA:
         {
            if (i + 3 >= end)
               return 0;
            boolean ge = pending[i + 3] == ORDER_GE;
            if (ge && i + 4 >= end)
               return 0;
            int stop = decodeAddress(pending[i + 1], pending[i + 2]) % size;
            int c = ge ? pending[i + 4] : pending[i + 3];
            int ca = ge ? (charAttr & ~PS3270.CA_CHARSET) | PS3270.CA_APL : charAttr;
            int p = ps.currSBA;
            do
            {
               ps.putData(p, c, ca);
               p = (p + 1) % size;
            } while (p != stop);
            ps.currSBA = stop;
            afterData = false;
            return ge ? 5 : 4;
         }
         case ORDER_EUA:
         {
            if (i + 2 >= end)
               return 0;
            int stop = decodeAddress(pending[i + 1], pending[i + 2]) % size;
            int p = ps.currSBA;
            do
            {
               if (ps.FieldPlane[p] == 0 && ps.isInputPos(p))
                  ps.putNull(p);
               p = (p + 1) % size;
            } while (p != stop);
            ps.currSBA = stop;
            afterData = false;
            return 3;
         }
         case ORDER_GE:
            if (i + 1 >= end)
               return 0;
            ps.putData(ps.currSBA, pending[i + 1], (charAttr & ~PS3270.CA_CHARSET) | PS3270.CA_APL);
            ps.currSBA = (ps.currSBA + 1) % size;
            afterData = true;
            return 2;
         default:
            ps.putData(ps.currSBA, b, charAttr);
            ps.currSBA = (ps.currSBA + 1) % size;
            afterData = true;
            return 1;
      }
   }

   /*
    * PT: after a character, nulls up to the end of the field; then on to
    * the first cell of the next unprotected field, or to 0 if there is none
    * before the end of the buffer.
    */
   private void programTab()
   {
      int size = ps.Size;
      int p = ps.currSBA;
      if (afterData)
         while (p < size && ps.FieldPlane[p] == 0)
            ps.putNull(p++);
      for (p = ps.currSBA; p < size - 1; p++)
         if (ps.FieldPlane[p] != 0 && (ps.FieldPlane[p] & PS3270.FA_PROTECTED) == 0 && ps.FieldPlane[p + 1] == 0)
         {
            ps.currSBA = p + 1;
            return;
         }
      ps.currSBA = 0;
   }

   /* Adds an extended attribute (highlighting, colour, character set) to the coded attributes. */
   private static int setAttribute(int attrs, int type, int value)
   {
      switch (type)
      {
         case 0x41:     // highlighting
         {
            int h = 0;
            switch (value)
            {
               case 0xF0: h = 1; break;
               case 0xF1: h = 2; break;
               case 0xF2: h = 3; break;
               case 0xF4: h = 4; break;
               case 0xF8: h = 5; break;
               default: break;
            }
            return (attrs & ~PS3270.CA_HILITE) | h;
         }
         case 0x42:     // colour
         {
            int c = (value == 0) ? 0 : 1 + (value & 0x0F);
            return (attrs & ~PS3270.CA_COLOR) | (c << 3);
         }
         case 0x43:     // character set
         {
            int s = 0;
            if (value == 0xF1)
               s = 1;
            else if (value == 0xF8)
               s = 2;
            return (attrs & ~PS3270.CA_CHARSET) | (s << 8);
         }
         default:
            return attrs;
      }
   }

   /* A structured field: two length bytes, its id, its data. */
   private int parseStructuredField(int i)
   {
      if (i + 1 >= pendingLen)
         return 0;
      int len = (pending[i] << 8) | pending[i + 1];
      if (len < 3)
      {
         state = ST_IGNORE;        // 0 = to the end of the record: not used by this terminal
         return pendingLen - i;
      }
      if (i + len > pendingLen)
         return 0;
      int id = pending[i + 2];
      switch (id)
      {
         case 0x01:                // Read Partition
            if (len >= 5)
            {
               int pid = pending[i + 3];
               int type = pending[i + 4];
               if (pid == 0xFF && (type == 0x02 || type == 0x03))
                  readRequest = READ_QUERY;
               else if (type == 0xF2)
                  readRequest = READ_RB;
               else if (type == 0xF6)
                  readRequest = READ_RM;
               else if (type == 0x6E)
                  readRequest = READ_RMA;
            }
            break;
         case 0x03:                // Erase/Reset
            if (len >= 4)
               ps.eraseBuffer((pending[i + 3] & 0x80) != 0);
            break;
         case 0x40:                // Outbound 3270DS
            if (len >= 5)
            {
               int cmd = pending[i + 4];
               int end = i + len;
               if (cmd == 0x6F || cmd == 0x0F)
               {
                  ps.eraseAllUnprotected();
                  restore = true;
               }
               else if (len >= 6 && (cmd == 0xF1 || cmd == 0x01 || cmd == 0xF5 || cmd == 0x05 || cmd == 0x7E || cmd == 0x0D))
               {
                  write(cmd, pending[i + 5]);
                  int k = i + 6;
                  while (k < end)
                  {
                     int n = parseOrder(k, end);
                     if (n <= 0)
                        break;
                     k += n;
                  }
               }
            }
            break;
         case 0xD0:                // file transfer (DDM): to the transfer in progress
            if (hftp != null)
            {
               byte[] sf = new byte[len];
               for (int k = 0; k < len; k++)
                  sf[k] = (byte) pending[i + k];
               hftp.receiveStructuredField(sf, 0, len);
            }
            break;
         default:
            break;
      }
      return len;
   }

   /**
    *  End of a host record: answers a read, sounds the alarm and sets the
    *  keyboard as the WCC asked.
    */
   public void endOfRecord()
   {
      synchronized (ps)
      {
         unlock_pending = false;
         if (readRequest != READ_NONE)
         {
            int request = readRequest;
            readRequest = READ_NONE;
            if (request == READ_QUERY)
               sendQueryReply();
            else if (request == READ_RB)
               sendReadBuffer();
            else
               sendRead(aid, request == READ_RMA);
         }
         if (alarm)
         {
            alarm = false;
            ps.ringBell(true);
         }
         boolean unlock = restore;
         restore = false;
         if (unlock)
            aid = PS3270.AID_NONE;
         ps.endOfHostRecord(unlock);
      }
   }

   //-------------------------------------------------------------------
   // Addresses
   //-------------------------------------------------------------------

   /**
    *  Buffer address of two bytes: 14-bit when the first byte's top two bits
    *  are 0, else 12-bit (6 bits in each byte).
    */
   public static int decodeAddress(int b1, int b2)
   {
      if ((b1 & 0xC0) == 0)
         return ((b1 & 0x3F) << 8) | (b2 & 0xFF);
      return ((b1 & 0x3F) << 6) | (b2 & 0x3F);
   }

   /* Writes a buffer address: 12-bit for buffers up to 4096 cells, else 14-bit. */
   private void putAddress(ByteArrayOutputStream out, int addr)
   {
      if (ps.Size > 4096)
      {
         out.write((addr >> 8) & 0x3F);
         out.write(addr & 0xFF);
      }
      else
      {
         out.write(addrCode[(addr >> 6) & 0x3F]);
         out.write(addrCode[addr & 0x3F]);
      }
   }

   //-------------------------------------------------------------------
   // Inbound records
   //-------------------------------------------------------------------

   /* Sends an AID key: a short read for PA keys, Clear and SysReq, else the modified fields. */
   void sendAID(int aidKey)
   {
      aid = aidKey;
      sendRead(aidKey, false);
   }

   /* ATTN through the telnet layer. */
   void sendAttn()
   {
      aTransport.aidkey((short) 0x00FF);
   }

   void sendBreak()
   {
      aTransport.sendTelnetBreak();
   }

   private static boolean isShortRead(int aidKey)
   {
      return aidKey == PS3270.AID_CLEAR || aidKey == PS3270.AID_PA1 || aidKey == PS3270.AID_PA2
             || aidKey == PS3270.AID_PA3 || aidKey == PS3270.AID_SYSREQ;
   }

   /*
    * Read Modified (all): AID, cursor address, then SBA and the data of
    * each modified field, nulls left out (the selector-pen AID sends the
    * addresses only). An unformatted screen sends all its data.
    */
   private void sendRead(int aidKey, boolean all)
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(aidKey);
      if (!isShortRead(aidKey) || all)
      {
         putAddress(out, ps.cursorSBA);
         int size = ps.Size;
         if (!ps.isFormatted())
            putData(out, 0, size);
         else
         {
            for (int fa = 0; fa < size; fa++)
            {
               if (ps.FieldPlane[fa] == 0 || (ps.FieldPlane[fa] & PS3270.FA_MDT) == 0)
                  continue;
               int start = (fa + 1) % size;
               out.write(ORDER_SBA);
               putAddress(out, start);
               if (aidKey != PS3270.AID_CURSEL)
                  putData(out, start, ps.cellsToFieldEnd(start));
            }
         }
      }
      sendRecord(out);
   }

   /* The data of count cells from start, nulls left out, APL characters after GE. */
   private void putData(ByteArrayOutputStream out, int start, int count)
   {
      int size = ps.Size;
      for (int j = 0; j < count; j++)
      {
         int p = (start + j) % size;
         int b = ps.HostPlane[p];
         if (b == 0)
            continue;
         if ((ps.CharAttrHostPlane[p] & PS3270.CA_CHARSET) == PS3270.CA_APL)
            out.write(ORDER_GE);
         out.write(b);
      }
   }

   /* Read Buffer: AID, cursor, then every cell, an attribute as SF and its byte. */
   private void sendReadBuffer()
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(aid);
      putAddress(out, ps.cursorSBA);
      for (int p = 0; p < ps.Size; p++)
      {
         if (ps.FieldPlane[p] != 0)
         {
            out.write(ORDER_SF);
            out.write(addrCode[ps.FieldPlane[p] & 0x3F]);
         }
         else
         {
            if ((ps.CharAttrHostPlane[p] & PS3270.CA_CHARSET) == PS3270.CA_APL)
               out.write(ORDER_GE);
            out.write(ps.HostPlane[p]);
         }
      }
      sendRecord(out);
   }

   /*
    * Query Reply (AID 0x88): Summary, Usable Area, Implicit Partition,
    * Color, Highlight, Reply Modes and DDM.
    */
   private void sendQueryReply()
   {
      int w = ps.altCols;
      int h = ps.altRows;
      int[] reply =
      {
         0x88,
         // Summary
         0x00, 0x0B, 0x81, 0x80, 0x80, 0x81, 0x86, 0x87, 0x88, 0x95, 0xA6,
         // Usable Area: 12/14-bit addressing, size, mm, resolution, cell size, buffer size
         0x00, 0x17, 0x81, 0x81, 0x01, 0x00, w >> 8, w & 0xFF, h >> 8, h & 0xFF,
         0x01, 0x00, 0x0A, 0x02, 0xE5, 0x00, 0x02, 0x00, 0x6F, 0x09, 0x0C,
         (w * h) >> 8, (w * h) & 0xFF,
         // Implicit Partition: default 80x24, alternate size
         0x00, 0x11, 0x81, 0xA6, 0x00, 0x00, 0x0B, 0x01, 0x00,
         0x00, 80, 0x00, 24, w >> 8, w & 0xFF, h >> 8, h & 0xFF,
         // Color: eight pairs, the default green
         0x00, 0x16, 0x81, 0x86, 0x00, 0x08,
         0x00, 0xF4, 0xF1, 0xF1, 0xF2, 0xF2, 0xF3, 0xF3, 0xF4, 0xF4, 0xF5, 0xF5, 0xF6, 0xF6, 0xF7, 0xF7,
         // Highlight: default, blink, reverse, underscore
         0x00, 0x0D, 0x81, 0x87, 0x04, 0x00, 0xF0, 0xF1, 0xF1, 0xF2, 0xF2, 0xF4, 0xF4,
         // Reply Modes: field, extended field, character
         0x00, 0x07, 0x81, 0x88, 0x00, 0x01, 0x02,
         // DDM (file transfer): inbound and outbound buffers of 4096, one subset
         0x00, 0x0C, 0x81, 0x95, 0x00, 0x00, 0x10, 0x00, 0x10, 0x00, 0x01, 0x01
      };
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; i < reply.length; i++)
         out.write(reply[i]);
      sendRecord(out);
   }

   private void sendRecord(ByteArrayOutputStream record)
   {
      sendRecord(record.toByteArray());
   }
}
