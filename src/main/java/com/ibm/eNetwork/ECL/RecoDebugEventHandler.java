package com.ibm.eNetwork.ECL;

/**
 * Handler of the "ECLRecoDebugEvent" dispatchers; it delivers as RecoEventHandler does.
 */
public class RecoDebugEventHandler extends RecoEventHandler
{
	public RecoDebugEventHandler(Object oListener, EventDispatcher manager)
	{
		super(oListener, manager);
	}
}
