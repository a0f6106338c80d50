package com.ibm.eNetwork.HOD.converters;

/** Code page 1252, converted by the JDK's Cp1252 charset. */
public class ByteToCharCp1252 extends ByteToCharJDK
{
  public ByteToCharCp1252()
  {
    super("Cp1252");
  }
}
