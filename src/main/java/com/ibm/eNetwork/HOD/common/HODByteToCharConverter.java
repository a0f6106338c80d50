/*
 * Supplies the abstract base for converters that turn bytes of a named code page into chars, plus
 * the static factory that finds one. getConverter strips an optional JIS2004 suffix and maps the
 * name through CharacterEncoding.aliasName. It then tries a class in the local converters package
 * when LOCAL_CONVERTER is set, and otherwise loads one through CachedClassLoader. Subclasses do
 * the actual conversion and must keep charOff, byteOff and badInputLength current, because the
 * getters here only read those fields and nothing in this class assigns them.
 */
package com.ibm.eNetwork.HOD.common;

public abstract class HODByteToCharConverter{

  static final String copyright 
    = "Licensed Materials - Property of Example Corp\n"
    + "5648-D70\n"
    + "(C)Copyright Example Corp. 1996, 2002.  All Rights Reserved\n"
    + "US Government Users Restricted Rights - Use, duplication\n"
    + "or disclosure restricted by GSA ADP Schedule Contract with\n"
    + "Example Corp.\n\n";

  /**
   * Substitution starts on, so unmappable bytes can be replaced by subChars instead of raising
   * HODCharConversionException.
   */
  protected boolean subMode = true;
  /**
   * The default substitution is the single Unicode replacement character U+FFFD.
   */
  protected char[] subChars = { (char)'\ufffd' };
  protected int charOff;       
  protected int byteOff;
    protected int badInputLength;


  //-------------------------------------------------------------------
  // Configuration option for LOCAL CONVERTERS
  //-------------------------------------------------------------------
  private static boolean LOCAL_CONVERTER = Boolean.valueOf (Environment.createEnvironment().getParameter (CodePage.LOCAL_CONVERTER)).booleanValue ();      
  //-------------------------------------------------------------------

  public static HODByteToCharConverter getConverter(String charset) 
    throws HODUnsupportedCodepageException {

    String ccsidStr;
    HODByteToCharConverter instance = null;

    boolean isJis2004 = false;
    // For example, "Cp1399JIS2004" sets the flag and leaves "Cp1399"; the seven chars removed are
    // the length of "JIS2004".
    if (charset.endsWith("JIS2004")) {
        isJis2004 = true;
        charset = charset.substring(0, charset.length() - 7);
    }
    
    if((ccsidStr = CharacterEncoding.aliasName(charset)) == null) {
        // No known alias, use the name as given
        ccsidStr = charset;
    }

    //-------------------------------------------------------------------
    // Try to use LOCAL CONVERTERS
    //-------------------------------------------------------------------
    if (LOCAL_CONVERTER) {
     // Any failure here (a missing class, a class of the wrong type, or one that cannot be
     // instantiated) is swallowed, so the packaged converters below still get a chance.
     try {
         Class cls = Class.forName("com.ibm.eNetwork.HOD.converters.local.ByteToChar" + ccsidStr);
         instance = (HODByteToCharConverter) cls.newInstance();
     } catch (Exception e) {
         instance = null;
     }
    }
     
    // Instance is diff of null => successfully loaded LOCAL Converter 
    // Else try to load reduced jar based converter 
    if (instance != null) return instance;   
    //-------------------------------------------------------------------

    Class class1;
    try {
        String packagePrefix = "com.ibm.eNetwork.HOD.converters.";
        
        // A non-null codepage package adds one more package level between the prefix and the class
        // name.
        String cpPkg = CodePage.getCodepagePackage(ccsidStr);
        if (cpPkg != null) {
            packagePrefix += cpPkg + ".";
        }
        
        String className;
        // Use JIS 2004 converters for Cp1390 and Cp1399 if enabled
        if (isJis2004 && (ccsidStr.equals("Cp1390") || ccsidStr.equals("Cp1399"))) {
            // The JIS2004 variant is only chosen for Cp1390 and Cp1399; "Cp937JIS2004" still loads
            // ByteToCharCp937, because the suffix was already stripped.
            className = packagePrefix + "ByteToChar" + ccsidStr + "JIS2004";
        } else {
            className = packagePrefix + "ByteToChar" + ccsidStr;
        }
        // Load the converter through the cached class loader
        class1 = CachedClassLoader.newForName(Environment.createEnvironment().getApplet(), className);
    } catch(ClassNotFoundException classnotfoundexception) {
        throw new HODUnsupportedCodepageException();
    }

    try {
      return (HODByteToCharConverter)class1.newInstance();
    } catch(InstantiationException instantiationexception) {
        throw new HODUnsupportedCodepageException();
    } catch(IllegalAccessException illegalaccessexception) {
        throw new HODUnsupportedCodepageException();
    }
  }

  public abstract String getCharacterEncoding();

  public abstract int convert(byte abyte0[], int d1, int d2, char ac[], int d3, int d4) throws HODCharConversionException;

  public abstract int convert(byte abyte0[], int d1, int d2, char ac[], int d3, int d4, boolean flag) throws HODCharConversionException;

  /**
   * Converts a whole array in one call and sizes the output as getMaxCharsPerByte() times the
   * input length (10 bytes give 10 chars with the default of 1). It then trims the result to the
   * count reported by convert plus flush.
   */
  public char[] convertAll(byte abyte0[]) throws HODCharConversionException {
    reset();
    boolean flag = subMode;
    // Substitution is forced on so that unmappable input is replaced rather than thrown, and the
    // caller's setting is restored in finally even when conversion fails.
    subMode = true;
    char ac[] = new char[getMaxCharsPerByte() * abyte0.length];
    try {
      int d1;
      d1 = convert(abyte0, 0, abyte0.length, ac, 0, ac.length);
      d1 += flush(ac, d1, ac.length);
      char ac1[] = new char[d1];
      System.arraycopy(ac, 0, ac1, 0, d1);
      return ac1;
    } catch(HODCharConversionException Exception) {
        // A conversion exception inside this try becomes an unchecked InternalError, so it never
        // reaches the caller as HODCharConversionException.
        throw new InternalError("this.getMaxCharsBerByte returned bad value");
    } finally {
      subMode = flag;
    }
  }

  public abstract int flush(char ac[], int d1, int d2) throws HODCharConversionException;

  public abstract void reset();

  /**
   * Subclasses that can emit more than one char per byte must override this, because convertAll
   * and setSubstitutionChars both size against it.
   */
  public int getMaxCharsPerByte() {
    return 1;
  }

  public int getBadInputLength() {
    return badInputLength;
  }

  public int nextCharIndex() {
    return charOff;
  }

  public int nextByteIndex() {
    return byteOff;
  }

  public void setSubstitutionMode(boolean flag) {
    subMode = flag;
  }

  public void setSubstitutionChars(char ac[]) throws IllegalArgumentException {
    // Rejects a substitution longer than getMaxCharsPerByte(), so with the default only one char
    // is accepted. The array is copied, so later changes by the caller do not reach subChars.
    if (ac.length > getMaxCharsPerByte())
        throw new IllegalArgumentException();
    subChars = new char[ac.length];
    System.arraycopy(ac, 0, subChars, 0, ac.length);
  }

  public String toString() {
    return "HODByteToCharConverter: " + getCharacterEncoding();
  }

}
