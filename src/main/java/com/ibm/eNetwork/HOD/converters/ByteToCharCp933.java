package com.ibm.eNetwork.HOD.converters;

/** Code page 933, converted by the JDK's Cp933 charset. */
public class ByteToCharCp933 extends ByteToCharJDK
{
  public ByteToCharCp933()
  {
    super("Cp933");
  }
}
