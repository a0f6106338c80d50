package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.DBAOptionsDlgIntf;
import com.ibm.eNetwork.HOD.FunctionDownloadMgr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.dba.OptionsDialog;
import com.ibm.eNetwork.dba.UserProperties;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
  * A DataPanel with a single button that opens the
  * data transfer options dialog.
 **/
public class DataPanelDataTransfer extends DataPanel
        implements ActionListener {
    private DataPanel dataPanel;
    private Config config;

    public DataPanelDataTransfer(Environment env, Config config,
            DataPanel dataPanel) {
        super(env);

        this.config = config;
        this.dataPanel = dataPanel;

        if (super.getDataheading() != null) {
            // We don't need to display the field that says
            // "A star (*) indicates ADMIN ONLY field!"
            super.getDataheading().getAdminFieldComponent().setVisible(false);
        }

        DataButton dtDefaultsButton = new DataButton(
                env.getMessage("hod", "KEY_DATA_TRANSFER_DEFAULTS"), env);

        dtDefaultsButton
                .setAccessDesc(env.getMessage("hod", "KEY_DATA_XFER_DEFS_DESC"));
        dtDefaultsButton.setProperties(config.get("Icon"));
        dtDefaultsButton.getButton().addActionListener(this);
        addData(dtDefaultsButton);
    } // end constructor

    /* The only button on this page */
    public void actionPerformed(ActionEvent ae) {
        // Find the outter-most parent that is a frame
        Frame owner = AWTUtil.findParentFrame(this);

        // Only continue if it's OK to run this function
        if (!FunctionDownloadMgr.createFunctionDownloadMgr().canRunFunction(
                188, true, owner))
            return;

        // start loading the DBA Options dialog here
        loadDBAOptions(owner);

    } // end actionPerformed

    /** Shows the data transfer options dialog modally, centered on the owner frame.
     **/
    private void loadDBAOptions(Frame owner) {
        try {
            AWTUtil.setWaitCursor(this);

            DBAOptionsDlgIntf optsDlg = new OptionsDialog(
                    owner, new UserProperties(config,
                            env), env);
            optsDlg.setModal(true);
            AWTUtil.center(optsDlg.getDialog(), owner);
            optsDlg.show();
        } catch (Throwable e) {
            // Failures to load the dialog are reported on the error stream.
            e.printStackTrace();
        } finally {
            AWTUtil.setReadyCursor(this);
        }
    } // end loadDBAOptions

} // end DataPanel
