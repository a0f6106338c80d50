package com.ibm.eNetwork.HOD.converters;

/** Code page 1140, converted by the JDK's Cp1140 charset. */
public class CharToByteCp1140 extends CharToByteJDK
{
  public CharToByteCp1140()
  {
    super("Cp1140");
  }
}
