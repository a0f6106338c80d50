package com.ibm.eNetwork.ECL.trace;

/**
 * Receives ECL trace events.
 */
public interface ECLTraceListener
{
   public void TraceNotifyEvent(ECLTraceEvent event);
}
