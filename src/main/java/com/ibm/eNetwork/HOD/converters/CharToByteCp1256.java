package com.ibm.eNetwork.HOD.converters;

/** Code page 1256, converted by the JDK's Cp1256 charset. */
public class CharToByteCp1256 extends CharToByteJDK
{
  public CharToByteCp1256()
  {
    super("Cp1256");
  }
}
