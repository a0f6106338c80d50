package com.ibm.eNetwork.HOD.converters;

/** Code page 950, converted by the JDK's Cp950 charset. */
public class ByteToCharCp950 extends ByteToCharJDK
{
  public ByteToCharCp950()
  {
    super("Cp950");
  }
}
