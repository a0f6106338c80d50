package com.ibm.eNetwork.HOD.converters;

/** Code page 1142, converted by the JDK's Cp1142 charset. */
public class CharToByteCp1142 extends CharToByteJDK
{
  public CharToByteCp1142()
  {
    super("Cp1142");
  }
}
