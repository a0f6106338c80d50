/*
 * The backup server page of a session's settings: two backup hosts the session tries when the
 * primary destination cannot be reached, each with its address and port, and for 3270 sessions
 * (display and printer) an LU name. The items edit the properties hostBackup1/2, portBackup1/2
 * and LUNameBackup1/2.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

public class DataPanelBackupServer extends DataPanel
{
  private String sessionType;

  public DataPanelBackupServer(String sessionType, Environment env)
  {
    super(env);
    this.sessionType = sessionType;

    addBackup("1", "KEY_BACKUP1");
    addBackup("2", "KEY_BACKUP2");
  }

  private void addBackup(String n, String titleKey)
  {
    DataText host = new DataText("KEY_DESTINATION_ADDRESS", "hostBackup" + n, env);
    addData(host, env.getMessage("hod", "KEY_DESTINATION_ADDRESS_DESC"));

    DataText port = new DataText("KEY_DESTINATION_PORT", "portBackup" + n, true, env);
    port.setMaxLength(5);
    port.setMax("65535");
    addData(port, env.getMessage("hod", "KEY_DESTINATION_PORT_DESC"));

    int count = 2;
    if ("1".equals(sessionType) || "5".equals(sessionType))
    {
      addData(new DataText("KEY_LU_NAME", "LUNameBackup" + n, env),
              env.getMessage("hod", "KEY_LU_NAME_DESC"));
      count = 3;
    }

    addGroup(new DataGroup(env.getMessage("hod", titleKey), "hostBackup" + n, count));
  }
}
