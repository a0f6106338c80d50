package com.ibm.eNetwork.ECL.trace;

import com.ibm.eNetwork.ECL.event.ECLEvent;

/**
 * A trace event of an ECL trace producer; the producer is the source.
 */
public class ECLTraceEvent extends ECLEvent
{
   private int type;
   private String correlator;

   public ECLTraceEvent(ECLTraceProducer producer, int type, String correlator)
   {
      super(producer);
      this.type = type;
      this.correlator = correlator;
   }

   public ECLTraceProducer GetTraceProducer()
   {
      return (ECLTraceProducer) source;
   }

   public int GetType()
   {
      return type;
   }

   public String GetCorrelator()
   {
      return correlator;
   }
}
