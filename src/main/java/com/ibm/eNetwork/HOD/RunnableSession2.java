/*
 * Abstract RunnableSession whose constructors forward to the superclass, and which overrides
 * createRootPane so that its root pane is an HRootPane.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HRootPane;

import javax.swing.JRootPane;

public abstract class RunnableSession2 extends RunnableSession
{
	protected RunnableSession2()
	{
		super();
	}

	protected RunnableSession2(Config config, BaseEnvironment baseEnvironment)
		throws Exception
	{
		super( config, baseEnvironment );
	}
	
	protected JRootPane createRootPane() 
	{ 	
		// use an HRootPane as the root pane
		HRootPane rp = new HRootPane();
		return rp; 

	}
}
