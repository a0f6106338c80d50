/*
 * Receives help requests as HelpEvent objects from a help source.
 */
package com.ibm.eNetwork.HOD.help;

public interface HelpListener extends java.util.EventListener 
{
   public void helpRequest(HelpEvent e);
}
