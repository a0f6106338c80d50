/*
 * Adapts an ECLTraceProducer to the TraceProducer interface by forwarding level, component and
 * function calls to it. getECLTraceWrapper keeps one wrapper per producer in a shared static
 * table.
 */
package com.ibm.eNetwork.beans.HOD.trace;

import com.ibm.eNetwork.ECL.trace.ECLTraceProducer;

import java.util.Hashtable;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
class ECLTraceWrapper implements TraceProducer
{

private ECLTraceProducer eclProducer;
static Hashtable ECLTraceProducers;

  protected ECLTraceWrapper(ECLTraceProducer p)
	{
  	eclProducer = p;
  }

  public static ECLTraceWrapper getECLTraceWrapper(ECLTraceProducer p)
  {
  	if (ECLTraceProducers == null)
    {
      ECLTraceProducers = new Hashtable(30);
    }
    // The producer is the table key, so repeated calls with the same producer return the same
    // wrapper instance. Hashtable rejects a null key.
    ECLTraceWrapper x = (ECLTraceWrapper)ECLTraceProducers.get(p);
    if (x == null)
    {
     	x  = new ECLTraceWrapper(p);
      ECLTraceProducers.put(p, x);
    }
    return x;
  }

  public int getTraceLevel() {
  	return eclProducer.GetTraceLevel();
  }
	public void setTraceLevel(int level) {
    eclProducer.SetTraceLevel(level);
  }
	public String getComponent() {
    return eclProducer.GetComponent();
  }
	public String getFunction() {
    return eclProducer.GetFunction();
  }
} /* end ECLTraceWrapper Class */
