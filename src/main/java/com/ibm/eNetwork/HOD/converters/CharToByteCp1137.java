package com.ibm.eNetwork.HOD.converters;

/** Code page 1137, converted by Cp1137 (HODCharsetProvider serves it). */
public class CharToByteCp1137 extends CharToByteJDK
{
  public CharToByteCp1137()
  {
    super("Cp1137");
  }
}
