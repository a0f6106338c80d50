/*
 * Text field whose document filters each insertion through a character set, a length limit and an
 * optional numeric maximum, and which raises the value to a minimum when focus leaves. allow and
 * disallow choose the character set and whether it lists accepted or rejected characters; before
 * either is called, the empty disallow list accepts everything. The minimum check runs only after
 * setMin has registered the field as its own focus listener.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import java.math.BigInteger;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class HRestrictedTextField extends JTextField implements FocusListener {
	private boolean focusListenerAdded = false;
    public void focusGained(FocusEvent e) {
    	
    }
    public void focusLost(FocusEvent e) {
    	// Text or a minimum that does not parse as an int is ignored; for example, minimum 5 with
    	// text 3 becomes 5.
    	if(minValue!= null) {
    		int cur_val;
			try {
				cur_val = Integer.parseInt(getText());
	    		if(cur_val < Integer.parseInt(minValue)) {
	    			setText(minValue);
	    		}
			} catch (NumberFormatException e1) {}
    	}
    }
	private boolean allowListMode;
	private char [] charSet = new char[0];
	/**
	 * A negative maxLength means no length limit, as the check in insertString shows.
	 */
	private int maxLength = -1;
	private String maxValue = null;
	private String minValue = null;
	
	
	public HRestrictedTextField() {
		this(10);
	}

	public HRestrictedTextField(int cols) {
		super(cols);
	}

	protected Document createDefaultModel() {
		return new RestrictedDocument();
	}
	public void setMaxLength(int max) {
		maxLength = max;
	}
	public void setMax(String max) {
		maxValue = max;
	}

	public void setMin(String min) {
		minValue = min;
		addFocusListener(this); 
	}
	
	public void allow(char cs[]) {
		allowListMode = true;
		charSet = cs;
	}
	
	public void disallow(char cs[]) {
		allowListMode = false;
		charSet = cs;
	}

	private boolean inCharSet(char c) {
		for (int i=0; i < charSet.length; i++) {
			if (charSet[i] == c)
				return true;
		}
		return false;
	}

	public void setAccessName(String aName) {
		super.getAccessibleContext().setAccessibleName(aName);
	}
	
	public void setAccessDesc(String aDesc) {
		super.getAccessibleContext().setAccessibleDescription(aDesc);
	}


	public void replaceSelection(String str) {
		if (str == null)
			return;
		int selStart = getSelectionStart();
		super.replaceSelection(str);
		int strLen = str.length();
		int caret = selStart + strLen;
		// Example: a selection starting at 2 with str ab gives caret 4, which is applied only if
		// the caret ended up elsewhere and 4 lies inside the text.
		if ((caret != getCaretPosition()) && (caret < getText().length()))
			setCaretPosition(caret);
	}
	
	protected class RestrictedDocument extends PlainDocument {

		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

			String temp = getText(0, getLength());
			char [] c = str.toCharArray();

			// targ is the current text with str spliced in at offset, before any filtering.
			char [] targ = new char[(getLength()+c.length)];
			char [] curStr  = getText(0,getLength()).toCharArray();
			
			System.arraycopy(curStr, 0, targ, 0, offset);
			System.arraycopy(c, 0, targ, offset, c.length);
			if (offset < curStr.length) {
				System.arraycopy(curStr, offset, targ, (offset+c.length), (curStr.length-offset));
			}

			// Example: maxLength 3, text 12, inserting 3a at offset 1 with the digits allowed
			// gives targ 13a2 and newStr 132.
			int n = Math.min(maxLength, targ.length);
			if (n < 0) {
				n = targ.length;
			}

			String newStr = "";

			for (int i=0; (newStr.length() < n) && (i < targ.length); i++) {
				boolean isValid = inCharSet(targ[i]);
				if (allowListMode  && isValid)
					newStr += String.valueOf(targ[i]);
				if (!allowListMode && !isValid)
					newStr += String.valueOf(targ[i]);
			}

			if (maxValue != null) {
				try {
					// With maxValue 100, the 132 above becomes 100; an empty or non-numeric
					// newStr, or a maxValue that does not parse, leaves newStr as it is.
					if(new BigInteger(newStr).compareTo(BigInteger.valueOf(Integer.parseInt(maxValue))) > 0) {
						newStr = maxValue;
					}
				} catch (NumberFormatException e) {}
			}			

			
			super.remove(0,curStr.length);
			// When an attribute set is supplied, the old text is restored and str is inserted
			// unfiltered; only a null set writes the filtered newStr.
			if (a != null) {
				super.insertString(0,temp,null);
				super.insertString(offset,str,a);
				HRestrictedTextField.this.setCaretPosition(offset+str.length());
			} else {
				super.insertString(0,newStr,a);
			}
		}
	}
}
