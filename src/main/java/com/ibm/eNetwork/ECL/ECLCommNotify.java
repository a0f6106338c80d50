package com.ibm.eNetwork.ECL;

/**
 * Receives notification that a connection was made or lost.
 *
 * @see ECLConnection#RegisterCommEvent(ECLCommNotify, boolean)
 */
public interface ECLCommNotify
{
   public void NotifyEvent(ECLConnection source, boolean connected);

   public void NotifyStop(ECLConnection source, int reason);

   public void NotifyError(ECLConnection source, ECLErr error);
}
