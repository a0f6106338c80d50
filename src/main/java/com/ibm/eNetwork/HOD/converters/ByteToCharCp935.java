package com.ibm.eNetwork.HOD.converters;

/** Code page 935, converted by the JDK's Cp935 charset. */
public class ByteToCharCp935 extends ByteToCharJDK
{
  public ByteToCharCp935()
  {
    super("Cp935");
  }
}
