package com.ibm.eNetwork.HOD.converters;

/** Code page 500, converted by the JDK's Cp500 charset. */
public class ByteToCharCp500 extends ByteToCharJDK
{
  public ByteToCharCp500()
  {
    super("Cp500");
  }
}
