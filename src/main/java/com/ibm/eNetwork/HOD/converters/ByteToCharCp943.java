package com.ibm.eNetwork.HOD.converters;

/** Code page 943, converted by the JDK's Cp943 charset. */
public class ByteToCharCp943 extends ByteToCharJDK
{
  public ByteToCharCp943()
  {
    super("Cp943");
  }
}
