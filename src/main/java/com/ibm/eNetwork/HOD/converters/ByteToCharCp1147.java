package com.ibm.eNetwork.HOD.converters;

/** Code page 1147, converted by the JDK's Cp1147 charset. */
public class ByteToCharCp1147 extends ByteToCharJDK
{
  public ByteToCharCp1147()
  {
    super("Cp1147");
  }
}
