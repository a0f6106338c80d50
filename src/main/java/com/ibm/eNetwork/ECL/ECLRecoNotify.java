/*
 * Callbacks that receive screen recognition results: a matched event, a stop with a reason code,
 * or an error.
 */
package com.ibm.eNetwork.ECL;

public interface ECLRecoNotify
{

	public void NotifyEvent( ECLPS ps, ECLScreenDesc sd );
	public void NotifyStop( ECLScreenDesc sd, int reason );
	public void NotifyError( ECLPS ps, ECLScreenDesc sd, ECLErr error );
    
}
