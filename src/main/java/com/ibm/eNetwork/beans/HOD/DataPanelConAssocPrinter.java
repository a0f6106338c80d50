/*
 * Offers a display session's associated host printer session. It shows a choice of the names of
 * configurations whose Icon interface is the host-print icon, led by an empty entry meaning none,
 * together with a yes/no flag. Both controls are built only with package capability 6 and bound to
 * the config's Icon properties. Each change to the choice enables the flag and sets the
 * association-check state only when a printer rather than the empty entry is selected.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class DataPanelConAssocPrinter extends DataPanel
  implements PropertyChangeListener
{
  public static final String ASSOCIATED_PRINTER_SESSION = "associatedPrinterSession";
  public static final String TERM_ASSOCIATED_PRINTER = "termAssociatedPrinter";
  private Config config;
  private DataPanel dataPanel;
  private DataBoolean termAssocPrinter;
  private DataChoice associatedPrinter;
  /**
   * Starts false and changes only through enablePrtAssocCheck, which propertyChange calls with
   * whether a printer is selected.
   */
  private boolean prtAssocCheck = false;

  /**
   * Stored and returned by its accessors only; nothing else in this class reads it.
   */
  private boolean associateEnable = true;

  public DataPanelConAssocPrinter(Environment env, Config config, DataPanel datapanel)
  {
    super(env);
    this.config = config;
    this.dataPanel = datapanel;
    if (PkgCapability.hasSupport(6)) {
      Vector vector = new Vector();
      // Index 0 is this empty entry, which each enabled-state check treats as no associated
      // printer.
      vector.addElement("");
      Vector conf = env.getConfigurations();
      int i = 0;

      while (i < conf.size()) {
        Config newConfig = (Config)conf.elementAt(i);
        String user_icon = newConfig.getProperty("Icon", "interface");
        if ((user_icon != null) && (user_icon.equals("com.ibm.eNetwork.HOD.icons.HostPrintIcon")))
        {
          vector.addElement(newConfig.getProperty("Icon", "name"));
        }i++;
      }
      this.associatedPrinter = new DataChoice("KEY_ASSOCIATED_PRINTER_SESSION", "associatedPrinterSession", vector.elements(), false, env);

      addData(this.associatedPrinter, env.getMessage("hod", "KEY_ASSOC_PRT_DESC"));

      this.associatedPrinter.addPropertyChangeListener(this);
      this.associatedPrinter.setProperties(config.get("Icon"));

      this.termAssocPrinter = new DataBoolean("KEY_ASSOCIATED_PRINTER_QUESTION", "termAssociatedPrinter", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_ASSOC_PRT_Y_DESC"), env.getMessage("hod", "KEY_ASSOC_PRT_N_DESC"));

      this.termAssocPrinter.setProperties(config.get("Icon"));
      // The flag is usable only when the loaded selection is a real printer rather than the empty
      // entry.
      this.termAssocPrinter.setEnabled(this.associatedPrinter.getSelectedIndex() != 0);
      addData(this.termAssocPrinter);

      if (prtAssocCheckRequired()) {
        ((DataPanelSession)this.dataPanel).setFirstFocus(this.associatedPrinter);
        enablePrtAssocCheck(false);
      }
    }
  }

  public void propertyChange(PropertyChangeEvent pce)
  {
    // The check state follows the current selection, so choosing the empty entry clears it.
    enablePrtAssocCheck(this.associatedPrinter.getSelectedIndex() != 0);

    if (this.termAssocPrinter != null)
      this.termAssocPrinter.setEnabled(this.associatedPrinter.getSelectedIndex() != 0);
  }

  public void enablePrtAssocCheck(boolean enable)
  {
    this.prtAssocCheck = enable;
  }

  public boolean prtAssocCheckRequired()
  {
    return this.prtAssocCheck;
  }

  public boolean isAssocPrtEnabled() {
    return this.associateEnable;
  }

  public void setAssocPrtEnabled(boolean enable) {
    this.associateEnable = enable;
  }

  public DataChoice getAssocPrt()
  {
    return this.associatedPrinter;
  }

  public DataBoolean getTermAssocPrt()
  {
    return this.termAssocPrinter;
  }
}
