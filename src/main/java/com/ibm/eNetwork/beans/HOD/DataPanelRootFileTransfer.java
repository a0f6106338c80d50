/*
 * Builds the file-transfer part of a session settings panel and runs a modal defaults dialog from
 * it. The constructor picks controls by session type: types "1" and "2" get a transfer-type choice
 * plus a defaults button, and type "3" gets only the button. Pressing the button builds either a
 * DataPanelFT around a new FileTransfer bean or a DataPanelFTPSession seeded from config, and
 * shows it with OK, Cancel and optional Help buttons. OK writes the edited properties back to
 * config under "FileTransfer" or "FTPTerminal", and every close path goes through
 * disposeFileTransfer. On type "2" panels, code-page changes reshape the choice list.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FunctionDownloadMgr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSplitPane;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Properties;

/**
 * Listens to its own buttons, the dialog window, the settings panels' keys and the session panel's
 * property changes, so each handler branches on the event source.
 */
public class DataPanelRootFileTransfer
	extends DataPanel
	implements
		PropertyChangeListener,
		ActionListener,
		WindowListener,
		KeyListener
{

	private String		sessionType	= null;
	private Session		session		= null;
	private DataText	name		= null;
	private DataText	hostServer	= null;

	private Config	  config	 = null;
	/**
	 * Enclosing session panel; actionPerformed casts it to DataPanelSession to read the code page,
	 * session name and host.
	 */
	private DataPanel dataPanel	 = null;

	// File Transfer
	private DataChoice fileTransferType = null;
	/**
	 * Set by whichever add method ran; stays null when the capability check fails, and then no
	 * button exists to start the dialog.
	 */
	private HButton    fileTransferButton;
	private HButton    ftOK;
	private HButton    ftCancel;
	private HButton    ftHelp;
	private HDialog    fileTransferDialog;
	/**
	 * Holds the FileTransfer bean only while a host-transfer dialog is open; disposeFileTransfer
	 * disposes it and sets it back to null.
	 */
	private Object     fileTransfer;
	/**
	 * Only one of dpft and dpFTP is built per dialog; which one later code reads is decided again
	 * from fileTransferType's current value.
	 */
	private DataPanelFT	       dpft	= null;
	private DataPanelFTPSession  dpFTP	= null;
	private Data codepage;
	private int		  helpContext;
	/**
	 * Index of the transfer type selected before code page 1166 removed host transfer, restored
	 * when the code page moves away from 1166.
	 */
	private int    saveFTSelectedItem ;

	public DataPanelRootFileTransfer(String sessionType, Environment env, Config config,

		DataPanel dataPanel)
	{
		super(env);
		this.sessionType = sessionType;
		this.config = config;
		this.dataPanel = dataPanel;

		// sessionType must not be null; any other value adds nothing, leaving fileTransferType and
		// fileTransferButton null.
		if (sessionType.equals("1")) {
			add3270Xfer();
		} else if (sessionType.equals("2")) {
			add5250Xfer();
		} else if (sessionType.equals("3")) {
			addVTXfer();
		}

	}


	// File Transfer
	private void add3270Xfer()
	{
		if (PkgCapability.hasSupport(5)) {
			Properties p = new Properties();
			// Each entry maps a message key to the value the choice stores; later code tests
			// getValue() against "HostFileTransfer" to pick the host or FTP path.
			p.put("KEY_HOST_FILE_TRANSFER", "HostFileTransfer");
			if (PkgCapability.hasSupport(119) ) {
				p.put("KEY_FTP", "FTPFileTransfer");
			}
			fileTransferType = new DataChoice("KEY_FILE_TRANSFER_TYPE", "FileTransferType", p,
					false, false, env);
			// Host transfer is always the starting selection, even when FTP is also offered.
			fileTransferType.setValue("HostFileTransfer");
			fileTransferType.setProperties(config.get("Icon"));
			addData(fileTransferType, env.getMessage("hod", "KEY_FILE_XFER_TYPE_DESC"));

			DataButton button = new DataButton(env.getMessage("filex", "KEY_DEFAULTS_DIALOG"), env);
			button.setAccessDesc(env.getMessage("hod", "KEY_FILE_XFER_DEFS_DESC"));
			button.setProperties(config.get("Icon"));
			fileTransferButton = button.getButton();
			fileTransferButton.addActionListener(this);
			addData(button);
		}
	}

	private void add5250Xfer()
	{
		if (PkgCapability.hasSupport(21)) {
			Properties p = new Properties();
			p.put("KEY_HOST_FILE_TRANSFER", "HostFileTransfer");
			if (PkgCapability.hasSupport(119) ) {
				p.put("KEY_FTP", "FTPFileTransfer");
			}
			fileTransferType = new DataChoice("KEY_FILE_TRANSFER_TYPE", "FileTransferType", p,
					false, false, env);
			fileTransferType.setValue("HostFileTransfer");
			fileTransferType.setProperties(config.get("Icon"));
			addData(fileTransferType, env.getMessage("hod", "KEY_FILE_XFER_TYPE_DESC"));


			DataButton button = new DataButton(env.getMessage("filex", "KEY_DEFAULTS_DIALOG"), env);
			button.setAccessDesc(env.getMessage("hod", "KEY_FILE_XFER_DEFS_DESC"));
			button.setProperties(config.get("Icon"));
			fileTransferButton = button.getButton();
			fileTransferButton.addActionListener(this);
			addData(button);

			// Seeds the restore index so a later return from code page 1166 has a defined item to
			// reselect.
			saveFTSelectedItem = fileTransferType.getSelectedIndex();
		}
	}

	private void addVTXfer()
	{
		if (PkgCapability.hasSupport(119)) {
			// Only the defaults button is shown for this type, and the heading's admin field is
			// hidden when a heading exists.
			if (this.getDataheading() != null) {
				this.getDataheading().getAdminFieldComponent().setVisible(false);
			}
			DataButton button = new DataButton(env.getMessage("filex", "KEY_DEFAULTS_DIALOG"), env);
			button.setAccessDesc(env.getMessage("hod", "KEY_FILE_XFER_DEFS_DESC"));
			button.setProperties(config.get("Icon"));
			fileTransferButton = button.getButton();
			fileTransferButton.addActionListener(this);
			addData(button);
		}
	}



	public void propertyChange(PropertyChangeEvent evt)
	{
		// The superclass sees every event first; the rest reacts only to codePage changes on type
		// "2" panels where the choice was built.
		super.propertyChange(evt);

		if ("2".equals(sessionType)
				&& PkgCapability.hasSupport(21)) {
			if (evt.getPropertyName().equalsIgnoreCase("codePage")) {
				// Host file transfer is not offered for code page 1166
				Properties p = new Properties();
				if (PkgCapability.hasSupport(119)) {
					p.put("KEY_FTP", "FTPFileTransfer");
				}
				// Both old and new values are read with toString, so both must be non-null.
				// Example: 37 to 1166 saves the current index (say 1) and reloads an FTP-only
				// list; 1166 to 37 reloads both entries and reselects index 1. A change between
				// two pages other than 1166 leaves the list alone.
				String newpg = evt.getNewValue().toString();
			    String oldpg = evt.getOldValue().toString();
			    if ("1166".equals(newpg)) {
			    	saveFTSelectedItem = fileTransferType.getSelectedIndex();
			    	fileTransferType.loadList(p);
			    }
			    else if ("1166".equals(oldpg) && ! "1166".equals(newpg) ) {
					p.put("KEY_HOST_FILE_TRANSFER", "HostFileTransfer");
					fileTransferType.loadList(p);
					fileTransferType.selectItem(saveFTSelectedItem);
			    }
			}
		}
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == fileTransferButton) {

			//
			// Display the modal file transfer dialog panel
			//
			FunctionDownloadMgr       fMgr;

			// The manager gates each path: canRunFunction may prompt using frame f, and false
			// returns before anything is built.
			fMgr = FunctionDownloadMgr.createFunctionDownloadMgr();

			Frame  f = AWTUtil.findParentFrame(this);
			// The branch is picked from the choice value and session type; type "3" has no choice,
			// so it always takes the FTP branch.
			if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")
					&& sessionType.equals("1")) {
				if (!fMgr.canRunFunction(5, true, f)) {
					return;
				}
				AWTUtil.setWaitCursor(this);
				try {
					// If the stored settings are vetoed, a default bean is used so the dialog can
					// still open.
					fileTransfer = new FileTransfer(config.get("FileTransfer"));
				}
				catch (PropertyVetoException ex) {
					fileTransfer = new FileTransfer();
				}

				// Copies the session's code page into the bean; any failure, such as dataPanel not
				// being a DataPanelSession, is swallowed and the bean keeps its own code page.
				try {
					((FileTransfer) fileTransfer)
						.setCodePage(
								((DataPanelSession) dataPanel)
										.getDataPanelConnection()
										.getDataObject("codePage")
										.getValue());
				}
				catch (Exception ex) {
				}
				dpft = new DataPanelFT("1", env, false, DataPanel.isAdmin());
				dpft.addKeyListener(this);

				// The panel starts from the bean's properties, so it shows the config values plus
				// the session code page just set.
				dpft.setProperties(((HODPanelBean) fileTransfer).getProperties());
			}
			else if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")
					&& sessionType.equals("2")) {
				if (!fMgr.canRunFunction(21, true, f)) {
					return;
				}
				AWTUtil.setWaitCursor(this);
				try {
					fileTransfer = new FileTransfer(config.get("FileTransfer"));
					((FileTransfer)fileTransfer).setHostType("OS/400");
				}
				catch (PropertyVetoException ex2) {
					fileTransfer = new FileTransfer();
					try {
						((FileTransfer)fileTransfer).setHostType("OS/400");
					} catch (Exception xx) { /* ignore non-fatal */ }
				}

				try {
					((FileTransfer) fileTransfer)
						.setCodePage(
								((DataPanelSession) dataPanel)
										.getDataPanelConnection()
										.getDataObject("codePage")
										.getValue());
				}
				catch (Exception ex2) {
				}
				dpft = new DataPanelFT("2", env, false, DataPanel.isAdmin());
				dpft.addKeyListener(this);

				dpft.setProperties(((HODPanelBean) fileTransfer).getProperties());
			} else {
				if (!fMgr.canRunFunction(119, true, f)) {
					return;
				}
				AWTUtil.setWaitCursor(this);
				// Makes sure FTPTerminal holds full defaults: when absent it is replaced by the
				// defaults, and when anonymousLogin is missing the stored values are combined with
				// the defaults.
				if (null == config.getNoCreate("FTPTerminal")) {
					config.put("FTPTerminal", FTPTerminalDefaults.defaults());
				} else {
					if (null == config.getNoCreateProperty("FTPTerminal", "anonymousLogin")) {
						Properties p = config.get("FTPTerminal");
						Properties x = FTPTerminalDefaults.defaults();
						config.put("FTPTerminal",
							BeanUtil.combine( x, p ));
					}
				}

				// Built reflectively by class name with the constructor signature (String,
				// Environment, Config, boolean); the button text is passed as the first argument.
				dpFTP = (DataPanelFTPSession)BeanUtil.createInstance(
					"com.ibm.eNetwork.beans.HOD.DataPanelFTPSession",
					new Object[] {fileTransferButton.getText(), env, config, new Boolean(true)},
					new Class[] {String.class, Environment.class, Config.class, Boolean.TYPE});
				dpFTP.done();
				dpFTP.setProperties(config.get("FTPTerminal"));
				dpFTP.addKeyListener(this);

				// An empty session name defaults to the parent's name plus "-FTP", e.g. "Sess1"
				// becomes "Sess1-FTP"; an empty host copies the parent session's host.
				String myNewSession = dpFTP.getDataPanelConnection().getDataObject("sessionName").getValue();
				if (myNewSession == null || myNewSession.length() < 1) {
					String mySession = ((DataPanelSession) dataPanel).getDataPanelConnection().getDataObject("sessionName").getValue();
					dpFTP.getDataPanelConnection().getDataObject("sessionName").setValue(mySession + "-" + "FTP" );
				}
				String myNewDNS = dpFTP.getDataPanelConnection().getDataObject("host").getValue();
				if (myNewDNS == null || myNewDNS.length() < 1) {
					String myDNS = ((DataPanelSession) dataPanel).getDataPanelConnection().getDataObject("host").getValue();
					dpFTP.getDataPanelConnection().getDataObject("host").setValue(myDNS);
				}

			}

			//
			// Dialog: combines the settings panel with the button panel
			//
			ftOK = new HButton(env.getMessage("hod", "KEY_OK"));
			// The buttons are recreated each time the dialog opens, and actionPerformed matches
			// them by identity, so only the newest instances are recognized.
			ftOK.setAccessDesc(env.getMessage("hod", "KEY_OK_DESC") );
			ftOK.addActionListener(this);
			ftCancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
			ftCancel.setAccessDesc(env.getMessage("hod", "KEY_CANCEL_DESC") );
			ftCancel.addActionListener(this);

			ftHelp = new HButton(env.getMessage("hod", "KEY_HELP"));
			ftHelp.setAccessDesc(env.getMessage("hod", "KEY_HOD_HELP_DESC") );
			ftHelp.addActionListener(this);

			HPanel p = new HPanel();
			p.add(ftOK);
			p.add(ftCancel);
			// Without capability 105 the Help button exists but is never added, so it cannot fire.
			if (PkgCapability.hasSupport(105)) {
				p.add(ftHelp);
			}

			// Modal dialog: show() blocks until it is disposed, so setReadyCursor runs only after
			// the dialog closes.
			fileTransferDialog = new HDialog(f, env.getMessage("filex", "KEY_DEFAULTS"), true);

			fileTransferDialog.setResizable(false);
			fileTransferDialog.setBackground(HSystemColor.control);
			fileTransferDialog.addWindowListener(this);

			if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")) {
				HSplitPane msp = new HSplitPane(0, dpft, p);
				fileTransferDialog.add("Center", msp);
			} else {
				HSplitPane msp = new HSplitPane(0, dpFTP, p);
				fileTransferDialog.add("Center", msp);
			}

			fileTransferDialog.pack();
			AWTUtil.center(fileTransferDialog, f);
			fileTransferDialog.show();
			AWTUtil.setReadyCursor(this);
		}
		else if (evt.getSource() == ftOK) {

			if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")) {
				// The host path saves the panel's properties whole, replacing the previous
				// FileTransfer entry.
				config.put("FileTransfer", dpft.getProperties());
				disposeFileTransfer();
			} else {
				String s = "true";

				boolean bEnablePortMsg = true;
				String origPort = config.getProperty("FTPTerminal", "port");
				String newPort  = dpFTP.getDataPanelConnection().getProperties().getProperty("port");
				// Warns only when the port changes to 990 from another value, e.g. original "21"
				// and new " 990 " (trimmed to "990"); HidePort990Msg set to "true" in any case
				// skips the warning.
				if (newPort != null && newPort.trim().equals("990") && !origPort.equals("990")  ) {

					// Warn about the implicit TLS port unless hidden by parameter
					if (! s.equalsIgnoreCase(env.getParameter("HidePort990Msg"))) {
						Frame parent = AWTUtil.findParentFrame(this);
						HODDialog dialog = new HODDialog(
								env.getMessage("hod","KEY_FTP_TLS_PORT_MSG"),
								parent);
						dialog.addButton(new HButton(env.getMessage("hod","KEY_OK")), 1);
						dialog.addButton(new HButton(env.getMessage("hod","KEY_IIS_CHANGE")), 2);
						dialog.setTitle( env.getMessage("hod","KEY_IIV_TITLE") );
						dialog.pack();
						AWTUtil.center( dialog, parent);

						dialog.show();
						// Exit code 2 (the change button) keeps the settings dialog open without
						// saving so the port can be edited; any other exit saves and closes.
						if (dialog.getExitCode() == 2) {
							bEnablePortMsg = false;
						}
						dialog.dispose();
					}

				}
				if (bEnablePortMsg) {

					config.put("FTPTerminal", dpFTP.getProperties());
					disposeFileTransfer();
				}
			}
		}
		else if (evt.getSource() == ftCancel) {
			disposeFileTransfer();
		}
		else if (evt.getSource() == ftHelp) {

			if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")
					&& sessionType.equals("1")) {
				// Maps the 3270 panel's help index to a help context, e.g. index 2 gives 7;
				// unlisted indices fall back to 1.
				switch (dpft.getHelpIndex()) {
					case 0:
						helpContext = 4;
						break;
					case 1:
						helpContext = 6;
						break;
					case 2:
						helpContext = 7;
						break;
					case 3:
						helpContext = 8;
						break;
					default:
						helpContext = 1;
				}
				env.helpRequest(new HelpEvent(fileTransfer, helpContext));
			}
			else if (fileTransferType != null
					&& fileTransferType.getValue().equals("HostFileTransfer")
					&& sessionType.equals("2")) {
				// The type "2" panel has only two mapped indices; all others fall back to context
				// 1.
				switch (dpft.getHelpIndex()) {
					case 0:
						helpContext = 4;
						break;
					case 1:
						helpContext = 5;
						break;
					default:
						helpContext = 1;
				}
				env.helpRequest(new HelpEvent(fileTransfer, helpContext));
			} else {

				// FTP help indices 0 to 10 pass through unchanged, and the FTP panel itself is the
				// event source.
				switch (dpFTP.getHelpContext()) {
					case 0:
						helpContext = 0;
						break;
					case 1:
						helpContext = 1;
						break;
					case 2:
						helpContext = 2;
						break;
					case 3:
						helpContext = 3;
						break;
					case 4:
						helpContext = 4;
						break;
					case 5:
						helpContext = 5;
						break;
					case 6:
						helpContext = 6;
						break;
					case 7:
						helpContext = 7;
						break;
					case 8:
						helpContext = 8;
						break;
					case 9:
						helpContext = 9;
						break;
					case 10:
						helpContext = 10;
						break;
				}
				env.helpRequest(new HelpEvent(dpFTP, helpContext));
			}
		}
	}

	/**
	 * Closing the settings dialog from its frame behaves like Cancel; any other window this
	 * listener is attached to is simply disposed.
	 */
	public void windowClosing(WindowEvent evt)
	{
		if (evt.getSource() == this.fileTransferDialog) {
			disposeFileTransfer();
		} else {
			((Window) evt.getSource()).dispose();
		}

	}

	public void windowOpened(WindowEvent evt)
	{
	}

	public void windowClosed(WindowEvent evt)
	{
	}

	public void windowIconified(WindowEvent evt)
	{
	}

	public void windowDeiconified(WindowEvent evt)
	{
	}

	public void windowActivated(WindowEvent evt)
	{
	}

	public void windowDeactivated(WindowEvent evt)
	{
	}

	/**
	 * Releases the host bean or drops dpFTP depending on the current choice; dpft is left in place
	 * and is rebuilt on the next open. Callers must have an open dialog, because the dialog is
	 * disposed unconditionally and focus returns to the defaults button.
	 */
	private void disposeFileTransfer()
	{
		if (this.fileTransferType != null
				&& this.fileTransferType.getValue().equals("HostFileTransfer")) {
			((FileTransfer) this.fileTransfer).dispose();
			this.fileTransfer = null;
		} else {
			this.dpFTP = null;
		}
		this.fileTransferDialog.dispose();
		this.fileTransferDialog = null;
		this.fileTransferButton.requestFocus();
	}


	public void keyPressed(KeyEvent e) {
		// Key presses forwarded from either settings panel become an OK action, which saves and
		// closes the dialog exactly as the OK button does.
		if (e.getSource() == dpft || e.getSource() == dpFTP) {
			actionPerformed(new ActionEvent(ftOK, ActionEvent.ACTION_PERFORMED, "" ));
		}
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

}
