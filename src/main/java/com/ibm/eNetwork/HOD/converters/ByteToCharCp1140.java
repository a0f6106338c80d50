package com.ibm.eNetwork.HOD.converters;

/** Code page 1140, converted by the JDK's Cp1140 charset. */
public class ByteToCharCp1140 extends ByteToCharJDK
{
  public ByteToCharCp1140()
  {
    super("Cp1140");
  }
}
