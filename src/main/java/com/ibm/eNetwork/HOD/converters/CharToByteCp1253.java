package com.ibm.eNetwork.HOD.converters;

/** Code page 1253, converted by the JDK's Cp1253 charset. */
public class CharToByteCp1253 extends CharToByteJDK
{
  public CharToByteCp1253()
  {
    super("Cp1253");
  }
}
