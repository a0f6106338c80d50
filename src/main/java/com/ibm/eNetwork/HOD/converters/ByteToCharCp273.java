package com.ibm.eNetwork.HOD.converters;

/** Code page 273, converted by the JDK's Cp273 charset. */
public class ByteToCharCp273 extends ByteToCharJDK
{
  public ByteToCharCp273()
  {
    super("Cp273");
  }
}
