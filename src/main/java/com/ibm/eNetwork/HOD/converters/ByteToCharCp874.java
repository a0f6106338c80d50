package com.ibm.eNetwork.HOD.converters;

/** Code page 874, converted by the JDK's Cp874 charset. */
public class ByteToCharCp874 extends ByteToCharJDK
{
  public ByteToCharCp874()
  {
    super("Cp874");
  }
}
