package com.ibm.eNetwork.HOD.converters;

/** Code page 937, converted by the JDK's Cp937 charset. */
public class CharToByteCp937 extends CharToByteJDK
{
  public CharToByteCp937()
  {
    super("Cp937");
  }
}
