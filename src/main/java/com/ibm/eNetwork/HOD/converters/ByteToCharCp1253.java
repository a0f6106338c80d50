package com.ibm.eNetwork.HOD.converters;

/** Code page 1253, converted by the JDK's Cp1253 charset. */
public class ByteToCharCp1253 extends ByteToCharJDK
{
  public ByteToCharCp1253()
  {
    super("Cp1253");
  }
}
