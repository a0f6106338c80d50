/*
 * Wraps one DataPanelFontPane that fills the panel and forwards properties, slave setup, data
 * lookups and property change events to it, so all font state lives in that pane.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.util.Properties;

public class DataPanelScreenFont extends DataPanel {

    DataPanelFontPane dpfp;

    public DataPanelScreenFont(Environment env, Config config) {
        super(env);
        dpfp = new DataPanelFontPane(env, config);
        setLayout(new BorderLayout());
        // With BorderLayout, the Center position makes the pane take the whole panel.
        add("Center", dpfp);
    }

    public Properties getProperties() {
        return dpfp.getProperties();
    }

    public void setProperties(Properties props) {
        dpfp.setProperties(props);
    }

    public void setSlaves() {
        dpfp.setSlaves();
    }

    /**
     * Returns the pane's own codePages DataChoice, so changes made through it act on the pane.
     */
    public DataChoice getCodepages() {
        return dpfp.codePages;
    }

    public Data getDataObject(String key) {
        return dpfp.getDataObject(key);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        dpfp.propertyChange(evt);
    }

}
