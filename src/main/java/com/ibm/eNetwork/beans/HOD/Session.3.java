/*
 * Holds the settings of a host terminal session bean in the inherited property table and relays
 * presentation-space, communication and OIA events from the underlying ECLSession to registered
 * bean listeners. Most setters write one keyed property through the HODBean helpers, and the
 * getters read the same key back. Some setters check the value against a Properties map built by a
 * static helper, and the current session type decides which screen sizes and code pages are
 * allowed. registerListener creates each notify handler at most once. If no ECLSession exists yet,
 * it only sets a pending flag, and registerListeners acts on that flag later. setSessionType
 * changes the type and resets the screen size, code page and port to match it, then restarts
 * communication if it was already running and a property change asked for a restart.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLBeanUtil;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Session extends HODBean implements SendKeyListener, PropertyChangeListener, SessionInterface
{
    /**
     * Read by PSNotifyHandler on every event to choose between dispatching through
     * HUtilities.invoke and calling the listeners directly on the event thread. removeGUIListener
     * may set it back to false.
     */
    protected boolean useHUtilitiesInvoke = false;
    /**
     * When true, removeGUIListener never clears useHUtilitiesInvoke, so a setting made on purpose
     * survives the removal of a Screen listener.
     */
    protected boolean isUseHUtilitiesInvokeSetExplicetly = false;

    /**
     * PSListeners, CommListeners and OIAListeners are handed by reference to their notify
     * handlers. Elements added to these Vectors after a handler is built are still seen by that
     * handler, because it never takes its own copy of the field.
     */
    protected Vector GUIListeners;
    protected Vector OIAListeners;
    protected Vector PSListeners;
    protected Vector CommListeners;

    /**
     * Set to true for the duration of setSessionType, while that method resets the screen size,
     * code page and port, and set back to false at its end.
     */
    protected boolean noRestart = false;
    /**
     * setSessionType reads this after its internal resets to decide whether to call
     * startCommunication, then clears it so that later changes are tracked from a clean state.
     */
    protected boolean propertyChanged = false;    // set when a restart is needed
    /**
     * May be null until a connection object exists. Methods that register handlers, query the
     * server or push TLS settings either test it for null or require it.
     */
    protected ECLSession eclSession;
    protected PSNotifyHandler psNotify;
    protected CommNotifyHandler commNotify;
    protected OIANotifyHandler oiaNotify;

    /**
     * Pending-registration flags. registerListener sets them when a handler is created before an
     * ECLSession exists, and registerListeners acts on them and clears them.
     */
    protected boolean needToRegisterOIA = false;
    protected boolean needToRegisterPS = false;
    protected boolean needToRegisterCOMM = false;

    /**
     * Adapts ECL presentation-space callbacks into bean PSEvents, using the Session's eventSrc as
     * the source of every event it fires.
     */
    class PSNotifyHandler implements ECLPSListener
    {
	Object eventSrc;
	Vector psListeners;

	PSNotifyHandler(Object eventSrc, Vector psListeners)
	{
	    this.eventSrc = eventSrc;
	    this.psListeners = psListeners;
	}

	public void PSNotifyEvent(ECLPSEvent ev)
	{
	    // The ECL event is wrapped once and the same PSEvent object is passed to every listener.
	    PSEvent evt = new PSEvent(eventSrc, ev);
	    Vector clonedListeners = null;
	    // The copy is taken under the Vector's own lock, so listeners that add or remove
	    // themselves during dispatch change the live Vector and not the copy being walked. Without
	    // the copy, removals during the loop would shift indexes and listeners would be skipped.
	    synchronized (psListeners)
	    {
		clonedListeners = (Vector) psListeners.clone();
	    }

	    // The flag is read at the moment of each event, so changing useHUtilitiesInvoke takes
	    // effect from the next PS event on, without re-registering the handler.
	    if (useHUtilitiesInvoke)
		HUtilities.invoke(new PSNotify(clonedListeners, evt));
	    else
	    {
		// In direct mode listeners run on the calling thread in the order they were added. An
		// unchecked exception from one listener leaves this loop, and the listeners after it are
		// not called for that event.
		for (int i = 0; i < clonedListeners.size(); i++)
		    ((PSListener) clonedListeners.elementAt(i)).PSEvent(evt);
	    }
	}

	/**
	 * Stop notifications from the presentation space are ignored here, so bean listeners get no
	 * PSEvent for them.
	 */
	public void PSNotifyStop(ECLPS ps, int reason)
	{
	}
	public void PSNotifyError(ECLPS ps, ECLErr err)
	{
	    // Errors are only written to standard output. No PSEvent is fired and no exception reaches
	    // the bean listeners.
	    System.out.println("Session PS event error - " + err.GetMsgText());
	}
    }

    public void removeGUIListener(GUIListener l)
    {
    	// Removal comes first and runs for every listener type. The rest of the method only
    	// matters when a Screen is removed.
    	GUIListeners.removeElement(l);
		// useHUtilitiesInvoke is reset to false only when all three hold: the removed listener is
		// a Screen, checkListenersForOIA_GUI_PS() returns false, and the flag was not set
		// explicitly. Any other case returns with the flag unchanged.
		if((!(l instanceof Screen)) || (checkListenersForOIA_GUI_PS() == true) || (isUseHUtilitiesInvokeSetExplicetly == true))
			return;
		useHUtilitiesInvoke = false;
    }

    @Override
    public void addTraceListener(TraceListener l)
    {
    }

    protected void registerListeners()
    {
	    // Acts on the pending flags set by registerListener once an ECLSession exists. Each branch
	    // reuses an existing handler and creates one only if none exists, so a handler is never
	    // replaced here.
	    if (needToRegisterCOMM)
	    {
		if (commNotify == null)
		    commNotify =
			new CommNotifyHandler(eventSrc, CommListeners);
		if (eclSession != null)
		{
		    // The boolean argument passed to RegisterCommEvent depends only on the connection
		    // type. Type 7 gets false, and every other type gets true.
		    if (eclSession.GetConnType() == 7)
			eclSession.RegisterCommEvent(commNotify, false);
		    else
			eclSession.RegisterCommEvent(commNotify, true);
		}
		needToRegisterCOMM = false;
	    }
	    if (needToRegisterPS)
	    {
		if (psNotify == null)
		    psNotify = new PSNotifyHandler(eventSrc, PSListeners);

	    	// needToRegisterPS is cleared only after registration succeeds. Any exception,
	    	// including one thrown when eclSession or its PS is not yet available, is printed and
	    	// leaves the flag set, so a later call retries.
	    	try
	    	{
		    eclSession.GetPS().RegisterPSEvent(psNotify);
		    needToRegisterPS = false;
	    	}
	    	catch (Exception e)
	    	{
		    e.printStackTrace();
	    	}
	    }
	    if (needToRegisterOIA)
	    {
		if (oiaNotify == null)
		{        
		    oiaNotify = new OIANotifyHandler(eventSrc, OIAListeners);
		}
		// This branch calls eclSession without a null test, so registerListeners must only be
		// called once eclSession has been assigned while needToRegisterOIA is set.
		eclSession.GetOIA().RegisterOIAEvent(oiaNotify);
		needToRegisterOIA = false;
	    }
    }

    protected void registerListener(int listenerType)
    {
	    // listenerType selects the handler: 0 is communication, 1 is presentation space and 2 is
	    // OIA. Any other value does nothing.
	    if (listenerType == 0)
	    {
		// The early return makes repeated calls harmless. Only the first call for a type creates
		// and registers a handler, so ECL never receives the same kind of handler twice from here.
		if (commNotify != null)
		    return;
		commNotify = new CommNotifyHandler(eventSrc, CommListeners);
		if (eclSession != null)
		{
		    if (eclSession.GetConnType() == 7)
			eclSession.RegisterCommEvent(commNotify, false);
		    else
			eclSession.RegisterCommEvent(commNotify, true);
		}
		else
		{
		    // Without a session the new handler is only kept, and the flag tells registerListeners
		    // to register it later. Because commNotify is now non-null, later calls to
		    // registerListener(0) return early and leave the registration to registerListeners.
		    if (!needToRegisterCOMM)
			needToRegisterCOMM = true;
		}
	    }
	    else if (listenerType == 1)
	    {        
		// Same once-only rule as the communication branch. A PS registration failure is printed,
		// and because psNotify is already set, this method will not try again. The flag is set
		// only when eclSession is null.
		if (psNotify != null)
		    return;
		psNotify = new PSNotifyHandler(eventSrc, PSListeners);
		if (eclSession != null)
		{
		    try{
            	eclSession.GetPS().RegisterPSEvent(psNotify);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }	
		}
		else
		{
		    if (!needToRegisterPS)
			needToRegisterPS = true;
		}
	    }
	    else if (listenerType == 2)
	    {        
		// Same pattern for OIA. The handler is created once, registered at once if a session
		// exists, and otherwise left for registerListeners through needToRegisterOIA.
		if (oiaNotify != null)
		    return;
		oiaNotify = new OIANotifyHandler(eventSrc, OIAListeners);
		if (eclSession != null)
		    eclSession.GetOIA().RegisterOIAEvent(oiaNotify);
		else
		{
		    if (!needToRegisterOIA)
			needToRegisterOIA = true;
		}
	    }
    }

    /**
     * The single argument, despite its name, sets all three pending flags (OIA, PS and COMM) to
     * the same value.
     */
    public void setNeedToRegisterListeners(boolean needToRegisterOIA)
    {
	this.needToRegisterOIA = needToRegisterOIA;
	this.needToRegisterPS = needToRegisterOIA;
	this.needToRegisterCOMM = needToRegisterOIA;
    }

    @Override
    public Properties getProperties()
    {
	return super.getProperties();
    }

    /**
     * Set the Session Type.
     */
    public synchronized void setSessionType(String type) throws PropertyVetoException
    {
		// Whether communication is running is captured before anything changes, so the restart
		// decision at the end reflects the state from before the type change.
		boolean restart = isCommStarted();
		noRestart = true;
	
		// The type must be stored first, because setScreenSize and setCodePage below read
		// getSessionType() to choose the lists they validate against.
		setEnumProperty("sessionType", type, listSessionTypes(), true);

		// Screen size "2" is in the list that screenSizesMap builds for every type from "1" to
		// "6", so the reset works for each of them. A veto is ignored and the old size is kept.
		try { setScreenSize("2"); } catch(PropertyVetoException pv) { }
		// The code page resets to the locale-based default. Which list it is checked against
		// depends on the new type and, for type "3", on the VT terminal type.
		try { setCodePage(getLocaleBasedCodePage()); } catch(PropertyVetoException pv) { }

		// Type values follow sessionTypesMap: "1" and "5" are the 3270 keys, "2" and "6" the 5250
		// keys, "3" VT and "4" CICS. Each branch only resets the port, and vetoes are ignored.
		if (type.equals("1") || type.equals("5")) // 3270
		{
		    try { setPort(23); } catch (PropertyVetoException pv) { }
	    	}
		else if (type.equals("2") || type.equals("6")) // 5250
		{
	    	try { setPort(23); } catch (PropertyVetoException pv) { }
		}
		else if (type.equals("3")) // vt	
		{
		    try { setPort(23); } catch (PropertyVetoException pv) { }
		}
		else if (type.equals("4")) // cics gw	
		{
		    // For the CICS gateway the port becomes 2006, and the gateway code page is set to the
		    // code page chosen just above. setCodePage also copies it for type "4", so both agree.
		    try { setPort(2006); } catch (PropertyVetoException pv) { }
		    try { setCICSGWCodePage(getCodePage()); } catch (PropertyVetoException pv) { }
		}

		// if already connected, reconnect with new value
		if (restart && propertyChanged)
	    	startCommunication();
		// Cleared whether or not a restart happened, so a change made inside this method cannot
		// trigger a restart on a later call.
		propertyChanged = false; // need restart if property changes from now on
	    	noRestart = false;
    }

    /**
     * Get the Session Type.
     */
    public String getSessionType()
    {
		return getProperty("sessionType");
    }

    /**
     * Enumerate all valid session types.
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listSessionTypes</code> is an Object that
     * contains a String property and may include any of the
     * session type identifiers.</p>
     */
    public static Enumeration listSessionTypes()
    {
		// Enumerates the map's values ("1" to "6"), not its KEY_ names. Properties gives no fixed
		// order, so callers must not rely on the order of elements.
		return sessionTypesMap().elements();
    }

    static Properties sessionTypesMap()
    {
		Properties props = new Properties();
		// Keys are resource-style names and values are the type codes stored in the sessionType
		// property. Only the values are checked when a type is set.
		props.put("KEY_3270", "1");
		props.put("KEY_5250", "2");
		props.put("KEY_VT", "3");
		props.put("KEY_CICS", "4");
		props.put("KEY_3270_PRT", "5");
		props.put("KEY_5250_PRT", "6");	
		return props;
    }

    /**
     * Set the Session Name
     * 
     * <p>The name of the Session.</p>
     */
    public void setSessionName(String sname) throws PropertyVetoException
    {
		setProperty("sessionName", sname);
    }

    /**
     * Get the Session Name.
     * 
     * <p>The name of the Session.</p>
     */
    public String getSessionName()
    {
		return getProperty("sessionName");
    }

    /**
     * Set the Session ID
     * 
     * <p>The ID of the Session.
     */
    public void setSessionID(String sid) throws PropertyVetoException
    {
		setProperty("sessionID", sid);
    }

    /**
     * Get the Session ID.
     * 
     * <p>The ID of the Session.</p>
     */
    public String getSessionID()
    {
		return getProperty("sessionID");
    }

    /**
     * Set the Host.
     * 
     * <p>The Host Name or IP address.</p>
     */
    public void setHost(String h) throws PropertyVetoException
    {
		setProperty("host", h);
    }

    /**
     * Get the Host.
     * 
     * <p>The Host Name.</p>
     */
    public String getHost()
    {
		return getProperty("host");
    }

    /**
     * Set the Port Number.
     * 
     * <p>The Host Port Number.</p>
     */
    public void setPort(int port) throws PropertyVetoException
    {
		// Stored as an integer property. setSessionType overwrites it whenever the type changes,
		// so a custom port must be set after the session type.
		setIntegerProperty("port", port);
    }

    /**
     * Get the Port Number.
     * 
     * <p>The Host Port Number.</p>
     */
    public int getPort()
    {
		return getIntegerProperty("port");
    }

    /**
     * Set the Backup Host.
     * 
     * <p>The Backup Host Name or IP address.</p>
     */
    public void setHostBackup1(String h) throws PropertyVetoException
    {
		setProperty("hostBackup1", h);
    }

    /**
     * Get the Backup Host.
     * 
     * <p>The Backup Host Name.</p>
     */
    public String getHostBackup1()
    {
		return getProperty("hostBackup1");
    }

	/**
     * Set the Backup Host 2.
     * 
     * <p>The Backup Host Name or IP address.</p>
     */
	public void setHostBackup2(String h) throws PropertyVetoException
    {
		setProperty("hostBackup2", h);
    }

    /**
     * Get the Backup Host 2.
     * 
     * <p>The Backup Host Name.</p>
     */
    public String getHostBackup2()
    {
		return getProperty("hostBackup2");
    }

    /**
     * Set the Backup Port Number.
     * 
     * <p>The Backup Port Number.</p>
     */
    public void setPortBackup1(int port) throws PropertyVetoException
    {
		setIntegerProperty("portBackup1", port);
    }

    /**
     * Get the Backup Port Number.
     * 
     * <p>The Backup Host Port Number.</p>
     */
    public int getPortBackup1()
    {
		return getIntegerProperty("portBackup1");
    }

    /**
     * Set the Backup 2 Port Number.
     * 
     * <p>The Backup 2 Port Number.</p>
     */
    public void setPortBackup2(int port) throws PropertyVetoException
    {
		setIntegerProperty("portBackup2", port);
    }

    /**
     * Get the Backup 2 Port Number.
     * 
     * <p>The Backup 2 Host Port Number.</p>
     */
    public int getPortBackup2()
    {
		return getIntegerProperty("portBackup2");
    }

    /**
     * Set the LU Name Backup 1.
     * 
     * <p>The LU Name Backup1.</p>
     */
    public void setLUNameBackup1(String luname) throws PropertyVetoException
    {
		setProperty("LUNameBackup1", luname);
    }

    /**
     * Get the LU Name Backup 1.
     * 
     * <p>The LU Name Backup 1.</p>
     */
    public String getLUNameBackup1()
    {
		return getProperty("LUNameBackup1");
    }

    /**
     * Set the LU Name Backup 2.
     * 
     * <p>The LU Name Backup 2.</p>
     */
    public void setLUNameBackup2(String luname) throws PropertyVetoException
    {
		setProperty("LUNameBackup2", luname);
    }

    /**
     * Get the LU Name Backup 2.
     * 
     * <p>The LU Name Backup 2.</p>
     */
    public String getLUNameBackup2()
    {
		return getProperty("LUNameBackup2");
    }

    /**
     * Set the Timeout.
     * 
     * <p>The number of seconds to wait for
     * data to return from a host before timing out.</p>
     */
    public void setTimeout(int tout) throws PropertyVetoException
    {
		setIntegerProperty("timeout", tout);
    }

    /**
     * Get the Timeout.
     * 
     * <p>The number of seconds to wait for
     * data to return from a host before timing out.</p>
     */
    public int getTimeout()
    {
		return getIntegerProperty("timeout");
    }

    /**
     * Set the Connection Timeout.
     */
    public void setConnectionTimeout(int ctout) throws PropertyVetoException
    {
		setIntegerProperty("connectionTimeout", ctout);
    }

    /**
     * Get the Connection Timeout.
     */
    public int getConnectionTimeout()
    {
		return getIntegerProperty("connectionTimeout");
    }

    /**
     * Set the LastHostWithoutTimeout
     */
    public void setLastHostWithoutTimeout(boolean lastHostWithoutTimeout) throws PropertyVetoException
    {
		setBooleanProperty("lastHostWithoutTimeout", lastHostWithoutTimeout);
    }

    /**
     * Is the last host without timeouts
     */
    public boolean isLastHostWithoutTimeout()
    {
		return getBooleanProperty("lastHostWithoutTimeout");
    }

	/**
     * Set the Timeout no data in the initialization phase to Enable/Disable
     * 
     * <p>The boolean value that decides whether the no data timeout is to apply during the
     * initialization phase.</p>
     */
    public void setTimeoutNoDataInitialization(boolean to) throws PropertyVetoException
    {
    	// The property key, timeoutNoDataAtInitialization, differs from the method name. Code that
    	// reads the property table directly must use this key.
    	setBooleanProperty("timeoutNoDataAtInitialization", to);
    }

    /**
     * Get the Timeout no data in the initialization phase.
     * 
     * <p>The boolean value that decides whether the no data timeout is to apply during the
     * initialization phase.</p>
     */
    public boolean isTimeoutNoDataInitialization()
    {
    	return getBooleanProperty("timeoutNoDataAtInitialization");
    }

    /**
     * Set the Proxy Type.
     * 
     * <p>The Proxy used for IP connections
     */
    public void setProxyType(String proxy) throws PropertyVetoException
    {
		// The value is checked against the values of proxyTypesMap (SESSION_PROXY_... strings).
		// Unlike most enum setters here, this uses the three-argument form of setEnumProperty.
		setEnumProperty("proxyType", proxy, listProxyTypes());   	
    }

    /**
     * Get the Proxy Type.
     * 
     * <p>The Proxy used for IP connections
     */
    public String getProxyType()
    {
		return getProperty("proxyType");
    }

    /**
     * Enumerate all valid proxy types
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listProxyTypes</code> is an Object that
     * contains a String property and may include any of the
     * proxy type identifiers.</p>
     */    
    public static Enumeration listProxyTypes()
    {
    	return proxyTypesMap().elements();
    }

    static Properties proxyTypesMap()
    {
	Properties props = new Properties();
	// Only these values are accepted by setProxyType. The KEY_ strings are map keys and are not
	// valid values.
	props.put("KEY_PROXY_NONE", "SESSION_PROXY_NONE");
	props.put("KEY_PROXY_DEFAULT", "SESSION_PROXY_BROWSER_DEFAULT");
	props.put("KEY_SOCKSV5", "SESSION_PROXY_SOCKS_V5");
	props.put("KEY_SOCKSV4", "SESSION_PROXY_SOCKS_V4");
	props.put("KEY_SOCKS_V5_THEN_V4", "SESSION_PROXY_SOCKS_V5_THEN_V4");
	props.put("KEY_HTTP_PROXY", "SESSION_PROXY_HTTP");
	return props;
    }

    /**
     * Set the Proxy Server Name
     * 
     * <p>The Proxy server's host name or IP address.</p>
     */
    public void setProxyServerName(String server) throws PropertyVetoException
    {
		setProperty("proxyServerName", server);
    }

    /**
     * Get the Proxy Server Name.
     * 
     * <p>The Proxy server's host name or IP address.</p>
     */
    public String getProxyServerName()
    {
		return getProperty("proxyServerName");
    }

    /**
     * Set the Proxy Server Port.
     * 
     * <p>The Proxy Port Number.</p>
     */
    public void setProxyServerPort(int port) throws PropertyVetoException
    {
		setIntegerProperty("proxyServerPort", port);
    }

    /**
     * Get the Proxy Server Port Number.
     * 
     * <p>The Proxy Port Number.</p>
     */
    public int getProxyServerPort()
    {
		return getIntegerProperty("proxyServerPort");
    }

    /**
     * Set the Proxy Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User ID.</p>
     */
    public void setProxyUserID(String user) throws PropertyVetoException
    {
		setProperty("proxyUserID", user);
    }

    /**
     * Get the Proxy Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User ID.</p>
     */
    public String getProxyUserID()
    {
		return getProperty("proxyUserID");
    }
   
    /**
     * Set the Socks Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself for Socks V4 this is the Socks User ID.</p>
     */
    public void setSocksV4UserID(String user) throws PropertyVetoException
    {
		setProperty("socksV4UserID", user);
    }

    /**
     * Get the Socks Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself for Socks V4 this is the Socks User ID.</p>
     */
    public String getSocksV4UserID()
    {
		return getProperty("socksV4UserID");
    }
   
    /**
     * Set the Proxy Server User Password.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User Password.</p>
     */
    public void setProxyUserPassword(String pwd) throws PropertyVetoException
    {
		setProperty("proxyUserPassword", pwd);
    }

    /**
     * Get the Proxy Server User Password.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User Password.</p>
     */
    public String getProxyUserPassword()
    {
		return getProperty("proxyUserPassword");
    }

    /**
     * Set the Proxy Server Authen Method.
     * 
     * <p>If the proxy server requires the client to
     * authenticate, this is the authentication method</p>
     */
    public void setProxyAuthenMethod(String method) throws PropertyVetoException
    {
		// Checked against the three SESSION_PROXY_AUTHEN_ values in proxyAuthenMethodsMap, using
		// the three-argument setEnumProperty form like setProxyType.
		setEnumProperty("proxyAuthenMethod", method, listProxyAuthenMethods());   	
    }

    /**
     * Get the Proxy Server Authen Method.
     * 
     * <p>If the proxy server requires the client to
     * authenticate, this is the authentication method</p>
     */
    public String getProxyAuthenMethod()
    {
		return getProperty("proxyAuthenMethod");
    }

    /** 
     * Enumerate all valid proxy authen methods
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listProxyAuthenMethods</code> is an Object that
     * contains a String property and may include any of the
     * proxy authen method identifiers.</p>
     */    
    public static Enumeration listProxyAuthenMethods()
    {
	return proxyAuthenMethodsMap().elements();
    }

    static Properties proxyAuthenMethodsMap()
    {
	Properties props = new Properties();
	props.put("KEY_AUTHEN_NONE", "SESSION_PROXY_AUTHEN_NONE");
	props.put("KEY_AUTHEN_CLEAR_TEXT", "SESSION_PROXY_AUTHEN_CLEAR_TEXT"); 
	props.put("KEY_AUTHEN_BASIC", "SESSION_PROXY_AUTHEN_BASIC"); 
	return props;
    }
   
     /**
     * Set Enhanced TN for TN5250 and TN3270 to Enable/Disable
     * 
     * <p>The boolean value that decides whether the Enhanced TN functionality
     * is to be enabled for TN5250 and TN3270 sessions.
     */
    public void setTNEnhanced(boolean tnenhanced) throws PropertyVetoException
    {
    	setBooleanProperty("TNEnhanced", tnenhanced);
    }

    /**
     * If the Enhanced TN for TN5250 and TN3270 sessions is enabled or not.
     * 
     * <p>The boolean value that decides whether the Enhanced TN functionality
     * is to be enabled for TN5250 and TN3270 sessions or not.
     */
    public boolean isTNEnhanced()
    {
    	return this.getBooleanProperty("TNEnhanced");
    }

    /**
     * Query if server is enhanced server or not.
     * 
     * <p>This method queries the currently connected server and return true or false
     * based on the capability of the server.<br>
     * The queriable property string is "ContentionResolution".
     */
    public boolean isEnhancedTNServer(String propertyName)
    {
    	// Only ContentionResolution is answered from the live session, and it is false when no
    	// ECLSession exists. "SNA SenseCode" and any other name, including null, return false.
    	if ("ContentionResolution".equals(propertyName))
    	{
	    if (eclSession != null)
	    return eclSession.getContentionResolution();
	    else
	    return false;
    	}
        else if ("SNA SenseCode".equals(propertyName))
    	return false;
        else
    	return false;
    }

    /**
     * Is NotifyPSEventsOnOIAUnlockOnly set or not?
     * 
     * <p>This method queries whether PS events are notified only when the
     * OIA status is back to available.
     */
    public boolean isNotifyPSEventsOnOIAUnlockOnly()
    {
    	// eclSession is used without a null test, so this and setNotifyPSEventsOnOIAUnlockOnly
    	// need a session to exist. The flag lives on the ECL presentation space and not in the
    	// bean property table.
    	return eclSession.GetPS().isNotifyPSEventsOnOIAUnlockOnly();
    }

    /**
     * Set NotifyPSEventsOnOIAUnlockOnly flag.
     * 
     * <p>This method sets the flag to TRUE or FALSE to indicate whether PS events
     * are notified only when the OIA status is back to available.
     */
    public boolean setNotifyPSEventsOnOIAUnlockOnly(boolean bFlag)
    {
    	// Returns whatever the presentation space reports for the change, and does not write a
    	// bean property.
    	return eclSession.GetPS().setNotifyPSEventsOnOIAUnlockOnly(bFlag);
    }

    /**
     * Set SLP support to Enable/Disable
     * 
     * <p>The boolean value that decides whether SLP support is to be
     * enabled for this session.</p>
     */
    public void setSLPEnabled(boolean enable) throws PropertyVetoException
    {
		setBooleanProperty("SLPEnabled", enable);
    }

    /**
     * Get SLP support enabled setting.
     * 
     * <p>Returns the boolean value that indicates whether
     * SLP support is enabled or disabled for this session.</p>
     */
    public boolean isSLPEnabled()      
    {
		return getBooleanProperty("SLPEnabled");      	
    }

    /**
     * Set the SLP scope string.
     * 
     * <p>The SLP scope string that specifies
     * the SLP Divisions that the session will search
     * for SLP services.</p>
     */
    public void setSLPScope(String scope) throws PropertyVetoException
    {
		// setSLPScope stores the value without calling isValidSLPScope. Callers that need the
		// check run the static method themselves.
		setProperty("SLPScope", scope);
    }

    /**
     * Return valid string value or not.
     * 
     * <p> SLP scope property must be at most 128 characters from the
     * allowed set.
     */
    public static boolean isValidSLPScope(String scope)
    {
		// Both character sets are the same, so the first character and the rest are checked
		// against one set, with a length limit of 128. The meaning of the last argument belongs to
		// ECLBeanUtil.isValidName.
		return ECLBeanUtil.isValidName(scope, 
			   "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789*=+;\"|?\\<>[]#_-{}()!$@%&?.`~^' ",
			   "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789*=+;\"|?\\<>[]#_-{}()!$@%&?.`~^' ", 
			   128,  
			   true);
    }

    /**
     * Get the SLP scope value.
     * 
     * <p>The SLP scope string that specifies
     * the SLP Divisions that the session will search
     * for SLP services.</p>
     */
    public String getSLPScope()
    {
		return getProperty("SLPScope");      	
    }

    /**
     * Enable/Disable usage of group name when searching SLP.
     * 
     * <p>The boolean value that decides whether SLP
     * search is specific to the group name provided.</p>
     */
    public void setSLPThisScopeOnly(boolean enable) throws PropertyVetoException
    {
		setBooleanProperty("SLPThisScopeOnly", enable);
    }

    /**
     * Get this scope only switch setting.
     * 
     * <p>Returns the boolean value that indicates whether
     * SLP search is specific to the group name provided.</p>
     */
    public boolean isSLPThisScopeOnly()
    {
		return getBooleanProperty("SLPThisScopeOnly");      	
    }

    /**
     * Set the maximum wait time for SLP search responses.
     * 
     * <p>Sets the maximum number of seconds to wait
     * for responses to SLP search requests.</p>
     */
    public void setSLPMaxWaitTime(int seconds) throws PropertyVetoException
    {
		setIntegerProperty("SLPMaxWaitTime", seconds);
    }

    /**
     * Get the maximum wait time setting for
     * SLP search responses.
     * 
     * <p>Returns the maximum number of seconds to wait
     * for responses to SLP search requests.</p>
     */
    public int getSLPMaxWaitTime()
    {
		return getIntegerProperty("SLPMaxWaitTime");      	
    }

    /**
     * Set string for the AS/400 system in SLP.
     * 
     * <p>Sets the String that indicates
     * which AS/400 system's LU names are displayed
     * from among those returned by SLP.</p>
     */
    public void setSLPAS400Name(String sys) throws PropertyVetoException
    {
		// Stored without validation. isValidSLPAS400Name is a separate static check that callers
		// run themselves.
		setProperty("SLPAS400Name", sys);
    }

    /**
     * Return valid string value or not.
     * 
     * <p>SLP AS400 name must be blank or two names separated by a period,
     * each not more than 8 chars.
     */
    public static boolean isValidSLPAS400Name(String sys)
    {
	// sys must not be null, because indexOf is called on it directly. The split is at the first
	// period only.
	int i = sys.indexOf('.');

	// Without a period the value is accepted only when it is empty or all whitespace. For example
	// "   " passes and "SYSA" fails.
	if (i < 0)
	    return (sys.trim().length() == 0);  // blank string is OK

	// The part before the period is checked with the first set for its first character and the
	// second set, which adds digits, for the rest, with at most 8 characters. So "SYS1.LU2" passes
	// both halves, while a half starting with a digit fails this check.
	if (!ECLBeanUtil.isValidName(sys.substring(0, i),
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#", 
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#0123456789", 
		    8,  
		    false))
            return false;

	// The part after the first period gets the same check, so an empty half, as in "SYSA.", is
	// decided by isValidName.
	if (!ECLBeanUtil.isValidName(sys.substring(i + 1),
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#", 
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#0123456789", 
		    8,  
		    false))
            return false;

    	return true;
    }

    /**
     * Get LU name for the AS/400 system in SLP.
     * 
     * <p>Returns the String that indicates
     * which AS/400 system's LU names are displayed
     * from among those returned by SLP.</p>
     */
    public String getSLPAS400Name()
    {
		return getProperty("SLPAS400Name");      	
    }

    /**
     * Set the LUName
     * 
     * <p>The LU Name.</p>
     */
    public void setLUName(String luname) throws PropertyVetoException
    {
		// Stored as given. isValidLUName is not called here.
		setProperty("LUName", luname);
    }

    /**
     * Return valid string value or not.
     * 
     * <p>LU name must not be null and not more than 17 chars.
     */
    public static boolean isValidLUName(String luname)
    {
    	// Only null and length above 17 are rejected. An empty string or a blank name of 17
    	// characters or fewer returns true.
    	if ( luname == null )
            return false;
        else if(luname.length() > 17)
            return false;
        else
            return true;
    }

    /**
     * Get the LU Name.
     * 
     * <p>The LU Name.</p>
     */
    public String getLUName()
    {
		return getProperty("LUName");
    }

    /**
     * Set the Screen Size.
     * 
     * <p>The Screen Size in row
     * by column that the session will display.</p>
     */
    public void setScreenSize(String screenSize) throws PropertyVetoException
    {
	// Allowed sizes come from the session type in force at the time of the call. Changing the type
	// afterwards does not recheck a stored size, except through the reset in setSessionType.
	setEnumProperty("screenSize", screenSize, listScreenSizes(getSessionType()), true);
    }
   
    /**
     * Get the ScreenSize.
     * 
     * <p>The Screen Size in row
     * by column that the session will display.</p>
     */
    public String getScreenSize()
    {
    	return getProperty("screenSize");
    }

    /**
     * Get the available ScreenSize for this sessionType.
     */
    public Enumeration listScreenSizes()
    {
		// The instance form uses this session's stored type. The static form below lets a caller
		// list sizes for any type code.
		return listScreenSizes(getSessionType());
    }
  
    /**
     * Get the available ScreenSize for the given sessionType.
     */
    public static Enumeration listScreenSizes(String sessionType)
    {
    	return screenSizesMap(sessionType).elements();
    }

    static Properties screenSizesMap(String sessionType)
    {
	Properties props = new Properties();
	// Types "1", "5" and "6" share four sizes. For example type "5" yields values
	// {"2","3","4","5"}, and the next test adds "17" for type "1" only.
	if (sessionType.equals("1") || sessionType.equals("5") || sessionType.equals("6"))
	{ 	
		props.put("KEY_24x80", "2");
		props.put("KEY_32x80", "3");
		props.put("KEY_43x80", "4");
		props.put("KEY_27x132", "5");
	}
    	if(sessionType.equals("1"))	
		props.put("KEY_62x160", "17");
		
    	// Type "2" gets only "2" and "5", so a 32x80 or 43x80 value valid for type "1" is not in
    	// the list for type "2".
    	if(sessionType.equals("2"))	 
    	{
			props.put("KEY_24x80", "2");
			props.put("KEY_27x132", "5");
    	}
    	// VT gets its own fourteen sizes. Values are not in row order (for example 25x80 is "15"
    	// and 36x80 is "7"), so compare sizes by value and not by position.
    	if(sessionType.equals("3"))	
    	{
			props.put("KEY_24x80","2");
			props.put("KEY_24x132","6");
			props.put("KEY_25x80","15");
			props.put("KEY_25x132","16");
			props.put("KEY_26x80","18");
			props.put("KEY_26x132","19");
			props.put("KEY_36x80","7");
			props.put("KEY_36x132","8");
			props.put("KEY_48x80","9");
			props.put("KEY_48x132","10");
			props.put("KEY_72x80","11");
			props.put("KEY_72x132","12");
			props.put("KEY_144x80","13");
			props.put("KEY_144x132","14");
    	}
    	// CICS allows only "2". A type outside "1" to "6" gets an empty map, and a null type
    	// throws at the first equals call.
    	if(sessionType.equals("4"))	
    		props.put("KEY_24x80", "2");
    		
	return props;
    }

    /**
     * Set the Code Page.
     * 
     * <p>The Code Page of the session.</p>
     * 
     * @exception PropertyVetoException    
	 */
    public void setCodePage(String codePage) throws PropertyVetoException
    {
		// a UTF-8 VT terminal only accepts UTF-8 code pages
		if("3".equals(this.getSessionType()) && "5".equals(this.getVTTerminalType()))
		{
			// The first two tests use "3".equals(...), so a null session or terminal type simply
			// falls through. VT with terminal type "5" is checked only against the UTF-8 code page
			// map.
			setEnumProperty("codePage", codePage, listVTUTF8CodePages(), true);
		}
		else if("3".equals(this.getSessionType()) && ( "3".equals(this.getVTTerminalType()) || "1".equals(this.getVTTerminalType()) ))
		{
			// VT with terminal type "3" or "1" uses the two-flag lookup with vt set to true. Every
			// other case, including other VT terminal types, uses the one-flag lookup below.
			setEnumProperty("codePage", codePage, listCodePages(false, true), true);	
		}
		else
		{
			setEnumProperty("codePage", codePage, listCodePages(false), true);
		}
		// the CICS Gateway code page follows the code page
		if(this.getSessionType().equals("4"))
    		setProperty("CICSGWCodePage", codePage);
    	
    }
    
    /**
     * UTF-8 code pages for a VT session.
     **/  
	  private Enumeration listVTUTF8CodePages()
	  {
		// The values of CodePage.UTF8codePagesMap, independent of the session type.
		return CodePage.UTF8codePagesMap().elements();
	  }
    
    /**
     * Code pages for the current session type.
     **/
	  private Enumeration listCodePages(boolean any)
	  {
		// Both private helpers pass the current session type and any=false. setCodePage uses these
		// for validation.
		return CodePage.codePagesMap(getSessionType(), any).elements();
	  }
	  
	    /**
	     * Code pages for the current session type, with the VT flag.
	     **/
		  private Enumeration listCodePages(boolean any, boolean vt)
		  {
			return CodePage.codePagesMap(getSessionType(), any, vt).elements();
		  }
    
    /**
     * Get the Code Page.
     * 
     * <p>The Code Page of the session.</p>
     */
    public String getCodePage()
    {
    	return getProperty("codePage");
    }
  
    /**
     * Get the available Code Pages.
     */
    public Enumeration listCodePages()          
    {
		return listCodePages(getSessionType());      	
    }
  
    /**
     * Get the available Code Pages for the given session type.
     */
    public static Enumeration listCodePages(String sessionType)          
    {
		// The public listing passes any=true, while setCodePage validates with any=false, so both
		// call CodePage.codePagesMap with different flags.
		return CodePage.codePagesMap(sessionType, true).elements();  
    }
  
    /**
     * Set the Host Graphics switch.
     * 
     * <p>True if the Host is enabled for Graphics</p>
     * 
     * @exception PropertyVetoException	 
	 */
    public void setHostGraphics(boolean host)  throws PropertyVetoException
    {
		setBooleanProperty("hostGraphics", host);
    }

    /**
     * Get the Host Graphics setting.
     * 
     * <p>Returns true if the Host is enabled for Graphics</p>
     */
    public boolean isHostGraphics()
    {
		return getBooleanProperty("hostGraphics");      	
    }

    /**
     * Set the Graphics Cell Size.
     * 
     * <p>The Cell Size used to display
     * Host Graphics</p>
     */
    public void setGraphicsCellSize(String size)  throws PropertyVetoException
    {
		// Checked against the values "0" to "5" from graphicsCellSizesMap.
		setEnumProperty("graphicsCellSize", size, listGraphicsCellSizes(), true);
    }

    /**
     * Get the Graphics Cell Size.
     * 
     * <p>Returns the Cell Size used to display
     * Host Graphics</p>
     */
    public String getGraphicsCellSize()
    {
    	return getProperty("graphicsCellSize");
    }

    /**
     * Returns the possible cell sizes for Graphics.
     */
    public static Enumeration listGraphicsCellSizes()
    {
		return graphicsCellSizesMap().elements();
    }

    static Properties graphicsCellSizesMap()
    {
	Properties props = new Properties();
	// "0" is the KEY_CELL_AUTO entry. The other values each match one KEY_CELL_ width-by-height
	// key.
	props.put("KEY_CELL_AUTO", "0");
	props.put("KEY_CELL_9X12", "1");
	props.put("KEY_CELL_9X16", "2");
	props.put("KEY_CELL_9X21", "3");
	props.put("KEY_CELL_13X22", "4");
	props.put("KEY_CELL_13X29", "5");
	return props;
    }

    /**
     * Set ENPTUI to Enable/Disable
     * 
     * <p>Set the boolean value that decides whether ENPTUI is
     * to be enabled.</p>
     */
    public void setENPTUI(boolean ENPTUI)  throws PropertyVetoException
    {
		setBooleanProperty("ENPTUI", ENPTUI);
    }

    /**
     * Get ENPTUI Enabled or Disabled  
     * 
     * <p>Returns the boolean value that decides whether ENPTUI is
     * to be enabled.</p>
     */
    public boolean isENPTUI()
    {
		return getBooleanProperty("ENPTUI"); 	
    }


    /**
     * Set unicodeDataStreamEnabled setting.
     * <p> Boolean value that determines whether the session issues the Query - Write Unicode data stream order. </p>
     */
    public void setUnicodeDataStreamEnabled(boolean enabled) throws PropertyVetoException
    {
    	setBooleanProperty("unicodeDataStreamEnabled", enabled);
    }

    /**
     * Get unicodeDataStreamEnabled setting.
     * <p> Boolean value that determines whether the session issues the Query - Write Unicode data stream order. </p>
     */
    public boolean isUnicodeDataStreamEnabled()
    {
    	return getBooleanProperty("unicodeDataStreamEnabled");
    }
   
    /**
     * Set HTML DDS setting to Enable or Disable.
     * 
     * <p>This value decides whether HTML DDS is to be enabled for TN5250 
     * sessions.</p>
     *
     * @exception PropertyVetoException	 
     */
    public void setHTMLDDS(boolean html) throws PropertyVetoException
    {
		// only applied to a 5250 session that is not yet connected
    	if((this.eclSession == null && this.getProperty("sessionType") != null && 
      			this.getProperty("sessionType").equalsIgnoreCase("2")) ||
		   (this.eclSession != null && 
		    this.eclSession.GetConnType() == 2 && 
		    !this.eclSession.isConnected())) //session is not connected
		{
			// The value is stored only for a type "2" session with no ECLSession yet, or for a
			// session whose connection type is 2 and that is not connected. In every other case
			// the call returns without storing anything and without throwing a veto.
			setBooleanProperty("HTMLDDS", html);
		}
    }

    /**
     * Get the HTML DDS setting.
     * 
     * <p>Returns true if the HTML DDS is enabled for 5250 sessions</p>
     */
    public boolean isHTMLDDS()
    {
		return getBooleanProperty("HTMLDDS");
	}
    
    /**
     * Set Auto Connect 
     * 
     * <p>Whether or not to Automatically Connect when the program starts </p>
     * 
     * @exception PropertyVetoException    
     */
    public void setAutoConnect(boolean connect)  throws PropertyVetoException
    {
		setBooleanProperty("autoConnect", connect);
    }

    /**
     * Get Auto Connect status
     * 
     * <p> Returns whether or not to AutoConnect at startup </p>
     */
    public boolean isAutoConnect()
    {
		return getBooleanProperty("autoConnect");     	
    }

    /**
     * Set tcpip socket keepalive flag to TRUE or FALSE To enable keep alive
     *
     * <p>The field to set the keep alive value
     *
     * @param keepAlive TRUE or FALSE
     * @exception PropertyVetoException
     */
    public void setKeepAlive(boolean keepAlive)  throws PropertyVetoException
    {
		setBooleanProperty("keepAlive", keepAlive);
    }

    /**
     * Get the currently set value for keep alive
     *
     * <p>The field to get the keep alive value
     */
    public boolean isKeepAlive()
    {
		return getBooleanProperty("keepAlive");
    }
    
    
    /**
     * Set Auto Reconnect 
     * 
     * <p>Whether or not to Automatically Reconnect</p>
     * 
     * @exception PropertyVetoException    
     */
    public void setAutoReconnect(boolean reconnect)  throws PropertyVetoException
    {
		setBooleanProperty("autoReconnect", reconnect);
    }

    /**
     * Get Auto Reconnect status 
     * 
     * <p> Returns whether or not to AutoReconnect </p>
     */
    public boolean isAutoReconnect()
    {
		return getBooleanProperty("autoReconnect");     	
    }
    
    /**
     * Set SSL enable/disable status 
     * 
     * <p> Set SSL's enable/disable status</p>
     * 
     * @exception PropertyVetoException    
     */
    public void setSSL(boolean ssl) throws PropertyVetoException
    {
    	setBooleanProperty("SSL", ssl);
    }

    /**
     * Get SSL's enable/disable status
     * 
     * <p> Returns SSL's enable/disable status</p>
     */
    public boolean isSSL()
    {
    	return getBooleanProperty("SSL");
    }

    /**
     * Set security protocol
     * 
     * <p> Set security protocol </p>
     * 
     * @exception PropertyVetoException    
     */
    public void setSecurityProtocol(String protocol) throws PropertyVetoException
    {
		setProperty("SecurityProtocol", protocol);
    }
    
    public void setTLSProtocolVersion(String version) throws PropertyVetoException {
    	// Unlike the other setters, this also pushes the version to a live ECLSession at once. If
    	// none exists, only the property is kept.
    	setProperty("tlsProtocolVersion", version);
    	if (this.eclSession != null) {
    		this.eclSession.setTLSProtocolVersion(version);
    	}
    }

    /**
     * Get security protocol
     * 
     * <p> Returns security protocol </p>
     */
    public String getSecurityProtocol()
    {
    	return getProperty("SecurityProtocol");     	
    }

    public String getTLSProtocolVersion() {
    	// Reads the key tlsProtocolVersion, which starts in lower case, while the security
    	// protocol uses SecurityProtocol.
    	return getProperty("tlsProtocolVersion");
    }
}
