package com.ibm.eNetwork.beans.HOD.BIDI;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.bidi.BIDIServices;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenOIA;

/**
 * The OIA of a session with an Arabic or Hebrew code page; Screen loads it by name. Besides the
 * usual indicators it shows the direction: at column 46 the typing direction of the layer
 * ("<" right to left, ">" left to right), at columns 49-50 the screen's ("RL" or "LR", after
 * reverse columns), and the push keys' states: "A" at column 43 while auto push is on, "P" at
 * column 44 while pushing.
 */
public class ScreenOIABIDI extends ScreenOIA
{
   private String shown = "";

   public ScreenOIABIDI(Screen screen, String sessType, String codePage, ColorRemapModel model)
   {
      super(screen, sessType, codePage, model);
   }

   public void update(long code, long flag, String message)
   {
      super.update(code, flag, message);
      showDirection();
   }

   /** A screen update (reverse columns and the layer keys redraw the screen) shows the direction too. */
   public void update(ECLPS ps)
   {
      super.update(ps);
      showDirection();
   }

   /** Puts the direction into the OIA and redraws it when it changed. */
   public void showDirection()
   {
      if (screen == null || screen.getScreenText() == null)
         return;
      BIDIServices s = BIDIRowLayout.getServices(screen.getScreenText().ps);
      if (s == null)
         return;
      String typing = s.isBidiLayer() ? "<" : ">";
      String dir = (s.isRTLScreen() != s.isColumnsReversed()) ? "RL" : "LR";
      String push = (s.isAutoPush() ? "A" : " ") + (s.isPushMode() ? "P" : " ");
      if (!(typing + dir + push).equals(shown))
      {
         shown = typing + dir + push;
         insertString(push, 43, 44);
         insertString(typing, 46, 46);
         insertString(dir, 49, 50);
         refreshScreen();
      }
   }
}
