package com.ibm.eNetwork.HOD.converters;

/** Code page 874, converted by the JDK's Cp874 charset. */
public class CharToByteCp874 extends CharToByteJDK
{
  public CharToByteCp874()
  {
    super("Cp874");
  }
}
