package com.ibm.eNetwork.HOD.converters;

/** Code page 923, converted by the JDK's Cp923 charset. */
public class ByteToCharCp923 extends ByteToCharJDK
{
  public ByteToCharCp923()
  {
    super("Cp923");
  }
}
