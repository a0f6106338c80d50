package com.ibm.eNetwork.ECL.event;

/**
 * Receives print job events from a host print session.
 */
public interface ECLPrintJobListener
{
   /**
    * @return true when the event was handled, so that later listeners do not get it
    */
   public boolean ECLPrintJobNotification(ECLPrintJobEvent evt);
}
