/*
 * Builds, for one terminal session, a fixed-size table of menu and toolbar entries indexed by the
 * TID_ constants, then hands out ordered slices of it for the menubar, the toolbar and single
 * menus. The constructor parses the session type and flags, sizes themeList through getArraySize,
 * calls setThemeList, and then calls updateThemeList. setThemeList fills a common base set and
 * layers entries for the session type and the code page on top of it. updateThemeList then
 * downgrades some of those entries to TTYPE_DEAD. Each entry's type comes from chkPkg,
 * chkStopPause or one of the special checks, so an unsupported capability gives a dead entry
 * rather than an empty slot. Slots that no setter fills stay null, and every getter copies those
 * nulls into the arrays it returns.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

/**
 * Holds per-session state in protected fields and overridable protected methods, so a subclass can
 * enlarge the table through getArraySize or change how entries are gated through chkPkg or
 * specialDataXferDefChkPkg. The constructor calls these overridable methods itself, so a subclass
 * override runs before that subclass's own field initializers and constructor body.
 */
public class HODTheme {
    
    static final String copyright =
    "Licensed Materials - Property of Acme\n" + 
    "5648-D70\n" +
    "(C)Copyright Acme Corp. 1996, 2002 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication\n" +
    "or disclosure restricted by GSA ADP Schedule Contract with\n" +
    "Acme Corp.\n\n";
    /**
     * Each TID_ value is used directly as an index into themeList. The values run from 0 to 230
     * with no gaps, and THEME_ARRAY_SIZE is one more than the largest. A new id therefore takes
     * 231, and THEME_ARRAY_SIZE must rise with it, or writing that slot throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final short TID_FILE_ROOT = 0;
    public static final short TID_JUMP_TO_NEXT = 1;
    public static final short TID_SAME = 2;
    public static final short TID_EXIT = 3;
    /**
     * Ids ending in _ROOT are built with TTYPE_ROOT and head a submenu in getMenubar. The items
     * listed after a root there carry a level one higher than the root's.
     */
    public static final short TID_EDIT_ROOT = 4;
    public static final short TID_CUT = 5;
    public static final short TID_COPY = 6;
    public static final short TID_PASTE = 7;
    public static final short TID_UNMARK = 8;
    public static final short TID_SELECTALL = 9;
    public static final short TID_XFER_ROOT = 10;
    public static final short TID_XFER_TO_HOST = 11;
    public static final short TID_APPEAR_ROOT = 12;
    public static final short TID_SHOW_TOOLBAR = 13;
    public static final short TID_SHOW_TBTEXT = 14;
    public static final short TID_SHOW_KEYPAD = 15;
    public static final short TID_SHOW_MACROPAD = 16;
    public static final short TID_COMM_ROOT = 17;
    public static final short TID_CONNECT = 18;
    public static final short TID_DISCONNECT = 19;
    public static final short TID_ASSIST_ROOT = 20;
    public static final short TID_REMAP = 21;
    public static final short TID_COLOR = 22;
    public static final short TID_LIGHT_PEN = 23;
    public static final short TID_USER_APPLET = 24;
    public static final short TID_MACRO_ROOT = 25;
    public static final short TID_MACRO_PLAY = 26;
    public static final short TID_MACRO_STOP = 27;
    public static final short TID_MACRO_PAUSE = 28;
    public static final short TID_MACRO_RECORD = 29;
    /**
     * TID_PD_ROOT, TID_TRACE, TID_MESSAGE and TID_SYS_PROPERTIES are filled by setBaseList, and
     * updateThemeList then sets all four to TTYPE_DEAD for every session.
     */
    public static final short TID_PD_ROOT = 30;
    public static final short TID_TRACE = 31;
    public static final short TID_MESSAGE = 32;
    public static final short TID_NUMFIELD = 33;
    public static final short TID_PRINT_ROOT = 34;
    public static final short TID_PRINT_SCREEN = 35;
    public static final short TID_HELP_ROOT = 36;
    public static final short TID_HELP_INDEX = 37;
    public static final short TID_HELP_KEYBD = 38;
    public static final short TID_HELP_CONTENTS = 39;
    public static final short TID_HELP_USING = 40;
    public static final short TID_HELP_SUPPORT = 41;
    public static final short TID_HELP_ABOUT = 42;
    //Host printer
    public static final short TID_PRT_GRAPHICS = 43;
    public static final short TID_PRT_TESTPAGE = 44;
    public static final short TID_PRT_EJECTPAGE = 45;
    /**
     * The symmetric and numeric swap ids are filled only by setArabicList, and updateThemeList
     * leaves them live only for session types 1 and 4.
     */
    public static final short TID_BIDI_SYMSWAP = 46;
    public static final short TID_BIDI_NUMSWAP = 47;
    public static final short TID_BIDI_TYPE_ROOT = 48;
    public static final short TID_BIDI_TYPE_VISUAL = 49;
    public static final short TID_BIDI_TYPE_LOGICAL = 50;
    public static final short TID_BIDI_ORIENT_ROOT = 51;
    public static final short TID_BIDI_ORIENT_LTR = 52;
    public static final short TID_BIDI_ORIENT_RTL = 53;
    //Arabic editting only
    public static final short TID_BIDI_SHAPE_ROOT = 54;
    public static final short TID_BIDI_SHAPE_NATIONAL = 55;
    public static final short TID_BIDI_SHAPE_NOMINAL = 56;
    public static final short TID_BIDI_SHAPE_CONTEXT = 57;
    //Thai only
    public static final short TID_THAI_DISPLAYMODE = 58;
    /**
     * setBaseList fills this slot, and setFTPList fills it again with the same arguments, so type
     * 7 sessions hold the later object.
     */
    public static final short TID_SECURITY_INFO = 59;
    //The Statusbar menu item
    public static final short TID_SHOW_STATUSBAR = 60;
    public static final short TID_PRT_PAGE_PROP = 61;
    public static final short TID_XFER_FROM_HOST = 62;
    public static final short TID_XFER_DEFAULTS = 63;
    public static final short TID_SYS_PROPERTIES = 64;
    public static final short TID_PREFERENCE_ROOT = 65;
    public static final short TID_BLINK = 66;
    public static final short TID_CURSOR_ROOT = 67;
    public static final short TID_CURSOR_LTR = 68;
    public static final short TID_CURSOR_RTL = 69;
    // Arabic display
    public static final short TID_BIDI_SHAPE_DISP_ROOT = 70;
    public static final short TID_BIDI_SHAPE_DISP_NATIONAL = 71;
    public static final short TID_BIDI_SHAPE_DISP_NOMINAL = 72;
    public static final short TID_BIDI_SHAPE_DISP_CONTEXT = 73;
    // Arabic mode
    public static final short TID_BIDI_MODE_ROOT = 74;
    public static final short TID_BIDI_MODE_ON = 75;
    public static final short TID_BIDI_MODE_OFF = 76;
    // BiDi Display Options
    public static final short TID_BIDI_DISP_OPT = 77;
    //Preference
    public static final short TID_PREFERENCE_COPY = 78;
    public static final short TID_COPYAPPEND = 79;
    public static final short TID_PASTENEXT = 80;
    public static final short TID_CLEAR_FIELDS = 81;
    public static final short TID_API_STARTMACRO = 82;
    //FTP menu item place indicator
    public static final short TID_FTP_CUT = 83;
    public static final short TID_FTP_COPY = 84;
    public static final short TID_FTP_PASTE = 85;
    public static final short TID_FTP_SELECTALL = 86;
    public static final short TID_FTP_DESELECTALL = 87;
    // transfer mode menu items
    public static final short TID_FTP_TRANSFER_MODE = 88;
    public static final short TID_FTP_ASCII_TYPES = 89;
    public static final short TID_AUTO_TRANSFER = 90;
    public static final short TID_ASCII_TRANSFER = 91;
    public static final short TID_BIN_TRANSFER = 92;
    // view menu item
    public static final short TID_FTP_VIEW_ROOT = 93;
    public static final short TID_SHOW_PROGRESSBAR = 94;
    public static final short TID_SIDE_BY_SIDE = 95;
    public static final short TID_STACKED = 96;
    public static final short TID_DETAILS = 97;
    public static final short TID_ACTION_ROOT = 98;
    // Command line Ftp menu item
    public static final short TID_LIST = 99;
    public static final short TID_UPLOAD = 100;
    public static final short TID_DOWNLOAD = 101;
    public static final short TID_STOP = 102;
    public static final short TID_RESUME = 103;
    public static final short TID_RENAME = 104;
    public static final short TID_DELETE = 105;
    public static final short TID_VIEW = 106;
    public static final short TID_REFRESH = 107;
    public static final short TID_MAKEDIR = 108;
    public static final short TID_CHANGEDIR = 109;
    public static final short TID_FTP_QUOTE = 110;
    public static final short TID_FTP_LOG = 111;
    public static final short TID_FTP_DEFAULTS = 112;
    public static final short TID_XFER_FTP = 113;
    /**
     * This id is a level 2 copy of TID_XFER_DEFAULTS with the same labels. The copy sits under the
     * preference root in getMenubar and getEditMenu, while the level 1 original appears in
     * getActionMenu.
     */
    public static final short TID_XFER_DEFAULTS_2 = 114;
    /**
     * Only setFTPList fills this slot, as a TTYPE_SPACER entry. For every other session type it
     * stays null, although getMenubar still lists it several times.
     */
    public static final short TID_SPACER = 115;
    public static final short TID_CONVERTER = 116;
    public static final short TID_PREFERENCE_VTPRINT = 117;
    public static final short TID_VTPRINT_CONVERT = 118;
    public static final short TID_URL = 119;
    public static final short TID_APPLICATION = 120;
    public static final short TID_TOOLBAR_SETTING = 121;
    public static final short TID_BUTTON_ADD = 122;
    public static final short TID_BUTTON_EDIT = 123;
    public static final short TID_BUTTON_REMOVE = 124;
    public static final short TID_TOOLBAR_DEFAULT = 125;
    public static final short TID_RUN_APPLET = 126;
    public static final short TID_RUN_MACRO = 127;

    public static final short TID_SMART_ORDERING_ROOT = 128;
    public static final short TID_SMART_ORDERING_ON = 129;
    public static final short TID_SMART_ORDERING_OFF = 130;
    public static final short TID_SHOW_TEXT_ATTRIBUTES = 131;

    public static final short TID_PRT_PRINTER_SETUP = 132;
    public static final short TID_TOOLBAR_SPACER    = 133;

    public static final short TID_SHOW_URLS = 134;

    public static final short TID_KEYSTROKE = 135;
    public static final short TID_CONFIRM_EXIT = 136;
    public static final short TID_UPLOAD_AS = 137;
    public static final short TID_DOWNLOAD_AS = 138;
    public static final short TID_VIEW_HOST = 139;
    public static final short TID_PRTSCR_SETUP_ROOT = 140;
    public static final short TID_PRTSCR_SETUP_PAGE = 141;
    public static final short TID_PRTSCR_SETUP_OPTIONS = 142;
    public static final short TID_BIDI_ROUNDTRIP_ROOT = 143;
    public static final short TID_BIDI_ROUNDTRIP_ON = 144;
    public static final short TID_BIDI_ROUNDTRIP_OFF = 145;
    public static final short TID_SHOW_TRANSFER_LIST = 146;
    public static final short TID_TRANSFER_LIST_CHOICE = 147;
    public static final short TID_TRANSFER_LIST_SEND = 148;
    public static final short TID_TRANSFER_LIST_RECV = 149;
    public static final short TID_TRANSFER_LIST_EDIT = 150;
    public static final short TID_TRANSFER_LIST_DELETE = 151;
    public static final short TID_TRANSFER_LIST_NEW = 152;
    public static final short TID_TRANSFER_LIST_MI = 153;
    public static final short TID_PRT_RTL_PRINT = 154;
    public static final short TID_COPY_TABLE = 155;
    public static final short TID_BIDI_REV_COLS = 156;
    public static final short TID_PRT_SYMMETRIC_SWAP = 157;
    public static final short TID_PRT_NUMERIC_SWAP = 158;
    public static final short TID_PRT_LANGUAGE = 159;
    public static final short TID_SORT_LOCAL_FILES_ROOT = 160;
    public static final short TID_SORT_HOST_FILES_ROOT = 161;
    public static final short TID_SORT_LOCAL_BY_NAME = 162;
    public static final short TID_SORT_LOCAL_BY_SIZE = 163;
    public static final short TID_SORT_LOCAL_BY_DATE = 164;
    public static final short TID_SORT_LOCAL_BY_ATTRIBUTES = 165;
    public static final short TID_SORT_HOST_BY_NAME = 166;
    public static final short TID_SORT_HOST_BY_SIZE = 167;
    public static final short TID_SORT_HOST_BY_DATE = 168;
    public static final short TID_SORT_HOST_BY_ATTRIBUTES = 169;
    public static final short TID_SHOW_TEXT_OIA = 170;
    public static final short TID_ZIPPRINT_ROOT = 171;
    public static final short TID_ZIPPRINT_AUTO = 172;
    public static final short TID_ZIPPRINT_SELECT_PROFILE = 173;
    public static final short TID_ZIPPRINT_PRINT_SCREEN = 174;
    public static final short TID_ZIPPRINT_CONFIGURE = 175;
    public static final short TID_ZIPPRINT_PRINTER = 176;
    public static final short TID_ZIPPRINT_PAGESETUP = 177;
    public static final short TID_TOOLBAR_OPEN = 178;
    public static final short TID_TOOLBAR_SAVE_AS = 179;
    public static final short TID_ZIPPRINT_LANGUAGE = 180;
    public static final short TID_ZIPPRINT_CANCEL = 181;
    public static final short TID_TRANSFER_LIST_COPY = 182;
    public static final short TID_MULTIPRINTSCREEN = 183;
    public static final short TID_UNI_PRINTER = 184;
    public static final short TID_PRINT_SCREEN_ELS = 185;
    public static final short TID_MULTI_PRINT_ELS = 186;
    public static final short TID_ZIPPRINT_ELS = 187;
    public static final short TID_UNI_PAGE = 188;
    public static final short TID_MULTI_COLLECT = 189;
    public static final short TID_MULTI_VIEWEDIT = 190; 
    public static final short TID_MULTI_PURGE = 191;
    public static final short TID_MULTI_PRINT = 192;
    public static final short TID_MULTI_PRINT_EXIT = 193;
    public static final short TID_DISP_MODE_ROOT = 194;
    public static final short TID_DISP_MODE_VISUAL = 195;
    public static final short TID_DISP_MODE_LOGICAL = 196;
    public static final short TID_COPY_VT_ALL = 197;
    public static final short TID_START_VT_HIST_LOG_TO_FILE = 198;
    public static final short TID_STOP_VT_HIST_LOG_TO_FILE = 199;
    public static final short TID_SELECT_SCREEN = 200;
    public static final short TID_DATAXFER_ROOT = 201;
    public static final short TID_DATAXFER_SEND = 202;
    public static final short TID_DATAXFER_RECEIVE = 203;
    public static final short TID_DATAXFER_DEFAULTS = 204;
    public static final short TID_DATAXFER_DEFAULTS_2 = 205;
    public static final short TID_CUT_PASTE_UNDO = 206;
    public static final short TID_SHOW_WEBSTART_DESKTOP = 207;
    public static final short TID_CLEAR_CREDS = 208;
    public static final short TID_BLOCK_CREDS = 209;
    public static final short TID_POPPAD_SETTING = 210;
    public static final short TID_POPPAD_CUSTOMIZE = 211;
    public static final short TID_POPPAD_STICKY_PAD = 212;
    public static final short TID_SHOW_POPPAD = 213;
    public static final short TID_MOUSE_WHEEL_CUSTOMIZE = 214;
    public static final short TID_POPPAD_BACK_TO_TERMINAL = 215;
    public static final short TID_POPPAD_SCROLL_BAR = 216;
    public static final short TID_ZIP_PRINT_CMSFILE = 217;
    public static final short TID_MULTI_PRINT_DELETE = 218;    
    public static final short TID_SCRATCH_PAD = 219;    
    public static final short TID_SEND_SCRATCH = 220; 
    public static final short TID_QUICK_CONNECT = 221; 
    public static final short TID_COPY_FIELDS_AS_TABLE = 222;
    public static final short TID_SEARCH_TEXT = 223;
    public static final short TID_SCREEN_HISTORY = 224;
    public static final short TID_COPY_SPECIAL_ROOT = 225;
    public static final short TID_ADVANCED_VIEW_ROOT = 226;
    public static final short TID_VIEW_HEBREW_CODEPAGE_OLD = 227; //view menu
    public static final short TID_VIEW_HEBREW_CODEPAGE_NEW = 228; //view menu
    public static final short TID_VIEW_HEBREW_CODEPAGE_ROOT = 229; //view menu
    public static final short TID_PASTE_FROM_EXCEL = 230;
    /**
     * One past the largest TID_ value. getArraySize returns it to size themeList, and any id at or
     * above it takes getThemeItem's out-of-range path and yields null.
     */
    public static final short THEME_ARRAY_SIZE      = 231;


    //Type indicators
    public static final short TTYPE_NORMAL    = 1;
    /**
     * chkStopPause returns TTYPE_STICKY for pause and TTYPE_NORMAL for stop, so the two macro
     * controls differ in type even when both are supported.
     */
    public static final short TTYPE_STICKY    = 2;
    public static final short TTYPE_SPACER    = 3;
    public static final short TTYPE_ROOT      = 4;
    /**
     * An entry becomes TTYPE_DEAD in three ways. chkPkg and the special checks return it when
     * support is absent, the credential entries take it when allowReuseCredentials is false, and
     * updateThemeList writes it into the type field. A dead entry keeps its slot and is never
     * replaced by null.
     */
    public static final short TTYPE_DEAD      = 5;
    public static final short TTYPE_COMPONENT = 6;

    /**
     * Parsed once from sessionTypeStr. It selects which list builders run, and it decides which
     * entries updateThemeList kills, which edit entries setScreenList skips and whether screen
     * history is built.
     */
    protected int sessionType;
    /**
     * Supplies every label, help text and mnemonic string, through nls(key) or through getMessage
     * with a bundle name and a key. It is also queried through getSessionLaunch and isML64bit.
     */
    protected Environment env;
    /**
     * setScreenList and setBIDIforVTList read this field directly, while setThemeList receives the
     * code page as a parameter. The constructor passes this same value, so the two always agree
     * when the list is built through it.
     */
    protected String codePage;
    /**
     * A null value or the exact text "false" selects the single-entry print screen setup in
     * setScreenList. Any other value builds the three-entry submenu.
     */
    protected String customTermType;
    /**
     * Set to true only when embeddedStr is "true" in any letter case. On its own it only blocks
     * screen history. Combined with env.getSessionLaunch(), it makes updateThemeList kill the
     * jump, same and exit entries.
     */
    protected boolean embedded;
    /**
     * A null value or "HostFileTransfer" makes set3270List and set5250List build the host transfer
     * group. Any other value makes them build the FTP transfer pair. setVTList ignores this field.
     */
    protected String fileTransferType;
    /**
     * When false, setScreenList and setFTPList build TID_CLEAR_CREDS and TID_BLOCK_CREDS as
     * TTYPE_DEAD. When true, they become TTYPE_NORMAL and TTYPE_STICKY respectively.
     */
    private boolean allowReuseCredentials;

    protected static boolean isVTBIDILogical = false;
    
    /**
     * Each TID_ id owns exactly one slot. A later write to a slot replaces the earlier object,
     * which lets setThemeList lay session-specific lists over the base list. Any slot no builder
     * touches keeps Java's default null.
     */
    protected ThemeItem[] themeList;

    /**
     * Shared separator objects placed between groups in getMenubar and getToolbar. One instance
     * appears many times in a single array, so changing one of them changes every separator at
     * that level. Id 9999 is above THEME_ARRAY_SIZE, so it never names a themeList slot. The
     * spacers use the eight-argument constructor, which takes no mnemonic.
     */
    protected ThemeItem spacerLev1 =
        new ThemeItem(
            (short) 9999,
            TTYPE_SPACER,
            (short) 1,
            null,
            null,
            null,
            null,
            null);
    /**
     * Level 2 separator, placed between groups inside the multi print and zip print submenus in
     * getMenubar.
     */
    protected ThemeItem spacerLev2 =
        new ThemeItem(
            (short) 9999,
            TTYPE_SPACER,
            (short) 2,
            null,
            null,
            null,
            null,
            null);
    /**
     * Level 3 separator, used once in getMenubar, between the pop-up keypad customize entry and
     * its sticky options.
     */
    protected ThemeItem spacerLev3 =
        new ThemeItem(
            (short) 9999,
            TTYPE_SPACER,
            (short) 3,
            null,
            null,
            null,
            null,
            null);

    /**
     * The work runs in a fixed order: parse the inputs, size the array, fill it, then adjust it.
     * Each step depends on the one before: setThemeList needs the array, and updateThemeList needs
     * the slots that setThemeList filled.
     */
    public HODTheme(Environment environment,
                    String sessionTypeStr, String codePage,
                    String customTermType, String embeddedStr,
                    String fileTransferType,
                    boolean allowReuseCredentials) 
    {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, before any
        // entry exists. Numbers outside the known session types parse fine and end up with only
        // the base list.
        sessionType = java.lang.Integer.parseInt(sessionTypeStr);
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        this.embedded = Boolean.valueOf(embeddedStr).booleanValue();
        env = environment;
        this.codePage = codePage;
        this.customTermType = customTermType;
        this.fileTransferType = fileTransferType;
        this.allowReuseCredentials = allowReuseCredentials;
        // The length comes from getArraySize rather than straight from THEME_ARRAY_SIZE, so a
        // subclass override sets it. Any builder that writes an id at or past that length throws
        // ArrayIndexOutOfBoundsException.
        themeList = new ThemeItem[getArraySize()];
        // The code page is passed as an argument here, but setScreenList and setBIDIforVTList read
        // the codePage field set just above, which holds the same value.
        setThemeList(sessionType, codePage);
        // This call has to follow setThemeList, because it reads the type field of entries such as
        // TID_PD_ROOT, TID_CUT and TID_HELP_KEYBD, and those slots are null until the builders
        // fill them.
        updateThemeList();
    }

    /**
     * Delegates to the eight-argument overload with "VISUAL_DISP" and allowReuseCredentials set to
     * true, so the credential entries are built live rather than dead.
     */
    public static HODTheme createInstance (Environment environment,
                                           String sessionTypeStr, String codePage,
                                           String customTermType, String embeddedStr,
                                           String fileTransferType) 
    {
        return HODTheme.createInstance(environment,
                                       sessionTypeStr, codePage,
                                       customTermType, embeddedStr,
                                       fileTransferType,
                                       "VISUAL_DISP",
                                       true);
    }

    /**
     * Supplies "HostFileTransfer", which set3270List and set5250List treat exactly like null, so
     * 3270 and 5250 sessions created here always get the host transfer group.
     */
    public static HODTheme createInstance (Environment environment,
                                           String sessionTypeStr, String codePage,
                                           String customTermType, String embeddedStr)
    {
        return HODTheme.createInstance(environment,
                                       sessionTypeStr, codePage,
                                       customTermType, embeddedStr,
                                       "HostFileTransfer", "VISUAL_DISP", true);
    }

    /**
     * Every overload ends here, and this one simply runs the constructor, so the table is fully
     * built and adjusted by updateThemeList when the call returns.
     */
    public static HODTheme createInstance (Environment environment,
                                           String sessionTypeStr, String codePage,
                                           String customTermType, String embeddedStr,
                                           String fileTransferType,
                                           String bidiMode,
                                           boolean allowReuseCredentials) 
    {
        return new HODTheme(environment, sessionTypeStr, codePage,
                            customTermType, embeddedStr, fileTransferType,
                            allowReuseCredentials);
    }

    /**
     * Protected so a subclass can return a larger size. The constructor calls it before the
     * subclass constructor body has run, so an override cannot rely on fields that the subclass
     * sets.
     */
    protected short getArraySize() {
        return THEME_ARRAY_SIZE;
    }

    // Session types: 1 and 4 are 3270 displays, 2 is 5250, 3 is VT,
    // 5 is a 3270 printer, 6 is a 5250 printer and 7 is FTP.
    protected void setThemeList(int sessionType, String codePage) {
        // The base list is filled first so that the session-specific builders can overwrite shared
        // slots. Unknown types fall through to the default case and keep only the base list. The
        // sessionType parameter shadows the field, but the constructor passes the same value.
        setBaseList();
        switch (sessionType) {
            // Types 1 and 4 share the screen entries and the 3270 base entries, but only type 1
            // gets set3270List. A type 4 session therefore has no host or FTP transfer, copy
            // fields as table, zip print, multi print or universal printer entries.
            case 1:
            case 4:
                setScreenList();
                set3270BaseList();
                if (sessionType == 1) {
                    set3270List();
                }
                break;
            case 2:
                setScreenList();
                set5250List();
                break;
            // setScreenList has already skipped TID_SELECTALL for type 3, and setVTList supplies
            // TID_SELECT_SCREEN with the same MENU_SELECTALL string in its place.
            case 3:
                setScreenList();
                setVTList();
                break;
            // Printer types skip setScreenList entirely, so the edit, preference, macro and print
            // screen slots stay null for types 5 and 6.
            case 5:
                set3270PrintList();
                break;
            case 6:
                set5250PrintList();
                break;
            // The FTP list builds its own edit, view, preference and action roots in place of the
            // screen list, and it repeats some screen entries, such as TID_SAME and the toolbar
            // toggles.
            case 7:
                setFTPList();
                break;
            default:
                break;
        }

    // The code page overlays run after the session lists. A BIDI code page takes the first branch
    // and never reaches the Thai test, so at most one of the two overlays applies. Worked case:
    // type 1 on a BIDI code page gets setBIDIList and setZipPrintBIDIList, plus setArabicList if
    // the code page is also Arabic, while type 5 gets only set3270PrintBIDIList.
    if ( CodePage.isBIDICodePage( codePage )) {
            // This test also passes type 7 and unknown types; only the two printer types skip the
            // BIDI edit entries.
            if (sessionType != 5
                && sessionType != 6)
                setBIDIList();
            if (sessionType == 5)
                set3270PrintBIDIList();
            // TID_ZIPPRINT_LANGUAGE joins the zip print entries, which only set3270List creates,
            // so it is limited to type 1; a type 4 session never gets it.
            if (sessionType == 1)
                setZipPrintBIDIList();
            // The VT display options are added next to the edit options from setBIDIList, not in
            // place of them.
            if (sessionType == 3)
                setBIDIforVTList();

            // setArabicList runs for Arabic code pages on every non-printer type, but
            // updateThemeList later kills its two entries on every type except 1 and 4.
            if ( CodePage.isARABICCodePage( codePage )
                 && sessionType != 5
                 && sessionType != 6 ) {
                setArabicList();
            }
        }
        else if ( CodePage.isTHAICodePage( codePage )) {
            // A Thai code page adds only TID_THAI_DISPLAYMODE, and there is no session check on
            // this branch. updateThemeList then kills the entry for types 5 and 6.
            setTHAIList();
        }
    }
    
    /**
     * Fills the entries that every session type gets, printers and FTP included: the file, view,
     * communication, help and action roots, connect and disconnect, security, the help items, the
     * problem determination group, confirm exit and the desktop toggle. updateThemeList reads
     * several of these slots, such as TID_PD_ROOT and TID_HELP_KEYBD, without a null check, so
     * they must come from here.
     */
    private void setBaseList() {

        // Level 0 roots take their label from a KEY_MNEMONIC_ key and pass -1 as the mnemonic.
        // Most ordinary items instead derive their mnemonic through getMnemonicInt from a separate
        // KEY_MENU_ string.
        themeList[TID_FILE_ROOT] =
            new ThemeItem(
                TID_FILE_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_FILE"),
                env.nls("KEY_FILE_HELP"),
                null,
                null,
                null, -1, -1);
        // Gated on two capabilities at once. chkPkg(22, 50, TTYPE_NORMAL) returns TTYPE_NORMAL
        // only when PkgCapability reports both; if either is missing, the entry is present but
        // dead. updateThemeList also kills it for embedded sessions when env.getSessionLaunch() is
        // true.
        themeList[TID_JUMP_TO_NEXT] =
            new ThemeItem(
                TID_JUMP_TO_NEXT,
                chkPkg(22, 50,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_JUMP"),
                env.nls("KEY_JUMP_HELP"),
                "hejmpn16.gif",
                env.nls("KEY_JUMP_TO_NEXT"),
                "MENU_JUMP",
                this.getMnemonicInt(env.nls("KEY_MENU_JUMP_TO_NEXT")), -1);
        // Subject to the same embedded, session-launch rule in updateThemeList as
        // TID_JUMP_TO_NEXT. Its label is the save-and-exit text.
        themeList[TID_EXIT] =
            new ThemeItem(TID_EXIT,
                chkPkg(77,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_SAVE_AND_EXIT"),
                env.nls("KEY_EXIT_HELP"),
                "hedisc16.gif",
                null,
                "MENU_EXIT",
                this.getMnemonicInt(env.nls("KEY_MENU_SAVE_AND_EXIT")), -1);

        // Filled for every session. setFTPList adds a second view root, TID_FTP_VIEW_ROOT, so type
        // 7 sessions have both roots in getMenubar.
        themeList[TID_APPEAR_ROOT] =
            new ThemeItem(
                TID_APPEAR_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_VIEW"),
                env.nls("KEY_VIEW_HELP"),
                null,
                null,
                null, -1, -1);

        themeList[TID_COMM_ROOT] =
            new ThemeItem(
                TID_COMM_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_COMMUNICATION"),
                env.nls("KEY_COMMUNICATION_HELP"),
                null,
                null,
                null, -1, -1);
        // Connect and disconnect each check their own capability, 26 and 27, so one can be dead
        // while the other is live.
        themeList[TID_CONNECT] =
            new ThemeItem(
                TID_CONNECT,
                chkPkg(26,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_CONNECT"),
                env.nls("KEY_CONNECT_HELP"),
                "Connect.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_CONNECT")), -1);
        themeList[TID_DISCONNECT] =
            new ThemeItem(
                TID_DISCONNECT,
                chkPkg(27,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_DISCONNECT"),
                env.nls("KEY_DISCONNECT_HELP"),
                "Disconnect.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_DISCONNECT")), -1);

        // For type 7, setFTPList replaces this object with one built from identical arguments.
        themeList[TID_SECURITY_INFO] =
            new ThemeItem(
                TID_SECURITY_INFO,
                chkPkg(103,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_SECURITY_ELLIPSES"),
                env.nls("KEY_SECURITY_HELP"),
                "security.gif",
                env.nls("KEY_SECURITY_ELLIPSES"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SECURITY_ELLIPSES")), -1);

        // help topics

        themeList[TID_HELP_ROOT] =
            new ThemeItem(
                TID_HELP_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_HELP"),
                env.nls("KEY_HELP_HELP"),
                null,
                null,
                null, -1, -1);

        // The help items share capability 105, except TID_HELP_ABOUT. The index entry passes
        // "MENU_HELP" as its MENU_ string argument and -1 as its mnemonic.
        themeList[TID_HELP_INDEX] =
            new ThemeItem(
                TID_HELP_INDEX,
                chkPkg(105,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_INDEX"),
                env.nls("KEY_HPINDEX_HELP"),
                "helpindex.gif",
                null,
                "MENU_HELP", -1, -1);
        // updateThemeList kills this entry for printer types 5 and 6, whatever capability 105
        // allows.
        themeList[TID_HELP_KEYBD] =
            new ThemeItem(
                TID_HELP_KEYBD,
                chkPkg(105,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_KEYBD"),
                env.nls("KEY_KEYBD_HELP"),
                "hekeyb16.gif",
                env.nls("KEY_KEYBOARD"),
                null, -1, -1);
        themeList[TID_HELP_CONTENTS] =
            new ThemeItem(
                TID_HELP_CONTENTS,
                chkPkg(105,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_CONTENTS"),
                env.nls("KEY_CONTENTS_HELP"),
                "helpinfocenter.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_CONTENTS")), -1);
        // Passes null help text and -1 as the mnemonic, so no accelerator is derived for it.
        themeList[TID_HELP_USING] =
            new ThemeItem(
                TID_HELP_USING,
                chkPkg(105,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_USING_HELP"),
                null,
                null,
                null,
                null, -1, -1);
        themeList[TID_HELP_SUPPORT] =
            new ThemeItem(
                TID_HELP_SUPPORT,
                chkPkg(105,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_HOD_SUPPORT"),
                env.nls("KEY_HOD_SUPPORT_HELP"),
                "helpsprt.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_HOD_SUPPORT")), -1);
        // Gated on capability 74 rather than 105, so About can stay live when the other help items
        // are dead, or the reverse.
        themeList[TID_HELP_ABOUT] =
            new ThemeItem(
                TID_HELP_ABOUT,
                chkPkg(74,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_ABOUT"),
                env.nls("KEY_ABOUT_HOD"),
                "heabou16.gif",
                env.nls("KEY_ABOUT_HOD"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_ABOUT_HOD")), -1);

        // assist items
        themeList[TID_ASSIST_ROOT] =
            new ThemeItem(
                TID_ASSIST_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_ACTION"),
                env.nls("KEY_ACTION_HELP"),
                null,
                null,
                null, -1, -1);

        // A level 1 root whose trace, message and system properties items sit at level 2.
        // updateThemeList marks the root and all three items dead for every session type.
        themeList[TID_PD_ROOT] =
            new ThemeItem(
                TID_PD_ROOT,
                TTYPE_ROOT,
                (short) 1,
                env.nls("KEY_PD"),
                env.nls("KEY_PD_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_PD")), -1);
        // Built as TTYPE_NORMAL with no capability check; only the overwrite in updateThemeList
        // disables it, and the message and system properties entries below work the same way.
        themeList[TID_TRACE] =
            new ThemeItem(  TID_TRACE,
                            TTYPE_NORMAL,
                            (short) 2,
                            env.nls("KEY_TRACE"),
                            env.nls("KEY_TRACE_HELP"),
                            "hedebg16.gif",
                            env.nls("KEY_TRACE_FACILITY"),
                            null, 
                            this.getMnemonicInt(env.nls("KEY_MENU_TRACE_FACILITY")), -1);

        themeList[TID_MESSAGE] =
            new ThemeItem(
                TID_MESSAGE,
                TTYPE_NORMAL,
                (short) 2,
                env.nls("KEY_MESSAGE_FACILITY"),
                env.nls("KEY_MESSAGE_HELP"),
                "viewlog.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_MESSAGE_FACILITY")), -1);

        themeList[TID_SYS_PROPERTIES] =
            new ThemeItem(
                TID_SYS_PROPERTIES,
                TTYPE_NORMAL,
                (short) 2,
                env.nls("KEY_SYS_PROP_ELLIPSES"),
                env.nls("KEY_SYS_PROP_HELP"),
                "sysprop.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SYS_PROP_ELLIPSES")), -1);
        // Requests TTYPE_STICKY through capability 136. It is listed in getEditMenu and under the
        // preference root in getMenubar.
        themeList[TID_CONFIRM_EXIT] =
            new ThemeItem(TID_CONFIRM_EXIT,
                           chkPkg(136,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_CONFIRM_EXIT"),
                           env.nls("KEY_CONFIRM_EXIT_HELP"),
                           "xprompt.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_CONFIRM_EXIT")),
                           -1);
        // The type comes from specialWSDesktopVisibleChkPkg, which is an environment test rather
        // than a capability check, and the entry derives no mnemonic.
        themeList[TID_SHOW_WEBSTART_DESKTOP] =
            new ThemeItem(TID_SHOW_WEBSTART_DESKTOP,
                          specialWSDesktopVisibleChkPkg(),
                          (short) 1,
                          env.nls("KEY_TOGGLE_DESKTOP_VISIBLE"),
                          env.nls("KEY_TOGGLE_DESKTOP_VISIBLE_HELP"),
                          "desktoptoggle.gif",
                          null,
                          null,
                          -1, -1);
    }
    /**
     * Fills the entries shared by display sessions, types 1 to 4: edit, preferences, view toggles,
     * pop-up keypad, macros, print screen, toolbar customization, data transfer and credentials.
     * Several blocks depend on fields set by the constructor: sessionType for select all and
     * screen history, codePage for the Hebrew submenu, and embedded, customTermType and
     * allowReuseCredentials as well.
     */
    private void setScreenList() {

        // Uses the same two-capability gate as TID_JUMP_TO_NEXT, with 60 as the second capability.
        // setFTPList builds an identical copy for type 7.
        themeList[TID_SAME] =
            new ThemeItem(
                TID_SAME,
                chkPkg(22, 60,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_SAME"),
                env.nls("KEY_SAME_HELP"),
                "hesame16.gif",
                env.nls("KEY_RUN_THE_SAME"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_RUN_THE_SAME")), -1);
        themeList[TID_EDIT_ROOT] =
            new ThemeItem(
                TID_EDIT_ROOT,
                TTYPE_ROOT,
                (short) 0,
                env.nls("KEY_MNEMONIC_EDIT"),
                env.nls("KEY_EDIT_HELP"),
                null,
                null,
                null, -1, -1);
        // Cut, copy, paste and unmark share capability 11, as do most of the edit entries below,
        // so that one capability switches the group as a whole. updateThemeList still kills
        // TID_CUT for VT sessions even when 11 is supported.
        themeList[TID_CUT] =
            new ThemeItem(
                TID_CUT,
                chkPkg(11,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_CUT"),
                env.nls("KEY_CUT_HELP"),
                "cut.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_CUT")), -1);
        themeList[TID_COPY] =
            new ThemeItem(
                TID_COPY,
                chkPkg(11,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_COPY"),
                env.nls("KEY_COPY_HELP"),
                "hecopy16.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_COPY")), -1);
        themeList[TID_PASTE] =
            new ThemeItem(
                TID_PASTE,
                chkPkg(11,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_PASTE"),
                env.nls("KEY_PASTE_HELP"),
                "hepaste16.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_PASTE")), -1);
        themeList[TID_UNMARK] =
            new ThemeItem(
                TID_UNMARK,
                chkPkg(11,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_UNMARK"),
                env.nls("KEY_UNMARK_HELP"),
                "unmark.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_UNMARK")), -1);

        // When the static Environment.inWCT() check returns true, the send-to-scratch-pad slot
        // stays null rather than dead, so getEditMenu and getMenubar carry a null in its place.
        if (!Environment.inWCT()) {
            themeList[TID_SEND_SCRATCH] =
                new ThemeItem( 
                    TID_SEND_SCRATCH,
                    chkPkg(201,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_SEND_TO_SCRATCH_PAD"),
                    env.nls("KEY_SEND_TO_SCRATCH_HELP"),
                    "sendtoscratchpad.gif",
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_SEND_TO_SCRATCH_PAD")), -1);
        }
        // VT sessions have no select all item
        if (sessionType != 3)
            themeList[TID_SELECTALL] =
                new ThemeItem(
                    TID_SELECTALL,
                    chkPkg(11,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_SELECT_ALL"),
                    env.nls("KEY_SELECT_ALL_HELP"),
                    "selall16.gif",
                    null,
                    "MENU_SELECTALL",
                    this.getMnemonicInt(env.nls("KEY_MENU_SELECT_ALL")),-1);

        // A level 1 root under the edit root in getMenubar; preference items built below, such as
        // TID_COLOR, TID_REMAP and TID_BLINK, sit at level 2.
        themeList[TID_PREFERENCE_ROOT] =
            new ThemeItem(
                TID_PREFERENCE_ROOT,
                TTYPE_ROOT,
                (short) 1,
                env.nls("KEY_PREFERENCE"),
                env.nls("KEY_PREFERENCE_HELP"),
                null,
                null,
                null, 
                this.getMnemonicInt(env.nls("KEY_MENU_PREFERENCES")), -1);

        // Sticky on capability 68. The label argument holds the hide text, while the tooltip
        // argument holds the show text.
        themeList[TID_SHOW_TOOLBAR] =
            new ThemeItem(
                TID_SHOW_TOOLBAR,
                chkPkg(68,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_HIDE_TOOLS"),
                env.nls("KEY_HIDE_TOOLS_HELP"),
                "hehtoo16.gif",
                env.nls("KEY_SHOW_TOOLBAR"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SHOW_TOOLBAR")), -1);
        // Sticky on capability 65 with no icon; setFTPList builds the same entry with identical
        // arguments.
        themeList[TID_SHOW_TBTEXT] =
            new ThemeItem(
                TID_SHOW_TBTEXT,
                chkPkg(65,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_SHOW_TOOLBAR_TEXT"),
                env.nls("KEY_SHOW_TOOLBAR_TEXT_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SHOW_TOOLBAR_TEXT")), -1);

        // Three builders create this entry. The screen version here has the viewoia16.gif icon,
        // while both printer builders pass a null icon.
        themeList[TID_SHOW_TEXT_OIA] =
            new ThemeItem(TID_SHOW_TEXT_OIA,
                          chkPkg(155,
                          TTYPE_STICKY),
                          (short) 1,
                          env.nls("KEY_TEXT_OIA_VISIBLE"),
                          env.nls("KEY_TEXTOIA_HELP"),
                          "viewoia16.gif",
                          env.nls("KEY_TEXT_OIA_VISIBLE"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_TEXT_OIA_VISIBLE")),
                          -1);

        themeList[TID_SHOW_KEYPAD] =
            new ThemeItem(TID_SHOW_KEYPAD,
                          chkPkg(51,
                          TTYPE_STICKY),
                          (short) 1,
                          env.nls("KEY_KEYPAD"),
                          env.nls("KEY_KEYPAD_HELP"),
                          "keypad16.gif",
                          env.nls("KEY_SHOW_KEYPAD"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_SHOW_KEYPAD")),
                          -1);
        // Gated on capability 104, not on the macro capabilities 56 and 57.
        themeList[TID_SHOW_MACROPAD] =
            new ThemeItem(TID_SHOW_MACROPAD,
                          chkPkg(104,
                          TTYPE_STICKY),
                          (short) 1,
                          env.nls("KEY_MACRO_GUI"),
                          env.nls("KEY_MACROMGR_HELP"),
                          "macmgr16.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_MACRO_GUI")),
                          -1);
        // No chkPkg call, so the remap entry is always TTYPE_NORMAL for display sessions.
        themeList[TID_REMAP] =
            new ThemeItem(TID_REMAP,
                          TTYPE_NORMAL,
                          (short) 2,
                          env.nls("KEY_REMAP"),
                          env.nls("KEY_REMAP_HELP"),
                          "keyrem16.gif",
                          env.nls("KEY_KEYBOARD_REMAP"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_KEYBOARD_REMAP")),
                          -1);
        // A submenu root built with chkPkg(199, TTYPE_ROOT). Its four level 3 children share
        // capability 199, so losing 199 kills the root and all four together. TID_SHOW_POPPAD,
        // also on 199, sits at level 2 and is listed in the action menu instead.
        themeList[TID_POPPAD_SETTING] =
            new ThemeItem( TID_POPPAD_SETTING,
                           chkPkg(199,
                           TTYPE_ROOT),
                           (short) 2,
                           env.nls("KEY_POPUP_KEYPAD"),
                           env.nls("KEY_POPUP_KEYPAD_HELP"),
                           null,
                           env.nls("KEY_POPUP_KEYPAD"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_POPUP_KEYPAD")),
                           -1 );
        themeList[TID_POPPAD_CUSTOMIZE] =
            new ThemeItem(TID_POPPAD_CUSTOMIZE,
                          chkPkg(199,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_CUSTOMIZE_OPTION"),
                          env.nls("KEY_CUSTOMIZE_POPUP_KEYPAD_HELP"),
                          null,
                          env.nls("KEY_CUSTOMIZE_OPTION"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_CUSTOMIZE_OPTION")),
                          -1 );
        themeList[TID_POPPAD_STICKY_PAD] =
            new ThemeItem(TID_POPPAD_STICKY_PAD,
                          chkPkg(199,
                          TTYPE_STICKY),
                          (short) 3,
                          env.nls("KEY_STICKY_POPUP_KEYPAD"),
                          env.nls("KEY_STICKY_POPUP_KEYPAD_HELP"),
                          null,
                          env.nls("KEY_STICKY_POPUP_KEYPAD"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_STICKY_POPUP_KEYPAD")),
                          -1 );
        themeList[TID_POPPAD_BACK_TO_TERMINAL] =
            new ThemeItem(TID_POPPAD_BACK_TO_TERMINAL,
                          chkPkg(199,
                          TTYPE_STICKY),
                          (short) 3,
                          env.nls("KEY_BACK_TO_TERMINAL"),
                          env.nls("KEY_BACK_TO_TERMINAL_HELP"),
                          null,
                          env.nls("KEY_BACK_TO_TERMINAL"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_BACK_TO_TERMINAL")),
                          -1 );
        themeList[TID_POPPAD_SCROLL_BAR] =
            new ThemeItem(TID_POPPAD_SCROLL_BAR,
                          chkPkg(199,
                          TTYPE_STICKY),
                          (short) 3,
                          env.nls("KEY_SCROLL_BAR"),
                          env.nls("KEY_SCROLL_BAR_HELP"),
                          null,
                          env.nls("KEY_SCROLL_BAR"),
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_SCROLL_BAR")),
                          -1 );
        themeList[TID_SHOW_POPPAD] =
            new ThemeItem( TID_SHOW_POPPAD,
                           chkPkg(199,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_DISPLAY_POPUP_KEYPAD"),
                           env.nls("KEY_DISPLAY_POPUP_KEYPAD_HELP"),
                           "poppad.gif",
                           env.nls("KEY_DISPLAY_POPUP_KEYPAD"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_DISPLAY_POPUP_KEYPAD")),
                           -1);
        themeList[TID_COLOR] =
            new ThemeItem( TID_COLOR,
                           chkPkg(10,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_COLOR"),
                           env.nls("KEY_COLOR_HELP"),
                           "color16.gif",
                           env.nls("KEY_COLOR_REM"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_COLOR_REM")),
                           -1);
        // For types 1 and 4, set3270BaseList later replaces this object with an identically built
        // one.
        themeList[TID_USER_APPLET] =
            new ThemeItem( TID_USER_APPLET,
                           chkPkg(15,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_USER_APPLET_ELLIPSES"),
                           env.nls("KEY_USER_APPLET_HELP"),
                           "playapplet.gif",
                           null,
                           "MENU_RUN_APPLET",
                           this.getMnemonicInt(env.nls("KEY_MENU_USER_APPLET_ELLIPSES")),
                           -1);
        // The macro root is gated on capability 8, while its children use 56, 57 and chkStopPause.
        // The root and its items can therefore differ in liveness, because chkPkg only chooses a
        // type and never removes an entry.
        themeList[TID_MACRO_ROOT] =
            new ThemeItem( TID_MACRO_ROOT,
                           chkPkg(8,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_MACRO"),
                           env.nls("KEY_MACRO_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_MACRO")), -1);
        // Play is gated on 56 and record on 57; these are the two codes chkStopPause checks before
        // it allows stop or pause.
        themeList[TID_MACRO_PLAY] =
            new ThemeItem( TID_MACRO_PLAY,
                           chkPkg(56,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_MACRO_PLAY_ELLIPSES"),
                           env.nls("KEY_MACRO_PLAY_TEXT"),
                           "macPlay16.gif",
                           null,
                           "MENU_PLAY_MACRO",
                           this.getMnemonicInt(env.nls("KEY_MENU_MACRO_PLAY_ELLIPSES")), -1);
        // chkStopPause(71) gives stop TTYPE_NORMAL when allowed and TTYPE_DEAD otherwise.
        themeList[TID_MACRO_STOP] =
            new ThemeItem( TID_MACRO_STOP,
                           chkStopPause(71),
                           (short) 2,
                           env.nls("KEY_MACRO_STOP"),
                           env.nls("KEY_MACRO_STOP_TEXT"),
                           "macStop16.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_MACRO_STOP")), -1);
        // chkStopPause(72) gives pause TTYPE_STICKY when allowed, unlike stop.
        themeList[TID_MACRO_PAUSE] =
            new ThemeItem( TID_MACRO_PAUSE,
                           chkStopPause(72),
                           (short) 2,
                           env.nls("KEY_MACRO_PAUSE"),
                           env.nls("KEY_MACRO_PAUSE_TEXT"),
                           "macPause16.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_MACRO_PAUSE")), -1);
        themeList[TID_MACRO_RECORD] =
            new ThemeItem( TID_MACRO_RECORD,
                           chkPkg(57,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_MACRO_RECORD_ELLIPSES"),
                           env.nls("KEY_MACRO_REC_TEXT"),
                           "macRec16.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_MACRO_RECORD_ELLIPSES")), -1);
        // A level 0 root with no capability check. set3270PrintList and setFTPList build the same
        // root for types 5 and 7.
        themeList[TID_PRINT_ROOT] =
            new ThemeItem( TID_PRINT_ROOT,
                           TTYPE_ROOT,
                           (short) 0,
                           env.nls("KEY_PRINT"),
                           env.nls("KEY_PRINT_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // Passes MENU_PRINT_SCREEN as its MENU_ string and is listed in getFileMenu, getMenubar
        // and getToolbar.
        themeList[TID_PRINT_SCREEN] =
            new ThemeItem( TID_PRINT_SCREEN,
                           chkPkg(59,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_PRINT_SCRN"),
                           env.nls("KEY_PRINTSCR_HELP"),
                           "print16.gif",
                           env.nls("KEY_PRINT_SCREEN"),
                           "MENU_PRINT_SCREEN",
                           this.getMnemonicInt(env.nls("KEY_MENU_PRINT_SCREEN")), -1);
        // setScreenList, both print builders and setFTPList all build this entry, so every known
        // session type from 1 to 7 has a status bar entry.
        themeList[TID_SHOW_STATUSBAR] =
            new ThemeItem( TID_SHOW_STATUSBAR,
                           chkPkg(64,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           env.nls("KEY_SHOW_STATUSBAR_HELP"),
                           null,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SHOW_STATUSBAR")), -1);

        // Hebrew Special
        if (CodePage.isHEBREWCodePage( codePage ) &&
            sessionType == 1) {
            // Built only for type 1 on a Hebrew code page: a level 2 root on capability 31 with
            // sticky New and Old choices at level 3. Type 4 and 5250 sessions on the same code
            // page leave all three slots null.
            themeList[TID_VIEW_HEBREW_CODEPAGE_ROOT] =
                new ThemeItem( TID_VIEW_HEBREW_CODEPAGE_ROOT,
                               chkPkg(31,
                               TTYPE_ROOT),
                               (short) 2,
                               env.nls("KEY_DISP_HEBREW_CODEPAGE_ROOT"),
                               env.nls("KEY_DISP_HEBREW_CODEPAGE_ROOT_HELP"),
                               null,
                               null,
                               null, -1, -1);
            themeList[TID_VIEW_HEBREW_CODEPAGE_NEW] =
                new ThemeItem( TID_VIEW_HEBREW_CODEPAGE_NEW,
                               chkPkg(31,
                               TTYPE_STICKY),
                               (short) 3,
                               env.nls("KEY_NEW"),
                               env.nls("KEY_DISP_HEBREW_CODEPAGE_NEW_HELP"),
                               null,
                               null,
                               null, -1, -1);
            themeList[TID_VIEW_HEBREW_CODEPAGE_OLD] =
                new ThemeItem( TID_VIEW_HEBREW_CODEPAGE_OLD,
                               chkPkg(31,
                               TTYPE_STICKY),
                               (short) 3,
                               env.nls("KEY_OLD"),
                               env.nls("KEY_DISP_HEBREW_CODEPAGE_OLD_HELP"),
                               null,
                               null,
                               null, -1, -1);
        }

        // When inWCT() returns true, everything in this block stays null rather than dead: the
        // advanced view root, the scratch pad, screen history, quick connect and search.
        if ( !Environment.inWCT() ) {  
            themeList[TID_ADVANCED_VIEW_ROOT] =
                new ThemeItem( TID_ADVANCED_VIEW_ROOT,
                               TTYPE_ROOT,
                               (short) 1,
                               env.nls("KEY_ADVANCED_VIEW"),
                               env.nls("KEY_ADVANCED_VIEW_HELP"),
                               null,
                               null,
                               null,
                               this.getMnemonicInt(env.nls("KEY_MENU_ADVANCED_VIEW")), -1 );
            themeList[TID_SCRATCH_PAD] =
                new ThemeItem(
                            TID_SCRATCH_PAD,
                            chkPkg(201,
                            TTYPE_STICKY),
                            (short) 2,
                            env.nls("KEY_SCRATCH_PAD"),
                            env.nls("KEY_SCRATCH_PAD_HELP"),
                            "scratchpad.gif",
                            env.nls("KEY_SCRATCH_PAD"),
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_SCRATCH_PAD")), -1);
            // Screen history needs three conditions: inWCT() must be false from the outer test,
            // the session must not be embedded, and the type must be 1 or 2. A type 3 or type 4
            // session never gets this slot.
            if (!embedded && (sessionType == 1 ||
                              sessionType == 2)) {
                themeList[TID_SCREEN_HISTORY] =
                    new ThemeItem(
                        TID_SCREEN_HISTORY,
                        chkPkg(204,
                        TTYPE_STICKY),
                        (short) 2,
                        env.nls("KEY_SCREEN_HISTORY"),
                        env.nls("KEY_SCREEN_HISTORY_DESC"),
                        "history.gif",
                        env.nls("KEY_SCREEN_HISTORY"),
                        null,
                        this.getMnemonicInt(env.nls("KEY_MENU_SCREEN_HISTORY")), -1);
            }
            // The screen version is level 2 with null help text. setFTPList builds its own level 1
            // version with help text and a tooltip for type 7.
            themeList[TID_QUICK_CONNECT] =
                new ThemeItem(
                    TID_QUICK_CONNECT,
                    chkPkg(202,
                    TTYPE_STICKY),
                    (short) 2,
                    env.nls("KEY_QUICK_CONNECT"),
                    null,
                    "quickconnect.gif",
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_QUICK_CONNECT")), -1);
            themeList[TID_SEARCH_TEXT] =
                new ThemeItem(
                    TID_SEARCH_TEXT,
                    chkPkg(203,
                    TTYPE_STICKY),
                    (short) 2,
                    env.nls("KEY_SEARCH_TEXT"),
                    null,
                    "find.gif",
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_SEARCH_TEXT")), -1);

        }
        themeList[TID_BLINK] =
            new ThemeItem( TID_BLINK,
                           chkPkg(73,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_DISPLAY"),
                           env.nls("KEY_DISPLAY_HELP"),
                           "display1.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_DISPLAY")), -1);
        // undo
        themeList[TID_CUT_PASTE_UNDO] =
            new ThemeItem(
                TID_CUT_PASTE_UNDO,
                chkPkg(11,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_UNDO"),
                env.nls("KEY_UNDO_HELP"),
                "undo.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_NEWMENU_UNDO")), -1);
        // cut/copy/paste preferences
        themeList[TID_PREFERENCE_COPY] =
            new ThemeItem(TID_PREFERENCE_COPY,
                          chkPkg(11,
                          TTYPE_NORMAL),
                          (short) 2,
                          env.nls("KEY_CUTCOPYPASTE"),
                          env.nls("KEY_CUTCOPYPASTE_HELP"),
                          "edit.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_CUTCOPYPASTE")), -1);
        // Pull Down for copy special support.
        themeList[TID_COPY_SPECIAL_ROOT] =
            new ThemeItem( TID_COPY_SPECIAL_ROOT,
                           chkPkg(11,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_COPY_SPECIAL"),
                           env.nls("KEY_COPY_SPECIAL_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_COPY_SPECIAL")), -1);
        // copy append
        themeList[TID_COPYAPPEND] =
            new ThemeItem(TID_COPYAPPEND,
                          chkPkg(11,
                          TTYPE_NORMAL),
                          (short) 2,
                          env.nls("KEY_COPY_APPEND"),
                          env.nls("KEY_COPY_APPEND_HELP"),
                          "copyapnd.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_COPY_APPEND")), -1);
        // copy as table
        if (PkgCapability.hasSupport(189)) {
            // Built only when hasSupport(189) is true, otherwise the slot stays null. When it is
            // built, chkPkg(11) then sets its type, so both capabilities decide whether the entry
            // is live.
            themeList[TID_COPY_TABLE] =
                new ThemeItem(
                    TID_COPY_TABLE,
                    chkPkg(11,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_COPY_TABLE"),
                    env.nls("KEY_COPY_TABLE_HELP"),
                    "copytable16.gif",
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_COPY_TABLE")), -1);
        }
        // paste next
        themeList[TID_PASTENEXT] =
            new ThemeItem(TID_PASTENEXT,
                          chkPkg(11,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_PASTE_NEXT"),
                          env.nls("KEY_PASTE_NEXT_HELP"),
                          "pastenxt.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_PASTE_NEXT")), -1);
        // clear fields
        themeList[TID_CLEAR_FIELDS] =
            new ThemeItem(TID_CLEAR_FIELDS,
                          chkPkg(11,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_CLEAR_FIELDS"),
                          env.nls("KEY_CLEAR_HELP"),
                          "clear.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_CLEAR_FIELDS")), -1);

        // macro root for starting macros
        themeList[TID_API_STARTMACRO] =
            new ThemeItem( TID_API_STARTMACRO,
                           chkPkg(8,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_MACRO"),
                           env.nls("KEY_MACRO_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // toolbar setting for customize
        themeList[TID_TOOLBAR_SETTING] =
            new ThemeItem( TID_TOOLBAR_SETTING,
                           chkPkg(133,
                           TTYPE_ROOT),
                           (short) 2,
                           env.nls("KEY_TOOLBAR_SETTING"),
                           env.nls("KEY_TOOLBAR_SETTING_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_TOOLBAR_SETTING")), -1 );
        // Add, edit and remove share capability 133 with the toolbar setting root. Only Add
        // derives a mnemonic; edit and remove pass -1.
        themeList[TID_BUTTON_ADD] =
            new ThemeItem(TID_BUTTON_ADD,
                          chkPkg(133,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_BUTTON_ADD"),
                          env.nls("KEY_BUTTON_ADD_HELP"),
                          null,
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_BUTTON_ADD")), -1);
        themeList[TID_BUTTON_EDIT] =
            new ThemeItem(TID_BUTTON_EDIT,
                          chkPkg(133,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_BUTTON_EDIT"),
                          env.nls("KEY_BUTTON_EDIT_HELP"),
                          null,
                          null,
                          null, -1, -1);
        themeList[TID_BUTTON_REMOVE] =
            new ThemeItem(TID_BUTTON_REMOVE,
                          chkPkg(133,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_BUTTON_REMOVE"),
                          env.nls("KEY_BUTTON_REMOVE_HELP"),
                          null,
                          null,
                          null, -1, -1);
        themeList[TID_TOOLBAR_OPEN] =
            new ThemeItem( TID_TOOLBAR_OPEN,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_OPEN_OPTION"),
                           env.nls("KEY_OPEN_DESC"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_OPEN_OPTION")), -1);
        themeList[TID_TOOLBAR_SAVE_AS] =
            new ThemeItem( TID_TOOLBAR_SAVE_AS,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_SAVE_AS_OPTION"),
                           env.nls("KEY_SAVE_AS_DESC"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SAVE_AS_OPTION")), -1);
        themeList[TID_TOOLBAR_DEFAULT] =
            new ThemeItem(TID_TOOLBAR_DEFAULT,
                          chkPkg(133,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_TOOLBAR_DEFAULT"),
                          env.nls("KEY_TOOLBAR_DEFAULT_HELP"),
                          null,
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_TOOLBAR_DEFAULT")), -1);
        // The URL, application and keystroke toolbar entries skip chkPkg and are always
        // TTYPE_NORMAL. The applet and macro toolbar entries below check 15 and 56, the same
        // capabilities as TID_USER_APPLET and TID_MACRO_PLAY.
        themeList[TID_URL] =
            new ThemeItem(TID_URL,
                          TTYPE_NORMAL,
                          (short) 3,
                          env.nls("KEY_TB_URL"),
                          env.nls("KEY_URL_HELP"),
                          "urlicon.gif",
                          null,
                          null, -1, -1);
        themeList[TID_APPLICATION] =
            new ThemeItem(TID_APPLICATION,
                          TTYPE_NORMAL,
                          (short) 3,
                          env.nls("KEY_TB_APPLICATION"),
                          env.nls("KEY_APPLICATION_HELP"),
                          "runnapp.gif",
                          null,
                          null, -1, -1);
        themeList[TID_RUN_APPLET] =
            new ThemeItem(TID_RUN_APPLET,
                          chkPkg(15,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_TB_APPLET"),
                          env.nls("KEY_APPLET_HELP"),
                          "runapplet.gif",
                          null,
                          null, -1, -1);

        themeList[TID_TOOLBAR_SPACER] =
            new ThemeItem( TID_TOOLBAR_SPACER,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_TOOLBAR_SPACER"),
                           null,
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_RUN_MACRO] =
            new ThemeItem(TID_RUN_MACRO,
                          chkPkg(56,
                          TTYPE_NORMAL),
                          (short) 3,
                          env.nls("KEY_TB_MACRO"),
                          env.nls("KEY_RUN_MACRO_HELP"),
                          "runmacro.gif",
                          null,
                          null, -1, -1);
        // A level 2 item listed under the preference root in getMenubar and also in getEditMenu.
        themeList[TID_SHOW_URLS] =
            new ThemeItem(TID_SHOW_URLS,
                          chkPkg(135,
                          TTYPE_NORMAL),
                          (short) 2,
                          env.nls("KEY_SHOW_URLS"),
                          env.nls("KEY_SHOW_URLS_HELP"),
                          "urlhotspot.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_SHOW_URLS")), -1);
        themeList[TID_KEYSTROKE] =
            new ThemeItem(TID_KEYSTROKE,
                          TTYPE_NORMAL,
                          (short) 3,
                          env.nls("KEY_TB_KEYSTROKE"),
                          env.nls("KEY_KEYSTROKE_HELP"),
                          "keystroke.gif",
                          null,
                          null, -1, -1);

        // Compares against String.valueOf(false), so only a null value or the exact lower-case
        // "false" picks the else branch; another spelling such as "False" builds the full submenu.
        if (customTermType != null &&
            !customTermType.equals( String.valueOf( false ) ) ) {
            // The submenu form: a level 1 root with page setup and options at level 2, all gated
            // on capability 139.
            themeList[TID_PRTSCR_SETUP_ROOT] =
                new ThemeItem( TID_PRTSCR_SETUP_ROOT,
                               chkPkg(139,
                               TTYPE_ROOT),
                               (short) 1,
                               env.nls("KEY_PRINT_SCREEN_SETUP"),
                               env.nls("KEY_PRINT_SCREEN_SETUP_HELP"),
                               null,
                               env.nls("KEY_PRINT_SCREEN_SETUP"),
                               null,
                               this.getMnemonicInt(env.nls("KEY_MENU_PRINT_SCREEN_SETUP")), -1 );
            themeList[TID_PRTSCR_SETUP_PAGE] =
                new ThemeItem(TID_PRTSCR_SETUP_PAGE,
                              chkPkg(139,
                              TTYPE_NORMAL),
                              (short) 2,
                              env.nls("KEY_PRINT_SCREEN_PAGESETUP"),
                              env.nls("KEY_PRINT_SCREEN_PAGESETUP_HELP"),
                              "psprtpage.gif",
                              env.nls("KEY_PRINT_SCREEN_PAGESETUP"),
                              null,
                              this.getMnemonicInt(env.nls("KEY_MENU_PRINT_SCREEN_PAGESETUP")), -1 );
            themeList[TID_PRTSCR_SETUP_OPTIONS] =
                new ThemeItem(TID_PRTSCR_SETUP_OPTIONS,
                              chkPkg(139,
                              TTYPE_NORMAL),
                              (short) 2,
                              env.nls("KEY_PRINT_SCREEN_OPTIONS"),
                              env.nls("KEY_PRINT_SCREEN_OPTIONS_HELP"),
                              "psprtprint.gif",
                              env.nls("KEY_PRINT_SCREEN_OPTIONS"),
                              null,
                              this.getMnemonicInt(env.nls("KEY_MENU_PRINT_SCREEN_OPTIONS")), -1 );
        }
        else {
            // The single-entry form reuses the options slot at level 1 with the setup label,
            // leaving TID_PRTSCR_SETUP_ROOT and TID_PRTSCR_SETUP_PAGE null. getFileMenu lists only
            // the options slot, so it shows one entry in either case.
            themeList[TID_PRTSCR_SETUP_OPTIONS] =
                new ThemeItem( TID_PRTSCR_SETUP_OPTIONS,
                               chkPkg(139,
                               TTYPE_NORMAL),
                               (short) 1,
                               env.nls("KEY_PRINT_SCREEN_SETUP"),
                               env.nls("KEY_PRINT_SCREEN_SETUP_HELP"),
                               "prtscrsetup.gif",
                               env.nls("KEY_PRINT_SCREEN_SETUP"),
                               null,
                               this.getMnemonicInt(env.nls("KEY_MENU_PRINT_SCREEN_SETUP")), -1 );
        }
        // Data transfer root menu item
        themeList[TID_DATAXFER_ROOT] =
            new ThemeItem( TID_DATAXFER_ROOT,
                           TTYPE_ROOT,
                           (short) 1,
                           env.nls("KEY_TRANSFER_DATA"),
                           env.nls("KEY_TRANSFER_DATA"),
                           null,
                           null,
                           null, 
                           this.getMnemonicInt(env.nls("KEY_MENU_TRANSFER_DATA")), -1  );
        // Send and receive check separate capabilities, 162 and 163, under a level 1 root that has
        // no capability check.
        themeList[TID_DATAXFER_SEND] =
            new ThemeItem( TID_DATAXFER_SEND,
                           chkPkg(162,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_SEND_DATA"),
                           env.nls("KEY_SEND_DATA_TO_HOST"),
                           "senddata.gif",
                           env.nls("KEY_SEND_DATA_TO_HOST"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SEND_DATA_TO_HOST")), -1);
        themeList[TID_DATAXFER_RECEIVE] =
            new ThemeItem( TID_DATAXFER_RECEIVE,
                           chkPkg(163,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_RECEIVE_DATA"),
                           env.nls("KEY_RECEIVE_DATA_FROM_HOST"),
                           "receivedata.gif",
                           env.nls("KEY_RECEIVE_DATA_FROM_HOST"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_RECEIVE_DATA_FROM_HOST")), -1);
        // Both defaults entries take their type from specialDataXferDefChkPkg rather than from a
        // capability. The level 1 copy is listed in the action menu, and the level 2 copy in the
        // edit menu and under preferences.
        themeList[TID_DATAXFER_DEFAULTS] =
            new ThemeItem(
                TID_DATAXFER_DEFAULTS,
                specialDataXferDefChkPkg(),
                (short) 1,
                env.nls("KEY_DATA_TRANSFER_DEFAULTS"),
                env.nls("KEY_DATA_TRANSFER_DEFAULTS"),
                "dataxferdefaults.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_DATA_TRANSFER_DEFAULTS")), -1);
        themeList[TID_DATAXFER_DEFAULTS_2] =
            new ThemeItem(
                TID_DATAXFER_DEFAULTS_2,
                specialDataXferDefChkPkg(),
                (short) 2,
                env.nls("KEY_DATA_TRANSFER_DEFAULTS"),
                env.nls("KEY_DATA_TRANSFER_DEFAULTS"),
                "dataxferdefaults.gif",
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_DATA_TRANSFER_DEFAULTS")), -1);

        // The credential entries bypass chkPkg, so allowReuseCredentials alone decides their type.
        // setFTPList repeats both entries with the same rule.
        themeList[TID_CLEAR_CREDS] =
            new ThemeItem(
                TID_CLEAR_CREDS,
                allowReuseCredentials ? TTYPE_NORMAL : TTYPE_DEAD,
                (short) 1,
                env.nls("KEY_SSO_CLEAR_CREDENTIALS"),
                env.nls("KEY_SSO_CLEAR_CREDENTIALS_DESC"),
                "clearinfo.gif",
                null,
                null, 
                this.getMnemonicInt(env.nls("KEY_MENU_SSO_CLEAR_CREDENTIALS")), -1);
        themeList[TID_BLOCK_CREDS] =
            new ThemeItem(
                TID_BLOCK_CREDS,
                allowReuseCredentials ? TTYPE_STICKY : TTYPE_DEAD,
                (short) 1,
                env.nls("KEY_SSO_BLOCK_ACTIVE_CREDENTIALS"),
                env.nls("KEY_SSO_BLOCK_ACTIVE_CREDENTIALS_DESC"),
                "blockpasswords.gif",
                null,
                null, 
                this.getMnemonicInt(env.nls("KEY_MENU_SSO_BLOCK_ACTIVE_CREDENTIALS")), -1);
        
        themeList[TID_MOUSE_WHEEL_CUSTOMIZE] =
            new ThemeItem(TID_MOUSE_WHEEL_CUSTOMIZE,
                          chkPkg(200,
                          TTYPE_NORMAL),
                          (short) 2,
                          env.nls("KEY_MOUSE_WHEEL_CUSTOMIZE"),
                          env.nls("KEY_MOUSE_WHEEL_CUSTOMIZE_HELP"),
                          "display1.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_MOUSE_WHEEL_CUSTOMIZE")), -1);

    }

    /**
     * Adds the entries for 3270 displays, types 1 and 4: light pen, user applet and numeric field.
     * It runs after setScreenList, so its TID_USER_APPLET object replaces the one built there.
     */
    private void set3270BaseList() {
        themeList[TID_LIGHT_PEN] =
            new ThemeItem(
                TID_LIGHT_PEN,
                chkPkg(67,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_LIGHT_PEN"),
                env.nls("KEY_TOGGLE_LIGHT_PEN_MODE"),
                "heltpn16.gif",
                env.nls("KEY_TOGGLE_LIGHT_PEN_MODE"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_TOGGLE_LIGHT_PEN_MODE")), -1);

        themeList[TID_USER_APPLET] =
            new ThemeItem( TID_USER_APPLET,
                           chkPkg(15,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_USER_APPLET_ELLIPSES"),
                           env.nls("KEY_USER_APPLET_HELP"),
                           "playapplet.gif",
                           null,
                           "MENU_RUN_APPLET",
                           this.getMnemonicInt(env.nls("KEY_MENU_USER_APPLET_ELLIPSES")), -1);

        // Both the label and the help text use KEY_NUMFLD_HELP. The entry is sticky on capability
        // 52 and is listed in getEditMenu and in the preference group of getMenubar.
        themeList[TID_NUMFIELD] =
           new ThemeItem(TID_NUMFIELD,
                        chkPkg(52,
                        TTYPE_STICKY),
                        (short) 2,
                        env.nls("KEY_NUMFLD_HELP"),
                        env.nls("KEY_NUMFLD_HELP"),
                        "numlock.gif",
                        null,
                        null,
                        this.getMnemonicInt(env.nls("KEY_MENU_NUMFLD_HELP")), -1);

    }

    /**
     * Runs for type 1 only. It chooses host or FTP transfer entries from fileTransferType, then
     * adds copy fields as table when capability 189 is supported, and then zip print, multi print
     * and the universal printer and page entries.
     */
    private void set3270List() {

        // Both null and "HostFileTransfer" select host transfer. The five-argument factory always
        // passes "HostFileTransfer", so only callers of the longer overloads can select FTP
        // transfer.
        if (fileTransferType == null ||
            fileTransferType.equals("HostFileTransfer")) {

            themeList[TID_XFER_ROOT] =
                new ThemeItem(
                    TID_XFER_ROOT,
                    chkPkg(5,
                    TTYPE_ROOT),
                    (short) 1,
                    env.nls("KEY_TRANSFER"),
                    env.nls("KEY_TRANSFER_HELP"),
                    null,
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_TRANSFER")), -1);
            // Transfer labels come from the "filex" bundle through getMessage, not from env.nls.
            themeList[TID_XFER_TO_HOST] =
                new ThemeItem(
                    TID_XFER_TO_HOST,
                    chkPkg(37,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.getMessage("filex", "KEY_ICONTEXT_SEND"),
                    env.getMessage("filex", "KEY_SEND_DIALOG"),
                    "ftpSend16.gif",
                    env.getMessage("filex", "KEY_SEND_DIALOG"),
                    "MENU_SENT",
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_SEND_DIALOG")),-1);
            themeList[TID_XFER_FROM_HOST] =
                new ThemeItem(
                    TID_XFER_FROM_HOST,
                    chkPkg(36,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.getMessage("filex", "KEY_ICONTEXT_RECV"),
                    env.getMessage("filex", "KEY_RECEIVE_DIALOG"),
                    "ftpRecv16.gif",
                    env.getMessage("filex", "KEY_RECEIVE_DIALOG"),
                    "MENU_RECEIVE",
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_RECEIVE_DIALOG")),-1);
            // Two defaults entries with the same texts: TID_XFER_DEFAULTS at level 1 for the
            // action menu and TID_XFER_DEFAULTS_2 at level 2 for preferences, both gated on
            // capability 34 for 3270.
            themeList[TID_XFER_DEFAULTS] =
                new ThemeItem(
                    TID_XFER_DEFAULTS,
                    chkPkg(34,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null,
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_MENU_DEFAULTS_DIALOG")),-1);

            themeList[TID_XFER_DEFAULTS_2] =
                new ThemeItem(
                    TID_XFER_DEFAULTS_2,
                    chkPkg(34,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null,
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_MENU_DEFAULTS_DIALOG")),-1);

        }
        else {
            // The FTP transfer path builds one level 1 transfer entry on 123 and a level 2
            // defaults entry on 122, and derives no mnemonics; the host transfer slots stay null.
            themeList[TID_XFER_FTP] =
                new ThemeItem(
                    TID_XFER_FTP,
                    chkPkg(123,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_FTP"),
                    env.nls("KEY_TRANSFER"),
                    "ftpxfer16.gif",
                    env.nls("KEY_TRANSFER"),
                    null, -1, -1);

            themeList[TID_FTP_DEFAULTS] =
                new ThemeItem(
                    TID_FTP_DEFAULTS,
                    chkPkg(122,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null, -1, -1);

        }

        // Guarded by hasSupport(189) and then typed through chkPkg(11), in the same way as
        // TID_COPY_TABLE in setScreenList.
        if (PkgCapability.hasSupport(189)) {
            themeList[TID_COPY_FIELDS_AS_TABLE] =
                new ThemeItem(TID_COPY_FIELDS_AS_TABLE,
                              chkPkg(11,
                              TTYPE_NORMAL),
                              (short) 2,
                              env.nls("KEY_FIELDBASEDCOPY"),
                              env.nls("KEY_COPY_FIELDS_AS_TABLE_HELP"),
                              "fieldbasedcopy.gif",
                              null,
                              null,
                              this.getMnemonicInt(env.nls("KEY_MENU_COPY_FIELDS_AS_TABLE")), -1);
        }


        // isML64bit returns a string, and only a non-null value equal to "true" in any letter case
        // suppresses the zip print root. Worked cases: null or "false" build the root, while
        // "TRUE" skips it.
        String ml64bit = env.isML64bit();
        if (!( (ml64bit != null) ? ml64bit.equalsIgnoreCase("true") : false ) ) {
            themeList[TID_ZIPPRINT_ROOT] =
                new ThemeItem(
                        TID_ZIPPRINT_ROOT,
                        chkPkg(157,
                        TTYPE_ROOT),
                        (short) 1,
                        env.nls("KEY_ZIPPRINT"),
                        env.nls("KEY_ZIPPRINT"),
                        null,
                        null,
                        null,
                        this.getMnemonicInt(env.nls("KEY_MENU_ZIPPRINT")), -1);
        }
        // The zip print children below are built whatever the isML64bit test decided, and all of
        // them are gated on capability 157.
        themeList[TID_ZIPPRINT_AUTO] =
            new ThemeItem(
                    TID_ZIPPRINT_AUTO,
                    chkPkg(157,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_ZIPPRINT_AUTO"),
                    env.nls("KEY_ZIPPRINT_AUTO_HELP"),
                    "apprintauto.gif",
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_ZIPPRINT_AUTO")), -1);

        themeList[TID_ZIPPRINT_SELECT_PROFILE] =
            new ThemeItem( TID_ZIPPRINT_SELECT_PROFILE,
                           chkPkg(157,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_ZIPPRINT_SELECT"),
                           env.nls("KEY_ZIPPRINT_SELECT_HELP"),
                           "apprintprofile.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_ZIPPRINT_SELECT")), -1);

       themeList[TID_ZIPPRINT_CANCEL] =
            new ThemeItem( TID_ZIPPRINT_CANCEL,
                           chkPkg(157,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_ZIPPRINT_CANCEL"),
                           env.nls("KEY_ZIPPRINT_CANCEL_HELP"),
                           "cancelprintapp.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_ZIPPRINT_CANCEL")),-1);

        // Configure and print CMS file have no icon and reuse their label key as help text.
        themeList[TID_ZIPPRINT_CONFIGURE] =
            new ThemeItem( TID_ZIPPRINT_CONFIGURE,
                           chkPkg(157,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_ZIPPRINT_CUSTOMIZE"),
                           env.nls("KEY_ZIPPRINT_CUSTOMIZE"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_ZIPPRINT_CUSTOMIZE")), -1);

        themeList[TID_ZIP_PRINT_CMSFILE] =
            new ThemeItem( TID_ZIP_PRINT_CMSFILE,
                           chkPkg(157,
                           TTYPE_NORMAL),
                           (short) 2,
                           env.nls("KEY_PRINT_CMSFILE"),
                           env.nls("KEY_PRINT_CMSFILE"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_PRINT_CMSFILE")), -1);

        // The multi print root and its six children use capability 184, except view/edit, which
        // uses 161. set5250List and setVTList build the same seven entries.
        themeList[TID_MULTIPRINTSCREEN] =
            new ThemeItem( TID_MULTIPRINTSCREEN,
                           chkPkg(184,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_MULTIPRINTSCREEN"),
                           env.nls("KEY_MULTIPRINTSCREEN_HELP"),
                           null,
                           null,
                           null, 
                           this.getMnemonicInt(env.nls("KEY_MENU_MULTIPRINTSCREEN")),-1);
        themeList[TID_MULTI_COLLECT] =
             new ThemeItem( TID_MULTI_COLLECT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_COLLECT"),
                            env.nls("KEY_MULTI_COLLECT_HELP"),
                            "collectscreen.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_COLLECT")),-1);
       // Only this child checks 161, so view/edit can be live while the rest of the multi print
       // group is dead, or the reverse.
       themeList[TID_MULTI_VIEWEDIT] =
             new ThemeItem( TID_MULTI_VIEWEDIT,
                            chkPkg(161,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_VIEWEDIT"),
                            env.nls("KEY_MULTI_VIEWEDIT_HELP"),
                            "processcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_VIEWEDIT")),-1);
       // The id named _PRINT_DELETE uses the plain KEY_MULTI_PRINT texts, while TID_MULTI_PRINT
       // uses the _WITH_KEEP texts.
       themeList[TID_MULTI_PRINT_DELETE] =
             new ThemeItem( TID_MULTI_PRINT_DELETE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT"),
                            env.nls("KEY_MULTI_PRINT_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT")),-1);
       themeList[TID_MULTI_PRINT] =
             new ThemeItem( TID_MULTI_PRINT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP"),
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_WITH_KEEP")),-1);
       themeList[TID_MULTI_PURGE] =
             new ThemeItem( TID_MULTI_PURGE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PURGE"),
                            env.nls("KEY_MULTI_PURGE_HELP"),
                            "deletecollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PURGE")),-1);
       // Exit is the only sticky entry in the multi print group, and it has no icon.
       themeList[TID_MULTI_PRINT_EXIT] =
             new ThemeItem( TID_MULTI_PRINT_EXIT,
                            chkPkg(184,
                            TTYPE_STICKY),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_EXIT"),
                            env.nls("KEY_MULTI_PRINT_EXIT_HELP"),
                            null,
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_EXIT")), -1);
        // The universal printer and page entries share capability 183 and sit at level 1; both are
        // listed in getFileMenu and getMenubar.
        themeList[TID_UNI_PRINTER] =
            new ThemeItem(TID_UNI_PRINTER,
                          chkPkg(183,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_UNI_PRINTER"),
                          env.nls("KEY_UNI_PRINTER_HELP"),
                          "psprtprint.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_UNI_PRINTER")),-1);
        themeList[TID_UNI_PAGE] =
            new ThemeItem(TID_UNI_PAGE,
                          chkPkg(183,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_UNI_PAGE"),
                          env.nls("KEY_UNI_PAGE_HELP"),
                          "psprtpage.gif",
                          null,
                          null,
                          this.getMnemonicInt(env.nls("KEY_MENU_UNI_PAGE")), -1);
    }


    /**
     * Same shape as set3270List but without zip print and the universal printer entries. Host
     * transfer checks 21, 42, 41 and 39 instead of the 3270 codes, while the FTP path, copy fields
     * as table and multi print match the 3270 versions.
     */
    private void set5250List() {

        if (fileTransferType == null ||
            fileTransferType.equals("HostFileTransfer")) {
            themeList[TID_XFER_ROOT] =
                new ThemeItem(
                    TID_XFER_ROOT,
                    chkPkg(21,
                    TTYPE_ROOT),
                    (short) 1,
                    env.nls("KEY_TRANSFER"),
                    env.nls("KEY_TRANSFER_HELP"),
                    null,
                    null,
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_TRANSFER")), -1);
            themeList[TID_XFER_TO_HOST] =
                new ThemeItem(
                    TID_XFER_TO_HOST,
                    chkPkg(42,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.getMessage("filex", "KEY_ICONTEXT_SEND"),
                    env.getMessage("filex", "KEY_SEND_DIALOG"),
                    "ftpSend16.gif",
                    env.getMessage("filex", "KEY_SEND_DIALOG"),
                    "MENU_SENT",
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_SEND_DIALOG")), -1);
            themeList[TID_XFER_FROM_HOST] =
                new ThemeItem(
                    TID_XFER_FROM_HOST,
                    chkPkg(41,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.getMessage("filex", "KEY_ICONTEXT_RECV"),
                    env.getMessage("filex", "KEY_RECEIVE_DIALOG"),
                    "ftpRecv16.gif",
                    env.getMessage("filex", "KEY_RECEIVE_DIALOG"),
                    "MENU_RECEIVE",
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_RECEIVE_DIALOG")), -1);
            // The level 1 and level 2 defaults entries for 5250 are both gated on capability 39.
            themeList[TID_XFER_DEFAULTS] =
                new ThemeItem(
                    TID_XFER_DEFAULTS,
                    chkPkg(39,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null,
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_MENU_DEFAULTS_DIALOG")), -1);

            themeList[TID_XFER_DEFAULTS_2] =
                new ThemeItem(
                    TID_XFER_DEFAULTS_2,
                    chkPkg(39,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null,
                    this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_MENU_DEFAULTS_DIALOG")), -1);

        }
        else {
            themeList[TID_XFER_FTP] =
                new ThemeItem(
                    TID_XFER_FTP,
                    chkPkg(123,
                    TTYPE_NORMAL),
                    (short) 1,
                    env.nls("KEY_FTP"),
                    env.nls("KEY_TRANSFER"),
                    "ftpxfer16.gif",
                    env.nls("KEY_TRANSFER"),
                    null, -1, -1);

            themeList[TID_FTP_DEFAULTS] =
                new ThemeItem(
                    TID_FTP_DEFAULTS,
                    chkPkg(122,
                    TTYPE_NORMAL),
                    (short) 2,
                    env.nls("KEY_XFERDEFAULT"),
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    "xfrdeflt.gif",
                    env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                    null, -1, -1);
        }

        if (PkgCapability.hasSupport(189)) {
            themeList[TID_COPY_FIELDS_AS_TABLE] =
                new ThemeItem( TID_COPY_FIELDS_AS_TABLE,
                               chkPkg(11,
                               TTYPE_NORMAL),
                               (short) 2,
                               env.nls("KEY_FIELDBASEDCOPY"),
                               env.nls("KEY_COPY_FIELDS_AS_TABLE_HELP"),
                               "fieldbasedcopy.gif",
                               null,
                               null,
                               this.getMnemonicInt(env.nls("KEY_MENU_COPY_FIELDS_AS_TABLE")), -1);
        }

        themeList[TID_MULTIPRINTSCREEN] =
            new ThemeItem( TID_MULTIPRINTSCREEN,
                           chkPkg(184,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_MULTIPRINTSCREEN"),
                           env.nls("KEY_MULTIPRINTSCREEN_HELP"),
                           null,
                           null,
                           null, 
                           this.getMnemonicInt(env.nls("KEY_MENU_MULTIPRINTSCREEN")),-1);
        themeList[TID_MULTI_COLLECT] =
             new ThemeItem( TID_MULTI_COLLECT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_COLLECT"),
                            env.nls("KEY_MULTI_COLLECT_HELP"),
                            "collectscreen.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_COLLECT")),-1);
       themeList[TID_MULTI_VIEWEDIT] =
             new ThemeItem( TID_MULTI_VIEWEDIT,
                            chkPkg(161,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_VIEWEDIT"),
                            env.nls("KEY_MULTI_VIEWEDIT_HELP"),
                            "processcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_VIEWEDIT")),-1);
       themeList[TID_MULTI_PRINT_DELETE] =
             new ThemeItem( TID_MULTI_PRINT_DELETE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT"),
                            env.nls("KEY_MULTI_PRINT_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT")),-1);
       themeList[TID_MULTI_PRINT] =
             new ThemeItem( TID_MULTI_PRINT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP"),
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_WITH_KEEP")),-1);
       themeList[TID_MULTI_PURGE] =
             new ThemeItem( TID_MULTI_PURGE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PURGE"),
                            env.nls("KEY_MULTI_PURGE_HELP"),
                            "deletecollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PURGE")),-1);
       themeList[TID_MULTI_PRINT_EXIT] =
             new ThemeItem( TID_MULTI_PRINT_EXIT,
                            chkPkg(184,
                            TTYPE_STICKY),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_EXIT"),
                            env.nls("KEY_MULTI_PRINT_EXIT_HELP"),
                            null,
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_EXIT")), -1);

    }
    /**
     * Fills the VT-only entries: FTP transfer with its defaults, copy VT history, select screen,
     * history logging to file and the multi print group. VT never gets host transfer, whatever
     * fileTransferType holds.
     */
    private void setVTList() {
        // Unlike the FTP transfer entry in set3270List and set5250List, this one derives a
        // mnemonic from KEY_MENU_TRANSFER.
        themeList[TID_XFER_FTP] =
            new ThemeItem(
                TID_XFER_FTP,
                chkPkg(123,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_FTP"),
                env.nls("KEY_TRANSFER"),
                "ftpxfer16.gif",
                env.nls("KEY_TRANSFER"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_TRANSFER")), -1);

        // The VT defaults entry derives its mnemonic from the filex bundle, whereas the FTP paths
        // in set3270List and set5250List pass -1.
        themeList[TID_FTP_DEFAULTS] =
            new ThemeItem(
                TID_FTP_DEFAULTS,
                chkPkg(122,
                TTYPE_NORMAL),
                (short) 2,
                env.nls("KEY_XFERDEFAULT"),
                env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                "xfrdeflt.gif",
                env.getMessage("filex", "KEY_DEFAULTS_DIALOG"),
                null,
                this.getMnemonicInt(env.getMessage("filex", "KEY_MENU_MENU_DEFAULTS_DIALOG")), -1);
        //Copy VT history
        themeList[TID_COPY_VT_ALL] =
             new ThemeItem(TID_COPY_VT_ALL,
                           chkPkg(11,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_COPY_VT_ALL"),
                           env.nls("KEY_COPY_VT_ALL_HELP"),
                           "copyhistory.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_COPY_VT_ALL")), -1);

        // Stands in for TID_SELECTALL, which setScreenList skips for type 3, and reuses its
        // MENU_SELECTALL string. It has no icon.
        themeList[TID_SELECT_SCREEN] =
             new ThemeItem(TID_SELECT_SCREEN,
                           chkPkg(11,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_SELECT_SCREEN"),
                           env.nls("KEY_SELECT_SCREEN_HELP"),
                           null,
                           null,
                           "MENU_SELECTALL",
                           this.getMnemonicInt(env.nls("KEY_MENU_VT_SELECT_SCREEN")), -1);
        // Start VT Logging to File
        themeList[TID_START_VT_HIST_LOG_TO_FILE] =
            new ThemeItem( TID_START_VT_HIST_LOG_TO_FILE,
                           chkPkg(187,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_START_LOGGING_VT_HISTORY"),
                           env.nls("KEY_START_VT_LOGGING_DESC"),
                           "starthistory.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_START_LOGGING_VT_HISTORY")), -1);
        // STOP VT Logging to File
        themeList[TID_STOP_VT_HIST_LOG_TO_FILE] =
            new ThemeItem( TID_STOP_VT_HIST_LOG_TO_FILE,
                           chkPkg(187,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_STOP_LOGGING_VT_HISTORY"),
                           env.nls("KEY_STOP_VT_LOGGING_DESC"),
                           "stophistory.gif",
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_STOP_LOGGING_VT_HISTORY")), -1);

        //multiprint
        themeList[TID_MULTIPRINTSCREEN] =
            new ThemeItem( TID_MULTIPRINTSCREEN,
                           chkPkg(184,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_MULTIPRINTSCREEN"),
                           env.nls("KEY_MULTIPRINTSCREEN_HELP"),
                           null,
                           null,
                           null, 
                           this.getMnemonicInt(env.nls("KEY_MENU_MULTIPRINTSCREEN")),-1);
        themeList[TID_MULTI_COLLECT] =
             new ThemeItem( TID_MULTI_COLLECT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_COLLECT"),
                            env.nls("KEY_MULTI_COLLECT_HELP"),
                            "collectscreen.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_COLLECT")),-1);
       themeList[TID_MULTI_VIEWEDIT] =
             new ThemeItem( TID_MULTI_VIEWEDIT,
                            chkPkg(161,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_VIEWEDIT"),
                            env.nls("KEY_MULTI_VIEWEDIT_HELP"),
                            "processcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_VIEWEDIT")),-1);
       themeList[TID_MULTI_PRINT_DELETE] =
             new ThemeItem( TID_MULTI_PRINT_DELETE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT"),
                            env.nls("KEY_MULTI_PRINT_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT")),-1);
       themeList[TID_MULTI_PRINT] =
             new ThemeItem( TID_MULTI_PRINT,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP"),
                            env.nls("KEY_MULTI_PRINT_WITH_KEEP_HELP"),
                            "printcollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_WITH_KEEP")),-1);
       themeList[TID_MULTI_PURGE] =
             new ThemeItem( TID_MULTI_PURGE,
                            chkPkg(184,
                            TTYPE_NORMAL),
                            (short) 2,
                            env.nls("KEY_MULTI_PURGE"),
                            env.nls("KEY_MULTI_PURGE_HELP"),
                            "deletecollection.gif",
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PURGE")),-1);
       themeList[TID_MULTI_PRINT_EXIT] =
             new ThemeItem( TID_MULTI_PRINT_EXIT,
                            chkPkg(184,
                            TTYPE_STICKY),
                            (short) 2,
                            env.nls("KEY_MULTI_PRINT_EXIT"),
                            env.nls("KEY_MULTI_PRINT_EXIT_HELP"),
                            null,
                            null,
                            null,
                            this.getMnemonicInt(env.nls("KEY_MENU_MULTI_PRINT_EXIT")), -1);


    }
    /**
     * Fills the type 5 entries: graphics, status bar, text OIA, a print root, and the test page,
     * eject, printer setup and page property items. No edit or screen builder runs for this type,
     * so most slots the getters read come back null.
     */
    private void set3270PrintList() {

        // The graphics toggle is sticky on 111 with a derived mnemonic; set5250PrintList builds it
        // with -1 instead.
        themeList[TID_PRT_GRAPHICS] =
            new ThemeItem(
                TID_PRT_GRAPHICS,
                chkPkg(111,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_HPRINT_GRAPHICS_VISIBLE"),
                env.nls("KEY_HPRINT_GRAPHICS_VISIBLE_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_HPRINT_GRAPHICS_VISIBLE")), -1);
        // Status bar and text OIA are built here so that printer sessions have these view entries
        // without running setScreenList.
        themeList[TID_SHOW_STATUSBAR] =
            new ThemeItem( TID_SHOW_STATUSBAR,
                           chkPkg(64,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           env.nls("KEY_SHOW_STATUSBAR_HELP"),
                           null,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SHOW_STATUSBAR")), -1);
        themeList[TID_SHOW_TEXT_OIA] =
            new ThemeItem( TID_SHOW_TEXT_OIA,
                           chkPkg(155,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_TEXT_OIA_VISIBLE"),
                           env.nls("KEY_TEXTOIA_HELP"),
                           null,
                           env.nls("KEY_TEXT_OIA_VISIBLE"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_TEXT_OIA_VISIBLE")), -1);
        themeList[TID_PRINT_ROOT] =
            new ThemeItem( TID_PRINT_ROOT,
                           TTYPE_ROOT,
                           (short) 0,
                           env.nls("KEY_PRINT"),
                           env.nls("KEY_PRINT_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // Test page, eject and page properties check their own codes, 108, 109 and 110, and
        // printer setup checks 134.
        themeList[TID_PRT_TESTPAGE] =
            new ThemeItem(
                TID_PRT_TESTPAGE,
                chkPkg(108,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_PRINT_TESTPAGE"),
                env.nls("KEY_PRINT_TESTPAGE_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_PRINT_TESTPAGE")), -1);
        themeList[TID_PRT_EJECTPAGE] =
            new ThemeItem(
                TID_PRT_EJECTPAGE,
                chkPkg(109,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_PRINT_EJECT"),
                env.nls("KEY_PRINT_EJECT_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_PRINT_EJECT")), -1);
        // Reuses the KEY_UNI_PRINTER label of TID_UNI_PRINTER from set3270List, but under a
        // different id and capability.
        themeList[TID_PRT_PRINTER_SETUP] =
            new ThemeItem( TID_PRT_PRINTER_SETUP,
                           chkPkg(134,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.nls("KEY_UNI_PRINTER"),
                           env.nls("KEY_PRINTER_ELLIPSES_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_UNI_PRINTER")),-1);
        themeList[TID_PRT_PAGE_PROP] =
            new ThemeItem(
                TID_PRT_PAGE_PROP,
                chkPkg(110,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_UNI_PAGE"),
                env.nls("KEY_PRINT_PAGEPROP_ELLIPSES_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_UNI_PAGE")), -1);

    }
    /**
     * Adds a level 2 print language entry to the zip print group, gated on 157 like the other
     * entries there and with no mnemonic. setThemeList calls it only for type 1 on a BIDI code
     * page.
     */
    private void setZipPrintBIDIList() {
        themeList[TID_ZIPPRINT_LANGUAGE] =
            new ThemeItem(
                TID_ZIPPRINT_LANGUAGE,
                chkPkg(157,
                TTYPE_NORMAL),
                (short) 2,
                env.nls("KEY_PRINT_LANGUAGE_ELLIPSES"),
                env.nls("KEY_PRINT_LANGUAGE_ELLIPSES_HELP"),
                null,
                null,
                null,
                -1, -1);
    }
    /**
     * Print language for type 5 on a BIDI code page, at level 1 on capability 151, with no
     * mnemonic.
     */
    private void set3270PrintBIDIList() {
        themeList[TID_PRT_LANGUAGE] =
            new ThemeItem(TID_PRT_LANGUAGE,
                          chkPkg(151,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_PRINT_LANGUAGE_ELLIPSES"),
                          env.nls("KEY_PRINT_LANGUAGE_ELLIPSES_HELP"),
                          null,
                          null,
                          null,
                          -1, -1);
    }
    /**
     * Fills the type 6 entries: graphics, printer setup, status bar and text OIA. Unlike type 5
     * there is no print root, test page, eject or page property entry, so those slots stay null.
     */
    private void set5250PrintList() {
        themeList[TID_PRT_GRAPHICS] =
            new ThemeItem(
                TID_PRT_GRAPHICS,
                chkPkg(111,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_HPRINT_GRAPHICS_VISIBLE"),
                env.nls("KEY_HPRINT_GRAPHICS_VISIBLE_HELP"),
                null,
                null,
                null, -1, -1);

        themeList[TID_PRT_PRINTER_SETUP] =
            new ThemeItem(
                TID_PRT_PRINTER_SETUP,
                chkPkg(134,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_UNI_PRINTER"),
                env.nls("KEY_PRINTER_ELLIPSES_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_UNI_PRINTER")),-1);
        themeList[TID_SHOW_STATUSBAR] =
            new ThemeItem( TID_SHOW_STATUSBAR,
                           chkPkg(64,
                           TTYPE_STICKY),
                           (short)1,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           env.nls("KEY_SHOW_STATUSBAR_HELP"),
                           null,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SHOW_STATUSBAR")), -1);
        themeList[TID_SHOW_TEXT_OIA] =
            new ThemeItem( TID_SHOW_TEXT_OIA,
                           chkPkg(155,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_TEXT_OIA_VISIBLE"),
                           env.nls("KEY_TEXTOIA_HELP"),
                           null,
                           env.nls("KEY_TEXT_OIA_VISIBLE"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_TEXT_OIA_VISIBLE")), -1);
    }

    /**
     * setThemeList's BIDI entry point; all the work happens in setBIDIEditList.
     */
    private void setBIDIList() {
        setBIDIEditList();
    }
    /**
     * BIDI edit options for every non-printer type: text type, orientation and round trip
     * submenus, each a level 1 root with two sticky level 2 choices, plus a reverse columns
     * toggle. Every entry uses capability 31, so when 31 is unsupported the whole set is dead
     * together.
     */
    private void setBIDIEditList() {
        themeList[TID_BIDI_TYPE_ROOT] =
        new ThemeItem( TID_BIDI_TYPE_ROOT,
                       chkPkg(31,
                       TTYPE_ROOT),
                       (short) 1,
                       env.nls("KEY_TEXT_TYPE"),
                       env.nls("KEY_TEXT_TYPE_HELP"),
                       null,
                       null,
                       null, -1, -1);
        themeList[TID_BIDI_TYPE_VISUAL] =
        new ThemeItem( TID_BIDI_TYPE_VISUAL,
                       chkPkg(31,
                       TTYPE_STICKY),
                       (short) 2,
                       env.nls("KEY_VISUAL"),
                       env.nls("KEY_VISUAL_HELP"),
                       null,
                       null,
                       null, -1, -1);
        themeList[TID_BIDI_TYPE_LOGICAL] =
        new ThemeItem( TID_BIDI_TYPE_LOGICAL,
                       chkPkg(31,
                       TTYPE_STICKY),
                       (short) 2,
                       env.nls("KEY_LOGICAL"),
                       env.nls("KEY_LOGICAL_HELP"),
                       null,
                       null,
                       null, -1, -1);
        // BiDi Text Orientation
        themeList[TID_BIDI_ORIENT_ROOT] =
            new ThemeItem( TID_BIDI_ORIENT_ROOT,
                           chkPkg(31,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_TEXT_ORIENTATION"),
                           env.nls("KEY_TEXT_ORIENTATION_HELP"),
                           null,
                           null,
                           null, - 1, -1);
        themeList[TID_BIDI_ORIENT_LTR] =
            new ThemeItem( TID_BIDI_ORIENT_LTR,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_LEFT_TO_RIGHT"),
                           env.nls("KEY_LEFT_TO_RIGHT_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_BIDI_ORIENT_RTL] =
            new ThemeItem( TID_BIDI_ORIENT_RTL,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_RIGHT_TO_LEFT"),
                           env.nls("KEY_RIGHT_TO_LEFT_HELP"),
                           null,
                           null,
                           null, -1, -1);
        //Roundtrip changes
        themeList[TID_BIDI_ROUNDTRIP_ROOT] =
            new ThemeItem( TID_BIDI_ROUNDTRIP_ROOT,
                           chkPkg(31,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_ROUNDTRIP"),
                           env.nls("KEY_ROUNDTRIP_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_BIDI_ROUNDTRIP_ON] =
            new ThemeItem( TID_BIDI_ROUNDTRIP_ON,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_ROUNDTRIP_ON"),
                           env.nls("KEY_ROUNDTRIP_ON_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_BIDI_ROUNDTRIP_OFF] =
            new ThemeItem( TID_BIDI_ROUNDTRIP_OFF,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_ROUNDTRIP_OFF"),
                           env.nls("KEY_ROUNDTRIP_OFF_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // Reverse columns is a level 1 sticky toggle, not a child of the round trip submenu.
        themeList[TID_BIDI_REV_COLS] =
            new ThemeItem( TID_BIDI_REV_COLS,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_REVERSE_COLUMNS"),
                           env.nls("KEY_REVERSE_COLUMNS_HELP"),
                           null,
                           null,
                           null, -1, -1);
    }
    /**
     * VT display options under a level 1 root. Arabic code pages get shaping and BIDI mode
     * submenus, other BIDI code pages get a display mode submenu, and both get smart ordering and
     * show text attributes. The method reads the codePage field.
     */
    private void setBIDIforVTList() {
        //BIDI specific for VT
        themeList[TID_BIDI_DISP_OPT] =
            new ThemeItem(
                TID_BIDI_DISP_OPT,
                chkPkg(31,
                TTYPE_ROOT),
                (short) 1,
                env.nls("KEY_BIDI_DISP_OPT"), null, null, null, null, -1, -1);
        // Exactly one branch runs, so the TID_BIDI_SHAPE_DISP_ and TID_BIDI_MODE_ slots are null
        // for non-Arabic VT sessions, and the TID_DISP_MODE_ slots are null for Arabic ones.
        if ( CodePage.isARABICCodePage( codePage ) ) {
            // BiDi Shaping for Arabic display
            themeList[TID_BIDI_SHAPE_DISP_ROOT] =
                new ThemeItem(TID_BIDI_SHAPE_DISP_ROOT,
                              chkPkg(31,
                              TTYPE_ROOT),
                              (short) 2,
                              env.nls("KEY_BIDI_SHAPE_DISP"),
                              env.nls("KEY_BIDI_SHAPE_DISP_HELP"),
                              null,
                              null,
                              null, -1, -1);
            // The shaping choices sit at level 3 under a level 2 root, which is itself under
            // TID_BIDI_DISP_OPT at level 1.
            themeList[TID_BIDI_SHAPE_DISP_NATIONAL] =
                new ThemeItem(TID_BIDI_SHAPE_DISP_NATIONAL,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_VIEW_NATIONAL"),
                              env.nls("KEY_VIEW_NATIONAL_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_BIDI_SHAPE_DISP_NOMINAL] =
                new ThemeItem(TID_BIDI_SHAPE_DISP_NOMINAL,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_VIEW_NOMINAL"),
                              env.nls("KEY_VIEW_NOMINAL_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_BIDI_SHAPE_DISP_CONTEXT] =
                new ThemeItem(TID_BIDI_SHAPE_DISP_CONTEXT,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_VIEW_CONTEXTUAL"),
                              env.nls("KEY_VIEW_CONTEXTUAL_HELP"),
                              null,
                              null,
                              null, -1, -1);
            // BiDi Mode for Arabic
            themeList[TID_BIDI_MODE_ROOT] =
                new ThemeItem(TID_BIDI_MODE_ROOT,
                              chkPkg(31,
                              TTYPE_ROOT),
                              (short) 2,
                              env.nls("KEY_BIDI_MODE"),
                              env.nls("KEY_BIDI_MODE_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_BIDI_MODE_ON] =
                new ThemeItem(TID_BIDI_MODE_ON,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_BIDI_MODE_ON"),
                              env.nls("KEY_BIDI_MODE_ON_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_BIDI_MODE_OFF] =
                new ThemeItem(TID_BIDI_MODE_OFF,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_BIDI_MODE_OFF"),
                              env.nls("KEY_BIDI_MODE_OFF_HELP"),
                              null,
                              null,
                              null, -1, -1);
        } else {
            // Display Mode in VT
            themeList[TID_DISP_MODE_ROOT] =
                new ThemeItem(TID_DISP_MODE_ROOT,
                              chkPkg(31,
                              TTYPE_ROOT),
                              (short) 2,
                              env.nls("KEY_DISP_MODE_ROOT"),
                              env.nls("KEY_DISP_MODE_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_DISP_MODE_VISUAL] =
                new ThemeItem(TID_DISP_MODE_VISUAL,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_VISUAL"),
                              env.nls("KEY_VISUAL_DISP_HELP"),
                              null,
                              null,
                              null, -1, -1);
            themeList[TID_DISP_MODE_LOGICAL] =
                new ThemeItem(TID_DISP_MODE_LOGICAL,
                              chkPkg(31,
                              TTYPE_STICKY),
                              (short) 3,
                              env.nls("KEY_LOGICAL"),
                              env.nls("KEY_LOGICAL_DISP_HELP"),
                              null,
                              null,
                              null, -1, -1);
        }
        // Smart Ordering
        themeList[TID_SMART_ORDERING_ROOT] =
            new ThemeItem( TID_SMART_ORDERING_ROOT,
                           chkPkg(31,
                           TTYPE_ROOT),
                           (short) 2,
                           env.nls("KEY_SMART_ORDERING"),
                           env.nls("KEY_SMART_ORDERING_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_SMART_ORDERING_ON] =
            new ThemeItem( TID_SMART_ORDERING_ON,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 3,
                           env.nls("KEY_SMART_ORDERING_ON"),
                           env.nls("KEY_SMART_ORDERING_ON_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_SMART_ORDERING_OFF] =
            new ThemeItem( TID_SMART_ORDERING_OFF,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 3,
                           env.nls("KEY_SMART_ORDERING_OFF"),
                           env.nls("KEY_SMART_ORDERING_OFF_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // Text Atributes
        themeList[TID_SHOW_TEXT_ATTRIBUTES] =
            new ThemeItem( TID_SHOW_TEXT_ATTRIBUTES,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_SHOW_TEXT_ATTRIBUTES"),
                           env.nls("KEY_SHOW_TEXT_ATTRIBUTES_HELP"),
                           null,
                           null,
                           null, -1, -1);
    }
    /**
     * Builds symmetric and numeric swap as level 1 sticky toggles on capability 31. They stay live
     * only on types 1 and 4, because updateThemeList kills them on other Arabic sessions.
     */
    private void setArabicList() {
        {
            themeList[TID_BIDI_SYMSWAP] =
            new ThemeItem( TID_BIDI_SYMSWAP,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_SYMSWAP"),
                           env.nls("KEY_SYMSWAP_HELP"),
                           null,
                           null,
                           null, -1, -1);
            themeList[TID_BIDI_NUMSWAP] =
            new ThemeItem( TID_BIDI_NUMSWAP,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_NUMSWAP"),
                           env.nls("KEY_NUMSWAP_HELP"),
                           null,
                           null,
                           null, -1, -1);
        }
    }
    /**
     * Builds a numeral shaping submenu: a level 1 root with national, nominal and contextual
     * sticky choices at level 2, all on capability 31.
     */
    private void setArabicEditList() {
        themeList[TID_BIDI_SHAPE_ROOT] =
            new ThemeItem( TID_BIDI_SHAPE_ROOT,
                           chkPkg(31,
                           TTYPE_ROOT),
                           (short) 1,
                           env.nls("KEY_NUMERAL_SHAPE"),
                           env.nls("KEY_NUMERAL_SHAPE_HELP"),
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_BIDI_SHAPE_NATIONAL] =
        new ThemeItem( TID_BIDI_SHAPE_NATIONAL,
                       chkPkg(31,
                       TTYPE_STICKY),
                       (short) 2,
                       env.nls("KEY_NATIONAL"),
                       env.nls("KEY_NATIONAL_HELP"),
                       null,
                       null,
                       null, -1, -1);
        themeList[TID_BIDI_SHAPE_NOMINAL] =
        new ThemeItem( TID_BIDI_SHAPE_NOMINAL,
                       chkPkg(31,
                       TTYPE_STICKY),
                       (short) 2,
                       env.nls("KEY_NOMINAL"),
                       env.nls("KEY_NOMINAL_HELP"),
                       null,
                       null,
                       null, -1, -1);
        themeList[TID_BIDI_SHAPE_CONTEXT] =
            new ThemeItem( TID_BIDI_SHAPE_CONTEXT,
                           chkPkg(31,
                           TTYPE_STICKY),
                           (short) 2,
                           env.nls("KEY_CONTEXTUAL"),
                           env.nls("KEY_CONTEXTUAL_HELP"),
                           null,
                           null,
                           null, -1, -1);
    }
    /**
     * One Thai display mode entry at level 1 on capability 106, with null help text and no
     * mnemonic.
     */
    private void setTHAIList() {
        themeList[TID_THAI_DISPLAYMODE] =
            new ThemeItem(TID_THAI_DISPLAYMODE,
                          chkPkg(106,
                          TTYPE_NORMAL),
                          (short) 1,
                          env.nls("KEY_THAIDISPLAYMODE"),
                          null,
                          null,
                          null,
                          null, -1, -1);
    }
    /**
     * Fills the type 7 entries: print, edit, preference, view and action roots, file selection, a
     * transfer mode submenu, layout and refresh, transfer list controls, file operations, toolbar
     * customization, local and host sort submenus, and the credential entries. Several slots
     * repeat display-session entries with identical arguments, such as TID_SAME and
     * TID_SHOW_TOOLBAR. Most labels come from the "ftp" bundle.
     */
    private void setFTPList() {
        themeList[TID_PRINT_ROOT] =
        new ThemeItem( TID_PRINT_ROOT,
                       TTYPE_ROOT,
                       (short) 0,
                       env.nls("KEY_PRINT"),
                       env.nls("KEY_PRINT_HELP"),
                       null,
                       null,
                       null, -1, -1);
        // Built with the same arguments as in setScreenList, so FTP sessions are also subject to
        // updateThemeList's embedded, session-launch rule for TID_SAME.
        themeList[TID_SAME] =
            new ThemeItem(
                TID_SAME,
                chkPkg(22, 60,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_SAME"),
                env.nls("KEY_SAME_HELP"),
                "hesame16.gif",
                env.nls("KEY_RUN_THE_SAME"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_RUN_THE_SAME")), -1);

        //edit action
        themeList[TID_EDIT_ROOT] =
            new ThemeItem( TID_EDIT_ROOT,
                           TTYPE_ROOT,
                           (short) 0,
                           env.nls("KEY_MNEMONIC_EDIT"),
                           env.nls("KEY_EDIT_HELP"),
                           null,
                           null,
                           null, -1, -1);
        // select all
        themeList[TID_FTP_SELECTALL] =
            new ThemeItem( TID_FTP_SELECTALL,
                           chkPkg(11,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.getMessage("ftp", "MI_SELECT_ALL"),
                           env.getMessage("ftp", "MI_SELECT_ALL_HELP"),
                           "ftpselectall.gif",
                           null,
                           "MENU_SELECTALL",
                           this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_SELECT_ALL")), -1);
        themeList[TID_FTP_DESELECTALL] =
            new ThemeItem( TID_FTP_DESELECTALL,
                           chkPkg(11,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.getMessage("ftp", "MI_DESELECT_ALL"),
                           env.getMessage("ftp", "MI_DESELECT_ALL_HELP"),
                           "ftpdeselectall.gif",
                           null,
                           "MENU_DESELECTALL",
                           this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_DESELECT_ALL")),-1);

        // Preference stuff
        themeList[TID_PREFERENCE_ROOT] =
            new ThemeItem(
                TID_PREFERENCE_ROOT,
                TTYPE_ROOT,
                (short) 1,
                env.nls("KEY_PREFERENCE"),
                env.nls("KEY_PREFERENCE_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_PREFERENCES")), -1);

        //transfer mode menu
        themeList[TID_FTP_ASCII_TYPES] =
            new ThemeItem(
                TID_FTP_ASCII_TYPES,
                chkPkg(124,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "MI_ASCII_TYPES"),
                env.getMessage("ftp", "MI_ASCII_TYPES"),
                "ftpasciifile.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_ASCII_TYPES")), -1);
        // A level 2 root under preferences holding three sticky level 3 choices, auto, ASCII and
        // binary, all on capability 124. The ASCII types entry next to it is a plain level 2 item
        // on the same capability.
        themeList[TID_FTP_TRANSFER_MODE] =
            new ThemeItem(
                TID_FTP_TRANSFER_MODE,
                chkPkg(124,
                TTYPE_ROOT),
                (short) 2,
                env.getMessage("ftp", "MI_TRANSFER_MODE"),
                env.nls("KEY_TRANSFER_MODE_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_TRANSFER_MODE")), -1);
        themeList[TID_AUTO_TRANSFER] =
            new ThemeItem(
                TID_AUTO_TRANSFER,
                chkPkg(124,
                TTYPE_STICKY),
                (short) 3,
                env.getMessage("ftp", "MI_AUTO"),
                env.getMessage("ftp", "MI_AUTO_HELP"),
                "ftpautoxfer16.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_AUTO")), -1);
        themeList[TID_ASCII_TRANSFER] =
            new ThemeItem(
                TID_ASCII_TRANSFER,
                chkPkg(124,
                TTYPE_STICKY),
                (short) 3,
                env.getMessage("ftp", "MI_ASCII"),
                env.getMessage("ftp", "MI_ASCII_HELP"),
                "ftptxtxfer16.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_ASCII")), -1);
        themeList[TID_BIN_TRANSFER] =
            new ThemeItem(
                TID_BIN_TRANSFER,
                chkPkg(124,
                TTYPE_STICKY),
                (short) 3,
                env.getMessage("ftp", "MI_BINARY"),
                env.getMessage("ftp", "MI_BINARY_HELP"),
                "ftpbinxfer16.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_BINARY")), -1);

        // View root menu
        themeList[TID_FTP_VIEW_ROOT] =
            new ThemeItem( TID_FTP_VIEW_ROOT,
                           TTYPE_ROOT,
                           (short) 0,
                           env.nls("KEY_MNEMONIC_VIEW"),
                           env.nls("KEY_VIEW_HELP"),
                           null,
                           null,
                           null, -1, -1);

        // view toolbar
        themeList[TID_SHOW_TOOLBAR] =
            new ThemeItem(
                TID_SHOW_TOOLBAR,
                chkPkg(68,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_HIDE_TOOLS"),
                env.nls("KEY_HIDE_TOOLS_HELP"),
                "hehtoo16.gif",
                env.nls("KEY_SHOW_TOOLBAR"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SHOW_TOOLBAR")), -1);
        themeList[TID_SHOW_TBTEXT] =
            new ThemeItem(
                TID_SHOW_TBTEXT,
                chkPkg(65,
                TTYPE_STICKY),
                (short) 1,
                env.nls("KEY_SHOW_TOOLBAR_TEXT"),
                env.nls("KEY_SHOW_TOOLBAR_TEXT_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SHOW_TOOLBAR_TEXT")), -1);
        themeList[TID_SHOW_STATUSBAR] =
            new ThemeItem( TID_SHOW_STATUSBAR,
                           chkPkg(64,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           env.nls("KEY_SHOW_STATUSBAR_HELP"),
                           null,
                           env.nls("KEY_SHOW_STATUSBAR"),
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SHOW_STATUSBAR")), -1);
        // The transfer list toggle has null help text, and it takes its mnemonic from the ftp
        // bundle even though its label comes from env.nls.
        themeList[TID_SHOW_TRANSFER_LIST] =
            new ThemeItem( TID_SHOW_TRANSFER_LIST,
                           chkPkg(142,
                           TTYPE_STICKY),
                           (short) 1,
                           env.nls("KEY_SHOW_TRANSFERBAR"),
                           null,
                           null,
                           env.nls("KEY_SHOW_TRANSFERBAR"),
                           null,
                           this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_TRANSFER_LIST_MGR")), -1);
        // Level 1 here, with help text and a tooltip, but on the same capability 202 as the level
        // 2 screen-session version.
        themeList[TID_QUICK_CONNECT] =
            new ThemeItem(
                    TID_QUICK_CONNECT,
                    chkPkg(202,
                    TTYPE_STICKY),
                    (short) 1,
                    env.nls("KEY_QUICK_CONNECT"),
                    env.nls("KEY_QUICK_CONNECT_HELP"),
                    null,
                    env.nls("KEY_QUICK_CONNECT"),
                    null,
                    this.getMnemonicInt(env.nls("KEY_MENU_QUICK_CONNECT")), -1);

        // The add, choice, edit, delete, new and copy transfer list entries skip chkPkg and are
        // always TTYPE_NORMAL. The send and receive list entries check 120 and 121, the same codes
        // as TID_UPLOAD and TID_DOWNLOAD.
        themeList[TID_TRANSFER_LIST_MI] =
            new ThemeItem(
                TID_TRANSFER_LIST_MI,
                TTYPE_NORMAL,
                (short) 1,
                env.getMessage("ftp", "MI_ADD_TO_TRANSFER_LIST_SH"),
                env.getMessage("ftp", "MI_ADD_TO_TRANSFER_LIST"),
                "addfile.gif",
                env.nls("MI_ADD_TO_TRANSFER_LIST"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_ADD_TO_TRANSFER_LIST")), -1);

        themeList[TID_TRANSFER_LIST_CHOICE] =
            new ThemeItem( TID_TRANSFER_LIST_CHOICE,
                           TTYPE_NORMAL,
                           (short) 1,
                           env.nls("KEY_TRANSFERBAR_CHOICE"),
                           env.nls("KEY_TRANSFERBAR_CHOICEL"),
                           "macSel16.gif",
                           env.nls("KEY_TRANSFERBAR_CHOICE"),
                           null, -1, -1);
        themeList[TID_TRANSFER_LIST_SEND] =
             new ThemeItem( TID_TRANSFER_LIST_SEND,
                            chkPkg(120,
                            TTYPE_NORMAL),
                            (short) 1,
                            env.getMessage("ftp", "FTPSCN_SEND_LIST_DIALOG"),
                            env.nls("KEY_TRANSFERBAR_SENDL"),
                            "ftpsendlist16.gif",
                            env.getMessage("ftp", "MI_SEND_TRANSFER_LIST"),
                            null,
                            this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_SEND_TRANSFER_LIST")), -1);
        themeList[TID_TRANSFER_LIST_RECV] =
             new ThemeItem( TID_TRANSFER_LIST_RECV,
                            chkPkg(121,
                            TTYPE_NORMAL),
                            (short) 1,
                            env.getMessage("ftp", "FTPSCN_RECV_LIST_DIALOG"),
                            env.nls("KEY_TRANSFERBAR_RECVL"),
                            "ftprecvlist16.gif",
                            env.getMessage("ftp", "MI_RECV_TRANSFER_LIST"),
                            null,
                            this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_RECV_TRANSFER_LIST")), -1);
        themeList[TID_TRANSFER_LIST_EDIT] =
             new ThemeItem( TID_TRANSFER_LIST_EDIT,
                            TTYPE_NORMAL,
                            (short) 1,
                            env.nls("KEY_TRANSFERBAR_EDIT"),
                            env.nls("KEY_TRANSFERBAR_EDITL"),
                            "ftpeditlist16.gif",
                            env.nls("KEY_TRANSFERBAR_EDIT"),
                            null, -1, -1);
        themeList[TID_TRANSFER_LIST_DELETE] =
             new ThemeItem( TID_TRANSFER_LIST_DELETE,
                            TTYPE_NORMAL,
                            (short) 1,
                            env.nls("KEY_TRANSFERBAR_DELETE"),
                            env.nls("KEY_TRANSFERBAR_DELETEL"),
                            "ftpdeletelist16.gif",
                            env.nls("KEY_TRANSFERBAR_DELETE"),
                            null, -1, -1);
        themeList[TID_TRANSFER_LIST_NEW] =
             new ThemeItem( TID_TRANSFER_LIST_NEW,
                            TTYPE_NORMAL,
                            (short) 1,
                            env.nls("KEY_TRANSFERBAR_NEW"),
                            env.nls("KEY_TRANSFERBAR_NEWL"),
                            "ftpnewlist16.gif",
                            env.nls("KEY_TRANSFERBAR_NEW"),
                            null, -1, -1);

        // Side by side and stacked are sticky level 1 entries on capability 125. Refresh, view
        // host and every sort item use the same capability, while the two sort roots have no
        // check.
        themeList[TID_SIDE_BY_SIDE] =
            new ThemeItem(
                TID_SIDE_BY_SIDE,
                chkPkg(125,
                TTYPE_STICKY),
                (short) 1,
                env.getMessage("ftp", "MI_SIDE_BY_SIDE"),
                env.getMessage("ftp", "MI_SIDE_BY_SIDE"),
                "ftpsidebysi.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_SIDE_BY_SIDE")), -1);
        themeList[TID_STACKED] =
            new ThemeItem(
                TID_STACKED,
                chkPkg(125,
                TTYPE_STICKY),
                (short) 1,
                env.getMessage("ftp", "MI_STACKED"),
                env.getMessage("ftp", "MI_STACKED"),
                "ftpstacked.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_STACKED")), -1);
        themeList[TID_REFRESH] =
            new ThemeItem(
                TID_REFRESH,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_REFRESH"),
                env.getMessage("ftp", "MI_REFRESH_HELP"),
                "ftprefresh16.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_REFRESH")), -1);
        themeList[TID_VIEW_HOST] =
            new ThemeItem(
                TID_VIEW_HOST,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_VIEW_HOST_ICON"),
                env.getMessage("ftp", "MI_VIEW_HOST"),
                "ftpviewhost16.gif",
                env.getMessage("ftp", "MI_VIEW_HOST"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_VIEW_HOST")), -1);

        themeList[TID_SECURITY_INFO] =
            new ThemeItem(
                TID_SECURITY_INFO,
                chkPkg(103,
                TTYPE_NORMAL),
                (short) 1,
                env.nls("KEY_SECURITY_ELLIPSES"),
                env.nls("KEY_SECURITY_HELP"),
                "security.gif",
                env.nls("KEY_SECURITY_ELLIPSES"),
                null,
                this.getMnemonicInt(env.nls("KEY_MENU_SECURITY_ELLIPSES")), -1);

        // A level 0 root with no capability check that heads the FTP file operations in
        // getMenubar, in the same way that TID_ASSIST_ROOT heads the action menu for other
        // sessions.
        themeList[TID_ACTION_ROOT] =
            new ThemeItem( TID_ACTION_ROOT,
                           TTYPE_ROOT,
                           (short) 0,
                           env.nls("KEY_MNEMONIC_ACTION"),
                           env.nls("KEY_ACTION_HELP"),
                           null,
                           null,
                           null, -1, -1  );
        //command line ftp menu
        themeList[TID_UPLOAD] =
            new ThemeItem(
                TID_UPLOAD,
                chkPkg(120,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_SEND_FILE_ICON"),
                env.getMessage("ftp", "MI_SEND_FILE"),
                "ftpSend16.gif",
                env.getMessage("ftp", "MI_SEND_FILE"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_SEND_FILE")), -1);
        themeList[TID_DOWNLOAD] =
            new ThemeItem(
                TID_DOWNLOAD,
                chkPkg(121,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_RECEIVE_FILE_ICON"),
                env.getMessage("ftp", "MI_RECEIVE_FILE"),
                "ftpRecv16.gif",
                env.getMessage("ftp", "MI_RECEIVE_FILE"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_RECEIVE_FILE")), -1);
        // Send-as and receive-as check 137 and 138, separately from plain send and receive on 120
        // and 121.
        themeList[TID_UPLOAD_AS] =
            new ThemeItem(
                TID_UPLOAD_AS,
                chkPkg(137,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_SEND_AS_FILE_ICON"),
                env.getMessage("ftp", "MI_SEND_FILE_AS"),
                "ftpsendas16.gif",
                env.getMessage("ftp", "MI_SEND_FILE_AS"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_SEND_FILE_AS")), -1);
        themeList[TID_DOWNLOAD_AS] =
            new ThemeItem(
                TID_DOWNLOAD_AS,
                chkPkg(138,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_RECEIVE_AS_FILE_ICON"),
                env.getMessage("ftp", "MI_RECEIVE_FILE_AS"),
                "ftprecvas16.gif",
                env.getMessage("ftp", "MI_RECEIVE_FILE_AS"),
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_RECEIVE_FILE_AS")), -1);
        // Delete, rename and make directory each check their own code, 126, 127 and 128, so any
        // one of them can be dead alone.
        themeList[TID_DELETE] =
            new ThemeItem(
                TID_DELETE,
                chkPkg(126,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_DELETE_FILE"),
                env.getMessage("ftp", "MI_DELETE_FILE_HELP"),
                "delete.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_DELETE_FILE")), -1);
        themeList[TID_RENAME] =
            new ThemeItem(
                TID_RENAME,
                chkPkg(127,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_RENAME_FILE"),
                env.getMessage("ftp", "MI_RENAME_FILE_HELP"),
                "rename.gif",
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_RENAME_FILE")), -1);
        themeList[TID_MAKEDIR] =
            new ThemeItem(
                TID_MAKEDIR,
                chkPkg(128,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_MKDIR"),
                env.getMessage("ftp", "MI_MKDIR_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_MKDIR")), -1);
        // Quote passes MI_MENU_QUOTE both as its MENU_ string argument and as the key for its
        // mnemonic.
        themeList[TID_FTP_QUOTE] =
            new ThemeItem(
                TID_FTP_QUOTE,
                chkPkg(129,
                TTYPE_NORMAL),
                (short) 1,
                env.getMessage("ftp", "MI_QUOTE"),
                env.getMessage("ftp", "MI_QUOTE_HELP"),
                "ftpquotecom.gif",
                null,
                "MI_MENU_QUOTE",
                this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_QUOTE")), -1);

        themeList[TID_CONVERTER] =
            new ThemeItem( TID_CONVERTER,
                           chkPkg(132,
                           TTYPE_NORMAL),
                           (short) 1,
                           env.getMessage("ftp", "MI_CONVERTER_ELLIPSES"),
                           env.getMessage("ftp", "MI_CONVERTER_HELP"),
                           "Converter.gif",
                           null, null,
                           this.getMnemonicInt(env.getMessage("ftp", "MI_MENU_CONVERTER_ELLIPSES")), -1);

        //Toolbar setting inserts
        themeList[TID_SPACER] = new ThemeItem( TID_SPACER,
                                               TTYPE_SPACER,
                                               (short) 1,
                                               null,
                                               null,
                                               null,
                                               null,
                                               null, -1, -1);
        // The toolbar customization entries mirror setScreenList, except that edit and remove pass
        // null help text and no applet, macro or keystroke entries are built.
        themeList[TID_TOOLBAR_SETTING] =
            new ThemeItem( TID_TOOLBAR_SETTING,
                           chkPkg(133,
                           TTYPE_ROOT),
                           (short) 2,
                           env.nls("KEY_TOOLBAR_SETTING"),
                           env.nls("KEY_TOOLBAR_SETTING_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_TOOLBAR_SETTING")), -1);
        themeList[TID_BUTTON_ADD] =
            new ThemeItem( TID_BUTTON_ADD,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_BUTTON_ADD"),
                           env.nls("KEY_BUTTON_ADD_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_BUTTON_ADD")),-1);
        themeList[TID_BUTTON_EDIT] =
            new ThemeItem( TID_BUTTON_EDIT,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_BUTTON_EDIT"),
                           null,
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_BUTTON_REMOVE] =
            new ThemeItem( TID_BUTTON_REMOVE,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_BUTTON_REMOVE"),
                           null,
                           null,
                           null,
                           null, -1, -1);
        themeList[TID_TOOLBAR_OPEN] =
            new ThemeItem( TID_TOOLBAR_OPEN,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_OPEN_OPTION"),
                           env.nls("KEY_OPEN_DESC"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_OPEN_OPTION")), -1);
        themeList[TID_TOOLBAR_SAVE_AS] =
            new ThemeItem( TID_TOOLBAR_SAVE_AS,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_SAVE_AS_OPTION"),
                           env.nls("KEY_SAVE_AS_DESC"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_SAVE_AS_OPTION")),-1);
        themeList[TID_TOOLBAR_DEFAULT] =
            new ThemeItem( TID_TOOLBAR_DEFAULT,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_TOOLBAR_DEFAULT"),
                           env.nls("KEY_TOOLBAR_DEFAULT_HELP"),
                           null,
                           null,
                           null,
                           this.getMnemonicInt(env.nls("KEY_MENU_TOOLBAR_DEFAULT")), -1);
        // URL and application entries are unconditional TTYPE_NORMAL here, as in setScreenList.
        themeList[TID_URL] =
            new ThemeItem( TID_URL,
                           TTYPE_NORMAL,
                           (short) 3,
                           env.nls("KEY_TB_URL"),
                           env.nls("KEY_URL_HELP"),
                           "urlicon.gif",
                           null,
                           null, -1, -1);
        themeList[TID_APPLICATION] =
            new ThemeItem( TID_APPLICATION,
                           TTYPE_NORMAL,
                           (short) 3,
                           env.nls("KEY_TB_APPLICATION"),
                           env.nls("KEY_APPLICATION_HELP"),
                           "runnapp.gif",
                           null,
                           null, -1, -1);
        themeList[TID_TOOLBAR_SPACER] =
            new ThemeItem( TID_TOOLBAR_SPACER,
                           chkPkg(133,
                           TTYPE_NORMAL),
                           (short) 3,
                           env.nls("KEY_TOOLBAR_SPACER"),
                           null,
                           null,
                           null,
                           null, -1, -1);

        // Sort ROOT menu
        themeList[TID_SORT_LOCAL_FILES_ROOT] =
            new ThemeItem(
                TID_SORT_LOCAL_FILES_ROOT,
                TTYPE_ROOT,
                (short) 1,
                env.getMessage("ftp", "SORT_LOCAL_FILES"),
                env.getMessage("ftp", "SORT_LOCAL_FILES_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_LOCAL_FILES")), -1);

        // Sort local file ROOT menu
        themeList[TID_SORT_LOCAL_BY_NAME] =
            new ThemeItem(
                TID_SORT_LOCAL_BY_NAME,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_NAME"),
                env.getMessage("ftp", "SORT_BY_NAME"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_NAME")), -1);
        // The local and host sort items reuse the same SORT_BY_ labels and mnemonic keys; only the
        // id and the parent root differ, with each item at level 2 under a level 1 root.
        themeList[TID_SORT_LOCAL_BY_SIZE] =
            new ThemeItem(
                TID_SORT_LOCAL_BY_SIZE,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_SIZE"),
                env.getMessage("ftp", "SORT_BY_SIZE"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_SIZE")), -1);
        themeList[TID_SORT_LOCAL_BY_DATE] =
            new ThemeItem(
                TID_SORT_LOCAL_BY_DATE,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_DATE"),
                env.getMessage("ftp", "SORT_BY_DATE"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_DATE")), -1);
        themeList[TID_SORT_LOCAL_BY_ATTRIBUTES] =
            new ThemeItem(
                TID_SORT_LOCAL_BY_ATTRIBUTES,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_ATTRIBUTES"),
                env.getMessage("ftp", "SORT_BY_ATTRIBUTES"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_ATTRIBUTES")), -1);

        // Sort host file ROOT menu
        themeList[TID_SORT_HOST_FILES_ROOT] =
            new ThemeItem(
                TID_SORT_HOST_FILES_ROOT,
                TTYPE_ROOT,
                (short) 1,
                env.getMessage("ftp", "SORT_HOST_FILES"),
                env.getMessage("ftp", "SORT_HOST_FILES_HELP"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_HOST_FILES")), -1);

        // Sort host file items
        themeList[TID_SORT_HOST_BY_NAME] =
            new ThemeItem(
                TID_SORT_HOST_BY_NAME,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_NAME"),
                env.getMessage("ftp", "SORT_BY_NAME"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_NAME")), -1);
        themeList[TID_SORT_HOST_BY_SIZE] =
            new ThemeItem(
                TID_SORT_HOST_BY_SIZE,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_SIZE"),
                env.getMessage("ftp", "SORT_BY_SIZE"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_SIZE")), -1);
        themeList[TID_SORT_HOST_BY_DATE] =
            new ThemeItem(
                TID_SORT_HOST_BY_DATE,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_DATE"),
                env.getMessage("ftp", "SORT_BY_DATE"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_DATE")), -1);
        themeList[TID_SORT_HOST_BY_ATTRIBUTES] =
            new ThemeItem(
                TID_SORT_HOST_BY_ATTRIBUTES,
                chkPkg(125,
                TTYPE_NORMAL),
                (short) 2,
                env.getMessage("ftp", "SORT_BY_ATTRIBUTES"),
                env.getMessage("ftp", "SORT_BY_ATTRIBUTES"),
                null,
                null,
                null,
                this.getMnemonicInt(env.getMessage("ftp", "SORT_MENU_BY_ATTRIBUTES")), -1);

        // Reuses hecopy16.gif, the icon of TID_COPY, and is always TTYPE_NORMAL.
        themeList[TID_TRANSFER_LIST_COPY] =
            new ThemeItem( TID_TRANSFER_LIST_COPY,
                           TTYPE_NORMAL,
                           (short) 1,
                           env.nls("KEY_TRANSFERBAR_COPY"),
                           env.nls("KEY_TRANSFERBAR_COPYL"),
                           "hecopy16.gif",
                           env.nls("KEY_TRANSFERBAR_COPY"),
                           null, -1, -1);

        // Same credential rule as in setScreenList: when allowReuseCredentials is false, both
        // entries are built as TTYPE_DEAD.
        themeList[TID_CLEAR_CREDS] =
            new ThemeItem(
                TID_CLEAR_CREDS,
                allowReuseCredentials ? TTYPE_NORMAL : TTYPE_DEAD,
                (short) 1,
                env.nls("KEY_SSO_CLEAR_CREDENTIALS"),
                env.nls("KEY_SSO_CLEAR_CREDENTIALS_DESC"),
                "clearinfo.gif",
                null,
                null, 
                this.getMnemonicInt(env.nls("KEY_MENU_SSO_CLEAR_CREDENTIALS")), -1);
        themeList[TID_BLOCK_CREDS] =
            new ThemeItem(
                TID_BLOCK_CREDS,
                allowReuseCredentials ? TTYPE_STICKY : TTYPE_DEAD,
                (short) 1,
                env.nls("KEY_SSO_BLOCK_ACTIVE_CREDENTIALS"),
                env.nls("KEY_SSO_BLOCK_ACTIVE_CREDENTIALS_DESC"),
                "blockpasswords.gif",
                null,
                null, 
                this.getMnemonicInt(env.nls("KEY_MENU_SSO_BLOCK_ACTIVE_CREDENTIALS")), -1);

    }

    /**
     * A post-pass that overwrites the type of already-built entries with TTYPE_DEAD; it never
     * creates or removes an entry. Each rule touches only slots that the builders fill for the
     * matching session type, which is why it must run after setThemeList.
     */
    protected void updateThemeList() {

        // These four are dead for every session, whatever chkPkg or the TTYPE_ROOT and
        // TTYPE_NORMAL arguments decided.
        themeList[TID_PD_ROOT].type = TTYPE_DEAD;
        themeList[TID_MESSAGE].type = TTYPE_DEAD;
        themeList[TID_TRACE].type = TTYPE_DEAD;
        themeList[TID_SYS_PROPERTIES].type = TTYPE_DEAD;

        // Both conditions are needed; embedded alone, or session launch alone, leaves jump, same
        // and exit as they were.
        if (embedded && env.getSessionLaunch()) {
            themeList[TID_JUMP_TO_NEXT].type = TTYPE_DEAD;
            // TID_SAME is built only by setScreenList and setFTPList, so printer types 5 and 6,
            // which have no object in that slot, are skipped here to avoid dereferencing null.
            if (this.sessionType != 5
                && this.sessionType != 6)
                themeList[TID_SAME].type = TTYPE_DEAD;
            themeList[TID_EXIT].type = TTYPE_DEAD;
        }

        // VT sessions keep copy and paste live but lose cut and clear fields.
        if (sessionType == 3) {
            themeList[TID_CUT].type = TTYPE_DEAD;
            themeList[TID_CLEAR_FIELDS].type = TTYPE_DEAD;
        }
        else if (this.sessionType == 5
                 || this.sessionType == 6) {
            // Printer types lose the keyboard help entry from the base list.
            themeList[TID_HELP_KEYBD].type = TTYPE_DEAD;
        }
        // Worked cases for an Arabic code page that setThemeList treated as BIDI: types 2, 3 and 7
        // received the swap entries from setArabicList and lose them here, types 1 and 4 keep them
        // live, and types 5 and 6 never received them, which is why the test excludes them.
        if ( CodePage.isARABICCodePage( codePage ) &&
             sessionType != 1 &&
             sessionType != 5 &&
             sessionType != 6 &&
             sessionType != 4)
        {
            themeList[TID_BIDI_SYMSWAP].type = TTYPE_DEAD;
            themeList[TID_BIDI_NUMSWAP].type = TTYPE_DEAD;
        }

        // The Thai entry is built for printer sessions too, because setThemeList's Thai branch has
        // no session test, and it is disabled here for types 5 and 6.
        if ( CodePage.isTHAICodePage( codePage ) &&
             (sessionType == 5 ||
             sessionType == 6) ) {
            themeList[TID_THAI_DISPLAYMODE].type = TTYPE_DEAD;
        }
    }

    // caps is a PkgCapability code; unsupported capabilities give a dead item
    protected short chkPkg(int caps, short type) {
        if (this.sessionType != 1 || caps == 161) {
        }

        // Returns the requested type unchanged when the capability is supported. Callers pass
        // TTYPE_ROOT, TTYPE_STICKY or TTYPE_NORMAL and get that value back or TTYPE_DEAD; for
        // example, chkPkg(199, TTYPE_ROOT) yields TTYPE_ROOT when 199 is supported and TTYPE_DEAD
        // when it is not.
        if (PkgCapability.hasSupport(caps))
            return type;
        else
            return TTYPE_DEAD;
    }

    /**
     * Both capabilities must be supported, otherwise the result is TTYPE_DEAD. TID_JUMP_TO_NEXT
     * uses it with 22 and 50, and TID_SAME with 22 and 60.
     */
    protected short chkPkg(int caps1, int caps2, short type) {
        if (PkgCapability.hasSupport(caps1)
            && PkgCapability.hasSupport(caps2))
            return type;
        else
            return TTYPE_DEAD;
    }

    /**
     * Static because it reads only a static Environment check. It returns TTYPE_NORMAL or
     * TTYPE_DEAD and never TTYPE_STICKY.
     */
    private static short specialWSDesktopVisibleChkPkg() {
        if ( Environment.isToggleWSDesktopVisibleControl() )
            return TTYPE_NORMAL;
        else
            return TTYPE_DEAD;
    }

    /**
     * Protected and non-static, so a subclass can override the gate for both data transfer
     * defaults entries, since both call this method.
     */
    protected short specialDataXferDefChkPkg() {
        if ( Environment.canShowDataXferDefaults() )
            return TTYPE_NORMAL;
        else
            return TTYPE_DEAD;
    }

    // cmd is 71 for stop and 72 for pause; both need macro record or play support
    protected short chkStopPause(int cmd) {
        // Worked cases: cmd 71 with 56 and 71 supported returns TTYPE_NORMAL. cmd 72 with 57 and
        // 72 supported returns TTYPE_STICKY. cmd 72 with 72 unsupported fails both inner tests and
        // falls through to TTYPE_DEAD. Any cmd other than 71 or 72, or neither 56 nor 57
        // supported, also ends dead.
        if ( PkgCapability.hasSupport(57) ||
             PkgCapability.hasSupport(56) ) {
            if (   cmd == 71
                   && PkgCapability.hasSupport(71) )
                return TTYPE_NORMAL;

            if (   cmd == 72
                   && PkgCapability.hasSupport(72) )
                return TTYPE_STICKY;
        }
        return TTYPE_DEAD;
    }


    /**
     * Returns null in two cases that callers cannot tell apart: a valid id whose slot this session
     * never filled, and an id outside 0 to length minus 1, negative shorts included, where the
     * caught ArrayIndexOutOfBoundsException turns into the null below.
     */
    public ThemeItem getThemeItem (short tid)
    {
        try
        {
            return themeList[tid];
        }
        catch (ArrayIndexOutOfBoundsException e )
        {
        }
        return null;
    }

    /**
     * Each getter builds a new array on every call that holds references to the shared ThemeItem
     * objects, so changing an item's type through one array shows in every other array and in
     * themeList. Unfilled slots come through as null; for a type 7 session, only jump, same and
     * exit are non-null here.
     */
    public ThemeItem[] getFileMenu() {
         ThemeItem[] ret = {
            themeList[TID_JUMP_TO_NEXT],
            themeList[TID_SAME],
            themeList[TID_PRTSCR_SETUP_OPTIONS],
            themeList[TID_PRINT_SCREEN],
            themeList[TID_UNI_PRINTER],
            themeList[TID_UNI_PAGE],
            themeList[TID_MULTIPRINTSCREEN],
            themeList[TID_ZIPPRINT_AUTO],
            themeList[TID_ZIPPRINT_SELECT_PROFILE],
            themeList[TID_ZIPPRINT_PRINT_SCREEN],
            themeList[TID_ZIPPRINT_CANCEL],
            themeList[TID_MULTI_COLLECT],
            themeList[TID_MULTI_VIEWEDIT],
            themeList[TID_MULTI_PURGE],
            themeList[TID_MULTI_PRINT],
            themeList[TID_MULTI_PRINT_DELETE],
            themeList[TID_ZIP_PRINT_CMSFILE],
            themeList[TID_EXIT]};
        return ret;
    }
    /**
     * Mixes display, VT and FTP edit ids in one fixed order and relies on unfilled slots being
     * null. For a VT session TID_SELECTALL is null and TID_SELECT_SCREEN is filled, while for type
     * 1 it is the other way round.
     */
    public ThemeItem[] getEditMenu() {
         ThemeItem[] ret = {
            themeList[TID_CUT],
            themeList[TID_FTP_CUT],
            themeList[TID_COPY],
            themeList[TID_FTP_COPY],
            themeList[TID_COPYAPPEND], 
            themeList[TID_COPY_TABLE],
            themeList[TID_COPY_FIELDS_AS_TABLE],
            themeList[TID_COPY_VT_ALL],
            themeList[TID_PASTE],
            themeList[TID_PASTENEXT],
            themeList[TID_SEND_SCRATCH],
            themeList[TID_FTP_PASTE],
            themeList[TID_CLEAR_FIELDS],
            themeList[TID_UNMARK],
            themeList[TID_SELECTALL],
            themeList[TID_SELECT_SCREEN],
            themeList[TID_FTP_SELECTALL],
            themeList[TID_FTP_DESELECTALL],
            themeList[TID_CONFIRM_EXIT],
            themeList[TID_COLOR],
            themeList[TID_BLINK],
            themeList[TID_REMAP],
            themeList[TID_MOUSE_WHEEL_CUSTOMIZE],
            themeList[TID_NUMFIELD],
            themeList[TID_XFER_DEFAULTS_2],
            themeList[TID_DATAXFER_DEFAULTS_2],
            themeList[TID_FTP_ASCII_TYPES],
            themeList[TID_AUTO_TRANSFER],
            themeList[TID_ASCII_TRANSFER],
            themeList[TID_BIN_TRANSFER],
            themeList[TID_PREFERENCE_COPY],
            themeList[TID_SHOW_URLS],
            themeList[TID_CUT_PASTE_UNDO] };
        return ret;
    }
    /**
     * Screen and FTP view ids share one list. For a type 7 session the keypad, macro pad, light
     * pen and scratch pad slots are null, while side by side, stacked, refresh and view host are
     * filled.
     */
    public ThemeItem[] getViewMenu() {
         ThemeItem[] ret = {
             themeList[TID_SHOW_TEXT_OIA],
             themeList[TID_SHOW_KEYPAD],
             themeList[TID_SIDE_BY_SIDE],
             themeList[TID_STACKED],
             themeList[TID_REFRESH],
             themeList[TID_VIEW_HOST],
             themeList[TID_SHOW_MACROPAD],
             themeList[TID_LIGHT_PEN],
             themeList[TID_SCRATCH_PAD],
             themeList[TID_SHOW_WEBSTART_DESKTOP],
             themeList[TID_QUICK_CONNECT],
             themeList[TID_SEARCH_TEXT],
             themeList[TID_SCREEN_HISTORY]};
        return ret;
    }

    /**
     * All three entries come from setBaseList, so they are non-null whenever setThemeList has run;
     * for type 7, TID_SECURITY_INFO is the object rebuilt by setFTPList.
     */
    public ThemeItem[] getCommMenu() {
         ThemeItem[] ret = {
             themeList[TID_CONNECT],
             themeList[TID_DISCONNECT],
             themeList[TID_SECURITY_INFO]};
        return ret;
    }
    /**
     * Includes TID_TRACE, TID_MESSAGE and TID_SYS_PROPERTIES, which updateThemeList always kills,
     * so callers see them as dead entries rather than as nulls.
     */
    public ThemeItem[] getActionMenu() {
         ThemeItem[] ret = {
             themeList[TID_XFER_TO_HOST],
             themeList[TID_XFER_FROM_HOST],
             themeList[TID_XFER_DEFAULTS],
             themeList[TID_XFER_FTP],
             themeList[TID_FTP_DEFAULTS],
             themeList[TID_START_VT_HIST_LOG_TO_FILE],
             themeList[TID_STOP_VT_HIST_LOG_TO_FILE],
             themeList[TID_UPLOAD],
             themeList[TID_DOWNLOAD],
             themeList[TID_UPLOAD_AS],
             themeList[TID_DOWNLOAD_AS],
             themeList[TID_TRANSFER_LIST_SEND],
             themeList[TID_TRANSFER_LIST_RECV],
             themeList[TID_DELETE],
             themeList[TID_RENAME],
             themeList[TID_FTP_QUOTE],
             themeList[TID_CONVERTER],
             themeList[TID_DATAXFER_SEND],
             themeList[TID_DATAXFER_RECEIVE],
             themeList[TID_DATAXFER_DEFAULTS],
             themeList[TID_MACRO_PLAY],
             themeList[TID_MACRO_STOP],
             themeList[TID_MACRO_PAUSE],
             themeList[TID_MACRO_RECORD],
             themeList[TID_USER_APPLET],
             themeList[TID_SHOW_POPPAD],
             themeList[TID_TRACE],
             themeList[TID_MESSAGE],
             themeList[TID_CLEAR_CREDS],
             themeList[TID_BLOCK_CREDS],
             themeList[TID_SYS_PROPERTIES] };
        return ret;
    }
    /**
     * Leaves out TID_HELP_INDEX, TID_HELP_KEYBD and TID_HELP_USING, even though setBaseList fills
     * them.
     */
    public ThemeItem[] getHelpMenu(){
         ThemeItem[] ret = {
            themeList[TID_HELP_CONTENTS],
            themeList[TID_HELP_SUPPORT],
            themeList[TID_HELP_ABOUT]};
        return ret;
    }

    /**
     * One flat array that describes the whole menubar. Each TTYPE_ROOT entry is followed by its
     * items, and nesting is carried by each item's level rather than by the array's structure; for
     * example, TID_POPPAD_SETTING at level 2 is followed by its children at level 3. Ids from
     * every session type are listed, so many slots are null for any one session, and one object
     * can appear twice, as TID_FTP_DEFAULTS does.
     */
    public ThemeItem[] getMenubar() {
        ThemeItem[] ret = { themeList[TID_FILE_ROOT],
                            themeList[TID_JUMP_TO_NEXT],
                            themeList[TID_SAME],
                            spacerLev1,

                            //Print screen setup
                            themeList[TID_PRTSCR_SETUP_ROOT],
                            themeList[TID_PRTSCR_SETUP_PAGE],
                            themeList[TID_PRTSCR_SETUP_OPTIONS],
                            themeList[TID_PRINT_SCREEN],
                            spacerLev1,
                            //Multi-Print Screen
                            themeList[TID_MULTIPRINTSCREEN],
                            themeList[TID_MULTI_COLLECT],
                            themeList[TID_MULTI_PRINT_DELETE],
                            themeList[TID_MULTI_PRINT],
                            themeList[TID_MULTI_VIEWEDIT],
                            themeList[TID_MULTI_PURGE],
                            spacerLev2,
                            themeList[TID_MULTI_PRINT_EXIT],
                            themeList[TID_ZIPPRINT_ROOT],
                            themeList[TID_ZIPPRINT_AUTO],
                            themeList[TID_ZIPPRINT_SELECT_PROFILE],
                            themeList[TID_ZIPPRINT_CANCEL],
                            spacerLev2,
                            themeList[TID_ZIPPRINT_CONFIGURE],
                            themeList[TID_ZIPPRINT_LANGUAGE],
                            spacerLev2, 
                            themeList[TID_ZIP_PRINT_CMSFILE],
                            spacerLev1,

                            //Printer
                            themeList[TID_UNI_PRINTER],
                            themeList[TID_PRINT_SCREEN_ELS],
                            themeList[TID_MULTI_PRINT_ELS],
                            themeList[TID_ZIPPRINT_ELS],
                            themeList[TID_UNI_PAGE],
                            spacerLev1,
                            //Host printer
                            themeList[TID_PRT_TESTPAGE],
                            themeList[TID_PRT_EJECTPAGE],
                            themeList[TID_PRT_PRINTER_SETUP],
                            themeList[TID_PRT_PAGE_PROP],
                            themeList[TID_PRT_LANGUAGE],
                            spacerLev1,
                            //Exit
                            themeList[TID_EXIT],

                            //Edit menu
                            themeList[TID_EDIT_ROOT],
                            themeList[TID_CUT_PASTE_UNDO],
                            spacerLev1,
                            themeList[TID_CUT],
                            themeList[TID_FTP_CUT],
                            themeList[TID_COPY],
                            themeList[TID_FTP_COPY],
                            themeList[TID_COPY_SPECIAL_ROOT],
                            themeList[TID_COPYAPPEND], 
                            themeList[TID_COPY_TABLE],
                            themeList[TID_COPY_FIELDS_AS_TABLE],
                            spacerLev1,
                            themeList[TID_COPY_VT_ALL],
                            spacerLev1,
                            themeList[TID_PASTE],
                            themeList[TID_FTP_PASTE],
                            themeList[TID_PASTENEXT],
                            themeList[TID_CLEAR_FIELDS],
                            spacerLev1,
                            themeList[TID_SEND_SCRATCH],
                            spacerLev1,
                            themeList[TID_UNMARK],
                            themeList[TID_SELECTALL],
                            themeList[TID_SELECT_SCREEN],
                            themeList[TID_FTP_SELECTALL],
                            themeList[TID_FTP_DESELECTALL],

                            // Preference
                            themeList[TID_PREFERENCE_ROOT],
                            themeList[TID_COLOR],
                            themeList[TID_BLINK],
                            themeList[TID_REMAP],
                            themeList[TID_MOUSE_WHEEL_CUSTOMIZE],
                            themeList[TID_SHOW_URLS],
                            themeList[TID_NUMFIELD], 
                            themeList[TID_XFER_DEFAULTS_2],
                            themeList[TID_FTP_DEFAULTS],
                            themeList[TID_FTP_ASCII_TYPES],
                            themeList[TID_FTP_TRANSFER_MODE],
                            themeList[TID_AUTO_TRANSFER],
                            themeList[TID_ASCII_TRANSFER],
                            themeList[TID_BIN_TRANSFER],
                            themeList[TID_DATAXFER_DEFAULTS_2],
                            themeList[TID_PREFERENCE_COPY],
                            themeList[TID_CONFIRM_EXIT],
                            // Poppad settings
                            themeList[TID_POPPAD_SETTING],
                            themeList[TID_POPPAD_CUSTOMIZE],
                            spacerLev3,
                            themeList[TID_POPPAD_STICKY_PAD],
                            themeList[TID_POPPAD_BACK_TO_TERMINAL],
                            themeList[TID_POPPAD_SCROLL_BAR],
                            // Toolbar settings
                            themeList[TID_TOOLBAR_SETTING],
                            themeList[TID_BUTTON_ADD],
                            themeList[TID_TOOLBAR_OPEN],
                            themeList[TID_TOOLBAR_SAVE_AS],
                            themeList[TID_TOOLBAR_DEFAULT],
                            spacerLev1,

                            // BiDi only
                            // Text Type
                            themeList[TID_BIDI_TYPE_ROOT],
                            themeList[TID_BIDI_TYPE_VISUAL],
                            themeList[TID_BIDI_TYPE_LOGICAL],
                            // Text Orientation
                            themeList[TID_BIDI_ORIENT_ROOT],
                            themeList[TID_BIDI_ORIENT_LTR],
                            themeList[TID_BIDI_ORIENT_RTL],
                            // BiDi Shaping
                            themeList[TID_BIDI_SHAPE_ROOT],
                            themeList[TID_BIDI_SHAPE_NATIONAL],
                            themeList[TID_BIDI_SHAPE_NOMINAL],
                            themeList[TID_BIDI_SHAPE_CONTEXT],
                            //Roundtrip
                            themeList[TID_BIDI_ROUNDTRIP_ROOT],
                            themeList[TID_BIDI_ROUNDTRIP_ON],
                            themeList[TID_BIDI_ROUNDTRIP_OFF],
                            themeList[TID_BIDI_REV_COLS],
                            themeList[TID_VTPRINT_CONVERT],

                            // View Root
                            themeList[TID_APPEAR_ROOT],
                            themeList[TID_FTP_VIEW_ROOT],
                            themeList[TID_SHOW_TOOLBAR],
                            themeList[TID_SHOW_TBTEXT],
                            themeList[TID_SHOW_TEXT_OIA],
                            themeList[TID_SHOW_KEYPAD],
                            themeList[TID_SHOW_STATUSBAR],
                            themeList[TID_SHOW_TRANSFER_LIST],
                            themeList[TID_SPACER],
                            themeList[TID_SIDE_BY_SIDE],
                            themeList[TID_STACKED],
                            themeList[TID_SPACER],
                            themeList[TID_REFRESH],
                            themeList[TID_VIEW_HOST],
                            themeList[TID_SHOW_MACROPAD],
                            themeList[TID_LIGHT_PEN],
                            // Hebrew only
                            themeList[TID_VIEW_HEBREW_CODEPAGE_ROOT],
                            themeList[TID_VIEW_HEBREW_CODEPAGE_NEW],
                            themeList[TID_VIEW_HEBREW_CODEPAGE_OLD],
                            themeList[TID_PRT_GRAPHICS],
                            themeList[TID_BIDI_SYMSWAP],
                            themeList[TID_BIDI_NUMSWAP],
                            //Thai mode only
                            themeList[TID_THAI_DISPLAYMODE],
                            themeList[TID_SHOW_WEBSTART_DESKTOP],
                            themeList[TID_ADVANCED_VIEW_ROOT],
                            themeList[TID_QUICK_CONNECT],
                            themeList[TID_SCRATCH_PAD],
                            themeList[TID_SEARCH_TEXT],
                            themeList[TID_SCREEN_HISTORY],
                            spacerLev1,
                            //BiDi Display options
                            themeList[TID_BIDI_DISP_OPT],
                            themeList[TID_CURSOR_ROOT],
                            themeList[TID_CURSOR_LTR],
                            themeList[TID_CURSOR_RTL],
                            // Arabic only
                            themeList[TID_BIDI_SHAPE_DISP_ROOT],
                            themeList[TID_BIDI_SHAPE_DISP_NATIONAL],
                            themeList[TID_BIDI_SHAPE_DISP_NOMINAL],
                            themeList[TID_BIDI_SHAPE_DISP_CONTEXT],
                            // Arabic Mode
                            themeList[TID_BIDI_MODE_ROOT],
                            themeList[TID_BIDI_MODE_ON],
                            themeList[TID_BIDI_MODE_OFF],
                            // Display Mode
                            themeList[TID_DISP_MODE_ROOT],
                            themeList[TID_DISP_MODE_VISUAL],
                            themeList[TID_DISP_MODE_LOGICAL],
                            // Smart Ordering
                            themeList[TID_SMART_ORDERING_ROOT],
                            themeList[TID_SMART_ORDERING_ON],
                            themeList[TID_SMART_ORDERING_OFF],
                            // Text Attributes
                            themeList[TID_SHOW_TEXT_ATTRIBUTES],

                            // Communicate menu
                            themeList[TID_COMM_ROOT],
                            themeList[TID_CONNECT],
                            themeList[TID_DISCONNECT],
                            themeList[TID_SECURITY_INFO],

                            // Action menu
                            themeList[TID_ASSIST_ROOT],
                            themeList[TID_XFER_ROOT],
                            themeList[TID_XFER_FTP],
                            themeList[TID_XFER_TO_HOST],
                            themeList[TID_XFER_FROM_HOST],
                            themeList[TID_UPLOAD],
                            themeList[TID_DOWNLOAD],
                            themeList[TID_SPACER],
                            themeList[TID_UPLOAD_AS],
                            themeList[TID_DOWNLOAD_AS],
                            themeList[TID_STOP],
                            themeList[TID_SPACER],
                            themeList[TID_TRANSFER_LIST_SEND],
                            themeList[TID_TRANSFER_LIST_RECV],
                            themeList[TID_SPACER],
                            themeList[TID_TRANSFER_LIST_MI],
                            themeList[TID_SPACER],
                            themeList[TID_DELETE],
                            themeList[TID_RENAME],
                            themeList[TID_MAKEDIR],
                            themeList[TID_CHANGEDIR],
                            themeList[TID_FTP_QUOTE],
                            themeList[TID_CONVERTER],
                            themeList[TID_SPACER],
                            themeList[TID_SORT_LOCAL_FILES_ROOT],
                            themeList[TID_SORT_LOCAL_BY_NAME],
                            themeList[TID_SORT_LOCAL_BY_SIZE],
                            themeList[TID_SORT_LOCAL_BY_DATE],
                            themeList[TID_SORT_LOCAL_BY_ATTRIBUTES],
                            themeList[TID_SORT_HOST_FILES_ROOT],
                            themeList[TID_SORT_HOST_BY_NAME],
                            themeList[TID_SORT_HOST_BY_SIZE],
                            themeList[TID_SORT_HOST_BY_DATE],
                            themeList[TID_SORT_HOST_BY_ATTRIBUTES],
                            themeList[TID_FTP_DEFAULTS],

                            // data transfer
                            spacerLev1,
                            themeList[TID_DATAXFER_ROOT],
                            themeList[TID_DATAXFER_SEND],
                            themeList[TID_DATAXFER_RECEIVE],
                            spacerLev1,
                            //VT History Logging
                            themeList[TID_START_VT_HIST_LOG_TO_FILE],
                            themeList[TID_STOP_VT_HIST_LOG_TO_FILE],
                            //popup keypad
                            spacerLev1,
                            themeList[TID_SHOW_POPPAD],
                            // macro
                            spacerLev1,
                            themeList[TID_MACRO_ROOT],
                            themeList[TID_MACRO_PLAY],
                            themeList[TID_MACRO_STOP],
                            themeList[TID_MACRO_PAUSE],
                            themeList[TID_MACRO_RECORD],
                            // applets
                            spacerLev1, themeList[TID_USER_APPLET],
                            spacerLev1,
                            themeList[TID_CLEAR_CREDS],
                            themeList[TID_BLOCK_CREDS],
                            spacerLev1,
                            themeList[TID_PD_ROOT],
                            themeList[TID_TRACE],
                            themeList[TID_MESSAGE],
                            themeList[TID_SYS_PROPERTIES],
                            themeList[TID_HELP_ROOT],
                            themeList[TID_HELP_CONTENTS],
                            themeList[TID_HELP_SUPPORT],
                            spacerLev1,
                            themeList[TID_HELP_ABOUT]};
        return ret;
    }
    /**
     * The toolbar order as a flat array with spacerLev1 between groups. As in getMenubar, ids a
     * session never filled come back as null, while dead items keep their position with
     * TTYPE_DEAD.
     */
    public ThemeItem[] getToolbar()
    {
        ThemeItem[] ret = { themeList[TID_JUMP_TO_NEXT],
                            themeList[TID_SAME],
                            themeList[TID_EXIT],
                            spacerLev1,
                            themeList[TID_XFER_FTP],
                            themeList[TID_XFER_TO_HOST],
                            themeList[TID_UPLOAD],
                            themeList[TID_XFER_FROM_HOST],
                            themeList[TID_DOWNLOAD],
                            themeList[TID_UPLOAD_AS],
                            themeList[TID_DOWNLOAD_AS],
                            themeList[TID_TRANSFER_LIST_SEND],
                            themeList[TID_TRANSFER_LIST_RECV],
                            themeList[TID_STOP],
                            themeList[TID_RESUME],
                            themeList[TID_COPY],
                            themeList[TID_PASTE],
                            themeList[TID_FTP_COPY],
                            themeList[TID_FTP_PASTE],
                            themeList[TID_PRINT_SCREEN], 
                            spacerLev1,
                            themeList[TID_REMAP],
                            themeList[TID_COLOR],
                            themeList[TID_REFRESH],
                            themeList[TID_VIEW_HOST],
                            spacerLev1,
                            themeList[TID_AUTO_TRANSFER],
                            themeList[TID_ASCII_TRANSFER],
                            themeList[TID_BIN_TRANSFER], spacerLev1,
                            themeList[TID_MACRO_PLAY],
                            themeList[TID_MACRO_RECORD],
                            themeList[TID_MACRO_STOP],
                            themeList[TID_MACRO_PAUSE],
                            spacerLev1,
                            themeList[TID_SCRATCH_PAD],
                            themeList[TID_USER_APPLET],
                            spacerLev1,
                            themeList[TID_HELP_CONTENTS]};
        return ret;
    }

     /**
      * Takes the character after the first ampersand, upper-cased, as the accelerator code:
      * "&File" gives 'F', 70, and "Sa&ve" gives 'V', 86. A string with no ampersand, or one whose
      * first ampersand is its last character, such as "Edit&", gives 0. "A&&B" yields '&', 38,
      * because only the first ampersand is looked at.
      */
     private int getMnemonicInt ( String mnemonicString )
     {
         char result = 0;
         int ampPos = mnemonicString.indexOf( '&' );

         // The second test keeps charAt(ampPos + 1) inside the string when the ampersand is the
         // final character.
         if ( ( ampPos != -1 ) && ( ampPos != mnemonicString.length() - 1 ) ) {
             result = mnemonicString.charAt( ampPos + 1 );
             result = Character.toUpperCase( result );
         }

         // The char widens to int. A 0 result differs from the literal -1 passed by entries that
         // do not call this method.
         return (int) result;
     }

}
