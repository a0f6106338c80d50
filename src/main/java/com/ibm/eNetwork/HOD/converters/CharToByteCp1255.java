package com.ibm.eNetwork.HOD.converters;

/** Code page 1255, converted by the JDK's Cp1255 charset. */
public class CharToByteCp1255 extends CharToByteJDK
{
  public CharToByteCp1255()
  {
    super("Cp1255");
  }
}
