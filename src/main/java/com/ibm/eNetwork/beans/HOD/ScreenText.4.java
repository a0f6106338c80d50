/*
 * Draws one presentation-space update onto a Graphics, either the on-screen canvas or a print
 * graphics. updateOffScreen first widens the update back to the first cell of any hotspot it
 * touches. It then walks the cells in order and groups neighbouring cells that share colors, bold,
 * blink, unhilited and hotspot state into runs. A run is drawn when one of these changes or its
 * row ends. Blinking regions are recorded with addBlink during full updates; a later pass with
 * blinkUpdate set redraws the same cells, as blanks when blinkRound is false. The hotspot arrays,
 * blink flags, cell metrics and raster font fields are shared with the rest of the class.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.FilteredImageSource;

/**
 * Objects of this class are used for rendering data on the canvas.
 */
public class ScreenText extends HCanvas implements ECLConstants, HODConstants, java.awt.event.MouseListener,
		java.awt.event.MouseMotionListener {

	/**
	 * When true, updateOffScreen only redraws for blinking: hotspot widening, cursor hiding,
	 * stopBlink, startBlink and addBlink are all skipped.
	 */
	protected boolean blinkUpdate = false;
	/**
	 * During a blink pass, false makes every cell draw from BLANKTEXT instead of the update's
	 * text.
	 */
	protected boolean blinkRound = false;

	/**
	 * Blank cells for the blink-off round; at least cellsLeft chars are copied from it, so it must
	 * be as long as the longest update or arraycopy throws.
	 */
	protected static final char[] BLANKTEXT;

	/**
	 * Whether blinking was enabled after the last full update, so the next full update calls
	 * stopBlink only in that case.
	 */
	protected boolean blinkWasOn = true;

	/**
	 * Refreshed from getScrnBkGnrdColor when printing; under the subset option only cells whose
	 * background equals it are printed on white.
	 */
	protected Color scrBkGrndColor = Color.black;
	/**
	 * Both flags are set from the print background option string at the start of each printed
	 * update.
	 */
	protected boolean isPrintScreenBackgroundColorSubset;
	protected boolean isPrintAnyBackgroundColor;

	/** The variable to ECLPS instance */
	public ECLPS ps;

	/** The variable to Screen instance */
	protected Screen screen;

	/** Start and end positions of the highlighted current field */
	protected int curFieldStart = -1;
	/**
	 * Inclusive end; highlighting is applied only while curFieldStart is above -1.
	 */
	protected int curFieldEnd = -1;

	/** The variable to ascent */
	protected int ascent;

	/** Character cell width */
	protected int sx;

	/** Character cell height */
	protected int sy;

	protected int i;

	/**
	 * Together with numberOfColumns, maps a linear cell offset to a row: offset / columns % rows.
	 */
	protected int numberOfRows;

	protected int numberOfColumns;

	/**
	 * Code page passed to RasterFont.createRasterFont when the print raster font is built.
	 */
	protected String codePageString = "037";

	/**
	 * Pixel top of the first updated row and bottom of the last drawn run, set by each
	 * updateOffScreen call.
	 */
	protected int startDirtyY;
	protected int endDirtyY;

	/**
	 * Variabale indicating of a Raster font or FX font
	 * 
	 * @see #updateOffScreen
	 */
	protected boolean rasterFont = false;

	/** the raster font */
	protected RasterFont rfapl = null;

	/**
	 * rfaplprt is the print-sized raster font; rfaplsav keeps rfapl while rfaplprt stands in for
	 * it, and rfapl is restored after printing.
	 */
	protected RasterFont rfaplprt = null;
	protected RasterFont rfaplsav = null;

	/** Image drawn behind the screen text, if any */
	protected java.awt.Image graphicImage = null;

	/** An array to store bytes containing UNDERLINE_HOTSPOT information. */
	protected char[] isUnderLineHotspot;

	/** An array to store bytes containing HOTSPOT information. */
	protected char[] isHotspot;

	/** Previous isHotspot array storage. */
	protected char[] prevIsHotspot;

	/** Previous isUnderLineHotspot array storage. */
	protected char[] prevIsUnderLineHotspot;

	/** Hotspot count of the previous update. */
	protected int oldNumHotSpots = 0;

	/** Underline hotspot count of the previous update. */
	protected int oldNumUnderLineHotSpots = 0;

	/** Current hotspot count. */
	protected int numHotSpots = 0;

	/** Current underline hotspot count. */
	protected int numUnderLineHotspots = 0;

	/** currently set with or without mouse move. */
	protected int currentShowURLsMode = 1;

	/** When set, hotspot cells flagged with 0x08 are not drawn as hotspots. */
	protected boolean noUnProtected = false;

	/** currently set with or without mouse move */
	protected int currentShowPFnnMode = 0;

	/** currently set with or without mouse move */
	protected int currentShowFnnMode = 0;

	/** currently set with or without mouse move. */
	protected int currentShowFPnnMode = 0;

	/** currently set with or without mouse move. */
	protected int currentShownnMode = 0;

	/** currently set with or without mouse move */
	protected int currentShowMacroMode = 0;

	/** Raster font cell widths and heights. */
	public int[] RasterfontWidths;
	/**
	 * Read at getRasterFontindex(...) * 2, in step with RasterfontWidths.
	 */
	public int[] RasterfontHeights;

	/**
	 * Supplies highlight colors and the color map array; isHiliteEnabled is called on it without a
	 * null check whenever curFieldStart is above -1.
	 */
	protected ColorRemapModel colorRemapModel = null;

	/**
	 * State 0 leaves blinking on, any other state turns it off, and state 2 also supplies custom
	 * blink colors.
	 */
	protected BlinkRemapModel blinkRemapModel = null;

	/**
	 * When true, every cell is treated as neither a hotspot nor a marked hotspot.
	 */
	protected boolean bCollectedScreenImage = false;
	/**
	 * Refreshed from the update's GetDBCS on every round that draws real text.
	 */
	protected char[] changedDBCS = null;

	/**
	 * Draws the cells of an update, run by run, onto the given graphics. Also used
	 * when printing the screen.
	 */
	protected void updateOffScreen(ECLPSUpdate extpsupdate, Graphics g, boolean isPrinting) {

		// Holds the AWT tree lock and then this object's monitor for the whole pass, so threads
		// using the same locks can't change shared fields mid-draw.
		synchronized (getTreeLock()) {
			synchronized (this) {

				// row and column where the current run of equally drawn cells starts
				int runRow = 0;
				int oldRow = 0;
				int runCol = 0;
				int oldns = 0;
				// colormap, exfield and field are indexed by rowOffset, counted from the update's
				// first cell, not from the screen's first cell.
				char[] colormap = extpsupdate.GetColorAttributes();
				Object prevUpdate = null;
				char[] exfield = extpsupdate.GetExfield();
				char[] field = extpsupdate.GetField();
				int rowOffset = 0;
				// runStart is the rowOffset of the first cell of the run not yet drawn; prevX
				// stays -1 until a run has been drawn.
				int runStart = 0;
				int prevX = -1;
				int prevY = 0;
				int connType = ps.GetParent().GetConnType();
				int attropt = 0;
				boolean oldAttrResetSpecial = false;
				boolean oldBold = false;
				boolean doReset = false;
				Color cx = Color.black;
				Color oldCx = Color.black;
				Color cy = Color.black;
				Color oldCy = Color.black;
				// Non-zero makes the first cell of each row seed the old* values, so it is never
				// seen as a change from the previous row.
				int startOfRow = 1;
				// Printing forces rasterFont off; this copy restores it once the loop ends.
				boolean savedRasterFont = this.rasterFont;
				Image screenImage = this.graphicImage;
				boolean oldUnHilited = false;
				boolean bBlinkState = true;
				int oldBlink = 0;
				int matchLoop = 0;
				int c_count = 0;
				char lineAttr = 0;
				// Set after a row is drawn so the next cell re-reads the line attribute for the
				// new row.
				int recheckLineAttr = 0;
				int drawDelta = 0;
				Color blink_cx = null;
				Color blink_cy = null;
				int oldHotspot = 0;
				int actFieldOffset = 0;
				boolean oldHotspotMarked = false;
				boolean rtlScreen = ps.isRTLScreen();
				int hiliteActive = 0;
				int hotspotStart = 0;
				int oldCol = 0;
				int restartPos = 0;
				int actFieldCount = 0;

				// Only full updates recompute hotspots: session type 3 uses findHotSpots, the
				// others findHotSpotsOnScreen.
				if (!blinkUpdate) {
					if (ps.getSessionType() == 3) {
						findHotSpots(extpsupdate);
					} else {
						findHotSpotsOnScreen(extpsupdate);
					}

					// GetStart is 1-based, so cell is the 0-based index into the hotspot arrays.
					int cell = extpsupdate.GetStart() - 1;

					/*
					 * when the update touches a hotspot, redraw from the first cell of that
					 * hotspot on.
					 */
					try {
						// A changed hotspot count redraws from cell 0; otherwise the start moves
						// back while the previous cell is, or was, a hotspot. Example: update at
						// position 50 (cell 49), hotspot on cells 45 to 52, cell 44 unflagged:
						// cell stops at 45 and GetScreen(46, size - 45, ...) rereads to the end.
						if ((32 == (isHotspot[cell] & 0x20)) || (oldNumHotSpots != numHotSpots)) {

							if (oldNumHotSpots != numHotSpots) {
								cell = 0;
							} else {
								while ((cell > 0) && ((32 == (isHotspot[cell - 1] & 0x20))
										|| (32 == (prevIsHotspot[cell - 1] & 0x20)))) {
									--cell;
								}
							}
							// The option value passed to GetScreen differs only for DBCS sessions
							// of type 3.
							if (ps.sessiontype == 3 && ps.getCodePage().IsDBCSsession()) {
								// DBCS, unicode
								extpsupdate = ps.GetScreen(cell + 1, ps.GetSize() - cell, 573,
										screen.isHiddenFieldDisplay());
							} else {
								extpsupdate = ps.GetScreen(cell + 1, ps.GetSize() - cell, 569,
										screen.isHiddenFieldDisplay());
							}
							// The arrays must be reread because the widened update starts at a
							// different cell.
							colormap = extpsupdate.GetColorAttributes();
							exfield = extpsupdate.GetExfield();
							field = extpsupdate.GetField();
						}
					} catch (Exception e) {
					}

					// The same widening for underline hotspots, only in URL mode 1; here cell 0 is
					// used only when the count dropped, and cell may already have moved back
					// above.
					if (1 == currentShowURLsMode) {
						try {
							if ((32 == (isUnderLineHotspot[cell] & 0x20))
									|| (oldNumUnderLineHotSpots > numUnderLineHotspots)) {

								if (oldNumUnderLineHotSpots > numUnderLineHotspots) {
									cell = 0;
								} else {
									while ((cell > 0) && ((32 == (isUnderLineHotspot[cell - 1] & 0x20))
											|| (32 == (prevIsUnderLineHotspot[cell - 1] & 0x20)))) {
										--cell;
									}
								}
								if (ps.sessiontype == 3 && ps.getCodePage().IsDBCSsession()) {
									// DBCS, unicode
									extpsupdate = ps.GetScreen(cell + 1, ps.GetSize() - cell, 573,
											screen.isHiddenFieldDisplay());
								} else {
									extpsupdate = ps.GetScreen(cell + 1, ps.GetSize() - cell, 569,
											screen.isHiddenFieldDisplay());
								}
								colormap = extpsupdate.GetColorAttributes();
								exfield = extpsupdate.GetExfield();
								field = extpsupdate.GetField();
							}
						} catch (Exception e) {
						}
					}
				}

				// The line attribute is first read at the update's first cell; later rows reread
				// it through recheckLineAttr.
				boolean lineAttrSet = isLineAttribute(exfield, runStart);

				if (lineAttrSet) {
					lineAttr = getLineAttribute(exfield, runStart);
				}

				/**
				 * Check for blink colors and state: any state but off disables blinking here;
				 * the custom state uses its own colors.
				 */
				if (blinkRemapModel != null) {
					// Any state other than 0 turns blinking off for this pass; state 2 keeps its
					// custom colors for cells with the blink bit.
					if (blinkRemapModel.getState() != 0) {
						bBlinkState = false;
					}
					if (blinkRemapModel.getState() == 2) {
						blink_cx = blinkRemapModel.getColor(true);
						blink_cy = blinkRemapModel.getColor(false);
					}
				}

				// Printed output never blinks.
				if (isPrinting) {
					bBlinkState = false;
				}

				if (!blinkUpdate) {

					// The cursor is hidden while drawing and shown again after the loop.
					if (blinkWasOn)
						stopBlink();

					changeCursor(false, false);
				}

				// Without a background image every cell counts as bold (doReset is ORed in), so
				// each run is cleared with fillRect instead of copied from the image.
				if (null == screenImage) {
					oldBold = true;
					doReset = true;
				}

				// Taken after any widening, so it reflects the replaced update.
				int cellsLeft = extpsupdate.GetLength(); // Text length of psupdate to be redrawn
				int cellOffset = extpsupdate.GetStart() - 1;
				// Absolute index of rowOffset 0 in the hotspot arrays.
				int hotspotBase = cellOffset;

				// An empty update returns before beginPSUpdate, so the MSAA begin and end calls
				// stay paired.
				if (0 == cellsLeft)
					return;

				int charWidth;
				int charHeight;
				int charAscent;

				/*
				 * change the background and foreground when printing.
				 */
				if (isPrinting) {
					scrBkGrndColor = getScrnBkGnrdColor();
					String printScreenBackgroundColorOption = screen.getPrintScreenBackgroundColorOption();
					isPrintScreenBackgroundColorSubset = printScreenBackgroundColorOption
							.equals("PrintScreenBackgroundColorOptionSubset");
					isPrintAnyBackgroundColor = printScreenBackgroundColorOption
							.equals("PrintScreenBackgroundColorOptionAll");
					// Printing defaults to black text on white.
					cx = Color.black;
					oldCx = Color.black;
					oldCy = Color.white;
					cy = Color.white;

					this.rasterFont = false;

					Dimension fontSize = getFontSize(g);
					charWidth = fontSize.width;
					charHeight = fontSize.height;
					FontMetrics fMetrics = getFontMetrics(g.getFont());
					charAscent = fMetrics.getAscent();
					int descent = (fMetrics.getDescent() + fMetrics.getLeading());
					/*
					 * prefer the height when ascent + descent + leading does not add up to it.
					 */
					if (charHeight != charAscent + descent) {
						charAscent = charHeight - descent;
					}

					// With capability 18, a raster font at printer size replaces rfapl until the
					// loop ends.
					if (PkgCapability.hasSupport(18)) {
						int rasterFontindex = getRasterFontindex(charWidth, charHeight);
						if (rfaplprt != null)
							rfaplprt.dispose();
						rfaplprt = RasterFont.createRasterFont("APL3270", RasterfontWidths[rasterFontindex * 2],
								RasterfontHeights[rasterFontindex * 2], codePageString, this);

						rfaplsav = rfapl;
						rfapl = rfaplprt;
					}
				} else {
					charWidth = sx;
					// On screen a line attribute doubles the cell width, e.g. sx 8 becomes 16.
					if (lineAttrSet) {
						charWidth *= 2;
					}
					charHeight = sy;
					charAscent = this.ascent;
				}

				if (isPrinting && screenImage != null) {
					// The image is scaled to the whole grid and turned black and white; with Java
					// 2 print screen it is drawn once here, otherwise per run below.
					java.awt.Image imgImg = screenImage.getScaledInstance(numberOfColumns * charWidth,
							numberOfRows * charHeight, java.awt.Image.SCALE_AREA_AVERAGING);

					BlackWhiteColorFilter bwfilter = new BlackWhiteColorFilter();
					screenImage = createImage(new FilteredImageSource(imgImg.getSource(), bwfilter));

					if (isJava2PrintScreen(isPrinting)) {
						g.drawImage(screenImage, 0, 0, numberOfColumns * charWidth, numberOfRows * charHeight, null);
					}
				}

				// beginPSUpdate here pairs with doPSUpdate per run and endPSUpdate after the locks
				// are released.
				if ((false == isPrinting) && (null != screen.getMSAAFunnel())) {
					screen.getMSAAFunnel().beginPSUpdate(charWidth, charHeight, charAscent);
				}

				// Example: 80 columns, 24 rows, cellOffset 165 gives row 165 / 80 % 24 = 2 and
				// column 165 % 80 = 5.
				int curRow = cellOffset / numberOfColumns % numberOfRows;
				int curCol = cellOffset % numberOfColumns;

				startDirtyY = curRow * charHeight;

				int lastCol = numberOfColumns - 1;

				// Full updates drop blink regions from the update's start through GetEnd before
				// new ones are added.
				if (!blinkUpdate && bBlinkState) {
					clearBlinkFields(cellOffset, extpsupdate.GetEnd() - cellOffset);
				}

				// the blink-off round draws blanks
				char[] text;
				if (blinkUpdate && !blinkRound) {
					text = new char[cellsLeft];
					System.arraycopy(BLANKTEXT, 0, text, 0, cellsLeft);
				} else {
					text = extpsupdate.GetText();
					changedDBCS = extpsupdate.GetDBCS();
				}

				boolean isDisplayable = true;

				int fieldOffset = extpsupdate.GetStart() - 1;

				// A first cell that isn't a field attribute takes visibility from its field; type
				// 3 sessions always count as displayable, and an ECLErr leaves it true.
				try {
					if (!ps.IsFA(fieldOffset)) {
						if (ps.GetFieldList().FindField(fieldOffset + 1).IsDisplay() || (ps.sessiontype == 3)) {
							isDisplayable = true;
						} else {
							isDisplayable = false;
						}
					}
				} catch (ECLErr ee) {
					System.out.println("ECLErr : " + ee);
				}

				Color hi_cx = null;
				Color hi_cy = null;

				// The active field is highlighted only when a field is set, the model enables it
				// and the session is connected.
				if (curFieldStart > -1 && // there is a field to highlight
						colorRemapModel.isHiliteEnabled() && // highlighting is enabled
						ps.GetParent().isConnected()) // and we're connected
				{
					hiliteActive = 1;
					hi_cx = colorRemapModel.getActFieldColor(true);
					hi_cy = colorRemapModel.getActFieldColor(false);
				}

				// Only a value Boolean.valueOf reads as true turns on the screen-background rule
				// below.
				String val = ps.session.getProperties().getProperty("SET_FA_BACKGROUND_COLOR_SAME_AS_SCREEN_BACKGROUND");

				// One pass per cell; rowOffset indexes the update arrays and rowOffset +
				// hotspotBase the hotspot arrays.
				while (cellsLeft > 0) {
					// exfield bits: 0x80 reverse, 0x04 bold, 0x40 blink, and low three bits equal
					// to 1 unhilited.
					boolean attrResetSpecial = 128 == (exfield[rowOffset] & 0x80);
					boolean bold = doReset | 4 == (exfield[rowOffset] & 4);
					// customBlink selects blink_cx and blink_cy in place of the color map; blink
					// only counts in full updates with blinking enabled.
					int customBlink = 64 == (exfield[rowOffset] & 0x40) && blink_cx != null ? 1 : 0;
					int blink = !blinkUpdate && bBlinkState && 64 == (exfield[rowOffset] & 0x40) ? 1 : 0;
					boolean unHilited = 1 == (exfield[rowOffset] & 7);

					int hotspot;

					// Hotspot bit 0x20 and marked bit 0x10 are read at the absolute cell index.
					if (!bCollectedScreenImage) {
						hotspot = 32 == (isHotspot[rowOffset + hotspotBase] & 0x20) ? 1 : 0;
					} else {
						hotspot = 0;
					}

					boolean hotspotMarked;

					if (!bCollectedScreenImage) {
						hotspotMarked = 16 == (isHotspot[rowOffset + hotspotBase] & 0x10);
					} else {
						hotspotMarked = false;
					}

					int forceDraw;
					// Unhilited cells force a draw at every cell, so each is drawn as its own run.
					if (unHilited) {
						forceDraw = 1;
					} else {
						forceDraw = 0;
					}

					if (ps.sessiontype == 3 && ps.isScreenReversed()) {
						attrResetSpecial = ps.isScreenReversed();
					}

					if (!isPrinting) {
						// Crossing a field attribute changes isDisplayable, and the value carries
						// over to the following cells until the next one.
						int psPos = extpsupdate.GetStart() - 1 + rowOffset;
						boolean isFA = ps.IsFA(psPos);

						if (isFA) {
							isDisplayable = isDisplayable(ps.FieldPlane[psPos], connType);
						}

						if (ps.sessiontype == 3 && ps.isScreenReversed()) {
							attrResetSpecial = ps.isScreenReversed();
						}

						// cx is the text color and cy the background; reverse video on displayable
						// cells swaps them, and custom blink colors swap the same way.
						cx = attrResetSpecial && isDisplayable
								? customBlink != 0 ? blink_cy : extractBgColor(colormap[rowOffset])
								: customBlink != 0 ? blink_cx : extractFgColor(colormap[rowOffset]);
						cy = attrResetSpecial && isDisplayable
								? customBlink != 0 ? blink_cx : extractFgColor(colormap[rowOffset])
								: customBlink != 0 ? blink_cy : extractBgColor(colormap[rowOffset]);

						/*
						 * a field attribute cell takes its background from the previous cell.
						 */
						if (isFA && 32 != (field[rowOffset] & 0x20) && rowOffset > 0) {
							if (Boolean.valueOf(val).booleanValue()) {
								if (null != colorRemapModel) {
									Color[] colorMapArray = colorRemapModel.getColorMapArray(false);
									if (colorMapArray[0] != null && colorMapArray[1] != null
											&& colorMapArray[2] != null && colorMapArray[3] != null
											&& colorMapArray[0].getRGB() == colorMapArray[1].getRGB()
											&& colorMapArray[1].getRGB() == colorMapArray[2].getRGB()
											&& colorMapArray[2].getRGB() == colorMapArray[3].getRGB()) {
										cy = attrResetSpecial
												? customBlink != 0 ? blink_cx : extractFgColor(colormap[rowOffset - 1])
												: customBlink != 0 ? blink_cy : getScreenBackgroundColor();
									}
								}
							} else {
								cy = attrResetSpecial
										? customBlink != 0 ? blink_cx : extractFgColor(colormap[rowOffset - 1])
										: customBlink != 0 ? blink_cy : extractBgColor(colormap[rowOffset - 1]);
							}
						}

						// For RTL screens the column part of psPos is replaced by
						// adjustRTL(curCol) before the range check against the highlighted field.
						if (hiliteActive != 0) {
							int rtlIndex = psPos;
							if (rtlScreen) {
								rtlIndex = psPos - curCol + adjustRTL(curCol);
							}
							if (rtlIndex >= curFieldStart && rtlIndex <= curFieldEnd) {
								cy = hi_cy;
								cx = hi_cx;
							}
						}
					} else if (screen.isPrintScreenInColor()) {

						// Colored print: backgrounds become white unless the All option is set,
						// and with the subset option only those equal to the screen background;
						// white on white then gets black text.
						cx = attrResetSpecial ? extractBgColor(colormap[rowOffset]) : extractFgColor(colormap[rowOffset]);
						cy = attrResetSpecial ? extractFgColor(colormap[rowOffset]) : extractBgColor(colormap[rowOffset]);

						if (!isPrintAnyBackgroundColor) {
							if (!isPrintScreenBackgroundColorSubset
									|| (isPrintScreenBackgroundColorSubset && scrBkGrndColor.equals(cy))) {

								cy = java.awt.Color.white;
							}
						}

						if (java.awt.Color.white.equals(cx) && java.awt.Color.white.equals(cy)) {
							cx = java.awt.Color.black;
						}

					}

					// First cell of a row: the old values copy the current ones, so only endOfRow
					// can trigger a draw here.
					if (startOfRow != 0) {
						runRow = curRow;
						runCol = curCol;
						oldCx = cx;
						oldCy = cy;
						oldBold = bold;
						oldAttrResetSpecial = attrResetSpecial;
						oldBlink = blink;
						oldUnHilited = unHilited;
						oldHotspot = hotspot;
						oldHotspotMarked = hotspotMarked;
						startOfRow = 0;
					}

					// Undoes the doubled width, rereads the line attribute at runStart, now the
					// new row's first cell, and doubles again if it is set.
					if (recheckLineAttr != 0) {
						if (lineAttrSet) {
							charWidth /= 2;
						}
						lineAttrSet = isLineAttribute(exfield, runStart);
						if (lineAttrSet) {
							lineAttr = getLineAttribute(exfield, runStart);
						}
						recheckLineAttr = 0;
						if (lineAttrSet) {
							charWidth *= 2;
						}
					}

					// Colors are compared by reference, so distinct Color objects with equal
					// values still count as a change.
					int colorChanged = oldCx == cx && oldCy == cy ? 0 : 1;
					// A row ends at the last column or at the update's last cell.
					int endOfRow = curCol < lastCol && cellsLeft != 1 ? 0 : 1;
					int boldChanged = bold != oldBold ? 1 : 0;
					int blinkChanged = blink != oldBlink ? 1 : 0;
					int unHilitedChanged = unHilited != oldUnHilited ? 1 : 0;
					int hotspotChanged = hotspot != oldHotspot ? 1 : 0;

					// When printing, every cell triggers this block, so each cell is drawn on its
					// own.
					if (colorChanged != 0 || endOfRow != 0 || isPrinting || boldChanged != 0 || hotspotChanged != 0
							|| unHilitedChanged != 0 || forceDraw != 0 || blinkChanged != 0) {

						if (colorChanged != 0) {
							screen.setBackground(getScreenBackgroundColor());
						}

						// Captured before runStart and prevX move, so the row-end blink region can
						// start at the earlier run.
						int blinkRunStart = runStart;
						int blinkX = prevX == -1 ? runCol * charWidth : prevX;

						// draw the run that ends before this cell
						if ((boldChanged != 0 || colorChanged != 0 || isPrinting || hotspotChanged != 0
								|| unHilitedChanged != 0 || forceDraw != 0 || blinkChanged != 0)
								&& rowOffset != runStart) {
							prevX = runCol * charWidth;
							prevY = runRow * charHeight;

							// A bold run's background is filled; otherwise the matching rectangle
							// of the background image is copied.
							if (!this.rasterFont && oldBold) {
								g.setColor(oldCy);
								g.fillRect(prevX, prevY, (curCol - runCol) * charWidth, charHeight);
								g.setColor(oldCx);
							} else if (screenImage != null && !isJava2PrintScreen(isPrinting)) {
								g.drawImage(screenImage, prevX, prevY, prevX + (curCol - runCol) * charWidth,
										prevY + charHeight, prevX, prevY, prevX + (curCol - runCol) * charWidth,
										prevY + charHeight, null);
								g.setColor(oldCx);
							}

							// On rows with a line attribute lacking bit 1, every cell of the
							// hotspot gets flag 2, plus flag 1 when the attribute has bit 2.
							if (oldHotspot != 0) {
								hotspotStart = findHotspotStart(rowOffset + hotspotBase - 1);
								int hotspotEnd = findHotspotEnd(rowOffset + hotspotBase - 1);
								if (lineAttrSet && 1 != (lineAttr & 1)) {
									for (int pos = hotspotStart; pos <= hotspotEnd; pos++) {
										isHotspot[pos] |= 2;
										if (2 == (lineAttr & 2)) {
											isHotspot[pos] |= 1;
										}
									}
								}
							}

							// Hotspots are drawn by drawHotspot only when some show mode is 2,
							// and, with noUnProtected, only if the cell lacks flag 8.
							if (!isPrinting && oldHotspot != 0
									&& (currentShowURLsMode == 2 || currentShowPFnnMode == 2
											|| currentShowFPnnMode == 2 || currentShowFnnMode == 2
											|| currentShownnMode == 2 || currentShowMacroMode == 2)
									&& (!noUnProtected
											|| noUnProtected && 8 != (isHotspot[rowOffset + hotspotBase - 1] & 8))) {
								int hotspotY;
								int hotspotX;
								// A hotspot that began before this run is drawn from its own
								// start; e.g. 80 columns, hotspotStart 163 gives x 3 * charWidth
								// and y 2 * charHeight.
								if (hotspotStart != rowOffset + hotspotBase - 1) {
									hotspotY = hotspotStart / numberOfColumns % numberOfRows * charHeight;
									hotspotX = hotspotStart % numberOfColumns * charWidth;
								} else {
									hotspotX = prevX;
									hotspotY = prevY;
								}
								drawHotspot(lineAttrSet, oldHotspotMarked, g, text, hotspotStart - hotspotBase,
										rowOffset - (hotspotStart - hotspotBase), hotspotX, hotspotY + charAscent, oldCx,
										oldCy, oldBold, charWidth, charHeight, charAscent, oldUnHilited, isPrinting,
										lineAttr, rowOffset - (hotspotStart - hotspotBase));
							} else {
								// Non-bold reverse runs use drawTransReverseVideo, rows with a
								// line attribute use renderLineAttributechars, the rest
								// HODDrawChars.
								if (!oldBold && oldAttrResetSpecial) {
									drawTransReverseVideo(g, text, runStart, rowOffset - runStart, prevX, prevY, oldCx,
											oldCy, charWidth, charHeight, charAscent, oldUnHilited);
								} else if (lineAttrSet) {
									renderLineAttributechars(g, text, runStart, rowOffset - runStart, prevX,
											prevY + charAscent, oldCx, oldCy, oldBold, charWidth, charHeight, charAscent,
											oldUnHilited, lineAttr);
								} else {
									HODDrawChars(g, text, runStart, rowOffset - runStart, prevX, prevY + charAscent,
											oldCx, oldCy, oldBold, charWidth, charHeight, charAscent, oldUnHilited,
											isPrinting);
								}
								if (screen.getMSAAFunnel() != null) {
									// The MSAA funnel receives the run's absolute screen position,
									// runRow * numberOfColumns + runCol.
									screen.getMSAAFunnel().doPSUpdate(text, runRow * numberOfColumns + runCol,
											rowOffset - runStart, oldCx, oldCy, cellOffset);
								}
							}

							// Records a blink region whose width is in pixels and whose start is
							// absolute; clearing oldBlink keeps the row-end step from recording it
							// again.
							if (!blinkUpdate && (blinkChanged != 0 || hotspotChanged != 0 || blink != 0)
									&& oldBlink != 0) {
								addBlink(prevX, prevY, charWidth, charHeight, (rowOffset - runStart) * charWidth,
										cellOffset + runStart, rowOffset - runStart);
								if (blinkChanged != 0) {
									oldBlink = 0;
									blink = 0;
								}
							}

							// The next run begins at this cell.
							runStart = rowOffset;
							runRow = curRow;
							runCol = curCol;
						}

						// draw the rest of the row up to and including this cell
						if (endOfRow != 0) {
							prevX = runCol * charWidth;
							prevY = runRow * charHeight;

							// Filling a bold row, or reaching a row end in a type 3 session
							// without an image, makes the next cell reread the line attribute.
							if (!this.rasterFont && bold) {
								g.setColor(cy);
								g.fillRect(prevX, prevY, (curCol - runCol + 1) * charWidth, charHeight);
								g.setColor(cx);
								recheckLineAttr = 1;
							} else if (screenImage != null) {
								if (!isJava2PrintScreen(isPrinting)) {
									g.drawImage(screenImage, prevX, prevY, prevX + (curCol - runCol + 1) * charWidth,
											prevY + charHeight, prevX, prevY, prevX + (curCol - runCol + 1) * charWidth,
											prevY + charHeight, null);
									g.setColor(cx);
								}
							} else if (ps.sessiontype == 3) {
								recheckLineAttr = 1;
							}

							if (hotspot != 0) {
								hotspotStart = findHotspotStart(rowOffset + hotspotBase);
								int hotspotEnd = findHotspotEnd(rowOffset + hotspotBase);
								if (lineAttrSet && 1 != (lineAttr & 1)) {
									for (int pos = hotspotStart; pos <= hotspotEnd; pos++) {
										isHotspot[pos] |= 2;
										if (2 == (lineAttr & 2)) {
											isHotspot[pos] |= 1;
										}
									}
								}
							}

							if (!isPrinting && hotspot != 0
									&& (currentShowURLsMode == 2 || currentShowPFnnMode == 2
											|| currentShowFPnnMode == 2 || currentShowFnnMode == 2
											|| currentShownnMode == 2 || currentShowMacroMode == 2)
									&& (!noUnProtected
											|| noUnProtected && 8 != (isHotspot[rowOffset + hotspotBase] & 8))) {
								int hotspotY;
								int hotspotX;
								if (hotspotStart != rowOffset + hotspotBase) {
									hotspotY = hotspotStart / numberOfColumns % numberOfRows * charHeight;
									hotspotX = hotspotStart % numberOfColumns * charWidth;
								} else {
									hotspotX = prevX;
									hotspotY = prevY;
								}
								drawHotspot(lineAttrSet, hotspotMarked, g, text, hotspotStart - hotspotBase,
										rowOffset - (hotspotStart - hotspotBase) + 1, hotspotX, hotspotY + charAscent,
										cx, cy, bold, charWidth, charHeight, charAscent, unHilited, isPrinting, lineAttr,
										rowOffset - (hotspotStart - hotspotBase));
							} else {
								if (!bold && attrResetSpecial) {
									drawTransReverseVideo(g, text, runStart, rowOffset - runStart + 1, prevX, prevY, cx,
											cy, charWidth, charHeight, charAscent, unHilited);
								} else if (lineAttrSet) {
									renderLineAttributechars(g, text, runStart, rowOffset - runStart, prevX,
											prevY + charAscent, cx, cy, bold, charWidth, charHeight, charAscent,
											unHilited, lineAttr);
								} else {
									HODDrawChars(g, text, runStart, rowOffset - runStart + 1, prevX, prevY + charAscent,
											cx, cy, bold, charWidth, charHeight, charAscent, unHilited, isPrinting);
								}
								if (screen.getMSAAFunnel() != null) {
									screen.getMSAAFunnel().doPSUpdate(text, runRow * numberOfColumns + runCol,
											rowOffset - runStart + 1, cx, cy, cellOffset);
								}
							}

							// A blinking previous run is recorded from blinkRunStart through this
							// cell; otherwise a blinking current cell is recorded from runStart.
							if (!blinkUpdate && oldBlink != 0) {
								addBlink(blinkX, prevY, charWidth, charHeight, (rowOffset - blinkRunStart + 1) * charWidth,
										blinkRunStart + cellOffset, rowOffset - blinkRunStart + 1);
								blink = 0;
								int blinkCount = 0;
							} else if (!blinkUpdate && blink != 0) {
								addBlink(prevX, prevY, charWidth, charHeight, (rowOffset - runStart + 1) * charWidth,
										runStart + cellOffset, rowOffset - runStart + 1);
								blink = 0;
								int blinkCount = 0;
							}

							// The run moves past this cell; the next row starts a fresh run.
							runStart = rowOffset + 1;
						}

						// The current cell's state becomes the reference for comparing the next
						// cell.
						oldCx = cx;
						oldCy = cy;
						oldBold = bold;
						oldAttrResetSpecial = attrResetSpecial;
						oldBlink = blink;
						oldUnHilited = unHilited;
						oldHotspot = hotspot;
						oldHotspotMarked = hotspotMarked;
					}

					// Wrapping to a new row resets the run to column 0 and sets startOfRow.
					curCol++;
					if (curCol == numberOfColumns) {
						curRow++;
						runRow = curRow;
						curCol = 0;
						runCol = 0;
						startOfRow = 1;
					}

					cellsLeft--;
					rowOffset++;
				}

				// prevY is the top of the last drawn run, so this is the bottom of the dirty area.
				endDirtyY = prevY + charHeight;

				this.rasterFont = savedRasterFont;

				if (isPrinting) {
					rfapl = rfaplsav;
				}

				// Special attributes are drawn after all runs, over the text, on the same
				// graphics.
				drawSpecialAttributes(extpsupdate, g, isPrinting);

				// After a full update the cursor is shown again, blinking restarts if enabled, and
				// blinkWasOn records that for the next stopBlink.
				if (!blinkUpdate) {
					changeCursor(true, false);

					if (bBlinkState) {
						startBlink();
					}

					blinkWasOn = bBlinkState;
				}
			}
		}
		// Closes the MSAA update outside the locks; printing never opened one.
		if ((false == isPrinting) && (null != screen.getMSAAFunnel())) {
			screen.getMSAAFunnel().endPSUpdate();
		}
	}
}
