/*
 * Declares the operations a file transfer component exposes: visibility, focus and help listeners,
 * host type and I/O provider setup, action listeners and a parent frame. It extends CommListener,
 * so implementations also get communication events, and actionPerformed lets it take ActionEvents
 * directly.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface FileTransferIntf extends com.ibm.eNetwork.beans.HOD.event.CommListener
{
    /**
     * Each value is its field name without the _DIALOG suffix, so compare against the constants
     * rather than the field names.
     */
    public static final String HOD_SHOW_SEND_DIALOG = "HOD_SHOW_SEND";
    public static final String HOD_SHOW_RECV_DIALOG = "HOD_SHOW_RECV";
    public static final String HOD_SHOW_DEFAULTS_DIALOG = "HOD_SHOW_DEFAULTS";

	public void setVisible(boolean visible);
	public boolean isVisible();
	public void addFocusListener(java.awt.event.FocusListener l);
	public void removeFocusListener(java.awt.event.FocusListener l);
	public void addHelpListener(com.ibm.eNetwork.HOD.help.HelpListener listener);
	public void removeHelpListener(com.ibm.eNetwork.HOD.help.HelpListener listener);
	/**
	 * Both this setter and setHostType may reject a value with PropertyVetoException.
	 */
	public void setButtonTextVisible(boolean buttonTextVisible) throws java.beans.PropertyVetoException;
	public void setHostType(String hostType) throws java.beans.PropertyVetoException;
	public void setIOProvider(com.ibm.eNetwork.beans.HOD.IOProvider provider);
	public void dispose();
        public void addActionListener(ActionListener l);
        public void removeActionListener(ActionListener l);
	public void setParentFrame(java.awt.Frame frame);
    	public void actionPerformed(ActionEvent ae);
	public void setBlockCredentials(boolean blockCredentials);

}
