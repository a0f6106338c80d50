package com.ibm.eNetwork.HOD.converters;

/** Code page 875, converted by the JDK's Cp875 charset. */
public class CharToByteCp875 extends CharToByteJDK
{
  public CharToByteCp875()
  {
    super("Cp875");
  }
}
