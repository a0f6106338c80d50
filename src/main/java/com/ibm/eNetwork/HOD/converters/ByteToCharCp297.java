package com.ibm.eNetwork.HOD.converters;

/** Code page 297, converted by the JDK's Cp297 charset. */
public class ByteToCharCp297 extends ByteToCharJDK
{
  public ByteToCharCp297()
  {
    super("Cp297");
  }
}
