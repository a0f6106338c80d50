package com.ibm.eNetwork.HOD.converters;

/** Code page 277, converted by the JDK's Cp277 charset. */
public class ByteToCharCp277 extends ByteToCharJDK
{
  public ByteToCharCp277()
  {
    super("Cp277");
  }
}
