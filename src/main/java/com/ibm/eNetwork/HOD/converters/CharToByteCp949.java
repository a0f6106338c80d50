package com.ibm.eNetwork.HOD.converters;

/** Code page 949, converted by the JDK's Cp949 charset. */
public class CharToByteCp949 extends CharToByteJDK
{
  public CharToByteCp949()
  {
    super("Cp949");
  }
}
