package com.ibm.eNetwork.beans.HOD.hindi;

import java.awt.event.KeyEvent;

import com.ibm.eNetwork.beans.HOD.keyremap.KeyMap;

/**
 * The language filter of the keyboard of a session with a Hindi code page; DefaultKeyboardRemap
 * loads it by name and puts it after the key map. The keyboard's own layout types the national
 * characters, so the keys pass unchanged.
 */
public class KeyMapHindi extends KeyMap
{
   public KeyMapHindi(String sessionType, String codePage)
   {
      super(null, null);
   }

   public void keyPressed(KeyEvent e)
   {
      fireKeyEvent(e);
   }

   public void keyReleased(KeyEvent e)
   {
      fireKeyEvent(e);
   }
}
