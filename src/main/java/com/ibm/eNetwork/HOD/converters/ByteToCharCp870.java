package com.ibm.eNetwork.HOD.converters;

/** Code page 870, converted by the JDK's Cp870 charset. */
public class ByteToCharCp870 extends ByteToCharJDK
{
  public ByteToCharCp870()
  {
    super("Cp870");
  }
}
