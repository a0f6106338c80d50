package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.event.ActionListener;

/**
 * The OK, Cancel and Help buttons at the foot of a dialog, each with its
 * accessible description and the dialog's action listener.  The Help
 * button is shown only with the help capability (105); without it the
 * button exists but is never added, so it cannot fire.
 */
public class OKCancelHelpPanel extends HPanel
{
    public HButton okButton;
    public HButton cancelButton;
    public HButton helpButton;

    public OKCancelHelpPanel(BaseEnvironment env, ActionListener listener)
    {
        okButton = new HButton(env.nls("KEY_OK"));
        okButton.setAccessDesc(env.nls("KEY_OK_DESC"));
        okButton.addActionListener(listener);
        add(okButton);
        cancelButton = new HButton(env.nls("KEY_CANCEL"));
        cancelButton.setAccessDesc(env.nls("KEY_CANCEL_DESC"));
        cancelButton.addActionListener(listener);
        add(cancelButton);
        helpButton = new HButton(env.nls("KEY_HELP"));
        helpButton.setAccessDesc(env.nls("KEY_HOD_HELP_DESC"));
        helpButton.addActionListener(listener);
        if (PkgCapability.hasSupport(105))
            add(helpButton);
    }
}
