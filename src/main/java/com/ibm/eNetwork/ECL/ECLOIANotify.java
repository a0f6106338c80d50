package com.ibm.eNetwork.ECL;

/**
 * Receives notification of OIA state changes.
 *
 * @see ECLOIANotifyEx
 */
public interface ECLOIANotify
{
   /**
    * @param   source       The OIA object that changed.
    * @param   newState     The new state.
    * @param   changedMask  The bits that changed.
    * @param   data         The data of the change, if any.
    */
   public void NotifyEvent(ECLOIA source, int newState, int changedMask, String data);

   public void NotifyStop(ECLOIA source, int reason);

   public void NotifyError(ECLOIA source, ECLErr error);
}
