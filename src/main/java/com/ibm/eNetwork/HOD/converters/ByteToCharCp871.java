package com.ibm.eNetwork.HOD.converters;

/** Code page 871, converted by the JDK's Cp871 charset. */
public class ByteToCharCp871 extends ByteToCharJDK
{
  public ByteToCharCp871()
  {
    super("Cp871");
  }
}
