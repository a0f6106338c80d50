package com.ibm.eNetwork.HOD.converters;

/** Code page 367, converted by the JDK's Cp367 charset. */
public class CharToByteCp367 extends CharToByteJDK
{
  public CharToByteCp367()
  {
    super("Cp367");
  }
}
