/*
 * Stand-in for the file server of the midrange host that a 5250 session
 * reaches (the host's own server for file members, on a TCP port of its
 * own beside the 5250 port). The real server speaks its maker's protocol;
 * this one speaks the program's frames, documented in
 * com.ibm.eNetwork.ECL.tn5250.Xfer5250, for tries and tests only.
 *
 * It knows the users (ID and password) and the libraries given at its start
 * and keeps the members of the files in those libraries in memory (a file
 * is made by its first member). It refuses a sign-on with an unknown user
 * or a wrong password, and a library it does not know. Each member stored
 * or read goes to the host's log. When the host runs with TLS (StandInTLS),
 * so does its file server.
 *
 * From StandInHost: new StandInFileServer(host, "USER/PASSWORD,...",
 * "LIB1,LIB2").start(port) returns the bound loopback port.
 */
package hoststandin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class StandInFileServer extends StandInServer
{
  private StandInHost host;
  private Hashtable users = new Hashtable();        // user -> password
  private Vector libraries = new Vector();
  private Hashtable members = new Hashtable();      // LIB/FILE(MEMBER) -> Object[] { recfm, Integer lrecl, byte[] }

  /**
   * @param host      the host whose log is written
   * @param users     "USER/PASSWORD" items, separated by commas
   * @param libraries library names, separated by commas
   */
  public StandInFileServer(StandInHost host, String users, String libraries)
  {
    this.host = host;
    StringTokenizer st = new StringTokenizer(users, ",");
    while (st.hasMoreTokens())
    {
      String u = st.nextToken().trim();
      int slash = u.indexOf('/');
      if (slash > 0)
        this.users.put(u.substring(0, slash).toUpperCase(), u.substring(slash + 1));
    }
    st = new StringTokenizer(libraries, ",");
    while (st.hasMoreTokens())
      this.libraries.addElement(st.nextToken().trim().toUpperCase());
  }

  /** Listens on the loopback address; port 0 for a free one. Returns the bound port. */
  public int start(int port) throws IOException
  {
    bind(port);
    host.log(0, "file server on 127.0.0.1:" + server.getLocalPort() + ", libraries " + libraries);
    return accept("StandInFileServer");
  }

  public void stop()
  {
    closeAll();
  }

  protected Thread accepted(final Socket s, final int n)
  {
    Thread t = new Thread(new Runnable() {
      public void run()
      {
        serve(s, n);
      }
    }, "StandInFileServer-conn-" + n);
    t.setDaemon(true);
    return t;
  }

  // a client's connection ends with its END or its close
  protected void close(Thread connection)
  {
  }

  protected void log(int conn, String text)
  {
    host.log(conn, text);
  }

  /* One client: a sign-on, then requests until END or the end of the connection. */
  void serve(Socket s, int conn)
  {
    String tag = "file server " + conn + ": ";
    String user = null;
    try
    {
      if (host.tls)
        s = StandInTLS.secure(s);
      DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
      while (true)
      {
        String request = in.readUTF();
        if (request.equals("END"))
          break;
        if (request.equals("SIGNON"))
        {
          String id = in.readUTF().toUpperCase();
          String password = in.readUTF();
          if (!users.containsKey(id))
            answer(out, 1, "User " + id + " does not exist.");
          else if (!users.get(id).equals(password))
            answer(out, 1, "Password not correct for user " + id + ".");
          else
          {
            user = id;
            answer(out, 0, "User " + id + " signed on.");
          }
          host.log(0, tag + "sign-on of " + id + (user == null ? " refused" : ""));
          continue;
        }
        if (!request.equals("PUT") && !request.equals("GET"))
        {
          answer(out, 1, "Request " + request + " not known.");
          break;
        }
        String lib = in.readUTF().toUpperCase();
        String file = in.readUTF().toUpperCase();
        String member = in.readUTF().toUpperCase();
        String name = lib + "/" + file + "(" + member + ")";
        if (request.equals("PUT"))
          put(in, out, tag, user, lib, name);
        else
          get(out, tag, user, lib, name);
      }
    }
    catch (EOFException e)
    {
    }
    catch (IOException e)
    {
      host.log(0, tag + e);
    }
    try { s.close(); } catch (IOException e) {}
  }

  /* PUT: the pieces are read in full, then the member is stored, replaced or extended. */
  private void put(DataInputStream in, DataOutputStream out, String tag, String user, String lib, String name)
    throws IOException
  {
    boolean append = in.readBoolean();
    String recfm = in.readUTF();
    int lrecl = in.readInt();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    int n;
    while ((n = in.readInt()) > 0)
    {
      byte[] piece = new byte[n];
      in.readFully(piece);
      b.write(piece, 0, n);
    }
    String refused = refused(user, lib);
    if (refused != null)
    {
      answer(out, 1, refused);
      host.log(0, tag + "store of " + name + " refused: " + refused);
      return;
    }
    synchronized (members)
    {
      Object[] old = (Object[]) members.get(name);
      if (append && old != null)
      {
        if (!old[0].equals(recfm) || ((Integer) old[1]).intValue() != lrecl)
        {
          answer(out, 1, "Member " + name + " has records " + old[0] + " " + old[1] + ", not " + recfm + " " + lrecl + ".");
          return;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write((byte[]) old[2]);
        all.write(b.toByteArray());
        b = all;
      }
      members.put(name, new Object[] { recfm, Integer.valueOf(lrecl), b.toByteArray() });
    }
    host.log(0, tag + "member " + name + " stored by " + user + " (" + (append ? "append, " : "")
             + "recfm " + recfm + " lrecl " + lrecl + ", " + b.size() + " bytes)");
    answer(out, 0, "Member " + name + " stored, " + b.size() + " bytes.");
  }

  private void get(DataOutputStream out, String tag, String user, String lib, String name) throws IOException
  {
    String refused = refused(user, lib);
    Object[] m = (Object[]) members.get(name);
    if (refused == null && m == null)
      refused = "Member " + name + " not found.";
    if (refused != null)
    {
      answer(out, 1, refused);
      host.log(0, tag + "read of " + name + " refused: " + refused);
      return;
    }
    byte[] data = (byte[]) m[2];
    out.writeInt(0);
    out.writeUTF("Member " + name + " read, " + data.length + " bytes.");
    out.writeUTF((String) m[0]);
    out.writeInt(((Integer) m[1]).intValue());
    for (int i = 0; i < data.length; i += 4096)
    {
      int n = Math.min(4096, data.length - i);
      out.writeInt(n);
      out.write(data, i, n);
    }
    out.writeInt(0);
    out.flush();
    host.log(0, tag + "member " + name + " read by " + user + " (" + data.length + " bytes)");
  }

  private String refused(String user, String lib)
  {
    if (user == null)
      return "Not signed on.";
    if (!libraries.contains(lib))
      return "Library " + lib + " not found.";
    return null;
  }

  private static void answer(DataOutputStream out, int status, String message) throws IOException
  {
    out.writeInt(status);
    out.writeUTF(message);
    out.flush();
  }
}
