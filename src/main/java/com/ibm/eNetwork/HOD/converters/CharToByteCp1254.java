package com.ibm.eNetwork.HOD.converters;

/** Code page 1254, converted by the JDK's Cp1254 charset. */
public class CharToByteCp1254 extends CharToByteJDK
{
  public CharToByteCp1254()
  {
    super("Cp1254");
  }
}
