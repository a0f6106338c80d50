/*
 * Holds one input field of the 5250 format table and reads its cells through the shared PS5250
 * planes. Positions wrap modulo ps.Size, so a field may run past the last screen cell to the top.
 * The FFW is decoded by bit tests, except for the shift (a three-bit value under FFW_SHIFT_MASK)
 * and the adjust code (the low three bits), which are compared as whole values. FCWs are kept as
 * 16-bit numbers and found by their high byte. redefine empties the FCW list, so the FCWs that
 * follow must be added after it.
 */
package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.Field5250Intf;

import java.util.Vector;

/**
 *  Field5250 -- one input field of the 5250 format table: its position and
 *  length on the screen, its field format word (FFW), its field control
 *  words (FCW) and its screen attribute.
 */
public class Field5250 implements Field5250Intf
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   // FFW, first byte
   public static final int FFW_BYPASS            = 0x2000;
   public static final int FFW_DUP_ENABLE        = 0x1000;
   public static final int FFW_MDT               = 0x0800;
   public static final int FFW_SHIFT_MASK        = 0x0700;
   public static final int FFW_ALPHA_ONLY        = 0x0100;
   public static final int FFW_NUMERIC_SHIFT     = 0x0200;
   public static final int FFW_NUMERIC_ONLY      = 0x0300;
   public static final int FFW_KATAKANA_SHIFT    = 0x0400;
   public static final int FFW_DIGITS_ONLY       = 0x0500;
   public static final int FFW_IO                = 0x0600;
   public static final int FFW_SIGNED_NUMERIC    = 0x0700;
   // FFW, second byte
   public static final int FFW_AUTO_ENTER        = 0x0080;
   public static final int FFW_FIELD_EXIT_REQ    = 0x0040;
   public static final int FFW_MONOCASE          = 0x0020;
   public static final int FFW_MANDATORY_ENTRY   = 0x0008;
   /**
    * The adjust code is compared as a value: 5 is zero fill and 6 is blank fill. A code of 7
    * matches neither, even though it shares bits with both.
    */
   public static final int FFW_ADJUST_MASK       = 0x0007;
   public static final int FFW_RIGHT_ZERO_FILL   = 0x0005;
   public static final int FFW_RIGHT_BLANK_FILL  = 0x0006;

   // FCW kinds (first byte)
   public static final int FCW_IDEOGRAPHIC       = 0x82;
   public static final int FCW_TRANSPARENT       = 0x84;
   public static final int FCW_CONTINUED         = 0x86;
   public static final int FCW_CURSOR_PROGRESS   = 0x88;
   public static final int FCW_HIGHLIGHT         = 0x89;
   public static final int FCW_POINTER_DEVICE    = 0x8A;
   public static final int FCW_UNICODE           = 0xD2;

   protected PS5250 ps;
   protected int    startPos;      // first data position (0-based)
   protected short  length;        // number of data positions
   protected int    ffw;           // field format word
   protected short  attribute;     // screen attribute (0x20-0x3F)
   protected Vector fcws = new Vector(2);   // field control words (Integer)
   /**
    * Set per field when the last data position of a field that requires Field Exit was typed. It
    * is cleared by redefine and by setFieldExitReqFlag(false).
    */
   protected boolean fieldExitReq = false;  // a Field Exit is awaited
   protected int    ccsid = 0;
   protected boolean enptui = false;
   protected boolean enptuiAutoEnter = false;

   public Field5250(PS5250 ps, int startPos, int length, int ffw, short attribute)
   {
      this.ps = ps;
      this.startPos = startPos;
      this.length = (short) length;
      this.ffw = ffw;
      this.attribute = attribute;
   }

   /*
    * The host defined the field again at the same place: new length, FFW
    * and attribute; its FCWs follow.
    */
   void redefine(int length, int ffw, short attribute)
   {
      this.length = (short) length;
      this.ffw = ffw;
      this.attribute = attribute;
      // Without this, FCWs left over from the earlier definition, such as an ideographic one,
      // would still decide how the redefined field checks input.
      fcws.removeAllElements();
      fieldExitReq = false;
   }

   int getFFW()
   {
      return ffw;
   }

   /* Position of the field's attribute: the cell before its first data position. */
   int getFAPos()
   {
      // Adding Size keeps the result from going negative. For example, startPos 0 on a 1920-cell
      // screen gives 1919, the last cell.
      return (startPos - 1 + ps.Size) % ps.Size;
   }

   /* Positions that take data: a signed numeric field keeps its last one for the sign. */
   int getDataLength()
   {
      // A signed numeric field of length 6 has 5 data positions. The sixth holds the sign written
      // by Field Exit.
      return isSignedNumericField() ? length - 1 : length;
   }

   boolean isMDT()
   {
      return (ffw & FFW_MDT) != 0;
   }

   void setMDT(boolean on)
   {
      if (on)
         ffw |= FFW_MDT;
      else
         ffw &= ~FFW_MDT;
   }

   boolean isDupEnabled()
   {
      return (ffw & FFW_DUP_ENABLE) != 0;
   }

   boolean isAlphaOnlyField()
   {
      return getShift() == FFW_ALPHA_ONLY;
   }

   boolean isDigitsOnlyField()
   {
      return getShift() == FFW_DIGITS_ONLY;
   }

   boolean isFieldExitRequired()
   {
      return (ffw & FFW_FIELD_EXIT_REQ) != 0;
   }

   boolean isFieldExitReqFlag()
   {
      return fieldExitReq;
   }

   public void addFCW(int fcw)
   {
      // Masking to 16 bits keeps the kind in bits 8-15. For example, 0x8240 is stored as kind 0x82
      // with value 0x40.
      fcws.addElement(new Integer(fcw & 0xFFFF));
   }

   /*
    * The FCW of the given kind, or -1 if the field has none.
    */
   protected int getFCW(int kind)
   {
      // Returns the first FCW of the kind, so a later duplicate is never seen. The value -1 cannot
      // clash with a stored FCW, because stored values lie in 0..0xFFFF.
      for (int i = 0; i < fcws.size(); i++)
      {
         int fcw = ((Integer) fcws.elementAt(i)).intValue();
         if ((fcw >> 8) == kind)
            return fcw;
      }
      return -1;
   }

   protected int getShift()
   {
      return ffw & FFW_SHIFT_MASK;
   }

   public int getStartPos()
   {
      return startPos;
   }

   public int getEndPos()
   {
      return getEndPosition(startPos, length);
   }

   public short getLength()
   {
      return length;
   }

   public short getDisplayLength()
   {
      return length;
   }

   public char[] getFieldContentsByUnicode()
   {
      // Copies every cell of the field, the sign position included, wrapping at the end of the
      // screen.
      char[] text = new char[length];
      int size = ps.Size;
      for (int i = 0; i < length; i++)
         text[i] = ps.TextPlane[(startPos + i) % size];
      return text;
   }

   public short[] getFieldContents()
   {
      short[] data = new short[length];
      int size = ps.Size;
      for (int i = 0; i < length; i++)
         data[i] = (short) ps.HostPlane[(startPos + i) % size];
      return data;
   }

   public int getEndPosition(int startPosition, int fieldLength)
   {
      // For example, start 1915, length 10 and Size 1920 give (1915 + 9) % 1920 = 4, so the field
      // ends on the top row.
      return (startPosition + fieldLength - 1) % ps.Size;
   }

   public boolean isOutOfField(int positionNum)
   {
      int end = getEndPos();
      // In the plain case, a position is outside the field when it lies before the start or after
      // the end.
      if (startPos <= end)
         return (positionNum < startPos) || (positionNum > end);
      // Here start > end, so the field covers [start, Size) and [0, end]. Only the gap between
      // them is outside. For example, with start 1915 and end 4, position 100 is out and position
      // 2 is in.
      return (positionNum < startPos) && (positionNum > end);   // wraps past the end of the screen
   }

   public boolean isByPassField()
   {
      return (ffw & FFW_BYPASS) != 0;
   }

   public boolean isNumericShiftField()
   {
      return getShift() == FFW_NUMERIC_SHIFT;
   }

   public boolean isNumericOnlyField()
   {
      // A digits-only field also counts as numeric only, so callers that ask for numeric fields
      // include it.
      return getShift() == FFW_NUMERIC_ONLY || getShift() == FFW_DIGITS_ONLY;
   }

   public boolean isBidiRightToLeftField()
   {
      // The katakana shift value means right to left in a BIDI session and SBCS kana otherwise
      // (see isSBCSKanaField). The two results never hold together.
      return getShift() == FFW_KATAKANA_SHIFT && ps.getCodePage().IsBIDIsession();
   }

   public boolean isIOFieldField()
   {
      return getShift() == FFW_IO;
   }

   public boolean isSignedNumericField()
   {
      return getShift() == FFW_SIGNED_NUMERIC;
   }

   public boolean isAutoEnterField()
   {
      return (ffw & FFW_AUTO_ENTER) != 0;
   }

   public boolean isMonocaseField()
   {
      return (ffw & FFW_MONOCASE) != 0;
   }

   public boolean isMandatoryEntryField()
   {
      return (ffw & FFW_MANDATORY_ENTRY) != 0;
   }

   public boolean isRightAdjustZeroFillField()
   {
      return (ffw & FFW_ADJUST_MASK) == FFW_RIGHT_ZERO_FILL;
   }

   public boolean isRightAdjustBlankFillField()
   {
      return (ffw & FFW_ADJUST_MASK) == FFW_RIGHT_BLANK_FILL;
   }

   public boolean isEitherFieldDBCSOn()
   {
      // The whole 16-bit FCW is compared: 0x8240 is either, 0x8200 is only and 0x8280 is open. Any
      // other second byte matches none of these.
      return getFCW(FCW_IDEOGRAPHIC) == 0x8240;
   }

   /**
    *  True if the field is an ideographic only field (double byte
    *  characters only).
    */
   public boolean isDBCSOnlyField()
   {
      return getFCW(FCW_IDEOGRAPHIC) == 0x8200;
   }

   /**
    *  True if the field is an ideographic open field.
    */
   public boolean isDBCSOpenField()
   {
      return getFCW(FCW_IDEOGRAPHIC) == 0x8280;
   }

   /**
    *  True if the field takes SBCS katakana input.
    */
   public boolean isSBCSKanaField()
   {
      return getShift() == FFW_KATAKANA_SHIFT && !ps.getCodePage().IsBIDIsession();
   }

   public boolean isTransparentField()
   {
      return getFCW(FCW_TRANSPARENT) != -1;
   }

   public void setFieldExitReqFlag(boolean flag)
   {
      fieldExitReq = flag;
   }

   public boolean isContField()
   {
      int fcw = getFCW(FCW_CONTINUED);
      // Any of the two low bits set marks the field as continued. Bit 0x80 of the same FCW marks
      // word wrap (see isWordWrapField).
      return fcw != -1 && (fcw & 0x03) != 0;
   }

   public boolean isWordWrapField()
   {
      int fcw = getFCW(FCW_CONTINUED);
      return fcw != -1 && (fcw & 0x80) != 0;
   }

   public boolean isPointerDeviceField()
   {
      return getFCW(FCW_POINTER_DEVICE) != -1;
   }

   public short getAttributeForHiLight()
   {
      int fcw = getFCW(FCW_HIGHLIGHT);
      // When present, the low byte of the highlight FCW replaces the stored screen attribute.
      return (fcw == -1) ? attribute : (short) (fcw & 0xFF);
   }

   public short getAIDCodeForPointer()
   {
      int fcw = getFCW(FCW_POINTER_DEVICE);
      // Returns 0 when the field has no pointer device FCW. Otherwise it returns the FCW's low
      // byte.
      return (fcw == -1) ? 0 : (short) (fcw & 0xFF);
   }

   public int getNextFieldToProgress()
   {
      int fcw = getFCW(FCW_CURSOR_PROGRESS);
      // Returns 0 when there is no cursor progression FCW. Otherwise it returns the low byte of
      // that FCW.
      return (fcw == -1) ? 0 : (fcw & 0xFF);
   }

   public boolean isUnicodeField()
   {
      return getFCW(FCW_UNICODE) != -1;
   }

   public int getCCSID()
   {
      return ccsid;
   }

   public int getMaxReturnDataLength()
   {
      // Counts the full length, the sign position of a signed numeric field included, unlike
      // getDataLength.
      return length;
   }

   public boolean isENPTUIAutoEnterEnabled()
   {
      return enptuiAutoEnter;
   }

   public boolean isENPTUIField()
   {
      return enptui;
   }
}
