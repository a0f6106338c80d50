package com.ibm.eNetwork.HOD.converters;

/** Code page 500, converted by the JDK's Cp500 charset. */
public class CharToByteCp500 extends CharToByteJDK
{
  public CharToByteCp500()
  {
    super("Cp500");
  }
}
