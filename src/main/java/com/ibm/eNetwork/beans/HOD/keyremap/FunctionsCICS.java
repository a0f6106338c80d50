package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The functions of a CICS gateway session (a 3270
 * screen) for the key remap, loaded by name by
 * DefaultKeyboardRemap.  Each entry maps a function (a send-keys mnemonic or
 * a character) to "flags|group|message key": flags name the code pages the
 * function is for (blank for all; D DBCS, T Thai), the group is the
 * listener group the function is fired to, and the message key names the
 * function in the "keyremap" messages.
 * They are the functions of Functions3270 but the graphic cursor, the
 * cursor select, the APL keyboard and the BIDI functions.
 */
public class FunctionsCICS extends HostFunctions
{
  public static Hashtable list = (Hashtable)Functions3270.list.clone();

  static
  {
    list.remove("[+cr]");
    list.remove("[cursel]");
    list.remove("[aplkbd]");

    // no BIDI code pages: the functions for them go, the Latin layer is for Thai alone
    Enumeration e = Functions3270.list.keys();
    while (e.hasMoreElements())
    {
      String function = (String)e.nextElement();
      if (((String)Functions3270.list.get(function)).startsWith("B"))
        list.remove(function);
    }
    put(list, "[latinlayer]", "T", "KEY_LATIN_LAYER");
  }
}
