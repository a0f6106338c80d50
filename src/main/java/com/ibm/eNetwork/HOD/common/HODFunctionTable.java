/*
 * Catalogs the product's functions in one static table where a row's position is the function's
 * numeric ID, column 0 its name, column 1 a semicolon-separated list of components and column 2 a
 * resource key. Name-based lookups first turn the name into an ID with a linear scan, then hand
 * that ID to the matching ID-based getter, so both paths share the same range check and error
 * handling. Every failure is printed to standard output and reported to the caller as null or -1,
 * never thrown. Row 0 is a placeholder that no name lookup can return.
 */
package com.ibm.eNetwork.HOD.common;

/**
 * Hold the component (and other resource) catalog.
 *
 * Build a table of function names and their respective component lists and
 * resource keys. The table contains an array of the here specified Strings for
 * each entry (function entry of the table contains all functions available
 * within the product) The Strings of each entry has the following structure.
 * The first String is the function name (as  used inside the product and on the
 * command line to switch on/off components) The second String contains the
 * semicolon-separated list of components. The third String contains the
 * resource key.
 */

public class HODFunctionTable {

    /**
     * Row positions are the function IDs handed out by stringToID, so inserting or reordering rows
     * shifts the ID of every later row; the rows marked "don't change" depend on keeping their
     * place. Rows hold three strings, except the name-only rows near the end, which hold only one.
     * An empty string in column 1 means the function needs no components, and an empty string in
     * column 2 means it has no key. Keys may repeat, for example FILEXFERFTPSND and FILEXFERSND
     * both map to KEY_FILEXFERSND, but lookups only ever match on column 0.
     */
    protected static final String[][] FunctionTable = { { "START_FUNCTION", "", "KEY_STARTFUNCTION" }, // 0 (never use)
            { "EMUL3270", "HA3270", "KEY_EMUL3270" }, // 1 (don't change)
            { "EMUL5250", "HA5250", "KEY_EMUL5250" }, // 2 (don't change)
            { "EMULVT", "HAVT;HAPRINT", "KEY_EMULVT" }, // 3 (don't change)
            { "EMULCICS", "HACICS;HA3270", "KEY_EMULCICS" }, // 4 (don't change)

            { "FILEXFER3270", "HA3270X;HAMACRT;HAXFER;HODCFG", "KEY_FILEXFER3270" }, // 5 (don't change)
            { "EMUL3270PRT", "HA3270P;HA3270;HAPRINT", "KEY_EMUL3270PRT" }, // 6 (don't change)
            { "SSL", "HASSL;HASSLITE", "KEY_SSL" }, // 7 (don't change)
            { "MACRO", "HAMACRT;HAMACUI;HODMAC", "KEY_MACRO_BASIC" }, { "KEYMAP", "HAKEYMP", "KEY_KEYMAP" },
            { "CLRMAP", "HACOLOR;HODCFG", "KEY_CLRMAP" },

            { "CUTPASTE", "HODCUT", "KEY_CUTPASTE" }, // 11 (don't change)
            { "HACL", "", "KEY_HACL" }, // 12 (don't change)
            { "RESQNET", "SCCBASE", "KEY_RESQNET" }, // 13 (don't change)
            { "SAVETOSERVER", "", "KEY_SAVETOSERVER" }, // 14 (don't change)
            { "USERAPPLET", "HODAPPL", "KEY_USERAPPLET" }, { "HOD", "", "KEY_HOD" },
            { "LUM", "HALUM", "KEY_LUM" }, { "RASTERFONT", "", "KEY_RASTERFONT" },
            { "EMUL5250PRT", "HA5250P;HA5250;HAPRINT", "KEY_EMUL5250PRT" },
            { "HOSTGRAPHICS", "HAHOSTG;HA3270", "KEY_HOSTGRAPHICS" },
            { "FILEXFER5250", "HA5250X;HAMACRT;HAXFER;HODCFG", "KEY_FILEXFER5250" },

            { "FULLHOD", "", "KEY_FULLHOD" }, { "SLP", "HASLP", "KEY_SLP" },
            { "IMPEXP", "HODIMP", "KEY_IMPEXP" },

            { "ADDSESS", "", "KEY_ADDSESS" }, { "ALLOWCONNECT", "", "KEY_ALLOWCONNECT" },
            { "ALLOWDISCONNECT", "", "KEY_ALLOWDISCONNECT" }, { "BOOKMARK", "", "KEY_BOOKMARK" },
            { "CONFIGSESS", "HODCFG;HODSSL;HACLTAU", "KEY_CONFIGSESS" }, { "DELSESS", "", "KEY_DELSESS" },
            { "EDITBIDIOPTS", "HABIDI", "KEY_EDITBIDIOPTS" }, { "EXITDESKTOP", "", "KEY_EXITDESKTOP" },
            { "EXPSESS", "HODIMP", "KEY_EXPSESS" }, { "FILEXFER3270CHGDEF", "HA3270X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER3270CHGDEF" }, { "FILEXFER3270CHGLST", "HA3270X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER3270CHGLST" }, { "FILEXFER3270RCV", "HA3270X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER3270RCV" }, { "FILEXFER3270SND", "HA3270X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER3270SND" }, { "FILEXFER3270WRKLST", "HA3270X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER3270WRKLST" }, { "FILEXFER5250CHGDEF", "HA5250X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER5250CHGDEF" }, { "FILEXFER5250CHGLST", "HA5250X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER5250CHGLST" }, { "FILEXFER5250RCV", "HA5250X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER5250RCV" }, { "FILEXFER5250SND", "HA5250X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER5250SND" }, { "FILEXFER5250WRKLST", "HA5250X;HAMACRT;HAXFER;HODCFG",
                    "KEY_FILEXFER5250WRKLST" }, { "FILEXFERCHGDEF", "HAXFER;HAMACRT;HODCFG", "KEY_FILEXFERCHGDEF" },
            { "FILEXFERCHGLST", "HAXFER;HAMACRT;HODCFG", "KEY_FILEXFERCHGLST" },
            { "FILEXFERRCV", "HAXFER;HAMACRT;HODCFG", "KEY_FILEXFERRCV" }, { "FILEXFERSND", "HAXFER;HAMACRT;HODCFG",
                    "KEY_FILEXFERSND" }, { "FILEXFERWRKLST", "HAXFER;HAMACRT;HODCFG", "KEY_FILEXFERWRKLST" },
            { "IMPSESS", "HODIMP", "KEY_IMPSESS" }, { "JUMPTOSESSION", "", "KEY_JUMPTOSESSION" },
            { "KEYPAD", "HAKEYPD", "KEY_KEYPAD" }, { "LOCKNUMFLD", "", "KEY_LOCKNUMFLD" },
            { "MACRODEL", "HAMACRT;HAMACUI;HODMAC", "KEY_MACRODEL" }, { "MACROEDIT", "HAMACRT;HAMACUI;HODMAC",
                    "KEY_MACROEDIT" }, { "MACROELF", "HAMACRT;HAMACUI;HODMAC", "KEY_MACROELF" },
            { "MACROPLAY", "HAMACRT;HAMACUI;HODMAC", "KEY_MACROPLAY" }, { "MACROREC", "HAMACRT;HAMACUI;HODMAC",
                    "KEY_MACROREC" }, { "MENUBAR", "", "KEY_MENUBAR" }, { "PRINTSCREEN", "", "KEY_PRINTSCREEN" },
            { "RUNTHESAME", "", "KEY_RUNTHESAME" }, { "SMARTCARD", "", "KEY_SMARTCARD" },
            { "SSLVIEWCC", "HODSSL;HACLTAU", "KEY_SSLVIEWCC" }, { "SSLVIEWIC", "HODSSL", "KEY_SSLVIEWIC" },
            { "STATUSBAR", "", "KEY_STATUSBAR" }, { "TBTEXT", "", "KEY_TBTEXT" },
            { "TNNEGOTIATED", "HODSSL", "KEY_TNNEGOTIATED" }, { "TOGGLELIGHTPEN", "", "KEY_TOGGLELIGHTPEN" },
            { "TOOLBAR", "", "KEY_TOOLBAR" }, { "USERLOGOFF", "", "KEY_USERLOGOFF" },
            { "ENPTUI5250", "HA5250E;HA5250", "KEY_ENPTUI5250" }, { "MACROSTOP", "", "KEY_MACROSTOP" },
            { "MACROPAUSE", "", "KEY_MACROPAUSE" }, { "BLINKMAP", "HACOLOR;HODCFG", "KEY_BLINKMAP" },
            { "ALWAYSENABLE", "", "KEY_ALWAYSENABLE" }, { "ALWAYSDISABLE", "", "KEY_ALWAYSDISABLE" },
            { "STARTSESSION", "", "KEY_STARTSESSION" }, { "CLOSESESSION", "", "KEY_CLOSESESSION" },

            // 3270 language variants
            { "EMUL3270BIDI", "HA3270B;HA3270;HABIDI;HODBI", "" }, { "EMUL3270THAI", "HA3270T;HA3270;HATHAI;HODTH",
                    "" }, { "EMUL3270HINDI", "HA3270H;HA3270;HAHINDI", "" },

            // 5250 language variants
            { "EMUL5250BIDI", "HA5250B;HA5250;HABIDI;HODBI", "" }, { "EMUL5250THAI", "HA5250T;HA5250;HATHAI;HODTH",
                    "" }, { "EMUL5250HINDI", "HA5250H;HA5250;HAHINDI", "" },

            // VT language variants
            { "EMULVTBIDI", "HAVTB;HAVT;HABIDI;HODBI", "" }, { "EMULVTTHAI", "HAVTT;HAVT;HATHAI;HODTH", "" },
            { "EMULVTHINDI", "HAVTH;HAVT;HAHINDI", "" },

            // Code page packages
            { "CPLATIN1A", "HACP1A", "KEY_PKGLATIN1A" }, { "CPLATIN1B", "HACP1B", "KEY_PKGLATIN1B" },
            { "CPRUSSIAN", "HACPRU", "KEY_PKGRU" }, { "CPTURKISH", "HACPTR", "KEY_PKGTR" },
            { "CPLATIN2", "HACPCE", "KEY_PKGCE" }, { "CPJAPANESE", "HADBCS;HACPJA", "KEY_PKGJA" },
            { "CPKOREAN", "HADBCS;HACPKO", "KEY_PKGKO" }, { "CPCHINESE", "HADBCS;HACPZH", "KEY_PKGZH" },
            { "CPCHINESETRA", "HADBCS;HACPTW", "KEY_PKGZHTW" }, { "CPHEBREW", "HABIDI;HODBI;HACPHE;HAFNTHE",
                    "KEY_PKGHE" }, { "CPTHAI", "HATHAI;HODTH;HACPTH;HAFNTTH", "KEY_PKGTH" },
            { "CPGREEK", "HACPGR", "KEY_GREEK" }, { "CPARABIC", "HABIDI;HODBI;HACPAR;HAFNTAR", "KEY_PKGAR" },

            // CI FUNCTIONS
            { "CI162", "", "KEY_CI162" },

            // IPMON
            { "IPMON", "HAIPMON", "KEY_IPMON" },

            // SSL Functions
            { "CLIENTAUTH", "HACLTAU;HODSSL;HASSL;HASSLITE", "KEY_CLT_AUTH" },
            { "VIEWSECURITY", "HODSSL;HASSL;HASSLITE", "KEY_VIEW_SECURITY" },
            // MACRO MANAGER
            { "MACROMANAGER", "HAMACRT;HAMACUI;HODMAC", "KEY_MACROMANAGER" },
            // HELP
            { "HELP", "", "KEY_HELP" },
            // THAI options
            { "EDITTHAIOPTS", "HATHAI", "KEY_EDITTHAIOPTS" },
            // HINDI Options
            { "EDITHINDIOPTS", "HAHINDI", "KEY_EDITHINDIOPTS" },
            // Printer functions
            { "PRINTTESTPAGE", "HAPRINT", "KEY_PRINTTESTPAGE" }, { "EJECTPAGE", "HAPRINT", "KEY_EJECTPAGE" },
            { "PAGEPROPERTIES", "HAPRINT", "KEY_PAGEPROPERTIES" },
            { "GRAPHICDISPLAY", "HAPRINT", "KEY_GRAPHICDISPLAY" }, { "CANCELJOB", "HAPRINT", "KEY_CANCELJOB" },

            { "PRINT_PA1", "HAPRINT", "KEY_PRINT_PA1" }, { "PRINT_PA2", "HAPRINT", "KEY_PRINT_PA2" },

            { "CPHINDI", "HACPHI;HAHINDI", "KEY_PKGHI" }, // Hindi Encodings
                                                          { "TRACE", "HATRACE;HODCFG", "KEY_TRACE" }, // Trace package
            { "HLLAPI", "HODHLL;HA3270X;HAKEYMP;HAMACRT;HAXFER;HODCFG", "KEY_HLLAPI" }, // HLLAPI
                                                                                         // package
            { "BATCHMODE", "", "KEY_BATCHMODE" },
            { "FTP", "HAFTP", "KEY_FTP" }, { "FILEXFERFTPSND", "HAFTP", "KEY_FILEXFERSND" },
            { "FILEXFERFTPRCV", "HAFTP", "KEY_FILEXFERRCV" },
            { "FILEXFERFTPCHGDEF", "HAFTP;HODCFG", "KEY_FILEXFERCHGDEF" },
            { "INTEGRATEDFTP", "HAFTP", "KEY_LAUNCHFTPSESSION" },
            { "FTPTRANSFERMODE", "HAFTP", "KEY_FTPTRANSFERMODE" }, { "FTPVIEW", "HAFTP", "KEY_FTPVIEW" },
            { "FTPDELETE", "HAFTP", "KEY_FTPDELETE" }, { "FTPRENAME", "HAFTP", "KEY_FTPRENAME" },
            { "FTPMKDIR", "HAFTP", "KEY_FTPMKDIR" }, { "FTPQUOTE", "HAFTP", "KEY_FTPQUOTE" },
            { "PROGRESSBAR", "HAFTP", "KEY_PROGRESSBAR" },
            { "IBMFONTS", "HAFNTIB;HAFNTAP", "" }, { "CONVERTER", "HAFTP", "KEY_CONVERTER" },

            { "TOOLBARSETTING", "HODTLBR;HAKEYMP;HAMACRT;HAMACUI;HODMAC", "KEY_TOOLBARSETTING" }, { "PRINTERSETUP",
                    "HAPRINT", "KEY_PRINTER" }, { "SHOWURLS", "", "KEY_SHOW_URLS" },
            { "CONFIRMEXIT", "", "KEY_CONFIRM_EXIT" }, { "FILEXFERFTPSNDAS", "HAFTP", "KEY_FILEXFERSNDAS" },
            { "FILEXFERFTPRCVAS", "HAFTP", "KEY_FILEXFERRCVAS" },
            { "PRTSCRNSETUP", "HODCFG", "KEY_PRTSCRNSETUP" }, { "PRTSCRNPAGE", "", "KEY_PRTSCRNPAGE" },
            { "PRTSCRNOPTIONS", "HODCFG", "KEY_PRTSCRNOPTIONS" },
            { "FTPTRANSFERBAR", "HAFTP", "KEY_TRANSFERBAR" }, { "FTPHOSTDIRLIST", "HAFTP", "KEY_FTPHOSTDIRLIST" },
            { "RTL_PRINT", "HAPRINT", "KEY_PRINT_RTL_FILE" }, // RTL Printing
            { "PROXY_SERVER", "", "" }, // Use Proxy Server
            { "AUTO_IME", "", "" }, // Auto IME
            { "INACTIVIITY_TIMEOUT", "", "" },
            { "MACROSSO", "HAMACRT;HAMACUI;HODMAC", "KEY_MACROSSO" },
            { "SYMMETRIC_SWAP", "HAPRINT", "KEY_PRINT_SYMMETRIC_SWAP" },
            { "NUMERIC_SWAP", "HAPRINT", "KEY_PRINT_NUMERIC_SWAP" }, { "LANGUAGE", "HAPRINT", "KEY_LANGUAGE" },
            // Unicode Support
            { "UNICODE_DATASTREAM", "HA5250", "KEY_UNICODE5250" }, // SSH
            { "SSH", "HASSH", "KEY_SSH" }, { "USER_MACRO_LIBRARY", "", "KEY_MACROLIB" },
            { "TEXTOIA", "HODTOIA", "KEY_TEXTOIA" },
            { "PROGRAMMABLE_HOD_API", "HODAPI;HAMACRT;HAMACUI;HODTOIA", "KEY_PROGRAMMABLE_HOD" },
            { "ZIPPRINT", "HODZP;HAMACRT;HAPRINT;HAPD3270;HAMACUI;HODMAC;HODCFG", "KEY_ZIPPRINT" },
            { "MACRO_PRINT", "HAMACRT;HAPRINT;HAPD3270;HAMACUI;HODMAC", "KEY_MACRO_PRINT" },
            { "MACRORECORDPASSWORD", "HAMACRT;HAMACUI;HODMAC", "KEY_MACRORECPW" },
            { "USER_FTL_LIBRARY", "", "KEY_FTLLIB" }, { "SCRNCOLEDIT", "HAPRINT;HAPD3270", "KEY_PRTSCRCOLL" },
            // SQL Assist Configuration access
            { "ALLOW_DBSEND", "HODSQL;HODDBAS;HA5250X;HAMACRT", "KEY_ALLOW_DBSEND" }, { "ALLOW_DBRECV",
                    "HODSQL;HODDBAS;HA5250X;HAMACRT", "KEY_ALLOW_DBRECV" }, { "ALLOW_CHNGDEFAULTOPTS",
                    "HODSQL;HODDBAS;HA5250X;HAMACRT", "KEY_CHNGDEFAULTOPTS" }, { "ALLOW_NEWSQL", "HODSQL;HODDBAS",
                    "KEY_ALLOW_NEWSQL" }, { "ALLOW_DELETESQL", "HODSQL;HODDBAS", "KEY_ALLOW_DELETESQL" },
            { "ALLOW_SAVESQL", "HODSQL;HODDBAS", "KEY_ALLOW_SAVESQL" },
            { "ALLOW_EDITSQL", "HODSQL;HODDBAS", "KEY_ALLOW_EDITSQL" }, { "ALLOW_EDIT_TIMEOUT", "HODSQL;HODDBAS",
                    "KEY_ALLOW_EDIT_TIMEOUT" }, { "ALLOW_EDIT_FILTER", "HODSQL;HODDBAS", "KEY_ALLOW_EDIT_FILTER" },
            { "ALLOW_SELECT", "HODSQL;HODDBAS", "KEY_ALLOW_SELECT" },
            { "ALLOW_INSERT", "HODSQL;HODDBAS", "KEY_ALLOW_INSERT" },
            { "ALLOW_DELETE", "HODSQL;HODDBAS", "KEY_ALLOW_DELETE" },
            { "ALLOW_UPDATE", "HODSQL;HODDBAS", "KEY_ALLOW_UPDATE" }, { "ALLOW_UPLOAD_CREATE", "HODSQL;HODDBAS",
                    "KEY_ALLOW_UPLOAD_CREATE" }, { "ALLOW_UPLOAD_REPLACE", "HODSQL;HODDBAS",
                    "KEY_ALLOW_UPLOAD_REPLACE" }, { "ALLOW_UPLOAD_APPEND", "HODSQL;HODDBAS",
                    "KEY_ALLOW_UPLOAD_APPEND" }, { "ALLOW_UPLOAD_UPDATE", "HODSQL;HODDBAS",
                    "KEY_ALLOW_UPLOAD_UPDATE" }, { "ALLOW_CONFIG_TABLEOPT", "HODSQL;HODDBAS",
                    "KEY_ALLOW_CONFIG_TABLEOPT" }, { "ALLOW_CONFIG_JDBCDRIVER", "HODSQL;HODDBAS",
                    "KEY_ALLOW_CONFIG_JDBCDRIVER" }, { "ALLOW_CONFIG_DEFAULTLOGON", "HODSQL;HODDBAS",
                    "KEY_ALLOW_CONFIG_DEFAULTLOGON" },
            { "ALLOW_CONFIG_BIDIOPT", "HODSQL;HODDBAS", "KEY_ALLOW_CONFIG_BIDIOPT" }, { "PRINTANDPAGESETUP",
                    "HODZP;HAMACRT;HAPRINT;HAPD3270;HAMACUI;HODMAC", "KEY_PRINTANDPAGESETUP" }, {
                    "PRINTSCREENCOLLECTION", "HODZP;HAMACRT;HAPRINT;HAPD3270;HAMACUI;HODMAC",
                    "KEY_PRINTSCREENCOLLECTION" }, { "DISPLAYPRINT",
                    "HODZP;HAMACRT;HAPRINT;HAPD3270;HAMACUI;HODMAC", "KEY_DISPLAYPRINT" },
            { "SQL_ASSIST", "HASQL;HODSQL;HA5250X", "KEY_SQLASSIST_WIZ" }, { "VTHISTORY", "HAVT", "KEY_VTHISTORY" },
            { "DB_ACCESS", "HA5250X;HODSQL;HODDBAS;HASQL", "KEY_DB_ACCESS" },
            { "COPYTABLE", "", "KEY_COPYTABLE" },
            { "SESSIONCONTEXTMENU", "", "KEY_RIGHTMOUSE" },
            // Name-only entries: no component list and no resource key
            { "REUSECREDENTIALS" },
            { "HOD_KEYPAD" }, { "HOD_TOOLBAR" }, { "HOD_MACROMANAGER" }, { "HOD_STATUSBAR" }, { "HOD_TEXTOIA" }, { "HOD_FTPTRANSFERBAR" }, { "DBPASSWORD", "", "KEY_SAVE_DB_PASSWORD" },
                                                { "POPPAD", "HODPOPPAD;HODTLBR;HAKEYMP;HAMACRT;HAMACUI;HODMAC", "KEY_POPPAD" },
                                                { "MOUSE_WHEEL", "", "KEY_MOUSE_WHEEL" },
																	  { "SCRATCHPAD", "", "KEY_SCRATCH_PAD" },
																	  { "QUICKCONNECT", "", "KEY_QUICK_CONNECT" },
																	  { "SEARCHTEXT", "", "KEY_SEARCH_TEXT" },
                                    { "SCREENHISTORY", "", "KEY_SCREEN_HISTORY" }
    };

    /**
     * Private so the class cannot be instantiated; every member is static and reads the shared
     * table directly.
     */
    private HODFunctionTable() {
        // do nothing
    }

    /**
     * Convert String to function ID
     * 
     * @param name
     * @return the function ID, or -1 if the name is unknown
     */
    public static final int stringToID(final String name) {
        // -1 is the "not found" result that the name-based getters test for with id < 1.
        int id = -1;
        // The scan starts at 1, so the placeholder name in row 0 is never matched and yields -1
        // like any unknown name. The scan costs one comparison per row until a match is found.
        for (int i = 1; i < FunctionTable.length; i++) {
            // name is the receiver of equals, so a null name throws NullPointerException here
            // rather than returning -1. The match is exact and case-sensitive: "emul5250" does not
            // find row 2.
            if (name.equals(FunctionTable[i][0])) {
                // The row index itself is the ID. For example, "EMUL5250" matches at i = 2, so the
                // method returns 2.
                id = (i);
                // Stops at the first match, so if two rows ever shared a name, the earlier row's
                // ID would be returned.
                break;
            }
        }
        // Either the matching row index (1 or more) or -1 when the loop ran to the end without a
        // match.
        return id;
    }

    /**
     * Convert an number to a function name
     * 
     * @param id
     * @return String with the function name
     */
    public static final String IDtoString(final int id) {
        // Rejects 0 and negative IDs before indexing, so the row 0 placeholder and the -1 from a
        // failed stringToID both come back as null.
        if ((id < 1) || (id > FunctionTable.length)) {
            // Failures are only printed to standard output; callers see nothing but the null
            // return value.
            System.out.println("StringtoID(): FunctionID not acceptable, not in acceptable range.");
            return null;
        } else {
            // Indexing failures inside an accepted range are turned into a logged null instead of
            // an exception reaching the caller.
            try {
                // Column 0 is present in every row, including the name-only ones, so any row in
                // range yields its name.
                return FunctionTable[id][0];

            } catch (Exception e) {
                // The message carries the numeric ID because no name is available on this path.
                System.out.println("StringtoID():Couldn't retrieve function name for: " + id);
                return null;
            }
        }
    }

    /**
     * Retrieve the component list from an ID
     * 
     * @param id
     * @return String with component list
     */
    public static final String getComponentList(final int id) {
        // Same range rule as IDtoString: IDs below 1 give null, so the row 0 placeholder and a -1
        // from stringToID are both refused.
        if ((id < 1) || (id > FunctionTable.length)) {
            System.out.println("getComponentList(): FunctionID not acceptable, not in acceptable range");
            return null;
        } else {
            // The catch below is what handles the name-only rows at the end of the table.
            try {
                // Returns the raw semicolon-separated string without splitting it; row 3 gives
                // "HAVT;HAPRINT". A row that needs no components returns "" rather than null, so
                // callers can tell "no components" from "lookup failed".
                return FunctionTable[id][1];
            } catch (Exception e) {
                // Reached for the one-element rows such as REUSECREDENTIALS, whose missing column
                // 1 raises an index exception.
                System.out.println("getComponentList(): Couldn't retrieve component list for: " + id);
                return null;
            }
        }
    }

    /**
     * Return the list of components from a string
     * 
     * @param name
     * @return String with component list, or null if not available
     */
    public static final String getComponentList(final String name) {
        // Resolves the name to a row index first; this shares stringToID's exact match and its
        // NullPointerException on a null name.
        final int id = stringToID(name);
        // Checking id < 1 catches the -1 from stringToID, so an unknown name is logged with its
        // name and never reaches the ID getter's range message.
        if (id < 1) {
            System.out.println("getComponentList(): Couldn't retrieve component list for: " + name);
            return null;
        }
        // Delegates so that the column access and its exception handling live in one place. For
        // example, "EMULCICS" resolves to 4 and returns "HACICS;HA3270".
        return getComponentList(id);
    }

    /**
     * Retrieve the resource key from an ID
     * 
     * @param id
     * @return String with resource key
     */
    public static final String getFunctionKey(final int id) {
        // The same lower bound as the other ID getters: anything below 1, including row 0, returns
        // null.
        if ((id < 1) || (id > FunctionTable.length)) {
            // Only the log text differs from the other getters; the caller just gets null.
            System.out.println("getFunctionKey(): FunctionID not acceptable, not in acceptable range");
            return null;
        } else {
            // As with the component list, the one-element rows at the end have no column 2 and
            // land in the catch.
            try {
                // The language-variant rows such as EMUL3270BIDI, and a few others, return ""
                // here, not null, so an empty key is a valid result distinct from a failed lookup.
                return FunctionTable[id][2];
            } catch (Exception e) {
                // The message text names the component list even though this path reads the
                // resource key; only the method name at the front tells the two apart in the log.
                System.out.println("getFunctionKey(): Couldn't retrieve component list for: " + id);
                // Returning null here makes a name-only row look the same to the caller as an
                // out-of-range ID.
                return null;
            }
        }
    }

    /**
     * Return the resource key
     * 
     * @param name
     * @return String with resource key, or null if not available
     */
    public static final String getFunctionKey(final String name) {
        // Name resolution runs through the same linear scan, so an unknown name costs a full pass
        // over the table.
        final int id = stringToID(name);
        // Rejects the -1 "not found" result; a real match is always 1 or more because the scan
        // skips row 0.
        if (id < 1) {
            // Logs the unknown name itself, which is more useful than the -1 it resolved to.
            System.out.println("getFunctionKey(): Couldn't retrieve component list for: " + name);
            // An unknown name stops here and never reaches the ID-based getter.
            return null;
        }
        // For example, "SSL" resolves to 7 and returns "KEY_SSL", while "HOD_TOOLBAR" resolves to
        // a one-element row and comes back null through the catch in the ID getter.
        return getFunctionKey(id);
    }

    /**
     * Return the length of the table. The length of the outer table corresponds
     * to the number of function (table entries)
     * 
     * @return number of table entries
     */
    public static final int getFunctionListSize() {
        // The count includes the row 0 placeholder, so the valid IDs run from 1 to this value
        // minus one; looping from 1 up to but not including this value visits every real function
        // once.
        return FunctionTable.length;
    }
}
