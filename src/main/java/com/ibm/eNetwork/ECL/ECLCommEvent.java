/*
 * Event that carries a connection status flag, which connected() returns unchanged.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

class ECLCommEvent extends ECLEvent
{
    boolean status;
    public ECLCommEvent( Object source, boolean statusFlag) 
    {
	super( source );
	status = statusFlag;
    }

    public boolean connected()
    {
	return status;
    }
}
