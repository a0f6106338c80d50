/*
 * Base of the settings pages: a panel that lists settings items (Data) one under another, boxes
 * runs of them in DataGroups, and moves their values between a Properties table and a bean.
 *
 * setProperties hands the table to every item that has no table of its own: an item bound to
 * another table (a config section, say) before or after addData keeps that table, while items this
 * panel bound before follow the new one. getProperties has every bound item write its value back
 * and returns the panel's table. setObject(bean) loads the bean's properties and setData() writes
 * to the bean the values that changed since then (every page of a tree holds its own copy of the
 * bean's table, so writing the whole copy would undo what the pages before it wrote); both do
 * nothing without a bean.
 *
 * Enter pressed in an item's field is fired again as a key event whose source is the panel, so
 * key listeners on the panel see it. In administrator mode (isAdmin) a page may carry a heading
 * line explaining the star on admin-locked items.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DataPanel extends HPanel implements PropertyChangeListener
{
	protected Environment env;
	protected Properties properties;
	protected Object bean;

	private static boolean admin = false;

	private DataHeading dataheading;
	private Vector dataObjects = new Vector();
	private Vector groups = new Vector();
	/** Item -> the table this panel last gave it. */
	private Hashtable panelTables = new Hashtable();
	private HPanel itemPanel;
	private Data firstFocus;
	/** The bean's properties as setObject read them; null when the table came from elsewhere. */
	private Properties loaded;
	private EnterListener enterListener = new EnterListener();

	public DataPanel(Environment env)
	{
		this(env, true);
	}

/**
 * @param env -- environment context
 * @param showHeading -- whether the page carries the heading line (administrator mode only)
 */
	public DataPanel(Environment env, boolean showHeading)
	{
		super();
		this.env = env;
		admin = env.isHODAdmin();
		if (showHeading && admin)
			dataheading = new DataHeading(env);
	}

	/**
	 * Whether the pages run in administrator mode, where admin-locked items stay editable.
	 */
	public static boolean isAdmin()
	{
		return admin;
	}

	public DataHeading getDataheading()
	{
		return dataheading;
	}

	public void addData(Data data)
	{
		data.layoutData();
		dataObjects.addElement(data);
		data.addKeyListener(enterListener);
		layoutItems();
	}

	public void addData(Data data, String accessDesc)
	{
		data.setAccessDesc(accessDesc);
		addData(data);
	}

	public void removeData(Data data)
	{
		dataObjects.removeElement(data);
		data.removeKeyListener(enterListener);
		panelTables.remove(data);
		layoutItems();
	}

	public void addGroup(DataGroup group)
	{
		groups.addElement(group);
		layoutItems();
	}

	public Data getDataObject(String propertyName)
	{
		for (int i = 0; i < dataObjects.size(); i++)
		{
			Data data = (Data) dataObjects.elementAt(i);
			if (propertyName.equals(data.getPropertyName()))
				return data;
		}
		return null;
	}

	private DataGroup groupStartingAt(Data data)
	{
		if (data.getPropertyName() == null)
			return null;
		for (int i = 0; i < groups.size(); i++)
		{
			DataGroup group = (DataGroup) groups.elementAt(i);
			if (data.getPropertyName().equals(group.firstPropertyName))
				return group;
		}
		return null;
	}

	/**
	 * Lays the heading, the items and the groups out again, in the order the items were added.
	 */
	private void layoutItems()
	{
		if (itemPanel == null)
		{
			itemPanel = new HPanel(new GridBagLayout());
			if (!(getLayout() instanceof BorderLayout))
				setLayout(new BorderLayout());
			add(itemPanel, BorderLayout.NORTH);
		}
		itemPanel.removeAll();
		for (int i = 0; i < groups.size(); i++)
			((DataGroup) groups.elementAt(i)).removeAll();

		if (dataheading != null)
			addRow(dataheading);

		int i = 0;
		while (i < dataObjects.size())
		{
			Data data = (Data) dataObjects.elementAt(i);
			DataGroup group = groupStartingAt(data);
			if (group == null)
			{
				addRow(data);
				i++;
				continue;
			}
			for (int k = 0; k < group.count && i < dataObjects.size(); k++, i++)
				group.addItem((Data) dataObjects.elementAt(i));
			addRow(group);
		}
		itemPanel.revalidate();
		itemPanel.repaint();
	}

	private void addRow(Component c)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(3, 5, 3, 5);
		itemPanel.add(c, gbc);
	}

	public void setProperties(Properties p)
	{
		Properties previous = properties;
		if (p != previous)
			loaded = null;
		properties = p;
		for (int i = 0; i < dataObjects.size(); i++)
		{
			Data data = (Data) dataObjects.elementAt(i);
			Properties own = data.properties;
			if (own == null || own == previous || own == panelTables.get(data))
			{
				data.setProperties(p);
				panelTables.put(data, p);
			}
		}
	}

	public Properties getProperties()
	{
		for (int i = 0; i < dataObjects.size(); i++)
		{
			Data data = (Data) dataObjects.elementAt(i);
			if (data.properties != null)
				data.getProperties();
		}
		return properties;
	}

	/**
	 * Shows the properties of the bean (an HODBean or HODPanelBean); null clears the bean only.
	 */
	public void setObject(Object o)
	{
		bean = o;
		Properties p = null;
		if (o instanceof HODBean)
			p = ((HODBean) o).getProperties();
		else if (o instanceof HODPanelBean)
			p = ((HODPanelBean) o).getProperties();
		if (p != null)
		{
			setProperties(p);
			loaded = (Properties) p.clone();
		}
	}

	/**
	 * Writes to the bean the properties that changed since setObject read them (all of them when
	 * the table did not come from setObject); does nothing without a bean or a table.
	 */
	public void setData() throws PropertyVetoException
	{
		if (bean == null)
			return;
		Properties p = getProperties();
		if (p == null)
			return;
		Properties changed = p;
		if (loaded != null)
		{
			changed = new Properties();
			Enumeration keys = p.propertyNames();
			while (keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();
				String value = p.getProperty(key);
				if (value != null && !value.equals(loaded.getProperty(key)))
					changed.put(key, value);
			}
		}
		if (bean instanceof HODBean)
			((HODBean) bean).setProperties(changed);
		else if (bean instanceof HODPanelBean)
			((HODPanelBean) bean).setProperties(changed);
		if (loaded != null)
			loaded = (Properties) p.clone();
	}

	/**
	 * Subclasses react to the changes of their items and of other pages; the base page has
	 * nothing to update.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	/**
	 * Names the item whose field takes the focus when the page is asked for it.
	 */
	public void setFirstFocus(Data data)
	{
		firstFocus = data;
	}

	public void requestFocus()
	{
		if (firstFocus != null)
			firstFocus.getDataField().requestFocus();
		else
			super.requestFocus();
	}

	/**
	 * Fires Enter pressed in an item's field again, with this panel as the source.
	 */
	class EnterListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				processEvent(new KeyEvent(DataPanel.this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
		}
	}
}
