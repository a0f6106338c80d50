package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Modal dialog for selecting a VT terminal ID
 */

public class VtIdSelectionDialog extends HDialog implements ActionListener, WindowListener {
    private Environment env;
    private static final String HOD_MSG_FILE = "hod";

    // Button labels
    private static final String KEY_APPLY = "KEY_APPLY";
    private static final String KEY_CANCEL = "KEY_CANCEL";

    private HPanel selectVtIdPanel;
    private HList defaultVtIdList;
    private HPanel buttonsPanel;
    private HButton applyButton;
    private HButton cancelButton;
    private HButton helpButton;
    DataText dataText = null;

    public VtIdSelectionDialog(Frame parent, Environment envp, DataText dt) {
        super(parent, "", true);

        // Set title
        this.env = envp;
        setTitle(this.env.getMessage(HOD_MSG_FILE, "KEY_SELECT"));
        this.dataText = dt;

        // Initialize panel
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    } // VtIdSelectionDialog


    private void jbInit() throws Exception {

        // Initialize VT ID Panel

        try {
            // Listen for Window events
            addWindowListener(this);

            selectVtIdPanel = new HPanel();
            selectVtIdPanel.setLayout(new BorderLayout());
            selectVtIdPanel.setBackground(HSystemColor.control);
            defaultVtIdList = new HList();


            // Initialize default value
            Vector vt = Session.VTIDsAsSortedVector();

            // Scan VT IDs - fill list box
            for (int i = 0; i < vt.size(); i++) {
                defaultVtIdList.add((String) vt.elementAt(i));
            } // end scan
            defaultVtIdList.select(vt.indexOf("VT420"));

            // List of VT IDs in list box
            selectVtIdPanel.add(defaultVtIdList, BorderLayout.CENTER);
            // Set position of the panel in the dialog box
            add(selectVtIdPanel, BorderLayout.CENTER);


            // End Add default value choice

            // Panel with Apply and Cancel buttons -----
            buttonsPanel = new HPanel();

            buttonsPanel.setBackground(HSystemColor.control);

            // Add Apply button -----------------
            applyButton = new HButton(env.getMessage(HOD_MSG_FILE, KEY_APPLY));
            applyButton.setActionCommand(KEY_APPLY);
            applyButton.addActionListener(this);
            buttonsPanel.add(applyButton);

            // Add Cancel button --------------------
            cancelButton = new HButton(env.getMessage(HOD_MSG_FILE, KEY_CANCEL));
            cancelButton.setActionCommand(KEY_CANCEL);
            cancelButton.addActionListener(this);
            buttonsPanel.add(cancelButton);

            // Add panel to dialog box
            add(buttonsPanel, BorderLayout.SOUTH);

            // -----------------------------------------
            AWTUtil.center(this);
            setResizable(false);
            pack();
            Dimension size = getSize();
            size.height += size.height / 3;
            setSize(size);

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    } // jbInit


    public void actionPerformed(ActionEvent e) {
        try {
            String action = e.getActionCommand();
            // Apply clicked - accept value selected - update owner field
            if (action.equalsIgnoreCase(KEY_APPLY)) {
                // Update selected values
                dataText.setValue(defaultVtIdList.getSelectedItem());
                // End dialog
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            } // end Apply

            // Cancel Clicked - don't accept new values
            else if (action.equalsIgnoreCase(KEY_CANCEL)) {
                // End dialog
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    } // end actionPerformed


    public void windowOpened(WindowEvent e) {
    } // end windowOpened


    // implements WindowListener - Invoked when the user attempts to close the
    // dialog window
    public void windowClosing(WindowEvent e) {
        // End dialog
        dispose();

    } // end windowClosing


    public void windowClosed(WindowEvent e) {
    } // end windowClosed

    public void windowIconified(WindowEvent e) {
    } // end windowIconified

    public void windowDeiconified(WindowEvent e) {
    } // end windowDeiconified


    public void windowActivated(WindowEvent e) {
    } // end windowActivated

    public void windowDeactivated(WindowEvent e) {
    } // end windowDeactivated

} // VtIdSelectionDialog
