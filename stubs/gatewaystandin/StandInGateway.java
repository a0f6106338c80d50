/*
 * Stand-in for a transaction gateway: the server program that a type-4
 * session reaches to get a 3270 terminal on a transaction server. No such
 * gateway can be had on this machine (and a real one speaks its maker's
 * protocol, not this one), so this small program plays one on a loopback
 * port, for tries and tests only. It is not part of the program.
 *
 * It speaks the frames that com.ibm.eNetwork.ECL.GatewayTransport describes
 * at its top. It is started with the names of its servers; behind each one
 * runs a stand-in 3270 host (hoststandin.StandInHost, started on a free
 * loopback port), whose screens the terminals show. For each connection:
 *  - 'O' opens a terminal: a server it does not know, or a netname that is
 *    in use on that server, is refused with the reason; else it gives the
 *    terminal a netname when none came (TRMn), connects to the server's host
 *    by TN3270 with the terminal type of the request and answers 'o';
 *  - 'T' starts a transaction: a name of 1 to 4 letters or digits is taken
 *    and written to the log (the stand-in host has no transactions: its
 *    form stays), any other is refused;
 *  - 'D' frames go to the host as telnet records, the host's records come
 *    back as 'd' frames; when the host ends the connection (PF3) the
 *    terminal ends with 'c' and the connection is closed; 'C' ends it too.
 * Each frame is written to the log (the hosts write theirs there too).
 *
 *   java -cp target/classes gatewaystandin.StandInGateway PORT SERVER[,SERVER...] [LOGFILE]
 *
 * (port 0 picks a free one; the log goes to standard output if none is
 * given). From a test: new StandInGateway("SERVER1", logFile).start(0)
 * returns the bound loopback port; stop() closes it and its hosts.
 */
package gatewaystandin;

import hoststandin.StandInHost;
import hoststandin.StandInServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class StandInGateway extends StandInServer
{
  // telnet, as the client side of TN3270 (RFC 1576) speaks it
  static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240, EOR = 239;
  static final int OPT_BINARY = 0, OPT_TTYPE = 24, OPT_EOR = 25;

  private String[] serverNames;
  private Hashtable hosts = new Hashtable();      // server name (upper case) -> StandInHost
  private Hashtable hostPorts = new Hashtable();  // server name (upper case) -> Integer
  private Hashtable inUse = new Hashtable();      // "SERVER/NETNAME" -> Terminal

  /**
   * @param serverList the server names, separated by commas
   * @param logFile    the log file, "-" for standard output, null for none
   */
  public StandInGateway(String serverList, String logFile)
  {
    serverNames = serverList.split(",");
    logName = logFile;
  }

  public synchronized int start(int port) throws IOException
  {
    bind(port);
    for (int i = 0; i < serverNames.length; i++)
    {
      String name = serverNames[i].trim().toUpperCase();
      StandInHost host = new StandInHost("3270", logName);
      hostPorts.put(name, Integer.valueOf(host.start(0)));
      hosts.put(name, host);
    }
    log(0, "stand-in gateway on 127.0.0.1:" + server.getLocalPort() + " servers " + hostPorts);
    return accept("StandInGateway");
  }

  public synchronized void stop()
  {
    closeAll();
    Enumeration e = hosts.elements();
    while (e.hasMoreElements())
      ((StandInHost)e.nextElement()).stop();
    closeLog();
  }

  protected Thread accepted(Socket s, int n) throws IOException
  {
    return new Terminal(s, n);
  }

  protected void close(Thread connection)
  {
    ((Terminal)connection).end();
  }

  protected synchronized void log(int conn, String text)
  {
    if (log != null)
      log.println("gateway [" + conn + "] " + text);
  }

  /* One connection of the program: at most one terminal. */
  class Terminal extends Thread
  {
    Socket sock;
    DataInputStream in;
    OutputStream out;
    int id;
    String key;               // "SERVER/NETNAME" while open
    String termType;
    Socket hostSock;
    OutputStream hostOut;

    Terminal(Socket s, int n) throws IOException
    {
      super("StandInGateway-conn-" + n);
      setDaemon(true);
      sock = s;
      id = n;
      in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      out = s.getOutputStream();
    }

    public void run()
    {
      log(id, "connected from " + sock.getRemoteSocketAddress());
      try
      {
        while (true)
        {
          int kind = in.read();
          if (kind < 0)
            break;
          int len = (in.readUnsignedByte() << 16) | in.readUnsignedShort();
          byte[] data = new byte[len];
          in.readFully(data);
          if (!request(kind, data))
            break;
        }
      }
      catch (IOException e)
      {
        if (!stopped)
          log(id, "connection ended: " + e);
      }
      end();
      log(id, "connection closed");
    }

    /* One request; false ends the connection. */
    boolean request(int kind, byte[] data) throws IOException
    {
      String text = new String(data, "ISO-8859-1");
      switch (kind)
      {
        case 'O':
          String[] f = (text + "\n\n\n").split("\n", -1);
          log(id, "open: server \"" + f[0] + "\" netname \"" + f[1] + "\" type \"" + f[2] + "\"");
          String reason = open(f[0].trim().toUpperCase(), f[1].trim().toUpperCase(), f[2].trim());
          log(id, reason == null ? "  terminal " + key + " open" : "  refused: " + reason);
          reply('o', reason == null ? 0 : 1, reason == null ? key.substring(key.indexOf('/') + 1) : reason);
          if (reason == null)
            new HostReader().start();
          return true;
        case 'T':
          log(id, "start transaction \"" + text + "\" on " + key);
          boolean ok = key != null && text.matches("[A-Za-z0-9]{1,4}");
          reply('t', ok ? 0 : 1, ok ? "" : "The transaction " + text + " is not known.");
          return true;
        case 'D':
          log(id, "data to the host, " + data.length + " bytes");
          if (hostOut != null)
            hostOut.write(StandInHost.record(data));
          return true;
        case 'C':
          log(id, "close " + key);
          return false;
        default:
          log(id, "unknown frame kind " + kind + ": connection closed");
          return false;
      }
    }

    /* Opens the terminal; returns null, or why not. */
    String open(String serverName, String netname, String type) throws IOException
    {
      if (key != null)
        return "A terminal is open on this connection already.";
      Integer port = (Integer)hostPorts.get(serverName);
      if (port == null)
        return "The gateway knows no server named " + serverName + ".";
      synchronized (inUse)
      {
        if (netname.length() == 0)
          for (int n = 1; netname.length() == 0 || inUse.containsKey(serverName + "/" + netname); n++)
            netname = "TRM" + n;
        if (inUse.containsKey(serverName + "/" + netname))
          return "The netname " + netname + " is in use on server " + serverName + ".";
        key = serverName + "/" + netname;
        inUse.put(key, this);
      }
      termType = type;
      hostSock = new Socket(InetAddress.getLoopbackAddress(), port.intValue());
      hostOut = hostSock.getOutputStream();
      return null;
    }

    synchronized void reply(int kind, int status, String text) throws IOException
    {
      byte[] t = text.getBytes("ISO-8859-1");
      byte[] d = new byte[t.length + 1];
      d[0] = (byte)status;
      System.arraycopy(t, 0, d, 1, t.length);
      frame(kind, d);
    }

    synchronized void frame(int kind, byte[] d) throws IOException
    {
      byte[] f = new byte[4 + d.length];
      f[0] = (byte)kind;
      f[1] = (byte)(d.length >> 16);
      f[2] = (byte)(d.length >> 8);
      f[3] = (byte)d.length;
      System.arraycopy(d, 0, f, 4, d.length);
      out.write(f);
      out.flush();
    }

    void end()
    {
      synchronized (inUse)
      {
        if (key != null && inUse.get(key) == this)
          inUse.remove(key);
      }
      try { if (hostSock != null) hostSock.close(); } catch (IOException e) {}
      try { sock.close(); } catch (IOException e) {}
    }

    /*
     * The terminal's side of TN3270 to the host: it agrees to the terminal
     * type, EOR and binary options, names the terminal type, and hands each
     * record to the program as a 'd' frame.
     */
    class HostReader extends Thread
    {
      HostReader()
      {
        super("StandInGateway-host-" + id);
        setDaemon(true);
      }

      public void run()
      {
        try
        {
          InputStream hin = new BufferedInputStream(hostSock.getInputStream());
          ByteArrayOutputStream rec = new ByteArrayOutputStream();
          int c;
          while ((c = hin.read()) >= 0)
          {
            if (c != IAC)
            {
              rec.write(c);
              continue;
            }
            c = hin.read();
            if (c == IAC)
              rec.write(IAC);
            else if (c == EOR)
            {
              log(id, "data from the host, " + rec.size() + " bytes");
              frame('d', rec.toByteArray());
              rec.reset();
            }
            else if (c == DO || c == WILL)
            {
              int opt = hin.read();
              boolean agree = opt == OPT_BINARY || opt == OPT_EOR || (c == DO && opt == OPT_TTYPE);
              hostOut.write(new byte[] { (byte)IAC, (byte)(c == DO ? (agree ? WILL : WONT) : (agree ? DO : DONT)), (byte)opt });
            }
            else if (c == DONT || c == WONT)
              hin.read();
            else if (c == SB)
            {
              ByteArrayOutputStream sb = new ByteArrayOutputStream();
              while ((c = hin.read()) >= 0 && !(c == IAC && hin.read() == SE))
                sb.write(c);
              byte[] s = sb.toByteArray();
              if (s.length >= 2 && s[0] == OPT_TTYPE && s[1] == 1)   // SEND
              {
                ByteArrayOutputStream is = new ByteArrayOutputStream();
                is.write(new byte[] { (byte)IAC, (byte)SB, OPT_TTYPE, 0 });
                is.write(termType.getBytes("ISO-8859-1"));
                is.write(new byte[] { (byte)IAC, (byte)SE });
                hostOut.write(is.toByteArray());
              }
            }
          }
          log(id, "the host ended the terminal " + key);
          frame('c', "The server ended the terminal.".getBytes("ISO-8859-1"));
        }
        catch (IOException e)
        {
          if (!stopped && !sock.isClosed())
            log(id, "host connection ended: " + e);
        }
        end();
      }
    }
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 2)
    {
      System.err.println("usage: StandInGateway PORT SERVER[,SERVER...] [LOGFILE]");
      System.exit(2);
    }
    StandInGateway gw = new StandInGateway(args[1], args.length > 2 ? args[2] : "-");
    int port = gw.start(Integer.parseInt(args[0]));
    System.err.println("stand-in gateway listening on 127.0.0.1:" + port);
    gw.acceptThread.join();
  }
}
