/*
 * When PkgCapability.hasSupport(141) is true, shows one button that opens the print screen options
 * dialog. The button is initialised from the config's "Terminal" properties, and the panel listens
 * for its clicks. Without that support printScreenButton stays null, so no action event ever
 * matches it.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DataPanelScreenPrint extends DataPanel implements ActionListener {

    Config config;
    private HButton printScreenButton;

    public DataPanelScreenPrint(Environment env, Config config) {
        super(env);
        this.config = config;

        addPrintScreen();
    }

    private void addPrintScreen() {
        if (PkgCapability.hasSupport(141)) {
            DataButton dbprtscrn = new DataButton(env.getMessage("hod", "KEY_PRINT_SCREEN_SETUP"), "PrtScrnJava2", env);
            dbprtscrn.setAccessDesc(env.getMessage("hod", "KEY_PRT_SCRN_DESC"));

            // The button's state is loaded from the Terminal properties before its HButton is
            // taken and wired.
            dbprtscrn.setProperties(config.get("Terminal"));
            printScreenButton = dbprtscrn.getButton();
            printScreenButton.addActionListener(this);
            addData(dbprtscrn);
            dbprtscrn.setEnabled(true);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        // Compared by identity, so only clicks on this panel's own button open the dialog.
        if (ae.getSource() == printScreenButton) {
            displayScreenPrintOptions();
        }
    }

    private void displayScreenPrintOptions() {
        // The dialog's owner frame is found from this panel's parent, and each click builds a new
        // dialog.
        PrintScreenOptions printScrnSetup = new PrintScreenOptions(env, config, AWTUtil.findParentFrame(this.getParent()));
        printScrnSetup.show();
    }
}
