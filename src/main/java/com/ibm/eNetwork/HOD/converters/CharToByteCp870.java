package com.ibm.eNetwork.HOD.converters;

/** Code page 870, converted by the JDK's Cp870 charset. */
public class CharToByteCp870 extends CharToByteJDK
{
  public CharToByteCp870()
  {
    super("Cp870");
  }
}
