package com.ibm.eNetwork.HOD.converters;

/** Code page 1141, converted by the JDK's Cp1141 charset. */
public class CharToByteCp1141 extends CharToByteJDK
{
  public CharToByteCp1141()
  {
    super("Cp1141");
  }
}
