package com.ibm.eNetwork.HOD.converters;

/** Code page 915, converted by the JDK's Cp915 charset. */
public class CharToByteCp915 extends CharToByteJDK
{
  public CharToByteCp915()
  {
    super("Cp915");
  }
}
