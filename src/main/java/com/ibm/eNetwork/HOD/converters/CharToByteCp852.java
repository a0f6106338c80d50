package com.ibm.eNetwork.HOD.converters;

/** Code page 852, converted by the JDK's Cp852 charset. */
public class CharToByteCp852 extends CharToByteJDK
{
  public CharToByteCp852()
  {
    super("Cp852");
  }
}
