package com.ibm.eNetwork.HOD.converters;

/** Code page 1208, converted by the JDK's UTF8 charset. */
public class CharToByteCp1208 extends CharToByteJDK
{
  public CharToByteCp1208()
  {
    super("UTF8");
  }
}
