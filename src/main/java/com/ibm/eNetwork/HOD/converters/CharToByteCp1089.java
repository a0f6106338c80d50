package com.ibm.eNetwork.HOD.converters;

/** Code page 1089, converted by the JDK's Cp1089 charset. */
public class CharToByteCp1089 extends CharToByteJDK
{
  public CharToByteCp1089()
  {
    super("Cp1089");
  }
}
