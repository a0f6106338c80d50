/*
 * Draws a host terminal screen with double-byte character support and connects it to the platform
 * input method framework. Input method events arrive in inputMethodTextChanged: committed text is
 * sent to the screen as keystrokes, and the uncommitted composition text is kept for paint. paint
 * draws that text over the cursor position and records the rectangle that getTextLocation hands
 * back for placing the candidate window. As the cursor moves, isDBCS2ndChar (or, on OS/2, the next
 * paint) reselects the input method and sets its character subset by locale and by the field under
 * the cursor. setCurrentFont derives the cell size and metrics that painting and component sizing
 * use.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.tn3270.PS3270;
import com.ibm.eNetwork.ECL.tn5250.Field5250;
import com.ibm.eNetwork.ECL.tn5250.PS5250;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.RasterFont;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.keyremap.KeyFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextHitInfo;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.im.InputContext;
import java.awt.im.InputMethodHighlight;
import java.awt.im.InputMethodRequests;
import java.awt.im.InputSubset;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class ScreenTextDBCSJava2 extends ScreenTextDBCS implements InputMethodListener, InputMethodRequests {
	/**
	 * Set from getInputContext in selectInputMethod; until then the subset and composition helpers
	 * do nothing, because they check it for null.
	 */
	transient InputContext inputContext;
	/**
	 * Uncommitted part of the current composition, or null when nothing is being composed; paint
	 * draws nothing extra while it is null.
	 */
	AttributedCharacterIterator textInConversion;

	/**
	 * Screen rectangle for the candidate window, recomputed on each paint that draws composition
	 * text and returned by getTextLocation.
	 */
	Rectangle    rect;
	/**
	 * Last 5250 field seen by the subset helpers; comparing it with newFld lets a subset be set
	 * once on entering a field rather than on every cursor move inside it.
	 */
	Field5250       fld = null;
	Field5250       newFld;
	/**
	 * 3270 counterpart of fld: the last field position seen, compared with newPos in the same way.
	 */
	int             oldPos = 0;
	int             newPos;
	/**
	 * Physical display size, read once; paint uses its height to move the Japanese candidate
	 * window up on Windows.
	 */
	Dimension    dim;
	/**
	 * True while imeFilter is in the default keyboard remap, so it is inserted only once and
	 * removed only if it was inserted.
	 */
	boolean filterEnabled = false;
	ImeFilter     imeFilter;
	Locale          locale;
	/**
	 * Result of the last isDBCS2ndChar check, read by the subset helpers; dbcsCA is refined only
	 * for 3270 sessions.
	 */
	boolean dbcs = false;
	boolean dbcsCA = false;
	private boolean os2;
	private boolean unix;
	private boolean mac;
	/**
	 * Set by setCursor on OS/2 and cleared by paint after it reselects the input method.
	 */
	private boolean fontPending;

	public ScreenTextDBCSJava2(Screen screen, Component owner)
	{
		super(screen, owner);
    // Both constructors finish here so the platform flags, locale and listener are in place before
    // any cursor or input method event.
    initIme();
	}

	public ScreenTextDBCSJava2(Screen screen, Component owner, ColorRemapModel crm,
		BlinkRemapModel brm)
	{
		super(screen, owner, crm, brm);
		initIme();
	}

  /**
   * Captures the platform flags, display size and default locale once, and registers this
   * component as its own input method listener.
   */
  private void initIme() {
    os2 = Environment.isOS2();
		unix = Environment.isUnix();
    mac = Environment.isMac();
		fontPending  = false;
    dim =  Toolkit.getDefaultToolkit().getScreenSize();
		imeFilter = new ImeFilter();
		locale = Locale.getDefault();
		addInputMethodListener(this);
	}

	/**
	 * When MigrateHODScreen's flag is true, setCurrentFont and updateFontSizes take cell metrics
	 * from MigrateHODScreen tables instead of from font metrics.
	 */
	protected boolean checkGetModifyHODSctreen() {
		return MigrateHODScreen.getModifyHODSctreen();
	}

	protected void setCursor(int type, int numChars)
	{
		super.setCursor(type, numChars);

    // On OS/2 the input method is selected again on the next paint
		if (inputContext != null  && screen.isIMEAutoStart() &&
			os2) {
			fontPending = true;
		}
	}

  /**
   * On Mac, or when automatic IME start is off, the input method is left as it is. Otherwise the
   * default locale picks which subset helper runs: "ja" and "ja_JP" use the Kanji one, "ko" and
   * "ko_KR" the Hanja one, zh_TW and zh_CN the two Hanzi ones; any other locale, a bare "zh"
   * included, gets no subset change.
   */
  private void selectInputMethod() {
    if (mac || !screen.isIMEAutoStart())
        return;

		inputContext= getInputContext();
		if (inputContext != null)
			inputContext.selectInputMethod(locale);
    if (inputContext != null  && screen.isIMEAutoStart()) {
      if (locale.equals(Locale.JAPANESE) || locale.equals(Locale.JAPAN)) {
        updateKanjiSubset();
      } else if (locale.equals(Locale.KOREAN) || locale.equals(Locale.KOREA)) {
        updateHanjaSubset();
      } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
				updateTraditionalHanziSubset();
		  } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
				updateSimplifiedHanziSubset();
			}
    }
  }

  /**
   * On Unix and Mac the requested state is always pushed; elsewhere it is pushed only when it
   * differs from the current one. Any exception from the input context is swallowed, so a failure
   * leaves the state unchanged.
   */
  private void setCompositionEnabled(boolean isEnabled) {
		try
		{
		if (inputContext != null  && screen.isIMEAutoStart()) {
			if (unix || mac)
				inputContext.setCompositionEnabled(isEnabled);
			else
				if (isEnabled != inputContext.isCompositionEnabled())
					inputContext.setCompositionEnabled(isEnabled);
		}
		}
		catch(Exception e)
		{
			// ignored
		}
	}

	/**
	 * Ignores its x and y and checks the cursor cell instead: true when that cell is the second
	 * half of a double-byte character or follows an SI character. For session type 1, where ps is
	 * a PS3270, it also records whether the cell is a DBCS-CA one. Any exception, such as a failed
	 * cast or parse, makes the result false.
	 */
	protected boolean isDBCS2ndChar(int x, int y)
	{
		try {
			int offset = ps.ConvertRowColToPos(cursorRow, cursorCol);
			dbcs = ps.IsDBCSChar(offset)  &&  ps.IsDBCS2ndChar(offset)    ||
			ps.IsSIChar(offset - 1);
			if (dbcs && (Integer.parseInt(screen.getSessionType()) == 1))
				dbcsCA = (((PS3270)ps).isDBCSCA(offset));
			// Outside OS/2, and not during a blink repaint, every check also reselects the input
			// method, so the subset follows the cursor from cell to cell.
			if (!os2 & !isBlinkRoutine)
				selectInputMethod();
		} catch (Exception e) {
			dbcs = false ;
		}

		return(dbcs);
	}

	/**
	 * Picks the Japanese subset for the cursor position, going through the branches in order. A
	 * double-byte cell that is not DBCS-CA gets KANJI with composition on. A 5250 SBCS kana field
	 * gets HALFWIDTH_KATAKANA with composition on. A 5250 DBCS open, either or Unicode field, or a
	 * 3270 mixed field, gets KANJI once on entry with composition off. Anything else turns
	 * composition off and only updates the field tracking.
	 */
	private void updateKanjiSubset()
	{
		if (dbcs  && !dbcsCA) {

			inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.KANJI } );
			setCompositionEnabled(true);
    	} else if (Integer.parseInt(screen.getSessionType()) == 2 && ((PS5250)ps).isSBCSKanaField()) {
			inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.HALFWIDTH_KATAKANA } );
			setCompositionEnabled(true);
			// Records the kana field, so re-entering a DBCS field afterwards counts as a field
			// change and sets KANJI again.
			fld = ((PS5250)ps).getField();
		} else if (Integer.parseInt(screen.getSessionType()) == 2 &&
						(((PS5250)ps).isDBCSOpenField()||((PS5250)ps).isDBCSEitherField() ||
						       ((PS5250)ps).isUnicodeField())) {
			newFld = ((PS5250)ps).getField();
			if (fld != newFld) {
				inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.KANJI } );
				fld = newFld;
			}
			setCompositionEnabled(false);
		} else if (Integer.parseInt(screen.getSessionType()) == 1 && ((PS3270)ps).isDBCSMixField()) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos) {
					inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.KANJI } );
					oldPos = newPos;
				}
			setCompositionEnabled(false);
		} else {
			setCompositionEnabled(false);
			if (Integer.parseInt(screen.getSessionType()) == 2) {
				newFld = ((PS5250)ps).getField();
				if (fld != newFld)
				{
					fld = newFld;
				}
			} else if (Integer.parseInt(screen.getSessionType()) == 1) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos)
				oldPos = newPos;
			}

		}

		}

	/**
	 * Korean counterpart of updateKanjiSubset. On Windows only the subset changes: HANJA for a
	 * non-CA double-byte cell and null, meaning no restriction, everywhere else; composition is
	 * never toggled. On other platforms it follows the Kanji logic with HANJA and has no kana
	 * branch.
	 */
	private void updateHanjaSubset()
	{
		if (Environment.isWindows()) {
			if (dbcs  && !dbcsCA) {
				inputContext.setCharacterSubsets(new InputSubset[] {InputSubset.HANJA});
			} else if (Integer.parseInt(screen.getSessionType()) == 2 &&
								(((PS5250)ps).isDBCSOpenField() || ((PS5250)ps).isDBCSEitherField() ||
								((PS5250)ps).isUnicodeField())) {
				newFld = ((PS5250)ps).getField();
				if (fld != newFld) {
					fld = newFld;
				}
				inputContext.setCharacterSubsets(null);
			} else if (Integer.parseInt(screen.getSessionType()) == 1 && ((PS3270)ps).isDBCSMixField()) {
			  newPos = ((PS3270)ps).getFieldPosition();
  		  if (oldPos != newPos) {
	  	    oldPos = newPos;
  		  }
				inputContext.setCharacterSubsets(null);
			} else {
				inputContext.setCharacterSubsets(null);
				if (Integer.parseInt(screen.getSessionType()) == 2) {
					newFld = ((PS5250)ps).getField();
					if (fld != newFld) {
					fld = newFld;
				}
				} else if (Integer.parseInt(screen.getSessionType()) == 1) {
					newPos = ((PS3270)ps).getFieldPosition();
					if (oldPos != newPos)
					oldPos = newPos;
				}
			}
		} else {
			if (dbcs  && !dbcsCA) {
				inputContext.setCharacterSubsets(new InputSubset[] {InputSubset.HANJA});
				setCompositionEnabled(true);
			} else if (Integer.parseInt(screen.getSessionType()) == 2 &&
								(((PS5250)ps).isDBCSOpenField() || ((PS5250)ps).isDBCSEitherField() ||
								((PS5250)ps).isUnicodeField())) {
				newFld = ((PS5250)ps).getField();
				if (fld != newFld) {
					inputContext.setCharacterSubsets(new InputSubset[] {InputSubset.HANJA});
					fld = newFld;
				}
				setCompositionEnabled(false);
			} else if (Integer.parseInt(screen.getSessionType()) == 1 && ((PS3270)ps).isDBCSMixField()) {
					newPos = ((PS3270)ps).getFieldPosition();
					if (oldPos != newPos) {
						inputContext.setCharacterSubsets(new InputSubset[] {InputSubset.HANJA});
						oldPos = newPos;
					}
				setCompositionEnabled(false);
			} else {
				setCompositionEnabled(false);
				if (Integer.parseInt(screen.getSessionType()) == 2) {
					newFld = ((PS5250)ps).getField();
					if (fld != newFld) {
					fld = newFld;
				}
				} else if (Integer.parseInt(screen.getSessionType()) == 1) {
					newPos = ((PS3270)ps).getFieldPosition();
					if (oldPos != newPos)
					oldPos = newPos;
				}
			}
		}

    }

	/**
	 * Same branch order as updateKanjiSubset with TRADITIONAL_HANZI and no kana branch:
	 * composition is on only for a non-CA double-byte cell, and the subset is set again for a
	 * field only on entering it.
	 */
	private void updateTraditionalHanziSubset()
	{
		if (dbcs  && !dbcsCA) {
			inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.TRADITIONAL_HANZI } );
			setCompositionEnabled(true);
		} else if (Integer.parseInt(screen.getSessionType()) == 2 &&
						(((PS5250)ps).isDBCSOpenField()||((PS5250)ps).isDBCSEitherField() ||
						       ((PS5250)ps).isUnicodeField())) {
			newFld = ((PS5250)ps).getField();
			if (fld != newFld) {
				inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.TRADITIONAL_HANZI } );
				fld = newFld;
			}
			setCompositionEnabled(false);
		} else if (Integer.parseInt(screen.getSessionType()) == 1 && ((PS3270)ps).isDBCSMixField()) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos) {
					inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.TRADITIONAL_HANZI } );
					oldPos = newPos;
				}
			setCompositionEnabled(false);
		} else {
			setCompositionEnabled(false);
			if (Integer.parseInt(screen.getSessionType()) == 2) {
				newFld = ((PS5250)ps).getField();
				if (fld != newFld)
				{
					fld = newFld;
				}
			} else if (Integer.parseInt(screen.getSessionType()) == 1) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos)
				oldPos = newPos;
			}

		}
	}

	/**
	 * Same as updateTraditionalHanziSubset but with SIMPLIFIED_HANZI.
	 */
	private void updateSimplifiedHanziSubset()
	{
		if (dbcs  && !dbcsCA) {
			inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.SIMPLIFIED_HANZI } );
			setCompositionEnabled(true);
		} else if (Integer.parseInt(screen.getSessionType()) == 2 &&
						(((PS5250)ps).isDBCSOpenField()||((PS5250)ps).isDBCSEitherField() ||
						       ((PS5250)ps).isUnicodeField())) {
			newFld = ((PS5250)ps).getField();
			if (fld != newFld) {
				inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.SIMPLIFIED_HANZI } );
				fld = newFld;
			}
			setCompositionEnabled(false);
		} else if (Integer.parseInt(screen.getSessionType()) == 1 && ((PS3270)ps).isDBCSMixField()) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos) {
					inputContext.setCharacterSubsets( new InputSubset[] { InputSubset.SIMPLIFIED_HANZI } );
					oldPos = newPos;
				}
			setCompositionEnabled(false);
		} else {
			setCompositionEnabled(false);
			if (Integer.parseInt(screen.getSessionType()) == 2) {
				newFld = ((PS5250)ps).getField();
				if (fld != newFld)
				{
					fld = newFld;
				}
			} else if (Integer.parseInt(screen.getSessionType()) == 1) {
				newPos = ((PS3270)ps).getFieldPosition();
				if (oldPos != newPos)
				oldPos = newPos;
			}

		}
	}

	public void paint(Graphics g)
	{
		// Reselection is done here, before drawing, so the input method state matches the cursor
		// that setCursor moved.
		if (fontPending == true) {
			selectInputMethod();
			fontPending = false;
		}

		super.paint(g);

    // The Mac on-the-spot flag is only set while composition text is drawn
    screen.setMacOnTheSpotFlag(false);

		if (textInConversion == null) {
			return;
		}

    if (mac)
        screen.setMacOnTheSpotFlag(true);


		// From here the uncommitted text is laid over the screen starting at the cursor cell,
		// wrapping at the component's right edge.
		Graphics2D g2 = (Graphics2D)g;

		Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();

		// The composition text is drawn in the screen font.
		map.put(TextAttribute.FONT, font);

		AttributedString as = null;

		StringBuffer b = new StringBuffer();
		// Get the composition string.
		for (char ch = textInConversion.first();
				 ch != CharacterIterator.DONE;
				 ch = textInConversion.next()) {
					b.append(ch);
				 }

		AttributedCharacterIterator text;

		if (!mac)
		  as = new AttributedString(new String(b), map);
		else
		  as = new AttributedString(new String(b));

		// Get each attribute added to the composition string.
		int countDBCS = 0;
		// ncols counts screen columns rather than characters: a double-byte character takes 2, a
		// single-byte one 1. draw_start becomes the column where the first selected, converted or
		// raw, character begins, so "あaい" with only い selected gives draw_start 3.
		int ncols = 0;
    int draw_start = -1;
		boolean cont_m = false;
			CodePage CP;
				CP = ps.getCodePage();


		for (char ch = textInConversion.first();
				 ch != CharacterIterator.DONE;
				 ch = textInConversion.next()) {
			Map<? extends AttributedCharacterIterator.Attribute, ?> hashtable = textInConversion.getAttributes();
			if (hashtable != null) {
				for(AttributedCharacterIterator.Attribute atr : hashtable.keySet()) {

					if (atr == TextAttribute.INPUT_METHOD_HIGHLIGHT) {
						InputMethodHighlight imh = (InputMethodHighlight)hashtable.get(atr);
						if (imh == InputMethodHighlight.SELECTED_CONVERTED_TEXT_HIGHLIGHT ||
								imh == InputMethodHighlight.SELECTED_RAW_TEXT_HIGHLIGHT) {
							if (draw_start == -1) {
								draw_start = ncols;
							}
						}
					}

					// countDBCS is the character index here, so the input method's attributes are
					// copied only once per run, from the character where that run starts.
					int pos = textInConversion.getRunStart(atr);
					if (pos == countDBCS)
						as.addAttributes(textInConversion.getAttributes(), pos, textInConversion.getRunLimit(atr));
				}
			}
			ncols += (CodePage.IsDBCSChar(ch, CP.getCodePage()) ? 2 : 1);
			countDBCS += 1;
		}

		text = as.getIterator();

		LineBreakMeasurer measurer = new LineBreakMeasurer(text, new FontRenderContext(null, false, false));

		// Pen starts at the cursor cell's top-left (rows and columns are 1-based) and moves down
		// by ascent to the baseline.
		Point2D.Float pen = new Point2D.Float((cursorCol - 1) * sx, (cursorRow -1 ) * sy);

		pen.y += ascent;

    // location is where the selected part of the composition string
    // starts, wrapped to the width of the screen
		Point location = new Point();
		Point point = getLocationOnScreen();

    if (draw_start == -1) draw_start = 0;
    int _now_x, _lines;
    // Example: cursorCol 79, sx 8, width 640 and draw_start 3 give _now_x 624 + 24 = 648, so
    // _lines is 1 and location.x is 8, one line down at the left edge.
    _now_x = (int)pen.x + sx * draw_start;
    _lines = _now_x / getSize().width;

    location.x = _now_x % getSize().width;
    // When the wrapped line would fall below the component, the component height is subtracted so
    // the point wraps to the top, matching the drawing loop.
    if (pen.y - ascent + (ascent + descent + leading) * _lines < getSize().height)
      location.y = (int)pen.y - ascent + (ascent + descent + leading) * _lines;
    else
      location.y = (int)pen.y - ascent + (ascent + descent + leading) * _lines - getSize().height;

		rect = new Rectangle(point.x + location.x, point.y + location.y,  0, sy);

		// The Input Method Window of translation type should not overlap screen
		// starts in the upper half of the screen.
		if((locale.equals(Locale.JAPANESE) || locale.equals(Locale.JAPAN)) &&
				Environment.isWindows()) {

		  // Example: on a 1080-pixel-high display a rect.y of 700 is past 540, so it is moved up
		  // by 360 to 340.
		  if (rect.y > dim.height / 2)
		    rect.y -= dim.height / 3;

    }

		// Each pass lays out as much text as fits between the pen and the right edge. The first
		// line starts at the cursor unless the cursor is in the last column, which starts it at
		// the left of the next row; later lines always start at the left edge, and a line below
		// the bottom restarts at the top.
		while (measurer.getPosition() < text.getEndIndex()) {
			if (cursorCol == numberOfColumns || cont_m == true)
				pen.x=0;

			if (cursorCol == numberOfColumns && cont_m != true)
				pen.y += ascent + descent + leading;

			if (pen.y > getSize().height) {
				pen.y = ascent;
			}

			TextLayout layout = measurer.nextLayout(getSize().width - pen.x);


			g2.setColor(getForeground());

			// Text is drawn in reversed colors: a foreground-colored box of 0.9 cell height (18
			// pixels when sy is 20) with the glyphs in the background color.
			g.fillRect((int)pen.x, (int)(pen.y - ascent), (int)layout.getAdvance(), (int)(sy * 0.9));
			g2.setColor(getBackground());
			layout.draw(g2, pen.x, pen.y);

			pen.y += ascent + descent + leading;
			cont_m=true;
		}

	}

	/**
	 * The component serves as its own InputMethodRequests; it exposes no committed or selected
	 * text, and the insert position and location offset are always 0.
	 */
	public InputMethodRequests getInputMethodRequests()
	{
		return(this);
	}

	public AttributedCharacterIterator getCommittedText(int beginIdx, int endIdx, AttributedCharacterIterator.Attribute[] atr) {
		return((AttributedCharacterIterator) null);
	}

	public int getCommittedTextLength() {
		return(0);
	}

	public AttributedCharacterIterator cancelLatestCommittedText(AttributedCharacterIterator.Attribute[] atr) {
		return((AttributedCharacterIterator) null);
	}

	public AttributedCharacterIterator getSelectedText(AttributedCharacterIterator.Attribute[] atr) {
	  return((AttributedCharacterIterator) null);
	}

	/**
	 * Committed characters are sent to the screen one keystroke at a time. On Japanese code pages
	 * '~' is sent as U+203E. When CodePage.ComposeChar merges a character with the next one, the
	 * merged one is carried into the next pass instead of being sent at once. A high surrogate
	 * followed by its low surrogate is sent as one two-char string.
	 */
	public void inputMethodTextChanged(InputMethodEvent event) {

		AttributedCharacterIterator txt = event.getText();
		if (txt != null) {
			int len = event.getCommittedCharacterCount();
			char ch1 = txt.first();
			char ch2 = 0;
			boolean flag = false;

		for (; len > 0; len--) {

				if (CodePage.isJAPANCodePage(codePageString) && (ch1 == '~')) ch1 = 0x203E;

				// create an array of chars
				if (len > 1) {
					ch2 = txt.next();
					flag = true;
					char[] cc = {ch1,ch2};
					if (CodePage.ComposeChar(cc))
					{
						ch1 = cc[0];
						flag = false;
					}
				}
				if (flag || len == 1)
				{
					if (CodePage.isHighSurrogate(ch1) && len > 0)
					{
						if (CodePage.isSurrogate(ch1,ch2))
						{
							// The extra decrement accounts for the low surrogate sent together
							// with ch1.
							len--;
							screen.sendKeys(new SendKeyEvent(this, new String(new char[] {ch1, ch2}), null));
							ch1 = txt.next();
						}
						else
						{
							screen.sendKeys(new SendKeyEvent(this, new String(new char[] {ch1}), null));
							ch1=ch2;
						}
					}
					else
					{
						screen.sendKeys(new SendKeyEvent(this, new String(new char[] {ch1}), null));
						ch1=ch2;
					}
				}
			}
			int beginIdx = txt.getBeginIndex();
			int endIdx = txt.getEndIndex();
			// Anything after the committed count stays in composition: text "漢字ab" with 2
			// committed sends 漢 and 字 and keeps "ab".
			if (beginIdx + event.getCommittedCharacterCount() >= endIdx) {
				textInConversion = null;
			} else {
				AttributedString as = new AttributedString(txt, beginIdx + event.getCommittedCharacterCount(), endIdx);

				textInConversion = as.getIterator();
			}

			if (textInConversion != null) {
				if (!filterEnabled) {
							// While composition text exists, imeFilter sits first in the default
							// keyboard remap; a null event text ends composition and takes it out
							// again.
							screen.getDefaultKeyboardRemap().insertFilter(imeFilter, 0);
							filterEnabled = true;
   			}
			}
		} else {
			textInConversion = null;
			if (filterEnabled) {
						screen.getDefaultKeyboardRemap().removeFilter(imeFilter);
						filterEnabled = false;
			}
		}
		event.consume();
		repaint();
	}

	public void caretPositionChanged(InputMethodEvent event) {
	}

	/**
	 * Until a paint has drawn composition text, the candidate window is placed at the component's
	 * top-left corner on the screen, one cell high.
	 */
	public Rectangle getTextLocation(TextHitInfo pos) {
		// This is needed to query the screen location for use in
		// the composition window.
		if (rect == null) {
			Point point = getLocationOnScreen();
			rect = new Rectangle(point.x, point.y,  0, sy);
    }
		return rect;
	}

	public TextHitInfo getLocationOffset(int x, int y) {
		return TextHitInfo.leading(0);
	}

	public int getInsertPositionOffset() {
		return(0);
	}

	/**
	 * Returns at once when the cell size is known and name, style and size are unchanged, unless
	 * reloadFont forces a rebuild. Otherwise it sets the cell width sx, height sy, ascent and
	 * descent from a raster font or a Java font, then resizes the component to numberOfColumns by
	 * numberOfRows cells.
	 */
	protected void setCurrentFont(String fName, int style, int sz, Font overrideFont)
	{
		int index2=0;
		String fontName;

		if (sx != 0 && !reloadFont && style == font_style &&
				new String(fName).equals(font_name) && sz == font_size)
			return;

		reloadFont = false;
		font_style = style;
		if (isSetRasterFont()) {
			rasterFont = true;
			font_size = sz;
			sx = rfEx.getWidth();
			sy = rfEx.getHeight();
			ascent = rfEx.getAscent();
			descent = 0;
			leading = 0;
			dy = 0;
			font = new Font("Courier", style, 10);
		}
    		else {
			// Names of seven characters ending in "3270", such as "APL3270", are raster fonts; the
			// size is mapped into the interleaved fontWidths and fontHeights tables.
			if ((fName.length() == 7) &&
				(fName.substring(3, 7).equals("3270"))) {
				rasterFont = true;
				rasterFont3270 = true;
				// we need to get the font height and width
				// arrays filled with valid font sizes

				index2 = (int)((sz -1)*2);

				updateFontSizes(fName);
				if (rf != null)
					rf.dispose();

				if (index2 >= fontWidths.length) index2 = fontWidths.length -2;

				rf = RasterFont.createRasterFont(fName, fontWidths[index2],
					fontHeights[index2], codePageString, this);

				if (rf != null) {
					font_size = sz;
					sx = rf.getWidth();
					sy = rf.getHeight();
					ascent = rf.getAscent();
					descent = 0;
					leading = 0;
					dy = 0;
					font = new Font("Courier", style, 10);
				} else {
					rasterFont = false;

					// use Monospaced for Hindi code pages
					if (CodePage.isHindiCodePage(screen.getCodePage())) {
						fName="Monospaced";
					} else {
						fName="Courier";
					}
					updateFontSizes(fName);
				}
			} else {
				rasterFont = false;
			}
		}
		if (!rasterFont) {
			rasterFont3270 = false;
			font_size = sz;
			if (overrideFont == null)
      	font = new Font(fName, style, sz);
      else
      	font = overrideFont;
			if (rf != null)
				rf.dispose();
			rf = null;
			metrics = getFontMetrics(font);
			if(checkGetModifyHODSctreen() == true) {
				int[] ibuf = MigrateHODScreen.getModifyHODScreenFonts(font.getSize());
				sx = ibuf[0];
				sy = ibuf[1];
				ascent = ibuf[2];
				descent = ibuf[3];
				leading = ibuf[4];
			}
			else {
				sx = metrics.charWidth('W');
				sy = metrics.getHeight();
				ascent = metrics.getAscent();
				descent = metrics.getDescent();
				leading = metrics.getLeading();
			}
			// Keeps sy = ascent + descent + leading: height 17 with ascent 13, descent 3 and
			// leading 0 gives dy 3 and ascent 14.
			dy = descent+leading;
			if (sy !=  (ascent+dy))
				ascent = sy - dy;
		}

		// keep track of font name so we know when to update
		// the font array.  If the font name changes, then
		// the font set name must change
		fontName= font_name;
		font_name = fName;
		// A changed font name rebuilds the size tables; updateFontSizes returns at once for a name
		// it already holds.
		if (!fontName.equals(font_name)) updateFontSizes(fName);

		setSize(numberOfColumns * sx, numberOfRows * sy);
		screenWidth = numberOfColumns * sx;
		screenHeight = numberOfRows * sy;
		resized = true;

		int sType = Integer.parseInt(screen.getSessionType());
		if (((sType == 1) ||
			 (sType == 2)) && PkgCapability.hasSupport(18)) {

			// The APL raster font is rebuilt for 3270 and 5250 sessions at the table entry closest
			// to the new cell size.
			index2 = getRasterFontindex(sx,sy);
			if (rfapl != null)
				rfapl.dispose();
			rfapl = RasterFont.createRasterFont("APL3270",
				(int)RasterfontWidths[index2*2],
				(int)RasterfontHeights[index2*2],
				codePageString, this);
		}


		setCursorType(currentCursor);
		// request gc when font size changes
		if (++fontReset > 20) {
			fontReset = 0;
			System.gc();
		}
	}

    /**
     * Fills fontWidths and fontHeights as interleaved pairs: even slots hold the cell width or
     * height and odd slots the point size. 3270 raster names reuse the raster tables. A Java font
     * is measured only if 'i' and 'W' are the same width, so proportional fonts leave the fresh
     * tables zero-filled.
     */
    protected void updateFontSizes(String newFontName)
    {
			int basefontcnt;
			int prev_fitoflabel = 0;
			int prev_mfitoflabel = 0;

			// don't do anything if the fontname and fontsizename are equal
			if (newFontName.equals(fontArrayName))
				return;
			else
				fontArrayName = newFontName;

			// if the font names are the same, assume no reset
		if (isSetRasterFont()) {
			if (rfEx.getFileName().compareTo(newFontName) ==0) return;
		}

			fontWidths = new int[maxPoints*2];
			fontHeights = new int[maxPoints*2];

			// get the external font information for this font
			if ((newFontName.length() == 7) &&
				(newFontName.substring(3, 7).equals("3270"))) {
				fontWidths = RasterfontWidths;
				fontHeights = RasterfontHeights;
				return;
			}
		// here we need something for fonts other than RasterFont3270
		FontMetrics fm;
		basefontcnt = 0;
		fm = getFontMetrics(new Font(newFontName,font_style,12));
		if( fm.charWidth('i') == fm.charWidth('W') ) {
			if( checkGetModifyHODSctreen() == true) {
				fontWidths = MigrateHODScreen.getModifyHODScreenWidth();
				fontHeights = MigrateHODScreen.getModifyHODScreenHeight();
			}
			else {
				for(int point=4;point<maxPoints;point++) {
					fm = getFontMetrics(new Font(newFontName,font_style,point));
					int fitoflabel = fm.charWidth('W');
					int mfitoflabel = fm.getHeight();
					fontWidths[basefontcnt] = fitoflabel;
					fontWidths[basefontcnt+1] = point;
					fontHeights[basefontcnt] = mfitoflabel;
					fontHeights[basefontcnt+1] = point;

					// The slot index advances only when the metrics change, so each distinct width
					// and height pair keeps the smallest point size that gives it: sizes 4, 5 and
					// 6 measuring A, A and B give slot 0 A/4 and slot 2 B/6.
					if( (fitoflabel != prev_fitoflabel) ||
						(mfitoflabel != prev_mfitoflabel) ) {
						basefontcnt += 2;
					}
					prev_fitoflabel = fitoflabel;
					prev_mfitoflabel = mfitoflabel;
				}
			}
		}
	}

	/**
	 * Scans the raster table, ordered by width and then by height, and returns the entry whose
	 * width and height equal sx and sy. Otherwise it returns the last smaller entry found before
	 * the scan stops, or the last entry if every one is smaller. With widths 6, 8 and 10 and
	 * heights 12, 16 and 20, (8,16) gives 1 and (9,18) also gives 1.
	 */
	protected int getRasterFontindex(int sx,int sy)
	{
		int index=0;
		for (int i=0; i < RasterfontArray;i++)
		{
			if(sx > RasterfontWidths[i*2])
				index = i;
			else if(sx == RasterfontWidths[i*2])
			{
				if(sy > RasterfontHeights[i*2])
					index = i;
				else if(sy == RasterfontHeights[i*2])
				{
					return(i);
				}
				else return(index);
			}
			else return(index);	//sx < RasterfontWidth
		}

		return(RasterfontArray-1);
	}

	/**
	 * Placed first in the default keyboard remap only while composition text exists. Both handlers
	 * replace the inherited KeyFilter methods without calling them, for every key code.
	 */
	private class ImeFilter extends KeyFilter {
		public void keyPressed(KeyEvent e)
		{
			switch(e.getKeyCode()) {
				case KeyEvent.VK_F1:
				case KeyEvent.VK_F2:
				case KeyEvent.VK_F3:
				case KeyEvent.VK_F4:
				case KeyEvent.VK_F5:
				case KeyEvent.VK_F6:
				case KeyEvent.VK_F7:
				case KeyEvent.VK_F8:
				case KeyEvent.VK_F9:
				case KeyEvent.VK_F10:
				case KeyEvent.VK_F11:
				case KeyEvent.VK_F12:
				case KeyEvent.VK_F13:
				case KeyEvent.VK_F14:
				case KeyEvent.VK_F15:
				case KeyEvent.VK_F16:
				case KeyEvent.VK_F17:
				case KeyEvent.VK_F18:
				case KeyEvent.VK_F19:
				case KeyEvent.VK_F20:
				case KeyEvent.VK_F21:
				case KeyEvent.VK_F22:
				case KeyEvent.VK_F23:
				case KeyEvent.VK_F24:
					return;
			}
		}

		public void keyReleased(KeyEvent e)
		{
			switch(e.getKeyCode()) {
				case KeyEvent.VK_CONTROL:
					return;
			}
		}
	}
}
