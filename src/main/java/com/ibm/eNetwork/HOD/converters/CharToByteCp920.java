package com.ibm.eNetwork.HOD.converters;

/** Code page 920, converted by the JDK's Cp920 charset. */
public class CharToByteCp920 extends CharToByteJDK
{
  public CharToByteCp920()
  {
    super("Cp920");
  }
}
