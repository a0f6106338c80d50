package com.ibm.eNetwork.HOD.converters;

/** Code page 838, converted by the JDK's Cp838 charset. */
public class ByteToCharCp838 extends ByteToCharJDK
{
  public ByteToCharCp838()
  {
    super("Cp838");
  }
}
