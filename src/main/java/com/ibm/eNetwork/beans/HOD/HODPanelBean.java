/*
 * Base panel for beans whose whole state lives in one Properties table. Constructors merge
 * subclass defaults with caller values, then setProperties hands each key to its reflective
 * setter, and those setters usually end in setProperty, which runs check methods and vetoable
 * listeners before storing the value and announcing it. beanInit must run before any setter,
 * because it creates the change supports and calls the subclass init. Serialization writes a copy
 * of the table plus the component bounds, and rebuilds the bean by replaying the setters. Trace
 * and log output goes to standard output, and the trace level is kept both in the table and in a
 * cached field.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;

import java.awt.Component;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
   HODPanelBean is the base class for the HOD panel beans.
   This class provides property mapping, logging and tracing services.
*/

public abstract class HODPanelBean extends HPanel
	implements HODConstants, Externalizable, PropertyChangeListener, Cloneable, TraceProducer{

	/**
	 * Table key for the trace level; the TRACE_* constants below give its range, 0 to 3.
	 */
	public static final String TRACE_LEVEL = "traceLevel";
	public static final int TRACE_NONE = 0;
	public static final int TRACE_MINIMUM = 1;
	public static final int TRACE_NORMAL = 2;
	public static final int TRACE_MAXIMUM = 3;
	private PropertyChangeSupport changes;
	private VetoableChangeSupport vetos;
	protected Properties properties;
	/**
	 * Field initializers run before constructor bodies, so the two-argument constructor can
	 * replace this before beanInit wraps it in the change supports.
	 */
	protected Object eventSrc = this;
	/**
	 * Cached copy of the TRACE_LEVEL entry; getTraceLevel refreshes it from the table.
	 */
	public int traceLevel = TRACE_NONE;
	private String correlator;
	protected Vector traceListener;
	/**
	 * Built lazily once per instance and then shared by setProperty and setProperties.
	 */
	private Hashtable checkMethods;
	public static final boolean DEBUG = false;

	protected static final int INFO = 1, WARNING = 2, ERROR = 3, TRACE = 4;
	public static final String BEAN_VERSION_STRING = "BEAN_VERSION";

	/**
	 * Defaults are combined with props first so every known key has an old value; the same props
	 * are then replayed through the setters so their side effects run.
	 */
	protected HODPanelBean(Properties props) throws PropertyVetoException {
		this.properties = BeanUtil.combine(initDefaults(), props);
		beanInit();
		setProperties(props);
	}

	/**
	 * Uses props directly as the live table: no defaults are merged and no setters are run.
	 */
	protected HODPanelBean(Object src, Properties props) {
		eventSrc = src;
		this.properties = props;
		beanInit();
	}

	protected HODPanelBean() {
		Properties props = new Properties();
		// Seeds trace level "0" so getTraceLevel can parse a value even if the defaults omit it.
		props.put(TRACE_LEVEL, "0");
		traceLevel = TRACE_NONE;
		this.properties = BeanUtil.combine(initDefaults(), props);
		beanInit();
	}

	protected void beanInit() {
		// Change events report eventSrc, not necessarily this panel, as their source.
		changes = new PropertyChangeSupport(eventSrc);
		vetos = new VetoableChangeSupport(eventSrc);
		init();
	}

	/**
	 * A key with no current value is stored silently and returns true; an equal value returns
	 * false with no events; otherwise check methods, then vetoable listeners, then the store, then
	 * change listeners run in that order. Example: old "1", new "2" fires one veto and one change
	 * event, and returns true.
	 */
	protected boolean setProperty(String key, String val) throws PropertyVetoException {
		String oldVal = getProperty(key);
		if (oldVal == null) {
			// unknown keys are simply stored, no veto
			properties.put(key, val);
			return true;
		} else if (oldVal.equals(val))
			return false;
		// try vetoable change
		if (checkMethods == null)
			checkMethods = BeanUtil.getAllCheckMethods(this.getClass());
		BeanUtil.invokeCheckMethod(key, val, oldVal, this, checkMethods, this);
		// Runs before the put, so a veto thrown here leaves the old value in place.
		vetos.fireVetoableChange(key, oldVal, val);
		// change property locally
		properties.put(key, val);
		changes.firePropertyChange(key, oldVal, val);
		return true;
	}
	/**
	 * Get the specified key's value from properties.
	 * 
	 * @param key
	 *            The Key
	 * @return The value as string
	 */
	protected String getProperty(String key) {

		// Returns null for a key that is neither stored nor present in the table's defaults.
		return properties.getProperty(key);

	}

	/**
	 * Places the boolean value for the specified key into properties.
	 * 
	 * @param newKey
	 *            The Key
	 * @param bvalue
	 *            The boolean value
	 * @return true if the property changed
	 */

	protected boolean setBooleanProperty(String newKey, boolean bvalue) throws PropertyVetoException {
		String newValue = String.valueOf(bvalue);
		return setProperty(newKey, newValue);

	}

	/**
	 * Obtain the boolean value for the specified key from properties.
	 * 
	 * @param key
	 *            The Key
	 * @return the boolean value
	 */
	protected boolean getBooleanProperty(String key) {
		String value = getProperty(key);
		// A missing key yields null, which Boolean.valueOf reads as false.
		return Boolean.valueOf(value).booleanValue();
	}

	/**
	 * Place the integer value for the specified key into properties.
	 * 
	 * @param key
	 *            The key
	 * @param intValue
	 *            The int value;
	 * @return true if the property changed
	 */
	protected boolean setIntegerProperty(String key, int intValue) throws PropertyVetoException {
		String newValue = String.valueOf(intValue);
		return setProperty(key, newValue);
	}

	/**
	 * Obtain the integer value for the specified key from properties.
	 * 
	 * @param key
	 *            The key
	 * @return the integer value.
	 */
	protected int getIntegerProperty(String key) {
		String value = getProperty(key);
		// A missing or non-numeric value throws NumberFormatException; callers such as getVersion
		// catch it.
		return Integer.valueOf(value).intValue();
	}

	/**
	 * Set the property determined by an enumeration.
	 * 
	 * @param key
	 *            The key
	 * @param newValue
	 *            The new value
	 * @param enums
	 *            The enumeration
	 * @return the success of the change.
	 */
	protected boolean setEnumProperty(String key, Object newValue, Enumeration enums)
		throws PropertyVetoException {
		return setEnumProperty(key, newValue, enums, false);
	}

	/**
	 * Set the property determined by an enumeration.
	 * 
	 * @param key
	 *            The Key
	 * @param newValue
	 *            The new value.
	 * @param enums
	 *            The enumeration
	 * @param numeric
	 *            compare the values as integers
	 * @return true is success.
	 */
	protected boolean setEnumProperty(String key, Object newValue, Enumeration enums, boolean numeric)
		throws PropertyVetoException {
		// In numeric mode a value that does not parse as an int is vetoed at once, without reading
		// the enumeration.
		boolean error = false;
		if (numeric) {
			try {
				int number = Integer.valueOf(newValue.toString()).intValue();
			} catch (NumberFormatException e) {
				error = true;
			}
		}

		if (!error) {
			try {
				while (enums.hasMoreElements()) {
					Object next = enums.nextElement();
					if (numeric) {
						// String the object values -> int type
						int nextNum = Integer.valueOf(next.toString()).intValue();
						int newNum = Integer.valueOf(newValue.toString()).intValue();
						if (nextNum == newNum)
							return setProperty(key, newValue.toString());
					} else {
						if (newValue.equals(next))
							return setProperty(key, newValue.toString());
					}
				}
			} catch (ClassCastException e) {
				// Do nothing test below
			}
			// code page 290 is always accepted
			try {
				if (key.equals("codePage")
					&& Integer.valueOf(newValue.toString()).intValue() == 290)
					return setProperty(key, newValue.toString());
			} catch (NumberFormatException e) {
				// not a number: vetoed below
			}

		}
		// Reached when no enumeration entry matches; the event carries the current and the
		// rejected value.
		throw new PropertyVetoException(
			this + " Veto " + key + ":" + newValue,
			new PropertyChangeEvent(this, key, getProperty(key), newValue));
	}

	public void setProperties(Properties properties) throws PropertyVetoException {
		Method[] methods = BeanUtil.getAllMethods(this.getClass());
		Hashtable setMethods = BeanUtil.getAllSetMethods(this.getClass(), methods);
		if (checkMethods == null)
			checkMethods = BeanUtil.getAllCheckMethods(this.getClass(), methods);
		// session type, terminal type and code page are applied first
		String val = properties.getProperty("sessionType");
		if (val != null)
			invokeSetMethod("sessionType", val, setMethods);
		val = properties.getProperty("VTTerminalType");
		if (val != null)
			invokeSetMethod("VTTerminalType", val, setMethods);
		val = properties.getProperty("codePage");
		if (val != null)
			invokeSetMethod("codePage", val, setMethods);
		Enumeration enums = properties.propertyNames();
		while (enums.hasMoreElements()) {
			String key = (String) enums.nextElement();
			val = properties.getProperty(key);
			// Skips the three keys already applied so none of their setters runs twice.
			if (!key.equals("sessionType") && !key.equals("VTTerminalType") && !key.equals("codePage"))
				invokeSetMethod(key, val, setMethods);
		}
	}
	public Properties getProperties() {
		// Returns a copy so callers cannot change the live table without going through the
		// setters.
		return (Properties) properties.clone();
	}
	void invokeSetMethod(String key, String val, Hashtable setMethods) throws PropertyVetoException {
		try {
			// A key with no matching setter is handed to unknownProperty and stored as given.
			BeanUtil.invokeSetMethod(key, val, getProperty(key), this, setMethods);
		} catch (NoSuchMethodException e) {
			unknownProperty(key, val);
		} catch (InvocationTargetException e) {
			e.getTargetException().printStackTrace();
			// Only vetoes are rethrown; any other failure inside a setter is printed and the
			// remaining keys are still processed.
			if (e.getTargetException() instanceof PropertyVetoException)
				throw (PropertyVetoException) e.getTargetException();
		}

	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetos.addVetoableChangeListener(listener);
	}
	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vetos.removeVetoableChangeListener(listener);
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("sessionID")) {
		}
	}
	protected void unknownProperty(String key, Object val) {
		// Stores without checks or events; the cast requires val to be a String.
		properties.put(key, (String) val);
	}
	public String toString() {
		String rt = super.toString() + "\n";
		Enumeration enums = properties.keys();
		while (enums.hasMoreElements()) {
			String key = (String) enums.nextElement();
			rt += key + " = " + properties.getProperty(key) + "\n";
		}
		return rt;
	}


	public Object clone() {
		try {
			Class[] clsArr = { java.util.Properties.class };
			Object[] objs = { properties };

			// Needs a public constructor taking Properties in the runtime subclass, and passes it
			// the live table; on any failure it prints the exception and returns null.
			return (Object) getClass().getConstructor(clsArr).newInstance(objs);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}
	abstract protected void init();
	abstract protected Properties initDefaults();

	public void readExternal(ObjectInput objInput)
		throws IOException, ClassNotFoundException {
		// The bounds are applied and their keys removed from props before the setters run.
		Properties props = (Properties) objInput.readObject();
		try {
			if (this instanceof Component)
				readComponentBounds((Component) this, props);
			setProperties(props);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}
	private static void readComponentBounds(Component comp, Properties props) {
		Rectangle bounds = new Rectangle();
		// A missing bounds key gives parseInt a null and throws NumberFormatException.
		bounds.x = Integer.parseInt(props.getProperty("Component.x"));
		bounds.y = Integer.parseInt(props.getProperty("Component.y"));
		bounds.width = Integer.parseInt(props.getProperty("Component.width"));
		bounds.height = Integer.parseInt(props.getProperty("Component.height"));
		comp.setBounds(bounds);
		// Removes the keys only from the props that were read, not from this bean's table.
		props.remove("Component.x");
		props.remove("Component.y");
		props.remove("Component.width");
		props.remove("Component.height");

	}
	public void writeExternal(ObjectOutput objOutput) throws IOException {
		// Works on a copy, so the bounds keys never enter the live table. Example: bounds
		// 10,20,300,200 are written as "10","20","300","200".
		Properties props = getProperties();
		if (this instanceof Component)
			writeComponentBounds((Component) this, props);
		objOutput.writeObject(props);
	}
	private static void writeComponentBounds(Component comp, Properties props) {
		Rectangle bounds = comp.getBounds();
		props.put("Component.x", Integer.toString(bounds.x));
		props.put("Component.y", Integer.toString(bounds.y));
		props.put("Component.width", Integer.toString(bounds.width));
		props.put("Component.height", Integer.toString(bounds.height));

	}
	//--------------Trace services

	/**
		Return the short identity string of the Bean implementation.
	*/
	abstract public String getTraceName();

	/**
		Implement the getComponent() in the TraceProducer Interface
		@return key string for the Bean implementation.
	*/
	public String getComponent() {
		return getTraceName();
	}
	/**
		Return the short identity string of the function implemented.
	*/
	public String getFunction() {
		return "Host On-Demand";
	}

	/**
		Read current trace level from the properties.
		*@return 
		* <ul>
		* <li>TRACE_NONE - No event generated.
		* <li>TRACE_MINIMUM - Minimum number of event generated.
		* <li>TRACE_NORMAL - Normal number of event generated.
		* <li>TRACE_MAXIMUM - Maximum amount of event generated.
		* </ul>
		*/
	public int getTraceLevel() {
		// Reads the table on every call, so a change made through setProperty is seen even though
		// the cached field was not updated.
		traceLevel = getIntegerProperty(TRACE_LEVEL);
		return traceLevel;
	}

	/**
		Set Trace level
		@param newLevel
		<ul>
		<li> TRACE_NONE (0) - No event generated.
		<li> TRACE_MINIMUM (1) - Minimum number of event generated.
		<li> TRACE_NORMAL (2) - Normal number of event generated.
		<li> TRACE_MAXIMUM (3) - Maximum amount of event generated.
		</ul> 
	*/
	public void setTraceLevel(int newLevel) throws PropertyVetoException {
		// Compares with the cached field, which may lag the table if getTraceLevel has not been
		// called.
		if (newLevel == traceLevel)
			return;
		vetos.fireVetoableChange(TRACE_LEVEL, String.valueOf(traceLevel), String.valueOf(newLevel));
		properties.put(TRACE_LEVEL, String.valueOf(newLevel));
		int oldTraceLevel = traceLevel; // save it
		traceLevel = newLevel;
		changes.firePropertyChange(
			TRACE_LEVEL,
			String.valueOf(oldTraceLevel),
			String.valueOf(traceLevel));

	}

	/**
		Trace listeners are not supported here; does nothing.
		@param listener TraceListener
	*/
	public void addTraceListener(TraceListener listener) {
	}
	/**
		Trace listeners are not supported here; does nothing.
		@param listener TraceListener
	*/
	public void removeTraceListener(TraceListener listener) {
	}

	/** Stops and cleans up; does nothing here. */

	public synchronized void dispose() {
	}

	public void traceMessage(String msg) {
		System.out.println(getTraceName() + "." + msg);
	}

	protected void logMessage(String src, int severity, String msg) {
		// Example: source "Term", severity WARNING and text "x" print "Term:sev=2: x".
		System.out.println(src + ":sev=" + severity + ": " + msg);
	}

	public void logException(String context, Exception e) {
		logException(context, e, true);
	}

	public void logException(String context, Exception e, boolean printstack) {
		// The context is printed without a newline, so the stack trace, when enabled, continues on
		// the same line.
		System.out.print(context + ":  ");
		if (printstack)
			e.printStackTrace();
	}

	public void fireTraceEvents(TraceEvent event) {
	}
	public static boolean getDebugFlag() {
		return DEBUG;

	}
	public int getVersion() {
		try {
			// A missing or non-numeric version yields -1 instead of an exception.
			return getIntegerProperty(BEAN_VERSION_STRING);
		} catch (Exception e) {
			return -1;
		}
	}
	public boolean setVersion(int value) throws PropertyVetoException {
		return setIntegerProperty(BEAN_VERSION_STRING, value);
	}
	//------------------end of trace

}
