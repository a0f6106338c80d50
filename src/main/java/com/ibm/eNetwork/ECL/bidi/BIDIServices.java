package com.ibm.eNetwork.ECL.bidi;

import java.text.Bidi;
import java.util.Properties;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSBIDIServices;
import com.ibm.eNetwork.ECL.PSVTBIDIServices;
import com.ibm.eNetwork.HOD.common.CodePage;

/**
 * The BIDI services of the presentation space of an Arabic or Hebrew session. ECLPS creates one
 * for such a code page and hands it out as ECLPSBIDIServices (3270, 5250) or as PSVTBIDIServices
 * (VT). It keeps the session's settings (text type, orientation, numeral shape, symmetric and
 * numeric swap, lam-alef, round trip), the reverse-columns state and the typing layer, and turns
 * a row of cells into the order in which the screen shows it (java.text.Bidi).
 * The first values come from the session's properties, under the bean's property names.
 */
public class BIDIServices implements ECLPSBIDIServices, PSVTBIDIServices
{
   private ECLPS ps;
   private String numeralShape;
   private String textType;
   private String textOrientation;
   private String roundTrip;
   private String lamAlef;
   private String rtlUnicode;
   private boolean symmetricSwap;
   private boolean numericSwap;
   private boolean macroBidiEnabled = true;
   private boolean fieldReverse = false;
   private boolean columnsReversed = false;
   private boolean bidiLayer = false;
   private boolean push = false;
   private boolean autoPush = false;

   public BIDIServices(ECLPS ps)
   {
      this.ps = ps;
      Properties p = ps.GetParent().getProperties();
      numeralShape = p.getProperty("numeralShape", NOMINAL);
      textType = p.getProperty("textType", LOGICAL);
      textOrientation = p.getProperty("textOrientation", LEFT_TO_RIGHT);
      roundTrip = p.getProperty("roundTrip", ROUNDTRIP_ON);
      lamAlef = p.getProperty("AllocateSpaceForLamAlef", LAMALEF_ON);
      rtlUnicode = p.getProperty("RTLUnicodeOverride", RTLUNICODE_OFF);
      symmetricSwap = !"false".equalsIgnoreCase(p.getProperty("symmetricSwapEnabled", "true"));
      numericSwap = "true".equalsIgnoreCase(p.getProperty("numericSwapEnabled", "false"));
      // Typing starts in the direction of the screen.
      bidiLayer = RIGHT_TO_LEFT.equals(textOrientation);
   }

   //------------------------------------------------------------------
   // settings
   //------------------------------------------------------------------

   public void SetNumeralShape(String numeralshape)
   {
      numeralShape = numeralshape;
      ps.refreshNLSScreen();
   }

   public String GetNumeralShape()
   {
      return numeralShape;
   }

   public void SetTextType(String texttype)
   {
      textType = texttype;
      ps.refreshNLSScreen();
   }

   public String GetTextType()
   {
      return textType;
   }

   public void SetTextOrientation(String textorientation)
   {
      textOrientation = textorientation;
      bidiLayer = RIGHT_TO_LEFT.equals(textorientation);
      ps.refreshNLSScreen();
   }

   public String GetTextOrientation()
   {
      return textOrientation;
   }

   public void setMacroBidiEnabled(boolean enabled)
   {
      macroBidiEnabled = enabled;
   }

   public boolean isMacroBidiEnabled()
   {
      return macroBidiEnabled;
   }

   public void SetRoundTrip(String roundtrip)
   {
      roundTrip = roundtrip;
   }

   public String GetRoundTrip()
   {
      return roundTrip;
   }

   public void SetLamAlef(String lamalef)
   {
      lamAlef = lamalef;
   }

   public String GetLamAlef()
   {
      return lamAlef;
   }

   public void SetRTLUnicode(String rtlunicode)
   {
      rtlUnicode = rtlunicode;
   }

   public String GetRTLUnicode()
   {
      return rtlUnicode;
   }

   public void setNumericSwap(boolean numeric)
   {
      numericSwap = numeric;
      ps.refreshNLSScreen();
   }

   public boolean getNumericSwap()
   {
      return numericSwap;
   }

   public void setSymmetricSwap(boolean symmetric)
   {
      symmetricSwap = symmetric;
      ps.refreshNLSScreen();
   }

   public boolean getSymmetricSwap()
   {
      return symmetricSwap;
   }

   // the session keeps these two settings; nothing here reads them
   public void SetShowTextAttributes(boolean flag)
   {
   }

   public void SetVTPrintConvert(boolean flag)
   {
   }

   /** Reverse columns (View menu): the screen is shown mirrored on top of its orientation. */
   public void setColumnsReversed(boolean reversed)
   {
      columnsReversed = reversed;
      ps.refreshNLSScreen();
   }

   public boolean isColumnsReversed()
   {
      return columnsReversed;
   }

   /** The layer keys: the BIDI layer types right to left and in the national letters. */
   public void setBidiLayer(boolean on)
   {
      bidiLayer = on;
      ps.refreshNLSScreen();
   }

   public boolean isBidiLayer()
   {
      return bidiLayer;
   }

   public boolean isArabic()
   {
      return CodePage.isARABICCodePage(ps.getCodePage().getCodePage());
   }

   //------------------------------------------------------------------
   // display order
   //------------------------------------------------------------------

   /**
    * Fills order[d] with the offset (from off) of the cell that display column d of the row shows,
    * and rtl[d] with whether that cell lies in a right-to-left run. Logical text is ordered by
    * java.text.Bidi with the orientation as the base direction; visual text is shown as stored,
    * from the right on a right-to-left screen. Reverse columns mirrors the result.
    */
   public void getDisplayOrder(char[] row, int off, int len, int[] order, boolean[] rtl)
   {
      displayOrder(row, off, len, order, rtl, LOGICAL.equals(textType), columnsReversed);
   }

   /* getDisplayOrder for text of that type, mirrored or not. */
   private void displayOrder(char[] row, int off, int len, int[] order, boolean[] rtl,
                             boolean logical, boolean reversed)
   {
      boolean rtlScreen = isRTLScreen();
      if (logical)
      {
         int flags = Bidi.DIRECTION_LEFT_TO_RIGHT;
         if (RIGHT_TO_LEFT.equals(textOrientation))
            flags = Bidi.DIRECTION_RIGHT_TO_LEFT;
         else if (CONTEXTUAL.equals(textOrientation))
            flags = Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT;
         Bidi bidi = new Bidi(row, off, null, 0, len, flags);
         byte[] levels = new byte[len];
         Integer[] index = new Integer[len];
         for (int i = 0; i < len; i++)
         {
            levels[i] = (byte) bidi.getLevelAt(i);
            index[i] = new Integer(i);
         }
         Bidi.reorderVisually(levels, 0, index, 0, len);
         for (int d = 0; d < len; d++)
         {
            order[d] = index[d].intValue();
            rtl[d] = (levels[order[d]] & 1) != 0;
         }
      }
      else
      {
         for (int d = 0; d < len; d++)
         {
            order[d] = rtlScreen ? len - 1 - d : d;
            rtl[d] = rtlScreen;
         }
      }
      if (reversed)
      {
         for (int d = 0; d < len / 2; d++)
         {
            int o = order[d];
            order[d] = order[len - 1 - d];
            order[len - 1 - d] = o;
            boolean r = rtl[d];
            rtl[d] = rtl[len - 1 - d];
            rtl[len - 1 - d] = r;
         }
      }
   }

   /** The mirror image of a symmetric character ("(" and ")", ...), or the character itself. */
   public static char swapSymmetric(char c)
   {
      String pairs = "()<>[]{}\u00ab\u00bb";
      int i = pairs.indexOf(c);
      if (i < 0)
         return c;
      return pairs.charAt(i ^ 1);
   }

   private String reorder(String instr, boolean symmetric)
   {
      int len = instr.length();
      char[] row = instr.toCharArray();
      int[] order = new int[len];
      boolean[] rtl = new boolean[len];
      displayOrder(row, 0, len, order, rtl, true, false);
      char[] out = new char[len];
      for (int d = 0; d < len; d++)
      {
         char c = row[order[d]];
         out[d] = (symmetric && rtl[d]) ? swapSymmetric(c) : c;
      }
      return new String(out);
   }

   public String ConvertLogicalToVisual(String instr, boolean numericSwap, boolean symmetricSwap)
   {
      return reorder(instr, symmetricSwap);
   }

   /** The Bidi reordering of a string is its own inverse for text in one base direction. */
   public String ConvertVisualToLogical(String instr, boolean numericSwap, boolean symmetricSwap)
   {
      return reorder(instr, symmetricSwap);
   }

   //------------------------------------------------------------------
   // screen state
   //------------------------------------------------------------------

   public boolean isRTLScreen()
   {
      return RIGHT_TO_LEFT.equals(textOrientation);
   }

   public void noticeRTLScreen(boolean updateBoth)
   {
      ps.refreshNLSScreen();
   }

   public boolean isField5250RTL(int pos)
   {
      return isRTLScreen();
   }

   public boolean isFieldReversed()
   {
      return fieldReverse;
   }

   public void setFieldReverse(boolean value)
   {
      fieldReverse = value;
   }

   public boolean isAutoReversed()
   {
      return false;
   }

   /** Push ([push], [endpush]): the text typed from the cursor on reads against the screen. */
   public void setPushMode(boolean on)
   {
      push = on;
      showPush();
   }

   public boolean isPushMode()
   {
      return push;
   }

   /** Auto push ([autopush]): digits and Latin letters on a right-to-left screen push by themselves. */
   public void setAutoPush(boolean on)
   {
      autoPush = on;
      showPush();
   }

   public boolean isAutoPush()
   {
      return autoPush;
   }

   /* The push states of the OIA. */
   private void showPush()
   {
      ECLOIA oia = ps.GetParent().GetOIA();
      if (oia instanceof ECLOIABIDI)
         ((ECLOIABIDI) oia).setPush(push, autoPush);
   }

   public boolean isBoundary()
   {
      return false;
   }

   public boolean is5250AutoEnterField(int pos)
   {
      return false;
   }

   public boolean IsNumericField(int pos)
   {
      return false;
   }

   public boolean IsBIDINumericField(int pos)
   {
      return false;
   }

   public void processFirstNumericField(int pos)
   {
   }

   public void setNumericFromSC()
   {
   }

   public void shapeMacro(boolean hostNumerics)
   {
   }

   /**
    * Positions the cursor. A visual position is a display column: it is turned into the cell that
    * the column shows.
    */
   public void SetBIDICursorPos(int position, boolean visual) throws ECLErr
   {
      if (visual)
         position = toCell(position);
      ps.SetCursorPos(position);
   }

   public void SetBIDICursorPos(int newVisualPosition) throws ECLErr
   {
      SetBIDICursorPos(newVisualPosition, true);
   }

   public void SetBIDICursorPos(int newVisualPosition, int offset) throws ECLErr
   {
      SetBIDICursorPos(newVisualPosition + offset, true);
   }

   /* the 1-based cell shown at a 1-based display position */
   private int toCell(int position) throws ECLErr
   {
      int cols = ps.GetCols();
      int row = (position - 1) / cols;
      char[] text = new char[ps.GetSize() + 1];
      ps.GetString(text, text.length);
      int[] order = new int[cols];
      boolean[] rtl = new boolean[cols];
      getDisplayOrder(text, row * cols, cols, order, rtl);
      return row * cols + order[(position - 1) % cols] + 1;
   }

   //------------------------------------------------------------------
   // text access: the host's cells, as the presentation space keeps them
   //------------------------------------------------------------------

   public int GetString(char[] dest, int l, boolean uselock) throws ECLErr
   {
      return ps.GetString(dest, l);
   }

   public int GetString(char[] dest, int ofs, int row, int col, boolean uselock) throws ECLErr
   {
      char[] buf = new char[dest.length - ofs];
      int n = ps.GetString(buf, buf.length, row, col, buf.length);
      System.arraycopy(buf, 0, dest, ofs, Math.min(n, buf.length));
      return n;
   }

   public int GetString(char[] dest, int ofs, int row, int col, int len, boolean uselock) throws ECLErr
   {
      return ps.GetString(dest, dest.length, row, col, len);
   }

   public int GetScreen(char[] dest, int ofs, int l, boolean uselock) throws ECLErr
   {
      return ps.GetScreen(dest, l, ECLPS.TEXT_PLANE);
   }

   public int GetScreen(char[] dest, int l, int row, int col, int len, boolean uselock) throws ECLErr
   {
      return ps.GetScreen(dest, l, row, col, len, ECLPS.TEXT_PLANE);
   }

   public int GetScreen(char[] dest, int l, int row, int col, int len, int wrap, boolean uselock) throws ECLErr
   {
      return ps.GetScreen(dest, l, row, col, len, ECLPS.TEXT_PLANE);
   }

   public int SearchString(String match, int pos, boolean search) throws ECLErr
   {
      return ps.SearchString(match, pos, ECLPS.SEARCH_FORWARD);
   }

   public int SearchString(String match, int pos, int dir, boolean search) throws ECLErr
   {
      return ps.SearchString(match, pos, dir);
   }

   public int SearchString(String match, int pos, int range, int dir, boolean search) throws ECLErr
   {
      return ps.SearchString(match, pos, dir);
   }

   public int SearchText(String match, int pos, boolean search) throws ECLErr
   {
      return ps.SearchText(match, pos, ECLPS.SEARCH_FORWARD);
   }

   public int SearchText(String match, int pos, int dir, boolean search) throws ECLErr
   {
      return ps.SearchText(match, pos, dir);
   }

   public int SearchText(String match, int pos, int range, int dir, boolean search) throws ECLErr
   {
      return ps.SearchText(match, pos, dir);
   }

   public void SetString(String value, boolean uselock) throws ECLErr
   {
      ps.SetString(value);
   }

   public void SetString(String value, int pos, boolean uselock) throws ECLErr
   {
      ps.SetString(value, pos);
   }

   public void SetString(String value, int pos, int nchars, boolean uselock) throws ECLErr
   {
      if (value.length() > nchars)
         value = value.substring(0, nchars);
      ps.SetString(value, pos);
   }

   public void SetText(String intext, boolean moveCursor) throws ECLErr
   {
      ps.SendKeys(intext);
   }

   public void SetText(String intext, int numChars, boolean moveCursor) throws ECLErr
   {
      if (intext.length() > numChars)
         intext = intext.substring(0, numChars);
      ps.SendKeys(intext);
   }

   public void SetText(String intext, int numChars, int startRow, boolean moveCursor) throws ECLErr
   {
      if (intext.length() > numChars)
         intext = intext.substring(0, numChars);
      ps.SendKeys(intext, startRow, 1);
   }

   //------------------------------------------------------------------
   // Arabic
   //------------------------------------------------------------------

   /** Arabic data is kept in its base letters; the screen shapes it when it draws a row. */
   public String handleArabicData(String arabicData)
   {
      return arabicData;
   }

   public String CompressLamAlef(String s)
   {
      return s;
   }

   public String CompressLamAlef(String s, int r, boolean updateBoth)
   {
      return s;
   }

   public String ExpandLamAlef(String s)
   {
      return s;
   }

   public String ExpandLamAlef(String s, int r, boolean tashkeelCE, boolean forCE)
   {
      return s;
   }
}
