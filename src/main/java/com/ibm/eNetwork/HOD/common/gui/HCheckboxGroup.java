/*
 * ButtonGroup that maps the selected model back to the button that owns it by scanning the group's
 * members. A check box or radio button can be selected by passing the button itself.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

public class HCheckboxGroup extends ButtonGroup {
    public HCheckbox getSelectedHCheckbox() {
	AbstractButton b = getModel();
	if (b!=null) {
	    // The cast is unchecked: the HCheckbox getter throws ClassCastException when the selected
	    // member is an HRadioButton, and the HRadioButton getter does the same the other way
	    // round.
	    return (HCheckbox)b;
	}
	return null;
    }
    public HRadioButton getSelectedHRadioButton() {
	AbstractButton b = getModel();
	if (b!=null) {
	    return (HRadioButton)b;
	}
	return null;
    }
    // Returns the button whose model is the current selection.
    private AbstractButton getModel() {
	ButtonModel model = getSelection();
	AbstractButton b;
	Enumeration elements = getElements();
	while (elements.hasMoreElements()) {
	    b = (AbstractButton)elements.nextElement();
	    if (b.getModel()==model)
		return b;
	}
	return null;
    }
    /**
     *
     * @param b the checkbox to be selected.
     */
    public void setSelectedCheckbox(HCheckbox b) {
	setSelected(b.getModel(), true);
    }
    public void setSelectedCheckbox(HRadioButton b) {
	setSelected(b.getModel(), true);
    }
}
