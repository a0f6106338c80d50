package com.ibm.eNetwork.beans.HOD.BIDI;

import java.awt.event.KeyEvent;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.keyremap.KeyMap;

/**
 * The language filter of the keyboard of an Arabic or Hebrew session; DefaultKeyboardRemap loads
 * it by name and puts it after the key map. While the BIDI layer is on ([bidilayer]; [latinlayer]
 * ends it) the Latin letters typed become the national letters of the standard Hebrew or Arabic
 * keyboard. Other keys pass unchanged.
 */
public class KeyMapBIDI extends KeyMap
{
   private static final String LATIN = "qwertyuiop[]asdfghjkl;'zxcvbnm,./";
   private static final String HEBREW = "/'\u05e7\u05e8\u05d0\u05d8\u05d5\u05df\u05dd\u05e4][\u05e9\u05d3\u05d2\u05db\u05e2\u05d9\u05d7\u05dc\u05da\u05e3,\u05d6\u05e1\u05d1\u05d4\u05e0\u05de\u05e6\u05ea\u05e5.";
   private static final String ARABIC = "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u062f\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0626\u0621\u0624\u0631\u0644\u0649\u0629\u0648\u0632\u0638";

   private String national;

   public KeyMapBIDI(String sessionType, String codePage)
   {
      super(null, null);
      national = CodePage.isARABICCodePage(codePage) ? ARABIC : HEBREW;
   }

   public void keyPressed(KeyEvent e)
   {
      fireKeyEvent(e);
   }

   public void keyReleased(KeyEvent e)
   {
      fireKeyEvent(e);
   }

   public void keyTyped(KeyEvent e)
   {
      fireNationalKey(e, LATIN, national);
   }
}
