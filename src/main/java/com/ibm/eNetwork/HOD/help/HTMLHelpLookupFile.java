/*
 * Looks up help HTML by source object and numeric id, and a help path by topic.
 */
package com.ibm.eNetwork.HOD.help;

public interface HTMLHelpLookupFile
{
   public String getHelpHTML(Object source, int helpId);
   public String getHelpHTMLPath(String topic);
}
