package com.ibm.eNetwork.HOD.converters;

/** Code page 1141, converted by the JDK's Cp1141 charset. */
public class ByteToCharCp1141 extends ByteToCharJDK
{
  public ByteToCharCp1141()
  {
    super("Cp1141");
  }
}
