package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.BlackWhiteColorFilter;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.RasterFont;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenTextVT;
import com.ibm.eNetwork.beans.HOD.TransparentColorFilter;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

public class ScreenTextVTDBCS extends ScreenTextVT {

	//------------------------------------------------------------------------
	// PUBLIC CTOR: ScreenTextVT
	//------------------------------------------------------------------------
	/**
	 * Create the ScreenTextVT in the specified screen.
	 * @param s The screen to associate the ScreenText.
	 * @param ct the component.
	 *
	 */
	public ScreenTextVTDBCS(Screen s, Component ct)
	{
		super(s, ct);
		blinkPSAttributes |= 4;
	}

	//------------------------------------------------------------------------
	// PUBLIC CTOR: ScreenTextVT
	//------------------------------------------------------------------------
	/**
	 * Create the ScreenTextVT in the specified screen and models.
	 * @param s The screen to associate the ScreenText.
	 *
	 */
	public ScreenTextVTDBCS(Screen s, Component ct,
							ColorRemapModel crModel,
							BlinkRemapModel brModel)
	{
		super(s, ct, crModel, brModel);
		blinkPSAttributes |= 4;
	}

	//***********************************************************************
	// PROTECTED METHODS
	//***********************************************************************

	//------------------------------------------------------------------------
	// PROTECTED: isDBCS2ndChar
	//------------------------------------------------------------------------
	/**
	 * Check if the location (r, c) points to a DBCS 2nd byte
	 * @param r row
	 * @param c col
	 */
	protected boolean isDBCS2ndChar(int r, int c)
	{
		int pos = 0;
		boolean bDBCS = false;
		try
		{
			pos = ps.ConvertRowColToPos(r, c);
			bDBCS = (ps.IsDBCSChar(pos) && ps.IsDBCS2ndChar(pos));
		}
		catch (Exception e)
		{
			bDBCS = false;
		}
		return bDBCS;
	}

	//------------------------------------------------------------------------
	// PROTECTED: drawTransReverseVideo
	//------------------------------------------------------------------------
	/**
	 * Draw characters in reverse video transparent mode
	 * @param g the graphics item.
	 * @param text the text to draw.
	 * @param offset the offset to start.
	 * @param length the number of characters.
	 * @param x the x position.
	 * @param y the y position.
	 * @param fg the foreground color.
	 * @param bg the background color.
	 * @param w the character width.
	 * @param h the character height.
	 * @param asc the ascent of character.
	 * @param numCells the number of cells.  (Non DBCS=1, DBCS=2)
	 */
	protected void drawTransReverseVideo(Graphics g,
										 char[] text,
										 int offset,
										 int length,
										 int x,
										 int y,
										 Color fg,
										 Color bg,
										 int w,
										 int h,
										 int asc,
										 int numCells)
	{
		Image cImg;
		Graphics cImgGr;

		// create a buffer image to draw on
		cImg = createImage((length + numCells - 1) * w, h);

		// get the graphics of that image
		cImgGr = cImg.getGraphics();

		// fill the image with the background color
		cImgGr.setColor(bg);
		cImgGr.fillRect(0, 0, (length + numCells - 1) * w, h);

		// draw the characters on top
		cImgGr.setColor(fg);
		cImgGr.drawChars(text, offset, length, 0, asc);

		// create a transparent filter with the foreground color
		TransparentColorFilter tcf = new TransparentColorFilter(fg);

		// filter the created image
		Image fCImg = createImage(
			new FilteredImageSource(
				cImg.getSource(),
				tcf));

		// draw the image to the graphics at x, y
		g.drawImage(
			fCImg,
			x,
			y,
			(length + numCells - 1) * w,
			h,
			null);

		// get rid of ressources allocated by cImgGr
		cImgGr.dispose();
	}

	//------------------------------------------------------------------------
	// PUBLIC: updateScreen
	//------------------------------------------------------------------------
	/**
	 * Update the screen.
	 * @param e the PSEvent.
	 */
	public void updateScreen(PSEvent e)
	{
		synchronized (getTreeLock())
		{
			synchronized (this)
			{
				//reset the endDirtyY value
				endDirtyY = 0;

				_psevent = e;

				if ((numberOfRows != ps.GetSizeRows()) ||
					(numberOfColumns != ps.GetSizeCols()))
					setScreenSize(ps.GetSizeRows(), ps.GetSizeCols());

				if (screenSize < e.getEnd())
					return;
				int start;

				// get the update from the presentation space
				start = e.getStart();
				try {
					psChange =
						ps.GetScreen(
							start,
							e.getEnd() - start + 1,
							573,
							screen.isHiddenFieldDisplay()
							);
				}
				catch (ECLErr eclErr)
				{
					// update with logger
					screen.logException(eclErr.GetMsgText(), eclErr);
					return;
				}

				if (psChange == null)
					return;

				// set the cursor
				setCursorVisible(ps.getShowCursor());

				// if the update is not empty
				if (psChange.GetLength() != 0)
				{
					blinkUpdate = false;
					// update the offscreen buffer
					updateOffScreen(psChange, offscreen, false);
				}

				// ask the cursor to be changed
				setCursor(psChange.GetCursorRow(), psChange.GetCursorCol());

				// repaint
				repaint();
			}
		}
	}

	//------------------------------------------------------------------------
	// PUBLIC: HODDrawChars
	//------------------------------------------------------------------------
	public void HODDrawChars(Graphics g,
							 char text[],
							 int offset,
							 int length,
							 int x,
							 int y,
							 Color fg,
							 Color bg,
							 boolean isReverseTransparent,
							 int sx,
							 int sy,
							 int asc,
							 boolean SAAdiacrits,
							 boolean forPrint,
							 boolean halfWidth,
							 boolean printBGcolorSubset)
	{
		super.HODDrawChars(g, text, offset, length,
						   x, y,
						   fg, bg, isReverseTransparent,
						   sx, sy, asc,
						   SAAdiacrits, forPrint, halfWidth);
	}

	//------------------------------------------------------------------------
	// PUBLIC: HODDrawChars
	//------------------------------------------------------------------------
	// HODDrawChars superclass override: draws the text in chunks of
	// single byte runs and single DBCS characters
	@Override
	public void HODDrawChars(Graphics g,
							 char text[],
							 int offset,
							 int length,
							 int x,
							 int y,
							 Color fg,
							 Color bg,
							 boolean isReverseTransparent,
							 int sx,
							 int sy,
							 int asc,
							 boolean SAAdiacrits,
							 boolean forPrint,
							 boolean halfWidth)
	{
		String  chunk = "";
		boolean isDBCS = false;
		int i = offset;
		while (i < (offset + length))
		{
			if (changedDBCS[i] == '\u00c0')
			{
				chunk += text[i];
				i += 2;
				isDBCS = true;
			}
			else
			{
				while ((i < (offset + length)) &&
				   (changedDBCS[i] != '\u00c0'))
				{
					chunk += text[i];
					i += 1;
				}
				isDBCS = false;
			}

			char[] chunktext = chunk.toCharArray();
			int chunklen = chunktext.length;
			super.HODDrawChars(g, chunktext, 0, chunklen,
				x, y, fg, bg,
				isReverseTransparent, sx, sy,
				asc, SAAdiacrits, forPrint, halfWidth);

			if (halfWidth)
			{
				if (isDBCS)
					x += sx;
				else
				{
					/*
					* reset the x for the next chunk
					* interchar distance is sx/2
					*/
					x += ((sx/2) * chunklen);
				}
			}
			else
			{
				if (isDBCS)
					x += 2*sx;
				else
					x += (sx * chunklen);
			}
			chunk = "";
		}

	}

	//------------------------------------------------------------------------
	// PUBLIC: updateOffScreen
	//------------------------------------------------------------------------
	// updateOffScreen superclass override
	/**
	 * Update the offscreen.  This will redraw the updated characters.
	 * @param update the eclPSUpdate
	 * @param offscreen the offscreen Graphics
	 * @param forPrint true if it is for printing, false if not.
	 */
	@Override
	public void updateOffScreen(ECLPSUpdate update, Graphics offscreen,
								boolean forPrint)
	{
		if (!forPrint)
		{
			super.updateOffScreen(update, offscreen, forPrint);
			return;
		}

		synchronized (getTreeLock()) {
			synchronized (this) {
				// local variables used to buffer the incoming attributes
				int		runRow  = 0;
				int		runCol  = 0;
				char	 colorAttrs[]  = update.GetColorAttributes();
				char	 text[]		= update.GetText();  //display POS
				char	 extAttrs[]	= update.GetExfield();  //attributes of char at POS
				char	 DBCSAttrs[] = null; //DBCS attributes of char at POS
				int		 startRun = 0;		// index in the update where the current run starts
				int		 xRun = -1;
				int		 yRun = 0;
				boolean isOldReverse = false;
				boolean oldBgFlag = false;
				boolean bForceBgPaint = false;
				Color newFg = Color.black;
				Color oldFg = Color.black;
				Color newBg = Color.black;
				Color oldBg = Color.black;
				boolean isFirstOfRun = true;
				boolean oldIsProtected = false;
				Image bitmapImage = graphicImage;
				boolean isBlink = true;	// set to false when blink overridden
				boolean isOldBlink = false;
				Color tmpSpecialColor = null;
				boolean isOldHotspot = false;
				boolean isOldHotspotFlag = false;
				int hotspotChar = 0;

				if (!blinkUpdate) {
					findHotSpots(update);
					int resetTo = update.GetStart() - 1;
					try {
						// if the update starts inside a hotspot or hotspots were removed,
						// redo the update from the beginning of the hotspot
						if ((32 == (isHotspot[resetTo] & 0x20)) ||
							 oldNumHotSpots > numHotSpots) {

							if (oldNumHotSpots > numHotSpots) {
								resetTo = 0;
							} else {
								// go back to the beginning of the hotspot
								while (resetTo > 0 &&
									   ((32 == (isHotspot[resetTo-1] & 0x20)) ||
										(32 == (prevIsHotspot[resetTo-1] & 0x20)))) {
									resetTo--;
								}
							}

							update = ps.GetScreen(resetTo+1,
												  ps.GetSize() - resetTo,
												  573,
												  screen.isHiddenFieldDisplay());

							// redo the associated arrays
							colorAttrs = update.GetColorAttributes();
							text = update.GetText();
							extAttrs = update.GetExfield();
						}
					}
					catch (Exception e) {
					}
				}

				if (blinkRemapModel != null) {
					if (blinkRemapModel.getState() != 0)
						isBlink = false;
					if (blinkRemapModel.getState() == 2) {
						tmpSpecialColor = blinkRemapModel.getColor(true);
						blinkRemapModel.getColor(false);
					}
				}

				// if printing, there should not be any blinking
				if (forPrint)
					isBlink = false;

				if (!blinkUpdate) {
					if (blinkWasOn) {
						stopBlink();
					}
					changeCursor(false, false);
				}

				// without a background image the background is always filled
				if (bitmapImage == null) {
					oldBgFlag = true;
					bForceBgPaint = true;
				}

				// get the length of the update
				int un_updatelength = update.GetLength();
				// get the start of the position
				int posStart = update.GetStart()-1; // get start offset for characters
				int posStartBlink = posStart; // offset for blinking characters
				int posStartHot = posStart;	// offset for hotspots

				if (un_updatelength == 0)
					return;

				int i = 0;
				char localBuffer[] = new char[un_updatelength];
				int tmpLen = 0;
				if (blinkUpdate && !blinkRound)
				{	// blank text for the blink round
					text = new char[un_updatelength];
					System.arraycopy(BLANKTEXT, 0, text, 0, un_updatelength);
				} else {
					text = update.GetText();
					DBCSAttrs = update.GetDBCS();
					if (DBCSAttrs == null)
						System.out.println("changedDBCS == null for ["+text.toString()+"]");
				}

				// prepare for a printing operation
				int sxO;
				int syO;
				int ascO;
				if (forPrint) {
					// get bkgColor
					scrBkGrndColor = getScrnBkGnrdColor();
					String printOption = screen.getPrintScreenBackgroundColorOption();
					isPrintScreenBackgroundColorSubset=printOption.equals("PrintScreenBackgroundColorOptionSubset");
					isPrintAnyBackgroundColor=printOption.equals("PrintScreenBackgroundColorOptionAll");
					newFg = oldFg = Color.black;
					newBg = oldBg = Color.white;
					Dimension d = getFontSize(offscreen);
					sxO = d.width;
					syO = d.height;

					// make the ascent fit the character height
					FontMetrics fontm = getFontMetrics(offscreen.getFont());
					ascO = fontm.getAscent();
					int desLead = fontm.getDescent() + fontm.getLeading();
					if (syO != (ascO + desLead))
						ascO = syO - desLead;

					if (PkgCapability.hasSupport(18))	{
						int rfidx = getRasterFontindex(sxO, syO);

						// dispose the printing font if there is any
						if (rfaplprt != null)
							rfaplprt.dispose();

						rfaplprt = RasterFont.createRasterFont("APL3270",
								RasterfontWidths[(rfidx*2)],
								RasterfontHeights[(rfidx*2)],
								codePageString, this);
						rfaplsav = rfapl;
						rfapl = rfaplprt;
					}
				}
				else {
					sxO = sx;
					syO = sy;
					ascO = ascent;
				}

				if (forPrint && bitmapImage != null) {
					Image bitmapImagePrt;
					bitmapImagePrt = bitmapImage.getScaledInstance(
						numberOfColumns * sxO,
						numberOfRows * syO, Image.SCALE_AREA_AVERAGING);
					BlackWhiteColorFilter bitmapFilter = new BlackWhiteColorFilter();
					bitmapImage = createImage(
						new FilteredImageSource(
							bitmapImagePrt.getSource(),
							bitmapFilter));
					if (isJava2PrintScreen(forPrint)) { // Print to J2D
						offscreen.drawImage(bitmapImage, 0, 0,
											numberOfColumns * sxO,
											numberOfRows * syO, null);
					}
				}

				if (!blinkUpdate && isBlink) {
					clearBlinkFields(posStart,
									 update.GetEnd()-posStart);
				}

				int prevRunStart = 0;

				while (un_updatelength > 0) {
					int newRow = posStart / numberOfColumns % numberOfRows;
					int newCol = posStart % numberOfColumns;
					boolean isNewProtected = (1 == (extAttrs[i] & 7));
					int charLen;
					boolean isBACurr;	// true when the character is drawn on its own

					if (CodePage.IsDBCSChar(text[i], codePageString,
											ps.isUnicodeField(posStart))) {
						if (isNewProtected) {
							charLen = 1;
							isBACurr = true;
						} else if (text[i] == '\u20ac' &&
								   ("1371".equals(codePageString) ||
									"1388".equals(codePageString) ||
									"1364".equals(codePageString) ||
									"1390".equals(codePageString) ||
									"1399".equals(codePageString))) {
							// the euro sign may take one or two cells in these code pages
							if (DBCSAttrs == null)
								DBCSAttrs = update.GetDBCS();
							charLen = ((DBCSAttrs[i] & 0x80) == 0) ? 1 : 2;
							isBACurr = true;
						} else {
							charLen = 2;
							isBACurr = true;
						}
					} else {
						charLen = 1;
						if (isNewProtected) {
							isBACurr = true;
						} else if (!CodePage.IsSAAChar(text[i]) &&
								   !CodePage.IsHalfwidthDBCSChar(text[i])) {
							isBACurr = false;
						} else {
							isBACurr = true;
						}
					}
					localBuffer[tmpLen] = text[i];

					boolean isNewReverse = (128 == (extAttrs[i] & 0x80));
					boolean newBgFlag = bForceBgPaint | (4 == (extAttrs[i] & 4));
					boolean isNewBlink = !blinkUpdate && isBlink && (64 == (extAttrs[i] & 0x40));
					boolean isNewHotspot = (32 == (isHotspot[i + posStartHot] & 0x20));
					boolean isNewHotspotFlag = (16 == (isHotspot[i + posStartHot] & 0x10));

					if (forPrint && screen.isPrintScreenInColor()) {
						newFg = extractFgColor(colorAttrs[i]);
						newBg = extractBgColor(colorAttrs[i]);
						if (!isPrintAnyBackgroundColor &&
							(!isPrintScreenBackgroundColorSubset ||
							 isPrintScreenBackgroundColorSubset && scrBkGrndColor.equals(newBg))) {
							newBg = Color.white;
						}
						// avoid white on white
						if (Color.white.equals(newFg) && Color.white.equals(newBg)) {
							newFg = Color.black;
						}
					}

					if (isFirstOfRun) {
						runRow           = newRow;
						runCol           = newCol;
						oldFg            = newFg;
						oldBg            = newBg;
						oldBgFlag        = newBgFlag;
						isOldReverse     = isNewReverse;
						isOldBlink       = isNewBlink;
						isOldHotspot     = isNewHotspot;
						isOldHotspotFlag = isNewHotspotFlag;
						oldIsProtected   = isNewProtected;
					}

					boolean lastOfLine = !((newCol < numberOfColumns - charLen)
										   && (un_updatelength - charLen != 0));
					boolean colorChanged = !((oldFg == newFg) && (oldBg == newBg));
					boolean bgFlagChanged = (newBgFlag != oldBgFlag);
					boolean blinkChanged = (isNewBlink != isOldBlink);
					boolean protectionChanged = (isNewProtected != oldIsProtected);
					boolean hotspotChanged = (isNewHotspot != isOldHotspot);

					if (colorChanged || bgFlagChanged || lastOfLine ||
						protectionChanged || blinkChanged || hotspotChanged ||
						isBACurr || (forPrint && !isFirstOfRun)) {
						int oldStartRun = startRun;
						int xBlink = (xRun == -1) ? runCol * sxO : xRun;

						if (colorChanged || bgFlagChanged || forPrint || isBACurr ||
							protectionChanged || blinkChanged || hotspotChanged) {
							// draw the pending run
							if (tmpLen != 0) {
								xRun = runCol * sxO;
								yRun = runRow * syO;
								if (oldBgFlag) {
									offscreen.setColor(oldBg);
									offscreen.fillRect(xRun, yRun, (newCol - 1 - runCol + charLen) * sxO, syO);
									offscreen.setColor(oldFg);
								} else if (!isJava2PrintScreen(forPrint)) {
									offscreen.drawImage(bitmapImage,
										xRun, yRun, xRun + (newCol - 1 - runCol + charLen) * sxO, yRun + syO,
										xRun, yRun, xRun + (newCol - 1 - runCol + charLen) * sxO, yRun + syO,
										null);
									offscreen.setColor(oldFg);
								}

								if (!forPrint && isOldHotspot && currentShowURLsMode == 2 &&
									(!noUnProtected ||
									 noUnProtected && 8 != (isHotspot[i + posStartHot - 1] & 8))) {
									int _startSpot = findHotspotStart(i + posStartHot - 1);
									findHotspotEnd(i + posStartHot - 1);
									int yRunHod;
									int xRunHod;
									if (_startSpot != i + posStartHot - 1) {
										yRunHod = _startSpot / numberOfColumns % numberOfRows * syO;
										xRunHod = _startSpot % numberOfColumns * sxO;
									} else {
										xRunHod = xRun;
										yRunHod = yRun;
									}
									drawHotspot(false, isOldHotspotFlag, offscreen, text,
										_startSpot - posStartHot,
										i - (_startSpot - posStartHot),
										xRunHod, yRunHod + ascO,
										oldFg, oldBg, oldBgFlag,
										sxO, syO, ascO, oldIsProtected, forPrint,
										(char) hotspotChar, 0);
								} else if (!oldBgFlag && isOldReverse) {
									drawTransReverseVideo(offscreen, localBuffer, 0, tmpLen,
														  xRun, yRun, oldFg, oldBg,
														  sxO, syO, ascO, charLen);
								} else {
									HODDrawChars(offscreen, localBuffer, 0, tmpLen,
												 xRun, yRun + ascO, oldFg, oldBg, oldBgFlag,
												 sxO, syO, ascO, oldIsProtected, forPrint);
								}

								// start a new run with the current character
								tmpLen = 0;
								localBuffer[tmpLen] = text[i];
								prevRunStart = startRun;
								startRun = i;
								runRow = newRow;
								runCol = newCol;
							}

							// draw a character that is drawn on its own
							if (isBACurr && newCol < numberOfColumns - charLen &&
								un_updatelength - charLen != 0) {
								xRun = runCol * sxO;
								yRun = runRow * syO;
								if (newBgFlag) {
									offscreen.setColor(newBg);
									offscreen.fillRect(xRun, yRun, (newCol - runCol + charLen) * sxO, syO);
									offscreen.setColor(newFg);
								} else {
									offscreen.drawImage(bitmapImage,
										xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
										xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
										null);
									offscreen.setColor(newFg);
								}
								if (!newBgFlag && isNewReverse) {
									drawTransReverseVideo(offscreen, localBuffer, tmpLen, 1,
														  xRun, yRun, newFg, newBg,
														  sxO, syO, ascO, charLen);
								} else {
									HODDrawChars(offscreen, localBuffer, tmpLen, 1,
												 xRun, yRun + ascO, newFg, newBg, newBgFlag,
												 sxO, syO, ascO, isNewProtected, forPrint);
								}
								prevRunStart = startRun - charLen;
								startRun = i + charLen;
								runCol = newCol + charLen;
								tmpLen = -1;
							}

							if (!blinkUpdate && (blinkChanged || hotspotChanged) && isOldBlink) {
								addBlink(xRun, yRun, sxO, syO, (i - prevRunStart) * sxO,
										 posStartBlink + prevRunStart, i - prevRunStart);
								if (blinkChanged) {
									isNewBlink = false;
									isOldBlink = false;
								}
							}
						}

						// end of the line or of the update: draw the rest of the run
						if (lastOfLine) {
							xRun = runCol * sxO;
							yRun = runRow * syO;
							if (newBgFlag) {
								offscreen.setColor(newBg);
								offscreen.fillRect(xRun, yRun, (newCol - runCol + charLen) * sxO, syO);
								offscreen.setColor(newFg);
							} else if (!isJava2PrintScreen(forPrint)) {
								offscreen.drawImage(bitmapImage,
									xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
									xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
									null);
								offscreen.setColor(newFg);
							}

							if (!forPrint && isNewHotspot && currentShowURLsMode == 2 &&
								(!noUnProtected ||
								 noUnProtected && 8 != (isHotspot[i + posStartHot] & 8))) {
								int _startSpot = findHotspotStart(i + posStartHot);
								findHotspotEnd(i + posStartHot);
								int yRunHod;
								int xRunHod;
								if (_startSpot != i + posStartHot) {
									yRunHod = _startSpot / numberOfColumns % numberOfRows * syO;
									xRunHod = _startSpot % numberOfColumns * sxO;
								} else {
									xRunHod = xRun;
									yRunHod = yRun;
								}
								drawHotspot(false, isNewHotspotFlag, offscreen, text,
									_startSpot - posStartHot,
									i - (_startSpot - posStartHot) + 1,
									xRunHod, yRunHod + ascO,
									newFg, newBg, newBgFlag,
									sxO, syO, ascO, isNewProtected, forPrint,
									(char) hotspotChar, 0);
							} else if (!newBgFlag && isNewReverse) {
								drawTransReverseVideo(offscreen, localBuffer, 0, tmpLen + 1,
													  xRun, yRun, newFg, newBg,
													  sxO, syO, ascO, charLen);
							} else {
								HODDrawChars(offscreen, localBuffer, 0, tmpLen + 1,
											 xRun, yRun + ascO, newFg, newBg, newBgFlag,
											 sxO, syO, ascO, isNewProtected, forPrint);
							}
							startRun = i + charLen;
							runRow = newRow + 1;
							runCol = 0;

							// a DBCS character split over the end of the line
							if (newCol > numberOfColumns - charLen) {
								xRun = 0;
								yRun = runRow % numberOfRows * syO;
								if (newBgFlag) {
									offscreen.setColor(newBg);
									offscreen.fillRect(xRun, yRun, sxO, syO);
									offscreen.setColor(newFg);
								} else {
									offscreen.drawImage(bitmapImage,
										xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
										xRun, yRun, xRun + (newCol - runCol + charLen) * sxO, yRun + syO,
										null);
									offscreen.setColor(newFg);
								}
								if (!newBgFlag && isNewReverse) {
									drawTransReverseVideo(offscreen, localBuffer, tmpLen, 1,
														  -sxO, yRun, newFg, newBg,
														  sxO, syO, ascO, charLen);
								} else {
									HODDrawChars(offscreen, localBuffer, tmpLen, 1,
												 -sxO, yRun + ascO, newFg, newBg, newBgFlag,
												 sxO, syO, ascO, isNewProtected, forPrint);
								}
								runCol++;
							}
							tmpLen = -1;
						}

						if (!blinkUpdate &&
							(isOldBlink || isBACurr && isNewBlink && !isOldBlink)) {
							addBlink(xBlink, yRun, sxO, syO,
									 (i - oldStartRun + charLen) * sxO,
									 oldStartRun + posStartBlink,
									 i - oldStartRun + charLen);
							if (lastOfLine) {
								isNewBlink = false;
							}
						}

						oldFg            = newFg;
						oldBg            = newBg;
						oldBgFlag        = newBgFlag;
						isOldReverse     = isNewReverse;
						isOldBlink       = isNewBlink;
						oldIsProtected   = isNewProtected;
						isOldHotspot     = isNewHotspot;
						isOldHotspotFlag = isNewHotspotFlag;
					}

					// step to the next character
					posStart += charLen;
					un_updatelength -= charLen;
					i += charLen;
					tmpLen++;
					isFirstOfRun = false;
				} // end while update line

				// make sure the font is reset after printing
				if (forPrint) {
					rfapl = rfaplsav;
				}

				drawSpecialAttributes(update, offscreen, forPrint);

				if (!blinkUpdate) {
					// finished updating, so redraw the cursor and
					// restart the blinker
					changeCursor(true, false);
					if (isBlink)
						startBlink();
					blinkWasOn = isBlink;
				}
			} // end synchronized
		}
	} // end updateOffScreen
}
