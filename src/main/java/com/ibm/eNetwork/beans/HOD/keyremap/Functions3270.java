package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 * The functions of a 3270 session for the key remap, loaded by name by
 * DefaultKeyboardRemap.  Each entry maps a function (a send-keys mnemonic or
 * a character) to "flags|group|message key": flags name the code pages the
 * function is for (blank for all; B BIDI, D DBCS, T Thai), the group is the
 * listener group the function is fired to, and the message key names the
 * function in the "keyremap" messages.
 */
public class Functions3270 extends HostFunctions
{
  public static Hashtable list = new Hashtable();

  static
  {
    int i;

    for (i = 1; i <= 24; i++)
      put("[pf" + i + "]", "", "KEY_PF" + i);

    putHostKeys(list);

    put("[fieldmark]", "", "KEY_FIELD_MARK");
    put("[field+]", "", "KEY_FIELD_PLUS");
    put("[field-]", "", "KEY_FIELD_MINUS");
    put("[+cr]", "", "KEY_GRAPHIC_CURSOR");
    put("[cursel]", "", "KEY_CURSOR_SELECT");
    put("[aplkbd]", "", "KEY_APL_KEYBOARD");

    // commands the screen carries out
    putScreenCommands(list);

    // DBCS code pages
    put("[altview]", "D", "KEY_ALT_VIEW");
    put("[dspsosi]", "D", "KEY_DISPLAY_SOSI");
    put("[dbcsinp]", "D", "KEY_DBCS_INPUT");

    // Thai code pages, and BIDI ones for the Latin layer
    put("[thailayer]", "T", "KEY_THAI_LAYER");
    put("[latinlayer]", "BT", "KEY_LATIN_LAYER");

    // BIDI code pages
    putBidiFunctions(list);

    putCharacters(list);
    putPoppadFunctions(list);
  }

  private static void put(String function, String flags, String mriKey)
  {
    put(list, function, flags, mriKey);
  }
}
