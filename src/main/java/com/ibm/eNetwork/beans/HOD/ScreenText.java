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
} //ScreenText
