package com.ibm.eNetwork.ECL.bidi;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLSession;

/**
 * The operator information area of a session with an Arabic or Hebrew code page; ECLOIA.createInstance loads
 * it by name. The indicators are those of ECLOIA and the push states; the screen's OIA shows the
 * language's own state.
 */
public class ECLOIABIDI extends ECLOIA
{
   public ECLOIABIDI(ECLSession aSession)
   {
      super(aSession);
   }

   /* The states of the push keys (BIDIServices). */
   void setPush(boolean push, boolean autoPush)
   {
      setState(STATE_PUSH, push);
      setState(STATE_AUTOPUSH, autoPush);
   }
}
