package com.ibm.eNetwork.HOD.converters;

/** Code page 1145, converted by the JDK's Cp1145 charset. */
public class CharToByteCp1145 extends CharToByteJDK
{
  public CharToByteCp1145()
  {
    super("Cp1145");
  }
}
