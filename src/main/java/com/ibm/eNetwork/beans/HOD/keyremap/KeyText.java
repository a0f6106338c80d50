package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.event.KeyEvent;

/**
 * Names of keys and modifiers as the key remap shows them.  Key codes are
 * the ones of the key map: Java virtual key codes, plus the codes that
 * DuplicateKeys gives the left modifier keys (KEY_LOC_LEFT added) and the
 * numeric keypad twins of the main keys (KEY_LOC_NUMPAD added, or the
 * VK_KP_ codes for the keypad arrows).  For example the left Ctrl key reads
 * "Left Ctrl", the keypad Enter key "NumPad Enter", and with
 * getKeyModifiersText the key Ctrl+Shift+F5 reads "Ctrl+Shift" and "F5".
 */
public class KeyText
{
  private static final String LEFT = "Left ";
  private static final String NUMPAD = "NumPad ";

  private KeyText()
  {
  }

  /** Gets the name of a key.
      @param keyCode the key code, as in a key map hash key
      @return the name of the key */
  public static String getKeyText(int keyCode)
  {
    if ((keyCode & DuplicateKeys.KEY_LOC_NUMPAD) != 0)
      return NUMPAD + KeyEvent.getKeyText(keyCode & ~DuplicateKeys.KEY_LOC_NUMPAD);

    if ((keyCode & DuplicateKeys.KEY_LOC_LEFT) != 0)
      return LEFT + KeyEvent.getKeyText(keyCode & ~DuplicateKeys.KEY_LOC_LEFT);

    switch (keyCode)
    {
    case KeyEvent.VK_KP_UP:
      return NUMPAD + KeyEvent.getKeyText(KeyEvent.VK_UP);
    case KeyEvent.VK_KP_DOWN:
      return NUMPAD + KeyEvent.getKeyText(KeyEvent.VK_DOWN);
    case KeyEvent.VK_KP_LEFT:
      return NUMPAD + KeyEvent.getKeyText(KeyEvent.VK_LEFT);
    case KeyEvent.VK_KP_RIGHT:
      return NUMPAD + KeyEvent.getKeyText(KeyEvent.VK_RIGHT);
    }
    return KeyEvent.getKeyText(keyCode);
  }

  /** Gets the names of the modifiers, joined by "+", for example "Ctrl+Shift".
      @param modifiers the modifier mask of a key event
      @return the names of the modifiers, "" if none */
  public static String getKeyModifiersText(int modifiers)
  {
    return KeyEvent.getKeyModifiersText(modifiers);
  }
}
