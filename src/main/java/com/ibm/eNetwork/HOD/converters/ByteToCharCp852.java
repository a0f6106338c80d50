package com.ibm.eNetwork.HOD.converters;

/** Code page 852, converted by the JDK's Cp852 charset. */
public class ByteToCharCp852 extends ByteToCharJDK
{
  public ByteToCharCp852()
  {
    super("Cp852");
  }
}
