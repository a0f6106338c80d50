/*
 * The SSH page of a session's settings. It applies when the connection page's protocol is SSH;
 * otherwise its items are disabled. The items: the user ID and password of the SSH login (not on
 * a file transfer session's page, whose logon page holds them), and public key authentication
 * with the key store (file and password) and the alias of the key in it (and its password). They
 * edit the properties userID, userPassword, useSSHPublicKeyAuthentication, keyStoreFilePath,
 * keyStorePassword, SSHPublicKeyAlias and SSHPublicKeyAliasPassword.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

public class DataPanelSSH extends DataPanelProtocolPage
{

  private Vector loginItems = new Vector();
  private Vector keyItems = new Vector();
  private DataBoolean publicKey;

  /**
   * @param sessionType -- the session type
   * @param env -- environment context
   * @param isFileTransfer -- the page of a file transfer session, whose logon page holds the login
   */
  public DataPanelSSH(String sessionType, Environment env, boolean isFileTransfer)
  {
    super(env);

    if (!isFileTransfer)
    {
      DataText userID = new DataText("KEY_SSH_USERID", Session.USERID, env);
      loginItems.addElement(userID);
      addData(userID, env.getMessage("hod", "KEY_SSH_USERID_DESC"));
      DataPassword password = new DataPassword("KEY_SSH_PASSWORD", Session.USER_PASSWORD, false, false, env);
      loginItems.addElement(password);
      addData(password, env.getMessage("hod", "KEY_SSH_PASSWORD_DESC"));
    }

    publicKey = new DataBoolean("KEY_SSH_USE_PKA", Session.USE_SSH_PUBLIC_KEY_AUTHENTICATION, "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_SSH_USE_PKA_Y_DESC"), env.getMessage("hod", "KEY_SSH_USE_PKA_N_DESC"));
    loginItems.addElement(publicKey);
    addData(publicKey);
    publicKey.addPropertyChangeListener(this);

    // the key store file: a file field with a browse button
    addKeyItem(new DataPassword("KEY_SSH_KS_FILE_PATH", Session.KEYSTORE_FILE_PATH, false, false, env, "hod", true),
               "KEY_SSH_KS_FILE_PATH_DESC");
    addKeyItem(new DataPassword("KEY_SSH_KS_PASSWORD", Session.KEYSTORE_PASSWORD, false, false, env),
               "KEY_SSH_KS_PASSWORD_DESC");
    addKeyItem(new DataText("KEY_SSH_PK_ALIAS", Session.SSH_PUBLIC_KEY_ALIAS, env), "KEY_SSH_PK_ALIAS_DESC");
    addKeyItem(new DataPassword("KEY_SSH_PK_ALIAS_PASSWORD", Session.SSH_PUBLIC_KEY_ALIAS_PASSWORD, false, false, env),
               "KEY_SSH_PK_ALIAS_PASSWORD_DESC");
    addGroup(new DataGroup(env.getMessage("hod", "KEY_SSH_PUBLIC_KEY"), Session.KEYSTORE_FILE_PATH, keyItems.size()));

    updateEnabled();
  }

  private void addKeyItem(Data data, String descKey)
  {
    keyItems.addElement(data);
    addData(data, env.getMessage("hod", descKey));
  }

  /**
   * Enables the items with SSH only, the key items when public key authentication is on.
   */
  protected void updateEnabled()
  {
    boolean ssh = (protocol == null) || protocol.isSSH();
    boolean keys = ssh && "true".equals(publicKey.getValue());
    for (int i = 0; i < loginItems.size(); i++)
      ((Data) loginItems.elementAt(i)).setEnabledIfNotLocked(ssh);
    for (int i = 0; i < keyItems.size(); i++)
      ((Data) keyItems.elementAt(i)).setEnabledIfNotLocked(keys);
  }
}
