package com.ibm.eNetwork.HOD.converters;

/** Code page 862, converted by the JDK's Cp862 charset. */
public class CharToByteCp862 extends CharToByteJDK
{
  public CharToByteCp862()
  {
    super("Cp862");
  }
}
