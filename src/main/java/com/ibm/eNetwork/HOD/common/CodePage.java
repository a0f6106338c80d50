package com.ibm.eNetwork.HOD.common;

import java.awt.FontMetrics;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * The host code page of a session, and the code page tables of the product.
 *
 * An instance holds the code page of one session (its number and the session type) and
 * converts single bytes of it through a Converter3252.  The static part lists the code pages
 * of each session type (message key -> code page number), classifies code pages (DBCS, BIDI,
 * Thai, Hindi, Euro, ...), tells how many cells a character takes, and picks the defaults for
 * the current locale.
 *
 * The conversion itself is done by the JDK's own charsets, through the converter classes in
 * com.ibm.eNetwork.HOD.converters (CharacterEncoding.aliasName gives their names).  A code page
 * the JDK lacks is converted through its nearest JDK page (see NEAREST_PAGES):
 *
 *   274  (Belgium, old)              -> 500
 *   803  (Hebrew, old)               -> 424
 *   1153 (Latin-2, euro)             -> 870
 *   1154 (Cyrillic, euro)            -> 1025
 *   1155 (Turkey, euro)              -> 1026
 *   4971 (Greece, euro)              -> 875
 *   1160 (Thai, euro)                -> 838
 *   1371 (Traditional Chinese, euro) -> 937
 *   1388 (Simplified Chinese, euro)  -> 935
 *   1390 (Japan Katakana-Kanji ext.) -> 930
 *   1399 (Japan Latin-Kanji ext.)    -> 939
 *   1008 (Arabic ISO 8-bit, fonts)   -> 1089
 *   1100 (DEC multinational)         -> 819
 *   1101-1106 (DEC national replacement sets) -> 367 (US-ASCII)
 *   1208 (UTF-8) is the JDK's UTF8.
 * The euro pages mapped to their base page lose the euro sign only.  1137 (Hindi, Devanagari)
 * has its own table (converters.Cp1137).
 */
public class CodePage
{
  /** Name of the parameter that turns on the local converters (converters.local). */
  public static final String LOCAL_CONVERTER = "LocalConverter";

  /** Host (3270, 5250, CICS and printer) code pages: message key, code page. */
  private static final String[][] HOST_PAGES = {
    { "KEY_US", "037" },                        { "KEY_US_EURO", "1140" },
    { "KEY_AUSTRIA_GERMANY", "273" },           { "KEY_AUSTRIA_GERMANY_EURO", "1141" },
    { "KEY_BELGIUM_OLD", "274" },
    { "KEY_DENMARK_NORWAY", "277" },            { "KEY_DENMARK_NORWAY_EURO", "1142" },
    { "KEY_FINLAND_SWEDEN", "278" },            { "KEY_FINLAND_SWEDEN_EURO", "1143" },
    { "KEY_ITALY", "280" },                     { "KEY_ITALY_EURO", "1144" },
    { "KEY_SPAIN", "284" },                     { "KEY_SPAIN_EURO", "1145" },
    { "KEY_UK", "285" },                        { "KEY_UK_EURO", "1146" },
    { "KEY_FRANCE", "297" },                    { "KEY_FRANCE_EURO", "1147" },
    { "KEY_INTERNATIONAL", "500" },             { "KEY_INTERNATIONAL_EURO", "1148" },
    { "KEY_ICELAND", "871" },                   { "KEY_ICELAND_EURO", "1149" },
    { "KEY_LATIN_2", "870" },                   { "KEY_LATIN_2_EURO", "1153" },
    { "KEY_CYRILLIC", "1025" },                 { "KEY_CYRILLIC_EURO", "1154" },
    { "KEY_TURKEY", "1026" },                   { "KEY_TURKEY_EURO", "1155" },
    { "KEY_GREECE", "875" },                    { "KEY_GREECE_EURO", "4971" },
    { "KEY_HEBREW", "424" },                    { "KEY_HEBREW_OLD", "803" },
    { "KEY_ARABIC", "420" },
    { "KEY_THAI", "838" },                      { "KEY_THAI_EURO", "1160" },
    { "KEY_HINDI", "1137" },
    { "KEY_JAPAN_KATAKANA", "290" },
    { "KEY_JAPAN_KATAKANA_KANJI", "930" },      { "KEY_JAPAN_KATAKANA_KANJI_EX", "1390" },
    { "KEY_JAPAN_LATIN_KANJI", "939" },         { "KEY_JAPAN_LATIN_KANJI_EX", "1399" },
    { "KEY_KOREA", "933" },                     { "KEY_KOREA_EURO", "1364" },
    { "KEY_CHINA", "935" },                     { "KEY_CHINA_EURO", "1388" },
    { "KEY_TAIWAN", "937" },                    { "KEY_TAIWAN_EURO", "1371" } };

  /** VT (ASCII) code pages: message key, code page. */
  private static final String[][] VT_PAGES = {
    { "KEY_DEC_MULTINATIONAL", "1100" },
    { "KEY_ISO_LATIN_1", "819" },               { "KEY_ISO_LATIN_9", "923" },
    { "KEY_ISO_LATIN_2", "912" },               { "KEY_ISO_CYRILLIC", "915" },
    { "KEY_ISO_GREEK", "813" },                 { "KEY_ISO_HEBREW", "916" },
    { "KEY_ISO_ARABIC", "1089" },               { "KEY_ISO_TURKISH", "920" },
    { "KEY_PC_US", "437" },                     { "KEY_PC_MULTILINGUAL", "850" },
    { "KEY_PC_LATIN_2", "852" },                { "KEY_PC_CYRILLIC", "866" },
    { "KEY_PC_HEBREW", "862" },                 { "KEY_PC_ARABIC", "864" },
    { "KEY_PC_THAI", "874" },
    { "KEY_WIN_LATIN_2", "1250" },              { "KEY_WIN_CYRILLIC", "1251" },
    { "KEY_WIN_LATIN_1", "1252" },              { "KEY_WIN_GREEK", "1253" },
    { "KEY_WIN_TURKISH", "1254" },              { "KEY_WIN_HEBREW", "1255" },
    { "KEY_WIN_ARABIC", "1256" },               { "KEY_WIN_BALTIC", "1257" },
    { "KEY_JAPAN_SJIS", "943" },                { "KEY_KOREA_PC", "949" },
    { "KEY_CHINA_PC", "1381" },                 { "KEY_TAIWAN_BIG5", "950" } };

  /** The 7-bit national replacement sets of the VT100 and 7-bit VT420 terminals. */
  private static final String[][] VT_NRC_PAGES = {
    { "KEY_NRC_BRITISH", "1101" },              { "KEY_NRC_DUTCH", "1102" },
    { "KEY_NRC_FINNISH", "1103" },              { "KEY_NRC_FRENCH", "1104" },
    { "KEY_NRC_NORWEGIAN_DANISH", "1105" },     { "KEY_NRC_SWEDISH", "1106" } };

  /** The code pages of a UTF-8 VT terminal. */
  private static final String[][] UTF8_PAGES = { { "KEY_UTF8", "1208" } };

  /** A page the JDK lacks, and the JDK page it is converted through (see the class comment). */
  private static final int[][] NEAREST_PAGES = {
    { 274, 500 }, { 803, 424 }, { 1153, 870 }, { 1154, 1025 }, { 1155, 1026 },
    { 4971, 875 }, { 1160, 838 }, { 1371, 937 }, { 1388, 935 }, { 1390, 930 }, { 1399, 939 },
    { 1008, 1089 }, { 1100, 819 }, { 1101, 367 }, { 1102, 367 }, { 1103, 367 }, { 1104, 367 },
    { 1105, 367 }, { 1106, 367 } };

  private static final int[] ARABIC_PAGES  = { 420, 864, 1008, 1089, 1256 };
  private static final int[] HEBREW_PAGES  = { 424, 803, 862, 916, 1255 };
  private static final int[] THAI_PAGES    = { 838, 1160, 874 };
  private static final int[] HINDI_PAGES   = { 1137 };
  private static final int[] JAPAN_PAGES   = { 290, 930, 939, 1390, 1399, 943 };
  private static final int[] KOREA_PAGES   = { 933, 1364, 949 };
  private static final int[] CHINA_PAGES   = { 935, 1388, 1381 };
  private static final int[] TAIWAN_PAGES  = { 937, 1371, 950 };
  private static final int[] EURO_PAGES    = { 1140, 1141, 1142, 1143, 1144, 1145, 1146, 1147,
    1148, 1149, 1153, 1154, 1155, 1160, 4971, 1364, 1371, 1388, 1390, 1399, 923, 1250, 1251,
    1252, 1253, 1254, 1255, 1256, 1257 };
  private static final int[] LATIN1_PAGES  = { 37, 273, 274, 277, 278, 280, 284, 285, 297, 500,
    871, 1140, 1141, 1142, 1143, 1144, 1145, 1146, 1147, 1148, 1149, 819, 923, 1100, 1252, 850 };

  /** The Japanese pages whose SBCS part can be shown the other way ([altview]). */
  private static final int[][] ALT_VIEW_PAGES = { { 930, 939 }, { 939, 930 }, { 1390, 1399 }, { 1399, 1390 } };

  /**
   * Locale defaults: locale (language or language_COUNTRY), host message key, VT message key.
   * Languages not listed get KEY_US and KEY_ISO_LATIN_1.
   */
  private static final String[][] LOCALE_PAGES = {
    { "en_GB", "KEY_UK", "KEY_ISO_LATIN_1" },          { "en_IE", "KEY_UK", "KEY_ISO_LATIN_1" },
    { "de", "KEY_AUSTRIA_GERMANY", "KEY_ISO_LATIN_1" }, { "de_CH", "KEY_INTERNATIONAL", "KEY_ISO_LATIN_1" },
    { "fr", "KEY_FRANCE", "KEY_ISO_LATIN_1" },          { "fr_BE", "KEY_INTERNATIONAL", "KEY_ISO_LATIN_1" },
    { "fr_CH", "KEY_INTERNATIONAL", "KEY_ISO_LATIN_1" }, { "fr_CA", "KEY_US", "KEY_ISO_LATIN_1" },
    { "nl_BE", "KEY_INTERNATIONAL", "KEY_ISO_LATIN_1" }, { "it", "KEY_ITALY", "KEY_ISO_LATIN_1" },
    { "it_CH", "KEY_INTERNATIONAL", "KEY_ISO_LATIN_1" }, { "es", "KEY_SPAIN", "KEY_ISO_LATIN_1" },
    { "ca", "KEY_SPAIN", "KEY_ISO_LATIN_1" },           { "da", "KEY_DENMARK_NORWAY", "KEY_ISO_LATIN_1" },
    { "no", "KEY_DENMARK_NORWAY", "KEY_ISO_LATIN_1" },  { "nb", "KEY_DENMARK_NORWAY", "KEY_ISO_LATIN_1" },
    { "nn", "KEY_DENMARK_NORWAY", "KEY_ISO_LATIN_1" },  { "fi", "KEY_FINLAND_SWEDEN", "KEY_ISO_LATIN_1" },
    { "sv", "KEY_FINLAND_SWEDEN", "KEY_ISO_LATIN_1" },  { "is", "KEY_ICELAND", "KEY_ISO_LATIN_1" },
    { "cs", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },         { "sk", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },
    { "pl", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },         { "hu", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },
    { "sl", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },         { "hr", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },
    { "ro", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },         { "sq", "KEY_LATIN_2", "KEY_ISO_LATIN_2" },
    { "ru", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },       { "uk", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },
    { "be", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },       { "bg", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },
    { "mk", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },       { "sr", "KEY_CYRILLIC", "KEY_ISO_CYRILLIC" },
    { "tr", "KEY_TURKEY", "KEY_ISO_TURKISH" },          { "el", "KEY_GREECE", "KEY_ISO_GREEK" },
    { "iw", "KEY_HEBREW", "KEY_ISO_HEBREW" },           { "he", "KEY_HEBREW", "KEY_ISO_HEBREW" },
    { "ar", "KEY_ARABIC", "KEY_ISO_ARABIC" },           { "th", "KEY_THAI", "KEY_PC_THAI" },
    { "hi", "KEY_HINDI", "KEY_ISO_LATIN_1" },           { "ja", "KEY_JAPAN_LATIN_KANJI", "KEY_JAPAN_SJIS" },
    { "ko", "KEY_KOREA", "KEY_KOREA_PC" },              { "zh", "KEY_CHINA", "KEY_CHINA_PC" },
    { "zh_TW", "KEY_TAIWAN", "KEY_TAIWAN_BIG5" },       { "zh_HK", "KEY_TAIWAN", "KEY_TAIWAN_BIG5" } };

  /** Per code page the cell width of each character: 0 not known yet, 1 single, 2 double. */
  private static Hashtable charWidths = new Hashtable();

  private int codePage;
  private String codePageString;
  private Converter3252 converter;
  private boolean altView = false;
  private boolean sosiDisplay = false;
  private boolean accentedCharacters = false;
  private boolean fullUnicodeDS = false;
  private FontMetrics fontMetrics = null;

  /**
   * @param codePage    the host code page number, e.g. 37 or 1390
   * @param sessionType 1 3270, 2 5250, 3 VT, 4 CICS, 5 3270 printer, 6 5250 printer (the code
   *                    page alone decides the rest)
   */
  public CodePage(int codePage, int sessionType)
  {
    this.codePage = codePage;
    codePageString = pad(codePage);
    converter = new Converter3252();
    converter.fakeConstructor("Cp" + codePageString);
  }

  /** The code page number as the session properties hold it ("037", "1140"). */
  public String getCodePage()
  {
    return codePageString;
  }

  public boolean IsDBCSsession()
  {
    return isDBCSCodePage(codePageString);
  }

  public boolean IsBIDIsession()
  {
    return isBIDICodePage(codePageString);
  }

  public boolean IsTHAIsession()
  {
    return isTHAICodePage(codePageString);
  }

  public boolean isHindisession()
  {
    return isHindiCodePage(codePageString);
  }

  public boolean getAccentedCharactersEnabled()
  {
    return accentedCharacters;
  }

  public boolean getFullUnicodeDSEnabled()
  {
    return fullUnicodeDS;
  }

  /** The metrics of the font that measures characters in Unicode fields; null measures none. */
  public FontMetrics getFontMetrics()
  {
    return fontMetrics;
  }

  /**
   * [altview]: the single-byte part of a Japanese page is shown as its other view (Katakana or
   * Latin) until the next toggle.  sb2uni converts through the view in effect.
   */
  public void toggleAltView()
  {
    altView = !altView;
    int other = lookup(ALT_VIEW_PAGES, codePage);
    if (other != -1)
      converter.setAltViewCodePage("Cp" + pad(altView ? other : codePage));
  }

  /** [dspsosi]: shows or hides the SO/SI characters on the screen. */
  public void toggleSOSIDisp()
  {
    sosiDisplay = !sosiDisplay;
  }

  /** Converts a Unicode character to the single-byte host code of this page. */
  public short uni2sb(short uni)
  {
    return converter.convUNI2SB(uni);
  }

  /** Converts a single-byte host code of this page to Unicode. */
  public short sb2uni(short sb)
  {
    return converter.convSB2UNI((short)(sb & 0xFF));
  }

  /** Converts a double-byte host code of this page (its two bytes) to Unicode. */
  public char db2uni(int hi, int lo)
  {
    return (char) converter.convDB2UNI(new byte[] { (byte) hi, (byte) lo });
  }

  /** Converts a Unicode character to the double-byte host code of this page: hi << 8 | lo. */
  public int uni2db(char uni)
  {
    byte[] b = converter.convUNI2DB((short) uni);
    return (b[0] & 0xFF) << 8 | (b[1] & 0xFF);
  }

  //-------------------------------------------------------------------
  // Surrogates and character width
  //-------------------------------------------------------------------

  /**
   * True for a surrogate pair, and for the pairs of tone bars (U+02E5/U+02E9) that make one
   * double-byte character in the JIS 2004 pages.
   */
  public static boolean isSurrogate(char c1, char c2)
  {
    if (Character.isHighSurrogate(c1) && Character.isLowSurrogate(c2))
      return true;
    return (c1 == '\u02e9' && c2 == '\u02e5') || (c1 == '\u02e5' && c2 == '\u02e9');
  }

  /** True for a character that may start a pair (see isSurrogate). */
  public static boolean isHighSurrogate(char c)
  {
    return Character.isHighSurrogate(c) || c == '\u02e5' || c == '\u02e9';
  }

  /** True if the character takes two cells whatever the code page (East Asian wide or fullwidth). */
  public static boolean IsDBCSChar(char c)
  {
    return (c >= '\u1100' && c <= '\u115f')
        || (c >= '\u2e80' && c <= '\u303e')
        || (c >= '\u3041' && c <= '\u33ff')
        || (c >= '\u3400' && c <= '\u4dbf')
        || (c >= '\u4e00' && c <= '\u9fff')
        || (c >= '\ua000' && c <= '\ua4cf')
        || (c >= '\uac00' && c <= '\ud7a3')
        || (c >= '\ud800' && c <= '\udfff')
        || (c >= '\uf900' && c <= '\ufaff')
        || (c >= '\ufe30' && c <= '\ufe4f')
        || (c >= '\uff00' && c <= '\uff60')
        || (c >= '\uffe0' && c <= '\uffe6');
  }

  public static boolean IsDBCSChar(char c, String codePage)
  {
    return IsDBCSChar(c, codePage, false);
  }

  /**
   * True if the character takes two cells in the code page.  In a Unicode field the character
   * itself decides; in a DBCS page, whether the page carries it in its double-byte part; in any
   * other page, never.
   */
  public static boolean IsDBCSChar(char c, String codePage, boolean unicodeField)
  {
    if (unicodeField)
      return IsDBCSChar(c);
    if (!isDBCSCodePage(codePage))
      return false;
    if (Character.isSurrogate(c))
      return true;

    byte[] widths;
    synchronized (charWidths)
    {
      widths = (byte[]) charWidths.get(codePage);
      if (widths == null)
      {
        widths = new byte[0x10000];
        charWidths.put(codePage, widths);
      }
    }
    if (widths[c] == 0)
      widths[c] = measure(c, codePage);
    return widths[c] == 2;
  }

  /**
   * As IsDBCSChar(char,String,boolean); with accented characters enabled the accented Latin
   * letters are double-byte in a DBCS page, and in a Unicode field the font, if given, measures
   * the character.
   */
  public static boolean IsDBCSChar(char c, FontMetrics fm, String codePage,
                                   boolean unicodeField, boolean accented)
  {
    if (unicodeField && fm != null && fm.getFont().canDisplay(c))
      return fm.charWidth(c) > fm.charWidth('0') * 3 / 2;
    if (!unicodeField && accented && c >= '\u00c0' && c <= '\u024f' && c != '\u00d7' && c != '\u00f7'
        && isDBCSCodePage(codePage))
      return true;
    return IsDBCSChar(c, codePage, unicodeField);
  }

  /** Encodes the character in the code page: more than one byte (SO/SI left out) is double. */
  private static byte measure(char c, String codePage)
  {
    try
    {
      CharsetEncoder encoder = Charset.forName(jdkCharsetName(parse(codePage))).newEncoder();
      if (!encoder.canEncode(c))
        return IsDBCSChar(c) ? (byte) 2 : (byte) 1;
      ByteBuffer bytes = encoder.encode(CharBuffer.wrap(new char[] { c }));
      int n = 0;
      while (bytes.hasRemaining())
      {
        byte b = bytes.get();
        if (b != 0x0E && b != 0x0F)
          n++;
      }
      return n > 1 ? (byte) 2 : (byte) 1;
    }
    catch (Exception e)
    {
      return IsDBCSChar(c) ? (byte) 2 : (byte) 1;
    }
  }

  /** The box-drawing and block characters, drawn one by one. */
  public static boolean IsSAAChar(char c)
  {
    return c >= '\u2500' && c <= '\u259f';
  }

  /** The halfwidth Katakana, Hangul and symbol forms. */
  public static boolean IsHalfwidthDBCSChar(char c)
  {
    return (c >= '\uff61' && c <= '\uffdc') || (c >= '\uffe8' && c <= '\uffee');
  }

  public static String RemoveDuplicatedDBCS(String s)
  {
    return RemoveDuplicatedDBCS(s, false);
  }

  /**
   * Screen text holds a double-byte character once in each of its two cells; this keeps one.
   * SO/SI characters are dropped, or become blanks when sosiAsSpace is set.
   */
  public static String RemoveDuplicatedDBCS(String s, boolean sosiAsSpace)
  {
    int len = s.length();
    StringBuffer sb = new StringBuffer(len);
    for (int i = 0; i < len; i++)
    {
      char c = s.charAt(i);
      if (c == '\u000e' || c == '\u000f')
      {
        if (sosiAsSpace)
          sb.append(' ');
        continue;
      }
      sb.append(c);
      if (i + 1 < len && isSurrogate(c, s.charAt(i + 1)))
      {
        char c2 = s.charAt(i + 1);
        sb.append(c2);
        i++;
        if (i + 2 < len && s.charAt(i + 1) == c && s.charAt(i + 2) == c2)
          i += 2;
      }
      else if (i + 1 < len && s.charAt(i + 1) == c && IsDBCSChar(c))
      {
        i++;
      }
    }
    return sb.toString();
  }

  /**
   * Merges a character and the combining mark after it into one character (NFC), in place in
   * chars[0].  Returns false, leaving the array alone, when the two do not compose.
   */
  public static boolean ComposeChar(char[] chars)
  {
    String s = Normalizer.normalize(new String(chars, 0, 2), Normalizer.Form.NFC);
    if (s.length() != 1)
      return false;
    chars[0] = s.charAt(0);
    return true;
  }

  //-------------------------------------------------------------------
  // Classification
  //-------------------------------------------------------------------

  public static boolean isBIDICodePage(String cp)
  {
    return isARABICCodePage(cp) || isHEBREWCodePage(cp);
  }

  public static boolean isARABICCodePage(String cp)
  {
    return contains(ARABIC_PAGES, parse(cp));
  }

  public static boolean isHEBREWCodePage(String cp)
  {
    return contains(HEBREW_PAGES, parse(cp));
  }

  public static boolean isDBCSCodePage(String cp)
  {
    int n = parse(cp);
    return (n != 290 && contains(JAPAN_PAGES, n)) || contains(KOREA_PAGES, n)
        || contains(CHINA_PAGES, n) || contains(TAIWAN_PAGES, n);
  }

  public static boolean isTHAICodePage(String cp)
  {
    return contains(THAI_PAGES, parse(cp));
  }

  public static boolean isHindiCodePage(String cp)
  {
    return contains(HINDI_PAGES, parse(cp));
  }

  public static boolean isJAPANCodePage(String cp)
  {
    return contains(JAPAN_PAGES, parse(cp));
  }

  public static boolean isKOREACodePage(String cp)
  {
    return contains(KOREA_PAGES, parse(cp));
  }

  public static boolean isTAIWANCodePage(String cp)
  {
    return contains(TAIWAN_PAGES, parse(cp));
  }

  public static boolean isCHINACodePage(String cp)
  {
    return contains(CHINA_PAGES, parse(cp));
  }

  public static boolean isEUROCodePage(String cp)
  {
    return contains(EURO_PAGES, parse(cp));
  }

  public static boolean isLatin1CodePage(String cp)
  {
    return contains(LATIN1_PAGES, parse(cp));
  }

  /** True for a code page of a UTF-8 VT terminal (UTF8codePagesMap). */
  public static boolean isValidUTF8CodePage(String cp)
  {
    int n = parse(cp);
    for (int i = 0; i < UTF8_PAGES.length; i++)
      if (parse(UTF8_PAGES[i][1]) == n)
        return true;
    return false;
  }

  public static boolean isThaiUnicode(char c)
  {
    return c >= '\u0e00' && c <= '\u0e7f';
  }

  /** The Thai vowel and tone marks written above or below the consonant. */
  public static boolean isThaiDiacritic(char c)
  {
    return c == '\u0e31' || (c >= '\u0e34' && c <= '\u0e3a') || (c >= '\u0e47' && c <= '\u0e4e');
  }

  //-------------------------------------------------------------------
  // Lists and defaults
  //-------------------------------------------------------------------

  public static Properties codePagesMap(String sessionType)
  {
    return codePagesMap(sessionType, false, false);
  }

  public static Properties codePagesMap(String sessionType, boolean any)
  {
    return codePagesMap(sessionType, any, false);
  }

  /**
   * The code pages of a session type, message key -> code page number.  Types 1, 4 and 5 (3270)
   * and 2 and 6 (5250) have the host pages, type 3 the VT pages; any other type none.  For VT,
   * vt adds the national replacement sets of the 7-bit terminals, and any adds those and the
   * UTF-8 pages, the pages of every VT terminal type.
   */
  public static Properties codePagesMap(String sessionType, boolean any, boolean vt)
  {
    Properties props = new Properties();
    if ("3".equals(sessionType))
    {
      put(props, VT_PAGES);
      if (vt || any)
        put(props, VT_NRC_PAGES);
      if (any)
        put(props, UTF8_PAGES);
    }
    else if ("1".equals(sessionType) || "2".equals(sessionType) || "4".equals(sessionType)
             || "5".equals(sessionType) || "6".equals(sessionType))
    {
      put(props, HOST_PAGES);
    }
    return props;
  }

  public static Properties UTF8codePagesMap()
  {
    Properties props = new Properties();
    put(props, UTF8_PAGES);
    return props;
  }

  /** The message key of the current locale's default code page for the session type. */
  public static String getLocaleBasedCodePageKey(String sessionType)
  {
    boolean isVT = "3".equals(sessionType);
    Locale locale = HODLocaleInfo.getCurrentLocale();
    String full = locale.getLanguage() + "_" + locale.getCountry();
    String language = locale.getLanguage();
    for (int pass = 0; pass < 2; pass++)
    {
      for (int i = 0; i < LOCALE_PAGES.length; i++)
      {
        if (LOCALE_PAGES[i][0].equals(pass == 0 ? full : language))
          return LOCALE_PAGES[i][isVT ? 2 : 1];
      }
    }
    return isVT ? "KEY_ISO_LATIN_1" : "KEY_US";
  }

  /** The current locale's default code page ("037", "819", ...) for the session type. */
  public static String getLocaleBasedCodePage(String sessionType)
  {
    String key = getLocaleBasedCodePageKey(sessionType);
    String[][] pages = "3".equals(sessionType) ? VT_PAGES : HOST_PAGES;
    for (int i = 0; i < pages.length; i++)
      if (pages[i][0].equals(key))
        return pages[i][1];
    return "3".equals(sessionType) ? "819" : "037";
  }

  /** The monospaced Windows font of the current locale, for printing. */
  public static String getDefaultWindowsFont()
  {
    Locale locale = HODLocaleInfo.getCurrentLocale();
    String language = locale.getLanguage();
    if (language.equals("ja"))
      return "MS Gothic";
    if (language.equals("ko"))
      return "GulimChe";
    if (language.equals("zh"))
    {
      String country = locale.getCountry();
      if (country.equals("TW") || country.equals("HK"))
        return "MingLiU";
      return "NSimSun";
    }
    return "Courier New";
  }

  /**
   * The sub-package of com.ibm.eNetwork.HOD.converters that holds the converters of the code
   * page, or null when they are in the package itself, as all of them are.
   */
  public static String getCodepagePackage(String ccsid)
  {
    return null;
  }

  //-------------------------------------------------------------------
  // For CharacterEncoding and the converters
  //-------------------------------------------------------------------

  /** The JDK page a code page is converted through: itself, or its nearest page. */
  static int converterPage(int cp)
  {
    int nearest = lookup(NEAREST_PAGES, cp);
    return nearest == -1 ? cp : nearest;
  }

  /** The JDK charset name of a code page. */
  static String jdkCharsetName(int cp)
  {
    cp = converterPage(cp);
    return cp == 1208 ? "UTF8" : "Cp" + pad(cp);
  }

  /** The code page number with at least three digits ("037"). */
  static String pad(int cp)
  {
    String s = Integer.toString(cp);
    while (s.length() < 3)
      s = "0" + s;
    return s;
  }

  /** The number of a code page string ("037", "37", "1390"), or -1. */
  static int parse(String cp)
  {
    if (cp == null)
      return -1;
    try
    {
      return Integer.parseInt(cp.trim());
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  private static boolean contains(int[] pages, int cp)
  {
    for (int i = 0; i < pages.length; i++)
      if (pages[i] == cp)
        return true;
    return false;
  }

  private static int lookup(int[][] pairs, int cp)
  {
    for (int i = 0; i < pairs.length; i++)
      if (pairs[i][0] == cp)
        return pairs[i][1];
    return -1;
  }

  private static void put(Properties props, String[][] pages)
  {
    for (int i = 0; i < pages.length; i++)
      props.put(pages[i][0], pages[i][1]);
  }
}
