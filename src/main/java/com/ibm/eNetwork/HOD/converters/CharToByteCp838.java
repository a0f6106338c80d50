package com.ibm.eNetwork.HOD.converters;

/** Code page 838, converted by the JDK's Cp838 charset. */
public class CharToByteCp838 extends CharToByteJDK
{
  public CharToByteCp838()
  {
    super("Cp838");
  }
}
