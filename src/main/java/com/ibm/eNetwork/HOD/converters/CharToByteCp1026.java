package com.ibm.eNetwork.HOD.converters;

/** Code page 1026, converted by the JDK's Cp1026 charset. */
public class CharToByteCp1026 extends CharToByteJDK
{
  public CharToByteCp1026()
  {
    super("Cp1026");
  }
}
