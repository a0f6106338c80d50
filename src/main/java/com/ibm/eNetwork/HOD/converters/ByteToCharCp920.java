package com.ibm.eNetwork.HOD.converters;

/** Code page 920, converted by the JDK's Cp920 charset. */
public class ByteToCharCp920 extends ByteToCharJDK
{
  public ByteToCharCp920()
  {
    super("Cp920");
  }
}
