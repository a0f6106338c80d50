package com.ibm.eNetwork.beans.HOD.keyremap;

/**
 * The default keys of a 3270 session, loaded by name by DefaultKeyboardRemap.
 * Each entry is "hash key=function": the hash key is what Data.hashKey
 * builds, a modifier letter (B none, S Shift, C Ctrl, A Alt, D Ctrl+Shift)
 * and the key code; the function is one of Functions3270.
 * A key with a keypad or left twin (see DuplicateKeys) maps its twin too,
 * unless a later entry maps the twin.
 */
public class Map3270
{
  public static String[] map =
  {
    // Enter, and the right Ctrl key; the left Ctrl key is Reset
    "B10=[enter]",
    "C17=[enter]",
    "C16777233=[reset]",
    "S10=[newline]",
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
    // attention keys
    "B27=[reset]",
    "S27=[attn]",
    "B19=[clear]",
    "B33=[pa1]",
    "B34=[pa2]",
    "C35=[eraseeof]",
    "C127=[erinp]",
    // F1 to F12 are PF1 to PF12, with Shift PF13 to PF24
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
    "S112=[pf13]",
    "S113=[pf14]",
    "S114=[pf15]",
    "S115=[pf16]",
    "S116=[pf17]",
    "S117=[pf18]",
    "S118=[pf19]",
    "S119=[pf20]",
    "S120=[pf21]",
    "S121=[pf22]",
    "S122=[pf23]",
    "S123=[pf24]",
    // clipboard
    "C67=[copy]",
    "C86=[paste]",
    "C88=[cut]",
    "C90=[undo]",
    "C155=[copy]",
    "S155=[paste]",
    "S127=[cut]",
    "B154=[print]",
    // APL keyboard on or off (Terminal)
    "C119=[aplkbd]"
  };
}
