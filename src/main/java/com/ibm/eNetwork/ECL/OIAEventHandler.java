/*
 * Queues OIA events with a size cap and delivers them to an ECLOIANotify listener. It can sleep
 * setDelay milliseconds before each state notification. Listeners implementing ECLOIANotifyEx get
 * the full long state and mask, and others get them truncated to int.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

public class OIAEventHandler extends EventHandler {
	private long delay = 0;

	public OIAEventHandler(Object oListener, EventDispatcher manager) {
		super(oListener, manager);
	}

	public synchronized void addEvent(ECLEvent e) {
		// Drops the oldest entry once size exceeds 128, so the queue peaks at 129 after the add.
		if (eventQ.size() > 128)
			eventQ.removeElementAt(0);
		super.addEvent(e);
	}

	public synchronized void setDelay(long d) {
		delay = d;
	}

	/**
	 * Only called before OIA state notifications, never before error or stop notifications.
	 */
	private void doDelay() {
		// pause before notifying if a delay has been set
		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected boolean processEvent(ECLEvent eclEvent) {
		if (listener == null || threadTerminated)
			return false;

		ECLOIANotify oiaListener = (ECLOIANotify) listener;
		ECLOIAEvent oiaEvent;
		ECLOIANotifyEx oiaListenerEx;
		ECLStopEvent stopEvent;
		ECLErrorEvent errorEvent;
		if (eclEvent instanceof ECLOIAEvent) {
			oiaEvent = (ECLOIAEvent) eclEvent;
			if (listener instanceof ECLOIANotifyEx) {
				oiaListenerEx = (ECLOIANotifyEx) listener;
				doDelay();
				oiaListenerEx.NotifyEvent((ECLOIA) oiaEvent.GetSource(),
						oiaEvent.newState, oiaEvent.changedMask, oiaEvent.data);
			} else {
				int loldState = new Long(oiaEvent.newState).intValue();
				int loldChangeMask = new Long(oiaEvent.changedMask).intValue();

				// Skips an event whose long state or mask is nonzero but whose truncated state and
				// mask are both zero, e.g. newState 0x100000000 with mask 0.
				if ((oiaEvent.newState != 0 || oiaEvent.changedMask != 0)
						&& (loldState == 0 && loldChangeMask == 0)) {
					// skip it
				} else {
					doDelay();
					oiaListener.NotifyEvent((ECLOIA) oiaEvent.GetSource(),
							loldState, loldChangeMask, oiaEvent.data);
				}
			}
		} else if (eclEvent instanceof ECLErrorEvent) {
			errorEvent = (ECLErrorEvent) eclEvent;
			oiaListener.NotifyError((ECLOIA) errorEvent.GetSource(),
					errorEvent.errorEvent());
		} else if (eclEvent instanceof ECLStopEvent) {
			stopEvent = (ECLStopEvent) eclEvent;
			oiaListener.NotifyStop((ECLOIA) stopEvent.GetSource(), stopEvent
					.getReasonCode());
		}

		// Returns false whatever was delivered.
		return false;
	}

}
