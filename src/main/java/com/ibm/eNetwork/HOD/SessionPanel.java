package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.ECL.vt.PDVT;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.awt.InsetPanel;
import com.ibm.eNetwork.HOD.awt.Tab;
import com.ibm.eNetwork.HOD.awt.TabPanel;
import com.ibm.eNetwork.HOD.awt.TabPanelInterface;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.Tools;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.icons.config.TerminalIconConfig;
import com.ibm.eNetwork.HOD.poppad.HODPoppad;
import com.ibm.eNetwork.beans.HOD.BeanUtil;
import com.ibm.eNetwork.beans.HOD.BlinkRemap;
import com.ibm.eNetwork.beans.HOD.BlinkRemapData;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.ColorRemap;
import com.ibm.eNetwork.beans.HOD.ColorRemapData;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.DataPanelFTPSessionIntf;
import com.ibm.eNetwork.beans.HOD.FTPDefineAsciiTypesIntf;
import com.ibm.eNetwork.beans.HOD.FTPTerminalDefaults;
import com.ibm.eNetwork.beans.HOD.FileTransfer;
import com.ibm.eNetwork.beans.HOD.HODPanelBean;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.ZipPrint.ZipPrint;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.intf.ColorRemapIntf;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;
import com.ibm.eNetwork.beans.HOD.intf.MacroManagerIntf;
import com.ibm.eNetwork.beans.HOD.intf.ZipPrintIntf;
import com.ibm.eNetwork.beans.HOD.keyremap.DefaultKeyboardRemap;
import com.ibm.eNetwork.dba.OptionsDialog;
import com.ibm.eNetwork.dba.UserProperties;
import com.ibm.eNetwork.dba.XferDataDlg;
import com.ibm.eNetwork.pdf.PDFWriter;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.SSHIntf;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;

public class SessionPanel extends RunnablePanel implements HIFramework {
    private Object lock;
    private HostTerminal hostTerminal;
    private KeyPanel keyPanel;
    private HFrame keyRemapFrame;
    private KeyRemapCurrentFile keyRemapFile;
    private ColorRemapIntf colorRemap;
    private BlinkRemap blinkRemap;
    private ColorRemapDialog colorRemapDialog;
    private BlinkRemapDialog blinkRemapDialog;
    private MouseWheelDialog mouseWheelDialog;
    private HButton colorUndoButton;
    private FileTransferIntf fileTransfer;
    private HODIOProvider fileTransferIO;
    private TextOIAIntf textOIA;
    private KeyPad keyPad;
    private HODPoppadIntf popPad;
    private HODStatusBar statusBar;
    private ButtonBarMgr buttonBarMgr;
    private MacroIntf macroManager;
    private HODTheme hodTheme;
    private FunctionMgr functionMgr;
    private SessionFrame sessionFrame;
    AppletManager appletManager;
    private UserApplIntf userApplet;
    private HistoryFileDialogIntf historyFileDialog;
    private EventAdapter eventAdapter;
    private BaseEnvironment baseEnvironment;
    private Environment environment;
    private Config configuration;
    private HPanel northPanel;
    private HPanel southPanel;
    private boolean helpFromHostTerminal;
    private boolean hllBridgeAutoStart;
    private String defaultFlag;
    private CutPasteOptionsIntf cutPasteOptions;
    private ShowURLOptions urlOptions;
    private ButtonBarMgr adminToolBar;
    private HDialog ftpDefaults;
    private DataPanelFTPSessionIntf ftpPanel;
    private ZipPrintIntf zipPrint;
    private String sessionIpMonitorInfo;
    private XferDataDlgIntf sendDataDlg;
    private XferDataDlgIntf receiveDataDlg;
    private DBAOptionsDlgIntf optionsDialog;
    private Frame lastFrame;
    private boolean blockCredentials;
    Properties colorRemapProperties;
    private ConnectThread connectThread;
    private TabPanelInterface tabPanel;
    private TabPanelInterface customizeTabs;
    private ScratchPad scratchPad;
    private String scratchTabName;
    private boolean scratchTabVisible;
    private boolean embedded;
    private String sessionTitle;
    private QuickConnect quickConnect;
    private HPanel toolPanel;
    private SearchTextPanel searchTextPanel;
    public ScreenHistory screenHistory;
    private HPanel hostPanel;
    private boolean disposing;
    private boolean eventThreadStarted;

    public SessionPanel(final SessionFrame sessionFrame) throws Exception {
        super(new BorderLayout());
        this.keyRemapFile = null;
        this.colorUndoButton = null;
        this.helpFromHostTerminal = false;
        this.hllBridgeAutoStart = false;
        this.sessionIpMonitorInfo = null;
        this.blockCredentials = false;
        this.colorRemapProperties = null;
        this.screenHistory = null;
        this.disposing = false;
        this.sessionFrame = sessionFrame;
        this.lock = new Object();
        this.baseEnvironment = sessionFrame.env;
        this.configuration = sessionFrame.config;
        this.defaultFlag = "false";
        final String codePage = (String)this.configuration.get("Terminal").get("codePage");
        this.hostTerminal = new Terminal(this.buildTerminalProperties());
        this.createEventAdapter();
        if (HODJVMProperties.getMajorVersion() == 11) {
            this.northPanel = new NorthHPanel(new BorderLayout(), this);
        }
        else {
            this.northPanel = new HPanel(new BorderLayout());
        }
        this.southPanel = new HPanel(new BorderLayout());
        this.hostPanel = new HPanel(new BorderLayout());
        this.toolPanel = new HPanel(new BorderLayout());
        this.northPanel.add("South", this.toolPanel);
        this.setBackground(HSystemColor.control);
        this.add("Center", this.hostTerminal);
        this.add("North", this.northPanel);
        this.southPanel.add(this.hostPanel);
        this.add("South", this.southPanel);
        this.getFunctionMgr();
        if (HODJVMProperties.getMajorVersion() >= 14) {
            this.setupFocusTraversal();
        }
        this.getHODStatusBar();
        this.getButtonBarMgr();
        this.getAppletManager();
        this.getKeyRemap();
        this.connectThread = new ConnectThread();
    }
    
    // Makes this panel a focus cycle root with container-order traversal, looked up by reflection.
    private void setupFocusTraversal() {
        try {
            final Class[] types = { Boolean.TYPE };
            final Class[] types2 = new Class[0];
            final Class<?> forName = Class.forName("java.awt.FocusTraversalPolicy");
            final Class[] types3 = { forName };
            final Method method = Class.forName("java.awt.Container").getMethod("setFocusCycleRoot", types);
            final Method method2 = Class.forName("java.awt.Container").getMethod("setFocusTraversalPolicy", types3);
            final Constructor<?> constructor = Class.forName("java.awt.ContainerOrderFocusTraversalPolicy").getConstructor(types2);
            final Object[] initargs = new Object[0];
            final Object[] args = { new Boolean(true) };
            final Object[] args2 = { constructor.newInstance(initargs) };
            if (method != null) {
                method.invoke(this, args);
            }
            if (method2 != null) {
                method2.invoke(this, args2);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void addNotify() {
        synchronized (this.lock) {
            super.addNotify();
            this.functionMgr.initializeFunctions();
            if (!this.eventThreadStarted) {
                this.eventThreadStarted = true;
                new Thread(this.eventAdapter).start();
            }
            final Frame frameToUse = this.getFrameToUse();
            if (frameToUse != this.lastFrame) {
                if (this.macroManager != null) {
                    this.macroManager.setFrame(frameToUse);
                }
                this.lastFrame = frameToUse;
            }
            final Frame frame = (frameToUse == null) ? this.sessionFrame : frameToUse;
            this.appletManager.setParentFrame(frame);
        }
    }
    
    private void copyParameter(final Properties properties, final String name) {
        final String parameter = this.baseEnvironment.getParameter(name);
        if (parameter != null) {
            properties.put(name, parameter);
        }
    }
    
    private Properties buildTerminalProperties() {
        this.configuration.putProperty("Terminal", "autoFontSize", "true");
        final Properties properties = (Properties)this.configuration.get("Terminal").clone();
        if (!PkgCapability.hasSupport(7)) {
            properties.put("SSL", "false");
        }
        if (!PkgCapability.hasSupport(23)) {
            properties.put("SLPEnabled", "false");
        }
        if (!PkgCapability.hasSupport(20)) {
            properties.put("hostGraphics", "false");
        }
        if (!PkgCapability.hasSupport(18)) {
            final String codePage = properties.getProperty("codePage");
            final String fontName = properties.getProperty("fontName");
            boolean fontNameListed = false;
            final Enumeration listFontNames = Screen.listFontNames(codePage);
            while (listFontNames.hasMoreElements()) {
                if (fontName.equals(listFontNames.nextElement())) {
                    fontNameListed = true;
                }
            }
            if (!fontNameListed) {
                properties.remove("fontName");
            }
        }
        this.copyParameter(properties, "markedAreaPrintingEnabled");
        properties.put("autoConnect", "false");
        if (Boolean.valueOf(properties.getProperty("SSL"))) {
            properties.put("SSLCertificatePrompted", "false");
        }
        return properties;
    }
    
    public boolean isCustomTerminal() {
        return false;
    }
    
    public void setCustomTerminalAdmin(final boolean customTerminalAdmin) {
    }
    
    public boolean isCustomTerminalAdmin() {
        return false;
    }
    
    public HostTerminal getHostTerminal() {
        return this.hostTerminal;
    }
    
    public void disposeHostTerminal() {
        this.hostTerminal.stopCommunication();
        this.hostTerminal.dispose();
        this.hostTerminal = null;
        System.gc();
    }
    
    public Frame getFrame() {
        return this.getParentFrame();
    }
    
    public String getSessionIPMonitorInfo() {
        return this.sessionIpMonitorInfo;
    }
    
    public void close() {
        this.sessionFrame.close(this.sessionFrame);
    }
    
    public Applet getApplet() {
        return this.baseEnvironment.getApplet();
    }
    
    private void createEventAdapter() {
        this.eventAdapter = new EventAdapter();
        this.configuration.addPropertyChangeListener(this.eventAdapter);
    }
    
    public void disposeEventAdapter() {
        this.configuration.removePropertyChangeListener(this.eventAdapter);
        this.eventAdapter = null;
    }
    
    public FunctionMgr getFunctionMgr() {
        if (this.functionMgr == null) {
            this.functionMgr = FunctionMgr.createInstance(this.sessionFrame, this);
        }
        return this.functionMgr;
    }
    
    private void disposeFunctionMgr() {
        this.functionMgr.dispose();
        this.functionMgr = null;
    }
    
    public AppletManager getAppletManager() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.appletManager == null) {
            this.appletManager = new AppletManager(this.sessionFrame, this.baseEnvironment, this.configuration);
        }
        return this.appletManager;
    }
    
    public void disposeAppletManager() {
        if (this.appletManager != null) {
            this.appletManager.dispose();
            this.appletManager = null;
        }
    }
    
    private void startAutoApplets() {
        if (!PkgCapability.hasSupport(74)) {
            return;
        }
        synchronized (this.lock) {
            if (this.hostTerminal == null || this.appletManager == null) {
                return;
            }
            if (this.configuration == null) {
                return;
            }
            final Frame frameToUse = this.getFrameToUse();
            boolean hllapiEnablerStarted = false;
            if (((Environment)this.baseEnvironment).autoStartHLLBridge(this.hostTerminal.getSessionName())) {
                this.appletManager.startApplet("com.ibm.eNetwork.hllbridge.HLLAPIEnabler", "", frameToUse);
                hllapiEnablerStarted = true;
            }
            if (!hllapiEnablerStarted && Boolean.valueOf(this.configuration.getProperty("Icon", "startHLLAPIEnabler"))) {
                this.appletManager.startApplet("com.ibm.eNetwork.hllbridge.HLLAPIEnabler", "", frameToUse);
                hllapiEnablerStarted = true;
            }
            final String startupApplet = this.configuration.getProperty("Icon", "startupApplet");
            String startupParam = this.configuration.getProperty("Icon", "startupParam");
            if (startupApplet != null && !startupApplet.trim().equals("")) {
                if ("".equals(startupParam)) {
                    final String startupAppletParam = this.configuration.getProperty("Icon", "startupAppletParam");
                    if (startupAppletParam != null && !"".equals(startupAppletParam)) {
                        this.configuration.putProperty("Icon", "startupParam", startupAppletParam);
                        this.configuration.putProperty("Icon", "startupAppletParam", "");
                        startupParam = startupAppletParam;
                    }
                }
                if (!hllapiEnablerStarted || !"com.ibm.eNetwork.hllbridge.HLLAPIEnabler".equals(startupApplet.trim())) {
                    this.appletManager.startApplet(startupApplet.trim(), startupParam, frameToUse);
                }
            }
        }
    }
    
    public HFrame getUserAppletDialog() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.userApplet == null) {
            final Object[] args = new Object[2];
            final Class[] types = new Class[2];
            types[0] = AppletManager.class;
            args[0] = this.appletManager;
            types[1] = BaseEnvironment.class;
            args[1] = this.baseEnvironment;
            try {
                (this.userApplet = (UserApplIntf)BeanUtil.createInstance("com.ibm.eNetwork.HOD.applet.UserApplet", args, types)).init(this.eventAdapter);
            }
            catch (Exception ex) {
                this.userApplet = null;
                return null;
            }
        }
        this.addHelpListenersToApplet();
        return this.userApplet.getFrame();
    }
    
    public void addHelpListenersToApplet() {
        if (this.userApplet != null) {
            this.userApplet.addHelpListener(this.baseEnvironment);
        }
    }
    
    public void disposeUserAppletDialog() {
        if (this.userApplet != null) {
            this.userApplet.dispose(this.eventAdapter);
            this.userApplet = null;
        }
    }
    
    public HODTheme getHODTheme() {
        if (this.hodTheme == null) {
            this.hodTheme = HODTheme.createInstance((Environment)this.baseEnvironment, this.hostTerminal.getSessionType(), this.hostTerminal.getCodePage(), this.defaultFlag, this.configuration.getProperty("Volatile", "Embedded"), this.configuration.getProperty("Icon", "FileTransferType"), this.hostTerminal.getTextTypeDisp(), this.autoStartHLLBridge());
        }
        return this.hodTheme;
    }
    
    private void clearHODTheme() {
        this.hodTheme = null;
    }
    
    public KeyRemap getKeyRemap() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.keyPanel == null) {
            this.buildKeyremap();
        }
        return this.keyPanel;
    }
    
    public void buildKeyremap() {
        if (this.keyPanel != null) {
            this.hostTerminal.removeKeyListener(this.keyPanel);
            this.keyPanel.removeSendKeyListener(this.hostTerminal);
            this.keyPanel.removeActionListener(this.appletManager);
            this.appletManager.removeActionListener(this.keyPanel);
            this.keyPanel.removeActionListener(this.functionMgr);
        }
        try {
            this.keyRemapFile = new KeyRemapCurrentFile(this.configuration);
            final Properties properties = this.keyRemapFile.getCurrentContext().getProperties();
            properties.put("sessionType", this.hostTerminal.getSessionType());
            properties.put("codePage", this.hostTerminal.getCodePage());
            properties.put("autoApply", "false");
            this.keyPanel = new KeyPanel(this.baseEnvironment, this.keyRemapFile, this.configuration);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.keyPanel = new KeyPanel(this.baseEnvironment);
        }
        this.hostTerminal.addKeyListener(this.keyPanel);
        this.keyPanel.addSendKeyListener(this.hostTerminal);
        if (this.hostTerminal instanceof Terminal) {
            ((Terminal)this.hostTerminal).setDefaultKeyMapData(this.getKeyRemap().getDefaultKeyboardRemap().getKeyMap().getData());
        }
        final DefaultKeyboardRemap defaultKeyboardRemap = this.keyPanel.getDefaultKeyboardRemap();
        if (((Terminal)this.hostTerminal).isAPLKeyboard()) {
            defaultKeyboardRemap.data.enableAndLoadAPL(true);
        }
        this.keyPanel.addActionListener("applet", this.appletManager);
        this.appletManager.addActionListener(this.keyPanel);
        this.keyPanel.addActionListener("menu", this.functionMgr);
        this.keyPanel.addActionListener("host", this.functionMgr);
        this.keyPanel.addActionListener("macro", new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                if (!PkgCapability.hasSupport(56)) {
                    return;
                }
                final MacroIntf macroIntf = SessionPanel.this.getHODMacroManager();
                if (macroIntf != null) {
                    macroIntf.playMacro(actionEvent.getActionCommand());
                }
            }
        });
        FunctionMgr.initMenuShortcutKeys(this.keyPanel, this.getHODTheme(), this.baseEnvironment);
        FunctionMgr.initKeyRemapMacroAndAppletSupport(this.keyPanel, this.configuration, this.baseEnvironment);
        if (this.popPad != null) {
            this.popPad.setKeyRemap(this.keyPanel);
        }
    }
    
    private void disposeKeyRemap() {
        if (this.keyPanel != null) {
            this.hostTerminal.removeKeyListener(this.keyPanel);
            this.keyPanel.removeSendKeyListener(this.hostTerminal);
            this.keyPanel.removePropertyChangeListener(this.eventAdapter);
            this.keyPanel.removeActionListener(this.appletManager);
            this.appletManager.removeActionListener(this.keyPanel);
            this.keyPanel.removeActionListener(this.functionMgr);
            this.keyPanel.dispose();
            this.keyPanel = null;
            this.keyRemapFile = null;
        }
    }
    
    public HFrame getKeyRemapFrame() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.keyRemapFrame != null) {
            this.disposeKeyRemapFrame();
        }
        this.keyRemapFrame = new HFrame();
        this.keyRemapFrame.addWindowListener(this.eventAdapter);
        this.keyRemapFrame.setBackground(HSystemColor.control);
        this.keyRemapFrame.setResizable(true);
        (this.keyPanel = (KeyPanel)this.getKeyRemap()).setParentFrame(this.keyRemapFrame);
        this.keyPanel.setSessionName(this.sessionFrame.getTitleString());
        this.keyRemapFrame.setTitle(this.keyPanel.getKeyRemapTitle());
        this.keyRemapFrame.add("Center", this.keyPanel);
        this.keyRemapFrame.pack();
        AWTUtil.center(this.keyRemapFrame);
        return this.keyRemapFrame;
    }
    
    private void disposeKeyRemapFrame() {
        if (this.keyRemapFrame != null) {
            this.keyRemapFrame.removeWindowListener(this.eventAdapter);
            this.keyRemapFrame.dispose();
            this.keyRemapFrame = null;
        }
    }
    
    public KeyRemapCurrentFile getKeyRemapCurrentFile() {
        return this.keyRemapFile;
    }
    
    public HODStatusBar getHODStatusBar() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.statusBar == null) {
            (this.statusBar = new HODStatusBar((Environment)this.baseEnvironment)).setValidationParameters(false, "com.ibm.eNetwork.HOD.HODStatusBar");
            this.hostTerminal.addCommListener(this.statusBar);
            this.hostTerminal.addOIAListener(this.statusBar);
            this.hostPanel.add("Center", this.statusBar);
            this.statusBar.setVisible(this.functionMgr.isVisible("statusBarVisible"));
        }
        return this.statusBar;
    }
    
    private void addVTPrinter(final Object vtPrintObject, final HODStatusBar hodStatusBar) {
        ((PDVT)vtPrintObject).addVTPrinterListener(hodStatusBar);
    }
    
    private void removeVTPrinter(final Object vtPrintObject, final HODStatusBar hodStatusBar) {
        ((PDVT)vtPrintObject).removeVTPrinterListener(hodStatusBar);
    }
    
    void connectVTPrintListener() {
        this.addVTPrinter(this.hostTerminal.getECLSession().getVTPrintObject(), this.statusBar);
    }
    
    private void disposeStatusBar() {
        if (this.statusBar != null) {
            this.hostTerminal.removeCommListener(this.statusBar);
            if (this.hostTerminal instanceof Terminal) {
                ((Terminal)this.hostTerminal).removeOIAListener(this.statusBar);
            }
            if (this.hostTerminal.getSessionType().equals("3")) {
                this.removeVTPrinter(this.hostTerminal.getECLSession().getVTPrintObject(), this.statusBar);
            }
            this.statusBar.dispose();
            this.statusBar = null;
        }
    }
    
    public ScratchPad showScratchPad() {
        final Tab tab = new Tab(this.baseEnvironment.nls("KEY_SCRATCH_TAB"));
        this.tabPanel.addCard(tab, (TabPanel)this.customizeTabs);
        this.scratchTabVisible = true;
        this.tabPanel.setSelectedTab(tab.getText());
        if (this.scratchPad == null) {
            this.scratchPad = new ScratchPad(true, this.tabPanel, this.sessionTitle, (Terminal)this.hostTerminal);
            final Tab tab2 = new Tab(this.scratchTabName);
            this.customizeTabs.addCard(tab2, this.scratchPad);
            this.customizeTabs.removeCard("blank");
            this.customizeTabs.setSelectedTab(this.scratchTabName);
        }
        else {
            this.removeScratchPad();
        }
        return this.scratchPad;
    }
    
    public void removeScratchPad() {
        if (this.customizeTabs.getTabCount() == 1) {
            this.customizeTabs.addCard(new Tab("blank"), new HPanel());
            this.tabPanel.removeCard(this.baseEnvironment.nls("KEY_SCRATCH_TAB"));
            this.scratchTabVisible = false;
        }
        this.customizeTabs.removeCard(this.scratchTabName);
        this.scratchPad = null;
    }
    
    public void setScratchTab(final TabPanelInterface tabPanel, final TabPanelInterface customizeTabs, final String sessionTitle, final boolean embedded) {
        this.tabPanel = tabPanel;
        this.customizeTabs = customizeTabs;
        this.sessionTitle = sessionTitle;
        this.scratchTabName = this.baseEnvironment.nls("KEY_SCRATCH_PAD") + " " + sessionTitle.substring(sessionTitle.indexOf(45));
        this.embedded = embedded;
    }
    
    public boolean isScratchTabVisible() {
        return this.scratchTabVisible;
    }
    
    public boolean isEmbedded() {
        return this.embedded;
    }
    
    public void selectScratchTab() {
        this.customizeTabs.setSelectedTab(this.scratchTabName);
        this.tabPanel.setSelectedTab(this.baseEnvironment.nls("KEY_SCRATCH_TAB"));
        this.scratchPad.getScratchArea().requestFocus();
    }
    
    public void disposeScratchTab() {
        if (this.scratchPad != null) {
            if (this.customizeTabs.getTabCount() == 1) {
                this.customizeTabs.addCard(new Tab("blank"), new HPanel());
                this.tabPanel.removeCard(this.baseEnvironment.nls("KEY_SCRATCH_TAB"));
            }
            this.customizeTabs.removeCard(this.scratchTabName);
            this.scratchPad = null;
        }
    }
    
    public TextOIAIntf getTextOIA() {
        if (this.textOIA == null) {
            try {
                final Class<?> forName = Class.forName("com.ibm.eNetwork.HOD.awt.textOIA.TextOIA");
                this.textOIA = (TextOIAIntf)forName.getMethod("createInstance", Environment.class, String.class, String.class, String.class).invoke(forName, (Environment)this.baseEnvironment, this.hostTerminal.getSessionType(), this.hostTerminal.getCodePage(), this.hostTerminal.getTextTypeDisp());
                if (this.hostTerminal.getSession() != null && this.hostTerminal.getSession().isCommStarted()) {
                    this.textOIA.setECLSession(this.hostTerminal.getSession().getECLSession(), false);
                }
                this.hostTerminal.addOIAListener((OIAListener)this.textOIA.getTextOIA());
                this.hostTerminal.addPSListener((PSListener)this.textOIA.getTextOIA());
                this.southPanel.add("North", (HPanel)this.textOIA.getTextOIA());
                return this.textOIA;
            }
            catch (Throwable t) {
                return null;
            }
        }
        return this.textOIA;
    }
    
    private void disposeTextOIA() {
        if (this.textOIA != null) {
            this.hostTerminal.removeOIAListener((OIAListener)this.textOIA.getTextOIA());
            this.hostTerminal.removePSListener((PSListener)this.textOIA.getTextOIA());
            this.textOIA.removeOIADateUpdater();
        }
        this.textOIA = null;
    }
    
    public HODPoppadIntf getPopPad() {
        if (PkgCapability.hasSupport(74) && PkgCapability.hasSupport(199)) {
            if (this.popPad == null) {
                this.popPad = new HODPoppad(this.getFrameToUse(), this.configuration, this.hostTerminal, this.getHODMacroManager(), (KeyPanel)this.getKeyRemap(), this.getMenuBar());
            }
            if (this.popPad != null) {
                this.popPad.addFunctionListener(this.functionMgr);
            }
            return this.popPad;
        }
        return null;
    }
    
    public void customizePopPad() {
        if (this.popPad == null) {
            this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.customize(this.sessionFrame.getTitleString());
        }
    }
    
    public void disposePopPad() {
        if (this.popPad != null) {
            this.popPad.removeFunctionListener(this.functionMgr);
            this.popPad.dispose();
            this.popPad = null;
        }
    }
    
    public void setStickyPopPad(final boolean sticky) {
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.setSticky(sticky);
        }
    }
    
    public void setPoppadFocusBackToTerminal(final boolean focusBackToTerminal) {
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.setFocusBackToTerminal(focusBackToTerminal);
        }
    }
    
    public void setPoppadScrollBar(final boolean scrollBar) {
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.setScrollBar(scrollBar);
        }
    }
    
    public void showPopPad() {
        this.showPopPad(-1, -1, -1);
    }
    
    public void showPopPad(final int pad) {
        this.showPopPad(pad, -1, -1);
    }
    
    public void showPopPad(final int pad, final int x, final int y) {
        if (!FunctionDownloadMgr.createFunctionDownloadMgr().canRunFunction(199, true, this.getFrameToUse())) {
            return;
        }
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.show(pad, x, y, this.sessionFrame.getTitleString());
        }
    }
    
    public void loadPopPad() {
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.load();
        }
    }
    
    public void saveAsPopPad() {
        if (this.popPad == null) {
            this.popPad = this.getPopPad();
        }
        if (this.popPad != null) {
            this.popPad.saveAs();
        }
    }
    
    public KeyPad getKeyPad() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.keyPad == null) {
            try {
                final String forceLocalFunctionKeysDisable = this.hostTerminal.getSession().getProperties().getProperty("SESSION_FORCE_LOCAL_FUNCTION_KEYS_DISABLE");
                this.configuration.putProperty("Keypad", "sessionType", this.hostTerminal.getSessionType());
                this.configuration.putProperty("Keypad", "codePage", this.hostTerminal.getCodePage());
                if (forceLocalFunctionKeysDisable != null) {
                    this.configuration.putProperty("Keypad", "forceLocalFunctionKeysDisable", forceLocalFunctionKeysDisable);
                }
                this.keyPad = new KeyPad(this.configuration.get("Keypad"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.keyPad = new KeyPad();
            }
            this.keyPad.addSendKeyListener(this.hostTerminal);
            this.keyPad.addFocusListener(this.eventAdapter);
            this.hostPanel.add("North", this.keyPad);
            this.keyPad.setVisible(this.functionMgr.isVisible("keypadVisible"));
        }
        return this.keyPad;
    }
    
    public QuickConnect getQuickConnect() {
        if (this.quickConnect == null) {
            this.quickConnect = new QuickConnect(this.sessionFrame.getIcon(), this.baseEnvironment);
            this.toolPanel.add("Center", this.quickConnect);
            this.quickConnect.setStripes(true);
            this.quickConnect.setVisible(this.functionMgr.isVisible("quickConnectVisible"));
        }
        return this.quickConnect;
    }
    
    private void disposeQuickConnect() {
        if (this.quickConnect != null) {
            this.quickConnect = null;
        }
    }
    
    public SearchTextPanel getSearchTextPanel() {
        if (this.searchTextPanel == null) {
            this.searchTextPanel = new SearchTextPanel(this.sessionFrame.getSessionInterface().getECLSession().GetPS(), this.hostTerminal.getScreen(), this.baseEnvironment);
            this.toolPanel.add("South", this.searchTextPanel);
            this.searchTextPanel.setStripes(true);
            this.searchTextPanel.setVisible(this.functionMgr.isVisible("searchTextVisible"));
        }
        return this.searchTextPanel;
    }
    
    private void disposeKeyPad() {
        if (this.keyPad != null) {
            this.keyPad.removeSendKeyListener(this.hostTerminal);
            this.keyPad.removeFocusListener(this.eventAdapter);
            this.keyPad.dispose();
            this.keyPad = null;
        }
    }
    
    public ButtonBarMgr getAdminToolBar() {
        return null;
    }
    
    private void disposeAdminToolBar() {
        if (this.adminToolBar != null) {
            this.adminToolBar.removeFunctionListener(this.functionMgr);
            if (this.statusBar != null) {
                this.adminToolBar.removeMouseListener(this.statusBar);
            }
            this.adminToolBar = null;
        }
    }
    
    public ButtonBarMgr getButtonBarMgr() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.buttonBarMgr == null) {
            (this.buttonBarMgr = new ButtonBarMgr(this.getHODTheme(), false, (Environment)this.baseEnvironment, this.configuration, this)).addFunctionListener(this.functionMgr);
            if (this.statusBar != null) {
                this.buttonBarMgr.addMouseListener(this.statusBar);
            }
            this.northPanel.add("Center", this.buttonBarMgr.getButtonBar());
        }
        return this.buttonBarMgr;
    }
    
    private void disposeButtonBarMgr() {
        if (this.buttonBarMgr != null) {
            this.buttonBarMgr.removeFunctionListener(this.functionMgr);
            if (this.statusBar != null) {
                this.buttonBarMgr.removeMouseListener(this.statusBar);
            }
            this.buttonBarMgr.dispose();
            this.buttonBarMgr = null;
        }
    }
    
    public ButtonBar getButtonBar() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        return this.getButtonBarMgr().getButtonBar();
    }
    
    private void disposeMacroManager() {
    }
    
    protected void setStickyDown(final short key, final boolean stickyDown) {
        if (this.buttonBarMgr != null) {
            this.buttonBarMgr.stickyDown(key, stickyDown);
        }
    }
    
    protected void enableButton(final short key, final boolean enableButton) {
        if (this.buttonBarMgr != null) {
            this.buttonBarMgr.enableButton(key, enableButton);
        }
    }
    
    public FileTransferIntf getFileTransfer() {
        final String sessionType = this.hostTerminal.getSessionType();
        boolean fileTransferSupported = false;
        if (sessionType.equals("1") && PkgCapability.hasSupport(5)) {
            fileTransferSupported = true;
        }
        if (sessionType.equals("2") && PkgCapability.hasSupport(21)) {
            fileTransferSupported = true;
        }
        if (!fileTransferSupported) {
            return null;
        }
        if (this.fileTransfer == null) {
            try {
                this.configuration.putProperty("FileTransfer", "barsOn", String.valueOf(true));
                this.configuration.putProperty("FileTransfer", "initList", String.valueOf(false));
                if (sessionType.equals("2")) {
                    this.configuration.putProperty("FileTransfer", "secureconnect", String.valueOf(this.hostTerminal.getSession().isSSL()));
                }
                this.fileTransfer = new FileTransfer(this.configuration.get("FileTransfer"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.fileTransfer = new FileTransfer();
            }
            try {
                final String hostType = ((FileTransfer)this.fileTransfer).getHostType();
                if (sessionType.equals("2")) {
                    if (!hostType.equals("OS/400")) {
                        this.fileTransfer.setHostType("OS/400");
                    }
                }
                else if (hostType.equals("OS/400")) {
                    this.fileTransfer.setHostType("MVS/TSO");
                }
                ((FileTransfer)this.fileTransfer).setCodePage(this.hostTerminal.getCodePage());
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            this.fileTransfer.addHelpListener(this.baseEnvironment);
            this.fileTransfer.addActionListener(this.functionMgr);
            this.fileTransfer.setBlockCredentials(this.blockCredentials);
            this.fileTransfer.setParentFrame(this.getFrameToUse());
            this.fileTransferIO = new HODIOProvider(this.configuration, (Environment)this.baseEnvironment, this.fileTransfer, "FTL_");
            this.configuration.addPropertyChangeListener(this.fileTransferIO);
            this.fileTransfer.setIOProvider(this.fileTransferIO);
            this.hostTerminal.addCommListener(this.fileTransfer);
        }
        return this.fileTransfer;
    }
    
    public XferDataDlgIntf getSendDataDlg() {
        if (this.sendDataDlg == null) {
            try {
                this.sendDataDlg = new XferDataDlg(new UserProperties(this.configuration, (Environment)this.baseEnvironment), (Environment)this.baseEnvironment, true, true);
                this.sendDataDlg.setBlockCredentials(this.blockCredentials);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (this.sendDataDlg != null) {
            AWTUtil.center(this.sendDataDlg.getDialog());
        }
        return this.sendDataDlg;
    }
    
    private void disposeSendDataDlg() {
        if (this.sendDataDlg != null) {
            this.sendDataDlg.closeAll();
            this.sendDataDlg.dispose();
        }
        this.sendDataDlg = null;
    }
    
    public XferDataDlgIntf getReceiveDataDlg() {
        if (this.receiveDataDlg == null) {
            try {
                this.receiveDataDlg = new XferDataDlg(new UserProperties(this.configuration, (Environment)this.baseEnvironment), (Environment)this.baseEnvironment, true, false);
                this.receiveDataDlg.setBlockCredentials(this.blockCredentials);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (this.receiveDataDlg != null) {
            AWTUtil.center(this.receiveDataDlg.getDialog());
        }
        return this.receiveDataDlg;
    }
    
    private void disposeReceiveDataDlg() {
        if (this.receiveDataDlg != null) {
            this.receiveDataDlg.closeAll();
            this.receiveDataDlg.dispose();
        }
        this.receiveDataDlg = null;
    }
    
    public HDialog getDataTransferDefaults() {
        if (this.optionsDialog == null || !this.optionsDialog.getItsOwner().isShowing()) {
            this.disposeOptionsDialog();
            try {
                this.optionsDialog = new OptionsDialog(this.getFrameToUse(), new UserProperties(this.configuration, (Environment)this.baseEnvironment), (Environment)this.baseEnvironment);
            }
            catch (Exception ex) {}
        }
        if (this.optionsDialog != null) {
            return this.optionsDialog.getDialog();
        }
        return null;
    }
    
    private void disposeOptionsDialog() {
        if (this.optionsDialog != null) {
            this.optionsDialog.dispose();
            this.optionsDialog = null;
        }
    }
    
    private void disposeFileTransfer() {
        if (this.fileTransfer != null) {
            if (this.helpFromHostTerminal) {
                this.fileTransfer.removeHelpListener((HelpListener)this.hostTerminal);
            }
            else {
                this.fileTransfer.removeHelpListener(this.baseEnvironment);
            }
            this.fileTransfer.removeActionListener(this.functionMgr);
            this.configuration.removePropertyChangeListener(this.fileTransferIO);
            this.hostTerminal.removeCommListener(this.fileTransfer);
            this.configuration.put("FileTransfer", ((HODPanelBean)this.fileTransfer).getProperties());
            this.fileTransfer.dispose();
            this.fileTransfer = null;
            this.fileTransferIO = null;
        }
    }
    
    public boolean isZipPrintStarted() {
        return this.zipPrint != null;
    }
    
    public ZipPrintIntf getZipPrint() {
        final String sessionType = this.hostTerminal.getSessionType();
        boolean zipPrintSupported = false;
        if (sessionType.equals("1") || sessionType.equals("2") || sessionType.equals("3")) {
            zipPrintSupported = true;
        }
        if (!zipPrintSupported) {
            return null;
        }
        if (this.zipPrint == null) {
            try {
                final String codePage = (String)this.configuration.get("Terminal").get("codePage");
                final Properties properties = this.configuration.get("ZipPrint");
                final String appProfiles = (String)properties.get("AppProfiles");
                if (appProfiles != null && appProfiles.indexOf("\r") == -1 && appProfiles.indexOf("\u0006") == -1) {
                    properties.remove("AppProfiles");
                }
                properties.put("codePage", codePage);
                if (CodePage.isDBCSCodePage(codePage) || CodePage.isTHAICodePage(codePage)) {
                    properties.put("pdfFont", PDFWriter.getDefaultFontByCP(codePage));
                }
                if (CodePage.isBIDICodePage(codePage)) {
                    if (CodePage.isARABICCodePage(codePage)) {
                        properties.put("faceName", "Typing Arabic");
                        properties.put("faceName", "Typing Arabic");
                        properties.put("pdfFont", "TypingArabic");
                    }
                    else if (!PDFWriter.isHebrewFont(properties.getProperty("pdfFont"))) {
                        properties.put("pdfFont", PDFWriter.getDefaultFontByCP(codePage));
                    }
                }
                this.zipPrint = new ZipPrint(properties, this.getFrameToUse());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.zipPrint = new ZipPrint(this.getFrameToUse());
            }
            this.hostTerminal.addCommListener(this.zipPrint);
            this.zipPrint.setConfig(this.configuration);
            this.zipPrint.addZipPrintListener(this.functionMgr);
        }
        return this.zipPrint;
    }
    
    private void disposeZipPrint() {
        if (this.zipPrint != null) {
            this.zipPrint.checkPrintScreenCollection();
            this.zipPrint.removeActionListener(this.functionMgr);
            this.zipPrint.removeZipPrintListener(this.functionMgr);
            this.hostTerminal.removeCommListener(this.zipPrint);
            this.configuration.removePropertyChangeListener(this.fileTransferIO);
            this.configuration.put("ZipPrint", ((HODPanelBean)this.zipPrint).getProperties());
            this.zipPrint.dispose();
            this.zipPrint = null;
        }
    }
    
    public HDialog getFTPDefaults() {
        if (this.ftpDefaults == null) {
            if (null == this.configuration.getNoCreate("FTPTerminal")) {
                this.configuration.put("FTPTerminal", FTPTerminalDefaults.defaults());
            }
            else if (null == this.configuration.getNoCreateProperty("FTPTerminal", "anonymousLogin")) {
                final Properties value = this.configuration.get("FTPTerminal");
                final Properties defaults = FTPTerminalDefaults.defaults();
                this.configuration.put("FTPTerminal", BeanUtil.combine(defaults, value));
            }
            this.ftpPanel = (DataPanelFTPSessionIntf)BeanUtil.createInstance("com.ibm.eNetwork.beans.HOD.DataPanelFTPSession", new Object[] { this.baseEnvironment.nls("KEY_DEFAULTS"), this.baseEnvironment, this.configuration, new Boolean(true) }, new Class[] { String.class, Environment.class, Config.class, Boolean.TYPE });
            TerminalIconConfig.moveIconToPropStanza(this.configuration, "FTPTerminal");
            this.ftpPanel.setProperties(this.configuration.get("FTPTerminal"));
            final String valueFromDataPanelConnection = this.ftpPanel.getValueFromDataPanelConnection("sessionName");
            if (valueFromDataPanelConnection == null || valueFromDataPanelConnection.length() < 1) {
                final String sessionName = this.configuration.getProperty("Terminal", "sessionName");
                this.ftpPanel.setValueForDataPanelConnection("sessionName", sessionName + "-" + "FTP");
            }
            final String valueFromDataPanelConnection2 = this.ftpPanel.getValueFromDataPanelConnection("host");
            if (valueFromDataPanelConnection2 == null || valueFromDataPanelConnection2.length() < 1) {
                this.ftpPanel.setValueForDataPanelConnection("host", this.configuration.getProperty("Terminal", "host"));
            }
            final HButton button = new HButton(this.baseEnvironment.getMessage("hod", "KEY_OK"));
            button.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_OK_DESC"));
            button.setActionCommand("ftpOK");
            button.addActionListener(this.eventAdapter);
            final HButton button2 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_CANCEL"));
            button2.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_CANCEL_DESC"));
            button2.setActionCommand("ftpCancel");
            button2.addActionListener(this.eventAdapter);
            final HButton button3 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_HELP"));
            button3.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_HOD_HELP_DESC"));
            button3.setActionCommand("ftpHelp");
            button3.addActionListener(this.eventAdapter);
            final HPanel hPanel = new HPanel();
            hPanel.add(button);
            hPanel.add(button2);
            if (PkgCapability.hasSupport(105)) {
                hPanel.add(button3);
            }
            final Frame frameToUse = this.getFrameToUse();
            (this.ftpDefaults = new HDialog(frameToUse, this.baseEnvironment.getMessage("filex", "KEY_DEFAULTS"), true)).setResizable(false);
            this.ftpDefaults.setBackground(HSystemColor.control);
            this.ftpDefaults.addWindowListener(this.eventAdapter);
            this.ftpDefaults.add("Center", this.ftpPanel.getPanel());
            this.ftpDefaults.add("South", hPanel);
            this.ftpDefaults.pack();
            AWTUtil.center(this.ftpDefaults);
        }
        else {
            TerminalIconConfig.moveIconToPropStanza(this.configuration, "FTPTerminal");
            this.ftpPanel.setProperties(this.configuration.get("FTPTerminal"));
        }
        return this.ftpDefaults;
    }
    
    private void disposeFTPDefaults() {
        if (this.ftpDefaults != null) {
            this.ftpDefaults.removeWindowListener(this.eventAdapter);
            this.ftpDefaults.dispose();
            this.ftpDefaults = null;
            this.ftpPanel = null;
        }
    }
    
    public ColorRemapIntf getColorRemapPanel() {
        if (this.colorRemap == null) {
            (this.colorRemap = this.getColorRemap()).buildPanel();
        }
        else {
            this.colorRemap.buildPanel();
        }
        return this.colorRemap;
    }
    
    public ColorRemapIntf getColorRemap() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.isCustomTerminal()) {
            return null;
        }
        if (this.colorRemap == null) {
            try {
                final Properties value = this.configuration.get("ColorRemap");
                if (value != null) {
                    value.put("sessionType", this.hostTerminal.getSessionType());
                }
                this.colorRemap = new ColorRemap(value);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.colorRemap = new ColorRemap();
            }
            final ColorRemapModel colorRemapModel = this.colorRemap.getColorRemapModel();
            if (this.hostTerminal instanceof Terminal) {
                colorRemapModel.addColorRemapListener((Terminal)this.hostTerminal);
                ((Terminal)this.hostTerminal).addScreenMouseListener(this.colorRemap);
            }
            final int[] categoryAndAttribute = colorRemapModel.getCategoryAndAttribute("sBG");
            final ColorRemapData colorRemapData = new ColorRemapData(colorRemapModel, -1008806316530991104L);
            colorRemapData.addMapping(categoryAndAttribute[0], categoryAndAttribute[1], ((ColorRemap)this.colorRemap).getElementValue(categoryAndAttribute[0], (short)categoryAndAttribute[1]));
            colorRemapModel.remap(colorRemapData);
            colorRemapModel.addColorRemapListener(this.eventAdapter);
            if (this.colorRemap.isMigrated()) {
                this.eventAdapter.remapColor(new ColorRemapEvent(this, null));
            }
        }
        return this.colorRemap;
    }
    
    public BlinkRemap getBlinkRemap() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.isCustomTerminal()) {
            return null;
        }
        if (this.blinkRemap == null) {
            try {
                this.blinkRemap = new BlinkRemap(this.configuration.get("BlinkRemap"), this.hostTerminal.getBlinkRemapModel());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.blinkRemap = new BlinkRemap(this.hostTerminal.getBlinkRemapModel());
            }
            if (this.hostTerminal instanceof Terminal) {
                this.hostTerminal.getBlinkRemapModel().addBlinkRemapListener((Terminal)this.hostTerminal);
            }
            final BlinkRemapData blinkRemapData = new BlinkRemapData(this.hostTerminal.getBlinkRemapModel(), -1008806316530991104L, this.blinkRemap.getBlinkState(), this.blinkRemap.getBlinkColor(), this.blinkRemap.getCursorState());
            this.hostTerminal.getBlinkRemapModel().remap(blinkRemapData);
            this.hostTerminal.getBlinkRemapModel().addBlinkRemapListener(this.eventAdapter);
        }
        return this.blinkRemap;
    }
    
    private void disposeColorRemap() {
        if (this.colorRemap != null) {
            final ColorRemapModel colorRemapModel = this.colorRemap.getColorRemapModel();
            if (this.hostTerminal instanceof Terminal) {
                colorRemapModel.removeColorRemapListener((Terminal)this.hostTerminal);
                ((Terminal)this.hostTerminal).removeScreenMouseListener(this.colorRemap);
            }
            colorRemapModel.removeColorRemapListener(this.eventAdapter);
            this.colorRemap.dispose();
            this.colorRemap = null;
        }
    }
    
    private void disposeBlinkRemap() {
        if (this.blinkRemap != null) {
            if (this.hostTerminal instanceof Terminal) {
                this.hostTerminal.getBlinkRemapModel().removeBlinkRemapListener((Terminal)this.hostTerminal);
            }
            this.hostTerminal.getBlinkRemapModel().removeBlinkRemapListener(this.eventAdapter);
            this.blinkRemap.dispose();
            this.blinkRemap = null;
        }
    }
    
    protected Frame getFrameToUse() {
        Frame frame = this.getFrame();
        if (Environment.inWCT()) {
            frame = ((Environment)this.baseEnvironment).getProgHODParentFrame();
        }
        else if (frame == null || !frame.isShowing()) {
            frame = AWTUtil.findParentFrame(this.hostTerminal);
            if (frame == null) {
                frame = ((Environment)this.baseEnvironment).getProgHODParentFrame();
            }
            if (frame == null) {
                frame = new Frame();
            }
        }
        return frame;
    }
    
    public HDialog getColorRemapDialog() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.colorRemapDialog == null || (!Environment.inWCT() && !this.colorRemapDialog.getItsOwner().isShowing())) {
            ColorRemapIntf colorRemapIntf = this.colorRemap;
            if (this.colorRemapDialog == null) {
                colorRemapIntf = this.getColorRemapPanel();
            }
            this.disposeColorRemapDialog();
            final InsetPanel insetPanel = new InsetPanel(0, 10, 5, 8);
            insetPanel.setLayout(new GridLayout(1, 4, 5, 5));
            final HButton button = new HButton(this.baseEnvironment.getMessage("hod", "KEY_OK"));
            button.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_OK_DESC"));
            button.setActionCommand("colorOK");
            button.addActionListener(this.eventAdapter);
            insetPanel.add(button);
            HButton hButton;
            if (!this.baseEnvironment.nls("KEY_COLORREMAP_IMPORT").equalsIgnoreCase("KEY_COLORREMAP_IMPORT")) {
                hButton = new HButton(this.baseEnvironment.getMessage("hod", "KEY_COLORREMAP_IMPORT"));
            }
            else {
                hButton = new HButton(this.baseEnvironment.getMessage("hod", "Import"));
            }
            hButton.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_CANCEL_DESC"));
            hButton.setActionCommand("import");
            hButton.addActionListener(this.eventAdapter);
            insetPanel.add(hButton);
            HButton hButton2;
            if (!this.baseEnvironment.nls("KEY_COLORREMAP_EXPORT").equalsIgnoreCase("KEY_COLORREMAP_EXPORT")) {
                hButton2 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_COLORREMAP_EXPORT"));
            }
            else {
                hButton2 = new HButton(this.baseEnvironment.getMessage("hod", "Export"));
            }
            hButton2.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_CANCEL_DESC"));
            hButton2.setActionCommand("export");
            hButton2.addActionListener(this.eventAdapter);
            insetPanel.add(hButton2);
            final HButton button2 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_CANCEL"));
            button2.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_CANCEL_DESC"));
            button2.setActionCommand("colorCancel");
            button2.addActionListener(this.eventAdapter);
            insetPanel.add(button2);
            final HButton colorUndoButton = new HButton(this.baseEnvironment.getMessage("hod", "KEY_UNDO"));
            colorUndoButton.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_UNDO_DESC"));
            colorUndoButton.setEnabled(false);
            colorUndoButton.setActionCommand("colorUndo");
            colorUndoButton.addActionListener(this.eventAdapter);
            insetPanel.add(colorUndoButton);
            this.colorUndoButton = colorUndoButton;
            final HButton button3 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_DEFAULTS_CAP"));
            button3.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_RESET_DESC"));
            button3.setActionCommand("colorDefault");
            button3.addActionListener(this.eventAdapter);
            insetPanel.add(button3);
            final HButton button4 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_HELP"));
            button4.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_HOD_HELP_DESC"));
            button4.setActionCommand("colorHelp");
            button4.addActionListener(this.eventAdapter);
            if (PkgCapability.hasSupport(105)) {
                insetPanel.add(button4);
            }
            final Frame frameToUse = this.getFrameToUse();
            (this.colorRemapDialog = new ColorRemapDialog(frameToUse, this.baseEnvironment.getMessage("hod", "KEY_COLOR") + " (" + this.sessionFrame.getTitle() + ")")).addWindowListener(this.eventAdapter);
            this.colorRemapDialog.setBackground(HSystemColor.control);
            this.colorRemapDialog.add("Center", (Component)colorRemapIntf);
            this.colorRemapDialog.add("South", insetPanel);
            this.colorRemap.setFrame(frameToUse);
            this.colorRemap.setDialog(this.colorRemapDialog);
            this.colorRemapDialog.setSize(this.colorRemapDialog.getPreferredSize());
            this.colorRemapDialog.validate();
            this.colorRemapDialog.setResizable(false);
            this.colorRemapDialog.pack();
            AWTUtil.center(this.colorRemapDialog);
        }
        return this.colorRemapDialog;
    }
    
    public HDialog getBlinkRemapDialog() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.blinkRemapDialog == null || !this.blinkRemapDialog.getItsOwner().isShowing()) {
            this.disposeBlinkRemapDialog();
            final InsetPanel insetPanel = new InsetPanel(0, 10, 5, 8);
            insetPanel.setLayout(new GridLayout(1, 5, 5, 5));
            final HButton button = new HButton(this.baseEnvironment.getMessage("hod", "KEY_OK"));
            button.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_OK_DESC"));
            button.setActionCommand("blinkOK");
            button.addActionListener(this.eventAdapter);
            insetPanel.add(button);
            final HButton button2 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_CANCEL"));
            button2.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_CANCEL_DESC"));
            button2.setActionCommand("blinkCancel");
            button2.addActionListener(this.eventAdapter);
            insetPanel.add(button2);
            final HButton button3 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_DEFAULTS_CAP"));
            button3.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_RESET_DESC"));
            button3.setActionCommand("blinkDefault");
            button3.addActionListener(this.eventAdapter);
            insetPanel.add(button3);
            final HButton button4 = new HButton(this.baseEnvironment.getMessage("hod", "KEY_HELP"));
            button4.setAccessDesc(this.baseEnvironment.getMessage("hod", "KEY_HOD_HELP_DESC"));
            button4.setActionCommand("blinkHelp");
            button4.addActionListener(this.eventAdapter);
            if (PkgCapability.hasSupport(105)) {
                insetPanel.add(button4);
            }
            final Frame frameToUse = this.getFrameToUse();
            (this.blinkRemapDialog = new BlinkRemapDialog(frameToUse, this.baseEnvironment.getMessage("hod", "KEY_BLINK_REM") + " (" + this.sessionFrame.getTitle() + ")")).addWindowListener(this.eventAdapter);
            this.blinkRemapDialog.setBackground(HSystemColor.control);
            this.blinkRemapDialog.add("Center", this.getBlinkRemap());
            this.blinkRemapDialog.add("South", insetPanel);
            this.blinkRemap.setFrame(frameToUse);
            this.blinkRemapDialog.setSize(this.blinkRemapDialog.getPreferredSize());
            this.blinkRemapDialog.validate();
            this.blinkRemapDialog.setResizable(false);
            this.blinkRemapDialog.pack();
            AWTUtil.center(this.blinkRemapDialog);
        }
        return this.blinkRemapDialog;
    }
    
    public HDialog getMouseWheelDialog() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.mouseWheelDialog == null) {
            this.mouseWheelDialog = new MouseWheelDialog(this.hostTerminal, this.getFrameToUse(), this.baseEnvironment.getMessage("hod", "KEY_MOUSE_WHEEL") + " (" + this.sessionFrame.getTitle() + ")", this.eventAdapter, this.eventAdapter);
            AWTUtil.adjustSizeToTitle2(this.mouseWheelDialog);
        }
        return this.mouseWheelDialog;
    }
    
    private void disposeColorRemapDialog() {
        if (this.colorRemapDialog != null) {
            this.colorRemapDialog.removeWindowListener(this.eventAdapter);
            this.colorRemapDialog.dispose();
            this.colorRemapDialog = null;
        }
    }
    
    private void disposeBlinkRemapDialog() {
        if (this.blinkRemapDialog != null) {
            this.blinkRemapDialog.removeWindowListener(this.eventAdapter);
            this.blinkRemapDialog.dispose();
            this.blinkRemapDialog = null;
        }
    }
    
    private void disposeMouseWheelDialog() {
        if (this.mouseWheelDialog != null) {
            this.mouseWheelDialog.removeWindowListener(this.eventAdapter);
            this.mouseWheelDialog.dispose();
            this.mouseWheelDialog = null;
        }
    }
    
    public CutPasteOptionsIntf getPreferencesCopy(final boolean vt) {
        if (this.cutPasteOptions == null) {
            final Object[] args = new Object[5];
            final Class[] types = new Class[5];
            types[0] = FunctionMgr.class;
            args[0] = this.functionMgr;
            types[1] = Environment.class;
            args[1] = (Environment)this.baseEnvironment;
            types[2] = Boolean.TYPE;
            args[2] = new Boolean(vt);
            types[3] = Config.class;
            args[3] = this.configuration;
            types[4] = HostTerminal.class;
            args[4] = this.hostTerminal;
            try {
                (this.cutPasteOptions = (CutPasteOptionsIntf)BeanUtil.createInstance("com.ibm.eNetwork.HOD.CutPasteOptions", args, types)).addWindowListener(this.eventAdapter);
                this.cutPasteOptions.setTitle(this.baseEnvironment.getMessage("hod", "KEY_CUTCOPYPASTETITLE") + " (" + this.sessionFrame.getTitleString() + ")");
                AWTUtil.center((HFrame)this.cutPasteOptions.getSource());
            }
            catch (Exception ex) {
                return null;
            }
        }
        else {
            this.cutPasteOptions.resetFocus();
        }
        return this.cutPasteOptions;
    }
    
    public void disposePreferencesCopy() {
        if (this.cutPasteOptions != null) {
            this.cutPasteOptions.removeWindowListener(this.eventAdapter);
            this.cutPasteOptions.dispose();
            this.cutPasteOptions = null;
        }
    }
    
    public HDialog getPreferencesURLs(final boolean vt) {
        if (this.urlOptions == null) {
            this.urlOptions = new ShowURLOptions(this.functionMgr, (Environment)this.baseEnvironment, this.configuration, this.hostTerminal, vt, this.getParentFrame());
            this.urlOptions.addWindowListener(this.eventAdapter);
            this.urlOptions.setTitle(this.baseEnvironment.getMessage("hod", "KEY_URL_DISPLAY_TITLE") + " (" + this.sessionFrame.getTitleString() + ")");
            AWTUtil.center(this.urlOptions);
        }
        return this.urlOptions;
    }
    
    public void disposePreferencesURLs() {
        if (this.urlOptions != null) {
            this.urlOptions.removeWindowListener(this.eventAdapter);
            this.urlOptions.dispose();
            this.urlOptions = null;
        }
    }
    
    public HDialog getSecurityInfo() {
        final Frame frameToUse = this.getFrameToUse();
        final Object[] args = new Object[4];
        final Class[] types = new Class[4];
        HODSSLIntf hodsslIntf = null;
        SSHIntf sshIntf = null;
        Boolean commStarted = Boolean.FALSE;
        final ECLSession eclSession = this.hostTerminal.getSession().getECLSession();
        if (eclSession != null) {
            final Transport transport = eclSession.getTransport();
            sshIntf = transport.getSSHIntf();
            if (sshIntf == null) {
                hodsslIntf = transport.getHODSSLIntf();
            }
            if (eclSession.IsCommStarted()) {
                commStarted = Boolean.TRUE;
            }
        }
        types[0] = Frame.class;
        args[0] = frameToUse;
        if (sshIntf == null) {
            types[1] = HODSSLIntf.class;
            args[1] = hodsslIntf;
        }
        else {
            types[1] = SSHIntf.class;
            args[1] = sshIntf;
        }
        types[2] = Environment.class;
        args[2] = (Environment)this.baseEnvironment;
        types[3] = Boolean.class;
        args[3] = commStarted;
        HDialog hDialog;
        try {
            String className;
            if (sshIntf == null) {
                className = "com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSI";
            }
            else {
                className = "com.ibm.eNetwork.HOD.ssh.SSHSecurityInfo";
            }
            hDialog = (HDialog)BeanUtil.createInstance(className, args, types);
        }
        catch (Exception ex) {
            hDialog = new HDialog(frameToUse);
        }
        return hDialog;
    }
    
    public MacroIntf getHODMacroManager() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        if (this.macroManager == null) {
            try {
                final Object[] args = new Object[2];
                final Class[] types = new Class[2];
                types[0] = Config.class;
                types[1] = KeyRemap.class;
                args[0] = this.configuration;
                args[1] = this.keyPanel;
                this.macroManager = (MacroIntf)BeanUtil.createInstance("com.ibm.eNetwork.HOD.macro.HODMacroManager", args, types);
                if (this.buttonBarMgr != null) {
                    this.macroManager.setButtonTextVisible(this.buttonBarMgr.isTextShowing());
                }
                this.macroManager.setFrame(this.getFrameToUse());
                final MacroManagerIntf macroManager = this.macroManager.getMacroManager();
                macroManager.addHelpListener(this.baseEnvironment);
                if (this.statusBar != null) {
                    ((Component)macroManager).addMouseListener(this.statusBar);
                }
                if (this.hostTerminal instanceof HostTerminal) {
                    this.toolPanel.add("North", (Component)macroManager);
                }
                this.hostTerminal.addCommListener((CommListener)this.macroManager);
                this.hostTerminal.addCommListener((CommListener)macroManager);
                this.hostTerminal.addSendKeyListener((SendKeyListener)macroManager);
                macroManager.addMacroRuntimeListener(this.functionMgr);
                if (this.getHODStatusBar() != null) {
                    macroManager.addMacroRuntimeListener(this.getHODStatusBar());
                }
                if (this.hostTerminal instanceof Terminal) {
                    ((Terminal)this.hostTerminal).addScreenListener((ScreenListener)macroManager);
                    ((Terminal)this.hostTerminal).addScreenMouseListener((ScreenMouseListener)macroManager);
                    try {
                        macroManager.setRecordUI(true);
                    }
                    catch (PropertyVetoException ex) {
                        ex.printStackTrace();
                    }
                }
                macroManager.setVisible(this.functionMgr.isVisible("macroManagerVisible"));
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        return this.macroManager;
    }
    
    public void disposeHODMacroManager() {
        if (this.macroManager != null) {
            final MacroManagerIntf macroManager = this.macroManager.getMacroManager();
            macroManager.removeHelpListener(this.baseEnvironment);
            if (this.statusBar != null) {
                ((Component)macroManager).removeMouseListener(this.statusBar);
            }
            this.hostTerminal.removeCommListener((CommListener)this.macroManager);
            this.hostTerminal.removeCommListener((CommListener)macroManager);
            this.hostTerminal.removeSendKeyListener((SendKeyListener)macroManager);
            try {
                macroManager.removeMacroRuntimeListener(this.functionMgr);
                if (this.statusBar != null) {
                    macroManager.removeMacroRuntimeListener(this.statusBar);
                }
            }
            catch (Exception ex) {}
            if (this.hostTerminal instanceof Terminal) {
                ((Terminal)this.hostTerminal).removeScreenListener((ScreenListener)macroManager);
                ((Terminal)this.hostTerminal).removeScreenMouseListener((ScreenMouseListener)macroManager);
            }
            macroManager.dispose();
            this.macroManager.dispose();
            this.macroManager = null;
        }
    }
    
    public boolean macroCreated() {
        return this.macroManager != null;
    }
    
    public MacroManagerIntf getMacroManagerIntf() {
        return this.getHODMacroManager().getMacroManager();
    }
    
    public boolean isMacroManagerVisible() {
        return this.macroManager != null && this.getMacroManagerIntf().isVisible();
    }
    
    public MacroManager getMacroManager() {
        return (MacroManager)this.getMacroManagerIntf();
    }
    
    public Properties getSessionConfigInfo() {
        final String userName = Environment.createEnvironment().getUserName();
        final Properties properties = new Properties();
        properties.put("UserID", userName);
        return properties;
    }
    
    public void dispose() {
        synchronized (this.lock) {
            this.disposing = true;
            this.disposeZipPrint();
            this.disposeFileTransfer();
            this.disposeFTPDefaults();
            this.disposeScratchTab();
            this.disposeKeyRemap();
            this.disposeKeyRemapFrame();
            this.disposeTextOIA();
            this.disposePopPad();
            this.disposeKeyPad();
            this.disposeColorRemap();
            this.disposeBlinkRemap();
            this.disposeColorRemapDialog();
            this.disposeBlinkRemapDialog();
            this.disposeMouseWheelDialog();
            this.disposeHODMacroManager();
            this.disposeMacroManager();
            this.disposeAdminToolBar();
            this.disposeButtonBarMgr();
            this.disposeStatusBar();
            this.clearHODTheme();
            this.disposeFunctionMgr();
            this.disposeAppletManager();
            this.disposeUserAppletDialog();
            this.disposeHostTerminal();
            this.disposePreferencesCopy();
            this.disposePreferencesURLs();
            this.disposeHistoryFileDialog();
            this.disposeEventAdapter();
            this.disposeOptionsDialog();
            this.disposeSendDataDlg();
            this.disposeReceiveDataDlg();
            this.disposeQuickConnect();
            this.disposeHistoryScreens();
            this.sessionFrame = null;
            this.configuration = null;
            this.baseEnvironment = null;
            this.northPanel = null;
            this.southPanel = null;
            this.hostPanel = null;
            if (!"IE".equals(Environment.getUseSecurityManager())) {
                this.removeAll();
            }
        }
    }
    
    private void scheduleStartupApplets() {
        HUtilities.invoke(new Runnable() {
            public void run() {
                SessionPanel.this.startAutoApplets();
            }
        });
    }
    
    public void requestFocus() {
        if (this.hostTerminal != null) {
            this.hostTerminal.requestFocus();
        }
    }
    
    public HMenuBar getMenuBar() {
        return this.sessionFrame.getHMenuBar();
    }
    
    public void addMenuBar() {
        if (!this.baseEnvironment.isAssociateEmbeddedMenuBar() || !Boolean.valueOf(this.configuration.getProperty("Volatile", "Embedded"))) {
            return;
        }
        final HMenuBar menuBar = this.getMenuBar();
        if (menuBar != null && menuBar instanceof Component) {
            this.northPanel.add("North", (Component)menuBar);
        }
    }
    
    public HistoryFileDialogIntf showHistoryFileDialog() {
        if (!PkgCapability.hasSupport(74)) {
            return null;
        }
        Frame frame = this.getFrame();
        if (frame == null) {
            frame = AWTUtil.findParentFrame(this);
        }
        if (this.historyFileDialog == null) {
            final Object[] args = new Object[2];
            final Class[] types = new Class[2];
            types[0] = Frame.class;
            args[0] = frame;
            types[1] = BaseEnvironment.class;
            args[1] = this.baseEnvironment;
            try {
                (this.historyFileDialog = (HistoryFileDialogIntf)BeanUtil.createInstance("com.ibm.eNetwork.HOD.common.HistoryFileDialog", args, types)).init(this.eventAdapter);
            }
            catch (Exception ex) {
                this.historyFileDialog = null;
                return this.historyFileDialog;
            }
        }
        else {
            this.historyFileDialog.init();
        }
        return this.historyFileDialog;
    }
    
    public HistoryFileDialogIntf getHistoryFileDialog() {
        return this.historyFileDialog;
    }
    
    public void disposeHistoryFileDialog() {
        if (this.historyFileDialog != null) {
            this.historyFileDialog.removeFileNameFromList(this.historyFileDialog.getFileName());
            this.historyFileDialog.dispose(this.eventAdapter);
            this.historyFileDialog = null;
        }
    }
    
    void setBlockCredentials(final boolean blockCredentials) {
        this.blockCredentials = blockCredentials;
        if (this.sendDataDlg != null) {
            this.sendDataDlg.setBlockCredentials(this.blockCredentials);
        }
        if (this.receiveDataDlg != null) {
            this.receiveDataDlg.setBlockCredentials(this.blockCredentials);
        }
        if (this.hostTerminal.getSessionType().equals("2") && this.fileTransfer != null) {
            this.fileTransfer.setBlockCredentials(this.blockCredentials);
        }
        this.hostTerminal.getECLSession().SetBlockReuseCredentials(this.blockCredentials);
    }
    
    private boolean autoStartHLLBridge() {
        boolean b = false;
        boolean dataTransferReuseCredentials = false;
        boolean fileTransferKeepCredentials = false;
        boolean ftpKeepCredentials = false;
        if (((Environment)this.baseEnvironment).isHODAdmin()) {
            return true;
        }
        final boolean terminalKeepCredentials = "ssoKeepCreds".equals(this.configuration.getProperty("Terminal", "ssoType"));
        if (PkgCapability.hasSupport(162) || PkgCapability.hasSupport(163)) {
            dataTransferReuseCredentials = "reuseCredentials".equals(this.configuration.getProperty("%dba%options", "DefaultPwSource"));
            if (!dataTransferReuseCredentials && !Boolean.valueOf(this.configuration.getProperty("%dba%options", "DefaultPwSourceAdmin"))) {
                dataTransferReuseCredentials = (PkgCapability.hasSupport(164) && PkgCapability.hasSupport(181));
            }
        }
        if ("HostFileTransfer".equals(this.configuration.getProperty("Icon", "FileTransferType"))) {
            if (Integer.parseInt(this.hostTerminal.getSessionType()) == 2 && (PkgCapability.hasSupport(42) || PkgCapability.hasSupport(41))) {
                fileTransferKeepCredentials = "ssoKeepCreds".equals(this.configuration.getProperty("FileTransfer", "ssoType"));
                if (!fileTransferKeepCredentials && !Boolean.valueOf(this.configuration.getProperty("FileTransfer", "ssoTypeAdmin")) && PkgCapability.hasSupport(39)) {
                    fileTransferKeepCredentials = true;
                }
            }
        }
        else if (PkgCapability.hasSupport(123)) {
            ftpKeepCredentials = "ssoKeepCreds".equals(this.configuration.getProperty("FTPTerminal", "ssoType"));
            if (!ftpKeepCredentials && !Boolean.valueOf(this.configuration.getProperty("FTPTerminal", "ssoTypeAdmin")) && PkgCapability.hasSupport(122)) {
                ftpKeepCredentials = true;
            }
        }
        return terminalKeepCredentials || dataTransferReuseCredentials || fileTransferKeepCredentials || ftpKeepCredentials;
    }
    
    public ScreenHistory getHistoryScreens(final boolean noToolbarReq) {
        if (this.screenHistory == null) {
            this.screenHistory = new ScreenHistory(noToolbarReq, this.configuration);
            this.screenHistory.init(this);
            this.hostPanel.add("South", this.screenHistory);
            this.configuration.putProperty("Icon", "screenHistory", "true");
            this.sessionFrame.validate();
            final Component[] components = this.getComponents();
            for (int i = 0; i < components.length; ++i) {
                if (components[i] instanceof Terminal) {
                    ((Terminal)components[i]).getSession().getECLSession().GetPS().setScreenHistory(this.screenHistory);
                }
            }
        }
        return this.screenHistory;
    }
    
    public void disposeHistoryScreens() {
        if (this.screenHistory != null) {
            final int height = this.screenHistory.getHeight();
            this.hostPanel.remove(this.screenHistory);
            if (this.sessionFrame.getExtendedState() != 6) {
                this.sessionFrame.setSize(new Dimension(this.sessionFrame.getWidth(), this.sessionFrame.getHeight() - height));
                this.sessionFrame.setMinWithScreenHistory(false);
                this.sessionFrame.setMinWithScreenHistoryMiniMode(false);
            }
            else {
                this.sessionFrame.setMaxWithScreenHistory(false);
                this.sessionFrame.setMaxWithScreenHistoryMiniMode(false);
            }
            this.screenHistory.dispose();
            this.screenHistory = null;
            this.sessionFrame.validate();
            if (!Boolean.valueOf(this.configuration.getProperty("Icon", "screenHistory", "false")) || !Boolean.valueOf(this.disposing)) {
                this.configuration.putProperty("Icon", "screenHistory", "false");
            }
            final Component[] components = this.getComponents();
            for (int i = 0; i < components.length; ++i) {
                if (components[i] instanceof Terminal) {
                    ((Terminal)components[i]).getSession().getECLSession().GetPS().setScreenHistory(this.screenHistory);
                }
            }
        }
    }
    
    public HPanel getSouthOfSouthPanel() {
        return this.hostPanel;
    }
    
    private class NorthHPanel extends HPanel
    {
        SessionPanel parent;
        
        NorthHPanel(final BorderLayout layout, final SessionPanel parent) {
            super(layout);
            this.parent = null;
            this.parent = parent;
        }
        
        public void requestFocus() {
            if (this.parent != null) {
                this.parent.requestFocus();
            }
        }
    }
    
    class ConnectThread implements Runnable
    {
        public void run() {
            SessionPanel.this.functionMgr.HODFunction(new FunctionEvent(this, FunctionEvent.MENU_ACTION, "", 18, true));
        }
    }
    
    class EventAdapter extends WindowAdapter implements FocusListener, ColorRemapListener, BlinkRemapListener, ActionListener, PropertyChangeListener, Runnable
    {
        public void windowClosing(final WindowEvent windowEvent) {
            if (windowEvent.getSource() == SessionPanel.this.colorRemapDialog) {
                this.actionPerformed(new ActionEvent(this, 1001, "colorCancel"));
            }
            else if (windowEvent.getSource() == SessionPanel.this.blinkRemapDialog) {
                this.actionPerformed(new ActionEvent(this, 1001, "blinkCancel"));
            }
            else if (windowEvent.getSource() == SessionPanel.this.mouseWheelDialog) {
                this.actionPerformed(new ActionEvent(this, 1001, "wheelCancel"));
            }
            else if (windowEvent.getSource() == SessionPanel.this.keyRemapFrame) {
                SessionPanel.this.keyRemapFrame.setVisible(false);
                SessionPanel.this.keyPanel.refresh();
                SessionPanel.this.buildKeyremap();
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (windowEvent.getSource() == SessionPanel.this.userApplet) {
                SessionPanel.this.userApplet.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (windowEvent.getSource() == SessionPanel.this.cutPasteOptions) {
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (windowEvent.getSource() == SessionPanel.this.urlOptions) {
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (windowEvent.getSource() == SessionPanel.this.ftpDefaults) {
                this.actionPerformed(new ActionEvent(this, 1001, "ftpCancel"));
            }
            else if (windowEvent.getSource() == SessionPanel.this.historyFileDialog) {
                SessionPanel.this.historyFileDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
        }
        
        public void actionPerformed(final ActionEvent actionEvent) {
            if (actionEvent.getActionCommand().equals("colorOK")) {
                if (Boolean.valueOf(SessionPanel.this.baseEnvironment.getParameter("checkColorConflict")) && SessionPanel.this.colorRemap.checkColorConflict() == 2) {
                    return;
                }
                SessionPanel.this.colorRemap.accept();
                SessionPanel.this.colorRemapDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("import")) {
                final Frame frame = SessionPanel.this.getFrame();
                if (SessionPanel.this.colorRemap.CheckcolorChanged()) {
                    Object warningDialog = null;
                    final String nls = SessionPanel.this.baseEnvironment.nls("KEY_OVERWRITE_MESSAGE");
                    if (SessionPanel.this.colorRemapDialog instanceof HDialog) {
                        warningDialog = new WarningDialog(SessionPanel.this.baseEnvironment, nls, SessionPanel.this.colorRemapDialog);
                    }
                    else {
                        warningDialog = new WarningDialog(SessionPanel.this.baseEnvironment, nls, SessionPanel.this.colorRemapDialog);
                    }
                    ((WarningDialog)warningDialog).setVisible(true);
                    final boolean ok = ((WarningDialog)warningDialog).isOK();
                    if (!ok) {
                        AWTUtil.setReadyCursor(SessionPanel.this.colorRemapDialog);
                        SessionPanel.this.colorRemapDialog.setVisible(true);
                        return;
                    }
                }
                int mode = 0;
                final ColorRemapCurrentFile colorRemapCurrentFile = new ColorRemapCurrentFile(SessionPanel.this.configuration);
                final FileOptionsDialog fileOptionsDialog = new FileOptionsDialog(frame, SessionPanel.this.colorRemapDialog, SessionPanel.this.baseEnvironment, colorRemapCurrentFile.getCurrentContext(), mode);
                final String file = fileOptionsDialog.getFile();
                if (fileOptionsDialog.isExitOK()) {
                    colorRemapCurrentFile.getCurrentContext().getFileName();
                    final ColorRemapFile colorRemapFile = new ColorRemapFile(file, SessionPanel.this.configuration);
                    try {
                        colorRemapCurrentFile.loadContext(file);
                    }
                    catch (GenericHODException ex) {
                        this.CheckcolorChanged(file);
                        AWTUtil.setReadyCursor(frame);
                        return;
                    }
                    try {
                        if (file.equals("")) {
                            SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", SessionPanel.this.colorRemap.getCurProperties());
                        }
                        else {
                            final Properties importFile = colorRemapFile.importFile();
                            if (importFile != null) {
                                SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", importFile);
                                SessionPanel.this.colorRemap.cancelimport();
                                SessionPanel.this.colorRemap.colorimport(colorRemapFile.importFile());
                            }
                        }
                    }
                    catch (GenericHODException ex2) {
                        try {
                            colorRemapCurrentFile.loadContext(file);
                        }
                        catch (GenericHODException ex3) {
                            ex3.printStackTrace();
                        }
                        SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", SessionPanel.this.colorRemap.getCurProperties());
                    }
                }
            }
            else if (actionEvent.getActionCommand().equals("export")) {
                final Frame frame = SessionPanel.this.getFrame();
                final FileOptionsDialog fileOptionsDialog = new FileOptionsDialog(frame, SessionPanel.this.colorRemapDialog, SessionPanel.this.baseEnvironment, new ColorRemapCurrentFile(SessionPanel.this.configuration).getCurrentContext(), 1);
                final boolean exitOK = fileOptionsDialog.isExitOK();
                if (exitOK) {
                    SessionPanel.this.colorRemap.export();
                    SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", SessionPanel.this.colorRemap.getCurProperties());
                    final String file = fileOptionsDialog.getFile();
                    if (!file.equals("")) {
                        final ColorRemapFile colorRemapFile = new ColorRemapFile(file, SessionPanel.this.configuration);
                        try {
                            colorRemapFile.exportFile();
                        }
                        catch (GenericHODException ex4) {
                            this.CheckcolorChanged(file);
                            AWTUtil.setReadyCursor(frame);
                            return;
                        }
                    }
                }
            }
            if (actionEvent.getActionCommand().equals("colorCancel")) {
                SessionPanel.this.colorRemap.cancel();
                SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", SessionPanel.this.colorRemap.getCurProperties());
                SessionPanel.this.colorRemapDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("colorUndo")) {
                SessionPanel.this.colorRemap.undo();
            }
            else if (actionEvent.getActionCommand().equals("colorDefault")) {
                SessionPanel.this.colorRemap.reset();
            }
            else if (actionEvent.getActionCommand().equals("colorHelp")) {
                SessionPanel.this.baseEnvironment.helpRequest(new HelpEvent(SessionPanel.this.functionMgr, 6));
            }
            else if (actionEvent.getActionCommand().equals("blinkOK")) {
                SessionPanel.this.blinkRemap.accept();
                SessionPanel.this.blinkRemapDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("blinkCancel")) {
                SessionPanel.this.blinkRemap.cancel();
                SessionPanel.this.blinkRemapDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("blinkDefault")) {
                SessionPanel.this.blinkRemap.reset();
            }
            else if (actionEvent.getActionCommand().equals("blinkHelp")) {
                SessionPanel.this.baseEnvironment.helpRequest(new HelpEvent(SessionPanel.this.functionMgr, 7));
            }
            else if (actionEvent.getActionCommand().equals("wheelOK")) {
                SessionPanel.this.mouseWheelDialog.accept(SessionPanel.this.configuration);
                SessionPanel.this.mouseWheelDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("wheelCancel")) {
                SessionPanel.this.mouseWheelDialog.cancel();
                SessionPanel.this.mouseWheelDialog.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("wheelHelp")) {
                SessionPanel.this.baseEnvironment.helpRequest(new HelpEvent(SessionPanel.this.functionMgr, 11));
            }
            else if (actionEvent.getActionCommand().equals("ftpOK")) {
                final String hideMsgValue = "true";
                final String port = SessionPanel.this.configuration.getProperty("FTPTerminal", "port");
                boolean applySettings = true;
                final String value = SessionPanel.this.ftpPanel.getValueFromDataPanelConnection("port");
                if (value != null && value.trim().equals("990") && !port.equals("990") && !hideMsgValue.equalsIgnoreCase(SessionPanel.this.baseEnvironment.getParameter("HidePort990Msg"))) {
                    final Frame frameToUse = SessionPanel.this.getFrameToUse();
                    final HODDialog hodDialog = new HODDialog(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_FTP_TLS_PORT_MSG"), frameToUse);
                    hodDialog.addButton(new HButton(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_OK")), 1);
                    hodDialog.addButton(new HButton(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_IIS_CHANGE")), 2);
                    hodDialog.setTitle(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_IIV_TITLE"));
                    hodDialog.pack();
                    AWTUtil.center(hodDialog, frameToUse);
                    hodDialog.show();
                    if (hodDialog.getExitCode() == 2) {
                        applySettings = false;
                    }
                    hodDialog.dispose();
                }
                if (applySettings) {
                    SessionPanel.this.configuration.put("FTPTerminal", SessionPanel.this.ftpPanel.getProperties());
                    TerminalIconConfig.moveStanzaPropToIcon(SessionPanel.this.configuration, "FTPTerminal");
                    TerminalIconConfig.deletePropsFromStanza(SessionPanel.this.configuration, "FTPTerminal");
                    SessionPanel.this.ftpDefaults.setVisible(false);
                    SessionPanel.this.hostTerminal.requestFocus();
                }
            }
            else if (actionEvent.getActionCommand().equals("ftpCancel")) {
                TerminalIconConfig.deletePropsFromStanza(SessionPanel.this.configuration, "FTPTerminal");
                SessionPanel.this.ftpDefaults.setVisible(false);
                SessionPanel.this.hostTerminal.requestFocus();
            }
            else if (actionEvent.getActionCommand().equals("ftpHelp")) {
                final int helpContext = SessionPanel.this.ftpPanel.getHelpContext();
                SessionPanel.this.baseEnvironment.helpRequest(new HelpEvent(SessionPanel.this.ftpPanel, helpContext));
            }
            else if (actionEvent.getActionCommand().equals("ftpASCIITypes")) {
                final Frame frameToUse = SessionPanel.this.getFrameToUse();
                final FTPDefineAsciiTypesIntf ftpDefineAsciiTypesIntf = (FTPDefineAsciiTypesIntf)BeanUtil.createInstance("com.ibm.eNetwork.beans.HOD.FTPDefineAsciiTypes", new Object[] { (Environment)SessionPanel.this.baseEnvironment, frameToUse }, new Class[] { Environment.class, Frame.class });
                AWTUtil.center(ftpDefineAsciiTypesIntf.getDialog(), frameToUse);
                ftpDefineAsciiTypesIntf.setAsciiTypes(SessionPanel.this.configuration.getProperty("FTPTerminal", "asciiTypes"));
                ftpDefineAsciiTypesIntf.pack();
                ftpDefineAsciiTypesIntf.show();
                if (ftpDefineAsciiTypesIntf.isOK()) {
                    final String asciiTypes = ftpDefineAsciiTypesIntf.getAsciiTypes();
                    SessionPanel.this.configuration.putProperty("FTPTerminal", "asciiTypes", asciiTypes);
                }
            }
        }
        
        public void remapColor(final ColorRemapEvent colorRemapEvent) {
            if (colorRemapEvent.getColorRemapData() == null || colorRemapEvent.getColorRemapData().getMappedType() == -864691128455135232L) {
                SessionPanel.this.configuration.put(SessionPanel.this.colorRemap, "ColorRemap", SessionPanel.this.colorRemap.getCurProperties());
            }
            if (colorRemapEvent.getColorRemapData() == null) {
                return;
            }
            SessionPanel.this.colorUndoButton.setEnabled(SessionPanel.this.colorRemap.isModified());
            if (colorRemapEvent.getColorRemapData().getMappedType() == -864691128455135232L) {
                SessionPanel.this.colorRemapDialog.setSize(SessionPanel.this.colorRemapDialog.getPreferredSize());
                SessionPanel.this.colorRemapDialog.validate();
                SessionPanel.this.colorRemapDialog.setResizable(false);
            }
        }
        
        public void remapBlink(final BlinkRemapEvent blinkRemapEvent) {
            if (blinkRemapEvent.getBlinkRemapData().getMappedType() == -864691128455135232L) {
                SessionPanel.this.configuration.put(SessionPanel.this.blinkRemap, "BlinkRemap", SessionPanel.this.blinkRemap.getCurProperties());
                SessionPanel.this.blinkRemapDialog.setSize(SessionPanel.this.blinkRemapDialog.getPreferredSize());
                SessionPanel.this.blinkRemapDialog.validate();
                SessionPanel.this.blinkRemapDialog.setResizable(false);
            }
        }
        
        public void focusGained(final FocusEvent focusEvent) {
            SessionPanel.this.hostTerminal.requestFocus();
        }
        
        public void focusLost(final FocusEvent focusEvent) {
        }
        
        public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
            if (propertyChangeEvent.getSource() instanceof KeyPanel) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.keyPanel) {
                    SessionPanel.this.disposeKeyRemapFrame();
                    SessionPanel.this.disposeKeyRemap();
                }
                SessionPanel.this.getKeyRemap();
            }
            if (propertyChangeEvent.getSource() instanceof ColorRemapIntf) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.colorRemap) {
                    SessionPanel.this.disposeColorRemapDialog();
                    SessionPanel.this.disposeColorRemap();
                }
                SessionPanel.this.getColorRemap();
            }
            else if (propertyChangeEvent.getSource() instanceof BlinkRemap) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.blinkRemap) {
                    SessionPanel.this.disposeBlinkRemapDialog();
                    SessionPanel.this.disposeBlinkRemap();
                }
                SessionPanel.this.getBlinkRemap();
            }
            else if (propertyChangeEvent.getSource() instanceof FunctionMgr) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.functionMgr && propertyChangeEvent.getOldValue().equals("numericFieldLock") && propertyChangeEvent.getNewValue().equals("MOD")) {
                    SessionPanel.this.functionMgr.HODFunction(new FunctionEvent(this, FunctionEvent.INTERNAL, "", 33, Boolean.valueOf((String)propertyChangeEvent.getNewValue())));
                }
            }
            else if (SessionPanel.this.cutPasteOptions != null && Tools.isInstanceOf(propertyChangeEvent.getSource(), "com.ibm.eNetwork.HOD.CutPasteOptions")) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.cutPasteOptions.getSource()) {
                    SessionPanel.this.disposePreferencesCopy();
                }
                SessionPanel.this.getPreferencesCopy(SessionPanel.this.hostTerminal.getSessionType().equals("3"));
                SessionPanel.this.cutPasteOptions.updateTerminal();
            }
            else if (propertyChangeEvent.getSource() instanceof ShowURLOptions) {
                if (propertyChangeEvent.getSource() != SessionPanel.this.urlOptions) {
                    SessionPanel.this.disposePreferencesURLs();
                }
                SessionPanel.this.getPreferencesURLs(SessionPanel.this.hostTerminal.getSessionType().equals("3"));
                SessionPanel.this.urlOptions.updateTerminal();
            }
        }
        
        private void CheckcolorChanged(final String file) {
            HODDialog hodDialog = null;
            final Frame frameToUse = SessionPanel.this.getFrameToUse();
            if (SessionPanel.this.colorRemapDialog == null || frameToUse == null) {
                return;
            }
            if (SessionPanel.this.colorRemapDialog instanceof HDialog) {
                hodDialog = new HODDialog(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", file), SessionPanel.this.colorRemapDialog);
            }
            else {
                hodDialog = new HODDialog(SessionPanel.this.baseEnvironment.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", file), (HFrame)frameToUse);
            }
            final HButton button = new HButton(SessionPanel.this.baseEnvironment.nls("KEY_OK"));
            button.setAccessDesc(SessionPanel.this.baseEnvironment.nls("KEY_OK_DESC"));
            hodDialog.addButton(button);
            hodDialog.setTitle(SessionPanel.this.baseEnvironment.nls("KEY_WARNING"));
            hodDialog.pack();
            AWTUtil.center(hodDialog, frameToUse);
            hodDialog.show();
        }
        
        public void run() {
            synchronized (SessionPanel.this.lock) {
                if (SessionPanel.this.configuration == null) {
                    return;
                }
                try {
                    if (Boolean.valueOf(SessionPanel.this.configuration.getProperty("Terminal", "SSLCertificatePrompted")) && !SessionPanel.this.hostTerminal.isSSLCertificatePrompted()) {
                        SessionPanel.this.hostTerminal.setSSLCertificatePrompted(true);
                    }
                    if (Boolean.valueOf(SessionPanel.this.configuration.getProperty("Terminal", "autoConnect"))) {
                        SessionPanel.this.hostTerminal.setAutoConnect(true);
                        if (SessionPanel.this.configuration.getProperty("Icon", "enable5250PrinterAssociation") != null && SessionPanel.this.configuration.getProperty("Icon", "enable5250PrinterAssociation").equals("true") && Boolean.valueOf(SessionPanel.this.configuration.getProperty("Icon", "Embedded", "false"))) {
                            new Thread(SessionPanel.this.connectThread).start();
                        }
                        else {
                            SessionPanel.this.functionMgr.HODFunction(new FunctionEvent(this, FunctionEvent.MENU_ACTION, "", 18, true));
                        }
                    }
                }
                catch (PropertyVetoException ex) {
                    ex.printStackTrace();
                }
                SessionPanel.this.scheduleStartupApplets();
            }
        }
    }
    
    public class BlinkRemapDialog extends HDialog
    {
        private Frame owner;
        
        public BlinkRemapDialog(final Frame owner, final String title) {
            super(owner, title);
            this.owner = null;
            this.owner = owner;
        }
        
        public void show() {
            super.show();
            SessionPanel.this.blinkRemap.resetFocus();
        }
        
        protected Frame getItsOwner() {
            return this.owner;
        }
    }
    
    public class ColorRemapDialog extends HDialog
    {
        private Frame owner;
        
        public ColorRemapDialog(final Frame owner, final String title) {
            super(owner, title);
            this.owner = null;
            this.owner = owner;
        }
        
        public void show() {
            super.show();
            SessionPanel.this.colorRemap.resetFocus();
        }
        
        protected Frame getItsOwner() {
            return this.owner;
        }
    }
}
