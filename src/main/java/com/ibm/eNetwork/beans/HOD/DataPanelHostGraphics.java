/*
 * Adds, when package capability 20 is supported, a host graphics yes/no field that starts at false
 * and a cell size choice that is enabled only while that field is "true".
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.util.Properties;

public class DataPanelHostGraphics extends DataPanel {
    // Instance Variables
    private String sessionType; //* Session Type

    private Config config; //* Configuration Files

    private DataPanel dataPanel; //* Major DataPanel

    public DataPanelHostGraphics(Environment env, Config config,
            DataPanel dataPanel) {
        super(env);

        this.sessionType = sessionType;
        this.config = config;
        this.dataPanel = dataPanel;

        addHostGraphics();
    }

    private void addHostGraphics() {
        // Without capability 20 neither field is added, so the panel stays empty.
        if (PkgCapability.hasSupport(20)) {
            DataBoolean hostGraphics = new DataBoolean("KEY_HOST_GRAPHICS",
                    "hostGraphics", "KEY_YES", "KEY_NO", env, env
                            .getMessage("hod", "KEY_HOST_GR_Y_DESC"), env
                            .getMessage("hod", "KEY_HOST_GR_N_DESC"));
            hostGraphics.setValue("false");

            DataChoice graphicsCellSizes = new DataChoice("KEY_CELL_SIZE",
                    "graphicsCellSize", Session.graphicsCellSizesMap(),
                    /*Combo Box style*/true, false, env);
            Properties cellSizeProps = new Properties();
            cellSizeProps.put(String.valueOf(true), "enable");
            cellSizeProps.put(String.valueOf(false), "disable");
            // "true" enables the cell size choice and "false" disables it; the third argument
            // "disable" matches the "false" value set just above.
            hostGraphics.addSlave(graphicsCellSizes, cellSizeProps, "disable");

            addData(hostGraphics);
            addData(graphicsCellSizes, env
                    .getMessage("hod", "KEY_CHAR_CELL_DESC"));
        }
    }
}
