package com.ibm.eNetwork.ECL.hindi;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLSession;

/**
 * The operator information area of a session with an Hindi code page; ECLOIA.createInstance loads
 * it by name. The indicators are those of ECLOIA; the screen's OIA shows the language's own state.
 */
public class ECLOIAHindi extends ECLOIA
{
   public ECLOIAHindi(ECLSession aSession)
   {
      super(aSession);
   }
}
