package com.ibm.eNetwork.HOD.common;

/**
 * Names of the character encodings, as the converter loaders use them.
 */
public class CharacterEncoding
{
  /**
   * The name of the converters of an encoding: "Cp" and the number of the JDK page it is
   * converted through, e.g. "Cp037" for "Cp37" or "037", "Cp930" for "Cp1390" (see CodePage for
   * the pages the JDK lacks), "Cp1208" for "UTF8".  Null for a name that is not a code page.
   */
  public static String aliasName(String name)
  {
    String s = name.trim();
    if (s.equalsIgnoreCase("UTF8") || s.equalsIgnoreCase("UTF-8"))
      return "Cp1208";
    if (s.length() > 2 && s.substring(0, 2).equalsIgnoreCase("Cp"))
      s = s.substring(2);
    int cp = CodePage.parse(s);
    if (cp <= 0)
      return null;
    return "Cp" + CodePage.pad(CodePage.converterPage(cp));
  }
}
