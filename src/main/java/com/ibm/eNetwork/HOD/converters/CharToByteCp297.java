package com.ibm.eNetwork.HOD.converters;

/** Code page 297, converted by the JDK's Cp297 charset. */
public class CharToByteCp297 extends CharToByteJDK
{
  public CharToByteCp297()
  {
    super("Cp297");
  }
}
