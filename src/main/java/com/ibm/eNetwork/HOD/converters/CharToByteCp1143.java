package com.ibm.eNetwork.HOD.converters;

/** Code page 1143, converted by the JDK's Cp1143 charset. */
public class CharToByteCp1143 extends CharToByteJDK
{
  public CharToByteCp1143()
  {
    super("Cp1143");
  }
}
