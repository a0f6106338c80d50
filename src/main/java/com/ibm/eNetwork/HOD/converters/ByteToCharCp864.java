package com.ibm.eNetwork.HOD.converters;

/** Code page 864, converted by the JDK's Cp864 charset. */
public class ByteToCharCp864 extends ByteToCharJDK
{
  public ByteToCharCp864()
  {
    super("Cp864");
  }
}
