package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 * The functions of a VT session for the key remap, loaded by name by
 * DefaultKeyboardRemap.  Each entry maps a function (a send-keys mnemonic or
 * a character) to "flags|group|message key": flags name the code pages the
 * function is for (blank for all; B BIDI, D DBCS, T Thai), the group is the
 * listener group the function is fired to, and the message key names the
 * function in the "keyremap" messages.
 */
public class FunctionsVT extends HostFunctions
{
  public static Hashtable list = new Hashtable();

  static
  {
    int i;

    for (i = 1; i <= 24; i++)
      put("[pf" + i + "]", "", "KEY_F" + i);
    for (i = 1; i <= 20; i++)
      put("[Spf" + i + "]", "", "KEY_SHIFT_F" + i);
    for (i = 1; i <= 4; i++)
      put("[vt-pf" + i + "]", "", "KEY_VT_PF" + i);
    for (i = 0; i <= 9; i++)
      put("[keypad" + i + "]", "", "KEY_KEYPAD_" + i);

    putHostKeys(list);

    put("[keypad.]", "", "KEY_KEYPAD_DOT");
    put("[keypad,]", "", "KEY_KEYPAD_COMMA");
    put("[keypad-]", "", "KEY_KEYPAD_MINUS");
    put("[keypadenter]", "", "KEY_KEYPAD_ENTER");
    put("[telnetbreak]", "", "KEY_BREAK");
    put("[vtprintconvert]", "", "KEY_VT_PRINT_CONVERT");

    // commands the screen carries out
    putScreenCommands(list);
    put("[copyvthistory]", "", "KEY_COPY_VT_HISTORY");
    put("[startvthistorylog]", "", "KEY_START_VT_HISTORY_LOG");
    put("[stopvthistorylog]", "", "KEY_STOP_VT_HISTORY_LOG");

    // DBCS code pages
    put("[dbcsinp]", "D", "KEY_DBCS_INPUT");

    // Thai code pages, and BIDI ones for the Latin layer
    put("[thailayer]", "T", "KEY_THAI_LAYER");
    put("[latinlayer]", "BT", "KEY_LATIN_LAYER");

    // BIDI code pages
    putBidiFunctions(list);
    put("[vtdispmode]", "B", "KEY_VT_DISPLAY_MODE");

    putCharacters(list);
    putPoppadFunctions(list);
  }

  private static void put(String function, String flags, String mriKey)
  {
    put(list, function, flags, mriKey);
  }
}
