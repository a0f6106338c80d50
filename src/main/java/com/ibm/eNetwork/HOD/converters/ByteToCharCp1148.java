package com.ibm.eNetwork.HOD.converters;

/** Code page 1148, converted by the JDK's Cp1148 charset. */
public class ByteToCharCp1148 extends ByteToCharJDK
{
  public ByteToCharCp1148()
  {
    super("Cp1148");
  }
}
