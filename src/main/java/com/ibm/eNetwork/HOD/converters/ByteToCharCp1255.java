package com.ibm.eNetwork.HOD.converters;

/** Code page 1255, converted by the JDK's Cp1255 charset. */
public class ByteToCharCp1255 extends ByteToCharJDK
{
  public ByteToCharCp1255()
  {
    super("Cp1255");
  }
}
