package com.ibm.eNetwork.HOD.converters;

/** Code page 916, converted by the JDK's Cp916 charset. */
public class ByteToCharCp916 extends ByteToCharJDK
{
  public ByteToCharCp916()
  {
    super("Cp916");
  }
}
