package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

/**
 * Hands screen recognition events to an ECLRecoNotify. The source of every event is the
 * screen description it concerns.
 */
public class RecoEventHandler extends EventHandler
{
	public RecoEventHandler(Object oListener, EventDispatcher manager)
	{
		super(oListener, manager);
	}

	protected boolean processEvent(ECLEvent eclEvent)
	{
		if (listener == null || threadTerminated)
			return false;

		ECLRecoNotify recoListener = (ECLRecoNotify) listener;
		ECLScreenDesc sd = (ECLScreenDesc) eclEvent.GetSource();

		// the error event is tested first: it is also an ECLErrorEvent
		if (eclEvent instanceof ECLScreenRecoErrorEvent) {
			ECLScreenRecoErrorEvent errorEvent = (ECLScreenRecoErrorEvent) eclEvent;
			recoListener.NotifyError(errorEvent.ps, sd, errorEvent.errorEvent());
		} else if (eclEvent instanceof ECLScreenRecoEvent) {
			recoListener.NotifyEvent(((ECLScreenRecoEvent) eclEvent).ps, sd);
		} else if (eclEvent instanceof ECLStopEvent) {
			recoListener.NotifyStop(sd, ((ECLStopEvent) eclEvent).getReasonCode());
		}

		return false;
	}
}
