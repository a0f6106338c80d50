package com.ibm.eNetwork.HOD.converters;

/** Code page 915, converted by the JDK's Cp915 charset. */
public class ByteToCharCp915 extends ByteToCharJDK
{
  public ByteToCharCp915()
  {
    super("Cp915");
  }
}
