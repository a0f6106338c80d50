package com.ibm.eNetwork.HOD.converters;

/** Code page 367, converted by the JDK's Cp367 charset. */
public class ByteToCharCp367 extends ByteToCharJDK
{
  public ByteToCharCp367()
  {
    super("Cp367");
  }
}
