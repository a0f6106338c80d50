package com.ibm.eNetwork.HOD.converters;

/** Code page 1364, converted by the JDK's Cp1364 charset. */
public class ByteToCharCp1364 extends ByteToCharJDK
{
  public ByteToCharCp1364()
  {
    super("Cp1364");
  }
}
