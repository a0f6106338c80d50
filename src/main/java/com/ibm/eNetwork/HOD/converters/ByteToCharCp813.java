package com.ibm.eNetwork.HOD.converters;

/** Code page 813, converted by the JDK's Cp813 charset. */
public class ByteToCharCp813 extends ByteToCharJDK
{
  public ByteToCharCp813()
  {
    super("Cp813");
  }
}
