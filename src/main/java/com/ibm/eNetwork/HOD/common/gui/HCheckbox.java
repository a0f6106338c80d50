/*
 * Swing check box that offers the AWT Checkbox calls setState and getState, plus membership in an
 * HCheckboxGroup. A state set through setState, including the constructors' initial state, raises
 * no item event for listeners.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;

public class HCheckbox extends JCheckBox {
    boolean fire = false;
    HCheckboxGroup group = null;
    public HCheckbox() {
        super ();
        setState(false);
    }
    public HCheckbox(String s) {
        this(s, false);
    }
    public HCheckbox(String s, boolean state) {
        super (s);
        setState(state);
    }
    public HCheckbox(String label, boolean state, HCheckboxGroup g) {
        super (label);
   
        setState(state);
        group = g;
        // The group is told about this box at once, so g must not be null here or in
        // setCheckboxGroup.
        g.add(this);
    }
    public HCheckbox(String label, HCheckboxGroup g, boolean state) {    
        this(label, state, g);
    }
    public void setState(boolean state) {
    	// fire is cleared around setSelected so that any item event it causes reaches no listener.
    	// It is then set to true, even if it was false before.
    	fire = false;
        super.setSelected(state);
        fire = true;
    }
    public boolean getState() {
        return super.isSelected();
    }
    public void setCheckboxGroup(HCheckboxGroup g) {
        group = g;
        g.add(this);
    }
    public HCheckboxGroup getCheckboxGroup() {
        return group;
    }
    @Override
    public void fireItemStateChanged(ItemEvent evt) {
    	if (fire)
    		super.fireItemStateChanged(evt);
    }
    // Fires the item event even while events are suppressed.
    public void processItemEvent(ItemEvent evt) {
	super.fireItemStateChanged(evt);
    }
    public void setAccessDesc(String s) {
        super.getAccessibleContext().setAccessibleDescription(s);
    }
    public void setAccessName(String s) {
        super.getAccessibleContext().setAccessibleName(s);
    }
}
