package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.tn3270.Xfer3270;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 *  Xfer5250 -- one file transfer of a 5250 session. The 5250 data stream
 *  carries no files: the transfer goes to the host's file server on a
 *  connection of its own (TLS when the session's connection is secure),
 *  signed on with the user's ID and password. A host file is a member of a
 *  file in a library, named LIBRARY/FILE(MEMBER) (the member defaults to the
 *  file's name).
 *
 *  The frames are this program's own (the real host's protocol comes only
 *  with its maker's library). Strings are DataOutputStream.writeUTF, numbers
 *  writeInt, data goes in pieces of an int length and that many bytes, ended
 *  by a length 0. Every request is answered with a status (int, 0 = done)
 *  and the server's message text (UTF):
 *
 *    SIGNON user password           the status, the message
 *    PUT library file member append recfm lrecl, pieces
 *                                   (append a boolean, recfm "F", "V" or ""
 *                                   and lrecl an int: the member's records)
 *                                   the status, the message
 *    GET library file member        the status, the message; when done the
 *                                   member's recfm and lrecl, its pieces
 *    END                            no answer; the server closes
 *
 *  A connection that ends within the pieces of a PUT leaves the member as it
 *  was.
 *
 *  Text is converted through the session's host code page; the local file is
 *  in the platform's encoding. With CRLF each line of a variable-length text
 *  ends with CR LF in the member, and CR LF becomes the platform's line
 *  separator on a receive. A text sent with RECFM F goes as fixed records
 *  of LRECL bytes, each line padded with blanks (a longer line is refused);
 *  a fixed member received as text becomes one line per record, without its
 *  trailing blanks. Binary files go as they are. A received file is written
 *  once the whole member is in.
 */
public class Xfer5250
{
   /** Data bytes in one piece. */
   static final int PIECE = 4096;
   /** Milliseconds to wait for the connection and for each answer. */
   static final int TIMEOUT = 30000;

   private Xfer3270.Listener listener;
   private Charset hostCharset;
   private Socket socket;
   private DataInputStream in;
   private DataOutputStream out;
   private String message;
   private volatile boolean canceled = false;
   private long bytes = 0;

   /**
    * @param hostCodePage the session's host code page ("037", "1140", ...)
    * @param listener     told of the progress and the end
    */
   public Xfer5250(String hostCodePage, Xfer3270.Listener listener)
   {
      this.listener = listener;
      hostCharset = Xfer3270.hostCharset(hostCodePage);
   }

   /**
    * Connects to the host's file server.
    * @param ssl the session's TLS, to secure the connection; null: plain
    */
   public void connect(String host, int port, HODSSLIntf ssl) throws IOException, ECLErr
   {
      Socket s = new Socket();
      s.connect(new InetSocketAddress(host, port), TIMEOUT);
      Socket plain = s;
      boolean ok = false;
      try
      {
         if (ssl != null)
            s = ssl.createSocket(s);
         s.setSoTimeout(TIMEOUT);
         ok = true;
      }
      finally
      {
         if (!ok)
            plain.close();
      }
      socket = s;
      in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
   }

   /**
    * Signs on.
    * @return null when the server took the user, else its message
    */
   public String signOn(String user, String password) throws IOException
   {
      out.writeUTF("SIGNON");
      out.writeUTF(user);
      out.writeUTF(password);
      out.flush();
      return answer() ? null : message;
   }

   /**
    * Sends a local file into a member; the listener hears the end.
    * @param recfm "F" for fixed records of lrecl bytes, else "V" or ""
    */
   public void send(File localFile, String hostFile, boolean text, boolean crlf, boolean append,
                    String recfm, int lrecl)
   {
      String[] name = memberName(hostFile);
      byte[] data;
      try
      {
         data = Xfer3270.readFile(localFile);
         if (text && "F".equals(recfm))
            data = fixedRecords(new String(data, Charset.defaultCharset()), lrecl);
         else if (text)
            data = Xfer3270.toHostCodePage(new String(data, Charset.defaultCharset()), crlf, hostCharset);
      }
      catch (IOException e)
      {
         end(false, e.getMessage());
         return;
      }
      try
      {
         out.writeUTF("PUT");
         out.writeUTF(name[0]);
         out.writeUTF(name[1]);
         out.writeUTF(name[2]);
         out.writeBoolean(append);
         out.writeUTF(recfm);
         out.writeInt(lrecl);
         for (int i = 0; i < data.length && !canceled; i += PIECE)
         {
            int n = Math.min(PIECE, data.length - i);
            out.writeInt(n);
            out.write(data, i, n);
            out.flush();
            bytes += n;
            listener.transferProgress(bytes);
         }
         if (canceled)
         {
            end(false, null);
            return;
         }
         out.writeInt(0);
         out.flush();
         end(answer(), message);
      }
      catch (IOException e)
      {
         end(false, canceled ? null : e.getMessage());
      }
   }

   /**
    * Receives a member into a local file; the listener hears the end.
    */
   public void receive(File localFile, String hostFile, boolean text, boolean crlf)
   {
      String[] name = memberName(hostFile);
      byte[] data;
      String recfm;
      int lrecl;
      try
      {
         out.writeUTF("GET");
         out.writeUTF(name[0]);
         out.writeUTF(name[1]);
         out.writeUTF(name[2]);
         out.flush();
         if (!answer())
         {
            end(false, message);
            return;
         }
         recfm = in.readUTF();
         lrecl = in.readInt();
         ByteArrayOutputStream b = new ByteArrayOutputStream();
         int n;
         while ((n = in.readInt()) > 0 && !canceled)
         {
            byte[] piece = new byte[n];
            in.readFully(piece);
            b.write(piece, 0, n);
            bytes += n;
            listener.transferProgress(bytes);
         }
         if (canceled)
         {
            end(false, null);
            return;
         }
         data = b.toByteArray();
      }
      catch (IOException e)
      {
         end(false, canceled ? null : e.getMessage());
         return;
      }
      String done = message;
      try
      {
         if (text)
         {
            String sep = System.getProperty("line.separator", "\n");
            String s = "F".equals(recfm) && lrecl > 0 ? fromFixedRecords(data, lrecl, sep)
                                                      : new String(data, hostCharset);
            if (crlf && !"F".equals(recfm))
               s = s.replace("\r\n", sep);
            data = s.getBytes(Charset.defaultCharset());
         }
         OutputStream f = new FileOutputStream(localFile);
         try
         {
            f.write(data);
         }
         finally
         {
            f.close();
         }
      }
      catch (IOException e)
      {
         end(false, e.getMessage());
         return;
      }
      end(true, done);
   }

   /** The user cancels: the piece in hand is the last. */
   public void cancel()
   {
      canceled = true;
      close();
   }

   /* Reads an answer: true when done; its text is kept in message. */
   private boolean answer() throws IOException
   {
      int status = in.readInt();
      message = in.readUTF();
      return status == 0;
   }

   private void end(boolean ok, String text)
   {
      close();
      listener.transferEnded(ok, text == null ? "" : text);
   }

   private void close()
   {
      Socket s = socket;
      if (s == null)
         return;
      try
      {
         if (!canceled)
         {
            out.writeUTF("END");
            out.flush();
         }
      }
      catch (IOException e)
      {
      }
      try
      {
         s.close();
      }
      catch (IOException e)
      {
      }
   }

   /**
    * LIBRARY/FILE(MEMBER), upper case: { library, file, member }; the member
    * is the file's name when not given; null when the name has no library.
    */
   public static String[] memberName(String hostFile)
   {
      String s = hostFile.trim().toUpperCase();
      int slash = s.indexOf('/');
      if (slash <= 0)
         return null;
      String file = s.substring(slash + 1);
      String member = null;
      int open = file.indexOf('(');
      if (open >= 0 && file.endsWith(")"))
      {
         member = file.substring(open + 1, file.length() - 1).trim();
         file = file.substring(0, open).trim();
      }
      if (file.length() == 0)
         return null;
      return new String[] { s.substring(0, slash).trim(), file,
                            member == null || member.length() == 0 ? file : member };
   }

   /* The lines of a text as records of lrecl bytes, padded with blanks. */
   private byte[] fixedRecords(String text, int lrecl) throws IOException
   {
      byte[] blank = " ".getBytes(hostCharset);
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      String[] lines = text.split("\r?\n", -1);
      int count = lines.length;
      if (count > 0 && lines[count - 1].length() == 0)
         count--;
      for (int i = 0; i < count; i++)
      {
         byte[] r = lines[i].getBytes(hostCharset);
         if (r.length > lrecl)
            throw new IOException("LRECL " + lrecl + ": " + lines[i]);
         b.write(r);
         for (int k = r.length; k < lrecl; k++)
            b.write(blank);
      }
      return b.toByteArray();
   }

   /* Fixed records as lines without their trailing blanks, each followed by sep. */
   private String fromFixedRecords(byte[] data, int lrecl, String sep)
   {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; i += lrecl)
      {
         String r = new String(data, i, Math.min(lrecl, data.length - i), hostCharset);
         int end = r.length();
         while (end > 0 && r.charAt(end - 1) == ' ')
            end--;
         sb.append(r.substring(0, end)).append(sep);
      }
      return sb.toString();
   }
}
