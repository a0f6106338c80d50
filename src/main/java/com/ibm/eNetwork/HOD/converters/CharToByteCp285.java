package com.ibm.eNetwork.HOD.converters;

/** Code page 285, converted by the JDK's Cp285 charset. */
public class CharToByteCp285 extends CharToByteJDK
{
  public CharToByteCp285()
  {
    super("Cp285");
  }
}
