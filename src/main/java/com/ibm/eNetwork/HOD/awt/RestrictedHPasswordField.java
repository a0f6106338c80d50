package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPasswordField;

import java.awt.AWTEvent;
import java.awt.event.TextEvent;
import java.math.BigInteger;

/**
 * A <code>RestrictedHPasswordField</code> is the same as an HPasswordField,
 * except it will only allow certain characters to be entered.
 *
 */


public class RestrictedHPasswordField extends HPasswordField
{

  private boolean allowed; // whether to allow or disallow chars
  private char[] allowedChars;
  private int maxLength;
  private String maxValue = null;
  
   /**
    * <p>You don't specify any displaySize or maxLength unless you 
    * call setMaxLength() which is only necessary if you want to allow
    * a string larger than what can be displayed.</p>
    */

  public RestrictedHPasswordField()
  {
    this(10);
  }



   /**
    * <p>The maxLength is unlimited unless you call setMaxLength().
    *
    * @param size number of columns of the field.</p>
    */

  public RestrictedHPasswordField(int size)
  {
    super(size);
    allowedChars = new char[0];
    maxLength = -1;
    enableEvents(AWTEvent.TEXT_EVENT_MASK);
  }



   /**
    * restrictedHPasswordField.setMaxLength()
    *
    * <p>Use only to set the maxLength if the displaySize is smaller than
    * the length the string finally allowed in the field.
    *
    * @param maxLength max number of characters that this field allow
    * regardless of what size and allow strings are.
    */

  public void setMaxLength(int maxLength)
  {
    this.maxLength = maxLength;
  }
  
   
   /**
    * restrictedHPasswordField.setMaxWaitTime()
    *
    * <p>Use only to set the maxWaitTime on the secure password field
    *
    * @param min String - max number in minutes (represented as a String "35")
    * that can be set in this secure password field.
    */

  public void setMaxWaitTime(String min)
  {
    this.maxValue = min;
  }

   /**
    * restrictedHPasswordField.allow()
    *
    * <p>Allows (only!) the set of characters in the string you pass
    * to be typed in.  Note this method will enforce the allowed characters.
    * Character matching is case-sensitive.  If the text on the field
    * (gained via something other than typing in this interactively or
    * otherwise modified) contains characters not allowed, they will
    * be automatically removed when this entity relevates it has been modified.</p>
    *
    * @param allowedString string containing the characters that this field will allow.
    */

  public void allow(char[] allowedString)
  {
    allowed = true;
    allowedChars = allowedString;
  }


   /**
    * restrictedHPasswordField.disallow()
    *
    * <p>Disallows the set of characters in the string you pass
    * to be typed in.  Note this method will enforce the disallowed characters.
    * Character matching is case-sensitive.  If the text on the field
    * (gained via something other than typing in this interactively or
    * otherwise modified) contains disallowed characters, they will
    * be automatically removed when this entity relevates it has been modified.</p>
    *
    * @param disallowedString string containing the characters that this field will disallow.
    */

  public void disallow(char[] disallowedString)
  {
    allowed = false;
    allowedChars = disallowedString;
  }



  private boolean append(char c)
  {
    for (int i = 0; i < allowedChars.length; i++)
      if (allowedChars[i] == c)
        return true;

    return false;
  }



  // Trims the text to the permitted characters, length and maximum value.

  protected void processTextEvent(TextEvent te)
  {
    char[] oldText = getText().toCharArray();
    int length = (int)Math.min(maxLength, oldText.length);
    if (length < 0)
      length = oldText.length;

    String newText = "";

    for (int i = 0; (newText.length() < length) && (i < oldText.length); i++)
    {
      boolean isDigit = append(oldText[i]);

      if (allowed && isDigit)
        newText += String.valueOf(oldText[i]);

      if (!allowed && !isDigit)
        newText += String.valueOf(oldText[i]);
    }
    if (this.maxValue != null)
    {
      try
      {
        BigInteger test = new BigInteger(newText); 
        BigInteger testMax = new BigInteger(this.maxValue);
        
        if (test.compareTo(testMax) > 0)
        {            
            newText = this.maxValue;
        }
      }
      catch ( NumberFormatException e )
      {
      }
      
    }

    if (!newText.equals(getText()))
    {
      int caret = getCaretPosition() - (oldText.length - newText.length());
      setText(newText);
      if (caret < 0) caret = 0;
      setCaretPosition(caret);
    }
  }



}
