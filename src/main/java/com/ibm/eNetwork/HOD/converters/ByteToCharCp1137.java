package com.ibm.eNetwork.HOD.converters;

/** Code page 1137, converted by Cp1137 (HODCharsetProvider serves it). */
public class ByteToCharCp1137 extends ByteToCharJDK
{
  public ByteToCharCp1137()
  {
    super("Cp1137");
  }
}
