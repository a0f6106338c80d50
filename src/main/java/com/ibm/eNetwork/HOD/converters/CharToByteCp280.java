package com.ibm.eNetwork.HOD.converters;

/** Code page 280, converted by the JDK's Cp280 charset. */
public class CharToByteCp280 extends CharToByteJDK
{
  public CharToByteCp280()
  {
    super("Cp280");
  }
}
