/*
 * Serves as the Telnet connection of a host print session: session type 5 negotiates TN3270E in
 * subnegotiations, session type 6 answers NEW-ENVIRON with printer variables, and Telnet handles
 * every other option. Bytes from the host gather in a shared record buffer through
 * process_outbound until process_EOR hands the whole record to record3270 or record5250. Those
 * pass print data to the session's print engine or to the data stream and send responses back as
 * records. The started5250 flag makes the first 5250 record the startup response, and reset clears
 * both that flag and the buffer for the next connection.
 */
package com.ibm.eNetwork.ECL;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 *  PrinterTelnet -- the telnet connection of a host print session, on the
 *  3270/5250 negotiation of Telnet.
 *  <ul>
 *  <li>3270 printer (session type 5): TN3270E (RFC 2355). The printer asks
 *      for the device type IBM-3287-1, with CONNECT and the LU name of the
 *      settings, or ASSOCIATE and the device name of the display session it
 *      prints for (associatedDeviceName), and for the functions
 *      SCS-CTL-CODES, DATA-STREAM-CTL and RESPONSES. Each record then
 *      carries the TN3270E header: SCS-DATA goes to the print engine,
 *      3270-DATA is a Write into the printer buffer (the presentation
 *      space, whose size is the print buffer size), PRINT-EOJ ends the job.
 *      A record that asks for a response gets a positive one (or a negative
 *      one, intervention required, while the job is cancelled). A rejected
 *      device type ends the connection with the reason.</li>
 *  <li>5250 printer (session type 6): TN5250E (RFC 2877). The terminal type
 *      is a printer's and NEW-ENVIRON gives the printer's variables
 *      (DEVNAME, IBMMSGQNAME, IBMMSGQLIB, IBMFONT, IBMTRANSFORM,
 *      IBMMFRTYPMDL, IBMPPRSRC1, IBMPPRSRC2, IBMENVELOPE, IBMASCII899). The
 *      host's first record is the startup response: a code I9xx starts the
 *      session, any other ends it with its meaning. Print records (operation
 *      code 1) carry SCS data and are answered with a print complete record;
 *      a Clear record (operation code 2) ends the job.</li>
 *  </ul>
 */
public class PrinterTelnet extends Telnet
{
   // TN3270E (RFC 2355)
   static final int TN3270E = 40;
   /**
    * Command and keyword byte values that follow IAC SB TN3270E.
    */
   static final int TNE_ASSOCIATE = 0;
   static final int TNE_CONNECT = 1;
   static final int TNE_DEVICE_TYPE = 2;
   static final int TNE_FUNCTIONS = 3;
   static final int TNE_IS = 4;
   static final int TNE_REASON = 5;
   static final int TNE_REJECT = 6;
   static final int TNE_REQUEST = 7;
   static final int TNE_SEND = 8;

   /**
    * Values of the first byte of the TN3270E record header, the data type that record3270 switches
    * on.
    */
   static final int DT_3270_DATA = 0;
   static final int DT_SCS_DATA = 1;
   static final int DT_RESPONSE = 2;
   static final int DT_UNBIND = 4;
   static final int DT_PRINT_EOJ = 8;

   /**
    * Indexed by the reason byte the host sends after REASON; a reason outside the table is shown
    * as its number.
    */
   static final String[] rejectReasons =
   {
      "CONN-PARTNER", "DEVICE-IN-USE", "INV-ASSOCIATE", "INV-NAME",
      "INV-DEVICE-TYPE", "TYPE-NAME-ERROR", "UNKNOWN-ERROR", "UNSUPPORTED-REQ"
   };

   // 5250 startup response codes (RFC 2877) and the connection state of each
   static final String[] startupCodes =
   {
      "2702", "2703", "2777", "8901", "8902", "8903", "8906", "8907", "8910",
      "8916", "8917", "8918", "8920", "8921", "8922", "8923", "8925", "8928",
      "8929", "8930", "8934", "8935", "8936", "8937", "8940", "I904"
   };
   /**
    * startupTexts and startupStates run parallel to startupCodes: index i of all three describes
    * the same code, so a new code must go in at the same index in each.
    */
   static final String[] startupTexts =
   {
      "device description not found", "controller description not found",
      "damaged device description", "device not varied on", "device not available",
      "device not valid for session type", "session initiation failed", "session failure",
      "controller not valid for session type", "no matching device found",
      "not authorized to object", "job canceled", "object partially damaged",
      "communications error", "negative response received", "start-up record built incorrectly",
      "creation of device failed", "change of device failed", "vary on or vary off failed",
      "message queue does not exist", "start up for S/36 WSF received", "session rejected",
      "security failure on session attempt", "automatic sign-on rejected",
      "automatic configuration failed or not allowed", "source system at incompatible release"
   };
   /**
    * The connection status that refused reports for each startup code.
    */
   static final int[] startupStates =
   {
      ECLConnection.CONNECTION_DEVICE_DESCRIPTION_NOT_FOUND,
      ECLConnection.CONNECTION_CONTROLLER_DESCRIPTION_NOT_FOUND,
      ECLConnection.CONNECTION_DAMAGED_DEVICE_DESCRIPTION,
      ECLConnection.CONNECTION_DEVICE_NOT_VARIED_ON,
      ECLConnection.CONNECTION_DEVICE_NOT_AVAILABLE,
      ECLConnection.CONNECTION_DEVICE_NOT_VALID_FOR_SESSION,
      ECLConnection.CONNECTION_SESSION_INITIATION_FAILED,
      ECLConnection.CONNECTION_SESSION_FAILURE,
      ECLConnection.CONNECTION_CONTROLLER_NOT_VALID_FOR_SESSION,
      ECLConnection.CONNECTION_NO_MATCHING_DEVICE_FOUND,
      ECLConnection.CONNECTION_NOT_AUTHORIZED_TO_OBJECT,
      ECLConnection.CONNECTION_JOB_CANCELED,
      ECLConnection.CONNECTION_OBJECT_PARTIALLY_DAMAGED,
      ECLConnection.CONNECTION_COMMUNICATIONS_ERROR,
      ECLConnection.CONNECTION_NEGATIVE_RESPONSE_RECEIVED,
      ECLConnection.CONNECTION_STARTUP_RECORED_BUILT_INCORRECTLY,
      ECLConnection.CONNECTION_CREATION_OF_DEVICE_FAILED,
      ECLConnection.CONNECTION_CHANGE_OF_DEVICE_FAILED,
      ECLConnection.CONNECTION_VARY_ON_OR_VARY_OFF_FAILED,
      ECLConnection.CONNECTION_MESSAGE_QUEUE_DOES_NOT_EXIST,
      ECLConnection.CONNECTION_STARTUP_FOR_S36_WSF_RECEIVED,
      ECLConnection.CONNECTION_SESSION_REJECTED,
      ECLConnection.CONNECTION_SECURITY_FAILURE_ON_SESSION_ATTEMPT,
      ECLConnection.CONNECTION_AUTOMATIC_SIGNON_REJECTED,
      ECLConnection.CONNECTION_AUTOMATIC_CONFIGURATION_FAILED_OR_NOT_ALLOWED,
      ECLConnection.CONNECTION_SOURCE_SYSTEM_AT_INCOMPATIBLE_RELEASE
   };

   /**
    * Decodes the startup response code and the device name of the 5250 startup record.
    */
   static final Charset EBCDIC = Charset.forName("Cp037");

   /**
    * The record being received, filled by process_outbound and emptied by process_EOR at each end
    * of record.
    */
   private ByteArrayOutputStream record = new ByteArrayOutputStream();
   /**
    * False until a 5250 startup response accepts the session; while false, record5250 reads each
    * record as a startup response.
    */
   private boolean started5250 = false;

   public PrinterTelnet(String pTerminalType, ECLSession pSession, ECLPS pPs, DataStream pDisplay)
   {
      super(pTerminalType, pSession, pPs, pDisplay);
   }

   /**
    *  As Telnet's, and a 3270 printer takes TN3270E when the host offers it.
    */
   public void reset()
   {
      // Besides Telnet's reset, a partial record and the 5250 startup state are dropped, so the
      // next connection starts again with its startup response.
      super.reset();
      started5250 = false;
      if (record != null)
         record.reset();
      // Only a 3270 printer (session type 5) marks the TN3270E entries of both state tables.
      if (sessionType == 5)
      {
         optstate[TN3270E] = -1;
         initial_optstate[TN3270E] = -1;
      }
   }

   private HostPrintEngine engine()
   {
      // Null for other sessions; the record handlers then skip the print work but still send their
      // responses.
      if (session instanceof ECLHostPrintSession)
         return ((ECLHostPrintSession) session).getPrintEngine();
      return null;
   }

   private String property(String key, String def)
   {
      // A missing and an empty property both give def, e.g. an empty messageQueue gives QSYSOPR.
      String v = session.getProperties().getProperty(key);
      return (v == null || v.length() == 0) ? def : v;
   }

   //-------------------------------------------------------------------
   // Negotiation
   //-------------------------------------------------------------------

   protected short process_SB(short state, short[] data, int dataIdx, int dataSize)
   {
      // Only option 40 in state 0 of a type 5 session is handled here; every other subnegotiation
      // goes to Telnet.
      if (state == 0 && data[dataIdx] == TN3270E && sessionType == 5)
      {
         process_SB_TN3270E(data, dataIdx + 1, dataSize);
         return 0;
      }
      return super.process_SB(state, data, dataIdx, dataSize);
   }

   private void process_SB_TN3270E(short[] d, int i, int end)
   {
      // d[i] is the command after the option byte and d[i + 1] its keyword; a subnegotiation
      // without both is ignored.
      if (i + 1 >= end)
         return;
      int cmd = d[i];
      int what = d[i + 1];
      if (cmd == TNE_SEND && what == TNE_DEVICE_TYPE)
      {
         String lu = session.getLUName();
         String assoc = property("associatedDeviceName", "");
         // Sends DEVICE-TYPE REQUEST IBM-3287-1, then ASSOCIATE with the display's device name if
         // set, else CONNECT with the LU name if set, else neither.
         ByteArrayOutputStream b = sbStart();
         b.write(TNE_DEVICE_TYPE);
         b.write(TNE_REQUEST);
         ascii(b, "IBM-3287-1");
         if (assoc.length() > 0)
         {
            b.write(TNE_ASSOCIATE);
            ascii(b, assoc);
         }
         else if (lu != null && lu.length() > 0)
         {
            b.write(TNE_CONNECT);
            ascii(b, lu);
         }
         sbSend(b);
      }
      else if (cmd == TNE_DEVICE_TYPE && what == TNE_IS)
      {
         // The device name is every byte after the first CONNECT up to end; without a CONNECT, k
         // reaches end and the name set is empty.
         int k = i + 2;
         while (k < end && d[k] != TNE_CONNECT)
            k++;
         StringBuffer name = new StringBuffer();
         for (k++; k < end; k++)
            name.append((char) d[k]);
         session.SetDeviceName(name.toString());
         ByteArrayOutputStream b = sbStart();
         b.write(TNE_FUNCTIONS);
         b.write(TNE_REQUEST);
         b.write(3);     // SCS-CTL-CODES
         b.write(1);     // DATA-STREAM-CTL
         b.write(2);     // RESPONSES
         sbSend(b);
      }
      else if (cmd == TNE_DEVICE_TYPE && what == TNE_REJECT)
      {
         // Without a REASON byte the reason is 6 (UNKNOWN-ERROR); e.g. REJECT REASON 3 gives
         // INV-NAME. Only reason 1 (DEVICE-IN-USE) gives the device-name-in-use status, all others
         // no matching device found.
         int reason = (i + 3 < end && d[i + 2] == TNE_REASON) ? d[i + 3] : 6;
         String text = (reason >= 0 && reason < rejectReasons.length) ? rejectReasons[reason] : String.valueOf(reason);
         // The associated device name if set, else the LU name, names the device in the message.
         String name = property("associatedDeviceName", session.getLUName());
         int state = (reason == 1) ? ECLConnection.CONNECTION_DEVNAME_IN_USE
                                   : ECLConnection.CONNECTION_NO_MATCHING_DEVICE_FOUND;
         refused(state, "TN3270E device " + name + ": " + text);
      }
      else if (cmd == TNE_FUNCTIONS && what == TNE_REQUEST)
      {
         // the host offers other functions: take them
         ByteArrayOutputStream b = sbStart();
         // Answers FUNCTIONS IS with every function byte the host requested, so all of them are
         // accepted unchanged, and the connection is then ready.
         b.write(TNE_FUNCTIONS);
         b.write(TNE_IS);
         for (int k = i + 2; k < end; k++)
            b.write(d[k]);
         sbSend(b);
         ready();
      }
      else if (cmd == TNE_FUNCTIONS && what == TNE_IS)
         ready();
   }

   private void ready()
   {
      // connReadyEvt makes this run once per connection, though both TN3270E replies and the 5250
      // startup can reach it.
      if (connReadyEvt)
         return;
      connReadyEvt = true;
      setReadyConnect();
      oia.clearDoNotEnter();
   }

   /* The host refused the device: the reason is told and the connection ends. */
   private void refused(int state, String text)
   {
      // The error and status are set before terminate, so they are in place when the connection
      // ends.
      isRestartable = false;
      session.SetCommError(new ECLErr("PrinterTelnet", "ECL0107", text));
      session.SetCommStatus(state, false);
      terminate();
   }

   private ByteArrayOutputStream sbStart()
   {
      // IAC SB TN3270E; sbSend adds IAC SE and sends the bytes as built.
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(0xFF);
      b.write(0xFA);
      b.write(TN3270E);
      return b;
   }

   private void sbSend(ByteArrayOutputStream b)
   {
      b.write(0xFF);
      b.write(0xF0);
      superSend(b.toByteArray(), b.size());
   }

   private static void ascii(ByteArrayOutputStream b, String s)
   {
      // write keeps the low 8 bits of each char, so each character goes out as one byte.
      for (int i = 0; i < s.length(); i++)
         b.write(s.charAt(i));
   }

   /**
    *  NEW-ENVIRON SEND of a 5250 printer: the printer's variables.
    */
   protected void Process_SB_NEW_ENVIRONMENT_SEND(short[] input, int s, int len)
   {
      // Only a 5250 printer (type 6) sends these variables; other sessions answer as Telnet does.
      if (sessionType != 6)
      {
         super.Process_SB_NEW_ENVIRONMENT_SEND(input, s, len);
         return;
      }
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(0xFF);
      b.write(0xFA);
      b.write(39);     // NEW-ENVIRON
      b.write(0);      // IS
      // DEVNAME comes from the workstation ID, else the LU name, and is left out when neither
      // gives a name.
      String dev = property("SESSION_WORKSTATION_ID", session.getLUName());
      if (dev != null && dev.length() > 0)
         envVar(b, "DEVNAME", dev);
      envVar(b, "IBMMSGQNAME", property("messageQueue", "QSYSOPR"));
      envVar(b, "IBMMSGQLIB", property("messageLibrary", "*LIBL"));
      envVar(b, "IBMFONT", property("hostFont", "11"));
      String transform = property("hostPrintTransform", "true");
      // "1" only for exactly "true" or "1"; e.g. "TRUE" or "yes" gives "0". IBMASCII899 follows
      // the same rule.
      envVar(b, "IBMTRANSFORM", transform.equals("true") || transform.equals("1") ? "1" : "0");
      envVar(b, "IBMMFRTYPMDL", property("printerModel", "*IBM42011"));
      envVar(b, "IBMPPRSRC1", property("drawer1", "00"));
      envVar(b, "IBMPPRSRC2", property("drawer2", "00"));
      envVar(b, "IBMENVELOPE", property("envelopeHopper", "00"));
      String a899 = property("asciiCodePage899", "false");
      envVar(b, "IBMASCII899", a899.equals("true") || a899.equals("1") ? "1" : "0");
      b.write(0xFF);
      b.write(0xF0);
      superSend(b.toByteArray(), b.size());
   }

   private static void envVar(ByteArrayOutputStream b, String name, String value)
   {
      // Each variable is USERVAR (3), its name, VALUE (1) and its value, characters written as
      // single bytes.
      b.write(3);      // USERVAR
      ascii(b, name);
      b.write(1);      // VALUE
      ascii(b, value);
   }

   //-------------------------------------------------------------------
   // Records
   //-------------------------------------------------------------------

   protected void process_outbound(short[] data, int start, int len)
   {
      // Each short is written as its low byte; the record grows until process_EOR takes it.
      for (int i = start; i < start + len; i++)
         record.write(data[i]);
   }

   protected void process_EOR(boolean blastInBuffer)
   {
      // The buffer is emptied before the record is handled, so the next record starts empty.
      byte[] r = record.toByteArray();
      record.reset();
      if (sessionType == 5)
         record3270(r);
      else
         record5250(r);
   }

   private void record3270(byte[] r)
   {
      // The TN3270E header takes 5 bytes: data type, request flag, response flag and a two-byte
      // sequence number; shorter records are dropped.
      if (r.length < 5)
         return;
      int type = r[0] & 0xFF;
      int responseFlag = r[2] & 0xFF;
      HostPrintEngine engine = engine();
      boolean cancelled = false;
      if (engine != null)
      {
         switch (type)
         {
            case DT_SCS_DATA:
               engine.scs(r, 5, r.length - 5);
               break;
            case DT_3270_DATA:
            {
               // The 3270 data after the header becomes unsigned values and goes through the data
               // stream as one whole Write into the printer's presentation space, before the
               // engine is told.
               short[] d = new short[r.length - 5];
               for (int i = 0; i < d.length; i++)
                  d[i] = (short) (r[5 + i] & 0xFF);
               aDS.setToInitState();
               aDS.receive(d, 0, d.length);
               aDS.endOfRecord();
               engine.lu3Written();
               break;
            }
            case DT_PRINT_EOJ:
            case DT_UNBIND:
               engine.endJob(aPS);
               break;
         }
         // A negative response is only due while the engine is cancelled and inside a job.
         cancelled = engine.isCancelled() && engine.isInJob();
      }
      // Response flag 2 always gets a response, flag 1 only while cancelled; e.g. flag 1 during a
      // normal job gets none.
      if (responseFlag == 2 || (responseFlag == 1 && cancelled))
      {
         // The response echoes the sequence number of r[3..4]; bytes 2 and 5 are 0 for positive
         // (device end) and 1 for negative (intervention required).
         byte[] resp = new byte[6];
         resp[0] = DT_RESPONSE;
         resp[2] = (byte) (cancelled ? 1 : 0);      // POSITIVE / NEGATIVE-RESPONSE
         resp[3] = r[3];
         resp[4] = r[4];
         resp[5] = (byte) (cancelled ? 1 : 0);      // device end / intervention required
         sendRecord(resp);
      }
   }

   private void record5250(byte[] r)
   {
      // The variable header length at r[6] counts from byte 6, so the data starts at 6 + r[6];
      // e.g. r[6] = 4 puts it at 10. The operation code is at r[9].
      if (r.length < 10)
         return;
      int header = 6 + (r[6] & 0xFF);
      int opcode = r[9] & 0xFF;
      if (!started5250)
      {
         // At most four bytes of data, decoded as EBCDIC, form the startup code.
         String code = new String(r, header, Math.min(4, r.length - header), EBCDIC);
         // Any code starting I9 starts the session except I904, which the table reports as an
         // incompatible release.
         if (code.startsWith("I9") && !code.equals("I904"))
         {
            started5250 = true;
            // The 10 EBCDIC bytes after the code, trimmed, become the device name when the record
            // holds them.
            if (r.length >= header + 14)
               session.SetDeviceName(new String(r, header + 4, 10, EBCDIC).trim());
            ready();
            return;
         }
         // A code in the table ends the connection with its text and status; any other code ends
         // it as session rejected.
         for (int i = 0; i < startupCodes.length; i++)
         {
            if (startupCodes[i].equals(code))
            {
               refused(startupStates[i], code + " " + startupTexts[i] + " ("
                       + property("SESSION_WORKSTATION_ID", session.getLUName()) + ")");
               return;
            }
         }
         refused(ECLConnection.CONNECTION_SESSION_REJECTED, code);
         return;
      }
      HostPrintEngine engine = engine();
      if (opcode == 1)
      {
         if (engine != null)
            engine.scs(r, header, r.length - header);
         // The print complete record keeps bytes 2-5 and the operation code at byte 9, sets the
         // length to 10 in bytes 0-1 and the variable header length to 4, and clears bytes 7-8.
         byte[] complete = new byte[10];
         System.arraycopy(r, 0, complete, 0, 10);
         complete[0] = 0;
         complete[1] = 10;
         complete[6] = 4;
         complete[7] = 0;
         complete[8] = 0;
         sendRecord(complete);
      }
      else if (opcode == 2 && engine != null)
         engine.endJob(null);
   }

   /* A record: 0xFF doubled, IAC EOR at its end. */
   private void sendRecord(byte[] data)
   {
      // Each data byte 0xFF is doubled so the host does not read it as IAC, and IAC EOR (0xFF
      // 0xEF) ends the record.
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      for (int i = 0; i < data.length; i++)
      {
         b.write(data[i]);
         if ((data[i] & 0xFF) == 0xFF)
            b.write(0xFF);
      }
      b.write(0xFF);
      b.write(0xEF);
      superSend(b.toByteArray(), b.size());
   }
}
