package com.ibm.websphere.socket;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * A <code>NativeSocket</code> is a wrapper for a native sockets interface
 * implementation.
 * <p>
 * It makes use of many native methods in order to provide the api to the
 * implementation dependant routines.
 * </p>
 * <p>
 * Note: implementation is not Serializable
 * </p>
 */
public class NativeSocket extends Socket {
  private static boolean inited = false;

  final static int NOT_OPENED = 0;   //socket is not opened
  final static int OPENED = 1;       //socket is opened and is in connected state
  final static int CLOSE_ATTEMPTED = 2;   //close on socket was attempted and failed
  final static int CLOSED = 3;        //this socket is definitely closed
  private int sd;
  private int state;

  private int selector;
  private int timeout;
  private InetAddress inetAddress;
  public static boolean debug = false;

  static Object connectionLock = new Object();

  static long sleep = -1;

  static Vector removeList = new Vector();

  /**
   * Initialize the native sockets implementation with the desired version.
   */
  public static synchronized void initialize(int version) {

    if (inited)
      return;
    if (debug)
      System.out.println("initing socket390: version 1.0");

    System.loadLibrary("sockutil");

    String str = System.getProperty("com.ibm.hod.nativesocketsleep");
    if (str != null) {
      try {
        sleep = Long.parseLong(str);
      } catch (Exception e) {
              e.printStackTrace();
              sleep = -1;
      }
    }

    native_init(version);
    inited = true;
  }

  /**
   * Create a <code>NativeSocket</code> with no connected sockets
   */
  public NativeSocket() {
  }

  /**
   * Create a native <code>NativeSocket</code> connected to the given host and port
   */
  public NativeSocket(String host, int port) throws UnknownHostException, IOException {
    init(host, port);
  }

  protected void init(String host, int port) throws UnknownHostException, IOException {
     int retfd;
     state = NOT_OPENED;

     if ((retfd = native_create()) <= 0) {    //create native socket
                       //create returned an error
       throw new IOException("create fd failed : " + retfd);
     }
     state = OPENED;
     sd =  retfd;  //save socket descriptor
     try {
       inetAddress = InetAddress.getByName(host);
       connect(inetAddress.getHostAddress() , port);
     } catch (IOException e) {
       selector = -1;
       close();
       throw e;
     }
     selector = -1;
  }

  /**
   * get the host address of the other side
   */

  public InetAddress getInetAddress() {
    return inetAddress;
  }

    /**
   * set the id of the selector
   */

  public void setSelector(int id) {
    selector = id;
  }

  /**
   * set the socket timeout
   */
  public void setSoTimeout(int timeout) throws SocketException {
    if (timeout < 0)
      throw new SocketException("bad timeout param " +  timeout);
    if (sd <= 0)
      throw new SocketException("bad socket");
    this.timeout = timeout;
    return;
  }

  /**
   * get the socket timeout
   */

  public int getSoTimeout() throws SocketException {
    if (sd <= 0)
       throw new SocketException("bad socket");

    return timeout;
  }

    /**
   * currently this only returns a -1 value
   */

  public int getSoLinger() {
      if (debug)
         System.out.println("getSoLinger-work in progress");
     return -1;
  }
  /**
   * not implemented, only reports itself in debug mode
   */
  public void setTcpNoDelay(boolean on) {
      if (debug)
         System.out.println("setTcpNoDelay-work in progress");
  }
  /**
   * currently just returns false
   */
  public boolean getTcpNoDelay() {
      if (debug)
         System.out.println("getTcpNoDelay-work in progress");
     return false;
  }

  public static void setDebug(boolean whatState) {
    debug = whatState;
    native_debug(whatState);
  }

  public static native void native_debug(boolean whatState);

/********************************************************************************
 * Native methods
 ********************************************************************************/
  public static native void native_wakeup(int sd);
  public static native void native_init(int version);
  public static native byte[] getclientid();
  public static native byte[] givesocket(int sd, byte[] clientid);
  public static native NativeSocket takesocket(int ld, byte[] takesocketbuf);

  private native int native_accept(int sd, NativeSocket ns);
  private native int native_bind(int sd, String hostname, int port);
  private native int native_close(int sd);
  private native int native_listen(int sd, int port);
  private native int native_connect(int sd, String hostname, int port);

  private native int native_setsotimeout(int sd, int time);
  private native int native_getsotimeout(int sd);

  private native int native_create();
  private synchronized native int native_write(int sd, byte b[], int off, int len);
  private synchronized native int native_write(int sd, byte b[]);

  private synchronized native void native_int_write(int sd, int b);
  private native int native_read(int sd, byte buf[], int timeout);
  private native int native_read(int sd, byte buf[], int off, int len ,int timeout);
  private native int native_readbyte(int sd, int timeout);

  private native long native_skip(long n);

  private native int native_available(int sd);

  private native Object native_getOption(int option);
  private static native int native_select(int fdIndex , int[] fdsR, int fdIndex2 , int[] fdsW, int secs);
  private static native void native_select1(int fd_cnt , int[] fd_rd, int fd_rd_cnt , int[] fd_wr, int fd_wr_cnt, int millisec);

  /**
   * get the native socket descriptor
   */
  public int getSocketDescriptor() {
    return sd;
  }

  /**
   * Creates a native socket and keeps its descriptor
   */
  public void create(boolean stream) {
    int retfd = native_create();
    if (retfd > 0) {
      sd = retfd;
      state = OPENED;
    }
  }
  /**
   * bind a <code>NativeSocket</code> to the given host address and port.
   */
  public void bind(InetAddress hostAddress, int port) throws IOException {
    if (debug) System.out.println("hostAddress :" + hostAddress.getHostAddress());

    int bind_rc = native_bind(sd, hostAddress.getHostAddress(), port);
    if (debug) System.out.println("bind_rc :" + bind_rc);
    if (bind_rc == -1) {
      throw new IOException("Error binding the address");

    }
  }

  /**
   * If server is using a socket to listen for connections, client needs to call
   * connect, the socket connects to the server at hostaddress: port
   */
  public void connect(InetAddress hostAddress, int port) throws IOException {
    if (debug) System.out.println("hostAddress :" + hostAddress.getHostAddress());
    if (debug) System.out.flush();
      int retcode;
    if ((retcode = native_connect(sd , hostAddress.getHostAddress(), port)) < 0)
      throw new IOException("could not connect : " + retcode);
    if (debug) System.err.println("retcode :" + retcode);
  }

  /**
   * If server is using a socket to listen for connections, client needs to call
   * connect, the socket connects to the server at hostname: port, instead of
   * an InetAddress
   */
  public void connect(String hostname, int port) throws IOException {

       if (debug) System.out.println("hostAddress :" + hostname);
       if (debug) System.out.flush();
      int retcode = native_connect(sd , hostname, port);
     if (debug) System.out.println ("returncode :" + retcode);
     if (retcode < 0)

       throw new IOException("could not connect : " + retcode);
  }
  /**
   * Listen to a socket for connect requests on a previously bound socket
   */
  public void listen(int backlog) throws IOException {
     int listen_rc = native_listen(sd, backlog);
     if (debug) System.out.println("listen_rc :" + listen_rc);
     if (listen_rc < 0) {
       throw new IOException("listen error : " + listen_rc);
     }
  }

  /**
   * accept a connection on the <code>NativeSocket</code>
   */
  public void accept(NativeSocket ns) throws IOException {
    int accept_rc = native_accept(sd, ns);
    if (debug) {
      System.out.println("accept_rc :" + accept_rc);
    }
    if (accept_rc < 0) {
      throw new IOException("accept error : " + accept_rc);
    }
  }

  /**
   * close the <code>NativeSocket</code>
   * failures are handled by putting socket into a list and closure will
   * be retried after the next select
   */
  public void close() throws IOException {
    int closeRC;
    synchronized (connectionLock) {      //close syncs up the socket and the socket list

      if (state == NOT_OPENED || state == CLOSED)
          return;
      closeRC = native_close(sd);
      if (closeRC < 0) {
        // close failed. add to remove list and flag for removal
        if (debug) System.out.println("close failed with " + closeRC + " adding to remove list for sd=" + sd);
        removeList.addElement(this);
        state = CLOSE_ATTEMPTED;
        if (selector != -1) native_wakeup(selector);
      }
      else {
        if (debug) System.out.println(((state == CLOSE_ATTEMPTED ? "second" :"first")+"  attempt succeded for sd=" + sd));

          state = CLOSED;
      }
    }
  }
   /**
    * return the output stream for the <code>NativeSocket</code>
    */
    public java.io.OutputStream getOutputStream() {
       return new OutputStream();
    }
/**
 * return the input stream for the <code>NativeSocket</code>
 */
    public java.io.InputStream getInputStream() {
       return new InputStream();
    }

    /**
     * wakeup the select thread when a close is needed
     */
    public static void wakeup(int selector) {
       native_wakeup(selector);
    }

  /**
  * Call select on arrays of file descriptors for reading and writing,
  * then retry closing the sockets whose close failed.
  * @return the number of the file descriptors that are ready
  * @throws IOException
  */
  public static int select(int nfds, int[] readfds , int writefdIndex , int[] writefds , int secs) throws IOException {
    int retCode = -1;
    int readLen = 0;

    if (sleep > 0)
      try {Thread.sleep(sleep);} catch(Exception e) {}

    retCode = native_select(nfds, readfds, writefdIndex, writefds, secs);
    processRemove ();
    if (retCode == 0)  //nothing ready
      return 0;
    readLen = retCode;
    if (debug)System.out.println("readLen :" + readLen);
    return readLen;
  }

  /**
   * check removeList to see if you need to clean any sockets
   */

  private static void processRemove() throws IOException {
    int size;
    synchronized(connectionLock) {
      Vector pending = (Vector) removeList.clone();
      removeList.removeAllElements();
      size = pending.size();
      if (debug)
        System.out.println("removlist size : " + size);
      for (int i = (size-1); i >= 0; i--) {    //go backwards through the list
         NativeSocket sock = (NativeSocket) pending.elementAt(i);
         if (debug)
           System.out.println("processSelect attempting to remov : " + sock.sd);
         sock.close();
      }
    }
  }

  /**
   * There is no underlying native call for this. The existence of this code
   * is just for compatibility with the underlying API, in this Socket class
   */
  public Object getOption (int selector) {
    if (debug)
      System.out.println("getOption not implemented");
    return null;
  }

  /**
  * There is no underlying native call for this. The existence of this code
  * is just for compatibility with the underlying API, in this Socket class
  */
  public void setOption (int optID, Object value) {
    if (debug)
       System.out.println("setOption not implemented");
   return;
  }

   public class OutputStream extends FileOutputStream {
     private boolean isClose = false;

     public OutputStream() {
        super(new FileDescriptor());
     }

     public void write(byte[] b, int off, int len) throws IOException {
       int brc;

       if (b.length == 0 || len == 0)
           return;

       if (b == null)
           throw new NullPointerException();

       if (off < 0)
           throw new IndexOutOfBoundsException("offset is negative");

       if (len < 0)
           throw new IndexOutOfBoundsException("negative length to write");

       if (off + len > b.length)
           throw new IndexOutOfBoundsException("write overflow");

       brc = native_write(sd, b, off, len);
       if (brc < 0) {
          throw new IOException("write failed : " + brc);
       }
     }

     public void write(byte[] b) throws IOException {
       int brc;
       brc = native_write(sd, b);
       if (brc < 0) {
          throw new IOException("write failed : " + brc);
       }
     }

     public void close() {
       isClose = true;
     }

     public void flush(){
     }

     public void write(int b) {
       native_int_write(sd, b);
     }
  }

  public class InputStream extends FileInputStream {
    private boolean isClose = false;

    public InputStream() {
      super(new FileDescriptor());
    }
    public int read(byte[] b, int off, int len) throws IOException {

        int brc;

        if (b.length == 0 || len == 0)
            return 0;

        if (b == null)
            throw new NullPointerException();

        if (off < 0)
           throw new IndexOutOfBoundsException("offset is negative");

        if (len < 0)
           throw new IndexOutOfBoundsException("length to read is negative");

        if (off + len > b.length)
           throw new IndexOutOfBoundsException("read overflow");

        brc = native_read(sd, b, off, len, timeout);
                 if (brc < 0) {
                    throw new IOException("read failed " + brc);
                 }

                      //if 0 and timeout is >0, then throw InterruptedIOExcep
                 if (brc == 0){
                    if ( timeout > 0)
                        throw new InterruptedIOException("read timedout");
                    return -1;    //EOF returns -1
                 }

                 return brc;
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

        public int available() throws IOException {
        int brc;
        if ((brc = native_available(sd)) < 0) {
           throw new IOException("available return -1");
        }
        return brc;
    }

    public void close() {
    }
    public void mark(int readlimit) {
    }
    public void reset() { }
    public boolean markSupported() {
        return false;
    }
    public int read() {
      return native_readbyte(sd, timeout);
    }
    public long skip(long n) {
      return native_skip(n);
    }
  }
}
