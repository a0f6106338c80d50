/*
 * Edits the terminal's mouse wheel settings: whether the wheel is used, and the keys sent when it
 * turns up and down (send-key text such as "[pf7]"). Its OK, Cancel and Help buttons send the
 * commands "wheelOK", "wheelCancel" and "wheelHelp" to the owner's ActionListener, which calls
 * accept or cancel. accept sets the terminal and the config's Terminal section; cancel shows the
 * terminal's settings again.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;

public class MouseWheelDialog extends HDialog implements ItemListener
{
    private HostTerminal terminal;
    private HCheckbox enabledBox;
    private HTextField upField;
    private HTextField downField;

    public MouseWheelDialog(HostTerminal terminal, Frame frame, String title, ActionListener listener, WindowListener windowListener)
    {
        super(frame, title);
        this.terminal = terminal;
        Environment env = Environment.createEnvironment();
        setBackground(HSystemColor.control);

        enabledBox = new HCheckbox(env.nls("KEY_MOUSE_WHEEL_ENABLED"));
        enabledBox.addItemListener(this);
        upField = new HTextField(20);
        downField = new HTextField(20);
        HLabel upLabel = new HLabel(env.nls("KEY_MOUSE_WHEEL_UP"));
        upLabel.createAssociation(upField);
        HLabel downLabel = new HLabel(env.nls("KEY_MOUSE_WHEEL_DOWN"));
        downLabel.createAssociation(downField);

        HPanel fields = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        fields.add(enabledBox, gbc);
        gbc.gridwidth = 1;
        gbc.gridy = 1;
        fields.add(upLabel, gbc);
        gbc.gridx = 1;
        fields.add(upField, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        fields.add(downLabel, gbc);
        gbc.gridx = 1;
        fields.add(downField, gbc);

        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, listener);
        buttons.okButton.setActionCommand("wheelOK");
        buttons.cancelButton.setActionCommand("wheelCancel");
        buttons.helpButton.setActionCommand("wheelHelp");

        add("Center", fields);
        add("South", buttons);
        addWindowListener(windowListener);
        cancel();
        pack();
    }

    public void itemStateChanged(ItemEvent e)
    {
        upField.setEnabled(enabledBox.getState());
        downField.setEnabled(enabledBox.getState());
    }

    /**
     * Sets the terminal to the dialog's settings and keeps them in the config.
     */
    public void accept(Config config)
    {
        boolean enabled = enabledBox.getState();
        String up = upField.getText().trim();
        String down = downField.getText().trim();
        if (terminal instanceof Terminal)
        {
            Terminal t = (Terminal)terminal;
            try
            {
                t.setMouseWheelEnabled(enabled);
                t.setMouseWheelUp(up);
                t.setMouseWheelDown(down);
            }
            catch (PropertyVetoException e)
            {
                e.printStackTrace();
            }
        }
        config.putProperty(this, Config.TERMINAL, Screen.MOUSE_WHEEL_ENABLED, String.valueOf(enabled));
        config.putProperty(this, Config.TERMINAL, Screen.MOUSE_WHEEL_UP, up);
        config.putProperty(this, Config.TERMINAL, Screen.MOUSE_WHEEL_DOWN, down);
    }

    /**
     * Shows the terminal's settings, dropping the changes made in the dialog.
     */
    public void cancel()
    {
        if (terminal instanceof Terminal)
        {
            Terminal t = (Terminal)terminal;
            enabledBox.setState(t.isMouseWheelEnabled());
            upField.setText(t.getMouseWheelUp());
            downField.setText(t.getMouseWheelDown());
        }
        itemStateChanged(null);
    }
}
