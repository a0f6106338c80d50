/*
 * The certificate prompt before a secure session connects (Terminal, when the settings send a
 * client certificate and ask for it before connecting). A modal dialog asks for the PKCS#12 file
 * (or URL) and its password, or for the certificate's name when it comes from a certificate store,
 * filled with the session's settings. OK sets them on the Terminal and lets the session connect;
 * Cancel or closing the dialog stops the connection.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.HODSSLCommEventIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.security.ssl.HODSSLImpl;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

public class HODSSLCommEventImpl implements HODSSLCommEventIntf, ActionListener
{
    /**
     * Source value meaning the certificate is named in a certificate store; any other value, null
     * included, gets the file-or-URL and password fields.
     */
    private static final String IN_CSP = "SESSION_SSL_CERTIFICATE_IN_CSP";

    private HDialog dialog;
    private OKCancelHelpPanel buttons;
    /**
     * Written only by actionPerformed while the dialog is up; closing the window leaves it false,
     * so the method returns false as for Cancel.
     */
    private boolean ok = false;

    /**
     * Returns true only when OK was pressed and the Terminal accepted every value set; pSource
     * must be a HODSSLCESourceImplTerminal, and pECLError is not read.
     */
    public boolean handleCommEventOK(ECLErr pECLError, Environment pEnv, Frame pFrame, Object pSource)
    {
        Terminal terminal = ((HODSSLCESourceImplTerminal)pSource).getTerminal();
        boolean inStore = IN_CSP.equals(terminal.getSSLCertificateSource());

        dialog = new HDialog(pFrame, pEnv.nls("KEY_SSL_CLIENT_CERTIFICATE") + " - " + terminal.getSessionName(), true);
        HTextField urlField = new HTextField(terminal.getSSLCertificateURL(), 30);
        HPasswordField passwordField = new HPasswordField(terminal.getSSLCertificatePassword(), 30);
        // All three fields are built and prefilled, but only those for the certificate's source
        // are added to the panel and read back.
        HTextField nameField = new HTextField(terminal.getSSLCertificateName(), 30);

        HPanel fields = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        // These insets and the west anchor hold for every cell, since addField changes only gridx
        // and gridy.
        gbc.anchor = GridBagConstraints.WEST;
        if (inStore)
            addField(fields, gbc, 0, new HLabel(pEnv.nls("KEY_SSL_CERTIFICATE_NAME")), nameField);
        else
        {
            addField(fields, gbc, 0, new HLabel(pEnv.nls("KEY_SSL_CERTIFICATE_URL")), urlField);
            addField(fields, gbc, 1, new HLabel(pEnv.nls("KEY_SSL_CERTIFICATE_PASSWORD")), passwordField);
        }
        buttons = new OKCancelHelpPanel(pEnv, this);
        dialog.add("Center", fields);
        dialog.add("South", buttons);
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dialog.dispose();
            }
        });
        dialog.pack();
        AWTUtil.center(dialog);
        // Returns only once a button or the window's close box has disposed the dialog, so ok is
        // settled before it is tested below.
        dialog.setVisible(true);

        if (!ok)
            return false;
        try
        {
            if (inStore)
                terminal.setSSLCertificateName(nameField.getText().trim());
            else
            {
                terminal.setSSLCertificateURL(urlField.getText().trim());
                // Unlike the URL and the name, the password is passed untrimmed, so leading or
                // trailing spaces stay part of it.
                terminal.setSSLCertificatePassword(passwordField.getText());
            }
        }
        catch (PropertyVetoException e)
        {
            // A vetoed value stops the connection as Cancel does; if the URL is vetoed, the
            // password is not set either.
            return false;
        }
        // Reached only after OK with every setter accepted.
        HODSSLImpl.setSessionPrompted(terminal.getSessionName());
        return true;
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the given row, writing into the
     * shared gbc.
     */
    private void addField(HPanel fields, GridBagConstraints gbc, int row, HLabel label, java.awt.Component field)
    {
        gbc.gridy = row;
        gbc.gridx = 0;
        fields.add(label, gbc);
        gbc.gridx = 1;
        fields.add(field, gbc);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Help neither closes the dialog nor changes ok.
        if (e.getSource() == buttons.helpButton)
            return;
        // Any other source, Cancel among them, leaves ok false before the dialog closes.
        ok = e.getSource() == buttons.okButton;
        dialog.dispose();
    }
}
