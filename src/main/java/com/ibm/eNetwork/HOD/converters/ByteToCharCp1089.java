package com.ibm.eNetwork.HOD.converters;

/** Code page 1089, converted by the JDK's Cp1089 charset. */
public class ByteToCharCp1089 extends ByteToCharJDK
{
  public ByteToCharCp1089()
  {
    super("Cp1089");
  }
}
