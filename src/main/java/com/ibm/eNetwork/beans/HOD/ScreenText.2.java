/*
 * Draws and sizes the character grid of a terminal presentation space on an AWT canvas. Font
 * choice drives the layout: `setCurrentFont` derives the cell size `sx` by `sy` from either a
 * raster font or system font metrics, then sizes the canvas to columns × rows cells. `reset` and
 * `setScreenSize` change the grid dimensions and reallocate the per-cell hotspot arrays. The
 * static font helpers list and cache monospaced fonts and vet font names. Most getters and
 * resizing steps take the AWT tree lock and then this object's monitor, always in that order.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSGraphicsServices;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.accessibility.MSAAFunnel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener{

    /**
     * Shared by every instance; `dispose` deregisters this canvas from it.
     */
    static Blink                        fieldBlinker;
    public ECLPS                        ps;
    protected Screen                    screen;
    protected Font                      font;
    protected FontMetrics               metrics;
    protected int[] fontWidths;
    /**
     * Filled by `updateFontSizes` and read in pairs: `setCurrentFont` uses only even indexes,
     * `(size-1)*2`.
     */
    protected int[] fontHeights;
    protected int fontReset = 0;

    protected String                    font_name;
    protected int                       font_style;
    protected int                       font_size;
    /**
     * Static cache of the monospaced font list, shared by all instances; null until `listFonts` is
     * first called with `onlyMonospacedFonts` set.
     */
    private static Vector               monospacedFonts = null;
	private Vector                      mouseListeners  = null;
    private Vector                      keyListeners    = null;

    protected int                       screenSize;
    protected int                       screenWidth;
    protected int                       screenHeight;
    protected int                       maxScreenWidth;
    protected int                       maxScreenHeight;
    
    protected int                       ascent;
    protected int                       descent;
    protected int                       leading;
    /**
     * `sx` and `sy` are the cell width and height in pixels; every canvas size and row/column
     * conversion is a multiple of them. `sx` stays 0 until a font is first applied.
     */
    protected int                       sx;
    protected int                       sy;
    /**
     * Pixels below the baseline (descent plus leading) for system fonts; raster fonts set it to 0.
     */
    protected int                       dy;

    protected int                       i;

    protected int                       numberOfRows;
    protected int                       numberOfColumns;

    protected boolean                   reset    = true;
    protected boolean                   resized  = true;
    protected boolean                   firstTime = true;
    protected boolean                   maximized = false;
	
	/**
	 * `reset` polls this flag, so it is volatile to make writes from the painting thread visible.
	 */
	private volatile boolean            waitForMyPaint = false;

    protected boolean                   dragBox  = false;
    public    short                     currentCursor = 2;

	protected CodePage                  aCodePage = null;
    protected String                    codePageString = "037";
    protected boolean                   rasterFont = false;
	/**
	 * True only while a 3270-style raster font is loaded; `reset` then calls
	 * `ps.setPrivateUnicodes` for session type 1.
	 */
	protected boolean                   rasterFont3270 = false;
 	protected RasterFont                rf = null;
    protected RasterFont                rfapl = null;
    protected RasterFont                rfaplprt = null;
 	/**
 	 * Forces the next `setCurrentFont` call to rebuild the font even when name, style and size are
 	 * unchanged.
 	 */
 	protected boolean                   reloadFont = false;
    protected Image                     graphicImage = null;
    private boolean                     psReset = false;

    protected ECLPSGraphicsServices     graphicsServices = null;
    /**
     * One entry per presentation-space cell. The arrays are replaced with zeroed ones whenever the
     * grid size changes.
     */
    protected char[]                    isHotspot;
      protected int[]  isAdvHotspot;
    protected char[]                    isUnderLineHotspot;
    public	int[]			RasterfontWidths;
    public	int[]			RasterfontHeights;
   
   /**
    * External raster font loaded from a .fnt file; when non-null it takes precedence over every
    * other font.
    */
   protected  RasterFont rfEx;

    /**
     * Releases resources held by this canvas; the listener vectors must be non-null here or the
     * calls fail.
     */
    void dispose() {
	    fieldBlinker.deRegisterScreenText(this);
	    mouseListeners.removeAllElements();
	    keyListeners.removeAllElements();
	    if (rf != null) {
		rf.dispose();
	    }
	    if (rfapl != null) {
		rfapl.dispose();
	    }
	    if (rfaplprt != null) {
		rfaplprt.dispose();
	    }	
    }

    /**
     * Applies a new grid size and re-fits the canvas. The tree lock is taken before this monitor,
     * matching the getters' order. A maximized screen only records the stored maximum sizes; a
     * font-bounded screen lets `myresize` pick a font for the current parent size.
     */
    protected void setScreenSize(int rows, int columns)
    {
      synchronized(getTreeLock()) {
    	synchronized(this) {
    		int oldFontSize = this.font_size;
	    	this.numberOfColumns = columns;
	    	this.numberOfRows    = rows;
	    	screenSize = rows * columns;

	      	// An active drag box refers to old cell coordinates, so it is cleared before the grid
	      	// changes.
	      	if (dragBox) {
				clearDragBox(0, 0);
		 		checkDragBox(-1, -1);
	    	}

	    	firstTime = true;
	    	if(isMaximized())
	    	{
	    		setMaxWidth(maxScreenWidth);
	    		setMaxHeight(maxScreenHeight);
	    	}
	    	else{
	    		if (screen.isFontSizeBounded())
	    		{
	    			screenWidth  = screen.getSize().width;
	    			screenHeight = screen.getSize().height;
	    			// The parent has no size yet, so the canvas just takes the natural size of the
	    			// grid at the current cell size.
	    			if (screenWidth <= 0 && screenHeight <= 0) {
	    			    setSize(numberOfColumns * sx, numberOfRows * sy);
	    			} else {
	    			    myresize(screenWidth, screenHeight);
				 // If `myresize` changed the font, `setCurrentFont` already resized the canvas;
				 // otherwise the size and a forced layout pass are applied here.
				 if (this.font_size == oldFontSize) {
				    setSize(numberOfColumns * sx, numberOfRows * sy);
				    ScreenLayout layout = ((ScreenLayout) screen.getLayout());
				    if (layout != null) {
				       layout.enableLayout();
				       layout.setForce(true);
				    }
				    screen.doLayout();
				}
			    }
			} else {
	    				setSize(numberOfColumns * sx, numberOfRows * sy);
 	    				screen.doLayout();
	    		}
	    	}
		}
	  }
      // Reallocated after the locks are released, sized to the new cell count; any earlier hotspot
      // marks are dropped.
      isHotspot = new char[screenSize];
      isAdvHotspot = new int[screenSize];
      isUnderLineHotspot = new char[screenSize];	        
    }

  /**
   * Locks in the same tree-lock-then-monitor order as `setScreenSize`, so a caller never sees a
   * half-updated grid.
   */
  public int getColumns(){
        synchronized(getTreeLock()) {
		synchronized(this){
        	return numberOfColumns;
		}
	}
  }

  public int getRows(){
        synchronized(getTreeLock()) {
		synchronized(this){
        	return numberOfRows;
		}
	}
  }	
  
    protected Dimension getActualScreenSize() {
    	return new Dimension(numberOfColumns * sx, numberOfRows * sy);
    }
    
    /**
     * The preferred and minimum sizes are simply the current size, which font changes set to
     * columns × `sx` by rows × `sy`.
     */
    public Dimension getPreferredSize() {
	return getSize();
    }

    public Dimension getMinimumSize() {
	return getSize();
    }

   /**
    * Binds a new presentation space: reallocates the hotspot arrays, reapplies the session's code
    * page and font, resizes to the new grid, and refreshes the graphics colours before repainting.
    */
   void reset(ECLPS newPS){
       ps = newPS;

	       isHotspot = new char[ps.GetSize()];
	       isAdvHotspot = new int[ps.GetSize()];
	       isUnderLineHotspot = new char[ps.GetSize()];	       
	       
	       ECLSession parentSession = ps.GetParent();

	       int sessionType = parentSession.GetConnType();

	       parentSession.GetCodePage();
	       // May rebuild the font, so the cell size `sx` by `sy` used just below is current.
	       setCodePage(parentSession);


	       numberOfColumns = ps.GetSizeCols();
	       numberOfRows = ps.GetSizeRows();
	       // For example, 80 columns × 8 pixels gives a screen width of 640.
	       screenWidth  = numberOfColumns * sx;
	       screenHeight = numberOfRows * sy;
	       setSize(screenWidth, screenHeight);
		if(screen.getMSAAFunnel() != null)
	       screen.getMSAAFunnel().doPSSizeChangeUpdate(numberOfRows, numberOfColumns);
	       
	       screenSize = numberOfRows * numberOfColumns;
	       resized = true;

	       graphicsServices = ps.GetPSGraphicsServices();
	       if (graphicsServices != null) {
		   graphicsServices.setGraphicColor(getGraphicsColors(), true);
	       }
	       graphicImage = null;

	       // Nothing in this class reads `psReset`; the flag is only set here.
	       psReset = true;

	       if (sessionType == 1 && rasterFont3270) {
		   ps.setPrivateUnicodes();
	       }
    
	       // give a pending paint a short time to finish
	       if (waitForMyPaint) {
		   try {
		       // Waits at most 10 × 50 ms = 500 ms for an in-progress paint; an interrupt just
		       // ends the wait.
		       for (int ii = 10; ii > 0 && waitForMyPaint; --ii) {
			   Thread.sleep(50);
		       }
		   }
		   catch (Exception e) {
		   }
	       }
	    
	       repaint();
	   
       }
    
    
 /**
  * Records the session's code page as a string, two-digit 37 being padded to "037". A 3270-style
  * font on a non-Latin-1 page is marked for reload so its glyphs match the new page.
  */
 protected void setCodePage(ECLSession sess) {
        aCodePage = SessionAccessor.getCodePage(sess);
	codePageString = Integer.toString(sess.GetCodePage());
	if (codePageString.equals("37")) {
	    codePageString = "037";
	}
	
	if (font_name.length() == 7 && ((font_name.substring(3,7)).equals("3270")))	{
		if (!CodePage.isLatin1CodePage(codePageString)) {
		       reloadFont = true;	
		   }
		}
	    
	setCurrentFont(font_name,font_style,font_size, null);
    screen.setBackground(this.getScreenBackgroundColor());
    }

    /**
     * Ignored until the canvas is attached to a `Screen`. The given `Font` object itself is reused
     * when the system-font path runs.
     */
    public void setFont(Font f) {
	if(screen == null || f == null) {
	    return;
	}

	setCurrentFont(f.getName(), f.getStyle(),
		       f.getSize(), f);
    }
    /**
     * An external .fnt font, when present, overrides the built-in raster font.
     */
    RasterFont getRasterFont () {
    	
	if ( isSetRasterFont() ) {
	    return(rfEx);
	}
	return(rf);
    }
    
    /**
     * Central font switch. It picks one of three paths: external .fnt font, built-in 3270-style
     * raster font, or a system font. It then recomputes cell metrics, resizes the canvas,
     * optionally loads the APL raster font, and pushes the font details to accessibility support.
     */
    protected void setCurrentFont(String f_name, 
						 int f_style, 
						 int f_size,
						 Font incFont)
    {
		 String oldFontName = this.font_name;
	// Skips the work when the font is unchanged, but only once a font has been applied (`sx`
	// non-zero) and no reload is pending.
	if (sx != 0 && !reloadFont) {
	    if ((f_style == font_style) && (f_name.equals(font_name)) 
						&& (f_size == font_size)) {
	    	return;
	    }
	}

	reloadFont = false;
	font_style = f_style;

	// Raster fonts draw their own glyphs; the Courier `Font` is only a placeholder for AWT calls.
	if (  isSetRasterFont()) {
	    rasterFont = true;
	    font_size = f_size;
	    sx = rfEx.getWidth();
	    sy = rfEx.getHeight();
	    ascent = rfEx.getAscent();
	    descent = 0;
	    leading = 0;
	    dy = 0;
	    font = new Font ("Courier", font_style, 10);
	}
	else if (f_name.length() == 7 && ((f_name.substring(3,7)).equals("3270"))) {
	    rasterFont = true;
	    rasterFont3270 = true;
 	    // Size 3 gives index 4, so width `fontWidths[4]` and height `fontHeights[4]` are used.
 	    int index = (f_size-1) * 2;
	    
    	     	   updateFontSizes(f_name); 

        if (rf != null) {
           rf.dispose();
      }
	// Oversized requests clamp to the last pair; with 10 entries, size 6 would give index 10,
	// which becomes 8.
	if (index >= fontWidths.length) {
	    index = fontWidths.length -2;
	}		  		    
       rf = RasterFont.createRasterFont( f_name, fontWidths[index], fontHeights[index], codePageString, this);
	    if (rf != null) {
			font_size = f_size;
			sx = rf.getWidth();
			sy = rf.getHeight();

			ascent = rf.getAscent();
			descent = 0;
			leading = 0;
			dy = 0;
			font = new Font ("Courier", font_style, 10);
	    } else {
			  // raster font could not be loaded, fall back to a system font
			  rasterFont = false;
			   
			   // The fallback font name is passed on to the system-font branch below, since
			   // `rasterFont` is now false.
			   if (CodePage.isHindiCodePage(screen.getCodePage())) {
			   		f_name = "Monospaced";
			   } else {
  			  	f_name = "Courier";
			   }
			   updateFontSizes(f_name);
	    }
	}
	else {
	    rasterFont = false;
	}
	if (!rasterFont) {
	    rasterFont3270 = false;
	    font_size = f_size;
	    
	    // The caller's `Font` object is reused when given, so its attributes beyond name, style
	    // and size are kept.
	    if (incFont == null) {
		font = new Font(f_name, font_style, f_size);
		}
	    else {
		font = incFont;
	    }
	    if(rf!=null)
		rf.dispose();
	    rf = null;

	    metrics = getFontMetrics(font);
	    // The width of 'W' is taken as the cell width; in a monospaced font every glyph has that
	    // width.
	    sx = metrics.charWidth('W');
	    sy = metrics.getHeight();
	    ascent = metrics.getAscent();
	    descent = metrics.getDescent();
	    leading = metrics.getLeading();
	    dy = descent + leading;

	    // Makes the ascent plus the bottom space fill the cell exactly. For example, height 15,
	    // ascent 12, descent 3 and leading 1 give `dy` = 4; since 12 + 4 ≠ 15, the ascent becomes
	    // 11.
	    if (sy != ascent + dy) {
		ascent = sy - dy;
	    }

	}

	font_name = f_name;
                 // The size table is reloaded only when the font name actually changed.
                 if (f_name.equals(oldFontName)==false) { 
			updateFontSizes(font_name);
                  }
	      // The canvas and the cached screen size always follow the new cell size.
	      setSize(numberOfColumns * sx, numberOfRows * sy);
	      screenWidth  = numberOfColumns * sx;
	      screenHeight = numberOfRows * sy;
	      resized = true;

	      int sessionType = Integer.parseInt(screen.getSessionType());
	  
	      if ((sessionType == 1 || sessionType == 2) && PkgCapability.hasSupport(18)) {
		       // Picks an APL raster font whose size matches the new cell size, using the
		       // even-indexed entries of the raster size tables.
		       int index = getRasterFontindex (sx, sy);
		       rfapl = RasterFont.createRasterFont("APL3270", RasterfontWidths[index * 2], RasterfontHeights[index * 2],codePageString,this);
	      }     		
		
	      // Accessibility support gets the new metrics directly when it exists. Otherwise, on
	      // Windows with screen-reader support, the metrics are cached for later; any failure
	      // there is ignored.
	      if (screen.getMSAAFunnel() != null) {
		  screen.getMSAAFunnel().updatePSFontInformation(font_name,
							       font_style,
							       font_size,
							       sx,
							       sy,
							       ascent,
							       descent,
							       leading);
	      } else if (Environment.isWindows()) {
		  try {
		      if (screen.GetScreenReaderSupport()) {
			  MSAAFunnel.cachePSFontInformation(screen, 
							      font_name,
							      font_style,
							      font_size, 
							      sx,
							      sy,
							      ascent,
							      descent,
							      leading);
		      }
		  }
		  catch (Exception e) {
		  }
	      }
	   
           setCursorType(currentCursor);

	      // After every 21 font changes the counter restarts and a garbage collection is
	      // requested, since old fonts may hold large resources.
	      if (++fontReset > 20) {
		 fontReset = 0;
		 System.gc();
	      }
    }
    
    /**
     * Converts a pixel position to a 1-based cell. With `sx` = 8 and `sy` = 16, point (20, 40)
     * gives column 3, row 3.
     */
    protected Point getRowCol(int x, int y) {
		int column = x / sx + 1;
    	int row = y / sy + 1;
    	return new Point(column, row);
    }

    void setMaximized(boolean state) {
    	maximized = state;
    }
    
    boolean isMaximized() {
    	return maximized;
    }
  
    /**
     * A null name is ignored, and an empty name drops the external font and restores the screen's
     * font. Names without a .fnt extension are ignored, as are files that fail to load.
     */
    void setRasterFont (String rasterFontName) {

	if (rasterFontName == null)
	    return;
	if (rasterFontName.length() == 0) {
	    resetRasterFont(true);
	    return;
	}
	if ( (rasterFontName.toLowerCase()).endsWith(".fnt") !=true)
	    return;
	RasterFont rf = RasterFont.createRasterFont (rasterFontName, this,0);

	if (rf== null) {
	    return;
	}

    	rfEx =rf;    	     

    	// The font's file name is passed as the name and its width as the size, so a different
    	// .fnt file always differs from the current font.
    	setCurrentFont (rfEx.getFileName(),0,rfEx.getWidth(),null);
}

    public boolean isSetRasterFont() {
    	if (rfEx == null) {
    		return(false);
    	}
    	return(true);
	
    }

    /**
     * With `fullreset` false only the reference is cleared, and the current cell metrics stay as
     * they are until the next font change.
     */
    private void resetRasterFont(boolean fullreset) {

	rfEx = null;

	if (fullreset == false) {
	    return;
	}

    	setFontName(screen.getFontName());
    	myresize(screen.getSize().width, screen.getSize().height);
    }


    /**
     * Applies the size and then re-runs the layout through `resize`.
     */
    void setFontSize(int x, int y) {
	
	setCurrentFont(font_name,font_style, x,null);

	resize();
    }
    
    /**
     * Non-positive or unchanged sizes are ignored.
     */
    void setFontSize(int x) {
	if (x == font_size)    return;

	if (x > 0) {
	    setFontSize(x, 0);
	}
    }

    int getFontSize() {
    	synchronized(this.getTreeLock()) {
    		synchronized(this) {
				return(font_size);
			}
    	}
    }

    /**
     * Only `Font.PLAIN`, `Font.BOLD` or `Font.ITALIC` are accepted; a combined style such as
     * BOLD|ITALIC is ignored.
     */
    void setFontStyle(int newStyle) {
	if (newStyle == font_style)  return;
	if ((newStyle != Font.BOLD &&
	     newStyle != Font.PLAIN && 
	     newStyle != Font.ITALIC)) { 
	    return;
	}
	
	font_style = newStyle;
	
	setCurrentFont(font_name, font_style, font_size, null);
    }

    int getFontStyle() {
    	synchronized(this.getTreeLock()) {
    		synchronized(this) {
				return(font_style);
			}
    	}
    }

    void setFontName(String f_name) {
    	if (f_name.equals(font_name)) {
	    return;
    	}
    	if (isFontNameValid(f_name)) {
	    setCurrentFont(f_name,font_style,font_size, null);
    	}
    }
	
    /**
     * Accepts a 3270-style raster name outright. Any other name must match an available font name
     * exactly.
     */
    protected boolean isFontNameValid(String f_name) {
        synchronized(this.getTreeLock()) {
    		synchronized(this) {
    			boolean validFont = false;
    			String aFontName = null;
    			// Before the monospaced cache exists, every font is listed and each match is
    			// tested for fixed width on the spot. Once the cache exists, membership alone
    			// decides.
    			boolean doClipping = (monospacedFonts == null);

    			Enumeration e = (doClipping
    					? listFonts(codePageString, this, false)
    						: monospacedFonts.elements());

    			f_name.toUpperCase();
    			if (f_name.length() == 7 && (f_name.substring(3,7).equals("3270")))
    			{
    				validFont = true;
    			} else {
    				while (e.hasMoreElements()) {
    					try {
    						aFontName = (String) e.nextElement();
    						aFontName.toUpperCase();
    						
    						if (aFontName.equals(f_name)) {
    							if (doClipping && ! isMonospacedFont(f_name, this))
    							{
    								continue;
    							}
    							validFont = true;
    							break;
    						}
    					} catch (Exception err) {}
    				}
    			}
    			
    	if (validFont) {
							return true;
				    } else return false;
    			}
    		}
    }

    String getFontName() {
    	synchronized(this.getTreeLock()) {
    		synchronized(this) {
				return(font_name);
			}
    	}
    }

    /**
     * Creates a 12-point plain default on first use, Monospaced for Hindi code pages and Courier
     * otherwise.
     */
    public Font getFont() {
	if(font == null) {
		if (screen == null) {
			return null;
		}
						 
		if (CodePage.isHindiCodePage(screen.getCodePage())) {
			font = new Font("Monospaced", Font.PLAIN, 12);
		} else {
			font = new Font("Courier", Font.PLAIN, 12);
		}
	}
	return(font);
    }


    public void setSize(Dimension d) {
	setSize(d.width, d.height);
    }

    public void setSize(int width, int height) {
	super.setSize(width, height);
    }

    void setMaxHeight(int maxHeight) {
    	this.maxScreenHeight = maxHeight;
    } 

    int getMaxHeight() {
    	return this.maxScreenHeight;
    } 

    void setMaxWidth(int maxWidth) {
    	this.maxScreenWidth = maxWidth;
    } 

    int getMaxWidth() {
    	return this.maxScreenWidth;
    }

     private static String [] fontSizes_037;

    public static Enumeration listFixedFonts(String codePage, Component comp) {
	return listMonospacedFonts(codePage, comp);
    }

/**
 * The code page argument is not used; the same size list is returned for every page.
 */
public static Enumeration listFontSizes(String codePage)  {
		Vector boogie = new Vector();
		for (int i = 0; i < fontSizes_037.length; i++) {
			boogie.addElement(fontSizes_037[i]);
		}
		return(boogie.elements());
	
    }

    public static String getDefaultMonospacedFontName(String CPID){
	return HODDefaults.getDefaultFontName(CPID);
    }


    // Moves "Courier" and "Monospaced" to the front of the list, adding "Monospaced" if absent.
    private static String[] tweakFontList(String[] fonts) {
	// For example, ["Arial", "Courier", "Lucida"] becomes ["Courier", "Monospaced", "Arial",
	// "Lucida"]. A null input is returned as null.
	String[] newFonts = fonts;
	int      nf;
	
	if (fonts != null) {
	    int     len  = fonts.length;
	    int     c    = -1;
	    int     m    = -1;
	    
	    // Stops scanning once both names are found; only their first positions are recorded.
	    for (nf=0; nf<len && (c == -1 || m == -1); nf++) {
		
		if (c == -1 && "Courier".equals(fonts[nf])) {
		    c = nf;
		}
		else if (m == -1 && "Monospaced".equals(fonts[nf])) {
		    m = nf;
		}
	    }
	    // The array grows by one only when "Monospaced" must be added.
	    nf = (m != -1)? len: len+1;
	    newFonts = new String[nf];
	    nf = 0;
	    
	    if (c != -1) {
		newFonts[nf++] = "Courier";
		newFonts[nf++] = "Monospaced";
	    }
	    else {
		newFonts[nf++] = "Monospaced";
	    }
	    for (int i=0; nf<newFonts.length; nf++, i++) {
		
		// Skips the original positions of the two names so they are not copied twice.
		while (i == c || i == m) {
		    i++;
		}
		newFonts[nf] = fonts[i];
	    }
	}
	
	return(newFonts);
    }

    /**
     * Monospaced, Courier and 3270-style names are accepted without measuring. Any other name
     * needs a component, to measure a 12-point plain rendering.
     */
    private static boolean isMonospacedFont(String fontName, Component obj) {
        if (fontName == null)   return false;

	if ("Monospaced".equals(fontName) ||
	    "Courier".equals(fontName)    ||
	    (fontName.length() == 7 && (fontName.substring(3,7).equals("3270")))) {
	    return(true);
	}

	if (obj == null)	return (false);   
        FontMetrics fontMetrics = obj.getFontMetrics(new Font(fontName, Font.PLAIN, 12));
	// Compares a wide and a narrow glyph: equal widths of 'W' and 'i' mark the font as
	// fixed-width.
	return (fontMetrics.charWidth('W') == fontMetrics.charWidth('i'));
    }

	
    /**
     * Filters the monospaced list down to fonts that pass `isBIDIUnicodeFont` for the code page.
     */
    protected static Enumeration listBidiUnicodeFonts(String CPID, Component obj) {
	Enumeration enmer = listFonts(CPID, obj, true);
	Vector fontVector = new Vector();
	while (enmer.hasMoreElements()) {
		String currentFont = (String)enmer.nextElement();
		if (isBIDIUnicodeFont(CPID, currentFont, obj))
			fontVector.addElement(currentFont);
	    }
    return fontVector.elements();
    }
	/**
	 * A font qualifies when it can display every collected character for the code page and two
	 * sample glyphs from that set have equal widths. Arabic code pages use the ranges in the first
	 * branch; every other code page uses the second.
	 */
	private static boolean isBIDIUnicodeFont(String CPID, String fontName, Component obj) {
	Font f = new Font(fontName, Font.PLAIN, 12);
        FontMetrics fontMetrics = obj.getFontMetrics(new Font(fontName, Font.PLAIN, 12));
	char unicodeBIDICharAr[];
	unicodeBIDICharAr = new char[300];
	int cntr = 0;
	int totalBidiUnicodeChars = 0;
	int totalUnicodeCharsSupportedByFont = 0;
	if (CodePage.isARABICCodePage(CPID)) {
		for (int i = 0x621; i <= 0x63a; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		for (int i = 0x640; i <= 0x64a; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		for (int i = 0xfe80; i <= 0xfefc; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		try {
			// `Font.canDisplay(char)` is called by reflection, so any failure to find or call it
			// makes the font count as unsupported.
			Class  clazz = Class.forName("java.awt.Font");
			Method meth  = clazz.getMethod("canDisplay", new Class[] {char.class});
			
			for (int i = 0; i < unicodeBIDICharAr.length; i++) {
				if (((Boolean)meth.invoke(f, new Object[] {new Character(unicodeBIDICharAr[i])})).booleanValue())
					totalUnicodeCharsSupportedByFont++;
			}
			totalBidiUnicodeChars = cntr;
			
			// The count of displayable characters must equal the number of characters collected.
			if (totalBidiUnicodeChars == totalUnicodeCharsSupportedByFont) { 
				if (fontMetrics.charWidth('\u0633') == fontMetrics.charWidth('\u0627'))
					return true;
				else
					return false;
			} else {
				return false;
			}
	    
		} catch (Throwable th) {
			return false;
		}
	}
	else {
		for (int i = 0x5b0; i <= 0x5b9; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		for (int i = 0x5bb; i <= 0x5c3; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		for (int i = 0x5d0; i <= 0x5ea; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		for (int i = 0x5f0; i <= 0x5f4; i++)
			unicodeBIDICharAr[cntr++] = (char)i;
		try {
			Class  clazz = Class.forName("java.awt.Font");
			Method meth  = clazz.getMethod("canDisplay", new Class[] {char.class});
			
			for (int i = 0; i < unicodeBIDICharAr.length; i++) {
				if (((Boolean)meth.invoke(f, new Object[] {new Character(unicodeBIDICharAr[i])})).booleanValue())
					totalUnicodeCharsSupportedByFont++;
			}
			totalBidiUnicodeChars = cntr;
			
			if (totalBidiUnicodeChars == totalUnicodeCharsSupportedByFont) {	
				if (fontMetrics.charWidth('\u05d5') == fontMetrics.charWidth('\u0fe9'))
					return true;
				else
					return false;
			} else {
				return false;
			}
	    
		} catch (Throwable th) {
			return false;
		}
	}
    }
    /**
     * Same as `listFonts` with only monospaced fonts; its result feeds the cache used by
     * `isFontNameValid`.
     */
    public static Enumeration listMonospacedFonts(String CPID, Component obj) {
	    return listFonts(CPID, obj, true);
    }
    
    /**
     * Returns a fresh enumeration each time, so callers never hold the cached vector itself. The
     * matching raster font name is put first when the package capability is present. An empty
     * result falls back to a single Monospaced or Courier entry.
     */
    protected static Enumeration listFonts(String CPID, Component obj, boolean onlyMonospacedFonts) {
	Vector fontVector = new Vector();
	try {
		
	    String threadName = Thread.currentThread().getName();
		
	    // On a thread named "DirUtil" only Courier is returned, and nothing is enumerated or
	    // cached.
	    if ( threadName.equals("DirUtil") ) {
		fontVector.addElement("Courier");
		return fontVector.elements();
	    }

	    // After the cache is filled, every call returns a copy of it, whatever
	    // `onlyMonospacedFonts` says.
	    if (monospacedFonts == null) {

		String[] fonts = tweakFontList(HUtilities.getFontList(obj));

		for (int i = 0; i < fonts.length; i++) {
		    if ((onlyMonospacedFonts && !isMonospacedFont(fonts[i], obj))) {
		    	continue;
		    }
		    if (!fonts[i].equals("ZapfDingbats") &&
			!fonts[i].equals("DialogInput")) {
			fontVector.addElement(fonts[i]);
		    }
		}
		
		// Only a monospaced-only listing fills the cache; a full listing is rebuilt on every call.
		if (onlyMonospacedFonts) {
		    monospacedFonts = (Vector) fontVector.clone();
		}
	    }
	    else {		
		fontVector = (Vector) monospacedFonts.clone();
	    }

		// The raster name is inserted into the copy, so the cached list never contains it.
		if (PkgCapability.hasSupport(18))
		{

			String rastFont = RasterFont.getFontBase(CPID);

			if ( rastFont != null) {

				fontVector.insertElementAt(rastFont.toUpperCase() + "3270",0);
			}
		}

	// An empty list still yields one usable font name, so callers always get at least one entry.
	if(fontVector.isEmpty()) {
	if (onlyMonospacedFonts) 
		System.out.println("ERROR: No monospaced fonts on this JVM.");  
	    if (CodePage.isHindiCodePage(CPID))
	    {
	    	fontVector.addElement("Monospaced");
	    }
	    else
	    {
	    	fontVector.addElement("Courier");
	    }
	}
	} 
	catch (Exception err) {err.printStackTrace();}
	return(fontVector.elements());
    }
private void printFontList() {
 }
    
}
