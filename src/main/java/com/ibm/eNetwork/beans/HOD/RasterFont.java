package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;

/**
 * Bitmap font read from a .fnt file. All 256 characters are decoded
 * into one image strip per color combination, and characters are
 * drawn by copying their part of that strip.
 */
public class RasterFont
{

  private static final boolean debugFlag = false;

  /**
   * The bitmap data for the font.
   * This contains the bitmap data for the font in a compact form, with
   *  one bit per pixel stored with unused bits of each scanline
   *  skipped (to begin next scanline with a byte boundary).
   */
  private byte fontFile[];

  /**
   * The offsets of the character data in <code>fontFile</code>,
   *  one for each character in the font.
   */
  private int characterOffsets[];
  
  /**
   * Size of a character cell in pixels.
   */
  protected int height, width;

  /**
   * Ascent of the font in pixels.
   */
  private int ascent;

  /**
   * The range of characters contained in the bitmap data, given as
   * the value of the first and last character.
   */
  private int firstChar;
  private int lastChar;

  /**
   * Cached character images. <code>fontImages</code> maps a background
   * color to a table of images keyed by foreground color;
   * <code>transImages</code> holds the transparent images keyed by
   * foreground color.
   */
  protected Hashtable fontImages;
  protected Hashtable transImages;

  /**
   * Pixel data, one int per pixel. Pixels
   *  that are on have the value <code>-1</code>, while pixels that
   *  are off have the value <code>0</code>.
   */
  protected int[] imageData;
  
  /**
   * The component that the font will be used by (used to build
   * images).
   */
  protected Component component;
  
  /**
   * The name of the bitmap file that this object used to create the
   *  font.
   */
  private String fileName;
  
  /**
   * True when the file separator is '/'; character images are then
   * always built opaque.
   */
  protected static boolean isUNIX = false;

  private static final int SMALLFNT = 0;
  private static final int LARGEFNT = 1;



  /**
  * Factory Method to create various types of raster fonts
  *
  * @param fontType name of the font file; its prefix selects the font class
  * @param component component
  *
  * @return a RasterFont object
  */
  public static RasterFont createRasterFont(String fontType, Component component,
  	int sizeClass)
  {
    RasterFont rasterFont = null;
    String     classname = null;
    isUNIX = (File.separatorChar == '/');

    try
    {
      classname = RasterFont.class.getName();
      if (!fontType.substring(0,3).equals("ibm") && !fontType.substring(0,3).equals("apl") &&
	  !fontType.substring(0,2).equals("vt"))
      {
        String bidiClassPrefix = new String("com.ibm.eNetwork.beans.HOD.");

        if (fontType.substring(0,3).equals("tha")) 
        	classname = bidiClassPrefix + "THAI.RasterFontTha";
        else
        if (fontType.substring(0,3).equals("heb")) 
        	classname = bidiClassPrefix + "BIDI.RasterFontHeb";
        else
        if (fontType.substring(0,3).equals("arb")) 
        	classname = bidiClassPrefix + "BIDI.RasterFontArb";
        else
        if (fontType.substring(0,3).equals("avt")) 
        	classname = bidiClassPrefix + "BIDI.RasterFontArbVT";
        else
        	classname = bidiClassPrefix + "RasterFont";
      }

      rasterFont = (RasterFont) Class.forName(classname).newInstance();

      rasterFont.constructFont(fontType);
      rasterFont.setComponent(component);
    
    }
    catch (Exception e)
    {
    	rasterFont = null;
    }

    return(rasterFont);

  }  // end createRasterFont



  /**
  * Method to create an APL3270, VT100, or a 3270 RasterFont
  *
  * @param fontType a 3270 font type APL3270, ICONV, etc.
  * @param cols the number of columns to be displayed
  * @param rows the number of rows to be displayed
  * @param HostCodePage the host Code Page
  * @param component component
  *
  * @return a RasterFont object
  */
  public static RasterFont createRasterFont(String fontType, int cols,
	 int rows, String HostCodePage, Component component)
  {
    RasterFont rasterFont = null;
    String     fontName;  

    String sCols = (cols < 10)?("0" + Integer.toString(cols)):
                                    Integer.toString(cols);
    String sRows = (rows < 10)?("0" + Integer.toString(rows)):
                                    Integer.toString(rows);

    if (fontType.equals("APL3270"))
  	fontName = "ibm" + sCols + sRows + "a.fnt";
    else
    if (fontType.equals("IBMVT"))
  	fontName = "vt" + sCols + sRows + "s.fnt";
	else
	{
  	  HostCodePage = getFontBase(HostCodePage);

      if (HostCodePage == null)
      	return(null);

  	fontName = HostCodePage + sCols + sRows + "s.fnt";
			// fontName needs to end in string "s.fnt"
			// for RasterFontTha.java
	}

    /* These VT font files are not used. */

    if (fontName.equalsIgnoreCase("vt0931s.fnt") ||
	    fontName.equalsIgnoreCase("vt0720s.fnt"))
	  ;
    else
	  rasterFont = createRasterFont(fontName, component,
		((cols < 11)?RasterFont.SMALLFNT:
          	             RasterFont.LARGEFNT) );

    return(rasterFont);

  }  // end createRasterFont

  
  /**
   * Returns the font file prefix for a host code page, or null if the
   * code page has no font.
   */
  public static String getFontBase(String HostCodePage)
  {
	String FontBase = null;

	try
	{
		FontBase = (String)RasterFont.getCodePageMap().get(HostCodePage);
	}
	catch (Exception e)
	{
		FontBase = null;
	}

    return(FontBase);

  }  // end getFontBase



  private static Hashtable codepageMap = null;


  private static Hashtable getCodePageMap()
  {

	if (codepageMap == null)
    {

      codepageMap = new Hashtable(64);

      codepageMap.put("037", "ibm");
      codepageMap.put("273", "ibm");
      codepageMap.put("274", "ibm");
      codepageMap.put("275", "ibm");
      codepageMap.put("277", "ibm");
      codepageMap.put("278", "ibm");
      codepageMap.put("280", "ibm");
      codepageMap.put("284", "ibm");
      codepageMap.put("285", "ibm");
      codepageMap.put("297", "ibm");
      codepageMap.put("500", "ibm");
      codepageMap.put("819", "ibm");
      codepageMap.put("871", "ibm");
      codepageMap.put("924", "ibm");
      codepageMap.put("923", "ibm");

      codepageMap.put("220", "ibm");
      codepageMap.put("437", "ibm");
      codepageMap.put("813", "ibm");
      codepageMap.put("850", "ibm");
      codepageMap.put("860", "ibm");
      codepageMap.put("865", "ibm");
      codepageMap.put("1011", "ibm");
      codepageMap.put("1012", "ibm");
      codepageMap.put("1020", "ibm");
      codepageMap.put("1021", "ibm");
      codepageMap.put("1023", "ibm");
      codepageMap.put("1100", "ibm");
      codepageMap.put("1101", "ibm");
      codepageMap.put("1102", "ibm");
      codepageMap.put("1103", "ibm");
      codepageMap.put("1104", "ibm");
      codepageMap.put("1105", "ibm");
      codepageMap.put("1106", "ibm");
      codepageMap.put("8585", "ibm");
      codepageMap.put("8586", "ibm");
      codepageMap.put("1047", "ibm");
      codepageMap.put("1140", "ibm");
      codepageMap.put("1141", "ibm");
      codepageMap.put("1142", "ibm");
      codepageMap.put("1143", "ibm");
      codepageMap.put("1144", "ibm");
      codepageMap.put("1145", "ibm");
      codepageMap.put("1146", "ibm");
      codepageMap.put("1147", "ibm");
      codepageMap.put("1148", "ibm");
      codepageMap.put("1149", "ibm");

      codepageMap.put("420", "arb");
      codepageMap.put("424", "heb");
      codepageMap.put("803", "heb");
      codepageMap.put("838", "tha");
      codepageMap.put("856", "heb");
      codepageMap.put("864", "arb");
      codepageMap.put("916", "heb");
      codepageMap.put("1134", "heb");
      codepageMap.put("1349", "heb");
      codepageMap.put("449", "avt");
      codepageMap.put("1089", "avt");
      codepageMap.put("874", "tha");
      codepageMap.put("1160", "tha");

  //  1208 is mapped only for locales with 3270 font support.

  	  if ( isLocale3270FontEnabled(HODLocaleInfo.getHODLocaleString()) )
   	  {
  		codepageMap.put("1208","ibm");
  	  }
    }
    return(codepageMap);
  }

  /**
  * Default constructor.
  */
  public RasterFont() {}
  
  /**
   * Constructs a RasterFont given the name of a bitmap file.
   */
  public RasterFont(String fontType) throws IOException
  {
    this.constructFont( fontType );
  }
  
  protected void constructFont( String fontType ) throws IOException
  {
    boolean fontFileRead;

    fontFileRead = readFromResource( fontType );

    if (!fontFileRead)
      fontFileRead = readFromURL( fontType );

    if (!fontFileRead)
      fontFileRead = readFromFile( fontType );

    if (!fontFileRead)
      throw new IOException( "Font file not found" );

    fontImages = new Hashtable(64);
    transImages = new Hashtable(64);

    makeImage();

    fileName = fontType;

  } // end constructFont(String fontType);
  


  /**
   * Sets the component with which to build images.
   */
  public void setComponent(Component c)
    {
    component = c;
    }
  
  /**
   * Gets the width in pixels of the widest character of this font.
   */
  public int getWidth() { return width; }

  /**
   * Gets the height in pixels of this font.
   */
  public int getHeight() { return height; }

  /**
   * Gets the maximum ascent for the font.
   */
  public int getAscent() { return ascent; }

  /**
   * Gets the maximum descent for the font.
   */
  public int getDescent()
  { 
    return height-ascent;
  }

  /**
   * Gets the maximum leading for the font.
   */
  public int getLeading()
  { 
    return 0;
  }

  public void dispose()
  {
    if (fontImages != null) fontImages.clear();
    if (transImages != null) transImages.clear();

    imageData      = null;
    characterOffsets = null;
    fontFile         = null;

    System.gc();
  }
  
  /**
   * Create the ImageData array from the font data array.
   * The font data (from the .fnt file) is stored in a more compact
   * form (1 bit per pixel), this converts that to one int per pixel:
   * <code>-1</code> for pixels that are on, <code>0</code> otherwise.
   */
  public void makeImage()
  {
    imageData = new int[width*height*256];

    for ( int i=0; i<256; i++ )
    {
      decodeCharacter(
          fontFile, width, height, characterOffsets[i],
          imageData, i*width*height, -1, 0
      );
    }
  } // end makeImage


  public Image makeColorImage( Color fg, Color bg, boolean opaque )
  {
    int fgInt = fg.getRGB();
    int bgInt = 0;
    if (isUNIX)
    {
      opaque = true;
      if (bg == null)
        bg = Color.black;
    }
    if (opaque) bgInt = bg.getRGB();

    int[] imgData = new int[width*height*256];

    for (int i = 0; i < imgData.length; i++)
    {
      if (imageData != null && imageData[i] == Color.white.getRGB())
        imgData[i] = fgInt;
      else
        imgData[i] = bgInt;
    }

    Image image = makeImage( imgData, width, (height*256), opaque );

    if (opaque == false)
    {
      transImages.put(fg,image);
    }
    else
    {
      Hashtable h = (Hashtable)fontImages.get(bg);
      if (h == null)
      {
        h = new Hashtable(64);
        fontImages.put(bg,h);
      }
      h.put(fg,image);
    }

    return image;

  }  // end makeColorImage


  protected void convertLineDrawCharacters(char[] data, int offset, int count)
  {
    int max = offset + count;

    for (int i = offset; i < max; i++)
    {
      if (data[i]>='\u2500' && data[i]<'\u2580')
      { // quickly check if in line drawing range
        switch ((int)(data[i]))
        {
          // line drawing characters to conventional characters
          case 0x2500:

            data[i] = '\u0015' ; // - line drawing character
            break;

          case 0x2502:

            data[i] = '|';
            break;

          case 0x253c:

            data[i] = '+';
            break;

          default: // all other line drawing characters are asterisks

            data[i] = '*';
            break;

        }  // end switch (int)(data[i])

      }

    }  // end for loop

  }  // end convertLineDrawCharacters


  /**
   * Maps characters above 0xff that the font contains to their
   * position in the bitmap.
   */
  protected void convertCharacters(char[] data, int offset, int count)
  {
    int max = offset + count;

    for (int i = offset; i < max; i++)
    {
      if (data[i] > 255)
      { // quickly check if out of bitmap range

        switch ((int)(data[i]))
        {
          case 0x0152:

            data[i] = (char)0x008c;
            break;

          case 0x0153:

            data[i] = (char)0x009c;
            break;

          case 0x0160:

            data[i] = (char)0x008a;
            break;

          case 0x0161:

            data[i] = (char)0x009a;
            break;

          case 0x0178:

            data[i] = (char)0x009f;
            break;

          case 0x017d:

            data[i] = (char)0x008e;
            break;

          case 0x017e:

            data[i] = (char)0x009e;
            break;

          case 0x20ac:

            data[i] = (char)0x0080;
            break;

          case 0x2190:

            data[i] = (char)0x0089;
            break;

          case 0x2192:

            data[i] = (char)0x0010;
            break;

          case 0xf8d2:

            data[i] = (char)0x0097;
            break;

          case 0xf8d3:

            data[i] = (char)0x0096;
            break;

          default:
            break;

        }  // end switch (int)(data[i])

      }  // end if

    }  // end for (0;i<max;i++)

  }  // end convertCharacters

  /**
  * Draws a string onto the specified Graphics object.
  * <EM>Note:</EM> The Destination rectangle bounds are not checked out.
  * The caller should assure that the draw of the string
  * does not exceed the bounds of the associated component
  * (clipping rectangle).
  * @param s the string to draw
  * @param x the x of the top left corner of the bounding
  * box of the string
  * @param y the y of the top left corner of the bounding
  * box of the string
  * @param bg the background color
  * @param fg the foreground color
  * @param opaque <code>true</code> to paint background
  * of each character, <code>false</code> to paint only
  * the character
  * @param g the Graphics object on which to draw the string 
  */
  public void drawString(String s, int x, int y,
                Color bg, Color fg, boolean opaque,
                Graphics g)
  {
    drawChars( s.toCharArray(), 0, s.length(), x, y, bg, fg, opaque, g );
  }

  /**
  * Draws a string, as a series of characters, onto the specified
  * Graphics object.
  * <EM>Note:</EM> The Destination rectangle bounds are not checked out.
  * The caller should assure that the draw of the string
  * does not exceed the bounds of the associated component
  * (clipping rectangle).
  * @param data the series of characters to draw
  * @param offset the offset within <code>data</code> of the
  * first character to draw
  * @param count the number of characters to draw
  * @param x the x of the top left corner of the bounding
  * box of the string
  * @param y the y of the top left corner of the bounding
  * box of the string
  * @param bg the background color
  * @param fg the foreground color
  * @param opaque <code>true</code> to paint background
  * of each character, <code>false</code> to paint only
  * the character
  * @param g the Graphics object on which to draw the
  * characters 
  */
  public void drawChars(char[] data, int offset, int count,
                int x, int y,
                Color bg, Color fg, boolean opaque,
                Graphics g)
  {
      Image image = null;
      if (!opaque && !isUNIX)
      {
          image = (Image)transImages.get(fg);
      }
      else
      {
          if (isUNIX && bg == null)
              bg = Color.black;
          Hashtable h = (Hashtable)fontImages.get(bg);
          if (h != null)
          {
              image = (Image)h.get(fg);
          }
      }
      if (image == null)
      {   //this is the bottleneck if MemoryImageSource has performance problem
          image = makeColorImage(fg,bg,opaque);
      }

      convertLineDrawCharacters( data, offset, count );
      convertCharacters( data, offset, count );

      if (opaque)
      {
          g.setColor(bg);

          for (int i = offset; i < (offset + count); i++)
          {
              char ch = data[i];
              if (ch > 255) ch = '?';
              if (ch == 32)
              {
                  // find number of continuous spaces
                  int j = i + 1;
                  while ((j < (offset + count)) && (data[j]==32)) j++;

                  int tmpCol = (j - i) * width;
                  g.fillRect(x, y, tmpCol, height);

                  x += tmpCol;
                  i = j - 1;
              }
              else
              {
                  int srcY = ch * height;
                  g.drawImage(image,
                                  x,      y,          x+width,    y+height,
                                  0,      srcY,       width,      srcY+height,
                                  null);
                  x += width;
              }
          }
      }
      else
      {
          for (int i = offset; i < (offset + count); i++)
          {
              char ch = data[i];
              if (ch > 255)
                  ch = '?';
              int srcY = ch * height;
              if (ch != 32)
              {
                  g.drawImage(image,
                                  x,      y,         x+width,    y+height,
                                  0,      srcY,      width,      srcY+height,
                                  null);
                  x += width;
              }
              else
              {
                  // find number of continuous spaces
                  int j = i + 1;
                  while ((j < (offset + count)) && (data[j]==32)) j++;

                  x += ((j - i) * width);
                  i = j - 1;
              }
          }
      }
  }

  /**
   * Returns the file name of the font image currently used.
   */
  public String getFileName() { return fileName; }

  /**
   * Reads in the image information from a file.
   * The image should be in a .fnt file.
   *
   * @param s the name of the bitmap file.
   *
   * @return true if the font could be found and read
   */
  private boolean readFromFile(String s) throws IOException
  {
    File fontFileName = new File( s );

    if (!fontFileName.exists())
    {
      throw new IOException( s + " does not exist" );
    }

    FileInputStream in = null;

    try
    {
      in = new FileInputStream( fontFileName );
    }
    catch (FileNotFoundException e)
    {
      System.out.println( s + " not found" );
      throw( e );
    }

    boolean fontFileRead;

    try
    {
      fontFileRead = readRasterFont( in );
    }
    finally
    {
      in.close();
    }

    return( fontFileRead );
    
  } // end readFromFile(String s)

  /**
   * Reads in the image information from a Jar resource file.
   *  
   * The image should be in a .fnt file.
   * 
   * @param s the resource name of the bitmap file.
   * 
   * @return true if the font could be found and read
   */
  private boolean readFromResource( String s ) throws IOException
  {
    boolean fontFileRead = false;
    InputStream in = null;

    try
    {
      if ( Environment.getUseSecurityManager().equals("NS") )
      {
         Class pfield, params[];
         Method fmethod;
         
         pfield = Class.forName("netscape.security.PrivilegeManager");
         params = new Class[1];
         params[0] = "".getClass();
         fmethod = pfield.getMethod("enablePrivilege", params);
         Object args1[] = new Object[1];
         args1[0] = "UniversalPropertyRead";
         fmethod.invoke (pfield, args1);
      }
    }
    catch (Exception e)
    {
      // the resource is still tried without the privilege
    }

    try
    {
      // Read the resource using the class loader.
      in = RasterFont.class.getResourceAsStream("/fonts/" + s);

      if (null != in)
      {
         fontFileRead = readRasterFont( in );
         in.close();
      }
    }
    catch (Exception e)
    {
      fontFileRead = false;
    }

    return( fontFileRead );

  } // end readFromResource(String s)
  
  private boolean readFromURL( String s ) throws IOException
  {
      boolean readStatus = false;

      if( Environment.getUseSecurityManager().equals("IE") ) {
          readStatus = readFromURL_IE( s );
      }
      else {
          readStatus = readFromURL_tail( s );
      }
      return( readStatus );

  }
  
  /**
   * Reads the font from the code base after asserting the network
   * permission of the IE security manager.
   */
  private boolean readFromURL_IE( String s ) throws IOException
  {
      boolean readStatus = false;
  
      try
      {
          PolicyEngine.assertPermission(PermissionID.NETIO );
      }
      catch( Exception e ) {
          e.printStackTrace();
      }

      readStatus = readFromURL_work( s );
      return( readStatus );
  }

  private boolean readFromURL_tail( String s ) throws IOException
  {
      boolean readStatus = false;
      
      try
      {
          if( Environment.getUseSecurityManager().equals("NS") ) {
              Class pfield, params[];
              Method fmethod;

              pfield = Class.forName("netscape.security.PrivilegeManager");
              params = new Class[1];
              params[0] = "".getClass();
              fmethod = pfield.getMethod("enablePrivilege", params);
              Object args1[] = new Object[1];
              args1[0] = "UniversalConnect";
              fmethod.invoke (pfield, args1);
          }
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }

      readStatus = readFromURL_work( s );
      return( readStatus );
  }

  private boolean readFromURL_work( String s ) throws IOException
  {
      try
      {
          URL url = Environment.createEnvironment().getCodeBase();
          InputStream in = (new URL(url.toString() + "fonts/" + s)).openStream();
          boolean readStatus;

          try
          {
              readStatus = readRasterFont( in );
          }
          finally
          {
              in.close();
          }
          return( readStatus );
      }
      catch( IOException e ) {
          return( false );
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      return( false );
  }
  
  private boolean readRasterFont(InputStream in) throws IOException
    {
    int charCount, i;  
    // First, read the header from the file
    DataInputStream headerIn = new DataInputStream(in);

    int zeroByte = headerIn.readUnsignedByte();
    if (zeroByte != 0)
      {
      System.out.println("Not font file");
      }

    int versionByte = headerIn.readUnsignedByte();
    if (versionByte != 2)
      {
      System.out.println("Not a version 2.0 font file");
      return(false);
      }

    // little-endian 32-bit size, less the 6 bytes already read
    long headerSize = (long)headerIn.readUnsignedByte() +
                      (long)headerIn.readUnsignedByte()*256 +
                      (long)headerIn.readUnsignedByte()*(256*256) +
                      (long)headerIn.readUnsignedByte()*(256*256*256)-6;

    fontFile = new byte[(int)headerSize];
    try
      {
      headerIn.readFully(fontFile);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      System.out.println("File not fully read");
      return(false);
      }
    headerIn = null;

    width = fontFile[80];
    height = fontFile[82];
    ascent = fontFile[68];
    firstChar = unsignedByte(fontFile[89]);
    lastChar = unsignedByte(fontFile[90]);

    charCount = lastChar - firstChar + 2;

    characterOffsets = new int[258];
    for (i = 0; i < charCount; i++ )
        characterOffsets[firstChar + i] = unsignedShort(fontFile,114+i*4)-6;

    // characters outside the font's range use the glyph of '?'
    for( i=0; i<firstChar; i++)
        characterOffsets[i] = characterOffsets[63];

    for( i=lastChar+1; i<256; i++)
        characterOffsets[i] = characterOffsets[63];

    return(true);
  }
  
  /**
   * Decode a character from the compact bitmap format to an array of
   * ones and zeros.
   *
   * @param charData         the bitmap data for all characters.
   * @param charWidth        the width of a scanline for the character 
   *                         in bits
   * @param charHeight       the number of scanlines for the character
   * @param charOffset       the offset within charData to the character
   * @param decodedData      where to store the decoded character
   * @param decodedOffset    the offset within decodedData of the beginning
   *                         of the character
   * @param onValue          the value to use for '1' pixels
   * @param offValue         the value to use for '0' pixels
   */
  private void decodeCharacter( byte charData[], 
				int charWidth, int charHeight, int charOffset,
				int decodedData[], int decodedOffset,
				int onValue, int offValue )
    {
    int scanlineWidth = (charWidth+7)/8;

    int i,j;

    int x,y;
    int bitsToDraw;
    int lastBitIndex;

    for (i = 0; i < scanlineWidth * charHeight; i++)
      {
      x = i % charHeight;
      y = (i / charHeight) * 8;
      bitsToDraw = charWidth - (i / charHeight)*8;
      if (bitsToDraw > 8) bitsToDraw = 8;
      lastBitIndex = 8-bitsToDraw;
      for (j=7; j>=lastBitIndex; j--)
        {
	decodedData[decodedOffset+y+x*charWidth] = 
		((((int)charData[charOffset+i])>>j) & 0x1) == 0x1 ? 
							onValue : offValue;
        y++;
        }
      }
    }

  /**
   * Make an image for the font.
   * This creates an image from a one int per pixel array, for use
   * with drawing the font later.
   *
   * @param pixelData the array with one int of data for each pixel
   * @param width the width of pixelData array in pixels - this is the
   * width of each scanline
   * @param height the number of scanlines in the array
   * @param opaque <code>true</code> to copy the image to an offscreen
   * image of the component when possible
   *
   * @return an image of the pixel data
   */
  protected Image makeImage(int[] pixelData, int width, int height, boolean opaque)
    {
    ImageProducer imgProduce =
      new MemoryImageSource(width, height, pixelData, 0, width);

    ((MemoryImageSource)imgProduce).setAnimated(false);

    Image img = Toolkit.getDefaultToolkit().createImage(imgProduce);

    if (opaque && component.isValid()
	&& !Environment.createEnvironment().isLimitUseOfImages() )
	{
	Image offscreenImage = component.createImage(width, height);
	Graphics gr = offscreenImage.getGraphics();
	gr.drawImage(img,0,0,null);
	gr.dispose();
	gr = null;
	return(offscreenImage);
	}
    
    return(img);
    }

  /**
  * A utility method used when reading the font file.
  * @param b the byte to convert
  * @return an integer whose value is equal to the unsigned
  * byte value of the byte
  */
  private static final int unsignedByte(byte b)
    {
    if (b>=0)
      return (int)b;
    else
      return (int)b + 256;
    }

  /**
  * A utility method used when reading the font file.
  * @param buf the buffer whose unsigned short value is computed
  * @param off the offset within the buffer pointing to the
  * first byte
  * @return an integer whose value is equal to the unsigned
  * short value of the first two bytes (LSB order)
  */
  private static final int unsignedShort(byte[] buf, int off)
    {
    return unsignedByte(buf[off]) + (unsignedByte(buf[off+1])<<8) ;
    }


// Locales for which code page 1208 is mapped to a 3270 font.
static private Hashtable locales3270FontEnabledLocaleMap = new Hashtable();
static
{
  locales3270FontEnabledLocaleMap.put("da","true");
  locales3270FontEnabledLocaleMap.put("de","true");
  locales3270FontEnabledLocaleMap.put("en","true");
  locales3270FontEnabledLocaleMap.put("es","true");
  locales3270FontEnabledLocaleMap.put("fi","true");
  locales3270FontEnabledLocaleMap.put("fr","true");
  locales3270FontEnabledLocaleMap.put("it","true");
  locales3270FontEnabledLocaleMap.put("nl","true");
  locales3270FontEnabledLocaleMap.put("no","true");
  locales3270FontEnabledLocaleMap.put("pt","true");
  locales3270FontEnabledLocaleMap.put("sv","true");
}

private static boolean isLocale3270FontEnabled(String HODLocaleString){	
  if ( get3270FontEnabledLocaleMap().containsKey(HODLocaleString) ){
    return true;
  } else {
    return false;
  }
 }

private static Hashtable get3270FontEnabledLocaleMap() { return locales3270FontEnabledLocaleMap; }

}  // end RasterFont
