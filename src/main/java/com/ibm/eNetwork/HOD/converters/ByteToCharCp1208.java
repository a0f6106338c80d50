package com.ibm.eNetwork.HOD.converters;

/** Code page 1208, converted by the JDK's UTF8 charset. */
public class ByteToCharCp1208 extends ByteToCharJDK
{
  public ByteToCharCp1208()
  {
    super("UTF8");
  }
}
