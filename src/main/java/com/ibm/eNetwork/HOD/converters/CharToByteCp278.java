package com.ibm.eNetwork.HOD.converters;

/** Code page 278, converted by the JDK's Cp278 charset. */
public class CharToByteCp278 extends CharToByteJDK
{
  public CharToByteCp278()
  {
    super("Cp278");
  }
}
