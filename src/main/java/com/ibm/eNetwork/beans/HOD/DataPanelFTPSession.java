/*
 * The settings of an FTP session (config section FTPTerminal, defaults in FTPTerminalDefaults) as
 * a tree of pages, like DataPanelSession: Connection (session name, host, port, protocol, automatic
 * connect), Internationalization, Proxy Server, Security, SSH, Logon, Transfer Type, Runtime and
 * Express Logon; the pages of proxy, security and Express Logon follow the package capabilities
 * as in a session's tree. The session panel builds it by name with (label, env, config, true) and
 * calls done before showing it.
 *
 * getHelpContext is the help context of the page shown (HODHelp: 0 connection, 1 i18n, 2 proxy,
 * 3 security, 4 ssh, 5 logon, 6 transfer type, 7 runtime, 10 sso). Enter pressed on a page is
 * fired again with this panel as the source.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODRightPane;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HSplitPane;
import com.ibm.eNetwork.HOD.common.gui.HTree;
import com.ibm.eNetwork.HOD.common.gui.HTreeListener;
import com.ibm.eNetwork.HOD.common.gui.HTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DataPanelFTPSession extends DataPanel implements DataPanelFTPSessionIntf, HTreeListener
{
  /** The session type the shared pages are built for. */
  static final String FTP_TYPE = "FTP";

  public static final int HID_CONNECTION    = 0;
  public static final int HID_I18N          = 1;
  public static final int HID_PROXY_SERVER  = 2;
  public static final int HID_SECURITY      = 3;
  public static final int HID_SSH           = 4;
  public static final int HID_LOGON         = 5;
  public static final int HID_TRANSFER_TYPE = 6;
  public static final int HID_RUNTIME       = 7;
  public static final int HID_SSO           = 10;

  private DataPanelConnection dpconn;
  private Vector pages = new Vector();
  private Hashtable helpContexts = new Hashtable();   // page -> Integer
  private Hashtable panelTable = new Hashtable();     // node -> label
  private Hashtable nodePages = new Hashtable();      // node -> page
  private HODRightPane rightPane = new HODRightPane();
  private HTree tree;
  private String showThis;
  private int iHelpContext = HID_CONNECTION;
  private KeyAdapter enter;

  /**
   * @param nodeLabel -- the label of the tree's root
   * @param env -- environment context
   * @param config -- the session's configuration
   * @param isFileTransfer -- the pages of a file transfer session (the SSH page leaves the login to
   *                          the logon page)
   */
  public DataPanelFTPSession(String nodeLabel, Environment env, Config config, boolean isFileTransfer)
  {
    super(env, false);
    setLayout(new BorderLayout());
    enter = new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          processEvent(new KeyEvent(DataPanelFTPSession.this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
      }
    };
    tree = new HTree(this, nodeLabel);

    dpconn = new DataPanelConnection(FTP_TYPE, env, config, this, false);
    HTreeNode conn = addPage(null, env.nls("KEY_CONNECTION"), dpconn, HID_CONNECTION);
    showThis = env.nls("KEY_CONNECTION");

    DataPanel i18n = new DataPanel(env);
    i18n.addData(new DataText(msg("KEY_FTP_UTF8_LANGUAGE"), "UTF8Language", env));
    i18n.addData(yesNo("KEY_FTP_BIDI_REORDER", "BIDIreorder"));
    addPage(conn, msg("KEY_FTP_I18N"), i18n, HID_I18N);

    if (PkgCapability.hasSupport(145))
      addPage(conn, env.nls("KEY_PROXY_SERVER"), new DataPanelProxy(FTP_TYPE, env), HID_PROXY_SERVER);
    if (PkgCapability.hasSupport(7))
    {
      DataPanelSecurity security = new DataPanelSecurity(FTP_TYPE, env, config);
      security.setDataChoiceProtocol(dpconn.getDataChoiceProtocol());
      addPage(conn, env.nls("KEY_SSL_TLS"), security, HID_SECURITY);
    }
    DataPanelSSH ssh = new DataPanelSSH(FTP_TYPE, env, isFileTransfer);
    ssh.setDataChoiceProtocol(dpconn.getDataChoiceProtocol());
    addPage(conn, env.nls("KEY_SSH"), ssh, HID_SSH);

    addPage(conn, msg("KEY_FTP_LOGON"), logonPage(), HID_LOGON);

    Properties modes = new Properties();
    modes.put(msg("KEY_FTP_AUTO"), "");
    modes.put(msg("KEY_FTP_ASCII"), "ascii");
    modes.put(msg("KEY_FTP_BINARY"), "binary");
    DataPanel transfer = new DataPanel(env);
    transfer.addData(new DataChoice(msg("KEY_FTP_TRANSFER_MODE"), "defaultTransferMode", modes, false, false,
                                    false, env));
    transfer.addData(new DataText(msg("KEY_FTP_ASCII_TYPES"), "asciiTypes", env));
    addPage(conn, msg("KEY_FTP_TRANSFER_TYPE"), transfer, HID_TRANSFER_TYPE);

    DataPanel runtime = new DataPanel(env);
    runtime.addData(yesNo("KEY_FTP_PASV", "pasv"));
    runtime.addData(yesNo("KEY_FTP_CONFIRM_DELETE", "confirmDelete"));
    runtime.addData(new DataText(msg("KEY_FTP_LOCAL_HOME"), "localHome", env));
    runtime.addData(new DataText(msg("KEY_FTP_REMOTE_HOME"), "remoteHome", env));
    runtime.addData(new DataText(msg("KEY_FTP_TIMEOUT"), "timeout", true, env));
    runtime.addData(new DataText(msg("KEY_FTP_DELAY"), "delay", true, env));
    runtime.addData(new DataText(msg("KEY_FTP_RETRIES"), "retries", true, env));
    addPage(conn, msg("KEY_FTP_RUNTIME"), runtime, HID_RUNTIME);

    if (PkgCapability.hasSupport(148))
      addPage(conn, env.nls("KEY_EXPRESS_LOGON"), new DataPanelSSO(FTP_TYPE, env), HID_SSO);

    HScrollPane sp = new HScrollPane(tree, HScrollPane.SCROLLBARS_AS_NEEDED);
    HSplitPane splitPane = new HSplitPane(1, sp, rightPane);
    splitPane.setResizeWeight(1.0);
    add(splitPane, BorderLayout.CENTER);
  }

  /* Anonymous logon takes an e-mail address; otherwise a user ID, password and account. */
  private DataPanel logonPage()
  {
    DataPanel logon = new DataPanel(env);
    DataBoolean anonymous = yesNo("KEY_FTP_ANONYMOUS", "anonymousLogin");
    DataText email = new DataText(msg("KEY_FTP_EMAIL"), "emailAddress", env);
    DataText userid = new DataText(msg("KEY_FTP_USERID"), "userid", env);
    DataPassword password = new DataPassword(msg("KEY_FTP_PASSWORD"), "password", false, false, env);
    DataText account = new DataText(msg("KEY_FTP_ACCOUNT"), "account", env);
    DataBoolean prompt = yesNo("KEY_FTP_PROMPT_PASSWORD", "promptForPassword");
    logon.addData(anonymous);
    logon.addData(email);
    logon.addData(userid);
    logon.addData(password);
    logon.addData(account);
    logon.addData(prompt);

    Properties whenTrue = new Properties();
    whenTrue.put("true", "enable");
    whenTrue.put("false", "disable");
    Properties whenFalse = new Properties();
    whenFalse.put("true", "disable");
    whenFalse.put("false", "enable");
    anonymous.addSlave(email, whenTrue, "disable");
    anonymous.addSlave(userid, whenFalse, "enable");
    anonymous.addSlave(password, whenFalse, "enable");
    anonymous.addSlave(account, whenFalse, "enable");
    anonymous.addSlave(prompt, whenFalse, "enable");
    anonymous.initSlave();
    return logon;
  }

  private DataBoolean yesNo(String key, String name)
  {
    return new DataBoolean(msg(key), name, "KEY_YES", "KEY_NO", env);
  }

  private String msg(String key)
  {
    return env.getMessage("ftp", key);
  }

  private HTreeNode addPage(HTreeNode parent, String label, DataPanel page, int helpContext)
  {
    page.addKeyListener(enter);
    HTreeNode node = tree.addNode(parent, label);
    panelTable.put(node, label);
    nodePages.put(node, page);
    helpContexts.put(page, Integer.valueOf(helpContext));
    pages.addElement(page);
    rightPane.add(label, page);
    return node;
  }

  public void done()
  {
    tree.done();
    tree.setDefaultNode(panelTable, showThis);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.expandAll();
    tree.updateUI();
    rightPane.show(showThis);
  }

  public void nodeSelected(HTreeNode node)
  {
    if (node == null)
      return;
    String label = (String) panelTable.get(node);
    if (label == null)
      return;
    Integer context = (Integer) helpContexts.get(nodePages.get(node));
    if (context != null)
      iHelpContext = context.intValue();
    rightPane.show(label);
  }

  public int getHelpContext()
  {
    return iHelpContext;
  }

  public Component getPanel()
  {
    return this;
  }

  public DataPanel getDataPanelConnection()
  {
    return dpconn;
  }

  public String getValueFromDataPanelConnection(String name)
  {
    Data d = dpconn.getDataObject(name);
    return d == null ? null : d.getValue();
  }

  public void setValueForDataPanelConnection(String name, String value)
  {
    Data d = dpconn.getDataObject(name);
    if (d != null)
      d.setValue(value);
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).setProperties(p);
  }

  public Properties getProperties()
  {
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).getProperties();
    return properties;
  }
}
