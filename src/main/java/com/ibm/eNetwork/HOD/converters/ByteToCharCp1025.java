package com.ibm.eNetwork.HOD.converters;

/** Code page 1025, converted by the JDK's Cp1025 charset. */
public class ByteToCharCp1025 extends ByteToCharJDK
{
  public ByteToCharCp1025()
  {
    super("Cp1025");
  }
}
