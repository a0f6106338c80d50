package com.ibm.eNetwork.HOD.converters;

/** Code page 1251, converted by the JDK's Cp1251 charset. */
public class CharToByteCp1251 extends CharToByteJDK
{
  public CharToByteCp1251()
  {
    super("Cp1251");
  }
}
