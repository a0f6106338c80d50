/*
 * Renders the text of a terminal presentation space (ps) onto an AWT canvas and tracks the
 * pointer, hotspot and input-field state around that drawing. process3D and processHotspot take a
 * run of characters and redraw it either as boxed unprotected fields or as raised/lowered hotspot
 * buttons, wrapping at numberOfColumns and picking among the raster fonts (rfEx, rfapl, rfvt, rf)
 * or plain Graphics text. setCurrentInputField keeps curFieldStart/curFieldEnd in step with the
 * field under a screen position and repaints the old and new field through sendUpdate. Registered
 * key and mouse listeners are recorded so blockTerminalInput can detach them and
 * unblockTerminalInput can reattach the same set. Several small methods return fixed values (no
 * DBCS, no line attributes, no bidi encoding, no RTL shift) so that rendering code can call them
 * unconditionally.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants,
      MouseListener, MouseMotionListener {

   protected boolean rasterFont = false;
   protected RasterFont rf = null;
   protected RasterFont rfapl = null;
   protected RasterFont rfvt = null;
    protected boolean rasterFontVT = false;
   /**
    * One entry per screen position; setShowMacro clears every entry by copying ZEROPLANE over it
    * when the macro mode becomes 0.
    */
   protected char[] isHotspot;

   private boolean mouseEnabled = false;

   public static final int[] RasterfontWidthsNew;
   public static final int[] RasterfontHeightsNew;

   private static char[] ZEROPLANE;
   protected Image offimage;
   public ECLPS ps;
   protected String font_name;
   protected Screen screen;
   protected RasterFont rfEx;
   
   /**
    * Every mouse listener ever added, kept even while detached, so unblockTerminalInput can put
    * the same listeners back.
    */
   private Vector mouseListeners;
   private Vector keyListeners;
   /**
    * True between blockTerminalInput and unblockTerminalInput; it stops an unblock without a prior
    * block from adding listeners again.
    */
   private boolean listenersRemoved = false;
   
   /**
    * Set by initRasterfontVariables to the very same arrays as the static
    * RasterfontWidthsNew/HeightsNew, not to copies, so writes through either name are shared.
    */
   public int RasterfontWidths[];
   public int RasterfontHeights[];
   public int RasterfontArray;
   

   /**
    * Zero-based buffer start and end of the current unprotected input field; both are -1 when no
    * field is current.
    */
   protected int curFieldStart = -1;
   protected int curFieldEnd = -1;


   /*
    *Mouse cursor
    */
   private int currentMouseCursor;
   private PrintScreenWork psWork;


   // Screen related variables
   protected int screenWidth;
   protected int screenHeight;
   protected int descent,i;

   // Drag Event variables
   protected int startBoxY = -1, startBoxX = -1, endBoxX, endBoxY;
   protected int numberOfColumns;
   protected boolean unProtectedDisplay = false;
   protected boolean unProtectedNonDisplay = false;
   protected boolean Style3DRaised = false;
   protected boolean Style3DLowered = false;
   protected PSEvent _psevent = null;
   protected Color background3DColour = Color.lightGray;
   protected boolean styleHotspotRaised = false;
   protected boolean styleHotspotLowered = false;

   protected boolean cursorVisible = true;
   protected int currentShowMacroMode = 0;

   /**
    * Static, so one call to useUserDefinedCursor changes cursor handling for every ScreenText
    * instance.
    */
   protected static boolean useUserDefinedCursor = false;


   /**
    * Maps a mode name to 3, 2 or 0; any other string leaves mode_integer at the current value, so
    * unknown names are ignored.
    */
   void setShowMacro(String mode) {
        int mode_integer = currentShowMacroMode;

        if (mode.equals("normalMacro")) {
            mode_integer = 3;
        } else if (mode.equals("buttonMacro")) {
            mode_integer = 2;
        } else if (mode.equals("disableMacro")) {
            mode_integer = 0;
        }

        if (mode_integer != currentShowMacroMode) {
            currentShowMacroMode = mode_integer;
            // Entering mode 0 wipes all hotspot marks; this needs ZEROPLANE to be at least as long
            // as isHotspot or arraycopy throws.
            if (currentShowMacroMode == 0) {
                System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
            }
        }

   }

   /**
    * Always records the hand or default cursor in currentMouseCursor but only applies it to the
    * screen when no user-defined cursor is in use.
    */
   public void setHotspotCursor(boolean isCursor) {
        if (isCursor) {
            currentMouseCursor = Cursor.HAND_CURSOR;
            if (useUserDefinedCursor == false) {
                screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
            }
        }
        else {
            // In light-pen mode turning the hotspot cursor off changes nothing, so whatever cursor
            // light-pen mode set stays in place.
            if (screen.isLightPenMode() == false) {
                currentMouseCursor = Cursor.DEFAULT_CURSOR;
                if (useUserDefinedCursor == false ) {
                    screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
                }
            }
        }
    }
  

    protected int getClipboardBufferSize(int suggestedSize) {
        return suggestedSize;
    }

   protected void setMouseEnabled(boolean state) {
      mouseEnabled = state;
   }


   protected void setCursorVisible(boolean show) {
       setCursorVisible(show, false);
   }

   /**
    * Calls with fromApi false only record the flag; API calls also hide or show the cursor.
    */
   protected void setCursorVisible(boolean show, boolean fromApi) {
     if (fromApi) {
      if (show == false) {
          hideCursor("Call from API");
      } else {
          // The flag is set before showCursor runs, so that call already sees the cursor as
          // visible; on the hide path the flag is only cleared after hideCursor returns.
          cursorVisible = show;
          showCursor("Call from API");
      }
     }

       cursorVisible = show;
   }

   protected boolean isDBCS2ndChar(int screenRow, int screenCol) {
      return false;
   }

   boolean isLineAttribute(char[] ea, int type) {
      return false;
   }

   boolean isLineAttribute(int screenRow, int screenCol)
   {
      return false;
   }

   char getLineAttribute(char[] ea, int type) {
      return (char) 0;
   }


   protected void renderLineAttributechars(java.awt.Graphics g, char[] eab,
         int ib, int il,
         int lx, int ly,
         java.awt.Color fg,
         java.awt.Color bg,
         boolean ea, int cW, int cH, int cd, boolean disected, char type) {
      return;
   }


   /**
    * Cell size from the font currently set on g: width of a space and full line height, e.g. a
    * 7-pixel space and 15-pixel height give 7x15.
    */
   public java.awt.Dimension getFontSize(java.awt.Graphics g) {
      java.awt.FontMetrics tmpFM = g.getFontMetrics();
      java.awt.Dimension tmpDim = new java.awt.Dimension(tmpFM.charWidth(' '),
            tmpFM.getHeight());
      return (tmpDim);
   }

   public boolean isManagingFocus() {
      // With a JVM major version of 13 or more focus management follows actual focus; older ones
      // always report true.
      if (HODJVMProperties.getMajorVersion() >= 13)
         return hasFocus();
      return true;
   }

   /**
    * Draws one straight line and always returns false.
    */
   public boolean drawHotspotUnderline(java.awt.Graphics g, int x1, int y1,
         int x2, int y2) {
      g.drawLine(x1, y1, x2, y2);

      return (false);
   }

   public int adjustRTL(int screenRow) {
      // Do nothing.
      return (screenRow);
   }

   public boolean isFieldDisplayable(char ch, int type) {
      return isDisplayable(ch, type);
   }
   
   /**
    * Types other than 1, 2 and 4 are always displayable.
    */
   protected boolean isDisplayable(char ch, int type) {
      char ch1 = ch;
      boolean tmp = true;
      switch (type) {
         case 1:
         // Example: 0x0C has both bits and is hidden, while 0x08 or 0x04 alone stays visible.
         case 4:
            // hidden only when both the 0x08 and 0x04 bits are set
            tmp = !(8 == (ch1 & 0x08) && 4 == (ch1 & 0x04));
            break;
         case 2:
            // Type 2 is the reverse test: displayable only when the 0x40 bit is set, so 0x40 shows
            // and 0x00 hides.
            tmp = 64 == (ch1 & 0x40);
            break;
      }
      return tmp;
   }



   public boolean isRasterFont() {
      return rasterFont;
   }

   protected void useUserDefinedCursor(boolean mouse) {
      useUserDefinedCursor = mouse;
   }


   protected void initRasterfontVariables() {
      RasterfontWidths = RasterfontWidthsNew;
      RasterfontHeights = RasterfontHeightsNew;
      RasterfontArray = 36 + 10;
   }
   
   /**
    * Walks the characters from textoffset for textlength positions field by field; unprotected
    * fields whose display state matches unProtectedDisplay or unProtectedNonDisplay get a filled,
    * optionally 3D-bordered box in background3DColour and have their own text drawn over it, while
    * every other field run is drawn plainly from text at x,y.
    */
   protected void process3D(java.awt.Graphics g, char[] text,
            int textoffset, int textlength, int x, int y,
            java.awt.Color fg, java.awt.Color bg,
            boolean boldChar, int cW, int cH, 
            int cd, boolean disected, boolean useApl) throws Throwable
   {
      char ch[];
      java.awt.Color c;
      int offset = 0;
      int rows,pos,remaining;
      boolean needVT = false;
      ECLField fld = null;
      int buffer_pos = 0;

      int yOffset = 0;

      int extraDelta = descent;
      // The VT raster font is used only when it is loaded, the session type is 3 and rasterFontVT
      // is on.
      if (rfvt != null && ps.sessiontype == 3 && rasterFontVT) {
         needVT = true;
      }
      // For disected output the raster y origin moves down by cH - cd and the descent adjustment
      // for AWT text is dropped.
      if (disected) {
         extraDelta = 0;
         yOffset = cH - cd;
      }
      Color oldColor=g.getColor();
      c = background3DColour;
      
      pos = textoffset ;
      
      ECLFieldList eFList;
      // Field lookup goes through the presentation space of the pending _psevent, so _psevent must
      // be set before this runs.
      eFList = _psevent.getPS().GetFieldList();
      
      // each pass handles the field at pos, then moves past its end
      for (; pos < textoffset + textlength; pos = fld.GetEnd() + 1)
      {
         ch = null;
         // The event start is added because pos is relative to the run being painted, while
         // FindField expects a buffer position.
         fld = eFList.FindField((_psevent.getStart() + pos));
         if (!fld.IsProtected()
             && ((fld.IsDisplay() && unProtectedDisplay)
                 || (!fld.IsDisplay() && unProtectedNonDisplay)))
         {
            // The field's text is read fresh from the field rather than taken from text; one extra
            // slot is allocated and passed as the buffer size.
            ch = new char[fld.GetLength() + 1];
            fld.GetString(ch, fld.GetLength() + 1);
            
            boolean justMore = true;
            int count = 0;

            // Field rows and columns are one-based, so they are turned into zero-based cell
            // indices here.
            rows = fld.GetStartRow() - 1;
            offset = fld.GetStartCol() - 1;
            remaining = fld.GetLength();
            buffer_pos = remaining;

            while (justMore == true) {
               // Splits a field that runs past the right edge. Example with 80 columns: start
               // offset 70, length 25 gives 10 cells on this row and remaining 15, then a second
               // pass at offset 0 draws the last 15 and ends the loop.
               if ((offset + remaining) > numberOfColumns) {
                  justMore = true;
                  buffer_pos = numberOfColumns - offset;
                  remaining -= buffer_pos;
               } else {
                  justMore = false;
               }

               // Raster fonts take the top of the cell as y, so the box starts at rows*cH; AWT
               // text uses a baseline, so its box is shifted by cd - cH plus extraDelta and is one
               // pixel shorter.
               if (rasterFont) {
                  g.setColor(c);
                  g.fillRect(offset*cW, rows*cH+yOffset, cW*buffer_pos, cH);
                  if(Style3DLowered)
                     g.draw3DRect(offset*cW, rows*cH+yOffset,cW*buffer_pos, cH, false);
                  if(Style3DRaised)
                     g.draw3DRect(offset*cW, rows*cH+yOffset,cW*buffer_pos, cH, true);
                  g.setColor(oldColor);
               } else {
                  g.setColor(c);
                  g.fillRect(offset*cW, (rows)*cH+cd-cH+extraDelta,cW*buffer_pos, cH-1);
                  if(Style3DLowered)
                     g.draw3DRect(offset*cW, (rows)*cH+cd-cH+extraDelta,cW*buffer_pos, cH-1, false);
                  if(Style3DRaised)
                     g.draw3DRect(offset*cW, (rows)*cH+cd-cH+extraDelta,cW*buffer_pos, cH-1, true);
                  g.setColor(oldColor);
               }
               
               // Non-display fields keep their background box but get no characters drawn.
               if (fld.IsDisplay()) {
                  if (rasterFont) {
                     // Font precedence is the font from isSetRasterFont, then APL, then VT, then
                     // the default raster font rf.
                     if (isSetRasterFont()) {
                        rfEx.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, c, fg, boldChar, g);
                     } else if (useApl && rfapl != null) {
                        rfapl.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, c, fg, boldChar, g);
                     } else if (needVT) {
                        rfvt.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, c, fg, boldChar, g);
                     } else {
                        rf.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, c, fg, boldChar, g);
                     }

                     // The 3D border is drawn again after the characters because the raster font
                     // paints its own cell background over the first border.
                     g.setColor(c);
                     if(Style3DLowered)
                        g.draw3DRect(offset*cW,rows*cH+yOffset,cW*buffer_pos,cH, false);
                     if(Style3DRaised)
                        g.draw3DRect(offset*cW,rows*cH+yOffset,cW*buffer_pos,cH, true);
                     g.setColor(oldColor);
                  } else {
                     if (useApl && rfapl != null) {
                        rfapl.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, c, fg, boldChar, g);
                        g.setColor(c);
                        if(Style3DLowered)
                           g.draw3DRect(offset*cW,rows*cH+yOffset,cW*buffer_pos,cH, false);
                        if(Style3DRaised)
                           g.draw3DRect(offset*cW,rows*cH+yOffset,cW*buffer_pos,cH, true);
                        g.setColor(oldColor);
                     } else {
                        // Plain AWT text is placed on the baseline at rows*cH+cd, matching the box
                        // drawn above it.
                        g.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+cd);
                     }
                  }
               }
               // count moves through ch so the next row continues where this row stopped, and
               // later rows always begin at column 0.
               count += buffer_pos;
               offset=0;
               rows++;
               buffer_pos = remaining;
            } // loop to handle display wrapping.
         } else
         if (rasterFont)
         {
            // Raster fonts receive y - cd as the top of the text, while g.drawChars below receives
            // the baseline y unchanged.
            if (isSetRasterFont())
               rfEx.drawChars(text, textoffset, textlength, x, y-cd, bg, fg, boldChar, g);
            else if (useApl && rfapl != null)
               rfapl.drawChars(text, textoffset, textlength, x, y-cd, bg, fg, boldChar, g);
            else if (needVT) {
               rfvt.drawChars(text, textoffset, textlength, x, y-cd, bg, fg, boldChar, g);
            } else {
               rf.drawChars(text, textoffset, textlength, x, y-cd, bg, fg, boldChar, g);
            }
         } else
         {
            if (useApl && rfapl != null)
            {
               rfapl.drawChars(text, textoffset, textlength, x, y-cd, bg, fg, boldChar, g);
            } else
            {
               g.drawChars(text, textoffset, textlength, x, y);
            }
         }
      }
   }
   
   
   /**
    * Draws nothing unless a hotspot style flag is on; otherwise paints the text run as light-gray
    * 3D buttons with black, non-bold characters, wrapping at numberOfColumns the same way
    * process3D wraps a field.
    */
   protected void processHotspot(java.awt.Graphics g, char[] text,
            int textoffset, int textlength, int x, int y,
            java.awt.Color fg, java.awt.Color bg,
            boolean boldChar, int cW, int cH, 
            int cd, boolean disected, boolean useApl) throws Throwable
   {
      int rows, offset, pos;
      boolean needVT = false;
      
      int buffer_pos = 0;
      int yOffset = 0;
      int extraDelta = descent;
      if (rfvt != null && ps.sessiontype == 3 && rasterFontVT) {
         needVT = true;        
      }
      if (disected) {
         extraDelta = 0;
         yOffset = cH - cd;
      }
      Color oldColor = g.getColor();

      if (styleHotspotRaised || styleHotspotLowered) {
         boolean justMore = false;

         justMore = true;
         char[] ch = text;
         
         int count = textoffset;
         Point tmp = null;
         // getRowCol returns a one-based column in x and row in y, which are converted to
         // zero-based cells and then passed through adjustRTL.
         tmp = getRowCol(x, y);
         rows = tmp.y - 1;
         offset = tmp.x - 1;
         pos = textlength; 
         buffer_pos = pos;
         offset = adjustRTL(offset);
         while (justMore == true) {
            // Same row wrap as process3D: pos holds the characters still to draw and buffer_pos
            // how many fit on the current row.
            if ((offset + pos) > numberOfColumns) {
               justMore = true;
               buffer_pos = numberOfColumns - offset;
               pos -= buffer_pos;
            } else {
               justMore = false;
            }
            
            if (rasterFont) {
               g.setColor(Color.lightGray);
               // The lowered and raised styles fill the same rectangle, so with both flags on the
               // raised fill is painted last.
               if(styleHotspotLowered)
                  g.fill3DRect(offset*cW, rows*cH+yOffset, cW*buffer_pos, cH, false);
               if(styleHotspotRaised)
                  g.fill3DRect(offset*cW, rows*cH+yOffset, cW*buffer_pos, cH, true);
               g.setColor(oldColor);
            } else {
               g.setColor(Color.lightGray);
               if(styleHotspotLowered)
                  g.fill3DRect(offset*cW, (rows)*cH+cd-cH+1+extraDelta,cW*buffer_pos, cH-1, false);
               if(styleHotspotRaised)
                  g.fill3DRect(offset*cW, (rows)*cH+cd-cH+1+extraDelta,cW*buffer_pos, cH-1, true);
               g.setColor(oldColor);
            }           
            if (rasterFont) {
               if (useApl && rfapl != null)
               {
                  rfapl.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, Color.lightGray, Color.black, false, g);

               }
               else if (needVT) {
                  System.out.println("text = " + new String(ch));
                  rfvt.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, Color.lightGray, Color.black, false, g);
               } else {
                  rf.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, Color.lightGray, Color.black, false, g);
               }
            } else {
               if (useApl && rfapl != null)
                  rfapl.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+yOffset, Color.lightGray, Color.black, false, g);
               else {
                  g.setColor(Color.black);
                  g.drawChars(ch, count, buffer_pos, offset*cW, rows*cH+cd);
                  g.setColor(oldColor);  
               }
               
            }
            
            // count starts at textoffset because ch is the caller's whole text array rather than a
            // copy of the run.
            count += buffer_pos;
            offset=0;
            rows++;
            buffer_pos = pos;
            
         }
         
      }
   }
   
   public Image getScreenImage() {
        return offimage;
   }
   
   
   public int getScreenWidth() {
       return this.screenWidth;
   }
   
   public int getScreenHeight() {
       return this.screenHeight;
   }
   
    public PrintScreenWork getPrintScreenWork() {
       return psWork;
   }

   protected boolean checkGetModifyHODSctreen() {
      return (false);
   }


    /**
     * The local record never holds duplicates, but the superclass is registered with every call.
     */
    public void addKeyListener(KeyListener listener) {

        if (!keyListeners.contains(listener)) {
            keyListeners.addElement(listener);
        }
        super.addKeyListener(listener);
    }

    public void addMouseListener(MouseListener listener) {

        if (!mouseListeners.contains(listener)) {
            mouseListeners.addElement(listener);
        }
        super.addMouseListener(listener);
    }
    
    
    /**
     * Detaches listeners only from the component; the local records stay intact for
     * unblockTerminalInput.
     */
    void blockTerminalInput () {

        for (int i = 0; i < keyListeners.size() ; i++) {
            removeKeyListener((KeyListener)keyListeners.elementAt(i));
        }
        for (int i = 0; i < mouseListeners.size() ; i++) {
            removeMouseListener(
                (MouseListener)mouseListeners.elementAt(i));
        }
        listenersRemoved = true;
    }
    
    
    void unblockTerminalInput () {

        if (listenersRemoved) {
            for (int i = 0; i < keyListeners.size() ; i++) {
                // Goes through the overriding addKeyListener and addMouseListener, whose contains
                // checks keep the local records from growing while the superclass gets each
                // listener back.
                addKeyListener((KeyListener)keyListeners.elementAt(i));
            }
            for (int i = 0; i < mouseListeners.size() ; i++) {
                addMouseListener(
                    (MouseListener)mouseListeners.elementAt(i));
            }
            listenersRemoved = false;
        }
    }
    

    protected char[] convertToBidiFontCP(char tmp[],
        int pos, int textlength) {
        return tmp;
    }
    
    protected boolean useBidiFontEncoding() {
        return false;
    }

    /**
     * Exact, case-sensitive match on two names; font_name must be non-null here.
     */
    protected boolean isCourierOrMonospacedFont() {
        boolean tmp = false;
        if (font_name.equals("Monospaced") ||
            font_name.equals("Courier New"))
            tmp = true;

        return (tmp);
    }

    /**
     * Takes a one-based row and column, finds the field there after applying adjustRTL to the
     * column, and repaints both the previously current field and the new one if it changes.
     */
    protected void setCurrentInputField(int screenRow, int screenCol) 
    {
        int newfs = -1;
        int newfe = -1;
        boolean nidf = false; // field is protected
        int pps = 0;


        if (ps == null || ps.FieldPlane == null)
            return;
        int col = adjustRTL(screenCol - 1) + 1;
        
        if (ps != null) {
           try {
               ECLFieldList eFList;
               ECLField fld = null;
               eFList = ps.GetFieldList();
               // A field list holding a single field leaves the current field unchanged.
               if (eFList.GetFieldCount()==1) {
                   return;
               }
               fld = eFList.FindField(screenRow, col);
               nidf = fld.isProtected();
               newfs = fld.GetStart()-1;
               newfe = fld.GetEnd()-1;
           } catch (Exception e) {
               e.printStackTrace();
           }
        }

        // Zero-based buffer position of the point. Example with 80 columns: row 2, column 5 gives
        // (1*80 + 5) - 1 = 84.
        pps = ((screenRow-1)*numberOfColumns + col)-1;

        if (!nidf && pps >= newfs) {
            // nothing to repaint when the same field is still current
            if (newfs == curFieldStart && newfe == curFieldEnd) {
                return;
            }
        } else {
            newfe = -1;
            newfs = -1;
        }

        ECLPSEvent censpsevent = null;

        // The event for the field being left uses one-based positions, hence the +1 on the stored
        // zero-based values.
        if (curFieldStart != -1 && curFieldEnd != -1) {
            censpsevent = new ECLPSEvent(ps);
            censpsevent.SetStart(curFieldStart+1);
            censpsevent.SetEnd(curFieldEnd+1);
        }

        ECLPSEvent censpsevent2 = null;
        if (newfs != -1 && newfe != -1) {
            censpsevent2 = new ECLPSEvent(ps);
            censpsevent2.SetStart(newfs + 1);
            censpsevent2.SetEnd(newfe + 1);
        }

        // The new field is recorded before the repaint is queued, so later calls compare against
        // it even if the repaint has not run.
        curFieldStart = newfs;
        curFieldEnd = newfe;

        sendUpdate(censpsevent, censpsevent2);

    }

    /**
     * Hands both repaints to HUtilities.invoke as one Runnable so the old field is redrawn before
     * the new one; a null event is skipped.
     */
    private void sendUpdate(final ECLPSEvent censpsevent,
        final ECLPSEvent censpsevent2) {
        HUtilities.invoke(new Runnable() {
            public void run() {

                if (censpsevent != null) {
                    updateScreen(new PSEvent(ps, censpsevent));
                }
                if (censpsevent2 != null) {
                    updateScreen(new PSEvent(ps, censpsevent2));
                }
            }
        });
    }

    private void funnelDragBoxChange() {
        // Only reports a changed drag box when an MSAA funnel exists, passing the drag coordinates
        // packed into a Rectangle together with the getSelected(false) insets.
        if (screen.getMSAAFunnel() != null) {
            // need to let msaa know box changed
            Rectangle reg = new Rectangle(startBoxX, startBoxY, endBoxX, endBoxY);
            Insets insets = getSelected(false);
            screen.getMSAAFunnel().markDragBox(reg, insets);
        }
    }

    private void funnelDragBoxUnMark() {
        if (screen.getMSAAFunnel() != null) {
            screen.getMSAAFunnel().unmarkDragBox();
        }
    }
}
