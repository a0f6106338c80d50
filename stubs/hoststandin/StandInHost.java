/*
 * Stand-in for a whole host system: the mainframe that a 3270 session
 * reaches by TN3270 (RFC 1576; printers by TN3270E, see PrinterHost) and the midrange system
 * that a 5250 session reaches by TN5250 (RFC 1205). Neither can be had on
 * this machine, so this small program plays the host on a loopback port,
 * for tries and tests only. It is not part of the program.
 *
 * What it does, for each connection:
 *  - negotiates: DO TTYPE, TTYPE SEND (reads the terminal type), DO/WILL EOR,
 *    DO/WILL BINARY; for a 3270 terminal type ending in "-E" it sends a
 *    Read Partition Query and accepts the Query Reply;
 *  - sends a screen: a protected title line, two labelled input fields (the
 *    second numeric only), a protected status line, the cursor in the first
 *    field;
 *  - on each record of the client decodes the AID and the fields' text
 *    (EBCDIC, code page 037) and sends the next screen, showing what was
 *    typed and the AID. Clear sends the first screen again, PF3 (3270) or
 *    F3 (5250) ends the connection;
 *  - 3270 only: PF8 shows the next page of a document of three pages, whose
 *    title reads "Page n of 3" and whose last page ends with the line
 *    "*** End of document ***" (PF8 there shows the last page again);
 *  - 3270 only: "TSO" entered in the first field shows a READY line that
 *    takes an IND$FILE command (file transfer in DFT mode, structured fields
 *    0xD0): PUT keeps the file in memory, GET serves it back, a missing file
 *    ends with the message TRANS34; see indFile.
 * Each record sent or received, and each telnet command, is written to the
 * log in hex. TLS (direct with the option tls, or STARTTLS): see StandInTLS.
 *
 *   java -cp target/classes hoststandin.StandInHost 3270|5250 PORT [LOGFILE [CODEPAGE]] [tls]
 *        [files=FILEPORT:USER/PASSWORD[,...]:LIBRARY[,...]]
 * (5250: files= starts the host's file server too, see StandInFileServer)
 *
 * From a test: new StandInHost("3270", logFile).start(0) returns the bound
 * loopback port; stop() closes it.
 */
package hoststandin;

import com.ibm.eNetwork.ECL.tn3270.DS3270;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class StandInHost extends StandInServer
{
  public static final int TN3270 = 1;
  public static final int TN5250 = 2;

  // telnet
  static final int IAC  = 255;
  static final int DONT = 254;
  static final int DO   = 253;
  static final int WONT = 252;
  static final int WILL = 251;
  static final int SB   = 250;
  static final int SE   = 240;
  static final int EOR  = 239;
  static final int OPT_BINARY = 0;
  static final int OPT_TTYPE  = 24;
  static final int OPT_EOR    = 25;

  static final int ROWS = 24;
  static final int COLS = 80;

  Charset EBCDIC = Charset.forName("Cp037");     // setCodePage: a DBCS page shows typed DBCS text back

  // 3270 buffer address / attribute code table (6 bits to a graphic byte): the program's
  static final int code3270[] = DS3270.addrCode;

  // 3270 AIDs
  static final int AID3270_ENTER = 0x7D;
  static final int AID3270_CLEAR = 0x6D;
  static final int AID3270_PF3   = 0xF3;
  static final int AID3270_SF    = 0x88;
  static final int AID3270_PF8   = 0xF8;
  static final int aid3270[] =
  {
    0x7D, 0x6D, 0x6C, 0x6E, 0x6B, 0xF0, 0x7E, 0x88,
    0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C,
    0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C
  };
  static final String aid3270Names[] =
  {
    "Enter", "Clear", "PA1", "PA2", "PA3", "SysReq", "CurSel", "Structured field",
    "PF1", "PF2", "PF3", "PF4", "PF5", "PF6", "PF7", "PF8", "PF9", "PF10", "PF11", "PF12",
    "PF13", "PF14", "PF15", "PF16", "PF17", "PF18", "PF19", "PF20", "PF21", "PF22", "PF23", "PF24"
  };

  // 5250 AIDs (F1-F12 are 0x31-0x3C, F13-F24 0xB1-0xBC)
  static final int AID5250_CLEAR = 0xBD;
  static final int AID5250_F3    = 0x33;
  static final int aid5250[] =
  {
    0xF1, 0xBD, 0xF3, 0xF4, 0xF5, 0xF6, 0xF8, 0x3F
  };
  static final String aid5250Names[] =
  {
    "Enter", "Clear", "Help", "Roll Down", "Roll Up", "Print", "Record Backspace", "Auto Enter"
  };

  private int type;
  private java.util.Hashtable hostFiles = new java.util.Hashtable();  // IND$FILE: name -> records
  private PrinterHost printers = new PrinterHost(this);  // printer LUs and devices, print jobs
  private StandInFileServer fileServer;  // 5250: the host's file server, when started
  public boolean tls = false;  // direct TLS on the port (StandInTLS)
  private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");


  /**
   * @param typeName "3270" or "5250"
   * @param logFile  the log file, "-" for standard output, null for none
   */
  public StandInHost(String typeName, String logFile)
  {
    if ("3270".equals(typeName))
      type = TN3270;
    else if ("5250".equals(typeName))
      type = TN5250;
    else
      throw new IllegalArgumentException("host type must be 3270 or 5250: " + typeName);
    logName = logFile;
  }

  /**
   * Listens on the loopback address.
   * @param port the port, 0 for a free one
   * @return the bound port
   */
  public synchronized int start(int port) throws IOException
  {
    bind(port);
    log(0, "stand-in host TN" + typeName() + " on 127.0.0.1:" + server.getLocalPort());
    if (tls)
      log(0, "TLS on the port, host certificate " + StandInTLS.certificate());
    return accept("StandInHost");
  }

  /** The EBCDIC code page of the fields' text, e.g. "930"; 037 by default. */
  public void setCodePage(String cp)
  {
    EBCDIC = Charset.forName("Cp" + cp);
  }

  /** 5250: starts the host's file server (StandInFileServer) after start; returns its port. */
  public int startFileServer(int port, String users, String libraries) throws IOException
  {
    fileServer = new StandInFileServer(this, users, libraries);
    return fileServer.start(port);
  }

  /** Closes the listener and every open connection. */
  public synchronized void stop()
  {
    closeAll();
    if (fileServer != null)
      fileServer.stop();
    closeLog();
  }

  protected Thread accepted(Socket s, int n) throws IOException
  {
    return new Connection(tls ? StandInTLS.secure(s) : s, n);
  }

  protected void close(Thread connection)
  {
    ((Connection)connection).close();
  }

  String typeName()
  {
    return type == TN3270 ? "3270" : "5250";
  }

  protected synchronized void log(int conn, String text)
  {
    if (log != null)
      log.println(timeFormat.format(new Date()) + " [" + conn + "] " + text);
  }

  void logHex(int conn, String what, byte[] b, int off, int len)
  {
    StringBuffer sb = new StringBuffer(what);
    sb.append(" (").append(len).append(" bytes):");
    for (int i = off; i < off + len; i++)
    {
      sb.append(' ');
      String h = Integer.toHexString(b[i] & 0xFF).toUpperCase();
      if (h.length() < 2)
        sb.append('0');
      sb.append(h);
    }
    log(conn, sb.toString());
  }

  /** A telnet record of the data: 0xFF doubled, IAC EOR appended. */
  public static byte[] record(byte[] data)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int i = 0; i < data.length; i++)
    {
      b.write(data[i]);
      if ((data[i] & 0xFF) == IAC)
        b.write(IAC);
    }
    b.write(IAC);
    b.write(EOR);
    return b.toByteArray();
  }

  /*
   * A screen, kept apart from its data stream: text items (protected) and
   * input fields, rows and columns from 0. Each item's attribute sits in the
   * column before it.
   */
  static class Item
  {
    int row, col, len;
    String text;
    boolean input, numeric, bright;
  }

  static class Screen
  {
    Vector items = new Vector();
    Vector inputs = new Vector();
    int cursorRow, cursorCol;

    void text(int row, int col, String text, boolean bright)
    {
      Item it = new Item();
      it.row = row;
      it.col = col;
      it.text = text;
      it.len = text.length();
      it.bright = bright;
      items.addElement(it);
    }

    void input(int row, int col, int len, boolean numeric)
    {
      Item it = new Item();
      it.row = row;
      it.col = col;
      it.len = len;
      it.input = true;
      it.numeric = numeric;
      items.addElement(it);
      if (inputs.isEmpty())
      {
        cursorRow = row;
        cursorCol = col;
      }
      inputs.addElement(it);
    }

    /* the index of the input field holding this position, or -1 */
    int inputAt(int row, int col)
    {
      for (int i = 0; i < inputs.size(); i++)
      {
        Item it = (Item)inputs.elementAt(i);
        if (it.row == row && col >= it.col && col < it.col + it.len)
          return i;
      }
      return -1;
    }
  }


  /* One client connection: negotiation, then screens and records. */
  class Connection extends Thread
  {
    static final int UNIT_RECORD = 0;
    static final int UNIT_CMD    = 1;
    static final int UNIT_SB     = 2;

    Socket sock;
    InputStream in;
    OutputStream out;
    int id;
    String termType = "";
    Screen screen;

    // the unit last read by next()
    int unitKind, unitCmd, unitOpt;
    byte[] unitData;
    ByteArrayOutputStream record = new ByteArrayOutputStream();
    // the client's WILL/WONT/DO/DONT seen so far, by command and option
    boolean seen[] = new boolean[256 * 4];

    Connection(Socket s, int n) throws IOException
    {
      super("StandInHost-conn-" + n);
      setDaemon(true);
      sock = s;
      id = n;
      in = new BufferedInputStream(s.getInputStream());
      out = s.getOutputStream();
    }

    void close()
    {
      try { sock.close(); } catch (IOException e) {}
    }

    public void run()
    {
      log(id, "connected from " + sock.getRemoteSocketAddress());
      try
      {
        if (sock instanceof javax.net.ssl.SSLSocket)
          StandInTLS.handshake(StandInHost.this, id, (javax.net.ssl.SSLSocket)sock);
        if (type == TN3270 && printers.serve3270(this))
          throw new EOFException();
        negotiate();
        if (type == TN5250 && printers.serve5250(this))
          throw new EOFException();
        if (type == TN3270 && termType.endsWith("-E"))
          queryPartition();
        sendScreen(formScreen(null));
        while (true)
        {
          byte[] rec = nextRecord();
          if (!(type == TN3270 ? answer3270(rec) : answer5250(rec)))
            break;
        }
        log(id, "connection ended by the host");
      }
      catch (EOFException e)
      {
        log(id, "connection closed by the client");
      }
      catch (IOException e)
      {
        if (!stopped)
          log(id, "connection ended: " + e);
      }
      close();
      synchronized (connections) { connections.removeElement(this); }
    }

    /* ---- the screens ---- */

    /* The host's one form; message is shown under the fields when not null. */
    Screen formScreen(String message)
    {
      Screen s = new Screen();
      s.text(0, 1, "Stand-in host (TN" + typeName() + ")   terminal " + termType + "   device " + printers.device(this), true);
      s.text(3, 1, "Name  . . . .", false);
      s.input(3, 16, 20, false);
      s.text(5, 1, "Number  . . .", false);
      s.input(5, 16, 10, true);
      if (message != null)
        s.text(8, 1, message, false);
      s.text(ROWS - 2, 1, "Enter=Send   Clear=First screen   "
             + (type == TN3270 ? "PF3" : "F3") + "=End", false);
      return s;
    }

    /*
     * The 3270 document: PF8 shows its next page (from any screen; on its last
     * page, the last page again). The last page ends with a last-page line.
     */
    static final int DOC_PAGES = 3;
    int docPage = 0;

    Screen documentScreen(int page)
    {
      Screen s = new Screen();
      s.text(0, 1, "Stand-in document   Page " + page + " of " + DOC_PAGES, true);
      for (int i = 1; i <= 10; i++)
        s.text(i + 1, 1, "Line " + ((page - 1) * 10 + i) + " of the document", false);
      if (page == DOC_PAGES)
        s.text(13, 1, "*** End of document ***", false);
      s.text(ROWS - 2, 1, "PF8=Next page   Clear=First screen   PF3=End", false);
      return s;
    }

    /* The next screen, showing what was typed into the fields and the AID. */
    Screen typedScreen(String[] typed, String aidName)
    {
      StringBuffer sb = new StringBuffer("You typed");
      for (int i = 0; i < typed.length; i++)
        sb.append(i == 0 ? " \"" : ", \"").append(typed[i]).append('"');
      sb.append(", AID ").append(aidName);
      return formScreen(sb.toString());
    }

    void sendScreen(Screen s) throws IOException
    {
      screen = s;
      sendRecord(type == TN3270 ? write3270(s) : write5250(s));
    }

    /* ---- 3270 ---- */

    byte[] write3270(Screen s)
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(0xF5);                      // Erase/Write
      b.write(0xC3);                      // WCC: keyboard restore, reset MDT
      for (int i = 0; i < s.items.size(); i++)
      {
        Item it = (Item)s.items.elementAt(i);
        int attr;
        if (it.input)
          attr = it.numeric ? 0x10 : 0x00;
        else
          attr = 0x20 | (it.bright ? 0x08 : 0x00);
        sba3270(b, it.row, it.col - 1);
        b.write(0x1D);                    // SF
        b.write(code3270[attr]);
        if (it.text != null)
          b.writeBytes(it.text.getBytes(EBCDIC));
        if (it.input)
        {
          sba3270(b, it.row, it.col + it.len);
          b.write(0x1D);                  // SF: protected, skip
          b.write(code3270[0x30]);
        }
      }
      sba3270(b, s.cursorRow, s.cursorCol);
      b.write(0x13);                      // IC
      return b.toByteArray();
    }

    void sba3270(ByteArrayOutputStream b, int row, int col)
    {
      int a = row * COLS + col;
      b.write(0x11);
      b.write(code3270[(a >> 6) & 0x3F]);
      b.write(code3270[a & 0x3F]);
    }

    int address3270(byte[] d, int i)
    {
      int b1 = d[i] & 0xFF;
      int b2 = d[i + 1] & 0xFF;
      if ((b1 & 0xC0) == 0)
        return ((b1 << 8) | b2) & 0x3FFF;  // 14-bit
      return ((b1 & 0x3F) << 6) | (b2 & 0x3F);
    }

    /* Read Partition Query; the Query Reply comes back as AID 0x88. */
    void queryPartition() throws IOException
    {
      byte[] q = { (byte)0xF3, 0x00, 0x05, 0x01, (byte)0xFF, 0x02 };
      sendRecord(q);
      sock.setSoTimeout(5000);
      try
      {
        byte[] rec = nextRecord();
        if (rec.length > 0 && (rec[0] & 0xFF) == AID3270_SF)
        {
          StringBuffer sb = new StringBuffer("query reply:");
          int i = 1;
          while (i + 3 < rec.length)
          {
            int len = ((rec[i] & 0xFF) << 8) | (rec[i + 1] & 0xFF);
            if ((rec[i + 2] & 0xFF) == 0x81)
              sb.append(" QR ").append(Integer.toHexString(rec[i + 3] & 0xFF).toUpperCase());
            if (len < 4)
              break;
            i += len;
          }
          log(id, sb.toString());
        }
        else
          log(id, "no query reply, record ignored");
      }
      catch (SocketTimeoutException e)
      {
        log(id, "no query reply within 5 s");
      }
      sock.setSoTimeout(0);
    }

    /* AID, cursor address, then SBA + data for each modified field. */
    boolean answer3270(byte[] rec) throws IOException
    {
      if (rec.length == 0)
        return true;
      int aid = rec[0] & 0xFF;
      String aidName = aidName(aid, aid3270, aid3270Names);
      log(id, "AID " + aidName);
      if (commandLine(aid, rec))
        return true;
      if (aid == AID3270_PF3)
        return false;
      if (aid == AID3270_CLEAR)
      {
        docPage = 0;
        sendScreen(formScreen(null));
        return true;
      }
      if (aid == AID3270_SF)
        return true;
      if (aid == AID3270_PF8)
      {
        docPage = Math.min(docPage + 1, DOC_PAGES);
        sendScreen(documentScreen(docPage));
        return true;
      }
      String[] typed = emptyValues();
      int i = 3;                          // past AID and cursor address
      while (i + 2 < rec.length)
      {
        if (rec[i] != 0x11)
        {
          i++;
          continue;
        }
        int a = address3270(rec, i + 1);
        int start = i + 3;
        i = start;
        while (i < rec.length && rec[i] != 0x11)
          i++;
        putValue(typed, a / COLS, a % COLS, rec, start, i);
      }
      if (aidName.equals("PF5") || aidName.equals("F5"))
        aidName = aidName + ": " + printers.print(this, typed, type == TN3270);
      sendScreen(typedScreen(typed, aidName));
      return true;
    }

    /* ---- 5250 ---- */

    byte[] write5250(Screen s)
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(0x04); b.write(0x40);       // Clear Unit
      b.write(0x04); b.write(0x11);       // Write To Display
      b.write(0x00); b.write(0x08);       // CC1, CC2: unlock the keyboard
      for (int i = 0; i < s.items.size(); i++)
      {
        Item it = (Item)s.items.elementAt(i);
        b.write(0x11);                    // SBA to the attribute (1-based)
        b.write(it.row + 1);
        b.write(it.col);
        if (it.input)
        {
          b.write(0x1D);                  // SF
          b.write(0x40 | (it.numeric ? 0x03 : 0x00));  // FFW: numeric only / alphanumeric
          b.write(0x00);
          b.write(0x24);                  // attribute: green, underscore
          b.write(it.len >> 8);
          b.write(it.len & 0xFF);
          b.write(0x11);                  // ending attribute
          b.write(it.row + 1);
          b.write(it.col + it.len + 1);
        }
        else
        {
          b.write(it.bright ? 0x22 : 0x20);
          b.writeBytes(it.text.getBytes(EBCDIC));
        }
        b.write(0x20);
      }
      b.write(0x13);                      // IC
      b.write(s.cursorRow + 1);
      b.write(s.cursorCol + 1);
      b.write(0x04); b.write(0x52);       // Read MDT Fields
      b.write(0x00); b.write(0x00);
      return header5250(b.toByteArray(), 0x03);  // Put/Get
    }

    byte[] header5250(byte[] data, int opcode)
    {
      int len = data.length + 10;
      byte[] r = new byte[len];
      r[0] = (byte)(len >> 8);
      r[1] = (byte)len;
      r[2] = 0x12;                        // GDS record type
      r[3] = (byte)0xA0;
      r[6] = 0x04;                        // variable header length
      r[9] = (byte)opcode;
      System.arraycopy(data, 0, r, 10, data.length);
      return r;
    }

    /* header, cursor row and column, AID, then SBA + data for each field. */
    boolean answer5250(byte[] rec) throws IOException
    {
      int h = rec.length > 6 ? 6 + (rec[6] & 0xFF) : rec.length;
      if (rec.length < h + 3)
      {
        log(id, "record without AID");
        sendScreen(formScreen(null));
        return true;
      }
      int aid = rec[h + 2] & 0xFF;
      String aidName;
      if (aid >= 0x31 && aid <= 0x3C)
        aidName = "F" + (aid - 0x30);
      else if (aid >= 0xB1 && aid <= 0xBC)
        aidName = "F" + (aid - 0xB0 + 12);
      else
        aidName = aidName(aid, aid5250, aid5250Names);
      log(id, "AID " + aidName);
      if (aid == AID5250_F3)
        return false;
      if (aid == AID5250_CLEAR)
      {
        sendScreen(formScreen(null));
        return true;
      }
      String[] typed = emptyValues();
      int i = h + 3;
      while (i + 2 < rec.length)
      {
        if (rec[i] != 0x11)
        {
          i++;
          continue;
        }
        int row = (rec[i + 1] & 0xFF) - 1;
        int col = (rec[i + 2] & 0xFF) - 1;
        int start = i + 3;
        i = start;
        while (i < rec.length && rec[i] != 0x11)
          i++;
        putValue(typed, row, col, rec, start, i);
      }
      if (aidName.equals("PF5") || aidName.equals("F5"))
        aidName = aidName + ": " + printers.print(this, typed, type == TN3270);
      sendScreen(typedScreen(typed, aidName));
      return true;
    }

    /* ---- shared ---- */

    String aidName(int aid, int[] aids, String[] names)
    {
      for (int i = 0; i < aids.length; i++)
        if (aids[i] == aid)
          return names[i];
      return "0x" + Integer.toHexString(aid).toUpperCase();
    }

    String[] emptyValues()
    {
      String[] v = new String[screen.inputs.size()];
      for (int i = 0; i < v.length; i++)
        v[i] = "";
      return v;
    }

    /* Decodes a field's text (nulls dropped, trailing blanks cut). */
    void putValue(String[] typed, int row, int col, byte[] rec, int from, int to)
    {
      String s = new String(rec, from, to - from, EBCDIC).replace("\u0000", "");
      int end = s.length();
      while (end > 0 && s.charAt(end - 1) == ' ')
        end--;
      s = s.substring(0, end);
      int f = screen.inputAt(row, col);
      if (f >= 0)
        typed[f] = s;
      else
        log(id, "data outside the input fields at " + (row + 1) + "," + (col + 1) + ": " + s);
    }

    /* ---- 3270 file transfer: a TSO-like READY line that takes IND$FILE ---- */

    boolean ready = false;              // the READY line is shown

    /*
     * "TSO" entered in the form's first field shows the READY line; Enter there
     * runs an IND$FILE command (anything else is refused). True when handled.
     */
    boolean commandLine(int aid, byte[] rec) throws IOException
    {
      boolean wasReady = ready;
      ready = false;
      if (aid != AID3270_ENTER)
        return false;
      ByteArrayOutputStream t = new ByteArrayOutputStream();
      for (int i = 3; i < rec.length; i++)
      {
        if (rec[i] == 0x11)
          i += 2;                       // SBA and its address
        else
          t.write(rec[i]);
      }
      String text = new String(t.toByteArray(), EBCDIC).replace("\u0000", "").trim();
      if (!wasReady)
      {
        if (!text.equals("TSO"))
          return false;
        sendReady(null);
        return true;
      }
      int at = text.indexOf("IND$FILE");
      if (at < 0)
        sendReady("COMMAND NOT FOUND");
      else
        indFile(text.substring(at));
      return true;
    }

    /* READY on an unformatted screen, the cursor on the line below; message above it. */
    void sendReady(String message) throws IOException
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(0xF5);                      // Erase/Write
      b.write(0xC3);                      // WCC: keyboard restore, reset MDT
      int row = 0;
      if (message != null)
      {
        b.write(message.getBytes(EBCDIC), 0, message.length());
        row = 1;
      }
      sba3270(b, row, 0);
      b.write("READY".getBytes(EBCDIC), 0, 5);
      sba3270(b, row + 1, 0);
      b.write(0x13);                      // IC
      sendRecord(b.toByteArray());
      ready = true;
    }

    /*
     * IND$FILE PUT|GET name [(] [ASCII] [CRLF] [APPEND] [other options]. Files
     * are kept in memory as records of EBCDIC (code page 037): ASCII converts
     * from and to ISO 8859-1, CRLF ends the records with CR LF.
     */
    void indFile(String command) throws IOException
    {
      java.util.StringTokenizer st = new java.util.StringTokenizer(command, " (");
      st.nextToken();
      String dir = st.hasMoreTokens() ? st.nextToken().toUpperCase() : "";
      StringBuffer name = new StringBuffer();
      boolean ascii = false, crlf = false, append = false, inOptions = command.indexOf('(') >= 0;
      int optionsAt = inOptions ? command.indexOf('(') : command.length();
      int pos = command.indexOf(dir) + dir.length();
      while (st.hasMoreTokens())
      {
        String tok = st.nextToken().toUpperCase();
        pos = command.toUpperCase().indexOf(tok, pos) + tok.length();
        boolean option = pos > optionsAt || tok.equals("ASCII") || tok.equals("CRLF") || tok.equals("NOCRLF")
          || tok.equals("BINARY") || tok.equals("APPEND") || tok.startsWith("RECFM") || tok.startsWith("LRECL")
          || tok.startsWith("BLKSIZE") || tok.startsWith("SPACE") || tok.equals("TRACKS")
          || tok.equals("CYLINDERS") || tok.equals("AVBLOCK");
        if (!option)
          name.append(name.length() > 0 ? " " : "").append(tok.replace("'", ""));
        else if (tok.equals("ASCII"))
          ascii = true;
        else if (tok.equals("CRLF"))
          crlf = true;
        else if (tok.equals("APPEND"))
          append = true;
      }
      String file = name.toString();
      log(id, "IND$FILE " + dir + " \"" + file + "\"" + (ascii ? " ASCII" : "") + (crlf ? " CRLF" : ""));
      if (file.length() == 0 || !(dir.equals("PUT") || dir.equals("GET")))
        ftMessage("TRANS15 Required parameter missing; file transfer canceled$");
      else if (dir.equals("PUT"))
        ftPut(file, ascii, crlf, append);
      else
        ftGet(file, ascii, crlf);
      sendReady(null);
    }

    void ftPut(String file, boolean ascii, boolean crlf, boolean append) throws IOException
    {
      if (!ftOpen("FT:DATA"))
        return;
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      boolean eof = false;
      while (true)
      {
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        w.write(0xF3);
        sf(w, 0x4511, new byte[] { 0x01, 0x05, 0x00, 0x06, 0x00, 0x09, 0x05, 0x01, 0x03, 0x00 });
        sf(w, 0x4611, new byte[] { 0x01, 0x04, 0x00, (byte)0x80 });
        sendRecord(w.toByteArray());
        byte[] r = nextRecord();
        int type = ftReplyType(r);
        if (type == 0x4605 && r.length >= 17)
        {
          int n = Math.min(r.length - 17, (((r[15] & 0xFF) << 8) | (r[16] & 0xFF)) - 5);
          data.write(r, 17, Math.max(n, 0));
          continue;
        }
        eof = type == 0x4608 && r.length >= 10 && (r[8] & 0xFF) == 0x22;
        break;
      }
      ftClose();
      if (!eof)
      {
        ftMessage("TRANS13 Error writing file to host: file transfer canceled$");
        return;
      }
      Vector records = (Vector)hostFiles.get(file);
      if (records == null || !append)
        records = new Vector();
      byte[] d = data.toByteArray();
      if (!ascii)
        records.addElement(d);
      else
      {
        String text = new String(d, "ISO-8859-1");
        if (!crlf)
          records.addElement(text.getBytes(EBCDIC));
        else
        {
          int from = 0;
          int at;
          while ((at = text.indexOf("\r\n", from)) >= 0)
          {
            records.addElement(text.substring(from, at).getBytes(EBCDIC));
            from = at + 2;
          }
          if (from < text.length())
            records.addElement(text.substring(from).getBytes(EBCDIC));
        }
      }
      hostFiles.put(file, records);
      log(id, "stored " + file + ": " + records.size() + " records");
      ftMessage("TRANS03 File transfer complete$");
    }

    void ftGet(String file, boolean ascii, boolean crlf) throws IOException
    {
      Vector records = (Vector)hostFiles.get(file);
      if (records == null)
      {
        ftMessage("TRANS34 Host file " + file + " not found; file transfer canceled$");
        return;
      }
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      for (int i = 0; i < records.size(); i++)
      {
        byte[] rec = (byte[])records.elementAt(i);
        if (ascii)
          rec = new String(rec, EBCDIC).getBytes("ISO-8859-1");
        data.write(rec, 0, rec.length);
        if (crlf)
        {
          data.write(0x0D);
          data.write(0x0A);
        }
      }
      if (!ftOpen("FT:DATA"))
        return;
      byte[] d = data.toByteArray();
      boolean canceled = false;
      for (int at = 0; at < d.length && !canceled; at += 2000)
      {
        int n = Math.min(2000, d.length - at);
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        w.write(0xF3);
        sf(w, 0x4711, new byte[] { 0x01, 0x04, 0x00, (byte)0x80 });
        byte[] ins = new byte[5 + n];
        ins[0] = (byte)0xC0;
        ins[1] = (byte)0x80;
        ins[2] = 0x61;
        ins[3] = (byte)((n + 5) >> 8);
        ins[4] = (byte)(n + 5);
        System.arraycopy(d, at, ins, 5, n);
        sf(w, 0x4704, ins);
        sendRecord(w.toByteArray());
        canceled = ftReplyType(nextRecord()) != 0x4705;
      }
      ftClose();
      ftMessage(canceled ? "TRANS14 Error reading file from host: file transfer canceled$"
                         : "TRANS03 File transfer complete$");
    }

    /* Open: the client answers 0x0009 (false for anything else). */
    boolean ftOpen(String what) throws IOException
    {
      ByteArrayOutputStream w = new ByteArrayOutputStream();
      w.write(0xF3);
      byte[] head = { 0x01, 0x06, 0x01, 0x01, 0x04, 0x03, 0x0A, 0x0A, 0x00, 0x00, 0x00, 0x00,
                      0x11, 0x01, 0x01, 0x00, 0x50, 0x05, 0x52, 0x03, (byte)0xF0, 0x03, 0x09 };
      byte[] open = new byte[head.length + what.length()];
      System.arraycopy(head, 0, open, 0, head.length);
      System.arraycopy(what.getBytes("ISO-8859-1"), 0, open, head.length, what.length());
      sf(w, 0x0012, open);
      sendRecord(w.toByteArray());
      boolean ok = ftReplyType(nextRecord()) == 0x0009;
      if (!ok && what.equals("FT:DATA"))
      {
        ftClose();
        ftMessage("TRANS17 Workstation could not open the file; file transfer canceled$");
      }
      return ok;
    }

    void ftClose() throws IOException
    {
      ByteArrayOutputStream w = new ByteArrayOutputStream();
      w.write(0xF3);
      sf(w, 0x4112, new byte[0]);
      sendRecord(w.toByteArray());
      nextRecord();
    }

    /* The host's message: opened as "FT:MSG ", one data insert in ASCII, closed. */
    void ftMessage(String text) throws IOException
    {
      log(id, "IND$FILE message: " + text);
      if (!ftOpen("FT:MSG "))
        return;
      byte[] m = text.getBytes("ISO-8859-1");
      byte[] ins = new byte[5 + m.length];
      ins[0] = (byte)0xC0;
      ins[1] = (byte)0x80;
      ins[2] = 0x61;
      ins[3] = (byte)((m.length + 5) >> 8);
      ins[4] = (byte)(m.length + 5);
      System.arraycopy(m, 0, ins, 5, m.length);
      ByteArrayOutputStream w = new ByteArrayOutputStream();
      w.write(0xF3);
      sf(w, 0x4711, new byte[] { 0x01, 0x04, 0x00, (byte)0x80 });
      sf(w, 0x4704, ins);
      sendRecord(w.toByteArray());
      nextRecord();
      ftClose();
    }

    /* A file transfer structured field: length, 0xD0, the type, the data. */
    void sf(ByteArrayOutputStream w, int type, byte[] data)
    {
      int len = 5 + data.length;
      w.write(len >> 8);
      w.write(len);
      w.write(0xD0);
      w.write(type >> 8);
      w.write(type);
      w.write(data, 0, data.length);
    }

    /* The type of the client's answer (AID 0x88, length, 0xD0, type), or -1. */
    int ftReplyType(byte[] r)
    {
      if (r.length < 6 || (r[0] & 0xFF) != AID3270_SF || (r[3] & 0xFF) != 0xD0)
        return -1;
      return ((r[4] & 0xFF) << 8) | (r[5] & 0xFF);
    }

    /* ---- telnet ---- */

    void negotiate() throws IOException
    {
      sendTelnet(new byte[] { (byte)IAC, (byte)DO, OPT_TTYPE });
      waitFor(WILL, OPT_TTYPE);
      sendTelnet(new byte[] { (byte)IAC, (byte)SB, OPT_TTYPE, 1, (byte)IAC, (byte)SE });
      while (true)
      {
        nextNegotiation();
        if (unitKind == UNIT_SB && unitData.length > 1
            && unitData[0] == OPT_TTYPE && unitData[1] == 0)
          break;
      }
      termType = new String(unitData, 2, unitData.length - 2, "ISO-8859-1");
      log(id, "terminal type " + termType);
      sendTelnet(new byte[] { (byte)IAC, (byte)DO, OPT_EOR, (byte)IAC, (byte)WILL, OPT_EOR,
                              (byte)IAC, (byte)DO, OPT_BINARY, (byte)IAC, (byte)WILL, OPT_BINARY });
      waitFor(WILL, OPT_EOR);
      waitFor(DO, OPT_EOR);
      waitFor(WILL, OPT_BINARY);
      waitFor(DO, OPT_BINARY);
    }

    /* Waits for one answer (its order among the answers does not matter). */
    void waitFor(int cmd, int opt) throws IOException
    {
      while (!seen[(cmd - WILL) * 256 + opt])
      {
        nextNegotiation();
        if (unitKind == UNIT_CMD && unitOpt == opt && unitCmd == (cmd == WILL ? WONT : DONT))
          throw new IOException("the client refused option " + opt);
      }
    }

    /* The next unit during negotiation; records then are only logged. */
    void nextNegotiation() throws IOException
    {
      next();
      if (unitKind == UNIT_CMD)
      {
        seen[(unitCmd - WILL) * 256 + unitOpt] = true;
        reply();
      }
    }

    /* The next record; commands in between are answered. */
    byte[] nextRecord() throws IOException
    {
      while (true)
      {
        next();
        if (unitKind == UNIT_RECORD)
          return unitData;
        if (unitKind == UNIT_CMD)
          reply();
      }
    }

    /* Options the host asked for are agreed; any other is refused. */
    void reply() throws IOException
    {
      if (unitOpt == OPT_BINARY || unitOpt == OPT_TTYPE || unitOpt == OPT_EOR)
        return;
      if (unitOpt == StandInTLS.OPT_STARTTLS && unitCmd == WILL && !(sock instanceof javax.net.ssl.SSLSocket))
      {
        StandInTLS.startTLS(StandInHost.this, this);
        sendTelnet(new byte[] { (byte)IAC, (byte)DO, OPT_TTYPE });
        return;
      }
      if (unitCmd == WILL)
        sendTelnet(new byte[] { (byte)IAC, (byte)DONT, (byte)unitOpt });
      else if (unitCmd == DO)
        sendTelnet(new byte[] { (byte)IAC, (byte)WONT, (byte)unitOpt });
    }

    /* Reads a record (up to IAC EOR), a command or a subnegotiation. */
    void next() throws IOException
    {
      while (true)
      {
        int b = read();
        if (b != IAC)
        {
          record.write(b);
          continue;
        }
        int c = read();
        if (c == IAC)
          record.write(IAC);
        else if (c == EOR)
        {
          unitKind = UNIT_RECORD;
          unitData = record.toByteArray();
          record.reset();
          logHex(id, "recv record", unitData, 0, unitData.length);
          return;
        }
        else if (c >= WILL && c <= DONT)
        {
          unitKind = UNIT_CMD;
          unitCmd = c;
          unitOpt = read();
          logHex(id, "recv telnet", new byte[] { (byte)IAC, (byte)c, (byte)unitOpt }, 0, 3);
          return;
        }
        else if (c == SB)
        {
          ByteArrayOutputStream sb = new ByteArrayOutputStream();
          while (true)
          {
            int d = read();
            if (d == IAC)
            {
              d = read();
              if (d == SE)
                break;
            }
            sb.write(d);
          }
          unitKind = UNIT_SB;
          unitData = sb.toByteArray();
          logHex(id, "recv telnet SB", unitData, 0, unitData.length);
          return;
        }
        else
          log(id, "recv telnet IAC " + c);
      }
    }

    int read() throws IOException
    {
      int b = in.read();
      if (b < 0)
        throw new EOFException();
      return b;
    }

    void sendTelnet(byte[] b) throws IOException
    {
      logHex(id, "send telnet", b, 0, b.length);
      out.write(b);
      out.flush();
    }

    /* Sends a record. */
    void sendRecord(byte[] data) throws IOException
    {
      logHex(id, "send record", data, 0, data.length);
      out.write(record(data));
      out.flush();
    }
  }


  public static void main(String[] args) throws Exception
  {
    if (args.length < 2)
    {
      System.err.println("usage: StandInHost 3270|5250 PORT [LOGFILE [CODEPAGE]] [tls] [files=FILEPORT:USERS:LIBRARIES]");
      System.exit(2);
    }
    String files = args[args.length - 1].startsWith("files=") ? args[args.length - 1].substring(6) : null;
    if (files != null)
      args = java.util.Arrays.copyOf(args, args.length - 1);
    boolean tls = args[args.length - 1].equals("tls");
    StandInHost host = new StandInHost(args[0], args.length > (tls ? 3 : 2) ? args[2] : "-");
    host.tls = tls;
    if (args.length > (tls ? 4 : 3))
      host.setCodePage(args[3]);
    int port = host.start(Integer.parseInt(args[1]));
    System.err.println("stand-in host TN" + args[0] + " listening on 127.0.0.1:" + port);
    String[] f = files == null ? null : files.split(":", 3);
    if (f != null)
      System.err.println("file server on 127.0.0.1:" + host.startFileServer(Integer.parseInt(f[0]), f[1], f[2]));
    host.acceptThread.join();
  }
}
