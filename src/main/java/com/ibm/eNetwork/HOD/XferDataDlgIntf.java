/*
 * What a session panel needs from the send and receive data transfer dialogs
 * (com.ibm.eNetwork.dba.XferDataDlg).
 */
package com.ibm.eNetwork.HOD;

import java.awt.Window;

public interface XferDataDlgIntf
{
    public void setBlockCredentials(boolean blockCredentials);

    public Window getDialog();

    public void closeAll();

    public void dispose();
}
