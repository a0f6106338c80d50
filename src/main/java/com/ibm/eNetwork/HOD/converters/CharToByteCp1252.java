package com.ibm.eNetwork.HOD.converters;

/** Code page 1252, converted by the JDK's Cp1252 charset. */
public class CharToByteCp1252 extends CharToByteJDK
{
  public CharToByteCp1252()
  {
    super("Cp1252");
  }
}
