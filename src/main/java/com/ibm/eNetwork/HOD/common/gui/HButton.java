/*
 * Swing button that keeps item-state events from reaching listeners while its enabled state is
 * changed in code. It also has helpers that set accessible text and fire action events straight to
 * the listeners.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;

public class HButton extends JButton {
    boolean fire = false;
    public HButton() {
    	// Replaces the model that JButton's constructor set up with a new DefaultButtonModel.
    	super.setModel(new DefaultButtonModel());
  	setEnabled(true);
    }
    public HButton(String value) {
    	super(value);
    	super.setModel(new DefaultButtonModel());
  	setEnabled(true);
    }

	public HButton(String value, boolean accessible)
	{
		this (value);
		if (accessible)
			setAccessDesc(value);
	}
    public void processActionEvent(ActionEvent evt) {
	super.fireActionPerformed(evt);
    }
    // this is to suppress item state events while you enable/disable
    @Override
    public void setEnabled(boolean b) {
	// fire is false from its field initializer until the constructor's setEnabled(true) returns,
	// so construction raises no item events either.
	fire = false;
	super.setEnabled(b);
	fire = true;
    }
    @Override
    public void fireItemStateChanged(ItemEvent evt) {
		if (fire)
			super.fireItemStateChanged(evt);
    }
    public void setAccessName(String s) {
	super.getAccessibleContext().setAccessibleName(s);
    }
    public void setAccessDesc(String s) {
	super.getAccessibleContext().setAccessibleDescription(s);
    }
    public void sendActionPerformed(ActionEvent evt)
    {
	super.fireActionPerformed(evt);
    }
}
