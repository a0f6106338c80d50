package com.ibm.eNetwork.beans.HOD.trace;

import java.util.EventListener;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
public interface TraceListener extends EventListener{

	public void traceEvent(TraceEvent t);
}
