package com.ibm.eNetwork.beans.HOD.THAI;

import com.ibm.eNetwork.beans.HOD.MouseMgr;
import com.ibm.eNetwork.beans.HOD.Screen;

/**
 * The mouse of a session with a THAI code page; Screen loads it by name. The screen text gives
 * the cell that the mouse points at, so the clicks reach the presentation space's cells.
 */
public class MouseMgrTHAI extends MouseMgr
{
   public MouseMgrTHAI(Screen scr)
   {
      super(scr);
   }
}
