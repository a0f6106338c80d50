package com.ibm.eNetwork.HOD.converters;

/** Code page 930, converted by the JDK's Cp930 charset. */
public class CharToByteCp930 extends CharToByteJDK
{
  public CharToByteCp930()
  {
    super("Cp930");
  }
}
