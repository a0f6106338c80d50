/*
 * Wraps an ECLSession and exposes it as a bean. Bean property changes either return early, when
 * the property needs no reconnect, or dispose the ECL session and optionally start communication
 * again. Status queries go straight to the session and return fixed defaults when there is none.
 * Keystrokes go to the session's presentation space, and GUI tokens met along the way become
 * GUIEvents. Bean properties are also translated into ECL keys with Environment overrides, and
 * listener vectors are kept. A flag follows whether any Screen is registered as a listener.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.GUIException;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Besides acting as the session bean, it listens for key events (sendKeys) and for property
 * changes (propertyChange), so one instance both receives input and reacts to its own
 * configuration edits.
 */
public class Session extends HODBean implements SendKeyListener,
        PropertyChangeListener, SessionInterface {

    /**
     * Turned on whenever a Screen is added as an OIA, PS or GUI listener. Turned off again only
     * when the last Screen leaves and the setter was never used to force it on.
     */
    protected boolean useHUtilitiesInvoke = false;
    /**
     * Once true it stays true, because setUseHUtilitiesInvoke only ever stores true. It then
     * blocks the remove-listener methods from clearing useHUtilitiesInvoke.
     */
    protected boolean isUseHUtilitiesInvokeSetExplicetly = false;
    /**
     * Listener vectors that the fire and add/remove methods use directly. fireGUIEvent reads
     * GUIListeners under this object's lock.
     */
    protected Vector GUIListeners;
    protected Vector OIAListeners;
    protected Vector PSListeners;
    protected Vector CommListeners;
    /**
     * When true, propertyChange still disposes the ECL session on a restart-worthy change but does
     * not call startCommunication again.
     */
    protected boolean noRestart = false;
    /**
     * Set by propertyChange for every property not on its ignore lists, including a 424/803 code
     * page swap that then returns without a restart. Nothing here resets it.
     */
    protected boolean propertyChanged = false;
    /**
     * Loop state for sendKeys, kept as instance fields rather than locals. Each sendKeys call
     * resets both before its loop starts.
     */
    protected boolean quit = false;
    /**
     * Unsent key text after a GUIException, which sendKeys sends on its next pass. It is null when
     * nothing is left.
     */
    protected String remainder = null;
    
    // ECL session class
    protected ECLSession eclSession;


    /**
     * Synchronized so that two property changes cannot dispose and restart the same eclSession at
     * once. Properties on the early-return lists below change behaviour without needing a new
     * connection, so they leave the session running. Any other property marks the bean changed and
     * tears down the session.
     */
    public synchronized void propertyChange(PropertyChangeEvent ev)
    {
        String propName = ev.getPropertyName();
        
        // Tracing does not affect the session at all; same applies for sessionID
        if( propName.equals("traceLevel") || propName.equals("sessionID") || propName.equals("autoConnect") ) {

           return;
        }
        // Changing numeric Field lock state does not require session restart
        else if (propName.equals("numericFieldLock")) {
           return;
        }
        // Changing keypad state does not require session restart
        else if (propName.equals("InsertOffOnAIDKEY")) {
           return;
        }
        else if(propName.equals("keepAlive")) {

           return;
        }
           //  Changes to SSL certificate related fields do not require a session restart
        else if( propName.equals("SSLCertificateProvided")           ||
                 propName.equals("SSLCertificateSource")             ||
                 propName.equals("SSLCertificateURL")                ||
                 propName.equals("SSLCertificatePassword")           ||
                 propName.equals("SSLCertificateName")               ||
                 propName.equals("SSLCertificatePromptHowOften")     ||
                 propName.equals("SSLCertificatePromptBeforeConnect")||
                 propName.equals("SSLCertificatePrompted")           ||
                 propName.equals("SSLCertificateHash")               ||
                 propName.equals("SSLCRYPTOMODULE")                  ||
                 propName.equals("SSLCRYPTOLABEL")                   ||
                 propName.equals("SSLCRYPTOPWD")                        ) {

            return;
        }
           // text type changes don't require comm session restart
        else if (propName.equals("textType") || propName.equals("textOrientation")
              || propName.equals("textTypeDisp") || propName.equals("AllocateSpaceForLamAlef")
              || propName.equals("RTLUnicodeOverride")) {

           return;
        }
           // symmetric swap change doesn't require comm session restart
        else if (propName.equals("roundTrip") || propName.equals("numeralShape")
              || propName.equals("ThaiDisplayMode")
              || propName.equals("symmetricSwapEnabled")
              || propName.equals("numericSwapEnabled")
              || propName.equals("VTasciiConvert")) {
           return;
        }
        else if ( propName.equals("pasteFieldWrap") || propName.equals("pasteLineWrap") ||
                  propName.equals("pasteWordBreak") || propName.equals("pasteToTrimmedArea") ||
                  propName.equals("pasteStopAtProtectedLine") || propName.equals("pasteTabColumns") ||
                  propName.equals("pasteTabSpaces") || propName.equals("EntryAssist_DOCmode") ||
                  propName.equals("EntryAssist_startCol") || propName.equals("EntryAssist_endCol") ||
                  propName.equals("EntryAssist_bell") || propName.equals("EntryAssist_bellCol") ||
                  propName.equals("EntryAssist_tabstop") || propName.equals("EntryAssist_tabstops") ||
                  propName.equals("EntryAssist_DOCwordWrap") || propName.equals("pasteTabOptions") ||
                  propName.equals("copyOnlyIfTrimmed") || propName.equals("CopySOSIAsSpace") ||  propName.equals("copyAltSignLocation")
                  || propName.equals("trimRectSizingHandles") || propName.equals("trimRectRemainAfterEdit")) {
            return;
        }
           // showTextAttributesEnabled also doesn't require session restart.
        else if (propName.equals("showTextAttributesEnabled")) {

           return;
        }
           // Turning on/off Smartordering does not require a session restart
        else if (propName.equals("smartOrdering")) {
           return;
        }
        // Changes to the credentials do not require the session to be bounced.
        else if( propName.equals("proxyUserID")   || propName.equals("proxyUserPassword") ||
                 propName.equals("userID") ||
                 propName.equals("userPassword") ||
                 propName.equals("keyStorePassword") ||
                 propName.equals("SSHPublicKeyAliasPassword")) {

            return;
        } 
        // Turning on/off APL Keyboard does not require a session restart
        else if(propName.equals("APLKeyboard")) {
             return; 
       }
        // Alternate screen size changes do not require a session restart
        else if((propName.equals("altScreenSize")) || (propName.equals("altScreenRowSize")) || (propName.equals("altScreenColSize"))) {
            return;

        }
        // AutoSkip does not require a session restart
        else if(propName.equals("autoSkip")) {
            return;
        }
        // Changes to four color override do not require a session restart
        else if (propName.equals("fourColorOverride")) {
            return;
        }
        // No session restart for useDBCSInUnicodeField change
        else if(propName.equals("useDBCSInUnicodeField")) {

           return;
        }
        else if(propName.equals("AutoReverseOnRTLScreen")) {
           return;
        }
        // no restart required when toggling ASON/Auto Insert
        else if(propName.equals("EnableASONCopyPasteSess")) {
           return;
        }
        // no restart required when toggling Stop cursor at end of paste
        else if(propName.equals("EnableCursorPosAtEndOfPaste")) {

           return;
        }
        // Return FieldMark Function Key
        else if(propName.equals("ReturnFieldMark")) {
           return;
        } 
        // No comm session restart needed when enabling/disabling or changing the cursor position
        else if (propName.equals("disableCursorMoveToDefaultPosition") || propName.equals("EnableInsertPaste") || propName.equals("EnableFieldMinus")) {
            return;
        }
        else if(propName.equals("enableCopyFieldsAsTable")) {
        	// no restart needed on this property change
        	return;
        }
        else if (propName.equals("enableCopyProtectedFields") || propName.equals("enableCopyUnprotectedFields")) {
            return;
        }
        else if (propName.equals("enableTrimFieldSpaces")) {
                        return;
        }
       else if(propName.equals("SESSION_SKIP_AVAILABLE_CHECK")) {
               return;
            }

          // paste from excel properties will not need a session restart
          else if(propName.equals("enablePasteFromExcel")) {
                return;
          }
        // Reached only by properties not on any list above. Code page changes also reach here, so
        // propertyChanged is set even for the 424/803 swaps that return just below.
        propertyChanged = true;
        // Changing the code page between 424 and 803, in either direction, keeps the current
        // session. For example, 803 to 424 returns at the second test, while 424 to 37 falls
        // through to the teardown.
        if (propName.equals("codePage")) {
            String newCodePage = (String) ev.getNewValue();
            String oldCodePage = (String) ev.getOldValue();

            if (newCodePage.equals("424") && oldCodePage.equals("803")) {
                return;
            }
            else if (newCodePage.equals("803") && oldCodePage.equals("424")) {
                return;
            }
        }

           // Teardown applies only when a session exists and the SESSION_TYPE property is not "7".
           // Otherwise the property change only sets propertyChanged.
           if (eclSession != null && !"7".equals(properties.get("SESSION_TYPE"))) {
            // restart communication only if it was running before
            boolean restart = false;
            // The running state must be read before dispose(), because the reference is cleared
            // right after. Communication counts as running if it is started or the status value is
            // 3.
            if (eclSession.IsCommStarted() || eclSession.GetCommStatus() == 3)
            {
                restart = true;
            }
            // Listeners are flagged for registration again before the reference is dropped.
            // startCommunication, if called, therefore runs with eclSession already null.
            eclSession.dispose();
            setNeedToRegisterListeners(true);
            eclSession = null;
            // A session that was not running stays stopped. A running one is restarted unless
            // noRestart is set.
            if (restart && !noRestart) {

                startCommunication();
            }
        }
    }

    /**
     * Like the getters below, it forwards to the ECL session and returns a fixed default when no
     * session exists: false, 0 or null.
     */
    public boolean isCommStarted()
    {
        if (eclSession != null) {
            return eclSession.IsCommStarted();
        }
        else {
            return false;
        }
    }

    public int getCommStatus()
    {
        if (eclSession != null) {
            return eclSession.GetCommStatus();
        }
        else {
            return 0;
        }
    }

    public boolean isCommReady()
    {
        if (eclSession != null) {
            return eclSession.IsCommReady();
        }
        else {
            return false;
        }
    }

    public boolean isDeviceNameReady()
    {
        if (eclSession != null) {
            return eclSession.IsDeviceNameReady();
        }
        else {
            return false;
        }
    }

    public String getDeviceName()
    {
        if (eclSession != null) {
            return eclSession.GetDeviceName();
        }
        else {
            return null;
        }
    }

    public boolean isWorkstationIDReady()
    {
        if (eclSession != null) {
            return eclSession.IsWorkstationIDReady();
        }
        else {
            return false;
        }
    }


    /**
     * Takes a snapshot of the vector under the lock, so listeners can add or remove themselves
     * during dispatch without disturbing the loop. Listener calls run outside the lock.
     */
    protected void fireGUIEvent(GUIEvent ev)
    {
        Vector v;
        synchronized (this) {
            v = (Vector) GUIListeners.clone();
        }
        // Runs from the last element to the first, so the most recently added listener is notified
        // first.
        for (int i=v.size()-1; i>=0; i--) {
            ((GUIListener) v.elementAt(i)).GUIEvent(ev);
        }
    }

    /**
     * Sends the event's keys to the presentation space in a loop. When SendKeys throws a
     * GUIException, the exception's token is fired as a GUIEvent and its remainder is sent on the
     * next pass. For example, keys split into token T and remainder R give one GUIEvent for T and
     * then SendKeys(R), repeating until no remainder is returned.
     */
    public void sendKeys(SendKeyEvent ev)
    {
        quit = false;
        remainder = null;
        while (quit == false) {
            try {
                // Set before sending so that a normal return, or any exception without a
                // remainder, ends the loop after this pass.
                quit = true;
                if (remainder != null) {
                    eclSession.GetPS().SendKeys(remainder);
                }
                else {
                    eclSession.GetPS().SendKeys(ev.getKeys());
                }
            }
            catch (ECLErr e) {
                remainder = null;
                // An ECLErr that is not a GUIException is swallowed. The keys not yet sent are
                // dropped and no event fires.
                if (e instanceof GUIException) {
                    fireGUIEvent(new GUIEvent(eventSrc, ((GUIException) e).GetToken()));
                    remainder = ((GUIException) e).GetTokenRemainder();
                    // Only a non-null remainder keeps the loop going, so a GUIException with no
                    // remainder ends it after firing its event.
                    if (remainder != null) quit = false;
                }
            }
            catch (Exception e) {
               // With no session, eclSession.GetPS() throws NullPointerException, which lands
               // here. Only the JUMP key still produces a GUIEvent in that case, and all other
               // keys are dropped silently.
               if ( eclSession == null && ev.getKeys().equals(GUIEvent.JUMP) ) {
               
                  fireGUIEvent(new GUIEvent(eventSrc, ev.getKeys()));
               }
            }
        }

    }

    /**
     * Builds a fresh Properties for the ECL layer and leaves props unchanged. Each key is renamed
     * through the session mapping table, and values from the Environment are then added on top.
     * Boolean-like settings keep the Environment string when it equals "true" in any case and are
     * stored as "false" otherwise. For example, "TRUE" stays "TRUE", while "yes" becomes "false".
     */
    protected Properties getECLMapping(Properties props) {
        Properties mappingTable = getSessionMappingTable();
        Properties newHODProps = new Properties();
        // If two source keys map to the same target key, whichever the Hashtable enumeration
        // yields last wins. That order is unspecified.
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
            String mappedOrOriginalKey = (String)keys.nextElement();
            String value = props.getProperty(mappedOrOriginalKey);
            // A key missing from the mapping table is copied under its own name. A mapped key is
            // stored only under its new name.
            if (mappingTable.containsKey(mappedOrOriginalKey)) {
                mappedOrOriginalKey = mappingTable.getProperty(mappedOrOriginalKey);
            }
            newHODProps.put(mappedOrOriginalKey , value);
        }
        Environment env = Environment.createEnvironment();
        // A logged-in user always overrides any mapped service manager host and userid.
        if (env.getUser() != null) {
            newHODProps.put("SESSION_SERVICE_MGR_HOST", env.getConfigHost());
            newHODProps.put("userid", env.getUser().getName());
        }
        // Fallback when no user is present: if the host is still missing or empty and ELP is in
        // use, the config host is filled in.
        if ((newHODProps.get("SESSION_SERVICE_MGR_HOST") == null ||
             newHODProps.get("SESSION_SERVICE_MGR_HOST").equals("")) &&
             env.isUsingELP()) {

            newHODProps.put("SESSION_SERVICE_MGR_HOST", env.getConfigHost());
        }
        // Each Environment value below is added only when non-null. When present it overwrites any
        // same-named key copied from props.
        String autoSysUnlock = env.getAutoSysUnlock();
        if (autoSysUnlock != null) {
            newHODProps.put("autoSysUnlock", autoSysUnlock);
        }
        String useHODCDRA1399 = env.getUseHODCDRA1399();
        if (useHODCDRA1399 != null) {
            newHODProps.put("UseHodCDRA1399", useHODCDRA1399);
        }

        String useBindScreenSize = env.getUseBindScreenSize();
        if (useBindScreenSize != null) {
            newHODProps.put("useBindScreenSize", useBindScreenSize);
        }
        
        String attNkey = env.getATTNkey();
        if (attNkey != null) {
        	newHODProps.put("attnKeyOverride", attNkey);
        }
        
        String aidList = env.getAIDList();
        if (aidList != null) {
        	newHODProps.put("SessionManagerAlternativeAIDSupport", aidList);
        }
        
        String inputAreaIndication = env.getInputAreaIndication();
        if (inputAreaIndication != null) {
        	newHODProps.put("3270InputAreaIndication", inputAreaIndication);
        }
        
        String defaultPasswordOption = env.getDefaultPasswordOption();
        if(defaultPasswordOption != null)
            {
                newHODProps.put("SESSION_SSL_USE_DEFAULT_PASSWORD",defaultPasswordOption);
            }
            
            // NVT local echo setting
            String nvtLocalEcho = env.getNVTLocalEcho();
            if (nvtLocalEcho != null) {
            	newHODProps.put("SESSION_NVT_LOCAL_ECHO", nvtLocalEcho);
            }
            
            String autoSkip = env.getAutoSkip();
       	    if( autoSkip != null ){
       	    	if (autoSkip.equalsIgnoreCase("true")){
            	newHODProps.put("SESSION_AUTO_SKIP", autoSkip);
       	    	}else{
       	    		newHODProps.put("SESSION_AUTO_SKIP", "false");
       	    	}
       	    }
       	    
       	    //This feature will allow to move the cursor to an unprotected field after the screen has been filled. 
       	    String moveCursorToUnProtectedField = env.getMoveCursorToUnProtectedField();
            if (moveCursorToUnProtectedField != null){
            	 if (moveCursorToUnProtectedField.equalsIgnoreCase("true")){
	            	newHODProps.put("SESSION_MOVE_CURSOR_TO_UNPROTECTED_FIELD", moveCursorToUnProtectedField);
	       	    	}else{
	       	    		newHODProps.put("SESSION_MOVE_CURSOR_TO_UNPROTECTED_FIELD", "false");
            	}
            }
            
            //this feature will disable the processing of an extended attribute order
            String disableXANTOrder = env.getDisableXANTOrder();
            if (disableXANTOrder != null){
            	if (disableXANTOrder.equalsIgnoreCase("true")){
            		newHODProps.put("SESSION_DISABLE_XANT_ORDER", disableXANTOrder);
            	} else {
            		newHODProps.put("SESSION_DISABLE_XANT_ORDER", "false");
            	}
            }
            String setFABackgroundColorSameAsScreenBackgroundColor =
            	env.getSetFABackgroundColorSameAsScreenBackgroundColor();
            if( setFABackgroundColorSameAsScreenBackgroundColor != null ){
            	if (setFABackgroundColorSameAsScreenBackgroundColor.equalsIgnoreCase("true")){
            		newHODProps.put("SET_FA_BACKGROUND_COLOR_SAME_AS_SCREEN_BACKGROUND",
            			setFABackgroundColorSameAsScreenBackgroundColor);
       	    	} else {
       	    		newHODProps.put("SET_FA_BACKGROUND_COLOR_SAME_AS_SCREEN_BACKGROUND",
       	    			"false");
       	    	}
            }
            
            String useSendKeysForAidKeys = env.getUseSendKeysForAidKeys();
       	    if( useSendKeysForAidKeys != null ){
       	    	if (useSendKeysForAidKeys.equalsIgnoreCase("true")){
            	newHODProps.put("SESSION_USE_SEND_KEYS_FOR_AID_KEYS", useSendKeysForAidKeys);
       	    	}else{
       	    		newHODProps.put("SESSION_USE_SEND_KEYS_FOR_AID_KEYS", "false");
       	    	}
       	    }
       	    
       	    String fourColorOverride = env.getFourColorOverride();
       	    if (fourColorOverride != null) {
       	  	    if (fourColorOverride.equalsIgnoreCase("true")) {
       	  		    newHODProps.put("SESSION_FOUR_COLOR_OVERRIDE", fourColorOverride);
       	  	    } else {
       	  		    newHODProps.put("SESSION_FOUR_COLOR_OVERRIDE", "false");
       	  	    }
       	    }
       	    
			// to enable/disable Architecture Violation for BIND 7F
			String bind7FArchitectureViolation = env.getBIND7FArchitectureViolation();
			if (bind7FArchitectureViolation != null) {
				if (bind7FArchitectureViolation.equalsIgnoreCase("true")) {
					newHODProps.put("SESSION_BIND7F_ARCHITECTURE_VIOLATION", bind7FArchitectureViolation);
				} else {
					newHODProps.put("SESSION_BIND7F_ARCHITECTURE_VIOLATION", "false");
				}
			}
            String ignoreWellKnownTrustedCAs = env.getignoreWellKnownTrustedCAsOption();
            if(ignoreWellKnownTrustedCAs != null) {

               newHODProps.put("SESSION_SSL_IGNORE_WELLKNOWNTRUSTEDCA_CLASS", ignoreWellKnownTrustedCAs);
            }
            
            String mtuSize = env.getMTUSize();
            
            if(mtuSize != null){
                newHODProps.put("SESSION_MTU_SIZE", mtuSize);
            }
            
            // The three alternate screen keys are written together or not at all. If any of size,
            // row or column is null, none is added.
            String altScreenSize = env.getAltScreenSize();
            if(altScreenSize != null) {
               String altScreenSizeRow = env.getAltScreenSizeRow();
               if(altScreenSizeRow != null ) {
                  String altScreenSizeCol = env.getAltScreenSizeCol();
                  if(altScreenSizeCol != null ) {
                     newHODProps.put("SESSION_ALTSCREEN_SIZE", altScreenSize);
                     newHODProps.put("SESSION_ALTSCREENROW_SIZE", altScreenSizeRow);
                     newHODProps.put("SESSION_ALTSCREENCOL_SIZE", altScreenSizeCol);
                  }
               }
            }

            
            // The netname, ATI and retry interval settings apply only when the session type is
            // "4". The two timeouts after this block apply to every session type.
            if("4".equals(getSessionType())) {
                String cicsNetname = env.getCicsNetname();
                if (cicsNetname != null) {
                    newHODProps.put("SESSION_CICS_NETNAME", cicsNetname);
                }
                
                String cicsATIDisabled = env.isCicsATIDisabled();
                if (cicsATIDisabled != null) {
                    newHODProps.put("SESSION_CICS_ATI_DISABLED", cicsATIDisabled);                	
                }
                
                String cicsATIDisabledDebug = env.isCicsATIDisabledDebug();
                if (cicsATIDisabledDebug != null) {
                    newHODProps.put("SESSION_CICS_ATI_DISABLED_DEBUG", cicsATIDisabledDebug);                	
                }
                if (env.getCICSRetryInterval() != null) {
                    newHODProps.put("SESSION_CICS_RETRY_INTERVAL", env.getCICSRetryInterval());
                }
            }

            if (env.getCicsEPITimeout() != null) {
	      newHODProps.put("SESSION_CICS_EPI_TIMEOUT", env.getCicsEPITimeout());
            }

            if (env.getCicsInstallTimeout() != null) {
              newHODProps.put("SESSION_CICS_INSTALL_TIMEOUT", env.getCicsInstallTimeout());
            }

            // The first-certificate flag is always copied when present. When it is "true", the
            // how-often key is set to the text of the first-certificate key name.
            String promptFirstCertificate = env.getpromptFirstCertificate();
            
            if( promptFirstCertificate != null ){
                newHODProps.put( "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE",promptFirstCertificate);
                if( promptFirstCertificate.equalsIgnoreCase("true")){

                    newHODProps.put( "SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE");
                }
            }
            
            //Check in the session properties for the SOCKS user ID; Add to the props file from the env object.
            if (!newHODProps.containsKey("SESSION_SOCKS_V4_USERSID")){
            	// Applies only if props did not already supply a mapped SOCKS user id. A missing
            	// Environment value still stores an empty string, so the key is always present
            	// afterwards.
            	String SOCKSUserID = env.getSocksV4UserID();
	            if(SOCKSUserID != null) {
	                newHODProps.put("SESSION_SOCKS_V4_USERSID", SOCKSUserID);
	            } else {
	                newHODProps.put("SESSION_SOCKS_V4_USERSID", "");
	            }
            }

            // new Boolean(s) is true only for "true" in any case. For example, "TRUE" selects
            // ssoLocalID, "false" or "abc" selects ssoNetworkID, and "" leaves both keys
            // untouched. Both non-empty cases blank the original key.
            String ssoUseLocalIdentityStr =
               (String)newHODProps.get("ssoUseLocalIdentity");
            if (ssoUseLocalIdentityStr != null) {
               if (new Boolean(ssoUseLocalIdentityStr)) {
                  newHODProps.put("ssoUserIdentityType",
                        "ssoLocalID");
                  newHODProps.put("ssoUseLocalIdentity", "");
               }
               else if (ssoUseLocalIdentityStr.length() > 0) {
                  newHODProps.put("ssoUserIdentityType",
                        "ssoNetworkID");
                  newHODProps.put("ssoUseLocalIdentity", "");
               }
            }

            // Runs only when ssoEnabled is exactly "true" and ssoType is exactly "ssoTypeNone", so
            // both tests are case-sensitive. A true passticket flag switches to
            // ssoAcquireKerberosTicket, and a non-empty non-true flag rewrites the same
            // ssoTypeNone value.
            if ("true".equals(newHODProps.getProperty("ssoEnabled"))
                     && "ssoTypeNone".equals(newHODProps.getProperty("ssoType"))) {

               String ssoUseKerberosPassticketStr =
                  (String)newHODProps.get("ssoUseKerberosPassticket");
               if (ssoUseKerberosPassticketStr != null) {
                  if (new Boolean(ssoUseKerberosPassticketStr)) {
                     newHODProps.put("ssoType", "ssoAcquireKerberosTicket");
                  }
                  else if (ssoUseKerberosPassticketStr.length() > 0) {
                     newHODProps.put("ssoType", "ssoTypeNone");
                  }
               }
            }

         // on/off switch for encoding cmds into UTF8
		 newHODProps.put("SESSION_VT_FORCE_8BIT_CMD_ENCODING", "");
         // The 8-bit command encoding key is first set to an empty string, so it is always
         // present, and is replaced only when the Environment supplies a value. The 26-line key
         // below follows the same pattern.
         if( env.getEncodeCmdsIntoUTF8() != null ) {
            newHODProps.put("SESSION_VT_FORCE_8BIT_CMD_ENCODING",
                            env.getEncodeCmdsIntoUTF8());
         }

         newHODProps.put("SESSION_VT_ENABLE_26_LINES", "");
         if (env.getEnable26LineVT() != null) {
            newHODProps.put("SESSION_VT_ENABLE_26_LINES",
                            env.getEnable26LineVT());
         }

         // These boolean switches are written as "true" only when on. When off the key is left
         // out, or kept from props.
         boolean enableMoveCursorViaCmd = env.isMoveCursorViaCmd();
         if (enableMoveCursorViaCmd) {
            newHODProps.put("SESSION_VT_MOVE_CURSOR_VIA_CMD",
                String.valueOf(enableMoveCursorViaCmd));
         }
		   boolean screenRecoUseOIA = env.isScreenRecoUseOIASnapshot();
            if (screenRecoUseOIA) {
               newHODProps.put("SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT",
                   String.valueOf(screenRecoUseOIA) );
            }

            // Besides adding the key, this updates the bean's own persist-connected-message
            // property as a side effect of building the map. A veto is ignored, so the key is
            // added even if the setter refuses.
            boolean persistConnectedStatusMes = env.isPersistConnectedStatusMessage();
            if (persistConnectedStatusMes) {
               newHODProps.put("persistConnectedStatusMessage",
                   String.valueOf(persistConnectedStatusMes));
			   	try {
               		setPersistConnectedMessageStatus(persistConnectedStatusMes);
			   	}
				catch (PropertyVetoException pve) {
			   		// ignored
			   	}
            }

        return newHODProps;
    }


   /**
    * Returns true as soon as any GUI, OIA or PS listener is a Screen. CommListeners are not
    * checked, and rValue stays false, so reaching the end means no Screen was found.
    */
   private boolean checkListenersForOIA_GUI_PS() {
      boolean rValue = false;
      for (int i=0; i < GUIListeners.size(); i++ ) {
         if (GUIListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      for (int i=0; i < OIAListeners.size(); i++ ) {
         if (OIAListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      for (int i=0; i < PSListeners.size(); i++ ) {
         if (PSListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      return rValue;
   }
   
   /**
    * Only true has any effect. Passing false is ignored, so once forced on the flag cannot be
    * turned off through this method, and the remove methods will not clear it either.
    */
   public void setUseHUtilitiesInvoke( boolean value) {
      if (value) {
         useHUtilitiesInvoke = value;
         isUseHUtilitiesInvokeSetExplicetly = value;
      }
   }

   public boolean getUseHUtilitiesInvoke() {
      return useHUtilitiesInvoke;
   }
   
   /**
    * Calls registerListener(0) before adding. The new listener is then told the current status on
    * the calling thread, using 0 when no session exists, so it never has to wait for the next
    * change to learn the state.
    */
   public void addCommListener(CommListener l)
    {
        registerListener(0);
        CommListeners.addElement(l);
        // notify the new listener of the current communication status
        if (eclSession != null) 
            l.CommEvent(new CommEvent(eventSrc, eclSession.GetCommStatus()));
        else
            l.CommEvent(new CommEvent(eventSrc, 0));
    }

    public void removeCommListener(CommListener l)
    {
        CommListeners.removeElement(l);
    }

    /**
     * Adding a Screen turns useHUtilitiesInvoke on before registerListener(2) runs.
     */
    public void addOIAListener(OIAListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        registerListener(2);
        OIAListeners.addElement(l);
    }

    public void removeOIAListener(OIAListener l)
    {
        OIAListeners.removeElement(l);
        // The flag is cleared only when the removed listener is a Screen, no Screen remains in any
        // GUI, OIA or PS vector, and the flag was never set through setUseHUtilitiesInvoke. A
        // non-Screen removal never changes it.
        if (l instanceof Screen && !checkListenersForOIA_GUI_PS() && !isUseHUtilitiesInvokeSetExplicetly) {
           useHUtilitiesInvoke = false;
        }
    }

    /**
     * Same Screen handling as addOIAListener, but registers with registerListener(1).
     */
    public void addPSListener(PSListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        registerListener(1);
        PSListeners.addElement(l);
    }

    public void removePSListener(PSListener l)
    {
        PSListeners.removeElement(l);
        // Same rule as removeOIAListener: the flag drops only after the last Screen across all
        // three vectors is gone and it was not forced on explicitly.
        if (l instanceof Screen && !checkListenersForOIA_GUI_PS() && !isUseHUtilitiesInvokeSetExplicetly) {
           useHUtilitiesInvoke = false;
        }
    }

    /**
     * Unlike the other add methods, this calls no registerListener. GUI events come from sendKeys
     * through fireGUIEvent rather than from the ECL session.
     */
    public void addGUIListener(GUIListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        GUIListeners.addElement(l);
    }

}
