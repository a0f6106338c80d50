package com.ibm.eNetwork.HOD.converters;

/** Code page 037, converted by the JDK's Cp037 charset. */
public class ByteToCharCp037 extends ByteToCharJDK
{
  public ByteToCharCp037()
  {
    super("Cp037");
  }
}
