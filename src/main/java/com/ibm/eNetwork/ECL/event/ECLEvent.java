package com.ibm.eNetwork.ECL.event;

/**
 * Base class of the events that the ECL dispatchers hand to their event handlers.
 * The source is kept in a plain field, so an event may also be built without one.
 */
public class ECLEvent
{
   protected Object source;

   public ECLEvent(Object source)
   {
      this.source = source;
   }

   /**
    * Returns the object that raised the event.
    */
   public Object GetSource()
   {
      return source;
   }
}
