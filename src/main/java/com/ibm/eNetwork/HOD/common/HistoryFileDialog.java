/*
 * Asks a VT session for the file to log its history to (typed or chosen with Browse) and whether
 * the log replaces the file or is added to its end. The dialog is modal: once setVisible(true)
 * returns, getFileName holds the chosen name, or null when the user cancelled. A name that is
 * empty, that names a folder or a file that can't be written, or that another session logs to
 * already gives its message and the dialog stays open. The names in use are kept for all
 * sessions until removeFileNameFromList drops one; the session's panel drops its own when it
 * disposes the dialog.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.HistoryFileDialogIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.util.Vector;

public class HistoryFileDialog extends HDialog implements HistoryFileDialogIntf, ActionListener
{
    // the files the sessions log to
    private static Vector fileNames = new Vector();

    private Frame frame;
    private BaseEnvironment env;
    private HTextField nameField = new HTextField(30);
    private HCheckbox overwrite;
    private HButton browseButton;
    private HButton okButton;
    private HButton cancelButton;
    private String fileName = null;
    // this session's entry in fileNames
    private String logFile = null;

    public HistoryFileDialog(Frame frame, BaseEnvironment env)
    {
        super(frame, true);
        this.frame = frame;
        this.env = env;
    }

    /**
     * Lays the dialog out; the listener hears it close.
     */
    public void init(WindowAdapter listener)
    {
        setTitle(env.nls("KEY_HISTORY_FILE_TITLE"));
        setBackground(HSystemColor.control);
        HPanel panel = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        HLabel label = new HLabel(env.nls("KEY_HISTORY_FILE_NAME"));
        label.createAssociation(nameField);
        panel.add(label, gbc);
        panel.add(nameField, gbc);
        browseButton = new HButton(env.nls("KEY_HISTORY_FILE_BROWSE"));
        browseButton.addActionListener(this);
        panel.add(browseButton, gbc);
        overwrite = new HCheckbox(env.nls("KEY_HISTORY_FILE_OVERWRITE"));
        gbc.gridy = 1;
        gbc.gridx = 1;
        panel.add(overwrite, gbc);
        nameField.addActionListener(this);

        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        okButton = buttons.okButton;
        cancelButton = buttons.cancelButton;
        add("Center", panel);
        add("South", buttons);
        addWindowListener(listener);
        pack();
        AWTUtil.center(this, frame);
    }

    /**
     * Readies the dialog to be shown again: no name chosen yet, the last one offered.
     */
    public void init()
    {
        fileName = null;
    }

    /**
     * @return the file chosen when the dialog closed with OK, null otherwise
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * @return true when the log replaces the file, false when it is added to its end
     */
    public boolean isOverwrite()
    {
        return overwrite.getState();
    }

    public void removeFileNameFromList(String name)
    {
        if (name != null)
            fileNames.removeElement(new File(name).getAbsolutePath());
    }

    public void dispose(WindowAdapter listener)
    {
        removeWindowListener(listener);
        dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == browseButton)
        {
            HFileDialog chooser = new HFileDialog(frame, env.nls("KEY_HISTORY_FILE_TITLE"), HFileDialog.SAVE);
            if (nameField.getText().trim().length() > 0)
                chooser.setFile(nameField.getText().trim());
            chooser.setVisible(true);
            if (chooser.getFile() != null)
                nameField.setText(chooser.getDirectory() + chooser.getFile());
        }
        else if (e.getSource() == cancelButton)
        {
            fileName = null;
            setVisible(false);
        }
        else if (e.getSource() == okButton || e.getSource() == nameField)
        {
            String name = nameField.getText().trim();
            String message = check(name);
            if (message != null)
            {
                env.showGenericDialogMessage(message);
                nameField.requestFocus();
                return;
            }
            removeFileNameFromList(logFile);
            fileName = logFile = name;
            fileNames.addElement(new File(name).getAbsolutePath());
            setVisible(false);
        }
    }

    // null when the history can be logged to the file, else why not
    private String check(String name)
    {
        if (name.length() == 0)
            return env.nls("KEY_HISTORY_FILE_EMPTY");
        File file = new File(name).getAbsoluteFile();
        if (fileNames.contains(file.getPath()) && (logFile == null || !new File(logFile).getAbsolutePath().equals(file.getPath())))
            return env.getMessage("hod", "KEY_HISTORY_FILE_IN_USE", name);
        File folder = file.getParentFile();
        if (file.isDirectory() || (file.exists() ? !file.canWrite() : (folder == null || !folder.isDirectory() || !folder.canWrite())))
            return env.getMessage("hod", "KEY_HISTORY_FILE_NOT_WRITABLE", name);
        return null;
    }
}
