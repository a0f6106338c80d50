/*
 * Base of the settings items: a panel holding a label and one input field bound to one property of
 * a Properties table. The label text goes through env.getMessage(bundle, key), so a key that has
 * no message shows as itself. Subclasses build the field after this constructor has run, so the
 * label and field are laid out on first use (addData or addNotify).
 *
 * Values: each subclass reads its property in setProperties and writes it back in getProperties;
 * this class binds the table and applies the admin lock. Property X is locked when the table holds
 * XAdmin = "true": for a user that is not an administrator the field stays disabled, and
 * setEnabledIfNotLocked does nothing. An administrator sees the label of a locked item marked
 * with a star and may still edit it.
 *
 * Slaves: a master keeps, for each slave, a table from its own value to "enable" or "disable"
 * and a default action for values not in the table. The actions are applied whenever the value
 * changes and on initSlave().
 *
 * Change events go through changes (source = this Data), to which add/removePropertyChangeListener
 * are routed. Each subclass also hands key listeners on to its field, as DataPassword does.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Properties;
import java.util.Vector;

import javax.accessibility.Accessible;

public abstract class Data extends HPanel
{
	protected Properties properties;
	protected PropertyChangeSupport changes;
	protected Environment env;
	protected String bundleName;
	protected String label;

	private String propertyName;
	private HLabel labelComponent;
	private boolean laidOut = false;
	/** Each element is { Data slave, Properties valueToAction, String defaultAction }. */
	private Vector slaves = new Vector();

/**
 * @param labelKey -- message key of the label (text without a message shows as it is)
 * @param propertyName -- name of the property the field holds
 * @param required -- required flag
 * @param env -- environment context
 * @param bundleName -- name of the bundle holding the label
 */
	public Data(String labelKey, String propertyName, boolean required, Environment env, String bundleName)
	{
		super(new BorderLayout(0, 2));
		this.propertyName = propertyName;
		this.env = env;
		this.bundleName = bundleName;
		changes = new PropertyChangeSupport(this);
		label = env.getMessage(bundleName, labelKey);
		labelComponent = new HLabel(label);
	}

	public abstract String getValue();

	public abstract void setValue(String value);

	/**
	 * The input component (the one that takes focus and keys).
	 */
	public abstract Component getDataField();

	/**
	 * The component laid out under the label; the input field itself unless a subclass wraps it.
	 */
	protected Component getFieldComponent()
	{
		return getDataField();
	}

	/**
	 * Whether the label is shown above the field (a button carries its own text).
	 */
	protected boolean showsLabel()
	{
		return true;
	}

	void layoutData()
	{
		if (laidOut)
			return;
		laidOut = true;
		if (showsLabel() && label.length() > 0)
		{
			add(labelComponent, BorderLayout.NORTH);
			labelComponent.setLabelFor(getDataField());
		}
		HPanel fieldHolder = new HPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fieldHolder.add(getFieldComponent());
		add(fieldHolder, BorderLayout.CENTER);
	}

	public void addNotify()
	{
		layoutData();
		super.addNotify();
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	/**
	 * Binds the item to the table and applies its admin lock. Subclasses read their value from the
	 * table first.
	 */
	public void setProperties(Properties props)
	{
		properties = props;
		applyLock();
		updateSlaves();
	}

	/**
	 * Returns the bound table; subclasses put their value into it first.
	 */
	public Properties getProperties()
	{
		return properties;
	}

	/**
	 * "true" when the bound table locks this item's property, else "false".
	 */
	public String getAdminValue()
	{
		if (properties == null || propertyName == null)
			return "false";
		return properties.getProperty(propertyName + "Admin", "false");
	}

	private boolean isLocked()
	{
		return getAdminValue().equalsIgnoreCase("true") && !DataPanel.isAdmin();
	}

	private void applyLock()
	{
		boolean marked = getAdminValue().equalsIgnoreCase("true") && DataPanel.isAdmin();
		labelComponent.setText(marked ? "* " + label : label);
		setDataFieldEnabled(isEnabled() && !isLocked());
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		labelComponent.setEnabled(b);
		setDataFieldEnabled(b && !isLocked());
	}

	/**
	 * Enables or disables the item unless its property is admin-locked.
	 */
	public void setEnabledIfNotLocked(boolean b)
	{
		if (isLocked())
			return;
		setEnabled(b);
	}

	public void setDataFieldEnabled(boolean b)
	{
		getFieldComponent().setEnabled(b);
	}

	/**
	 * Makes slave follow this item's value: valueToAction maps a value to "enable" or "disable",
	 * and defaultAction applies to the values it does not hold.
	 */
	public void addSlave(Data slave, Properties valueToAction, String defaultAction)
	{
		slaves.addElement(new Object[] { slave, valueToAction, defaultAction });
		applySlave((Object[]) slaves.lastElement());
	}

	public void initSlave()
	{
		updateSlaves();
	}

	/**
	 * Applies every slave action for the current value; subclasses call it on each change.
	 */
	protected void updateSlaves()
	{
		for (int i = 0; i < slaves.size(); i++)
			applySlave((Object[]) slaves.elementAt(i));
	}

	private void applySlave(Object[] slave)
	{
		String value = getValue();
		String action = (value == null) ? null : ((Properties) slave[1]).getProperty(value);
		if (action == null)
			action = (String) slave[2];
		if ("enable".equals(action))
			((Data) slave[0]).setEnabledIfNotLocked(true);
		else if ("disable".equals(action))
			((Data) slave[0]).setEnabledIfNotLocked(false);
	}

	/**
	 * Fires a change of this item's property from oldValue to the current value, then updates
	 * the slaves.
	 */
	protected void valueChanged(String oldValue)
	{
		changes.firePropertyChange(propertyName, oldValue, getValue());
		updateSlaves();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changes.removePropertyChangeListener(l);
	}

	public void setAccessDesc(String s)
	{
		Component c = getDataField();
		if (c instanceof Accessible)
			((Accessible) c).getAccessibleContext().setAccessibleDescription(s);
	}

	public void setAccessName(String s)
	{
		Component c = getDataField();
		if (c instanceof Accessible)
			((Accessible) c).getAccessibleContext().setAccessibleName(s);
	}
}
