package com.ibm.eNetwork.HOD.converters;

/** Code page 939, converted by the JDK's Cp939 charset. */
public class ByteToCharCp939 extends ByteToCharJDK
{
  public ByteToCharCp939()
  {
    super("Cp939");
  }
}
