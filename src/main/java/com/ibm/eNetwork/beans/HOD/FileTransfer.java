/*
 * Host file transfer of a session: the send and receive dialogs, the defaults dialog and the
 * transfers themselves. Its properties are the config section FileTransfer: the host type
 * ("MVS/TSO", "VM/CMS", "CICS" for 3270, "OS/400" for 5250), the session's host code page, the
 * defaults DataPanelFT edits, and the flags the session panel sets (barsOn: progress bar shown,
 * initList: the dialogs open with the transfer list used last, secureconnect and ssoType for
 * OS/400).
 *
 * The session is the source of the communication events the bean hears (a Session or a
 * Terminal). The actions HOD_SHOW_SEND, HOD_SHOW_RECV and HOD_SHOW_DEFAULTS open the dialogs.
 *
 * A send or receive dialog takes a local file, a host file, the transfer type (text or binary)
 * and the options sent after the host file name, filled in from the defaults of the host type
 * and free to edit; files can be gathered in a transfer list, which the IOProvider stores and
 * loads. On 3270 each file goes by IND$FILE (com.ibm.eNetwork.ECL.tn3270.Xfer3270): the command
 * is typed at the cursor (CICS: on a cleared screen), so the session must stand at the host's
 * command line. A progress dialog shows the bytes moved and, at the end, the host's message;
 * a list stops at the first transfer that fails.
 *
 * OS/400 has no transfer in the 5250 data stream: each file goes to the host's file server
 * (com.ibm.eNetwork.ECL.tn5250.Xfer5250) at the session's host and the port fileServerPort, over
 * TLS when secureconnect says so. The host file is LIBRARY/FILE(MEMBER); the options are ASCII,
 * CRLF, APPEND, RECFM F|V and LRECL n. The user ID and password are the session's, else those
 * used last for the host (unless credentials are blocked), else asked for.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.tn3270.Xfer3270;
import com.ibm.eNetwork.ECL.tn5250.Xfer5250;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Credentials;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.PasswordDialogListener;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSplitPane;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class FileTransfer extends HODPanelBean implements FileTransferIntf, Xfer3270.Listener
{
  /**
   * The four host types; prefix maps each to the key prefix of its transfer defaults.
   */
  public static final String MVS_TSO = "MVS/TSO";
  public static final String VM_CMS  = "VM/CMS";
  public static final String CICS    = "CICS";
  public static final String OS400   = "OS/400";

  // properties
  public static final String HOST_TYPE    = "hostType";
  public static final String CODE_PAGE    = "codePage";
  public static final String DEFAULT_MODE = "defaultMode";
  public static final String MODE_TEXT    = "text";
  public static final String MODE_BINARY  = "binary";
  // per host type, after its prefix (see prefix)
  public static final String ASCII       = "Ascii";
  public static final String CRLF        = "Crlf";
  public static final String APPEND      = "Append";
  public static final String RECFM       = "Recfm";
  public static final String LRECL       = "Lrecl";
  public static final String BLKSIZE     = "Blksize";
  public static final String SPACE_UNITS = "SpaceUnits";
  public static final String PRIMARY     = "Primary";
  public static final String SECONDARY   = "Secondary";
  // OS/400: the port of the host's file server
  public static final String FILE_SERVER_PORT = "fileServerPort";

  // help contexts (HODHelp)
  static final int HELP_TRANSFER = 0;
  static final int HELP_DEFAULTS = 1;

  private Environment env;
  private Vector helpListeners;
  private Vector actionListeners;
  private IOProvider ioProvider;
  private Frame parentFrame;
  /**
   * When set, credentials are neither read from nor added to the Credentials cache for the OS/400
   * file server.
   */
  private boolean blockCredentials;
  /**
   * Set by CommEvent from the event source; next() reads the ECL session from it and credentials()
   * reads the user ID and password.
   */
  private SessionInterface session;

  XferDialog sendDlg;
  XferDialog recvDlg;
  private HDialog defaultsDlg;
  private DataPanelFT dpft;
  ProgressDialog progress;

  // the transfers running: items of String[] { local, host, options }
  private Vector queue;
  /**
   * Direction of the running list, read by next(), transfer400 and the progress dialog, so it must
   * not change until busy is cleared.
   */
  private boolean sending;
  /**
   * The transfer in progress, kept so CommEvent, cancel and dispose can reach it; cleared when the
   * queue runs empty.
   */
  private Xfer3270 xfer;
  private Xfer5250 xfer400;
  /**
   * Set only inside transfer() and cleared in next() under the bean's lock; volatile so other
   * threads see the current value.
   */
  volatile boolean busy;

  public FileTransfer()
  {
    super();
  }

  public FileTransfer(Properties props) throws PropertyVetoException
  {
    super(props);
  }

  /**
   * Creates the listener vectors and the queue that the other methods assume are never null.
   */
  protected void init()
  {
    env = Environment.createEnvironment();
    helpListeners = new Vector();
    actionListeners = new Vector();
    queue = new Vector();
  }

  /**
   * Per host type ASCII and CRLF start true and APPEND false; only MVS/TSO gets the block size and
   * space entries, and OS/400's file server port defaults to 8473.
   */
  protected Properties initDefaults()
  {
    Properties p = new Properties();
    p.put(HOST_TYPE, MVS_TSO);
    p.put(CODE_PAGE, "037");
    p.put(DEFAULT_MODE, MODE_TEXT);
    p.put("barsOn", "true");
    p.put("initList", "false");
    p.put("buttonTextVisible", "true");
    String[] hosts = { MVS_TSO, VM_CMS, CICS, OS400 };
    for (int i = 0; i < hosts.length; i++)
    {
      String h = prefix(hosts[i]);
      p.put(h + ASCII, "true");
      p.put(h + CRLF, "true");
      p.put(h + APPEND, "false");
      p.put(h + RECFM, "");
      p.put(h + LRECL, "");
    }
    p.put(prefix(MVS_TSO) + BLKSIZE, "");
    p.put(prefix(MVS_TSO) + SPACE_UNITS, "");
    p.put(prefix(MVS_TSO) + PRIMARY, "");
    p.put(prefix(MVS_TSO) + SECONDARY, "");
    p.put(FILE_SERVER_PORT, "8473");
    return p;
  }

  public String getTraceName()
  {
    return "FileTransfer";
  }

  /** The property prefix of a host type's defaults: TSO, CMS, CICS, OS400. */
  public static String prefix(String hostType)
  {
    // Any other value, including null or MVS/TSO, falls through to "TSO".
    if (VM_CMS.equals(hostType))
      return "CMS";
    if (CICS.equals(hostType))
      return "CICS";
    if (OS400.equals(hostType))
      return "OS400";
    return "TSO";
  }

  //-------------------------------------------------------------------
  // Properties
  //-------------------------------------------------------------------

  public String getHostType()
  {
    return getProperty(HOST_TYPE);
  }

  public void setHostType(String hostType) throws PropertyVetoException
  {
    Vector types = new Vector();
    types.addElement(MVS_TSO);
    types.addElement(VM_CMS);
    types.addElement(CICS);
    types.addElement(OS400);
    // Only the four host types are passed as allowed values.
    setEnumProperty(HOST_TYPE, hostType, types.elements());
  }

  public String getCodePage()
  {
    return getProperty(CODE_PAGE);
  }

  public void setCodePage(String codePage) throws PropertyVetoException
  {
    setProperty(CODE_PAGE, codePage);
  }

  public void setButtonTextVisible(boolean buttonTextVisible) throws PropertyVetoException
  {
    setBooleanProperty("buttonTextVisible", buttonTextVisible);
  }

  public void setIOProvider(IOProvider provider)
  {
    ioProvider = provider;
  }

  public void setParentFrame(Frame frame)
  {
    parentFrame = frame;
  }

  public void setBlockCredentials(boolean blockCredentials)
  {
    this.blockCredentials = blockCredentials;
  }

  //-------------------------------------------------------------------
  // Listeners
  //-------------------------------------------------------------------

  public void addHelpListener(HelpListener listener)
  {
    helpListeners.addElement(listener);
  }

  public void removeHelpListener(HelpListener listener)
  {
    helpListeners.removeElement(listener);
  }

  public void addActionListener(ActionListener l)
  {
    actionListeners.addElement(l);
  }

  public void removeActionListener(ActionListener l)
  {
    actionListeners.removeElement(l);
  }

  /**
   * Iterates a clone so a listener may remove itself while the event is delivered.
   */
  void help(int context)
  {
    HelpEvent e = new HelpEvent(this, context);
    Vector v = (Vector) helpListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((HelpListener) v.elementAt(i)).helpRequest(e);
  }

  /**
   * The session: the source of the events (a Session or a Terminal). A transfer running when the
   * connection ends fails.
   */
  public void CommEvent(CommEvent event)
  {
    if (event.getSource() instanceof SessionInterface)
      session = (SessionInterface) event.getSource();
    // At or below the inactive status only the 3270 transfer is told of the disconnect, which
    // makes it end as failed.
    if (event.getCommStatus() <= ECLConnection.CONNECTION_INACTIVE)
    {
      Xfer3270 x = xfer;
      if (x != null)
        x.disconnected();
    }
  }

  /**
   * HOD_SHOW_SEND, HOD_SHOW_RECV: the send or receive dialog; HOD_SHOW_DEFAULTS: the defaults.
   */
  public void actionPerformed(ActionEvent ae)
  {
    String command = ae.getActionCommand();
    if (HOD_SHOW_SEND_DIALOG.equals(command))
      sendDlg = showXferDialog(sendDlg, true);
    else if (HOD_SHOW_RECV_DIALOG.equals(command))
      recvDlg = showXferDialog(recvDlg, false);
    else if (HOD_SHOW_DEFAULTS_DIALOG.equals(command))
      showDefaults();
  }

  /**
   * Cancels both kinds of transfer and clears the queue before disposing the dialogs; the fields
   * are nulled so the next request builds new dialogs.
   */
  public void dispose()
  {
    Xfer3270 x = xfer;
    if (x != null)
      x.cancel();
    Xfer5250 x400 = xfer400;
    if (x400 != null)
      x400.cancel();
    queue.removeAllElements();
    if (sendDlg != null)
      sendDlg.dispose();
    if (recvDlg != null)
      recvDlg.dispose();
    if (defaultsDlg != null)
      defaultsDlg.dispose();
    if (progress != null)
      progress.dispose();
    sendDlg = null;
    recvDlg = null;
    defaultsDlg = null;
    progress = null;
  }

  /**
   * Owner for all dialogs: the frame set by the caller, else the enclosing frame, else a new empty
   * Frame so a dialog never lacks an owner.
   */
  private Frame frame()
  {
    if (parentFrame != null)
      return parentFrame;
    Frame f = AWTUtil.findParentFrame(this);
    return f != null ? f : new Frame();
  }

  String msg(String key)
  {
    return env.getMessage("filex", key);
  }

  //-------------------------------------------------------------------
  // Options and the command
  //-------------------------------------------------------------------

  /**
   * The options of a transfer from the defaults of the host type, as its IND$FILE takes them
   * after the host file name: MVS/TSO "ASCII CRLF RECFM(V) LRECL(80)", VM/CMS
   * "(ASCII CRLF RECFM V LRECL 80", CICS "(ASCII CRLF" or "(BINARY".
   */
  String defaultOptions(boolean send, boolean text)
  {
    // Example, MVS/TSO send in text mode with ASCII and CRLF true, APPEND false, RECFM "V", LRECL
    // "80": o becomes ASCII, CRLF, RECFM(V), LRECL(80), joined as "ASCII CRLF RECFM(V) LRECL(80)".
    String host = getHostType();
    String p = prefix(host);
    boolean tso = MVS_TSO.equals(host);
    Vector o = new Vector();
    // Text mode adds ASCII and CRLF as set; CICS alone spells a missing CRLF as NOCRLF, and only
    // CICS names BINARY, so other hosts get no keyword at all for binary.
    if (text)
    {
      if (getBooleanProperty(p + ASCII))
        o.addElement("ASCII");
      if (getBooleanProperty(p + CRLF))
        o.addElement("CRLF");
      else if (CICS.equals(host))
        o.addElement("NOCRLF");
    }
    else if (CICS.equals(host))
      o.addElement("BINARY");
    // Receives and every CICS transfer skip the record-format keywords; TSO writes them as
    // KEYWORD(value), the others as KEYWORD value.
    if (send && !CICS.equals(host))
    {
      if (getBooleanProperty(p + APPEND))
        o.addElement("APPEND");
      addValue(o, "RECFM", getProperty(p + RECFM), tso);
      addValue(o, "LRECL", getProperty(p + LRECL), tso);
      if (tso)
      {
        addValue(o, "BLKSIZE", getProperty(p + BLKSIZE), true);
        String primary = getProperty(p + PRIMARY);
        String units = getProperty(p + SPACE_UNITS);
        // SPACE needs both a primary amount and units: primary "10", secondary "5" gives
        // "SPACE(10,5)" followed by the units value as its own word; with no secondary it is
        // "SPACE(10)".
        if (primary != null && primary.length() > 0 && units != null && units.length() > 0)
        {
          String secondary = getProperty(p + SECONDARY);
          o.addElement("SPACE(" + primary
                       + (secondary != null && secondary.length() > 0 ? "," + secondary : "") + ")");
          o.addElement(units);
        }
      }
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < o.size(); i++)
      sb.append(i > 0 ? " " : "").append(o.elementAt(i));
    // VM/CMS and CICS options start with an opening parenthesis, e.g. "(BINARY" for a CICS binary
    // transfer; nothing is added when there are no options.
    if (sb.length() > 0 && (VM_CMS.equals(host) || CICS.equals(host)))
      sb.insert(0, "(");
    return sb.toString();
  }

  /**
   * Blank or null values add nothing; the value is trimmed, so " 80 " yields LRECL(80) or LRECL
   * 80.
   */
  private static void addValue(Vector o, String keyword, String value, boolean parens)
  {
    if (value != null && value.trim().length() > 0)
      o.addElement(parens ? keyword + "(" + value.trim() + ")" : keyword + " " + value.trim());
  }

  /** Whether the options name a keyword (ASCII, CRLF, ...). */
  static boolean hasOption(String options, String keyword)
  {
    // Splits on spaces, parentheses and commas after upper-casing, so "(ascii crlf" and "ASCII
    // CRLF" both contain ASCII; the keyword itself must be passed in upper case.
    StringTokenizer st = new StringTokenizer(options.toUpperCase(), " (),");
    while (st.hasMoreTokens())
      if (st.nextToken().equals(keyword))
        return true;
    return false;
  }

  /** The value after a keyword of the options (RECFM F, LRECL 80), "" when none. */
  static String optionValue(String options, String keyword)
  {
    // Works for both spellings: "RECFM(V)" and "RECFM V" both give "V"; a keyword at the end with
    // nothing after it gives "".
    StringTokenizer st = new StringTokenizer(options.toUpperCase(), " (),");
    while (st.hasMoreTokens())
      if (st.nextToken().equals(keyword) && st.hasMoreTokens())
        return st.nextToken();
    return "";
  }

  /** IND$FILE PUT|GET host options. */
  static String command(boolean send, String hostFile, String options)
  {
    // Example: send, host file " MY.DATA ", options "ASCII CRLF" gives "IND$FILE PUT MY.DATA ASCII
    // CRLF"; empty options leave no trailing space.
    String o = options.trim();
    return "IND$FILE " + (send ? "PUT " : "GET ") + hostFile.trim() + (o.length() > 0 ? " " + o : "");
  }

  //-------------------------------------------------------------------
  // Transfers
  //-------------------------------------------------------------------

  /**
   * Starts the transfer of the items (String[] { local file, host file, options }), one after
   * the other; false when a transfer is running already.
   */
  synchronized boolean transfer(boolean send, Vector items)
  {
    // An empty list is refused like a busy bean, so busy is never set without an item to end it.
    if (busy || items.isEmpty())
      return false;
    busy = true;
    sending = send;
    // The list is cloned, so the dialog can keep editing its own vector while the transfer drains
    // this copy.
    queue = (Vector) items.clone();
    // The progress dialog is created once and reused for each later list.
    if (progress == null)
      progress = new ProgressDialog();
    progress.begin();
    startNext();
    return true;
  }

  /* Starts the next item in a thread of its own. */
  private void startNext()
  {
    // Each item runs on a new daemon thread, so the event thread and the callback that reported
    // the previous end return at once, and a stalled transfer does not keep the JVM alive.
    Thread t = new Thread(new Runnable() {
      public void run()
      {
        next();
      }
    }, "FileTransfer");
    t.setDaemon(true);
    t.start();
  }

  /* Starts the next item, once the keyboard is free. */
  private void next()
  {
    String[] item;
    ProgressDialog p = progress;
    // Taking the item and clearing busy happen under the same lock transfer() holds, so a new list
    // cannot start between the empty check and busy being cleared.
    synchronized (this)
    {
      if (queue.isEmpty())
      {
        busy = false;
        xfer = null;
        xfer400 = null;
        if (p != null)
          p.finished();
        return;
      }
      item = (String[]) queue.elementAt(0);
      queue.removeElementAt(0);
    }
    if (p != null)
      p.starting(item[0], item[1]);
    ECLSession ecl = session == null ? null : session.getECLSession();
    // A missing or disconnected session fails the item; transferEnded then empties the queue and
    // the next thread finishes the list.
    if (ecl == null || !ecl.isConnected())
    {
      transferEnded(false, msg("KEY_FT_NOT_CONNECTED"));
      return;
    }
    if (OS400.equals(getHostType()))
    {
      transfer400(ecl, item);
      return;
    }
    try
    {
      // Waits while input is inhibited, at most 100 polls of 100 ms, about 10 seconds, then starts
      // the transfer regardless.
      for (int i = 0; i < 100 && ecl.GetOIA().InputInhibited() != 0; i++)
        Thread.sleep(100);
      Xfer3270 x = new Xfer3270(ecl, getCodePage(), this);
      xfer = x;
      // ASCII and CRLF are read back from the item's options, so edits in the options field decide
      // the conversion, not the stored defaults.
      x.start(sending, new File(item[0]), command(sending, item[1], item[2]), hasOption(item[2], "ASCII"),
              hasOption(item[2], "CRLF"), CICS.equals(getHostType()));
    }
    catch (Exception e)
    {
      // Any exception while creating or starting the transfer ends it as failed and stops the rest
      // of the list.
      transferEnded(false, msg("KEY_FT_LOCAL_ERROR") + " " + e.getMessage());
    }
  }

  /* One OS/400 transfer through the host's file server. */
  private void transfer400(ECLSession ecl, String[] item)
  {
    // A host file name for which memberName returns null is refused before any connection is made.
    if (Xfer5250.memberName(item[1]) == null)
    {
      transferEnded(false, msg("KEY_FT_OS400_NAME"));
      return;
    }
    String host = ecl.GetHost();
    // Runs on the transfer thread, so the password dialog that credentials may show can block here
    // without freezing the screen.
    String[] user = credentials(host);
    if (user == null)
    {
      transferEnded(false, msg("KEY_FT_OS400_NO_SIGNON"));
      return;
    }
    Xfer5250 x = new Xfer5250(getCodePage(), this);
    xfer400 = x;
    String refused;
    try
    {
      HODSSLIntf ssl = null;
      // With secureconnect the file server connection reuses the session transport's TLS
      // interface; without one the transfer fails rather than fall back to a plain connection.
      if (getBooleanProperty("secureconnect"))
      {
        ssl = ecl.getTransport().getHODSSLIntf();
        if (ssl == null)
        {
          transferEnded(false, msg("KEY_FT_OS400_NO_TLS"));
          return;
        }
      }
      // A port that is not a number throws here and is reported as a server error, like a failed
      // connect.
      x.connect(host, Integer.parseInt(getProperty(FILE_SERVER_PORT).trim()), ssl);
      refused = x.signOn(user[0], user[1]);
    }
    catch (Exception e)
    {
      x.cancel();
      transferEnded(false, msg("KEY_FT_OS400_SERVER") + " " + e.getMessage());
      return;
    }
    // signOn returns null on success, otherwise the message shown to the user.
    if (refused != null)
    {
      x.cancel();
      transferEnded(false, refused);
      return;
    }
    // Credentials are cached only after a successful sign-on, so a refused password is not
    // remembered.
    if (!blockCredentials)
      Credentials.addToCache(host, user[0], user[1]);
    String o = item[2];
    // LRECL stays 0 when the options name none or its value is not a number.
    int lrecl = 0;
    try
    {
      lrecl = Integer.parseInt(optionValue(o, "LRECL"));
    }
    catch (NumberFormatException e)
    {
    }
    // Only sends pass APPEND, RECFM and LRECL; a receive uses just the ASCII and CRLF flags.
    if (sending)
      x.send(new File(item[0]), item[1], hasOption(o, "ASCII"), hasOption(o, "CRLF"), hasOption(o, "APPEND"),
             optionValue(o, "RECFM"), lrecl);
    else
      x.receive(new File(item[0]), item[1], hasOption(o, "ASCII"), hasOption(o, "CRLF"));
  }

  /**
   * The user ID and password for the host's file server: the session's, else (unless credentials
   * are blocked) the ones used last for the host, else asked for; null when the user cancels.
   */
  private String[] credentials(String host)
  {
    final Session s = session.getSession();
    // The session's user ID and password are used only when both are non-empty.
    if (s != null && s.getUserID() != null && s.getUserID().length() > 0 && s.getUserPassword() != null
        && s.getUserPassword().length() > 0)
      return new String[] { s.getUserID(), s.getUserPassword() };
    if (!blockCredentials)
    {
      Credentials c = Credentials.getFromCache(host);
      if (c != null && c.areComplete())
        return new String[] { c.getUserID(), c.getPassword() };
    }
    // One-element arrays let the inner classes hand back the dialog and the button pressed to this
    // thread.
    final PasswordDialog[] dlg = new PasswordDialog[1];
    final String[] action = new String[1];
    final PasswordDialogListener l = new PasswordDialogListener() {
      public void passwordDialogAction(String a)
      {
        synchronized (action)
        {
          action[0] = a;
          action.notifyAll();
        }
      }
    };
    final Object[] data = { msg("KEY_FT_OS400_SIGNON"), host };
    try
    {
      // The dialog is built and shown on the event thread; this thread then waits on action until
      // the listener stores the button and wakes it.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run()
        {
          dlg[0] = new PasswordDialog(env, frame(), PasswordDialog.HOST_CREDENTIAL_USERID_PASSWORD, data);
          dlg[0].addPasswordDialogListener(l);
          if (s != null && s.getUserID() != null)
            dlg[0].setUserId(s.getUserID());
          dlg[0].setVisible(true);
        }
      });
      synchronized (action)
      {
        while (action[0] == null)
          action.wait();
      }
    }
    catch (Exception e)
    {
      // Any failure while showing or waiting, such as an interrupt, counts as a cancel.
      return null;
    }
    // Only "OK" is accepted; the dialog's password is stored enciphered, hence the decrypt.
    if (!"OK".equals(action[0]))
      return null;
    return new String[] { dlg[0].getUserId(), PasswordCipher.decrypt(dlg[0].getPassword()) };
  }

  /**
   * Passes the count to the progress dialog; harmless after dispose because the dialog reference
   * is then null.
   */
  public void transferProgress(final long bytes)
  {
    ProgressDialog p = progress;
    if (p != null)
      p.bytes(bytes);
  }

  /** The end of one transfer: the next one starts when this one was completed. */
  public void transferEnded(boolean ok, String message)
  {
    // The host's message is shown for every end, success or not.
    ProgressDialog p = progress;
    if (p != null)
      p.ended(message);
    // A failure empties the queue, so the thread started next finds nothing and marks the list
    // finished; after a success it takes the following item.
    if (!ok)
      queue.removeAllElements();
    startNext();
  }

  /* Cancel in the progress dialog. */
  void cancel()
  {
    // The queue is emptied before the running transfer is cancelled, so when that transfer reports
    // its end no further item starts.
    queue.removeAllElements();
    Xfer3270 x = xfer;
    if (x != null)
      x.cancel();
    Xfer5250 x400 = xfer400;
    if (x400 != null)
      x400.cancel();
  }

  //-------------------------------------------------------------------
  // Dialogs
  //-------------------------------------------------------------------

  private XferDialog showXferDialog(XferDialog dlg, boolean send)
  {
    // Dialogs are reused; reset refreshes the host label and options in case the host type or
    // defaults changed since the last showing.
    if (dlg == null)
      dlg = new XferDialog(send);
    dlg.reset();
    dlg.setVisible(true);
    return dlg;
  }

  private void showDefaults()
  {
    // DataPanelFT gets "2" for OS/400 and "1" for the 3270 host types; a new panel is built each
    // time from the current properties.
    String type = OS400.equals(getHostType()) ? "2" : "1";
    dpft = new DataPanelFT(type, env, false, DataPanel.isAdmin());
    dpft.setProperties(getProperties());
    defaultsDlg = new HDialog(frame(), msg("KEY_DEFAULTS"), true);
    defaultsDlg.setBackground(HSystemColor.control);
    final HButton ok = new HButton(env.getMessage("hod", "KEY_OK"));
    final HButton cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    final HButton helpButton = new HButton(env.getMessage("hod", "KEY_HELP"));
    ActionListener l = new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        if (e.getSource() == helpButton)
        {
          // The panel's help index picks the context, e.g. index 1 on OS/400 gives 5; an index
          // outside the array falls back to HELP_DEFAULTS.
          int[] contexts = "2".equals(type) ? new int[] { 4, 5 } : new int[] { 4, 6, 7, 8 };
          int i = dpft.getHelpIndex();
          help(i >= 0 && i < contexts.length ? contexts[i] : HELP_DEFAULTS);
          return;
        }
        if (e.getSource() == ok)
        {
          try
          {
            // A veto returns before dispose, so the dialog stays open and no properties change.
            FileTransfer.this.setProperties(dpft.getProperties());
          }
          catch (PropertyVetoException ex)
          {
            return;
          }
        }
        defaultsDlg.dispose();
      }
    };
    ok.addActionListener(l);
    cancel.addActionListener(l);
    helpButton.addActionListener(l);
    HPanel buttons = new HPanel();
    buttons.add(ok);
    buttons.add(cancel);
    buttons.add(helpButton);
    defaultsDlg.add("Center", new HSplitPane(0, dpft, buttons));
    defaultsDlg.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        defaultsDlg.dispose();
      }
    });
    defaultsDlg.pack();
    AWTUtil.center(defaultsDlg, frame());
    // The dialog is modal, so this call does not return until OK, Cancel or closing disposes it.
    defaultsDlg.setVisible(true);
  }

  /**
   * The send or the receive dialog: local file, host file, transfer type, options, and the
   * transfer list.
   */
  class XferDialog extends HDialog implements ActionListener, ItemListener
  {
    /**
     * True for the send dialog; it sets the title, the go button, the arrow in the list and the
     * file dialog mode.
     */
    boolean send;
    HTextField localFile = new HTextField(30);
    HTextField hostFile = new HTextField(30);
    HTextField options = new HTextField(30);
    HLabel hostLabel = new HLabel(" ");
    HChoice mode = new HChoice();
    HList list = new HList(5);
    /**
     * Parallel to list: entry i of items is line i of list, which remove relies on.
     */
    Vector items = new Vector();
    HButton browse = new HButton(msg("KEY_FT_BROWSE"));
    HButton add = new HButton(msg("KEY_FT_ADD"));
    HButton remove = new HButton(msg("KEY_FT_REMOVE"));
    HButton openList = new HButton(msg("KEY_FT_OPEN_LIST"));
    HButton saveList = new HButton(msg("KEY_FT_SAVE_LIST"));
    HButton go;
    HButton close = new HButton(msg("KEY_FT_CLOSE"));
    HButton helpButton = new HButton(env.getMessage("hod", "KEY_HELP"));

    XferDialog(boolean send)
    {
      // Non-modal, so the session stays usable while the dialog is open.
      super(frame(), msg(send ? "KEY_SEND_DIALOG" : "KEY_RECEIVE_DIALOG"), false);
      this.send = send;
      go = new HButton(msg(send ? "KEY_ICONTEXT_SEND" : "KEY_ICONTEXT_RECV"));
      setBackground(HSystemColor.control);
      mode.addItem(msg("KEY_FT_TEXT"));
      mode.addItem(msg("KEY_FT_BINARY"));
      mode.addItemListener(this);

      HPanel fields = new HPanel(new GridBagLayout());
      row(fields, 0, msg("KEY_FT_LOCAL_FILE"), localFile, browse);
      row(fields, 1, hostLabel, hostFile, null);
      row(fields, 2, msg("KEY_FT_TRANSFER_TYPE"), mode, null);
      row(fields, 3, msg("KEY_FT_OPTIONS"), options, null);

      HPanel listButtons = new HPanel(new GridBagLayout());
      HButton[] lb = { add, remove, openList, saveList };
      for (int i = 0; i < lb.length; i++)
      {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = i;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);
        listButtons.add(lb[i], c);
      }
      HPanel listPanel = new HPanel(new BorderLayout());
      listPanel.add(new HLabel(msg("KEY_FT_TRANSFER_LIST")), BorderLayout.NORTH);
      listPanel.add(list, BorderLayout.CENTER);
      listPanel.add(listButtons, BorderLayout.EAST);

      HPanel buttons = new HPanel();
      buttons.add(go);
      buttons.add(close);
      buttons.add(helpButton);

      HButton[] all = { browse, add, remove, openList, saveList, go, close, helpButton };
      for (int i = 0; i < all.length; i++)
        all[i].addActionListener(this);

      add("North", fields);
      add("Center", listPanel);
      add("South", buttons);
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
          setVisible(false);
        }
      });
      // With initList set, the list last used, as named by the IOProvider, is loaded when the
      // dialog is first built.
      if (Boolean.valueOf(getProperty("initList")).booleanValue() && ioProvider != null
          && ioProvider.getCurrentListName() != null)
      {
        Properties p = new Properties();
        p.put("listName", ioProvider.getCurrentListName());
        loadList(ioProvider.get(p));
      }
      reset();
      pack();
      AWTUtil.center(this, frame());
    }

    private void row(HPanel p, int y, Object label, java.awt.Component field, java.awt.Component extra)
    {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = y;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(3, 5, 3, 5);
      // The label is either a ready HLabel, used for the host file so reset can rewrite it, or a
      // message string.
      p.add(label instanceof HLabel ? (HLabel) label : new HLabel((String) label), c);
      c.gridx = 1;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      p.add(field, c);
      if (extra != null)
      {
        c.gridx = 2;
        c.weightx = 0;
        p.add(extra, c);
      }
    }

    /* The host type, the transfer type and the options from the defaults. */
    void reset()
    {
      hostLabel.setText(msg("KEY_FT_HOST_FILE") + " (" + getHostType() + ")");
      // Picks binary only when the default mode is exactly "binary"; any other value selects text.
      mode.select(MODE_BINARY.equals(getProperty(DEFAULT_MODE)) ? 1 : 0);
      options.setText(defaultOptions(send, mode.getSelectedIndex() == 0));
    }

    public void itemStateChanged(ItemEvent e)
    {
      // Switching between text and binary replaces the options with the defaults of that mode,
      // discarding edits.
      if (e.getStateChange() == ItemEvent.SELECTED)
        options.setText(defaultOptions(send, mode.getSelectedIndex() == 0));
    }

    String[] current()
    {
      return new String[] { localFile.getText().trim(), hostFile.getText().trim(), options.getText().trim() };
    }

    void addItem(String[] item)
    {
      items.addElement(item);
      // The line shows local file, arrow by direction, host file and options.
      list.add(item[0] + (send ? "  ->  " : "  <-  ") + item[1] + "  " + item[2]);
    }

    public void actionPerformed(ActionEvent e)
    {
      Object s = e.getSource();
      if (s == browse)
      {
        // Send opens a load dialog to pick an existing local file; receive opens a save dialog for
        // the target.
        HFileDialog fd = new HFileDialog(frame(), msg("KEY_FILE_OPEN"), send ? HFileDialog.LOAD : HFileDialog.SAVE);
        fd.show();
        if (fd.getFile() != null)
          localFile.setText(new File(fd.getDirectory(), fd.getFile()).getPath());
      }
      else if (s == add)
      {
        String[] item = current();
        // Both file names are required; the options may be empty.
        if (item[0].length() > 0 && item[1].length() > 0)
          addItem(item);
      }
      else if (s == remove)
      {
        int i = list.getSelectedIndex();
        if (i >= 0)
        {
          items.removeElementAt(i);
          list.delItem(i);
        }
      }
      else if (s == saveList && ioProvider != null)
      {
        // The list is saved as direction, count and local.i, host.i, options.i for i from 0 to
        // count - 1, the format loadList reads.
        Properties p = new Properties();
        p.put("direction", send ? "send" : "receive");
        p.put("count", String.valueOf(items.size()));
        for (int i = 0; i < items.size(); i++)
        {
          String[] item = (String[]) items.elementAt(i);
          p.put("local." + i, item[0]);
          p.put("host." + i, item[1]);
          p.put("options." + i, item[2]);
        }
        ioProvider.put(p);
      }
      else if (s == openList && ioProvider != null)
        loadList(ioProvider.get(null));
      else if (s == go)
      {
        // A non-empty list is sent whole; otherwise the fields form a single item, provided both
        // names are filled in. While another list runs, transfer returns false and nothing starts.
        Vector v = items;
        if (v.isEmpty())
        {
          String[] item = current();
          if (item[0].length() == 0 || item[1].length() == 0)
            return;
          v = new Vector();
          v.addElement(item);
        }
        transfer(send, v);
      }
      else if (s == close)
        setVisible(false);
      else if (s == helpButton)
        help(HELP_TRANSFER);
    }

    private void loadList(Properties p)
    {
      // A null result leaves the current list untouched.
      if (p == null)
        return;
      items.removeAllElements();
      list.removeAll();
      int n = 0;
      try
      {
        // A missing or non-numeric count loads no items but still clears the old list.
        n = Integer.parseInt(p.getProperty("count", "0"));
      }
      catch (NumberFormatException e)
      {
      }
      for (int i = 0; i < n; i++)
        addItem(new String[] { p.getProperty("local." + i, ""), p.getProperty("host." + i, ""),
                               p.getProperty("options." + i, "") });
    }
  }

  /**
   * The files of a transfer, the bytes moved, then the host's message; Cancel becomes Close at
   * the end.
   */
  class ProgressDialog extends HDialog implements ActionListener
  {
    HLabel file = new HLabel(" ");
    HLabel count = new HLabel(" ");
    HLabel status = new HLabel(" ");
    JProgressBar bar = new JProgressBar();
    HButton button = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    /**
     * True from begin until finished; while set the button cancels and closing the window is
     * ignored.
     */
    boolean running;

    ProgressDialog()
    {
      super(frame(), msg("KEY_FT_PROGRESS"), false);
      setBackground(HSystemColor.control);
      HPanel p = new HPanel(new GridBagLayout());
      java.awt.Component[] rows = { file, count, bar, status };
      for (int i = 0; i < rows.length; i++)
      {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = i;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(3, 8, 3, 8);
        p.add(rows[i], c);
      }
      bar.setVisible(Boolean.valueOf(getProperty("barsOn")).booleanValue());
      HPanel buttons = new HPanel();
      buttons.add(button);
      button.addActionListener(this);
      add("Center", p);
      add("South", buttons);
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
          if (!running)
            setVisible(false);
        }
      });
      setSize(460, 180);
    }

    public void actionPerformed(ActionEvent e)
    {
      if (running)
        cancel();
      else
        setVisible(false);
    }

    /**
     * Every update goes through invokeLater because it is called from transfer threads.
     */
    private void later(Runnable r)
    {
      SwingUtilities.invokeLater(r);
    }

    void begin()
    {
      running = true;
      later(new Runnable() {
        public void run()
        {
          status.setText(" ");
          button.setText(env.getMessage("hod", "KEY_CANCEL"));
          AWTUtil.center(ProgressDialog.this, frame());
          setVisible(true);
        }
      });
    }

    void starting(final String local, final String host)
    {
      // The size is only known when sending; a receive gets 0 and an indeterminate bar. The
      // maximum is clipped to int range.
      final long size = sending ? new File(local).length() : 0;
      later(new Runnable() {
        public void run()
        {
          file.setText(local + (sending ? "  ->  " : "  <-  ") + host);
          count.setText("0 " + msg("KEY_FT_BYTES"));
          bar.setIndeterminate(size <= 0);
          bar.setMaximum((int) Math.min(size, Integer.MAX_VALUE));
          bar.setValue(0);
        }
      });
    }

    void bytes(final long n)
    {
      later(new Runnable() {
        public void run()
        {
          count.setText(n + " " + msg("KEY_FT_BYTES"));
          // An indeterminate bar keeps moving on its own; only the byte count changes.
          if (!bar.isIndeterminate())
            bar.setValue((int) Math.min(n, Integer.MAX_VALUE));
        }
      });
    }

    void ended(final String message)
    {
      later(new Runnable() {
        public void run()
        {
          status.setText(message);
        }
      });
    }

    void finished()
    {
      // Cleared at once, not on the event thread, so Cancel and window closing act as Close right
      // away.
      running = false;
      later(new Runnable() {
        public void run()
        {
          bar.setIndeterminate(false);
          button.setText(msg("KEY_FT_CLOSE"));
        }
      });
    }
  }
}
