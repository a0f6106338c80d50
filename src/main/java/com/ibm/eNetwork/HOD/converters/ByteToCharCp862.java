package com.ibm.eNetwork.HOD.converters;

/** Code page 862, converted by the JDK's Cp862 charset. */
public class ByteToCharCp862 extends ByteToCharJDK
{
  public ByteToCharCp862()
  {
    super("Cp862");
  }
}
