package com.ibm.eNetwork.HOD.converters;

/** Code page 949, converted by the JDK's Cp949 charset. */
public class ByteToCharCp949 extends ByteToCharJDK
{
  public ByteToCharCp949()
  {
    super("Cp949");
  }
}
