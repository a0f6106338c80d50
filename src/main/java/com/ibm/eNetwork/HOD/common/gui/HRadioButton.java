package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JRadioButton;

public class HRadioButton extends JRadioButton {
	
	private boolean inGroup = false;
	private boolean notifyEnabled = false;
	private ItemListenerAdapter itemListenerAdapter;
	
	public HRadioButton() {
		itemListenerAdapter = new ItemListenerAdapter();
		inGroup = false;
		super.addItemListener(itemListenerAdapter);
		notifyEnabled = true;
	}
	
	public HRadioButton(String name) {
		super(name);
		itemListenerAdapter = new ItemListenerAdapter();
		inGroup = false;
		super.addItemListener(itemListenerAdapter);
		notifyEnabled = true;
	}
	
	public HRadioButton(String name, HCheckboxGroup cbg, boolean state) {
		super(name, state);
		itemListenerAdapter = new ItemListenerAdapter();
		cbg.add(this);
		inGroup = true;
		super.addItemListener(itemListenerAdapter);
		notifyEnabled = true;
	}
	
	public HRadioButton(String name, boolean state, HCheckboxGroup cbg) {
		super(name, state);
		itemListenerAdapter = new ItemListenerAdapter();
		cbg.add(this);
		inGroup = true;
		super.addItemListener(itemListenerAdapter);
		notifyEnabled = true;
	}
	
	
	public void addItemListener(ItemListener l) {
		itemListenerAdapter.addItemListener(l);
	}
	
	public void removeItemListener(ItemListener l) {
		itemListenerAdapter.removeItemListener(l);
	}
	
	public boolean getState() {
		return super.isSelected();
	}
	
	/*
	 * if desired state is different from current state
	 * set state and disable only event for state change.
	 * Enable notification after change and return
	 */
	public void setState(boolean b) {
		if (getState() == b)
			return;
		notifyEnabled = false;
		super.setSelected(b);
		notifyEnabled = true;
		return;
	}
	
	public void setCheckboxGroup(HCheckboxGroup aButtonGroup) {
		aButtonGroup.add(this);
		inGroup = true;
	}
	
	public void setAccessDesc(String aDesc) {
		super.getAccessibleContext().setAccessibleDescription(aDesc);
	}
	
	public void setAccessName(String aName) {
		super.getAccessibleContext().setAccessibleName(aName);
	}
	
	/**
	 * This Adapter forwards item events of the HRadioButton
	 * to the registered ItemListeners.
	 */
	class ItemListenerAdapter implements ItemListener {
		
		Vector listeners = new Vector();
		
		public void itemStateChanged(ItemEvent evt) {
			// if its in a group and the state is going from selected to unselected
			// do not forward this notification.
			if (notifyEnabled == false ||
				(evt.getStateChange() == ItemEvent.DESELECTED && inGroup == true))
				return;
			
			if (listeners.size() == 0)
				return;
			for (int i=0; i < listeners.size(); i++)
				((ItemListener)listeners.elementAt(i)).itemStateChanged(evt);
		}
		
		public void addItemListener(ItemListener l) {
			listeners.addElement(l);
		}
		
		public void removeItemListener(ItemListener l) {
			listeners.removeElement(l);
		}
	}
}
