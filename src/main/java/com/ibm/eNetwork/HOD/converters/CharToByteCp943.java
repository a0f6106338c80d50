package com.ibm.eNetwork.HOD.converters;

/** Code page 943, converted by the JDK's Cp943 charset. */
public class CharToByteCp943 extends CharToByteJDK
{
  public CharToByteCp943()
  {
    super("Cp943");
  }
}
