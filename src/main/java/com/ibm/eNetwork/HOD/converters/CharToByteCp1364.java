package com.ibm.eNetwork.HOD.converters;

/** Code page 1364, converted by the JDK's Cp1364 charset. */
public class CharToByteCp1364 extends CharToByteJDK
{
  public CharToByteCp1364()
  {
    super("Cp1364");
  }
}
