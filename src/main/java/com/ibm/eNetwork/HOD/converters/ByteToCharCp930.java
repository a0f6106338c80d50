package com.ibm.eNetwork.HOD.converters;

/** Code page 930, converted by the JDK's Cp930 charset. */
public class ByteToCharCp930 extends ByteToCharJDK
{
  public ByteToCharCp930()
  {
    super("Cp930");
  }
}
