package com.ibm.eNetwork.HOD.converters;

/** Code page 420, converted by the JDK's Cp420 charset. */
public class ByteToCharCp420 extends ByteToCharJDK
{
  public ByteToCharCp420()
  {
    super("Cp420");
  }
}
