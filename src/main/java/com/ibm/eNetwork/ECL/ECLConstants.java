package com.ibm.eNetwork.ECL;

/**
 * This Interface contains all the public constants for the ECL package
 */

public interface ECLConstants {

   /*-----------------------------------------------------------------------
     Constants for DefSearch
   -----------------------------------------------------------------------*/

   /** Search forward */
   int SEARCH_FORWARD                  = 0x0001;
   /** Search backward */
   int SEARCH_BACKWARD                 = 0x0002;


   /*-----------------------------------------------------------------------
     Constants for PS service
   -----------------------------------------------------------------------*/

   /** TEXT plane */
   int TEXT_PLANE                      = 0x0001;
   /** COLOR plane */
   int COLOR_PLANE                     = 0x0002;
   /** DBCS plane */
   int DBCS_PLANE                      = 0x0004;
   /** GRID plane */
   int GRID_PLANE                      = 0x0008;
   /** FIELD plane */
   int FIELD_PLANE                     = 0x0010;
   /** Extended FIELD plane */
   int EXFIELD_PLANE                   = 0x0020;
   /** NLS plane */
   int NLS_PLANE                       = 0x0040;
   /** HOST plane */
   int HOST_PLANE                      = 0x0080;
   /** RAWTEXT plane */
   int RAWTEXT_PLANE                   = 0x0100;
   /** COLOR & ATTRIBUTES plane */
   int COLOR_ATTRIBUTES_PLANE          = 0x0200;
   /** ALL planes */
   int ALL_PLANES                      =  TEXT_PLANE   +
                                          COLOR_PLANE  +
                                          DBCS_PLANE   +
                                          GRID_PLANE   +
                                          FIELD_PLANE  +
                                          EXFIELD_PLANE+
                                          RAWTEXT_PLANE;

   /*-----------------------------------------------------------------------
     Constants for EHLLAPI function commands and such....
   -----------------------------------------------------------------------*/

   /** Alt Cursor Key */
   String ALTCUR_STR              = "[altcsr]";
   /** Attention Key */
   String ATTN_STR                = "[attn]";
   /** Backspace Key */
   String BACKSP_STR              = "[backspace]";
   /** Back Tab Key */
   String BACKTAB_STR             = "[backtab]";
   /** Clear Key */
   String CLEAR_STR               = "[clear]";
   /** Clear Rectangle */
   String CLEARRECT_STR           = "[clearrect]";
   /** Undo Cut, Paste or Clear */
   String CUT_PASTE_UNDO_STR      = "[undo]";
   /** Copy Amapped Key */
   String COPY_STR                = "[copy]";
   /** Copy Table to Clipboard */
   String COPY_TABLE_STR          = "[copytable]";
   /** Copy Table with Fields to Clipboard */
   String COPY_FIELDS_AS_TABLE_STR = "[copyfieldsastable]";
   /** Copy Append Amapped Key */
   String COPYAPPEND_STR          = "[copyappend]";
   /** Copy All Amapped Key */
   String COPYALL_STR                = "[copyall]";
   /** Copy VT History to Clipboard */
   String COPY_VT_HISTORY_STR        = "[copyvthistory]";
   /** Start VT History Log */
   String START_VT_HISTORY_LOG_STR   = "[startvthistorylog]";
   /** Stop VT History Log */
   String STOP_VT_HISTORY_LOG_STR    = "[stopvthistorylog]";
   /** Select All */
   String SELECTALL_STR           = "[selectall]";
   /** Cursor Down Key */
   String CURDOWN_STR             = "[down]";
   /** Cursor Left Key */
   String CURLEFT_STR             = "[left]";
   /** Cursor Right Key */
   String CURRIGHT_STR            = "[right]";
   /** Cursor Up Key */
   String CURUP_STR               = "[up]";
   /** Cut Amapped Key */
   String CUT_STR                 = "[cut]";
   /** Delete Char Key */
   String DELCHAR_STR             = "[delete]";
   /** Enter/Reset Key */
   String ENTERRESET_STR          = "[enterreset]";
   /** Enter Key */
   String ENTER_STR               = "[enter]";
   /** Tab Field Key */
   String FWDTAB_STR              = "[tab]";
   /** End of Line mapped Key */
   String ENDLINE_STR             = "[eof]";
   /** Erase EOF Key */
   String ERASEEOF_STR            = "[eraseeof]";
   /** Erase Field Key */
   String ERASEFLD_STR            = "[erasefld]";
   /** Erase Input Key */
   String ERASEINPUT_STR          = "[erinp]";
   /** Function Key 1 */
   String F1_STR                  = "[pf1]";
   /** Function Key 2 */
   String F2_STR                  = "[pf2]";
   /** Function Key 3 */
   String F3_STR                  = "[pf3]";
   /** Function Key 4 */
   String F4_STR                  = "[pf4]";
   /** Function Key 5 */
   String F5_STR                  = "[pf5]";
   /** Function Key 6 */
   String F6_STR                  = "[pf6]";
   /** Function Key 7 */
   String F7_STR                  = "[pf7]";
   /** Function Key 8 */
   String F8_STR                  = "[pf8]";
   /** Function Key 9 */
   String F9_STR                  = "[pf9]";
   /** Function Key 10 */
   String F10_STR                 = "[pf10]";
   /** Function Key 11 */
   String F11_STR                 = "[pf11]";
   /** Function Key 12 */
   String F12_STR                 = "[pf12]";
   /** Function Key 13 */
   String F13_STR                 = "[pf13]";
   /** Function Key 14 */
   String F14_STR                 = "[pf14]";
   /** Function Key 15 */
   String F15_STR                 = "[pf15]";
   /** Function Key 16 */
   String F16_STR                 = "[pf16]";
   /** Function Key 17 */
   String F17_STR                 = "[pf17]";
   /** Function Key 18 */
   String F18_STR                 = "[pf18]";
   /** Function Key 19 */
   String F19_STR                 = "[pf19]";
   /** Function Key 20 */
   String F20_STR                 = "[pf20]";
   /** Shift Function Key 1 */
   String SHIFT_F1_STR            = "[Spf1]";
   /** Shift Function Key 2 */
   String SHIFT_F2_STR            = "[Spf2]";
   /** Shift Function Key 3 */
   String SHIFT_F3_STR            = "[Spf3]";
   /** Shift Function Key 4 */
   String SHIFT_F4_STR            = "[Spf4]";
   /** Shift Function Key 5 */
   String SHIFT_F5_STR            = "[Spf5]";
   /** Shift Function Key 6 */
   String SHIFT_F6_STR            = "[Spf6]";
   /** Shift Function Key 7 */
   String SHIFT_F7_STR            = "[Spf7]";
   /** Shift Function Key 8 */
   String SHIFT_F8_STR            = "[Spf8]";
   /** Shift Function Key 9 */
   String SHIFT_F9_STR            = "[Spf9]";
   /** Shift Function Key 10 */
   String SHIFT_F10_STR           = "[Spf10]";
   /** Shift Function Key 11 */
   String SHIFT_F11_STR           = "[Spf11]";
   /** Shift Function Key 12 */
   String SHIFT_F12_STR           = "[Spf12]";
   /** Shift Function Key 13 */
   String SHIFT_F13_STR           = "[Spf13]";
   /** Shift Function Key 14 */
   String SHIFT_F14_STR           = "[Spf14]";
   /** Shift Function Key 15 */
   String SHIFT_F15_STR           = "[Spf15]";
   /** Shift Function Key 16 */
   String SHIFT_F16_STR           = "[Spf16]";
   /** Shift Function Key 17 */
   String SHIFT_F17_STR           = "[Spf17]";
   /** Shift Function Key 18 */
   String SHIFT_F18_STR           = "[Spf18]";
   /** Shift Function Key 19 */
   String SHIFT_F19_STR           = "[Spf19]";
   /** Shift Function Key 20 */
   String SHIFT_F20_STR           = "[Spf20]";
   /** VT-Keypad PF1 Key */
   String VT_KEYPAD_PF1_STR       = "[vt-pf1]";
   /** VT-Keypad PF2 Key */
   String VT_KEYPAD_PF2_STR       = "[vt-pf2]";
   /** VT-Keypad PF3 Key */
   String VT_KEYPAD_PF3_STR       = "[vt-pf3]";
   /** VT-Keypad PF4 Key */
   String VT_KEYPAD_PF4_STR       = "[vt-pf4]";
   /** VT Break Key */
   String VT_BREAK_STR            = "[telnetbreak]";
   /** Function Key 21 */
   String F21_STR                 = "[pf21]";
   /** Function Key 22 */
   String F22_STR                 = "[pf22]";
   /** Function Key 23 */
   String F23_STR                 = "[pf23]";
   /** Function Key 24 */
   String F24_STR                 = "[pf24]";
   /** Jump Key */
   String JUMP_STR                = "[jump]";
   /** Unmark */
   String UNMARK_STR              = "[unmark]";
   /** Mark Up */
   String MARKUP_STR              = "[markup]";
    /** Mark Down */
    String MARKDOWN_STR            = "[markdown]";
    /** Mark Left */
    String MARKLEFT_STR            = "[markleft]";
    /** Mark Right */
    String MARKRIGHT_STR           = "[markright]";
    /** Move Up */
    String MOVEUP_STR              = "[moveup]";
    /** Move Down */
    String MOVEDOWN_STR            = "[movedown]";
    /** Move Left */
    String MOVELEFT_STR            = "[moveleft]";
    /** Move Right */
    String MOVERIGHT_STR           = "[moveright]";
    /** Newline Key */
    String NEWLINE_STR             = "[newline]";
    /** PA1 Key */
    String PA1_STR                 = "[pa1]";
    /** PA2 Key */
    String PA2_STR                 = "[pa2]";
    /** PA3 Key */
    String PA3_STR                 = "[pa3]";
    /** Page Down Key */
    String PAGEDWN_STR             = "[pagedn]";
    /** Page Up Key */
    String PAGEUP_STR              = "[pageup]";
    /** Paste Amapped Key */
    String PASTE_STR               = "[paste]";
    /** Paste Next Amapped Key */
    String PASTENEXT_STR           = "[pastenext]";
    /** Paste From Excel */
    String PASTEFROMEXCEL_STR      = "[pastefromexcel]";
    /** Print Key */
    String PRINT_STR               = "[print]";
    /** Rule Key */
    String RULE_STR                = "[rule]";
    /** SysReq Key */
    String SYSREQ_STR              = "[sysreq]";
    /** Word Left Key */
    String WORDLFT_STR             = "[wordleft]";
    /** Word Right Key */
    String WORDRGT_STR             = "[wordright]";
    /** Delete Word Key */
    String DELWORD_STR             = "[deleteword]";
    /** Backtab Word Key */
   String BACKTABWORD_STR = "[backtabword]";
   /** Tab Word Key */
   String TABWORD_STR          = "[tabword]";

   /** Hyperlink Previous Word Key */
   String PREVIOUSWORD_STR          = "[previousword]";
   /** Hyperlink Next Word Key */
   String NEXTWORD_STR          = "[nextword]";

   /** Insert Key */
   String INSERT_STR              = "[insert]";

   /** Home Key */
   String HOME_STR                = "[home]";


   /** Cursor Select Field Key */
   String CRSEL_STR               = "[cursel]";
   /** Select Field Key */
   String SELFLD_STR              = "[selfld]";
   /** Deselect Field Key */
   String DESELFLD_STR            = "[deselfld]";

   /** Reset Key */
   String RESET_STR               = "[reset]";

   /** Duplicate Char Key */
   String DUP_STR                 = "[dup]";
   /** Field Mark Key */
   String FLDMRK_STR              = "[fieldmark]";
   /** Field Exit Key */
   String FLDEXT_STR              = "[fldext]";
   /** Field Plus Key */
   String FLDPLUS_STR             = "[field+]";
   /** Field Minus Key */
   String FLDMINUS_STR            = "[field-]";
   /** Test Key */
   String TEST_STR                = "[test]";
   /** Display SO/SI Key */
   String DSPSOSI_STR             = "[dspsosi]";
   /** Alt View Key */
   String ALTVIEW_STR             = "[altview]";
   /** DBCS Input Key */
   String DBCSINP_STR             = "[dbcsinp]";
   /** Help Key */
   String HELP_STR                = "[help]";
   /** Beginning of Field Key */
   String BEGINFLD_STR            = "[bof]";
   /** word+ +cr Key */
   String GRCURSOR_STR            = "[+cr]";

   /** KeyPad 0 Key */
   String KEYPAD0_STR           = "[keypad0]";
   /** KeyPad 1 Key */
   String KEYPAD1_STR           = "[keypad1]";
   /** KeyPad 2 Key */
   String KEYPAD2_STR           = "[keypad2]";
   /** KeyPad 3 Key */
   String KEYPAD3_STR           = "[keypad3]";
   /** KeyPad 4 Key */
   String KEYPAD4_STR           = "[keypad4]";
   /** KeyPad 5 Key */
   String KEYPAD5_STR           = "[keypad5]";
   /** KeyPad 6 Key */
   String KEYPAD6_STR           = "[keypad6]";
   /** KeyPad 7 Key */
   String KEYPAD7_STR           = "[keypad7]";
   /** KeyPad 8 Key */
   String KEYPAD8_STR           = "[keypad8]";
   /** KeyPad 9 Key */
   String KEYPAD9_STR           = "[keypad9]";
   /** KeyPad . Key */
   String KEYPADDOT_STR         = "[keypad.]";
   /** KeyPad Enter Key */
   String KEYPADENTER_STR         = "[keypadenter]";
   /** KeyPad , Key */
   String KEYPADCOMMA_STR       = "[keypad,]";
   /** KeyPad - Key */
   String KEYPADMINUS_STR       = "[keypad-]";

   /** OICR Key */
   String OICR_STR                = "[OICR]";
   /** MSR Key */
   String MSR_STR                 = "[MSR]";
   /** Print Test Page Key */
   String PRTESTPAGE_STR          = "[prtestpage]";
   /** Cancel Print job Key */
   String CANCELPJOB_STR          = "[cancelpjob]";
   /** FormFeed Key */
   String FORMFEED_STR            = "[formfeed]";
   /** Retry Print job Key */
   String RETRYPRT_STR            = "[retryprint]";
   /** Continue Print job Key */
   String CONTINUEPJOB_STR        = "[continue]";
   /** Print Host Contents Key */
   String HOSTPRT_STR             = "[printhost]";
   /** Screen Reverse Key */
   String SCREENREV_STR           = "[screenrev]";
   /** NLS Latin Layer Key */
   String LATINL_STR              = "[latinlayer]";
   /** NLS Bidi Layer Key */
   String BIDIL_STR               = "[bidilayer]";
   /** NLS Base Key */
   String BASE_STR                = "[base]";
   /** NLS Field Reverse Base Key */
   String FLDREV_STR              = "[fldrev]";
   /** NLS close current field */
   String CLOSE_STR               = "[close]";
   /** NLS automatic field reverse */
   String AUTOREV_STR             = "[autorev]";
   /** NLS field push base Key */
   String PUSH_STR                = "[push]";
   /** NLS field end push Key */
   String ENDPUSH_STR             = "[endpush]";
   /** NLS field auto push Key */
   String AUTOPUSH_STR            = "[autopush]";
   /** NLS maximize tag Key */
   String CSD_STR                 = "[csd]";
   /** NLS final base Key */
   String FINAL_STR               = "[final]";
   /** NLS initial base Key */
   String INITIAL_STR             = "[initial]";
   /** NLS middle base Key */
   String MIDDLE_STR              = "[middle]";
   /** NLS isolated base Key */
   String ISOLATED_STR            = "[isolated]";
   /** NLS auto field base begin push Key */
   String FLDSHAPE_STR            = "[fieldshape]";
   /** DBCS only  auto field base begin push Key */
   String FLDBASE_STR            = "[fieldbase]";
   /** left to right text orientation key */
   String TXTORL2R_STR            = "[textl2r]";
   /** right to left text orientation key */
   String TXTORR2L_STR            = "[textr2l]";
   /** roundtrip on key */
   String ROUNDTRIP_ON_STR        = "[roundtripon]";
   /** roundtrip off key */
   String ROUNDTRIP_OFF_STR       = "[roundtripoff]";
   /** text type visual key */
   String TXTTYPEV_STR            = "[textvisual]";
   /** text type logical key */
   String TXTTYPEL_STR            = "[textlogical]";
   /** nominal shaping key */
   String NUMNOMINAL_STR          = "[numnominal]";
   /** viasual disp key */
   String VISUAL_DISP_STR         = "[textvisualdisp]";
   /** logical disp key */
   String LOGICAL_DISP_STR        = "[textlogicaldisp]";
   /** nominal shaping display key */
   String NOMINAL_DISP_STR        = "[numnominaldisp]";
   /** national shaping display key */
   String NATIONAL_DISP_STR        = "[numnationaldisp]";
   /** context shaping display key */
   String CONTEXT_DISP_STR        = "[numcontextdisp]";
   /** national shaping key */
   String NUMNATIONAL_STR         = "[numnational]";
   /** contextual shaping key */
   String NUMCONTEXT_STR          = "[numcontext]";
   /** bidi mode on key */
   String BIDI_MODE_ON_STR        = "[bidimodeon]";
   /** bidi mode off key */
   String BIDI_MODE_OFF_STR       = "[bidimodeoff]";
   /** cursor reading direction key */
   String CURSOR_DIRECTION_STR    = "[cursorrev]";
   /** toggle hebrew layer key */
   String TOGGLEHEB_STR             = "[toggleheb]";
   /** toggle 7 layer key */
   String TOGGLE7HEB_STR          = "[toggle7heb]";
   /** change column header key */
   String COLUMNHEAD_STR          = "[columnhead]";
   /** change VT Hebrew display mode key */
   String TOGGLEVTHEBDISP_STR    = "[vtdispmode]";
   /** switch smart ordering on key */
   String SMARTORDERING_ON_STR    ="[smartorderon]";
   /** switch smart ordering off key */
   String SMARTORDERING_OFF_STR   ="[smartorderoff]";
   /** NLS Thai Layer Key */
   String THAIL_STR              = "[thailayer]";
   /** NLS Hindi Layer Key */
   String HINDIL_STR             = "[hindilayer]";

   /** Start macro */
   String STARTMAC_STR            = "[startmacro]";

   /** VT print converison Key */
   String VTPRINTCONVERT_STR        = "[vtprintconvert]";

   /** Document Mode Key */
   String DOCMODE_STR = "[docmode]";

   /** Word Wrap Key */
   String WORDWRAP_STR = "[wordwrap]";

   /** Automatic Reverse - RTL Direction On */
   String AUTOREVRTL_ON_STR = "[autorevrtl_on]";

   /** Automatic Reverse - RTL Direction Off */
   String AUTOREVRTL_OFF_STR = "[autorevrtl_off]";
   /** Poppad display */
   String DISPLAY_POPPAD_STR = "[DisplayPoppad]";
   /** Display poppad 1 */
   String DISPLAY_POPPAD_1_STR = "[DisplayPoppad1]";
   /** Display poppad 2 */
   String DISPLAY_POPPAD_2_STR = "[DisplayPoppad2]";
   /** Display poppad 3 */
   String DISPLAY_POPPAD_3_STR = "[DisplayPoppad3]";
   /** Display poppad 4 */
   String DISPLAY_POPPAD_4_STR = "[DisplayPoppad4]";
   /** Focus on poppad */
   String POPPAD_FOCUS_STR = "[PoppadFocus]";
   /*-----------------------------------------------------------------------
     Constants for ECL function commands
   -----------------------------------------------------------------------*/

   /**
	 * Constant for no timeout value
	 */
	int NO_TIMEOUT = 0xFFFFFFFF;

   /*-----------------------------------------------------------------------
     Constants for 3270 & 5250 ECLField
   -----------------------------------------------------------------------*/

   //---------------------------------------------------------
   // Base Attribute bit constants
   //---------------------------------------------------------

   /**
	 * Constant for the protected bit in the attribute byte
	 */
	short ATTR_PROTECTED              = 0x0020;
  /**
	 * Constant for the alphanumeric shift bit in the attribute byte
	 */
	short ATTR_ALPHANUM               = 0x0010;
  /**
	 * Constant for the display bit 1 in the attribute byte
	 */
	short ATTR_DISPLAY1               = 0x0008;
  /**
	 * Constant for the display bit 2 in the attribute byte
	 */
	short ATTR_DISPLAY2               = 0x0004;
   /**
	 * Constant for the MDT bit
	 */
	short ATTR_MDT                    = 0x0001;

	//---------------------------------------------------------
	// Extended Attribute 3270 Bit Constants
	//---------------------------------------------------------

   /**
	 * Constant for the underline bits in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_UNDERLINE       = 0x00C0;///192
  /**
	 * Constant for the reverse bits in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_REVERSE       = 0x0080;///128
   /**
	 * Constant for the blink bits in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_BLINK         = 0x0040;///64
	/**
	 * Constant for the EBCDIC bit in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_EBCDIC        = 0x0000;///0
	/**
	 * Constant for the APL bit in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_APL           = 0x0001;///1
	/**
	 * Constant for the CHAR bit in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_CHAR          = 0x0002;///2
	/**
	 * Constant for the DBCS bit in the extended 3270 attribute byte
	 */
	short EXT_ATTR_3270_DBCS          = 0x0006;///6
	/**
	 * Constant for the OPQ bit in the extended 3270 attribute byte
	 */
	short EXT_OPAQUE                  = 0x0004;///4

	/**
	 * Constant for default screen color
	 */
	short DEF_3270                    = (short)0x0000;///0

	/**
	 * Constant for blue screen color
	 */
	short BLUE_3270                   = (short)0x0008;

	/**
	 * Constant for red screen color
	 */
	short RED_3270                    = (short)0x0010;///16

	/**
	 * Constant for pink screen color
	 */
	short PINK_3270                   = (short)0x0018;

	/**
	 * Constant for green screen color
	 */
	short GREEN_3270                  = (short)0x0020;

	/**
	 * Constant for turquoise screen color
	 */
	short TURQ_3270                   = (short)0x0028;

	/**
	 * Constant for yellow screen color
	 */
	short YELLOW_3270                 = (short)0x0030;

	/**
	 * Constant for neutral screen color
	 */
	short NEUT_3270                   = (short)0x0038;

   //---------------------------------------------------------
   // 5250 Attribute Bits
   //---------------------------------------------------------

   /**
	 * Constant for the nondisplay/display bit in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_NORMAL            = (short)0x0080;///128

  /**
	 * Constant for the nondisplay/display bit in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_DISPLAY           = (short)0x0040;///64

  /**
	 * Constant for the protected/unprotected bit in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_PROTECTED         = (short)0x0020;///32

  /**
	 * Constant for the normal/high intensity bit in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_BRIGHT            = (short)0x0010;///16

  /**
	 * Constant for the alphanumeric shift bits in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_ALPHANUM_MASK     = (short)0x000E;///14

   /**
	 * Constant for the alphanumeric bits in the 5250 attribute byte
	 */
	short ATTR_5250_ALPHANUM          = (short)0x0000;///0

   /**
	 * Constant for the alpha only bits in the 5250 attribute byte
	 */
	short ATTR_5250_ALPHA_ONLY        = (short)0x0002;///2

   /**
	 * Constant for the numeric shift bits in the 5250 attribute byte
	 */
	short ATTR_5250_NUM_SHIFT         = (short)0x0004;///4

  /**
	 * Constant for the numeric shift plus bits in the 5250 attribute
	 * byte
	 */
	short ATTR_5250_NUM_PLUS          = (short)0x0006;///6

   /**
	 * Constant for DBCS katakana bits in the 5250 attribute byte
	 */
	short ATTR_5250_DBCS_KATAKANA     = (short)0x0008;///8

  /**
	 * Constant for DBCS RTL bits in the 5250 attribute byte
	 */
	short ATTR_5250_BIDI_RTL          = (short)0x0008;///8

   /**
	 * Constant for the numeric only bits in the 5250 attribute byte
	 */
	short ATTR_5250_NUM_ONLY          = (short)0x000A;///10

  /**
	 * Constant for the mag stripe reader bits in the 5250 attribute byte
	 */
	short ATTR_5250_MAG_STRIPE        = (short)0x000C;///12

  /**
	 * Constant for the signed numeric bits in the 5250 attribute byte
	 */
	short ATTR_5250_NUM_SIGNED        = (short)0x000E;///14

   /**
	 * Constant for the MDT bit in the attribute byte
	 */
	short ATTR_5250_MODIFIED          = (short)0x0001;///1

   //---------------------------------------------------------
   // 5250 extended attribute bits
   //---------------------------------------------------------

   /**
	 * Constant for the reverse image bit in the extended
	 * 5250 attribute byte
	 */
	short EXT_ATTR_5250_REVERSE       = (short)0x0080;///128

  /**
	 * Constant for the underscore bit in the extended
	 * 5250 attribute byte
	 */
	short EXT_ATTR_5250_UNDERLINE     = (short)0x0040;///64

  /**
	 * Constant for the blink bit in the extended
	 * 5250 attribute byte
	 */
	short EXT_ATTR_5250_BLINK         = (short)0x0020;///32

  /**
	 * Constant for the column separator bits in the extended
	 * 5250 attribute byte
	 */
	short EXT_ATTR_5250_COLUMN_SEP    = (short)0x0010;///16

   //---------------------------------------------------------
   // 'DB_SOSI_EXIST' bits constants
   //---------------------------------------------------------

   /**
	 * Constant for the DB line can potentially support SO/SI pairs
	 */
	short DB_MIX                      = (short)0x0004;///4

  /**
	 * Constant for the DB line has SO/SI pairs
	 */
	short DB_SOSI_EXIST               = (short)0x0020;///32

   /**
	 * Constant for character attributes present
	 */
	short DB_CA_EXIST                 = (short)0x0002;///2

   //---------------------------------------------------------
   // 'AttrByte()' bits Constants
   //---------------------------------------------------------

   /**
	 * Constant for default
	 */
	short DBATTR_DEFAULT             =(short)0x0000;///0
  /**
	 * Constant for DBCS only
	 */
	short DBATTR_ONLY                =(short)0x0008;///8
  /**
	 * Constant for DBCS ether
	 */
	short DBATTR_EITHER              =(short)0x0010;///16
  /**
	 * Constant for DBCS open
	 */
	short DBATTR_OPEN                =(short)0x0018;///24
  /**
	 * Constant for DBCS pure
	 */
	short DBATTR_PURE                =(short)0x0009;///9

   //---------------------------------------------------------
   // 'CharType()' bits Constants
   //---------------------------------------------------------

   /**
	 * Constant for the DBCS character bits
	 */
	short DB_DBCS                     = (short)0x0080;//128
  /**
	 * Constant for the first byte of DBCS character bits
	 */
	short DB_DB1                      = (short)0x0040;///64
  /**
	 * Constant for the SO bits
	 */
	short DB_SO                       = (short)0x0020;///32
  /**
	 * Constant for the SI bits
	 */
	short DB_SI                       = (short)0x0010;///16
  /**
	 * Constant for the dead character bits
	 */
	short DB_DEAD                     = (short)0x0008;///8
  /**
	 * Constant for a DBCS 'm' or 'n' character
	 */
	short DB_DBHIGH                   = (short)0x00C0; ///192
  /**
	 * Constant for the need to get rid of the DB trigger in the high byte
	 */
	short DB_CLEAR                    = (short)0x0001;///1
  /**
	 * Constant for the SO character
	 */
	short EBC_SO                      = (short)0x0E;
  /**
	 * Constant for the SI character
	 */
	short EBC_SI                      = (short)0x0F;
  /**
	 * Constant for base DBCS character
	 */
	short DBDEFALT                    = (short)0x0000;///0

   //---------------------------------------------------------
   // 'ExAttrByte()' bits Constants
   //---------------------------------------------------------

   /**
	 * Constant for px left of character grid bits
	 */
	short EXT_G_LEFT                  = (short)0x0080;///128
  /**
	 * Constant for px above character grid bits
	 */
	short EXT_G_OVER                  = (short)0x0040;///64
  /**
	 * Constant for px right of character grid bits
	 */
	short EXT_G_RIGHT                 = (short)0x0020;///32
  /**
	 * Constant for px below character grid bits
	 */
	short EXT_G_UNDER                 = (short)0x0010;///16
  /**
	 * Constant for px along the entire character grid bits
	 */
	short EXT_G_ALL                   = (short)0x00F0;///240
  /**
	 * Constant for px left of display character bits
	 */
	short EXT_D_LEFT                  = (short)0x0008;///8
  /**
	 * Constant for px above display character bits
	 */
	short EXT_D_OVER                  = (short)0x0004;///4
  /**
	 * Constant for px right of display character bits
	 */
	short EXT_D_RIGHT                 = (short)0x0002;///2
  /**
	 * Constant for px below display character bits
	 */
	short EXT_D_UNDER                 = (short)0x0001;///1
  /**
	 * Constant for px on all 4 sides of display character bits
	 */
	short EXT_D_BOTH                  = (short)0x000F;///15


   //---------------------------------------------------------
   // 3270 SearchField filter constants.
   //---------------------------------------------------------
   /** search for all fields */
   public static final int ALL_FIELDS = 0;
   /** search for modified fields */
   public static final int MODIFIED_FIELD = 1;
   /** search for alphanumeric fields */
   public static final int ALPHANUM_FIELD = 2;
   /** search for hilight fields */
   public static final int HILIGHT_FIELD = 16;
   /** search for protected fields */
   public static final int PROTECTED_FIELD = 32;
   /** search for displayable fields */
   public static final int DISPLAYABLE_FIELD = 64;
   /** search for PEN detectable fields */
   public static final int PENDETECTABLE_FIELD = 128;
   /** search for unmodified fields */
   public static final int UNMODIFIED_FIELD = 256;
   /** search for numeric fields */
   public static final int NUMERIC_FIELD = 512;
   /** search for lolight fields */
   public static final int LOLIGHT_FIELD = 0x1000;
   /** search for unprotected fields */
   public static final int UNPROTECTED_FIELD = 0x2000;
   /** search for non displayable fields */
   public static final int NON_DISPLAYABLE_FIELD = 0x4000;
   /** search for non PEN detectable fields */
   public static final int NON_PENDETECTABLE_FIELD = 0x8000;

   //---------------------------------------------------------
   // ExChar() Constants
   //---------------------------------------------------------

   /** Constant for the reverse video */
   short EXT_REVERSE                 = (short)0x0080;
   /** Constant for the blink */
   short EXT_BLINK                   = (short)0x0040;
   /** Constant for the underline */
   short EXT_UNDERLN                 = (short)0x0020;
   /** Constant for the column separators */
   short EXT_COL_SEP                 = (short)0x0010;
   /** Constant for the normal */
   short EXT_NORMAL                  = (short)0x0000;
   /** Constant for the no erase input */
   short EXT_NON_ERASEABLE           = (short)0x0007;
   /** Constant for the DBCS character */
   short EXT_DBCS                    = (short)0x0003;
   /** Constant for the Foreground plane set*/
   short EXT_EFA_FG_SET              = (short)0x0100;
   /** Constant for the APL plane set*/
   short EXT_EFA_APL_SET             = (short)0x0200;


   //------------------------------------------------------
   //SysGetChar() & SysSendChar() Constants
   //------------------------------------------------------

   /** Constant for the Duplicate character */
   short DUP_CHAR                    = (short)0x001C;
   /** Constant for the Field Mark */
   short FIELD_MARK                  = (short)0x001E;

   //Logical line attribute for the lines displayed on the screen
   /** Constant for the logical line attribute- normal */
   int EXT_LINEATTR_NORMAL           = 0x00;
   /** Constant for the logical line attribute- double width */
   int EXT_LINEATTR_DBLWID           = 0x01;
   /** Constant for the logical line attribute- double width double height top line */
   int EXT_LINEATTR_DBLWID_DBLHT_TOP = 0x02;
   /** Constant for the logical line attribute- double width double height bottom line */
   int EXT_LINEATTR_DBLWID_DBLHT_BOT = 0x04;
   /** Constant for the logical line attribute- typical checks */
   int EXT_LINEATTR_CHECK            = 0xFF;

}
