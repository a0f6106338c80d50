/*
 * What a session panel needs from the FTP session settings pages, whose implementation
 * (com.ibm.eNetwork.beans.HOD.DataPanelFTPSession) it loads by name. getPanel returns the
 * component to show; the DataPanelConnection values are read and written by property name.
 */
package com.ibm.eNetwork.beans.HOD;

import java.awt.Component;
import java.util.Properties;

public interface DataPanelFTPSessionIntf
{
    public Component getPanel();

    public Properties getProperties();

    public void setProperties(Properties properties);

    public String getValueFromDataPanelConnection(String name);

    public void setValueForDataPanelConnection(String name, String value);

    public int getHelpContext();
}
