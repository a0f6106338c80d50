package com.ibm.eNetwork.ECL.trace;

/**
 * An ECL object that produces trace events.
 */
public interface ECLTraceProducer
{
   public int GetTraceLevel();

   public void SetTraceLevel(int level);

   public String GetComponent();

   public String GetFunction();
}
