/*
 * A settings page that applies with one protocol of the connection page (the TLS page,
 * DataPanelSecurity, and the SSH page, DataPanelSSH): it follows the connection page's protocol
 * item, and enables the items that apply (updateEnabled) again when that item or one of its own
 * items changes and when it is given a table.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

public abstract class DataPanelProtocolPage extends DataPanel
{
  protected DataPanelConnection.DataChoiceProtocol protocol;

  protected DataPanelProtocolPage(Environment env)
  {
    super(env);
  }

  /**
   * Makes this page follow the connection page's protocol item.
   */
  public void setDataChoiceProtocol(DataPanelConnection.DataChoiceProtocol dc)
  {
    if (protocol != null)
      protocol.removePropertyChangeListener(this);
    protocol = dc;
    if (protocol != null)
      protocol.addPropertyChangeListener(this);
    updateEnabled();
  }

  /**
   * Enables the items that apply with the protocol and the page's own choices.
   */
  protected abstract void updateEnabled();

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    updateEnabled();
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    super.propertyChange(evt);
    updateEnabled();
  }
}
