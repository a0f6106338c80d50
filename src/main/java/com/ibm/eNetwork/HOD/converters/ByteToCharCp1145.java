package com.ibm.eNetwork.HOD.converters;

/** Code page 1145, converted by the JDK's Cp1145 charset. */
public class ByteToCharCp1145 extends ByteToCharJDK
{
  public ByteToCharCp1145()
  {
    super("Cp1145");
  }
}
