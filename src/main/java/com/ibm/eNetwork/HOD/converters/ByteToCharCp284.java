package com.ibm.eNetwork.HOD.converters;

/** Code page 284, converted by the JDK's Cp284 charset. */
public class ByteToCharCp284 extends ByteToCharJDK
{
  public ByteToCharCp284()
  {
    super("Cp284");
  }
}
