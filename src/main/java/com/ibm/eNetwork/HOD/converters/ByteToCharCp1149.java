package com.ibm.eNetwork.HOD.converters;

/** Code page 1149, converted by the JDK's Cp1149 charset. */
public class ByteToCharCp1149 extends ByteToCharJDK
{
  public ByteToCharCp1149()
  {
    super("Cp1149");
  }
}
