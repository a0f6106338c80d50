package com.ibm.eNetwork.HOD.converters;

/** Code page 284, converted by the JDK's Cp284 charset. */
public class CharToByteCp284 extends CharToByteJDK
{
  public CharToByteCp284()
  {
    super("Cp284");
  }
}
