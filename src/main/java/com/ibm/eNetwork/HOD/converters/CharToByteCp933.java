package com.ibm.eNetwork.HOD.converters;

/** Code page 933, converted by the JDK's Cp933 charset. */
public class CharToByteCp933 extends CharToByteJDK
{
  public CharToByteCp933()
  {
    super("Cp933");
  }
}
