/*
 * Renders an 80-column status line under a terminal screen, or on its own for a print session
 * built from a font with no Screen. Each column is one character in oiaString. update(code, flag,
 * message) and update(ECLPS) write status and cursor text into fixed column ranges. draw() paints
 * a column range into an offscreen image and requests a repaint, and myPaint copies that image to
 * the component shifted left by noUnits. Buffer and drawing methods lock the AWT tree lock and
 * then this object, in that order. Mouse events are passed on to the owning Screen with x shifted
 * back by noUnits.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.AWTError;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Also acts as its own mouse and mouse-motion listener, but only screen sessions register it.
 */
public class ScreenOIA extends HPanel implements MouseListener, MouseMotionListener {
   static final String copyright = "";

   /**
    * Set by draw to the substring being painted, and possibly rewritten in place by
    * convertOIAtoBidiFontCP before it is drawn.
    */
   private String tempString = null;           // temp string of OIA components for drawing

   /**
    * Created in init with 80 spaces, one character per column. insertString overwrites characters
    * but never changes the length, so columns 0 to 79 always exist.
    */
   protected StringBuffer oiaString;
   /**
    * Non-null means a blanked status is waiting to be restored: code 65536 sets it and code 262144
    * restores it and resets it to null.
    */
   protected String saveOiaStatus;   // save OIA status while HC is in control

   /**
    * Also limits host messages: with 80 saved characters, a message longer than 80 is cut to 79
    * characters, covering columns 0 to 78.
    */
   protected int hostCtrlOiaSize;     // save size of Host Ctrl OIA

   /**
    * Starts at 262144, so status and cursor updates are drawn at once. Code 65536 switches it, and
    * while it holds 65536 both of those updates are suppressed.
    */
   protected long oiaOwner = 262144L;
   protected Screen screen;
   protected Font font;
   private Font fontSaved;             // font the off screen buffer was created with

   /**
    * Holds the value given to setSize: a column count that is also passed as the component width.
    */
   protected int width;
   protected int height;
   protected int sx;             // x size.
   protected int sy;             // y size.
   protected int ascent;
   protected int descent;
   protected int leading;
   /**
    * Sum of descent and leading, recomputed by both setFont overloads.
    */
   protected int dy;

   /**
    * Added to the x position of every range drawn, in pixels.
    */
   protected int xOffset = 0;

   static final int PADDING = 6;

   /**
    * Size requested by the last full redraw; the max fields below only ever grow, so the offscreen
    * image is replaced only when it must get bigger.
    */
   private int imageWidth;
   private int imageHeight;

   private int maxImageWidthSoFar;
   private int maxImageHeightSoFar;

   /**
    * Set by the first full redraw in myPaint; until then draw returns without painting.
    */
   protected boolean initialized = false;

   /**
    * When true, the next myPaint clears the image and redraws every column. Font changes, setSize
    * and refreshScreen set it.
    */
   protected boolean resized = true;

   protected boolean hPrintSession = false;

   /**
    * Graphics of offimage. draw creates it lazily if no paint has happened yet.
    */
   protected Graphics offOIA;

   private Image offimage;

   protected static final Color customBlue = new Color(120, 144, 240);

   // Color of the OIA symbols; may be remapped through the ColorRemapModel
   private Color fg = customBlue;

   private Color bg = Color.black;     // our background color.

   private Color bgSaved = bg;         // Shadow for background color

   private Color rowColColor = Color.white;      // cursor row and column values color

   // Color of the input inhibited area (positions 8-16)
   private Color colorDoNotEnter = Color.white;

   // Default values for OIA colors
   private Color cWhite = Color.white;
   private Color cBlack = Color.black;
   private Color cRed = Color.red;
   private Color cBlue = Color.blue;
   private Color cYellow = Color.yellow;

   /**
    * Stays null if getToolkit throws; draw then skips the sync call.
    */
   Toolkit toolkit = null;

   /**
    * Filled from the presentation space by update(ECLPS).
    */
   int currCursorPos, //the cursor position;
   row, col;

   /**
    * Formatted by update(ECLPS) and also reused when a saved status is restored under code 262144.
    */
   String rowStr, colStr, pageStr;

   private int page;
   private int previousPage;

   /**
    * Together with previousPage, lets update(ECLPS) skip redrawing when neither the cursor nor the
    * page moved.
    */
   private int lastCursorPos = 0;
   /**
    * When non-null, draw paints through this raster font instead of the AWT font.
    */
   protected RasterFont rf = null;
   protected String codePage;
   protected String sessType;
   
   protected ColorRemapModel model = null;  // use this model for color remapping
   
   /**
    * Receives the raw, possibly truncated message from code 131072 before BIDI_process runs.
    */
   protected String HWOIAData = " ";

   /**
    * Column layout: status in 0 to 70; page in 71 and 72, row in 73 to 75, a slash at 76 and
    * column in 77 to 79.
    */
   final static int NON_CURSOR_END_POS = 70;
   final static int CURSOR_START_POS = 71;
   final static int CURSOR_END_POS = 79;
   final static int CURSOR_PAGE_START_POS = CURSOR_START_POS;
   final static int CURSOR_PAGE_END_POS = 72;
   final static int CURSOR_ROW_START_POS = 73;
   final static int CURSOR_ROW_END_POS = 75;
   final static int CURSOR_DIVIDER_POS = 76;
   final static int CURSOR_COL_START_POS = 77;
   final static int CURSOR_COL_END_POS = CURSOR_END_POS;
   /**
    * myPaint draws the image at x = -noUnits, hiding that many pixels on the left. Mouse handlers
    * add it back to x.
    */
   protected int noUnits = 0; // number of "units" horizontally that we have
   // moved ourselves over to partially hide OIA
   private boolean mouseEnabled = false;

   // ScreenOIA constructor for sessions without a color model
   public ScreenOIA(Screen screen, String sessType, String codePage) {
      // A null model makes setColorArray keep the default colors.
      this(screen, sessType, codePage, null);
   }

   // ScreenOIA constructor for PrintSessions
   public ScreenOIA(Font font) {
      // Print-session path, which has no Screen and uses the given font.
      this(font, null);

   }

   /**
    * Session type, code page and model are stored before init, because init reads the model in
    * setColorArray and reads the screen. Only this constructor registers the mouse listeners.
    */
   public ScreenOIA(Screen screen, String sessType, String codePage, ColorRemapModel model) {
      super();

      this.sessType = sessType;
      this.codePage = codePage;
      this.model = model;

      init(screen);
      hPrintSession = false;
      addMouseMotionListener(this);
      addMouseListener(this);

   }

   /**
    * hPrintSession and font must be set before init: init then skips the Screen lookups, and
    * setSize falls back to setFont(font).
    */
   public ScreenOIA(Font font, ColorRemapModel model) {
      this.font = font;
      this.model = model;
      hPrintSession = true;
      init(null);
   }

   /**
    * Only stores the model; the colors change when setColorArray is called again.
    */
   protected void setColorRemapModel(ColorRemapModel model) {
      this.model = model;
   }

   // init

   public void init(Screen theScreen) {

      // Print sessions keep the default OIA colors
      if (!hPrintSession)
    	  setColorArray();

      // Runs after setColorArray so the component background matches any remapped background
      // color.
      setBackground(bg);
      oiaString = new StringBuffer("                                                                                ");
      // getToolkit may throw AWTError, for example with no display; the error is swallowed and
      // toolkit stays null.
      try {
         toolkit = getToolkit();
      } catch (AWTError e) {
      }

      screen = theScreen;
      if (!hPrintSession)
         rf = screen.getRasterFont();

      // An AWT font is read from the screen only when no raster font was found.
      if (rf == null && !hPrintSession)         //don't use font if rf is valid
         font = screen.getFont();

      // Picks the font metrics and fixes the component height; the 80 becomes the width field.
      setSize(80); //may use sx in the setSize() method

      // Enabled last so that no mouse event is forwarded before the screen and sizes are set up.
      mouseEnabled = true;
   }

   /**
    * Switches to an AWT font and drops any raster font. fixOiaString runs first because it acts
    * only while rf is still set. sx uses the width of 'W' as the column width, and sy is the full
    * line height used for the component height and repaint areas.
    */
   public void setFont(Font f) {

      resized = true;
      font = f;

      // make sure OIA default string is in the right codepage
      fixOiaString();
      rf = null;

      FontMetrics fm = getFontMetrics(font);
      sx = fm.charWidth('W');  // an average width character
      sy = fm.getHeight();  // needed for repaint
      ascent = fm.getAscent();
      descent = fm.getDescent();
      leading = fm.getLeading();
      dy = descent + leading;
      super.setFont(font);  // child's
   }

   /**
    * Takes every metric from the raster font; unlike the AWT overload it neither calls
    * fixOiaString nor sets the component font.
    */
   public void setFont(RasterFont rf) {
      this.rf = rf;
      resized = true;

      sx = rf.getWidth();
      sy = rf.getHeight();
      ascent = rf.getAscent();
      descent = rf.getDescent();
      leading = rf.getLeading();
      dy = descent + leading;
   }

   /**
    * Preferred and minimum sizes both equal the size fixed by setSize, so layouts cannot stretch
    * or shrink the line.
    */
   public Dimension getPreferredSize() {
      return getSize();
   }

   public Dimension getMinimumSize() {
      return getSize();
   }

   // setSize

   // Called by the constructor.

   public void setSize(int w) {
      // A screen session prefers the screen's raster font and falls back to its AWT font; a print
      // session reuses the font it was built with.
      if (!hPrintSession) {
         if (screen.getRasterFont() == null)
            setFont(screen.getFont());
         else
            setFont(screen.getRasterFont());
      } else
         setFont(font);

      resized = true;
      width = w;
      // Three pixels of space above and below the text: with sy = 16 the line is 22 pixels high.
      height = sy + (2 * 3);

      super.setSize(width, height);
      repaint();
   }

   /**
    * Returns a String snapshot of the buffer, so callers can keep it while later updates change
    * oiaString.
    */
   public String getStatus() {
	  synchronized (getTreeLock()) {
		  synchronized (this) {
		      return oiaString.toString();
		  }
	  }
   }

   /**
    * Copies characters from str into oiaString starting at start. The count is the smaller of
    * str's length and the room left in the buffer, and the end argument is not read:
    * insertString("DOC", 66, 68) writes columns 66 to 68.
    */
   public void insertString(String str, int start, int end) {
       synchronized (getTreeLock()) {
	   	  synchronized (this) {
		      for (int i = 0, p = start; i < str.length() && p < oiaString.length(); i++, p++) {
		         oiaString.setCharAt(p, str.charAt(i));
		      }
		  }
       }
   }

   /**
    * Forces a full redraw on the next paint.
    */
   protected void refreshScreen() {
      resized = true;
      repaint();
   }
    
   /**
    * A print session computes its width as columns times column width (80 × 8 = 640 pixels); a
    * screen session uses the screen text area's actual size.
    */
   private Dimension getActSize(){
	   Dimension actSize;
	   if (hPrintSession) {
		    actSize = new Dimension(width * sx, height);
		} else
		    actSize = screen.screenText.getActualScreenSize();
	   
	   return actSize;
   }
   
   protected void myPaint(Graphics g) {
      synchronized (getTreeLock()){
    	  synchronized (this){
		      // Only a full redraw rebuilds the image; otherwise the existing image is copied
		      // unchanged.
		      if (resized) {
		         Dimension actSize = getActSize();

		         imageWidth = actSize.width;
		         imageHeight = getSize().height;

		         // This is force new off screen buffer creation. 
		         if ((offOIA == null) || (font != fontSaved)
		         || (bg != bgSaved) || (imageWidth > maxImageWidthSoFar)
		         || (imageHeight > maxImageHeightSoFar)) {
		             if (imageWidth > maxImageWidthSoFar)
		                 maxImageWidthSoFar = imageWidth;
		             if (imageHeight > maxImageHeightSoFar)
		                 maxImageHeightSoFar = imageHeight;

			         // The old image is flushed before it is replaced so that its resources are
			         // released.
			         if (offimage != null) {
			             offimage.flush();			        	
			         }
			         // buffer sized to the largest width and height seen so far
			         offimage = createImage(maxImageWidthSoFar, maxImageHeightSoFar);
			         offOIA = offimage.getGraphics();
			         offOIA.setColor(bg);
			         bgSaved = bg;
			         offOIA.setFont(font);
			         fontSaved = font;
		         }

		         // Clears only the current area, in the saved background color, then draws the
		         // separator lines and the four column ranges.
		         offOIA.fillRect(0, 0, actSize.width, actSize.height);
		         resized = false;
		         initialized = true;

		         if (!hPrintSession)
		            drawLines();

		         draw(0, 7, fg, bg);
		         // Columns 8 to 16 use colorDoNotEnter, which the status handlers set, so a full
		         // redraw keeps the last chosen color.
		         draw(8, 16, colorDoNotEnter, bg);
		         draw(17, 70, fg, bg);
		         draw(71, 79, rowColColor, bg);
		      }

		      // Copy the buffer to the parent's graphics
		      synchronized (offOIA) {
		         // Drawn under the image's Graphics lock, the same lock draw holds while writing
		         // into it.
		         g.drawImage(offimage, -noUnits, 0, null);
		      }
    	  }
      }
   }
   
   /**
    * Paints straight from the buffer instead of letting the default update clear the background
    * first.
    */
   public void update(Graphics g) {
	   synchronized (getTreeLock()){
	    	  synchronized (this){
	    		  myPaint(g);
	    	  }
	   }
   }

   /**
    * Model indices 0 to 4 replace blue, white, yellow, red and black. Those then become the
    * foreground, row/column color, input-inhibit color and background. No repaint happens here.
    */
   public void setColorArray() {

      // override the default OIA colors based on the ColorRemapModel
      if (model != null) {
         cBlue = model.getOIAColor(0);
         cWhite = model.getOIAColor(1);
         cYellow = model.getOIAColor(2);
         cRed = model.getOIAColor(3);
         cBlack = model.getOIAColor(4);
      }

      fg = cBlue;
      bg = cBlack;
      rowColColor = cWhite;
      colorDoNotEnter = cRed;
   }

   // Graphics exist.

   public boolean isInitialized() {
      // True once the first full redraw has happened.
      return (initialized);
   }

   // draw

   // From the requested string starting and ending points, display the string in the requested colors.
   protected final void draw(int s, int e, Color fg, Color bg) {
	   synchronized (getTreeLock()){
    	  synchronized (this){
		      // Text is drawn 4 pixels down, below the separator lines at y = 1 and 2; print
		      // sessions have no lines and use 0.
		      int offsetFromTop = 4;
		      if (hPrintSession)
		         offsetFromTop = 0;
		      if (initialized == false)
		         return;
		      // The range s to e is inclusive, so e must be at most 79.
		      tempString = oiaString.toString().substring(s, e + 1);
		      int startY;
		      // For columns 71 to 79 with sx = 8 and xOffset = 0: xPos = 568 and offWidth = 9 × 8
		      // = 72.
		      int xPos = xOffset + (s * sx);
		      startY = ascent + offsetFromTop;
		      int offWidth = (e - s + 1) * sx;
		      // If draw runs before any paint, the image is made at the current actual size, and
		      // that size becomes the recorded maximum.
		      if (offOIA == null) {
		         Dimension actSize = getActSize();
		         offimage = createImage(actSize.width, getSize().height);
		         imageWidth = maxImageWidthSoFar = actSize.width;
		         imageHeight = maxImageHeightSoFar = getSize().height;
		         offOIA = offimage.getGraphics();
		      }
		      synchronized (offOIA) {
		         if (rf != null) {
		            // The raster font paints the background itself; the AWT path below first fills
		            // the range in bg and then draws the text in fg.
		            rf.drawString(tempString, xPos, startY - ascent, bg, fg, true, offOIA);
		         } else {
		            // Draw a rectangle with the proper background color first
		            offOIA.setColor(bg);
		            offOIA.fillRect(xPos, offsetFromTop, offWidth, super.getSize().height);
		            offOIA.setColor(fg);
		            // Conversion changes only tempString, not the buffer.
		            if ((!hPrintSession) && screen.screenText.useBidiFontEncoding()) {
		               // Convert the string to BidiFontCodepage
		               convertOIAtoBidiFontCP();
		            }
		            offOIA.drawString(tempString, xPos, startY);
		         }
		         // With no shift, only the changed range is repainted. With a shift, the whole
		         // component is repainted, since screen positions no longer match image positions.
		         if (noUnits <= 0)
		            repaint(0, xPos, offsetFromTop, offWidth, sy);
		         else
		            repaint();
		         // When the screen has an MSAA funnel, it is sent the same range, colors and text
		         // that were drawn.
		         if (screen != null && screen.getMSAAFunnel() != null)
		            screen.getMSAAFunnel().doOIAUpdate(s, e, fg, bg, tempString);
		         // Flushes pending drawing to the display.
		         if (toolkit != null)
		            toolkit.sync();
		      }
    	  }
      }
   } // End draw.

   // Called from myPaint
   void drawLines() {
	   // Two one-pixel lines in fg at y = 1 and 2 across the full width, drawn only on full
	   // redraws of screen sessions.
	   synchronized (getTreeLock()){
	    	  synchronized (this){
			      offOIA.setColor(fg);
			   
			      	Dimension actSize = getActSize();
		      
			      	offOIA.drawLine(0, 1, actSize.width, 1);
			      	offOIA.drawLine(0, 2, actSize.width, 2);
		      }
	   }
   }

   /**
    * Handles status events. Codes 32768 to 262144 first change visibility and ownership and
    * return. Other events run only while oiaOwner is not 65536: a flag bit in 0x7fe0 chooses a
    * lamp from the code, other flags choose an indicator, and the DOC columns are then rewritten
    * from the code's upper bits.
    */
   public void update(long code, long flag, String message) {
      synchronized (getTreeLock()){
    	  synchronized (this){
		      String ghieroglyphics = "";
		      if (isUseSpecialImage())
		         ghieroglyphics = "";

		      // The code is cut to an int, so only exact single values of the low 32 bits match
		      // these cases.
		      switch (new Long(code).intValue()) {
		         case 32768:
		            setVisible(false);
		            return;
		         case 65536:
		            oiaOwner = 65536L;
		            setVisible(true);
		            // Save the OIA and blank it while the host controls it
		            saveOiaStatus = getStatus(); // save OIA
		            hostCtrlOiaSize = saveOiaStatus.length(); // save OIA
		            // length
		            insertString(formatString(new String(" "), hostCtrlOiaSize, 1), 0, hostCtrlOiaSize - 1);
		            draw(0, hostCtrlOiaSize - 1, fg, bg);
		            return;
		
		         case 131072:
		            // Host messages are ignored unless code 65536 has put this line in that mode.
		            if (oiaOwner == 65536L) {
		               int end = 0;
		               if (message.length() > hostCtrlOiaSize) {
		                  end = hostCtrlOiaSize - 1;
		                  message = message.substring(0, end);
		               } else {
		                  end = message.length() - 1;
		               }
		               HWOIAData = message;
		               // BIDI_process maps null to a single space and otherwise returns the
		               // message unchanged.
		               message = BIDI_process(message);
		               insertString(message, 0, end);
		               draw(0, end, fg, bg);
		            }
		            return;
		
		         case 262144:
		            oiaOwner = 262144L;
		            // Without a saved status there is nothing to restore; ownership changes and
		            // the line is shown either way.
		            if (saveOiaStatus != null) {
		               // Restore OIA
		               insertString(saveOiaStatus, 0, hostCtrlOiaSize - 1);
		               // Status columns and cursor columns are drawn separately, so the cursor
		               // range keeps its own color.
		               draw(0, NON_CURSOR_END_POS, fg, bg);
		               // Draw cursor etc. position info (part 2 of 2)
		               insertString(pageStr, CURSOR_PAGE_START_POS, CURSOR_PAGE_END_POS);
		               insertString(rowStr, CURSOR_ROW_START_POS, CURSOR_ROW_END_POS);
		               insertString(colStr, CURSOR_COL_START_POS, CURSOR_COL_END_POS);
		               draw(CURSOR_START_POS, CURSOR_END_POS, rowColColor, bg);
		               // Reset to null so that a second 262144 does not restore again.
		               saveOiaStatus = null;
		
		               init_current_state();
		
		            }
		            setVisible(true);
		            return;
		      }
		
		      // Don't show it if the host has control
		      if (oiaOwner != 65536L) {
		         // True when flag has any bit in 0x7fe0 (values 32 to 16384): flag 64 is changed
		         // by the mask, flag 1 is not. The lamp is then chosen by the code's bits in that
		         // mask, so a code with several lamp bits set falls to default.
		         if ((flag & ~0x7fe0L) != flag) {
		            // status lamps in positions 8-24
		            switch (new Long(code).intValue() & 0x7fe0) {
		               case 32:
		               // colorDoNotEnter is stored before drawing so later full redraws paint
		               // columns 8 to 16 in the same color.
		               colorDoNotEnter = cWhite;
		               if (!isUseSpecialImage()) {
		                  insertString("", 8, 16);
		               } else {
		                  insertString(ghieroglyphics + "", 8, 16);
		               }
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 64:
		               colorDoNotEnter = cWhite;
		               insertString(ghieroglyphics + "", 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               // This case writes columns 18 to 24 in fg and leaves colorDoNotEnter
		               // unchanged.
		               case 128:
		               if (!isUseSpecialImage()) {
		                  insertString("" + message, 18, 24);
		               } else {
		                  insertString("" + message, 18, 24);
		               }
		               draw(18, 24, fg, bg);
		               break;

		               case 256:
		               // The message follows the prefix in columns 8 to 16; anything past column
		               // 16 goes on into 17 and beyond, and only 8 to 16 is redrawn.
		               colorDoNotEnter = cYellow;
		               insertString(ghieroglyphics + "" + message, 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 512:
		               colorDoNotEnter = cRed;
		               if (!isUseSpecialImage()) {
		                  insertString(ghieroglyphics + "", 8, 16);
		               } else {
		                  insertString(ghieroglyphics + "", 8, 16);
		               }
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 1024:
		               colorDoNotEnter = cRed;
		               insertString(ghieroglyphics + "", 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 2048:
		               colorDoNotEnter = cRed;
		               insertString(ghieroglyphics + "", 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 4096:
		               colorDoNotEnter = cRed;
		               if (!isUseSpecialImage()) {
		                  insertString(ghieroglyphics + "", 8, 16);
		               } else {
		                  insertString(ghieroglyphics + "", 8, 16);
		               }
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 8192:
		               colorDoNotEnter = cRed;
		               insertString(ghieroglyphics + "", 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               case 16384:
		               colorDoNotEnter = cRed;
		               insertString(ghieroglyphics + "", 8, 16);
		               draw(8, 16, colorDoNotEnter, bg);
		               break;

		               default:
		               // Columns 8 to 24 are blanked only when flag bit 0x100 is clear.
		               if ((flag & 0x100L) == 0L) {
		                  insertString("                 ", 8, 24);
		                  draw(8, 24, fg, bg);
		               }
		               break;
		            }
		         } else {
		            switch (new Long(flag).intValue()) {
		               // Flag bit 31 alone becomes Integer.MIN_VALUE after the int cast. Cases 1,
		               // 2, 4 to 16 and MIN_VALUE each write one character in columns 0 to 6 and
		               // then redraw that whole group.
		               case Integer.MIN_VALUE:
		               insertString(message, 3, 3);
		               draw(0, 6, fg, bg);
		               break;

		               case 1:
		               insertString(message, 0, 0);
		               draw(0, 6, fg, bg);
		               break;

		               case 2:
		               if (!isUseSpecialImage()) {
		                  insertString("", 1, 1);
		               } else {
		                  insertString("", 1, 1);
		               }
		               // A lowercased copy of the message goes into column 6; this case does not
		               // check for null, unlike case 1073741824.
		               insertString(message.toLowerCase(), 6, 6);
		               draw(0, 6, fg, bg);
		               break;

		               case 4:
		               case 8:
		               case 16:
		               if (isUseSpecialImage()) {
		                  // charAt(0) requires a non-empty message.
		                  if (message.charAt(0) == '*')
		                     message = "";
		                  if (message.charAt(0) == '?')
		                     message = "";
		                  if (message.charAt(0) == 'p')
		                     message = "";
		               }
		               insertString(message, 2, 2);
		               draw(0, 6, fg, bg);
		               break;

		               case 32768:
		               {
		                  int insertPos = 51;
		                  // The flag picks the indicator and the matching code bit picks on or
		                  // off. The screen text's insert state is set to match, except in print
		                  // sessions.
		                  if ((code & 0x8000L) == 32768L) {
		                     if (!isUseSpecialImage()) {
		                        insertString("", insertPos, insertPos);
		                     } else {
		                        insertString("", insertPos, insertPos);
		                     }
		                     if (!hPrintSession)
		                        screen.screenText.setInsert(true);
		                  } else {
		                     insertString(" ", insertPos, insertPos);
		                     if (!hPrintSession)
		                        screen.screenText.setInsert(false);
		                  }
		                  draw(insertPos, insertPos, fg, bg);
		                  break;
		               }

		               case 131072:
		               if ((code & 0x20000L) == 131072L) {
		                  insertString("", 36, 38);
		               } else {
		                  insertString("   ", 36, 38);
		               }
		               draw(36, 38, fg, bg);
		               break;

		               case 262144:
		               if ((code & 0x40000L) == 262144L) {
		                  insertString("", 53, 55);
		               } else {
		                  insertString("   ", 53, 55);
		               }
		               draw(53, 55, fg, bg);
		               break;

		               // Writes columns 25 and 26 but redraws 25 to 27.
		               case 4194304:
		               if ((code & 0x400000L) == 4194304L) {
		                  insertString("", 25, 26);
		               } else {
		                  insertString("  ", 25, 26);
		               }
		               draw(25, 27, fg, bg);
		               break;

		               case 1073741824:
		               if (!isUseSpecialImage()) {
		                  insertString("", 1, 1);
		               } else {
		                  insertString("", 1, 1);
		               }
		               if (message != null)
		                  insertString(message.toLowerCase(), 6, 6);
		               draw(0, 6, fg, bg);
		               break;

		               default:
		               break;
		            }
		         }
		
		         // Bits 32 and 33 lie above int range, which is why the code is a long. These
		         // columns are rewritten on every status event outside 65536 mode, whatever the
		         // flag.
		         boolean doc_on = (code & 0x100000000L) == 0x100000000L;
		         boolean doc_altfont = (code & 0x200000000L) == 0x200000000L;
		         if (doc_on == true) {
		            insertString("DOC", 66, 68);
		            if (doc_altfont == true) {
		               if (!isUseSpecialImage()) {
		                  insertString("", 70, 70);
		               } else {
		                  insertString("", 70, 70);
		               }
		            } else {
		               insertString(" ", 70, 70);
		            }
		         } else {
		            insertString("   ", 66, 68);
		            insertString(" ", 70, 70);
		         }
		         // Column 69 is left alone.
		         draw(66, 68, fg, bg);
		         draw(70, 70, fg, bg);
		      }
    	  }
      }
   }

   public void update(ECLPS ps) {
      // The four values are read under the presentation space's lock so they belong to one cursor
      // position.
      synchronized (ps) {
         currCursorPos = ps.GetCursorPos();
         row = ps.GetCursorRow();
         col = ps.GetCursorCol();
         page = ps.getCurrentPage();
      }

      if ((lastCursorPos == currCursorPos) && (previousPage == page))
         return;

      // The page is shown one-based: page 0 gives "1" and page 9 gives "10". A negative page shows
      // blanks.
      if (page < 0)
         pageStr = "  ";
      else
         pageStr = "" + Integer.toString(page + 1);

      // Rows up to 99 get a leading space and two zero-padded digits (5 becomes " 05"); larger
      // rows use three digits ("123").
      if (row > 99)
         rowStr = formatString(String.valueOf(row), 3, 0);
      else
         rowStr = " " + formatString(String.valueOf(row), 2, 0);

      // Always three zero-padded digits: column 7 becomes "007".
      colStr = formatString(String.valueOf(col), 3, 0);

      // Outside 262144 mode only the strings are kept, and the restore under code 262144 writes
      // them later; the last position is still recorded below.
      if (oiaOwner == 262144L) {
         // Draw cursor etc. position info (part 1 of 2)
         insertString(pageStr, CURSOR_PAGE_START_POS, CURSOR_PAGE_END_POS);
         insertString(rowStr, CURSOR_ROW_START_POS, CURSOR_ROW_END_POS);
         // The divider is written straight into the buffer between the row and column fields.
         oiaString.setCharAt(CURSOR_DIVIDER_POS, '/');
         insertString(colStr, CURSOR_COL_START_POS, CURSOR_COL_END_POS);
         draw(CURSOR_START_POS, CURSOR_END_POS, rowColColor, bg);
      }

      lastCursorPos = currCursorPos;
      previousPage = page;
   }

   /**
    * False when the screen is set to a raster font; true when there is no such setting but rf is
    * set; otherwise false.
    */
   private boolean isUseSpecialImage() {
      if (screen != null && screen.isSetRasterFont()) // session mode
         return false;
      else if (rf != null) // EAB
         return true;
      else
         // default
         return false;
   }

   /**
    * Fits s to exactly Length characters. Longer strings are cut from the right ("1234" with 3
    * gives "123"). Shorter ones get zeros on the left when left is 0 ("7" gives "007"), or spaces
    * on the right otherwise.
    */
   private String formatString(String s, int Length, int left) {
      int strLength = s.length();
      StringBuffer temp = new StringBuffer();

      if (strLength == Length)
         return s.toString(); // same string, no change

      // truncated to fit size string
      if (strLength > Length)
         return (s.toString()).substring(0, Length);

      // padding zeros to left of fit size string
      if (left == 0) {
         // Appends Length − strLength characters: for "7" and 3 that is two.
         for (int i = Length; strLength < i; i--)
            temp.append('0');
         temp.append(s);
      }  // padding to right, space, of fit size string
      else {
         temp.append(s);
         for (int i = Length; strLength < i; i--)
            temp.append(' ');
      }

      return temp.toString();
   }

   /**
    * Invoked when a mouse button has been pressed on a component.
    **/
   public void mousePressed(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      // Rebuilds the event with x plus noUnits so the screen sees image coordinates, not shifted
      // component coordinates.
      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      // The press is forwarded before screen.unMark runs.
      screen.refireMouseEvent(mouseevent, false);
      screen.unMark();
   }

   /**
    * Invoked when a mouse button has been released on a component.
    **/
   public void mouseReleased(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      // Button, click, enter and exit events pass false to refireMouseEvent; move and drag events
      // pass true.
      screen.refireMouseEvent(mouseevent, false);
   }

   /**
    * Invoked when the mouse has been clicked on a component.
    **/
   public void mouseClicked(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      screen.refireMouseEvent(mouseevent, false);
   }

   /**
    * Invoked when the mouse has been moved on a component.
    **/
   public void mouseMoved(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      // Motion events are forwarded with true.
      screen.refireMouseEvent(mouseevent, true);
   }

   /**
    * Invoked when a mouse button is pressed on a component and then dragged.
    **/
   public void mouseDragged(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      screen.refireMouseEvent(mouseevent, true);
   }

   /**
    * Invoked when a mouse ENTERS a component.
    **/
   public void mouseEntered(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      screen.refireMouseEvent(mouseevent, false);
   }

   /**
    * Invoked when a mouse EXITS a component.
    **/
   public void mouseExited(MouseEvent mouseevent) {
      if (!mouseEnabled) return;

      if (noUnits > 0)
         // an offset exists
         // create a new mouse event shifted by the offset
         mouseevent = new MouseEvent((Component) mouseevent.getSource(),
         mouseevent.getID(),
         mouseevent.getWhen(), mouseevent.getModifiers(),
         mouseevent.getX() + noUnits, mouseevent.getY(),
         mouseevent.getClickCount(),
         mouseevent.isPopupTrigger());

      screen.refireMouseEvent(mouseevent, false);
   }

   // Setup mouse handling for this window
   protected void setMouseEnabled(boolean enable) {
      // Turns forwarding of every mouse event on or off.
      mouseEnabled = enable;
   }

   /**
    * Returns true: this component manages its own focus traversal.
    */
   public boolean isManagingFocus() {
      return true;
   }

   /**
    * Null becomes a single space; any other status is returned as is.
    */
   public String BIDI_process(String status) {
      if (status == null)
         return " ";
      return status;
   }

   /**
    * Called right after a saved status is restored; it does nothing here.
    */
   public void init_current_state() {
   }

   protected boolean checkGetModifyHODSctreen() {
      return false;
   }

   /*
     Convert the data in the OIA to the BidiFont codepage.
    */
   private void convertOIAtoBidiFontCP() {
      // Each position stays −1 unless its character is found; indexOf finds only the first
      // occurrence.
      int tempIntObject = -1;
      int arrowsPos = -1;
      int arrowsPos2 = -1;

      // For the session type tested here, positions are recorded before conversion so that the
      // converted array can be patched at the same indexes.
      if (sessType.equals("")) {
         // Save the index of these chars for later adjustment
         tempIntObject = tempString.indexOf((char) 0x25AC);  // black rectangle
         arrowsPos = tempString.indexOf((char) 0x2190);  // left-arrow
         arrowsPos2 = tempString.indexOf((char) 0x2192);  // right-arrow
      }

      // Convert the string to BidiFont CP
      char[] tempCharArray = new char[tempString.length()];
      tempString.getChars(0, tempString.length(), tempCharArray, 0);
      char[] cArray = screen.screenText.convertToBidiFontCP(tempCharArray, 0, tempCharArray.length);

      if (sessType.equals("")) {
         // Replace the lamps and arrows with their BidiFont CP values
         if (tempIntObject > -1)
            cArray[tempIntObject] = (char) 0x16;  // black rectangle
         if (arrowsPos > -1)
            cArray[arrowsPos] = (char) 0x1b;  // left-arrow
         if (arrowsPos2 > -1)
            cArray[arrowsPos2] = (char) 0x1a;  // right-arrow
      }

      // The converted characters replace tempString, which draw then paints.
      tempString = new String(cArray);
   }

   /*
    Called when the font changes while a raster font is in use: replaces
    the characters at OIA positions 1 and 2 that were set before.
     */
   private void fixOiaString() {
      // Works only while a raster font is still set, which is why setFont(Font) calls it before
      // clearing rf.
      if (rf != null) {
         String oiaStr = getStatus();

         // position 1
         switch (oiaStr.charAt(1)) {
            // Each listed character at column 1 is replaced by the matching string; any other
            // value is left unchanged.
            case 0x81:
               insertString("", 1, 1);
               break;
            case 0x82:
               insertString("", 1, 1);
               break;
         }

         // position 2
         switch (oiaStr.charAt(2)) {
            // Column 2 is handled the same way, with its own three listed values.
            case 0x14:
               insertString("", 2, 2);
               break;
            case 0x84:
               insertString("", 2, 2);
               break;
            case 0x85:
               insertString("", 2, 2);
               break;
         }
      }
   }
}	// ENd ScreenOIA.
