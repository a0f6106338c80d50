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
public class Functions5250 extends Functions
{
  private static final String SEP = Data.SEPARATOR;

  public static Hashtable list = new Hashtable();

  static
  {
    int i;

    for (i = 1; i <= 24; i++)
      put("[pf" + i + "]", "", "KEY_F" + i);
    for (i = 1; i <= 3; i++)
      put("[pa" + i + "]", "", "KEY_PA" + i);

    put("[enter]", "", "KEY_ENTER");
    put("[enterreset]", "", "KEY_ENTER_RESET");
    put("[reset]", "", "KEY_RESET");
    put("[clear]", "", "KEY_CLEAR");
    put("[attn]", "", "KEY_ATTN");
    put("[sysreq]", "", "KEY_SYSREQ");
    put("[tab]", "", "KEY_TAB");
    put("[backtab]", "", "KEY_BACKTAB");
    put("[newline]", "", "KEY_NEWLINE");
    put("[home]", "", "KEY_HOME");
    put("[eof]", "", "KEY_END_FIELD");
    put("[up]", "", "KEY_CURSOR_UP");
    put("[down]", "", "KEY_CURSOR_DOWN");
    put("[left]", "", "KEY_CURSOR_LEFT");
    put("[right]", "", "KEY_CURSOR_RIGHT");
    put("[pageup]", "", "KEY_ROLL_DOWN");
    put("[pagedn]", "", "KEY_ROLL_UP");
    put("[insert]", "", "KEY_INSERT");
    put("[delete]", "", "KEY_DELETE");
    put("[backspace]", "", "KEY_BACKSPACE");
    put("[eraseeof]", "", "KEY_ERASE_EOF");
    put("[erasefld]", "", "KEY_ERASE_FIELD");
    put("[erinp]", "", "KEY_ERASE_INPUT");
    put("[dup]", "", "KEY_DUP");
    put("[fieldmark]", "", "KEY_FIELD_MARK");
    put("[field+]", "", "KEY_FIELD_PLUS");
    put("[field-]", "", "KEY_FIELD_MINUS");
    put("[fldext]", "", "KEY_FIELD_EXIT");
    put("[help]", "", "KEY_HELP");
    put("[printhost]", "", "KEY_HOST_PRINT");
    put("[test]", "", "KEY_TEST");

    // commands the screen carries out
    put("[altcsr]", "", "KEY_ALT_CURSOR");
    put("[rule]", "", "KEY_RULE");
    put("[print]", "", "KEY_PRINT_SCREEN");
    put("[jump]", "", "KEY_JUMP");
    put("[copy]", "", "KEY_COPY");
    put("[copyappend]", "", "KEY_COPY_APPEND");
    put("[copytable]", "", "KEY_COPY_TABLE");
    put("[copyfieldsastable]", "", "KEY_COPY_FIELDS_TABLE");
    put("[cut]", "", "KEY_CUT");
    put("[paste]", "", "KEY_PASTE");
    put("[pastenext]", "", "KEY_PASTE_NEXT");
    put("[pastefromexcel]", "", "KEY_PASTE_SPREADSHEET");
    put("[clearrect]", "", "KEY_CLEAR_SELECTION");
    put("[undo]", "", "KEY_UNDO");
    put("[unmark]", "", "KEY_UNMARK");
    put("[markup]", "", "KEY_MARK_UP");
    put("[markdown]", "", "KEY_MARK_DOWN");
    put("[markleft]", "", "KEY_MARK_LEFT");
    put("[markright]", "", "KEY_MARK_RIGHT");
    put("[moveup]", "", "KEY_MOVE_MARK_UP");
    put("[movedown]", "", "KEY_MOVE_MARK_DOWN");
    put("[moveleft]", "", "KEY_MOVE_MARK_LEFT");
    put("[moveright]", "", "KEY_MOVE_MARK_RIGHT");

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
    list.put(function, flags + SEP + Data.HOST + SEP + mriKey);
  }
}
