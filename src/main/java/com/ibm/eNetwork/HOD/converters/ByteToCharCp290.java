package com.ibm.eNetwork.HOD.converters;

/** Code page 290, converted by the JDK's Cp290 charset. */
public class ByteToCharCp290 extends ByteToCharJDK
{
  public ByteToCharCp290()
  {
    super("Cp290");
  }
}
