/*
 * Adds two yes/no settings, ENPTUI and unicodeDataStreamEnabled, both starting at false, but only
 * when package capability 70 is supported.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

public class DataPanelENPTUI extends DataPanel {
    //**************************************************************************
    //* Constructor
    //**************************************************************************
    public DataPanelENPTUI(Environment env) {
        super(env);

        // Without capability 70 the panel stays empty, so neither key is among its fields.
        if (PkgCapability.hasSupport(70)) {
            DataBoolean dataEnptui = new DataBoolean("KEY_ENPTUI",
                    "ENPTUI", "KEY_YES", "KEY_NO", env, env
                            .getMessage("hod", "KEY_ENPTUI_Y_DESC"), env
                            .getMessage("hod", "KEY_ENPTUI_N_DESC"));
            // Both choices are set to "false" before being added, so they show as off when the
            // panel is first built.
            dataEnptui.setValue("false");
            addData(dataEnptui);

            DataBoolean dbUDS = new DataBoolean("KEY_UNICODE_DATASTREAM",
                    "unicodeDataStreamEnabled", "KEY_YES", "KEY_NO", env,
                    env.getMessage("hod", "KEY_UNICODE_DATASTREAM_Y_DESC"),
                    env.getMessage("hod", "KEY_UNICODE_DATASTREAM_N_DESC"));
            dbUDS.setValue("false");
            addData(dbUDS);
        }
    }
}
