package com.ibm.eNetwork.HOD.converters;

/** Code page 819, converted by the JDK's Cp819 charset. */
public class CharToByteCp819 extends CharToByteJDK
{
  public CharToByteCp819()
  {
    super("Cp819");
  }
}
