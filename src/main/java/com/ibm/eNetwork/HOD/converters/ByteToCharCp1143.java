package com.ibm.eNetwork.HOD.converters;

/** Code page 1143, converted by the JDK's Cp1143 charset. */
public class ByteToCharCp1143 extends ByteToCharJDK
{
  public ByteToCharCp1143()
  {
    super("Cp1143");
  }
}
