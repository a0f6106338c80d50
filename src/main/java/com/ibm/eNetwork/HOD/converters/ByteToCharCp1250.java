package com.ibm.eNetwork.HOD.converters;

/** Code page 1250, converted by the JDK's Cp1250 charset. */
public class ByteToCharCp1250 extends ByteToCharJDK
{
  public ByteToCharCp1250()
  {
    super("Cp1250");
  }
}
