/*
 * Stand-in for an SLP service agent (Service Location Protocol, version 2,
 * RFC 2608), the daemon that tells the session where its host is. Debian
 * here has none, so this small program plays one on a loopback UDP port,
 * for tries and tests only. It is not part of the program.
 *
 * It is started with its scopes and the services it knows, each a service
 * URL with optional attributes:
 *   service:tn3270://127.0.0.1:3270
 *   service:tn5250://127.0.0.1:5250;system-name=NET.SYS1
 * and it answers each service request (SrvRqst) that comes to it by
 * unicast: a request whose scope list shares none of its scopes gets a
 * service reply (SrvRply) with the error SCOPE_NOT_SUPPORTED; else the reply
 * lists the URLs of the services of the requested type whose attributes
 * meet the request's predicate (one "(attribute=value)" or none; case does
 * not count). A request that lists the agent among its previous responders
 * gets no reply. It does not join the multicast group. Each request and
 * reply is written to the log. setQuietOutsideScopes(true) makes it leave a
 * request outside its scopes unanswered, as an agent reached by multicast
 * does, instead of replying SCOPE_NOT_SUPPORTED.
 *
 *   java -cp target/classes slpstandin.StandInSLPAgent PORT SCOPE[,SCOPE...] URL [URL...]
 *
 * (port 0 picks a free one; the log goes to standard output). From a test:
 * new StandInSLPAgent("SCOPE", urls, logFile).start(0) returns the bound
 * loopback port; stop() closes it.
 */
package slpstandin;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Vector;

public class StandInSLPAgent implements Runnable
{
  static final int SRVRQST = 1;
  static final int SRVRPLY = 2;
  static final int PARSE_ERROR = 2;
  static final int SCOPE_NOT_SUPPORTED = 4;
  static final int LIFETIME = 10800;

  private Vector scopes = new Vector();
  private String[] urls;
  private String logName;
  private PrintStream log;
  private DatagramSocket socket;
  private Thread thread;
  private volatile boolean stopped = false;
  private boolean quietOutsideScopes = false;

  /**
   * @param scopeList the agent's scopes, separated by commas
   * @param services  service URLs, each optionally followed by ";name=value" attributes
   * @param logFile   the log file, "-" for standard output, null for none
   */
  public StandInSLPAgent(String scopeList, String[] services, String logFile)
  {
    String[] s = scopeList.split(",");
    for (int i = 0; i < s.length; i++)
      if (s[i].trim().length() > 0)
        scopes.addElement(s[i].trim().toUpperCase());
    urls = services;
    logName = logFile;
  }

  /** true: a request none of whose scopes the agent serves gets no reply at all. */
  public void setQuietOutsideScopes(boolean quiet)
  {
    quietOutsideScopes = quiet;
  }

  /**
   * Listens on the loopback address.
   * @param port the UDP port, 0 for a free one
   * @return the bound port
   */
  public synchronized int start(int port) throws IOException
  {
    if (logName != null)
      log = logName.equals("-") ? System.out : new PrintStream(new FileOutputStream(logName, true), true);
    socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    log("stand-in SLP agent on 127.0.0.1:" + socket.getLocalPort() + " scopes " + scopes);
    thread = new Thread(this, "StandInSLPAgent-" + socket.getLocalPort());
    thread.setDaemon(true);
    thread.start();
    return socket.getLocalPort();
  }

  public synchronized void stop()
  {
    stopped = true;
    socket.close();
    log("stopped");
    if (log != null && log != System.out)
      log.close();
  }

  synchronized void log(String text)
  {
    if (log != null)
      log.println(text);
  }

  public void run()
  {
    byte[] buf = new byte[65535];
    while (!stopped)
    {
      DatagramPacket p = new DatagramPacket(buf, buf.length);
      try
      {
        socket.receive(p);
        byte[] reply = answer(Arrays.copyOf(buf, p.getLength()), p.getAddress().getHostAddress());
        if (reply != null)
          socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
      }
      catch (IOException e)
      {
        if (!stopped)
          log("receive failed: " + e);
      }
    }
  }

  /* The reply to one datagram, or null for none. */
  byte[] answer(byte[] b, String from) throws IOException
  {
    if (b.length < 14 || b[0] != 2 || b[1] != SRVRQST)
    {
      log(from + ": not a service request, ignored");
      return null;
    }
    int xid = u16(b, 10);
    int langLen = u16(b, 12);
    String lang = str(b, 14, langLen);
    try
    {
      int i = 14 + langLen;
      String previous = str(b, i + 2, u16(b, i));
      i += 2 + u16(b, i);
      String type = str(b, i + 2, u16(b, i));
      i += 2 + u16(b, i);
      String scopeList = str(b, i + 2, u16(b, i));
      i += 2 + u16(b, i);
      String predicate = str(b, i + 2, u16(b, i));
      log(from + ": SrvRqst xid " + xid + " type " + type + " scopes \"" + scopeList
          + "\" predicate \"" + predicate + "\" previous \"" + previous + "\"");
      String[] pr = previous.split(",");
      for (int n = 0; n < pr.length; n++)
        if (pr[n].trim().equals(socket.getLocalAddress().getHostAddress()))
        {
          log("  listed as a previous responder: no reply");
          return null;
        }
      if (!inScope(scopeList))
      {
        if (quietOutsideScopes)
        {
          log("  not in its scopes: no reply");
          return null;
        }
        log("  SrvRply SCOPE_NOT_SUPPORTED");
        return reply(xid, lang, SCOPE_NOT_SUPPORTED, new Vector());
      }
      Vector found = new Vector();
      for (int n = 0; n < urls.length; n++)
      {
        String[] parts = urls[n].split(";");
        int at = parts[0].indexOf("://");
        if (at > 0 && parts[0].substring(0, at).equalsIgnoreCase(type) && meets(parts, predicate))
          found.addElement(parts[0]);
      }
      log("  SrvRply " + found);
      return reply(xid, lang, 0, found);
    }
    catch (IndexOutOfBoundsException e)
    {
      log("  SrvRply PARSE_ERROR");
      return reply(xid, lang, PARSE_ERROR, new Vector());
    }
  }

  boolean inScope(String scopeList)
  {
    String[] s = scopeList.split(",");
    for (int i = 0; i < s.length; i++)
      if (scopes.contains(s[i].trim().toUpperCase()))
        return true;
    return false;
  }

  /* "" or "(name=value)" against the attributes "name=value" of parts[1...]. */
  boolean meets(String[] parts, String predicate)
  {
    predicate = predicate.trim();
    if (predicate.length() == 0)
      return true;
    if (!predicate.startsWith("(") || !predicate.endsWith(")") || predicate.indexOf('=') < 0)
      return false;
    String want = predicate.substring(1, predicate.length() - 1).trim();
    for (int i = 1; i < parts.length; i++)
      if (parts[i].trim().equalsIgnoreCase(want))
        return true;
    return false;
  }

  byte[] reply(int xid, String lang, int error, Vector found) throws IOException
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    put16(body, error);
    put16(body, found.size());
    for (int i = 0; i < found.size(); i++)
    {
      byte[] url = ((String)found.elementAt(i)).getBytes("UTF8");
      body.write(0);                  // reserved
      put16(body, LIFETIME);
      put16(body, url.length);
      body.write(url, 0, url.length);
      body.write(0);                  // no authentication blocks
    }
    byte[] l = lang.getBytes("UTF8");
    int length = 14 + l.length + body.size();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(2);
    out.write(SRVRPLY);
    out.write(length >> 16);
    put16(out, length);
    put16(out, 0);                    // flags
    out.write(0);                     // next extension offset
    put16(out, 0);
    put16(out, xid);
    put16(out, l.length);
    out.write(l, 0, l.length);
    byte[] b = body.toByteArray();
    out.write(b, 0, b.length);
    return out.toByteArray();
  }

  static void put16(ByteArrayOutputStream out, int v)
  {
    out.write((v >> 8) & 0xFF);
    out.write(v & 0xFF);
  }

  static int u16(byte[] b, int i)
  {
    return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
  }

  static String str(byte[] b, int off, int len) throws IOException
  {
    if (off + len > b.length)
      throw new IndexOutOfBoundsException();
    return new String(b, off, len, "UTF8");
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 3)
    {
      System.err.println("usage: StandInSLPAgent PORT SCOPE[,SCOPE...] URL[;name=value...] [URL...]");
      System.exit(2);
    }
    String[] services = new String[args.length - 2];
    System.arraycopy(args, 2, services, 0, services.length);
    StandInSLPAgent agent = new StandInSLPAgent(args[1], services, "-");
    int port = agent.start(Integer.parseInt(args[0]));
    System.err.println("stand-in SLP agent listening on 127.0.0.1:" + port);
    agent.thread.join();
  }
}
