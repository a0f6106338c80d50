package com.ibm.eNetwork.beans.HOD.trace;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
public interface TraceProvider
{

	public void traceMessage(int level, Object source, String msg);
	public void traceEntry(int level, Object source, String msg);
	public void traceExit(int level, Object source, String msg);
}
