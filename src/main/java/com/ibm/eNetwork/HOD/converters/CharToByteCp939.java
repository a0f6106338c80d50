package com.ibm.eNetwork.HOD.converters;

/** Code page 939, converted by the JDK's Cp939 charset. */
public class CharToByteCp939 extends CharToByteJDK
{
  public CharToByteCp939()
  {
    super("Cp939");
  }
}
