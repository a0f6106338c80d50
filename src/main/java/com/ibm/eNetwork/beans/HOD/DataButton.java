/*
 * A settings item that is a single button carrying its own text. It holds no value: getProperties
 * writes nothing. A property name, when given, only serves the admin lock, so a locked property
 * keeps the button disabled for a user.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.Component;
import java.awt.event.KeyListener;

/**
 * This class extends the Data class and
 * shows a button.
 */

public class DataButton extends Data
{
	private HButton button;

/**
 * @param text -- button text
 * @param env -- environment context
 */
	public DataButton(String text, Environment env)
	{
		this(text, null, env);
	}

/**
 * @param text -- button text
 * @param name -- name of the property whose admin lock disables the button
 * @param env -- environment context
 */
	public DataButton(String text, String name, Environment env)
	{
		super(text, name, false, env, "hod");
		button = new HButton(text);
	}

	public HButton getButton()
	{
		return button;
	}

	public Component getDataField()
	{
		return button;
	}

	protected boolean showsLabel()
	{
		return false;
	}

	public String getValue()
	{
		return "";
	}

	public void setValue(String value)
	{
	}

	public void setDataFieldEnabled(boolean b)
	{
		button.setEnabled(b);
	}

	public void addKeyListener(KeyListener l)
	{
		super.addKeyListener(l);
		button.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l)
	{
		super.removeKeyListener(l);
		button.removeKeyListener(l);
	}

	public void setAccessDesc(String s)
	{
		button.setAccessDesc(s);
	}

	public void setAccessName(String s)
	{
		button.setAccessName(s);
	}
}
