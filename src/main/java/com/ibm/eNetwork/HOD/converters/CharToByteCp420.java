package com.ibm.eNetwork.HOD.converters;

/** Code page 420, converted by the JDK's Cp420 charset. */
public class CharToByteCp420 extends CharToByteJDK
{
  public CharToByteCp420()
  {
    super("Cp420");
  }
}
