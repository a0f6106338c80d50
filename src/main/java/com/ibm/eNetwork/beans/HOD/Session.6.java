/*
 * Holds the settings of one host session as named bean properties and, once a live ECLSession is
 * attached, forwards the language-related ones to that session's presentation-space services.
 * Setters first store the value through the inherited property helpers, with enumerated values
 * checked against the static list methods, and then push it to the BIDI, VT BIDI or Thai service
 * when one exists. Some getters read the live service or session in preference to the stored
 * property. The eclSession field decides between these two modes. transportHandler feeds received
 * transport bytes into the datastream of that same session.
 */
package com.ibm.eNetwork.beans.HOD;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPSBIDIServices;
import com.ibm.eNetwork.ECL.ECLPSTHAIServices;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.PSVTBIDIServices;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
	This class defines the Bean which manages a single Session object.
**/

public class Session extends HODBean
implements SendKeyListener,
PropertyChangeListener,
SessionInterface
{

/**
 * Holds at most one listener: addTransportListener overwrites it rather than adding to a
 * collection.
 */
protected TransportListener tl;
/**
 * While null, setters only record properties; once set, many setters also apply the value to its
 * presentation space, and some getters read from it instead of from the stored properties.
 */
protected ECLSession eclSession;

/**
 * The session type is passed on, so the locale-based default can differ between emulation types
 * for the same locale.
 */
String getLocaleBasedCodePage() {
    return CodePage.getLocaleBasedCodePage(getSessionType());
}

/**
 * Instance hook for the inherited defaults mechanism; it returns the same session defaults as the
 * static defaults() method.
 */
protected Properties initDefaults()
{
	return defaults();
}

public static Properties defaults()
{
	return HODDefaults.getSessionDefaults();
}

/**
Specifies what the characters are shown with in the host or entered by
the user.
Valid values are:
<ul>
<li>NOMINAL - "DIGITS SHAPE: NOMINAL (European Shape)." The host deals with 
European numerals 12345, the session will show European numerals.
<li>NATIONAL - "DIGITS SHAPE: NATIONAL (Arabic-Indic Shape)." The host
deals with European numeral 12345, the session will show Arabic-Indic numerals.
<li>CONTEXTUAL - "DIGITS SHAPE: CONTEXTUAL (European or Arabic-Indic Shape)." European 
numeral in an Arabic context will show as Arabic-Indic, in a Latin 
context as European.
</ul>
* @param value String representing what characters are shown
*/
public void setNumeralShape(String value) throws PropertyVetoException {
  // If setEnumProperty throws a PropertyVetoException, the exception leaves the method here, so
  // the live session is never given a value that was not stored.
  setEnumProperty("numeralShape", value, listNumeralShapes());

  if (eclSession != null) {
    // The non-VT BIDI services are tried first, and the VT variant only when the presentation
    // space has none, so at most one service receives the value.
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetNumeralShape(value);
      }
      catch (Exception e) {
        // A failure in the live service is printed and swallowed, and the stored property keeps
        // the new value, so the property and the live state can then disagree.
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetNumeralShape(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

}

/**
* Retrieves the numeralShape property.
* @return String representing the numeralShape property.
* @see Session#setNumeralShape
*/
public String getNumeralShape()
{
	return getProperty("numeralShape");
}
/**
Returns an Enumeration object of the string constants for the
Numeral Shape property of the session window. This object specifies what
shape the characters must be shown with in the host or entered by the 
user.
*/
public static Enumeration listNumeralShapes() {
// Properties is a Hashtable, so these values come out in no fixed order, unlike the Vector-based
// lists below.
Properties properties = numeralShapesMap();
return properties.elements();
}

/**
 * The values are the strings that setNumeralShape accepts; the KEY_ names are what
 * translatePropertyKeys-style lookups use as message keys.
 */
static Properties numeralShapesMap() {
    Properties props = new Properties();
    props.put ("KEY_NOMINAL","NOMINAL");
    props.put ("KEY_NATIONAL","NATIONAL");
    props.put ("KEY_CONTEXTUAL","CONTEXTUAL");
    return props;
}

/**
 * The values match listNumeralShapesDisp, which numeralShapeDisp is validated against.
 */
static Properties numeralShapesDispMap() {
    Properties props = new Properties();
    props.put ("KEY_VIEW_NOMINAL","NOMINAL_DISP");
    props.put ("KEY_VIEW_NATIONAL","NATIONAL_DISP");
    props.put ("KEY_VIEW_CONTEXTUAL","CONTEXTUAL_DISP");    
    return props;
}

/**
 * Unlike textOrientMapV, this map also offers CONTEXTUAL.
 */
static Properties textOrientMapL() {
    Properties props = new Properties();
        props.put ("KEY_LEFT_TO_RIGHT","LEFTTORIGHT");
    props.put ("KEY_RIGHT_TO_LEFT","RIGHTTOLEFT");
    props.put ("KEY_CONTEXTUAL","CONTEXTUAL");
    return props;
}

static Properties textOrientMapV() {
    Properties props = new Properties();
    props.put ("KEY_LEFT_TO_RIGHT","LEFTTORIGHT");
    props.put ("KEY_RIGHT_TO_LEFT","RIGHTTOLEFT");
    return props;
}


/**
Sets the textType property.
* @param value String representing the textType property.
* @see Session#getTextType
*/
public void setTextType(String value) throws PropertyVetoException {
  // The same store-then-apply pattern as setNumeralShape: the value is recorded first, then given
  // to the BIDI or VT BIDI service of a live session.
  setEnumProperty("textType", value, listTextTypes());
  if (eclSession != null) {
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetTextType(value);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetTextType(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
/**
Retrieves the textType property.
@see Session#setTextType
*/
public String getTextType()
{
	return getProperty("textType");
}
/**
Enumerates the string constants for the textType properties.
When entering/receiving text from the host what text type will
be used. Valid values are:
<ul>
<li>VISUAL  - All text will be received from/sent to 
the as presented on the screen.
<li>LOGICAL - All text will be received from/written to
the host according to its logical content. All text will be reordered on
reading and writing.
</ul>
*/
public static Enumeration listTextTypes() {
// A Vector keeps insertion order, so callers always see VISUAL before LOGICAL.
Vector vector = new Vector();
vector.addElement ("VISUAL");
vector.addElement ("LOGICAL");
return vector.elements();
}

/**
Sets the textOrientation property.
* @param value String representing the textOrientation property.
* @see Session#getTextOrientation
*/
public void setTextOrientation(String value) throws PropertyVetoException {
  // Validated against listTextOrientations, then applied to the live BIDI or VT BIDI service in
  // the same way as setTextType.
  setEnumProperty("textOrientation", value,
                  listTextOrientations());
  if (eclSession != null) {
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetTextOrientation(value);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetTextOrientation(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}

/**
Retrieves the textOrientation property.
@see Session#setTextOrientation
*/
public String getTextOrientation()
{
	return getProperty("textOrientation");
}

/**
Enumerates the string constants for the textOrientation properties.
When entering/receiving text from the host what order
will the characters be presented. Valid values are:
<ul>
<li>LEFTTORIGHT  - All characters are presented starting on the left and to
proceed to the right.
<li>RIGHTTOLEFT - All characters are presented starting on the right and to
proceed to the left.
<li>CONTEXTUAL - European Digits start on left Arabic or Hebrew digits,
characters and strings start on right.
</ul>
*/
public static Enumeration listTextOrientations() {
// RIGHTTOLEFT is listed first; this order is fixed, unlike the Properties-based lists.
Vector vector = new Vector();
vector.addElement ("RIGHTTOLEFT");
vector.addElement ("LEFTTORIGHT");
vector.addElement ("CONTEXTUAL");
return vector.elements();
}

/**
Sets the AllocateSpaceForLamAlef property.
@see Session#getAllocateSpaceForLamAlef
*/
public void setAllocateSpaceForLamAlef(String value) throws
        PropertyVetoException
{
	// Only the non-VT BIDI service receives this value; in a session that has only VT BIDI
	// services, it is stored as a property and nothing else.
	setEnumProperty("AllocateSpaceForLamAlef", value, listLamAlef());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
              try {
                    bidiServ.SetLamAlef(value);
              } catch (Exception e) {
                 e.printStackTrace();
              }
          }
        }

}

/**
Retrieves the AllocateSpaceForLamAlef property.
@see Session#setAllocateSpaceForLamAlef
*/
public String getAllocateSpaceForLamAlef()
{
	return getProperty("AllocateSpaceForLamAlef");
}

/**
Enumerates the string constants for the AllocateSpaceForLamAlef properties.
The lam-alef presentation form is entered/received as a null.
Valid values are:
<ul>
<li>LAMALEFON  - Lam-alef presentation forms have an extra null.
<li>LAMALEFOFF - No extra null.
</ul>
*/
public static Enumeration listLamAlef() {
Vector vector = new Vector();
vector.addElement ("LAMALEFON");
vector.addElement ("LAMALEFOFF");
return vector.elements();
}

/**
Sets the RTLUnicodeOverride property.
@see Session#getRTLUnicodeOverride
*/
public void setRTLUnicodeOverride(String value) throws PropertyVetoException
{
	// As with lam-alef, the value reaches only the non-VT BIDI service.
	setEnumProperty("RTLUnicodeOverride", value, listRTLUNICODE());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                   bidiServ.SetRTLUnicode(value);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }
        }

}

/**
Retrieves the RTLUnicodeOverride property.
@see Session#setRTLUnicodeOverride
*/
public String getRTLUnicodeOverride()
{
	return getProperty("RTLUnicodeOverride");
}

/**
Enumerates the string constants for the RTLUnicodeOverride properties.
Valid values are:
<ul>
<li>RTLUNICODEON
<li>RTLUNICODEOFF
</ul>
*/
public static Enumeration listRTLUNICODE()
{
	Vector vector = new Vector();
	vector.addElement ("RTLUNICODEON");
	vector.addElement ("RTLUNICODEOFF");
	return vector.elements();
}

/**
Sets the roundTrip property.
@see Session#getRoundTrip
*/
public void setRoundTrip(String value) throws PropertyVetoException
{
	// As with lam-alef, the value reaches only the non-VT BIDI service; the allowed values are ON
	// and OFF.
	setEnumProperty("roundTrip", value, listRoundTripModes());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                   bidiServ.SetRoundTrip(value);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }
        }

}

/**
Retrieves the roundTrip property.
@see Session#setRoundTrip
*/
public String getRoundTrip()
{
	return getProperty("roundTrip");
}

/**
Enumerates the string constants for the roundTrip property.
Valid values are:
<ul>
<li>ON
<li>OFF
</ul>
*/
public static Enumeration listRoundTripModes() {
Vector vector = new Vector();
vector.addElement ("ON");
vector.addElement ("OFF");
return vector.elements();
}



/**
Sets the ThaiDisplayMode property.
@see Session#getThaiDisplayMode
*/
public void setThaiDisplayMode(int value) throws PropertyVetoException {
  // The int is turned into its decimal string so it can be compared with the string values of
  // ThaiDisplayModesMap; for example 3 becomes "3", which matches KEY_THAI_DISPLAY_MODE_3.
  setEnumProperty("ThaiDisplayMode",
                  Integer.toString(value), listThaiDisplayModes(), true);
  if (eclSession != null) {
    ECLPSTHAIServices thaiServ = eclSession.GetPS().GetPSTHAIServices();
    if (thaiServ != null) {
      try {
        // Unlike the BIDI setters, any exception from the Thai service is dropped without
        // printing.
        thaiServ.SetThaiDisplayMode(value);
      }
      catch (Exception e) {
      }
    }
  }
}

/**
Retrieves the ThaiDisplayMode property.
@see Session#setThaiDisplayMode
*/
public int getThaiDisplayMode()
{
	// The property was stored as a decimal string and is read back here as an int.
	return getIntegerProperty("ThaiDisplayMode");
}

/**
Enumerates the values for the ThaiDisplayMode properties.
Valid values are:
<ul>
<li>Mode 5<li>Mode 4<li>Mode 3<li>Mode 2<li>Mode 1
</ul>
*/
public static Enumeration listThaiDisplayModes() {
// The values are "1" to "5" in no fixed order, since they come from a Hashtable.
Properties properties = ThaiDisplayModesMap();
return properties.elements();
}

static Properties ThaiDisplayModesMap()
{
    Properties props = new Properties();
    props.put("KEY_THAI_DISPLAY_MODE_5","5");
    props.put("KEY_THAI_DISPLAY_MODE_4","4");
    props.put("KEY_THAI_DISPLAY_MODE_3","3");
    props.put("KEY_THAI_DISPLAY_MODE_2","2");
    props.put("KEY_THAI_DISPLAY_MODE_1","1");
    return props;
}

/**
* Provides a name for tracing.
* @return String representing the name
*/
@Override
public String getTraceName() {
	// Fixed name used to label trace output from this bean.
	return "Session";
}


/**
 * BIDIMode is only stored; no live service is changed here.
 */
public void setBIDIMode(String value) throws PropertyVetoException {
setEnumProperty("BIDIMode",value,listBIDIModes());
}

public String getBIDIMode() {
  return getProperty("BIDIMode");
}

public void setTextTypeDisp(String value) throws PropertyVetoException {
    // Validated against listTextTypesDisp.
    setEnumProperty("textTypeDisp",value,listTextTypesDisp());
    if (eclSession != null) {
        // The live session is given the value read back from the property store, not the raw
        // argument, so it sees exactly what was stored.
        eclSession.setTextTypeDisp(getTextTypeDisp());
    } 
}

public String getTextTypeDisp() {
  return getProperty("textTypeDisp");
}

public void setCursorDirection(String value) throws PropertyVetoException {
  // Stored only; the live session is not updated.
  setEnumProperty("cursorDirection",value,listCursorDirections());
}

public String getCursorDirection() {
  return getProperty("cursorDirection");
}

public void setNumeralShapeDisp(String value) throws PropertyVetoException {
  // Stored only; unlike setNumeralShape, no live BIDI service is told.
  setEnumProperty("numeralShapeDisp",value,listNumeralShapesDisp());
}

public String getNumeralShapeDisp() {
  return getProperty("numeralShapeDisp");
}

public void setSmartOrdering(String value) throws PropertyVetoException {
  // Stored only; the live session is not updated.
  setEnumProperty("smartOrdering",value,listSmartOrdering());
}

public String getSmartOrdering() {
  return getProperty("smartOrdering");
}

public static Enumeration listTextTypesDisp() {
Vector vector = new Vector();
vector.addElement ("VISUAL_DISP");
vector.addElement ("LOGICAL_DISP");
return vector.elements();
}

public static Enumeration listCursorDirections() {
Vector vector = new Vector();
vector.addElement ("CURSOR_LEFTTORIGHT");
vector.addElement ("CURSOR_RIGHTTOLEFT");
return vector.elements();
}

public static Enumeration listBIDIModes() {
Vector vector = new Vector();
vector.addElement ("BIDIMODEON");
vector.addElement ("BIDIMODEOFF");
return vector.elements();
}

public static Enumeration listNumeralShapesDisp() {
Vector vector = new Vector();
vector.addElement ("NOMINAL_DISP");
vector.addElement ("NATIONAL_DISP");
vector.addElement ("CONTEXTUAL_DISP");
return vector.elements();
}

public static Enumeration listSmartOrdering() {
Vector vector = new Vector();
vector.addElement ("SMART_ORDERING_ON");
vector.addElement ("SMART_ORDERING_OFF");
return vector.elements();
}

/**
Finds the Screen Sizes property, and returns it as a property
list with translated keys.
*/
public static Properties listScreenSizesNLS(String emulation) {
  // Values stay the same; only the keys are replaced by their translated text.
  return (translatePropertyKeys(screenSizesMap(emulation)));
}

/**
Finds the CodePage property and returns it as a property list
with translated keys.
*/
public static Properties listCodePagesNLS(String emulation) {
  // The per-emulation code page map from CodePage, with its keys translated the same way.
  return(translatePropertyKeys(CodePage.codePagesMap(emulation)));
}

/**
Finds the VTTerminalType property and returns it as a property list
with translated keys.
*/
public static Properties listVTTerminalTypesNLS() {
  // The VT terminal type map, with its keys translated the same way.
  return(translatePropertyKeys(VTTerminalTypesMap()));
}

/**
Returns a copy of the given properties whose keys are translated
using getMessage("hod", key) from Environment.
*/
protected static Properties translatePropertyKeys(Properties props) {
    // A new Environment is created on every call to look up the messages.
    Environment env = Environment.createEnvironment();
    Properties returnProps = new Properties();
    // propertyNames also returns keys that come only from the map's default list, so inherited
    // entries are translated as well.
    Enumeration keys = props.propertyNames();
    while (keys.hasMoreElements()) {
        String keyValue = (String)keys.nextElement();
        String entry = props.getProperty(keyValue);
        // Each original key is looked up as a message in the "hod" set, and the translated text
        // becomes the new key.
        String translatedEntry = env.getMessage("hod", keyValue);
        // If two original keys translate to the same text, only one entry survives, and which one
        // depends on hashtable iteration order.
        returnProps.put(translatedEntry,entry);
    }
    return returnProps;
}

public synchronized void transportHandler(TransportEvent eventObject) {
 	// The buffer is cloned, so the conversion below works on a private copy and is not affected by
 	// later changes to the event's array.
 	byte inbyte[] = (byte []) ( (byte []) eventObject.getBuffer() ).clone();
	// Only the first length bytes are processed; the buffer may be longer.
	int length = eventObject.getLength();
        int i;
         
        // Only "receive" events, matched ignoring case, reach the datastream; every other event
        // type is ignored.
        if(eventObject.getType().equalsIgnoreCase("receive"))
 	  {
            short[] sobuf = new short[length];
   
            // convert signed bytes to unsigned values
            for (i=0; i< length; i++)
	    {
	       // Java bytes are signed, so 0xFF arrives as -1; adding 256 gives 255, and -128 becomes
	       // 128, giving the 0 to 255 range the datastream expects.
	       sobuf[i] = (short) inbyte[i];
	       if (sobuf[i]<0)
	       {
	         sobuf[i] += 256;
	       }
	    }
	    // All converted bytes are handed to the datastream before endOfData marks the end of this
	    // chunk; because the method is synchronized, two events cannot interleave their data.
	    eclSession.GetPS().GetDS().receive(sobuf, 0, length);
	    eclSession.GetPS().GetDS().endOfData();
          }
}

public synchronized void addTransportListener(TransportListener l) {
	// Replaces any earlier listener.
	tl = l;
}

 
/**
* Set the LUM port number for the host to which the session is connected.
* @param port int representing the LUM port number
**/
public void setLUMPort(int port) throws PropertyVetoException
{
	// Stored as an integer property; no live session is changed.
	setIntegerProperty("LUMPort", port);
}

/**
* Get the LUM port number for the host to which the session is connected.
* @return   int representing the LUM port number
**/
public int getLUMPort()
{
	return getIntegerProperty("LUMPort");
}

/**
* Set the Service Manager host name
* @param serviceMgrHost String containing the service manager host/IP name
**/
public void setServiceMgrHost(String serviceMgrHost) throws PropertyVetoException
{
        // Stored as a plain, unvalidated string.
        setProperty("serviceMgrHost",serviceMgrHost);
}

/**
* Get the Service Manager host name
* @return   String containing the service manager host/IP name
**/
public String getServiceMgrHost()
{
        return getProperty("serviceMgrHost");
}

/**
 * Set the LUMLicensing method for the host to which the session is connected.
 * @param value String representing the LUMLicensing method, "HOD" or "LUM".
 */
public void setLUMLicensing(String value) throws PropertyVetoException {
  // Validated against the values of LUMLicensingMap.
  setEnumProperty("LUMLicensing", value, listLUMLicensing());
}

/**
 * Get the LUMLicensing method for the host to which the session is connected.
 * @return String representing the LUMLicensing method.
 */
public String getLUMLicensing() {
  return getProperty("LUMLicensing");
}

public static Enumeration listLUMLicensing() {
  // The values "HOD" and "LUM", in no fixed order.
  Properties properties = LUMLicensingMap();
  return properties.elements();
}

static Properties LUMLicensingMap() {
  // Each key is the same as its value.
  Properties props = new Properties();
  props.put ("HOD","HOD");
  props.put ("LUM","LUM");
  return props;
}

/**
 * Set the LUM host name for the host to which the session is connected.
 * @param value String representing the LUM host/IP name
 */
public void setLUMServer(String value) throws PropertyVetoException
{
	// Stored as a plain string without validation.
	setProperty("LUMServer", value);
}

/**
* Get the LUM host name for the host to which the session is connected.
* @return String representing the LUM host/IP name
**/
public String getLUMServer()
{
	return getProperty("LUMServer");
}

/**
The symmetricSwap property swaps characters in a
    [ ] brackets
    ( ) parentheses
    { } braces
    &lt; &gt; angle brackets
    / \ slashes
	  during the visual to/from logical text conversion.
<ul>	  
 <li> possible values:<br>
 true  - enabled<br>
 false - disabled
</ul>
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isSymmetricSwapEnabled
*/
public void setSymmetricSwapEnabled(boolean flag) throws PropertyVetoException
{

    // A failure to store the flag is printed here instead of propagating, and the flag is still
    // pushed to the live service below.
    try
      { 
		setBooleanProperty("symmetricSwapEnabled", flag);
      }
     catch (Exception e) {
        e.printStackTrace();
      }

    if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                 bidiServ.setSymmetricSwap(flag);
              } catch (Exception e) {
                 e.printStackTrace();
              }
          }
    }

}

/**
* Determines if the symmetricSwap property is enabled.
* @return boolean
* @see		Session#setSymmetricSwapEnabled
*/
public boolean isSymmetricSwapEnabled()
{
     // With a live BIDI service, its current value wins over the stored property, so the two can
     // differ and this returns the live one.
     if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
              return bidiServ.getSymmetricSwap();
          }
     }

     return getBooleanProperty("symmetricSwapEnabled");
}

/**
The numericSwap property swaps LTR digits with LTR symbols
  when the text is reordered. 
<ul>
<li> possible values:<br>                   
 true  - enabled<br>
 false - disabled
</ul>
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isNumericSwapEnabled
*/
public void setNumericSwapEnabled(boolean flag) throws PropertyVetoException
{

     try
      { 
		// A storage failure is printed and ignored, and the flag is still applied to the live
		// service below.
		setBooleanProperty("numericSwapEnabled", flag);
      }
     catch (Exception e) {
        e.printStackTrace();
     }
	
      if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                     bidiServ.setNumericSwap(flag);
              } catch (Exception e) {
                e.printStackTrace();
              }
          }
       }

}

/**
* Determines if the numericSwap property is enabled.
* @return boolean
* @see		Session#setNumericSwapEnabled
*/
public boolean isNumericSwapEnabled()
{
     // As with symmetric swap, the live BIDI service's value takes precedence over the stored
     // property.
     if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
               return bidiServ.getNumericSwap();
          }
      }

      return getBooleanProperty("numericSwapEnabled");

}

/**
Enables the show text attributes option of the VT Bidi services.
<ul>
<li> possible values:<br>                   
 true  - enabled<br>
 false - disabled
</ul>
*
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isShowTextAttributesEnabled
*/
public void setShowTextAttributesEnabled(boolean flag) throws PropertyVetoException
{

      try
      { 
	  // A storage failure is printed and ignored, as in the other swap setters.
	  setBooleanProperty("showTextAttributesEnabled", flag);
      }
      catch (Exception e) {
          e.printStackTrace();
      }

      if (eclSession != null) {
        // Only VT BIDI services receive this flag.
        PSVTBIDIServices vtBidiServ =   eclSession.GetPS().GetPSVTBIDIServices();

        if (vtBidiServ != null) {
             try {
                  vtBidiServ.SetShowTextAttributes(flag);
             } catch (Exception e) {
                  e.printStackTrace();
             }
        }
      }

}

/**
* Determines if the showTextAttributes property is enabled.
* @return boolean
* @see		Session#setShowTextAttributesEnabled
*/
public boolean isShowTextAttributesEnabled()
{
	// This getter reads only the stored property, even while a live VT BIDI service exists.
	return getBooleanProperty("showTextAttributesEnabled");
}

/**
* Send commands to the server to modify environment variables.
* These commands are sent over the current session.
* @param envVars - Contains the name(s) and value(s) of the 
* environment variable(s) to modify.
**/
public void sendNewEnvironmentVariables (Properties envVars) throws ECLErr {
	// eclSession must already exist; an ECLErr from the live session is passed straight to the
	// caller.
	eclSession.sendNewEnvironmentVariables(envVars);
}

/**
* Specifies the pdt file name.
* @param value String representing the path name
**/
public void setVTPDTName(String value) throws PropertyVetoException {
  // The property key is PDTFile, not the method name.
  setProperty("PDTFile", value);
}

/**
* Gets the VT pdt file name.
* @return	String representing the path name
**/
public String getVTPDTName() {
	return getProperty("PDTFile");
}

/**
* This property indicates whether characters will be converted
* during a print operation.
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isVTPrintConvert
*/
public void setVTPrintConvert(boolean flag) throws PropertyVetoException
{
       // The property key is VTasciiConvert; the same flag is then given to the live VT BIDI
       // service if there is one.
       setBooleanProperty("VTasciiConvert", flag);
       if (eclSession != null) {
          PSVTBIDIServices vtBidiServ =
                   eclSession.GetPS().GetPSVTBIDIServices();

          if (vtBidiServ != null) {
             try {
                  vtBidiServ.SetVTPrintConvert(flag);
             } catch (Exception e) {
                e.printStackTrace();
             }
         }
       }  
  }


/**
* Method isVTPrintConvert
* @see		Session#setVTPrintConvert
*/
public boolean isVTPrintConvert()
{
	return getBooleanProperty("VTasciiConvert");
} 

/**
* Specifies the amount of receive data that needs to be accumulated in order to provide to the datastream 
* processor.
* Note: 
* <ul>
* <li>Can be set only before starting session connection.
* </ul>
* @param value Size in bytes.
* @exception PropertyVetoException
**/
public void setTransportReceiveBuffSize(int value) throws PropertyVetoException {
   
	// Three cases: with no session the value is only stored; with a session not yet connected it
	// is stored and applied; once communication has started the call changes nothing.
	if ( eclSession == null ) { //Session is in initial stage (Not started).
                setIntegerProperty("transportReceiveBuffSize", value);
 	} else { // eclSession is not null. Then this method is called on active session.
		if ( ! eclSession.IsCommStarted( ) ) {
			// Connection is not yet started.
                	setIntegerProperty("transportReceiveBuffSize", value);
			// Applied to the session too, so the stored property and the live session agree before
			// the connection starts.
			eclSession.setTransportReceiveBuffSize(value);
		} 
       	}
}

/**
* Gets TransportReceiveBuffSize property.
* If the size cannot be read then returns 10000.
* @return  int
**/
public int getTransportReceiveBuffSize() {
   
   // 10000 is returned when the lookup below throws.
   int size = 10000;
   try {
	// Before a session exists the stored property is used; afterwards the live session's size is
	// returned, even if the stored property differs.
	if ( eclSession == null ) {
		// A Session application is in initial stage.
		size = getIntegerProperty("transportReceiveBuffSize");
	} else {
		// A Session is already exists. Then return actual size from eclSession.
		size = eclSession.getTransportReceiveBuffSize( );
	}
   } catch(java.lang.Exception e) {
	   //No need to handle the exception as we are sending default value.
   }
   return size;

}

/**
* Specifies SSL PKCS#12 File Path.
* @param value SSL PKCS#12 File Path.
* @exception PropertyVetoException
**/
public void setSSLP12FilePath(String value ) throws PropertyVetoException {
   setProperty("SSLP12FilePath", value );
}

/**
* Get SSL PKCS#12 File Path property.
* @return String
**/
public String getSSLP12FilePath() {
  return  getProperty("SSLP12FilePath");
}

/**
* Specifies SSL PKCS#12 File password.
* @param value SSL PKCS#12 File password.
* @exception PropertyVetoException
**/
public void setSSLP12Password(String value ) throws PropertyVetoException {
   setProperty("SSLP12Password", value );
}

/**
* Gets SSL PKCS#12 File password.
* @return String
**/
public String getSSLP12Password( ) {
  return getProperty("SSLP12Password");
}

/**
* The UseAccentedCharacters property allows you to change the encoding of certain 
* characters.
*
* @param value Boolean specifies whether to set to accented characters.
* @exception PropertyVetoException
**/
public void setAccentedCharacter(boolean value) throws PropertyVetoException {
	// Stored only; this class does not apply it to a live session.
	setBooleanProperty("useAccentedCharacters", value);
}

/**
* Gets Accented Character property.
* @return boolean 
**/
public boolean isAccentedCharacter(){
   return getBooleanProperty("useAccentedCharacters");
}

/**
* UseHodCDRA1399 determines whether the HOD system defined conversion
* tables (false) or CDRA 1399 conversion tables (true) are used.
* @param value Boolean. Specifies whether to set to turn on the property
* @exception PropertyVetoException
**/
public void setHodCDRA1399(boolean value) throws PropertyVetoException {
	// Stored only; true means the CDRA 1399 tables and false the HOD tables.
	setBooleanProperty("UseHodCDRA1399", value);
}

/**
* Gets UseHodCDRA1399 property.
* @return boolean
**/
public boolean isHodCDRA1399(){
   return getBooleanProperty("UseHodCDRA1399");
}

/**
* Sets the name of the Custom table to be used.
* @param value Name of the custom table file.
* @exception PropertyVetoException
**/
public void setCustomTable ( String value) throws PropertyVetoException {
   // Stored as a plain file name; no file is opened here.
   setProperty("CustomTable",value);
}  

/**
* Gets the Custom table name.
* @return String representing custom table name.
**/                  
public String getCustomTable ()
{
   return getProperty("CustomTable");
}


/**
* Returns the property that indicates
* whether DBCS characters are sent in the unicode fields.
* @return boolean 
**/
public boolean isUseDBCSInUnicodeField(){
   // Read from the stored properties only.
   return getBooleanProperty("useDBCSInUnicodeField");
}

/**
* Sets the property that indicates
* if the DBCS characters can be sent in the unicode fields.
* @param flag Boolean. Specifies whether to turn on the property
* @exception PropertyVetoException
**/
public void setUseDBCSInUnicodeField( boolean flag)
throws PropertyVetoException{
   // Stored only; no live session is changed.
   setBooleanProperty( "useDBCSInUnicodeField", flag);
}

/**
* @ece.internal
**/
public void setProxySSL(boolean value) throws PropertyVetoException {
	// Boolean flag stored under ProxySSL.
	setBooleanProperty("ProxySSL", value);
}

/**
* @ece.internal
**/
public boolean isProxySSL(){
	return getBooleanProperty("ProxySSL");
}

/**
* @ece.internal
**/
public void setProxySSLServerAuthentication (boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLServerAuthentication", value);
}

/**
* @ece.internal
**/
public boolean isProxySSLServerAuthentication(){
	return getBooleanProperty("ProxySSLServerAuthentication");
}

/**
* @ece.internal
**/
public void setProxySSLBrowserKeyringAdded(boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLBrowserKeyringAdded", value);
}

/**
* @ece.internal
**/
public boolean isProxySSLBrowserKeyringAdded(){
	return getBooleanProperty("ProxySSLBrowserKeyringAdded");
}

/**
* @ece.internal
**/
public void setProxySSLCertificateProvided(boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLCertificateProvided",value);
}

/**
* @ece.internal
**/
public boolean isProxySSLCertificateProvided(){
	return getBooleanProperty("ProxySSLCertificateProvided");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateSource(String source) throws PropertyVetoException {
    // Stored as a plain string with no check on its value.
    setProperty("ProxySSLCertificateSource",source);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateSource() {
    return getProperty("ProxySSLCertificateSource");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateURL(String url) throws PropertyVetoException {
    setProperty("ProxySSLCertificateURL", url);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateURL() {
    return getProperty("ProxySSLCertificateURL");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePassword(String password) throws PropertyVetoException {
    setProperty("ProxySSLCertificatePassword", password);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificatePassword() {
    return "";
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateName(String name) throws PropertyVetoException {
    setProperty("ProxySSLCertificateName",name);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateName() {
    return getProperty("ProxySSLCertificateName");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePromptHowOften(String prompt) throws PropertyVetoException {
    // This property is also written by setProxySSLCertificateRemembered, so whichever call runs
    // last decides its value.
    setProperty("ProxySSLCertificatePromptHowOften", prompt);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificatePromptHowOften() {
    return getProperty("ProxySSLCertificatePromptHowOften");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePromptBeforeConnect(boolean _abody) throws PropertyVetoException {
    // Boolean flag stored without touching any live session.
    setBooleanProperty("ProxySSLCertificatePromptBeforeConnect", _abody);
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificatePromptBeforeConnect() {
   return getBooleanProperty("ProxySSLCertificatePromptBeforeConnect");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateHash(String str) throws PropertyVetoException {
    // Stored as given; no hash is computed here.
    setProperty("ProxySSLCertificateHash",str);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateHash() {
    return getProperty("ProxySSLCertificateHash");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePrompted(boolean _abody) throws PropertyVetoException {
    setBooleanProperty("ProxySSLCertificatePrompted",_abody);
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificatePrompted() {
    return getBooleanProperty("ProxySSLCertificatePrompted");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateRemembered(boolean _abody) throws PropertyVetoException {
    // There is no separate remembered property: true selects the first-connect prompt setting and
    // false the each-connect one, both stored under ProxySSLCertificatePromptHowOften.
    if (_abody) {
	setProperty("ProxySSLCertificatePromptHowOften", "SESSION_PROXY_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
    } else {
	setProperty("ProxySSLCertificatePromptHowOften", "SESSION_PROXY_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
    }
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificateRemembered() {
    boolean value_abody = true;

    // Only the exact each-connect value gives false; null, the first-connect value or any other
    // string gives true.
    String howOften = getProperty("ProxySSLCertificatePromptHowOften");
    if (howOften == null) {
	value_abody = true;
    } else if (howOften.equals("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_EACH_CONNECT")) {
	value_abody = false;
    } else {
	value_abody = true;
    }
    return value_abody;
}

/**
 * @ece.internal sets the crypto module name string.
 * @param label module name string
 * @exception PropertyVetoException
 **/
public void setProxySSLCRYPTOMODULE(String label) throws PropertyVetoException {
    // Stored as a plain string under ProxySSLCRYPTOMODULE.
    setProperty("ProxySSLCRYPTOMODULE", label);
}

/**
 * @ece.internal gets the crypto module name string.
 * @return module name string
 **/
public String getProxySSLCRYPTOMODULE() {
    return getProperty("ProxySSLCRYPTOMODULE");
}

/**
 * @ece.internal sets the crypto label string.
 * @param clabel crypto label string
 * @exception PropertyVetoException
 **/
public void setProxySSLCRYPTOLABEL(String clabel) throws PropertyVetoException {
    // Stored as a plain string under ProxySSLCRYPTOLABEL.
    setProperty("ProxySSLCRYPTOLABEL", clabel);
}
}
