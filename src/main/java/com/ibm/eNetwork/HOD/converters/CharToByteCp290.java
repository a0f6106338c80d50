package com.ibm.eNetwork.HOD.converters;

/** Code page 290, converted by the JDK's Cp290 charset. */
public class CharToByteCp290 extends CharToByteJDK
{
  public CharToByteCp290()
  {
    super("Cp290");
  }
}
