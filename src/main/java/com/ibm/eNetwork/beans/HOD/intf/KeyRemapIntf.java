/*
 * Declares a key remapping component that accepts SendKeyListeners, exposes focus and reset, and
 * is configured through Properties whose setter may throw PropertyVetoException.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

public interface KeyRemapIntf
{
	public void addSendKeyListener(SendKeyListener l);
	public void reset();
    public void requestFocus();
	public void setProperties(java.util.Properties newProperties)throws java.beans.PropertyVetoException;
	public java.util.Properties getProperties();
	public void dispose();
}
