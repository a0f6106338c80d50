package com.ibm.eNetwork.HOD.converters;

/** Code page 935, converted by the JDK's Cp935 charset. */
public class CharToByteCp935 extends CharToByteJDK
{
  public CharToByteCp935()
  {
    super("Cp935");
  }
}
