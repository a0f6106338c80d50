/*
 * The data transfer defaults dialog: edits the settings UserProperties keeps in the session's
 * config. Its pages are General (the local file format), Tables (the default schema), JDBC Driver
 * (driver class and database URL) and Logon (the default user ID, and the password when the
 * policy lets it be saved). A page the user's policy disables is left out; when the policy does
 * not allow changing the defaults, the fields are shown but cannot be changed. OK writes the
 * fields to the config, Cancel and closing the window drop the changes; both close the dialog,
 * which shows the config's values again each time it is shown.
 */
package com.ibm.eNetwork.dba;

import com.ibm.eNetwork.HOD.DBAOptionsDlgIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTabPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Builds a non-modal HDialog with one tab per page the policy allows and OK, Cancel and, when
 * supported, Help buttons along the bottom. Each field is a package-visible member; the field of a
 * page that was left out stays null, and load and save skip null fields. addPage adds a tab and
 * its help context together, so a tab index can be used to look up the page's help context. load
 * copies the config into the fields, both at construction and each time the window is shown. save
 * runs only from OK and only when canChange is true.
 */
public class OptionsDialog implements DBAOptionsDlgIntf, ActionListener
{
    // help contexts of the pages (HODHelp: general, tables, drivers, logon)
    private static final int HELP_GENERAL = 0;
    private static final int HELP_TABLES = 1;
    private static final int HELP_DRIVERS = 2;
    private static final int HELP_LOGON = 3;

    private Frame owner;
    private UserProperties userProps;
    private Environment env;
    /**
     * Read once, in the constructor. It sets whether every field and the OK button are enabled,
     * and whether OK saves.
     */
    private boolean canChange;

    private HDialog dialog;
    private HTabPanel tabs;
    /**
     * Kept in step with the tabs because addPage appends to both. If a tab were added any other
     * way, Help would show the wrong context.
     */
    private Vector helpContexts = new Vector();   // Integer per page, in page order

    HChoice fileTypeChoice;
    HTextField schemaField;
    HTextField driverField;
    HTextField urlField;
    HTextField userField;
    HPasswordField passwordField;
    HCheckbox savePasswordBox;
    HButton okButton;
    HButton cancelButton;
    HButton helpButton;

    public OptionsDialog(Frame owner, UserProperties userProps, Environment env)
    {
        this.owner = owner;
        this.userProps = userProps;
        this.env = env;
        this.canChange = userProps.isAllowed(UserProperties.ALLOW_CHNGDEFAULTOPTS);

        dialog = new HDialog(owner, env.getMessage("dba", "KEY_DBA_OPTIONS_TITLE"), false);
        dialog.setLayout(new BorderLayout());
        tabs = new HTabPanel();

        // The order of the items is a rule: load and save treat index 0 as CSV and index 1 as TAB.
        fileTypeChoice = new HChoice();
        fileTypeChoice.addItem(env.getMessage("dba", "KEY_DBA_FILE_TYPE_CSV"));
        fileTypeChoice.addItem(env.getMessage("dba", "KEY_DBA_FILE_TYPE_TAB"));
        addPage("KEY_DBA_GENERAL", HELP_GENERAL,
                new String[] {"KEY_DBA_FILE_TYPE"}, new Component[] {fileTypeChoice});

        // When this page is not allowed, schemaField stays null, and load and save then leave the
        // schema setting alone.
        if (userProps.isAllowed(UserProperties.ALLOW_CONFIG_TABLEOPT))
        {
            schemaField = new HTextField(30);
            addPage("KEY_DBA_TABLES", HELP_TABLES,
                    new String[] {"KEY_DBA_SCHEMA"}, new Component[] {schemaField});
        }
        if (userProps.isAllowed(UserProperties.ALLOW_CONFIG_JDBCDRIVER))
        {
            driverField = new HTextField(30);
            urlField = new HTextField(30);
            addPage("KEY_DBA_DRIVER", HELP_DRIVERS,
                    new String[] {"KEY_DBA_DRIVER_CLASS", "KEY_DBA_URL"},
                    new Component[] {driverField, urlField});
        }
        if (userProps.isAllowed(UserProperties.ALLOW_CONFIG_DEFAULTLOGON))
        {
            userField = new HTextField(20);
            passwordField = new HPasswordField(20);
            // Without DBPASSWORD, passwordField is created but not placed, and savePasswordBox
            // stays null. load then blanks the password field. save then passes null, which
            // removes any stored password.
            if (userProps.isAllowed(UserProperties.DBPASSWORD))
            {
                savePasswordBox = new HCheckbox(env.getMessage("dba", "KEY_DBA_SAVE_PASSWORD"));
                addPage("KEY_DBA_LOGON", HELP_LOGON,
                        new String[] {"KEY_DBA_USERID", "KEY_DBA_PASSWORD", null},
                        new Component[] {userField, passwordField, savePasswordBox});
            }
            else
            {
                // the password is asked for at each transfer
                addPage("KEY_DBA_LOGON", HELP_LOGON,
                        new String[] {"KEY_DBA_USERID"}, new Component[] {userField});
            }
        }
        dialog.add(tabs, BorderLayout.CENTER);

        HPanel buttons = new HPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton = new HButton(env.getMessage("hod", "KEY_OK"));
        okButton.addActionListener(this);
        // Disabled when the defaults may not be changed. actionPerformed also checks canChange
        // before it saves.
        okButton.setEnabled(canChange);
        buttons.add(okButton);
        cancelButton = new HButton(env.getMessage("hod", "KEY_CANCEL"));
        cancelButton.addActionListener(this);
        buttons.add(cancelButton);
        // When this is not supported, helpButton stays null. Events come only from real buttons,
        // so the helpButton branch in actionPerformed never matches.
        if (PkgCapability.hasSupport(105))
        {
            helpButton = new HButton(env.getMessage("hod", "KEY_HELP"));
            helpButton.addActionListener(this);
            buttons.add(helpButton);
        }
        dialog.add(buttons, BorderLayout.SOUTH);

        // Closing the window takes the same path as Cancel, so edits are dropped either way.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        // The fields are reloaded on every show. This replaces edits dropped earlier and picks up
        // config values written since the dialog was last shown.
        dialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e)
            {
                load();
            }
        });
        load();
        dialog.pack();
    }

    /**
     * Adds a page of label and field rows; a null label key gives the field the whole row.
     */
    private void addPage(String titleKey, int helpContext, String[] labelKeys, Component[] fields)
    {
        HPanel page = new HPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < fields.length; i++)
        {
            // One GridBagConstraints object is reused for every row. Both branches set gridx and
            // gridwidth so that values from the previous row do not carry over.
            c.gridy = i;
            if (labelKeys[i] != null)
            {
                HLabel label = new HLabel(env.getMessage("dba", labelKeys[i]));
                label.createAssociation(fields[i]);
                c.gridx = 0;
                c.gridwidth = 1;
                page.add(label, c);
                c.gridx = 1;
            }
            else
            {
                c.gridx = 0;
                // The field spans both columns, for example the save-password checkbox in row 2 of
                // the Logon page.
                c.gridwidth = 2;
            }
            // With canChange false, the fields are still shown with the config's values but cannot
            // be edited.
            fields[i].setEnabled(canChange);
            page.add(fields[i], c);
        }
        HPanel top = new HPanel(new BorderLayout());
        // The page sits at NORTH, so it keeps its preferred height. Its rows stay at the top when
        // a taller page makes the tab panel higher.
        top.add(page, BorderLayout.NORTH);
        tabs.addTab(env.getMessage("dba", titleKey), top);
        helpContexts.addElement(Integer.valueOf(helpContext));
    }

    /** Shows the stored settings in the fields. */
    void load()
    {
        // getFileType returns TAB or CSV, so any other stored value selects index 0.
        fileTypeChoice.setSelectedIndex(
            UserProperties.FILE_TYPE_TAB.equals(userProps.getFileType()) ? 1 : 0);
        if (schemaField != null)
            schemaField.setText(userProps.getSchema());
        if (driverField != null)
        {
            driverField.setText(userProps.getDriver());
            urlField.setText(userProps.getURL());
        }
        if (userField != null)
        {
            userField.setText(userProps.getUserID());
            // When no password may be saved, the field is cleared whatever is stored. Otherwise
            // the box is checked exactly when a non-empty password is stored. For example, a
            // stored password "abc" checks the box, and "" leaves it unchecked.
            String password = (savePasswordBox != null) ? userProps.getPassword() : "";
            passwordField.setText(password);
            if (savePasswordBox != null)
                savePasswordBox.setSelected(password.length() > 0);
        }
    }

    /** Writes the fields to the stored settings. */
    void save()
    {
        // Index 1 gives TAB. Any other index, including -1 when nothing is selected, gives CSV.
        userProps.setFileType((fileTypeChoice.getSelectedIndex() == 1)
                              ? UserProperties.FILE_TYPE_TAB : UserProperties.FILE_TYPE_CSV);
        if (schemaField != null)
            userProps.setSchema(schemaField.getText().trim());
        if (driverField != null)
        {
            userProps.setDriver(driverField.getText().trim());
            userProps.setURL(urlField.getText().trim());
        }
        if (userField != null)
        {
            userProps.setUserID(userField.getText().trim());
            // The password is not trimmed, so its spaces are kept. An unchecked box passes null,
            // which removes the stored password.
            if (savePasswordBox != null && savePasswordBox.isSelected())
                userProps.setPassword(passwordField.getText());
            else
                userProps.setPassword(null);
        }
    }

    private void cancel()
    {
        // Reloading before dispose puts the config's values back into the fields, so the dropped
        // edits are gone even before the next componentShown.
        load();
        dialog.dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == okButton)
        {
            // canChange is checked again because OK also reaches this branch through any caller
            // that fires its action. Without the check, a locked dialog could still write the
            // config.
            if (canChange)
                save();
            dialog.dispose();
        }
        else if (src == cancelButton)
            cancel();
        else if (src == helpButton)
        {
            // The help context comes from the selected tab's index. When no tab is selected,
            // getSelectedIndex returns -1 and the general help is used.
            int page = tabs.getSelectedIndex();
            int context = (page < 0) ? HELP_GENERAL
                                     : ((Integer)helpContexts.elementAt(page)).intValue();
            env.helpRequest(new HelpEvent(this, context));
        }
    }

    public HDialog getDialog()
    {
        return dialog;
    }

    public Frame getItsOwner()
    {
        return owner;
    }

    public void setModal(boolean modal)
    {
        // The constructor creates the dialog non-modal. A caller that needs a modal dialog must
        // call this before show.
        dialog.setModal(modal);
    }

    public void show()
    {
        dialog.show();
    }

    public void dispose()
    {
        dialog.dispose();
    }
}
