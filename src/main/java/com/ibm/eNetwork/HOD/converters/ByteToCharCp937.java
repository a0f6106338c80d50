package com.ibm.eNetwork.HOD.converters;

/** Code page 937, converted by the JDK's Cp937 charset. */
public class ByteToCharCp937 extends ByteToCharJDK
{
  public ByteToCharCp937()
  {
    super("Cp937");
  }
}
