package com.ibm.eNetwork.HOD.converters;

/** Code page 866, converted by the JDK's Cp866 charset. */
public class ByteToCharCp866 extends ByteToCharJDK
{
  public ByteToCharCp866()
  {
    super("Cp866");
  }
}
