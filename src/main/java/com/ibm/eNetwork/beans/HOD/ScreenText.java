/*
 * Renders a host session's presentation space on an AWT canvas for a Screen, and holds the font
 * metrics, cursor, selection box, hotspot and blink state needed to draw it. Every public
 * constructor goes through one private constructor, which records the grid size and remap models,
 * sets up the raster font variables and then calls init(). init() installs focus traversal keys,
 * empty hotspot arrays, listeners, colours and the current font, then registers the instance with
 * the one shared Blink object. imageUpdated turns a pixel rectangle of graphics output into
 * 1-based presentation-space positions and feeds them to update() as a synthetic event.
 * setGraphicsCursor switches the Screen's mouse pointer between a crosshair and the normal
 * pointer.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSGraphicsServices;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODCharToByteConverter;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.HODUnsupportedCodepageException;
import com.ibm.eNetwork.HOD.common.Tools;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.accessibility.MSAAFunnel;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;
import com.ibm.eNetwork.ECL.ECLErr;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener
{
	static final String copyright =
"Licensed Materials - Property of Example Corp.\n" +
"5648-D70\n" +
"(C)Copyright Example Corp. 1996, 2006. All Rights Reserved\n" +
"US Government Users Restricted Rights - Use, duplication\n" +
"or disclosure restricted by GSA ADP Schedule Contract with\n" +
"Example Corp.\n\n";


	/**
	 * One Blink shared by every instance. It is created in the static block, replaced in the
	 * constructor when isAlive() reports false, and each instance registers itself with it at the
	 * end of init().
	 */
	static Blink fieldBlinker = null;

    protected boolean restartBlinking = false;
    boolean stopBlinking = true;
    private boolean maxX = false;
    private boolean maxY = false;

    protected boolean blinkUpdate = false;
    protected boolean blinkRound = false;
	/**
	 * Filled with 1024 spaces in the static block and shared by all instances, so its contents
	 * must not be written to.
	 */
	protected static final char[] BLANKTEXT;
	protected java.util.Vector blinkFields = new java.util.Vector();
	protected boolean blinkWasOn = true;
	protected short blinkPSAttributes = 569;
	protected boolean isBlinkRoutine;
	protected static final boolean BLINK_ROUTINE = true;
	protected static final boolean ON = true;
	protected static final boolean OFF = false;
    protected String className = this.getClass().getName();
    protected java.awt.Graphics offscreen;
    protected java.awt.Image offimage;
    protected java.awt.Color color_fg; // foreground color
    protected java.awt.Color color_bg; // background color

	protected java.awt.Color scrBkGrndColor = java.awt.Color.black;

	protected boolean isPrintScreenBackgroundColorSubset;
	protected boolean isPrintAnyBackgroundColor;

    public ECLPS ps;
    protected Screen screen;
    protected Component evtSrc;
    protected java.awt.Font font;
    protected java.awt.FontMetrics metrics;
    protected int[] fontWidths;
    protected int[] fontHeights;
    protected int fontReset = 0;
    protected String fontArrayName = "X";
    protected String font_name;
    protected String font_codepage;
    protected HODCharToByteConverter ctbConverter;
    protected int font_style;
    protected int font_size;

	private final static String COURIER_NEW = "Courier New";
	private final static String COURIER = "Courier";
	private final static String MONOSPACED = "Monospaced";

	private final static String RASTER_FONT_SUFFIX = "3270";
	private final static int RASTER_FONT_START_INDEX = 3;
	private final static int RASTER_FONT_END_INDEX = 7;
	private final static int RASTER_FONT_NAME_LENGTH = 7;
	private static java.util.Vector monospacedFonts = null;

	private java.util.Vector mouseListeners;
	private java.util.Vector keyListeners;

    /**
     * Set once in the constructor and not recomputed here if the row or column counts later
     * change; for the default 80 by 24 grid it is 1920.
     */
    protected int screenSize; // numberOfRows * numberOfColumns
    protected int cursorRow;
    protected int cursorCol;
    protected int cursorWidth;
    protected int cursorHeight;
    protected int curFieldStart = -1;
    protected int curFieldEnd = -1;
    protected int cursorVerShift = 0;
    private int mouseCursor;
    private int currentMouseCursor;



    protected int screenWidth;
    protected int screenHeight;
    protected int maxWidthSoFar;
    protected int maxHeightSoFar;
    protected int oiaHeight;
    protected int maxScreenWidth;
    protected int maxScreenHeight;

    protected int ascent;
    protected int descent;
    protected int leading;
    /**
     * sx and sy are the pixel width and height of one character cell. imageUpdated divides pixel
     * coordinates by them, so they must be non-zero before it runs.
     */
    protected int sx;
    protected int sy;
    protected int dy;
    protected int i;
    protected int maxFonts = 8;
    protected int maxPoints = 30;
    protected int startDragX;
    protected int startDragY;
    protected int startBoxY = -1;
    protected int endBoxX;
    protected int endBoxY;
    protected int boxHeight;
    protected int boxSX;
    protected int boxSY;
    protected int startMarkX = -1;
    protected int startMarkY = -1;
    protected int startBoxX = -1;
    protected int boxWidth;

    protected int searchBoxX = -1;
    protected int searchBoxY = -1;
    protected int searchBoxW;
    protected int searchBoxH;
    protected int searchEndBox;
    protected int searchEndBoxX;
    protected int searchEndBoxY;
    protected int searchBoxSX;
    protected int searchBoxSY;

    protected boolean searchBox = false;

    protected int numberOfRows;
    protected int numberOfColumns;
    private String sessionID;
    protected boolean initialized = false;
    protected boolean reset = true;
    protected boolean hiddenCursor = true;
    protected boolean blinkCursor = false;
    protected boolean cursorInitialized = false;
    protected boolean resized = true;
    protected boolean firstTime = true;
    protected boolean wasMaximized = false;
    protected boolean maximized = false;
    protected boolean justGotFocus = true;
    protected boolean ruleOn = false;




    protected boolean dragging = false;
    protected boolean hourGlass = false;
    protected boolean sliderDragged = false;
    protected boolean firstDragEvent = true;
    protected boolean mouseChanged = false;
    protected boolean mouseDown = false;
    protected boolean mouseEnter = false;
    private volatile boolean waitForMyPaint = false;
    protected boolean unProtectedDisplay = false;
    protected boolean unProtectedNonDisplay = false;
    protected boolean StyleUnderline = false;
    protected boolean StyleUnderdot = false;
    protected boolean Style3DRaised = false;
    protected boolean Style3DLowered = false;

    protected PSEvent _psevent = null;
    protected boolean dragBox = false;
    protected boolean doDrawBoxHandles = true;
	private boolean dragBoxMoved = false;
	private boolean listenersRemoved = false;

    protected static final short BLOCK = 1;
    protected static final short UNDER = 2;
    protected static final short BUSY = 3;
    protected static final short INSERT = 4;
    protected static final short BOUND = 5;
    protected static final short NOBOUND = 6;
    static final short BOX_HANDLE = 5; // cursor indicating box handle

    public short currentCursor = UNDER;
    public short oldCursor = UNDER;

    static final int UNDERSCORE = 1;
    static final int UNDERSCORE_WITH_FA = 2;

    public static final java.awt.Color customBlue = new java.awt.Color(120, 144, 240);

	protected CodePage aCodePage = null;
	protected String codePageString = "037";

	protected int startDirtyY;
    protected int endDirtyY;




    protected boolean rasterFont = false;
	protected boolean rasterFont3270 = false;
    protected RasterFont rf = null;
    protected RasterFont rfapl = null;
    protected RasterFont rfaplprt = null;
    protected RasterFont rfaplsav = null;
    protected RasterFont rfvt = null;


    protected boolean rasterFontVT = false;
    protected boolean reloadFont = false;

	protected Image graphicImage = null;
	private boolean psReset = false;
	private boolean bGraphicsCursor = false;

    protected ECLPSGraphicsServices graphicsServices = null;

    protected java.awt.Color background3DColour = java.awt.Color.lightGray;

    protected int activeHotSpot = -1;
    protected int numHotSpots = 0;
    protected int numUnderLineHotspots = 0;
    protected int oldNumHotSpots = 0;
    protected int oldNumUnderLineHotSpots = 0;
    protected static final int UNDERLINE = 1;
    protected static final int BOX = 2;
    protected static final int NONE = 0;
	protected static final int NORMAL = 3;
    protected int currentShowURLsMode = UNDERLINE;
    protected int oldShowURLsMode = UNDERLINE;
    protected boolean noUnProtected = false;
    protected boolean enterAtCursor = false;
    protected boolean enterString = false;
    protected boolean doURLHighlight = false;

	//URL_Highlighting
	public static final char HOTSPOT = 0x20;
	public static final char HIGHLIGHT = 0x10;
	public static final char UNPROTECTED = 0x08;
	public static final char ACTIVE = 0x04;
	public static final char DWDH = 0x02;
	public static final char TOPDWDH = 0x01;
	/**
	 * init() sets isHotspot, isAdvHotspot and isUnderLineHotspot to zero-length arrays, so code
	 * that reads them before they are sized sees empty arrays rather than null.
	 */
	protected char[] isHotspot;
	protected int[] isAdvHotspot;

	/**
	 * Distinct codes, one for each kind of hotspot from URL through server macro, numbered 1 to
	 * 10.
	 */
	public static final int URL_HOTSPOT = 1;
	public static final int EMAIL_HOTSPOT = 2;
	public static final int PFNN_HOTSPOT = 3;
	public static final int FPNN_HOTSPOT = 4;
	public static final int FNN_HOTSPOT = 5;
	public static final int NN_HOTSPOT = 6;
	public static final int SESSION_MACRO_HOTSPOT = 7;
	public static final int LOCAL_MACRO_HOTSPOT = 8;
	public static final int USER_MACRO_HOTSPOT = 9;
	public static final int SERVER_MACRO_HOTSPOT = 10;

	protected char[] isUnderLineHotspot;

	protected char[] prevIsHotspot;
	protected char[] prevIsUnderLineHotspot;
	private boolean WILLALWAYSBEFALSE = false;
	protected boolean styleHotspotRaised = false;
	protected boolean styleHotspotLowered = false;
	protected boolean hotspotDown = false;
	protected boolean underlineHotspotDown = false;
	protected int pressedHotSpot = -1;	
	protected int currentShowPFnnMode = NONE;
	protected int currentShowFnnMode = NONE;
	protected int currentShowFPnnMode = NONE;
	protected int currentShownnMode = NONE;
	protected int currentShowMacroMode = NONE;
	protected boolean noUnProtOther = false;
	public String prevEmail = null;
	
	protected MacroIOProvider sessionIO = null;
	protected MacroIOProvider localIO = null;
	protected MacroIOProvider userIO = null; // user macro
	protected MacroIOProvider serverIO = null;
	protected SessionPanel sessionpanel = null;
	protected MacroIntf mm = null;

    public int[] RasterfontWidths;
    public int[] RasterfontHeights;
    public int RasterfontArray;

    public static final int[] RasterfontWidthsNew = { 4, 1, 4, 2, 5, 3, 5, 4, 5, 5, 6, 6, 6, 7, 6, 8, 7, 9, 7, 10, 7, 11, 7, 12, 7, 13, 7, 14, 8, 15, 8, 16, 8, 17, 8, 18, 8, 19, 8, 20, 9, 21, 9, 22, 9, 23, 9, 24, 9, 25, 10, 26, 10, 27, 10, 28, 10, 29, 11, 30, 11, 31, 11, 32, 11, 33, 11, 34, 11, 35, 12, 36, 12, 37, 12, 38, 12, 39, 12, 40, 12, 41, 13, 42, 13, 43, 13, 44, 13, 45, 13, 46 };
    public static final int[] RasterfontHeightsNew = { 6, 1, 8, 2, 7, 3, 9, 4, 14, 5, 8, 6, 10, 7, 12, 8, 8, 9, 10, 10, 12, 11, 14, 12, 20, 13, 24, 14, 8, 15, 10, 16, 12, 17, 14, 18, 16, 19, 18, 20, 10, 21, 12, 22, 14, 23, 16, 24, 31, 25, 12, 26, 14, 27, 16, 28, 18, 29, 12, 30, 14, 31, 16, 32, 18, 33, 20, 34, 24, 35, 14, 36, 16, 37, 18, 38, 20, 39, 24, 40, 26, 41, 14, 42, 18, 43, 22, 44, 26, 45, 29, 46 };
	static final int RasterfontArrayNew = 46;

    public static final int[] RasterfontWidthsOld = { 4, 1, 4, 2, 5, 3, 5, 4, 5, 5, 6, 6, 6, 7, 6, 8, 7, 9, 7, 10, 7, 11, 7, 12, 7, 13, 8, 14, 8, 15, 8, 16, 8, 17, 8, 18, 8, 19, 9, 20, 9, 21, 9, 22, 9, 23, 10, 24, 10, 25, 10, 26, 10, 27, 11, 28, 11, 29, 11, 30, 11, 31, 11, 32, 11, 33, 12, 34, 12, 35, 12, 36, 12, 37, 12, 38, 12, 39, 13, 40, 13, 41, 13, 42, 13, 43, 13, 44 };
    public static final int[] RasterfontHeightsOld = { 6, 1, 8, 2, 7, 3, 9, 4, 14, 5, 8, 6, 10, 7, 12, 8, 8, 9, 10, 10, 12, 11, 14, 12, 24, 13, 8, 14, 10, 15, 12, 16, 14, 17, 16, 18, 18, 19, 10, 20, 12, 21, 14, 22, 16, 23, 12, 24, 14, 25, 16, 26, 18, 27, 12, 28, 14, 29, 16, 30, 18, 31, 20, 32, 24, 33, 14, 34, 16, 35, 18, 36, 20, 37, 24, 38, 26, 39, 14, 40, 18, 41, 22, 42, 26, 43, 29, 44 };
	public static final int RasterfontArrayOld = 44;
	protected ColorRemapModel colorRemapModel = null;
	protected BlinkRemapModel blinkRemapModel = null;
	protected ECLPSUpdate psChange = null;

    protected int noXUnits = 0;
    protected int noYUnits = 0;
    protected int visibleRowCount = 0; // number of rows visible on screen
    protected int visibleColCount = 0; // number of columns visible on screen



    /**
     * Allocated once in the static block and zero-filled by Java's default array initialisation;
     * both planes hold 32768 elements and are shared by all instances.
     */
    private static char[] ZEROPLANE;

    private static int[] ZEROINTPLANE;

	/**
	 * Static, so the setting applies to every instance; while it is true, setGraphicsCursor
	 * records its flag but never changes the Screen's pointer.
	 */
	protected static boolean useUserDefinedCursor = false;
	protected java.util.Vector csV =null;

	protected boolean thisPrintingIsOnExit = false;

	protected boolean bCollectedScreenImage = false;
	protected int numberOfColumns_ps = 0;
	protected int numberOfRows_ps = 0;
	protected int screenWidth_curr = 0;
	protected int screenHeight_curr = 0;

    protected char[] changedDBCS = null;

    protected static final String ARB3270 = "ARB3270";
    protected static final String HEB3270 = "HEB3270";
    protected static final String AVT3270 = "AVT3270";

    // Base URL prefixes recognised as hotspots
    private static final String[] baseHotspots = { "https:", "http:", "www.", "w3.", "mailto:", "file:", "ftp:", "gopher:" };
    /**
     * Instance-level set that starts empty for each ScreenText, unlike the static prefix table
     * above.
     */
    protected java.util.HashSet baseHotEmail = new HashSet();

    boolean emailexist = false;
    /**
     * Filled by the second static block; it ends up as a separate array with the same entries as
     * baseHotspots.
     */
    private static String searchStrings[] = null;





    protected RasterFont rfEx;

    private static String[] fontSizes_037 =
		{ "8", "10", "12", "14", "16", "18", "20", "22", "24",
		  "26", "28", "30", "32", "34","36","38","40","42","44","46","48","50","54","56","58"};

    private PrintScreenWork psWork;
	private Object Psce;

private boolean mouseEnabled = false;
protected boolean cursorVisible = true;


	static {
		// Any exception from the Blink constructor is swallowed, which leaves fieldBlinker null.
		try {
			fieldBlinker = new Blink();
		} catch (Exception e) {
		}
		BLANKTEXT = new char[1024];
		Tools.fill(BLANKTEXT, ' ');
		// The large zero planes are built here once rather than for each instance.
		ZEROPLANE = new char[32768];
		ZEROINTPLANE = new int[32768];
	} //static

	static {
		try {
			// Whether this URL construction succeeds or throws, both branches copy baseHotspots
			// into a new array, so searchStrings never shares storage with baseHotspots.
			new URL("https://localhost/hod/HOD.html");
			searchStrings = new String[baseHotspots.length];
			System.arraycopy(baseHotspots, 0, searchStrings, 0, baseHotspots.length);

		} // try
		catch (Throwable t) {
            searchStrings = new String[baseHotspots.length];
			System.arraycopy(baseHotspots, 0, searchStrings, 0, baseHotspots.length);
		} //catch
	} //static

	/**
	 * Points the graphics services at this component and pushes the current sx and sy into the
	 * presentation space, so graphics coordinates line up with the character cells. It reads sx
	 * and sy as they are at call time.
	 */
	protected void updateGraphicsServices() {
		if (graphicsServices != null) {
			graphicsServices.setVisualComponent(this);
		}
		if (ps != null) {
			SessionAccessor.setCharacterSize(ps, sx, sy);
		} // if updated the ps
	} //updateGraphicServices

	/**
	 * Uses screen throughout, so this.screen must be assigned before the call; the private
	 * constructor does that. The focus traversal keys are installed only when the runtime reports
	 * major version 14 or higher. Reflection keeps KeyboardFocusManager and KeyStroke out of
	 * direct references, so nothing from them is linked on an older runtime.
	 */
	void init() {

		if(HODJVMProperties.getMajorVersion() >= 14){
			// Java 1.4 and later: set focus traversal keys through reflection
			try{
				// The keystroke sets are built through reflection as well, so each set ends up
				// with exactly one keystroke.
				Class hashSetClass = Class.forName("java.util.HashSet");
				Object forwardKeystrokesHashSet = hashSetClass.newInstance();
				Object backwardKeystrokesHashSet = hashSetClass.newInstance();

				Class keyStrokeClass = Class.forName("javax.swing.KeyStroke");
				Class [] keyStrokeParms = {Integer.TYPE, Integer.TYPE, Boolean.TYPE};
				// The signature looked up is getKeyStroke(int keyCode, int modifiers, boolean
				// onKeyRelease); passing false creates key-press strokes.
				Method getKeyStrokeMethod = keyStrokeClass.getMethod("getKeyStroke", keyStrokeParms);
				if(getKeyStrokeMethod != null){
					// Ctrl+Tab
					Object forwardTraversalKeyStroke =
						getKeyStrokeMethod.invoke(	keyStrokeClass,
													new Object[]{new Integer(9),
														new Integer(2),
														new Boolean(false)});
					// Ctrl+Shift+Tab
					Object backwardTraversalKeyStroke =
						getKeyStrokeMethod.invoke(	keyStrokeClass,
													new Object[]{new Integer(9),
														new Integer(3),
														new Boolean(false)});
					Class[] methodArgParms = {Object.class};
					Method addElementMethod = hashSetClass.getMethod("add", methodArgParms);
					if(addElementMethod != null){
						addElementMethod.invoke(forwardKeystrokesHashSet, new Object[]{forwardTraversalKeyStroke});
						addElementMethod.invoke(backwardKeystrokesHashSet, new Object[]{backwardTraversalKeyStroke});

						Class focusManagerClass = Class.forName("java.awt.KeyboardFocusManager");
						// These are static fields, so getInt is called with a null instance.
						int forwardTraversalKeys = focusManagerClass.getField("FORWARD_TRAVERSAL_KEYS").getInt(null);
						int backwardTraversalKeys = focusManagerClass.getField("BACKWARD_TRAVERSAL_KEYS").getInt(null);
						Class setClass = Class.forName("java.util.Set");
						Class[] methodParms = {Integer.TYPE, setClass};
						// Finds the public setFocusTraversalKeys inherited from Component.
						// Replacing the sets means the focus manager no longer treats a plain Tab
						// as a traversal key, so Tab keystrokes reach this component's key
						// handling.
						Method setFocusTraversalKeysMethod = getClass().getMethod("setFocusTraversalKeys", methodParms);
						if(setFocusTraversalKeysMethod != null){
							setFocusTraversalKeysMethod.invoke(	this,
																new Object[]{new Integer(forwardTraversalKeys),
																	forwardKeystrokesHashSet});

							setFocusTraversalKeysMethod.invoke(	this,
																new Object[]{new Integer(backwardTraversalKeys),
																	backwardKeystrokesHashSet});
						}
					}
				}
			}catch(Exception e){
				// A failure anywhere in the reflection chain is printed, and init continues with
				// the default traversal keys.
				e.printStackTrace();
			}
		}

		//URL_Highlighting

		isHotspot = new char[0];
		// The arrays start at zero length here and are replaced elsewhere with arrays sized to the
		// grid.
		isAdvHotspot = new int[0];
		isUnderLineHotspot = new char[0];
		//URL_Highlighting
		setBackground(java.awt.Color.black);
		setForeground(java.awt.Color.white);
		// An initial capacity of 2 is enough for the usual one or two registered listeners; the
		// Vector grows if more are added.
		keyListeners = new java.util.Vector(2);
		mouseListeners = new java.util.Vector(2);
		// The canvas listens to its own mouse events so it can track dragging, selection boxes and
		// hotspots.
		addMouseListener(this);
		addMouseMotionListener(this);
		mouseCursor = java.awt.Cursor.DEFAULT_CURSOR;
		currentMouseCursor =  java.awt.Cursor.DEFAULT_CURSOR;
		setColors();

        // The font settings are read from the owning Screen; the name, size and codepage are then
        // adjusted below before use.
        font_name = screen.getFontName();
        font_size = screen.getFontSize();
        font_style = screen.getFontStyle();
		font_codepage = screen.getFontCodepage();
		// A char-to-byte converter is requested only for a non-unicode font codepage and a font
		// name outside the listed set. If the codepage is unsupported, the exception is printed
		// and ctbConverter stays null.
		if (font_codepage != null && !font_codepage.equals("unicode")) {
			if (!(font_name.equals(MONOSPACED) || font_name.equals(COURIER_NEW) ||


				font_name.equals(ARB3270) || font_name.equals(HEB3270) || font_name.equals(AVT3270))) {
				try {
					this.ctbConverter = HODCharToByteConverter.getConverter(font_codepage);
				}// try
				catch (HODUnsupportedCodepageException e) {
					e.printStackTrace();
				} //catch
			} //if
		} //if


		// The fallbacks run in a fixed order: an invalid name becomes Courier, then a Hindi
		// codepage forces Monospaced whatever came before, then a size of 0 becomes 10.
		if (!isFontNameValid(font_name)) {
			font_name = COURIER;
		} // if

		if (CodePage.isHindiCodePage(screen.getCodePage())) {
			font_name = MONOSPACED;
		}
		if (font_size == 0)
		{
			font_size = 10;
		} // if

        // Font sizes are updated for the chosen name before setCurrentFont applies the name, style
        // and size.
        updateFontSizes(font_name);
        setCurrentFont(font_name, font_style, font_size, null);

		// Registration comes after the font is set, so the blinker only sees a fully initialised
		// canvas.
		fieldBlinker.registerScreenText(this);

		// waitForMyPaint becomes true only when the platform value equals 4 and the vendor string
		// starts with the checked prefix; otherwise it keeps its false default.
		if (HODJVMProperties.getPlatform() == 4) {
			String vendor = HODJVMProperties.getVendor();
			if (vendor != null && vendor.startsWith("IBM"))
				waitForMyPaint = true;
		}
	} //init

	/**
	 * Uses the default 80 by 24 grid with no colour or blink remapping.
	 */
	public ScreenText(Screen screen, Component evtSrc) {
		this(screen, evtSrc, 80 ,24, null, null);
	}

	public ScreenText(Screen screen, Component evtSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel) {
		this(screen, evtSrc, 80 ,24, colorRemapModel, blinkRemapModel);
	}

	public ScreenText(Screen screen, Component evtSrc, int numberOfColumns, int numberOfRows) {
		this(screen, evtSrc, numberOfColumns, numberOfRows, null, null);
	}

	/**
	 * The steps run in order: replace a blinker that is no longer alive, store the arguments,
	 * compute screenSize, initialise the raster font variables, then call init(), which reads
	 * screen. Mouse handling is enabled only after init() completes.
	 */
	private ScreenText(	Screen screen,
						Component evtSrc,
						int numberOfColumns,
						int numberOfRows,
						ColorRemapModel colorRemapModel,
						BlinkRemapModel blinkRemapModel) {

		if (!fieldBlinker.isAlive())
			try { fieldBlinker = new Blink(); } catch (Exception e) {}
		this.screen = screen;
		this.evtSrc = evtSrc;
		this.numberOfColumns = numberOfColumns;
		this.numberOfRows = numberOfRows;
		screenSize = numberOfRows*numberOfColumns;
		this.colorRemapModel = colorRemapModel;
		this.blinkRemapModel = blinkRemapModel;
        initRasterfontVariables();
		init();
		mouseEnabled = true;
		cursorVisible = true;

		// Boolean.valueOf gives true only for the text "true", in any case; a missing property or
		// any other value turns the sizing handles off.
		doDrawBoxHandles = Boolean.valueOf(this.screen.getProperty("trimRectSizingHandles")).booleanValue();
	}

	/**
	 * Clips the rectangle to the screen, converts it to whole character cells and sends update() a
	 * PS event over the 1-based range. The caller's Rectangle is changed in place. Example with
	 * sx=8, sy=16 and 80 columns, rectangle x=20 y=40 w=30 h=10: startCol=2, endCol=(30+7)/8+2=6,
	 * startRow=2, endRow=(10+15)/16+2=3. That gives startPos=2*80+2+1=163 and endPos=3*80+6+1=247.
	 */
	public void imageUpdated(Image image, java.awt.Rectangle rectangle) {
		int startCol, endCol, startRow, endRow, startPos, endPos;
		ECLPSEvent psevent;

		// A negative origin is moved to 0, and the width or height shrinks by the overshoot so the
		// right or bottom edge stays put.
		if(rectangle.x < 0) {
			rectangle.width += rectangle.x;
			rectangle.x = 0;
		}
		if(rectangle.y < 0) {
			rectangle.height += rectangle.y;
			rectangle.y = 0;
		}
		// A rectangle that starts past the right or bottom edge collapses to zero size and is
		// rejected by the check below.
		if(rectangle.x > screenWidth) {
			rectangle.x = 0;
			rectangle.width = 0;
		}
		if(rectangle.y > screenHeight) {
			rectangle.y = 0;
			rectangle.height = 0;
		}
		if(rectangle.width + rectangle.x > screenWidth)
			rectangle.width = screenWidth-rectangle.x;
		if(rectangle.height + rectangle.y > screenHeight)
			rectangle.height = screenHeight-rectangle.y;

		// Nothing visible is left after clipping, so no event is sent.
		if(rectangle.width <= 0 || rectangle.height <= 0)
			return;
		startCol = rectangle.x / sx;
		// Adding sx-1 before dividing rounds up, so a partly covered cell counts as included.
		endCol = ((rectangle.width + sx) - 1) / sx + startCol;
		startRow = rectangle.y / sy;
		endRow = ((rectangle.height + sy) - 1) / sy + startRow;
		if(endRow >= numberOfRows)
			endRow = numberOfRows - 1;
		if(endCol >= numberOfColumns)
			endCol = numberOfColumns - 1;
		startPos = startRow * numberOfColumns + startCol + 1;
		endPos = endRow * numberOfColumns + endCol + 1;
		// If the computed range falls outside 1..rows*columns, the whole screen is refreshed
		// instead.
		if(endPos > numberOfColumns*numberOfRows || startPos < 1)
		{
			startPos = 1;
			endPos = numberOfColumns*numberOfRows;
		}

		// The image is stored before update() is called, so the refresh triggered below can draw
		// it.
		graphicImage = image;

		// Runs synchronously on the calling thread with the range computed above.
		psevent = new ECLPSEvent(ps, 1);
		psevent.SetStart(startPos);
		psevent.SetEnd(endPos);
		update(new PSEvent(ps, psevent));
	}

    /**
     * Only stores the image; no refresh is triggered here.
     */
    public void setGraphicsImage(Image image)
   {
     graphicImage = image;
   }


    /**
     * true shows a crosshair on the Screen; false restores currentMouseCursor. While
     * useUserDefinedCursor is true, the flag is still recorded but the pointer is left as it is.
     */
    public void setGraphicsCursor(boolean flag)
   {
		bGraphicsCursor = flag;
		if (bGraphicsCursor)
		{
			if (!useUserDefinedCursor)
				{
				Cursor tmp = Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR);
				screen.setCursor(tmp);
			}
		}
		else
		{
			if (!useUserDefinedCursor)
				{
				Cursor tmp = Cursor.getPredefinedCursor(currentMouseCursor);
				screen.setCursor(tmp);
			}
		}
        return;
    }

    /**
     * Returns the flag last passed to setGraphicsCursor, which starts as false.
     */
    public boolean getGraphicsCursor()
   {
   	    return bGraphicsCursor;
    }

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
	
	setCurrentFont(font_name, newStyle, font_size, null);
	
	font_style = newStyle;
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
				if (fontMetrics.charWidth('\u05d5') == fontMetrics.charWidth('\u05e9'))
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
			    	return;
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
		if((blinkRemapModel != null) && (blinkRemapModel.getCursorState()) && (cursorInitialized)) {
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
    	synchronized(getTreeLock()) { // the tree lock first, as myPaint and the 3-argument form take them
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
    }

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
    this.prevIsHotspot = this.isHotspot.clone();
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

    /**
     * Picks one of four renderers. The extra raster font is used when isSetRasterFont() and
     * rasterFont are both true, then the plain raster font with the APL variant for flag1, then
     * the APL raster font alone for flag1, and otherwise the Graphics font. 3D and hotspot
     * decoration follow. Raster fonts receive color1 before color and a baseline raised by j.
     */
    public void HODDrawChars(Graphics graphics, char[] chars, int i, int i1, int i2, int i3, Color color, Color color1,
            boolean flag, int i4, int i5, int j, boolean flag1, boolean flag2) {
        if (isSetRasterFont() && rasterFont) {
            // The raster font draws from the top of the cell, so the baseline y is moved up by j
            // before the call.
            rfEx.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else if (rasterFont) {
            if (flag1 && rfapl != null)
                rfapl.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
            else
                rf.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else if (flag1 && (rfapl != null)) {
            rfapl.drawChars(chars, i, i1, i2, i3 - j, color1, color, flag, graphics);
        } else {
            // Only for Japanese code pages on the Mac, and only when the first char is not a space
            // or ideographic space, the text is drawn one pixel lower.
            if (Environment.isMac() && (CodePage.isJAPANCodePage(screen.getCodePage()))
                    && chars[0] != '\u3000'
                    && chars[0] != ' ') // Ideographic Space
            {
                graphics.drawChars(chars, i, i1, i2, i3 + 1);
            } else {
                // Handles a two-char run whose first char passes isHighSurrogate yet lies below
                // 0xD800, which is the range the tone-bar letters below fall in.
                if (2 == i1 && CodePage.isHighSurrogate(chars[i]) && chars[i] < 0xD800) {
                    // extra-low tone bar followed by extra-high tone bar
                    if (chars[i] == '\u02e9' && chars[i + 1] == '\u02e5') {
                        // Rising contour drawn as lines: from a quarter cell in at the baseline up
                        // to 1.5 cells across at height j, then straight back down to the
                        // baseline. With i4=8 and j=12 that runs from x+2 to x+12 and rises 12
                        // pixels.
                        graphics.drawLine(i2 + i4 / 4, i3, i2 + i4 * 3 / 2, i3 - j);
                        graphics.drawLine(i2 + i4 * 3 / 2, i3 - j, i2 + i4 * 3 / 2, i3);
                    }
                    // extra-high tone bar followed by extra-low tone bar
                    else if (chars[i] == '\u02e5' && chars[i + 1] == '\u02e9') {
                        // Mirror of the rising case: falls from height j to the baseline, then a
                        // vertical stroke back up.
                        graphics.drawLine(i2 + i4 / 4, i3 - j, i2 + i4 * 3 / 2, i3);
                        graphics.drawLine(i2 + i4 * 3 / 2, i3, i2 + i4 * 3 / 2, i3 - j);
                    } else {
                        // Any other pair is drawn one char at a time at the same x, so the two
                        // glyphs overlap in one cell.
                        graphics.drawChars(chars, i, 1, i2, i3);
                        graphics.drawChars(chars, i + 1, 1, i2, i3);
                    }
                } else {
                    graphics.drawChars(chars, i, i1, i2, i3);
                }
            }
        }

        // Decoration runs after the text so it is painted over the glyphs.
        if (Style3DRaised || Style3DLowered) {
            try {
                process3D(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
            } catch (Throwable t) {
                t.printStackTrace();
                // If the 3D pass throws, the method returns and the hotspot pass is skipped for
                // this call.
                return;
            }
        }
        if (styleHotspotRaised || styleHotspotLowered) {
            try {
                processHotspot(graphics, chars, i, i1, i2, i3, color, color1, flag, i4, i5, j, flag1, flag2);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void setUnProtectedDisplay(boolean unProtectedDisplay) {
        this.unProtectedDisplay = unProtectedDisplay;
    }

    public boolean isUnProtectedDisplay() {
        return unProtectedDisplay;
    }

    public void setStyleUnderline(boolean on) {
        this.StyleUnderline = on;
    }

    public boolean isStyleUnderline() {
        return StyleUnderline;
    }

    public void setUnProtectedNonDisplay(boolean unProtectedNonDisplay) {
        this.unProtectedNonDisplay = unProtectedNonDisplay;
    }

    public boolean isUnProtectedNonDisplay() {
        return unProtectedNonDisplay;
    }

    public void setStyleUnderdot(boolean on) {
        this.StyleUnderdot = on;
    }

    public boolean isStyleUnderdot() {
        return StyleUnderdot;
    }

    public void setStyle3DRaised(boolean on) {
        this.Style3DRaised = on;
    }

    public boolean isStyle3DRaised() {
        return Style3DRaised;
    }

    public void setStyle3DLowered(boolean on) {
        this.Style3DLowered = on;
    }

    public boolean isStyle3DLowered() {
        return Style3DLowered;
    }

    public void setBackground3DColour(Color background3DColour) {
        this.background3DColour = background3DColour;
    }

    public Color getBackground3DColour() {
        return background3DColour;
    }

    /**
     * flag shows (true) or hides (false) the cursor; flag1 marks a call from the blink routine.
     * Returns true only when a blink call arrives while blinkCursor is false, that is after a
     * normal hide, so blinking cannot redraw a cursor that was deliberately hidden. A normal show
     * sets blinkCursor so later blink calls may toggle it.
     */
    protected boolean changeCursor(boolean flag, boolean flag1) {
        // When cursorVisible is false nothing is painted and false is returned, for blink calls
        // too.
        if (!cursorVisible)
            return false;
        synchronized (getTreeLock()) {
            synchronized (this) {
                String s;
                if (flag1) {
                    isBlinkRoutine = true;
                    s = "blinker";
                    if (!blinkCursor) {
                        return true;
                    }
                } else {
                    isBlinkRoutine = false;
                    s = "normal";
                    // A normal call clears blinkCursor first; only the show branch below turns it
                    // back on.
                    blinkCursor = false;
                }
                if (flag) {
                    showCursor(s);
                    blinkCursor = true;
                } else {
                    hideCursor(s);
                }
                return false;
            }
        }
    }

    private void hideCursor(String state) {
        // The flag check matters because paintCursor XORs: a second hide would paint the cursor
        // back.
        if (hiddenCursor) {
            return;
        }
        hiddenCursor = true;
        paintCursor(state);
        // The rule is XOR-drawn as well, so it is erased and redrawn together with the cursor to
        // stay in step.
        if (ruleOn) {
            paintRule();
        }
    }

    private void showCursor(String state) {
        if (!hiddenCursor) {
            return;
        }
        hiddenCursor = false;
        paintCursor(state);
        if (ruleOn) {
            paintRule();
        }
    }

    /**
     * Swaps shapes 1 and 2. In insert mode (4) only oldCursor is swapped, so the new shape shows
     * once insert ends.
     */
    void toggleCursor() {
        if (currentCursor == 2) {
            setCursorType((short) 1);
        } else if (currentCursor == 1) {
            setCursorType((short) 2);
        } else if (currentCursor == 4) {
            if (oldCursor == 2) {
                oldCursor = 1;
            } else if (oldCursor == 1) {
                oldCursor = 2;
            }
        }
    }

    /**
     * XOR-fills the cursor cell region, so the same call both draws and erases. The rectangle
     * starts cursorHeight pixels below the row top, moved up by cursorVerShift, and is sy -
     * cursorHeight tall. With sy=20 and cursorHeight=18 that is a 2-pixel bar at the bottom of the
     * cell.
     */
    protected void paintCursor(String state) {
        if (cursorVisible == false) {
            return;
        }
        // Row and column are 1-based, so 0 means the cursor has not been placed yet.
        if (((cursorCol == 0) || (cursorRow == 0))) {
            return;
        }

        int x;
        int w;
        int n = sx;
        // Line-attribute rows draw cells twice as wide, so the column step is doubled.
        if (isLineAttribute(cursorRow, cursorCol)) {
            n = 2 * n;
        }
        int x0 = (cursorCol - 1) * n;
        int y0 = (cursorRow - 1) * sy + cursorHeight - cursorVerShift;
        // On the second half of a double-byte char the cursor keeps the same x but becomes two
        // cells wide.
        if (isDBCS2ndChar(cursorRow, cursorCol)) {
            x = x0;
            w = 2 * n;
        } else {
            x = x0;
            w = n;
        }
        int h = sy - cursorHeight;
        offscreen.setColor(Color.white);
        offscreen.setXORMode(color_bg);
        offscreen.fillRect(x, y0, w, h);
        offscreen.setPaintMode();

        if (noXUnits > 0 || noYUnits > 0)
            repaint();
        else
            repaint(0, x, y0, w, h);

        // Reports the same caret rectangle to the accessibility funnel when one exists.
        if (screen.getMSAAFunnel() != null)
            screen.getMSAAFunnel().setCaret(cursorRow, cursorCol, x, y0, w, h);
    }

    protected int getXRulePosition() {
        // Left pixel edge of the cursor's column; it ignores the line-attribute doubling that
        // paintCursor applies.
        return (cursorCol - 1) * sx;
    }

    /**
     * Each guide is a full-height band one cell wide at x = column * sx, XOR-drawn in blue.
     */
    private void paintLines() {
        // Draws two vertical guide lines at the session's draw-lines columns.
        ECLSession anECLSession = ps.GetParent();
        boolean bDrawLines = anECLSession != null && anECLSession.isDRAWLINES();
        // bDrawLines already includes the null check, so the first test is redundant but harmless.
        if (anECLSession != null && bDrawLines) {
            int iStartDrawLinesCol1 = anECLSession.getDrawLinesColumn1();
            int iEndDrawLinesCol2 = anECLSession.getDrawLinesColumn2();
            // check to make sure we are on the visible screen.
            if ((iStartDrawLinesCol1 > 0 && iStartDrawLinesCol1 <= numberOfColumns)
            && (iStartDrawLinesCol1 < iEndDrawLinesCol2) && (iEndDrawLinesCol2 > 0  && iEndDrawLinesCol2 <= numberOfColumns)) {
                offscreen.setXORMode(color_bg);
                offscreen.setColor(Color.blue);
                // draw two vertical lines
                offscreen.fillRect((iStartDrawLinesCol1) * sx, 0, sx, screenHeight);
                offscreen.fillRect((iEndDrawLinesCol2) * sx, 0, sx, screenHeight);
                offscreen.setPaintMode();
                repaint();
            } else
                System.out.println("ERROR in drawing vertical lines - column #1 value = " + iStartDrawLinesCol1
                        + " column #2 value = " + iEndDrawLinesCol2 + " Maximum number of columns on this screen is = "
                        + numberOfColumns);
        }// end if drawLines.
    }

    private void paintRule() {
        int xOffset = getXRulePosition();
        // On column 1 the edge is x=0, so the line is moved to x=1.
        if (xOffset == 0) {
            xOffset++;
        }
        // Paint rule
        int yOffset = (cursorRow - 1) * sy + sy - 1;
        Color c = colorRemapModel.getCrossHairColor();
        if (null == offscreen)
            return;
        offscreen.setColor(c);
        offscreen.setXORMode(color_bg);
        // XOR again, so drawing the rule twice removes it.
        offscreen.drawLine(xOffset, 0, xOffset, screenHeight);
        offscreen.drawLine(0, yOffset, screenWidth, yOffset);
        offscreen.setPaintMode();

        if (noXUnits > 0 || noYUnits > 0)
            repaint();
        else {
            repaint(0, xOffset, 0, xOffset, screenHeight);
            repaint(0, 0, yOffset, screenWidth, yOffset);

        }
    }

    /**
     * The cursor is hidden before ruleOn flips, because hideCursor erases the rule only while
     * ruleOn is still true; the show after the flip draws the rule only if it is now on.
     */
    void toggleRule() {
        changeCursor(false, false);
        ruleOn = !ruleOn;
        changeCursor(true, false);
    }

    void setRule(boolean isRuleOn) {
        // Toggles only when the current state differs from the one requested.
        if (!ruleOn == isRuleOn)
            toggleRule();
    }

    boolean getRule() {
        return ruleOn;
    }

    /**
     * Leaving insert mode restores the shape saved in oldCursor.
     */
    void setInsert(boolean doInsert) {
        if (doInsert) {
            setCursorType((short) 4);
        } else {
            setCursorType(oldCursor);
        }
    }

    /**
     * The cursor is hidden under its old dimensions before they change, otherwise the XOR redraw
     * would not cancel the old shape. Shapes 5 and 6 only change the vertical shift; unknown codes
     * set cursorHeight to 0 and leave currentCursor unchanged.
     */
    protected void setCursorType(short n) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                if (hiddenCursor == false)
                    changeCursor(false, false);
                switch (n) {
                case 1:
                    cursorHeight = 0; // draw from bottom
                    currentCursor = 1;
                    oldCursor = 1;
                    break;
                case 2:
                    currentCursor = 2;
                    oldCursor = 2;
                    // Shape 2 is a short bar at the cell bottom. With no raster font, ascent 12,
                    // descent 4, leading 1 and sy 16, the height is 16, which the clamp below cuts
                    // to 14, leaving a 2-pixel bar.
                    if (rasterFont)
                        cursorHeight = sy - 2;
                    else if (leading == 0)
                        cursorHeight = ascent + descent - 2;
                    else
                        cursorHeight = ascent + descent;
                    if (cursorHeight >= sy)
                        cursorHeight = sy - 2;
                    break;
                case 4:
                    // oldCursor is saved only on entry into insert mode, so a second insert
                    // request does not overwrite it with 4.
                    if (currentCursor != 4)
                        oldCursor = currentCursor;
                    currentCursor = 4;
                    // Insert shape fills the lower half of the cell.
                    cursorHeight = sy / 2;
                    break;
                case 5:
                    cursorVerShift = sy / 2;
                    break;
                case 6:
                    cursorVerShift = 0;
                    break;
                default:
                    cursorHeight = 0; // draw from bottom
                    break;
                }
                // Before the first setCursor(int, int) the cursor is left hidden.
                if (cursorInitialized == true)
                    changeCursor(true, false);
            }
        }
    }

    short getCursorType() {
        short n;
        synchronized (getTreeLock()) {
            synchronized (this) {
                n = currentCursor;
            }
        }
        return n;
    }

    /**
     * i is the row and j the column, both 1-based. Hide, move and show keep the XOR cursor
     * consistent, and this call is what marks the cursor initialized.
     */
    protected void setCursor(int i, int j) {
        changeCursor(false, false);
        cursorRow = i;
        cursorCol = j;
        changeCursor(true, false);
        cursorInitialized = true;
        if (colorRemapModel.isHiliteEnabled())
            setCurrentInputField(i, j);
    }

    protected int getCursorRow() {
        return cursorRow;
    }

    protected int getCursorCol() {
        return cursorCol;
    }

    /**
     * Moves without hiding first; the caller must already have hidden the old cursor, as
     * cursorToMouse does. Before initialization the call does nothing.
     */
    void setCursor(int i, int j, boolean flag) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                if (cursorInitialized == false) {
                    return;
                }
                cursorRow = i;
                cursorCol = j;
                if (flag) {
                    changeCursor(true, false);
                }
                return;
            }
        }
    }

    void cursorToMouse(int currentRow, int currentCol) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                changeCursor(false, false);
                setCursor(currentRow, currentCol, true);
            }
        }
    }

    /**
     * Drawing the box again in XOR erases it; the fields are then reset to the no-box values and
     * the new drag start is stored.
     */
    private void clearDragBox(int newDragX, int newDragY) {
        drawDragBox();
        this.startDragX = newDragX;
        this.startDragY = newDragY;
        startMarkX = -1;
        startBoxX = -1;
        startBoxY = -1;
        boxHeight = 0;
        boxWidth = 0;
        dragBox = false;
        dragging = false;
        funnelDragBoxUnMark();
        screen.fireScreenEvent(new ScreenEvent(evtSrc, 1));
        repaint();
    }

    public void clearSearchBox(int newDragX, int newDragY) {
        // Erases only when a search box is drawn, since an XOR draw of an absent box would leave a
        // mark.
        if (searchBox)
            drawSearchBox();
        this.startDragX = newDragX;
        this.startDragY = newDragY;
        startMarkX = -1;
        searchBoxX = -1;
        searchBoxY = -1;
        searchBoxH = 0;
        searchBoxW = 0;
        searchBox = false;
        repaint();
    }

    // Rescales the search box from the old cell size to the current one.
    private void resizeSearchBox() {
        searchBoxX = searchBoxX / searchBoxSX * sx;
        searchBoxY = searchBoxY / searchBoxSY * sy;
        int adjX = 0;
        int adjY = 0;
        if (maxX)
            adjX = 1;
        if (maxY)
            adjY = 1;
        searchEndBoxX = (searchEndBoxX + adjX) / searchBoxSX * sx - adjX;
        searchEndBoxY = (searchEndBoxY + adjY) / searchBoxSY * sy - adjY;
        searchBoxW = searchEndBoxX - searchBoxX;
        searchBoxH = searchEndBoxY - searchBoxY;
        startDragX = searchBoxX;
        startDragY = searchBoxY;
        if (startMarkX >= 0) {
            startMarkX = startMarkX / searchBoxSX * sx;
            startMarkY = startMarkY / searchBoxSY * sy;
        }
        searchBoxSX = sx;
        searchBoxSY = sy;
        drawSearchBox();
    }

    protected void drawSearchBox() {
        synchronized (getTreeLock()) {
            synchronized (this) {
                offscreen.setColor(Color.yellow);
                offscreen.setXORMode(color_bg);
                offscreen.drawRect(searchBoxX, searchBoxY, searchBoxW, searchBoxH);
                offscreen.setPaintMode();
            }
        }
    }

    /**
     * col and row are 1-based cell positions and length is in cells. The old rectangle is
     * XOR-erased, the new one is stored in pixels and drawn, and the cell size is recorded so it
     * can be rescaled.
     */
    public void drawSearchRect(int col, int row, int length) {
        // mirror the column on right-to-left screens without BIDI services
        if (ps.GetPSVTBIDIServices() == null && ps.isRTLScreen())
            col = ps.getColumns() - col - length + 2;
        drawSearchBox();
        searchBoxX = (col - 1) * sx;
        searchBoxY = (row - 1) * sy;
        searchBoxW = length * sx;
        searchBoxH = sy;
        searchEndBoxX = searchBoxX + searchBoxW;
        searchEndBoxY = searchBoxY + searchBoxH;
        drawSearchBox();
        searchBox = true;
        searchBoxSX = sx;
        searchBoxSY = sy;
        repaint();
    }

    // Rescales the drag box from the old cell size to the current one.
    private void resizeDragBox() {
        // Edge pixels removed by adjustDragBox are added back before dividing. With old sx=8, new
        // sx=10 and endBoxX=639 flagged maxX, (639+1)/8*10-1 gives 799; without the adjustment
        // 639/8*10 gives 790 and the last column would be lost.
        startBoxX = startBoxX / boxSX * sx;
        startBoxY = startBoxY / boxSY * sy;
        int adjX = 0;
        int adjY = 0;
        if (maxX)
            adjX = 1;
        if (maxY)
            adjY = 1;
        endBoxX = (endBoxX + adjX) / boxSX * sx - adjX;
        endBoxY = (endBoxY + adjY) / boxSY * sy - adjY;
        boxWidth = endBoxX - startBoxX;
        boxHeight = endBoxY - startBoxY;
        startDragX = startBoxX;
        startDragY = startBoxY;
        if (startMarkX >= 0) {
            startMarkX = startMarkX / boxSX * sx;
            startMarkY = startMarkY / boxSY * sy;
        }
        boxSX = sx;
        boxSY = sy;
        drawDragBox();
    }

    protected boolean isDoDrawBoxHandles() {
        return doDrawBoxHandles;
    }

    /**
     * With a box shown, the first resize runs at the unchanged cell size and only XOR-erases the
     * box drawn with the old handle setting. The second resize redraws it with the new setting.
     */
    protected void setDoDrawBoxHandles(boolean doDrawBoxHandles) {
        if (dragBox) {
            resizeDragBox();
            this.doDrawBoxHandles = doDrawBoxHandles;
            resizeDragBox();
            repaint();
        } else {
            this.doDrawBoxHandles = doDrawBoxHandles;
        }
    }

    // Snaps a pixel coordinate to a cell boundary.
    private int relocatePoint(int pos, boolean horizontal, boolean isStart, boolean nearest) {
        int unit;
        if (horizontal)
            unit = this.sx;
        else
            unit = sy;
        int rest = pos % unit;
        if (rest == 0)
            return pos;
        int result;
        if (nearest) {
            int half = (unit + 1) / 2;
            if (!horizontal)
                half = (int) (half - sy * 0.1);
            if (rest <= half)
                result = pos - rest;
            else
                result = pos + (unit - rest);
        } else {
            // Otherwise a start edge snaps down unless it is in the cell's last tenth, and an end
            // edge snaps up unless it is in the first tenth. With unit 10, start 19 goes to 10 and
            // end 21 goes to 30. Below 10 pixels the tenth is 0, so ends always round up.
            int tenth = unit / 10;
            int limit = unit - tenth;
            if (isStart) {
                if (rest > limit)
                    result = pos + (unit - rest);
                else
                    result = pos - rest;
            } else if (rest >= tenth) {
                result = pos + (unit - rest);
            } else {
                result = pos - rest;
            }
        }
        return result;
    }

    protected void adjustDragBox() {
        adjustDragBox(false);
    }

    /**
     * Erases the current box, snaps start and end to cell edges, keeps at least one cell in each
     * direction, then redraws and marks the box as placed. The end is computed from the snapped
     * start plus the old width and height.
     */
    protected void adjustDragBox(boolean nearest) {
        maxX = false;
        maxY = false;
        drawDragBox();
        int oldStartBoxX = this.startBoxX;
        int oldStartBoxY = this.startBoxY;
        this.startBoxX = relocatePoint(this.startBoxX, true, true, nearest);
        this.startBoxY = relocatePoint(this.startBoxY, false, true, nearest);
        endBoxX = relocatePoint(this.startBoxX + boxWidth, true, false, nearest);
        endBoxY = relocatePoint(this.startBoxY + boxHeight, false, false, nearest);
        // An empty box grows by one cell; if it started at the far canvas edge, the start moves
        // back one cell instead.
        if (endBoxX == this.startBoxX) {
            if (this.startBoxX == screenWidth)
                this.startBoxX = screenWidth - sx;
            else
                endBoxX += sx;
        }
        if (endBoxY == this.startBoxY) {
            if (this.startBoxY == screenHeight)
                this.startBoxY = screenHeight - sy;
            else
                endBoxY += sy;
        }
        // drawRect covers x through x+width, so an end at screenWidth would fall outside the
        // canvas; the end is pulled in one pixel and maxX records this for rescaling.
        if (endBoxX == screenWidth) {
            maxX = true;
            endBoxX--;
        }
        if (endBoxY == screenHeight) {
            maxY = true;
            endBoxY--;
        }
        boxWidth = endBoxX - this.startBoxX;
        boxHeight = endBoxY - this.startBoxY;
        startDragX = this.startBoxX;
        startDragY = this.startBoxY;
        boxSX = sx;
        boxSY = sy;
        drawDragBox();
        dragBox = true;
        dragging = false;
        repaint();
        dragBoxMoved = false;
    }

    /**
     * Uses the colour and XOR mode already set by drawDragBox, so it must be called between its
     * setXORMode and setPaintMode.
     */
    private void drawBoxHandle(int x, int y) {
        synchronized (getTreeLock()) {
            synchronized (this) {
                // 5x5 square centred on the point
                int half = 2;
                offscreen.fillRect(x - half, y - half, 5, 5);
            }
        }
    }

    /**
     * XOR toggle: a second call with the same fields erases the box. Handles go at the four
     * corners and the four edge midpoints when doDrawBoxHandles is set.
     */
    protected void drawDragBox() {
        synchronized (getTreeLock()) {
            synchronized (this) {
                offscreen.setColor(Color.yellow);
                offscreen.setXORMode(color_bg);
                offscreen.drawRect(startBoxX, startBoxY, boxWidth, boxHeight);
                if (doDrawBoxHandles) {
                    drawBoxHandle(startBoxX, startBoxY);
                    drawBoxHandle(startBoxX, startBoxY + boxHeight);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY + boxHeight);
                    drawBoxHandle(startBoxX + boxWidth / 2, startBoxY);
                    drawBoxHandle(startBoxX, startBoxY + boxHeight / 2);
                    drawBoxHandle(startBoxX + boxWidth, startBoxY + boxHeight / 2);
                    drawBoxHandle(startBoxX + boxWidth / 2, startBoxY + boxHeight);
                }
                offscreen.setPaintMode();
            }
        }
    }

  /*
   ** Internal routine for handling screen dragging and marking.
   */

  protected void handleDrag(int x, int y) {
    // The AWT tree lock is taken before this object's monitor, so any other code that holds both
    // should take them in the same order.
    synchronized (getTreeLock()) {
      synchronized (this) {
        // Positions past the right or bottom edge are pulled back to the last pixel, and negative
        // ones to zero.
        if (x > screenWidth)
          x = screenWidth - 1;
        if (x < 0)
          x = 0;
        if (y > screenHeight)
          y = screenHeight - 1;
        if (y < 0)
          y = 0;
        // drawDragBox runs once with the previous coordinates and then again after they change.
        if (startBoxX >= 0 && startBoxY >= 0)
          drawDragBox();
        // The drag point may lie on either side of the anchor; e.g. startDragX=100 and x=40 give
        // startBoxX=40 and boxWidth=60, so the width is never negative.
        if (x < startDragX) {
          startBoxX = x;
          boxWidth = startDragX - x;
        } else {
          startBoxX = startDragX;
          boxWidth = x - startDragX;
        }
        if (y < startDragY) {
          startBoxY = y;
          boxHeight = startDragY - y;
        } else {
          startBoxY = startDragY;
          boxHeight = y - startDragY;
        }
        drawDragBox();
        repaint();
      }
    }
  }

  /**
   * Determine the cursor appearance when hovering around the dragbox.
   */
  private int getBoxCursor(int x, int y) {
    int cursor = currentMouseCursor;

    // Handles are 5-pixel bands around each edge, and corners win over edges; e.g. for a box
    // spanning x 10..100 and y 20..60, the point (98,22) gives NE_RESIZE_CURSOR. The right edge is
    // tested first, so it takes precedence on very narrow boxes.
    if (doDrawBoxHandles) {

      if (x > endBoxX - 5 && x < endBoxX + 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.NE_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.SE_RESIZE_CURSOR);
        else if (y > startBoxY + 5 && y < endBoxY - 5)
          return (Frame.E_RESIZE_CURSOR);
      } else if (x > startBoxX - 5 && x < startBoxX + 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.NW_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.SW_RESIZE_CURSOR);
        else if (y > startBoxY + 5 && y < endBoxY - 5)
          return (Frame.W_RESIZE_CURSOR);
      } else if (x > startBoxX + 5 && x < endBoxX - 5) {
        if (y > startBoxY - 5 && y < startBoxY + 5)
          return (Frame.N_RESIZE_CURSOR);
        else if (y > endBoxY - 5 && y < endBoxY + 5)
          return (Frame.S_RESIZE_CURSOR);
      }
    }

    // Any point inside the box that is not on a handle means move; a point outside keeps the
    // default cursor.
    if (x >= startBoxX && x <= endBoxX && y >= startBoxY && y <= endBoxY) {
      cursor = Frame.MOVE_CURSOR;
    }

    return (cursor);
  } // getBoxCursor()

  /**
   * Set the mouse cursor, accordingly.
   */
  private void checkDragBox(int x, int y) {
    int oldCursor = mouseCursor;

    int i = 0;

    // Callers pass a negative x (unMark, mouseExited) to force the default cursor back.
    if ((x < 0)) {
      mouseCursor = currentMouseCursor;
    } else {
      mouseCursor = getBoxCursor(x, y);
    }

    if (oldCursor != mouseCursor) {
      // Only set the AWT cursor when user-defined cursors are not in use.
      if (!useUserDefinedCursor)
        screen.setCursor(Cursor.getPredefinedCursor(mouseCursor));
      // mouseChanged records whether a resize or move cursor is currently shown.
      if (mouseCursor == currentMouseCursor) {
        mouseChanged = false;
      } else {
        mouseChanged = true;
      }
    }
  }

  /**
   * Set the box coordinates.
   */
  private void setBoxCordinates(int x, int y) {
    // For resize cursors the drag anchor is set to the corner or edge that must stay fixed, so the
    // next handleDrag stretches the box from there. SE, E and S leave the anchor unchanged. For a
    // move, the press point is stored so moveDragBox can measure deltas from it.
    switch (mouseCursor) {
      case Frame.SW_RESIZE_CURSOR :
        startDragX = endBoxX;
        break;
      case Frame.NW_RESIZE_CURSOR :
      case Frame.N_RESIZE_CURSOR :
      case Frame.W_RESIZE_CURSOR :
        startDragX = endBoxX;
        startDragY = endBoxY;
        break;
      case Frame.NE_RESIZE_CURSOR :
        startDragY = endBoxY;
        break;
      case Frame.MOVE_CURSOR :
        startDragX = x;
        startDragY = y;
        break;
      default :
        break;
    }
  }

  /**
   * Drag-box actual move function.
   */
  void moveDragBox(int x, int y) {
    drawDragBox();
    // The shift is measured from the last drag point, not from the box corner.
    int deltaX = x - startDragX;
    int deltaY = y - startDragY;

    // Each delta is clamped so the whole box stays on the canvas; e.g. screenWidth=800,
    // startBoxX=700, boxWidth=90 and deltaX=20 give 811 > 800, so deltaX becomes 9.
    if (startBoxX + deltaX < 0)
      deltaX = -startBoxX;
    if (startBoxX + boxWidth + deltaX + 1 > screenWidth)
      deltaX = screenWidth - (startBoxX + boxWidth + 1);
    if (startBoxY + deltaY < 0)
      deltaY = -(startBoxY);
    if (startBoxY + boxHeight + deltaY + 1 > screenHeight)
      deltaY = screenHeight - (startBoxY + boxHeight + 1);
    startBoxX += deltaX;
    startBoxY += deltaY;
    endBoxX = startBoxX + boxWidth;
    endBoxY = startBoxY + boxHeight;
    drawDragBox();
    repaint();
    // The anchor advances only by the applied delta, so a clamped move does not pile up an offset
    // for the next drag event.
    startDragX += deltaX;
    startDragY += deltaY;
    // Resets the keyboard mark anchor so that a later markBox re-anchors on the moved box.
    startMarkX = -1;
    dragBoxMoved = true;
  } // moveDragBox()

  /*
   * Expand or contract a marking.
   * key: 0 = up, 1 = down, 2 = left, 3 = right.
   */
  void markBox(int key, int sense) {
    int newEndBoxX = endBoxX;
    int newEndBoxY = endBoxY;
    // sense is a count of cells, turned into pixels here.
    int deltaX = sense * sx;
    int deltaY = sense * sy;

    if (dragBox) {
      if (startMarkX < 0) {
        startMarkX = startBoxX;
        startMarkY = startBoxY;
      }
      switch (key) {
        case 0 :
          // Shrinking past the anchor row flips the box: the old bottom becomes the drag anchor
          // and the new end lies above startBoxY. handleDrag then normalizes the sign.
          if (endBoxY - deltaY <= startMarkY) {
            startDragY = endBoxY;
            newEndBoxY = startBoxY - deltaY;
          } else
            newEndBoxY = endBoxY - deltaY;
          break;
        case 1 :
          if (startBoxY < startMarkY) {
            startDragY = startMarkY + deltaY;
            newEndBoxY = startBoxY + deltaY;
          } else
            newEndBoxY = endBoxY + deltaY;
          break;
        case 2 :
          if (endBoxX - deltaX <= startMarkX) {
            startDragX = endBoxX;
            newEndBoxX = startBoxX - deltaX;
          } else
            newEndBoxX = endBoxX - deltaX;
          break;
        case 3 :
          if (startBoxX < startMarkX) {
            startDragX = startMarkX + deltaX;
            newEndBoxX = startBoxX + deltaX;
          } else
            newEndBoxX = endBoxX + deltaX;
          break;
        default :
          break;
      }
    } else {
      // With no box yet, a one-cell box starts at the host cursor; e.g. row 3, column 5 with sx=8
      // and sy=16 gives start (32,32) and end (40,48).
      startMarkX = getStartMarkX();
      startMarkY = (ps.GetCursorRow() - 1) * sy;
      startDragX = startMarkX;
      startDragY = startMarkY;
      newEndBoxX = startDragX + sx;
      newEndBoxY = startDragY + sy;
    }

    handleDrag(newEndBoxX, newEndBoxY);
    adjustDragBox();
    funnelDragBoxUnMark();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // markBox()

  /*
   ** Mark the area given by the row/column insets.
   */
  protected void markBox(Insets lSelected) {
    int realTop = 0;
    int realLeft = 0;
    // Insets hold 1-based inclusive rows and columns; e.g. top=2, left=3, bottom=4, right=10 with
    // sx=8 and sy=16 give width 64, height 48, start (16,16) and end (80,64).
    int fullWidth = (lSelected.right - lSelected.left + 1) * sx;
    int fullHeight = (lSelected.bottom - lSelected.top + 1) * sy;

    if (dragBox) {

    }

    startMarkX = (lSelected.left - 1) * sx;
    startMarkY = (lSelected.top - 1) * sy;

    startDragX = startMarkX;
    startDragY = startMarkY;
    handleDrag(startDragX + fullWidth, startDragY + fullHeight);
    adjustDragBox();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // markBox()

  protected boolean isDragBox() {
    return (dragBox);
  }

  /*
   ** Set the starting marking x coordinate.
   */
  protected int getStartMarkX() {
    // Converts the host cursor's 1-based column to the pixel x of that cell's left edge.
    return ((ps.GetCursorCol() - 1) * sx);
  }

  /**
   * Get the mouse position.
   */
  protected int getMousePosition(int xval, int yval) {
    // Gives a zero-based linear offset with xval as the 1-based row and yval as the 1-based
    // column; e.g. xval=2 and yval=3 with 80 columns give 82.
    return (((xval - 1) * numberOfColumns) + yval - 1);
  }

  protected int getHotspotCurrentCol(ECLPSUpdate pu, int pos, int origLength) {
    // Only the linear offset is used here; the result is its zero-based column.
    return (pos % numberOfColumns);
  }

  /*
   * Move the drag box by incrFactor cells.
   * shiftCode: 0 = up, 1 = down, 2 = left, 3 = right.
   */
  void moveBox(int shiftCode, int incrFactor) {
    int deltaX;
    int deltaY;
    deltaX = incrFactor * sx;
    deltaY = incrFactor * sy;
    // Does nothing when no box is marked. moveDragBox clamps the move at the canvas edges.
    if (dragBox) {
      switch (shiftCode) {
        case 0 :
          moveDragBox(startBoxX, startBoxY - deltaY);
          break;
        case 1 :
          moveDragBox(startBoxX, startBoxY + deltaY);
          break;
        case 2 :
          moveDragBox(startBoxX - deltaX, startBoxY);
          break;
        case 3 :
          moveDragBox(startBoxX + deltaX, startBoxY);
          break;
        default :
          break;
      }
      adjustDragBox();
      funnelDragBoxUnMark();
      screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
    }
  } // moveBox()

  /*
   ** Select the entire screen.
   */
  void selectAll() {
    // The existing outline is drawn again only when a box is shown, before the box is reset to
    // cover the full canvas with the mark anchor at the origin.
    if (dragBox) {
      drawDragBox();
    }
    startBoxY = 0;
    startBoxX = 0;
    startMarkY = 0;
    startMarkX = 0;
    boxWidth = screenWidth;
    boxHeight = screenHeight;
    drawDragBox();
    adjustDragBox();
    screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
  } // selectAll()

  /*
   ** Flags waiting.
   */
  void setWaitCursor(boolean waiting) {
    hourGlass = waiting;
  }

  boolean getWaitCursor() {
    return (hourGlass);
  }

  /*
   ** Clear the drag box.
   */
  void unMark() {
    if (dragBox) {
      checkDragBox(-1, -1);
      clearDragBox(-1, -1);
      repaint();
    }
  }

  /*
   ** Report a Marked Box and unmark it.
   */
  Insets getSelected() {
    return (getSelected(true));
  }

  /*
   ** The second argument is ignored.
   */
  public Insets getSelected(boolean unMarkIt, boolean setEndBoundary) {
    return (getSelected(unMarkIt));
  }

  /*
   ** Report a Marked Box, optionally unmarking it; null when nothing is marked.
   */
  public Insets getSelected(boolean unMarkIt) {
    Insets selected;

    if (dragBox) {
      // An end on the last pixel is bumped by one so the division counts the final cell; e.g.
      // screenWidth=640 and sx=8 turn endBoxX=639 into 640/8 = column 80, where 639/8 would give
      // 79.
      int realEndX = (endBoxX == screenWidth - 1) ? endBoxX + 1 : endBoxX;
      int realEndY = (endBoxY == screenHeight - 1) ? endBoxY + 1 : endBoxY;

      // The start pixels become 1-based cells by dividing and adding one; e.g. startBoxX=16 with
      // sx=8 gives left column 3.
      selected = new Insets(startBoxY / sy + 1, startBoxX / sx + 1, realEndY / sy, realEndX / sx);

      if (unMarkIt)
        unMark();
      return (selected);
    } else
      return (null);
  }

  /**
   * My version of resize.
   */
  boolean myresize(int maxWidth, int maxHeight) {
    int newSize;

    // Track the maximize / restore state so a maximize
    // can be told apart from a restore.
    //
    if (isMaximized()) {
      maxScreenWidth = maxWidth;
      maxScreenHeight = maxHeight;
      firstTime = true;
      wasMaximized = true;
    } else {
      if (wasMaximized) {
        wasMaximized = false;
        firstTime = true;
      }
    }

    // Compute new font size ===>
    //
    newSize = getFontSize(maxWidth, maxHeight, screen.isFontSizeBounded(), font_name);
    // Returns false only when the size is unchanged and no forced pass is pending. An exception
    // from setFontSize is swallowed, and true is still returned.
    if (newSize == font_size) {
      if (!firstTime)
        return (false);
      firstTime = false;
    }
    resized = true;
    try {
      screen.setFontSize(newSize);
    } catch (Exception e) {
    }
    return (true);
  } // myResize()

  /**
   * Resize the screen to fill the available space.
   */
  void resize() {
    // screenWidth and screenHeight must already hold the new pixel size before this runs.
    super.setSize(screenWidth, screenHeight);
    updateGraphicsServices();
    repaint();
  } // resize()

  /*
   * BEANS Print Screen support
   */
  void printScreenSetupPage(Config bProps) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.printScreenSetupPage(bProps);
  }

  void printScreenSetupPage(Config bProps, Environment env, Terminal terminal) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.printScreenSetupOptions(bProps, env, AWTUtil.findParentFrame(this), terminal);
    try {
      // Every value comes from the Terminal section. Boolean.valueOf gives false for null or
      // anything other than "true" in any case. One exception skips all the setters after it.
      screen.setHeaderText(bProps.getProperty("Terminal", "PrtScrnHeaderText"));
      screen.setHeaderPlace(bProps.getProperty("Terminal", "PrtScrnHeaderPlace"));
      screen.setFooterText(bProps.getProperty("Terminal", "PrtScrnFooterText"));
      screen.setFooterPlace(bProps.getProperty("Terminal", "PrtScrnFooterPlace"));

      screen.setSkipPrintDialog(Boolean.valueOf(bProps.getProperty("Terminal", "PrtScrnNotShowDialog")));

      screen.setPrintScreenInColor(Boolean.valueOf(bProps.getProperty("Terminal", "PrintScreenInColor")));

      screen.setPrintScreenBackgroundColorOption(bProps.getProperty("Terminal",
          "PrintScreenBackgroundColorOption"));

      screen.setMultiplePrintScreenPerPage(Boolean.valueOf(bProps.getProperty("Terminal",
          "MultPrtScrnPerPage")));

      screen.setNumberOfScreensPerPage(bProps.getProperty("Terminal", "MultPrtScrnPerPageNumber"));
    } catch (Exception e) {
    }
  }

  void setPageFormat(Object pf) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setPageFormat(pf);
  }

  void setPrinterJob(Object pf) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setPrinterJob(pf);
  }

  void printScreenCollection(Vector csV, boolean extendToEndOfScreen, Object Psce) {
    // The stored object stays set for later printScreen calls and then selects the overload that
    // receives it.
    this.Psce = Psce;
    printScreenCollection(csV, extendToEndOfScreen);
  }

  /**
   * Print a collection of screens using the printing bean.
   */
  void printScreenCollection(Vector csV, boolean extendToEndOfScreen) {
    // The collection stays attached until removeScreenCollection is called.
    this.csV = csV;
    printScreen(extendToEndOfScreen);
  }

  void removeScreenCollection() {
    csV = null;
  }

  void setThisPrintingIsOnExit(boolean thisPrintingIsOnExit) {
    this.thisPrintingIsOnExit = thisPrintingIsOnExit;
  }

  void printScreen(boolean extendToEndOfScreen) {
    String tRFnm = font_name;
    if (rasterFont && isSetRasterFont())
      tRFnm = "Monospaced";
    // A 7-character font name with "3270" at offsets 3–6 is replaced by the first enumerated
    // monospaced font that lacks that form, or by the last one listed if all of them have it.
    if ((tRFnm.length() == 7) && (tRFnm.substring(3, 7).equals("3270"))) {
      Enumeration e = listMonospacedFonts(codePageString, this);
      while (e.hasMoreElements()) {
        if (tRFnm.substring(3, 7).equals("3270"))
          tRFnm = (String) e.nextElement();
        else
          break;
      }
    }
    // On BIDI code pages, for that platform and major version, the font choice is overridden with
    // a fixed font name, and Arabic code pages get their own.
    if (CodePage.isBIDICodePage(codePageString)
        && HODJVMProperties.getPlatform() == 4
        && HODJVMProperties.getMajorVersion() != 11) {
      tRFnm = "Courier New";
      if (CodePage.isARABICCodePage(codePageString))
        tRFnm = "Typing Arabic";
    }
    if (psWork == null)
      psWork = new PrintScreenWork();
    psWork.setConfigProperties(screen.getProperties());

    // The collection and the on-exit flag go to the worker only when at least one screen is
    // queued.
    if (csV != null && !csV.isEmpty()) {
      psWork.setScreenCollection(csV);
      psWork.setThisPrintingIsOnExit(thisPrintingIsOnExit);
    }

    if (Psce == null)
      psWork.printScreen(this, ps, tRFnm, font_style, extendToEndOfScreen);
    else
      psWork.printScreen(this, ps, tRFnm, font_style, extendToEndOfScreen, Psce);
  } // printScreen()

  void printScreen(ECLPSUpdate pu, boolean extendToEndOfScreen) {
    if (psWork == null)
      psWork = new PrintScreenWork();
    // The update goes onto the shared worker before the ordinary print path runs.
    psWork.setECLPSUpd(pu);
    printScreen(extendToEndOfScreen);
  }

  void printScreen(boolean extendToEndOfScreen, int startRow, int startCol, int endRow, int endCol) {
    String tRFnm = font_name;
    // This range print makes only the 3270 font substitution, not the raster or BIDI overrides.
    if ((tRFnm.length() == 7) && (tRFnm.substring(3, 7).equals("3270"))) {
      Enumeration e = listMonospacedFonts(codePageString, this);
      while (e.hasMoreElements()) {
        if (tRFnm.substring(3, 7).equals("3270"))
          tRFnm = (String) e.nextElement();
        else
          break;
      }
    }
    PrintScreen pse = new PrintScreen(this, ps, tRFnm, font_style, extendToEndOfScreen, startRow, startCol, endRow, endCol);
    // Printing runs on its own thread, so this method returns before output finishes.
    new Thread(pse).start();
  }

  void setFocusFlag(boolean flag) {
    justGotFocus = flag;
  }

  public boolean isFocusTraversable() {
    return true;
  }

  public void doAccessible() {
  }

  public void doAccessible(PSEvent e) {
  }

  /*
   ** MouseListener method
   */
  public void mouseClicked(MouseEvent event) {
    if (!mouseEnabled)
      return;
    // Positive scroll offsets are added so that Screen receives coordinates of the whole,
    // unscrolled canvas.
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    // A click that arrives while justGotFocus is still set is not forwarded.
    if (!justGotFocus)
      screen.refireMouseEvent(event, false);
    doAccessible();
  }

  /*
   ** MouseListener method
   */
  public void mouseEntered(MouseEvent event) {
    if (!mouseEnabled)
      return;
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    // After a resize, the focus flag is set so that the next click is swallowed.
    setFocusFlag(resized);
    screen.refireMouseEvent(event, false);
    mouseEnter = true;
  }

  /*
   ** MouseListener method
   */
  public void mouseExited(MouseEvent event) {
    if (!mouseEnabled)
      return;
    if (noXUnits > 0 || noYUnits > 0)
      event = new MouseEvent((Component) event.getSource(), event.getID(), event.getWhen(), event.getModifiers(), event.getX()
          + noXUnits, event.getY() + noYUnits, event.getClickCount(), event.isPopupTrigger());
    screen.refireMouseEvent(event, false);
    mouseEnter = false;

    // drag box is active and cursor off canvas drawing, default conditions.
    if (!dragging && dragBox) {
      checkDragBox(-1, -1);
    }

    // Repaint the active hotspot
    if (activeHotSpot != -1) {
      int currentPos = activeHotSpot;
      int min = activeHotSpot;

      // Clear the mouse highlight bits (0x04, 0x10) over the hotspot run (0x20)
      if (currentPos < isHotspot.length) {
        // The run is walked forward from activeHotSpot while bit 0x20 is set; clearing 0x04 and
        // 0x10 removes the mouse highlight.
        while ((currentPos < isHotspot.length) && (0x20 == (isHotspot[currentPos] & 0x20))) {
          isHotspot[currentPos] &= 0xfffb;
          isHotspot[currentPos] &= 0xffef;
          currentPos++;
        }
      }
      // Continues from the position where the first array's run ended, since currentPos is shared.
      if (currentPos < isUnderLineHotspot.length) {
        while ((currentPos < isUnderLineHotspot.length) && (0x20 == (isUnderLineHotspot[currentPos] & 0x20))) {
          isUnderLineHotspot[currentPos] &= 0xfffb;
          isUnderLineHotspot[currentPos] &= 0xffef;
          currentPos++;
        }
      }
      int max = currentPos - 1;

      // Either number of columns up or down (from active hotspot to the currentPos)
      // have to be changed depending on multirow or not
      if (2 == (isHotspot[activeHotSpot] & 2)) {
        int begHS, endHS;

        if (1 == (isHotspot[activeHotSpot] & 1)) {
          begHS = activeHotSpot + numberOfColumns;
          endHS = (currentPos - 1) + numberOfColumns;
        } else {
          begHS = activeHotSpot - numberOfColumns;
          endHS = (currentPos - 1) - numberOfColumns;
        }

        for (int iix = begHS; iix <= endHS; iix++) {
          isHotspot[iix] &= 0xffef;
        }
        // The refresh range is widened to take in the companion row's cells.
        min = (begHS < min) ? begHS : min;
        max = (endHS > max) ? endHS : max;
      }
      // same for under line
      if (2 == (isUnderLineHotspot[activeHotSpot] & 2)) {
        int begHS, endHS;

        if (1 == (isUnderLineHotspot[activeHotSpot] & 1)) {
          begHS = activeHotSpot + numberOfColumns;
          endHS = (currentPos - 1) + numberOfColumns;
        } else {
          begHS = activeHotSpot - numberOfColumns;
          endHS = (currentPos - 1) - numberOfColumns;
        }

        for (int iix = begHS; iix <= endHS; iix++) {
          isUnderLineHotspot[iix] &= 0xffef;
        }
        min = (begHS < min) ? begHS : min;
        max = (endHS > max) ? endHS : max;
      }

      // The repaint happens only in those display modes, and doURLHighlight stays true only for
      // the duration of refreshScreen.
      if ((currentShowURLsMode == 1)
          || ((currentShowPFnnMode == 3) || (currentShowFPnnMode == 3) || (currentShowFnnMode == 3)
              || (currentShownnMode == 3) || (currentShowMacroMode == 3))) {
        doURLHighlight = true;
        refreshScreen(min, max);
        doURLHighlight = false;
      }
      // No hotspot stays active after the mouse leaves, and the hotspot cursor is turned off.
      activeHotSpot = -1;
      setHotspotCursor(false);
    }
  }

    public void mousePressed(MouseEvent evt) {

        if (!mouseEnabled) {
            return;
        }
        // A new event is built because the offset coordinates must reach the Screen and every
        // later step. Source, id, time, modifiers, click count and popup flag are copied.
        if (noXUnits > 0 || noYUnits > 0) {
            evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(),
                    evt.getModifiers(), evt.getX() + noXUnits, evt.getY() + noYUnits,
                    evt.getClickCount(), evt.isPopupTrigger());
        }
        // Passed on before the dragging and mouseEnter checks, so the Screen receives even the
        // presses this handler then ignores.
        screen.refireMouseEvent(evt, false);
        int x = evt.getX();
        int y = evt.getY();
        evt.getModifiers();
        evt.consume();
        // A second press during an active drag is ignored.
        if (dragging) {
            return;
        }
        if (!mouseEnter) {
            return;
        }
        mouseDown = true;
        // In this mode the press sets the box coordinates and enters dragging right away, skipping
        // hotspot handling.
        if (mouseChanged) {
            setBoxCordinates(x, y);
            dragging = true;
            return;
        }
        // While a drag or search box exists, a press only clears it and returns, so a new
        // selection needs a second press.
        if (dragBox || searchBox) {
            // On JVM 1.4 and later the boxes are cleared only when button 1
            // was pressed; the button is looked up by reflection
            if (HODJVMProperties.getMajorVersion() >= 14) {
                try {
                    Class mouseEventClass = Class.forName("java.awt.event.MouseEvent");
                    Method getJButton = mouseEventClass.getMethod("getButton", null);
                    if (getJButton != null) {
                        Field fBUTTON1 = mouseEventClass.getField("BUTTON1");
                        if (fBUTTON1 != null) {
                            Object oJButton = getJButton.invoke(evt, null);
                            // getInt on a static field ignores its argument, so passing the class
                            // object still works.
                            int iBUTTON1 = fBUTTON1.getInt(mouseEventClass);
                            if (oJButton != null && ((Integer) oJButton).intValue() == iBUTTON1) {
                                clearDragBox(x, y);
                                clearSearchBox(x, y);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Older JVMs clear the drag box for any button and leave the search box alone.
                clearDragBox(x, y);
            }
            return;
        } else {
            startMarkX = -1;
        }
        // Anchor of a possible new drag box; the size starts at zero and mouse movement grows it.
        startDragX = x;
        startDragY = y;
        boxHeight = 0;
        boxWidth = 0;
        if (activeHotSpot != -1) {
            // Pressed-button drawing happens only when one of the modes shows buttons and a
            // presentation space is attached.
            if ((currentShowURLsMode == 1 || //check if button are to be shown
                    currentShowURLsMode == 2 || //check if button are to be shown
                    currentShowPFnnMode == 2 || //check if button are to be shown
                    currentShowFPnnMode == 2 || //check if button are to be shown
                    currentShowFnnMode == 2 || //check if button are to be shown
                    currentShownnMode == 2 || //check if button are to be shown
                    currentShowMacroMode == 2) && //check if button are to be shown
                    ps != null) {
                Point pt = getRowCol(evt.getX(), evt.getY());
                // Converts the pixel point to a cell index into the flag arrays; on right-to-left
                // screens the index is reversed first, so it matches the array layout.
                int location = getMousePosition(pt.y, pt.x);
                // handle RTL screen
                if (ps.isRTLScreen()) {
                    location = reversePosition(location);
                }
                // The button array is tested first, so a cell flagged in both arrays is treated as
                // a button and not as an underlined hotspot.
                if (4 == (isHotspot[location] & 4)) {
                    int start = findHotspotStart(location);
                    int end = findHotspotEnd(location);
                    int UPstart = start;
                    int UPend = end;
                    // Sets the pressed bit 0x10 on every cell of the hotspot, start and end
                    // included, and keeps the other bits.
                    for (int loop1 = start; loop1 <= end; loop1++) {
                        isHotspot[loop1] = (char) (isHotspot[loop1] | 0x10);
                    }
                    // handle radio buttons
                    if (2 == (isHotspot[location] & 2)) {
                        if (WILLALWAYSBEFALSE) {
                            System.out.println("false");
                        }
                        // we need to find the start end end of the companion radio
                        int start2 = 0;
                        int end2 = 0;
                        // check if it is the first or second radio
                        if (1 == (isHotspot[location] & 1)) {
                            // find the start and end of the companion radio button line
                            start2 = start + numberOfColumns;
                            end2 = end + numberOfColumns;
                        } else {
                            // find the start and end of the companion radio button line
                            start2 = start - numberOfColumns;
                            end2 = end - numberOfColumns;
                        }
                        // check to see if the starting change at all
                        if (start2 < UPstart) {
                            UPstart = start2;
                        }
                        // again at end
                        if (end2 > UPend) {
                            UPend = end2;
                        }
                        // now set all the flags
                        for (int loop = start2; loop <= end2; loop++) { // set flag to down
                            isHotspot[loop] = (char) (isHotspot[loop] | 0x10);
                        }
                    }
                    // redraw only the hotspot area
                    doURLHighlight = true;
                    // redraw screen in pressed button mode
                    refreshScreen(UPstart, UPend);
                    hotspotDown = true;
                    // The release handler uses this as the first cell of the range to clear, so it
                    // must record the hotspot that was actually pressed.
                    pressedHotSpot = activeHotSpot;
                    doURLHighlight = false;
                } else if (4 == (isUnderLineHotspot[location] & 4)) {
                    int start = findUnderLineHotspotStart(location);
                    int end = findUnderLineHotspotEnd(location);
                    int UPstart = start;
                    int UPend = end;
                    for (int loop1 = start; loop1 <= end; loop1++) {
                        isUnderLineHotspot[loop1] = (char) (isUnderLineHotspot[loop1] | 0x10);
                    }
                    // handle radio buttons
                    if (2 == (isUnderLineHotspot[location] & 2)) {
                        if (WILLALWAYSBEFALSE) {
                            System.out.println("false");
                        }
                        // we need to find the start end end of the companion radio
                        int start2 = 0;
                        int end2 = 0;
                        // check if it is the first or second radio
                        if (1 == (isUnderLineHotspot[location] & 1)) {
                            // find the start and end of the companion radio button line
                            start2 = start + numberOfColumns;
                            end2 = end + numberOfColumns;
                        } else {
                            // find the start and end of the companion radio button line
                            start2 = start - numberOfColumns;
                            end2 = end - numberOfColumns;
                        }
                        // check to see if the starting change at all
                        if (start2 < UPstart) {
                            UPstart = start2;
                        }
                        // again at end
                        if (end2 > UPend) {
                            UPend = end2;
                        }
                        // now set all the flags
                        for (int loop = start2; loop <= end2; loop++) { // set flag to down

                            isUnderLineHotspot[loop] = (char) (isUnderLineHotspot[loop] | 0x10);
                        }
                    }
                    // redraw only the hotspot area
                    doURLHighlight = true;
                    // redraw screen in pressed button mode
                    refreshScreen(UPstart, UPend);
                    underlineHotspotDown = true;
                    pressedHotSpot = activeHotSpot;
                    doURLHighlight = false;
                }
            }
            // Returns whenever a hotspot is active, even if no flag matched at the pointer.
            return;
        }
    }

    /**
     * Handles the mouse released event: finishes a drag box and releases a
     * pressed hotspot.
     */
    public void mouseReleased(MouseEvent evt) {
        if (!mouseEnabled) {
            return;
        }
        if (noXUnits > 0 || noYUnits > 0) {
            evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(),
                    evt.getModifiers(), evt.getX() + noXUnits, evt.getY() + noYUnits,
                    evt.getClickCount(), evt.isPopupTrigger());
        }
        try {
            // A slider drag ends by passing the release to the session and returning, so no box or
            // hotspot work runs for it.
            if (sliderDragged) {
                SessionAccessor.mouseReleased(ps, evt.getX(), evt.getY(), evt.getModifiers());
                sliderDragged = false;
                firstDragEvent = true;
                return;
            }
        } catch (Exception e) {
            firstDragEvent = true;
            return;
        }
        // Reset on every path, so the next drag starts fresh.
        firstDragEvent = true;
        if (dragging) {
            // Order matters: the box is adjusted and its change passed on before checkDragBox
            // runs, and only then is the selection read for the event.
            adjustDragBox(dragBoxMoved);
            funnelDragBoxChange();
            checkDragBox(evt.getX(), evt.getY());
            // fire the event that a possible new selection was chosen
            screen.fireScreenEvent(new ScreenEvent(evtSrc, 0, getSelected(false)));
        }
        // Uses the same mode test as the press, so a release clears only what a press could have
        // set.
        if ((hotspotDown || underlineHotspotDown)
                && (currentShowURLsMode == 1 || //check if button are to be shown
                currentShowURLsMode == 2 || //check if button are to be shown
                currentShowPFnnMode == 2 || //check if button are to be shown
                currentShowFPnnMode == 2 || //check if button are to be shown
                currentShowFnnMode == 2 || //check if button are to be shown
                currentShownnMode == 2 || //check if button are to be shown
                currentShowMacroMode == 2) && //check if button are to be shown
                ps != null) {
            // The range comes from the pressed hotspot, not the release point, so the same button
            // is restored even if the pointer moved off it.
            int start = pressedHotSpot;
            int end = 0;
            int ULstart = pressedHotSpot;
            int ULend = 0;
            if (hotspotDown) {
                end = findHotspotEnd(start);
                ULend = end;
                for (int loop1 = start; loop1 <= end; loop1++) {
                    // Masking with 0xffef clears only the pressed bit 0x10 and keeps all other
                    // flags.
                    isHotspot[loop1] = (char) (isHotspot[loop1] & 0xffef);
                }
            } else if (underlineHotspotDown) {
                end = findUnderLineHotspotEnd(start);
                ULend = end;
                for (int loop1 = start; loop1 <= end; loop1++) {
                    isUnderLineHotspot[loop1] = (char) (isUnderLineHotspot[loop1] & 0xffef);
                }
            }
            // The radio test reads the button array first and falls back to the underlined array
            // only when bit 2 is not set there. The companion range is found with the same row
            // arithmetic as the press.
            if (2 == (isHotspot[start] & 2)) {
                if (WILLALWAYSBEFALSE) {
                    System.out.println("false");
                }
                // we need to find the start end end of the companion radio
                int start2 = 0;
                int end2 = 0;
                // check if it is the first or second radio
                if (1 == (isHotspot[start] & 1)) {
                    // find the start and end of the companion radio button line
                    start2 = start + numberOfColumns;
                    end2 = end + numberOfColumns;
                } else {
                    // find the start and end of the companion radio button line
                    start2 = start - numberOfColumns;
                    end2 = end - numberOfColumns;
                }
                // check to see if the starting change at all
                if (start2 < ULstart) {
                    ULstart = start2;
                }
                // again at end
                if (end2 > ULend) {
                    ULend = end2;
                }
                // now set all the flags
                for (int loop = start2; loop <= end2; loop++) { // set flag to up

                    isHotspot[loop] = (char) (isHotspot[loop] & 0xffef);
                }
            } else if (2 == (isUnderLineHotspot[start] & 2)) {
                if (WILLALWAYSBEFALSE) {
                    System.out.println("false");
                }
                // we need to find the start end end of the companion radio
                int start2 = 0;
                int end2 = 0;
                // check if it is the first or second radio
                if (1 == (isUnderLineHotspot[start] & 1)) {
                    // find the start and end of the companion radio button line
                    start2 = start + numberOfColumns;
                    end2 = end + numberOfColumns;
                } else {
                    // find the start and end of the companion radio button line
                    start2 = start - numberOfColumns;
                    end2 = end - numberOfColumns;
                }
                // check to see if the starting change at all
                if (start2 < ULstart) {
                    ULstart = start2;
                }
                // again at end
                if (end2 > ULend) {
                    ULend = end2;
                }
                // now set all the flags
                for (int loop = start2; loop <= end2; loop++) { // set flag to up

                    isUnderLineHotspot[loop] = (char) (isUnderLineHotspot[loop] & 0xffef);
                }
            }
            // Redraws the widened range with the normal look, then clears the press state so the
            // next release does nothing unless a new press occurs.
            doURLHighlight = true;
            // redraw screen in normal button mode
            refreshScreen(ULstart, ULend);
            doURLHighlight = false;
            hotspotDown = false;
            underlineHotspotDown = false;
            pressedHotSpot = -1;
        }
        // Checks whether the release cell is a hot area (bit 0x20) in either array. This decides
        // whether a release right after gaining focus still reaches the Screen.
        int location = 0;
        Point pt = getRowCol(evt.getX(), evt.getY());
        location = getMousePosition(pt.y, pt.x);
        boolean isHotArea = false;
        // A negative index skips the test, so a release outside the cell grid never counts as a
        // hot area.
        if (location >= 0 && (location < (isHotspot.length) || location < (isUnderLineHotspot.length))) {
            if (32 == (isHotspot[location] & 0x20)) {
                isHotArea = true;
            } else if (32 == (isUnderLineHotspot[location] & 0x20)) {
                isHotArea = true;
            }
        }
        // Right after focus is gained, the release is passed on only when it lands on a hot area.
        if (!justGotFocus || isHotArea) {
            screen.refireMouseEvent(evt, false);
        }
        // Focus is requested only when this handler accepted the press and the release is not a
        // popup trigger.
        if (mouseDown && !evt.isPopupTrigger()) {
            requestFocus();
        }
        if (mouseChanged) {
            evt.consume();
        }
        // Reached on every path that passes the slider check, so the focus flag is always cleared
        // after a normal release.
        setFocusFlag(false);
    }

  //------------------------------------------
  // process mouse events
  //------------------------------------------

  // Mouse Motion Listener

  public void mouseMoved(MouseEvent e) {
    int i;
    int savePosition = 0;
    int prevHotSpotStart;    // hot spot start in previous position
    int prevHotSpotEnd;      // hot spot end in previous position
    int newHotSpotStart = 0;   // hot spot start in new position
    int newHotSpotEnd = 0;     // hot spot end in new position
    // Start and end begin at sentinels and are narrowed to the smallest start and the largest end
    // touched. For example, unlighting 10..14 and lighting 30..33 repaints 10..33.
    int refreshStartPosition = 99999;
    int refreshEndPosition = -1;
    boolean needsRefresh = false;

    // With the mouse disabled the event is dropped entirely and is not even forwarded to screen.
    if (!mouseEnabled)
      return;

    // The offsets are added before anything else, so the refired event, SessionAccessor and the
    // hit test all see shifted coordinates. For example, x 40 with noXUnits 8 becomes 48.
    if (noXUnits > 0 || noYUnits > 0)
      e = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()
          + noXUnits, e.getY() + noYUnits, e.getClickCount(), e.isPopupTrigger());

    screen.refireMouseEvent(e, true);

    boolean cursorChange = false;
    if (mouseCursor != currentMouseCursor)
      cursorChange = true;

    // While SessionAccessor owns a drag started in mouseDragged, plain moves go to it as well and
    // skip hotspot tracking. Any exception it throws ends the handler silently.
    try {
      if (sliderDragged) {
        SessionAccessor.mouseDragged(ps, e.getX(), e.getY(), e.getModifiers(), false, cursorChange);
        return;
      }
    }
    catch (Exception exc) {
      return;
    }

    // checkDragBox runs on every move while dragBox is set, before hotspot tracking.
    if (dragBox) {
      int ex = e.getX();
      int ey = e.getY();
      checkDragBox(ex, ey);
    }

    // Hotspot tracking needs ps and at least one nonzero show mode. Otherwise only the steps above
    // run.
    if (ps != null && (currentShowURLsMode != 0 || currentShowPFnnMode != 0 || currentShowFPnnMode != 0
        || currentShowFnnMode != 0 || currentShownnMode != 0 || currentShowMacroMode != 0)) {

      // normalize the x and y co-ord to accomodate for partial row and col
      //
      Point rowCol = getRowCol(e.getX(), e.getY());

      // check the Y co-ord to see which Position
      //
      savePosition = getMousePosition(rowCol.y, rowCol.x);

      // oldUnderline is true only when a hotspot is active, URLs are in mode 1 and the active
      // start has a nonzero underline flag. It decides both the right-to-left reversal and whether
      // leaving a hotspot repaints.
      boolean oldUnderline = false;
      if (activeHotSpot != -1 && currentShowURLsMode == 1)
        oldUnderline = true;

      if (oldUnderline && this.isUnderLineHotspot[activeHotSpot] == '\0')
        oldUnderline = false;

      // On a right-to-left screen the position is mirrored by reversePosition, except while an
      // underlined hotspot is active.
      if (ps.isRTLScreen() && !oldUnderline)
        savePosition = reversePosition(savePosition);

      if (savePosition >= 0 && (savePosition < isHotspot.length || savePosition < isUnderLineHotspot.length)) {
        // A cell that already has bit 4 belongs to the run that is already lit. Returning here
        // avoids redoing the work for every pixel the pointer moves inside it.
        if (32 == (this.isHotspot[savePosition] & 32)) {

          if (4 == (this.isHotspot[savePosition] & 4)) {
            // don't do anything for a hotspot that's already highlighted
            return;
          }
          else if (activeHotSpot != -1) {
            // unhighlight the previous hotspot
            int i2 = activeHotSpot;
            // Clears bits 4 and 16 from activeHotSpot forward until the first cell without bit 32,
            // which leaves i2 one past the old run's end.
            while ((i2 < isHotspot.length) && (32 == (this.isHotspot[i2] & 32))) {
              this.isHotspot[i2] &= 0xFFFB;
              if (16 == (this.isHotspot[i2] & 16)) {
                this.isHotspot[i2] &= 0xFFEF;
              }
              i2++;
            }

            prevHotSpotStart = activeHotSpot;
            prevHotSpotEnd = i2 - 1;
            if (prevHotSpotStart < refreshStartPosition)
              refreshStartPosition = prevHotSpotStart;
            if (prevHotSpotEnd > refreshEndPosition)
              refreshEndPosition = prevHotSpotEnd;

            // Bit 2 on the start means the run continues on another row, and bit 1 picks the row
            // below (+numberOfColumns) rather than the row above. With 80 columns, a run 150..159
            // with bit 1 also clears 230..239, and the repaint range grows to cover it.
            if (2 == (this.isHotspot[prevHotSpotStart] & 2)) {
              // previous hotspot has wrapped lines
              int newStartPosition = 0;
              int newEndPosition = 0;
              if (1 == (this.isHotspot[prevHotSpotStart] & 1)) {
                newStartPosition = prevHotSpotStart + numberOfColumns;
                newEndPosition = prevHotSpotEnd + numberOfColumns;
              }
              else {
                newStartPosition = prevHotSpotStart - numberOfColumns;
                newEndPosition = prevHotSpotEnd - numberOfColumns;
              }

              if (newStartPosition < refreshStartPosition)
                refreshStartPosition = newStartPosition;
              if (newEndPosition > refreshEndPosition)
                refreshEndPosition = newEndPosition;

              for (int j = newStartPosition; j <= newEndPosition; j++) {
                if (16 == (this.isHotspot[j] & 16))
                  this.isHotspot[j] &= 0xFFEF; // we are done - unhighlight here
              }
            }
            if ((currentShowURLsMode == 1) && (currentShowURLsMode == 0)
                && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
                && currentShownnMode == 0 && currentShowMacroMode == 0) {
              // need to update the screen to reflect that we've unhilited a row.
              needsRefresh = true;
            }
          }
          else if (currentShowURLsMode != 0 || currentShowPFnnMode != 0 || currentShowFPnnMode != 0
              || currentShowFnnMode != 0 || currentShownnMode != 0 || currentShowMacroMode != 0) {
            // Entering a hotspot while none is active sets the hotspot cursor, unless the cell has
            // bit 8 and noUnProtected is set.
            if (!(8 == (this.isHotspot[savePosition] & 8) && noUnProtected == true))
              setHotspotCursor(true);
          }

          // check for new hotspot and highlight it
          //
          newHotSpotStart = findHotspotStart(savePosition);
          // Both scans look for bit 32 to widen the position to its whole run. For example, a
          // pointer at 42 in a run 40..45 gives 40 and 45, and 40 becomes activeHotSpot.
          newHotSpotEnd = findHotspotEnd(savePosition);
          if (newHotSpotStart < refreshStartPosition)
            refreshStartPosition = newHotSpotStart;
          if (newHotSpotEnd > refreshEndPosition)
            refreshEndPosition = newHotSpotEnd;

          activeHotSpot = newHotSpotStart;

          // highlight entire hotspot
          //
          for (i = newHotSpotStart; i <= newHotSpotEnd; i++) {
            this.isHotspot[i] |= 4;
            if ((currentShowURLsMode == 1) && (currentShowURLsMode == 1) && (currentShowURLsMode == 0)
                && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
                && currentShownnMode == 0 && currentShowMacroMode == 0)
              this.isHotspot[i] |= 16;
          }

          // Only a cell with both bit 2 and bit 1 extends the run to the row below. The same span
          // one row down gets bit 16 so its continuation is redrawn too.
          if (2 == (this.isHotspot[savePosition] & 2) && 1 == (this.isHotspot[savePosition] & 1)) {
            // new position has wrapped lines
            int newStartPosition = newHotSpotStart + numberOfColumns;
            int newEndPosition = newHotSpotEnd + numberOfColumns;
            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              if (16 != (this.isHotspot[j] & 16))
                this.isHotspot[j] |= 16; //redraw wrapped parts of hotspot
            }
          }
          if ((currentShowURLsMode == 1) && (currentShowURLsMode == 1) && (currentShowURLsMode == 0)
              && currentShowPFnnMode == 0 && currentShowFPnnMode == 0 && currentShowFnnMode == 0
              && currentShownnMode == 0 && currentShowMacroMode == 0) {
            // need to update the screen to reflect the highlight change.
            needsRefresh = true;
          }
        }
        else if (32 == (this.isUnderLineHotspot[savePosition] & 32)) {
          // Same steps on the underline flags, where the URL mode alone decides the cursor and the
          // repaint.
          if (4 == (this.isUnderLineHotspot[savePosition] & 4)) {
            // don't do anything for a hotspot that's already highlighted
            return;
          }
          else if (activeHotSpot != -1) {
            // unhighlight the previous hotspot
            int i2 = activeHotSpot;
            while ((i2 < isUnderLineHotspot.length) && (32 == (this.isUnderLineHotspot[i2] & 32))) {
              this.isUnderLineHotspot[i2] &= 0xFFFB;
              if (16 == (this.isUnderLineHotspot[i2] & 16)) {
                this.isUnderLineHotspot[i2] &= 0xFFEF;
              }
              i2++;
            }

            prevHotSpotStart = activeHotSpot;
            prevHotSpotEnd = i2 - 1;
            if (prevHotSpotStart < refreshStartPosition)
              refreshStartPosition = prevHotSpotStart;
            if (prevHotSpotEnd > refreshEndPosition)
              refreshEndPosition = prevHotSpotEnd;

            if (2 == (this.isUnderLineHotspot[prevHotSpotStart] & 2)) {
              // previous hotspot has wrapped lines
              int newStartPosition = 0;
              int newEndPosition = 0;
              if (1 == (this.isUnderLineHotspot[prevHotSpotStart] & 1)) {
                newStartPosition = prevHotSpotStart + numberOfColumns;
                newEndPosition = prevHotSpotEnd + numberOfColumns;
              }
              else {
                newStartPosition = prevHotSpotStart - numberOfColumns;
                newEndPosition = prevHotSpotEnd - numberOfColumns;
              }

              if (newStartPosition < refreshStartPosition)
                refreshStartPosition = newStartPosition;
              if (newEndPosition > refreshEndPosition)
                refreshEndPosition = newEndPosition;

              for (int j = newStartPosition; j <= newEndPosition; j++) {
                if (16 == (this.isUnderLineHotspot[j] & 16))
                  this.isUnderLineHotspot[j] &= 0xFFEF; // we are done - unhighlight here
              }
            }
            // In mode 1, leaving the old underlined run forces a repaint so its underline goes
            // away.
            if ((currentShowURLsMode == 1)) {
              // need to update the screen to reflect that we've unhilited a row.
              needsRefresh = true;
            }
          }
          else if (currentShowURLsMode != 0) {
            if (!(8 == (this.isUnderLineHotspot[savePosition] & 8) && noUnProtected == true))
              setHotspotCursor(true);
          }

          // check for new hotspot and highlight it
          //
          newHotSpotStart = findUnderLineHotspotStart(savePosition);
          newHotSpotEnd = findUnderLineHotspotEnd(savePosition);
          if (newHotSpotStart < refreshStartPosition)
            refreshStartPosition = newHotSpotStart;
          if (newHotSpotEnd > refreshEndPosition)
            refreshEndPosition = newHotSpotEnd;

          activeHotSpot = newHotSpotStart;

          // highlight entire hotspot
          //
          for (i = newHotSpotStart; i <= newHotSpotEnd; i++) {
            this.isUnderLineHotspot[i] |= 4;
            if (currentShowURLsMode == 1)
              this.isUnderLineHotspot[i] |= 16;
          }

          if (2 == (this.isUnderLineHotspot[savePosition] & 2) && 1 == (this.isUnderLineHotspot[savePosition] & 1)) {
            // new position has wrapped lines
            int newStartPosition = newHotSpotStart + numberOfColumns;
            int newEndPosition = newHotSpotEnd + numberOfColumns;
            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              if (16 != (this.isUnderLineHotspot[j] & 16))
                this.isUnderLineHotspot[j] |= 16; //redraw wrapped parts of hotspot
            }
          }
          // Lighting a new underlined run in mode 1 always repaints the merged range.
          if (currentShowURLsMode == 1) {
            // need to update the screen to reflect the highlight change.
            needsRefresh = true;
          }
        }
        else if (activeHotSpot != -1) {
          // unhighlight hotspot if there was one
          int s = activeHotSpot;
          // The pointer is on no hotspot cell while one is active. The old run's bits are cleared,
          // the normal cursor comes back and activeHotSpot returns to -1.
          int i2 = s;
          while ((i2 < isHotspot.length) && (32 == (this.isHotspot[i2] & 32))) {
            this.isHotspot[i2] &= 0xFFFB;
            this.isHotspot[i2] &= 0xFFEF;
            i2++;
          }

          while ((i2 < isUnderLineHotspot.length) && (32 == (this.isUnderLineHotspot[i2] & 32))) {
            this.isUnderLineHotspot[i2] &= 0xFFFB;
            this.isUnderLineHotspot[i2] &= 0xFFEF;
            i2++;
          }

          prevHotSpotStart = activeHotSpot;
          prevHotSpotEnd = i2 - 1;
          if (prevHotSpotStart < refreshStartPosition)
            refreshStartPosition = prevHotSpotStart;
          if (prevHotSpotEnd > refreshEndPosition)
            refreshEndPosition = prevHotSpotEnd;

          // The wrapped continuation is read from isHotspot when its start has bit 2, and
          // otherwise from isUnderLineHotspot.
          if (2 == (this.isHotspot[prevHotSpotStart] & 2)) {
            // previous hotspot has wrapped lines
            int newStartPosition = 0;
            int newEndPosition = 0;
            if (1 == (this.isHotspot[prevHotSpotStart] & 1)) {
              newStartPosition = prevHotSpotStart + numberOfColumns;
              newEndPosition = prevHotSpotEnd + numberOfColumns;
            }
            else {
              newStartPosition = prevHotSpotStart - numberOfColumns;
              newEndPosition = prevHotSpotEnd - numberOfColumns;
            }

            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              this.isHotspot[j] &= 0xFFEF;
            }
          }
          else if (2 == (this.isUnderLineHotspot[prevHotSpotStart] & 2)) {
            // previous hotspot has wrapped lines
            int newStartPosition = 0;
            int newEndPosition = 0;
            if (1 == (this.isUnderLineHotspot[prevHotSpotStart] & 1)) {
              newStartPosition = prevHotSpotStart + numberOfColumns;
              newEndPosition = prevHotSpotEnd + numberOfColumns;
            }
            else {
              newStartPosition = prevHotSpotStart - numberOfColumns;
              newEndPosition = prevHotSpotEnd - numberOfColumns;
            }

            if (newStartPosition < refreshStartPosition)
              refreshStartPosition = newStartPosition;
            if (newEndPosition > refreshEndPosition)
              refreshEndPosition = newEndPosition;

            for (int j = newStartPosition; j <= newEndPosition; j++) {
              this.isUnderLineHotspot[j] &= 0xFFEF;
            }
          }
          setHotspotCursor(false);
          activeHotSpot = -1;

          // Leaving a hotspot repaints only when the run was an underlined one.
          if (currentShowURLsMode == 1 && oldUnderline == true)
            needsRefresh = true;
        }

      }

      // doURLHighlight is true only for the length of this refreshScreen call. Sentinels that were
      // never narrowed fall back to 0 and ps.GetSize().
      if (needsRefresh) {
        doURLHighlight = true;
        if (refreshStartPosition == 99999)
          refreshStartPosition = 0;
        if (refreshEndPosition == -1)
          refreshEndPosition = ps.GetSize();
        refreshScreen(refreshStartPosition, refreshEndPosition);
        doURLHighlight = false;
      }
    }
  }

  /**
   * Stops at position 0 or at the first cell to the left without bit 32. pPosition itself is not
   * tested, so with bits at 5..9, a start of 7 gives 5.
   */
  protected int findHotspotStart(int pPosition) {
    int hotSpotStart = pPosition;

    // scan left to find first position marked with the appropriate hotspot bit
    //
    while (hotSpotStart > 0 && (32 == (this.isHotspot[hotSpotStart - 1] & 32))) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Bounded by ps.GetSize() - 1, so isHotspot must hold at least ps.GetSize() entries for the
   * look-ahead at index +1.
   */
  protected int findHotspotEnd(int pPosition) {
    int hotSpotEnd = pPosition;

    // scan right to find last position marked with hotspot bit
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (32 == (this.isHotspot[hotSpotEnd + 1] & 32))) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * Same leftward scan as findHotspotStart, on isUnderLineHotspot.
   */
  protected int findUnderLineHotspotStart(int pPosition) {
    int hotSpotStart = pPosition;

    // scan left to find first position marked with the appropriate hotspot bit
    //
    while (hotSpotStart > 0 && (32 == (this.isUnderLineHotspot[hotSpotStart - 1] & 32))) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Same rightward scan as findHotspotEnd, on isUnderLineHotspot, with the same ps.GetSize() - 1
   * bound.
   */
  protected int findUnderLineHotspotEnd(int pPosition) {
    int hotSpotEnd = pPosition;

    // scan right to find last position marked with hotspot bit
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (32 == (this.isUnderLineHotspot[hotSpotEnd + 1] & 32))) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * A run here is cells whose isAdvHotspot value equals flags exactly. For example, values 3,3,3,7
   * with flags 3, starting from position 2, give 0.
   */
  public int findAdvHotspotStart(int pPosition, int flags) {
    int hotSpotStart = pPosition;

    // scan left to find first position carrying the same hotspot value
    //
    while (hotSpotStart > 0 && (this.isAdvHotspot[hotSpotStart - 1] == flags)) {
      // while position to left of start is hotspot, keep backing up
      //
      hotSpotStart--;
    }
    return hotSpotStart;
  }

  /**
   * Moves right while the next value equals flags, stopping at ps.GetSize() - 1. For example,
   * values 3,3,3,7 from position 0 with flags 3 give 2.
   */
  public int findAdvHotspotEnd(int pPosition, int flags) {
    int hotSpotEnd = pPosition;

    // scan right to find last position carrying the same hotspot value
    //
    while (hotSpotEnd < (ps.GetSize() - 1) && (this.isAdvHotspot[hotSpotEnd + 1] == flags)) {
      hotSpotEnd++;
    }
    return hotSpotEnd;
  }

  /**
   * Steps in order: clear the focus flag, let drags with only right or middle buttons cancel
   * mouseDown, let SessionAccessor take the drag, apply the 6-pixel threshold, adjust for a box
   * edge, then call handleDrag.
   */
  public void mouseDragged(MouseEvent evt) {
    // Runs even when the mouse is disabled.
    setFocusFlag(false);

    if (!mouseEnabled)
      return;

    if (noXUnits > 0 || noYUnits > 0)
      evt = new MouseEvent((Component) evt.getSource(), evt.getID(), evt.getWhen(), evt.getModifiers(),
          evt.getX() + noXUnits, evt.getY() + noYUnits, evt.getClickCount(), evt.isPopupTrigger());

    // Modifiers are compared for equality, so only a drag with button 2, button 3 or exactly both,
    // and no other modifier bits, takes this branch, and it only clears mouseDown.
    if ((evt.getModifiers() == InputEvent.BUTTON3_MASK) || (evt.getModifiers() == InputEvent.BUTTON2_MASK)
        || (evt.getModifiers() == InputEvent.BUTTON2_MASK + InputEvent.BUTTON3_MASK))
      mouseDown = false;
    else {
      screen.refireMouseEvent(evt, true);

      boolean cursorChange = false;
      if (mouseCursor != currentMouseCursor)
        cursorChange = true;

      try {
        if (sliderDragged) {
          SessionAccessor.mouseDragged(ps, evt.getX(), evt.getY(), evt.getModifiers(), false, cursorChange);
          return;
        }
        else if (firstDragEvent) {
          firstDragEvent = false;
          if (SessionAccessor.mouseDragged(ps, evt.getX(), evt.getY(), evt.getModifiers(), true, cursorChange)) {
            sliderDragged = true;
            return;
          }
        }
      }
      catch (Exception e) {
        return;
      }
      int x = evt.getX();
      int y = evt.getY();

      // ignore small movements until a drag has really started
      if (mouseDown) {
        // Movement under 6 pixels on both axes is dropped. If pressed at (100,50), then (104,53)
        // is ignored and (106,50) starts dragging.
        if (Math.abs(x - startDragX) < 6 && Math.abs(y - startDragY) < 6)
          return;
        dragging = true;
        mouseDown = false;
      }

      if (dragging == false)
        return;

      // The current cursor value picks which stored box edge and size replace one drag coordinate.
      // For example, value 8 with endBoxX 200 and boxWidth 80 gives x 120. Value 13 moves the
      // whole box instead and skips handleDrag.
      if (mouseChanged) {
        startMarkX = -1;

        // adjust the drag point to the box edge that the current cursor refers to
        switch (mouseCursor) {
          case 8:
            x = endBoxX - boxWidth;
            break;
          case 9:
            x = startBoxX + boxWidth;
            break;

          case 10:
            y = endBoxY - boxHeight;
            break;
          case 11:
            y = startBoxY + boxHeight;
            break;

          case 13:
            moveDragBox(x, y);
            return;
        }
      }

      handleDrag(x, y);
    }
  }

  /**
   * Takes the AWT tree lock and then this object, the same order setShowURLsMode uses. Both cursor
   * fields are set, so later mouse events report no cursor change. The cursor reaches screen only
   * when useUserDefinedCursor is false.
   */
  void setLightPenMode(boolean newValue) {
    synchronized (getTreeLock()) {
      synchronized (this) {
        if (newValue == true) {
          currentMouseCursor = Cursor.HAND_CURSOR;
          if (useUserDefinedCursor == false)
            screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
        }
        else {
          currentMouseCursor = Cursor.DEFAULT_CURSOR;
          if (useUserDefinedCursor == false)
            screen.setCursor(Cursor.getPredefinedCursor(currentMouseCursor));
        }
        mouseCursor = currentMouseCursor;
      }
    }
  }

  /**
   * An unknown string keeps the current mode, so nothing is cleared or repainted. A real change
   * always calls refreshScreen, and a change to 0 first overwrites both flag arrays.
   */
  void setShowURLsMode(String hilightHotspotsMode) {
    synchronized (getTreeLock()) {
      synchronized (this) {
        int tmpShowURLsMode = currentShowURLsMode;
        if (hilightHotspotsMode.equals("underlineURLs"))
          tmpShowURLsMode = 1;
        else if (hilightHotspotsMode.equals("buttonURLs"))
          tmpShowURLsMode = 2;
        else if (hilightHotspotsMode.equals("disableURLs"))
          tmpShowURLsMode = 0;

        if (tmpShowURLsMode != currentShowURLsMode) {
          currentShowURLsMode = tmpShowURLsMode;

          if (currentShowURLsMode == 0) {
            //turn off the URL hilights arrays
            System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
            System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, 0, isUnderLineHotspot.length);
          }
          refreshScreen();
        }
      }
    }
  }

  void setEnterAtCursor(boolean enterAtCursor) {
    this.enterAtCursor = enterAtCursor;
  }

  void setEnterString(boolean enterString) {
    this.enterString = enterString;
  }

  void setHideUnprotectedURLsMode(boolean noUnProtected) {
    this.noUnProtected = noUnProtected;
  }

  /**
   * Maps the string to 3, 2 or 0 case-sensitively, so "disablePFNN" must match exactly, and
   * unknown strings change nothing. Unlike setShowURLsMode it takes no locks and does not repaint,
   * and a switch to 0 overwrites only isHotspot.
   */
  void setShowPFnn(String hilightHotspotsMode) {
    int tmpShowPFnnMode = currentShowPFnnMode;
    if (hilightHotspotsMode.equals("normalPFnn"))
      tmpShowPFnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonPFnn"))
      tmpShowPFnnMode = 2;
    else if (hilightHotspotsMode.equals("disablePFNN"))
      tmpShowPFnnMode = 0;
    if (tmpShowPFnnMode != currentShowPFnnMode) {
      currentShowPFnnMode = tmpShowPFnnMode;
      if (currentShowPFnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the Fnn mode, with no locks, no repaint, and only isHotspot
   * overwritten on a switch to 0.
   */
  void setShowFnn(String hilightHotspotsMode) {
    int tmpShowFnnMode = currentShowFnnMode;
    if (hilightHotspotsMode.equals("normalFnn"))
      tmpShowFnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonFnn"))
      tmpShowFnnMode = 2;
    else if (hilightHotspotsMode.equals("disableFNN"))
      tmpShowFnnMode = 0;
    if (tmpShowFnnMode != currentShowFnnMode) {
      currentShowFnnMode = tmpShowFnnMode;
      if (currentShowFnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the nn mode. The disable string "disableNN" is matched
   * case-sensitively.
   */
  void setShownn(String hilightHotspotsMode) {
    int tmpShownnMode = currentShownnMode;
    if (hilightHotspotsMode.equals("normalnn"))
      tmpShownnMode = 3;
    else if (hilightHotspotsMode.equals("buttonnn"))
      tmpShownnMode = 2;
    else if (hilightHotspotsMode.equals("disableNN"))
      tmpShownnMode = 0;
    if (tmpShownnMode != currentShownnMode) {
      currentShownnMode = tmpShownnMode;
      if (currentShownnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }

  /**
   * Same mapping as setShowPFnn for the FPnn mode. A switch to 0 overwrites only isHotspot.
   */
  void setShowFPnn(String hilightHotspotsMode) {
    int tmpShowFPnnMode = currentShowFPnnMode;
    if (hilightHotspotsMode.equals("normalFPnn"))
      tmpShowFPnnMode = 3;
    else if (hilightHotspotsMode.equals("buttonFPnn"))
      tmpShowFPnnMode = 2;
    else if (hilightHotspotsMode.equals("disableFPNN"))
      tmpShowFPnnMode = 0;
    if (tmpShowFPnnMode != currentShowFPnnMode) {
      currentShowFPnnMode = tmpShowFPnnMode;
      if (currentShowFPnnMode == 0) {
        System.arraycopy(ZEROPLANE, 0, isHotspot, 0, isHotspot.length);
      }
    }
  }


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

protected void findHotSpotsOnScreen(ECLPSUpdate event) {
  if (doURLHighlight || ps == null) {
    return;
  }
  // Nothing is scanned when all six modes are zero.
  if (currentShowURLsMode == 0 && currentShowPFnnMode == 0 && currentShowFnnMode == 0 && currentShowFPnnMode == 0 && currentShownnMode == 0) {
    if (currentShowMacroMode == 0) {
      return;
    }
  }

  prevIsHotspot = isHotspot.clone();
  prevIsUnderLineHotspot = isUnderLineHotspot.clone();
  // By default the whole presentation space is scanned.
  int length = ps.GetSize();
  if (bCollectedScreenImage) {
    length = event.GetLength();
  }
  // The offset is one less than the event start. Example: with offset 80 and cells 79 and 78
  // flagged 0x20 but 77 not, the loop below stops at 78, so that hotspot is cleared and found
  // again whole.
  int offset = event.GetStart() - 1;

    // step back to the start of a hotspot that reaches into the updated area
    while (offset > 0  && ((0x20 == (isUnderLineHotspot[offset - 1] & 0x20)) || (0x20 == (isHotspot[offset - 1] & 0x20)))) {
      offset--;
    }
    if (!bCollectedScreenImage) {
      // in a DBCS session the text can be longer than the hotspot buffers
      if (aCodePage.IsDBCSsession() && (length - offset > isUnderLineHotspot.length || length - offset > isHotspot.length)) {
        System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, offset, isUnderLineHotspot.length);
      	System.arraycopy(ZEROPLANE, 0, isHotspot, offset, isHotspot.length);
        System.arraycopy(ZEROINTPLANE, 0, isAdvHotspot, offset, isAdvHotspot.length);
      }
      else {
      	// Clears from offset up to length. Example: length 1920 and offset 78 clear 1842 cells of
      	// each buffer.
      	System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, offset, length - offset);
      	System.arraycopy(ZEROPLANE, 0, isHotspot, offset, length - offset);
        System.arraycopy(ZEROINTPLANE, 0, isAdvHotspot, offset, length - offset);
      }
    }

  // The previous totals are kept in the old fields before the counts restart at zero for this
  // scan.
  oldNumHotSpots = numHotSpots;
  oldNumUnderLineHotSpots = numUnderLineHotspots;
  numHotSpots = 0;
  numUnderLineHotspots = 0;

  // Example: a history view position of -2 on an 80-column screen gives 160; the scan stops when
  // this reaches length.
  int historyOffset = (ps.getHistoryViewPos() * -1) * numberOfColumns;
  if (historyOffset >= length) {
    return;
  }
  int n = length - historyOffset + 1;
  char[] auxString = new char[n];
  char[] screenTextArray;
  String screenString = ps.getString();
  screenTextArray = screenString.toCharArray();
  // On a right-to-left screen all three buffers are zeroed in full, whatever offset was.
  if (ps.isRTLScreen()) {
    for(int ii=0; ii<isHotspot.length; ++ii) {
      isHotspot[ii] = 0;
      isAdvHotspot[ii] = 0;
      isUnderLineHotspot[ii] = 0;
    }
  }
  // URLs and mail run first so the later scans can skip their cells through checkIfPartOfUrl.
  if(currentShowURLsMode != 0){
      checkForURLs(screenTextArray,historyOffset);
      checkForEmailIDs(screenTextArray,historyOffset);
   }

  if(currentShowPFnnMode != 0 || currentShownnMode != 0 || currentShowFnnMode != 0 || currentShowFPnnMode != 0)
	  checkForFunctionHotspots(screenTextArray,historyOffset);

  if(currentShowMacroMode != 0)
      checkForMacroHotspots(screenTextArray,historyOffset);
}
/**
 * For each search string, finds every case-insensitive match and stretches it to the next blank,
 * the end of its row or the end of the data. Example with 80 columns: a 7-character prefix matched
 * at 85 starts endURL at 91, and the loop never takes it past 159, the last cell of that row.
 */
public void checkForURLs(char[] rawData, int historyOffset) {
  int startURL;
  int endURL;
  int pos = 0;
  int i = 0;
  String tmpString;
  tmpString = ps.getString();
  // Each inner loop ends with pos at -1, which indexOf treats as 0, so every search string is
  // looked for from the start of the screen.
  for(i = 0; i < (searchStrings.length); i++){
  	do{
  		pos = tmpString.toLowerCase().indexOf(searchStrings[i], pos);
  		if (pos != -1){
			startURL = pos;
			endURL = (pos + searchStrings[i].length()- 1);
			// the URL runs up to the next blank or the end of the line
			while (endURL != rawData.length - 1 && rawData[endURL + 1] != ' ' && (((endURL +1) % ps.GetCols()) != 0) ){
				endURL++;
  			}
    // A span needs at least three cells; it is marked as kind 1 only if addURLAsHotspots accepts
    // it.
    if(endURL -  startURL >=2){
    	if( addURLAsHotspots(startURL,endURL,rawData,historyOffset)){
    		addAsAdvHotspots(startURL,endURL,historyOffset,1);
    		}
        }
    	// Moves the search past this span so the same URL is not found twice.
    	pos = pos + (endURL + 1 - startURL);
    }
   }while (pos != -1);
  }
}

/**
 * The local part is one or more non-blank characters other than backslash, angle brackets, @,
 * parentheses, comma, colon, semicolon and quote. The domain is either a bracketed dotted
 * four-number address or host labels that end in a label of letters only. Further addresses joined
 * by commas or semicolons may follow. The pattern is compiled again on every call.
 */
public void checkForEmailIDs(char[] rawData, int historyOffset)
{
    String IPRegx = "\\[[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}(\\])+";
    String fqdnRegx = "[A-Za-z0-9]+(\\-[A-Za-z0-9]+)*(\\.[A-Za-z0-9]+)*(\\-[A-Za-z0-9]+)*(\\.[A-Za-z]+)";
    String idRegx = "([\\S&&[^\\\\<>@(),:;\"]])+";
    String emailIDRegx =
       idRegx + "@" + "(" + IPRegx + "|" + fqdnRegx + ")+" +
       "([,;]+" + idRegx + "@" + "(" + IPRegx + "|" + fqdnRegx + ")+)*";
  checkForEmailIDs_processing(rawData,historyOffset,Pattern.compile(emailIDRegx));
}

/**
 * Each regex match is refused if filterSpecialChars rejects it. Otherwise it is found again with
 * indexOf from pos and kept only if blanks or the ends of the data bound it. It is also dropped if
 * any of its cells is already a URL or mail hotspot; accepted matches become kind 2.
 */
protected void checkForEmailIDs_processing(char[] rawData, int historyOffset,Pattern pa)
{
    int pos=0;
    int x=0;
    int startEmail=0;
    int endEmail=0;
    boolean part_of_urlHotspot=false;
    String tmpString;

    tmpString = ps.getString();
	 Matcher ma = pa.matcher(tmpString);
    while (ma.find()) {
    	part_of_urlHotspot=false;
		String output = ma.group();
		if(!filterSpecialChars(output)){
			// The start used is the first occurrence of the matched text at or after pos, not the
			// matcher's own start.
			pos = tmpString.indexOf(output,pos);
			if(pos!=-1){
				startEmail = pos;
				endEmail = pos+output.length()-1;
				// only whole words separated by blanks are taken
				if((startEmail==0 || rawData[startEmail-1]==' ') && (endEmail==rawData.length-1 || rawData[endEmail+1]==' ')){
			 		for(x=startEmail; x<=endEmail ;x++){
						if(checkIfPartOfUrl(x)){
			    			part_of_urlHotspot=true;
			    			break;
			    		}
			    	}
			    	if(!part_of_urlHotspot){
			    	 	if(addURLAsHotspots(startEmail,endEmail,rawData,historyOffset)){
                    		addAsAdvHotspots(startEmail,endEmail,historyOffset,2);
			    		}
			    	}
			    	// pos moves forward only when the boundary test passed.
			    	pos = pos + (endEmail + 1 - startEmail);
				}
			}
		}
	}
}

public boolean filterSpecialChars(String s){
boolean b = false;
int atPos=0;
char c;
char[] arr = s.toCharArray();
	// a dot at either end, before the '@' or doubled is not allowed
	do{
		atPos = s.indexOf('.',atPos);
		if(atPos !=-1){
			if(atPos ==s.length()-1 || atPos == 0 || arr[atPos+1] == '@'||arr[atPos+1] == '.'){
				b = true;
				break;
			}
			atPos++;
		}
	}while(atPos!=-1);
	// brackets are not allowed before the '@'
	if(s.contains("[") || s.contains("]")){
	atPos = s.indexOf('@',atPos);
	atPos--;
		while(atPos != -1){
			c = s.charAt(atPos);
				if (c ==']' || c == '['){
					b = true;
				}
			atPos--;
		}
	}
	return b;
}

/**
 * Finds runs of one or two digits; the greedy pattern splits "123" into "12" and "3". Each run is
 * sorted by the letters just before it: PF gives kind 3, F gives kind 5 and FP gives kind 4, each
 * for values 0 to 24, and no letters gives kind 6 for 0 to 99. Example: "PF12 " matches "12" at 2,
 * start moves back to 0, and cells 0 to 3 become kind 3.
 */
public void checkForFunctionHotspots(char[] rawData, int historyOffset) {
       int pos=0;
       int x=0;
       String word = "";
       int startFnn=0;
       int endFnn=0;
       boolean part_of_urlHotspot=false;
       boolean tempVal = false;
       boolean isFnnMatching = false;
       int fnNumValue = 0;
       String tmpString;

       tmpString = ps.getString();
       Pattern pa = Pattern.compile("\\d[\\d]?");
       Matcher ma = pa.matcher(tmpString);
       while (ma.find()) 
       {
    	   String PFnnString="";
		   String FnnString="";
		   String FPnnString="";
		   String nnString="";
		   tempVal=false;
    	   part_of_urlHotspot=false;
    	   word = ma.group();
    	   fnNumValue = Integer.parseInt(word);
    	   startFnn=0;
    	   endFnn=0;
    	   // Locates the matched digits again from pos with indexOf.
    	   pos = tmpString.indexOf(word.toString(),pos);
    	   if(pos!=-1){
    		   startFnn = pos;
    		   endFnn =pos+(word.toString().length()-1);
    		   // the number must not be followed by a letter or digit
    		   if((endFnn==rawData.length-1 || !Character.isLetterOrDigit(rawData[endFnn+1]))
    			   && (startFnn == 0 || rawData[startFnn -1]=='F' || rawData[startFnn -1]=='f' || rawData[startFnn -1]=='P' 
    			   || rawData[startFnn -1]=='p' || !Character.isLetterOrDigit(rawData[startFnn -1]))){
    			   if(startFnn > 0 && (rawData[startFnn-1]=='F' || rawData[startFnn-1]=='f')){
    				   // PF must sit at position 0 or follow a character that is not a letter or
    				   // digit.
    				   if(currentShowPFnnMode != 0 && startFnn > 1 && (rawData[startFnn-2]=='P' || rawData[startFnn-2]=='p') && ((startFnn-2)==0 || !Character.isLetterOrDigit(rawData[startFnn-3])))
    				   {
    					   if(fnNumValue>=0 && fnNumValue<=24)
    					   {
    						   startFnn=startFnn-2;
    						   word = "" + rawData[startFnn]+rawData[startFnn+1]+word;
    						   PFnnString = "PFnn";
    						   if(currentShowPFnnMode == 2){
    							   tempVal= true;
    						   }
    					   }

    				   }
    				   else if(currentShowFnnMode != 0 && ((startFnn-1)==0 || !Character.isLetterOrDigit(rawData[startFnn-2])))
    				   {
    					   if(fnNumValue>=0 && fnNumValue<=24)
    					   {
    						   startFnn=startFnn-1;
    						   word = rawData[startFnn]+word;
    						   FnnString = "Fnn";
    						   if(currentShowFnnMode == 2){
    							   tempVal= true;
    						   }
    					   }
    				   }
    			   }
    	   		   else if((startFnn == 0 || rawData[startFnn -1]=='P' || rawData[startFnn -1]=='p' 
    	   			   || !Character.isLetterOrDigit(rawData[startFnn -1]))){
    	   			   if(currentShowFPnnMode != 0 && startFnn > 0 && (rawData[startFnn-1]=='P' || rawData[startFnn-1]=='p'))
    	   			   {

    	   				   if(startFnn > 1 && (rawData[startFnn-2]=='F' || (rawData[startFnn-2]=='f' && ((startFnn-2)==0 ||!Character.isLetterOrDigit(rawData[startFnn-3]))))){
    	   					   if(fnNumValue>=0 && fnNumValue<=24)
    	   					   {
        						   startFnn=startFnn-2;
        						   word = "" + rawData[startFnn]+rawData[startFnn+1]+word;
     	   						   FPnnString = "FPnn";
     	   						   if(currentShowFPnnMode == 2){
     	   								tempVal= true;
     	   						   }

     	   					   }
    	   				   }
    	   			   }
    	   			   else if(currentShownnMode != 0 && (((startFnn == 0) ||(!Character.isLetterOrDigit(rawData[startFnn -1]))))){
   	   					   if(fnNumValue>=0 && fnNumValue<=99)
   	   					   {
   	   						   nnString = "nn";
 	   						   if(currentShownnMode == 2){
 	   								tempVal= true;
 	   						   }
   	   					   }
    	   			   }

    	   		   }

        	// a function hotspot inside a URL hotspot is not taken
    	   		for(x=startFnn; x<=endFnn ;x++){
    	   			if(checkIfPartOfUrl(x)){
    	   				part_of_urlHotspot=true;
    	   				break;
    	   			}	    	   		
    	   		}
    	   		if(!part_of_urlHotspot){
    	   			// A value out of range leaves all four marker strings empty, so nothing is
    	   			// added.
    	   			if(PFnnString.equals("PFnn") || FnnString.equals("Fnn") || FPnnString.equals("FPnn")|| nnString.equals("nn")){
    	   				isFnnMatching = addNumAsHotspots(startFnn,endFnn,rawData,historyOffset,tempVal);
    	   				if(isFnnMatching){
    	   					if(PFnnString.equals("PFnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,3);
    	   					}
    	   					else if(FPnnString.equals("FPnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,4);
    	   					}
    	   					else if(FnnString.equals("Fnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,5);
	    	   				} 
    	   					else if(nnString.equals("nn")){
	    	   					addAsAdvHotspots(startFnn,endFnn,historyOffset,6);
	    	   				}
    	   					// Counts the whole span; "PF12" adds 4.
    	   					numHotSpots = numHotSpots + (endFnn + 1 - startFnn);
    	   				}
        			}
    	   		}
    		   }
       	   	 	pos = pos + word.length();
    	   }
       }
 }

/**
 * Collects macro names into a table, keeping the first source that lists each name, in the order
 * session, local, user, server. Local, user and server names lose their ".mac" suffix, so
 * "LOGON.mac" becomes "LOGON"; session names are kept as listed. Each whole-word screen occurrence
 * that does not overlap a URL, mail or function hotspot becomes kind 7 to 10, depending on its
 * source.
 */
public void checkForMacroHotspots(char[] rawData, int historyOffset) {
    Hashtable ht_AllMacros = new Hashtable();
    String macroName="";
    int pos=0;
    int startMacro=0;
    int endMacro=0;
    boolean tempVal = false;
    String tmpString;

    tmpString = ps.getString();

	try{
	   // Macros are looked up only when the terminal's parent is a SessionPanel; otherwise the
	   // table stays empty and nothing is marked.
	   if(screen.terminal.getParent() instanceof SessionPanel)
		{	
		 sessionpanel = (SessionPanel)screen.terminal.getParent();
		 mm = sessionpanel.getHODMacroManager();
		if(mm != null)
		{
		// Provider index 0 gives the session source, 1 local, 3 user and 2 server.
		if(mm.getMacroIOProvider(0) != null)
	            	sessionIO = mm.getMacroIOProvider(0);
		if(mm.getMacroIOProvider(1) != null)
	            	localIO = mm.getMacroIOProvider(1);
		if(mm.getMacroIOProvider(3) != null)
	            	userIO = mm.getMacroIOProvider(3);
		if(mm.getMacroIOProvider(2) != null)
	            	serverIO = mm.getMacroIOProvider(2);
		
		Properties ht_All =null;
		
		  if(sessionIO != null && sessionIO.listMacros() != null)
		  {
		  for(int ii=0;ii<sessionIO.listMacros().size();ii++)  
		  {
			ht_All = (Properties)sessionIO.listMacros().elementAt(ii);
			macroName = ht_All.getProperty("macroName");

	
			if(!ht_AllMacros.containsKey(macroName))
				ht_AllMacros.put(macroName,"Session");
		  }
		  }
		if(localIO != null && localIO.listMacros() != null)
              {
                for(int ii=0;ii<localIO.listMacros().size();ii++)
                {

			ht_All = (Properties)localIO.listMacros().elementAt(ii);
			macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

			if(!ht_AllMacros.containsKey(macroName))
			ht_AllMacros.put(macroName,"Local");

                }
              }

		if(userIO != null && userIO.listMacros() != null)
                {
                  for(int ii=0;ii<userIO.listMacros().size();ii++)
                  {

                        ht_All = (Properties)userIO.listMacros().elementAt(ii);
                        macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

                        if(!ht_AllMacros.containsKey(macroName))
                        ht_AllMacros.put(macroName,"User");

                  }
                }

		if(serverIO != null && serverIO.listMacros() != null)
                {
                  for(int ii=0;ii<serverIO.listMacros().size();ii++)
                  {

                        ht_All = (Properties)serverIO.listMacros().elementAt(ii);
                        macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

                        if(!ht_AllMacros.containsKey(macroName))
                        ht_AllMacros.put(macroName,"Server");

                  }
                }
		}
		}

		boolean foundFlag = false;
	  	Enumeration e = ht_AllMacros.keys();
		while(e.hasMoreElements())
		{
			String matchedString = (String)e.nextElement();

			String macroAt = (String)ht_AllMacros.get(matchedString);
 			do{
				 foundFlag =false;
    	   			// pos carries over from the previous name as -1, which indexOf treats as 0, so
    	   			// each name is searched from the start.
    	   			pos = tmpString.indexOf(matchedString,pos);
    	   			 if(pos!=-1){
    		   			startMacro = pos;
    		   			endMacro = pos+(matchedString.length()-1);
 		   			for(int y=startMacro; y<=endMacro ;y++)
					{
						if(checkIfPartOfUrl(y))
						{
 		   				 	foundFlag=true;
 		   				 	break;
 		   			 	}
						if(checkIfPartOfFunction(y))
                                                {
                                                        foundFlag=true;
                                                        break;
                                                 }

 	    	   		 }
				if(foundFlag) {
				  pos = pos + (endMacro + 1 - startMacro);
				  continue;
				}

 		  		tempVal =false;
				// Mode 2 makes addNumAsHotspots receive true, as in the function key scan.
				if(currentShowMacroMode == 2)
					tempVal =true;

				 // The name must not touch a letter or digit on either side.
				 if((endMacro+1 -startMacro >= 1) && (endMacro == rawData.length-1 || !Character.isLetterOrDigit(rawData[endMacro+1])) && (startMacro == 0 ||  !Character.isLetterOrDigit(rawData[startMacro-1])))
				 {
		 			if(addNumAsHotspots(startMacro,endMacro,rawData,historyOffset,tempVal))
					{
						if(macroAt.equalsIgnoreCase("Session"))
							addAsAdvHotspots(startMacro,endMacro,historyOffset,7);
						if(macroAt.equalsIgnoreCase("Local"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,8);
						if(macroAt.equalsIgnoreCase("User"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,9);
						if(macroAt.equalsIgnoreCase("Server"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,10);

             					numHotSpots = numHotSpots + (endMacro + 1 - startMacro);
	 					}
 		  			}
    	   		  	pos = pos + (endMacro + 1 - startMacro);
    	   		 }
       	   	 	}while (pos != -1);
		}
	}
	catch(java.lang.ClassCastException ce){
	ce.printStackTrace();
	}
	catch(Exception e){
	e.printStackTrace();
	}
}
/**
 * Returns true when cell y holds a URL or mail hotspot and the URL mode is 1 or 32.
 */
public boolean checkIfPartOfUrl(int y){

      if((currentShowURLsMode==1 || currentShowURLsMode==32) &&
      (isAdvHotspot[y] == 1 || isAdvHotspot[y] == 2) )
      return true;
      return false;
}


/**
 * Returns true when cell y holds a function key kind whose mode is turned on.
 */
public boolean checkIfPartOfFunction(int y){

            if (currentShowPFnnMode != 0 && isAdvHotspot[y] == 3 ) {
                return true;
            }
            if (currentShowFPnnMode != 0 && isAdvHotspot[y] == 4) {
                return true;
            }
            if (currentShowFnnMode != 0 && isAdvHotspot[y] == 5) {
                return true;
            }
            if (currentShownnMode != 0 && isAdvHotspot[y] == 6) {
                return true;
            }

	return false;
}
public static String[] getURLSearchStrings()
{
  return searchStrings;
}

/**
 * Mirrors each of numLines rows of lineLength cells in place and returns the same array. Example:
 * the row [a b c d] becomes [d c b a]; cols/2 swaps leave the middle cell of an odd row alone. Any
 * exception stops the work silently, and the array comes back with the rows done so far.
 */
public static int[] reverseLines(int[] array, int numLines, int lineLength){
try{
     	int cols = lineLength;
    	int temp;
		int strt = 0; 
        int end = cols - 1;
		for(int k = 0; k<numLines; ++k){	
			for(int i = 0; i <(cols/2) ; ++i){
				temp = array[strt + i];
				array[strt+i] = array[end - i];
				array[end - i] = temp;
			}
			strt = strt + lineLength;
            end = strt + cols - 1;
		}
}
	catch (Exception e) 
  	{
    	}
	return(array);
}

/**
 * Returns the live buffer, so callers see later scans.
 */
public int[] getAdvHotspotBuffer()
{
  return(isAdvHotspot);
}

protected Terminal getTerminal()
{
  return(screen.terminal);
}
public char[] getUnderLineHotspotBuffer()
{
  return(isUnderLineHotspot);
}
/**
 * Maps a position to its mirror within the same row, using the presentation space's column and row
 * of that position; if ps throws ECLErr, xx is returned unchanged.
 */
public int reversePosition(int xx){
    int pos=xx;
try{
    int colNum = ps.ConvertPosToCol(pos) + 1;
    int rowNum = ps.ConvertPosToRow(pos) - 1;
    int finalColPos = ps.GetCols() - colNum;
    if(finalColPos < 0){
        finalColPos = 79;
        rowNum ++;
    }
    pos = finalColPos + rowNum * (ps.GetCols());
    }catch(ECLErr er){
        return xx;
        }
  return pos;
}

/**
 * Same row mirroring as the int version, for char buffers such as isHotspot.
 */
public static char[] reverseLines(char[] array, int numLines, int lineLength){
    try{
        int cols = lineLength;
        int strt = 0;
        int end = cols - 1;
        char temp;
        for(int k = 0; k<numLines; ++k){
            for(int i = 0; i <(cols/2) ; ++i){
                temp = array[strt + i];
                array[strt+i] = array[end - i];
                array[end - i] = temp;
            }
            strt = strt + lineLength;
            end = strt + cols - 1;
        }
    }
    catch (Exception e)
    {
    }
    return(array);
}

/**
 * Plays the named macro with an empty second argument through the macro manager that
 * checkForMacroHotspots stored in mm.
 */
public void hotspotsPlayMacro(String macroName) throws Exception
{
		mm.playMacro(macroName,"");
}
} //ScreenText
