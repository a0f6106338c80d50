package com.ibm.eNetwork.beans.HOD.hindi;

import java.awt.event.KeyEvent;

import com.ibm.eNetwork.beans.HOD.keyremap.KeyMap;

/**
 * The language filter of the keyboard of a session with a Hindi code page; DefaultKeyboardRemap
 * loads it by name and puts it after the key map. While the Hindi layer is on ([hindilayer];
 * [latinlayer] ends it) the keys of the Latin keyboard type the characters of the Devanagari
 * InScript keyboard (its conjunct keys and digits excepted). Other keys pass unchanged.
 */
public class KeyMapHindi extends KeyMap
{
   private static final String LATIN = "`=qwertyuiop[]\\asdfghjkl;'zxcvbnm/~!@_+QWERTYUIOP{}|ASDFGHJKL:\"ZXCVBNM<>?";
   private static final String HINDI = "\u094a\u0943\u094c\u0948\u093e\u0940\u0942\u092c\u0939\u0917\u0926\u091c\u0921\u093c\u0949\u094b\u0947\u094d\u093f\u0941\u092a\u0930\u0915\u0924\u091a\u091f\u0946\u0902\u092e\u0928\u0935\u0932\u0938\u092f\u0912\u090d\u0945\u0903\u090b\u0914\u0910\u0906\u0908\u090a\u092d\u0919\u0918\u0927\u091d\u0922\u091e\u0911\u0913\u090f\u0905\u0907\u0909\u092b\u0931\u0916\u0925\u091b\u0920\u090e\u0901\u0923\u0929\u0934\u0933\u0936\u0937\u0964\u095f";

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

   public void keyTyped(KeyEvent e)
   {
      fireNationalKey(e, LATIN, HINDI);
   }
}
