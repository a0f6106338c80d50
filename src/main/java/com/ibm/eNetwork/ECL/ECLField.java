package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.awt.FontMetrics;

/**
 *  The ECLField Class
 *
 *  The ECLField Class provides support to get information from and modify
 *  fields from the ECLPS screen information.
 */

public class ECLField implements ECLConstants
{
  final static String copyright =
  "Licensed Materials - Property of Example\n" +
  "5648-D70\n" +
  "(C)Copyright Example Corp. 1996, 2004.  All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication\n" +
  "or disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n\n";

  private ECLPS ps;
  private boolean numeric;
  private boolean displayable;
  private boolean mdt;
  private boolean prot;
  private boolean highIntensity;
  private boolean penDetectable;

  protected int StartPos;
  protected int StartRow;
  protected int StartCol;
  protected int EndPos;
  protected int EndRow;
  protected int EndCol;
  protected int FieldLen;
  protected int SesType;

  private char FieldAttribute;
  private char DesignatorCharacter;
  private boolean DBCSsession;
  private CodePage CP;

  private char [] TextPlane;
  private char [] RawTextPlane;
  private char [] ColorPlane;
  private char [] ExfieldPlane;
  private char [] DBCSPlane;
  private char [] GridPlane;

  //DBCS: get codepage attr
  private String codePageString;

  private boolean bUseAccentedCharacters;

  private FontMetrics fm = null;
  /**
   * Enables/Disables the full unicode DS support for non-DBCS session.
   */
  private boolean bFullUnicodeDSEnabled = false;



  protected String className = this.getClass().getName();
  /** A static class boolean set to true if the class has been registered. */
  protected static boolean registered = false;
  /** A static variable indicating if trace is on/off. */
  protected static boolean trace = false;
  /** The ECLLogInterface object for RAS output. */
  protected ECLLogInterface logRASObj = null;
  /** A static variable holding the trace level. */
  private static int traceLevel = 0;

  /** Constructor for the ECLField class.
   * This method is called only by the ECLFieldList class to create
   * an ECLField for the field that is passed to the ECLField constructor.
   */
  protected ECLField (ECLPS _ps, char [] t_plane, char [] r_plane,
                                 char [] c_plane, char [] ex_plane,
                                 char [] d_plane, char [] g_plane)
  {
    if ( !registered)
    {
      registered = true;
    }
    ps = _ps;
    CP = ps.getCodePage ();
    DBCSsession = CP.IsDBCSsession ();
    StartPos = 0;
    StartRow = 0;
    StartCol = 0;
    EndPos = 0;
    EndRow = 0;
    EndCol = 0;
    FieldLen = 0;
    FieldAttribute = 0;
    SesType = 0;

    TextPlane = t_plane;
    RawTextPlane = r_plane;
    ColorPlane = c_plane;
    ExfieldPlane = ex_plane;
    DBCSPlane = d_plane;
    GridPlane = g_plane;

  //DBCS: get codepage attr
    codePageString = CP.getCodePage();
    fm = CP.getFontMetrics();
    bUseAccentedCharacters = CP.getAccentedCharactersEnabled();
    bFullUnicodeDSEnabled = CP.getFullUnicodeDSEnabled();
  }

  protected void setFieldAttribute(char fieldAttr)
  {
    FieldAttribute = fieldAttr;
    if (SesType == 1 || SesType == 4)
    {
      FieldAttribute = (char)((FieldAttribute) & 0x00FF);
      FieldAttribute |= (char) 0x00C0;
      numeric = (int)0x0010 == (int)(FieldAttribute & 0x0010);
      prot = (int)0x0020 == (int)(FieldAttribute & 0x0020);
      boolean field34bit3 = (int)0x0008 == (int)(FieldAttribute & 0x0008);
      boolean field34bit4 = (int)0x0004 == (int)(FieldAttribute & 0x0004);
      displayable = !(field34bit3 && field34bit4);
      highIntensity = field34bit3 && !field34bit4;
      penDetectable = field34bit3 ^ field34bit4;
      mdt = (int)0x0001 == (int)(FieldAttribute & 0x0001);
    }
    else if (SesType == 2)
    {
      short field5250bit4to7 =  (short) (FieldAttribute & 0x000E);
      numeric = field5250bit4to7 == 0x0004 ||
                field5250bit4to7 == 0x0006 ||
                field5250bit4to7 == 0x000A ||
                field5250bit4to7 == 0x000E;
      prot = (int)0x0020 == (int)(FieldAttribute & 0x0020);
      displayable = (int)0x0040 == (int)(FieldAttribute & 0x0040);
      highIntensity = (int)0x0010 == (int)(FieldAttribute & 0x0010);
      penDetectable = false;
      mdt = (int)0x0001 == (int)(FieldAttribute & 0x0001);
    }
  }

  /** getStartFieldPos is a protected method that returns the index to the start
   *  of the field mask position.
   *  <pre><code>
   *  This index is (StartPos -1) for a field that holds
   *  data and just (StartPos) for an empty field.
   * </code></pre>
   */

  protected int getStartFieldPos ()
  {
    if (FieldLen == 0)
    {
        return StartPos;
    }
    return StartPos - 1;
  }

  private void init_RAS (ECLSession session)
  {
  }

  /** GetStart is a public method that returns the starting character position
   * of the field.
   */

  public int GetStart ()
  {
    return StartPos;
  }

  /** GetStartRow is a public method that returns the row the field starts at.
   */
  public int GetStartRow ()
  {
    return StartRow;
  }

  /** GetStartCol is a public method that returns the column the field starts at.
   */

  public int GetStartCol ()
  {
    return StartCol;
  }

  /** GetEnd is a public method that returns the ending character position of
   * the field.
   */

  public int GetEnd ()
  {
    return EndPos;
  }

  /** GetEndRow is a public method that returns the row the field ends at.
   */

  public int GetEndRow ()
  {
    return EndRow;
  }

  /** GetEndCol is a public method that returns the column the field ends at.
   */

  public int GetEndCol ()
  {
    return EndCol;
  }

  /** GetLength is a public method that returns the field length excluding the
   * field attribute.
   */

  public final int GetLength ()
  {
    return FieldLen;
  }

  /** GetScreen is a public method that returns character data located within
   * the start and end points of the field. The third parameter
   * selects the screen format retrieved from the field.
   *
   * @param  buffer the character buffer that is returned.
   * @param  maxlen an integer that contains the maximum length of the buffer.
   * @param  ScreenType one of the following values: <P>
   * text            - 0x0001 <BR>
   * attribute       - 0x0002 <BR>
   * DBCS text       - 0x0004 <BR>
   * DBCS grid       - 0x0008 <BR>
   * extended field  - 0x0020 <BR>
   * host            - 0x0100 <BR>
   *
   * @throw ECLErr if the buffer parameter is null, if the maximum
   * length is not positive or if the Screen Type parameter is incorrect.
   * @return returns the buffer length or the maximum length of the field
   * if the length of the buffer exceeds the maximum length of the field.
   */

  public int GetScreen(char[] buffer, int maxlen, int ScreenType)
                                               throws ECLErr
  {
     int start;

     // Check for bogus parameters
     start=StartPos-1;
     if (buffer == null)
        throw new ECLErr (className+":10",
                          "ECL0011",
                          String.valueOf(1));
     if ( maxlen <= 0)
        throw new ECLErr (className+":1",
                          "ECL0010",
                          String.valueOf (2),
                          String.valueOf (maxlen));
     int bufferlen=buffer.length;
     int lengthToCopy = Math.min (Math.min (bufferlen, maxlen),
                                  FieldLen);
     switch (ScreenType)
     {
        case 0x0008:
           if (DBCSsession)
           {
              copyPlane (GridPlane, start, buffer, lengthToCopy);
           }
           else
           {
              lengthToCopy = 0;
           }
           break;
        case 0x0002:
           copyPlane (ColorPlane, start, buffer, lengthToCopy);
           break;
        case 0x0100:
           copyPlane (RawTextPlane, start, buffer, lengthToCopy);
           break;
        case 0x0004:
           if (DBCSsession || bFullUnicodeDSEnabled)
           {
              copyPlane (DBCSPlane, start, buffer, lengthToCopy);
           }
           else
           {
              lengthToCopy = 0;
           }
           break;
        case 0x0001:
           copyPlane (TextPlane, start, buffer, lengthToCopy);
           buffer [Math.min (buffer.length - 1, lengthToCopy)] = '\0';
           break;
        case 0x0020:
           copyPlane (ExfieldPlane, start, buffer, lengthToCopy);
           break;
        default:
           throw new ECLErr (className+":1",
                             "ECL0010",
                             String.valueOf (3),
                             String.valueOf (ScreenType));
     }
     return lengthToCopy;
  }

  /** GetString is a public method that returns 8-bit character data located
   * within the start and end points of the field. This function should be
   * used to return the value of a non-DBCS field, or for DBCS fields that
   * contain SO/SI characters. See
   * {@link #GetScreen(char[],int,int) GetScreen(char[], int, int)} for
   * parameter information.
   */

  public synchronized int GetString(char[] buffer, int maxlen) throws ECLErr
  {
    int rc = 0;
    int len = 0;
    int idx=0;

    if (buffer == null)
      throw new ECLErr (className+":10",
                        "ECL0011",
                        String.valueOf (1));
    if ( maxlen <= 0)
      throw new ECLErr (className+":1",
                        "ECL0010",
                        String.valueOf (2),
                        String.valueOf (maxlen));

    if (!DBCSsession && !bFullUnicodeDSEnabled)
       try { rc = GetScreen(buffer, maxlen, 0x0001); } catch (ECLErr e) {}
    else
    {
       char[] tempbuffer=new char[buffer.length];

       try { len=GetScreen(tempbuffer, maxlen, 0x0001); } catch (ECLErr e) {}

       // A DBCS character takes two screen positions but is returned once;
       // a surrogate pair keeps both of its chars.
       while (idx < len)
         {
           buffer[rc] = tempbuffer[idx];
           if (CodePage.IsDBCSChar(tempbuffer[idx], fm, codePageString,
                                   ps.isUnicodeField(), bUseAccentedCharacters))
             if (idx + 1 < len
                 && CodePage.isSurrogate (tempbuffer[idx],tempbuffer[idx+1]))
                   buffer[++rc] = tempbuffer[++idx];
              else ++idx;
           idx++;
           rc++;
         }
  
       int max = Math.min(buffer.length -1, rc);
       buffer[max]='\0';   //set sentinel
    }
    return rc;
  }

  /** GetScreen helper. Copies a section of a plane to a buffer.
   */
  private void copyPlane(char[] plane, int start, char[] buffer, int len)
  {
     int ssize = ps.GetSize () - 1;
     //---- string is wrapping
     if (start + len > ssize)
     {
        int lenfirst = ssize - start + 1;
        int lensecond = len - lenfirst;
        System.arraycopy (plane, start, buffer, 0, lenfirst);
        System.arraycopy (plane, 0, buffer, lenfirst, lensecond);
     }
     else
        System.arraycopy (plane, start, buffer, 0, len);
  }

  /** SetText is a public method that replaces the field data with new data.
   *  If the text is larger than the field data, it is truncated to the field length.
   * @param newText a string containing the new text.
   * @throw An ECLErr exception is thrown if the field is protected.
   */

  public void SetText (String newText) throws ECLErr
  {
     if (IsProtected ())
        throw new ECLErr (className+":2",
                          "ECL0003",
                          String.valueOf (StartPos));
    int copylen = Math.min (newText.length (), FieldLen);
     String tempText = newText.substring (0,copylen);
     ps.setToNull (StartPos - 1, EndPos - 1);
     ps.SetText (tempText, StartPos);
  }

  //SetString: in a DBCS session each DBCS character is appended twice
  //before the text is set; in an SBCS session SetText is called directly.
  public void SetString(String newText) throws ECLErr
  {
    int idx;
	  
    if (ps.getCodePage().IsDBCSsession())
    {
      int len = newText.length();
      StringBuffer sb = new StringBuffer();
      for (idx = 0; idx < len; idx++)
      {
         sb.append(newText.charAt(idx));
         //DBCS: add one more
         if (CodePage.IsDBCSChar(newText.charAt(idx), fm, codePageString,
                                 ps.isUnicodeField(), bUseAccentedCharacters))
              sb.append(newText.charAt(idx));
      }

      SetText(new String(sb));
    }
    else
    //SetText for SBCS session;
      SetText(newText);
  }

  /** IsModifed is a public method that indicates whether the MDT bit was set
   * by the host.
   */
  public final boolean IsModified ()
  {
    return mdt;
  }

  /** IsProtected is a public method that indicates whether the field is
   * write protected.
   */
  public final boolean IsProtected ()
  {
    return prot;
  }

  /** IsNumeric is a public method that indicates whether the field is
   * Numeric only.
   */
  public boolean IsNumeric ()
  {
    return numeric;
  }

  /** IsHighIntensity is a public method that indicates whether the field is
   * High Intensity.
   */
  public boolean IsHighIntensity ()
  {
    return highIntensity;

  }
  /** IsPenDetectable is a public method that indicates whether the field is
   * Pen detectable.
   */
  public final boolean IsPenDetectable ()
  {
    return (SesType == 1 || SesType == 4) ? penDetectable : false;
  }
  /** IsDisplay() is a public method that indicates whether the field is
   * displayable.
   */
  public final boolean IsDisplay ()
  {
    return displayable;
  }

  /** GetAttribute is a public method that returns the field attribute.
   */
  public final short GetAttribute ()
  {
    return (short) FieldAttribute;
  }

  /** getLength is a public method that returns the length of the unformatted
   * field data.
   * @return length of the unformatted field data.
   */
  public int getLength ()
  {
    return GetLength ();
  }

  /** getAttribute is a method that returns the field attribute byte.
   * @return field attribute byte.
   */
  public int getAttribute ()
  {
    return GetAttribute ();
  }

  /** isModified is a method that indicates whether the field has been modified.
   * @return boolean true/false.
   */
  public boolean isModified ()
  {
    return IsModified ();
  }

  /** isProtected is a method that indicates whether the field is protected.
   * @return boolean true/false.
   */
  public boolean isProtected ()
  {
    return IsProtected ();
  }

  /** isNumeric is a method that indicates whether the field is numeric.
   * @return boolean true/false.
   */
  public boolean isNumeric ()
  {
    return IsNumeric ();
  }

  /** isHighIntensity is a method that indicates whether the field has high intensity attribute.
   * @return boolean true/false.
   */
  public boolean isHighIntensity ()
  {
    return IsHighIntensity ();
  }

  /** isPenSelectable is a method that indicates whether the field is pen detectable.
   * @return boolean true/false.
   */
  public boolean isPenSelectable ()
  {
    return IsPenDetectable ();
  }

  /** isHidden is a method that indicates whether the field is hidden.
   * @return boolean true/false.
   */
  public boolean isHidden ()
  {
    return !IsDisplay ();
  }

  /** getString is a method that returns the character data located within
   * the start and end points of the field. For SBCS applications.
   * @return String containing the field data.
   */
  public String getString ()
  {
    char[] scrstr = new char [FieldLen + 1];
    String strScr = null;
    int len = 0;
    try
    {
      len = GetScreen (scrstr, FieldLen, 0x0001);
    }
    catch (ECLErr et) {}
    if(len > 0)
    {
      char[] retstr = new char [len];
      System.arraycopy (scrstr, 0, retstr, 0, len);
      strScr = new String (retstr);
    }

    return strScr;

  }

  public static void setTraceLevel (Integer level)
  {
  }

  public static Integer getTraceLevel ()
  {
     return new Integer (traceLevel);
  }

  /* The following functionality allows the field to be selected or
   * deselected in a 3270 session only.
   */
  public char getSelectorPenType ()
  {
    if (SesType == 1 || SesType == 4)
    {
      if (IsPenDetectable ())
      {
         DesignatorCharacter = TextPlane [getStartFieldPos ()];
         //
         //  If there is nothing in the field at all, we can consider
         //  that unselected by default
         //
         if (DesignatorCharacter == 0)
         {
             DesignatorCharacter = ' ';
         }

         switch (DesignatorCharacter)
         {
            case '&':
            case '?':
            case '>':
            case ' ':

              return DesignatorCharacter;
            default:
              return (char) 0;
         }
      }
    }
    return (char) 0;
  }

  public void selectField ()
  {
    if (SesType == 1 || SesType == 4)
    {
       try
       {
          if (IsDisplay () && IsPenDetectable ())
          {
             DesignatorCharacter = TextPlane [getStartFieldPos ()];
             try
             {
                switch (DesignatorCharacter)
                {
                   case '&':
                   case '?':
                   case '>':
                     TextPlane [getStartFieldPos ()] = '>';
                     ps.SetCursorPos (GetStartRow (), GetStartCol ());
                     ps.SendKeys ("[selfld]");
                     break;
                   default:
                     break;
                }
             }catch (ECLErr et) {}
          }
       }catch (NullPointerException npe) {}
    }
  }

  public void deSelectField ()
  {
     if (SesType == 1 || SesType == 4)
     {
        try
        {
          int pos = getStartFieldPos ();
          if (IsDisplay () && IsPenDetectable ())
          {
             DesignatorCharacter = TextPlane [getStartFieldPos ()];
             try
             {
                switch (DesignatorCharacter)
                {
                   case '&':
                   case '?':
                   case '>':
                     TextPlane [getStartFieldPos ()] = '?';
                     ps.SetCursorPos (GetStartRow (), GetStartCol ());
                     ps.SendKeys ("[deselfld]");
                     break;
                   default:
                   break;
                }
              }catch (ECLErr et) {}
          }
        }catch (NullPointerException npe) {}
    }
  }
}
