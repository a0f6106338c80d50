package com.ibm.eNetwork.HOD.converters;

/** Code page 1148, converted by the JDK's Cp1148 charset. */
public class CharToByteCp1148 extends CharToByteJDK
{
  public CharToByteCp1148()
  {
    super("Cp1148");
  }
}
