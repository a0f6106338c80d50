/*
 * Paints terminal presentation-space decorations on a canvas and finds URL hotspots in the screen
 * text. findHotSpots, addURLAsHotspots and addNumAsHotspots set bit flags in per-position char
 * arrays indexed by zero-based screen position: 0x20 marks a hotspot cell and 0x08 marks a hotspot
 * that touches an unprotected field. drawSpecialAttributes then walks one update's attribute
 * arrays cell by cell, reading those flags to draw column separators, underlines, underdots, grid
 * lines and hotspot underlines. The flag arrays, hotspot counters and colorRemapModel are shared
 * state, so a scan must run before the drawing that reads its flags.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.FilteredImageSource;

/**
 * Canvas that draws attribute decorations and hotspot marks over presentation-space text, with
 * colors taken from the remap models.
 */
public class ScreenText extends HCanvas
  implements ECLConstants, HODConstants, MouseListener, MouseMotionListener
{
  public ECLPS ps;
  protected Screen screen;
  /**
   * Baseline offset within a cell, used as the baseline when not printing.
   */
  protected int ascent;
  /**
   * Cell width in pixels when not printing; drawSpecialAttributes doubles it for line-attribute
   * cells.
   */
  protected int sx;
  /**
   * Cell height in pixels when not printing.
   */
  protected int sy;
  protected int i;
  protected int numberOfRows;
  protected int numberOfColumns;
  /**
   * When set, unprotected displayable fields get the underline or underdot style.
   */
  protected boolean unProtectedDisplay;
  /**
   * When set, unprotected non-display fields (attribute bits 0x0C both on) get the underline or
   * underdot style.
   */
  protected boolean unProtectedNonDisplay;
  protected boolean StyleUnderline;
  protected boolean StyleUnderdot;
  /**
   * Event whose presentation space is queried only when an update starts at position zero.
   */
  protected PSEvent _psevent;
  /**
   * Grid-line color on screen, unless a blink color replaces it.
   */
  public static final Color customBlue;

  protected CodePage aCodePage = null;
  protected boolean rasterFont = false;
  /**
   * Counts hotspot characters, not hotspots: each URL adds its length.
   */
  protected int numHotSpots;
  protected int numUnderLineHotspots;
  protected int oldNumHotSpots;
  protected boolean doURLHighlight;
  /**
   * 0 turns the URL scan off; 1 sends URL marks to isUnderLineHotspot; any other value sends them
   * to isHotspot.
   */
  protected int currentShowURLsMode = 1;
  /**
   * When set, hotspot cells flagged 0x08 get no hotspot underline.
   */
  protected boolean noUnProtected;
  /**
   * Per-position flags: 0x20 hotspot, 0x08 hotspot touching an unprotected field.
   */
  protected char[] isHotspot;
  /**
   * Per-position hotspot type set by addAsAdvHotspots.
   */
  protected int[] isAdvHotspot;
  /**
   * Per-position underline-hotspot flags: 0x20 marked, 0x08 touches unprotected, 0x10 draw in
   * white, 0x01 suppress the underline.
   */
  protected char[] isUnderLineHotspot;
  /**
   * Assigned the same array reference as isHotspot at the start of each scan.
   */
  protected char[] prevIsHotspot;
  protected boolean styleHotspotRaised;
  protected boolean styleHotspotLowered;
  protected int currentShowPFnnMode;
  protected int currentShowFnnMode;
  protected int currentShowFPnnMode;
  protected int currentShownnMode;
  protected int currentShowMacroMode;
  protected ColorRemapModel colorRemapModel;
  protected BlinkRemapModel blinkRemapModel;
  /**
   * Copied over isHotspot from the update start onward to reset flags before a rescan.
   */
  private static char[] ZEROPLANE;

  /**
   * When set, findHotSpots sizes by the update and skips clearing, and drawSpecialAttributes skips
   * the underline and hotspot steps.
   */
  protected boolean bCollectedScreenImage = false;

  /**
   * Each entry is searched for in the lower-cased screen text; a match starts a candidate URL.
   */
  private static String[] searchStrings;

  /**
   * Returns the argument unchanged: true only when printing.
   */
  protected boolean isJava2PrintScreen(boolean printing) {
    if (printing) {
      return true;
    }

    return false;
  }

  /**
   * Draws the characters into an off-screen image of length*charWidth by charHeight, then makes
   * the foreground color transparent and copies the image to graphics at x,y. For 5 chars of 8x16
   * the image is 40x16. Here y is the top of the image, while the characters are drawn at the
   * baseline inside it.
   */
  protected void drawTransReverseVideo(Graphics graphics, char[] chars, int offset, int length, int x, int y, Color fgColor, Color bgColor, int charWidth, int charHeight, int baseline, boolean drawFlag)
  {
    Image image = createImage(length * charWidth, charHeight);
    Graphics imageGraphics = image.getGraphics();

    // Without a raster font the image is first filled with the background color so only the glyphs
    // take the foreground color.
    if (!this.rasterFont) {
      imageGraphics.setColor(bgColor);
      imageGraphics.fillRect(0, 0, length * charWidth, charHeight);
      imageGraphics.setColor(fgColor);
    }
    HODDrawChars(imageGraphics, chars, offset, length, 0, baseline, fgColor, bgColor, true, charWidth, charHeight, baseline, drawFlag, false);
    // the foreground color becomes transparent so that the background shows through the characters
    TransparentColorFilter transparentFilter = new TransparentColorFilter(fgColor);
    graphics.drawImage(createImage(new FilteredImageSource(image.getSource(), transparentFilter)), x, y, length * charWidth, charHeight, null);

    // Disposed after the filtered copy is drawn, since the filter reads the image source.
    imageGraphics.dispose();
  }

  /**
   * Sets the raised or lowered style flag only while the shared draw routine runs, then clears it.
   * Line-attribute text is drawn with lineAttrLength instead of length.
   */
  protected void drawHotspot(boolean lineAttribute, boolean lowered, Graphics graphics, char[] chars, int offset, int length, int x, int y, Color fgColor, Color bgColor, boolean drawFlag1, int charWidth, int charHeight, int baseline, boolean drawFlag2, boolean drawFlag3, char lineAttr, int lineAttrLength)
  {
    if (lowered)
      this.styleHotspotLowered = true;
    else {
      this.styleHotspotRaised = true;
    }
    if (lineAttribute)
      renderLineAttributechars(graphics, chars, offset, lineAttrLength, x, y, fgColor, bgColor, drawFlag1, charWidth, charHeight, baseline, drawFlag2, lineAttr);
    else {
      HODDrawChars(graphics, chars, offset, length, x, y, fgColor, bgColor, drawFlag1, charWidth, charHeight, baseline, drawFlag2, drawFlag3);
    }
    if (lowered)
      this.styleHotspotLowered = false;
    else
      this.styleHotspotRaised = false;
  }

  /**
   * Rescans the screen text for URLs and rebuilds the isHotspot flags from the update start
   * onward. Skips entirely when doURLHighlight is set, ps is null or the URL mode is 0.
   */
  protected void findHotSpots(ECLPSUpdate update)
  {
    if ((this.doURLHighlight) || (this.ps == null) || (0 == this.currentShowURLsMode))
      return;
    this.prevIsHotspot = this.isHotspot;
    int size = this.ps.GetSize();
    if (this.bCollectedScreenImage)
      size = update.GetLength();
    // Zero-based start of the update.
    int startPos = update.GetStart() - 1;

    // step back to the beginning of a hotspot that the update starts inside of
    while ((startPos > 0) && (32 == (this.isHotspot[(startPos - 1)] & 0x20)))
      startPos--;
    if (!this.bCollectedScreenImage)
    {
      // In a DBCS session whose remaining span is longer than the array, the array length is used
      // as the copy count.
      if ((this.aCodePage.IsDBCSsession()) && (size - startPos > this.isHotspot.length))
        System.arraycopy(ZEROPLANE, 0, this.isHotspot, startPos, this.isHotspot.length);
      else {
        System.arraycopy(ZEROPLANE, 0, this.isHotspot, startPos, size - startPos);
      }
    }

    int foundPos = 0;
    // Keeps the last count so callers can compare, then counts afresh.
    this.oldNumHotSpots = this.numHotSpots;
    this.numHotSpots = 0;

    // Shifts screen positions into isHotspot positions by whole rows of history; if
    // getHistoryViewPos returns -2 with 80 columns the offset is 160, and nothing is scanned when
    // the offset reaches size.
    int historyOffset = this.ps.getHistoryViewPos() * -1 * this.numberOfColumns;
    if (historyOffset >= size)
      return;
    try
    {
      char[] screenChars = new char[size - historyOffset + 1];
      String screenText = this.ps.getString();
      screenChars = screenText.toCharArray();
      String lowerText = screenText.toLowerCase();
      // Extension stops at the second-to-last character.
      int lastIndex = screenChars.length - 2;

      ECLFieldList fieldList = null;

      // After one string's loop ends foundPos is -1, which indexOf treats as 0, so each search
      // string scans from the start of the text.
      for (int search = 0; search < searchStrings.length; search++) {
        do {
          foundPos = lowerText.indexOf(searchStrings[search], foundPos);
          if (-1 != foundPos)
          {
            int urlStart = foundPos;
            int urlEnd = foundPos + searchStrings[search].length();
            // Extends the match to the next space. A match whose first character is a double quote
            // is not extended.
            while ((urlEnd != lastIndex) && (screenChars[urlEnd] != ' ') && (screenChars[urlStart] != '"')) {
              urlEnd++;
            }
            // trim trailing punctuation and delimiters
            while ((urlEnd > urlStart) && ((screenChars[urlEnd] == ' ') || (screenChars[urlEnd] == '"') || (screenChars[urlEnd] == '(') || (screenChars[urlEnd] == ')') || (screenChars[urlEnd] == '<') || (screenChars[urlEnd] == '>') || (screenChars[urlEnd] == ':') || (screenChars[urlEnd] == ';') || (screenChars[urlEnd] == ',') || (screenChars[urlEnd] == '\'') || (screenChars[urlEnd] == '.')))
            {
              urlEnd--;
            }
            // Only spans of five or more characters are kept (end minus start above 3).
            if (urlEnd - urlStart > 3) {
              new String(screenChars, urlStart, urlEnd - urlStart + 1);
              // Blanks the span in screenChars so a later match that runs into it stops extending
              // there; lowerText is not changed.
              for (int pos = urlStart; pos <= urlEnd; pos++) {
                screenChars[pos] = ' ';
              }
              int row = this.ps.ConvertPosToRow(urlStart + historyOffset + 1) - 1;
              int col = this.ps.ConvertPosToCol(urlStart + historyOffset + 1) - 1;

              boolean hasUnprotected = false;

              this.numHotSpots += urlEnd - urlStart + 1;
              if (fieldList == null) {
                fieldList = this.ps.GetFieldList();
              }
              // 0x20 marks a hotspot, 0x08 a hotspot that touches an unprotected field
              for (int pos = urlStart + historyOffset; pos <= urlEnd + historyOffset; pos++) {
                this.isHotspot[pos] = ((char)(this.isHotspot[pos] | 0x20));
                ECLField field = fieldList.FindField(pos + 1);
                if ((field != null) && (!field.isProtected()))
                {
                  hasUnprotected = true;
                }
              }
              // The whole span gets 0x08 if any one of its cells lies in an unprotected field.
              if (hasUnprotected) {
                for (int pos = urlStart + historyOffset; pos <= urlEnd + historyOffset; pos++) {
                  this.isHotspot[pos] = ((char)(this.isHotspot[pos] | 0x8));
                }
              }
            }
            // Resumes the search one character past this match's start.
            foundPos++;
          }
        }while (-1 != foundPos);
      }
    } catch (ECLErr err) {
      err.printStackTrace();
    }
  }

  /**
   * Sets isAdvHotspot to hotspotType for each position in start..end shifted by offset. For types
   * 1 and 2, a position flagged 0x08 in either flag array is skipped when the screen hides
   * unprotected URLs; only that position is skipped, not the rest of the span.
   */
  protected void addAsAdvHotspots(int start, int end, int offset, int hotspotType)
  {
    for (int pos = start + offset; pos <= end + offset; pos++)
      if (((2 == hotspotType) || (1 == hotspotType)) && ((8 == (this.isHotspot[pos] & 0x8)) || (8 == (this.isUnderLineHotspot[pos] & 0x8))))
      {
        if (this.screen.getHideUnprotectedURLsMode())
          continue;
        this.isAdvHotspot[pos] = hotspotType;
      }
      else {
        this.isAdvHotspot[pos] = hotspotType;
      }
  }

  /**
   * Returns true only when every position from start+offset to end+offset lies in a displayable
   * protected field. Returns false at the first position with no field, a non-display field or an
   * unprotected field, or on ECLErr. With markHotspot set, protected cells get 0x20 as they are
   * passed, and those marks stay even when a later cell makes the result false.
   */
  protected boolean addNumAsHotspots(int start, int end, char[] chars, int offset, boolean markHotspot)
  {
    try
    {
      ECLFieldList fieldList = null;
      boolean hasUnprotected = false;
      if (fieldList == null) {
        fieldList = this.ps.GetFieldList();
      }
      for (int pos = start + offset; pos <= end + offset; pos++) {
        ECLField field = fieldList.FindField(pos + 1);
        if ((field == null) || (!field.IsDisplay())) {
          return false;
        }
        if (!field.isProtected())
        {
          hasUnprotected = true;
          break;
        }
        else if ((!hasUnprotected) && (markHotspot)) {
          this.isHotspot[pos] = ((char)(this.isHotspot[pos] | 0x20));
        }
      }
      if (!hasUnprotected) {
        return true;
      }
    } catch (ECLErr err) {
      err.printStackTrace();
      return false;
    }
    return false;
  }

  /**
   * Blanks chars[start..end] in the caller's array (without offset), then marks
   * start+offset..end+offset in isUnderLineHotspot when the URL mode is 1, or in isHotspot
   * otherwise. The span length is added to the matching counter before the field check. Returns
   * false when a position has no field or a non-display field, leaving earlier cells flagged;
   * returns true on success and on ECLErr.
   */
  protected boolean addURLAsHotspots(int start, int end, char[] chars, int offset)
  {
    try
    {
      ECLFieldList fieldList = null;
      boolean hasUnprotected = false;

      for (int pos = start; pos <= end; pos++)
        chars[pos] = ' ';
      if (this.currentShowURLsMode == 1) {
        this.numUnderLineHotspots += end - start + 1;
        if (fieldList == null) {
          fieldList = this.ps.GetFieldList();
        }
        for (int pos = start + offset; pos <= end + offset; pos++) {
          ECLField field = fieldList.FindField(pos + 1);
          if ((field == null) || (!field.IsDisplay())) {
            return false;
          }
          this.isUnderLineHotspot[pos] = ((char)(this.isUnderLineHotspot[pos] | 0x20));
          if (!field.isProtected()) {
            hasUnprotected = true;
          }
        }
        if (hasUnprotected) {
          for (int pos = start + offset; pos <= end + offset; pos++)
            this.isUnderLineHotspot[pos] = ((char)(this.isUnderLineHotspot[pos] | 0x8));
        }
        return true;
      }
      this.numHotSpots += end - start + 1;
      if (fieldList == null) {
        fieldList = this.ps.GetFieldList();
      }
      for (int pos = start + offset; pos <= end + offset; pos++) {
        ECLField field = fieldList.FindField(pos + 1);
        if ((field == null) || (!field.IsDisplay())) {
          return false;
        }
        this.isHotspot[pos] = ((char)(this.isHotspot[pos] | 0x20));
        if (!field.isProtected()) {
          hasUnprotected = true;
        }
      }
      if (hasUnprotected) {
        for (int pos = start + offset; pos <= end + offset; pos++) {
          this.isHotspot[pos] = ((char)(this.isHotspot[pos] | 0x8));
        }
      }
      return true;
    } catch (ECLErr err) {
      err.printStackTrace();
    }return true;
  }

  /**
   * Walks each cell of the update, tracking whether it lies in an unprotected field, and draws
   * column separators, underlines, underdots, grid lines and hotspot underlines. forPrint takes
   * cell sizes from the graphics font and limits colors.
   */
  protected void drawSpecialAttributes(ECLPSUpdate update, Graphics graphics, boolean forPrint)
  {
    int x = 0;
    int y = 0;
    int remaining = update.GetLength();
    int index = 0;
    int row = 0;
    int col = 0;
    // Zero-based screen position; index is the offset into the update's arrays.
    int pos = update.GetStart() - 1;
    char[] colorAttrs = update.GetColorAttributes();
    char[] exfieldAttrs = update.GetExfield();
    char[] fieldAttrs = update.GetField();
    boolean inUnprotectedField = false;
    boolean unprotectedAttr = false;
    char[] gridAttrs = update.GetGrid();
    short grid = 0;
    boolean lineAttribute = false;
    int startPos = pos;
    Color blinkFgColor = null;
    Color blinkBgColor = null;
    // An update that does not start at position zero is treated as starting just after an
    // unprotected field attribute. At position zero the field is looked up through the event, and
    // any failure counts as protected.
    if (pos != 0) {
      unprotectedAttr = true;
    }
    else try {
        ECLPS eventPS = this._psevent.getPS();
        ECLFieldList fieldList = eventPS.GetFieldList();
        ECLField field = fieldList.FindField(this._psevent.getStart() + pos);
        if ((!field.IsProtected()) && (((field.IsDisplay()) && (this.unProtectedDisplay)) || ((!field.IsDisplay()) && (this.unProtectedNonDisplay)))) {
          unprotectedAttr = true;
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        unprotectedAttr = false;
      }

    if (this.blinkRemapModel != null)
    {
      // Blink colors are used only in blink state 2; otherwise they stay null and the normal
      // colors apply.
      if (this.blinkRemapModel.getState() == 2)
      {
        blinkFgColor = this.blinkRemapModel.getColor(true);
        blinkBgColor = this.blinkRemapModel.getColor(false);
      }
    }

    int charWidth;
    int charHeight;
    int baseline;
    if (forPrint)
    {
      FontMetrics fontMetrics = getFontMetrics(graphics.getFont());
      charWidth = fontMetrics.charWidth(' ');
      charHeight = fontMetrics.getHeight();
      baseline = fontMetrics.getAscent();

      // Moves the baseline so that baseline plus descent and leading equals the cell height; with
      // height 17, ascent 13, descent 3 and leading 0 the baseline becomes 14.
      int descentAndLeading = fontMetrics.getDescent() + fontMetrics.getLeading();
      if (charHeight != baseline + descentAndLeading)
        baseline = charHeight - descentAndLeading;
      graphics.setColor(Color.black);
    }
    else {
      charWidth = this.sx;
      charHeight = this.sy;
      baseline = this.ascent;
    }
    // cells whose underline has already been drawn as a hotspot underline
    boolean[][] underlined = new boolean[this.numberOfColumns][this.numberOfRows];

    for (int c = 0; c < this.numberOfColumns; c++) {
      for (int r = 0; r < this.numberOfRows; r++) {
        underlined[c][r] = false;
      }
    }

    Graphics drawGraphics = null;

    while (remaining > 0) {
      // Restores the width a previous line-attribute cell doubled, then doubles it again if this
      // cell is also one: 8 becomes 16 and back.
      if (lineAttribute)
        charWidth /= 2;
      lineAttribute = isLineAttribute(exfieldAttrs, index);

      if (lineAttribute)
        charWidth *= 2;
      char exAttr = exfieldAttrs[index];
      char fieldAttr = fieldAttrs[index];
      if (this.screen.getMSAAFunnel() != null)
        this.screen.getMSAAFunnel().clearPSAttribute(pos);
      // A field attribute cell resets the state. Bit 0x20 clear means unprotected, and bits 0x0C
      // both on mean non-display. The flag only becomes inUnprotectedField on the next
      // non-attribute cell, so the attribute cell itself is never styled.
      if (fieldAttr != '\0') {
        unprotectedAttr = false;
        inUnprotectedField = false;
        if (32 != (fieldAttr & 0x20)) {
          if ((this.unProtectedDisplay) && (12 != (fieldAttr & 0xC)))
          {
            unprotectedAttr = true;
          }
          if ((this.unProtectedNonDisplay) && (12 == (fieldAttr & 0xC)))
          {
            unprotectedAttr = true;
          }
        }
      } else if (unprotectedAttr) {
        unprotectedAttr = false;
        inUnprotectedField = true;
      }

      if (gridAttrs != null) {
        grid = (short)gridAttrs[index];
      }
      int screenSize = this.numberOfRows * this.numberOfColumns;

      drawGraphics = graphics;
      // Position is recomputed only when something may be drawn; y is the baseline, so y -
      // baseline is the top of the cell.
      if ((16 == (exAttr & 0x10)) || ((32 == (exAttr & 0x20)) && (8 == (exAttr & 0x8))) || ((grid & 0xD) > 0) || (inUnprotectedField))
      {
        row = pos / this.numberOfColumns % this.numberOfRows;
        col = pos % this.numberOfColumns;
        x = col * charWidth;
        y = row * charHeight + baseline;
      }
      // Column separator: a two-pixel line at the right edge near the bottom of the cell.
      if (16 == (exAttr & 0x10)) {
        if (!forPrint) {
          drawGraphics.setColor((64 == (exAttr & 0x40)) && (blinkFgColor != null) ? blinkFgColor : Color.white);
        }
        drawGraphics.drawLine(x + charWidth - 1, y - baseline + charHeight - 2, x + charWidth - 1, y - baseline + charHeight - 1);

        if ((!forPrint) && (this.screen.getMSAAFunnel() != null)) {
          this.screen.getMSAAFunnel().doPSAttributeUpdate(pos, (byte)1, (64 == (exAttr & 0x40)) && (blinkFgColor != null) ? blinkFgColor : Color.white);
        }
      }

      // Skips normal underlines for a hotspot cell only when some show mode is 2, unless
      // noUnProtected is set and the cell carries 0x08. The inner test reduces to noUnProtected
      // plus that flag.
      if ((!this.bCollectedScreenImage) && ((32 != (this.isHotspot[(index + startPos)] & 0x20)) || ((2 != this.currentShowURLsMode) && (2 != this.currentShowPFnnMode) && (2 != this.currentShowFPnnMode) && (2 != this.currentShowFnnMode) && (2 != this.currentShownnMode) && (2 != this.currentShowMacroMode)) || ((this.noUnProtected) && ((!this.noUnProtected) || (8 == (this.isHotspot[(index + startPos)] & 0x8))))))
      {
        if ((32 == (exAttr & 0x20)) && (8 == (exAttr & 0x8))) {
          Color underlineColor;
          if (!forPrint) {
            // For reverse video outside session type 3, the background color is used.
            if ((128 == (exAttr & 0x80)) && (this.ps.sessiontype != 3))
            {
              if ((64 == (exAttr & 0x40)) && (blinkBgColor != null))
              {
                underlineColor = blinkBgColor;
              }
              else
              {
                underlineColor = extractBgColor(colorAttrs[index]);
              }
            }
            else if ((64 == (exAttr & 0x40)) && (blinkFgColor != null))
            {
              underlineColor = blinkFgColor;
            }
            else
            {
              underlineColor = extractFgColor(colorAttrs[index]);
            }

            drawGraphics.setColor(underlineColor);
          } else {
            underlineColor = extractFgColor(colorAttrs[index]);
            // Printing draws in the field color only for color prints; otherwise the black set
            // above stays.
            if (this.screen.isPrintScreenInColor())
              drawGraphics.setColor(underlineColor);
          }
          // Cells are marked later in the same iteration, so only marks from earlier iterations
          // suppress this line.
          if (!underlined[col][row])
          {
            drawGraphics.drawLine(x, y - baseline + charHeight - 2, x + charWidth, y - baseline + charHeight - 2);

            if (this.screen.getMSAAFunnel() != null) {
              this.screen.getMSAAFunnel().doPSAttributeUpdate(pos, (byte)2, underlineColor);
            }
          }
        }
        // Unprotected-field underline; it uses the same color choice as above but without the
        // session type test.
        if ((this.StyleUnderline) && (inUnprotectedField))
        {
          if (!forPrint)
          {
            Color styleColor;
            if (128 == (exAttr & 0x80))
            {
              if ((64 == (exAttr & 0x40)) && (blinkBgColor != null))
              {
                styleColor = blinkBgColor;
              }
              else
              {
                styleColor = extractBgColor(colorAttrs[index]);
              }

            }
            else if ((64 == (exAttr & 0x40)) && (blinkFgColor != null))
            {
              styleColor = blinkFgColor;
            }
            else
            {
              styleColor = extractFgColor(colorAttrs[index]);
            }

            drawGraphics.setColor(styleColor);
          }
          drawGraphics.drawLine(x, y - baseline + charHeight - 2, x + charWidth, y - baseline + charHeight - 2);
        }
        if ((this.StyleUnderdot) && (inUnprotectedField))
        {
          if (!forPrint)
          {
            Color styleColor;
            if (128 == (exAttr & 0x80))
            {
              if ((64 == (exAttr & 0x40)) && (blinkBgColor != null))
              {
                styleColor = blinkBgColor;
              }
              else
              {
                styleColor = extractBgColor(colorAttrs[index]);
              }
            }
            else if ((64 == (exAttr & 0x40)) && (blinkFgColor != null))
            {
              styleColor = blinkFgColor;
            }
            else
            {
              styleColor = extractFgColor(colorAttrs[index]);
            }

            drawGraphics.setColor(styleColor);
          }
          // A single pixel at the horizontal center of the cell.
          drawGraphics.drawLine(x + charWidth / 2, y - baseline + charHeight - 2, x + charWidth / 2, y - baseline + charHeight - 2);
        }
      }

      // grid lines: 0x8 left, 0x4 top, 0x1 bottom
      if ((grid & 0xD) > 0)
      {
        boolean onLastRow;
        if (!forPrint) {
          // Not when printing: the range starts one cell before the last row; on 24x80 it is
          // positions 1839 to 1919, where the bottom line is not drawn.
          onLastRow = (pos >= screenSize - this.numberOfColumns - 1) && (pos < screenSize);
        } else {
          onLastRow = false;
        }

        if (!forPrint) {
          drawGraphics.setColor((64 == (exAttr & 0x40)) && (blinkFgColor != null) ? blinkFgColor : customBlue);
        }
        if ((grid & 0x8) > 0)
        {
          drawGraphics.drawLine(x, y - baseline, x, y - baseline + charHeight - 1);
        }
        if ((grid & 0x4) > 0)
        {
          drawGraphics.drawLine(x, y - baseline - 1, x + charWidth, y - baseline - 1);
        }
        if ((!onLastRow) && ((grid & 0x1) > 0))
        {
          drawGraphics.drawLine(x, y - baseline + charHeight - 1, x + charWidth, y - baseline + charHeight - 1);
        }
        if (col > this.numberOfColumns - 1)
        {
          x = 0;
          y = (row + 1) % this.numberOfRows * charHeight + baseline;
          if ((grid & 0x8) > 0)
            drawGraphics.drawLine(x, y - baseline, x, y - baseline + charHeight - 1);
          if ((grid & 0x4) > 0)
            drawGraphics.drawLine(x, y - baseline - 1, x + charWidth, y - baseline - 1);
          if ((!onLastRow) && ((grid & 0x1) > 0))
            drawGraphics.drawLine(x, y - baseline + charHeight - 1, x + charWidth, y - baseline + charHeight - 1);
        }
      }
      // Hotspot underline only on screen, in URL mode 1, for a cell flagged 0x20 without 0x01, and
      // never on a 0x08 cell when noUnProtected is set.
      if ((!this.bCollectedScreenImage) && (32 == (this.isUnderLineHotspot[(index + startPos)] & 0x20)) && (this.currentShowURLsMode == 1) && ((!this.noUnProtected) || ((this.noUnProtected) && (8 != (this.isUnderLineHotspot[(index + startPos)] & 0x8)))) && (!forPrint) && (1 != (this.isUnderLineHotspot[(index + startPos)] & 0x1)))
      {
        row = pos / this.numberOfColumns % this.numberOfRows;
        col = getHotspotCurrentCol(update, index, pos);
        x = col * charWidth;
        y = row * charHeight + baseline;
        if (16 == (this.isUnderLineHotspot[(index + startPos)] & 0x10))
          drawGraphics.setColor(Color.white);
        else {
          drawGraphics.setColor(Color.gray);
        }
        // A true result records the mirrored column (columns - col - 1); otherwise the cell's own
        // column is recorded.
        if (drawHotspotUnderline(drawGraphics, x, y - baseline + charHeight - 2, x + charWidth, y - baseline + charHeight - 2))
          underlined[(this.numberOfColumns - col - 1)][row] = true;
        else {
          underlined[col][row] = true;
        }
      }
      pos++;
      remaining--;
      index++;
    }
  }

  /**
   * Returns null unless the model is a ColorRemapModel3270. Graphics colors follow the base and
   * extended categories in fgColorMapArray, so with 16 base and 8 extended entries the copy starts
   * at index 24.
   */
  private Color[] getGraphicsColors() {
    if ((this.colorRemapModel == null) || (!(this.colorRemapModel instanceof ColorRemapModel3270))) {
      return null;
    }
    ColorRemapModel3270 colorRemapModel3270 = (ColorRemapModel3270)this.colorRemapModel;
    Color[] colors = new Color[ColorRemapModel3270.graphicsCategoryAttributes.length];
    int graphicsStart = ColorRemapModel3270.baseCategoryAttributes.length + ColorRemapModel3270.extendedCategoryAttributes.length;
    for (int c = 0; c < colors.length; c++) {
      colors[c] = colorRemapModel3270.fgColorMapArray[(c + graphicsStart)];
    }
    return colors;
  }

  /**
   * The color attribute char is used directly as an index into the foreground map.
   */
  protected Color extractFgColor(char colorIndex)
  {
    return this.colorRemapModel.fgColorMapArray[colorIndex];
  }

  protected Color extractBgColor(char colorIndex)
  {
    return this.colorRemapModel.bgColorMapArray[colorIndex];
  }

  /**
   * Uses the first background map entry only when entries 0 to 3 share one RGB value; otherwise
   * black.
   */
  protected Color getScreenBackgroundColor()
  {
    Color backgroundColor = Color.black;
    Color[] colorMapArray = this.colorRemapModel.getColorMapArray(false);

    if (colorMapArray[0].getRGB() == colorMapArray[1].getRGB()) {
      if (colorMapArray[1].getRGB() == colorMapArray[2].getRGB()) {
        if (colorMapArray[2].getRGB() == colorMapArray[3].getRGB()) {
          backgroundColor = colorMapArray[0];
        }
      }
    }
    return backgroundColor;
  }

  /**
   * Black when there is no background map; session type 3 uses entry 0, all others the
   * second-to-last entry.
   */
  protected Color getScrnBkGnrdColor()
  {
    Color backgroundColor = Color.black;

    Color[] colorMapArray = this.colorRemapModel.getColorMapArray(false);
    if (colorMapArray != null)
    {
      if (this.ps.sessiontype == 3)
      {
        backgroundColor = colorMapArray[0];
      }
      else
      {
        backgroundColor = colorMapArray[(colorMapArray.length - 2)];
      }
    }
    return backgroundColor;
  }
}
