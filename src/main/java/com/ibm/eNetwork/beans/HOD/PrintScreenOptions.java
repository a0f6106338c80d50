/*
 * Builds a modal print-screen setup dialog around a DataPanelPrintScreenOptions panel, with OK,
 * page setup, printer, Cancel and, when supported, Help buttons. Settings come either from the
 * "Terminal" section of a Config or from a plain Properties object, and OK writes the panel's
 * values back to the same place. The page setup and printer buttons hand off to the shared
 * PrintScreenWork. The class listens to its own buttons, its dialog window and the panel's
 * property changes, where the PrtScrnJavaMode value switches which options and buttons are
 * enabled.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FunctionDownloadMgr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

public class PrintScreenOptions implements ActionListener, WindowListener, PropertyChangeListener
{
  DataPanelPrintScreenOptions dppso;
  PrintScreenWork psWork;
  Environment env;
  Config config;
  Frame parentFrame;
  /**
   * Settings source when config is null; initPanel replaces it with the config's Terminal section
   * when a config is given, and saveProperties replaces it with the panel's values on OK.
   */
  Properties p;
  HDialog dialog;
  HPanel buttonHolderPanel;
  HButton ok, cancel, help, page, printer;
  /**
   * Upper limits for the two buttons: showOptions ANDs each with the Java-mode flag, so a button
   * is enabled only when both are true.
   */
  boolean isPageButton, isPrinterButton;

  private HelpListener helpListener;
  /**
   * Never changed in this class, so every help event carries context 0.
   */
  private int helpContext = 0;

  private FunctionDownloadMgr dwnldMgr = FunctionDownloadMgr.createFunctionDownloadMgr();

  private Terminal terminal;

  /**
   * With no Config, initPanel builds the panel from the environment alone and OK stores the
   * results back into p.
   */
  public PrintScreenOptions(Environment env, Properties props, Frame parentFrame, boolean isPageButton, boolean isPrinterButton,
                            PrintScreenWork psWork)
  {
    this.env = env;
    this.config = null;
    this.p = props;
    this.parentFrame = parentFrame;
    this.isPageButton = isPageButton;
    this.isPrinterButton = isPrinterButton;
    this.psWork = psWork;

    initPanel();
  }

  public PrintScreenOptions(Environment env, Config config, Frame parentFrame, boolean isPageButton, boolean isPrinterButton,
                            PrintScreenWork psWork)
  {
    this.env = env;
    this.config = config;
    this.parentFrame = parentFrame;
    this.isPageButton = isPageButton;
    this.isPrinterButton = isPrinterButton;
    this.psWork = psWork;

    initPanel();
  }

  /**
   * Page setup is enabled, printer selection is disabled, and a fresh PrintScreenWork is created
   * for this dialog.
   */
  public PrintScreenOptions(Environment env, Config config, Frame parentFrame)
  {
    this.env = env;
    this.config = config;
    this.parentFrame = parentFrame;
    this.isPageButton = true;
    this.isPrinterButton = false;
    psWork = new PrintScreenWork();

    initPanel();
  }


  private void initPanel()
  {
    // Inside WCT the dialog is parented to the environment's frame instead, and endDialog later
    // returns focus to that frame.
    if (env.inWCT())
      parentFrame = env.getProgHODParentFrame();

    dialog = new HDialog(parentFrame, env.getMessage("hod", "KEY_DIALOG_PRINT_SCREEN_SETUP"), true);
    dialog.setBackground(HSystemColor.control);
    dialog.setResizable(false);
    dialog.setLayout(new BorderLayout(0, 0));
    dialog.addWindowListener(this);

    if (config != null)
      dppso = new DataPanelPrintScreenOptions(this, env, config.getProperty("Terminal", "sessionType"));
    else
      dppso = new DataPanelPrintScreenOptions(env);

    if (config != null)
    {
      // For session type "1" the Icon section's enableHostInitiatedLocalCopy value (default
      // "false") is copied into Terminal before that section is read, so the panel shows it;
      // saveProperties copies it back to Icon.
      if ("1".equals(config.getProperty("Terminal", "sessionType"))) 
        config.putProperty("Terminal", "enableHostInitiatedLocalCopy", (String) config.getProperty("Icon", "enableHostInitiatedLocalCopy", "false"));
      p = config.get("Terminal");
    }
    dppso.setProperties(p);

    ok = new HButton(env.getMessage("hod", "KEY_OK"));
    cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    help = new HButton(env.getMessage("hod", "KEY_HELP"));
    printer = new HButton(env.getMessage("hod", "KEY_PRINT_SCREEN_PRINTER_J2")); 
    page = new HButton(env.getMessage("hod", "KEY_PRINT_SCREEN_PAGESETUP_J2"));

    ok.addActionListener(this);
    cancel.addActionListener(this);
    help.addActionListener(this);
    printer.addActionListener(this);
    page.addActionListener(this);

    buttonHolderPanel = new HPanel();
    buttonHolderPanel.add(ok);
    buttonHolderPanel.add(page);
    buttonHolderPanel.add(printer);
    page.setEnabled(isPageButton);
    printer.setEnabled(isPrinterButton);
    buttonHolderPanel.add(cancel);

    // The Help button is added only when PkgCapability reports support for 105; Cancel is always
    // last among the other buttons.
    if (PkgCapability.hasSupport(105)) 
      buttonHolderPanel.add(help);


    if (config != null)
    {
      // sessionType must be present here, since equals is called on the returned value.
      if (config.getProperty("Terminal", "sessionType").equals("1"))
      {
        HPanel jPanel = new HPanel();
        GridBagLayout gbagL = new GridBagLayout();
        jPanel.setLayout(gbagL);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 10, 0, 0);
        constraints.weightx = 2.0;

        // The explanatory text is wrapped to 350 pixels using the panel's font, and each wrapped
        // line becomes its own label on its own row.
        int iWidth = 350;
        Vector toptionsText = AWTUtil.lineBreak(env.getMessage("hod", "KEY_PRT_SCRN_JAVA_PRINT_TEXT"), dppso.getFontMetrics(dppso.getFont()), iWidth, iWidth);
        HLabel[] labelRow = new HLabel[toptionsText.size()];

        for (int nRow=0; nRow<toptionsText.size(); nRow++)
        {
          labelRow[nRow] = new HLabel((String)toptionsText.elementAt(nRow));
          gbagL.setConstraints(labelRow[nRow], constraints);
          jPanel.add(labelRow[nRow]);
        }

        dialog.add("North", jPanel);
        showOptions(Boolean.valueOf(dppso.getProperties().getProperty("PrtScrnJavaMode","true")).booleanValue());
      }
    }

    // A missing PrtScrnJavaMode counts as "true"; any value other than a case-insensitive "true"
    // gives false and disables both extra buttons.
    showOptions(Boolean.valueOf(dppso.getProperties().getProperty("PrtScrnJavaMode","true")).booleanValue());

    dialog.add("Center", dppso);
    dialog.add("South", buttonHolderPanel);
    addHelpListener(env);
  }




  /**
   * The dialog is modal, so setVisible returns only after endDialog disposes it.
   */
  public void show()
  {
    // If initPanel wasn't explicitly called then call it here
    if (dialog == null)
      initPanel();

    dialog.pack();
    AWTUtil.center(dialog);
    dialog.setVisible(true);
  }


  private void endDialog()
  {
    dialog.dispose();
    parentFrame.requestFocus();
  }


  public void setTerminal(Terminal term)
  {
    this.terminal = term;
  }


  /**
   * With a Config, the host-initiated local copy choice goes back to the Icon section and the
   * whole panel property set replaces the Terminal section.
   */
  private void saveProperties()
  {
    if (config != null)
    {
      Properties screenProps = dppso.getProperties();
      if (screenProps.containsKey("enableHostInitiatedLocalCopy"))
      {
        String prefValue = screenProps.getProperty("enableHostInitiatedLocalCopy");
        config.putProperty("Icon", "enableHostInitiatedLocalCopy", prefValue);
      }

      config.put("Terminal", screenProps);
    }
    else
      p = dppso.getProperties();
  }


  /**
   * Only one listener is held; a second call replaces the first, and initPanel registers the
   * environment.
   */
  public void addHelpListener(HelpListener listener)
  {
    this.helpListener = listener;
  }

  public void removeHelpListener(HelpListener listener)
  {
    if (helpListener == listener)
      helpListener = null;
  }

  public void fireHelpEvent()
  {
    if (helpListener != null)
      helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
  }


  public int getHelpContext()
  {
    return helpContext;
  }


  public void actionPerformed(ActionEvent pAE)
  {
    // OK saves before closing; Cancel and the window close box both close without saving.
    if (pAE.getSource() == ok)
    {
       saveProperties();
       endDialog();
    }
    else if (pAE.getSource() == cancel)
      endDialog();
    else if (pAE.getSource() == page)
    {
      // Passing the Config lets PrintScreenWork store the chosen page format into the Terminal
      // section; otherwise it writes into p.
      if (psWork != null)
        if (config != null)
          psWork.printScreenSetupPage(config);
        else
          psWork.printScreenSetupPage(p);
      // Focus comes back to this dialog after the nested page or printer dialog closes.
      dialog.requestFocus();
    }
    else if (pAE.getSource() == printer)
    {
      if (psWork != null)
        psWork.showPrinterDialog();
      dialog.requestFocus();
    }
    else if (pAE.getSource() == help)
      fireHelpEvent();
  }


  public void windowOpened(WindowEvent e) {}

  public void windowClosing(WindowEvent anEvent) 
  {
    if (anEvent.getSource() == dialog)
      endDialog();
  }

  // Window events that need no handling.
  public void windowClosed(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  
  
  /**
   * The panel's own options follow the mode; for example, nJMode true with isPrinterButton false
   * still leaves the printer button disabled.
   */
  public void showOptions(boolean nJMode)
  {
    page.setEnabled(nJMode && isPageButton);
    printer.setEnabled(nJMode && isPrinterButton);
    
    dppso.showOptions(nJMode);
  }


  public void propertyChange(PropertyChangeEvent pPCE)
  {
    if (pPCE.getPropertyName().equals("PrtScrnJavaMode"))
    {
      // Verify if the java printing function can be run
      if (!Boolean.valueOf((String)pPCE.getNewValue()).booleanValue())
      {
        // Leaving Java mode needs the download manager to allow that function; if it refuses, the
        // panel is set back to Java mode "true" and the buttons stay as they were.
        if (dwnldMgr.canRunFunction(157, true, parentFrame))
          showOptions(Boolean.valueOf((String)pPCE.getNewValue()).booleanValue());
        else
          dppso.setJavaMode("true");
      }
      else
        showOptions(Boolean.valueOf((String)pPCE.getNewValue()).booleanValue());
    }

    // A change to the multiple-screens-per-page setting always refreshes the panel in Java mode,
    // whatever the current mode is.
    if (pPCE.getPropertyName().equals("MultPrtScrnPerPage"))
    {
      dppso.showOptions(true);
    }
  }
}
