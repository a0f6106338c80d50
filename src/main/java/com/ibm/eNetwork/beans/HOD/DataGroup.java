/*
 * A titled box around a run of settings items. The run starts at the item whose property is
 * firstPropertyName and takes count items in the order they were added to the panel (an item
 * without a property, such as a button, counts too). DataPanel.addGroup places the box; the box
 * is shown once its first item is on the panel. Disabling the group greys its title only.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.LabelPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DataGroup extends LabelPanel
{
	String firstPropertyName;
	int count;

/**
 * @param title -- text of the title
 * @param firstPropertyName -- property of the first item in the group
 * @param count -- number of items in the group
 */
	public DataGroup(String title, String firstPropertyName, int count)
	{
		super(title);
		setLayout(new GridBagLayout());
		this.firstPropertyName = firstPropertyName;
		this.count = count;
	}

	void addItem(Data data)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 0, 2, 0);
		add(data, c);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		setActive(b);
	}
}
