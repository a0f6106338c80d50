/*
 * Adds a VT history log switch and a log size choice whose enabled state follows that switch.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

public class DataPanelHistory extends DataPanel {
    //**************************************************************************
    //* Constructor
    //**************************************************************************
    public DataPanelHistory(Environment env) {
        super(env);

        // Turn on VT History log
        DataBoolean historyEnabled = new DataBoolean("KEY_VT_HISTORY_LOG",
                "History", "KEY_YES", "KEY_NO", env, env
                        .getMessage("hod", "KEY_HISTORY_LOG_Y_DESC"), env
                        .getMessage("hod", "KEY_HISTORY_LOG_N_DESC"));
        addData(historyEnabled);

        // VT History log size
        DataChoice historySize = new DataChoice("KEY_VT_HISTORY_LOG_SIZE",
                "HistorySize", Session.HistorySizeMap(),
                /*Combo Box style*/true, false, env);
        // The size choice is enabled only while History is "true"; the third argument "disable"
        // matches the "false" entry.
        Properties historyProps = new Properties();
        historyProps.put(String.valueOf(true), "enable");
        historyProps.put(String.valueOf(false), "disable");
        // The slave link is made before the size choice is added, so both steps happen inside the
        // constructor before the panel is used.
        historyEnabled.addSlave(historySize, historyProps, "disable");
        addData(historySize, env.getMessage("hod", "KEY_LOG_SIZE_DESC"));
    }
}
