package com.ibm.eNetwork.beans.HOD.THAI;

import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenOIA;

/**
 * The OIA of a session with a THAI code page; Screen loads it by name. It shows the indicators
 * of ScreenOIA in the screen's font, which draws the language's characters.
 */
public class ScreenOIATHAI extends ScreenOIA
{
   public ScreenOIATHAI(Screen screen, String sessType, String codePage, ColorRemapModel model)
   {
      super(screen, sessType, codePage, model);
   }
}
