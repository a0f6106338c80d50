/*
 * The proxy server page of a session's settings: the proxy type (none, the browser's default,
 * SOCKS v4, SOCKS v5, SOCKS v5 then v4, HTTP), the proxy server's address and port, and the
 * credentials the proxy asks for. The items edit the properties proxyType, proxyServerName,
 * proxyServerPort, proxyAuthenMethod, proxyUserID, proxyUserPassword and socksV4UserID. The
 * password is stored encrypted (PasswordCipher), as the proxy sockets read it.
 *
 * Which items apply follows the proxy type: no server without a proxy of its own (none or the
 * browser's default), the SOCKS v4 user ID for the types that may speak SOCKS v4, the
 * authentication method for SOCKS v5 and HTTP, and user ID and password once a method is chosen.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

public class DataPanelProxy extends DataPanel
{
  private DataChoice proxyType;
  private DataText serverName;
  private DataText serverPort;
  private DataChoice authenMethod;
  private DataText userID;
  private DataPassword password;
  private DataText socksV4UserID;

  public DataPanelProxy(String sessionType, Environment env)
  {
    super(env);

    proxyType = new DataChoice("KEY_PROXY_TYPE", "proxyType", Session.proxyTypesMap(), true, false, env);
    proxyType.setValue("SESSION_PROXY_BROWSER_DEFAULT");
    proxyType.addPropertyChangeListener(this);
    addData(proxyType, env.getMessage("hod", "KEY_PROXY_TYPE_DESC"));

    serverName = new DataText("KEY_PROXY_SERVER_NAME", "proxyServerName", env);
    addData(serverName, env.getMessage("hod", "KEY_PROXY_SERVER_NAME_DESC"));

    serverPort = new DataText("KEY_PROXY_SERVER_PORT", "proxyServerPort", true, env);
    serverPort.setMaxLength(5);
    serverPort.setMax("65535");
    serverPort.setDefaultValue("1080");
    addData(serverPort, env.getMessage("hod", "KEY_PROXY_SERVER_PORT_DESC"));

    authenMethod = new DataChoice("KEY_PROXY_AUTHEN_METHOD", "proxyAuthenMethod",
                                  Session.proxyAuthenMethodsMap(), true, false, env);
    authenMethod.setValue("SESSION_PROXY_AUTHEN_NONE");
    authenMethod.addPropertyChangeListener(this);
    addData(authenMethod, env.getMessage("hod", "KEY_PROXY_AUTHEN_METHOD_DESC"));

    userID = new DataText("KEY_PROXY_USERID", "proxyUserID", env);
    addData(userID, env.getMessage("hod", "KEY_PROXY_USERID_DESC"));

    password = new DataPassword("KEY_PROXY_PASSWORD", "proxyUserPassword", false, false, env);
    password.setUseEncryption(true);
    addData(password, env.getMessage("hod", "KEY_PROXY_PASSWORD_DESC"));

    socksV4UserID = new DataText("KEY_SOCKSV4_USERID", "socksV4UserID", env);
    addData(socksV4UserID, env.getMessage("hod", "KEY_SOCKSV4_USERID_DESC"));

    addGroup(new DataGroup(env.getMessage("hod", "KEY_PROXY_AUTHENTICATION"), "proxyAuthenMethod", 3));

    updateEnabled();
  }

  /**
   * Enables the items that apply to the proxy type and authentication method shown.
   */
  private void updateEnabled()
  {
    String type = proxyType.getValue();
    boolean ownServer = !type.equals("SESSION_PROXY_NONE") && !type.equals("SESSION_PROXY_BROWSER_DEFAULT");
    boolean socks4 = type.equals("SESSION_PROXY_SOCKS_V4") || type.equals("SESSION_PROXY_SOCKS_V5_THEN_V4");
    boolean authen = type.equals("SESSION_PROXY_SOCKS_V5") || type.equals("SESSION_PROXY_SOCKS_V5_THEN_V4")
                     || type.equals("SESSION_PROXY_HTTP");
    boolean credentials = authen && !"SESSION_PROXY_AUTHEN_NONE".equals(authenMethod.getValue());

    serverName.setEnabledIfNotLocked(ownServer);
    serverPort.setEnabledIfNotLocked(ownServer);
    socksV4UserID.setEnabledIfNotLocked(socks4);
    authenMethod.setEnabledIfNotLocked(authen);
    userID.setEnabledIfNotLocked(credentials);
    password.setEnabledIfNotLocked(credentials);
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    updateEnabled();
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    super.propertyChange(evt);
    if (evt.getSource() == proxyType || evt.getSource() == authenMethod)
      updateEnabled();
  }
}
