/*
 * An input bean that holds one string value, shown either in a masked password field or in a
 * file-chooser text field, chosen once at construction. Every constructor chains down to the
 * seven-argument one, which builds exactly one of the two widgets. The private helpers inputField,
 * setText and getText route to whichever widget exists, and the password-only setters do nothing
 * when it is absent. Values come in through setProperties and setValue and go out through getValue
 * and getProperties, with optional encryption on the property side. Losing focus or pressing Enter
 * fires a property change from the previous value to the current one, then makes the current value
 * the new baseline.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.FileInputTextField;
import com.ibm.eNetwork.HOD.awt.RestrictedHPasswordField;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

/**
 * This class extends the Data class and
 * shows its value in a password field, or in a file input field.
 */

public class DataPassword extends Data implements FocusListener, KeyListener
{
	private RestrictedHPasswordField textField;
	private FileInputTextField FITextField;
	private String previousValue;
	private boolean integerValuesOnly;
	/**
	 * Passed to allow() so the password widget accepts only the ASCII digits when
	 * integerValuesOnly is set.
	 */
	private static final char[] intChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    
	private String defaultValue;
	private boolean uppercase;
	private boolean useEncryption;
	private boolean isFileInput = false;

/**
 * DataPassword: Restricted password field
 *
 * @param name -- name of data item
 * @param label -- user-readable label
 * @param environment -- environment context
 */
	public DataPassword(String name, String label, Environment environment)
	{
		// Resolves through the chain to integerValuesOnly false, required true, bundle "hod" and
		// isFileInput false.
		this(name, label, false, environment);
	}

/**
 * DataPassword: restricted password field
 *
 * @param name -- name of data item
 * @param label -- user-readable label
 * @param environment -- environment context
 * @param bundleName -- name of the bundle holding the resource info
 */
    public DataPassword(String name, String label, Environment environment, String bundleName){

        this(name, label, false, true, environment, bundleName);

    }
    
/**
 * DataPassword: restricted input field
 *
 * @param name -- name of data item
 * @param label -- user-readable label
 * @param integerValuesOnly -- integer values only flag
 * @param environment -- environment context
 */
	public DataPassword(String name, String label, boolean integerValuesOnly, Environment environment)
	{
		this(name, label, integerValuesOnly, true, environment);
	}

/**
 * DataPassword: restricted input field
 *
 * @param name -- name of data item
 * @param label -- user-readable label
 * @param integerValuesOnly -- integer values only flag
 * @param environment -- environment context
 * @param bundleName -- name of the bundle holding resource info
 */
    public DataPassword(String name, String label, boolean integerValuesOnly, Environment environment, String bundleName){

        this(name, label, integerValuesOnly, true, environment, bundleName);

    }



/**
 * Password field constructor.
 * @param name java.lang.String
 * @param label java.lang.String
 * @param integerValuesOnly boolean
 * @param required boolean
 * @param environment Environment
 */
    public DataPassword(String name, String label, boolean integerValuesOnly, boolean required, Environment environment) {

        this(name, label, integerValuesOnly, required, environment, "hod");
    }
    
    
    
    /**
 * Password field constructor.
 * @param name java.lang.String
 * @param label java.lang.String
 * @param integerValuesOnly boolean
 * @param required boolean
 * @param environment Environment
 * @param bundleName java.lang.String
 */
    public DataPassword(String name, String label, boolean integerValuesOnly, boolean required, Environment environment, String bundleName) {

              this(name, label, integerValuesOnly, required, environment, bundleName, false);
    }
    
    
    
    /**
 * Password field constructor.
 * @param name java.lang.String
 * @param label java.lang.String
 * @param integerValuesOnly boolean
 * @param required boolean
 * @param environment Environment
 * @param bundleName java.lang.String
 * @param isFileInput boolean
 */
    public DataPassword(String name, String label, boolean integerValuesOnly, boolean required, Environment environment, String bundleName, boolean isFileInput) {

           // The superclass is set up first; from here on exactly one of textField and FITextField
           // is non-null for the object's lifetime, and every other member relies on that.
           super(name, label, required, environment, bundleName);
		this.integerValuesOnly = integerValuesOnly;
           this.isFileInput = isFileInput;

		if(isFileInput)
			FITextField = new FileInputTextField(environment.getMessage("hod", "KEY_BROWSE"));
		else
	           textField = new RestrictedHPasswordField();
		
          
		// Only the password widget gets the typing restriction; in file-input mode
		// integerValuesOnly only affects the filtering done in setValue.
		if(integerValuesOnly && textField != null)
			
			textField.allow(intChars);

		// The bean listens to its own widget so that focusLost and keyPressed can commit edits as
		// property change events.
		inputField().addFocusListener(this);
		inputField().addKeyListener(this);

		// An empty baseline means the first commit reports a change from "".
		previousValue = "";
	}

/**
 * makes it return only uppercase
 */
	public void returnUpperCase()
	{
		// Takes effect when the value is read in getText; the widget still shows what was typed.
		uppercase = true;
	}

	private Component inputField()
	{
      if(isFileInput)
          return FITextField;
      else
          return textField;
	}

	public void setMaxLength(int maxlen)
	{
      if(textField != null)
          textField.setMaxLength(maxlen);
	}

	private void setText(String text)
	{
      if(isFileInput)
          FITextField.setText(text);
      else
          textField.setText(text);
	}

	private String getText()
	{
		String s = isFileInput ? FITextField.getText() : textField.getText();
        // For example, "abc" reads as "ABC". Because setValue stores previousValue through this
        // method, the baseline is upper-cased too.
        return uppercase ? s.toUpperCase() : s;
	}

	public Component getDataField()
	{
		return inputField();
	}

/**
 * Sets the value from the property data, decrypting it when encryption is on.
 * @param props java.util.Properties
 */

    public void setProperties(Properties props) {
        // When useEncryption is on, the stored value is decrypted before it reaches the widget, so
        // setUseEncryption must be called before this method. The value is set before the
        // superclass processes the rest of the table.
        String pStr = props.getProperty(getPropertyName());
        if(useEncryption)
            pStr = PasswordCipher.decrypt(pStr);
        setValue(pStr);
        super.setProperties(props);
    }
    
    public Properties getProperties() {
		// Read through getValue, so a blank field with a default stores the default rather than an
		// empty string.
		String stored = getValue();
		if(useEncryption)
			stored = PasswordCipher.encrypt(stored);
        // Written into the inherited properties table before the superclass builds its result, so
        // the result carries this value, encrypted if enabled.
        properties.put(getPropertyName(), stored);
        return super.getProperties();
    }

	public void setValue(String val)
	{
		if (val != null)
		{
			// For example, "12a3" is shown as "123".
			if (integerValuesOnly)
				setText(getIntegerValues(val));
			else
				setText(val);
		}
		else
			setText("");

		// The baseline records what the widget actually holds after filtering and upper-casing,
		// not the raw argument.
		previousValue = getText();
	}
    
    
    public void setDefaultValue(String value){
        defaultValue = value;
    }
    
    

	public void setMaxWaitTime(String val) {
		if(textField != null)
			textField.setMaxWaitTime(val);
	}

	public String getValue()
	{
		String s = getText();
		    
		if (s == null)
			s = "";

		// Whitespace-only text counts as empty: "  " with default "x" returns "x". Any other text
		// is returned untrimmed.
		if(s.trim().equals("") && defaultValue != null)
		   s = defaultValue;

		return s;
	}

	private String getIntegerValues(String s)
	{
		String newString = "";

		// Each character is parsed on its own; any character that is not a digit throws
		// NumberFormatException and is dropped. Unicode digits from other scripts are kept and
		// come out as ASCII digits.
		for (int x = 0; x < s.length(); ++x)
		{
			try
			{
				Integer i = new Integer(String.valueOf(s.charAt(x)));

				newString = newString + i;
			}
			catch (NumberFormatException e)
			{
			}
		}

		return newString;
	}

	public String getPreviousValue()
	{
		// Trimmed, so the old value reported on focus loss ignores leading and trailing spaces.
		return previousValue.trim();
	}

	public int getIntegerValue()
	{
		try
		{
			// Reads the raw text with no default applied. Empty text, non-numeric text or a number
			// outside the int range all return 0.
			return Integer.valueOf(getText()).intValue();
		}
		catch (NumberFormatException e)
		{
		}

		return 0;
	}

	public void setDataFieldEnabled(boolean b)
	{
		inputField().setEnabled(b);
	}

public void addKeyListener(KeyListener l)
{

    // The listener is registered both with the bean and with the widget, so it receives the
    // widget's own key events.
    super.addKeyListener(l);
	inputField().addKeyListener(l);

}

public void removeKeyListener(KeyListener l)
{

	super.removeKeyListener(l);
	inputField().removeKeyListener(l);

}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{

		// The old value here is the trimmed baseline. PropertyChangeSupport skips firing when the
		// old and new values are equal and non-null, so a commit with no change notifies no one.
		changes.firePropertyChange(getPropertyName(), getPreviousValue(), getValue());

		previousValue = getValue();
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Enter commits the same way as losing focus, except that the old value passed is the
			// untrimmed baseline.
			changes.firePropertyChange(getPropertyName(), previousValue, getValue());

			previousValue = getValue();
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void setEchoChar(char c) {
		// The echo character, maximum length and maximum wait time reach only the password widget;
		// in file-input mode these calls do nothing.
		if(textField != null)
			textField.setEchoChar(c);
	}
    public void setAccessDesc(String s) {
		if(textField != null)
	        	textField.setAccessDesc(s);
		if(FITextField != null)
      		FITextField.setAccessDesc(s);
    }
    public void setAccessName(String s) {
		if(textField != null)
			textField.setAccessName(s);
		if(FITextField != null)
	        FITextField.setAccessibleName(s);
    }
	/**
	 * Affects only later setProperties and getProperties calls; the value already in the widget is
	 * not re-processed.
	 */
	public void setUseEncryption(boolean flag) {
		useEncryption = flag;
	}	
}
