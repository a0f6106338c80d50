/*
 * Draws input-method composition text over a double-byte VT terminal screen and forwards committed
 * characters to the host as key sends. inputMethodTextChanged rolls the screen back, sends each
 * committed character through screen.sendKeys, keeps the uncommitted remainder in textInConversion
 * and requests a repaint. paint then draws that remainder at the cursor cell and stores rect,
 * which getTextLocation hands to the input method to place its window. HODDrawChars splits a
 * character run into double-byte characters, box-drawing characters (switched to Courier New on
 * Windows when needed) and plain single-byte runs, and draws each piece through the superclass.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.vt.PSVT;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextHitInfo;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.im.InputMethodHighlight;
import java.awt.im.InputMethodRequests;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ScreenTextVTDBCSJava2 extends ScreenTextVTDBCS implements InputMethodListener, InputMethodRequests {

    /**
     * Uncommitted composition text with its input-method attributes; null when nothing is being
     * composed, in which case paint draws only the terminal.
     */
    AttributedCharacterIterator textInConversion;
    /**
     * Screen-coordinate rectangle of the first selected composition character, recomputed by each
     * paint that has composition text and returned by getTextLocation.
     */
    Rectangle rect;
    Dimension dim;
    Screen screen;
    boolean filterEnabled = false;
    Locale locale;

    private boolean isWindows;
    private boolean isOS2;
    private boolean isUnix;
    private boolean isMac;
    /**
     * True when box-drawing characters need no separate font, i.e. off Windows or when the Windows
     * font is already Courier New; recomputed on every HODDrawChars call.
     */
    boolean bChangeFontNeeded = false;

    /**
     * Font on the Graphics when HODDrawChars starts, put back after each box-drawing piece drawn
     * in Courier New.
     */
    Font orginalFont = null;

    public ScreenTextVTDBCSJava2(Screen screen, Component component) {
         super(screen,component);
         this.screen = screen;
	 initEnvironment();
    }

    public ScreenTextVTDBCSJava2(Screen screen,Component component,ColorRemapModel crm,BlinkRemapModel brm) {
         super(screen,component,crm,brm);
         this.screen = screen;
	 initEnvironment();
    }

    /**
     * Registering this object as its own listener is what routes composition events to
     * inputMethodTextChanged.
     */
    private void initEnvironment() {
        isWindows = Environment.isWindows();
        isOS2     = Environment.isOS2();
        isUnix    = Environment.isUnix();
        isMac     = Environment.isMac();
	dim  = Toolkit.getDefaultToolkit().getScreenSize();
	locale = Locale.getDefault();

	addInputMethodListener(this);
    }

    public void paint(Graphics g) {
	super.paint(g);

	// The Mac on-the-spot flag is cleared on every paint and set again only while composition text
	// exists on a Mac.
	screen.setMacOnTheSpotFlag(false);

	if (textInConversion == null) {
	       return;
	}

        if(isMac) {
                screen.setMacOnTheSpotFlag(true);
        }

	Graphics2D g2d = (Graphics2D)g;

	// Attribute map carrying the current font
	Hashtable map = new Hashtable();
	map.put(TextAttribute.FONT, this.font);
	// The composition characters are copied into a plain string so they can be rewrapped as an
	// AttributedString that carries the terminal font.
	StringBuffer sb = new StringBuffer();
	for (char c = textInConversion.first(); c != CharacterIterator.DONE; c = textInConversion.next()) {
           sb.append(c);
	}
	AttributedString as = null;

        // On Mac the string is drawn without the font attribute
        if (isMac != true) {
	       as = new AttributedString(new String(sb), map);
        } else {
               as = new AttributedString(new String(sb));
        }

	// t counts characters while textPos counts screen cells, two for a DBCS character; startHigh
	// gets the cell offset of the first selected highlight, e.g. a DBCS character followed by a
	// selected one gives startHigh 2.
	int t = 0;
	int textPos = 0;
	int startHigh = -1;
       ps.getCodePage();
	for (char c = textInConversion.first(); c != CharacterIterator.DONE; c = textInConversion.next()) {
	    Map attrMap = textInConversion.getAttributes();
	    Set set = null;
	    if (attrMap != null) {
		   set = attrMap.keySet();
		   Iterator iter = set.iterator();
		   while (iter.hasNext()) {
			  AttributedCharacterIterator.Attribute a =
				            (AttributedCharacterIterator.Attribute)iter.next();
			  if (a == TextAttribute.INPUT_METHOD_HIGHLIGHT) {
				 InputMethodHighlight imh =
				      (InputMethodHighlight)attrMap.get(a);
				 if ((imh == InputMethodHighlight.SELECTED_CONVERTED_TEXT_HIGHLIGHT ||
				      imh == InputMethodHighlight.SELECTED_RAW_TEXT_HIGHLIGHT) && startHigh == -1) {
					startHigh = textPos;
				 }
			  }
			 // Attributes are added only at the character where a run starts, so each run is
			 // copied once over its full range.
			 int idx = textInConversion.getRunStart(a);
			 if (idx == t) {
			     as.addAttributes(textInConversion.getAttributes(),idx,
					      textInConversion.getRunLimit(a));
			 }
		   }
	    }
	    textPos += (((PSVT)ps).IsDBCSChar(c)?2:1);
 	    t++;
	}

	// With no selected highlight, the input-method window is anchored at the first composition
	// character.
	if (startHigh == -1) startHigh = 0;
	AttributedCharacterIterator paragraph = as.getIterator();

	// We now have a text we can have a paragraph composed of line
	// layouts that can be displayed:
	LineBreakMeasurer measurer =
	    new LineBreakMeasurer(paragraph, new FontRenderContext(null, false, false));

	// Rows and columns are 1-based, so the cursor cell's left edge is (cursorCol-1)*sx; adding
	// ascent turns the top into a text baseline.
	Point2D.Float lastXY = new Point2D.Float((cursorCol-1)*sx,(cursorRow-1)*sy);
	lastXY.y += ascent;

        Point pt = new Point();
        Point location = getLocationOnScreen();


        // The highlight offset wraps across the component width; e.g. width 800, sx 10, cursor
        // column 75 and startHigh 8 give 740+80=820, so pt.x is 20 and row is 1.
        pt.x = ((int)lastXY.x + sx * startHigh) % ( (int)getSize().getWidth() );

        int row = ((int)lastXY.x + sx * startHigh) / ( (int)getSize().getWidth() );

	// If the wrapped line would fall below the component, its y wraps back to the top by
	// subtracting the height.
	if ((lastXY.y - ascent + (ascent + descent + leading) * row ) < (int)getSize().getHeight()) {


             pt.y = (int)lastXY.y - ascent + (ascent + descent + leading) * row ;
        } else {

             pt.y =  (int)lastXY.y - ascent + (ascent + descent + leading) * row -(int)getSize().getHeight();
        }

        // Adding the component's screen location gives screen coordinates; the rectangle has zero
        // width and one cell of height.
        rect = new Rectangle(location.x + pt.x, location.y + pt.y ,0, sy);

        int paraCount = 0;
        // Each pass lays out as much text as fits between lastXY.x and the right edge, then moves
        // down one line.
        while (measurer.getPosition() < paragraph.getEndIndex()) {


            // Continuation lines, and a cursor already in the last column, start at the left edge.
            if (cursorCol == numberOfColumns || paraCount != 0)
                     lastXY.x = 0;


            // From the last column the first line begins on the next row instead.
            if (cursorCol == numberOfColumns && paraCount == 0)
                     lastXY.y += ascent + descent + leading;

            // Text running past the bottom wraps to the first line's baseline.
            if (lastXY.y > (int)getSize().getHeight())
                     lastXY.y = ascent;


	    TextLayout layout = measurer.nextLayout(getSize().width-lastXY.x);

            // Filling with the foreground and drawing text in the background color shows the
            // composition in reverse video; the fill covers 90 percent of the cell height.
            g2d.setColor(getForeground());
            g.fillRect((int)lastXY.x, (int)(lastXY.y - ascent), (int)layout.getAdvance(), (int)(sy*0.9));
            g2d.setColor(getBackground());
	    layout.draw(g2d, lastXY.x, lastXY.y);
	    lastXY.y += ascent + descent + leading;
	    paraCount++;
	}
    }

    public InputMethodRequests getInputMethodRequests() {
	return this;
    }

    /**
     * The committed count says how many leading characters are final; e.g. text "abc" with one
     * committed sends 'a' as its own key event and keeps "bc" for paint.
     */
    public void inputMethodTextChanged(InputMethodEvent event) {

	AttributedCharacterIterator text = event.getText();
	if (text != null)  {
		// first roll back any keys sent
		screen.rollBackScreen();

		int committedCharacterCount = event.getCommittedCharacterCount();
			char c = text.first();
			int count = committedCharacterCount;
			while (count > 0) {
				screen.sendKeys(new SendKeyEvent(this,
					new String(new char[] { c }),
					null));
				c = text.next();
				count--;
			}

		int    begin = text.getBeginIndex();
		int    end   = text.getEndIndex();
	        // When every character is committed nothing remains to draw, so the field goes back to
	        // null.
	        textInConversion = (begin + committedCharacterCount >= end) ? null :
			new AttributedString(text, begin + committedCharacterCount, end).getIterator();

	} else {
	      textInConversion = null;
	}
	// Consuming the event stops further handling of it; repaint then draws the new composition
	// state.
	event.consume();
	repaint();
    }

    public void caretPositionChanged(InputMethodEvent event) {}

    /**
     * Until paint has stored a rectangle, the component's top-left corner on screen is used; the
     * offset argument is ignored.
     */
    public Rectangle getTextLocation(TextHitInfo offset) {
       if (rect == null) {
            Point location = getLocationOnScreen();
            rect = new Rectangle(location.x, location.y, 0, sy);
       }
       return rect;
    }

    /**
     * The remaining requests report no committed text, no selection and insert position 0.
     */
    public TextHitInfo getLocationOffset(int x, int y) {
	return TextHitInfo.leading(0);
    }

    public int getInsertPositionOffset() {
	return 0;
    }

    public AttributedCharacterIterator getCommittedText(int beginIndex, int endIndex,
							AttributedCharacterIterator.Attribute[] attributes) {
	return (AttributedCharacterIterator)null;
    }

    public int getCommittedTextLength() {
	return 0;
    }

    public AttributedCharacterIterator cancelLatestCommittedText
	(AttributedCharacterIterator.Attribute[] attributes) {
	return (AttributedCharacterIterator)null;
    }

    public AttributedCharacterIterator getSelectedText
	(AttributedCharacterIterator.Attribute[] attributes) {
	return (AttributedCharacterIterator)null;
    }


    public void HODDrawChars(Graphics g,
                             			char [] message,
                             			int start,
                             			int length,
                             			int x,
                             			int y,
                             			Color foreground,
                             			Color background,
                             			boolean bold,
                             			int sx,
                             			int sy,
                             			int as,
                             			boolean underlined,
                             			boolean rev,
                             			boolean bStackedAdapter)
    {


        // The loop cuts message[start..start+length) into pieces, draws each piece with the
        // superclass and moves tempX right by the piece's width.
        boolean fontchanged = false;
        boolean doubleByte = false;
        int tempX = x;
        String temp = "";
        int totalLen = start + length;

        // On Windows box drawing chars may be drawn with another font,
        // so the original font is kept to restore it afterwards
        orginalFont = g.getFont();
        // Only when this ends up false does a box-drawing character get drawn alone in Courier
        // New.
        if (isWindows && orginalFont!=null) {
              bChangeFontNeeded = (orginalFont.getFontName().equals("Courier New"))? true:false;
        } else {
        	bChangeFontNeeded = true;
        }

        int i = start;

        while (i < totalLen) {

                // 0xC0 in changedDBCS marks a double-byte char
                if (changedDBCS[i] == (char)0xC0 ) {

                          // Only the first array slot of a DBCS character is appended; the index
                          // skips its second slot.
                          temp = temp + message[i];  // dbcs
                          i = i + 2;   // move to next non-dbcs char
                          doubleByte = true;

                  } else if(isWindows && !bChangeFontNeeded&&isBoxDrawingChar(message[i]) ){

                      // The box-drawing character keeps the current style and size but switches
                      // face, and the original font is restored after drawing.
                      g.setFont(new Font("Courier New",font_style,font_size));
                      temp = temp + message[i];  // sbcs
                      i++;   // move to next sbcs char
                      fontchanged = true;
                } else {

                      // Gathers consecutive single-byte characters, stopping at a DBCS marker or,
                      // when the font switch applies, at a box-drawing character.
                      while(( i < totalLen)&&(bChangeFontNeeded|| (!isBoxDrawingChar(message[i])))) {

                           if (changedDBCS[i] != (char)0xC0 ) {

                                 temp = temp + message[i];  // sbcs
                                 i++;   // move to next sbcs char
                           } else{ break;
                           }

                      }

                      doubleByte = false;

                }

                char[] message2 = temp.toCharArray();   // converted message to draw based on DBCS or not
                int start2 = 0;
                int currLength = message2.length;

                if (fontchanged) {

                      super.HODDrawChars(g,message2, start2, currLength, tempX, y, foreground, background, bold, sx,  sy, as,  underlined, rev, bStackedAdapter,true);

                      if ( isWindows && !bChangeFontNeeded ) {
                          g.setFont(orginalFont);
                     }

                } else {

                super.HODDrawChars(g,message2, start2, currLength, tempX, y, foreground,
			background, bold, sx, sy, as,  underlined, rev, bStackedAdapter,true);

            } // end of else

          // A DBCS piece takes two cells, a single-byte piece one cell per character; stacked
          // adapters use half widths, e.g. three single-byte characters with sx 8 advance 24
          // normally and 12 stacked.
          if (bStackedAdapter) {
           if (doubleByte)
              tempX += sx;
           else
              tempX += sx/2*currLength;

        } else {
          if (doubleByte)
            tempX += sx*2;
         else
            tempX += sx*currLength;


        }

        temp = "";
        fontchanged = false;
        doubleByte = false;

      } // end of while loop


}

    /**
     * Unicode box-drawing block from 0x2500 to 0x256C.
     */
    private boolean isBoxDrawingChar(char ch) {

            boolean bReturn = false;

            // first chk if char is box drawing char or not if yes then return true
            if ( ch >= 0x2500 && ch <= 0x256C) {
                 bReturn = true;
            }

            // with code page 1386 the chars 0x2501 and 0x2503 keep the current font
            if ( "1386".equals(codePageString)&& (ch == 0x2501 || ch == 0x2503 ) ) {
                 bReturn = false;
            }

            return bReturn;
        }

}
