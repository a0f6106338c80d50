package com.ibm.eNetwork.ECL.slp;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SLPBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Properties;
import java.util.Vector;

/**
 *  SLP -- finds the host of a 3270 or 5250 session through the Service
 *  Location Protocol, version 2 (RFC 2608), as a user agent over UDP.
 *  Transport loads it by name when the session has SLP switched on.
 *
 *  slpStart sends a service request (SrvRqst) for "service:tn3270"
 *  (session types 1 and 5) or "service:tn5250" (types 2 and 6) in the
 *  scope of the settings, and collects the URLs of the service replies
 *  (SrvRply), "service:tn3270://host:port", in the order they come.
 *  The first one goes to the session; slpSetHostPort, which Transport
 *  calls when a connection fails, sets the next one.
 *
 *  The session's properties:
 *   SESSION_SLP_SCOPE             the scope; none: "DEFAULT"
 *   SESSION_SLP_THIS_SCOPE_ONLY   "true": that scope only; otherwise, when
 *                                 it has no host, "DEFAULT" is asked too
 *   SESSION_SLP_MAX_WAIT_TIME     how long to wait for replies, in
 *                                 milliseconds, for all requests together
 *   SESSION_SLP_AS400_NAME        5250: the system's network-qualified name
 *                                 (NETWORK.SYSTEM); the request then asks, by
 *                                 its predicate, for the services whose
 *                                 attribute system-name is that name
 *   SESSION_SLP_DA_ADDRESS        a directory agent to ask by unicast; none:
 *                                 the request goes by multicast to
 *                                 239.255.255.253, as RFC 2608 says
 *   SESSION_SLP_PORT              the UDP port of the agents, 427
 */
public class SLP implements SLPBase
{
   public static final String MULTICAST_ADDRESS = "239.255.255.253";
   public static final int    SLP_PORT = 427;

   static final int VERSION  = 2;
   static final int SRVRQST  = 1;
   static final int SRVRPLY  = 2;
   static final int FLAG_MCAST = 0x2000;
   static final String LANGUAGE = "en";

   private ECLSession session;
   private Vector hosts = new Vector();   // String[] { host, port }, in the order found
   private int next = 0;                  // the index of the next host to hand over
   private static int xid = (int) (System.currentTimeMillis() & 0xFFFF);

   public SLP(ECLSession session)
   {
      this.session = session;
   }

   /**
    * Asks the agents for hosts and sets the first one on the session.
    * @return true when a host was found
    */
   public boolean slpStart()
   {
      Properties p = session.getProperties();
      String scope = session.getScope().trim();
      if (scope.length() == 0)
         scope = "DEFAULT";
      String predicate = "";
      String name = session.getAS400Name().trim();
      if (name.length() > 0 && (session.GetConnType() == 2 || session.GetConnType() == 6))
         predicate = "(system-name=" + name + ")";
      int port = SLP_PORT;
      try
      {
         port = Integer.parseInt(p.getProperty("SESSION_SLP_PORT", String.valueOf(SLP_PORT)).trim());
      }
      catch (NumberFormatException e)
      {
      }
      String da = p.getProperty("SESSION_SLP_DA_ADDRESS", "").trim();

      hosts.removeAllElements();
      next = 0;
      long until = System.currentTimeMillis() + session.getSLPMaxWait();
      // when DEFAULT may be asked after it, the first search has half of the time
      boolean orDefault = !session.getThisScopeOnly() && !scope.equalsIgnoreCase("DEFAULT");
      find(serviceType(), scope, predicate, da, port, orDefault ? until - session.getSLPMaxWait() / 2 : until);
      if (hosts.isEmpty() && orDefault)
         find(serviceType(), "DEFAULT", predicate, da, port, until);
      return slpSetHostPort();
   }

   /**
    * Sets the next host found on the session.
    * @return false when there is none left
    */
   public boolean slpSetHostPort()
   {
      if (next >= hosts.size())
         return false;
      String[] h = (String[]) hosts.elementAt(next++);
      session.SetHost(h[0]);
      session.SetPort(Integer.parseInt(h[1]));
      return true;
   }

   private String serviceType()
   {
      int type = session.GetConnType();
      return (type == 2 || type == 6) ? "service:tn5250" : "service:tn3270";
   }

   /*
    * One search: the request goes to the directory agent, or by multicast,
    * and is sent again halfway through the wait (by multicast with the
    * agents that answered in its list of previous responders); the replies
    * are taken until the time is up, from a directory agent its first one.
    */
   private void find(String type, String scope, String predicate, String da, int port, long until)
   {
      DatagramSocket socket = null;
      try
      {
         boolean multicast = da.length() == 0;
         InetAddress to = InetAddress.getByName(multicast ? MULTICAST_ADDRESS : da);
         socket = multicast ? new MulticastSocket() : new DatagramSocket();
         int id = nextXID();
         Vector responders = new Vector();
         long resend = System.currentTimeMillis() + (until - System.currentTimeMillis()) / 2;
         boolean resent = false;
         byte[] request = request(id, multicast, responders, type, scope, predicate);
         socket.send(new DatagramPacket(request, request.length, to, port));
         byte[] buf = new byte[65535];
         while (true)
         {
            long now = System.currentTimeMillis();
            if (now >= until)
               break;
            if (!resent && now >= resend)
            {
               resent = true;
               request = request(id, multicast, responders, type, scope, predicate);
               socket.send(new DatagramPacket(request, request.length, to, port));
            }
            socket.setSoTimeout((int) Math.max(1, (resent ? until : resend) - now));
            DatagramPacket reply = new DatagramPacket(buf, buf.length);
            try
            {
               socket.receive(reply);
            }
            catch (SocketTimeoutException e)
            {
               continue;
            }
            String from = reply.getAddress().getHostAddress();
            if (responders.contains(from) || !readReply(buf, reply.getLength(), id))
               continue;
            responders.addElement(from);
            if (!multicast)
               break;
         }
      }
      catch (IOException e)
      {
         // no network to ask: nothing found
      }
      if (socket != null)
         socket.close();
   }

   private static synchronized int nextXID()
   {
      xid = (xid + 1) & 0xFFFF;
      return xid;
   }

   /* A SrvRqst: the header, then PRList, service type, scope list, predicate and SPI. */
   static byte[] request(int id, boolean multicast, Vector responders, String type, String scope,
                         String predicate) throws UnsupportedEncodingException
   {
      StringBuffer pr = new StringBuffer();
      for (int i = 0; i < responders.size(); i++)
         pr.append(i == 0 ? "" : ",").append(responders.elementAt(i));
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      string(body, pr.toString());
      string(body, type);
      string(body, scope);
      string(body, predicate);
      string(body, "");
      byte[] b = body.toByteArray();

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int length = 14 + LANGUAGE.length() + b.length;
      out.write(VERSION);
      out.write(SRVRQST);
      out.write(length >> 16);
      out.write(length >> 8);
      out.write(length);
      int flags = multicast ? FLAG_MCAST : 0;
      out.write(flags >> 8);
      out.write(flags);
      out.write(0);                 // next extension offset: none
      out.write(0);
      out.write(0);
      out.write(id >> 8);
      out.write(id);
      string(out, LANGUAGE);
      out.write(b, 0, b.length);
      return out.toByteArray();
   }

   private static void string(ByteArrayOutputStream out, String s) throws UnsupportedEncodingException
   {
      byte[] b = s.getBytes("UTF-8");
      out.write(b.length >> 8);
      out.write(b.length);
      out.write(b, 0, b.length);
   }

   /*
    * Takes the URLs of a SrvRply to this request: error code, URL count,
    * then per URL entry a reserved byte, the lifetime, the URL and its
    * authentication blocks.
    * @return false when it is no reply to the request
    */
   private boolean readReply(byte[] b, int len, int id)
   {
      try
      {
         if (len < 14 || b[0] != VERSION || b[1] != SRVRPLY || u16(b, 10) != id)
            return false;
         int i = 14 + u16(b, 12);
         if (u16(b, i) != 0)         // an error code: no URLs
            return true;
         int count = u16(b, i + 2);
         i += 4;
         for (int n = 0; n < count; n++)
         {
            int urlLen = u16(b, i + 3);
            String url = new String(b, i + 5, urlLen, "UTF-8");
            i += 5 + urlLen;
            int auths = b[i++] & 0xFF;
            for (int a = 0; a < auths; a++)
               i += u16(b, i + 2);  // each block holds its own length
            addHost(url);
         }
      }
      catch (Exception e)
      {
         // a reply cut short: the URLs before the cut stay
      }
      return true;
   }

   private static int u16(byte[] b, int i)
   {
      return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
   }

   /* "service:tn3270://host[:port][/...]": the host and the port (23 if none). */
   private void addHost(String url)
   {
      int at = url.indexOf("://");
      if (at < 0 || !url.substring(0, at).equalsIgnoreCase(serviceType()))
         return;
      String addr = url.substring(at + 3);
      int end = addr.indexOf('/');
      if (end >= 0)
         addr = addr.substring(0, end);
      String port = "23";
      int colon = addr.lastIndexOf(':');
      if (colon > addr.lastIndexOf(']'))
      {
         port = addr.substring(colon + 1);
         addr = addr.substring(0, colon);
      }
      if (addr.startsWith("[") && addr.endsWith("]"))
         addr = addr.substring(1, addr.length() - 1);
      try
      {
         Integer.parseInt(port);
      }
      catch (NumberFormatException e)
      {
         return;
      }
      for (int i = 0; i < hosts.size(); i++)
      {
         String[] h = (String[]) hosts.elementAt(i);
         if (h[0].equals(addr) && h[1].equals(port))
            return;
      }
      if (addr.length() > 0)
         hosts.addElement(new String[] { addr, port });
   }
}
