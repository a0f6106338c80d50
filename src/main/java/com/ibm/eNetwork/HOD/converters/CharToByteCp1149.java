package com.ibm.eNetwork.HOD.converters;

/** Code page 1149, converted by the JDK's Cp1149 charset. */
public class CharToByteCp1149 extends CharToByteJDK
{
  public CharToByteCp1149()
  {
    super("Cp1149");
  }
}
