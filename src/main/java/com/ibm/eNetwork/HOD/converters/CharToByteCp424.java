package com.ibm.eNetwork.HOD.converters;

/** Code page 424, converted by the JDK's Cp424 charset. */
public class CharToByteCp424 extends CharToByteJDK
{
  public CharToByteCp424()
  {
    super("Cp424");
  }
}
