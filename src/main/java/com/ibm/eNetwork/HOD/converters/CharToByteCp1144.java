package com.ibm.eNetwork.HOD.converters;

/** Code page 1144, converted by the JDK's Cp1144 charset. */
public class CharToByteCp1144 extends CharToByteJDK
{
  public CharToByteCp1144()
  {
    super("Cp1144");
  }
}
