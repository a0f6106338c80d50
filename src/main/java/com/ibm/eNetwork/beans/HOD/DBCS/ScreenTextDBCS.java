/*
 * Renders a terminal presentation space for double-byte code pages into AWT graphics, on top of
 * the state and helpers inherited from ScreenText. updateScreen fetches the changed span as an
 * ECLPSUpdate and passes it to updateOffScreen. updateOffScreen walks the cells and groups
 * neighbours that share colors, field, blink, hotspot and width flags into runs, flushing each run
 * through HODDrawChars, drawTransReverseVideo or drawHotspot. drawSpecialAttributes then overlays
 * underlines, box lines, URL underlines and grid rules. Both update methods take the AWT tree lock
 * and then this object, and the same path serves print screen when java2PrintScreen is true.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.BlackWhiteColorFilter;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.RasterFont;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.TransparentColorFilter;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * Adds width-aware cell stepping, where a double-width character advances two cells, to the
 * rendering state kept by ScreenText.
 */
public class ScreenTextDBCS extends ScreenText 
{

	/**
	 * Copied from the session code page in setCodePage; when true, a missing DBCS companion array
	 * is not reported by updateOffScreen.
	 */
	private boolean fullUnicodeDS;

	public ScreenTextDBCS(Screen newScreen, Component screen)  
	{
		super(newScreen, screen);
		// Both constructors OR bit 4 into the inherited blinkPSAttributes mask, so bits already
		// set by the superclass are kept.
		blinkPSAttributes |= 4;
	}


	public ScreenTextDBCS(Screen newScreen, Component screen, ColorRemapModel aRemapModel, BlinkRemapModel aBlinkRemapModel)  
	{
		super(newScreen, screen, aRemapModel, aBlinkRemapModel);
		blinkPSAttributes |= 4;
	}


	protected void setCodePage(ECLSession s) 
	{
	   // Must run before any painting, because aCodePage and codePageString feed every IsDBCSChar
	   // test in updateOffScreen and drawHotspot.
	   aCodePage = SessionAccessor.getCodePage(s);
	   fullUnicodeDS = aCodePage.getFullUnicodeDSEnabled();

	   // Kept as a decimal string because the later checks compare it with literals such as
	   // "1390".
	   codePageString = Integer.toString(s.GetCodePage());
	   // Switches to Monospaced when no font is set or the current one is proportional, but only
	   // if Monospaced itself measures fixed; otherwise font_name is kept even when it is
	   // proportional.
	   if((null == font_name || !(isFixedWidthFont(font_name))) && isFixedWidthFont("Monospaced"))
	   {
		    updateFontSizes("Monospaced");
			setCurrentFont("Monospaced", font_style, font_size, null);
	   }
	   else
	   {
		   	updateFontSizes(font_name);
		    setCurrentFont(font_name, font_style, font_size, null);
	   }
	}

	private boolean isFixedWidthFont(String fontName) 
	{
		boolean fixed = false;
		// Measures a plain-style size 20 instance; the size only needs to be large enough for the
		// two widths to differ in a proportional font.
		Font f = new Font(fontName, 0, 20);
		FontMetrics fm = getFontMetrics(f);
		// Only 'i' and 'W' are compared, so any font whose two glyphs happen to match is treated
		// as fixed width.
		if(fm.charWidth('i') == fm.charWidth('W'))
		{
			fixed = true;
		}
		return fixed;
	}



	/**
	* Update only portions of the screen specified by a PSEvent.
	*
	* @param boundsEv A PSEvent
	*/

	public void updateScreen(PSEvent boundsEv)
	{
		// Locks in the same order as updateOffScreen, tree lock first and then this object; both
		// monitors are reentrant, so the nested call below does not block.
		synchronized(getTreeLock())
		{
			synchronized(this)
			{
				ECLPSUpdate UD = null;
	
				// The size is refreshed before the bounds test so the event end is compared with
				// the current screen size, not a stale one.
				if (screenSize != ps.GetSize())
				{
			  		setScreenSize(ps.GetSizeRows(), ps.GetSizeCols() );
				}
	
				// Events whose end lies past the screen are dropped without painting or moving the
				// cursor.
				if (screenSize < boundsEv.getEnd()) return;
	
				int start = boundsEv.getStart();
				// The event range is inclusive: start 10 and end 19 give len 10.
				int len = (boundsEv.getEnd() - start) + 1;
	
				int filter = 557;
	
	 			try
				{
    				// The hidden-field flag decides whether hidden field contents come back in the
    				// update.
    				UD = ps.GetScreen(start, len, filter, screen.isHiddenFieldDisplay());
				}
	  			catch (Exception e) { e.printStackTrace(); return;}
	
	 			// An empty update skips painting, but the cursor is still moved and a repaint
	 			// requested.
	 			if (UD.GetLength() != 0)
	 			{
					// Marks this as a content update rather than a blink round, so updateOffScreen
					// recomputes hotspots, stops blinking and rebuilds blink fields.
					blinkUpdate = false;
	  				updateOffScreen(UD, this.offscreen, false);
	 			}
	
	 			setCursor(UD.GetCursorRow(), UD.GetCursorCol());
				repaint();
			}
		}
	}


	/**
	* Update the offscreen
	*
	* @param UD an ECLPSUpdate object.
	* @param g a graphics context
	* @param java2PrintScreen true when drawing for a print screen
	*/

	public void updateOffScreen(ECLPSUpdate UD, Graphics g, boolean java2PrintScreen)
	{
    	// Arrays from the update are indexed by index, counted from the first cell of the update,
    	// while pos is the absolute zero-based screen position of that cell.
    	synchronized(getTreeLock())
		{
			synchronized(this)
			{
		  		int runR = 0;
		  		int runC = 0;
				int r = 0;
		  		int c = 0;
		  		int len = 0;
		  		int pos = 0;
		  		int index = 0;
		  		int next = 0;
		  		int off = 0;

			  	char colorText[] = UD.GetColorAttributes();
		  		UD.GetText();
				char exAttrs[] = UD.GetExfield();
				UD.GetField();
				char dbcsText[] = null;
				int runStart = 0;
				// A runX of -1 means no run has been positioned yet, so saveblinkStartX falls back
				// to runC * Xbegin.
				int runX = -1;
				int runY = 0;
				int lastB = 0;

				boolean lastF = false;
				boolean forceFlush = false;
				Color fg = Color.black;
				Color lastfg = Color.black;
				Color bg = Color.black;
				Color lastbg = Color.black;
				boolean firstPass = true;
				boolean lastSingle = false;
				boolean highStat = false;
		
				// graphicImage is the background source: cells without the field flag are erased
				// by copying their rectangle from it.
				Image bufoffscreen = graphicImage;

				boolean solid = true;
				boolean lastA = false;
				Color boldFG = null;
				Color boldBG = null;
				boolean lastIsHotspot = false;
				boolean hilite = false;
				char hotStat = 0;
				boolean lastUnderline = false;

				// Hotspots are found only for content updates; session type 3 uses findHotSpots
				// and every other type findHotSpotsOnScreen.
				if (!blinkUpdate)
				{
					if (ps.getSessionType() == 3)
					{
						findHotSpots(UD);
					}
					else
					{
						findHotSpotsOnScreen(UD);
					}
		
					int updateScreenStart = UD.GetStart()-1;
					try
					{
						// When the first updated cell lies in a hotspot, the start moves back
						// while the cell before it is or was in a hotspot, so the whole hotspot is
						// redrawn; a change in hotspot count redraws from cell 0. Example: update
						// at cell 50 with cells 47 to 49 flagged gives a start of 47.
						if (0x20==(isHotspot[updateScreenStart] & 0x20) 
											|| (oldNumHotSpots != numHotSpots))
						{
							if(oldNumHotSpots != numHotSpots)
							{
								 updateScreenStart =0;
							}
							else
							{
								while(updateScreenStart>0 && 
								(( 0x20==(isHotspot[updateScreenStart-1] & 0x20)) 
									|| 0x20==(prevIsHotspot[updateScreenStart-1] & 0x20)))
								updateScreenStart--;
							}
							// Refetches from that start to the end of the screen; the start is
							// converted back to one-based, so on a 1920-cell screen a start of 47
							// fetches 1873 cells.
							UD = ps.GetScreen(updateScreenStart+1, ps.GetSize()-updateScreenStart, 573, screen.isHiddenFieldDisplay());
							colorText = UD.GetColorAttributes();
							UD.GetText();
							exAttrs=UD.GetExfield();
							UD.GetField();
						}
					}
					catch (Exception ex) {}

					// The same widening is applied to underline hotspots when URLs are shown in
					// mode 1, but the full-screen redraw happens only when their count has
					// dropped.
					if (currentShowURLsMode == 1)
					{
						try
						{
							if (0x20==(isUnderLineHotspot[updateScreenStart] & 0x20) 
											|| (oldNumUnderLineHotSpots>numUnderLineHotspots))
							{
								if(oldNumUnderLineHotSpots>numUnderLineHotspots)
								{
							 		updateScreenStart =0;
								}
								else
								{
									while(updateScreenStart>0 && (( 0x20==(isUnderLineHotspot[updateScreenStart-1] & 0x20))	|| 0x20==(prevIsUnderLineHotspot[updateScreenStart-1] & 0x20)))
									updateScreenStart--;
								}
								UD = ps.GetScreen(updateScreenStart+1, ps.GetSize()-updateScreenStart, 573, screen.isHiddenFieldDisplay());
								colorText = UD.GetColorAttributes();
								exAttrs=UD.GetExfield();
								UD.GetField();
							}
						}		
						catch (Exception ex) {}
					}
				}

				// Any blink state other than 0 enables blink bookkeeping; state 2 also supplies
				// the bold colors that replace the cell colors of blinking cells.
				if (blinkRemapModel != null) 
				{
					if (blinkRemapModel.getState() != 0)
					{
						solid = false;
					}
					if (blinkRemapModel.getState() == 2)
					{
						boldFG = blinkRemapModel.getColor(true);
						boldBG = blinkRemapModel.getColor(false);
					}
				}

				// Print screen never sets solid, so no blink fields are cleared or added and
				// blinking is not restarted afterwards.
				if (java2PrintScreen == true)
				{
			   		solid = false;
				}

				// Content updates stop any running blink and hide the cursor before drawing; both
				// are restored after the text pass.
				if (!blinkUpdate)
				{
		   			if (blinkWasOn)
			   		{
		   				stopBlink();
		   			}
		   			changeCursor(false,false);
				}

       	 		// With no offscreen image every cell is treated as field-filled through
       	 		// forceFlush, so backgrounds are painted with fillRect instead of copied from a
       	 		// null image.
       	 		if (bufoffscreen == null)
		   		{
		   			lastF = true;
		   			forceFlush = true;
		   		}

		  		len = UD.GetLength();
	
				// pos starts at the zero-based screen position; off keeps that start for blink
				// offsets and next keeps it for indexing isHotspot as index + next.
				pos = UD.GetStart() - 1;
		  		off = pos;
		  		next = pos;
	
				if (len == 0) return;
	
				index = 0;
				// Holds the characters of the run being built; a run never exceeds the update
				// length.
				char text[] = new char[len];
				int runLen = 0;
				char screenText[];

				// During a blink round with blinkRound false the text is replaced by blanks, so
				// blinking cells are drawn empty; BLANKTEXT must hold at least len characters.
				if (blinkUpdate && !blinkRound)
		   		{
		    		screenText = new char[len];
		    		System.arraycopy(BLANKTEXT, 0, screenText, 0, len);
		   		}
		  		else
		   		{
		    		screenText = UD.GetText();
		    		dbcsText=UD.GetDBCS();
					if(fullUnicodeDS == false && dbcsText == null)
		    		{
		    			System.out.println("changedDBCS == null for ["+screenText+"]");
		    		}
		   		}

				int Xbegin;
				int Ybegin;
				int fontAscent;
				// Print screen starts from black on white and takes its cell size from the target
				// graphics instead of the screen metrics.
				if (java2PrintScreen == true)
				{
					scrBkGrndColor = getScrnBkGnrdColor();
					
					String bgOption = screen.getPrintScreenBackgroundColorOption();
					isPrintScreenBackgroundColorSubset = bgOption.equals("PrintScreenBackgroundColorOptionSubset");

					isPrintAnyBackgroundColor = bgOption.equals("PrintScreenBackgroundColorOptionAll");

					fg = Color.black;
					lastfg = fg;

					bg = Color.white;
					lastbg = bg;

					Dimension fs = getFontSize(g);

		      		Xbegin = fs.width;
		      		Ybegin = fs.height;

					FontMetrics fm = getFontMetrics(g.getFont());
				    fontAscent = fm.getAscent();

					// Forces ascent plus descent plus leading to equal the cell height: Ybegin 20,
					// ascent 16 and descent plus leading 5 give an ascent of 15.
					int fontDescent = fm.getDescent()+fm.getLeading();
					if(Ybegin != fontAscent+fontDescent)
						fontAscent=Ybegin - fontDescent;

		     		// When capability 18 is reported, a print-sized APL3270 raster font is built
		     		// from the even table entry for this cell size and swapped into rfapl; the
		     		// screen font saved in rfaplsav is put back after the loop.
		     		if (PkgCapability.hasSupport(18))
					{
						int indxSize = getRasterFontindex(Xbegin, Ybegin);

						// The raster font from the previous print is disposed before a new one is
						// created.
						if (rfaplprt != null)
			            {
			            	rfaplprt.dispose();
			            }

						rfaplprt = RasterFont.createRasterFont("APL3270", RasterfontWidths[indxSize*2], RasterfontHeights[indxSize*2], codePageString, this);

				     	rfaplsav = rfapl;
				     	rfapl = rfaplprt;				   
					}
				}
				else
				{
					Xbegin = sx;
		     		Ybegin = sy;
		    		fontAscent=this.ascent;
				}
	
	 			// The existing screen image is scaled to the print size and passed through
	 			// BlackWhiteColorFilter, then drawn as the page background.
	 			if ((java2PrintScreen == true) && (bufoffscreen != null))
		   		{
					bufoffscreen = bufoffscreen.getScaledInstance(numberOfColumns*Xbegin,numberOfRows*Ybegin,Image.SCALE_AREA_AVERAGING);
	
					BlackWhiteColorFilter bwcFilter = new BlackWhiteColorFilter();
					FilteredImageSource fSrc = new FilteredImageSource(bufoffscreen.getSource(),bwcFilter);

					bufoffscreen = createImage(fSrc);
	
					if (isJava2PrintScreen(java2PrintScreen) == true) 
						g.drawImage(bufoffscreen,0,0, numberOfColumns*Xbegin,numberOfRows*Ybegin, null);
				}

				// Blink fields in the updated span are dropped first, since the loop registers
				// them again from the current attributes.
				if (!blinkUpdate && solid) clearBlinkFields(pos, (UD.GetEnd() - pos));

				Color fAttColor = null;
				Color hbg = null;

				// Active-field highlighting needs a current field (curFieldStart above -1), hilite
				// enabled in the remap model and a connected session; cells from curFieldStart to
				// curFieldEnd then take the model's active-field colors.
				if (curFieldStart > -1 && colorRemapModel.isHiliteEnabled() && ps.GetParent().isConnected())
		  		{
		   			hilite = true;
		   			fAttColor=colorRemapModel.getActFieldColor(true);
		  			hbg = colorRemapModel.getActFieldColor(false);
			  	}
		
		 		int lastHotStart = 0;
		  		boolean displayable = true;
		   		while (len > 0)
		  		{
		   			// Example with 80 columns: pos 165 gives row 2, column 5; the modulo by
		   			// numberOfRows wraps past the last row.
		   			r = ((pos / numberOfColumns) % numberOfRows);
		   			c = (pos % numberOfColumns);
			 		// The low three exfield bits equal to 1 mark the cell as single width.
			 		boolean isSingle = (1 == (exAttrs[index] & 7));
					int skip;
					// true when the character is drawn on its own instead of being added to the run
					boolean drawAlone;

					// skip is the number of cells the character covers: DBCS characters take 2
					// unless marked single, and are always drawn on their own.
					if(CodePage.IsDBCSChar(screenText[index],codePageString,ps.isUnicodeField(pos))) 
			   		{
			    		if(isSingle) 
			    		{
							skip = 1;
							drawAlone = true;
			    		}
			    		else
			    		{
							skip = 2;
							drawAlone = true;
			    		}
					}
					else if(screenText[index] == 0x20AC && 
							("1371".equals(codePageString) ||
							 "1388".equals(codePageString) ||
							 "1364".equals(codePageString) ||
							 "1390".equals(codePageString) ||
							 "1399".equals(codePageString)))
					{
				 		// For the euro sign in the listed code pages, the high bit of the DBCS
				 		// companion byte gives the width: clear means one cell, set means two. The
				 		// array is fetched here if it was not fetched above.
				 		if(dbcsText==null) 
				 		{
				 			dbcsText=UD.GetDBCS();
				 		}
						if((dbcsText[index]&0x80) == 0 )
						{
							skip = 1;
						}
						else
						{
							skip = 2;
						}
						drawAlone = true;
					}
					else
					{
						// All other characters cover one cell; single-marked, SAA and halfwidth
						// DBCS characters are drawn alone, the rest join the run.
						skip = 1;
				
						if(isSingle) 
						{
							drawAlone = true;
						}
						else if(CodePage.IsSAAChar(screenText[index]) ||
							    CodePage.IsHalfwidthDBCSChar(screenText[index])) 
						{
							drawAlone = true;
						}
						else
						{
							drawAlone = false;
						}
					}
	
					text[runLen] = screenText[index];

					// handle surrogate pair
					if ((index+1 < screenText.length) && (CodePage.isSurrogate(screenText[index], screenText[index+1])) ) {
						// When the next code unit completes a surrogate pair, highStat is set so
						// the draw calls below include both units.
						text[runLen + 1] = screenText[index+1];
						highStat = true;
					}
	
					// Exfield bits used below: 0x80 reverse video, 0x04 the field flag held in
					// underLineAtt, whose background is painted with fillRect, and 0x40 blink.
					boolean reverseVideo = (128 == (exAttrs[index] & 0x80));

					boolean underLineAtt = forceFlush | (4 == (exAttrs[index] & 4));
	
					// Bold blink colors apply only when blink state 2 set boldFG above.
					boolean blinkOn = ((64 == (exAttrs[index] & 0x40)) && (boldFG != null));

					// Cells are registered as blink fields only in content updates with blinking
					// enabled.
					boolean blinkHere = (!blinkUpdate && 
					   solid && 
					   (64 == (exAttrs[index] & 0x40)));

					// Hotspot flags are indexed by absolute position: 0x20 marks a hotspot cell
					// and 0x10 an underline-style hotspot.
					boolean hotspotHere = 32 == (isHotspot[index+next] & 0x20);
					boolean underlineHotspotHere = 16 == (isHotspot[index+next] & 0x10);

					if (!java2PrintScreen)
					{
						// displayable is recomputed only at field attribute positions and carries
						// forward to the following cells, deciding whether reverse video swaps the
						// colors.
						int lastP = UD.GetStart() - 1 + index;
						if(ps.IsFA(lastP))
						{
							displayable = isDisplayable(ps.FieldPlane[lastP],
							Integer.parseInt(screen.getSessionType()));
						}

						// Reverse video swaps foreground and background, and blinking cells in
						// state 2 take the bold colors in the same swapped order.
						fg = (reverseVideo && displayable) ? (blinkOn ? boldBG : extractBgColor(colorText[index])) : (blinkOn ? boldFG : extractFgColor(colorText[index]));
						bg = (reverseVideo && displayable) ? (blinkOn ? boldFG : extractFgColor(colorText[index])) : (blinkOn ? boldBG : extractBgColor(colorText[index]));
	
						if (hilite && lastP >= curFieldStart && lastP <= curFieldEnd)
						{
		     				bg = hbg;
		    				fg = fAttColor;
				       	}
					}
					else
					{
						// Color print keeps cell colors but whitens the background unless the
						// option is "All", or is "Subset" with a background differing from the
						// screen background; white on white then turns the text black.
						if(screen.isPrintScreenInColor())
		    			{
							fg = extractFgColor(colorText[index]);
			 				bg = extractBgColor(colorText[index]);

							if(!isPrintAnyBackgroundColor && 
								(!isPrintScreenBackgroundColorSubset || 
								 (isPrintScreenBackgroundColorSubset && scrBkGrndColor.equals(bg))))
			  					bg=Color.white;
		
							if(Color.white.equals(fg) && Color.white.equals(bg))
			  					fg=Color.black;
		    			}
					}
		
					// The first cell seeds the last* state, so its own comparisons below see no
					// change.
					if (firstPass)
					{
				    	runR = r;
			    		runC = c;
			 			lastfg = fg;
			    		lastbg = bg;
			    		lastF = underLineAtt;
			    		lastB = reverseVideo ? 1 : 0;
						lastA = blinkHere;
					   	lastIsHotspot=hotspotHere;
					   	lastUnderline=underlineHotspotHere;
					   	lastSingle = isSingle;
					}
		
					// A row or update end forces a flush: with 80 columns a single cell flushes at
					// column 79 and a double cell at column 78, as does the cell that brings len
					// to zero.
					boolean doFlush = ((c >= numberOfColumns - skip) || (len - skip == 0));
		
					// Colors are compared by reference, so equal colors from different objects
					// still close the run.
					boolean colorchange = ((lastfg != fg) || (lastbg != bg));
					boolean fieldchange = (underLineAtt != lastF);
					boolean blinkchange = (blinkHere != lastA);
					boolean singlechange = (isSingle != lastSingle);
					boolean hotspotchange = (hotspotHere!=lastIsHotspot);
		
					// Any change in attributes closes the current run; in print every cell after
					// the first closes it.
					if (colorchange || fieldchange || doFlush || singlechange || blinkchange || hotspotchange || drawAlone || (java2PrintScreen && !firstPass))
		  			{
						// The run start is saved before it moves, for the blink field registered
						// at the end of this branch.
						int tempStart = runStart;
		
						int saveblinkStartX = (runX == -1) ? (runC * Xbegin) : runX;
		
						if (colorchange || fieldchange || java2PrintScreen || drawAlone || singlechange || blinkchange || hotspotchange)
		    			{
							if (runLen != 0)
			  				{
							   	// The pending run is drawn with the previous cell's attributes;
							   	// from column 10 to current column 15 with skip 1 it spans 5
							   	// cells.
							   	runX = runC * Xbegin;
							   	runY = runR * Ybegin;

			   					// Field-flagged runs get a painted background; others are erased
			   					// by copying the same rectangle from bufoffscreen.
			   					if(lastF) 
							   	{	
			    					g.setColor(lastbg);
			    					g.fillRect(runX, runY, Xbegin * (c - 1 - runC + skip), Ybegin);
			    					g.setColor(lastfg);
							   	}
			   					else if(!isJava2PrintScreen(java2PrintScreen))
							   	{
			    					g.drawImage(bufoffscreen,runX, runY, runX+Xbegin * (c - 1 - runC + skip), runY+Ybegin, 
						    			runX, runY, runX+Xbegin * (c - 1 - runC + skip), runY+Ybegin, null);
			    					g.setColor(lastfg);
		        	    		}

			   					// Hotspots shown in mode 2 are drawn whole from their start found
			   					// by findHotspotStart, except unprotected ones (bit 0x08) when
			   					// noUnProtected is set.
			   					if (!java2PrintScreen && lastIsHotspot && ((currentShowURLsMode == 2) || 
				    						((currentShowPFnnMode == 2) || 
			    						(currentShowFPnnMode == 2) || 
			    						(currentShowFnnMode == 2) || 
			    						(currentShownnMode == 2) || 
			    						(currentShowMacroMode == 2)) && (isUnderLineHotspot[index+next-1] != ' ')) && (!noUnProtected || (noUnProtected && (0x8 != (isHotspot[index+next-1] & 0x8)))))
							   	{
									int help = findHotspotStart(index+next-1);
							    	findHotspotEnd(index+next-1);

									int x1episode;
									int y1episode;
	
									// When the hotspot began before this cell, drawing starts at
									// the hotspot's own row and column instead of the run origin.
									if(help!=(index+next-1))
									{
				                       	y1episode=(help / numberOfColumns) % numberOfRows;
				                       	y1episode*=Ybegin;
				                       	x1episode=(help % numberOfColumns);
										x1episode*=Xbegin;
									}
									else
									{
										x1episode=runX;
										y1episode=runY;
									}
				
									drawHotspot(false,lastUnderline, g, screenText, help-next, (index-(help-next)), x1episode, y1episode+fontAscent,lastfg, lastbg, lastF, Xbegin, Ybegin, fontAscent, lastSingle,java2PrintScreen,(char)hotStat, 0);
								}
								else if (!lastF && lastB == 1)
									drawTransReverseVideo(g, text, 0, runLen, runX, runY, lastfg, lastbg, Xbegin, Ybegin, fontAscent,skip); 
								else if(highStat && !(CodePage.isHighSurrogate(text[0])))
									HODDrawChars(g, text, 0, runLen-1, runX, runY + fontAscent,lastfg, lastbg, lastF, Xbegin, Ybegin, fontAscent,lastSingle,java2PrintScreen);
								else
									HODDrawChars(g, text, 0, runLen, runX, runY + fontAscent,lastfg, lastbg, lastF, Xbegin, Ybegin, fontAscent,lastSingle,java2PrintScreen);
							   	
								// After drawing, the run restarts with the current character at
								// the current cell.
								runLen = 0;
			       				text[runLen]=screenText[index];
					       	 	if ((index+1 < screenText.length) && (CodePage.isSurrogate(screenText[index], screenText[index+1])) ) 
			       	 			{
									text[runLen + 1] = screenText[index+1];
									highStat = true;
			       	 			}
			       				lastHotStart = runStart;
			       				runStart =index;
			       				runR = r;
			       				runC = c;
							}
		
							// Characters drawn alone are painted at once, unless they end a row or
							// the update, where the flush branch below draws them.
							if (drawAlone && (c < numberOfColumns - skip) && (len - skip != 0))
			   				{	
							   	runX = runC* Xbegin;
							   	runY= runR * Ybegin;
								if (underLineAtt)
								{
									g.setColor(bg);
									g.fillRect(runX, runY, Xbegin * (c - runC + skip), Ybegin);
									g.setColor(fg);
								}
								else
								{
				    				g.drawImage(bufoffscreen,runX, runY, runX+Xbegin * (c - runC + skip), runY+Ybegin,
				     					runX, runY,runX+Xbegin * (c - runC + skip), runY+Ybegin,null);
				    				g.setColor(fg);
							   	}
		
							   	if(!underLineAtt && reverseVideo) 
							   	{	
									drawTransReverseVideo(g, text, runLen, 1, runX, runY, fg, bg, Xbegin, Ybegin, fontAscent,skip);
								}
								else if(highStat && CodePage.isHighSurrogate(text[runLen]))
								{
				   					HODDrawChars(g, text, runLen, 2, runX, runY + fontAscent, fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent,isSingle,java2PrintScreen);
			    					highStat = false;
								}
								else
									HODDrawChars(g, text, runLen, 1, runX, runY + fontAscent, fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent,isSingle,java2PrintScreen);
							   	
			   					// runLen is set to -1 so the increment at the loop end brings it
			   					// to 0, and the run restarts after this character's cells.
			   					lastHotStart = runStart - skip;
								runStart = index + skip;
			   					runC = c + skip;
								runLen = -1;
							}

							// A blink field is registered for the finished run when blink or
							// hotspot state changed and the run was blinking.
							if (!blinkUpdate && (blinkchange || hotspotchange) && lastA)
							{
								addBlink(runX, runY, Xbegin, Ybegin, (index - lastHotStart) * Xbegin, off + lastHotStart, index - lastHotStart);
								if (blinkchange)
								{
									blinkHere = false;
									lastA = false;
								}
							}
						}
		
						// The flush draws the run including the current character, then starts the
						// next run at column 0 of the next row.
						if (doFlush)
			   			{
			    			runX = runC * Xbegin;
							runY = runR * Ybegin;

							if (underLineAtt)
							{
								g.setColor(bg);
								g.fillRect(runX, runY, Xbegin * (c - runC + skip), Ybegin);
								g.setColor(fg);
							}
							else if(!isJava2PrintScreen(java2PrintScreen))
							{
			    				g.drawImage(bufoffscreen,runX, runY, runX+Xbegin * (c - runC + skip), runY+Ybegin,
				     				runX, runY,runX+Xbegin * (c - runC + skip), runY+Ybegin,null);
								g.setColor(fg);
				    		}

			    			// Same hotspot rule as above, but the hotspot ends at the current
			    			// cell, so one more character is counted.
			    			if (!java2PrintScreen && hotspotHere && ((currentShowURLsMode == 2) || ((currentShowPFnnMode == 2) || (currentShowFPnnMode == 2) || (currentShowFnnMode == 2) || (currentShownnMode == 2) || (currentShowMacroMode == 2)) && (isUnderLineHotspot[index+next-1] != ' ')) && (!noUnProtected || (noUnProtected && (0x8 != (isHotspot[index+next] & 0x8)))))
							{
								int help = findHotspotStart(index+next);
								findHotspotEnd(index+next);

								int x1episode;
								int y1episode;
	
								if(help!=(index+next))
								{
				                    y1episode=(help / numberOfColumns) % numberOfRows;
				                    y1episode*=Ybegin;
				                    x1episode=(help % numberOfColumns);
									x1episode*=Xbegin;
								}
								else
								{
									x1episode=runX;
									y1episode=runY;
								}
				
								drawHotspot(false,underlineHotspotHere, g, screenText, help-next, (index-(help-next))+1, x1episode, y1episode+fontAscent,fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent, isSingle,java2PrintScreen,(char)hotStat, 0);
			   				}
			    			else if (!underLineAtt && reverseVideo)
								drawTransReverseVideo(g, text, 0, runLen+1, runX, runY, fg, bg, Xbegin, Ybegin, fontAscent,skip); 
							else if(highStat && CodePage.isHighSurrogate(text[0]))
							{
							   	HODDrawChars(g, text , 0 , runLen+2, runX, runY + fontAscent,
					     			fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent,isSingle,java2PrintScreen);
					    		highStat = false;
			    			}
							else
			    			   	HODDrawChars(g, text , 0 , runLen+1, runX, runY + fontAscent,fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent,isSingle,java2PrintScreen);

						   	runStart = index + skip;
			    			runR = r + 1;
			    			runC = 0;
		       				// A double-width character in the last column (column 79 with skip 2
		       				// on 80 columns) spills into the next row: it is drawn again at x =
		       				// -Xbegin so its right half lands in column 0.
		       				if (c > numberOfColumns - skip)
						   	{
						    	runX = 0;
						    	runY = (runR % numberOfRows) * Ybegin;
							   	
								if (underLineAtt)
								{
									g.setColor(bg);
									g.fillRect(runX, runY, Xbegin, Ybegin);
									g.setColor(fg);
								}
								else
								{
			    					g.drawImage(bufoffscreen,runX, runY, runX+Xbegin, runY+Ybegin,
				     					runX, runY,runX+Xbegin, runY+Ybegin,null);
			    					g.setColor(fg);
			    				}
	
								if(!underLineAtt && reverseVideo)
									drawTransReverseVideo(g, text, runLen, 1, 0 - Xbegin, runY, fg, bg, Xbegin, Ybegin, fontAscent,skip); 
								else
				   					HODDrawChars(g, text, runLen, 1, 0 - Xbegin, runY + fontAscent,fg, bg, underLineAtt, Xbegin, Ybegin, fontAscent,isSingle,java2PrintScreen);
								runC++;
						    }
							// Resets the run so the increment at the loop end leaves it empty.
							runLen = -1;
						}
		
		    			// Registers blinking from the saved run start through the current cell,
		    			// also covering a blinking character drawn alone.
		    			if (!blinkUpdate && (lastA || (drawAlone && blinkHere && !lastA)))
					   	{
							addBlink(saveblinkStartX, runY, Xbegin, Ybegin, ((index - tempStart) + skip) * Xbegin , tempStart + off, (index - tempStart + skip));
							if (doFlush) 
							{
								blinkHere = false;
							}
						}
		
						// The current cell becomes the reference for the next cell's change tests.
						lastfg = fg;
						lastbg = bg;
						lastF = underLineAtt;
						lastB = reverseVideo ? 1 : 0;
						lastA = blinkHere;
						lastSingle = isSingle;
						lastIsHotspot=hotspotHere;
						lastUnderline=underlineHotspotHere;
		    		}
		
					// Advances by the character's cell width, so the second cell of a double-width
					// character is never visited.
					pos+=skip;
					len-=skip;
					index+=skip;
					runLen++;
					firstPass = false;
		  		}
	
		 		if (java2PrintScreen == true) {
		 			// Puts back the screen raster font swapped out for print.
		 			rfapl = rfaplsav;
		 		}
	
				// draw underline and box, etc.
				drawSpecialAttributes(UD, g,java2PrintScreen);
	
				if (!blinkUpdate)
				{
		   			// Content updates show the cursor again and restart blinking only when
		   			// blinking is enabled.
		   			changeCursor(true,false);

	       			if (solid)
		   				startBlink();
	
	       			blinkWasOn = solid;
				}
			}
		}
	}


	protected void drawTransReverseVideo(Graphics g, char[] text, int start, int len, int x, int y, Color f, Color b, int Xbegin, int Ybegin, int fontAscent, int skip)
	{
		// The temporary image is len + skip - 1 cells wide: one character with skip 2 gives 2
		// cells.
		Image tempOff = createImage( ( (len + skip -1)*Xbegin ), Ybegin);
		Graphics tempG  = tempOff.getGraphics();

		tempG.setColor(b);
		tempG.fillRect(0, 0, ((len + skip -1) * Xbegin), Ybegin);

		tempG.setColor(f);
		tempG.drawChars(text, start, len, 0, fontAscent);
		
		// Pixels in the foreground color are made transparent, so the text shows as holes through
		// the background fill when drawn onto g.
		TransparentColorFilter transColorFilter =
                      			new TransparentColorFilter(f);
                
		FilteredImageSource fISrc =
                      			new FilteredImageSource(tempOff.getSource(),
                                                                     transColorFilter);

		g.drawImage(createImage(fISrc), x, y,
		    			( (len + skip -1) * Xbegin ), Ybegin, null);

		// Only the temporary graphics is disposed; the images are left to the garbage collector.
		tempG.dispose();
	}

	/*
	 * Loop through our exfield looking for the attributes.
	 * If we find any draw it right on the g.
	 */
	protected void drawSpecialAttributes(ECLPSUpdate UD, Graphics g,boolean java2PrintScreen) 
	{
		// i counts cells left, j indexes the update arrays, off is the absolute position and loop
		// is always 1, so every step covers one cell.
		int x = 0, y = 0, i = UD.GetLength(), j = 0, r = 0, c = 0, off = UD.GetStart() - 1, loop = 1;
		int Xbegin;
		int Ybegin;
		int fontAscent;

		UD.GetText();
		char[] at=UD.GetColorAttributes();

		char[] exa = UD.GetExfield();
		char[] ga = UD.GetGrid();
		int startIndex = off;

		String bgOption =null;
		Graphics grf=null;
		Color boldFG = null;
		Color boldBG = null;
		if (blinkRemapModel != null) {
			if (blinkRemapModel.getState() == 2) {
				boldFG = blinkRemapModel.getColor(true);
				boldBG = blinkRemapModel.getColor(false);
			}
		}


		if (java2PrintScreen== true)
		{
			Dimension fs = getFontSize(g);

 	      	Xbegin = fs.width;
 	      	Ybegin = fs.height;

  			FontMetrics fm = getFontMetrics(g.getFont());
			fontAscent = fm.getAscent();

			int fontDescent = fm.getDescent()+fm.getLeading();
			if(Ybegin != fontAscent+fontDescent)
				fontAscent=Ybegin - fontDescent;

			g.setColor(Color.black);

		    bgOption = screen.getPrintScreenBackgroundColorOption();
		}
		else
		{
			Xbegin = sx;
 	     	Ybegin = sy;
  			fontAscent=this.ascent;
		}

		int fieldte= numberOfRows * numberOfColumns;

		while (i > 0) {
			char ch = exa[j];
			loop = 1;
			// Since && binds tighter than ||, the position is computed for the underline bit 0x10
			// alone or for 0x20 and 0x08 together; x and y are only used inside those branches.
			if ((16 == (ch & 0x10)) || (32 == (ch & 0x20)) && (8 == (ch & 8)))
			{
				// underline or a box
				r = ((off / numberOfColumns) % numberOfRows);
				c = (off % numberOfColumns);
				x = c * Xbegin;
				y = r * Ybegin + fontAscent;
			}
		  	grf = g;
		  	// Cells drawn as mode-2 URL hotspots are skipped, since drawHotspot already drew them,
		  	// unless they are unprotected and noUnProtected is set.
		  	if(!((32 == (isHotspot[j+startIndex] & 0x20)) && (currentShowURLsMode == 2) && ((!noUnProtected) || ((noUnProtected) && !(8 == (isHotspot[j+startIndex] & 8))))))
		  	{
				if (16 == (ch & 0x10)) {
					// underline
					if(!java2PrintScreen)
						grf.setColor(Color.white);

					// Bit 0x10 draws a two-pixel vertical tick at the right edge near the bottom
					// of the cell, white on screen.
					grf.drawLine(x + (Xbegin * loop) - 1, y - fontAscent + Ybegin - 2, x + (Xbegin * loop) - 1, y - fontAscent + Ybegin - 1);
				}
				// Bits 0x20 and 0x08 together draw a line two pixels above the cell bottom, in the
				// cell's foreground, or its background when reverse video is set, with bold colors
				// for blinking cells.
				if ((32 == (ch & 0x20)) && (8 == (ch & 8))) {
					if(!java2PrintScreen)
					{
						if (128 == (ch & 0x80)) 
						{
							grf.setColor(((64 == (ch & 0x40)) && (boldBG != null)) ? boldBG : extractBgColor(at[j]));
						}
				 		else
						{
							grf.setColor(((64 == (ch & 0x40)) && (boldFG != null)) ? boldFG : extractFgColor(at[j]));
						}
					}
					else
					{
						// In color print white lines turn black when the option is "None", or
						// "Subset" with the screen background; other colors print as they are.
						if(screen.isPrintScreenInColor())
					 	{                                    
							Color tempColf=extractFgColor(at[j]);
							Color tempColb=extractBgColor(at[j]);
							if(Color.white.equals(tempColf))
							if(bgOption.equals("PrintScreenBackgroundColorOptionNone") ||
								bgOption.equals("PrintScreenBackgroundColorOptionSubset") && 
								tempColb.equals(getScrnBkGnrdColor()))
									grf.setColor(Color.black);
							else
								grf.setColor(tempColf);
							else
								grf.setColor(tempColf);
						}
						else	
							grf.setColor(Color.black);
					}

					grf.drawLine(x, y - fontAscent + Ybegin - 2, x + (Xbegin * loop), y - fontAscent + Ybegin - 2);
					if ( c > numberOfColumns - loop ) {
						// wrap
						x = 0;
						y = (((r+1) % numberOfRows) * Ybegin) + fontAscent;
						grf.drawLine(x, y + 2, x + (Xbegin), y + 2 );
					}
				}
			}


			// In URL mode 1 each flagged cell gets a bottom line, white where isHotspot bit 0x10
			// is set and gray otherwise; cells with isHotspot bit 0x01 and print output are
			// skipped.
			if ((32 == (isUnderLineHotspot[j+startIndex] & 0x20)) && (currentShowURLsMode == 1) && ((!noUnProtected) || ((noUnProtected) && !(8 == (isUnderLineHotspot[j+startIndex] & 8)))) && !java2PrintScreen && !(1 == (isHotspot[j+startIndex] & 1)))
			{
		  		r = ((off / numberOfColumns) % numberOfRows);
   				c = (off % numberOfColumns);
   				x = c * Xbegin;
   				y = r * Ybegin + fontAscent;
   				if(16 == (isHotspot[j+startIndex] & 0x10))
   					grf.setColor(Color.white);
   				else
   					grf.setColor(Color.gray);

 	  			grf.drawLine(x, y - fontAscent + Ybegin - 2, x + (Xbegin), y - fontAscent + Ybegin - 2);
  			}


			off += loop;
			i -= loop;
			j += loop;

		}
		// Grid rules are read from the whole ps.GridPlane, not just the updated span, whenever the
		// update carries a grid.
		if (ga != null) {
			// Draw the grid
			if (!java2PrintScreen)
	     		grf.setColor(customBlue);
			else
			{
    		    if(screen.isPrintScreenInColor())
			 		grf.setColor(customBlue);	
			 	else
					grf.setColor(Color.black);
 	     	}

			for(i=fieldte-1;i>=0;i=i-loop)
			{
				// Rule bits used below: 0x08 draws the left edge, 0x04 the top edge and 0x01 the
				// bottom edge of the cell.
				short rule=(short)ps.GridPlane[i];
				off=i;
	
	     		int help_qq=off;
   	       		help_qq/=numberOfColumns;
   	      		help_qq%=numberOfRows;
	      		int help_qqq=(off%numberOfColumns);
				int x1=help_qqq;
				int y1=help_qq;
   		    	x1*=Xbegin;
	      	   	y1*=Ybegin;
				y1+=fontAscent;
	
	
				if((rule & 0xd) > 0)
				{
					boolean lastLine=false;
		   			// On screen, cells in the last row plus one cell before it are flagged so the
		   			// bottom rule of a wrapped cell is not drawn.
		   			if(!java2PrintScreen)
						lastLine=(off<fieldte && (off>=fieldte-numberOfColumns-1));	
				   	else	
						lastLine=false;
					if ((rule & 0x08) > 0)
				  		grf.drawLine(x1, y1-fontAscent, x1, y1-fontAscent+Ybegin-1);
	
				    if ((rule & 0x04) > 0)
				  		grf.drawLine(x1, y1-fontAscent-1, x1+(Xbegin*loop), y1-fontAscent-1);
	
				    if ((rule & 0x01) > 0)
				  		grf.drawLine(x1, y1-fontAscent+Ybegin-1, x1+(Xbegin*loop), y1-fontAscent+Ybegin-1);
	
					if ( help_qqq > numberOfColumns - loop ) {
						// wrap
						x1 = 0;
						int help_qqqaa=(help_qq+1)%numberOfRows;
						y1 = (help_qqqaa * Ybegin) + fontAscent;
	
						if ((rule & 0x08) > 0)
				  			grf.drawLine(x1, y1-fontAscent, x1, y1-fontAscent+Ybegin-1);
	
				    	if ((rule & 0x04) > 0)
				  			grf.drawLine(x1, y1-fontAscent-1, x1+Xbegin, y1-fontAscent-1);
						if( !lastLine && 
					    	((rule & 0x01) > 0)
					    )
							grf.drawLine(x1, y1-fontAscent+Ybegin-1, x1+Xbegin, y1-fontAscent+Ybegin-1);
					}
				}
			}
   	    } 
	}

	/**
	 * Used to draw a hotspot.
	 * @param isline draw the characters as line attribute characters
	 * @param isUnderLine draw the hotspot lowered instead of raised
	 * @param g the graphics context to draw on
	 * @param text
	 * @param start the starting index for the text to draw
	 * @param count how many characters to draw
	 * @param x
	 * @param y
	 * @param fg
	 * @param bg
	 * @param underline
	 * @param Xbegin the width of one character
	 * @param Ybegin the height of one character
	 * @param ascent
	 * @param isSingle is the character an single width one or a 2 width one 
	 * @param java2PrintScreen are we doing a print screen
	 */
	protected void drawHotspot(boolean isline, boolean isUnderLine, Graphics g, char[] text, int start, int count, int x, int y, Color fg, Color bg, boolean underline, int Xbegin, int Ybegin,int ascent, boolean isSingle,boolean java2PrintScreen,char fpnn, int lineAT)
	{
		StringBuffer buf;
		int chars, i;
		char ch;

		// The style flag stays set only while this hotspot is drawn and is cleared at the end, so
		// other text keeps the normal style.
		if ( isUnderLine )
	      	styleHotspotLowered = true;
		else
	      	styleHotspotRaised = true;

		if (isline)
		{
			// Line attribute hotspots are passed to renderLineAttributechars; fpnn and lineAT are
			// only used on this path.
			renderLineAttributechars(g, text, start, lineAT, x, y, fg , bg, underline, Xbegin, Ybegin, ascent, isSingle, fpnn);
		}
	    else
		{
			//Note: a Hotspot contains only one attribute per set of chars,
			//so fg, bg and underline are the same for all chars.
			buf = new StringBuffer();
			chars = 0;
			// iterate over all characters. If a DBCS character is
			// surrounded by SO/SIs, add room for the SO/SI characters in
			// the return value.
			for(i=start; i< start+count; i++) 
			{
				ch = text[i];
				buf.append(ch);
				if(ps.sessiontype != 3)
				{
					// Outside session type 3, each DBCS character adds one padding slot and skips
					// the next index. Example: count 4 with a DBCS character first copies indexes
					// 0, 2 and 3, then appends one NUL, giving 4 characters.
					if(CodePage.IsDBCSChar(ch, codePageString)) 
					{
						// add room for the SO/SI characters
						chars++;
						// then do the next char in the same DBCS string
						i++;
					}
				}
			}
			// The padding consists of chars NUL characters appended after the text.
			buf.append(new String(new char[chars]));

			HODDrawChars(g, buf.toString().toCharArray(), 0, buf.length(), x, y, fg,  bg, underline, Xbegin, Ybegin, ascent, isSingle,java2PrintScreen);
		}
	    if ( isUnderLine )
	      	styleHotspotLowered = false;
		else
	      	styleHotspotRaised = false;
	}

	/**
	* Checks if the specified font name is valid
	*/
	protected boolean isFontNameValid(String fontName)
	{
		// Rejects names of exactly seven characters ending in "3270", such as the APL3270 raster
		// font used for print; all other names go to the superclass check.
		if (fontName.length() == 7 && fontName.substring(3, 7).equals("3270")) {
			return false;
		}
		else{
			return super.isFontNameValid(fontName);
		}
	}



}
