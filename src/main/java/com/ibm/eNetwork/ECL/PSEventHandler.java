/*
 * A per-listener queue for presentation-space events. Consecutive PS updates of the same type are
 * merged into one widening range, and stop events take priority over everything queued. Each event
 * goes either as an ECLPSEvent to an ECLPSListener or as the bare PS to an ECLPSNotify. addEvent
 * wakes the handler thread only when it queued something. processEvent runs on that thread and
 * catches exceptions from event notifications.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

/**
 * class PSEventHandler
 * 
 * Handles all processing of ECLPSEvent objects.
 */
class PSEventHandler extends EventHandler {
	/**
	 * Fixed at construction: true selects processPSEvent; false selects processNotifyEvent, which
	 * casts the listener to ECLPSNotify.
	 */
	boolean isListener;

	public PSEventHandler(Object oListener, EventDispatcher manager) {
		super(oListener, manager);
		isListener = oListener instanceof ECLPSListener;
	}

	public synchronized void addEvent(ECLEvent e) {
		// a ECLStopEvent is of the highest priority
		// it will trash the list and prepare to be over
		if (e instanceof ECLStopEvent) {
			// The stop becomes the head of an emptied queue, so pending updates are discarded and
			// the stop is handled next.
			eventQ.removeAllElements();
			eventQ.insertElementAt(e, 0);
		} else {
			// Once the handler thread has terminated, everything except a stop is ignored.
			if (threadTerminated)
				return;

			// Error events are never merged.
			if (e instanceof ECLErrorEvent)
				eventQ.addElement(e);
			else {
				if (eventQ.isEmpty())
					eventQ.insertElementAt(e, 0);
				else {
					ECLPSEvent psEvent = (ECLPSEvent) e;
					// Only the tail is examined, and a stop at the tail swallows any later event.
					Object o = eventQ.elementAt(eventQ.size() - 1);
					// send this to the bit bucket!
					if (o instanceof ECLStopEvent)
						return;

					ECLPSEvent lastPSEvent = o instanceof ECLPSEvent ? (ECLPSEvent) o : null;
					// Merge example: the tail covers 10..20 and the new event 5..15, so the tail
					// becomes 5..20. The new event is discarded without waking the thread, and the
					// queued object itself is modified.
					if (lastPSEvent != null && lastPSEvent.GetType() == psEvent.GetType()) {
						if (psEvent.GetStart() < lastPSEvent.GetStart())
							lastPSEvent.SetStart(psEvent.GetStart());

						if (psEvent.GetEnd() > lastPSEvent.GetEnd())
							lastPSEvent.SetEnd(psEvent.GetEnd());
						return;
					} else
						eventQ.addElement(e);
				}
			}
		}
		// Reached only when an element was actually inserted.
		eventHandlerThreadManager.addEvent();
	}

	protected boolean processEvent(ECLEvent eclEvent) {
		if (listener == null || threadTerminated)
			return false;

		if (isListener)
			return processPSEvent(eclEvent);
		else
			return processNotifyEvent(eclEvent);
	}

	protected boolean processNotifyEvent(ECLEvent eclEvent) {
		ECLPS ps = null;
		try {
			// A failed cast is printed and leaves ps null, which is still passed to the listener
			// below.
			ps = (ECLPS) eclEvent.GetSource();
		} catch (Exception x) {
			System.out.println("Exception at top of PSEH.processEvent()");
		}
		ECLPSEvent psEvent;
		ECLStopEvent stopEvent;
		ECLErrorEvent errorEvent;
		ECLPSNotify psNotify = (ECLPSNotify) listener;
		if (eclEvent instanceof ECLPSEvent) {
			psEvent = (ECLPSEvent) eclEvent;
			if (listener == null)
				System.out.println(this.toString() + "psListener is null");

			// deliver event...
			try {
				// Exceptions from listener code are printed so the handler thread keeps running;
				// the error and stop notifications below are not wrapped.
				psNotify.NotifyEvent(ps);
			} catch (Exception x) // catch exceptions w/ user code
			{
				System.out.println(this.toString()
						+ "PSListener took an Exception!");
				x.printStackTrace();
			}
		} else if (eclEvent instanceof ECLErrorEvent) {
			errorEvent = (ECLErrorEvent) eclEvent;
			psNotify.NotifyError(ps, errorEvent.errorEvent());
		} else if (eclEvent instanceof ECLStopEvent) {
			stopEvent = (ECLStopEvent) eclEvent;
			psNotify.NotifyStop(ps, stopEvent.getReasonCode());
		}

		// Returns false in every case.
		return false;

	}

	protected boolean processPSEvent(ECLEvent eclEvent) {
		ECLPSEvent psEvent;
		ECLStopEvent stopEvent;
		ECLErrorEvent errorEvent;

		// make sure we don't throw exceptions if we can help it
		ECLPSListener psListener = null;
		ECLPS ps = null;
		try {
			psListener = (ECLPSListener) listener;
			ps = (ECLPS) eclEvent.GetSource();
		} catch (Exception x) {
			System.out.println("Exception at top of PSEH.processEvent()");
		}

		if (eclEvent instanceof ECLPSEvent) {
			psEvent = (ECLPSEvent) eclEvent;
			if (psListener == null)
				System.out.println(this.toString() + "psListener is null");

			// deliver event...
			try {
				// Same protection as in processNotifyEvent: exceptions from user code are printed
				// instead of ending the handler thread.
				psListener.PSNotifyEvent(psEvent);
			} catch (Exception x) // catch exceptions w/ user code
			{
				System.out.println(psListener.toString()
						+ ": psListener took an Exception!");
				x.printStackTrace();
			}
		} else if (eclEvent instanceof ECLErrorEvent) {
			errorEvent = (ECLErrorEvent) eclEvent;
			psListener.PSNotifyError(ps, errorEvent.errorEvent());
		} else if (eclEvent instanceof ECLStopEvent) {
			stopEvent = (ECLStopEvent) eclEvent;
			psListener.PSNotifyStop(ps, stopEvent.getReasonCode());
		}

		return false;
	}
}
