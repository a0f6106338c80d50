package com.ibm.eNetwork.HOD.converters;

/** Code page 850, converted by the JDK's Cp850 charset. */
public class CharToByteCp850 extends CharToByteJDK
{
  public CharToByteCp850()
  {
    super("Cp850");
  }
}
