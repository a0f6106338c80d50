/*
 * A modal warning over a dialog: the message with OK and Cancel. After it is shown, isOK tells
 * whether the user chose OK (closing the window counts as Cancel).
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;

public class WarningDialog extends HODDialog
{
    private static final int OK = 1;
    private static final int CANCEL = 2;

    public WarningDialog(BaseEnvironment env, String text, HDialog parent)
    {
        super(text, parent);
        setTitle(env.nls("KEY_WARNING"));
        HButton ok = new HButton(env.nls("KEY_OK"));
        ok.setAccessDesc(env.nls("KEY_OK_DESC"));
        addButton(ok, OK);
        HButton cancel = new HButton(env.nls("KEY_CANCEL"));
        cancel.setAccessDesc(env.nls("KEY_CANCEL_DESC"));
        addButton(cancel, CANCEL);
        pack();
        AWTUtil.center(this, parent);
    }

    public boolean isOK()
    {
        return getExitCode() == OK;
    }
}
