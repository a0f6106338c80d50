package com.ibm.eNetwork.HOD.converters;

/** Code page 1144, converted by the JDK's Cp1144 charset. */
public class ByteToCharCp1144 extends ByteToCharJDK
{
  public ByteToCharCp1144()
  {
    super("Cp1144");
  }
}
