/*
 * Stand-in for the printer side of the host system that StandInHost plays:
 * the printer LUs of the mainframe, reached by TN3270E (RFC 2355), and the
 * printer devices of the midrange system, reached by TN5250E (RFC 2877).
 * Neither can be had on this machine; this is for tries and tests only and
 * is not part of the program.
 *
 * The host has the printer LUs PRT3270A and PRT3270B (3270) and the printer
 * devices PRT5250A and PRT5250B (5250).
 *  - 3270: the host offers TN3270E (DO TN3270E) before anything else; a
 *    display refuses it and goes on with TN3270. A printer asks for its
 *    device type (IBM-3287-n) with CONNECT and an LU name, ASSOCIATE and
 *    the device name of a connected display, or neither (the first free
 *    LU). A name the host doesn't have is rejected (REASON INV-NAME), a
 *    busy one with DEVICE-IN-USE, an association with a device that isn't
 *    connected with INV-ASSOCIATE. The functions asked for are agreed.
 *  - 5250: a connection whose terminal type is a printer's (IBM-3812-1,
 *    IBM-5553-B01) is asked for its NEW-ENVIRON variables; DEVNAME names the
 *    device (none: the first free one). The startup response is I902 and
 *    the device name, or 2702 (device description not found) for a name the
 *    host doesn't have, 8902 (device not available) for a busy one.
 *  - Each display connection has a device name, DSPnnnnn, shown on its
 *    form. PF5 (F5) on the form prints the typed text: a job goes to the
 *    printer associated with the display's device, else to the first
 *    printer LU of the host that is connected. 5250 jobs are SCS (print
 *    records, then a Clear record ends the job); 3270 jobs are SCS and LU3
 *    (an Erase/Write into the printer buffer) on alternate jobs, each
 *    followed by PRINT-EOJ.
 * The log gets each printer's connection, its variables and its jobs.
 */
package hoststandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

class PrinterHost
{
  static final int TN3270E = 40;
  static final int NEW_ENVIRON = 39;

  static final String[] LUS3270 = { "PRT3270A", "PRT3270B" };
  static final String[] DEVS5250 = { "PRT5250A", "PRT5250B" };

  private StandInHost host;
  private Hashtable printers = new Hashtable();      // LU or device name -> Connection
  private Hashtable associated = new Hashtable();    // display device name -> printer Connection
  private Hashtable displays = new Hashtable();      // display device name -> Connection
  private int jobs = 0;

  PrinterHost(StandInHost host)
  {
    this.host = host;
  }

  /** The device name of a display connection. */
  synchronized String device(StandInHost.Connection c)
  {
    String id = String.valueOf(c.id);
    while (id.length() < 5)
      id = "0" + id;
    displays.put("DSP" + id, c);
    return "DSP" + id;
  }

  /* ---------------- 3270 ---------------- */

  /**
   * Offers TN3270E; a printer that takes it is served until it ends.
   * @return false for a display (it refused TN3270E)
   */
  boolean serve3270(StandInHost.Connection c) throws IOException
  {
    c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.DO, TN3270E });
    while (true)
    {
      c.next();
      if (c.unitKind == StandInHost.Connection.UNIT_CMD && c.unitOpt == TN3270E)
        break;
      if (c.unitKind == StandInHost.Connection.UNIT_CMD && c.unitOpt == StandInTLS.OPT_STARTTLS && c.unitCmd == StandInHost.WILL)
      {
        StandInTLS.startTLS(host, c);
        c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.DO, TN3270E });
      }
    }
    if (c.unitCmd != StandInHost.WILL)
      return false;

    sb(c, new byte[] { 8, 2 });                    // SEND DEVICE-TYPE
    byte[] d = nextSB(c);                          // DEVICE-TYPE REQUEST type [CONNECT|ASSOCIATE name]
    int at = 3;
    StringBuffer type = new StringBuffer();
    while (at < d.length && d[at] != 0 && d[at] != 1)
      type.append((char)d[at++]);
    int how = at < d.length ? d[at] : -1;
    String name = at < d.length ? new String(d, at + 1, d.length - at - 1, "ISO-8859-1") : "";
    host.log(c.id, "TN3270E device type " + type + (how == 1 ? " CONNECT " + name : how == 0 ? " ASSOCIATE " + name : ""));

    String lu = null;
    String display = null;
    int reason = -1;
    synchronized (this)
    {
      if (!type.toString().startsWith("IBM-3287"))
        reason = 4;                                // INV-DEVICE-TYPE
      else if (how == 1)
      {
        if (!known(LUS3270, name))
          reason = 3;                              // INV-NAME
        else if (printers.get(name) != null)
          reason = 1;                              // DEVICE-IN-USE
        else
          lu = name;
      }
      else
      {
        if (how == 0)
        {
          display = name;
          if (displays.get(name) == null)
            reason = 2;                            // INV-ASSOCIATE
          else if (associated.get(name) != null)
            reason = 1;
        }
        if (reason < 0)
          lu = free(LUS3270);
        if (reason < 0 && lu == null)
          reason = 1;
      }
      if (reason < 0)
      {
        printers.put(lu, c);
        if (display != null)
          associated.put(display, c);
      }
    }
    if (reason >= 0)
    {
      host.log(c.id, "TN3270E device rejected, reason " + reason);
      sb(c, new byte[] { 2, 6, 5, (byte)reason }); // DEVICE-TYPE REJECT REASON
      drain(c);
      return true;
    }
    ByteArrayOutputStream is = new ByteArrayOutputStream();
    is.write(2);
    is.write(4);                                   // DEVICE-TYPE IS
    is.write(type.toString().getBytes("ISO-8859-1"), 0, type.length());
    is.write(1);                                   // CONNECT
    is.write(lu.getBytes("ISO-8859-1"), 0, lu.length());
    sb(c, is.toByteArray());
    d = nextSB(c);                                 // FUNCTIONS REQUEST list
    d[2] = 4;                                      // FUNCTIONS IS: the same list
    byte[] f = new byte[d.length - 1];
    System.arraycopy(d, 1, f, 0, f.length);
    sb(c, f);
    host.log(c.id, "printer LU " + lu + " connected" + (display != null ? " for " + display : ""));
    try
    {
      drain(c);
    }
    finally
    {
      release(c);
    }
    return true;
  }

  /* ---------------- 5250 ---------------- */

  /**
   * A printer (by its terminal type) is asked for its variables and served
   * until it ends.
   * @return false for a display
   */
  boolean serve5250(StandInHost.Connection c) throws IOException
  {
    if (!(c.termType.startsWith("IBM-3812") || c.termType.startsWith("IBM-5553")))
      return false;
    c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.DO, NEW_ENVIRON });
    while (true)
    {
      c.next();
      if (c.unitKind == StandInHost.Connection.UNIT_CMD && c.unitOpt == NEW_ENVIRON)
        break;
    }
    Hashtable vars = new Hashtable();
    if (c.unitCmd == StandInHost.WILL)
    {
      c.sendTelnet(new byte[] { (byte)StandInHost.IAC, (byte)StandInHost.SB, NEW_ENVIRON, 1, 3,
                                (byte)StandInHost.IAC, (byte)StandInHost.SE });
      byte[] d;
      do
        d = nextSB(c);
      while (d[0] != NEW_ENVIRON || d[1] != 0);
      String var = null;
      StringBuffer val = null;
      for (int i = 2; i <= d.length; i++)
      {
        int b = i < d.length ? d[i] : 3;
        if (b == 0 || b == 3)            // VAR, USERVAR: the next name
        {
          if (var != null)
            vars.put(var, val == null ? "" : val.toString());
          var = "";
          val = null;
        }
        else if (b == 1)                 // VALUE
          val = new StringBuffer();
        else if (val != null)
          val.append((char)b);
        else
          var = var + (char)b;
      }
    }
    host.log(c.id, "printer variables " + vars);
    String dev = (String)vars.get("DEVNAME");
    String code;
    synchronized (this)
    {
      if (dev != null && dev.length() > 0 && !known(DEVS5250, dev))
        code = "2702";
      else if (dev != null && dev.length() > 0 && printers.get(dev) != null)
        code = "8902";
      else
      {
        if (dev == null || dev.length() == 0)
          dev = free(DEVS5250);
        code = dev == null ? "8902" : "I902";
        if (dev != null)
          printers.put(dev, c);
      }
    }
    String name = dev == null ? "" : dev;
    while (name.length() < 10)
      name = name + " ";
    byte[] resp = (code + name).getBytes(host.EBCDIC);
    c.sendRecord(c.header5250(resp, 0));
    if (!code.equals("I902"))
    {
      host.log(c.id, "printer device " + dev + " refused: " + code);
      drain(c);
      return true;
    }
    host.log(c.id, "printer device " + dev + " connected");
    try
    {
      drain(c);
    }
    finally
    {
      release(c);
    }
    return true;
  }

  /* ---------------- print jobs ---------------- */

  /**
   * PF5 on a display's form: the typed text as a print job.
   * @return the message for the form
   */
  String print(StandInHost.Connection display, String[] typed, boolean is3270) throws IOException
  {
    StandInHost.Connection p;
    String lu = null;
    int job;
    synchronized (this)
    {
      p = (StandInHost.Connection)associated.get(device(display));
      String[] names = is3270 ? LUS3270 : DEVS5250;
      for (int i = 0; i < names.length && p == null; i++)
        p = (StandInHost.Connection)printers.get(names[i]);
      if (p == null)
        return "No printer is connected";
      java.util.Enumeration e = printers.keys();
      while (e.hasMoreElements())
      {
        String k = (String)e.nextElement();
        if (printers.get(k) == p)
          lu = k;
      }
      job = ++jobs;
    }
    String[] lines = {
      "Print job " + job + " from " + device(display),
      "Name" + "\t" + (typed.length > 0 ? typed[0] : ""),
      "Number" + "\t" + (typed.length > 1 ? typed[1] : ""),
      "End of job " + job
    };
    boolean lu3 = is3270 && job % 2 == 0;
    host.log(display.id, "print job " + job + " to " + lu + (is3270 ? (lu3 ? " (LU3)" : " (SCS)") : " (SCS)"));
    synchronized (p)
    {
      if (lu3)
      {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0xF5);                   // Erase/Write
        b.write(0xC8);                   // WCC: start printer
        for (int i = 0; i < lines.length; i++)
        {
          display.sba3270(b, i, 0);
          byte[] t = lines[i].replace('\t', ' ').getBytes(host.EBCDIC);
          b.write(t, 0, t.length);
        }
        p.sendRecord(tn3270e(0, job, b.toByteArray()));
        p.sendRecord(tn3270e(8, job, new byte[0]));     // PRINT-EOJ
      }
      else
      {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < lines.length; i++)
        {
          byte[] t = lines[i].getBytes(host.EBCDIC);   // the tab is HT, 0x05
          b.write(t, 0, t.length);
          b.write(0x15);                 // NL
        }
        b.write(0x0C);                   // FF
        if (is3270)
        {
          p.sendRecord(tn3270e(1, job, b.toByteArray()));
          p.sendRecord(tn3270e(8, job, new byte[0]));
        }
        else
        {
          p.sendRecord(p.header5250(b.toByteArray(), 1));   // print
          p.sendRecord(p.header5250(new byte[0], 2));       // clear: the end of the job
        }
      }
    }
    return "Print job " + job + " sent to " + lu;
  }

  /* A TN3270E record: data type, request flag, ALWAYS-RESPONSE, sequence number, data. */
  byte[] tn3270e(int dataType, int seq, byte[] data)
  {
    byte[] r = new byte[5 + data.length];
    r[0] = (byte)dataType;
    r[2] = (byte)(dataType == 8 ? 0 : 2);
    r[3] = (byte)(seq >> 8);
    r[4] = (byte)seq;
    System.arraycopy(data, 0, r, 5, data.length);
    return r;
  }

  /* ---------------- shared ---------------- */

  static boolean known(String[] names, String name)
  {
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(name))
        return true;
    return false;
  }

  private String free(String[] names)
  {
    for (int i = 0; i < names.length; i++)
      if (printers.get(names[i]) == null)
        return names[i];
    return null;
  }

  private synchronized void release(StandInHost.Connection c)
  {
    java.util.Vector gone = new java.util.Vector();
    java.util.Enumeration e = printers.keys();
    while (e.hasMoreElements())
    {
      Object k = e.nextElement();
      if (printers.get(k) == c)
        gone.addElement(k);
    }
    for (int i = 0; i < gone.size(); i++)
      printers.remove(gone.elementAt(i));
    gone.removeAllElements();
    e = associated.keys();
    while (e.hasMoreElements())
    {
      Object k = e.nextElement();
      if (associated.get(k) == c)
        gone.addElement(k);
    }
    for (int i = 0; i < gone.size(); i++)
      associated.remove(gone.elementAt(i));
  }

  /* Reads the printer's records (its responses, logged) until it ends. */
  private void drain(StandInHost.Connection c) throws IOException
  {
    while (true)
      c.nextRecord();
  }

  private void sb(StandInHost.Connection c, byte[] data) throws IOException
  {
    byte[] b = new byte[data.length + 5];
    b[0] = (byte)StandInHost.IAC;
    b[1] = (byte)StandInHost.SB;
    b[2] = TN3270E;
    System.arraycopy(data, 0, b, 3, data.length);
    b[b.length - 2] = (byte)StandInHost.IAC;
    b[b.length - 1] = (byte)StandInHost.SE;
    c.sendTelnet(b);
  }

  private byte[] nextSB(StandInHost.Connection c) throws IOException
  {
    while (true)
    {
      c.next();
      if (c.unitKind == StandInHost.Connection.UNIT_SB)
        return c.unitData;
    }
  }
}
