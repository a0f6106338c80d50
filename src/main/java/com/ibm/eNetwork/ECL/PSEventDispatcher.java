package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;

import java.util.Enumeration;
import java.util.Vector;

public class PSEventDispatcher extends EventDispatcher {
	protected Vector asyncHostHandlers, asyncUserHandlers;

	protected boolean trackDirtyPlane = true;

	protected int start, end;

	protected boolean notifyPSEventsOnOIAUnlockOnlySetting;

	public PSEventDispatcher(Object o, String s, ECLSession session) {
		super(o, s, session);
		asyncHostHandlers = new Vector(4);
		asyncUserHandlers = new Vector(4);

	}

	synchronized void setNotifyPSEventsOnOIAUnlockOnlySetting(
			boolean newSetting) {
		notifyPSEventsOnOIAUnlockOnlySetting = newSetting;
	}

	/**
	 * dispose() This method will tell all the event handlers to process a
	 * ECLStopEvent, then dispose of the base dispatcher.
	 */
	public synchronized void dispose() {
		Enumeration e;
		EventHandler h;

		e = asyncHostHandlers.elements();
		while (e.hasMoreElements()) {
			h = (EventHandler) e.nextElement();
			h.dispose(new ECLStopEvent(owner, 1));

		}

		e = asyncUserHandlers.elements();
		while (e.hasMoreElements()) {
			h = (EventHandler) e.nextElement();
			h.dispose(new ECLStopEvent(owner, 1));

		}
		asyncHostHandlers.removeAllElements();
		asyncUserHandlers.removeAllElements();
		asyncHostHandlers = null;
		asyncUserHandlers = null;
		super.dispose();
	}

	public synchronized boolean addListener(Object oListener, int dispatchType) {
		if (disposed)
			return false;
		if (dispatchType == 0)
			return addListener(oListener, asyncUserHandlers);
		else if (dispatchType == 1)
			return addListener(oListener, asyncHostHandlers);
		else
			return super.addListener(oListener);
	}

	public synchronized void removeListener(Object listener, int method) {
		EventHandler h;
		ECLStopEvent stopEvent;

		if (disposed)
			return;

		stopEvent = new ECLStopEvent(owner, 1);

		if (method == 0) {
			h = locateHandler(listener, asyncUserHandlers);
			if (h != null)
				asyncUserHandlers.removeElement(h);
		} else if (method == 1) {
			h = locateHandler(listener, asyncHostHandlers);
			if (h != null)
				asyncHostHandlers.removeElement(h);
		} else {
			h = super.locateHandler(listener);
			if (h != null)
				asyncHandlers.removeElement(h);
		}

		// tell the EventHandler to dispose itself
		if (h != null)
			dispatchEvent(stopEvent, h);
	}

	/**
	 * addListener() This method looks to see if the listener has already been
	 * added to the handler list. If not, a new EventHandler is created with the
	 * listener and added to the handler list.
	 */
	boolean addListener(Object oListener, Vector handlers) {
		if (locateHandler(oListener, handlers) != null)
			return true;

		EventHandler h = createListener(oListener);
		if (h == null)
			return false;
		handlers.addElement(h);
		return true;
	}

	public void dispatchEvent(ECLEvent e) {
		dispatchEvent(e, false);
	}

	public void dispatchCursorEvent(ECLEvent e) {
		dispatchEvent(e, true);
	}

	public void dispatchEvent(ECLEvent e, boolean isCursorEvent) {
		ECLPSEvent psEvent = (ECLPSEvent) e;

		if (disposed)
			return;

		ECLPS ps = psEvent.GetPS();
		ECLSession ses = ps.GetParent();
		// If isCursorEvent is false, search for the range of dirty
		// positions in the update plane and clear their dirty bits.
		// If it is true, set start to the PS size and end to size-1.

		// While the notify-on-OIA-unlock setting is on, type 1 events
		// are dropped as long as the OIA status has the 0x20 flag set.
		if (notifyPSEventsOnOIAUnlockOnlySetting
				&& psEvent.GetType() == 1
				&& (ses.GetOIA().GetStatusFlags() & 0x20) == 0x20)
			return;

		if (trackDirtyPlane && !isCursorEvent) {
			synchronized (ps) {
				int last = ps.GetSize() - 1;

				for (start = 0; start < last
						&& (ps.UpdatePlane[start] & 1) == 0; start++)
					;

				for (end = last; end >= start
						&& (ps.UpdatePlane[end] & 1) == 0; end--)
					;

				for (int i = start; i <= end; i++)
					ps.UpdatePlane[i] &= 0xfffe;
			}

			start++;
			end++;
			psEvent.SetStart(start);
			psEvent.SetEnd(end);
		} else if (isCursorEvent) {
			psEvent.SetStart(ps.GetSize());
			psEvent.SetEnd(ps.GetSize() - 1);
		}

		// forward to the async handlers of the event's type, then to the base dispatcher
		synchronized (this) {
			if (disposed)
				return;
			if (psEvent.GetType() == 1)
				dispatchTo(asyncHostHandlers, psEvent);
			else if (psEvent.GetType() == 0) {
				dispatchTo(asyncUserHandlers, psEvent);
			}
			super.dispatchEvent(e);
		}
	} // end dispatchEvent

	final void dispatchTo(Vector v, ECLPSEvent event) {
		Enumeration e = v.elements();
		while (e.hasMoreElements())
			((EventHandler) e.nextElement()).addEvent(event);
	}

	protected static synchronized EventHandler locateHandler(Object oListener,
			Vector handlers) {
		Enumeration e = handlers.elements();
		EventHandler h;

		while (e.hasMoreElements()) {
			h = (EventHandler) e.nextElement();
			if (h.listeningObject() == oListener)
				return h;
		}
		return null;
	}
}
