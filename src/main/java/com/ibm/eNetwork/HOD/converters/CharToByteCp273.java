package com.ibm.eNetwork.HOD.converters;

/** Code page 273, converted by the JDK's Cp273 charset. */
public class CharToByteCp273 extends CharToByteJDK
{
  public CharToByteCp273()
  {
    super("Cp273");
  }
}
