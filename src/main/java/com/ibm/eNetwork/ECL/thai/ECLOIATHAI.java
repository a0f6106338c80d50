package com.ibm.eNetwork.ECL.thai;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLSession;

/**
 * The operator information area of a session with an Thai code page; ECLOIA.createInstance loads
 * it by name. The indicators are those of ECLOIA; the screen's OIA shows the language's own state.
 */
public class ECLOIATHAI extends ECLOIA
{
   public ECLOIATHAI(ECLSession aSession)
   {
      super(aSession);
   }
}
