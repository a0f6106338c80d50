package com.ibm.eNetwork.HOD.converters;

/** Code page 277, converted by the JDK's Cp277 charset. */
public class CharToByteCp277 extends CharToByteJDK
{
  public CharToByteCp277()
  {
    super("Cp277");
  }
}
