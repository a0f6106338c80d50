package com.ibm.eNetwork.HOD.converters;

/** Code page 280, converted by the JDK's Cp280 charset. */
public class ByteToCharCp280 extends ByteToCharJDK
{
  public ByteToCharCp280()
  {
    super("Cp280");
  }
}
