package com.ibm.eNetwork.beans.HOD.trace;

import java.beans.PropertyVetoException;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
public interface TraceProducer
{

	public void setTraceLevel(int level)  throws PropertyVetoException;
	public int getTraceLevel();
	public String getComponent();
	public String getFunction();
}
