package com.ibm.eNetwork.HOD.converters;

/** Code page 912, converted by the JDK's Cp912 charset. */
public class CharToByteCp912 extends CharToByteJDK
{
  public CharToByteCp912()
  {
    super("Cp912");
  }
}
