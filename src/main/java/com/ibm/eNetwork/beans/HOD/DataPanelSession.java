/*
 * Builds a session settings editor: a navigation tree on the left and a card-style right pane.
 * Each add method creates a DataPanel, adds a tree node under a localized label, records
 * node-to-label in panelTable and registers the panel in the right pane under that same label, so
 * nodeSelected can bring it forward. Which panels exist depends on the session type string, on
 * beans mode and on PkgCapability checks, and the fan-out methods skip panels that were never
 * created. The connection panel must exist first, because later add methods register listeners on
 * it and read its data objects. Afterwards a caller binds a bean with setObject and moves settings
 * with setProperties, getProperties and setData, while propertyChange keeps font, Unicode,
 * language and printer settings in line with the host code page.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.UDCDirectoryInterface;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.Tab;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODRightPane;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HSplitPane;
import com.ibm.eNetwork.HOD.common.gui.HTree;
import com.ibm.eNetwork.HOD.common.gui.HTreeListener;
import com.ibm.eNetwork.HOD.common.gui.HTreeNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Listens to its own tree for selections, to shared data objects for property changes and to every
 * child panel for keys, so that Enter pressed inside any child panel is re-sent from this
 * container.
 */
public class DataPanelSession extends DataPanel implements HTreeListener, PropertyChangeListener, KeyListener
{
  /**
   * Created first in every configuration; the constructor, setObject, setData, setProperties and
   * getProperties all call it without a null check.
   */
  public DataPanelConnection dpconn;
  public DataPanelHPrint prtvt;
  private Tab printerTab;

  public DataPanelAdvanced dpadvanced;
  public DataPanelBackupServer dpbackupserver;
  public DataPanelProxy dpproxy;
  public DataPanelScreen dpscreen;
  public DataPanelSecurity dpsecurity = null;
  /**
   * Created by addPreferences outside beans mode or by addLanguage in beans mode, so construction
   * always leaves it set and the fan-out methods use it without a null check.
   */
  public DataPanelLanguageJava2 dplanguage;
  public DataPanelConAssocPrinter dpconassocprinter;
  public DataPanel5250ConAssocPrinter dp5250conassocprinter;
  public DataPanelConSLP dpconSLP;
  public DataPanelSSO dpsso;
  public DataPanelTermProp dptermprop;
  public DataPanelHostGraphics dphostgraphics;
  public DataPanelRootFileTransfer dprftp;
  public DataPanelScreenPrint dpsp;
  public DataPanelScreenFont dpsf;
  public DataPanelPreferences dppref;
  public DataPanelStartOption dpso;
  public DataPanelENPTUI dpenptui;
  public DataPanelHistory dphistory;
  public DataPanelSSH dpssh;

  /**
   * Compared against the strings "1" to "6" throughout to decide which panels are built and which
   * code-page rules apply.
   */
  private String sessionType;
  /**
   * Font name choice from the screen font panel; set by addScreen only for session types other
   * than 5 and 6, and reloaded by propertyChange and setProperties.
   */
  private com.ibm.eNetwork.beans.HOD.DataChoice dataFontName;
  /**
   * Code page choice read from the connection panel: CICSGWCodePage for type 4, codePage
   * otherwise; propertyChange, setProperties and nodeSelected read its current value.
   */
  private com.ibm.eNetwork.beans.HOD.DataChoice hostCodePages;
  private com.ibm.eNetwork.beans.HOD.DataBoolean isFixedFont;
  /**
   * Set only for session type 2, from the ENPTUI panel; propertyChange forces it to "false" and
   * disables it for Arabic or Hebrew code pages under GUI emulation.
   */
  private com.ibm.eNetwork.beans.HOD.DataBoolean isUnicodeDataStream;
  private com.ibm.eNetwork.beans.HOD.DataChoice useGUIEmulation;

  /**
   * Stored by setProperties and returned as is by getProperties; stays null until setProperties is
   * called.
   */
  private Properties properties;
  private UDCDirectoryInterface udcDirectory;
  private Config config;
  
  /**
   * Holds every panel under its localized label; show(label) brings that one panel forward.
   */
  private HODRightPane rightPane = new HODRightPane();
  /**
   * Maps each tree node to the localized label used as its right-pane key; nodeSelected uses this
   * lookup to turn a clicked node into a panel to show.
   */
  private Hashtable panelTable = new Hashtable();
  /**
   * Scratch state shared by the add methods: node holds the most recent top-level node, and
   * childNode entries made after it attach beneath it, so a child step run before its root would
   * attach to the wrong parent.
   */
  private HTreeNode node = null;
  private HTreeNode childNode = null;
  private HTree tree;
  /**
   * Reused by every add method for the label just fetched; only the last value matters after
   * construction.
   */
  private String label;
  private String showThis = "";
  /**
   * Holds the HID_ value of the page last chosen in the tree; starts as 0, which equals
   * HID_CONNECTION.
   */
  private int iHelpContext    = 0;
  private boolean   bIsBeansMode = false;
  
  /**
   * Help context ids, one per tree page, numbered 0x00 through 0x15; nodeSelected stores the one
   * matching the selected page in iHelpContext.
   */
  public static final int HID_CONNECTION              = 0x00;
  public static final int HID_BACKUP_SERVER           = 0x01;
  public static final int HID_ASSOCIATED_PRINTER      = 0x02;
  public static final int HID_SESSION_ENPTUI          = 0x03;
  public static final int HID_PROXY_SERVER            = 0x04;
  public static final int HID_SSL_TLS                 = 0x05;
  public static final int HID_SSH                     = 0x06;
  public static final int HID_SLP                     = 0x07;
  public static final int HID_SSO                     = 0x08;
  public static final int HID_PREFERENCES             = 0x09;
  public static final int HID_START_OPTION            = 0x0a;
  public static final int HID_LANGUAGE                = 0x0b;
  public static final int HID_TERMINAL_PROPERTIES     = 0x0c;
  public static final int HID_SESSION_HOST_GRAPICS    = 0x0d;
  public static final int HID_HISTORY                 = 0x0e;
  public static final int HID_SESSION_FILE_TRANSFER   = 0x0f;
  public static final int HID_SCREEN                  = 0x10;
  public static final int HID_SCREEN_FONT             = 0x11;
  public static final int HID_SCREEN_PRINT            = 0x12;
  public static final int HID_PRINTER                 = 0x13;
  public static final int HID_ADVANCED                = 0x14;
  public static final int HID_SESSION_DATA_TRANSFER   = 0x15;

  /**
   * The order of the add calls fixes the order of the top-level nodes: Connection, Terminal
   * Properties, File and Data Transfer, Screen, Preferences or Language, then Printer, each added
   * only where its type and mode checks pass. Example: type "3" outside beans mode gets all of
   * them (Data Transfer only if the Environment allows it), while type "5" outside beans mode gets
   * just Connection and Preferences.
   */
  public DataPanelSession(String nodeLabel, String type, Environment env, Config config, boolean isBeansMode)
  {
    super(env, false);
    this.sessionType = type;
    this.config = config;
    bIsBeansMode = isBeansMode;

    setLayout(new BorderLayout());

    tree = new HTree(this, nodeLabel) 
    {
      public Dimension getPreferredSize() 
      {
          return super.getPreferredSize();
      }
    };

    // Must run first, since addTermProperties, addRootFileTransfer, addScreen and the code after
    // done() all call into dpconn.
    addConnection();

    if ("1".equals(type) || "3".equals(type) || "4".equals(type))
    {
      addTermProperties(); //Terminal Properties
      // For type 3 the connection panel is registered to hear terminal-type changes from the
      // terminal properties panel.
      if ("3".equals(type) && dptermprop != null)
        dptermprop.addTerminalTypeListener(dpconn);
    }

    if (("1".equals(type) || "2".equals(type) || "3".equals(type)) && !bIsBeansMode)
    {
      addRootFileTransfer(); // File Transfer
      // Data Transfer Defaults
      addRootDataTransfer();
    }

    if (("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type)) && !bIsBeansMode)
      addScreen();

    // Exactly one branch creates dplanguage, which the host code page registration after done()
    // needs.
    if (!bIsBeansMode)
      addPreferences();
    else
      addLanguage();

    if ("3".equals(type))
      addPrinter();

    HScrollPane sp = new HScrollPane(tree, HScrollPane.SCROLLBARS_AS_NEEDED);
    HSplitPane splitPane = new HSplitPane(1, sp, rightPane);
    splitPane.setResizeWeight(1.0);
    add(splitPane, BorderLayout.CENTER);

    // Runs after every node has been added, because done() expands the whole tree and picks the
    // default node from the finished panelTable.
    done();
    rightPane.show(showThis);

    // Makes the language panel follow host code page changes made on the connection panel.
    dpconn.addHostCodePagesListener(dplanguage);
    // Runs last so that every panel whose setSlaves it calls already exists.
    setMasterSlave();
  }

  /**
   * Builds the Connection root node and its children; the children depend on session type, beans
   * mode and package capabilities, but Backup Server is always added.
   */
  private void addConnection()
  {
    dpconn = new DataPanelConnection(sessionType, env, config, this, bIsBeansMode);
    dpconn.addKeyListener(this);
    label = env.nls("KEY_CONNECTION");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, dpconn);

    // The Advanced child exists for types 1, 2, 3, 5 and 6, so dpadvanced stays null for type 4.
    if (sessionType.equals("1") ||
        sessionType.equals("5") ||
        sessionType.equals("2") ||
        sessionType.equals("6") ||
        sessionType.equals("3"))
    {
      dpadvanced = new DataPanelAdvanced(sessionType, env);
      dpadvanced.addKeyListener(this);
      label = env.nls("KEY_ADVANCED");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpadvanced);
    }

    // After adding the associated-printer child, the connection panel is told about it through
    // addAssocPrinter; types 1 and 2 each use their own printer panel class.
    if ("1".equals(sessionType) && !bIsBeansMode)
    {
      dpconassocprinter = new DataPanelConAssocPrinter(env, config, this);
      dpconassocprinter.addKeyListener(this);
      label = env.nls("KEY_ASSOCIATED_PRINTER");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpconassocprinter);
      dpconn.addAssocPrinter();
    }
    if ("2".equals(sessionType) && !bIsBeansMode)
    {
      dp5250conassocprinter = new DataPanel5250ConAssocPrinter(env, config, this);
      dp5250conassocprinter.addKeyListener(this);
      label = env.nls("KEY_ASSOCIATED_PRINTER");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dp5250conassocprinter);
      dpconn.addAssocPrinter();
    }
    dpbackupserver = new DataPanelBackupServer(sessionType, env);
    dpbackupserver.addKeyListener(this);
    label = env.nls("KEY_BACKUP_SERVER");
    childNode = tree.addNode(node, label);
    panelTable.put(childNode, label);
    rightPane.add(label, dpbackupserver);
    // advanced session 5250 emulation window
    if ("2".equals(sessionType))
    {
      // Only type 2 gets this panel, and addScreen reads unicodeDataStreamEnabled from it for type
      // 2, so it must be built before addScreen runs.
      dpenptui = new DataPanelENPTUI(env);
      dpenptui.addKeyListener(this);
      label = env.nls("KEY_SESSION_ENPTUI");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpenptui);
    }

    // proxy panel
    if (PkgCapability.hasSupport(145))
    {
      // Built only when package capability 145 is present.
      dpproxy = new DataPanelProxy(sessionType, env);
      dpproxy.addKeyListener(this);
      label = env.nls("KEY_PROXY_SERVER");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpproxy);
    }

    if (PkgCapability.hasSupport(7) && !("4".equals(sessionType)))
    {
      // Built when capability 7 is present and the type is not 4.
      dpsecurity = new DataPanelSecurity(sessionType, env, config);
      dpsecurity.addKeyListener(this);
      label = env.nls("KEY_SSL_TLS");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpsecurity);
      // Shares the connection panel's protocol choice; nodeSelected later reads it through
      // dpsecurity to decide whether a component on this panel is shown.
      dpsecurity.setDataChoiceProtocol(dpconn.getDataChoiceProtocol());
    }

    if ("3".equals(sessionType))
    {
      // Only type 3 creates the SSH panel; the block below adds it to the tree only when it was
      // created.
      dpssh = new DataPanelSSH(sessionType, env, false);
    }

    if (dpssh != null)
    {
      dpssh.addKeyListener(this);
      label = env.nls("KEY_SSH");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpssh);
      // Like the security panel, the SSH panel shares the connection's protocol choice; right
      // after this block the protocol is set to "2" whenever either panel exists.
      dpssh.setDataChoiceProtocol(dpconn.getDataChoiceProtocol());
    }

    // default protocol value when a secure connection panel is present
    if (((dpsecurity != null) || (dpssh != null)))
      (dpconn.getDataChoiceProtocol()).setValue("2");

    // SLP page
    if (("1".equals(sessionType) || "2".equals(sessionType)
         || "5".equals(sessionType) || "6".equals(sessionType))
        && PkgCapability.hasSupport(23))
    {
      // Added for types 1, 2, 5 and 6 when capability 23 is present; setMasterSlave later calls
      // setSlaves on it only if it was built.
      dpconSLP = new DataPanelConSLP(sessionType, env, config, this);
      dpconSLP.addKeyListener(this);
      label = env.nls("KEY_SLP");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpconSLP);
    }

    if (("1".equals(sessionType) || "2".equals(sessionType)
         || "3".equals(sessionType))
        && PkgCapability.hasSupport(148))
    {
      // Added for types 1, 2 and 3 when capability 148 is present, under the localized express
      // logon label.
      dpsso = new DataPanelSSO(sessionType, env);
      dpsso.addKeyListener(this);
      label = env.nls("KEY_EXPRESS_LOGON");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpsso);
    }
  }

  /**
   * Outside beans mode this adds a Preferences root with Start Option and Language children; in
   * beans mode it adds only the Preferences node, built by a shorter constructor, and leaves dpso
   * and dplanguage untouched.
   */
  public void addPreferences()
  {
    if (!bIsBeansMode)
    {
     dppref = new DataPanelPreferences(sessionType, env, config, this, false);
     dppref.addKeyListener(this);
     label = env.nls("KEY_PREFERENCES");
     node = tree.addNode(null, label);
     panelTable.put(node, label);
     rightPane.add(label, dppref);
     
     dpso = new DataPanelStartOption(sessionType, env, config, this);
     dpso.addKeyListener(this);
     label = env.nls("KEY_START_OPTION");
     childNode = tree.addNode(node, label);
     panelTable.put(childNode, label);
     rightPane.add(label, dpso);
     
     dplanguage = new DataPanelLanguageJava2(sessionType, env, config, this);
     dplanguage.addKeyListener(this);
     label = env.nls("KEY_LANGUAGE");
     childNode = tree.addNode(node, label);
     panelTable.put(childNode, label);
     rightPane.add(label, dplanguage);
    }
    else
    {
      dppref = new DataPanelPreferences(sessionType, env);
      dppref.addKeyListener(this);
      label = env.nls("KEY_PREFERENCES");
      node = tree.addNode(null, label);
      panelTable.put(node, label);
      rightPane.add(label, dppref);
    }
  }

  /**
   * Beans-mode path: Language becomes its own top-level node instead of a child of Preferences.
   */
  public void addLanguage()
  {
    dplanguage = new DataPanelLanguageJava2(sessionType, env, config, this);
    dplanguage.addKeyListener(this);
    label = env.nls("KEY_LANGUAGE");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, dplanguage);
  }

  /**
   * Adds the Terminal Properties root; type 1 gets a host graphics child, and type 3 gets a
   * History child only when capability 22 is present.
   */
  private void addTermProperties()
  {
    dptermprop = new DataPanelTermProp(sessionType, env);
    dptermprop.addKeyListener(this);
    label = env.nls("KEY_TERMINAL_PROPERTIES");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, dptermprop);

    if ("1".equals(sessionType))
    {
      // host graphics panel
      dphostgraphics = new DataPanelHostGraphics(env, config, this);
      dphostgraphics.addKeyListener(this);
      label = env.nls("KEY_SESSION_HOST_GRAPICS");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dphostgraphics);
    }
    else if ("3".equals(sessionType))
    {
      // History panel
      if (PkgCapability.hasSupport(22))
      {
        dphistory = new DataPanelHistory(env);
        dphistory.addKeyListener(this);
        label = env.nls("KEY_HISTORY");
        childNode = tree.addNode(node, label);
        panelTable.put(childNode, label);
        rightPane.add(label, dphistory);
      }
    }
  }

  /**
   * Registers the file transfer panel for host code page changes from dpconn, so addConnection
   * must already have run.
   */
  private void addRootFileTransfer()
  {
    // File Transfer
    dprftp = new DataPanelRootFileTransfer(sessionType, env, config, this);
    dprftp.addKeyListener(this);
    label = env.nls("KEY_SESSION_FILE_TRANSFER");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, dprftp);
    if (dprftp != null)
     dpconn.addHostCodePagesListener(dprftp);
  }

  private void addRootDataTransfer()
  {
    // Data Transfer Defaults
    if (Environment.canShowDataXferDefaults())
    {
	// Kept only in a local variable, so this panel is not reached by setObject, setData,
	// setProperties or getProperties.
	DataPanelDataTransfer dpdtd = new DataPanelDataTransfer(env, config, this);
	dpdtd.addKeyListener(this);
	label = env.nls("KEY_SESSION_DATA_TRANSFER");
	node = tree.addNode(null, label);
	panelTable.put(node, label);
	rightPane.add(label, dpdtd);
    }
  }

  /**
   * Returns the id set by the most recent nodeSelected call, or 0 if no page has been selected
   * yet.
   */
  public int getHelpContext()
  {
    return iHelpContext;
  }

  /**
   * Adds the Screen root with Screen Font and, outside beans mode for types 1 to 3, Screen Print
   * children, and wires the code page, font, GUI emulation and Unicode data objects that
   * propertyChange works on.
   */
  public void addScreen()
  {
    if (!bIsBeansMode)
    {
      dpscreen = new DataPanelScreen(sessionType, env, config, this);
    }
    else
    {
      dpscreen = new DataPanelScreen(sessionType, env);
    }
    dpscreen.addKeyListener(this);
    label = env.nls("KEY_SCREEN");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, dpscreen);

    // screen font panel
    dpsf = new DataPanelScreenFont(env, config);
    // The screen font panel follows connection code page changes as well, besides this container's
    // own handling.
    dpconn.addHostCodePagesListener(dpsf);
    dpsf.addKeyListener(this);
    dpsf.setSlaves();
    label = env.nls("KEY_SCREEN_FONT");
    childNode = tree.addNode(node, label);
    panelTable.put(childNode, label);
    rightPane.add(label, dpsf);

    // screen font config
    isFixedFont = (DataBoolean) dpsf.getDataObject("fixedFontSize");
    if (isFixedFont != null)
      isFixedFont.addPropertyChangeListener(this);

    if (sessionType.equals("4"))
      hostCodePages = (DataChoice)dpconn.getDataObject("CICSGWCodePage");
    else
      hostCodePages = (DataChoice)dpconn.getDataObject("codePage");

    // For types 5 and 6 this container is not registered for code page changes and dataFontName
    // stays null.
    if (!sessionType.equals("5") && !sessionType.equals("6"))
    {
      dpconn.addHostCodePagesListener(this);
      dataFontName = (DataChoice)dpsf.getDataObject("fontName");

      if (sessionType.equals("2"))
      {
        useGUIEmulation = (DataChoice)dpscreen.getDataObject("guiEmulation");
        isUnicodeDataStream = (DataBoolean)dpenptui.getDataObject("unicodeDataStreamEnabled") ;
      }
    }

    // For type 2 this container also listens to GUI emulation and Unicode data stream changes;
    // dataFontName is fetched again only if the Unicode object exists.
    if (sessionType.equals("2"))
    {
      useGUIEmulation = (DataChoice)dpscreen.getDataObject("guiEmulation");
      if (useGUIEmulation != null)
        useGUIEmulation.addPropertyChangeListener(this);
      isUnicodeDataStream = (DataBoolean)dpenptui.getDataObject("unicodeDataStreamEnabled") ;
      if (isUnicodeDataStream != null)
      {
        isUnicodeDataStream.addPropertyChangeListener(this);
        dataFontName = (DataChoice)dpsf.getDataObject("fontName");
      }
    }

    // screen print panel
    if (("1".equals(sessionType) || "2".equals(sessionType)
         || "3".equals(sessionType)) && !bIsBeansMode)
    {
      // Screen Print is added only for types 1, 2 and 3 outside beans mode, so dpsp stays null
      // otherwise.
      dpsp = new DataPanelScreenPrint(env, config);
      dpsp.addKeyListener(this);
      label = env.nls("KEY_SCREEN_PRINT");
      childNode = tree.addNode(node, label);
      panelTable.put(childNode, label);
      rightPane.add(label, dpsp);
    }

    // In beans mode the tree is expanded here as well as in done().
    if (bIsBeansMode)
    {
      tree.expandAll();
      tree.updateUI();
    }
  }

  /**
   * Adds the Printer root node; the constructor calls this only for type 3, and propertyChange
   * relies on prtvt for that type.
   */
  public void addPrinter()
  {
    // printer panel
    prtvt = new DataPanelHPrint(sessionType, env, this);
    prtvt.addKeyListener(this);
    label = env.nls("KEY_PRINTER");
    node = tree.addNode(null, label);
    panelTable.put(node, label);
    rightPane.add(label, prtvt);
  }

  /**
   * Links master and slave data objects once all panels exist; the screen step runs under the same
   * type and mode test the constructor uses to create dpscreen.
   */
  private void setMasterSlave()
  {
    ((DataPanelConnection)(getDataPanelConnection())).setSlaves();
    ((DataPanelLanguageJava2)(getDataPanelLanguage())).setSlaves();
    // build slave list for conslp and screen
    if ((sessionType.equals("1")) ||
        (sessionType.equals("2")) ||
        (sessionType.equals("5")) ||
        (sessionType.equals("6")))
    {
      if (dpconSLP != null)
        ((DataPanelConSLP)(getDataPanelConSLP())).setSlaves();
    }
    if (((sessionType.equals("1")) ||
         (sessionType.equals("2")) ||
	 (sessionType.equals("3")) ||
         (sessionType.equals("4"))) && !bIsBeansMode)
    {
      ((DataPanelScreen)(getDataPanelScreen())).setSlaves();
    }
  }

  /**
   * Hides the root so that the top-level pages show as roots with handles, then expands every
   * node.
   */
  public void done()
  {
    tree.done();
    tree.setDefaultNode(panelTable, showThis);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.expandAll();
    tree.updateUI();
  }

  /**
   * Binds the bean in two passes: first every existing panel's bean field is set (the language
   * panel through setBean), then each panel's setObject runs, so every bean field is already
   * assigned before any setObject call; keep that split when adding panels.
   */
  public void setObject(Object o)
  {
    dpconn.bean = o;
    if (prtvt != null)
      prtvt.bean = o;
    if (dpproxy != null)
      dpproxy.bean = o;
    if (dpscreen != null)
      dpscreen.bean = o;
    if (dpsecurity != null)
      dpsecurity.bean = o;
    if (dpssh != null)
      dpssh.bean = o;
    if (dpconassocprinter != null)
      dpconassocprinter.bean = o;
    if (dp5250conassocprinter != null)
      dp5250conassocprinter.bean = o;
    if (dpconSLP != null)
      dpconSLP.bean = o;
    if (dpsso != null)
      dpsso.bean = o;
    if (dptermprop != null)
      dptermprop.bean = o;
    if (dphostgraphics != null)
      dphostgraphics.bean = o;
    if (dprftp != null)
      dprftp.bean = o;
    if (dpsp != null)
      dpsp.bean = o;
    if (dpsf != null)
      dpsf.bean = o;
    if (dppref != null)
      dppref.bean = o;
    if (dpso != null)
      dpso.bean = o;
    if (dpenptui != null)
      dpenptui.bean = o;
    if (dphistory != null)
      dphistory.bean = o;

    dplanguage.setBean(o);

    dpconn.setObject(o);
    
    if (prtvt != null)
      prtvt.setObject(o);
    if (dpproxy != null)
      dpproxy.setObject(o);
    if (dpscreen != null)
      dpscreen.setObject(o);
    if (dpsecurity != null)
      dpsecurity.setObject(o);
    dplanguage.setObject(o);
    if (dpssh != null)
      dpssh.setObject(o);
    if (dpconassocprinter != null)
      dpconassocprinter.setObject(o);
    if (dp5250conassocprinter != null)
      dp5250conassocprinter.setObject(o);
    if (dpconSLP != null)
      dpconSLP.setObject(o);
    if (dpsso != null)
      dpsso.setObject(o);
    if (dptermprop != null)
      dptermprop.setObject(o);
    if (dphostgraphics != null)
      dphostgraphics.setObject(o);
    if (dprftp != null)
      dprftp.setObject(o);
    if (dpsp != null)
      dpsp.setObject(o);
    if (dpsf != null)
      dpsf.setObject(o);
    if (dppref != null)
      dppref.setObject(o);
    if (dpso != null)
      dpso.setObject(o);
    if (dpenptui != null)
      dpenptui.setObject(o);
    if (dphistory != null)
      dphistory.setObject(o);
    // The advanced and backup server panels get only setObject here, not the bean field assignment
    // from the first pass.
    if (dpadvanced != null)
      dpadvanced.setObject(o);
    if (dpbackupserver != null)
      dpbackupserver.setObject(o);
  }

  /**
   * Pushes each existing panel's values in turn; a PropertyVetoException from one panel ends the
   * sequence, so panels later in the list are not updated.
   */
  public void setData()
    throws PropertyVetoException
  {
    dpconn.setData();
    if (dpadvanced != null)
      dpadvanced.setData();
    if (prtvt != null)
      prtvt.setData();
    if (dpproxy != null)
      dpproxy.setData();
    if (dpscreen != null)
      dpscreen.setData();
    if (dpsecurity != null)
      dpsecurity.setData();
    dplanguage.setData();
    if (dpssh != null)
      dpssh.setData();
    if (dpbackupserver != null)
      dpbackupserver.setData();
    if (dpconassocprinter != null)
      dpconassocprinter.setData();
    if (dp5250conassocprinter != null)
      dp5250conassocprinter.setData();
    if (dpconSLP != null)
      dpconSLP.setData();
    if (dpsso != null)
      dpsso.setData();
    if (dptermprop != null)
      dptermprop.setData();
    if (dphostgraphics != null)
      dphostgraphics.setData();
    if (dprftp != null)
      dprftp.setData();
    if (dpsp != null)
      dpsp.setData();
    if (dpsf != null)
      dpsf.setData();
    if (dppref != null)
      dppref.setData();
    if (dpso != null)
      dpso.setData();
    if (dpenptui != null)
      dpenptui.setData();
    if (dphistory != null)
      dphistory.setData();
  }

  /**
   * Keeps the Properties object and passes it to every existing panel; the order matters only for
   * the screen panel, whose font list is reloaded first.
   */
  public void setProperties(Properties properties)
  {
    this.properties = properties;
    dpconn.setProperties(properties);
    if (dpadvanced != null)
      dpadvanced.setProperties(properties);
      
    if (prtvt != null)
      prtvt.setProperties(properties);
    if (dpscreen != null)
    {
      // If fixedFontSize parses as true (Boolean.valueOf ignores case, so "TRUE" counts), the font
      // choice is reloaded with fixed fonts for the current host code page before the screen panel
      // reads its values.
      String fixedFont = properties.getProperty("fixedFontSize");
      if (fixedFont != null)
      {
        boolean isFixedFont = Boolean.valueOf(fixedFont).booleanValue();
        if (isFixedFont)
        {
          if (dataFontName != null && hostCodePages != null)
            dataFontName.loadList(Screen.listFixedFonts(hostCodePages.getValue()));
        }
      }
      dpscreen.setProperties(properties);
    }
    if (dpsecurity != null)
      dpsecurity.setProperties(properties);
      
    dplanguage.setProperties(properties);
      
    if (dpproxy != null)
      dpproxy.setProperties(properties);
    if (dpssh != null)
      dpssh.setProperties(properties);
    if (dpbackupserver != null)
      dpbackupserver.setProperties(properties);
    if (dpconassocprinter != null)
      dpconassocprinter.setProperties(properties);
    if (dp5250conassocprinter != null)
      dp5250conassocprinter.setProperties(properties);
    if (dpconSLP != null)
      dpconSLP.setProperties(properties);
    if (dpsso != null)
      dpsso.setProperties(properties);
    if (dptermprop != null)
      dptermprop.setProperties(properties);
    if (dphostgraphics != null)
      dphostgraphics.setProperties(properties);
    if (dprftp != null)
      dprftp.setProperties(properties);
    if (dpsp != null)
      dpsp.setProperties(properties);
    if (dpsf != null)
      dpsf.setProperties(properties);
    if (dppref != null)
      dppref.setProperties(properties);
    if (dpso != null)
      dpso.setProperties(properties);
    if (dpenptui != null)
      dpenptui.setProperties(properties);
    if (dphistory != null)
      dphistory.setProperties(properties);
  }

  /**
   * Asks each existing panel for its properties but ignores their return values, then returns the
   * object stored by setProperties.
   */
  public Properties getProperties()
  {
    dpconn.getProperties();
    if (dpadvanced != null)
      dpadvanced.getProperties();
    if (prtvt != null)
      prtvt.getProperties();
    if (dpproxy != null)
      dpproxy.getProperties();
    if (dpscreen != null)
      dpscreen.getProperties();
    if (dpsecurity != null)
      dpsecurity.getProperties();
    dplanguage.getProperties();
    if (dpssh != null)
      dpssh.getProperties();
    if (dpbackupserver != null)
      dpbackupserver.getProperties();
    if (dpconassocprinter != null)
      dpconassocprinter.getProperties();
    if (dp5250conassocprinter != null)
      dp5250conassocprinter.getProperties();
    if (dpconSLP != null)
      dpconSLP.getProperties();
    if (dpsso != null)
      dpsso.getProperties();
    if (dptermprop != null)
      dptermprop.getProperties();
    if (dphostgraphics != null)
      dphostgraphics.getProperties();
    if (dprftp != null)
      dprftp.getProperties();
    if (dpsp != null)
      dpsp.getProperties();
    if (dpsf != null)
      dpsf.getProperties();
    if (dppref != null)
      dppref.getProperties();
    if (dpso != null)
      dpso.getProperties();
    if (dpenptui != null)
      dpenptui.getProperties();
    if (dphistory != null)
      dphistory.getProperties();
    return properties;
  }

  /**
   * These accessors return null for any panel not built for this session type, mode or package
   * capability.
   */
  public DataPanel getDataPanelSecurity()
  {
    return dpsecurity;
  }

  public DataPanel getDataPanelScreen()
  {
    return dpscreen;
  }

  public DataPanel getDataPanelConnection()
  {
    return dpconn;
  }

  public DataPanel getDataPanelAdvanced()
  {
    return dpadvanced;
  }

  public DataPanel getDataPanelLanguage()
  {
    return dplanguage;
  }

  public DataPanel getDataPanelHPrint()
  {
    return prtvt;
  }

  public DataPanel getDataPanelConAssocPrinter()
  {
    return dpconassocprinter;
  }

  public DataPanel getDataPanel5250ConAssocPrinter()
  {
    return dp5250conassocprinter;
  }

  public DataPanel getDataPanelConSLP()
  {
    return dpconSLP;
  }

  public DataPanel getDataPanelSSO()
  {
    return dpsso;
  }

  public DataPanel getDataPanelTermProp()
  {
    return dptermprop;
  }

  public DataPanel getDataPanelHostGraphics()
  {
    return dphostgraphics;
  }

  public DataPanel getDataPanelRootFileTransfer()
  {
    return dprftp;
  }

  public DataPanel getDataPanelScreenPrint()
  {
    return dpsp;
  }

  public DataPanel getDataPanelScreenFont()
  {
    return dpsf;
  }

  public DataPanel getDataPanelPreferences()
  {
    return dppref;
  }

  public DataPanel getDataPanelStartOptions()
  {
    return dpso;
  }

  public DataPanel getDataPanelENPTUI()
  {
    return dpenptui;
  }

  public DataPanel getDataPanelHistory()
  {
    return dphistory;
  }

  public DataPanel getDataPanelBackupServer()
  {
    return dpbackupserver;
  }

  public DataPanel getDataPanelSSH()
  {
    return dpssh;
  }

  /**
   * Looks up the selected node's label and shows the matching right-pane panel after setting the
   * help id; a null node or a node not in panelTable changes nothing.
   */
  public void nodeSelected(HTreeNode node)
  {
    if (node == null)
      return;

    String panelName = (String) panelTable.get(node);

    if (panelName != null)
    {
      // Labels are compared case-insensitively with the same env.nls strings the add methods used;
      // the connection check stands apart, and the else-if chain below it runs in every case.
      if (panelName.equalsIgnoreCase(env.nls("KEY_CONNECTION")))
        iHelpContext = HID_CONNECTION;
	if (panelName.equalsIgnoreCase(env.nls("KEY_ADVANCED")))
          iHelpContext = HID_ADVANCED;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_BACKUP_SERVER")))
        iHelpContext = HID_BACKUP_SERVER;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_ASSOCIATED_PRINTER")))
        iHelpContext = HID_ASSOCIATED_PRINTER;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SESSION_ENPTUI")))
        iHelpContext = HID_SESSION_ENPTUI;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_PROXY_SERVER")))
        iHelpContext = HID_PROXY_SERVER;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SSL_TLS")))
      {
        // Shows the dph component only when the shared protocol choice is not SSL, then sends the
        // panel a synthetic focus-gained event so it refreshes.
        dpsecurity.getdph().setVisible(!dpsecurity.getDataChoiceProtocol().isSSL());
        dpsecurity.focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        iHelpContext = HID_SSL_TLS;
      } 
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SSH")))
        iHelpContext = HID_SSH;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SLP")))
        iHelpContext = HID_SLP;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_EXPRESS_LOGON")))
        iHelpContext = HID_SSO;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_PREFERENCES")))
        iHelpContext = HID_PREFERENCES;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_START_OPTION")))
        iHelpContext = HID_START_OPTION;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_LANGUAGE")))
      {
        // refresh the language panel for a BiDi host code page
        if (("3".equals(sessionType)) && !bIsBeansMode
         && (CodePage.isBIDICodePage(hostCodePages.getValue())))
          dplanguage.focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
        // Before this, for type 3 outside beans mode with a BiDi host code page, the language
        // panel receives a synthetic focus-gained event so it refreshes when shown.
        iHelpContext = HID_LANGUAGE;
      }
      else if (panelName.equalsIgnoreCase(env.nls("KEY_TERMINAL_PROPERTIES")))
        iHelpContext = HID_TERMINAL_PROPERTIES;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SESSION_HOST_GRAPICS")))
        iHelpContext = HID_SESSION_HOST_GRAPICS;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_HISTORY")))
        iHelpContext = HID_HISTORY;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SESSION_FILE_TRANSFER")))
        iHelpContext = HID_SESSION_FILE_TRANSFER;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SCREEN")))
        iHelpContext = HID_SCREEN;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SCREEN_FONT")))
        iHelpContext = HID_SCREEN_FONT;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SCREEN_PRINT")))
        iHelpContext = HID_SCREEN_PRINT;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_PRINTER")))
        iHelpContext = HID_PRINTER;
      else if (panelName.equalsIgnoreCase(env.nls("KEY_SESSION_DATA_TRANSFER")))
        iHelpContext = HID_SESSION_DATA_TRANSFER;

      // The panel name is shown even when no help id matched, leaving iHelpContext at its previous
      // value.
      rightPane.show(panelName);
    }
  }

  /**
   * Handles fixedFontSize, codePage or CICSGWCodePage, guiEmulation and unicodeDataStreamEnabled
   * changes; hostCodePage stays null unless the fixed-font branch sets it, and a null value routes
   * other events to the early-return block.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    String hostCodePage = null;

    // is font fixed
    if (evt.getPropertyName().equals("fixedFontSize"))
    {
      // With a BiDi host code page, only the font list changes, and only when the screen font
      // panel's code page is "unicode"; hostCodePage stays null, so the event then ends in the
      // return below.
      if (CodePage.isBIDICodePage(hostCodePages.getValue()))
      {
         if (dpsf != null && dpsf.getCodepages() != null)
           if (dpsf.getCodepages().getValue().equals("unicode"))
                   dataFontName.loadList(Screen.listBidiFontNames(hostCodePages.getValue()));
       
      }
      else 
      {
       // Fixed font turned on: load the fixed fonts for the host code page and stop; turned off:
       // fall through with hostCodePage set so the full font list is rebuilt below.
       if (isFixedFont != null && (Boolean.valueOf(isFixedFont.getValue())).booleanValue())
       {
           
           dataFontName.loadList(Screen.listFixedFonts(hostCodePages.getValue()));
           return;
       }
      
       hostCodePage = hostCodePages.getValue();
      }
      
    }

    // events other than a host code page change
    if (hostCodePage == null && !evt.getPropertyName().equals("codePage") && !evt.getPropertyName().equals("CICSGWCodePage"))
    {
      // use GUI emulation change
      // can only be for 5250
      if (sessionType.equals("2") && evt.getPropertyName().equals("guiEmulation"))
      {
        if (hostCodePage == null)
          hostCodePage = hostCodePages.getValue();
        // Under GUI emulation ("true" or "admin") an Arabic or Hebrew code page forces the Unicode
        // data stream off and locks it; in other cases the box stays as it is, and turning GUI
        // emulation off unlocks it.
        if (useGUIEmulation.getValue().equals("true") || useGUIEmulation.getValue().equals("admin"))
        {
          if (CodePage.isHEBREWCodePage(hostCodePage) || CodePage.isARABICCodePage(hostCodePage))
          {
            isUnicodeDataStream.setValue("false");
            isUnicodeDataStream.setEnabled(false);
          }
        }
        else
          isUnicodeDataStream.setEnabled(true);
      }
      
      // UNICODE change
      // can only be for 5250
      if (sessionType.equals("2") && evt.getPropertyName().equals("unicodeDataStreamEnabled"))
      {
     

        if (hostCodePage == null)
      	  hostCodePage = hostCodePages.getValue();
        // Turning the Unicode data stream off gives Hebrew HEB3270 and Arabic ARB3270; turning it
        // on gives either code page Monospaced.
        if (!(Boolean.valueOf((String)evt.getNewValue())).booleanValue())
        {
          if (CodePage.isHEBREWCodePage(hostCodePage))
            dataFontName.setValue("HEB3270");
          else if (CodePage.isARABICCodePage(hostCodePage))
            dataFontName.setValue("ARB3270");
        }
        else
        {
          if(CodePage.isARABICCodePage(hostCodePage) || CodePage.isHEBREWCodePage(hostCodePage))
            dataFontName.setValue("Monospaced");
        }
      }

      // Only code page events and the non-fixed fixedFontSize case get past this point.
      return;
    }

      // With fixed fonts on, a code page change only reloads the fixed font list for the new page
      // and skips all defaults below.
      if (isFixedFont != null && (Boolean.valueOf(isFixedFont.getValue())).booleanValue())
      {
        dataFontName.loadList(Screen.listFixedFonts((String)evt.getNewValue()));
        return;
      }
    

    String currentFontName = null;
    Properties properties = null;

    // The font to keep comes from the bound bean's properties when a bean is set, else from the
    // current choice; a bean that yields null properties gives an empty name.
    if (dpsf.bean != null)
    {
      if (dpsf.bean instanceof HODBean)
        properties = ((HODBean)dpsf.bean).getProperties();
      else
        properties = ((HODPanelBean)dpsf.bean).getProperties();

      if (properties != null)
        currentFontName = properties.getProperty("fontName");
      else
        currentFontName = "";
    }
    else
      currentFontName = dataFontName.getValue();

    // For code page events the new page is the event's new value; for fixedFontSize it was already
    // taken from hostCodePages.
    if (hostCodePage == null)
      hostCodePage = (String)evt.getNewValue();
    // Example: switching to a Hebrew page reloads the list and selects HEB3270, while a page that
    // is not Hebrew, Arabic or Thai keeps the current font name.
    dataFontName.loadList(Screen.listFontNames(hostCodePage));

    // default font for hebrew is HEB3270
    if (CodePage.isHEBREWCodePage(hostCodePage))
      dataFontName.setValue("HEB3270");
    // default font for arabic is ARB3270
    else if (CodePage.isARABICCodePage(hostCodePage))
      dataFontName.setValue("ARB3270");
    else if (CodePage.isTHAICodePage(hostCodePage))
      dataFontName.setValue("THA3270");
    else
      dataFontName.setValue(currentFontName);
      
    // Type 2 only: under GUI emulation, Arabic and Hebrew force the Unicode data stream to "false"
    // and lock it; any other page or mode unlocks it.
    if (sessionType.equals("2") && (useGUIEmulation != null))
    {
      if (useGUIEmulation.getValue().equals("true") || useGUIEmulation.getValue().equals("admin"))
      {
        if (CodePage.isARABICCodePage(hostCodePage) || CodePage.isHEBREWCodePage(hostCodePage))
        {
          isUnicodeDataStream.setValue("false");
          isUnicodeDataStream.setEnabled(false);
        }
        else
          isUnicodeDataStream.setEnabled(true);
      }
      else
        isUnicodeDataStream.setEnabled(true);
    }

    // Runs after the lock above, so with GUI emulation on and a Hebrew page the stream is already
    // "false" and the font stays HEB3270; without GUI emulation and with Unicode on, the font
    // becomes Monospaced.
    if (sessionType.equals("2") && isUnicodeDataStream != null &&
    		(Boolean.valueOf(isUnicodeDataStream.getValue())).booleanValue())
    {
      if( CodePage.isARABICCodePage(hostCodePage) || CodePage.isHEBREWCodePage(hostCodePage) )
      {
        dataFontName.setValue("Monospaced");
      } 
    }

    // Type 3 only: adjusts text type, history, printer BiDi and the smart ordering and text
    // attribute controls for the new host code page.
    if (sessionType.equals("3"))
    {
      // change the textype based on host's code page.
      if (dplanguage != null)
      {
        Data data = dplanguage.getDataObject("textTypeDisp");
        if (CodePage.isHEBREWCodePage(hostCodePage))
      	  data.setValue("VISUAL_DISP");
        else
          data.setValue("LOGICAL_DISP");
      }
      // History
      if (PkgCapability.hasSupport(22))
      {
	      // by default, turn it on
	      Data dHistory = dphistory.getDataObject("History");
	      // History is switched on at each code page change when capability 22 is present.
	      dHistory.setValue("true");
      }
      
      // Printer Bidi
      int bidiSupport = 0;

      // The printer receives 9 for Hebrew, 8 for Arabic and 0 for other pages.
      if (CodePage.isHEBREWCodePage(hostCodePage))
        bidiSupport = 9;
      if (CodePage.isARABICCodePage(hostCodePage))
        bidiSupport = 8;

      prtvt.adjustForHostCodePageChange(hostCodePage, bidiSupport);

      Data data = dplanguage.getDataObject("smartOrdering");
      Data data2 = dplanguage.getDataObject("showTextAttributesEnabled");

      // Text type was just set above, so for Hebrew (VISUAL_DISP) both controls are disabled,
      // while for Arabic (LOGICAL_DISP) smart ordering is enabled and text attributes follow its
      // value, disabled when it is SMART_ORDERING_OFF.
      if (CodePage.isBIDICodePage(hostCodePage))
      {
        Data dTextType = dplanguage.getDataObject("textTypeDisp");
        Data dSmartOrdering = dplanguage.getDataObject("smartOrdering");

        if ("VISUAL_DISP".equals(dTextType.getValue()))
        {
          data.setEnabled(false);
          data2.setEnabled(false);
        }
        else
        {
          data.setEnabled(true);
          if ("SMART_ORDERING_OFF".equals(dSmartOrdering.getValue()))
            data2.setEnabled(false);
          else
            data2.setEnabled(true);
        }
      }
      else
      {
        // For code pages that are not BiDi, both the smart ordering and text attribute controls
        // are disabled.
        data.setEnabled(false);  // Text Attributes gets disabled, if Smart Ordering was
        data2.setEnabled(false); // disabled
      }
    }
  }

  public void keyTyped(KeyEvent ke)
  {
  }

  /**
   * Every child panel has this container as a key listener; Enter is re-sent as a new KEY_PRESSED
   * event from this panel through processEvent, with zero time and no modifiers, so listeners on
   * the container see it.
   */
  public void keyPressed(KeyEvent ke)
  {
    // pass Enter from the child panels on to this panel
    if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      processEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
  }

  public void keyReleased(KeyEvent ke)
  {
  }
}
