/*
 * Builds the 5250 associated-printer settings and keeps the controls' enabled states consistent as
 * values change. The constructor body runs only with package capability 19. It first lists the
 * names of configurations whose Icon interface is the 5250 host-print icon, then creates each
 * control, binds it to the config's Icon properties and registers this panel as its listener. The
 * enable flag and the session association decide which controls are usable. The session choice,
 * close-with-last-session flag and timeout follow the association, while the device name follows
 * its opposite.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

public class DataPanel5250ConAssocPrinter extends DataPanel
  implements PropertyChangeListener
{
  private Config config;
  private DataPanel dataPanel;
  private DataBoolean enablePrinterAssociation;
  private DataBoolean association;
  private DataChoice printerSession;
  private DataBoolean closePrinterWithLastSession;
  private DataText printerSessionConnectionTimeout;
  private DataText printerDeviceName;
  /**
   * Enable flag and session-association state as read in the constructor; propertyChange works
   * from its own freshly computed copies instead of updating these.
   */
  boolean enableAssoc;
  boolean assocPrtSession;

  public DataPanel5250ConAssocPrinter(Environment env, Config config, DataPanel datapanel)
  {
    super(env);
    this.config = config;
    this.dataPanel = datapanel;

    if (PkgCapability.hasSupport(19)) {
      Vector vector = new Vector();
      Vector conf = env.getConfigurations();
      int i = 0;

      // Collects the Icon name of every configuration whose interface is the 5250 host-print icon;
      // a configuration with no interface property is skipped by the null check.
      while (i < conf.size()) {
        Config newConfig = (Config)conf.elementAt(i);
        String user_icon = newConfig.getProperty("Icon", "interface");
        if ((user_icon != null) && (user_icon.equals("com.ibm.eNetwork.HOD.icons.HostPrintIcon5250")))
        {
          vector.addElement(newConfig.getProperty("Icon", "name"));
        }i++;
      }

      this.enablePrinterAssociation = new DataBoolean("KEY_5250_PRINT_ASSOC_ENABLE", "enable5250PrinterAssociation", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_ASSOC_PRT_Y_DESC"), env.getMessage("hod", "KEY_ASSOC_PRT_N_DESC"));

      addData(this.enablePrinterAssociation);

      // The default of false is set before the Icon properties are applied, and enableAssoc is
      // read only after both steps.
      this.enablePrinterAssociation.setValue("false");
      this.enablePrinterAssociation.setProperties(config.get("Icon"));
      this.enablePrinterAssociation.addPropertyChangeListener(this);

      this.enableAssoc = this.enablePrinterAssociation.getValue().equals("true");

      this.association = new DataBoolean("KEY_5250_ASSOCIATION", "5250PrinterAssociation", "KEY_5250_ASSOC_PRINTER_SESSION", "KEY_5250_ASSOC_DEVICE", env, env.getMessage("hod", "KEY_ASSOC_PRT_Y_DESC"), env.getMessage("hod", "KEY_ASSOC_PRT_N_DESC"));

      addData(this.association);

      this.association.setValue("true");
      this.association.setEnabled(this.enableAssoc);
      this.association.setProperties(config.get("Icon"));
      this.association.addPropertyChangeListener(this);

      // Session association holds only when the value is true and at least one 5250 printer
      // configuration was found; otherwise the value is forced to false and the control disabled,
      // leaving the device-name path as the only choice.
      if ((this.association.getValue().equals("true")) && (vector.size() > 0))
      {
        this.assocPrtSession = true;
      } else {
        this.assocPrtSession = false;
        this.association.setValue("false");
        this.association.setEnabled(false);
      }if (vector.size() > 0) {
        this.printerSession = new DataChoice("KEY_5250_ASSOC_PRINTER_SESSION", "5250PrinterSession", vector.elements(), false, env);

        addData(this.printerSession, env.getMessage("hod", "KEY_ASSOC_PRT_DESC"));
        this.printerSession.setValue("");

        this.printerSession.setEnabled(this.enableAssoc & !this.assocPrtSession);
        this.printerSession.setProperties(config.get("Icon"));
        this.printerSession.addPropertyChangeListener(this);
      }
      this.closePrinterWithLastSession = new DataBoolean("KEY_5250_ASSOC_CLOSE_PRINTER", "close5250AssocPrinterWithLastSession", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_ASSOC_PRT_Y_DESC"), env.getMessage("hod", "KEY_ASSOC_PRT_N_DESC"));

      addData(this.closePrinterWithLastSession);

      this.closePrinterWithLastSession.setValue("false");
      this.closePrinterWithLastSession.setEnabled(this.enableAssoc & this.assocPrtSession);
      this.closePrinterWithLastSession.setProperties(config.get("Icon"));
      this.closePrinterWithLastSession.addPropertyChangeListener(this);

      this.printerSessionConnectionTimeout = new DataText("KEY_5250_ASSOC_TIMEOUT", "5250AssocPrinterSessionConnectionTimeout", true, env);

      addData(this.printerSessionConnectionTimeout);

      // Three characters allow typing up to 999; propertyChange then narrows the value to 0 or the
      // range 5 to 600.
      this.printerSessionConnectionTimeout.setMaxLength(3);
      this.printerSessionConnectionTimeout.setEnabled(this.enableAssoc & this.assocPrtSession);

      // Seeds a default of 5 into the shared config before binding, so a configuration without
      // this key shows 5 rather than an empty field.
      if (config.get("Icon").getProperty("5250AssocPrinterSessionConnectionTimeout") == null)
        config.get("Icon").put("5250AssocPrinterSessionConnectionTimeout", "5");
      this.printerSessionConnectionTimeout.setProperties(config.get("Icon"));
      this.printerSessionConnectionTimeout.addPropertyChangeListener(this);

      this.printerDeviceName = new DataText("KEY_5250_ASSOC_DEVICE_NAME", "5250AssocPrinterDeviceName", env);

      addData(this.printerDeviceName);

      this.printerDeviceName.setEnabled(this.enableAssoc & !this.assocPrtSession);
      this.printerDeviceName.setProperties(config.get("Icon"));
      this.printerDeviceName.addPropertyChangeListener(this);

      // This final pass replaces the states set above: with no session choice the session-only
      // controls are disabled; otherwise the choice, close flag and timeout are enabled only when
      // both the enable flag and the session association are on.
      if (this.printerSession == null) {
        this.association.setEnabled(false);
        this.closePrinterWithLastSession.setEnabled(false);
        this.printerSessionConnectionTimeout.setEnabled(false);
      } else {
        this.association.setEnabled(this.enableAssoc);
        this.printerSession.setEnabled(this.enableAssoc & this.assocPrtSession);
        this.closePrinterWithLastSession.setEnabled(this.enableAssoc & this.assocPrtSession);

        this.printerSessionConnectionTimeout.setEnabled(this.enableAssoc & this.assocPrtSession);
      }
    }
  }

  /**
   * Re-derives every enabled state from the controls' current values rather than from the event,
   * so the result does not depend on which control changed or in what order.
   */
  public void propertyChange(PropertyChangeEvent pce)
  {
    boolean enable = this.enablePrinterAssociation.getValue().equals("true");

    boolean prtAssoc = (this.association.getValue().equals("true")) && (this.printerSession != null);

    if (this.printerSession == null) {
      this.association.setEnabled(false);
      this.closePrinterWithLastSession.setEnabled(false);
      this.printerSessionConnectionTimeout.setEnabled(false);
    } else {
      this.association.setEnabled(enable);
      this.printerSession.setEnabled(enable & prtAssoc);
      this.closePrinterWithLastSession.setEnabled(enable & prtAssoc);

      this.printerSessionConnectionTimeout.setEnabled(enable & prtAssoc);
    }

    // Clamps an edited timeout: negatives and 1 to 4 become 5, values above 600 become 600, 0 and
    // 5 to 600 stay as typed, and non-numeric text becomes 5; for example 3 becomes 5 and 900
    // becomes 600.
    if (pce.getPropertyName() == "5250AssocPrinterSessionConnectionTimeout") {
      try
      {
        int curVal = Integer.parseInt((String)pce.getNewValue());

        if (curVal < 0)
          this.printerSessionConnectionTimeout.setValue("5");
        else if ((curVal > 0) && (curVal < 5))
          this.printerSessionConnectionTimeout.setValue("5");
        else if (curVal > 600)
          this.printerSessionConnectionTimeout.setValue("600");
      }
      catch (NumberFormatException nfe)
      {
        this.printerSessionConnectionTimeout.setValue("5");
      }
    }
    // An empty timeout is refilled with 5 only while the field is enabled, so a disabled blank
    // field keeps its empty value.
    if ((this.printerSessionConnectionTimeout.isEnabled()) && (this.printerSessionConnectionTimeout.getValue().trim().equals(""))) {
      this.printerSessionConnectionTimeout.setValue("5");
    }
    // The device name is usable only when association is enabled and no printer session is
    // associated, the reverse of the session controls.
    this.printerDeviceName.setEnabled(enable & !prtAssoc);
  }

  /**
   * Writes 5250PrinterAssociation=false into the caller's Properties when no 5250 printer
   * configuration exists, before the base class applies them, so a stored true cannot point at a
   * session that is not listed.
   */
  public void setProperties(Properties props)
  {
    if (this.printerSession == null)
    {
      props.put("5250PrinterAssociation", "false");
    }
    super.setProperties(props);
  }
}
