package com.ibm.eNetwork.beans.HOD.BIDI;

import com.ibm.eNetwork.beans.HOD.MouseMgr;
import com.ibm.eNetwork.beans.HOD.Screen;

/**
 * The mouse of a session with an Arabic or Hebrew code page; Screen loads it by name. The screen
 * text turns a display column into its cell (ScreenTextBIDI.getRowCol), so the clicks reach the
 * cells that the mouse points at.
 */
public class MouseMgrBIDI extends MouseMgr
{
   public MouseMgrBIDI(Screen scr)
   {
      super(scr);
   }
}
