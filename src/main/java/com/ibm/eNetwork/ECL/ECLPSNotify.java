package com.ibm.eNetwork.ECL;

/**
 * Receives notification that the presentation space changed.
 *
 * @see ECLPS#RegisterPSEvent(ECLPSNotify)
 */
public interface ECLPSNotify
{
   public void NotifyEvent(ECLPS ps);

   public void NotifyStop(ECLPS ps, int reason);

   public void NotifyError(ECLPS ps, ECLErr error);
}
