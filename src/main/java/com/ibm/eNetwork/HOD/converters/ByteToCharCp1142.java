package com.ibm.eNetwork.HOD.converters;

/** Code page 1142, converted by the JDK's Cp1142 charset. */
public class ByteToCharCp1142 extends ByteToCharJDK
{
  public ByteToCharCp1142()
  {
    super("Cp1142");
  }
}
