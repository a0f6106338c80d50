/*
 * Check-box menu item that, like HButton, blocks item-state events while its state or enabled flag
 * is set in code. The mnemonic constructor leaves the mnemonic out on the Mac.
 */
package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBoxMenuItem;

public class HCheckboxMenuItem extends JCheckBoxMenuItem{
    boolean fire = false;
    public HCheckboxMenuItem() {
		this("", false);
    }
    public HCheckboxMenuItem(String label) {
	this(label, false);
    }
    public HCheckboxMenuItem(String label, int mnemonic) {
	this(label, false);
    	// The mnemonic is skipped when Environment.isMac() is true; the label and unchecked state
    	// are set either way.
    	if (!Environment.isMac())
    		super.setMnemonic(mnemonic);
    }
    public HCheckboxMenuItem(String label, boolean state) {
	super(label);
	setState(state);
	setEnabled(true);
    }
    @Override
    public void setState(boolean b) {
    	fire = false;
	super.setSelected(b);
	fire = true;
    }
    @Override
    public void setEnabled(boolean b) {
	fire = false;
	super.setEnabled(b);
	fire = true;
    }
    @Override
    public void fireItemStateChanged(ItemEvent evt) {
		if (fire)
			super.fireItemStateChanged(evt);
    }
    public void setAccessDesc(String s) {
        super.getAccessibleContext().setAccessibleDescription(s);
    }
}
