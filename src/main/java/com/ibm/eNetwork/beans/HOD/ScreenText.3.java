/*
 * Renders rows of presentation-space cells from ps into an offscreen image and copies that image
 * onto the component. myPaint rebuilds the buffer after a resize and then draws it.
 * update(PSEvent) and refreshScreen take the changed cell range through updateScreen, which
 * fetches it with ps.GetScreen, draws it through updateOffScreen and repaints only the dirty band.
 * Blinking ranges are kept as BlinkField entries sorted by start, and blink() redraws each one.
 * Every drawing path locks the AWT tree lock first and then this object, always in that order.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSGraphicsServices;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener {

	/**
	 * Set by startBlink and cleared after a blink pass that found fields; blink() feeds it into
	 * blinkRound so the next pass counts as a restart.
	 */
	protected boolean restartBlinking = false;  // restart blinking on Host event

	/**
	 * Starts true, so blink() draws no fields until startBlink is called.
	 */
	boolean stopBlinking = true;	// set if no blinking, don't blink from init on
	protected boolean blinkUpdate = false;
	protected boolean blinkRound = false;
	/**
	 * Kept ordered by start cell by addBlink; clearBlinkFields depends on that order to stop
	 * scanning early.
	 */
	protected Vector blinkFields = new Vector();
	protected short blinkPSAttributes = 569;

	protected Graphics offscreen;
	protected Image offimage;

	protected Color color_fg;
	protected Color color_bg;

	public ECLPS ps;
	
	protected Screen screen;
	protected Font font;

	/**
	 * Pair layout used by the font arrays: the even slot holds a pixel width or height, and the
	 * following odd slot holds the point size that produced it.
	 */
	protected int[] fontWidths;
	protected int[] fontHeights;
	/**
	 * Name the font arrays were last built for; updateFontSizes returns at once on a match, so
	 * this starting value makes the first real font name trigger a build.
	 */
	protected String fontArrayName = "X";
	
	
	// font styles
	protected int font_style;
	
	protected int screenSize;
	private int currentMouseCursor;
	protected int screenWidth, screenHeight;
	/**
	 * High-water marks for the offscreen image: myPaint only reallocates when the view grows past
	 * them, so the image never shrinks.
	 */
	protected int maxWidthSoFar, maxHeightSoFar;

	protected int sx;
	protected int i;

	/**
	 * Exclusive upper point size scanned by updateFontSizes; the font arrays hold 2*maxPoints
	 * slots, enough for one pair per size.
	 */
	protected int maxPoints = 30;

	protected boolean searchBox = false;

	protected int numberOfRows;
	protected int numberOfColumns;
	protected boolean initialized = false;
	protected boolean blinkCursor = false;
	protected boolean cursorInitialized = false;
	/**
	 * Starts true so the first myPaint allocates and fills the offscreen buffer.
	 */
	protected boolean resized = true;
	protected boolean hourGlass = false;
	private volatile boolean waitForMyPaint = false;

	protected PSEvent _psevent = null;
	protected boolean dragBox = false;

	protected CodePage aCodePage = null;
	/**
	 * Vertical band touched by the last draw; updateScreen zeroes endDirtyY first and repaints the
	 * band only if drawing left it nonzero.
	 */
	protected int startDirtyY, endDirtyY;

	protected boolean rasterFont = false;
	private boolean psReset = false;
	private boolean bGraphicsCursor = false;
	protected ECLPSGraphicsServices graphicsServices = null;
	
	//Traps constants//
	protected int currentShowURLsMode=1;
        protected boolean noUnProtected=false;
	/**
	 * Per-cell flag characters; blinkUpdateOffScreen tests bit 0x20 and, when noUnProtected is
	 * set, bit 8.
	 */
	protected char isHotspot[];

	//PFnn//
	protected int currentShowPFnnMode= 0;

	//Fnn//
	protected int currentShowFnnMode= 0;

        //FPnn//
	protected int currentShowFPnnMode = 0;

	//nn//
	protected int currentShownnMode= 0;

	//Macro//
	protected int currentShowMacroMode= 0;

	public int[] RasterfontWidths;
	public int[] RasterfontHeights;
	public int RasterfontArray;
        
      protected ColorRemapModel colorRemapModel = null;
      protected BlinkRemapModel blinkRemapModel = null;
      protected ECLPSUpdate psChange = null;
      /**
       * Scroll offsets: myPaint draws the image shifted by their negatives, and any positive
       * offset turns partial repaints into full ones.
       */
      protected int noXUnits = 0;
      protected int noYUnits = 0;
      protected static boolean useUserDefinedCursor = false;
  protected boolean bCollectedScreenImage = false;
  /**
   * Saved values that the four-argument updateOffScreen restores after drawing with a collected
   * image's dimensions.
   */
  protected int numberOfColumns_ps = 0;
  protected int numberOfRows_ps = 0; 
  protected int screenWidth_curr = 0; 
  protected int screenHeight_curr = 0;
  protected RasterFont rfEx;


	/**
	 * Builds the width/height pair arrays for a fixed-pitch font. For each point size from 4 up to
	 * maxPoints-1, it measures the width of 'W' and the line height, then writes them at slot i.
	 * Slot i only advances when the metrics differ from the previous size, so sizes that measure
	 * the same share one slot. That slot keeps the largest of those sizes: if 10pt and 11pt both
	 * measure 7x13, the slot records 11. The arrays are replaced before the fixed-pitch test, so a
	 * proportional font leaves them all zero.
	 */
	protected void updateFontSizes(String fontName) {
		int i=0, k, width=0, prevHeight=0, height=0, charWidth;
		boolean isFixedPitch;
		FontMetrics fm;
		if (fontName.equals(fontArrayName) == true)
  		  return;
  	        fontArrayName = fontName;
		// A raster font whose file name matches leaves the current arrays untouched.
		if (isSetRasterFont() == true && 
                    (rfEx.getFileName()).compareTo(fontName) == 0)
		    return;
    	fontWidths = new int[(maxPoints*2)];
    	fontHeights = new int[(maxPoints*2)];
		//if Raster font is specified use its width and height
     	if ((fontName.length() == 7) && (fontName.substring(3, 7).equals("3270"))) {
    		fontWidths = RasterfontWidths;
	    	fontHeights = RasterfontHeights;
			return;
    	}
		fm = getFontMetrics(new Font(fontName, font_style, 12));
		// Fixed pitch is judged at 12pt by comparing the widths of 'i' and 'W'.
		isFixedPitch = (fm.charWidth('i') == fm.charWidth('W'));
		if(isFixedPitch == false) return;
		for(k=4; k<maxPoints; k++) {
			fm = getFontMetrics(new Font(fontName, font_style, k));
			charWidth = fm.charWidth('W');
			height = fm.getHeight();
			fontWidths[i] = charWidth;
			fontWidths[i+1] = k;
			fontHeights[i] = height;
			fontHeights[i+1] = k;
			if ((width != charWidth) || (height != prevHeight))
				i+=2;
			width = charWidth;
			prevHeight = height;
		}
	}
	//Function to find the index of the Rasterfont
	protected int getRasterFontindex (int width,int height) {
		int j = 0;
		for(int k=0; k < RasterfontArray; k++) {
			if(width > RasterfontWidths[2 * k]) {
				j = k;
			}   						   
			else if (width == RasterfontWidths[2 * k]) {
				if (height > RasterfontHeights[2 * k]) {
					j = k;
				} else if (height == RasterfontHeights[2 *k ]) {
					return  k;
				}
				else {
				return j;
				}
			}    					
			else
		        return j;
		 }
		return RasterfontArray-1;
	}

	/**
	 * A fixed font size bypasses scaling; otherwise it returns the point size stored in the odd
	 * slot after the chosen even index.
	 */
	int getFontSize(int viewWidth, int viewHeight, boolean systemFont, String fontName) {
		if (screen.isFixedFontSize() == true)
			return getFontSize();

  		    // Make sure font arrays are up-to-date
		    updateFontSizes(fontName);

			int curswRow = -1;
    		//Obtain the index into the font size arrays
    	    curswRow= getFontSizePerWidthHeight(viewWidth,viewHeight);
    		
    		return fontWidths[curswRow+1];
    }

	// Returns the index into the array of font sizes for a given view size.
	// The calculation is performed based on character dimension, not Pels.
	int getFontSizePerWidthHeight(int viewWidth, int viewHeight) {
		int w      = viewWidth  / numberOfColumns;
		int h;
		if (screen.isOIAVisible())
		  h = viewHeight / (numberOfRows + 1);
		else
		  h = viewHeight / numberOfRows;
		int i;
		for (i = fontWidths.length-2; i != 0; i-=2) {
			if (fontWidths[i] == 0) continue;
			break;
		}
		for (; i != 0; i-=2) {
			if (fontWidths[i] <= w)
			  break;
		}
		for (; i != 0; i-=2) {
			if (fontHeights[i] <= h) 
			 break;
		}

		return i;
	}

	/**
	 * Any exception from applying the indication values is swallowed, leaving the previous setting
	 * in place.
	 */
	void setUnprotectedUniqueDisplayAttributes (Screen scre) {
		String inpAreaValues = scre.inputAreaIndicationValues();
		try {
			scre.set3270InputAreaIndication(inpAreaValues);	
        } 
        catch (Exception e) {}        
	}

	void setColors() {
      color_fg = Color.green;
	  color_bg = Color.black;
	}

	boolean isInitialized() {return initialized;}

	/**
	 * Focus is only requested when DBCS input is not visible.
	 */
	private void setScreenInitialized(boolean b) {
    if (b) {
      initialized = true;
      if (!screen.isDBCSInputVisible()) {
      	requestFocus();
      }
    } else
      initialized = false;
  }

  /**
   * On a resize it hides the cursor, falls back to the screen's size when its own is zero, and
   * reschedules itself if the size is still zero. It grows the image if needed and clears the
   * visible area. When a code page is set, it pulls the whole screen and redraws the overlays and
   * the cursor. It then copies the image to g.
   */
  protected void myPaint(Graphics g) {
      synchronized(getTreeLock()) {
	      synchronized (this) {

	       // Serve the resize types of requests - new image instance and the rest
	       if (resized) {
	           setScreenInitialized(false);
    		   changeCursor(false,false);
	           if ((screenWidth == 0) || (screenHeight == 0)){
	             screenWidth = screen.getSize().width;
	             screenHeight = screen.getSize().height;
	           }
	           if ((screenWidth == 0) || (screenHeight == 0)){
	               repaint();
	               return;
	           }
		       if ((screenWidth > maxWidthSoFar) ||
				   (screenHeight > maxHeightSoFar)) {
    				if (offimage != null)
						offimage.flush();
		    		if (screenWidth > maxWidthSoFar)
					  maxWidthSoFar = screenWidth;
    				if (screenHeight > maxHeightSoFar)
					  maxHeightSoFar = screenHeight;
					offimage = createImage(maxWidthSoFar, maxHeightSoFar);
					offscreen = offimage.getGraphics();
    			}
    			if (psReset) {
                  updateGraphicsServices();
                  psReset = false;
                }
                resetOffscreen(offscreen);
	           resized  = false;
	           setScreenInitialized(true);
	           // Returning here also skips drawImage, so nothing reaches g on this pass.
	           if (aCodePage == null)
	        	 return;

	           updateScreen (new PSEvent(ps, new ECLPSEvent(ps, 1)));
	           if (dragBox)
	     		 resizeDragBox();
	           if(searchBox)
				 resizeSearchBox();
                       paintLines();
	           changeCursor(true, false);
	      }

	      // Negative offsets scroll the image when the view is smaller than the buffer.
	      g.drawImage(offimage,-noXUnits,-noYUnits,null);
	      if(waitForMyPaint == true){
	      	waitForMyPaint = false;
	      }
      }
    }
  }
  
  /**
   * Clears only the current screenWidth x screenHeight area, not the whole high-water image.
   */
  protected void resetOffscreen(Graphics g) {
        	g.setColor(color_bg);
	    	g.fillRect(0, 0, screenWidth, screenHeight);
  
	g.setFont(font);
  }
  
  /**
   * Overrides the AWT default so no background clear happens before the image copy, since myPaint
   * covers the whole area itself.
   */
  public void update(Graphics g) {
        myPaint(g);
  }

     //COLOR REMAP//
    protected void setColorRemapModel(ColorRemapModel crm){
        colorRemapModel = crm;
    }

    /**
     * Returns false without doing anything when no graphics services are attached; otherwise it
     * pushes the colors and then refreshes.
     */
    protected boolean setGraphicsColors(){
        if (graphicsServices == null) return false;
        
        // call setGraphicColor
        graphicsServices.setGraphicColor(getGraphicsColors(), true);

        // call updateGraphics
        updateGraphicsServices();

        return true;
    }

  /**
   * Redraws every cell through the same updateScreen path, handling overlays once before and once
   * after the content while the text cursor is hidden. It does nothing until the canvas is
   * initialized and ps is set.
   */
  public void refreshScreen() {
    if (!isInitialized()) return;
    if (ps == null) return;
    changeCursor(false,false);
    if (dragBox)
      resizeDragBox();
    if(searchBox)
      resizeSearchBox();
      paintLines();

	updateScreen (new PSEvent(ps, new ECLPSEvent(ps, 1)));
   if (dragBox)
      resizeDragBox();
   if(searchBox)
      resizeSearchBox();
   paintLines();
   changeCursor(true,false);
}

// Refresh part of screen from start to end
// SetStart, SetEnd are 1-based
protected void refreshScreen(int start, int end)
{
    if (!isInitialized()) return;
    if (ps == null) return;
    changeCursor(false,false);
    if (dragBox)
      drawDragBox();
    if(searchBox)
      resizeSearchBox();
    paintLines();

    ECLPSEvent evResize = new ECLPSEvent(ps, 1);
    evResize.SetStart(start+1);
    evResize.SetEnd(end+1);
    updateScreen (new PSEvent(ps, evResize));
   if (dragBox)
      drawDragBox();
   if(searchBox)
      resizeSearchBox();
   paintLines();
   changeCursor(true,false);
}

	void clearScreen()
	{
		synchronized(getTreeLock()){
			synchronized (this){
				changeCursor(false,false);
				offscreen.setColor(color_bg);
				offscreen.fillRect(0, 0, screenWidth, screenHeight); 
				changeCursor(true,false);
				if (dragBox)
					drawDragBox();
				if (searchBox)
					drawSearchBox();
				this.repaint();
   			}
   		} 
  	}

	/**
	 * Cursor visibility follows the event before the cells are redrawn. A pending hourglass is
	 * cleared, and the saved mouse cursor is restored unless a user-defined cursor is in use.
	 */
	protected void  update(PSEvent updateEvent) {
		synchronized(getTreeLock()){
			synchronized (this){
				changeCursor(false, false);
				if (dragBox)
					drawDragBox();
				if (searchBox)
					drawSearchBox();
				paintLines();
				if(updateEvent.getCursorVisible() == true) {
					setCursorVisible(true);
				} else {
					setCursorVisible(false);
				}
				updateScreen(updateEvent);
				setGraphicsCursor(bGraphicsCursor);
				if (dragBox)
					drawDragBox();
				if (searchBox)
					drawSearchBox();
				paintLines();		
				if (hourGlass) {
					setWaitCursor(false);
					if (!useUserDefinedCursor)
						screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
				}
				changeCursor (true, false);
			}
		}
	}

    // This method updates the off screen buffer with the current info
    //  The offscreen buffer is then painted on the real screen
	//
    protected void updateScreen(PSEvent evt) {
    	synchronized(getTreeLock()){
	    	synchronized(this){
				endDirtyY = 0;
				_psevent = evt;

				if (numberOfRows != ps.GetSizeRows() ||
					numberOfColumns != ps.GetSizeCols())
					{
					setScreenSize(ps.GetSizeRows(), ps.GetSizeCols());
						if (screen.getMSAAFunnel() != null)
							{
							screen.getMSAAFunnel().doPSSizeChangeUpdate(ps.GetSizeRows(), ps.GetSizeCols());
						}
				}
				// ignore notifications that reach beyond the screen
				if (screenSize < evt.getEnd())
					return;

				int startr = evt.getStart();
			    try {
			    	psChange = ps.GetScreen(startr, evt.getEnd() - startr + 1,
			    	                        569, screen.isHiddenFieldDisplay());
                } catch (ECLErr e) {
			    	screen.logException(e.GetMsgText(), e);
			    }
 			    // Handle the case where there is no update.

				if (psChange == null)
				  return;

			    // Marks this as a normal draw, so updateOffScreen does not treat it as part of a
			    // blink pass.
			    if (psChange.GetLength() != 0) {
					blinkUpdate = false;
                    updateOffScreen(psChange, offscreen, false);
                }

			    setCursor(psChange.GetCursorRow(), psChange.GetCursorCol());
			    if (endDirtyY != 0) {
    				if (noXUnits <= 0 && noYUnits <= 0)
						repaint(0, startDirtyY, screenWidth, (endDirtyY-startDirtyY));
					else
						repaint();	
				}
			}
		}
    }

	protected void startBlink() {
    	restartBlinking = true;
    	stopBlinking = false;
    }

    protected void stopBlink() {stopBlinking = true;}

	/**
	 * Cuts the cells start..start+length-1 out of the sorted blink list. A field inside the cut is
	 * removed, and one overlapping only the cut's tail keeps its remainder. One that starts before
	 * the cut is shortened, or split when it runs past it. Example: field 10..19 with cut 14..16
	 * becomes 10..13 plus a new field 17..19 inserted after it. Removals are collected and applied
	 * after the loop so the index walk stays valid.
	 */
	protected void clearBlinkFields(int start, int length) {
		Vector removedFields = new Vector();
		for(int i=0; i<blinkFields.size(); i++){
			BlinkField field = (BlinkField)blinkFields.elementAt(i);
			if(field.start > start + length){
				break;
			}
			if(field.start + field.length >= start) {
				int bfEnd = field.start + field.length - 1;
				int cfEnd = start + length - 1;
				if(field.start >= start){
					if(bfEnd > cfEnd){
						field.start = cfEnd + 1;
						field.length = bfEnd - field.start + 1;
						// Pixel origin is derived from the cell index: column times cell width,
						// and row (wrapped by numberOfRows) times cell height.
						field.startX = field.start % numberOfColumns * field.sizeX;
						field.startY = (field.start / numberOfColumns) % numberOfRows * field.sizeY;
						field.lenX = (bfEnd - field.start + 1) * field.sizeX;
						break;
					} else {
						removedFields.addElement(field);
					}
				} else {
					if(bfEnd > cfEnd){
						BlinkField newField = new BlinkField();
						int bfStart = cfEnd + 1;
						int bfStartX = bfStart % numberOfColumns * field.sizeX;
						int bfStartY = (bfStart / numberOfColumns) % numberOfRows * field.sizeY;
						int bfLenX = (bfEnd - bfStart + 1) * field.sizeX;
						newField.init(bfStartX, bfStartY, field.sizeX, field.sizeY, bfLenX, bfStart, bfEnd - bfStart + 1);
						blinkFields.insertElementAt(newField, i + 1);
						field.length = start - field.start;
						field.lenX = field.length * field.sizeX;
						break;
					} else {
						field.length = start - field.start;
						field.lenX = field.length * field.sizeX;
					}
				}
			}
		}
		for(int i=removedFields.size()-1; i >= 0; i--){
			blinkFields.removeElement(removedFields.elementAt(i));
		}
	}

	/**
	 * Redraws one blink field in runs. With every show mode at 0, the whole field is one run.
	 * Otherwise each run is made of leading cells lacking flag 0x20, or flagged 8 while
	 * noUnProtected is set. Each run is fetched from ps and drawn, then the following flagged
	 * cells are skipped before looping. A failed fetch returns early, leaving later runs undrawn.
	 */
	protected void blinkUpdateOffScreen(
					BlinkField field) {

        // determine if there are any unprotected and any protected fields that need processing
        int LastCellInUpdate = field.start + field.length - 1;
        boolean looping = true;
        int len = 0;
        int realStart = field.start;
        while( looping ) {
            int nextCell = realStart;
	    if ((currentShowURLsMode == 0) && (currentShowPFnnMode == 0) && (currentShowFPnnMode == 0) && (currentShowFnnMode == 0) && (currentShownnMode == 0) && (currentShowMacroMode == 0)) {
		looping = false;
		len = field.length;
		realStart = field.start;
		nextCell = LastCellInUpdate;
	    } else {
	    	while ((nextCell <= LastCellInUpdate) && ((32 != (isHotspot[nextCell] & 0x20)) || (noUnProtected && (8 == (isHotspot[nextCell] & 8))))) {
		nextCell++;
		len++;
	    }
	    }

            ECLPSUpdate psInner   = null;
            try {
                // realStart is a 0-based cell index; adding one gives the 1-based start GetScreen
                // is given.
                psInner  = ps.GetScreen( realStart + 1, len, blinkPSAttributes);
            }
            catch (ECLErr e) {
                screen.logException(e.GetMsgText(), e);
				System.out.println("psc excep: "+e.GetMsgText());
            }
            if (psInner == null) {
                 System.out.println("Null psc : " );
				return;
            }
            realStart = nextCell;
            if (nextCell != LastCellInUpdate) {
                while ((nextCell <= LastCellInUpdate) && ((32 == (isHotspot[nextCell] & 0x20)) && (!noUnProtected || (8 != (isHotspot[nextCell] & 8))))) {
                    nextCell++;
                }

                len = 0;
                if (nextCell >= LastCellInUpdate) {
                    looping = false;
                }
            } else {
                looping = false;
            }

            if (psInner.GetLength() != 0) {
                updateOffScreen(psInner, offscreen, false);
            }

            // Raster fonts repaint per field here, which is why blink() skips its full repaint for
            // them.
            if (rasterFont == true) {
            	if (noXUnits <= 0 && noYUnits <= 0)
					repaint(0, field.startX, field.startY, field.lenX + sx, field.sizeY);
				else
					repaint();
			}
        }
	}

	/**
	 * Acts only when the blink model's cursor state is on and the cursor is initialized; any
	 * exception from changeCursor is ignored.
	 */
	void blinkCursor(boolean restart) {
		if((blinkRemapModel.getCursorState()) && (cursorInitialized)) {
			try {
				if(restart)
					changeCursor(true, true);
				else
					changeCursor(false, true);
			} catch(Exception e) {

			}
		}
	}

	/**
	 * Fields blink only when blinking is started, the blink model's state is 0 and the list is
	 * non-empty. The cursor is hidden around the redraw, and blinkUpdate is raised for its
	 * duration. The cursor blink runs on every call, even when fields are stopped.
	 */
	void blink(boolean restart) {
    	if(!stopBlinking) {
    		synchronized(getTreeLock()){
    			synchronized(this){
		    		if((blinkRemapModel != null) && (blinkRemapModel.getState() == 0)) {
				        int size = blinkFields.size();
				        if(size != 0) {
		    			changeCursor(false, true);
						blinkUpdate = true;
						blinkRound = restart || restartBlinking;
						for(int i=0; i<size; i++) {
							blinkUpdateOffScreen((BlinkField)blinkFields.elementAt(i));
						}
				    	if(!rasterFont) {
							repaint();
						}
						blinkUpdate = false;
						changeCursor(true, true);
			    		restartBlinking = false;
				        }
		    		}
		   		}
			}
    	}
    	blinkCursor(restart);
	}

	/**
	 * Inserts a field while keeping the list sorted by start. If an earlier field overlaps the new
	 * start, that field is trimmed to end just before it. Example: existing 0..9 plus a new field
	 * at 5 leaves 0..4 followed by the new field. The field is appended when no later start is
	 * found.
	 */
	protected void addBlink(
		int startX,
		int startY,
		int sizeX,
		int sizeY,
		int lenX,
		int start,
		int length) {
		BlinkField field = new BlinkField();
		field.init(startX, startY, sizeX, sizeY, lenX, start, length);
		int i=0;
 		for(i=0; i<blinkFields.size(); i++){
			BlinkField testField = (BlinkField)blinkFields.elementAt(i);
			if(testField.start >= start){
					blinkFields.insertElementAt(field, i);
					return;
			} else if(testField.start + testField.length <= start){
				continue;
			} else {
				testField.length = start - testField.start;
				if(i + 1 < blinkFields.size()) {
					blinkFields.insertElementAt(field, i + 1);
				} else {
					blinkFields.addElement(field);
				}
				break;
			}
		}
		if(i == blinkFields.size()){
			blinkFields.addElement(field);
		}
    }
    
    /**
     * Updates the given graphics from the PS update; when collecting a screen image,
     * the update's screen dimensions and the clip bounds are used temporarily.
     */
    protected void updateOffScreen(ECLPSUpdate psc, Graphics g,
            boolean setFont, boolean bCollectedScreenImage) {
    	synchronized(this){
	  if(bCollectedScreenImage) {
	    this.bCollectedScreenImage = bCollectedScreenImage;

	    numberOfColumns_ps = numberOfColumns;
	    numberOfRows_ps = numberOfRows;

	    screenWidth_curr = screenWidth;
	    screenHeight_curr = screenHeight;

	    numberOfColumns = psc.getScreenCols();
	    numberOfRows = psc.getScreenRows();

	    Rectangle r = g.getClipBounds();
	    screenWidth = r.width;
	    screenHeight = r.height;
	  
	    if(setFont) {
	      String fontName = g.getFont().getName();
	      Dimension size = getFontSize(g);
	      if(size.width == 0 || size.height == 0) {
                System.out.println("ScreenText.updateOffScreen font size is zero");
              }
	      // Adds one row to the requested height, matching the extra OIA row that
	      // getFontSizePerWidthHeight reserves when the OIA is visible.
	      int fontSize = getFontSize(numberOfColumns * size.width, (numberOfRows + 1) * size.height, true, fontName);
	      g.getFont().getStyle();
	      g.setFont(new Font(fontName, font_style, fontSize));
	    }
	  }

	  updateOffScreen(psc, g, setFont);

	  if(this.bCollectedScreenImage) {
	    this.bCollectedScreenImage = false;

	    numberOfColumns = numberOfColumns_ps;
	    numberOfRows = numberOfRows_ps;

	    screenWidth = screenWidth_curr;
	    screenHeight = screenHeight_curr;
	  }
	}
    }

} // end class ScreenText
