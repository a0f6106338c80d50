/*
 * The connection page of a session's settings: session name, destination address and port, the
 * connection protocol (Telnet, TLS, and SSH for VT), the host code page, the screen size, and the
 * items of the session type (LU name and enhanced Telnet for 3270, workstation ID for 5250, the
 * CICS gateway items for CICS), then automatic connect and reconnect. Every item edits the Session
 * property of its name.
 *
 * The code page item is "codePage", or "CICSGWCodePage" for CICS; other pages listen to it through
 * addHostCodePagesListener and hear each change the user makes. For VT the code page list follows
 * the terminal type, as Session.setCodePage checks it: the UTF-8 pages for a UTF-8 terminal, the
 * national replacement sets too for the VT100 and 7-bit VT420 terminals.
 *
 * The protocol item stands for two properties: SSL ("false" for Telnet) and SecurityProtocol
 * (SESSION_PROTOCOL_TLS or SESSION_PROTOCOL_SSH). The security and SSH pages follow it.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

public class DataPanelConnection extends DataPanel implements PropertyChangeListener
{
  private String sessionType;
  private DataPanel dataPanel;
  private boolean hideDestAddress = false;
  private String terminalType = "1";

  private DataChoiceProtocol protocol;
  private DataChoice codePage;
  private DataBoolean tnEnhanced;
  private DataText luName;
  private DataText workstationID;
  private DataBoolean initialTransEnabled;
  private DataText initialTrans;

  /**
   * @param sessionType -- "1" 3270, "2" 5250, "3" VT, "4" CICS, "5"/"6" 3270/5250 printer
   * @param env -- environment context
   * @param config -- the session's configuration (null for a bean)
   * @param dataPanel -- the settings tree holding this page
   * @param isBeansMode -- whether the tree edits a bean
   */
  public DataPanelConnection(String sessionType, Environment env, Config config, DataPanel dataPanel,
                             boolean isBeansMode)
  {
    super(env);
    this.sessionType = sessionType;
    this.dataPanel = dataPanel;

    // an administrator may hide the destination address from the users
    String destAddress = env.getHideDestAddress();
    if ((destAddress != null) && destAddress.equalsIgnoreCase("true"))
      hideDestAddress = true;

    addDestination();
    if (!"4".equals(sessionType))
      addProtocol();
    addCodePage();
    addScreenSize();
    addSessionTypeItems();

    addData(new DataBoolean("KEY_AUTO_CONNECT", "autoConnect", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_AUTO_CONNECT_Y_DESC"), env.getMessage("hod", "KEY_AUTO_CONNECT_N_DESC")));
    addData(new DataBoolean("KEY_AUTO_RECONNECT", "autoReconnect", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_AUTO_RECONNECT_Y_DESC"), env.getMessage("hod", "KEY_AUTO_RECONNECT_N_DESC")));
  }

  private void addDestination()
  {
    DataText sessionName = new DataText("KEY_SESSION_NAME", "sessionName", false, true, env);
    addData(sessionName, env.getMessage("hod", "KEY_SESSION_NAME_DESC"));
    setFirstFocus(sessionName);

    if (hideDestAddress)
      return;

    DataText host = new DataText("KEY_DESTINATION_ADDRESS", "host", false, true, env);
    addData(host, env.getMessage("hod", "KEY_DESTINATION_ADDRESS_DESC"));

    DataText port = new DataText("KEY_DESTINATION_PORT", "port", true, true, env);
    port.setMaxLength(5);
    port.setMax("65535");
    addData(port, env.getMessage("hod", "KEY_DESTINATION_PORT_DESC"));
  }

  private void addProtocol()
  {
    Properties list = new Properties();
    list.put("KEY_TELNET", DataChoiceProtocol.TELNET);
    // capability 7: secure connections
    if (PkgCapability.hasSupport(7))
      list.put("KEY_TLS", DataChoiceProtocol.TLS);
    if ("3".equals(sessionType))
      list.put("KEY_SSH", DataChoiceProtocol.SSH);

    protocol = new DataChoiceProtocol(list, env);
    addData(protocol, env.getMessage("hod", "KEY_SECURITY_PROTOCOL_DESC"));
  }

  private void addCodePage()
  {
    Properties pages = codePagesFor(terminalType);
    // a session type without host code pages has no code page item
    if (pages.isEmpty())
      return;

    String name = "4".equals(sessionType) ? "CICSGWCodePage" : "codePage";
    codePage = new DataChoice("KEY_HOST_CODE_PAGE", name, pages, true, false, env);
    codePage.setValue(CodePage.getLocaleBasedCodePage(sessionType));
    addData(codePage, env.getMessage("hod", "KEY_HOST_CODE_PAGE_DESC"));
  }

  /**
   * The code pages of this session type; for VT, those of the terminal type.
   */
  private Properties codePagesFor(String vtTerminalType)
  {
    if ("3".equals(sessionType))
    {
      if ("5".equals(vtTerminalType))
        return CodePage.UTF8codePagesMap();
      return CodePage.codePagesMap(sessionType, false,
                                   "1".equals(vtTerminalType) || "3".equals(vtTerminalType));
    }
    return CodePage.codePagesMap(sessionType);
  }

  private void addScreenSize()
  {
    Properties sizes = Session.screenSizesMap(sessionType);
    if (sizes.isEmpty())
      return;
    DataChoice screenSize = new DataChoice("KEY_SCREEN_SIZE", "screenSize", sizes, false, false, env);
    screenSize.setValue("2");
    addData(screenSize, env.getMessage("hod", "KEY_SCREEN_SIZE_DESC"));
  }

  private void addSessionTypeItems()
  {
    if ("1".equals(sessionType) || "2".equals(sessionType)
        || "5".equals(sessionType) || "6".equals(sessionType))
    {
      tnEnhanced = new DataBoolean("KEY_TN_ENHANCED", "TNEnhanced", "KEY_YES", "KEY_NO", env,
          env.getMessage("hod", "KEY_TN_ENHANCED_Y_DESC"), env.getMessage("hod", "KEY_TN_ENHANCED_N_DESC"));
      addData(tnEnhanced);
    }

    if ("1".equals(sessionType) || "5".equals(sessionType))
    {
      luName = new DataText("KEY_LU_NAME", "LUName", env);
      addData(luName, env.getMessage("hod", "KEY_LU_NAME_DESC"));
    }
    else if ("2".equals(sessionType) || "6".equals(sessionType))
    {
      workstationID = new DataText("KEY_WORKSTATION_ID", "workstationID", env);
      workstationID.returnUpperCase();
      workstationID.setMaxLength(10);
      addData(workstationID, env.getMessage("hod", "KEY_WORKSTATION_ID_DESC"));
    }
    else if ("4".equals(sessionType))
    {
      addData(new DataText("KEY_CICS_SERVER_NAME", "CICSServerName", env),
              env.getMessage("hod", "KEY_CICS_SERVER_NAME_DESC"));
      initialTransEnabled = new DataBoolean("KEY_CICS_INITIAL_TRANS_ENABLED", "CICSInitialTransEnabled",
          "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_CICS_INITIAL_TRANS_Y_DESC"),
          env.getMessage("hod", "KEY_CICS_INITIAL_TRANS_N_DESC"));
      addData(initialTransEnabled);
      initialTrans = new DataText("KEY_CICS_INITIAL_TRANS", "CICSInitialTrans", env);
      addData(initialTrans, env.getMessage("hod", "KEY_CICS_INITIAL_TRANS_DESC"));
      addData(new DataText("KEY_CICS_NETNAME", Session.CICS_NETNAME, env),
              env.getMessage("hod", "KEY_CICS_NETNAME_DESC"));
    }
  }

  public DataChoiceProtocol getDataChoiceProtocol()
  {
    return protocol;
  }

  /**
   * Adds a listener to the host code page item: it hears "codePage" (CICS: "CICSGWCodePage")
   * with the old and the new code page whenever the code page changes.
   */
  public void addHostCodePagesListener(PropertyChangeListener l)
  {
    if (codePage != null && l != null)
      codePage.addPropertyChangeListener(l);
  }

  /**
   * The associated printer page of the tree was added: printer association needs the enhanced
   * Telnet protocol (TN3270E, enhanced TN5250), so it follows the enhanced Telnet item.
   */
  public void addAssocPrinter()
  {
    if (tnEnhanced == null || !(dataPanel instanceof DataPanelSession))
      return;

    DataPanelSession sessionPanel = (DataPanelSession) dataPanel;
    Data assoc = null;
    if ("1".equals(sessionType) && sessionPanel.getDataPanelConAssocPrinter() != null)
      assoc = sessionPanel.getDataPanelConAssocPrinter()
                          .getDataObject(DataPanelConAssocPrinter.ASSOCIATED_PRINTER_SESSION);
    else if ("2".equals(sessionType) && sessionPanel.getDataPanel5250ConAssocPrinter() != null)
      assoc = sessionPanel.getDataPanel5250ConAssocPrinter().getDataObject("enable5250PrinterAssociation");

    if (assoc != null)
      tnEnhanced.addSlave(assoc, enableWhenTrue(), "disable");
  }

  /**
   * The items that follow others on this page: the LU name (3270) and the workstation ID (5250)
   * need enhanced Telnet, the CICS initial transaction needs its switch.
   */
  public void setSlaves()
  {
    if (tnEnhanced != null && luName != null)
      tnEnhanced.addSlave(luName, enableWhenTrue(), "enable");
    if (tnEnhanced != null && workstationID != null)
      tnEnhanced.addSlave(workstationID, enableWhenTrue(), "enable");
    if (initialTransEnabled != null)
      initialTransEnabled.addSlave(initialTrans, enableWhenTrue(), "enable");
  }

  private static Properties enableWhenTrue()
  {
    Properties p = new Properties();
    p.put(String.valueOf(true), "enable");
    p.put(String.valueOf(false), "disable");
    return p;
  }

  public void setProperties(Properties p)
  {
    // VT: the code page list of the terminal type comes first, so its code page can be shown
    if ("3".equals(sessionType) && codePage != null)
    {
      String type = p.getProperty("VTTerminalType");
      if (type != null && !type.equals(terminalType))
      {
        terminalType = type;
        codePage.loadList(codePagesFor(terminalType));
      }
    }
    super.setProperties(p);
  }

  /**
   * The VT terminal type changed on the terminal page: the code page list follows it. When the
   * code page shown had to change, its listeners hear of it.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    super.propertyChange(evt);
    if (!"VTTerminalType".equals(evt.getPropertyName()) || codePage == null || evt.getNewValue() == null)
      return;

    terminalType = evt.getNewValue().toString();
    String oldCodePage = codePage.getValue();
    codePage.loadList(codePagesFor(terminalType));
    if (!oldCodePage.equals(codePage.getValue()))
      codePage.valueChanged(oldCodePage);
  }

  /**
   * The connection protocol: "1" Telnet, "2" TLS, "3" SSH (VT only). It reads and writes the
   * properties SSL and SecurityProtocol.
   */
  public static class DataChoiceProtocol extends DataChoice
  {
    public static final String TELNET = "1";
    public static final String TLS = "2";
    public static final String SSH = "3";

    private static final String PROTOCOL_TLS = "SESSION_PROTOCOL_TLS";
    private static final String PROTOCOL_SSH = "SESSION_PROTOCOL_SSH";

    DataChoiceProtocol(Properties list, Environment env)
    {
      super("KEY_SECURITY_PROTOCOL", "SSL", list, true, false, env);
    }

    /**
     * Whether the connection uses TLS (the security page applies).
     */
    public boolean isSSL()
    {
      return TLS.equals(getValue());
    }

    /**
     * Whether the connection uses SSH (the SSH page applies).
     */
    public boolean isSSH()
    {
      return SSH.equals(getValue());
    }

    public void setProperties(Properties props)
    {
      // "SSL" holds true/false, which is no item of the list, so the base keeps the selection
      super.setProperties(props);
      String ssl = props.getProperty("SSL");
      if (ssl == null)
        return;
      if (!ssl.equalsIgnoreCase("true"))
        setValue(TELNET);
      else if (PROTOCOL_SSH.equals(props.getProperty("SecurityProtocol")))
        setValue(SSH);
      else
        setValue(TLS);
    }

    public Properties getProperties()
    {
      String value = getValue();
      String current = properties.getProperty("SecurityProtocol");
      properties.put("SSL", String.valueOf(!TELNET.equals(value)));
      if (SSH.equals(value))
        properties.put("SecurityProtocol", PROTOCOL_SSH);
      else if (TLS.equals(value) && (current == null || current.equals(PROTOCOL_SSH)))
        properties.put("SecurityProtocol", PROTOCOL_TLS);
      return properties;
    }
  }
}
