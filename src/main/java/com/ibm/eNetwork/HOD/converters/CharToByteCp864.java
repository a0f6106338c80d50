package com.ibm.eNetwork.HOD.converters;

/** Code page 864, converted by the JDK's Cp864 charset. */
public class CharToByteCp864 extends CharToByteJDK
{
  public CharToByteCp864()
  {
    super("Cp864");
  }
}
