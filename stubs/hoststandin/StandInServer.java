/*
 * What the stand-in servers StandInHost, StandInFileServer and gatewaystandin.StandInGateway
 * share: their log, a port on the loopback address with the thread that accepts its
 * connections, and stop. For tries and tests only; it is not part of the program.
 */
package hoststandin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public abstract class StandInServer implements Runnable
{
  protected String logName;
  protected PrintStream log;
  protected ServerSocket server;
  protected Thread acceptThread;
  protected Vector connections = new Vector();   // the threads accepted() gave
  protected int connCount = 0;
  protected volatile boolean stopped = false;

  /** The thread, not started yet, that serves connection n (from 1) on the socket. */
  protected abstract Thread accepted(Socket s, int n) throws IOException;

  /** Ends a connection that accepted() gave. */
  protected abstract void close(Thread connection);

  protected abstract void log(int conn, String text);

  /* Opens the log and binds the port on the loopback address (0: a free one). */
  protected void bind(int port) throws IOException
  {
    if (logName != null)
      log = logName.equals("-") ? System.out : new PrintStream(new FileOutputStream(logName, true), true);
    server = new ServerSocket();
    server.setReuseAddress(true);
    server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
  }

  /* Starts the thread that accepts the connections; returns the bound port. */
  protected int accept(String name)
  {
    acceptThread = new Thread(this, name + "-" + server.getLocalPort());
    acceptThread.setDaemon(true);
    acceptThread.start();
    return server.getLocalPort();
  }

  /* Stops accepting and ends every connection. */
  protected void closeAll()
  {
    stopped = true;
    try { if (server != null) server.close(); } catch (IOException e) {}
    synchronized (connections)
    {
      for (int i = 0; i < connections.size(); i++)
        close((Thread)connections.elementAt(i));
      connections.removeAllElements();
    }
  }

  /* Writes the last line of the log and closes it. */
  protected void closeLog()
  {
    log(0, "stopped");
    if (log != null && log != System.out)
      log.close();
  }

  public void run()
  {
    while (!stopped)
    {
      try
      {
        Thread t = accepted(server.accept(), ++connCount);
        synchronized (connections) { connections.addElement(t); }
        t.start();
      }
      catch (IOException e)
      {
        if (!stopped)
          log(0, "accept failed: " + e);
        return;
      }
    }
  }
}
