/*
 * An input item that holds one string value in a restricted text field: optionally digits only,
 * a maximum length, a maximum numeric value, a default returned for a blank field, and upper case
 * on reading. Values come in through setProperties and setValue (neither fires an event) and go
 * out through getValue and getProperties. Losing focus or pressing Enter fires a property change
 * from the previous value to the current one, which then becomes the new baseline.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.RestrictedHTextField;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

/**
 * This class extends the Data class and
 * shows its value in a restricted text field.
 */

public class DataText extends Data implements FocusListener, KeyListener
{
	private RestrictedHTextField textField;
	private String previousValue;
	private boolean integerValuesOnly;
	private static final char[] intChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	private String defaultValue;
	private boolean uppercase;

/**
 * DataText: restricted input field
 *
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param environment -- environment context
 */
	public DataText(String label, String name, Environment environment)
	{
		this(label, name, false, environment);
	}

/**
 * DataText: restricted input field
 *
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param integerValuesOnly -- integer values only flag
 * @param environment -- environment context
 */
	public DataText(String label, String name, boolean integerValuesOnly, Environment environment)
	{
		this(label, name, integerValuesOnly, true, environment);
	}

/**
 * DataText: restricted input field
 *
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param integerValuesOnly -- integer values only flag
 * @param required -- required flag
 * @param environment -- environment context
 */
	public DataText(String label, String name, boolean integerValuesOnly, boolean required, Environment environment)
	{
		super(label, name, required, environment, "hod");
		this.integerValuesOnly = integerValuesOnly;

		textField = new RestrictedHTextField(20);
		if (integerValuesOnly)
			textField.allow(intChars);

		textField.addFocusListener(this);
		textField.addKeyListener(this);

		previousValue = "";
	}

/**
 * makes it return only uppercase
 */
	public void returnUpperCase()
	{
		uppercase = true;
	}

	public void setMaxLength(int maxlen)
	{
		textField.setMaxLength(maxlen);
	}

	public void setMax(String max)
	{
		textField.setMax(max);
	}

	public void setDefaultValue(String value)
	{
		defaultValue = value;
	}

	private String getText()
	{
		String s = textField.getText();
		return uppercase ? s.toUpperCase() : s;
	}

	public Component getDataField()
	{
		return textField;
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

	public void setValue(String val)
	{
		if (val != null)
		{
			if (integerValuesOnly)
				textField.setText(getIntegerValues(val));
			else
				textField.setText(val);
		}
		else
			textField.setText("");

		previousValue = getText();
		updateSlaves();
	}

	public String getValue()
	{
		String s = getText();

		if (s == null)
			s = "";

		if (s.trim().equals("") && defaultValue != null)
			s = defaultValue;

		return s;
	}

	private String getIntegerValues(String s)
	{
		StringBuffer digits = new StringBuffer();

		for (int x = 0; x < s.length(); ++x)
		{
			if (Character.isDigit(s.charAt(x)))
				digits.append(Character.digit(s.charAt(x), 10));
		}

		return digits.toString();
	}

	public void setDataFieldEnabled(boolean b)
	{
		textField.setEnabled(b);
	}

	public void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);
		textField.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l)
	{
		super.removeKeyListener(l);
		textField.removeKeyListener(l);
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		commit(previousValue);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			commit(previousValue);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	private void commit(String oldValue)
	{
		String newValue = getValue();
		previousValue = newValue;
		valueChanged(oldValue);
	}

	public void setAccessDesc(String s)
	{
		textField.setAccessDesc(s);
	}

	public void setAccessName(String s)
	{
		textField.setAccessName(s);
	}
}
