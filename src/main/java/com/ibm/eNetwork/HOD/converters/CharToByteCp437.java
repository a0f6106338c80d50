package com.ibm.eNetwork.HOD.converters;

/** Code page 437, converted by the JDK's Cp437 charset. */
public class CharToByteCp437 extends CharToByteJDK
{
  public CharToByteCp437()
  {
    super("Cp437");
  }
}
