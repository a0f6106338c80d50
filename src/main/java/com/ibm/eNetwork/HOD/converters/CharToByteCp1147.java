package com.ibm.eNetwork.HOD.converters;

/** Code page 1147, converted by the JDK's Cp1147 charset. */
public class CharToByteCp1147 extends CharToByteJDK
{
  public CharToByteCp1147()
  {
    super("Cp1147");
  }
}
