/*
 * Wraps a DataPanelLanguage in the center of a BorderLayout and forwards data, property, focus and
 * key listener calls to it, so callers work with this panel while the inner one holds the fields.
 * For print sessions, the wrapper itself registers with the parent's connection panel for host
 * code page changes, and propertyChange passes those events on to the inner panel.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Properties;

public class DataPanelLanguageJava2 extends DataPanel {
    DataPanelLanguage dpl;

    public DataPanelLanguageJava2(String sessionType, Environment env,
            Config config, DataPanel dataPanel) {
        super(env);
        setLayout(new BorderLayout());
        dpl = new DataPanelLanguage(sessionType, env, config, dataPanel);
        add(BorderLayout.CENTER, dpl);

        // Only a DataPanelHPrintSession parent gets this wrapper registered as a host code page
        // listener.
        if ((Object) dataPanel instanceof DataPanelHPrintSession) {
            ((DataPanelHPrintSession) (Object) dataPanel).getDataPanelConnection()
                    .addHostCodePagesListener(this);
        }
    }

    public void setSlaves() {
        dpl.setSlaves();
    }

    /**
     * Key listeners go only to the inner panel, not to this container.
     */
    @Override
    public synchronized void addKeyListener(KeyListener kl) {
        dpl.addKeyListener(kl);
    }
    @Override
    public Data getDataObject(String n) {
        return dpl.getDataObject(n);
    }

    @Override
    public void setObject(Object o) {
        dpl.setObject(o);
    }

    @Override
    public void setData() throws PropertyVetoException {
        dpl.setData();
    }

    @Override
    public Properties getProperties() {
        return dpl.getProperties();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Every property change, including the host code page events registered in the
        // constructor, goes to the inner panel.
        dpl.propertyChange(evt);
    }

    public void focusGained(FocusEvent evt) {
        dpl.focusGained(evt);
    }

    public void focusLost(FocusEvent evt) {
        dpl.focusLost(evt);
    }

    @Override
    public void setProperties(Properties p) {
        dpl.setProperties(p);
    }

    /**
     * Sets the inner panel's bean field directly rather than through a method.
     */
    protected void setBean(Object b) {
        dpl.bean = b;
    }
}
