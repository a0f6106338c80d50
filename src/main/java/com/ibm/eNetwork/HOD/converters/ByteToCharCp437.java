package com.ibm.eNetwork.HOD.converters;

/** Code page 437, converted by the JDK's Cp437 charset. */
public class ByteToCharCp437 extends ByteToCharJDK
{
  public ByteToCharCp437()
  {
    super("Cp437");
  }
}
