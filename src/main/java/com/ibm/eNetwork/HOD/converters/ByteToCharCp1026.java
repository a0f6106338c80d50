package com.ibm.eNetwork.HOD.converters;

/** Code page 1026, converted by the JDK's Cp1026 charset. */
public class ByteToCharCp1026 extends ByteToCharJDK
{
  public ByteToCharCp1026()
  {
    super("Cp1026");
  }
}
