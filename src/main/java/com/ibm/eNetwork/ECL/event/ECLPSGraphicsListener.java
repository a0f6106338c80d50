package com.ibm.eNetwork.ECL.event;

/**
 * Receives host graphics events from ECLPSGraphicsServices.
 */
public interface ECLPSGraphicsListener
{
   public void graphicsEvent(ECLPSGraphicsEvent evt);

   public void graphicsUpdated(ECLPSGraphicsEvent evt);
}
