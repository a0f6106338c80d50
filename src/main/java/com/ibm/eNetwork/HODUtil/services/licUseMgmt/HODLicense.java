package com.ibm.eNetwork.HODUtil.services.licUseMgmt;

public interface HODLicense
{
	/**
	 * Tells the service to terminate.
	 */
	public void terminate(boolean hod);
    
}
