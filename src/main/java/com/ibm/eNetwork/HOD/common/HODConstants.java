/*
 * Declares shared constants: RAS component names, event names, file transfer property keys with
 * their defaults and coded values, file type names, a default font and the double-click threshold.
 * As interface fields they are implicitly public static final, and a class implementing
 * HODConstants can use them unqualified. The four transfer option defaults are taken by index from
 * XFER_DEFAULT_OPTIONS, so reordering that array changes them.
 */
package com.ibm.eNetwork.HOD.common;

/**
 * Common constants used by Host On-Demand.
 */

public interface HODConstants
{
    public static final String HOD_MSG_FILE = "hod";

    public static final String HOD_RAS_FUNC_NAME 		   = "Host On-Demand";
    /**
     * Each COMPID constant is a plain component name string used as an identifier.
     */
    public static final String HOD_RAS_COMPID_CONFIG           = "Config";
    public static final String HOD_RAS_COMPID_SCREEN           = "Screen";
    public static final String HOD_RAS_COMPID_FTP_SCREEN       = "FTPScreen";
    public static final String HOD_RAS_COMPID_PRT_TERMINAL     = "PrtTerminal";
    public static final String HOD_RAS_COMPID_ASSOC_PRT        = "AssociatedPrinter";
    public static final String HOD_RAS_COMPID_SESSION          = "Session";
    public static final String HOD_RAS_COMPID_FTP_SESSION      = "FTPSession";
    public static final String HOD_RAS_COMPID_KEYREMAP         = "KeyRemap";
    public static final String HOD_RAS_COMPID_KEYPAD           = "KeyPad";
    public static final String HOD_RAS_COMPID_FILETRANSFER     = "FileTransfer";
    public static final String HOD_RAS_COMPID_CODEPAGE         = "CodePage";
    public static final String HOD_RAS_COMPID_COLORREMAP       = "ColorRemap";
    public static final String HOD_RAS_COMPID_BLINKREMAP       = "BlinkRemap";
    public static final String HOD_RAS_COMPID_MACRO            = "Macro";
    /**
     * This holds the same value as HOD_RAS_COMPID_MACRO, so either constant yields the identical
     * "Macro" id.
     */
    public static final String HOD_RAS_COMPID_ADVMACRO         = "Macro";
    public static final String HOD_RAS_COMPID_MACROMANGR       = "MacroManager";
    public static final String HOD_RAS_COMPID_SLP              = "ServiceLocationProtocol";
    public static final String HOD_RAS_COMPID_IMPEXP           = "Import Export";
    public static final String HOD_RAS_COMPID_TERMINAL         = "Terminal";
    public static final String HOD_RAS_COMPID_FTP_TERMINAL     = "FTPTerminal";
    public static final String HOD_RAS_COMPID_JNILOAD          = "JNILoad";
    public static final String HOD_RAS_COMPID_FUDOMA           = "FUDOMA";
    public static final String HOD_RAS_COMPID_SESSION_MGR      = "SessionManagerAPI";
    public static final String HOD_RAS_COMPID_HOD_API          = "HOD API";
    public static final String HOD_RAS_COMPID_ZIPPRINT         = "ZipPrint";
    public static final String HOD_RAS_COMPID_DATAACCESS       = "DataTransfer";
    public static final String HOD_RAS_COMPID_POPPAD           = "Popup Keypad";

    public static final String HOD_ICON_EVENT                  = "Icon Event";
    public static final String HOD_START_UP                    = "HOD Start Up";
    public static final String HOD_TRANSFER_FILE_INFO          = "Transfer File: Info";

    /**
     * The array has twelve option strings, each beginning and ending with a space, and only
     * indexes 0 to 3 are referenced here. Entries 4 to 7 repeat the same options without the
     * leading parenthesis and write RECFM(V) and LRECL(133) in parenthesised form.
     */
    public static final String[] XFER_DEFAULT_OPTIONS = 
        { 
            " ( ASCII CRLF ",
            " ( ASCII CRLF RECFM V LRECL 133 ",
            " ( ",
            " ( RECFM V ",
            " ASCII CRLF ",
            " ASCII CRLF RECFM(V) LRECL(133) ",
            " ",
            " RECFM(V) ",
            " ( ASCII CRLF ",
            " ( ",
            " ( ",
            " ( "
        };

    // Constants for file transfer settings
    public static final String XFER_ASCII_GET_OPTIONS           =   "ASCII_GET_OPTIONS";
    /**
     * The XFER names in this group are setting keys; the _DEFAULT and coded constants below are
     * the values stored under them.
     */
    public static final String XFER_ASCII_PUT_OPTIONS           =   "ASCII_PUT_OPTIONS";
    public static final String XFER_BINARY_GET_OPTIONS          =   "BINARY_GET_OPTIONS";
    public static final String XFER_BINARY_PUT_OPTIONS          =   "BINARY_PUT_OPTIONS";
    public static final String XFER_TRANSFER_MODE               =   "TRANSFER_MODE";
    public static final String XFER_PACKET_SIZE                 =   "PACKET_SIZE";
    public static final String XFER_TIME_OUT_VALUE              =   "TIME_OUT_VALUE";
    public static final String XFER_HOST_TYPE                   =   "HOST_TYPE";

    /**
     * Index 0 to 3 map, in order, to ASCII get, ASCII put, binary get and binary put; for example,
     * the ASCII put default is " ( ASCII CRLF RECFM V LRECL 133 ".
     */
    public static final String XFER_ASCII_GET_OPTIONS_DEFAULT   =   XFER_DEFAULT_OPTIONS[0];
    public static final String XFER_ASCII_PUT_OPTIONS_DEFAULT   =   XFER_DEFAULT_OPTIONS[1];
    public static final String XFER_BINARY_GET_OPTIONS_DEFAULT  =   XFER_DEFAULT_OPTIONS[2];
    public static final String XFER_BINARY_PUT_OPTIONS_DEFAULT  =   XFER_DEFAULT_OPTIONS[3];

    /**
     * Transfer modes are numeric codes kept as strings, so compare them with equals; the default
     * "4" is the same value as the binary mode.
     */
    public static final String XFER_TRANSFER_MODE_ASCII         =   "1";
    public static final String XFER_TRANSFER_MODE_BINARY        =   "4";
    public static final String XFER_TRANSFER_MODE_DEFAULT       =   "4";

    /**
     * The packet size and time-out defaults are strings too and need parsing before numeric use.
     */
    public static final String XFER_PACKET_SIZE_DEFAULT         =   "2048";

    public static final String XFER_TIME_OUT_VALUE_DEFAULT      =   "20";

    /**
     * Host types are the codes "0" to "3", and the default "0" is the same value as CMS.
     */
    public static final String XFER_HOST_TYPE_CMS               =   "0";
    public static final String XFER_HOST_TYPE_TSO               =   "1";
    public static final String XFER_HOST_TYPE_CICS              =   "2";
    public static final String XFER_HOST_TYPE_OS400             =   "3";
    public static final String XFER_HOST_TYPE_DEFAULT           =   "0";



    /**
     * These are file type names used as plain string values.
     */
    public static final String XFER_FILETYPE_DTA                =   "DTA";
    public static final String XFER_FILETYPE_SRC                =   "SRC";
    public static final String XFER_FILETYPE_SAVF               =   "SAVF";

    public static final String DEFAULT_WIN_FONT                 =   "Courier New";

    /**
     * The maximum amount of time (in milliseconds) between two double clicks in
     * order to signal a double click event.
     */
    public static final int    MOUSE_DOUBLE_CLICK_THRESHOLD     = 500;
}
