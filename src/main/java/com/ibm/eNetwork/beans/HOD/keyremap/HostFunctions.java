package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 * What the function lists of the session types (Functions3270, Functions5250,
 * FunctionsVT, FunctionsCICS) share: the form of a host function entry,
 * "flags|group|message key", the keys of a host screen, the commands the
 * screen carries out, and the functions of the BIDI code pages on a 3270 or
 * VT screen.
 */
abstract class HostFunctions extends Functions
{
  static void put(Hashtable list, String function, String flags, String mriKey)
  {
    list.put(function, flags + Data.SEPARATOR + Data.HOST + Data.SEPARATOR + mriKey);
  }

  /** The PA keys and the editing keys of a host screen. */
  static void putHostKeys(Hashtable list)
  {
    int i;

    for (i = 1; i <= 3; i++)
      put(list, "[pa" + i + "]", "", "KEY_PA" + i);
    put(list, "[enter]", "", "KEY_ENTER");
    put(list, "[enterreset]", "", "KEY_ENTER_RESET");
    put(list, "[reset]", "", "KEY_RESET");
    put(list, "[clear]", "", "KEY_CLEAR");
    put(list, "[attn]", "", "KEY_ATTN");
    put(list, "[sysreq]", "", "KEY_SYSREQ");
    put(list, "[tab]", "", "KEY_TAB");
    put(list, "[backtab]", "", "KEY_BACKTAB");
    put(list, "[newline]", "", "KEY_NEWLINE");
    put(list, "[home]", "", "KEY_HOME");
    put(list, "[bof]", "", "KEY_BEGIN_FIELD");
    put(list, "[eof]", "", "KEY_END_FIELD");
    put(list, "[up]", "", "KEY_CURSOR_UP");
    put(list, "[down]", "", "KEY_CURSOR_DOWN");
    put(list, "[left]", "", "KEY_CURSOR_LEFT");
    put(list, "[right]", "", "KEY_CURSOR_RIGHT");
    put(list, "[pageup]", "", "KEY_PAGE_UP");
    put(list, "[pagedn]", "", "KEY_PAGE_DOWN");
    put(list, "[insert]", "", "KEY_INSERT");
    put(list, "[delete]", "", "KEY_DELETE");
    put(list, "[backspace]", "", "KEY_BACKSPACE");
    put(list, "[eraseeof]", "", "KEY_ERASE_EOF");
    put(list, "[erasefld]", "", "KEY_ERASE_FIELD");
    put(list, "[erinp]", "", "KEY_ERASE_INPUT");
    put(list, "[dup]", "", "KEY_DUP");
  }

  /** The commands the screen carries out, the same for every session type. */
  static void putScreenCommands(Hashtable list)
  {
    put(list, "[altcsr]", "", "KEY_ALT_CURSOR");
    put(list, "[rule]", "", "KEY_RULE");
    put(list, "[print]", "", "KEY_PRINT_SCREEN");
    put(list, "[jump]", "", "KEY_JUMP");
    put(list, "[copy]", "", "KEY_COPY");
    put(list, "[copyappend]", "", "KEY_COPY_APPEND");
    put(list, "[copytable]", "", "KEY_COPY_TABLE");
    put(list, "[copyfieldsastable]", "", "KEY_COPY_FIELDS_TABLE");
    put(list, "[cut]", "", "KEY_CUT");
    put(list, "[paste]", "", "KEY_PASTE");
    put(list, "[pastenext]", "", "KEY_PASTE_NEXT");
    put(list, "[pastefromexcel]", "", "KEY_PASTE_SPREADSHEET");
    put(list, "[clearrect]", "", "KEY_CLEAR_SELECTION");
    put(list, "[undo]", "", "KEY_UNDO");
    put(list, "[unmark]", "", "KEY_UNMARK");
    put(list, "[markup]", "", "KEY_MARK_UP");
    put(list, "[markdown]", "", "KEY_MARK_DOWN");
    put(list, "[markleft]", "", "KEY_MARK_LEFT");
    put(list, "[markright]", "", "KEY_MARK_RIGHT");
    put(list, "[moveup]", "", "KEY_MOVE_MARK_UP");
    put(list, "[movedown]", "", "KEY_MOVE_MARK_DOWN");
    put(list, "[moveleft]", "", "KEY_MOVE_MARK_LEFT");
    put(list, "[moveright]", "", "KEY_MOVE_MARK_RIGHT");
  }

  /** The functions of the BIDI code pages (flag B) on a 3270 or VT screen. */
  static void putBidiFunctions(Hashtable list)
  {
    put(list, "[bidilayer]", "B", "KEY_BIDI_LAYER");
    put(list, "[screenrev]", "B", "KEY_SCREEN_REVERSE");
    put(list, "[fldrev]", "B", "KEY_FIELD_REVERSE");
    put(list, "[autorev]", "B", "KEY_AUTO_REVERSE");
    put(list, "[autorevrtl_on]", "B", "KEY_AUTO_REVERSE_RTL_ON");
    put(list, "[autorevrtl_off]", "B", "KEY_AUTO_REVERSE_RTL_OFF");
    put(list, "[push]", "B", "KEY_PUSH");
    put(list, "[endpush]", "B", "KEY_END_PUSH");
    put(list, "[autopush]", "B", "KEY_AUTO_PUSH");
    put(list, "[csd]", "B", "KEY_CSD");
    put(list, "[final]", "B", "KEY_FINAL");
    put(list, "[initial]", "B", "KEY_INITIAL");
    put(list, "[middle]", "B", "KEY_MIDDLE");
    put(list, "[isolated]", "B", "KEY_ISOLATED");
    put(list, "[fieldshape]", "B", "KEY_FIELD_SHAPE");
    put(list, "[fieldbase]", "B", "KEY_FIELD_BASE");
  }
}
