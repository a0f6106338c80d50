/*
 * Event that carries an ECLErr along with its source object; errorEvent returns the stored error.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

/** ECL package class of events generated within the ECL component.
 */
class ECLErrorEvent extends ECLEvent
{
   ECLErr errorInfo;

   public ECLErrorEvent(Object source, ECLErr errorInfo)
   {
      super(source);
      this.errorInfo = errorInfo;
   }

   public ECLErr errorEvent()
   {
      return errorInfo;
   }
}
