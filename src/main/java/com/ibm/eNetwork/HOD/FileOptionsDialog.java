/*
 * The modal Open / Save as dialog of a config file (toolbar, key remap, colours): the user picks
 * the session's own settings or a file, typed or chosen with Browse (an HFileDialog). The
 * constructor shows the dialog and returns when it is closed; isExitOK then tells whether OK was
 * pressed and getFile gives the choice, "" for the session's settings. Mode 0 opens, 1 saves as;
 * the mode is also the help context.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class FileOptionsDialog extends HDialog implements ActionListener, ItemListener
{
    public static final int OPEN = 0;
    public static final int SAVE_AS = 1;

    private BaseEnvironment env;
    private Frame frame;
    private int mode;
    private HRadioButton configButton;
    private HRadioButton fileButton;
    private HTextField fileField;
    private HButton browseButton;
    private HButton okButton;
    private HButton cancelButton;
    private HButton helpButton;
    private boolean exitOK = false;
    private String file;

    public FileOptionsDialog(Frame frame, Window owner, BaseEnvironment env, CurrentFile.Context context, int mode)
    {
        this(frame, owner, env, context, mode, 0);
    }

    /**
     * @param frame the dialog's parent
     * @param owner the window the dialog is centred on
     * @param context the current file, selected at first
     * @param mode OPEN or SAVE_AS
     * @param flags no flag is defined; callers pass 0
     */
    public FileOptionsDialog(Frame frame, Window owner, BaseEnvironment env, CurrentFile.Context context, int mode, int flags)
    {
        super(frame, env.nls(mode == OPEN ? "KEY_OPEN_OPTION" : "KEY_SAVE_AS_OPTION"), true);
        this.env = env;
        this.frame = frame;
        this.mode = mode;
        this.file = context.getFileName();
        setBackground(HSystemColor.control);

        HCheckboxGroup group = new HCheckboxGroup();
        configButton = new HRadioButton(env.nls("KEY_SESSION_CONFIG"), group, file.equals(""));
        fileButton = new HRadioButton(env.nls("KEY_FILE"), group, !file.equals(""));
        configButton.addItemListener(this);
        fileButton.addItemListener(this);
        fileField = new HTextField(file, 30);
        browseButton = new HButton(env.nls("KEY_BROWSE"));
        browseButton.addActionListener(this);

        HPanel choices = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        choices.add(configButton, gbc);
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        choices.add(fileButton, gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        choices.add(fileField, gbc);
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        choices.add(browseButton, gbc);

        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        okButton = buttons.okButton;
        cancelButton = buttons.cancelButton;
        helpButton = buttons.helpButton;

        add("Center", choices);
        add("South", buttons);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
        enableFile();
        pack();
        AWTUtil.center(this, owner);
        show();
    }

    public boolean isExitOK()
    {
        return exitOK;
    }

    /**
     * @return the chosen file, "" for the session's settings
     */
    public String getFile()
    {
        return file;
    }

    public void itemStateChanged(ItemEvent e)
    {
        enableFile();
    }

    private void enableFile()
    {
        fileField.setEnabled(fileButton.getState());
        browseButton.setEnabled(fileButton.getState());
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == browseButton)
            browse();
        else if (source == okButton)
        {
            if (configButton.getState())
                file = "";
            else
            {
                String name = fileField.getText().trim();
                if (name.length() == 0)
                {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                file = name;
            }
            exitOK = true;
            dispose();
        }
        else if (source == cancelButton)
            dispose();
        else if (source == helpButton)
            env.helpRequest(new HelpEvent(this, mode));
    }

    /**
     * Tells the user that the file could not be read or written: a warning with an OK button,
     * centred on owner.
     */
    public static void showFileError(BaseEnvironment env, String fileName, Frame frame, Window owner)
    {
        HODDialog dialog = new HODDialog(env.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", fileName), frame);
        HButton button = new HButton(env.nls("KEY_OK"));
        button.setAccessDesc(env.nls("KEY_OK_DESC"));
        dialog.addButton(button);
        dialog.setTitle(env.nls("KEY_WARNING"));
        dialog.pack();
        AWTUtil.center(dialog, owner);
        dialog.show();
    }

    private void browse()
    {
        HFileDialog dialog = new HFileDialog(frame, getTitle(), mode == OPEN ? HFileDialog.LOAD : HFileDialog.SAVE);
        String name = fileField.getText().trim();
        if (name.length() > 0)
        {
            File current = new File(name);
            dialog.setDirectory(current.getParent());
            dialog.setFile(current.getName());
        }
        dialog.show();
        if (dialog.getFile() != null)
            fileField.setText(dialog.getDirectory() + dialog.getFile());
    }
}
