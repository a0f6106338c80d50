/*
 * An input item that picks one stored value from a list. A Properties list maps a label (a
 * message key, or plain text when translate is off) to the stored value, e.g. "KEY_HW_16" -> "16";
 * its entries are listed in the order of their stored values (numeric values by number). An
 * Enumeration list shows each element and stores the same text, in the given order.
 *
 * The items live in the HChoice choice; values holds the stored value and nlsStrings the shown
 * text of each item, by index. In combo style the HChoice is shown on its own; otherwise it sits in
 * a ChoiceSelector whose arrow buttons step through the items.
 *
 * A selection made by the user (or through selectItem) fires a property change from the previous
 * value and updates the slaves; setValue, setProperties and loadList change the selection without
 * an event. A value not in the list leaves the selection as it is.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.ChoiceSelector;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HChoice;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class extends the Data class and
 * shows a list of choices.
 */

public class DataChoice extends Data implements ItemListener
{
	protected HChoice choice;
	protected Vector values = new Vector();
	protected Vector nlsStrings = new Vector();
	protected boolean showValue;
	protected boolean translate;

	private ChoiceSelector selector;
	private String previousValue = "";

/**
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param list -- label (message key) to stored value
 * @param comboStyle -- true for a plain combo box, false for a combo box with step arrows
 * @param showValue -- show the stored values instead of the labels
 * @param env -- environment context
 */
	public DataChoice(String label, String name, Properties list, boolean comboStyle, boolean showValue, Environment env)
	{
		this(label, name, list, comboStyle, showValue, true, env);
	}

/**
 * @param translate -- whether the labels are message keys
 */
	public DataChoice(String label, String name, Properties list, boolean comboStyle, boolean showValue,
		boolean translate, Environment env)
	{
		super(label, name, false, env, "hod");
		this.showValue = showValue;
		this.translate = translate;
		buildChoice(comboStyle);
		loadList(list);
	}

/**
 * @param label -- message key of the label
 * @param name -- name of the property
 * @param list -- the items, each shown and stored as it is
 * @param comboStyle -- true for a plain combo box, false for a combo box with step arrows
 * @param env -- environment context
 */
	public DataChoice(String label, String name, Enumeration list, boolean comboStyle, Environment env)
	{
		super(label, name, false, env, "hod");
		this.showValue = false;
		this.translate = false;
		buildChoice(comboStyle);
		loadList(list);
	}

	private void buildChoice(boolean comboStyle)
	{
		choice = new HChoice();
		choice.addItemListener(this);
		if (!comboStyle)
			selector = new ChoiceSelector(this, choice);
	}

	public Component getDataField()
	{
		return choice;
	}

	protected Component getFieldComponent()
	{
		if (selector != null)
			return selector;
		return choice;
	}

	/**
	 * Appends one item: shown as the stored value when showValue is set, else as the label,
	 * translated when translate is set.
	 */
	public void addItem(String key, String value, boolean showValue, boolean translate)
	{
		String text;
		if (showValue)
			text = value;
		else if (translate)
			text = env.getMessage(bundleName, key);
		else
			text = key;

		values.addElement(value);
		nlsStrings.addElement(text);
		choice.addItem(text);
	}

	/**
	 * Replaces the items. The current value stays selected when the new list holds it, otherwise
	 * the first item is selected.
	 */
	public void loadList(Properties list)
	{
		String current = getValue();
		clearList();

		Vector keys = new Vector();
		Enumeration e = list.keys();
		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			String value = list.getProperty(key);
			int at = keys.size();
			while (at > 0 && compareValues(list.getProperty((String) keys.elementAt(at - 1)), value) > 0)
				at--;
			keys.insertElementAt(key, at);
		}
		for (int i = 0; i < keys.size(); i++)
		{
			String key = (String) keys.elementAt(i);
			addItem(key, list.getProperty(key), showValue, translate);
		}

		reselect(current);
	}

	/**
	 * Replaces the items with the given elements, each shown and stored as it is.
	 */
	public void loadList(Enumeration list)
	{
		String current = getValue();
		clearList();

		while (list.hasMoreElements())
		{
			String item = list.nextElement().toString();
			addItem(item, item, false, false);
		}

		reselect(current);
	}

	private void clearList()
	{
		choice.removeAll();
		values = new Vector();
		nlsStrings = new Vector();
	}

	private void reselect(String value)
	{
		int i = values.indexOf(value);
		if (i < 0)
			i = 0;
		if (i < values.size())
			choice.select(i);
		previousValue = getValue();
		updateSlaves();
	}

	/** Numbers compare by value, anything else as text. */
	private static int compareValues(String a, String b)
	{
		try
		{
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e)
		{
			return a.compareTo(b);
		}
	}

	public int getSelectedIndex()
	{
		return choice.getSelectedIndex();
	}

	/**
	 * Selects item i as the user would, firing a change when the value changes; an index outside
	 * the list is ignored.
	 */
	public void selectItem(int i)
	{
		if (i < 0 || i >= values.size())
			return;
		choice.select(i);
		selectionChanged();
	}

	public String getValue()
	{
		int i = choice.getSelectedIndex();
		if (i < 0 || i >= values.size())
			return "";
		return (String) values.elementAt(i);
	}

	public void setValue(String val)
	{
		int i = values.indexOf(val);
		if (i < 0)
			return;
		choice.select(i);
		previousValue = getValue();
		updateSlaves();
	}

	public void setProperties(Properties props)
	{
		String val = props.getProperty(getPropertyName());
		if (val != null)
			setValue(val);
		super.setProperties(props);
	}

	public Properties getProperties()
	{
		properties.put(getPropertyName(), getValue());
		return super.getProperties();
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
			selectionChanged();
	}

	private void selectionChanged()
	{
		String oldValue = previousValue;
		previousValue = getValue();
		valueChanged(oldValue);
	}

	public void setDataFieldEnabled(boolean b)
	{
		getFieldComponent().setEnabled(b);
	}

	public void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);
		choice.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l)
	{
		super.removeKeyListener(l);
		choice.removeKeyListener(l);
	}

	public void setAccessDesc(String s)
	{
		choice.setAccessDesc(s);
	}

	public void setAccessName(String s)
	{
		choice.setAccessName(s);
	}
}
