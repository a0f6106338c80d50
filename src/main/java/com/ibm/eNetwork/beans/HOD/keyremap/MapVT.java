package com.ibm.eNetwork.beans.HOD.keyremap;

/**
 * The default keys of a VT session, loaded by name by DefaultKeyboardRemap.
 * Each entry is "hash key=function": the hash key is what Data.hashKey
 * builds, a modifier letter (B none, S Shift, C Ctrl, A Alt, D Ctrl+Shift)
 * and the key code; the function is one of FunctionsVT.
 * A key with a left twin (see DuplicateKeys) maps its twin too; the keypad
 * keys of a VT session have entries of their own.
 */
public class MapVT
{
  public static String[] map =
  {
    "B10=[enter]",
    "B9=[tab]",
    "S9=[backtab]",
    // cursor keys; with Shift they mark an area
    "B37=[left]",
    "B38=[up]",
    "B39=[right]",
    "B40=[down]",
    "S37=[markleft]",
    "S38=[markup]",
    "S39=[markright]",
    "S40=[markdown]",
    // editing keys
    "B36=[home]",
    "B35=[eof]",
    "B155=[insert]",
    "B127=[delete]",
    "B8=[backspace]",
    "B33=[pageup]",
    "B34=[pagedn]",
    "B19=[clear]",
    // Ctrl+Pause (Ctrl+Break) sends a telnet break
    "C19=[telnetbreak]",
    "C3=[telnetbreak]",
    // F1 to F12; with Shift the shifted F keys, with Ctrl F13 to F20
    "B112=[pf1]",
    "B113=[pf2]",
    "B114=[pf3]",
    "B115=[pf4]",
    "B116=[pf5]",
    "B117=[pf6]",
    "B118=[pf7]",
    "B119=[pf8]",
    "B120=[pf9]",
    "B121=[pf10]",
    "B122=[pf11]",
    "B123=[pf12]",
    "S112=[Spf1]",
    "S113=[Spf2]",
    "S114=[Spf3]",
    "S115=[Spf4]",
    "S116=[Spf5]",
    "S117=[Spf6]",
    "S118=[Spf7]",
    "S119=[Spf8]",
    "S120=[Spf9]",
    "S121=[Spf10]",
    "S122=[Spf11]",
    "S123=[Spf12]",
    "C112=[pf13]",
    "C113=[pf14]",
    "C114=[pf15]",
    "C115=[pf16]",
    "C116=[pf17]",
    "C117=[pf18]",
    "C118=[pf19]",
    "C119=[pf20]",
    // the VT keypad: Num Lock / * - are PF1 to PF4, + is the comma, Shift + the minus
    "B144=[vt-pf1]",
    "B111=[vt-pf2]",
    "B106=[vt-pf3]",
    "B109=[vt-pf4]",
    "B107=[keypad,]",
    "S107=[keypad-]",
    "B110=[keypad.]",
    "B96=[keypad0]",
    "B97=[keypad1]",
    "B98=[keypad2]",
    "B99=[keypad3]",
    "B100=[keypad4]",
    "B101=[keypad5]",
    "B102=[keypad6]",
    "B103=[keypad7]",
    "B104=[keypad8]",
    "B105=[keypad9]",
    // the keypad with Num Lock off (the keypad twins of DuplicateKeys)
    "B33554587=[keypad0]",
    "B33554467=[keypad1]",
    "B225=[keypad2]",
    "B33554466=[keypad3]",
    "B226=[keypad4]",
    "B12=[keypad5]",
    "B227=[keypad6]",
    "B33554468=[keypad7]",
    "B224=[keypad8]",
    "B33554465=[keypad9]",
    "B33554559=[keypad.]",
    // clipboard (the Ctrl letters are control characters on VT)
    "C155=[copy]",
    "S155=[paste]",
    "S127=[cut]",
    "B154=[print]"
  };
}
