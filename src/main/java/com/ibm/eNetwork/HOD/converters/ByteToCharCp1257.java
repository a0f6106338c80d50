package com.ibm.eNetwork.HOD.converters;

/** Code page 1257, converted by the JDK's Cp1257 charset. */
public class ByteToCharCp1257 extends ByteToCharJDK
{
  public ByteToCharCp1257()
  {
    super("Cp1257");
  }
}
