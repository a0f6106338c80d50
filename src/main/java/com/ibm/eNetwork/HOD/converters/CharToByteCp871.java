package com.ibm.eNetwork.HOD.converters;

/** Code page 871, converted by the JDK's Cp871 charset. */
public class CharToByteCp871 extends CharToByteJDK
{
  public CharToByteCp871()
  {
    super("Cp871");
  }
}
