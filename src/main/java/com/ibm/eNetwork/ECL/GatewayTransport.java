package com.ibm.eNetwork.ECL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 *  GatewayTransport -- the transport of a type-4 session: a 3270 terminal
 *  on a transaction server, reached through a transaction gateway.
 *
 *  It connects to the gateway at the session's host and port (2006 by
 *  default), as Transport connects; asks the gateway to open a terminal on
 *  the server that SESSION_CICS_SERVER_NAME names, with the netname
 *  SESSION_CICS_NETNAME (none: the gateway gives one); starts the initial
 *  transaction SESSION_CICS_INITIAL_TRANS when SESSION_CICS_INITIAL_TRANS_ENABLED
 *  says so; then carries the 3270 data stream both ways, a record to a frame.
 *  The records reach the data stream as Telnet hands them over.
 *  The gateway must answer the open within the install timeout and the
 *  start within the EPI timeout (seconds); a session with auto-reconnect on
 *  that ends and may start again, ECLConnection starts again after the
 *  retry interval. Errors go to the session's communication events as
 *  Transport's do: a gateway that does not answer in time or breaks the
 *  connection, ECL0101; a terminal or a transaction the gateway refuses (an
 *  unknown server, a netname in use, an unknown transaction), ECL0107 with
 *  the gateway's reason; a refused terminal ends the session for good, a
 *  refused transaction leaves the terminal open.
 *
 *  The frames are this program's own; a real gateway speaks its maker's
 *  protocol, which is not this one. Each frame is
 *
 *     kind     1 byte, an ASCII letter
 *     length   3 bytes, big-endian: the number of data bytes that follow
 *     data     length bytes
 *
 *  Requests, program to gateway:
 *     'O' open a terminal   data: server name LF netname LF terminal type
 *                           (ISO-8859-1 text; e.g. "SERVER1\nTRM1\nIBM-3278-2-E")
 *     'T' start a transaction   data: the transaction name (ISO-8859-1)
 *     'D' 3270 data         data: one inbound record (AID, cursor address,
 *                           fields), as is: no telnet doubling, no EOR
 *     'C' close the terminal    no data
 *  Replies, gateway to program:
 *     'o' the open          data: a status byte, 0 done, else refused;
 *                           then text: the netname given, or the reason
 *     't' the start         data: a status byte as for 'o'; then the reason
 *     'd' 3270 data         data: one outbound record (command, WCC, orders)
 *     'c' the terminal ended    data: the reason (text)
 */
public class GatewayTransport extends Telnet
{
   // where the conversation with the gateway stands
   static final int GW_OPENING  = 1;   // the open is sent, its reply awaited
   static final int GW_STARTING = 2;   // the start is sent, its reply awaited
   static final int GW_OPEN     = 3;   // the terminal is open

   private int gwState = 0;
   private long replyDeadline = 0;     // when the awaited reply is late; 0: none awaited
   private byte[] frames = new byte[BUFSIZE];   // received bytes not yet a whole frame
   private int framesLen = 0;
   private ByteArrayOutputStream record = new ByteArrayOutputStream();  // the record being sent
   private boolean iac = false;        // the last byte sent was the telnet IAC

   public GatewayTransport(String pTerminalType, ECLSession pSession, ECLPS pPs, DataStream pDisplay)
   {
      super(pTerminalType, pSession, pPs, pDisplay);
   }

   /* Connects as Transport does, then asks for the terminal. */
   protected synchronized int initialize()
   {
      framesLen = 0;
      record.reset();
      iac = false;
      gwState = 0;
      replyDeadline = 0;
      int status = super.initialize();
      if (status == 0)
      {
         request('O', session.GetCICSServer() + "\n" + session.GetNetName() + "\n" + terminalType,
                 GW_OPENING, session.GetCicsInstallTimeout());
      }
      return status;
   }

   private void request(int kind, String text, int state, int seconds)
   {
      try
      {
         sendFrame(kind, text.getBytes("ISO-8859-1"));
         gwState = state;
         replyDeadline = System.currentTimeMillis() + seconds * 1000L;
      }
      catch (IOException e)
      {
         gwState = 0;
         replyDeadline = System.currentTimeMillis();   // execute ends the connection
      }
   }

   private void sendFrame(int kind, byte[] data) throws IOException
   {
      byte[] f = new byte[4 + data.length];
      f[0] = (byte) kind;
      f[1] = (byte) (data.length >> 16);
      f[2] = (byte) (data.length >> 8);
      f[3] = (byte) data.length;
      System.arraycopy(data, 0, f, 4, data.length);
      super.writeOutputStream(f, 0, f.length);
   }

   /*
    * The data stream sends telnet records (0xFF doubled, IAC EOR at the
    * end); each record goes to the gateway as a 'D' frame.
    */
   protected boolean writeOutputStream(byte buf[], int offset, int bufLen) throws IOException
   {
      for (int i = offset; i < offset + bufLen; i++)
      {
         int b = buf[i] & 0xFF;
         if (iac)
         {
            iac = false;
            if (b == 0xFF)
               record.write(b);
            else if (b == 0xEF)
            {
               sendFrame('D', record.toByteArray());
               record.reset();
            }
            // other telnet commands mean nothing to the gateway
         }
         else if (b == 0xFF)
            iac = true;
         else
            record.write(b);
      }
      return true;
   }

   /* Ends the terminal at the gateway before the connection. */
   public void close()
   {
      if (gwState != 0)
      {
         try
         {
            sendFrame('C', new byte[0]);
         }
         catch (IOException e)
         {
         }
         gwState = 0;
      }
      super.close();
   }

   /* The connection has ended: no terminal, no reply awaited. */
   public void cleanup()
   {
      gwState = 0;
      replyDeadline = 0;
   }

   /* A reply that is late ends the connection. */
   public void execute() throws Throwable
   {
      if (replyDeadline != 0 && System.currentTimeMillis() > replyDeadline && !terminating)
      {
         replyDeadline = 0;
         gwState = 0;
         session.SetCommError(new ECLErr(CLASS_NAME + ":7", "ECL0101", originalHost, Integer.toString(port)));
         isRestartable = true;
         terminate();
         return;
      }
      super.execute();
   }

   public boolean needToRun() throws Throwable
   {
      return (replyDeadline != 0 && System.currentTimeMillis() > replyDeadline) || super.needToRun();
   }

   /* The gateway's bytes: each whole frame is taken in turn. */
   public void receive(byte[] buff, int numValidBytes)
   {
      if (framesLen + numValidBytes > frames.length)
      {
         byte[] more = new byte[Math.max(frames.length * 2, framesLen + numValidBytes)];
         System.arraycopy(frames, 0, more, 0, framesLen);
         frames = more;
      }
      System.arraycopy(buff, 0, frames, framesLen, numValidBytes);
      framesLen += numValidBytes;

      int i = 0;
      boolean end = false;
      while (framesLen - i >= 4 && !end)
      {
         int len = ((frames[i + 1] & 0xFF) << 16) | ((frames[i + 2] & 0xFF) << 8) | (frames[i + 3] & 0xFF);
         if (framesLen - i - 4 < len)
            break;
         end = frame(frames[i] & 0xFF, i + 4, len, framesLen - i - 4 == len);
         i += 4 + len;
      }
      System.arraycopy(frames, i, frames, 0, framesLen - i);
      framesLen -= i;
      if (end)
         terminate();          // which may start the session again
   }

   /* Takes one frame; returns true when the connection ends with it. */
   private boolean frame(int kind, int off, int len, boolean last)
   {
      switch (kind)
      {
         case 'o':
         case 't':
            if (len == 0 || (kind == 'o' ? gwState != GW_OPENING : gwState != GW_STARTING))
               break;
            replyDeadline = 0;
            if (frames[off] != 0)
            {
               if (kind == 't' && !connReadyEvt)
               {
                  setReadyConnect();   // the terminal is open: "connected" first, so the refusal stays on show
                  connReadyEvt = true;
               }
               session.SetCommError(new ECLErr(CLASS_NAME + ":8", "ECL0107", text(off + 1, len - 1)));
               if (kind == 'o')
               {
                  gwState = 0;
                  isRestartable = false;
                  return true;
               }
            }
            gwState = GW_OPEN;
            if (kind == 'o' && session.IsInitialTransEnabled())
               request('T', session.GetInitialTransaction(), GW_STARTING, session.GetCicsEPITimeout());
            break;
         case 'd':
            short[] data = new short[len];
            for (int n = 0; n < len; n++)
               data[n] = (short) (frames[off + n] & 0xFF);
            if (len > 0)
               process_outbound(data, 0, len);
            process_EOR(last);
            break;
         case 'c':
            gwState = 0;
            return true;
      }
      return false;
   }

   private String text(int off, int len)
   {
      try
      {
         return new String(frames, off, len, "ISO-8859-1");
      }
      catch (UnsupportedEncodingException e)
      {
         return "";
      }
   }
}
