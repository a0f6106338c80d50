/*
 * What the toolbar manager needs from the add and edit button dialog, whose implementation
 * (com.ibm.eNetwork.beans.HOD.ToolbarDialog) it loads by name. isLaunchDialog is false when the
 * dialog has nothing to show; isSavedWithOK is true when the dialog saved the toolbar itself.
 */
package com.ibm.eNetwork.beans.HOD;

import java.awt.Window;

public interface ToolbarDialogIntf
{
    public void pack();

    public boolean isLaunchDialog();

    public Window getDialog();

    public void show();

    public boolean isOK();

    public boolean isSavedWithOK();
}
