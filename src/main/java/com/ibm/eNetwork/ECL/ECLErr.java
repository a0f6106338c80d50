/*
 * Carries an error's location, message number, up to three text inserts and an optional reason
 * code; each constructor stores these fields and then calls log(). The readable text is resolved
 * lazily by GetMsgText through ECLSession.msgLoader and cached in msgText, so the lookup runs at
 * most once per instance.
 */
package com.ibm.eNetwork.ECL;

import java.util.Vector;

/**
 * ECLErr is the base ECL exception class.
 */
public class ECLErr extends java.lang.Exception
{
   private String location;
   private String msgNum;
   private int reasonCode = 0;
   /**
    * Stays null when no insert constructor was used, which GetMsgText reads as "no inserts".
    */
   private Vector inserts = null;
   /**
    * Cache for GetMsgText; null until its first call.
    */
   private String msgText = null;
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum)
	{
      this.location = location;
      this.msgNum = msgNum;

      log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, String insert1, String insert2, boolean calledInternally)
	{
      this.location = location;
      this.msgNum   = msgNum;

      inserts = new Vector();
      inserts.addElement(insert1);
      inserts.addElement(insert2);

      // Only this constructor can skip log(), when calledInternally is false.
      if (calledInternally)
         log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, String insert1)
	{
      this.location = location;
      this.msgNum   = msgNum;

      inserts = new Vector();
      inserts.addElement(insert1);

      log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, String insert1, String insert2)
	{
      this.location = location;
      this.msgNum   = msgNum;

      inserts = new Vector();
      inserts.addElement(insert1);
      inserts.addElement(insert2);

      log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, String insert1, String insert2,
		String insert3)
	{
      this.location = location;
      this.msgNum   = msgNum;

      inserts = new Vector();
      inserts.addElement(insert1);
      inserts.addElement(insert2);
      inserts.addElement(insert3);

      log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, int reasonCode)
	{
      this.location = location;
      this.msgNum   = msgNum;
      this.reasonCode = reasonCode;

      log();
	}
	/**
	 * ECLErr constructor
	 */
	public ECLErr (String location, String msgNum, String insert1, int reasonCode)
	{
      this.location = location;
      this.msgNum   = msgNum;
      this.reasonCode = reasonCode;

      inserts = new Vector();
      inserts.addElement(insert1);

      log();
	}
	/**
	 * GetMsgNumber() is a method to retrieve the message number associated
	 * with this ECLErr.
	 * @return an int containing the message number
	 */
	public int GetMsgNumber()
	{
		// Reads characters 3 to 6 of msgNum as a decimal number, so msgNum must be at least 7
		// characters with digits there, e.g. "ECL0123" gives 123.
		int errNum = Integer.parseInt(msgNum.substring(3, 7));
    	return(errNum);
	}
   /**
    * GetReasonCode() is a method to retrieve the reason code associated
    * with this ECLErr.  Currently this is not part of the public API
    * @return an int containing the reason code
    */
	protected int GetReasonCode()
	{
		return reasonCode;
	}
	/**
	 * GetLocation() is a method to retrieve the Location associated
	 * with this ECLErr.
	 * @return a String containing the location
     */
	public String GetLocation()
	{
    	return(location);
	}
	/**
	 * GetMsgText() is a method to retrieve the actual text associated
	 * with this ECLErr.
	 * @return String message text
	 */
	public String GetMsgText()
	{
		if (msgText != null)
			return msgText;

		// A msgNum longer than 10 characters is taken as the message text itself, with no lookup
		// and no reason text appended.
		if (msgNum.length() > 10)
		{
			msgText = msgNum;
			return msgText;
		}

		// Picks the loader overload by insert count; any insert beyond the third is ignored.
		if (inserts == null)
			msgText = ECLSession.msgLoader.getRASMsg(msgNum);
		else if (inserts.size() == 1)
			msgText = ECLSession.msgLoader.getRASMsg(msgNum, (String)inserts.elementAt(0));
		else if (inserts.size() == 2)
			msgText = ECLSession.msgLoader.getRASMsg(msgNum, (String)inserts.elementAt(0),
				(String)inserts.elementAt(1));
		else if (inserts.size() >= 3)
			msgText = ECLSession.msgLoader.getRASMsg(msgNum, (String)inserts.elementAt(0),
				(String)inserts.elementAt(1), (String)inserts.elementAt(2));

		// Zero means no reason code; otherwise the reason is looked up as "ECL" plus four
		// zero-padded digits, e.g. 12 gives "ECL0012".
		if (reasonCode != 0)
		{
			msgText += "  " + ECLSession.msgLoader.get("ECL" + formatString(reasonCode, 4, '0'));
		}

    	return(msgText);
	}
	/**
	 * Left-pads the decimal form of value with fill up to fieldLength; a value already that long
	 * is returned unchanged.
	 */
	private String formatString( int value, int fieldLength, char fill )
	{
		String s = String.valueOf( value );
		int localFieldLength = s.length();

		StringBuffer sb = new StringBuffer();
		if (localFieldLength >= fieldLength)
			return s.toString();

		// Appends one fill per missing character: for "12" and length 4 the loop runs at i=4 and
		// i=3.
		for( int i = fieldLength; localFieldLength < i; )
		{
			sb.append( fill );
			i--;
		}
		sb.append( s );
		return sb.toString();
	}
	/**
	 * log() is a private routine for logging errors
	 */
	private void log()
	{
	}
}
