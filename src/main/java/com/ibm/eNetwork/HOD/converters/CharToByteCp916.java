package com.ibm.eNetwork.HOD.converters;

/** Code page 916, converted by the JDK's Cp916 charset. */
public class CharToByteCp916 extends CharToByteJDK
{
  public CharToByteCp916()
  {
    super("Cp916");
  }
}
