package com.ibm.eNetwork.HOD.converters;

/** Code page 1381, converted by the JDK's Cp1381 charset. */
public class ByteToCharCp1381 extends ByteToCharJDK
{
  public ByteToCharCp1381()
  {
    super("Cp1381");
  }
}
