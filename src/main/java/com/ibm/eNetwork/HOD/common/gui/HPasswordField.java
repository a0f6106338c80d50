/*
 * Password field that re-sends Swing document changes as AWT TextEvents and, for Arabic or Hebrew
 * default locales, wraps right-to-left text in a leading left-to-right mark. Each constructor
 * attaches a TextListenerAdapter to the document, which forwards insert, remove and change
 * notifications to listeners added through addTextListener. setText adds U+200E when useBIDILRM is
 * on and the text holds Arabic or Hebrew characters, and getText removes it again. setEchoChar
 * records whether characters are masked, so the accessible role can report password or plain text.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Locale;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class HPasswordField extends javax.swing.JPasswordField {
	private boolean textListenerActive;
	private TextListenerAdapter textListenerAdapter = null;
	private boolean useBIDILRM = false;
	private javax.accessibility.AccessibleContext accessibleContext = null;
	private boolean echoing = true; //indicates if char is displayed or not
	
	public HPasswordField() {
		this("");
	}
	public HPasswordField(String s) {
		super(s);
		// The flag stays false until the adapter is attached, so fireTextValueChanged forwards
		// nothing before the constructor has finished wiring the document.
		textListenerActive = false;
		textListenerAdapter = new TextListenerAdapter();
		
		// fireTextValueChanged checks this name property, so events from a document without it are
		// not forwarded.
		super.getDocument().putProperty("name", "HPasswordField");
		super.getDocument().addDocumentListener(textListenerAdapter);
		textListenerActive = true;
		
		// getLanguage gives the language code, and a substring match on ar, iw or he turns the
		// mark handling on; for example, ar gives true and en gives false.
		String iso3language = Locale.getDefault().getLanguage();
		useBIDILRM = (-1 != iso3language.indexOf("ar") ||
					  -1 != iso3language.indexOf("iw") ||
					  -1 != iso3language.indexOf("he")) ? true : false;		
	}
	public HPasswordField(int columns) {
		this("", columns);
	}
	public HPasswordField(String s, int columns) {
		super(s, columns);
		textListenerActive = false;
		textListenerAdapter = new TextListenerAdapter();
		super.getDocument().putProperty("name", "HPasswordField");
		super.getDocument().addDocumentListener(textListenerAdapter);
		textListenerActive = true;
		
		String iso3language = Locale.getDefault().getLanguage();
		useBIDILRM = (-1 != iso3language.indexOf("ar") ||
					  -1 != iso3language.indexOf("iw") ||
					  -1 != iso3language.indexOf("he")) ? true: false;
	}
	
	public void addTextListener(TextListener l) {
		textListenerAdapter.addTextListener(l);
	}
	public void removeTextListener(TextListener l) {
		textListenerAdapter.removeTextListener(l);
	}
	
	public void setAccessName(String aName) {
		getAccessibleContext().setAccessibleName(aName);
	}
	
	public void setAccessDesc(String aDesc) {
		getAccessibleContext().setAccessibleDescription(aDesc);
	}
	
	/**
	 * setText
	 *
	 * This method is overridden in order to insert an LRM char
	 * UCS code C200E for Arabic and Hebrew languages.
	 *
	 * @return None
	 */
	public void setText(String aText) {
		if (useBIDILRM) {
			// Example: text that starts with U+05D0 is stored as U+200E followed by that text,
			// while pure Latin text is stored unchanged.
			if (containsRtlChars(aText))
				aText = "\u200E" + aText;
		}
		super.setText(aText);
	}

	/**
	 * getText
	 *
	 * This method is overridden in order to remove an LRM char
	 * UCS code C200E for Arabic and Hebrew languages if it was inserted.
	 * 
	 * @return the text without a leading LRM char
	 */
	public String getText() {
		String aText = super.getText();
		if (useBIDILRM) {
			// Because of the length check, a text made only of the mark is returned as it is;
			// otherwise one leading mark is removed.
			if (aText != null && 
				aText.length() > 1 &&
				aText.charAt(0)==("\u200E").charAt(0))
				aText = aText.substring(1);
		}
		return aText;
	}

	public void setUseBIDILRM(boolean aBool)
	{
		useBIDILRM = aBool;
	}
	// Return flag indicating useBIDLRM property
	public boolean isUseBIDILRM()
	{
		return useBIDILRM;
	}
	private boolean containsRtlChars(String aStr)
	{
		if (aStr == null)
			return false;
		
		char ch[] = new char[aStr.length()];
		aStr.getChars(0, aStr.length(), ch, 0);

		// A single character in the Arabic, Arabic Presentation Forms-B or Hebrew block is enough
		// to make the text count as right-to-left.
		for (int x=0; x<ch.length; x++) {
			if ((ch[x] >= 0x600 && ch[x] <= 0x67F) /* Arabic */
				||
				(ch[x] >= 0xFE70 && ch[x] <= 0xFEFF) /* Arabic presForm */
				||
				(ch[x] >= 0x590 && ch[x] <= 0x5FF) /* Hebrew */
				) {
				return true;
			}
		}
		
		return false;
	}
	
	class TextListenerAdapter implements DocumentListener {
		Vector listeners = new Vector();
		
		public void changedUpdate(DocumentEvent e) {
			fireTextValueChanged(e);
		}
		public void insertUpdate(DocumentEvent e) {
			fireTextValueChanged(e);
		}
		public void removeUpdate(DocumentEvent e) {
			fireTextValueChanged(e);
		}
		
		private void fireTextValueChanged(DocumentEvent de) {
			// Events are dropped while the flag is off, when there are no listeners, or when the
			// document's name property differs; a missing property makes the equals call throw.
			if (textListenerActive == false)
				return;
			if (listeners.size() == 0)
				return;
			if (!de.getDocument().getProperty("name").equals("HPasswordField"))
				return;
			// Every listener gets the same event, with this field as source and id 900, which
			// equals TextEvent.TEXT_VALUE_CHANGED.
			TextEvent te = new TextEvent(HPasswordField.this, 900);
			for (int i = 0; i < listeners.size(); i++)
				((TextListener)listeners.elementAt(i)).textValueChanged(te);
		
		}
		public void addTextListener(TextListener l) {
			listeners.addElement(l);
		}
		public void removeTextListener(TextListener l) {
			listeners.removeElement(l);
		}
		
	}
	
	
	
	public AccessibleContext getAccessibleContext() {
		// The context is created once, on first use, so that the role override below is used
		// instead of the default context.
		if (accessibleContext == null) {
			accessibleContext = new AccessibleHPasswordField();
		}
		return accessibleContext;
	}
	
	protected class AccessibleHPasswordField extends AccessibleJPasswordField {
		
		protected AccessibleHPasswordField() {
			super();
		}
		
		public AccessibleRole getAccessibleRole() {
			// setEchoChar keeps echoing in step, so a field that shows its characters reports
			// itself as plain text.
			if (echoing)
				return AccessibleRole.PASSWORD_TEXT;
			else
				return AccessibleRole.TEXT;
		}
	}
	
	public void setEchoChar(char c) {
		super.setEchoChar(c);
		// A zero echo char makes Swing show the characters in clear, which is why only that value
		// sets echoing to false.
		if (c=='\0')
			echoing = false;
		else
			echoing = true;
	}
}
