package com.ibm.eNetwork.HOD.converters;

/** Code page 1256, converted by the JDK's Cp1256 charset. */
public class ByteToCharCp1256 extends ByteToCharJDK
{
  public ByteToCharCp1256()
  {
    super("Cp1256");
  }
}
