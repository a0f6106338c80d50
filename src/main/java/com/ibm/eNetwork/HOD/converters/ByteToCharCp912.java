package com.ibm.eNetwork.HOD.converters;

/** Code page 912, converted by the JDK's Cp912 charset. */
public class ByteToCharCp912 extends ByteToCharJDK
{
  public ByteToCharCp912()
  {
    super("Cp912");
  }
}
