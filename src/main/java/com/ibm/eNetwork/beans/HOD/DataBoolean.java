/*
 * An input item for a two-way property, shown as two radio buttons in one group. The first button
 * stands for "true", the second for "false"; their texts are message keys. Selecting a button
 * fires a property change from the previous value and updates the slaves; setValue and
 * setProperties change the selection without an event.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Properties;

/**
 * This class extends the Data class and
 * shows a true/false value as a pair of radio buttons.
 */

public class DataBoolean extends Data implements ItemListener
{
	private HRadioButton trueButton;
	private HRadioButton falseButton;
	private HCheckboxGroup group;
	private HPanel buttons;
	private String previousValue;

	public DataBoolean(String label, String name, String trueKey, String falseKey, Environment env)
	{
		this(label, name, trueKey, falseKey, false, env, null, null);
	}

	public DataBoolean(String label, String name, String trueKey, String falseKey, Environment env,
		String trueDesc, String falseDesc)
	{
		this(label, name, trueKey, falseKey, false, env, trueDesc, falseDesc);
	}

/**
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param trueKey -- message key of the "true" button
 * @param falseKey -- message key of the "false" button
 * @param required -- required flag
 * @param env -- environment context
 * @param trueDesc -- accessible description of the "true" button (may be null)
 * @param falseDesc -- accessible description of the "false" button (may be null)
 */
	public DataBoolean(String label, String name, String trueKey, String falseKey, boolean required,
		Environment env, String trueDesc, String falseDesc)
	{
		super(label, name, required, env, "hod");

		group = new HCheckboxGroup();
		trueButton = new HRadioButton(env.getMessage(bundleName, trueKey), group, false);
		falseButton = new HRadioButton(env.getMessage(bundleName, falseKey), group, true);
		if (trueDesc != null)
			trueButton.setAccessDesc(trueDesc);
		if (falseDesc != null)
			falseButton.setAccessDesc(falseDesc);
		trueButton.addItemListener(this);
		falseButton.addItemListener(this);

		buttons = new HPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		buttons.add(trueButton);
		buttons.add(falseButton);

		previousValue = getValue();
	}

	public Component getDataField()
	{
		return buttons;
	}

	public String getValue()
	{
		return trueButton.getState() ? "true" : "false";
	}

	public void setValue(String val)
	{
		if (val == null)
			return;
		if (val.equalsIgnoreCase("true"))
			trueButton.setState(true);
		else
			falseButton.setState(true);
		previousValue = getValue();
		updateSlaves();
	}

	public void setProperties(Properties props)
	{
		setValue(props.getProperty(getPropertyName()));
		super.setProperties(props);
	}

	public Properties getProperties()
	{
		properties.put(getPropertyName(), getValue());
		return super.getProperties();
	}

	public void itemStateChanged(ItemEvent e)
	{
		String oldValue = previousValue;
		previousValue = getValue();
		valueChanged(oldValue);
	}

	public void setDataFieldEnabled(boolean b)
	{
		trueButton.setEnabled(b);
		falseButton.setEnabled(b);
	}

	public void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);
		trueButton.addKeyListener(l);
		falseButton.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l)
	{
		super.removeKeyListener(l);
		trueButton.removeKeyListener(l);
		falseButton.removeKeyListener(l);
	}

	public void setAccessDesc(String s)
	{
		trueButton.setAccessDesc(s);
		falseButton.setAccessDesc(s);
	}

	public void setAccessName(String s)
	{
		trueButton.setAccessName(s);
		falseButton.setAccessName(s);
	}
}
