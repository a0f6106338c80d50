package com.ibm.eNetwork.HOD.converters;

/** Code page 1254, converted by the JDK's Cp1254 charset. */
public class ByteToCharCp1254 extends ByteToCharJDK
{
  public ByteToCharCp1254()
  {
    super("Cp1254");
  }
}
