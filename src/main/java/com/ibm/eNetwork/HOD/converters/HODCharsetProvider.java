package com.ibm.eNetwork.HOD.converters;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serves the code pages that the JDK lacks and that have a table here (Cp1137), registered in
 * META-INF/services/java.nio.charset.spi.CharsetProvider.
 */
public class HODCharsetProvider extends CharsetProvider
{
  private static final Charset CP1137 = new Cp1137();

  public Iterator charsets()
  {
    Vector v = new Vector();
    v.addElement(CP1137);
    return v.iterator();
  }

  public Charset charsetForName(String name)
  {
    if (name.equalsIgnoreCase(CP1137.name()))
      return CP1137;
    Iterator i = CP1137.aliases().iterator();
    while (i.hasNext())
      if (name.equalsIgnoreCase((String) i.next()))
        return CP1137;
    return null;
  }
}
