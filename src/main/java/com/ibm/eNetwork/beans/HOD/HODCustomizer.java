/*
 * Base of the bean customizers: a panel that a builder tool shows for a bean (java.beans.Customizer).
 * The subclass builds the settings pages, takes the bean in setObject and registers this panel as
 * a listener on it. Each change the bean reports is passed on to the listeners of the customizer,
 * as the Customizer contract asks, so a tool can refresh its own view of the bean.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The base class of the bean customizers.
 */
public abstract class HODCustomizer extends HPanel implements Customizer, PropertyChangeListener
{
    public HODCustomizer()
    {
        super();
    }

    /**
     * A property of the customized bean changed: tell the customizer's listeners.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
}
