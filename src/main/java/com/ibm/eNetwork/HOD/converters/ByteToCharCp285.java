package com.ibm.eNetwork.HOD.converters;

/** Code page 285, converted by the JDK's Cp285 charset. */
public class ByteToCharCp285 extends ByteToCharJDK
{
  public ByteToCharCp285()
  {
    super("Cp285");
  }
}
