package com.ibm.eNetwork.HOD.converters;

/** Code page 866, converted by the JDK's Cp866 charset. */
public class CharToByteCp866 extends CharToByteJDK
{
  public CharToByteCp866()
  {
    super("Cp866");
  }
}
