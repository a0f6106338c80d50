/*
 * Exposes emulator session settings as bean properties and passes events from the underlying ECL
 * session on to bean listeners. Each getter/setter pair reads or writes one string-keyed entry
 * through the inherited getProperty, setProperty, getBooleanProperty and setBooleanProperty
 * helpers, and setters may be vetoed with PropertyVetoException. The inner handler classes
 * implement the ECL notification interfaces. Each one wraps the ECL callback in a bean event,
 * clones its shared listener Vector under that Vector's lock, and then either walks the copy
 * itself or passes it to a Runnable run through HUtilities.invoke, chosen by useHUtilitiesInvoke.
 * A few setters also forward their value to eclSession when that field is set.
 */
package com.ibm.eNetwork.beans.HOD;
import com.ibm.eNetwork.ECL.ECLCommNotify;
import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLOIANotifyEx;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.trace.ECLTraceEvent;
import com.ibm.eNetwork.ECL.trace.ECLTraceListener;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * Acts as a SendKeyListener and PropertyChangeListener as well as the property holder. The same
 * object is the event source that the inner handlers stamp into every event they build.
 */
public class Session extends HODBean implements SendKeyListener, PropertyChangeListener, SessionInterface
{


	////////////////////////////////////////////////////////////////////////////////////////////
	//                                                                                        //
	//                                 Property Setters/Getters                               //
	//                                                                                        //
	////////////////////////////////////////////////////////////////////////////////////////////
	public String getProxySSLCRYPTOLABEL()
	{
		return getProperty("ProxySSLCRYPTOLABEL");
	}

	public void setProxySSLCRYPTOPWD(String value) throws PropertyVetoException
	{
		setProperty("PROXYSSLCRYPTOPWD", value);
	}

	public String getProxySSLCRYPTOPWD()
	{
		return getProperty("PROXYSSLCRYPTOPWD");
	}

	public void setProxyIgnoreWellKnownTrustedCAs(boolean isProxyIgnoreWellKnownTrustedCAs) throws PropertyVetoException
	{
		// Boolean settings go through setBooleanProperty under a fixed key, so a veto surfaces
		// here as PropertyVetoException and the caller must handle it.
		setBooleanProperty("ProxyIgnoreWellKnownTrustedCAs", isProxyIgnoreWellKnownTrustedCAs);
	}

	public boolean isProxyIgnoreWellKnownTrustedCAs()
	{
		return getBooleanProperty("ProxyIgnoreWellKnownTrustedCAs");
	}

	public void setProxyPromptFirstCertificate(boolean isProxyPromptFirstCertificate) throws PropertyVetoException
	{
		setBooleanProperty("ProxyPromptFirstCertificate", isProxyPromptFirstCertificate);
	}

	public boolean isProxyPromptFirstCertificate()
	{
		return getBooleanProperty("ProxyPromptFirstCertificate");
	}

	public void setProxySSLP12FilePath(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLP12FilePath", newValue);
	}

	public String getProxySSLP12FilePath()
	{
		return getProperty("ProxySSLP12FilePath");
	}

	public void setProxySSLP12Password(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLP12Password", newValue);
	}

	public String getProxySSLP12Password()
	{
		return getProperty("ProxySSLP12Password");
	}

	public void setProxyUseJSSE(boolean isProxyUseJSSE) throws PropertyVetoException
	{
		// The stored key is ProxySSLUseJSSE, not the method name, so code reading the property
		// store directly must use that exact string.
		setBooleanProperty("ProxySSLUseJSSE", isProxyUseJSSE);
	}

	public boolean isProxyUseJSSE()
	{
		return getBooleanProperty("ProxySSLUseJSSE");
	}

	public void setProxyJSSETrustStore(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLJSSETrustStore", newValue);
	}

	public String getProxyJSSETrustStore()
	{
		return getProperty("ProxySSLJSSETrustStore");
	}

	public void setProxyJSSETrustStoreType(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLJSSETrustStoreType", newValue);
	}

	public String getProxyJSSETrustStoreType()
	{
		return getProperty("ProxySSLJSSETrustStoreType");
	}

	public void setProxyJSSETrustStorePassword(String newValue) throws PropertyVetoException
	{
		setProperty("sslJSSETrustStorePassword", newValue);
	}

	public String getProxyJSSETrustStorePassword()
	{
		return getProperty("ProxySSLlJSSETrustStorePassword");
	}

	public void setSSLtoSyncMode(boolean isEnableSyncSSL) throws PropertyVetoException
	{
		// The setter and isSSLSyncMode share the SSLSyncMode key, even though their method names
		// differ.
		setBooleanProperty("SSLSyncMode", isEnableSyncSSL);
	}

	public boolean isSSLSyncMode()
	{
		return getBooleanProperty("SSLSyncMode");
	}

	public static void disableScreenReader(boolean _disable)
	{
		// This is static, so it sets Screen.disableMSAAFunnel for every Screen at once, not only
		// for this session. It also bypasses the property store, so no veto can stop it.
		Screen.disableMSAAFunnel = _disable;
	}

	// Use the OIA snapshot for screen recognition.
	public void setScreenRecoUseOIASnapshot(boolean isOIASnapshotUse) throws PropertyVetoException
	{
		setBooleanProperty("screenRecoUseOIASnapshot", isOIASnapshotUse);
	}

	public boolean isUseOIASnapShotForScreenReco()
	{
		return getBooleanProperty("screenRecoUseOIASnapshot");
	}

	// Persist the connection status message.
	public void setPersistConnectedMessageStatus(boolean isPersist) throws PropertyVetoException
	{
		setBooleanProperty("persistConnectedStatusMessage", isPersist);
	}

	public boolean isPersistConnectedMessageStatus()
	{
		return getBooleanProperty("persistConnectedStatusMessage");
	}

	/*
	 * Sets whether the screen is automatically reversed when an RTL screen
	 * is detected.
	 */

	public void setAutoRevOnRTL(boolean isAutoRev) throws PropertyVetoException
	{
		setBooleanProperty("AutoReverseOnRTLScreen", isAutoRev);
	}

	public boolean isAutoRevOnRTL()
	{
		return getBooleanProperty("AutoReverseOnRTLScreen");
	}

	/** Allow PASTE with celllike formatting (values separated by \t) */
	public void setEnablePasteFromExcel(boolean enablePasteFromExcel) throws PropertyVetoException
	{
		// The property is stored first so it is recorded even when no ECL session exists. If
		// setBooleanProperty throws a veto, the live session below is never changed.
		setBooleanProperty("enablePasteFromExcel", enablePasteFromExcel);
		// When an ECL session is attached, the value is also pushed to it so the running session
		// takes effect immediately; with a null session only the stored property changes.
		if(eclSession != null)
		{
			eclSession.setEnablePasteFromExcel(enablePasteFromExcel);
		}
	}

	public boolean isEnablePasteFromExcel()
	{
		return getBooleanProperty("enablePasteFromExcel");
	}

	// Enables ASON copy/paste for the session.
	public void setEnableASONCopyPasteSess(boolean enABLEtf) throws PropertyVetoException
	{
		setBooleanProperty("EnableASONCopyPasteSess", enABLEtf);
	}

	public boolean isEnableASONCopyPaste()
	{
		return getBooleanProperty("EnableASONCopyPasteSess");
	}

	// If true, put cursor at end of pasted text, if false move cursor back to start of paste.
	public void setEnableCursorAtEndOfPaste(boolean enableCursorAtEndOfPaste) throws PropertyVetoException
	{
		setBooleanProperty("EnableCursorPosAtEndOfPaste", enableCursorAtEndOfPaste);
	}

	public boolean isEnableCursorAtEndOfPaste()
	{
		return getBooleanProperty("EnableCursorPosAtEndOfPaste");
	}

	// If true, insert text on pasting.
	public void setEnableInsertPaste(boolean enableInsertPaste) throws PropertyVetoException
	{
		setBooleanProperty("EnableInsertPaste", enableInsertPaste);
	}

	public boolean isEnabledInsertPaste()
	{
		return getBooleanProperty("EnableInsertPaste");
	}

	// If true set Unicode representation of field markers to semicolon.
	public void setUnicodeToSemicolon(boolean fldmrk) throws PropertyVetoException
	{
		// The key is ReturnFieldMark, while the method name speaks of semicolons; readers of the
		// store must use the key as written.
		setBooleanProperty("ReturnFieldMark", fldmrk);
	}

	public boolean isSetUnicodeToSemicolon()
	{
		return getBooleanProperty("ReturnFieldMark");
	}

	// Enables the field minus handling.
	public void setFieldMinus(boolean flmns) throws PropertyVetoException
	{
		setBooleanProperty("EnableFieldMinus", flmns);
	}

	public boolean isEnableFieldMinus()
	{
		return getBooleanProperty("EnableFieldMinus");
	}

	// If true, the cursor is not moved to its default position.
	public void setDisableCursorMoveToDefaultPos(boolean disabled) throws PropertyVetoException
	{
		setBooleanProperty("disableCursorMoveToDefaultPosition", disabled);
	}

	public boolean isDisableCursorMoveToDefaultPos()
	{
		return getBooleanProperty("disableCursorMoveToDefaultPosition");
	}

	// When true, listeners are notified through HUtilities.invoke
	protected boolean useHUtilitiesInvoke = false;

	//////////////////////////////////////////////////////////////////////////
	//					Private Event Handler Classes						//
	//////////////////////////////////////////////////////////////////////////
	class TraceNotifyHandler implements ECLTraceListener
	{
		Object eventSrc = null;

		Vector traceListeners = null;

		TraceNotifyHandler(Object src, Vector listeners)
		{
		}

		public void TraceNotifyEvent(ECLTraceEvent e)
		{
		}
	}

	/**
	 * Delivers one TraceEvent to every listener in the given Vector when run.
	 */
	class TraceNotify implements Runnable
	{
		private Vector listeners;

		private TraceEvent event;

		TraceNotify(Vector listeners, TraceEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			// Walks from the last index down to 0, so the most recently added listener is notified
			// first. The Vector is read here without taking its lock.
			for (int i = listeners.size() - 1; i >= 0; --i)
				((TraceListener) listeners.elementAt(i)).traceEvent(event);
		}

	} //TraceNotify

	/**
	 * Adapts ECL OIA callbacks into OIAEvents sent to the shared oiaListeners Vector, using
	 * eventSrc as the event source.
	 */
	class OIANotifyHandler implements ECLOIANotifyEx
	{
		Object eventSrc = null;

		Vector oiaListeners = null;

		OIANotifyHandler(Object src, Vector listeners)
		{
			eventSrc = src;
			oiaListeners = listeners;
		}

		//ECL interface method
		public void NotifyEvent(ECLOIA oia, long mask, long value, String text)
		{
			Vector saveListeners;
			OIANotify notify;
			OIAEvent ev;
			int i;

			// One event object is built per callback and shared by all listeners, so a listener
			// that changes it affects the listeners called after it.
			ev = new OIAEvent(eventSrc, mask, value, text);

			//notify a copy of the listeners, taken under the lock
			synchronized (oiaListeners)
			{
				// Delivery walks a clone taken under the lock. A listener that adds or removes
				// listeners during delivery therefore changes the original rather than the copy
				// being walked, and the lock is not held while listener code runs.
				saveListeners = (Vector) oiaListeners.clone();
			}

			// The flag is read on every callback, so changing useHUtilitiesInvoke takes effect
			// with the next event.
			if (useHUtilitiesInvoke)
			{
				notify = new OIANotify(saveListeners, ev);
				// Instead of looping on this thread, the copy and event are wrapped in an
				// OIANotify and handed to HUtilities.invoke.
				HUtilities.invoke(notify);
			}
			else
			{
				// Runs in descending order, the same order OIANotify.run uses, so both paths
				// notify listeners in the same sequence.
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((OIAListener) saveListeners.elementAt(i)).OIAEvent(ev);
			}

		}//NotifyEvent

		//ECL interface method
		public void NotifyEvent(ECLOIA oia, int mask, int value, String text)
		{
			// The int overload widens to long and reuses the long version. Widening sign-extends,
			// so for example an int mask of -1 becomes -1L, not 0xFFFFFFFFL.
			NotifyEvent(oia, (long) mask, (long) value, text);
		}//NotifyEvent

		//ECL interface method
		public void NotifyStop(ECLOIA oia, int reason)
		{
		}

		//ECL interface method
		public void NotifyError(ECLOIA oia, ECLErr err)
		{
			// OIA errors are only printed to standard output; OIA listeners receive no event for
			// them.
			System.out.println("Session OIA event error - " + err.GetMsgText());
		}

	}//OIANotifyHandler 

	/**
	 * Runnable form of OIA delivery, used when useHUtilitiesInvoke is true; it walks the copied
	 * listener Vector from last to first.
	 */
	class OIANotify implements Runnable
	{
		private Vector listeners;

		private OIAEvent event;

		OIANotify(Vector listeners, OIAEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			for (int i = listeners.size() - 1; i >= 0; --i)
				((OIAListener) listeners.elementAt(i)).OIAEvent(event);
		}

	} //OIANotify

	/**
	 * Turns ECL connection callbacks into CommEvents for the shared commListeners Vector. Normal
	 * events and errors reach listeners through the same CommListener.CommEvent method.
	 */
	class CommNotifyHandler implements ECLCommNotify
	{
		Object eventSrc = null;

		Vector commListeners = null;

		CommNotifyHandler(Object src, Vector listeners)
		{
			eventSrc = src;
			commListeners = listeners;
		}

		//ECL interface method
		public void NotifyEvent(ECLConnection ps, boolean cursor)
		{
			Vector saveListeners;
			CommNotify notify;
			CommEvent ev;
			int i;

			// The status is read from the connection when the callback arrives, so listeners get
			// the status current at notify time.
			ev = new CommEvent(eventSrc, ps.GetCommStatus());

			//notify a copy of the listeners, taken under the lock
			synchronized (commListeners)
			{
				saveListeners = (Vector) commListeners.clone();
			}

			if (useHUtilitiesInvoke)
			{
				notify = new CommNotify(saveListeners, ev);
				HUtilities.invoke(notify);
			}
			else
			{
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((CommListener) saveListeners.elementAt(i)).CommEvent(ev);
			}

		}//NotifyEvent

		//ECL interface method
		public void NotifyStop(ECLConnection ps, int reason)
		{
		}

		//ECL interface method
		public void NotifyError(ECLConnection ps, ECLErr err)
		{
			Vector saveListeners;
			CommNotify notify;
			CommEvent ev;
			int i;

			// Unlike OIA and PS errors, connection errors are passed to listeners. The CommEvent
			// carries err alongside the current status, and delivery follows the same
			// copy-then-dispatch steps as NotifyEvent.
			ev = new CommEvent(this.eventSrc, ps.GetCommStatus(), err);

			//notify a copy of the listeners, taken under the lock
			synchronized (this.commListeners)
			{
				saveListeners = (Vector) this.commListeners.clone();
			}

			if (useHUtilitiesInvoke)
			{
				notify = new CommNotify(saveListeners, ev);
				HUtilities.invoke(notify);
			}
			else
			{
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((CommListener) saveListeners.elementAt(i)).CommEvent(ev);
			}

		} //NotifyError
	}//CommNotifyHandler

	/**
	 * Runnable form of connection-event delivery, run through HUtilities.invoke, walking the
	 * copied Vector from last to first.
	 */
	class CommNotify implements Runnable
	{
		private Vector listeners;

		private CommEvent event;

		CommNotify(Vector listeners, CommEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			for (int i = listeners.size() - 1; i >= 0; --i)
				((CommListener) listeners.elementAt(i)).CommEvent(event);
		}

	} //CommNotify

	/**
	 * Relays presentation-space events from ECL to the shared psListeners Vector as PSEvents built
	 * around the ECL event.
	 */
	class PSNotifyHandler implements ECLPSListener
	{
		Object eventSrc = null;

		Vector psListeners = null;

		PSNotifyHandler(Object src, Vector listeners)
		{
			eventSrc = src;
			psListeners = listeners;
		}

		//ECL interface method
		public void PSNotifyEvent(ECLPSEvent ps)
		{
			Vector saveListeners;
			PSNotify notify;
			PSEvent ev;
			int i;

			// The ECL event is wrapped as given, so listeners reach the original ECLPSEvent
			// through the PSEvent.
			ev = new PSEvent(eventSrc, ps);

			//notify a copy of the listeners, taken under the lock
			synchronized (psListeners)
			{
				saveListeners = (Vector) psListeners.clone();
			}

			if (useHUtilitiesInvoke)
			{
				notify = new PSNotify(saveListeners, ev);
				HUtilities.invoke(notify);
			}
			else
			{
				// The direct path walks in ascending order, first-added listener first, while
				// PSNotify.run walks in descending order. The order listeners see therefore
				// depends on useHUtilitiesInvoke.
				for (i = 0; i < saveListeners.size(); i++)
					((PSListener) saveListeners.elementAt(i)).PSEvent(ev);

			}
		}//PSNotifyEvent

		//ECL interface method
		public void PSNotifyStop(ECLPS ps, int reason)
		{
		}

		//ECL interface method
		public void PSNotifyError(ECLPS ps, ECLErr err)
		{
			// Presentation-space errors are only printed; PS listeners are not notified.
			System.out.println("Session PS event error - " + err.GetMsgText());
		}

	}//PSNotifyHandler

	/**
	 * Runnable form of PS delivery, used when useHUtilitiesInvoke is true.
	 */
	class PSNotify implements Runnable
	{
		private Vector listeners;

		private PSEvent event;

		PSNotify(Vector listeners, PSEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			// Runs from the last index down to 0, the reverse of the direct loop in PSNotifyEvent.
			for (int i = listeners.size() - 1; i >= 0; --i)
				((PSListener) listeners.elementAt(i)).PSEvent(event);
		}

	} //PSNotify

	/**
	 * The underlying ECL session. It may be null, which setEnablePasteFromExcel checks before
	 * forwarding its value.
	 */
	protected ECLSession eclSession;

}//Session
