package com.ibm.eNetwork.HOD.converters;

/** Code page 1257, converted by the JDK's Cp1257 charset. */
public class CharToByteCp1257 extends CharToByteJDK
{
  public CharToByteCp1257()
  {
    super("Cp1257");
  }
}
