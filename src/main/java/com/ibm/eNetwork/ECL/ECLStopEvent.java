package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

//
////	SUBCLASS ECLStopEvent
//
class ECLStopEvent extends ECLEvent
{

	int reasonCode;

    public static final int NORMAL = 1;

	// This creates the actual ECLStopEvent object with its values

        public ECLStopEvent(Object source, int reasonCode)
	{
		super(source);
		this.reasonCode = reasonCode;
	}

	public int getReasonCode() { return reasonCode; }


}
