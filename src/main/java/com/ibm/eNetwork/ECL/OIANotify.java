package com.ibm.eNetwork.ECL;

/**
 * class: OIANotify This class implements the ECLOIANotifyEx interface.
 * 
 */
class OIANotify implements ECLOIANotifyEx {
	private Object recoSemaphore = new Object();

	private ECLScreenReco screenReco;

	public int id;

	/**
	 * Constructor--saves parameter, the ScreenReco instance so that it can be
	 * accessed later when a notification is received.
	 * 
	 */
	OIANotify(ECLScreenReco sr) {
		this.screenReco = sr;
	}

	public void setID(int id) {
		this.id = id;
	}

	public void NotifyEvent(ECLOIA oia, long newState, long changedMask,
			String dataString) {
		synchronized (screenReco.recoLock) {
			screenReco.analyzeEvent();
		}
	}

	public void NotifyEvent(ECLOIA oia, int newState, int changedMask,
			String dataString) {
		NotifyEvent(oia, (long) newState, (long) changedMask, dataString);
	}

	public void NotifyStop(ECLOIA oia, int reasonCode) {
	}

	public void NotifyError(ECLOIA oia, ECLErr error) {
		ECLPS ps = oia.GetParent().GetPS();
		screenReco.generateErrors(ps, error);
	}

}
