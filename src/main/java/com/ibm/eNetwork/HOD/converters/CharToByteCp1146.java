package com.ibm.eNetwork.HOD.converters;

/** Code page 1146, converted by the JDK's Cp1146 charset. */
public class CharToByteCp1146 extends CharToByteJDK
{
  public CharToByteCp1146()
  {
    super("Cp1146");
  }
}
