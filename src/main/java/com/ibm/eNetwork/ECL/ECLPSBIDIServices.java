package com.ibm.eNetwork.ECL;

/**
 * BIDI and Shaping Services (Persubsystem) Interface
 *
 */

// BIDI / Shaping Persubsystem Interface
public interface ECLPSBIDIServices
{
    /*
    * Bidirectional Services Interfaces only
    */

    public static final String NOMINAL = "NOMINAL";
    public static final String NATIONAL = "NATIONAL";
    public static final String CONTEXTUAL = "CONTEXTUAL";

    public static final String VISUAL = "VISUAL";
    public static final String LOGICAL = "LOGICAL";

    public static final String LEFT_TO_RIGHT = "LEFTTORIGHT";
    public static final String RIGHT_TO_LEFT = "RIGHTTOLEFT";

    public static final String LAMALEF_ON = "LAMALEFON";
    public static final String LAMALEF_OFF = "LAMALEFOFF";

    public static final String RTLUNICODE_ON = "RTLUNICODEON";
    public static final String RTLUNICODE_OFF = "RTLUNICODEOFF";

    public static final String ROUNDTRIP_ON = "ON";
    public static final String ROUNDTRIP_OFF = "OFF";

    /** set Numeral shape
    * @exception ECLErr
    */
    public void SetNumeralShape(String numeralshape) throws ECLErr;

    /** Get Numeral shape
     */
    public String GetNumeralShape();

    /**
     * Set Bidi SessionType
     * @param texttype
     * @exception ECLErr
     */
    public void SetTextType(String texttype) throws ECLErr;

    /**
     * Get Bidi SessionType
     * @return texttype
     */
    public String GetTextType();

    /**
     * Set Text orientation
     * @param textorientation
     * @exception ECLErr
     */
    public void SetTextOrientation(String textorientation) throws ECLErr;

    /**
     * Enable or Disable BIDI handling for macros
     * @param enabled
     */
    public void setMacroBidiEnabled(boolean enabled);

    public boolean isMacroBidiEnabled();

    /**
     * Get Text orientation
     * @return textorientation
     */
    public String GetTextOrientation();

    /**
     * Set RoundTrip
     * @param roundtrip
     */
    public void SetRoundTrip(String roundtrip) throws ECLErr;

    /**
     * Get RoundTrip
     * @return roundtrip
     */
    public String GetRoundTrip();

    /*
     * Move the cursor to the position specified.
     */
    public void SetBIDICursorPos(int position, boolean visual) throws ECLErr;

    public void SetBIDICursorPos(int newVisualPosition) throws ECLErr;

    public void SetBIDICursorPos(int newVisualPosition, int offset) throws ECLErr;

    /**
     * Setup Lam-alef
     * @param lamalef
     * @exception ECLErr
     */
    public void SetLamAlef(String lamalef) throws ECLErr;

    /**
     * Get LamAlef
     * @return LamAlef
     */
    public String GetLamAlef();

    public void SetRTLUnicode(String rtlunicode) throws ECLErr;

    public String GetRTLUnicode();

    /* Set/Get Numeric swap mode
     */
    public void setNumericSwap(boolean numeric);

    public boolean getNumericSwap();

    /* Set/Get Symmetric swap mode
     */
    public void setSymmetricSwap(boolean symmetric);

    public boolean getSymmetricSwap();

    public void processFirstNumericField(int pos);

    public boolean IsNumericField(int pos);

    public boolean isRTLScreen();

    public boolean isField5250RTL(int pos);

    public boolean isFieldReversed();

    /*
     *	Return TRUE is pos is contained in a protected numeric field.
     */
    public boolean IsBIDINumericField(int pos);

    public boolean isAutoReversed();

    public void setNumericFromSC();

    public void setFieldReverse(boolean value);

    public boolean is5250AutoEnterField(int pos);

    public boolean isPushMode();

    public void shapeMacro(boolean hostNumerics);

    /**
     * Convert visual strings to logic strings
     * @param instr visual field
     * @param numericSwap numeric swap mode
     * @param symmetricSwap symmetric swap mode
     * @return Converted String
     */
    public String ConvertVisualToLogical(String instr, boolean numericSwap, boolean symmetricSwap);

    /**
     * Convert Logic String To Visual String
     * @param instr Logical Field
     * @param numericSwap numeric swap mode
     * @param symmetricSwap symmetric swap mode
     * @return Converted String
     */
    public String ConvertLogicalToVisual(String instr, boolean numericSwap, boolean symmetricSwap);

    /*
     * Return the boundaries
     */
    public boolean isBoundary();

    public int GetString(char[] dest, int l, boolean uselock) throws ECLErr;

    public int GetString(char[] dest, int ofs, int row, int col, boolean uselock) throws ECLErr;

    public int GetString(char[] dest, int ofs, int row, int col, int len, boolean uselock) throws ECLErr;

    public int GetScreen(char[] dest, int ofs, int l, boolean uselock) throws ECLErr;

    public int GetScreen(char[] dest, int l, int row, int col, int len, boolean uselock) throws ECLErr;

    public int GetScreen(char[] dest, int l, int row, int col, int len, int wrap, boolean uselock) throws ECLErr;

    public int SearchString(String match, int pos, boolean search) throws ECLErr;

    public int SearchString(String match, int pos, int dir, boolean search) throws ECLErr;

    public int SearchString(String match, int pos, int range, int dir, boolean search) throws ECLErr;

    public int SearchText(String match, int pos, boolean search) throws ECLErr;

    public int SearchText(String match, int pos, int dir, boolean search) throws ECLErr;

    public int SearchText(String match, int pos, int range, int dir, boolean search) throws ECLErr;

    public void SetString(String value, boolean uselock) throws ECLErr;

    public void SetString(String value, int pos, boolean uselock) throws ECLErr;

    public void SetString(String value, int pos, int nchars, boolean uselock) throws ECLErr;

    public void SetText(String intext, boolean moveCursor) throws ECLErr;

    public void SetText(String intext, int numChars, boolean moveCursor) throws ECLErr;

    public void SetText(String intext, int numChars, int startRow, boolean moveCursor) throws ECLErr;

    public String handleArabicData(String arabicData);

    public void noticeRTLScreen(boolean updateBoth);

    public String CompressLamAlef(String s);

    public String CompressLamAlef(String s, int r, boolean updateBoth);

    public String ExpandLamAlef(String s);

    public String ExpandLamAlef(String s, int r, boolean tashkeelCE, boolean forCE);

}
