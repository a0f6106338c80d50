/*
 * Abstract base for beans whose whole state is a Properties table of string values. Construction
 * merges subclass defaults with the supplied table, creates change and veto support that report
 * eventSrc as their source, and then calls the subclass init. The Properties constructor also
 * replays each entry through its reflective setter. Typed setters convert their values to strings
 * and go through setProperty, which runs a reflective check method, then the veto listeners, then
 * stores the value and notifies change listeners. The same table backs externalization, clone
 * (through a Properties constructor), toString, the trace level and the version.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;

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
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Base class for all Host On-Demand Beans
 */
abstract public class HODBean
    implements HODConstants,
               Externalizable,
               PropertyChangeListener,
               Cloneable,
               TraceProducer
{

    /**
     * The standard name of the property to set for enabling the various levels of Traces
     * supported within the bean.
     */
    public static final String TRACE_LEVEL = "traceLevel";

    /**
     * Trace levels
     */
    public static final int TRACE_NONE   = 0;
    public static final int TRACE_MINIMUM = 1;
    public static final int TRACE_NORMAL  = 2;
    public static final int TRACE_MAXIMUM = 3;


    /**
     * Created in beanInit before init runs, so a subclass init may already register listeners.
     */
    private PropertyChangeSupport propertyChangeSupport;
    private VetoableChangeSupport vetoableChangeSupport;
    protected Properties properties;    // Accessed by extending beans
    /**
     * Defaults to the bean itself; the two-argument constructor replaces it before beanInit, so
     * the support objects report the replacement as the event source.
     */
    protected Object eventSrc = this;
    
    /**
     * Holds the trace level for this object
     */
     public int traceLevel = 0;
     protected Vector traceListener;
      
	/**
	 * Cached lookup of check methods, filled lazily on the first setProperty or setProperties call
	 * and reused afterwards.
	 */
	private Hashtable checkMethods;

    /**
     * Initializes the HODBean using the properties as provided
     *
     * @param props HODBean properties
     */
    protected HODBean(Properties props) throws PropertyVetoException
    {
      // Defaults and supplied values are combined first, then support objects and init are set up,
      // and only then are the supplied values replayed through the setters, so each setter runs on
      // a fully initialized bean.
      properties = BeanUtil.combine(initDefaults(), props);
      beanInit();
     
      
      setProperties (props);

    }
    
    protected HODBean (Object eventSrc, Properties props) {
    	// Assigned before beanInit so the change supports use this source. The table is used as
    	// given, with no defaults merged and no setters replayed.
    	this.eventSrc = eventSrc; 
        properties = props;
        beanInit();
    }
  

    protected HODBean()
    {
        // The only value overriding the subclass defaults is a trace level of none.
        Properties p = new Properties();
        p.put (TRACE_LEVEL, String.valueOf(TRACE_NONE));
        traceLevel = 0;
        properties = BeanUtil.combine(initDefaults(), p);
        beanInit();
    }

    protected void beanInit()
    {
      propertyChangeSupport = new PropertyChangeSupport(eventSrc);
      vetoableChangeSupport = new VetoableChangeSupport(eventSrc);
      init();
    }

    /**
     *  Set the value of the named property
     *
     *  @param propertyName  The bean property to set
     *  @param newValue  The string value to set for the property
     *  @throws PropertyVetoException if the set is rejected
     */
    protected boolean setProperty(String propertyName, String newValue)
        throws PropertyVetoException
    {
        // A property not yet in the table is stored directly, with no check, no veto and no event,
        // and the call reports true.
        String oldValue = getProperty(propertyName);
        if (oldValue == null)
        {
          properties.put(propertyName, newValue);
          return true;
        }

        // Setting an unchanged value fires nothing and reports false.
        if (oldValue.equals (newValue))
           return false;

	    if(checkMethods == null)
		    checkMethods = BeanUtil.getAllCheckMethods(getClass());
		    
		// Order matters: the check method, then the veto listeners, then the store, then
		// notification. A veto thrown at either step leaves the table unchanged and notifies no
		// one.
		BeanUtil.invokeCheckMethod(propertyName, newValue, oldValue, this, checkMethods,this);
	
        vetoableChangeSupport.fireVetoableChange(propertyName, oldValue, newValue);

        properties.put(propertyName, newValue);
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
             
        return true;
    }

    /**
     *  Retrieve the string value of a property
     *
     *  @param propertyName  The bean property to retrieve
     *  @return  The string value of the property
     */
    protected String getProperty(String propertyName)
    {
         return properties.getProperty(propertyName);
    }

    /**
     *  Set the boolean value of the named property
     *
     *  @param propertyName  The bean property to set
     *  @param newValue  The boolean value to set for the property
     *  @throws PropertyVetoException if the set is rejected
     */
    protected boolean setBooleanProperty(String propertyName, boolean newValue)
        throws PropertyVetoException
    {
      return setProperty (propertyName, String.valueOf (newValue));
    }

    /**
     *  Retrieve the boolean value of a property
     *
     *  @param propertyName  The bean property to retrieve
     *  @return  The boolean value of the property
     */
    protected boolean getBooleanProperty(String propertyName)
    {
      // Anything other than "true" in any letter case, including a missing value, reads as false.
      return Boolean.valueOf (getProperty(propertyName)).booleanValue();
    }

    /**
     *  Set the integer value of a property
     *
     *  @param propertyName  The bean property to set
     *  @param newValue  The integer value to set for the property
     *  @throws PropertyVetoException if the set is rejected
     */
    protected boolean setIntegerProperty(String propertyName, int newValue)
        throws PropertyVetoException
    {
      return setProperty (propertyName, String.valueOf (newValue));
    }

    /**
     *  Retrieve the integer value of a property
     *
     *  @param propertyName  The bean property to retrieve
     *  @return  The integer value of the property
     */
    protected int getIntegerProperty(String propertyName)
    {
      // A missing or non-numeric value throws NumberFormatException; getVersion relies on catching
      // it.
      return Integer.valueOf (getProperty(propertyName)).intValue();
    }

    /**
     *  Set the value of an enumerated property
     *
     *  @param propertyName  The bean property to set
     *  @param value  The enumerated value to set for the property
     *  @param enumeration  The enumeration of all legal values for this type
     *  @throws PropertyVetoException if the set is rejected
     */
    protected boolean setEnumProperty(String propertyName, Object value, Enumeration enumeration)
                          throws PropertyVetoException{
        return setEnumProperty(propertyName, value, enumeration, false);                                          
    }
    
    protected boolean setEnumProperty(String propertyName, Object value, Enumeration enumeration,boolean useIntegerComparison)
                     throws PropertyVetoException
    {

        // With integer comparison, a value that does not parse as an int skips the search entirely
        // and ends in the veto below.
        boolean throwException = false;
        
        if(useIntegerComparison){
            try{
                Integer.valueOf((value.toString())).intValue();
            }
            catch(NumberFormatException e){
                throwException = true;                   
            }
        }
        
        
        if(throwException==false){
        
        try
        {
            while (enumeration.hasMoreElements())
            {
                Object obj = enumeration.nextElement();
                if (useIntegerComparison) {
                    // Compares numerically, so a value of "037" matches an element of 37. The
                    // stored string is the value's own text.
                    if(Integer.valueOf((obj.toString())).intValue()==Integer.valueOf((value.toString())).intValue()){
                            return (setProperty(propertyName,value.toString()));
                    }
                }else{                                
                    // Matched by equals against each legal element; the stored form is
                    // value.toString().
                    if(value.equals(obj))
                        return (setProperty(propertyName, value.toString()));
                }                
            }
        }
        catch (ClassCastException ce)
        {
            // The search simply stops here, leaving the codePage case and then the veto.
            ; // do nothing, just continue on to throwing veto exception
        }

		//otherwise special case for codepage
		if(propertyName.equals("codePage")){

           // For the codePage property, 290 is accepted even when the enumeration does not list
           // it.
           int cp = -1;
           try {
               cp = Integer.valueOf((value.toString())).intValue();
           } catch (NumberFormatException e) {
               // not a number; falls through to the veto below
           }
           if(cp ==290) {

            return (setProperty(propertyName, value.toString()));
           }
            
        }
        
        }
        
        
        // The veto event carries the currently stored string as the old value and the rejected
        // object as the new value.
        throw new PropertyVetoException(this + " Veto " + propertyName + ":" + value,
                                        new PropertyChangeEvent(this, propertyName,
                                        getProperty(propertyName), value));
    }

    

    /**
     *  Sets all of the properties of the bean.
     *  sessionType, VTTerminalType and codePage are set first, then the rest.
     *
     *  All properties will be of type String; each one is passed to the
     *  set method for the property.
     */
    public void setProperties (Properties p)
        throws PropertyVetoException
    {
      // Setter lookups are redone on every call; only the check methods are cached.
      Method[] methods = BeanUtil.getAllMethods(getClass());
      Hashtable setMethods = BeanUtil.getAllSetMethods(getClass(), methods);
		    
	if(checkMethods == null)
		    checkMethods = BeanUtil.getAllCheckMethods(getClass(),methods);
				

      String str;

      // First, set sessionType
      if ((str = (String)p.getProperty("sessionType")) != null)
        invokeSetMethod("sessionType", str, setMethods);

      // Second, set VT terminal type
      if ((str = (String)p.getProperty("VTTerminalType")) != null)
        invokeSetMethod("VTTerminalType", str, setMethods);
     
      // Third, set code page
      if ((str = (String)p.getProperty("codePage")) != null)
        invokeSetMethod("codePage", str, setMethods);

      // propertyNames also lists keys that come from p's default table, so those are applied as
      // well.
      Enumeration keys = p.propertyNames();
      String key;

      while (keys.hasMoreElements())
      {
        key = (String) keys.nextElement();
        str = (String)p.getProperty(key);
        if (!((key.equals("sessionType")) || 
              (key.equals("VTTerminalType")) || 
              (key.equals("codePage")) )) {
          invokeSetMethod(key, str, setMethods);
        }
      }
    }

    /**
     * Gets all of the properties of the bean
     */
    public Properties getProperties() 
    {
        // Returns a copy, so callers who change it do not alter the bean's state.
        return (Properties) properties.clone();
    }

    void invokeSetMethod(String propertyName, String newValue, Hashtable methods) throws PropertyVetoException
    {
      try
      {
        // A missing setter sends the value to unknownProperty. If a setter throws, its stack trace
        // is printed and only a PropertyVetoException is passed on; any other exception is
        // swallowed.
        BeanUtil.invokeSetMethod(propertyName, newValue, getProperty(propertyName), this, methods);
      }
      catch (NoSuchMethodException e)
      {
        unknownProperty(propertyName, newValue);
      } 
      catch (InvocationTargetException e)
      { 
          e.getTargetException().printStackTrace();
          if (e.getTargetException() instanceof PropertyVetoException)
            throw (PropertyVetoException)e.getTargetException();
      }
      
    }

    /**
     * Add a VetoableChangeListener to this component.
     * @param listener - The VetoableChangeListener to be added
     */
    public void addVetoableChangeListener(VetoableChangeListener listener)
    {
        vetoableChangeSupport.addVetoableChangeListener(listener);
    }

    /**
     * Remove a VetoableChangeListener to this component.
     * @param listener - The VetoableChangeListener to be removed
     */
    public void removeVetoableChangeListener(VetoableChangeListener listener)
    {
      vetoableChangeSupport.removeVetoableChangeListener(listener);
    }

    /**
     * Add a PropertyChangeListener to this component.
     * @param listener - The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove a propertyChangeListener to this component.
     * @param listener - The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
   public void propertyChange (PropertyChangeEvent evt)
   {

      String pName = evt.getPropertyName();
      if (pName.equals("sessionID"))
      {
      }
      
   }

    /**
     * Called for any property set that this class does not explicitly handle
     *
     */
    protected void unknownProperty(String propertyName, Object newValue)
    {
      // Stored raw with no events. A value that is not a String throws ClassCastException at the
      // cast.
      properties.put(propertyName, (String)newValue);
    }

    /**
     * returns a string representative of the class
     */
    public String toString()
    {
        // Lists only keys held directly in the table, one "key = value" line each, after the
        // default object text.
        String retVal = super.toString() + "\n";

        Enumeration keys = properties.keys();
        String key;
        while (keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            retVal += key + " = " + properties.getProperty(key) + "\n";
        }

        return retVal;
    }

    public Object clone()
    {
        // Requires a public constructor that takes a single Properties argument. On any failure
        // the exception is printed and null is returned. The live table is passed, not a copy made
        // here.
        Object newInstance = null;
        try
        {
            Class[] parameterTypes = { Properties.class };
            Constructor constructor = getClass().getConstructor(parameterTypes);
            Object[] parameters = { properties };

            newInstance = constructor.newInstance(parameters);
        }
        catch (Exception e)
        {
            System.out.println(e);
        }

        return newInstance;
    }

    abstract protected void init();

    abstract protected Properties initDefaults();

    public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
    {
        // Pairs with writeExternal: reads back the single Properties object written there and
        // replays it through the setters. A veto is printed, not thrown.
        Properties oldProperties = (Properties)in.readObject();
        try
		{
          setProperties (oldProperties);
        }
        catch (PropertyVetoException e)
		{
          e.printStackTrace();
        }
    }

    public void writeExternal(ObjectOutput out)
      throws IOException
    {
      out.writeObject(getProperties());
    }

    abstract public String getTraceName();

    public String getComponent()
    {
      return getTraceName();
    }

    public String getFunction()
    {
      return "Host On-Demand";
    }

    public int getTraceLevel()
    {
        // Re-reads the table on every call and overwrites the cached field with what it finds.
        traceLevel = getIntegerProperty(TRACE_LEVEL);
        return traceLevel;
    }

    public void setTraceLevel(int level)
        throws PropertyVetoException
    {
        // Compared against the cached field, not the table.
        if (level == traceLevel)
        {
          return;
        }

		// An extra veto event using the cached field as the old value is fired first; the value is
		// then stored through setIntegerProperty, which fires its own events, and the change event
		// below again uses the cached field, so listeners can see TRACE_LEVEL reported twice.
		vetoableChangeSupport.fireVetoableChange(TRACE_LEVEL, String.valueOf(traceLevel),
		String.valueOf(level));
		setIntegerProperty(TRACE_LEVEL, level);

	int oldTraceLevel = traceLevel;
        traceLevel = level;
   	propertyChangeSupport.firePropertyChange(TRACE_LEVEL,
   	String.valueOf(oldTraceLevel),String.valueOf(traceLevel));

    }

    public void addTraceListener(TraceListener tl)
    {
    }

    public void removeTraceListener(TraceListener tl)
	{
    }

    public synchronized void dispose()
    {
    }

    public void traceMessage(String msg)
    {
      System.out.println(getTraceName() + "." + msg);
    }
    
    protected void logMessage(String msg, int sev, String entry){
      System.out.println(msg + ":sev=" + sev + ": " + entry);
    }
    public void logException(String msg,Exception e)
    {
        logException(msg,e,true);        
    }
    public void logException(String msg,Exception e,boolean printStack)
    {
      System.out.print(msg + ":  ");
        // With printStack false only the message is printed, with no trailing newline.
        if(printStack)
          e.printStackTrace();
    }

    public void fireTraceEvents(TraceEvent evt)
    {
    }

	// Indicates whether beans should output debug info to standard out.
	public static final boolean DEBUG = false;
	public static boolean getDebugFlag(){
		return DEBUG;
    }



	/* Severity of the event - actual level
	*/
	protected static final int INFO = 1;
	protected static final int WARNING = 2;
	protected static final int ERROR = 3;
	protected static final int TRACE = 4;


	public static final String BEAN_VERSION_STRING = "BEAN_VERSION";


    /**
     * Get the version of the bean.
     */
    public int getVersion(){
        int version;
        try {
            // A missing or non-numeric version reads as -1 instead of throwing.
            version = getIntegerProperty(BEAN_VERSION_STRING);
        } catch (Exception e) {
            version = -1;
        }
        return version;    
      
    }

    /**
     * Set the version of the bean.
     */
    public boolean setVersion(int version) throws PropertyVetoException{
        // Goes through setProperty, so the first set stores silently and later changes run the
        // check, veto and change steps.
        return setIntegerProperty(BEAN_VERSION_STRING, version);
    }
    


}
