package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 * The functions of a 5250 session for the key remap, loaded by name by
 * DefaultKeyboardRemap.  Each entry maps a function (a send-keys mnemonic or
 * a character) to "flags|group|message key": flags name the code pages the
 * function is for (blank for all; B BIDI, D DBCS,
 * H Hindi, T Thai), the group is the
 * listener group the function is fired to, and the message key names the
 * function in the "keyremap" messages.
 */
public class Functions5250 extends HostFunctions
{
  public static Hashtable list = new Hashtable();

  static
  {
    int i;

    for (i = 1; i <= 24; i++)
      put("[pf" + i + "]", "", "KEY_F" + i);

    // a 5250 screen has no Begin of Field key, and Page Up and Page Down roll it
    putHostKeys(list);
    list.remove("[bof]");
    put("[pageup]", "", "KEY_ROLL_DOWN");
    put("[pagedn]", "", "KEY_ROLL_UP");

    put("[fieldmark]", "", "KEY_FIELD_MARK");
    put("[field+]", "", "KEY_FIELD_PLUS");
    put("[field-]", "", "KEY_FIELD_MINUS");
    put("[fldext]", "", "KEY_FIELD_EXIT");
    put("[help]", "", "KEY_HELP");
    put("[printhost]", "", "KEY_HOST_PRINT");
    put("[test]", "", "KEY_TEST");

    // commands the screen carries out
    putScreenCommands(list);

    // DBCS code pages
    put("[altview]", "D", "KEY_ALT_VIEW");
    put("[dspsosi]", "D", "KEY_DISPLAY_SOSI");
    put("[dbcsinp]", "D", "KEY_DBCS_INPUT");

    // Thai and Hindi code pages
    put("[thailayer]", "T", "KEY_THAI_LAYER");
    put("[hindilayer]", "H", "KEY_HINDI_LAYER");
    put("[latinlayer]", "TH", "KEY_LATIN_LAYER");

    // BIDI code pages
    put("[close]", "B", "KEY_CLOSE");
    put("[base]", "B", "KEY_BASE");

    putCharacters(list);
    putPoppadFunctions(list);
  }

  private static void put(String function, String flags, String mriKey)
  {
    put(list, function, flags, mriKey);
  }
}
