package com.ibm.eNetwork.ECL;

//
////	SUBCLASS ECLScreenRecoErrorEvent
//
class ECLScreenRecoErrorEvent extends ECLErrorEvent
{

	ECLPS ps;

	// This creates the actual ECLScreenRecoErrorEvent object with its values

	ECLScreenRecoErrorEvent( Object source, ECLPS ps_obj, ECLErr err )
	{
		super(source, err);
		ps = ps_obj;
	}

}
