/*
 * Builds the start options panel. It holds a session ID choice (automatic or a letter A to Z), an
 * auto-launch flag and, outside WCT, an embedded flag, all loaded from the config's "Icon"
 * properties. For session types "1" to "4" it also adds an auto-start choice with name and
 * parameter fields, and an HLLAPI enabler flag. Changes to the embedded flag are pushed to the
 * watermark controls of the screen panel reached through the DataPanelSession passed in: embedding
 * disables them, and leaving embedding re-enables them.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

public class DataPanelStartOption extends DataPanel implements HODConstants, PropertyChangeListener {

    private String sessionType;
    private Config config;
    /**
     * It is cast to DataPanelSession, and its screen panel to DataPanelScreen, whenever the
     * embedded flag changes, so it must be of those types.
     */
    private DataPanel dataPanel;
    private Properties iconProperties;
    DataBoolean embedded;

    public DataPanelStartOption(String sessionType, Environment env, Config config, DataPanel dataPanel) {
        super(env);

        this.sessionType = sessionType;
        this.config = config;
        this.dataPanel = dataPanel;
        // This is read before addIDs because every data item built below loads its values from it.
        iconProperties = config.get("Icon");

        addIDs();

        // Other session types get only the ID, auto-launch and embedded items.
        if (sessionType.equals("1") || sessionType.equals("2") || sessionType.equals("4") || sessionType.equals("3"))
            addAutoStart();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        // Under WCT embedded is null, so this never matches and only the base handling runs.
        if (evt.getSource() == embedded) {
            // The new value is cast to String; values other than "true" or "false" change nothing.
            if (((String) evt.getNewValue()).equalsIgnoreCase("false")) {
                DataPanelSession sessionPanel = ((DataPanelSession) dataPanel);
                Data dataObject1 = sessionPanel.getDataPanelScreen().getDataObject("Watermark");
                Data dataObject2 = ((DataPanelScreen) (sessionPanel.getDataPanelScreen())).getWatermarkChoiceButton();

                // If the screen panel has no Watermark item or no choice button, both stay as they
                // are.
                if (dataObject1 != null && dataObject2 != null) {
                    dataObject1.setEnabledIfNotLocked(true);
                    // The watermark choice button follows the Watermark flag. For example, with
                    // Watermark "false" the flag becomes enabled while the button stays disabled.
                    dataObject2.setEnabledIfNotLocked(((dataObject1.getValue()).equalsIgnoreCase("true")));
                }
            } else if (((String) evt.getNewValue()).equalsIgnoreCase("true")) {
                DataPanelSession sessionPanel = ((DataPanelSession) dataPanel);
                Data dataObject1 = sessionPanel.getDataPanelScreen().getDataObject("Watermark");
                Data dataObject2 = ((DataPanelScreen) (sessionPanel.getDataPanelScreen())).getWatermarkChoiceButton();

                if (dataObject1 != null && dataObject2 != null) {
                    dataObject1.setEnabledIfNotLocked(false);
                    dataObject2.setEnabledIfNotLocked(false);
                }
            }
        }
    }

    private void addIDs() {
        Vector<Object> sessionv = new Vector<Object>();
        sessionv.addElement(env.getMessage("hod", "KEY_AUTOMATIC"));
        // The list has 27 entries: the automatic label, then 26 letters.
        for (char session = 'A'; session <= 'Z'; session++) {
            sessionv.addElement(String.valueOf(session));
        }

        DataChoice dc = new DataChoice("KEY_SESSION_ID", "RequestedID", sessionv.elements(), false, env);
        dc.setProperties(iconProperties);
        addData(dc, env.getMessage("hod", "KEY_SESS_ID_DESC"));

        DataBoolean dbool = new DataBoolean("KEY_AUTO_LAUNCH", "autoLaunch", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_AUTO_LAUNCH_Y_DESC"), env.getMessage("hod", "KEY_AUTO_LAUNCH_N_DESC"));
        // "false" is the default, set before the Icon properties are applied.
        dbool.setValue("false");
        dbool.setProperties(iconProperties);
        addData(dbool);

        // In WCT the embedded field is never created and stays null.
        if (!Environment.inWCT()) {
            embedded = new DataBoolean("KEY_EMBEDDED", "Embedded", "KEY_YES", "KEY_NO", true, env, env.getMessage("hod", "KEY_EMBEDDED_Y_DESC"), env.getMessage("hod",
                    "KEY_EMBEDDED_N_DESC"));
            embedded.setValue("false");
            embedded.setProperties(iconProperties);
            embedded.addPropertyChangeListener(this);
            addData(embedded);
        }
    }

    private void addAutoStart() {
        Properties props = new Properties();

        // "none" is always offered; "applet" and "macro" appear only with capabilities 15 and 8.
        props.put("KEY_NONE", "none");
        if (PkgCapability.hasSupport(15)) {
            props.put("KEY_APPLET", "applet");
        }
        if (PkgCapability.hasSupport(8)) {
            props.put("KEY_MACRO", "macro");
        }
        DataChoice autoSelect = new DataChoice("KEY_APPLET_MACRO", "autostart", props, false, false, env);
        autoSelect.setAccessName(env.getMessage("hod", "KEY_AUTO_START_OPTIONS").concat(env.getMessage("hod", "KEY_APPLET_MACRO")));

        DataText startName = new DataText("KEY_LABEL_NAME", "autostartName", env);
        DataText startParam = new DataText("KEY_PARAM_OPTIONAL", "autostartParam", env);

        Properties none_pkg = new Properties();
        none_pkg.put("none", "disable");

        Properties macro_applet_pkg = new Properties();
        macro_applet_pkg.put("applet", "enable");
        macro_applet_pkg.put("macro", "enable");

        // The name field uses none_pkg with "enable", and the parameter field uses the
        // applet/macro package with "disable". Selecting none thus turns the name field off, and
        // only applet or macro turns the parameter field on.
        autoSelect.addSlave(startName, none_pkg, "enable");
        autoSelect.addSlave(startParam, macro_applet_pkg, "disable");

        autoSelect.setProperties(iconProperties);
        startName.setProperties(iconProperties);
        startParam.setProperties(iconProperties);

        // This runs after the loaded autostart value is applied, so the slave states match it from
        // the start.
        autoSelect.initSlave();
        addData(autoSelect, env.getMessage("hod", "KEY_AUTOSTART_DESC"));
        addData(startName, env.getMessage("hod", "KEY_STARTNAME_DESC"));
        addData(startParam, env.getMessage("hod", "KEY_STARTPARAM_DESC"));

        addGroup(new DataGroup(env.getMessage("hod", "KEY_AUTO_START_OPTIONS"), "autostart", 3));

        DataBoolean auto_hllapiDB = new DataBoolean("KEY_AUTOSTART_HLLAPIENABLER", "startHLLAPIEnabler", "KEY_YES", "KEY_NO", env,
                env.getMessage("hod", "KEY_AUTOSTART_HLLAPIENABLER_Y_DESC"), env.getMessage("hod", "KEY_AUTOSTART_HLLAPIENABLER_N_DESC"));
        addData(auto_hllapiDB);
        // HLLAPI enabler cannot be auto-started on an ML 64-bit installation
        String strML64Loc = env.isML64bit();
        // A null answer from isML64bit is treated as not ML 64-bit.
        boolean isML64Loc = false;
        if (strML64Loc != null) {
            isML64Loc = strML64Loc.equalsIgnoreCase("true");
        }
        if (isML64Loc)
            auto_hllapiDB.setEnabled(false);
    }
}
