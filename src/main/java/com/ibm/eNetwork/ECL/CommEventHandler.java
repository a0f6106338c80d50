/*
 * Delivers an event to an ECLCommNotify listener according to the event's type: a connection event
 * calls NotifyEvent with its connected flag, an error event calls NotifyError and a stop event
 * calls NotifyStop with its reason code. The event source is cast to ECLConnection, and other
 * event types produce no call.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

public class CommEventHandler extends EventHandler
{

	public CommEventHandler(Object aListener,EventDispatcher ed)
	{
		super(aListener, ed);
	}

	protected boolean processEvent( ECLEvent evt )
	{
		boolean validEvent= false;
		ECLCommNotify aListener = (ECLCommNotify)listener;

		if ( evt instanceof ECLCommEvent )
		{
			ECLCommEvent evtFinal = (ECLCommEvent)evt;
			aListener.NotifyEvent(
					(ECLConnection)evtFinal.GetSource(), evtFinal.connected() );
		}
		else if ( evt instanceof ECLErrorEvent )
		{
			ECLErrorEvent evtFinal = (ECLErrorEvent)evt;
			aListener.NotifyError(
					(ECLConnection)evtFinal.GetSource(), evtFinal.errorEvent() );
		}
		else if ( evt instanceof ECLStopEvent )
		{
			ECLStopEvent evtFinal = (ECLStopEvent)evt;
			aListener.NotifyStop(
					(ECLConnection)evtFinal.GetSource(), evtFinal.getReasonCode() );
		}

		return validEvent;
	}

}
