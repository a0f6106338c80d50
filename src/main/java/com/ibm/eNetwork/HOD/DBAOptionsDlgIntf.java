/*
 * What a session panel and the data transfer settings page need from the data transfer options
 * dialog (com.ibm.eNetwork.dba.OptionsDialog). getItsOwner returns the frame the dialog was
 * made for.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HDialog;

import java.awt.Frame;

public interface DBAOptionsDlgIntf
{
    public HDialog getDialog();

    public Frame getItsOwner();

    public void setModal(boolean modal);

    public void show();

    public void dispose();
}
