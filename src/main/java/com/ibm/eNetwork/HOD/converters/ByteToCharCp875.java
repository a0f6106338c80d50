package com.ibm.eNetwork.HOD.converters;

/** Code page 875, converted by the JDK's Cp875 charset. */
public class ByteToCharCp875 extends ByteToCharJDK
{
  public ByteToCharCp875()
  {
    super("Cp875");
  }
}
