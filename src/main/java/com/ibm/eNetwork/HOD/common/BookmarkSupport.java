/*
 * Builds bookmark URLs that carry a set of session properties, and reads them back from the
 * current document's query string. Settings such as whether bookmarking is on, the bookmark page,
 * whether to store bookmarks in a file, and that file's name are read once from environment
 * parameters and then cached; the setters override them. setupBookmark encodes the properties
 * inline as name=value pairs, or as "=n" pointing at entry n of the bookmark file, then asks the
 * environment to show the URL. getURLParameters reverses this, including a leading bracketed user
 * token that is XORed with a key derived from an in-class MD5 digest of the user directory.
 */
package com.ibm.eNetwork.HOD.common;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

public class BookmarkSupport
{
  /**
   * Upper-case digits used by hexDigit, so every escape is written as four upper-case hex
   * characters.
   */
  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', 
    '4', '5', '6', '7', 
    '8', '9', 'A', 'B', 
    'C', 'D', 'E', 'F' };
  /**
   * The only characters buildQuery copies unescaped; because isUnreservedChar ignores case,
   * lower-case letters pass too, and everything else becomes a bracketed four-digit hex escape.
   */
  private static final String[] ALPHABET = { 
    "A", "B", "C", "D", "E", "F", "G", "H", 
    "I", "J", "K", "L", "M", "N", "O", "P", 
    "Q", "R", "S", "T", "U", "V", "W", "X", 
    "Y", "Z", "0", "1", "2", "3", "4", "5", 
    "6", "7", "8", "9" };
  public static final String BOOKMARKING = "Bookmarking";
  public static final String BOOKMARK_PAGE = "BookmarkPage";
  public static final String BOOKMARK_TO_FILE = "BookmarkToFile";
  public static final String BOOKMARK_FILE = "BookmarkFile";
  private final String KEY = "FuMa2nk3erS4stal";
  /**
   * Null means not yet resolved; isBookmarking fills it from the parameter on first use.
   */
  private Boolean bookmarking;
  private String bookmarkPage;
  /**
   * Set only through setBookmarkPage(page, absolute) and read only by the one-argument
   * setupBookmark.
   */
  private boolean bookmarkingAbsolute = false;
  private Boolean bookmarkToFile;
  private String bookmarkFileName;
  /**
   * Supplies parameters, the document location and URL display for every method here.
   */
  private BaseEnvironment document;

  protected BookmarkSupport(BaseEnvironment environment)
  {
    this.document = environment;
  }

  public void setupBookmark(Properties properties)
  {
    // A null page makes buildbookmarkUrl use getBookmarkPage, resolved relatively or absolutely
    // per setBookmarkPage.
    URL url = buildbookmarkUrl(properties, null, this.bookmarkingAbsolute);
    if (url != null) {
      this.document.showDocument(url);
    }
  }

  public void setupBookmark(Properties properties, String page, String target)
  {
    // Absolute when no web server is available; in that case buildbookmarkUrl also swaps the given
    // page for getBookmarkPage.
    URL url = buildbookmarkUrl(properties, page, !this.document.isWebServerAvailable());
    if (url != null) {
      this.document.showDocument(url, target);
    }
  }

  public void setBookmarking(boolean enabled)
  {
    this.bookmarking = new Boolean(enabled);
  }

  public boolean isBookmarking()
  {
    // The first call caches its answer, so later parameter changes are not seen unless
    // setBookmarking is called.
    if (this.bookmarking == null)
    {
      String value = this.document.getParameter("Bookmarking");
      if (value != null)
      {
        // new Boolean(String) is true only for "true" in any case; any other value disables
        // bookmarking.
        this.bookmarking = new Boolean(value);
      }
      else
      {
        // With no parameter, bookmarking defaults to on unless the environment is local.
        this.bookmarking = new Boolean(!this.document.isLocal());
      }
    }
    return this.bookmarking.booleanValue();
  }

  public void setBookmarkPage(String page, boolean absolute)
  {
    this.bookmarkingAbsolute = absolute;
    this.bookmarkPage = page;
  }

  public void setBookmarkPage(String page)
  {
    setBookmarkPage(page, false);
  }

  public String getBookmarkPage()
  {
    if (this.bookmarkPage == null)
    {
      this.bookmarkPage = this.document.getParameter("BookmarkPage");
      // An applet with no BookmarkPage parameter keeps null here, so the next call repeats the
      // lookup.
      if ((this.bookmarkPage == null) && (!this.document.isApplet()))
      {
        this.bookmarkPage = this.document.getDocument();
      }
    }
    return this.bookmarkPage;
  }

  public void setBookmarkToFile(boolean toFile)
  {
    this.bookmarkToFile = new Boolean(toFile);
  }

  public boolean isBookmarkToFile()
  {
    if (this.bookmarkToFile == null)
    {
      // A missing parameter gives new Boolean(null), which is false.
      this.bookmarkToFile = new Boolean(this.document.getParameter("BookmarkToFile"));
    }
    return this.bookmarkToFile.booleanValue();
  }

  public void setBookmarkFileName(String fileName)
  {
    this.bookmarkFileName = fileName;
  }

  public String getBookmarkFileName()
  {
    if (this.bookmarkFileName == null)
    {
      this.bookmarkFileName = this.document.getParameter("BookmarkFile");
      if (this.bookmarkFileName == null)
      {
        // This default is returned but not stored, so each call asks for the parameter again; for
        // user dir "/home/u" on a Unix-like system it is "/home/u/bookmarks".
        return Environment.getUserDirProperty() + File.separator + "bookmarks";
      }
    }
    return this.bookmarkFileName;
  }

  protected Properties getURLParameters()
  {
    String documentInfo = this.document.getDocumentInfo();
    // Only text after the last '?' counts; "page.html?=3" loads file entry "3", while
    // "page.html?host=a" is parsed inline.
    int i = documentInfo.lastIndexOf("?");
    if ((i == -1) || (i == documentInfo.length() - 1)) {
      return new Properties();
    }
    // "?=<n>" refers to entry n of the bookmark file
    if (documentInfo.charAt(i + 1) == '=') {
      return loadParametersFromFile(documentInfo.substring(i + 2));
    }
    return parseParameters(documentInfo.substring(i + 1));
  }

  private URL buildbookmarkUrl(Properties properties, String page, boolean absolute)
  {
    // The query becomes "?=n" when bookmarking to file, otherwise "?" followed by the encoded
    // pairs, which may be empty.
    String query = "?";
    if (isBookmarkToFile()) {
      query = query + buildIndexSuffix(properties);
    } else {
      query = query + buildQuery(properties);
    }
    if ((page == null) || (!this.document.isWebServerAvailable())) {
      page = getBookmarkPage();
    }
    int index = page.indexOf("?");
    // Relative form drops any query already on the page and lets the environment resolve page plus
    // new query.
    if (!absolute)
    {
      if (index != -1) {
        page = page.substring(0, index);
      }
      return this.document.getRelativeDocumentURL(page + query);
    }
    // Absolute form keeps the page's own query after the new pairs only when the new query has
    // more than two characters; "?=3" qualifies, a bare "?" does not, and the page's query is then
    // dropped.
    if (index != -1)
    {
      if (query.length() > 2) {
        query = query + "&" + page.substring(index + 1);
      }
      query = stripParameter(query, "HODArchives");
      page = page.substring(0, index);
    }
    // new URL can throw MalformedURLException; it is printed and null returned, so callers then
    // show nothing.
    try
    {
      return new URL(page + query);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private Properties loadParametersFromFile(String index)
  {
    FileProperties fileProperties = new FileProperties(getBookmarkFileName());
    fileProperties.load();
    String entry = (String)fileProperties.get(index);
    // An unknown index yields empty properties rather than an error.
    if (entry == null) {
      return new Properties();
    }
    return parseParameters(entry);
  }

  private Properties parseParameters(String query)
  {
    Properties result = new Properties();
    // Decodes %20, %26, %5B and %5D in that order; the decoded '&' then splits pairs like a
    // literal one.
    query = Environment.replace("%5D", "]", Environment.replace("%5B", "[", Environment.replace("%26", "&", Environment.replace("%20", " ", query))));
    // Removes a leading bracketed user token, storing "user" and "password" in result, and returns
    // the rest.
    query = parseBracketCredentials(query, result);
    Object unused = null;
    StringTokenizer pairs = new StringTokenizer(query, "&");
    while (pairs.hasMoreTokens())
    {
      // StringTokenizer skips empty tokens and only the first value token is used, so "a=b=c"
      // gives a→"b", and "=x" gives name "x" with no value.
      StringTokenizer pair = new StringTokenizer(pairs.nextToken(), "=");
      String name = pair.nextToken();
      try
      {
        String encoded = pair.nextToken();
        String decoded = "";
        // Rebuilds the value one character at a time, turning each "[XXXX]" escape back into one
        // character.
        for (int i = 0; i < encoded.length(); i++)
        {
          String ch = encoded.substring(i, i + 1);
          // "[XXXX]" holds one character as four hex digits
          if (ch.equals("[") && (i + 5 <= encoded.length()))
          {
            // With j fixed at 1, the four digits at i+1..i+4 are decoded and i advances by 5; the
            // loop's i++ then skips the closing ']'. "A[0020]B" decodes to "A B". Non-hex digits
            // make parseInt throw NumberFormatException, which is not caught here.
            int j = 1;
            ch = decodeHex(encoded.substring(i + j, i + 4 + j));
            if (j == 1) {
              i += 5;
            } else {
              i += 9;
            }
          }
          decoded = decoded + ch;
        }
        // Names are lower-cased and values are not; a repeated name keeps its last value.
        result.put(name.toLowerCase(), decoded);
      }
      catch (NoSuchElementException e)
      {
        // A name without a value is skipped, and reported only when the Debug parameter is "true".
        String debug = this.document.getParameter("Debug");
        boolean isDebug = false;
        if (debug != null) {
          isDebug = new Boolean(debug).booleanValue();
        }
        if (isDebug) {
          System.out.println("No accompanying value received for the URL parameter: " + name);
        }
      }
    }
    return result;
  }

  private String buildQuery(Properties properties)
  {
    String query;
    if ((properties != null) && (!properties.isEmpty()))
    {
      // The token goes first, and buildCredentialToken removes the "User" and "Password" keys from
      // the caller's properties before the loop reads them.
      query = buildCredentialToken(properties);
      Enumeration keys = properties.keys();
      while (keys.hasMoreElements())
      {
        String key = (String)keys.nextElement();
        query = query + key + "=";
        String value = properties.getProperty(key);
        int length = value.length();
        for (int j = 0; j < length; j++)
        {
          String ch = value.substring(j, j + 1);
          // "a b" becomes "a[0020]b" and "." becomes "[002E]"; '&' and '=' are escaped too, so
          // they cannot break the pairs.
          if (isUnreservedChar(ch)) {
            query = query + ch;
          } else {
            query = query + "[" + toHex4(ch.toCharArray()[0]) + "]";
          }
        }
        if (keys.hasMoreElements()) {
          query = query + "&";
        }
      }
    }
    else
    {
      query = "";
    }
    return query;
  }

  private String buildIndexSuffix(Properties properties)
  {
    // Reuses an entry whose stored text equals this query; otherwise the lowest free index is
    // taken and the file is saved.
    String query = buildQuery(properties);
    FileProperties fileProperties = new FileProperties(getBookmarkFileName());
    fileProperties.load();
    // With n entries, at most n of slots 0..n get marked, so a free slot remains; for keys 0, 1
    // and 3, slot 2 is chosen.
    int[] used = new int[fileProperties.size() + 1];
    Enumeration keys = fileProperties.keys();
    while (keys.hasMoreElements()) {
      try
      {
        String key = (String)keys.nextElement();
        if (!query.equals((String)fileProperties.get(key))) {
          used[new Integer(key).intValue()] = -1;
        } else {
          return "=" + key;
        }
      }
      catch (NumberFormatException e) {}
    }
    for (int i = 0; i < used.length; i++) {
      if (used[i] != -1)
      {
        fileProperties.put(String.valueOf(i), query);
        fileProperties.save();
        return "=" + i;
      }
    }
    return "";
  }

  private String parseBracketCredentials(String query, Properties properties)
  {
    String open;
    String close;
    // Accepts a token opened by either an escaped or a literal bracket.
    if (query.startsWith("%5B"))
    {
      open = "%5B";
      close = "%5D";
    }
    else
    {
      open = "[";
      close = "]";
    }
    if (query.startsWith(open))
    {
      String credentials = query.substring(open.length(), query.indexOf(close));
      // An "FF" prefix marks the XOR form written by buildCredentialToken; the whole query is
      // passed on.
      if (credentials.startsWith("FF")) {
        return parseEncodedCredentials(query, properties);
      }
      // Plain form is "user:password" with four hex digits per character, so "[00410042:0043]"
      // gives user "AB" and password "C".
      StringTokenizer tokenizer = new StringTokenizer(credentials, ":");
      properties.put("User".toLowerCase(), decodeHex(tokenizer.nextToken()));
      try
      {
        properties.put("Password".toLowerCase(), decodeHex(tokenizer.nextToken()));
      }
      catch (NoSuchElementException e)
      {
        properties.put("Password".toLowerCase(), "");
      }
      // The remainder starts right after the closing bracket, where buildQuery put the first key.
      query = query.substring(query.indexOf(close) + close.length());
    }
    return query;
  }

  private String buildCredentialToken(Properties properties)
  {
    String token = "";
    String user = (String)properties.remove("User");
    String password = (String)properties.remove("Password");
    // Both keys are removed even when only one is present, but a token is written only when both
    // exist.
    if ((user != null) && (password != null))
    {
      // The key depends on the user directory, so only a client with the same directory can decode
      // the token.
      byte[] key = getKey();
      // the password is taken out of the properties but not put in the bookmark
      byte[] encrypted = xorBytes((user + ":").getBytes(), key);
      // Bytes are widened to 0..255 so toHex4 writes each as "00XX", e.g. 0xC3 becomes "00C3".
      char[] chars = new char[encrypted.length];
      for (int i = 0; i < encrypted.length; i++) {
        chars[i] = ((char)(encrypted[i] & 0xFF));
      }
      String encoded = "[FF";
      for (int j = 0; j < chars.length; j++) {
        encoded = encoded + toHex4(chars[j]);
      }
      token = encoded + "]";
    }
    return token;
  }

  private String parseEncodedCredentials(String query, Properties properties)
  {
    String open;
    String close;
    if (query.startsWith("%5B"))
    {
      open = "%5B";
      close = "%5D";
    }
    else
    {
      open = "[";
      close = "]";
    }
    if (query.startsWith(open))
    {
      // Skips the opening bracket and the "FF" marker.
      String encoded = query.substring(open.length() + 2, query.indexOf(close));
      byte[] key = getKey();
      char[] chars = decodeHex(encoded).toCharArray();
      byte[] encrypted = new byte[chars.length];
      for (int i = 0; i < chars.length; i++) {
        // The cast keeps the low eight bits, undoing the widening done when the token was built.
        encrypted[i] = ((byte)chars[i]);
      }
      // XOR with the same key restores the original bytes, since (x ^ k) ^ k equals x.
      byte[] decrypted = xorBytes(encrypted, key);
      // The text is "user:", so usually no second token follows and the password falls back to ""
      // below.
      StringTokenizer tokenizer = new StringTokenizer(new String(decrypted), ":");
      properties.put("User".toLowerCase(), tokenizer.nextToken());
      try
      {
        properties.put("Password".toLowerCase(), tokenizer.nextToken());
      }
      catch (NoSuchElementException e)
      {
        properties.put("Password".toLowerCase(), "");
      }
      query = query.substring(query.indexOf(close) + close.length());
    }
    return query;
  }

  /**
   * Linear scan of the 36 entries, ignoring case.
   */
  private boolean isUnreservedChar(String ch)
  {
    for (int i = 0; i < ALPHABET.length; i++) {
      if (ch.equalsIgnoreCase(ALPHABET[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Consumes four hex digits per character; "00410042" gives "AB", and an empty string gives "".
   */
  private String decodeHex(String hex)
  {
    String result = "";
    while (hex.length() != 0)
    {
      int i = Integer.parseInt(hex.substring(0, 4), 16);
      char c = (char)i;
      result = result + new Character(c);
      hex = hex.substring(4);
    }
    return result;
  }

  private byte[] getKey()
  {
    Object unused = null;
    return deriveKey();
  }

  // MD5 digest of the user directory followed by a fixed string
  private byte[] deriveKey()
  {
    String userDir = Environment.getUserDirProperty();
    // getBytes uses the platform default charset, so the key also depends on it.
    byte[] input = (userDir + "FuMa2nk3erS4stal").getBytes();
    byte[] digest = new byte[16];
    // Null state starts from fixed initial values and writes the 16-byte result straight into
    // digest.
    md5Process(null, input, 0, input.length, digest, 0);
    return digest;
  }

  /**
   * The key repeats cyclically; with a 16-byte key, byte 16 uses key[0].
   */
  private byte[] xorBytes(byte[] data, byte[] key)
  {
    byte[] result = new byte[data.length];
    for (int i = 0; i < data.length; i++) {
      result[i] = ((byte)(data[i] ^ key[(i % key.length)]));
    }
    return result;
  }

  /**
   * Renders the low 16 bits, high nibble first; 0x2E gives "002E" and higher bits are ignored.
   */
  private String toHex4(int value)
  {
    return "" + hexDigit(value >> 12 & 0xF) + hexDigit(value >> 8 & 0xF) + hexDigit(value >> 4 & 0xF) + hexDigit(value >> 0 & 0xF);
  }

  private char hexDigit(int value)
  {
    return HEX_DIGITS[(value & 0xF)];
  }

  /**
   * Reads count bytes (1 to 3 here) little-endian; bytes 0x61, 0x62 give 0x6261.
   */
  private static int readPartialWord(byte[] bytes, int offset, int count)
  {
    int i = 0;
    int j = count;
    do
    {
      j--;
      i |= (bytes[(offset + j)] & 0xFF) << j * 8;
    } while (j > 0);
    return i;
  }

  private static int readLittleEndianInt(byte[] bytes, int offset)
  {
    // The top byte needs no mask because shifting by 24 pushes out its sign bits.
    return bytes[offset] & 0xFF | (bytes[(offset + 1)] & 0xFF) << 8 | (bytes[(offset + 2)] & 0xFF) << 16 | bytes[(offset + 3)] << 24;
  }

  private static void writeLittleEndianInt(int value, byte[] bytes, int offset)
  {
    bytes[offset] = ((byte)value);
    bytes[(offset + 1)] = ((byte)(value >>> 8));
    bytes[(offset + 2)] = ((byte)(value >>> 16));
    bytes[(offset + 3)] = ((byte)(value >>> 24));
  }

  /**
   * Adds the mixing function, message word and constant to a, rotates left by shift (reverseShift
   * is always 32 minus shift), then adds b; here the function picks c where b is set and d
   * elsewhere.
   */
  private static int roundF(int a, int b, int c, int d, int word, int shift, int reverseShift, int constant)
  {
    int i;
    return ((i = a + ((b & c | ~b & d) + word + constant)) << shift | i >>> reverseShift) + b;
  }

  /**
   * Same step with the function picking b where d is set and c elsewhere.
   */
  private static int roundG(int a, int b, int c, int d, int word, int shift, int reverseShift, int constant)
  {
    int i;
    return ((i = a + ((b & d | c & ~d) + word + constant)) << shift | i >>> reverseShift) + b;
  }

  /**
   * Same step with the three-way XOR of b, c and d.
   */
  private static int roundH(int a, int b, int c, int d, int word, int shift, int reverseShift, int constant)
  {
    int i;
    return ((i = a + ((b ^ c ^ d) + word + constant)) << shift | i >>> reverseShift) + b;
  }

  /**
   * Same step with c XOR (b OR NOT d).
   */
  private static int roundI(int a, int b, int c, int d, int word, int shift, int reverseShift, int constant)
  {
    int i;
    return ((i = a + ((c ^ (b | ~d)) + word + constant)) << shift | i >>> reverseShift) + b;
  }

  /**
   * With a null digest it absorbs only whole 64-byte blocks into state (words 0 to 3, byte count
   * in state[4]) and drops a trailing partial block; with a digest it pads, appends the bit length
   * and writes 16 bytes.
   */
  private void md5Process(int[] state, byte[] input, int offset, int length, byte[] digest, int digestOffset)
  {
    int a;
    int b;
    int c;
    int d;
    if (state != null)
    {
      a = state[0];
      b = state[1];
      c = state[2];
      d = state[3];
    }
    else
    {
      a = 1732584193;
      b = -271733879;
      c = -1732584194;
      d = 271733878;
    }
    int wordsLeft = length / 4;
    int[] block = new int[16];
    int finished = 0;
    int padded = 0;
    do
    {
      int count = 0;
      while (count < 16 && wordsLeft > 0)
      {
        block[(count++)] = readLittleEndianInt(input, offset);
        wordsLeft--;
        offset += 4;
      }
      if (count < 16)
      {
        if (digest == null) {
          break;
        }
        if (padded == 0)
        {
          int rest;
          // After the last full word, the leftover bytes plus a 0x80 byte form one word; for
          // length 5 that is byte 4 OR 0x8000, and with no leftover it is 0x80.
          block[(count++)] = (rest = length % 4) != 0 ? readPartialWord(input, offset, rest) | 128 << rest * 8 : 128;
          // If padding ends at word 15, the length cannot fit; this block is finished with zero
          // and the length goes into another block.
          if (count == 15) {
            block[15] = 0;
          }
          padded = 1;
        }
        if (count <= 14)
        {
          while (count < 14) {
            block[(count++)] = 0;
          }
          // Continuing from saved state, the bit length covers the earlier bytes too.
          if (state != null) {
            length += state[4];
          }
          // The byte count times eight is split across two words; length 5 gives 40 and 0.
          block[14] = (length << 3);
          block[15] = (length >>> 29);
          finished = 1;
        }
      }
      // Saved so each block's result is added back after the 64 steps.
      int savedA = a;
      int savedB = b;
      int savedC = c;
      int savedD = d;

      // The first 16 steps take the block words in order; the later groups use permuted orders.
      a = roundF(a, b, c, d, block[0], 7, 25, -680876936);
      d = roundF(d, a, b, c, block[1], 12, 20, -389564586);
      c = roundF(c, d, a, b, block[2], 17, 15, 606105819);
      b = roundF(b, c, d, a, block[3], 22, 10, -1044525330);
      a = roundF(a, b, c, d, block[4], 7, 25, -176418897);
      d = roundF(d, a, b, c, block[5], 12, 20, 1200080426);
      c = roundF(c, d, a, b, block[6], 17, 15, -1473231341);
      b = roundF(b, c, d, a, block[7], 22, 10, -45705983);
      a = roundF(a, b, c, d, block[8], 7, 25, 1770035416);
      d = roundF(d, a, b, c, block[9], 12, 20, -1958414417);
      c = roundF(c, d, a, b, block[10], 17, 15, -42063);
      b = roundF(b, c, d, a, block[11], 22, 10, -1990404162);
      a = roundF(a, b, c, d, block[12], 7, 25, 1804603682);
      d = roundF(d, a, b, c, block[13], 12, 20, -40341101);
      c = roundF(c, d, a, b, block[14], 17, 15, -1502002290);
      b = roundF(b, c, d, a, block[15], 22, 10, 1236535329);

      a = roundG(a, b, c, d, block[1], 5, 27, -165796510);
      d = roundG(d, a, b, c, block[6], 9, 23, -1069501632);
      c = roundG(c, d, a, b, block[11], 14, 18, 643717713);
      b = roundG(b, c, d, a, block[0], 20, 12, -373897302);
      a = roundG(a, b, c, d, block[5], 5, 27, -701558691);
      d = roundG(d, a, b, c, block[10], 9, 23, 38016083);
      c = roundG(c, d, a, b, block[15], 14, 18, -660478335);
      b = roundG(b, c, d, a, block[4], 20, 12, -405537848);
      a = roundG(a, b, c, d, block[9], 5, 27, 568446438);
      d = roundG(d, a, b, c, block[14], 9, 23, -1019803690);
      c = roundG(c, d, a, b, block[3], 14, 18, -187363961);
      b = roundG(b, c, d, a, block[8], 20, 12, 1163531501);
      a = roundG(a, b, c, d, block[13], 5, 27, -1444681467);
      d = roundG(d, a, b, c, block[2], 9, 23, -51403784);
      c = roundG(c, d, a, b, block[7], 14, 18, 1735328473);
      b = roundG(b, c, d, a, block[12], 20, 12, -1926607734);

      a = roundH(a, b, c, d, block[5], 4, 28, -378558);
      d = roundH(d, a, b, c, block[8], 11, 21, -2022574463);
      c = roundH(c, d, a, b, block[11], 16, 16, 1839030562);
      b = roundH(b, c, d, a, block[14], 23, 9, -35309556);
      a = roundH(a, b, c, d, block[1], 4, 28, -1530992060);
      d = roundH(d, a, b, c, block[4], 11, 21, 1272893353);
      c = roundH(c, d, a, b, block[7], 16, 16, -155497632);
      b = roundH(b, c, d, a, block[10], 23, 9, -1094730640);
      a = roundH(a, b, c, d, block[13], 4, 28, 681279174);
      d = roundH(d, a, b, c, block[0], 11, 21, -358537222);
      c = roundH(c, d, a, b, block[3], 16, 16, -722521979);
      b = roundH(b, c, d, a, block[6], 23, 9, 76029189);
      a = roundH(a, b, c, d, block[9], 4, 28, -640364487);
      d = roundH(d, a, b, c, block[12], 11, 21, -421815835);
      c = roundH(c, d, a, b, block[15], 16, 16, 530742520);
      b = roundH(b, c, d, a, block[2], 23, 9, -995338651);

      a = roundI(a, b, c, d, block[0], 6, 26, -198630844);
      d = roundI(d, a, b, c, block[7], 10, 22, 1126891415);
      c = roundI(c, d, a, b, block[14], 15, 17, -1416354905);
      b = roundI(b, c, d, a, block[5], 21, 11, -57434055);
      a = roundI(a, b, c, d, block[12], 6, 26, 1700485571);
      d = roundI(d, a, b, c, block[3], 10, 22, -1894986606);
      c = roundI(c, d, a, b, block[10], 15, 17, -1051523);
      b = roundI(b, c, d, a, block[1], 21, 11, -2054922799);
      a = roundI(a, b, c, d, block[8], 6, 26, 1873313359);
      d = roundI(d, a, b, c, block[15], 10, 22, -30611744);
      c = roundI(c, d, a, b, block[6], 15, 17, -1560198380);
      b = roundI(b, c, d, a, block[13], 21, 11, 1309151649);
      a = roundI(a, b, c, d, block[4], 6, 26, -145523070);
      d = roundI(d, a, b, c, block[11], 10, 22, -1120210379);
      c = roundI(c, d, a, b, block[2], 15, 17, 718787259);
      b = roundI(b, c, d, a, block[9], 21, 11, -343485551);

      b += savedB;
      a += savedA;
      c += savedC;
      d += savedD;
    } while (finished == 0);
    // Streaming mode keeps the chaining values and total for a later call.
    if (digest == null)
    {
      state[0] = a;
      state[1] = b;
      state[2] = c;
      state[3] = d;
      state[4] += length;
    }
    else
    {
      // Writes a, b, c, d as four little-endian words, 16 bytes from digestOffset.
      writeLittleEndianInt(a, digest, digestOffset);
      writeLittleEndianInt(b, digest, digestOffset + 4);
      writeLittleEndianInt(c, digest, digestOffset + 8);
      writeLittleEndianInt(d, digest, digestOffset + 12);
    }
  }

  public boolean isBookmarkingAbsolute()
  {
    return this.bookmarkingAbsolute;
  }

  private String stripParameter(String query, String name)
  {
    // Case-insensitive and matches anywhere, removing only the first hit up to the next '&';
    // "?a=1&HODArchives=x&b=2" becomes "?a=1&&b=2", whose empty pair the parser's tokenizer skips.
    int i = query.toLowerCase().indexOf(name.toLowerCase());
    if (i != -1)
    {
      int j = query.indexOf("&", i + 1);
      if (j == -1) {
        query = query.substring(0, i);
      } else {
        query = query.substring(0, i) + query.substring(j);
      }
    }
    return query;
  }
}
