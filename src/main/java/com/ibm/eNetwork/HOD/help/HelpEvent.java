/*
 * Event carrying a source and an int help context; the context is transient, so serialization
 * drops it and a deserialized event reads 0.
 */
package com.ibm.eNetwork.HOD.help;

public class HelpEvent extends java.util.EventObject
{
   private transient int    helpContext;

   public HelpEvent(Object source, int context)
   {
      super(source);
      helpContext = context;
   }

   public int getHelpContext()
   {
      return helpContext;
   }

   public String toString()
   {
      return getClass().getName() + "[source=" + source +
             ":helpContext=" + helpContext + "]";
   }

}
