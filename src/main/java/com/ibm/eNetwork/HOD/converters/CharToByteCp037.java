package com.ibm.eNetwork.HOD.converters;

/** Code page 037, converted by the JDK's Cp037 charset. */
public class CharToByteCp037 extends CharToByteJDK
{
  public CharToByteCp037()
  {
    super("Cp037");
  }
}
