package com.ibm.eNetwork.HOD.converters;

/** Code page 819, converted by the JDK's Cp819 charset. */
public class ByteToCharCp819 extends ByteToCharJDK
{
  public ByteToCharCp819()
  {
    super("Cp819");
  }
}
