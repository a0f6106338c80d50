/*
 * What a session panel needs from a user applet window: the run-applet dialog
 * (com.ibm.eNetwork.HOD.applet.UserApplet, loaded by name) and CMSPrintPanel implement it.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.event.WindowAdapter;

public interface UserApplIntf
{
    public void init(WindowAdapter listener);

    public void dispose(WindowAdapter listener);

    public HFrame getFrame();

    public void setVisible(boolean visible);

    public void addHelpListener(HelpListener listener);

    public void fireHelpEvent();
}
