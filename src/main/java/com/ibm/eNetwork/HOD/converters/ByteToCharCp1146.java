package com.ibm.eNetwork.HOD.converters;

/** Code page 1146, converted by the JDK's Cp1146 charset. */
public class ByteToCharCp1146 extends ByteToCharJDK
{
  public ByteToCharCp1146()
  {
    super("Cp1146");
  }
}
