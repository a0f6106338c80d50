/*
 * Actions > Run Applet: asks for the class name of an applet and its optional parameters
 * ("name=value" pairs separated by ';') and has the session's AppletManager load and start it.
 * An empty name gives its message and the window stays; a class that can't be loaded or is no
 * applet gives the manager's message.
 */
package com.ibm.eNetwork.HOD.applet;

import com.ibm.eNetwork.HOD.AppletManager;
import com.ibm.eNetwork.HOD.UserApplIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;

/**
 * Collects an applet class name and optional parameters and hands them to the AppletManager. init
 * must run before the window is shown, because it builds the two labelled fields and the button
 * panel. It also keeps the Cancel and Help buttons, which actionPerformed compares event sources
 * against. Enter in either field and the OK button both take the start path, since any source that
 * isn't Cancel or Help does. dispose(listener) removes the window listener that init added, and
 * help goes to the single listener set by addHelpListener.
 */
public class UserApplet extends HFrame implements UserApplIntf, ActionListener
{
    private AppletManager appletManager;
    private BaseEnvironment env;
    private HelpListener helpListener = null;
    private HTextField nameField = new HTextField(30);
    private HTextField paramField = new HTextField(30);
    private HButton cancelButton;
    private HButton helpButton;

    public UserApplet(AppletManager appletManager, BaseEnvironment env)
    {
        this.appletManager = appletManager;
        this.env = env;
    }

    /**
     * Lays the window out; the listener hears it close.
     */
    public void init(WindowAdapter listener)
    {
        setTitle(env.nls("KEY_USER_APPLET_TITLE"));
        setBackground(HSystemColor.control);
        HPanel panel = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        // These are parallel arrays: row i puts the text of labels[i] in column 0 and fields[i] in
        // column 1, and each label is associated with its field.
        HTextField fields[] = { nameField, paramField };
        String labels[] = { "KEY_USER_APPLET_NAME", "KEY_PARAM_OPTIONAL" };
        for (int i = 0; i < fields.length; i++)
        {
            HLabel label = new HLabel(env.nls(labels[i]));
            label.createAssociation(fields[i]);
            gbc.gridy = i;
            gbc.gridx = 0;
            panel.add(label, gbc);
            gbc.gridx = 1;
            panel.add(fields[i], gbc);
            fields[i].addActionListener(this);
        }
        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        cancelButton = buttons.cancelButton;
        helpButton = buttons.helpButton;
        add("Center", panel);
        add("South", buttons);
        // dispose(listener) removes this listener again, so the caller should pass the same
        // adapter to both methods.
        addWindowListener(listener);
        pack();
        AWTUtil.center(this);
    }

    public void dispose(WindowAdapter listener)
    {
        removeWindowListener(listener);
        dispose();
    }

    public HFrame getFrame()
    {
        return this;
    }

    public void addHelpListener(HelpListener listener)
    {
        // A second call replaces the earlier listener; with none set, fireHelpEvent does nothing
        // and Help has no effect.
        helpListener = listener;
    }

    public void fireHelpEvent()
    {
        if (helpListener != null)
            helpListener.helpRequest(new HelpEvent(this, 0));
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
            setVisible(false);
        else if (e.getSource() == helpButton)
            fireHelpEvent();
        else
        {
            // OK or Enter lands here. The name is trimmed, so an all-blank entry counts as empty,
            // and the window stays up with the focus back in the name field.
            String name = nameField.getText().trim();
            if (name.length() == 0)
            {
                env.showGenericDialogMessage(env.nls("KEY_USER_APPLET_EMPTY"));
                nameField.requestFocus();
                return;
            }
            setVisible(false);
            // The parameters are passed trimmed and may be empty, and this window goes to the
            // manager as the third argument.
            appletManager.startApplet(name, paramField.getText().trim(), this);
        }
    }
}
