package com.ibm.eNetwork.HOD.converters;

/** Code page 850, converted by the JDK's Cp850 charset. */
public class ByteToCharCp850 extends ByteToCharJDK
{
  public ByteToCharCp850()
  {
    super("Cp850");
  }
}
