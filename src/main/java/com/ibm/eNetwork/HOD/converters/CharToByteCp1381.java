package com.ibm.eNetwork.HOD.converters;

/** Code page 1381, converted by the JDK's Cp1381 charset. */
public class CharToByteCp1381 extends CharToByteJDK
{
  public CharToByteCp1381()
  {
    super("Cp1381");
  }
}
