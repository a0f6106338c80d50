/*
 * Supplies the abstract base for converters that turn chars into bytes of a named code page,
 * mirroring the byte-to-char side. getConverter follows the same steps: it strips a JIS2004
 * suffix, resolves the alias, tries a local converter when LOCAL_CONVERTER is set, and otherwise
 * loads a packaged class named CharToByte plus the code page. convertAll and canConvert build on
 * the abstract convert, flush and reset, and subclasses must keep charOff, byteOff and
 * badInputLength updated for the getters.
 */
package com.ibm.eNetwork.HOD.common;

public abstract class HODCharToByteConverter {

  protected boolean subMode = true;
  /**
   * This is the single-byte default substitution; setSubstitutionBytes replaces it.
   */
  protected byte[] subBytes = { (byte)'?' };
  /**
   * This is a two-byte substitution default; nothing in this class reads it, and
   * setSubstitutionBytes leaves it untouched.
   */
  protected byte[] subDBCSBytes = { (byte)0xFE, (byte)0xFE };
  protected int charOff;
  protected int byteOff;
    protected int badInputLength;


  //-------------------------------------------------------------------
  // Configuration option for LOCAL CONVERTERS
  //-------------------------------------------------------------------
  private static boolean LOCAL_CONVERTER = Boolean.valueOf (Environment.createEnvironment().getParameter (CodePage.LOCAL_CONVERTER)).booleanValue ();      
  //-------------------------------------------------------------------
    
  public static HODCharToByteConverter getConverter(String charset)
    throws HODUnsupportedCodepageException {

    String ccsidStr;
    HODCharToByteConverter instance = null;

    boolean isJis2004 = false;
    // For example, "Cp1390JIS2004" sets the flag and becomes "Cp1390" after dropping the seven
    // suffix chars.
    if (charset.endsWith("JIS2004")) {
        isJis2004 = true;
        charset = charset.substring(0, charset.length() - 7);
    }

    if((ccsidStr = CharacterEncoding.aliasName(charset)) == null)
        ccsidStr = charset;

    //-------------------------------------------------------------------
    // Try to use LOCAL CONVERTERS
    //-------------------------------------------------------------------
    if (LOCAL_CONVERTER) {
     // Any failure loading or instantiating the local class is swallowed, so the packaged lookup
     // below runs instead.
     try {
         Class cls = Class.forName("com.ibm.eNetwork.HOD.converters.local.CharToByte" + ccsidStr);
         instance = (HODCharToByteConverter) cls.newInstance();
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
        
        String cpPkg = CodePage.getCodepagePackage(ccsidStr);
        if (cpPkg != null) {
            packagePrefix += cpPkg + ".";
        }

        String className;
        // Use JIS 2004 converters for Cp1390 and Cp1399 if enabled
        if (isJis2004 && (ccsidStr.equals("Cp1390") || ccsidStr.equals("Cp1399"))) {
            // Only Cp1390 and Cp1399 get the JIS2004 class; for any other code page the stripped
            // name loads the plain converter.
            className = packagePrefix + "CharToByte" + ccsidStr + "JIS2004";
        } else {
            className = packagePrefix + "CharToByte" + ccsidStr;
        }

        // Load the converter through the cached class loader
        class1 = CachedClassLoader.newForName(Environment.createEnvironment().getApplet(), className);
    } catch(ClassNotFoundException classnotfoundexception) {
        throw new HODUnsupportedCodepageException();
    }
    try {
        return (HODCharToByteConverter)class1.newInstance();
    } catch(IllegalAccessException illegalaccessexception) {
            throw new HODUnsupportedCodepageException();
    } catch(InstantiationException instantiationexception) {
            throw new HODUnsupportedCodepageException();
    }
  }

  
  public abstract String getCharacterEncoding();

  
  public abstract int convert(char[] ac, int d1, int d2, byte[] abyte0, int 
d3, int d4) throws HODCharConversionException;

  
    public byte[] convertAll(char[] in) throws HODCharConversionException {
        reset();
        boolean subModeTemp = subMode;
        subMode = true;
        // The buffer assumes the widest case: with 2 bytes per char, 5 chars give a 10-byte array,
        // which is trimmed after conversion.
        final byte[] out = new byte[getMaxBytesPerChar() * in.length];
        try {
            int numBytesConverted = convert(in, 0, in.length, out, 0, out.length); 
            // flush starts writing at nextByteIndex(), the position the subclass left in byteOff
            // after convert, and its count is added to convert's.
            numBytesConverted += flush(out, nextByteIndex(), out.length);
            byte[] actualOut = new byte[numBytesConverted];
            System.arraycopy(out, 0, actualOut, 0, numBytesConverted);
            return actualOut;
        }
        catch(HODCharConversionException e) {
            // A conversion exception becomes an InternalError, so convertAll never throws
            // HODCharConversionException, and subMode is still restored by finally.
            throw new InternalError("this.getMaxBytesPerChar returned bad value");
        }
        finally {
            subMode = subModeTemp;
        }
    }

    
  public abstract int flush(byte[] abyte0, int d1, int d2) throws 
HODCharConversionException;

  
  public abstract void reset();

  
    /**
     * Tests one char by converting it into a three-byte buffer. It returns true unless convert
     * throws, so the answer depends on how the subclass treats that char under the current
     * subMode.
     */
    public boolean canConvert(char ch) {
        try {
            final char[] in = new char[1];
            final byte[] out = new byte[3];

            in[0] = ch;
            convert(in, 0, 1, out, 0, out.length);
            return true;
        }
        catch(HODCharConversionException e) {
            return false;
        }
    }

    
  /**
   * This is abstract here, unlike the byte-to-char side, so every subclass states its width;
   * convertAll and setSubstitutionBytes both size against it.
   */
  public abstract int getMaxBytesPerChar();

  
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

  
    public void setSubstitutionBytes(byte[] abyte0) throws IllegalArgumentException {
        // Rejects a substitution longer than getMaxBytesPerChar() and stores a copy, so the
        // caller's array can change afterwards without effect.
        if(abyte0.length > getMaxBytesPerChar())
            throw new IllegalArgumentException();
        subBytes = new byte[abyte0.length];
        System.arraycopy(abyte0, 0, subBytes, 0, abyte0.length);
    }

  
  public String toString() {
    return "HODCharToByteConverter: " + getCharacterEncoding();
  }

}
