/*
 * Components that keep help listeners, fire help events to them and report their help context.
 */
package com.ibm.eNetwork.HOD.help;

public interface HelpSource
{

   public void addHelpListener(HelpListener l);
   public void removeHelpListener(HelpListener l);
   public void fireHelpEvent();
   public int getHelpContext();
}
