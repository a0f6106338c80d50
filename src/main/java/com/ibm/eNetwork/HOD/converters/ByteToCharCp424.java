package com.ibm.eNetwork.HOD.converters;

/** Code page 424, converted by the JDK's Cp424 charset. */
public class ByteToCharCp424 extends ByteToCharJDK
{
  public ByteToCharCp424()
  {
    super("Cp424");
  }
}
