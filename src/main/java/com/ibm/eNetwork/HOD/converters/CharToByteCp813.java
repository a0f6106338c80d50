package com.ibm.eNetwork.HOD.converters;

/** Code page 813, converted by the JDK's Cp813 charset. */
public class CharToByteCp813 extends CharToByteJDK
{
  public CharToByteCp813()
  {
    super("Cp813");
  }
}
