package com.ibm.eNetwork.HOD.converters;

/** Code page 1250, converted by the JDK's Cp1250 charset. */
public class CharToByteCp1250 extends CharToByteJDK
{
  public CharToByteCp1250()
  {
    super("Cp1250");
  }
}
