package com.ibm.eNetwork.HOD.converters;

/** Code page 923, converted by the JDK's Cp923 charset. */
public class CharToByteCp923 extends CharToByteJDK
{
  public CharToByteCp923()
  {
    super("Cp923");
  }
}
