/*
 * Passes presentation space notifications on to a screen recognizer: each screen event triggers
 * analysis only while recognition is active, and stops and errors are handed straight through.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

//
////	CLASS ECLScreenNotify
//
class ECLScreenNotify implements ECLPSListener {
	private Object recoSemaphore = new Object();
	private ECLScreenReco	screenReco;
	public int id; 
	public void setID(int id) { this.id = id; }

	ECLScreenNotify( ECLScreenReco screenReco )
	{
		this.screenReco = screenReco;
	}

	public void PSNotifyEvent(ECLPSEvent event)
	{
		if (screenReco.active == true)
			{
				// Holding recoLock makes this analysis run one at a time with any other block
				// synchronized on the same lock.
				synchronized(screenReco.recoLock) {
					screenReco.analyzeEvent();					
				}
			}
	}

	public void PSNotifyStop(ECLPS ps, int reason) 
    {	
	      screenReco.generateStops(ps, reason);
    }

	public void PSNotifyError(ECLPS ps, ECLErr error)
	{
	      screenReco.generateErrors(ps, error);
	}

}
