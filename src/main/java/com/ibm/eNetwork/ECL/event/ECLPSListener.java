package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Receives presentation space events together with their update range.
 */
public interface ECLPSListener
{
   public void PSNotifyEvent(ECLPSEvent event);

   public void PSNotifyStop(ECLPS ps, int reason);

   public void PSNotifyError(ECLPS ps, ECLErr error);
}
