package com.ibm.eNetwork.HOD.converters;

/** Code page 1251, converted by the JDK's Cp1251 charset. */
public class ByteToCharCp1251 extends ByteToCharJDK
{
  public ByteToCharCp1251()
  {
    super("Cp1251");
  }
}
