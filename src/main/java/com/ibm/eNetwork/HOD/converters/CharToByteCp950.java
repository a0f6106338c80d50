package com.ibm.eNetwork.HOD.converters;

/** Code page 950, converted by the JDK's Cp950 charset. */
public class CharToByteCp950 extends CharToByteJDK
{
  public CharToByteCp950()
  {
    super("Cp950");
  }
}
