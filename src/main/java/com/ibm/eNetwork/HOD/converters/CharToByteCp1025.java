package com.ibm.eNetwork.HOD.converters;

/** Code page 1025, converted by the JDK's Cp1025 charset. */
public class CharToByteCp1025 extends CharToByteJDK
{
  public CharToByteCp1025()
  {
    super("Cp1025");
  }
}
