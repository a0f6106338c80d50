package com.ibm.eNetwork.HOD.converters;

/** Code page 278, converted by the JDK's Cp278 charset. */
public class ByteToCharCp278 extends ByteToCharJDK
{
  public ByteToCharCp278()
  {
    super("Cp278");
  }
}
