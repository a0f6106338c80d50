package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.Xfer3270Intf;
import com.ibm.eNetwork.HOD.common.CharacterEncoding;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 *  Xfer3270 -- one IND$FILE file transfer of a 3270 session, in DFT mode:
 *  the command goes to the host as typed on its command line, then the host
 *  drives the transfer with file transfer structured fields (id 0xD0) in Write
 *  Structured Field records, and each is answered with an inbound structured
 *  field (AID 0x88):
 *
 *    Open (0x0012)         answered 0x0009; the name "FT:DATA" opens the file,
 *                          "FT:MSG " the host's message
 *    Set Cursor (0x4511), Insert (0x4711)   not answered
 *    Get (0x4611)          a send: the next piece of the file (0x4605 with the
 *                          record number), or 0x4608 at the end of the file
 *    Data Insert (0x4704)  a receive or the message: the piece is kept,
 *                          answered 0x4705 with the record number
 *    Close (0x4112)        answered 0x4109; closing the message ends the transfer
 *
 *  A transfer canceled by the user answers the next Get or Data Insert with an
 *  error, and the host then ends it with its message.
 *
 *  Text (the ASCII option): IND$FILE translates between EBCDIC and ASCII with its
 *  own fixed table (code page 037 and ISO 8859-1). The transfer undoes that table
 *  and converts through the session's host code page, so the characters come out
 *  as the session shows them; the local file is in the platform's encoding. With
 *  CRLF the host ends each record with CR LF: a send ends each line so, a receive
 *  writes the platform's line separator for it. The end of file mark (0x1A) of a
 *  received text is dropped.
 *
 *  A received file is created when the host opens its data, and deleted again
 *  when the transfer does not end with the host's completion message (TRANS03 or
 *  TRANS04).
 */
public class Xfer3270 implements Xfer3270Intf
{
   /** What the user sees of a transfer. */
   public interface Listener
   {
      /** Bytes of the file moved so far. */
      public void transferProgress(long bytes);

      /**
       * The transfer ended.
       * @param ok      the host completed it
       * @param message the host's message, or the local error
       */
      public void transferEnded(boolean ok, String message);
   }

   // requests of the host
   static final int OPEN        = 0x0012;
   static final int CLOSE       = 0x4112;
   static final int SET_CURSOR  = 0x4511;
   static final int GET         = 0x4611;
   static final int INSERT      = 0x4711;
   static final int DATA_INSERT = 0x4704;

   // replies
   static final int OPEN_ACK     = 0x0009;
   static final int OPEN_ERROR   = 0x0008;
   static final int CLOSE_ACK    = 0x4109;
   static final int GET_DATA     = 0x4605;
   static final int GET_ERROR    = 0x4608;
   static final int INSERT_ACK   = 0x4705;
   static final int INSERT_ERROR = 0x4708;

   static final int ERR_EOF     = 0x2200;
   static final int ERR_CMDFAIL = 0x0100;

   /** Data bytes in one answer to Get (the host's inbound buffer takes 4096). */
   static final int PIECE = 2000;

   /** The fixed table of IND$FILE's ASCII option. */
   static final Charset IND_EBCDIC = Charset.forName("Cp037");
   static final Charset IND_ASCII  = Charset.forName("ISO-8859-1");

   private ECLSession session;
   private DataStream ds;
   private Listener listener;

   private boolean send;
   private boolean ascii;
   private boolean crlf;
   private File local;
   private Charset hostCharset;
   private Charset localCharset = Charset.defaultCharset();

   private InputStream upload;
   private OutputStream download;
   private Writer textOut;
   private CharsetDecoder hostDecoder;
   private boolean pendingCR = false;
   private boolean created = false;

   private boolean started = false;     // the host opened something
   private boolean dataOpen = false;
   private boolean msgOpen = false;
   private boolean ended = false;
   private volatile boolean canceled = false;
   private ByteArrayOutputStream message = new ByteArrayOutputStream();
   private String localError = null;
   private int recnum = 0;
   private long bytes = 0;

   /**
    * @param session     the 3270 session
    * @param hostCodePage the session's host code page ("037", "1140", ...)
    * @param listener    told of the progress and the end
    */
   public Xfer3270(ECLSession session, String hostCodePage, Listener listener)
   {
      this.session = session;
      this.listener = listener;
      hostCharset = hostCharset(hostCodePage);
   }

   /** The charset of a host code page ("037", "1140", ...); code page 037 when Java has none. */
   public static Charset hostCharset(String hostCodePage)
   {
      String name = CharacterEncoding.aliasName("Cp" + hostCodePage);
      return (name != null && Charset.isSupported(name)) ? Charset.forName(name) : IND_EBCDIC;
   }

   /**
    * Starts the transfer: the local file of a send is read, the command is
    * typed at the cursor (after Clear when asked) and sent with Enter.
    *
    * @param send       true: local file to host, false: host to local file
    * @param localFile  the local file
    * @param command    the IND$FILE command as the host's command line takes it
    * @param ascii      text: converted, as the command's ASCII option says
    * @param crlf       records end with CR LF, as the command's CRLF option says
    * @param clearFirst clear the screen before typing (CICS)
    * @throws IOException the local file of a send cannot be read
    * @throws ECLErr      the keys could not be sent
    */
   public void start(boolean send, File localFile, String command, boolean ascii, boolean crlf,
                     boolean clearFirst) throws IOException, ECLErr
   {
      this.send = send;
      this.local = localFile;
      this.ascii = ascii;
      this.crlf = crlf;
      if (send)
         upload = ascii ? new ByteArrayInputStream(toHost(readFile(localFile), crlf))
                        : new BufferedInputStream(new FileInputStream(localFile));

      ECLPS ps = session.GetPS();
      ds = ps.GetDS();
      ds.setHostTransferState(XFER_ACTIVE, this);
      try
      {
         if (clearFirst)
         {
            ps.SendKeys("[clear]");
            for (int i = 0; i < 100 && session.GetOIA().InputInhibited() != 0; i++)
               Thread.sleep(100);
         }
         ps.SendKeys(command + "[enter]");
      }
      catch (InterruptedException e)
      {
      }
      catch (ECLErr e)
      {
         ds.setHostTransferState(XFER_IDLE, null);
         closeLocal();
         throw e;
      }
   }

   /**
    * The user cancels: before the host began, the transfer ends at once;
    * after, the host is told at its next request.
    */
   public void cancel()
   {
      canceled = true;
      synchronized (this)
      {
         if (!started && !ended)
            end(false, null);
      }
   }

   //-------------------------------------------------------------------
   // The host's structured fields
   //-------------------------------------------------------------------

   public synchronized void receiveStructuredField(byte[] sf, int offset, int length)
   {
      if (ended || length < 5)
         return;
      started = true;
      int request = ((sf[offset + 3] & 0xFF) << 8) | (sf[offset + 4] & 0xFF);
      switch (request)
      {
         case OPEN:
            open(sf, offset, length);
            break;
         case CLOSE:
            reply(CLOSE_ACK, (byte[]) null);
            close();
            break;
         case GET:
            get();
            break;
         case DATA_INSERT:
            dataInsert(sf, offset + 5, length - 5);
            break;
         case SET_CURSOR:
         case INSERT:
         default:
            break;
      }
   }

   private void open(byte[] sf, int offset, int length)
   {
      if (new String(sf, offset, length, IND_ASCII).indexOf("FT:MSG") >= 0)
      {
         msgOpen = true;
         message.reset();
         reply(OPEN_ACK, (byte[]) null);
         return;
      }
      dataOpen = true;
      recnum = 0;
      if (!send && download == null)
      {
         try
         {
            download = new FileOutputStream(local);
            created = true;
            if (ascii)
            {
               textOut = new OutputStreamWriter(download, localCharset);
               hostDecoder = hostCharset.newDecoder()
                                        .onMalformedInput(CodingErrorAction.REPLACE)
                                        .onUnmappableCharacter(CodingErrorAction.REPLACE);
            }
         }
         catch (IOException e)
         {
            localError = e.getMessage();
            canceled = true;
            reply(OPEN_ERROR, new int[] { 0x69, 0x04, ERR_CMDFAIL >> 8, ERR_CMDFAIL & 0xFF });
            return;
         }
      }
      reply(OPEN_ACK, (byte[]) null);
   }

   /* The next piece of a send. */
   private void get()
   {
      if (canceled || upload == null)
      {
         reply(GET_ERROR, new int[] { 0x69, 0x04, ERR_CMDFAIL >> 8, ERR_CMDFAIL & 0xFF });
         return;
      }
      byte[] piece = new byte[PIECE];
      int n;
      try
      {
         n = upload.read(piece, 0, PIECE);
      }
      catch (IOException e)
      {
         localError = e.getMessage();
         canceled = true;
         reply(GET_ERROR, new int[] { 0x69, 0x04, ERR_CMDFAIL >> 8, ERR_CMDFAIL & 0xFF });
         return;
      }
      if (n <= 0)
      {
         reply(GET_ERROR, new int[] { 0x69, 0x04, ERR_EOF >> 8, ERR_EOF & 0xFF });
         return;
      }
      recnum++;
      ByteArrayOutputStream r = new ByteArrayOutputStream();
      putRecnum(r);
      r.write(0xC0);                  // not compressed
      r.write(0x80);
      r.write(0x61);                  // begin data
      r.write((n + 5) >> 8);
      r.write((n + 5) & 0xFF);
      r.write(piece, 0, n);
      reply(GET_DATA, r.toByteArray());
      bytes += n;
      listener.transferProgress(bytes);
   }

   /* A piece of a receive or of the message: C0 80 61, its length + 5, the bytes. */
   private void dataInsert(byte[] b, int from, int n)
   {
      int start = from;
      int count = n;
      if (n >= 5 && (b[from + 2] & 0xFF) == 0x61)
      {
         start = from + 5;
         count = Math.min(n - 5, (((b[from + 3] & 0xFF) << 8) | (b[from + 4] & 0xFF)) - 5);
      }
      if (msgOpen)
      {
         message.write(b, start, Math.max(count, 0));
         recnum++;
         replyRecnum();
         return;
      }
      if (canceled || download == null)
      {
         reply(INSERT_ERROR, new int[] { 0x69, 0x04, ERR_CMDFAIL >> 8, ERR_CMDFAIL & 0xFF });
         return;
      }
      try
      {
         if (ascii)
            writeText(b, start, count);
         else
            download.write(b, start, count);
      }
      catch (IOException e)
      {
         localError = e.getMessage();
         canceled = true;
         reply(INSERT_ERROR, new int[] { 0x69, 0x04, ERR_CMDFAIL >> 8, ERR_CMDFAIL & 0xFF });
         return;
      }
      recnum++;
      replyRecnum();
      bytes += count;
      listener.transferProgress(bytes);
   }

   private void close()
   {
      if (msgOpen)
      {
         msgOpen = false;
         String text = new String(message.toByteArray(), IND_ASCII).trim();
         if (text.endsWith("$"))
            text = text.substring(0, text.length() - 1).trim();
         boolean ok = localError == null && !canceled
                      && (text.startsWith("TRANS03") || text.startsWith("TRANS04"));
         end(ok, text);
      }
      else if (dataOpen)
      {
         dataOpen = false;
         closeLocal();
      }
   }

   /* Ends the transfer: a receive that failed leaves no file. */
   private void end(boolean ok, String hostMessage)
   {
      ended = true;
      if (ds != null)
         ds.setHostTransferState(XFER_IDLE, null);
      closeLocal();
      if (!ok && created)
         local.delete();
      String text = hostMessage;
      if (localError != null && localError.length() > 0)
         text = (text == null || text.length() == 0) ? localError : localError + "\n" + text;
      listener.transferEnded(ok, text == null ? "" : text);
   }

   /**
    * The session's connection ended during the transfer.
    */
   public synchronized void disconnected()
   {
      if (!ended)
      {
         canceled = true;
         end(false, null);
      }
   }

   /* Closes the local file; false if writing its end failed. */
   private boolean closeLocal()
   {
      boolean ok = true;
      try
      {
         if (textOut != null)
         {
            if (pendingCR)
               textOut.write('\r');
            pendingCR = false;
            textOut.close();
         }
         else if (download != null)
            download.close();
      }
      catch (IOException e)
      {
         localError = e.getMessage();
         ok = false;
      }
      try
      {
         if (upload != null)
            upload.close();
      }
      catch (IOException e)
      {
      }
      textOut = null;
      download = null;
      upload = null;
      return ok;
   }

   //-------------------------------------------------------------------
   // Text
   //-------------------------------------------------------------------

   public static byte[] readFile(File f) throws IOException
   {
      FileInputStream in = new FileInputStream(f);
      try
      {
         ByteArrayOutputStream b = new ByteArrayOutputStream();
         byte[] buf = new byte[8192];
         int n;
         while ((n = in.read(buf)) > 0)
            b.write(buf, 0, n);
         return b.toByteArray();
      }
      finally
      {
         in.close();
      }
   }

   /* A local text as IND$FILE's ASCII takes it: line ends CR LF (with CRLF), the session's code page. */
   byte[] toHost(byte[] localText, boolean crlf)
   {
      byte[] ebcdic = toHostCodePage(new String(localText, localCharset), crlf, hostCharset);
      return new String(ebcdic, IND_EBCDIC).getBytes(IND_ASCII);
   }

   /** A text in the host code page: with crlf each line ends with CR LF. */
   public static byte[] toHostCodePage(String text, boolean crlf, Charset hostCharset)
   {
      if (crlf)
      {
         StringBuffer sb = new StringBuffer(text.length() + 64);
         for (int i = 0; i < text.length(); i++)
         {
            char c = text.charAt(i);
            if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')
               continue;
            if (c == '\n')
               sb.append('\r');
            sb.append(c);
         }
         text = sb.toString();
      }
      return text.getBytes(hostCharset);
   }

   /* A piece of a received text: back to the host's EBCDIC, through the session's code page. */
   private void writeText(byte[] b, int from, int n) throws IOException
   {
      ByteArrayOutputStream clean = new ByteArrayOutputStream(n);
      for (int i = from; i < from + n; i++)
         if (b[i] != 0x1A)
            clean.write(b[i]);
      byte[] ebcdic = new String(clean.toByteArray(), IND_ASCII).getBytes(IND_EBCDIC);
      CharBuffer out = CharBuffer.allocate(ebcdic.length * 2 + 4);
      hostDecoder.decode(ByteBuffer.wrap(ebcdic), out, false);
      out.flip();
      String sep = System.getProperty("line.separator", "\n");
      StringBuffer sb = new StringBuffer(out.length() + 16);
      while (out.hasRemaining())
      {
         char c = out.get();
         if (crlf)
         {
            if (pendingCR)
            {
               pendingCR = false;
               if (c == '\n')
               {
                  sb.append(sep);
                  continue;
               }
               sb.append('\r');
            }
            if (c == '\r')
            {
               pendingCR = true;
               continue;
            }
         }
         sb.append(c);
      }
      textOut.write(sb.toString());
   }

   //-------------------------------------------------------------------
   // Replies
   //-------------------------------------------------------------------

   private void putRecnum(ByteArrayOutputStream r)
   {
      r.write(0x63);
      r.write(0x06);
      r.write((recnum >> 24) & 0xFF);
      r.write((recnum >> 16) & 0xFF);
      r.write((recnum >> 8) & 0xFF);
      r.write(recnum & 0xFF);
   }

   private void replyRecnum()
   {
      ByteArrayOutputStream r = new ByteArrayOutputStream();
      putRecnum(r);
      reply(INSERT_ACK, r.toByteArray());
   }

   private void reply(int type, int[] data)
   {
      byte[] b = null;
      if (data != null)
      {
         b = new byte[data.length];
         for (int i = 0; i < data.length; i++)
            b[i] = (byte) data[i];
      }
      reply(type, b);
   }

   /* An inbound record: AID 0x88, then the field: length, 0xD0, the type, the data. */
   private void reply(int type, byte[] data)
   {
      int n = data == null ? 0 : data.length;
      int len = 5 + n;
      ByteArrayOutputStream r = new ByteArrayOutputStream();
      r.write(0x88);
      r.write(len >> 8);
      r.write(len & 0xFF);
      r.write(0xD0);
      r.write(type >> 8);
      r.write(type & 0xFF);
      if (n > 0)
         r.write(data, 0, n);
      byte[] rec = r.toByteArray();
      byte[] out = new byte[rec.length * 2 + 2];
      int k = 0;
      for (int i = 0; i < rec.length; i++)
      {
         out[k++] = rec[i];
         if (rec[i] == (byte) 0xFF)
            out[k++] = (byte) 0xFF;
      }
      out[k++] = (byte) 0xFF;
      out[k++] = (byte) 0xEF;
      ds.send(out, k);
   }
}
