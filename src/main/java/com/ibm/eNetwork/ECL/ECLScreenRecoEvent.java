package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

//
////	SUBCLASS ECLScreenRecoEvent
//
class ECLScreenRecoEvent extends ECLEvent
{

	ECLPS ps;

	// This creates the actual ECLScreenRecoEvent object with its values

	ECLScreenRecoEvent( Object source, ECLPS ps_obj )
	{
		super(source);
		ps = ps_obj;
	}

}
