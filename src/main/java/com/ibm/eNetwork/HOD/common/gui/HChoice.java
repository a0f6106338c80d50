/*
 * Combo box on a DefaultComboBoxModel with the AWT Choice calls. Adds, removes and selections made
 * in code fire no item events unless a WithFireEvents method is used. While useBIDILRM is on,
 * labels with right-to-left letters are stored with a leading U+200E mark. select, insert and
 * remove add the same mark so they match stored items, and getItem and getHSelectedItem strip it
 * again.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.ItemEvent;
import java.text.Collator;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class HChoice extends JComboBox {
    boolean fire = false;
    Collator collator = null;
    private boolean useBIDILRM = false;
    
    public HChoice() {
	super(new DefaultComboBoxModel());
	String strLocale = Locale.getDefault().getLanguage();
	// The language code is tested by substring, so any code that contains "ar", "iw" or "he" turns
	// the mark on.
	useBIDILRM = ((-1 != strLocale.indexOf("ar")) || (-1 != strLocale.indexOf("iw")) || (-1 != strLocale.indexOf("he")));

	}
    public void addItem(String s) {
    	if (useBIDILRM && hasRTLChars(s))
    		s = '\u200E' + s;
	    fire = false;
	    DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
	    m.addElement(s);
	    fire = true;
	}
    public void addItemAlpha(String s) {
    	if (useBIDILRM && hasRTLChars(s))
    		s = '\u200E' + s;
		fire = false;
		DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
		// The item goes in at its collation-order index, so the list stays sorted only if every
		// item was added through the Alpha methods.
		m.insertElementAt(s, alphaIndex(s));
		fire = true;
    }
    public void add(String s) {
	    addItem(s);
    }
    public void addAlpha(String s) {
		addItemAlpha(s);
    }
    // Index at which the label keeps the list in collation order.
    private int alphaIndex(String label) {
	if (collator == null)
	    collator = Collator.getInstance();
	int i = getItemCount();
	for (int k = 0; k < i; k++) {
	    // This is a linear scan that returns the first index whose item sorts at or after the
	    // label; e.g. "b" in [a, c] goes to 1, and an equal label goes before the existing one.
	    if (collator.compare(label, getItem(k)) <= 0)
		return k;
	}
	// The new label goes at the end when no item sorts after it, and on an empty list that end is
	// index 0.
	return i;
    } @Override
    public void removeAll() {
	fire = false;
	DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
	m.removeAllElements();
	fire = true;
    } @Override
    public int getItemCount() {
	DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
	return m.getSize();
    }
    public void select(int i) {
	fire = false;
	super.setSelectedIndex(i);
	fire = true;
    }
    public void selectOnModel(int i) {
	fire = false;

	DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
	// Unlike select(int), an index out of range does not throw: getElementAt then returns null,
	// and the selection is cleared.
	m.setSelectedItem(((DefaultComboBoxModel)super.getModel()).getElementAt(i));

	fire = true;
    }
    public void select(String s) {
    	if (useBIDILRM && hasRTLChars(s))
    		s = '\u200E' + s;
	fire = false;
	super.setSelectedItem(s);
	fire = true;
    }
    public void insert(String s, int i) {
    	if (useBIDILRM && hasRTLChars(s))
    		s = '\u200E' + s;
	fire = false;
	super.insertItemAt(s, i);
	fire = true;
    }
    public String getItem(int i) {

    	String item = (String)super.getItemAt(i);
		// The mark is stripped only from items longer than one character, so an item that is just
		// the mark comes back unchanged.
		if (useBIDILRM && (item != null) && (item.length() > 1) && (item.charAt(0) == '\u200E'))
			item = item.substring(1);
    	return item;
    }
    public String getHSelectedItem() {
	
    	String item = (String)super.getSelectedItem();
		if (useBIDILRM && (item != null) && (item.length() > 1) && (item.charAt(0) == '\u200E'))
			item = item.substring(1);
    	return item;
    }
    public void remove(String s) {
    	if (useBIDILRM && hasRTLChars(s))
    		s = '\u200E' + s;
	fire = false;
	super.removeItem(s);
	fire = true;
    } @Override
	public void remove(int i) {
	fire = false;
	DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
	m.removeElementAt(i);
	fire = true;
    } @Override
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
    public void selectWithFireEvents(int i) {
		super.setSelectedIndex(i);
    }
    public void selectOnModelWithFireEvents(int i) {
    	DefaultComboBoxModel m = (DefaultComboBoxModel)super.getModel();
		m.setSelectedItem(((DefaultComboBoxModel)super.getModel()).getElementAt(i));
    }
    public void selectWithFireEvents(String s) {
	// Unlike select(String), no mark is added here, so a right-to-left label must be passed with
	// its mark to match a stored item.
	super.setSelectedItem(s);
    }
    
	public void setUseBIDILRM(boolean use) {
		useBIDILRM = use;
	}
	public boolean isUseBIDILRM() {
		return useBIDILRM;
	}
	private boolean hasRTLChars(String str) {
		   
			if (str == null)
			    return false;
			
			   char buffer[] = new char[str.length()];
			   str.getChars(0,str.length(),buffer,0);
				   
			   for (int j=0; j< buffer.length; j++)
			    {
				   // Returns at the first character found in any of the three ranges; && binds
				   // tighter than ||, so each pair of tests forms one range.
				   if ((buffer[j] >= "\u0600".charAt(0)) && (buffer[j] <= "\u067F".charAt(0))||  //Arabic
					(buffer[j] >= "\uFE70".charAt(0)) && (buffer[j] <= "\uFEFF".charAt(0))||  //Arabic Presentation Forms-B
					(buffer[j] >= "\u0590".charAt(0)) && (buffer[j] <= "\u05FF".charAt(0)))   //RTL Hebrew
				    {
					   return true;
				    }
			    }
			   return false;
		}
}
