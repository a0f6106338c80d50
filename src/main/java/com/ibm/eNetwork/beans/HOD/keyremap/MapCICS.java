package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Vector;

/**
 * The default keys of a CICS session, loaded by name by DefaultKeyboardRemap.
 * Each entry is "hash key=function": the hash key is what Data.hashKey
 * builds, a modifier letter (B none, S Shift, C Ctrl, A Alt, D Ctrl+Shift)
 * and the key code; the function is one of FunctionsCICS.
 * They are the keys of Map3270 whose function a CICS session has.
 */
public class MapCICS
{
  public static String[] map = keysOfFunctions(Map3270.map);

  private static String[] keysOfFunctions(String[] keys)
  {
    Vector cics = new Vector();
    for (int i = 0; i < keys.length; i++)
      if (FunctionsCICS.list.containsKey(keys[i].substring(keys[i].indexOf('=') + 1)))
        cics.addElement(keys[i]);
    String[] map = new String[cics.size()];
    cics.copyInto(map);
    return map;
  }
}
