/*
 * Defines a printer-session kind of ECLSession. It holds a long table of string constants that
 * name print property keys and their default values, and static builders that put those defaults
 * into property tables. Each instance also cancels jobs and sends print-job events to listeners.
 * The builders read the JVM file separator or BaseEnvironment and the current locale's country, so
 * their output depends on the platform and region they run in. Each session creates at most one
 * HostPrintEngine, on first use in getPrintEngine, and cancelPrintJob reuses it. Listeners
 * register through addPrintJobListener, and the three createPrintJobEvent overloads reach them
 * through notifyPrintJobListeners.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPrintJobEvent;
import com.ibm.eNetwork.ECL.event.ECLPrintJobListener;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * A session whose constants serve as both property names and default values. Constants ending in
 * _DEFAULT hold the text a builder writes for the key constant of the same stem. Every value is a
 * String, so the Properties builders can store them directly, while
 * createDefaultPrinterPropertiesInfo converts some of them to Boolean or Integer objects.
 */
public class ECLHostPrintSession extends ECLSession {

  static final String copyright = "Licensed Materials - Property of IBM\n"
      + "5648-D70\n"
      + "(C)Copyright IBM Corp. 1996, 2002. All Rights Reserved\n"
      + "US Government Users Restricted Rights - Use, duplication\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with\n"
      + "IBM Corp.\n\n";

  protected static final String DEFAULT_VALUE_NOT_SET = "0";
  /**
   * Static and not final, so any subclass or class in the package can reassign it, and the new
   * value is then seen by every instance in the JVM rather than by one session.
   */
  protected static String DEFAULT_PRINTER_NAME = "";

  /**
   * The SESSION_PRINT_SESSION_*_DEFAULT group stores connection and printing defaults as text.
   * Flags are the words "true" or "false". Ports, types and wait times are decimal digits. Empty
   * strings mean no value has been chosen. These constants have no paired key constant in this
   * class.
   */
  public static final String SESSION_PRINT_SESSION_LABEL_DEFAULT = "";
  /**
   * createDefaultProperties writes the same text under "SESSION_TYPE" as a literal and does not
   * read this constant, so changing the value here leaves that builder's output as it is.
   */
  public static final String SESSION_PRINT_SESSION_TYPE_DEFAULT = "5";
  public static final String SESSION_PRINT_SESSION_HOST_DEFAULT = "";
  /**
   * The same "23" appears as a literal under "SESSION_HOST_PORT" in createDefaultProperties, so
   * the two must be kept in step by hand.
   */
  public static final String SESSION_PRINT_SESSION_HOST_PORT_DEFAULT = "23";
  public static final String SESSION_PRINT_SESSION_SLP_ENABLED_DEFAULT = "false";
  public static final String SESSION_PRINT_SESSION_LU_NAME_DEFAULT = "";
  /**
   * Matches the literal "true" that createDefaultProperties stores under "SESSION_TN_ENHANCED";
   * the builder does not reference this constant.
   */
  public static final String SESSION_PRINT_SESSION_TN_ENHANCED_DEFAULT = "true";
  public static final String SESSION_PRINT_SESSION_CODE_PAGE_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_WORKSTATION_ID_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_SLP_AS400_NAME_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_NAME_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_AUTOCONNECT_DEFAULT = "true";
  public static final String SESSION_PRINT_SESSION_AUTORECONNECT_DEFAULT = "true";
  public static final String SESSION_PRINT_SESSION_SLP_SCOPE_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_SLP_THIS_SCOPE_ONLY_DEFAULT = "false";
  /**
   * Held as the digit string "200", so any reader must parse it before treating it as a number.
   */
  public static final String SESSION_PRINT_SESSION_SLP_MAX_WAIT_TIME_DEFAULT = "200";
  // SSL
  public static final String SESSION_PRINT_SESSION_SSL_DEFAULT = "false";
  /**
   * SSL flags follow the same "true"/"false" text rule as the other session defaults, and all of
   * them default to "false" here.
   */
  public static final String SESSION_PRINT_SESSION_SSL_TELNET_NEGOTIATED_DEFAULT = "false";
  public static final String SESSION_PRINT_SESSION_SSL_SERVER_AUTHENTICATION_DEFAULT = "false";
  public static final String SESSION_PRINT_SESSION_SSL_BROWSER_KEYRING_ADDED_DEFAULT = "false";
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_PROVIDED_DEFAULT = "false";
  /**
   * The value is the literal text of a symbol name, not the value of another constant. Code
   * comparing against it must compare against this exact string.
   */
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_SOURCE_DEFAULT = "SESSION_SSL_CERTIFICATE_IN_URL";
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_URL_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_NAME_DEFAULT = "";
  /**
   * Like the certificate source default, this is literal symbolic text, compared as a plain string
   * wherever it is read.
   */
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN_DEFAULT = "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT";
  public static final String SESSION_PRINT_SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT_DEFAULT = "false";

  // Print
  public static final String SESSION_PRINT_SESSION_VT_PRINT_DESTINATION_DEFAULT = "true";
  /**
   * Both type-1 builders store this under "printDestination". The Info variant wraps it as Boolean
   * "true", and the Properties variant keeps the string.
   */
  public static final String SESSION_PRINT_SESSION_PRINT_DESTINATION_DEFAULT = "true";
  public static final String SESSION_PRINT_SESSION_VT_PRINT_FILE_NAME_DEFAULT = "";
  /**
   * An empty file name is what both type-1 builders store under "printFileName", so a destination
   * file must be set before file output has a name.
   */
  public static final String SESSION_PRINT_SESSION_PRINT_FILE_NAME_DEFAULT = "";
  public static final String SESSION_PRINT_SESSION_VT_PRINT_SEPARATE_FILES_DEFAULT = "false";
  /**
   * Stored under "separateFiles" by both type-1 builders. The Info variant turns it into
   * Boolean.FALSE semantics by parsing "false".
   */
  public static final String SESSION_PRINT_SESSION_PRINT_SEPARATE_FILES_DEFAULT = "false";

  /**
   * Used for "useWindowsDefaultPrinter" on every platform. Unlike "useWindowsPrinter", the
   * builders do not switch it by operating system.
   */
  public static final String SESSION_PRINT_SESSION_USE_WINDOWS_DEFAULT_PRINTER_DEFAULT = "true";
  public static final String SESSION_PRINT_SESSION_WINDOWS_PRINTER_NAME_DEFAULT = "";
  /**
   * createDefaultPrinterPropertiesInfo stores this value for "usePDT" on every platform.
   * createDefaultPrinterProperties ignores it and picks "false" on Windows and "true" elsewhere.
   */
  public static final String SESSION_PRINT_SESSION_USE_PDT_DEFAULT = "false";

  // PDF 
  public static final String SESSION_PRINT_SESSION_VIEW_JOB_IN_BROWSER_DEFAULT = "false";
  /**
   * Same text as SESSION_PRINT_PDF_ORIENTATION_PORTRAIT, so the default orientation is portrait.
   */
  public static final String SESSION_PRINT_SESSION_PDF_PAPER_ORIENTATION_DEFAULT = "0";
  /**
   * Same text as SESSION_PRINT_PDF_FONT_COURIER. Both type-1 builders store it under "pdfFont".
   */
  public static final String SESSION_PRINT_SESSION_PDF_FONT_DEFAULT = "Courier";
  /**
   * Equal to the literal "1920" that createDefaultProperties writes under "printBufferSize"; that
   * builder does not read this constant.
   */
  public static final String SESSION_PRINT_SESSION_PRINT_BUFFSIZE_DEFAULT = "1920";

  /**
   * Stored under "useAdobePDF" by both type-1 builders, as a Boolean in the Info variant and as
   * text in the Properties variant.
   */
  public static final String SESSION_PRINT_SESSION_USE_ADOBE_PDF_DEFAULT = "false";

  // associated device
  public static final String SESSION_PRINT_SESSION_ASSOCIATED_DEVICE_NAME_DEFAULT = "";

  // LU TYPE
  public static final String SESSION_LU_TYPE = "printerLUType";
  /**
   * Default text for the key "printerLUType". None of the builders in this class write that key.
   */
  public static final String SESSION_LU_TYPE_DEFAULT = "0";

  // Generic properties used in defaultPrinterProperties
  // Some of these properties are only for the 3270 printer

  // Thai printer display mode
  public static final String SESSION_PRINT_THAI_DISPLAY_MODE = "ThaiDisplayMode";
  /**
   * Written under "ThaiDisplayMode" by createDefaultProperties only; the type-1 builders do not
   * set this key.
   */
  public static final String SESSION_PRINT_THAI_DISPLAY_MODE_DEFAULT = "5";

  // UDC setting
  public static final String SESSION_PRINT_UDC_SETTING = "UDC_SETTING";
  /**
   * The two accepted UDC setting values. The default points at the OFF value, so a fresh property
   * table starts with UDC off.
   */
  public static final String SESSION_PRINT_UDC_SETTING_ON = "UDC_ON";
  public static final String SESSION_PRINT_UDC_SETTING_OFF = "UDC_OFF";
  public static final String SESSION_PRINT_UDC_SETTING_DEFAULT = SESSION_PRINT_UDC_SETTING_OFF;

  // UDC table selection
  public static final String SESSION_PRINT_UDC_TABLE_SELECTION = "UDC_TABLE_SELECTION";
  /**
   * Empty by default, meaning no UDC table is selected; createDefaultProperties stores this empty
   * string under "UDC_TABLE_SELECTION".
   */
  public static final String SESSION_PRINT_UDC_TABLE_SELECTION_DEFAULT = "";

  // PDT File
  public static final String SESSION_PRINT_3270_PDT_FILE = "PDTFile";
  /**
   * A path inside the application's resources, shared by all three builders for "PDTFile", so
   * changing it changes every default table at once.
   */
  public static final String SESSION_PRINT_3270_PDT_FILE_DEFAULT = "/pdfpdt/hodpd.hodpdt";

  // RTL File
  public static final String SESSION_PRINT_3270_RTL_FILE = "RTLFile";
  /**
   * The RTL, symmetric and numeric swap defaults go into the Info table as the plain strings, not
   * wrapped as Boolean like most other flags there.
   */
  public static final String SESSION_PRINT_3270_RTL_FILE_DEFAULT = "false";

  // Symmetric swapping
  public static final String SESSION_PRINT_3270_SYMMETRIC_SWAP = "SymmetricSwap";
  public static final String SESSION_PRINT_3270_SYMMETRIC_SWAP_DEFAULT = "false";

  // Numeric swapping
  public static final String SESSION_PRINT_3270_NUMERIC_SWAP = "NumericSwap";
  public static final String SESSION_PRINT_3270_NUMERIC_SWAP_DEFAULT = "false";

  // Default Windows face name used for printer sessions
  public static final String SESSION_PRINT_3270_FACE_NAME = "faceName";
  /**
   * createDefaultProperties stores this empty name. The type-1 builders instead put the result of
   * CodePage.getDefaultWindowsFont() on Windows and leave "faceName" absent elsewhere.
   */
  public static final String SESSION_PRINT_3270_FACE_NAME_DEFAULT = "";

  // Begin - PIU usage
  // Suppress printing of null lines
  public static final String SESSION_PRINT_3270_SUPPRESS_NULL_LINES = "suppressNullLines";
  /**
   * Converted to a Boolean in the Info table and left as text in the Properties tables.
   */
  public static final String SESSION_PRINT_3270_SUPPRESS_NULL_LINES_DEFAULT = "false";

  // Print Nulls as spaces
  public static final String SESSION_PRINT_3270_PRINT_NULLS_AS_SPACES = "printNullsAsSpaces";
  /**
   * The only null-handling flag that defaults to "true", so nulls print as spaces unless a profile
   * turns this off.
   */
  public static final String SESSION_PRINT_3270_PRINT_NULLS_AS_SPACES_DEFAULT = "true";

  // Suppress auto newl characters CR
  public static final String SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_CR = "suppressAutoNewlineCR";
  /**
   * The CR and NL suppression defaults are independent keys; createDefaultProperties writes both,
   * and the type-1 builders write neither.
   */
  public static final String SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_CR_DEFAULT = "false";

  // Suppress auto newl characters NL
  public static final String SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_NL = "suppressAutoNewlineNL";
  public static final String SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_NL_DEFAULT = "false";

  // Ignore first page FF
  public static final String SESSION_PRINT_3270_IGNORE_FF_FIRST_POS = "ignoreFFFirstPos";
  /**
   * Written only by createDefaultProperties.
   */
  public static final String SESSION_PRINT_3270_IGNORE_FF_FIRST_POS_DEFAULT = "false";

  // FF takes print position
  public static final String SESSION_PRINT_3270_FF_TAKES_PRINT_POS = "FFTakesPrintPos";
  /**
   * Defaults to "true", and only createDefaultProperties writes it.
   */
  public static final String SESSION_PRINT_3270_FF_TAKES_PRINT_POS_DEFAULT = "true";

  // Print interval (sec)
  public static final String SESSION_PRINT_3270_INTERV_TIME = "intervTime";
  /**
   * The Info builder parses this with new Integer, so it must stay a plain decimal string or that
   * builder throws NumberFormatException; "10" becomes Integer 10.
   */
  public static final String SESSION_PRINT_3270_INTERV_TIME_DEFAULT = "10";

  // Spool interval (sec)
  public static final String SESSION_PRINT_3270_CONCAT_TIME = "concatTime";
  /**
   * The concat and term intervals both default to "0". Only createDefaultProperties writes them.
   */
  public static final String SESSION_PRINT_3270_CONCAT_TIME_DEFAULT = "0";

  // Terminate interval (sec)
  public static final String SESSION_PRINT_3270_TERM_TIME = "termTime";
  public static final String SESSION_PRINT_3270_TERM_TIME_DEFAULT = "0";

  // Best fit
  public static final String SESSION_PRINT_3270_BEST_FIT = "bestFit";
  /**
   * Best fit and ignore attributes both default to "false"; the Info builder wraps each as a
   * Boolean.
   */
  public static final String SESSION_PRINT_3270_BEST_FIT_DEFAULT = "false";

  // Ignore attributes
  public static final String SESSION_PRINT_3270_IGNORE_ATTR = "ignoreAttr";
  public static final String SESSION_PRINT_3270_IGNORE_ATTR_DEFAULT = "false";

  // SCS sense
  public static final String SESSION_PRINT_3270_SCS_SENSE = "SCSSense";
  /**
   * Defaults to "true" and appears only in createDefaultProperties.
   */
  public static final String SESSION_PRINT_3270_SCS_SENSE_DEFAULT = "true";

  // Inherit spooler configuration
  public static final String SESSION_PRINT_3270_INHERIT_PARMS = "inheritParms";
  /**
   * Written only by createDefaultProperties, as "false".
   */
  public static final String SESSION_PRINT_3270_INHERIT_PARMS_DEFAULT = "false";

  // Print on a tractor
  public static final String SESSION_PRINT_3270_TRACTOR = "tractor";
  /**
   * Written by all three builders; as a Boolean in the Info table and as text elsewhere.
   */
  public static final String SESSION_PRINT_3270_TRACTOR_DEFAULT = "false";

  // Form feed position
  public static final String SESSION_PRINT_3270_FORM_FEED_POS = "formFeedPosition";
  /**
   * Defaults to "true"; only createDefaultProperties stores it.
   */
  public static final String SESSION_PRINT_3270_FORM_FEED_POS_DEFAULT = "true";

  // Draw field attributes
  public static final String SESSION_PRINT_3270_DRAW_FIELD_ATTR = "drawFieldAttr";
  /**
   * Draw-field-attribute codes are the text "0", "1" or "2". Even the Info builder stores the
   * chosen code as a String rather than an Integer.
   */
  public static final String SESSION_PRINT_3270_DRAW_FIELD_ATTR_NONE = "0";
  public static final String SESSION_PRINT_3270_DRAW_FIELD_ATTR_HERE = "1";
  public static final String SESSION_PRINT_3270_DRAW_FIELD_ATTR_NEXT = "2";
  public static final String SESSION_PRINT_3270_DRAW_FIELD_ATTR_DEFAULT = SESSION_PRINT_3270_DRAW_FIELD_ATTR_NONE;

  // Printer Font Code Page - Software
  public static final String SESSION_PRINT_3270_PRINTER_FONT_CODE_PAGE = "printerFontCodePage";
  /**
   * The Info builder parses "0" into Integer 0, so this value must remain a decimal string.
   */
  public static final String SESSION_PRINT_3270_PRINTER_FONT_CODE_PAGE_DEFAULT = "0";

  // Characters per inch
  public static final String SESSION_PRINT_3270_CPI = "charsPerInch";
  /**
   * Two CPI defaults exist because the builders pick by region. US or Canada gives "10", and any
   * other country code, including an empty one, gives the A4 value "12".
   */
  public static final String SESSION_PRINT_3270_CPI_DEFAULT = "10";
  public static final String SESSION_PRINT_3270_CPI_DEFAULT_FOR_A4 = "12";

  // Multiple print-screen operations
  public static final String SESSION_PRINT_3270_USE_MULTI_PRINT_PER_PAGE = "useMultiPrintPerPage";
  /**
   * Off by default. When it is turned on, numOfScreens gives the count, which defaults to "2".
   */
  public static final String SESSION_PRINT_3270_USE_MULTI_PRINT_PER_PAGE_DEFAULT = "false";

  // Number of print-screen operations per page
  public static final String SESSION_PRINT_3270_NUM_SCREENS = "numOfScreens";
  /**
   * The Info builder converts this to Integer 2; the Properties builders keep "2".
   */
  public static final String SESSION_PRINT_3270_NUM_SCREENS_DEFAULT = "2";

  // Lines per inch
  public static final String SESSION_PRINT_3270_LPI = "linesPerInch";
  /**
   * Parsed to Integer 6 by the Info builder and kept as "6" by the others.
   */
  public static final String SESSION_PRINT_3270_LPI_DEFAULT = "6";

  // maximum Characters per line for default MarginInfo
  public static final String SESSION_PRINT_3270_CPL = "maxCharsPerLine";
  /**
   * Parsed to Integer 80 in the Info builder.
   */
  public static final String SESSION_PRINT_3270_CPL_DEFAULT = "80";

  // maximum Lines per page for default MarginInfo
  public static final String SESSION_PRINT_3270_LPP = "maxLinesPerPage";
  /**
   * Parsed to Integer 60 in the Info builder.
   */
  public static final String SESSION_PRINT_3270_LPP_DEFAULT = "60";

  // skip TRN print data
  public static final String SESSION_PRINT_3270_SKIP_TRN_DATA = "skipTRNData";
  /**
   * Written as text by all three builders, including the Info builder, which does not wrap it as a
   * Boolean.
   */
  public static final String SESSION_PRINT_3270_SKIP_TRN_DATA_DEFAULT = "false";
  // End - PIU usage

  // 5250 printer properties
  public static final String SESSION_PRINT_5250_PRINTER_MANUFACTURER = "printerManufacturer";
  /**
   * Stored under "printerManufacturer" by createDefaultProperties; the type-1 builders do not set
   * a manufacturer.
   */
  public static final String SESSION_PRINT_5250_PRINTER_MANUFACTURER_DEFAULT = "IBM";

  /**
   * Key under which the selected model string is stored. Every model value defined below is text
   * that begins with an asterisk, followed by the model code.
   */
  public static final String SESSION_PRINT_5250_PRINTER_MODEL = "printerModel";
  /**
   * Model value list, read by name elsewhere; createDefaultProperties only ever stores
   * SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT from it. Variants with a numeric suffix such as _1
   * are distinct strings and must be matched exactly.
   */
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2380 = "*IBM2380";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2380_1 = "*IBM2380_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2381 = "*IBM2381";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2381_1 = "*IBM2381_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2390 = "*IBM2390";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2390_1 = "*IBM2390_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2391 = "*IBM2391";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM2391_1 = "*IBM2391_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3112 = "*IBM3112";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3116 = "*IBM3116";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3130 = "*IBM3130";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3812 = "*IBM3812";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3816 = "*IBM3816";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3912HP = "*IBM3912HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM3916HP = "*IBM3916HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM39302 = "*IBM39302";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM39302_1 = "*IBM39302_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM39303 = "*IBM39303";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM39303_1 = "*IBM39303_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4019 = "*IBM4019";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4019_1 = "*IBM4019_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4019HP = "*IBM4019HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4019HP_1 = "*IBM4019HP_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029 = "*IBM4029";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029_1 = "*IBM4029_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029_2 = "*IBM4029_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029_3 = "*IBM4029_3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029HP = "*IBM4029HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029HP_1 = "*IBM4029HP_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029HP_2 = "*IBM4029HP_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4029HP_3 = "*IBM4029HP_3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4037 = "*IBM4037";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP = "*IBM4039HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_1 = "*IBM4039HP_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_2 = "*IBM4039HP_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_3 = "*IBM4039HP_3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_4 = "*IBM4039HP_4";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_5 = "*IBM4039HP_5";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_6 = "*IBM4039HP_6";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_7 = "*IBM4039HP_7";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_8 = "*IBM4039HP_8";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4039HP_9 = "*IBM4039HP_9";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4070 = "*IBM4070";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4070EP = "*IBM4070EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4072 = "*IBM4072";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4076 = "*IBM4076";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42011 = "*IBM42011";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42012 = "*IBM42012";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42013 = "*IBM42013";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42021 = "*IBM42021";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42022 = "*IBM42022";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42023 = "*IBM42023";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42071 = "*IBM42071";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42072 = "*IBM42072";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42081 = "*IBM42081";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM42082 = "*IBM42082";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4212 = "*IBM4212";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4216 = "*IBM4216";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4226 = "*IBM4226";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4230 = "*IBM4230";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4230_1 = "*IBM4230_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4232 = "*IBM4232";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4244MAN = "*IBM4244MAN";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4244ASF = "*IBM4244ASF";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4244DUAL = "*IBM4244DUAL";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4247MAN = "*IBM4247MAN";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4247DUAL = "*IBM4247DUAL";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4247ASF = "*IBM4247ASF";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4312 = "*IBM4312";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4317 = "*IBM4317";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4320 = "*IBM4320";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4324 = "*IBM4324";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4332 = "*IBM4332";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM47121 = "*IBM47121";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM47122 = "*IBM47122";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM47221 = "*IBM47221";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM47222 = "*IBM47222";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM4770 = "*IBM4770";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5152 = "*IBM5152";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5201 = "*IBM5201";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5202 = "*IBM5202";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5204 = "*IBM5204";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5216 = "*IBM5216";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6400 = "*IBM6400";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6400EP = "*IBM6400EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6408 = "*IBM6408";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6408_1 = "*IBM6408_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6412 = "*IBM6412";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM6412_1 = "*IBM6412_1";

  public static final String SESSION_PRINT_5250_PRINTER_MODEL_CPQPM15 = "*CPQPM15";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_CPQPM20 = "*CPQPM20";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPII = "*HPII";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIID = "*HPIID";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIIP = "*HPIIP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIII = "*HPIII";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIIID = "*HPIIID";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIIIP = "*HPIIIP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPIIISI = "*HPIIISI";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP310 = "*HP310";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP320 = "*HP320";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP4 = "*HP4";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP5 = "*HP5";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP500 = "*HP500";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP520 = "*HP520";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP540 = "*HP540";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP550C = "*HP550C";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP560C = "*HP560C";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP5SI = "*HP5SI";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HP6 = "*HP6";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPCOLORLJ = "*HPCOLORLJ";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPPAINT = "*HPPAINT";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPPAINT_1 = "*HPPAINT_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPPAINT_2 = "*HPPAINT_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEXOPTRA = "*LEXOPTRA";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEXOPTRAC = "*LEXOPTRAC";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEXOPTRAN = "*LEXOPTRAN";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEXOPTRAS = "*LEXOPTRAS";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEXOPTRASC = "*LEXOPTRASC";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEX2380 = "*LEX2380";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEX2381 = "*LEX2381";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEX2390 = "*LEX2390";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEX2391 = "*LEX2391";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_LEX4227 = "*LEX4227";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPAP2250 = "*EPAP2250";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPAP3250 = "*EPAP3250";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPAP5000 = "*EPAP5000";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPAP5500 = "*EPAP5500";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPDFX5000 = "*EPDFX5000";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPDFX8000 = "*EPDFX8000";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPFX850 = "*EPFX850";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPFX870 = "*EPFX870";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPFX1170 = "*EPFX1170";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ570 = "*EPLQ570";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ860 = "*EPLQ860";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ870 = "*EPLQ870";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ1070 = "*EPLQ1070";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ1170 = "*EPLQ1170";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ510 = "*EPLQ510";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLQ2550 = "*EPLQ2550";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPLX810 = "*EPLX810";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPSQ870 = "*EPSQ870";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPSQ1170 = "*EPSQ1170";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPEPL7000 = "*EPEPL7000";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_EPEPL8000 = "*EPEPL8000";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP2 = "*NECP2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP2200 = "*NECP2200";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP2200XE = "*NECP2200XE";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP5200 = "*NECP5200";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP5300 = "*NECP5300";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP6200 = "*NECP6200";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECP6300 = "*NECP6300";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI184IBM = "*OKI184IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI320IBM = "*OKI320IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI321IBM = "*OKI321IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI390IBM = "*OKI390IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI391IBM = "*OKI391IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI393IBM = "*OKI393IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI590IBM = "*OKI590IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI591IBM = "*OKI591IBM";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI400 = "*OKI400";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI800 = "*OKI800";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI810 = "*OKI810";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI820 = "*OKI820";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_OKI3410 = "*OKI3410";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1123EP = "*PAN1123EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1124EP = "*PAN1124EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1124IEP = "*PAN1124IEP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1180EP = "*PAN1180EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1180IEP = "*PAN1180IEP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1191EP = "*PAN1191EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1624EP = "*PAN1624EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1654EP = "*PAN1654EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN1695EP = "*PAN1695EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN2123EP = "*PAN2123EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN2124EP = "*PAN2124EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN2180EP = "*PAN2180EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN2624EP = "*PAN2624EP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN4410HP = "*PAN4410HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN4420HP = "*PAN4420HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN4430HP = "*PAN4430HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN4450IHP = "*PAN4450IHP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_PAN4451HP = "*PAN4451HP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4215MRP = "*XRX4215MRP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4219MRP = "*XRX4219MRP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4220MRP = "*XRX4220MRP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4230MRP = "*XRX4230MRP";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4235 = "*XRX4235";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_XRX4700II = "*XRX4700II";

  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575 = "*IBM5575";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_1 = "*IBM5575_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_2 = "*IBM5575_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_3 = "*IBM5575_3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_4 = "*IBM5575_4";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_5 = "*IBM5575_5";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_6 = "*IBM5575_6";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_7 = "*IBM5575_7";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_8 = "*IBM5575_8";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_9 = "*IBM5575_9";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_10 = "*IBM5575_10";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_11 = "*IBM5575_11";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_12 = "*IBM5575_12";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_13 = "*IBM5575_13";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_14 = "*IBM5575_14";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_15 = "*IBM5575_15";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_16 = "*IBM5575_16";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_17 = "*IBM5575_17";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_18 = "*IBM5575_18";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_19 = "*IBM5575_19";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_20 = "*IBM5575_20";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_21 = "*IBM5575_21";

  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES = "*IBMPAGES";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_1 = "*IBMPAGES_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_2 = "*IBMPAGES_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_3 = "*IBMPAGES_3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_4 = "*IBMPAGES_4";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_5 = "*IBMPAGES_5";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_6 = "*IBMPAGES_6";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES_7 = "*IBMPAGES_7";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES300 = "*IBMPAGES300";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES300_1 = "*IBMPAGES300_1";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_IBMPAGES300_2 = "*IBMPAGES300_2";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_CANLIPS3 = "*CANLIPS3";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_HPDBCS = "*HPDBCS";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_ESCPDBCS = "*ESCPDBCS";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECPCPR201 = "*NECPCPR201";
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_NECPCPR201_1 = "*NECPCPR201_1";
  /**
   * The two locale-dependent defaults point at existing model constants instead of repeating their
   * text, so they stay in step with those entries.
   */
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT_SBCS = SESSION_PRINT_5250_PRINTER_MODEL_IBM42011;
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT_DBCS = SESSION_PRINT_5250_PRINTER_MODEL_IBM5575_10;
  /**
   * The general default is the SBCS one. createDefaultProperties stores it whatever the locale, so
   * DBCS users get the SBCS model unless something else replaces it.
   */
  public static final String SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT = SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT_SBCS;

  // Form Type Identifiers
  public static final String SESSION_PRINT_FORM_DEFAULT = "00";
  /**
   * Form type identifiers are two-character codes. The "00" default is what each drawer and
   * envelope hopper gets, and "FE" and "FF" stand apart from the sequential range "01" to "10".
   */
  public static final String SESSION_PRINT_FORM_LETTER = "01";
  public static final String SESSION_PRINT_FORM_LEGAL = "02";
  public static final String SESSION_PRINT_FORM_EXECUTIVE = "03";
  public static final String SESSION_PRINT_FORM_A4 = "04";
  public static final String SESSION_PRINT_FORM_A5 = "05";
  public static final String SESSION_PRINT_FORM_B5 = "06";
  public static final String SESSION_PRINT_FORM_CONT80 = "07";
  public static final String SESSION_PRINT_FORM_CONT132 = "08";
  public static final String SESSION_PRINT_FORM_MONARCH = "09";
  public static final String SESSION_PRINT_FORM_NUMBER9 = "0A";
  public static final String SESSION_PRINT_FORM_NUMBER10 = "0B";
  public static final String SESSION_PRINT_FORM_C5 = "0C";
  public static final String SESSION_PRINT_FORM_DL = "0D";
  public static final String SESSION_PRINT_FORM_A3 = "0E";
  public static final String SESSION_PRINT_FORM_B4 = "0F";
  public static final String SESSION_PRINT_FORM_LEDGER = "10";
  public static final String SESSION_PRINT_FORM_SAME = "FE";
  public static final String SESSION_PRINT_FORM_NONE = "FF";

  // Hopper, Bin, Drawer Paper Form Identifiers
  public static final String SESSION_PRINT_5250_DRAWER_1 = "drawer1";
  /**
   * Both drawers and the envelope hopper default to SESSION_PRINT_FORM_DEFAULT by reference, so
   * changing that one constant changes all three defaults.
   */
  public static final String SESSION_PRINT_5250_DRAWER_1_DEFAULT = SESSION_PRINT_FORM_DEFAULT;

  public static final String SESSION_PRINT_5250_DRAWER_2 = "drawer2";
  public static final String SESSION_PRINT_5250_DRAWER_2_DEFAULT = SESSION_PRINT_FORM_DEFAULT;

  public static final String SESSION_PRINT_5250_ENVELOPE_HOPPER = "envelopeHopper";
  public static final String SESSION_PRINT_5250_ENVELOPE_HOPPER_DEFAULT = SESSION_PRINT_FORM_DEFAULT;

  // ASCII code page 899
  public static final String SESSION_PRINT_5250_ASCII_CODEPAGE_899 = "asciiCodePage899";
  /**
   * Written under "asciiCodePage899" as "false" by createDefaultProperties only.
   */
  public static final String SESSION_PRINT_5250_ASCII_CODEPAGE_899_DEFAULT = "false";

  // Message Queue
  public static final String SESSION_PRINT_5250_MESSAGE_QUEUE = "messageQueue";
  /**
   * Default message queue text, written under "messageQueue" by createDefaultProperties.
   */
  public static final String SESSION_PRINT_5250_MESSAGE_QUEUE_DEFAULT = "QSYSOPR";

  // Message Library
  public static final String SESSION_PRINT_5250_MESSAGE_LIBRARY = "messageLibrary";
  /**
   * The same "*LIBL" text is the default for both messageLibrary and customizingLibrary, but they
   * are separate constants and change independently.
   */
  public static final String SESSION_PRINT_5250_MESSAGE_LIBRARY_DEFAULT = "*LIBL";

  // Host Font
  public static final String SESSION_PRINT_5250_HOST_FONT = "hostFont";

  /**
   * Host font identifiers are decimal digit strings. They are listed in strictly ascending numeric
   * order with no value repeated, so a new font belongs at its numeric position. Since they are
   * compared as text, "2" and "20" are different values.
   */
  public static final String SESSION_PRINT_5250_HOST_FONT_Delegate = "2";
  public static final String SESSION_PRINT_5250_HOST_FONT_OCR_B_1 = "3";
  public static final String SESSION_PRINT_5250_HOST_FONT_Rhetoric_Orator = "5";
  public static final String SESSION_PRINT_5250_HOST_FONT_Scribe_Symbol = "8";
  public static final String SESSION_PRINT_5250_HOST_FONT_Cyrillic_22 = "10";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_A = "11";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_A = "12";
  public static final String SESSION_PRINT_5250_HOST_FONT_Artisan = "13";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Italic_A = "18";
  public static final String SESSION_PRINT_5250_HOST_FONT_OCR_A_1 = "19";
  public static final String SESSION_PRINT_5250_HOST_FONT_Pica = "20";
  public static final String SESSION_PRINT_5250_HOST_FONT_Katakana_A = "21";
  public static final String SESSION_PRINT_5250_HOST_FONT_Presentor = "25";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_A = "26";
  public static final String SESSION_PRINT_5250_HOST_FONT_Symbol_A = "30";
  public static final String SESSION_PRINT_5250_HOST_FONT_Aviv_A = "31";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_A = "36";
  public static final String SESSION_PRINT_5250_HOST_FONT_Orator_Bold_A = "38";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Bold_A = "39";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_A = "40";
  public static final String SESSION_PRINT_5250_HOST_FONT_Roman_Text = "41";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_A = "42";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_Italic_A = "43";
  public static final String SESSION_PRINT_5250_HOST_FONT_Katakana_Gothic = "44";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Bold_A = "46";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_A = "49";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_Bold_A = "50";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_B = "51";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_B = "52";
  public static final String SESSION_PRINT_5250_HOST_FONT_Aviv_Bold_A = "55";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_A = "61";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_A = "62";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Bold_A = "63";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_Bold_A = "64";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_B = "66";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Italic = "68";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Bold_B = "69";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_B = "70";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_Italic_B = "71";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_Bold = "72";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_C = "74";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_C = "75";
  public static final String SESSION_PRINT_5250_HOST_FONT_APL_A = "76";
  public static final String SESSION_PRINT_5250_HOST_FONT_Katakana_B = "78";
  public static final String SESSION_PRINT_5250_HOST_FONT_Symbol_B = "80";
  public static final String SESSION_PRINT_5250_HOST_FONT_Script = "84";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_D = "85";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_B = "86";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_B = "87";
  public static final String SESSION_PRINT_5250_HOST_FONT_Light_Italic = "91";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Italic_B = "92";
  public static final String SESSION_PRINT_5250_HOST_FONT_Adjudant = "95";
  public static final String SESSION_PRINT_5250_HOST_FONT_Old_World = "96";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_B = "98";
  public static final String SESSION_PRINT_5250_HOST_FONT_Aviv_B = "99";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_Bold_B = "101";
  public static final String SESSION_PRINT_5250_HOST_FONT_Aviv_Bold_B = "102";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_B = "103";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_Italic = "109";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_Bold_A = "110";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_Bold_A = "111";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_Italic_A = "112";
  public static final String SESSION_PRINT_5250_HOST_FONT_Essay_A = "154";
  public static final String SESSION_PRINT_5250_HOST_FONT_Boldface_Italic = "155";
  public static final String SESSION_PRINT_5250_HOST_FONT_Title = "157";
  public static final String SESSION_PRINT_5250_HOST_FONT_Modern = "158";
  public static final String SESSION_PRINT_5250_HOST_FONT_Boldface_A = "159";
  public static final String SESSION_PRINT_5250_HOST_FONT_Essay_B = "160";
  public static final String SESSION_PRINT_5250_HOST_FONT_Essay_Italic = "162";
  public static final String SESSION_PRINT_5250_HOST_FONT_Essay_Bold = "163";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_C = "164";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_A = "167";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_Bold_A = "168";
  public static final String SESSION_PRINT_5250_HOST_FONT_Essay_C = "173";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_C = "174";
  public static final String SESSION_PRINT_5250_HOST_FONT_Document = "175";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_B = "178";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_Bold_B = "179";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_C = "180";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_8_Mixed_Bold = "181";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_D = "182";
  public static final String SESSION_PRINT_5250_HOST_FONT_Barak_Bold_C = "183";
  public static final String SESSION_PRINT_5250_HOST_FONT_Press_Roman = "186";
  public static final String SESSION_PRINT_5250_HOST_FONT_Press_Roman_Bold = "187";
  public static final String SESSION_PRINT_5250_HOST_FONT_Press_Roman_Italic = "188";
  public static final String SESSION_PRINT_5250_HOST_FONT_Press_Roman_Italic_Bold = "189";
  public static final String SESSION_PRINT_5250_HOST_FONT_Foundry = "190";
  public static final String SESSION_PRINT_5250_HOST_FONT_Foundry_Bold = "191";
  public static final String SESSION_PRINT_5250_HOST_FONT_Foundry_Italic = "194";
  public static final String SESSION_PRINT_5250_HOST_FONT_Foundry_Italic_Bold = "195";
  public static final String SESSION_PRINT_5250_HOST_FONT_Data_1 = "203";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_D = "204";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_E = "205";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_C = "211";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_Bold_C = "212";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_D = "221";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_D = "222";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_E = "223";
  public static final String SESSION_PRINT_5250_HOST_FONT_Symbol_C = "225";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_D = "226";
  public static final String SESSION_PRINT_5250_HOST_FONT_Serif_C = "229";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_E = "230";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_F = "232";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Courier = "233";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_Bold_D = "234";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Double_Wide = "244";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Bold_Double_Wide = "245";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_Bold_E = "247";
  public static final String SESSION_PRINT_5250_HOST_FONT_Shalom_E = "248";
  public static final String SESSION_PRINT_5250_HOST_FONT_Katakana_C = "249";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_F = "252";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Bold_B = "253";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_G = "254";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_G = "255";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_E = "256";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_H = "258";
  public static final String SESSION_PRINT_5250_HOST_FONT_Matrix_Gothic_I = "259";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_C = "279";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Text_A = "281";
  public static final String SESSION_PRINT_5250_HOST_FONT_Aviv_C = "282";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_C = "283";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_D = "285";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Text_B = "290";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_F = "300";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_Text_C = "304";
  public static final String SESSION_PRINT_5250_HOST_FONT_OCR_A_2 = "305";
  public static final String SESSION_PRINT_5250_HOST_FONT_OCR_B_2 = "306";
  public static final String SESSION_PRINT_5250_HOST_FONT_APL_B = "307";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_Bold_B = "318";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_Italic_B = "319";
  public static final String SESSION_PRINT_5250_HOST_FONT_APL_Bold = "322";
  public static final String SESSION_PRINT_5250_HOST_FONT_Gothic_G = "400";
  public static final String SESSION_PRINT_5250_HOST_FONT_Letter_Gothic_Bold_B = "404";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Roman_Medium = "416";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Roman_Bold = "420";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Roman_Italic = "424";
  public static final String SESSION_PRINT_5250_HOST_FONT_Courier_Roman_Italic_Bold = "428";
  public static final String SESSION_PRINT_5250_HOST_FONT_Prestige_F = "432";
  public static final String SESSION_PRINT_5250_HOST_FONT_Orator_Bold_B = "434";
  public static final String SESSION_PRINT_5250_HOST_FONT_Orator_Bold_C = "435";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_A = "751";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_D = "752";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Bold_B = "753";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Bold_C = "754";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Bold_D = "755";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_B = "756";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_Bold_B = "757";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_Bold_C = "758";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_Bold_D = "759";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_A = "760";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Bold_A = "761";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Bold_B = "762";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Italic_A = "763";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Bold_Italic_A = "764";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Bold_Italic_B = "765";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_B = "1051";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Bold_A = "1053";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Italic_C = "1056";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_C = "1351";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Bold_B = "1653";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Bold_C = "1803";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Bold_D = "2103";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Roman_Medium = "2304";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Roman_Italic = "2305";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Roman_Italic_Bold = "2306";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_New_Roman_Medium = "2308";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_New_Roman_Bold = "2309";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_New_Roman_Italic = "2310";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_New_Roman_Italic_Bold = "2311";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif = "4407";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Bold_E = "4427";
  public static final String SESSION_PRINT_5250_HOST_FONT_Sonoran_Serif_Italic = "4535";
  public static final String SESSION_PRINT_5250_HOST_FONT_Goudy = "4919";
  public static final String SESSION_PRINT_5250_HOST_FONT_Goudy_Bold = "4939";
  public static final String SESSION_PRINT_5250_HOST_FONT_Goudy_Italic = "5047";
  public static final String SESSION_PRINT_5250_HOST_FONT_Goudy_Bold_Italic = "5067";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_B = "5687";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Bold_C = "5707";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Italic_B = "5815";
  public static final String SESSION_PRINT_5250_HOST_FONT_Times_Roman_Italic_Bold = "5835";
  public static final String SESSION_PRINT_5250_HOST_FONT_University = "5943";
  public static final String SESSION_PRINT_5250_HOST_FONT_Palatino = "6199";
  public static final String SESSION_PRINT_5250_HOST_FONT_Palatino_Bold = "6219";
  public static final String SESSION_PRINT_5250_HOST_FONT_Palatino_Italic = "6327";
  public static final String SESSION_PRINT_5250_HOST_FONT_Palatino_Italic_Bold = "6347";
  public static final String SESSION_PRINT_5250_HOST_FONT_Baskerville = "8503";
  public static final String SESSION_PRINT_5250_HOST_FONT_Baskerville_Bold = "8523";
  public static final String SESSION_PRINT_5250_HOST_FONT_Baskerville_Italic = "8631";
  public static final String SESSION_PRINT_5250_HOST_FONT_Baskerville_Italic_Bold = "8651";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_E = "8759";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Bold_F = "8779";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_C = "8887";
  public static final String SESSION_PRINT_5250_HOST_FONT_Nasseem_Italic_Bold = "8907";
  public static final String SESSION_PRINT_5250_HOST_FONT_Narkisim = "12855";
  public static final String SESSION_PRINT_5250_HOST_FONT_Narkisim_Bold = "12875";
  public static final String SESSION_PRINT_5250_HOST_FONT_Century_Schoolbook = "16951";
  public static final String SESSION_PRINT_5250_HOST_FONT_Century_Schoolbook_Bold = "16971";
  public static final String SESSION_PRINT_5250_HOST_FONT_Century_Schoolbook_Italic = "17079";
  public static final String SESSION_PRINT_5250_HOST_FONT_Century_Schoolbook_Italic_Bold = "17099";
  public static final String SESSION_PRINT_5250_HOST_FONT_Boldface_B = "20224";
  public static final String SESSION_PRINT_5250_HOST_FONT_Optima = "33335";
  public static final String SESSION_PRINT_5250_HOST_FONT_Optima_Bold = "33355";
  public static final String SESSION_PRINT_5250_HOST_FONT_Optima_Italic = "33463";
  public static final String SESSION_PRINT_5250_HOST_FONT_Optima_Italic_Bold = "33483";
  public static final String SESSION_PRINT_5250_HOST_FONT_Futura = "33591";
  public static final String SESSION_PRINT_5250_HOST_FONT_Futura_Bold = "33601";
  public static final String SESSION_PRINT_5250_HOST_FONT_Futura_Italic = "33719";
  public static final String SESSION_PRINT_5250_HOST_FONT_Futura_Italic_Bold = "33729";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica = "34103";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Bold = "34123";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Italic = "34231";
  public static final String SESSION_PRINT_5250_HOST_FONT_Helvetica_Italic_Bold = "34251";
  public static final String SESSION_PRINT_5250_HOST_FONT_Old_English = "37431";
  public static final String SESSION_PRINT_5250_HOST_FONT_Coronet_Cursive = "41783";
  public static final String SESSION_PRINT_5250_HOST_FONT_Coronet_Cursive_Bold = "41803";

  /**
   * Points at the Courier_A constant, so createDefaultProperties stores "11" under "hostFont".
   */
  public static final String SESSION_PRINT_5250_HOST_FONT_DEFAULT = SESSION_PRINT_5250_HOST_FONT_Courier_A;

  // Customizing Object Settings
  public static final String SESSION_PRINT_5250_USE_CUSTOMIZING_OBJECT = "useCustomizingObject";
  /**
   * Customizing object use is off by default. The object and library defaults below only matter
   * once it is turned on.
   */
  public static final String SESSION_PRINT_5250_USE_CUSTOMIZING_OBJECT_DEFAULT = "false";

  public static final String SESSION_PRINT_5250_CUSTOMIZING_OBJECT = "customizingObject";
  /**
   * Default object name text, stored under "customizingObject" by createDefaultProperties.
   */
  public static final String SESSION_PRINT_5250_CUSTOMIZING_OBJECT_DEFAULT = "*NONE";

  public static final String SESSION_PRINT_5250_CUSTOMIZING_LIBRARY = "customizingLibrary";
  /**
   * Stored under "customizingLibrary" by createDefaultProperties.
   */
  public static final String SESSION_PRINT_5250_CUSTOMIZING_LIBRARY_DEFAULT = "*LIBL";

  // Paper size identifiers
  public static final String SESSION_PRINT_ISO_A3_STR = "5";
  /**
   * Paper size identifiers are numeric strings. The builders use only the A4 one ("6") and the
   * letter one ("51"), choosing A4 for every country other than US and Canada.
   */
  public static final String SESSION_PRINT_ISO_A4_STR = "6";
  public static final String SESSION_PRINT_ISO_A5_STR = "7";
  public static final String SESSION_PRINT_ISO_B4_STR = "17";
  public static final String SESSION_PRINT_ISO_B5_STR = "18";
  public static final String SESSION_PRINT_JIS_B4_STR = "28";
  public static final String SESSION_PRINT_JIS_B5_STR = "29";
  public static final String SESSION_PRINT_ISO_C5_STR = "40";
  public static final String SESSION_PRINT_ISO_DESIGNATED_LONG_STR = "46";
  public static final String SESSION_PRINT_EXECUTIVE_STR = "47";
  public static final String SESSION_PRINT_LEDGER_STR = "50";
  public static final String SESSION_PRINT_NA_LETTER_STR = "51";
  public static final String SESSION_PRINT_NA_LEGAL_STR = "52";
  public static final String SESSION_PRINT_NA_NUMBER_9_ENVELOPE_STR = "66";
  public static final String SESSION_PRINT_NA_NUMBER_10_ENVELOPE_STR = "67";
  public static final String SESSION_PRINT_MONARCH_ENVELOPE_STR = "73";
  /**
   * The two continuous-form sizes lie far above the other identifiers, so code that handles them
   * as a numeric range must not assume the values are contiguous.
   */
  public static final String SESSION_PRINT_CONTINUOUS_80_COLUMNS_STR = "10000";
  public static final String SESSION_PRINT_CONTINUOUS_132_COLUMNS_STR = "10001";

  /**
   * Orientation codes for PDF output. SESSION_PRINT_SESSION_PDF_PAPER_ORIENTATION_DEFAULT has the
   * same "0" text as portrait.
   */
  public static final String SESSION_PRINT_PDF_ORIENTATION_PORTRAIT = "0";
  public static final String SESSION_PRINT_PDF_ORIENTATION_LANDSCAPE = "1";

  // pdf fonts
  public static final String SESSION_PRINT_PDF_FONT_COURIER = "Courier";
  /**
   * PDF font names are passed as exact text, with hyphens and spaces included. The builders only
   * ever store the Courier entry, through SESSION_PRINT_SESSION_PDF_FONT_DEFAULT.
   */
  public static final String SESSION_PRINT_PDF_FONT_COURIERNEWPSMT = "CourierNewPSMT";
  public static final String SESSION_PRINT_PDF_FONT_LUCIDACONSOLE = "LucidaConsole";
  public static final String SESSION_PRINT_PDF_FONT_KOZMINPRO = "KozMinPro-Regular-Acro";
  public static final String SESSION_PRINT_PDF_FONT_MSUNGSTD = "MSungStd-Light-Acro";
  public static final String SESSION_PRINT_PDF_FONT_STSONGSTD = "STSongStd-Light-Acro";
  public static final String SESSION_PRINT_PDF_FONT_HYSMYEONGJOSTD = "HYSMyeongJoStd-Medium-Acro";

  /**
   * A second group of PDF font names. Their values include a space in one case, so they must be
   * stored and compared unmodified.
   */
  public static final String SESSION_PRINT_PDF_FONT_COURIERTHAI = "CourierThai";
  public static final String SESSION_PRINT_PDF_FONT_SHALOM = "Shalom";
  public static final String SESSION_PRINT_PDF_FONT_NARKISSIM = "Narkissim";
  public static final String SESSION_PRINT_PDF_FONT_NARKISS_TAM = "Narkiss Tam";
  public static final String SESSION_PRINT_PDF_FONT_CUMBERLAND = "Cumberland";
  public static final String SESSION_PRINT_PDF_FONT_TYPING_ARABIC = "TypingArabic";

  /**
   * Holds ECLPrintJobListener objects in registration order. It stays null until the first
   * addPrintJobListener call, so every reader checks for null first.
   */
  protected Vector printJobListeners = null;
  /**
   * Set from the runtime class, so a subclass instance reports the subclass name. Field
   * initializers run only after super(prop) returns, so code called from the ECLSession
   * constructor sees this as null.
   */
  protected String className = getClass().getName();
  /**
   * Created on demand by getPrintEngine and never reset, so a session keeps one engine for its
   * lifetime.
   */
  private HostPrintEngine printEngine = null;

  /**
   * Passes the caller's property table straight to ECLSession, which does all the setup. Any
   * ECLErr raised there reaches the caller and no instance is made.
   */
  public ECLHostPrintSession(Properties prop)
      throws ECLErr {
    super(prop);
  }

  // public methods

  /**
   * Cancels the current print job.
   */
  public void cancelPrintJob() {
    // Cancels inside the engine first, creating an engine if none exists yet. The keystroke to the
    // presentation space comes second, so local cancellation happens even when there is no PS.
    getPrintEngine().cancel();
    // GetPS may give null, for example before a presentation space exists, and then only the
    // engine-side cancel takes place.
    ECLPS ps = GetPS();
    if (ps != null) {
      try {
        // Sends the cancel-job keyword as a keystroke through the presentation space. An ECLErr
        // from it is dropped, so callers get no sign that the host request failed.
        ps.SendKeys("[cancelpjob]");
      } catch (ECLErr error) {
        // eat exceptions....
      }
    }
  }

  /**
   * The print engine that prints the jobs of this session.
   */
  public synchronized HostPrintEngine getPrintEngine() {
    // The method is synchronized on the session, so two threads asking at once still see one
    // engine: the second waits, then finds printEngine set and returns the same object.
    if (printEngine == null) {
      printEngine = new HostPrintEngine(this);
    }
    return printEngine;
  }

  /**
   * Adds a listener to receive print session events.
   * @param listener - the listener to add.
   * @see ECLPrintJobListener
   */
  public void addPrintJobListener(ECLPrintJobListener listener) {
    // Created lazily so sessions that never register a listener carry no list.
    if (printJobListeners == null) {
      printJobListeners = new Vector();
    }
    // Uses equals via Vector.contains, so adding the same listener twice keeps a single entry and
    // it is notified once per event.
    if (!printJobListeners.contains(listener)) {
      printJobListeners.addElement(listener);
    }
  }

  /**
   * Removes a listener from session events.
   * @param listener - the listener to remove.
   * @see ECLPrintJobListener
   */
  public void removePrintJobListener(ECLPrintJobListener listener) {
    // Does nothing when no listener was ever added. removeElement drops only the first match,
    // which is enough because addPrintJobListener stores no duplicates.
    if (printJobListeners != null) {
      printJobListeners.removeElement(listener);
    }
  }

  /**
   * Creates default printer properties including common.
   * and specific 3270 and 5250 printer properties.
   */
  public static Properties createDefaultProperties() {
    // Builds one flat table that holds session, 3270 and 5250 keys together, every value a String.
    // Each key is written once, so no later put overwrites an earlier one.
    Properties prop = new Properties();
    // The session keys are written as literal text rather than through the
    // SESSION_PRINT_SESSION_*_DEFAULT constants, so their values must be kept equal to those
    // constants by hand.
    prop.put("SESSION_TYPE", "5");
    prop.put("SESSION_HOST", "");
    prop.put("SESSION_HOST_PORT", "23");
    prop.put("SESSION_TN_ENHANCED", "true");

    // The odd local name holds the key "printBufferSize", and the value "1920" is the same text as
    // SESSION_PRINT_SESSION_PRINT_BUFFSIZE_DEFAULT.
    String townKey = "printBufferSize";
    prop.put(townKey, "1920");
    // Treats any file separator other than "/" as Windows. With "\\" the flag is true, so
    // printerName becomes "LPT1" and useWindowsPrinter "true". With "/" they become "/dev/lp0" and
    // "false".
    boolean windows = !System.getProperty("file.separator").equals("/");
    String tmpStr = "";
    // use default printer port based on client's OS
    prop.put("printerName", tmpStr = windows ? "LPT1" : "/dev/lp0");

    // specify default Windows printer support
    prop.put("useWindowsPrinter", tmpStr = windows ? "true"
        : "false");

    // The country code of HODLocaleInfo's current locale drives both the paper size and the
    // characters-per-inch defaults below, which is why it is read once and reused.
    String region = HODLocaleInfo.getCurrentLocale().getCountry();
    // set up default paper size for PDF printing
    tmpStr = !region.equals(Locale.US.getCountry())
        && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_ISO_A4_STR
        : SESSION_PRINT_NA_LETTER_STR;
    prop.put("pdfPaperSize", tmpStr);

    // Setting the printer defaults for Thai PDT country printing
    prop.put(SESSION_PRINT_THAI_DISPLAY_MODE, SESSION_PRINT_THAI_DISPLAY_MODE_DEFAULT);
    // These keys are written as literals that equal the key constants above, such as
    // "UDC_SETTING". Renaming a key constant does not change the keys this builder writes.
    prop.put("UDC_SETTING", SESSION_PRINT_UDC_SETTING_DEFAULT);
    prop.put("UDC_TABLE_SELECTION", SESSION_PRINT_UDC_TABLE_SELECTION_DEFAULT);
    prop.put("PDTFile", SESSION_PRINT_3270_PDT_FILE_DEFAULT);

    // Begin - PIU usage
    prop.put("faceName", SESSION_PRINT_3270_FACE_NAME_DEFAULT);
    prop.put("suppressNullLines", SESSION_PRINT_3270_SUPPRESS_NULL_LINES_DEFAULT);
    prop.put("printNullsAsSpaces", SESSION_PRINT_3270_PRINT_NULLS_AS_SPACES_DEFAULT);
    prop.put("suppressAutoNewlineCR", SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_CR_DEFAULT);
    prop.put("suppressAutoNewlineNL", SESSION_PRINT_3270_SUPPRESS_AUTO_NEWL_NL_DEFAULT);
    prop.put("ignoreFFFirstPos", SESSION_PRINT_3270_IGNORE_FF_FIRST_POS_DEFAULT);
    prop.put("FFTakesPrintPos", SESSION_PRINT_3270_FF_TAKES_PRINT_POS_DEFAULT);
    prop.put("intervTime", SESSION_PRINT_3270_INTERV_TIME_DEFAULT);
    prop.put("concatTime", SESSION_PRINT_3270_CONCAT_TIME_DEFAULT);
    prop.put("termTime", SESSION_PRINT_3270_TERM_TIME_DEFAULT);
    prop.put("bestFit", SESSION_PRINT_3270_BEST_FIT_DEFAULT);
    prop.put("ignoreAttr", SESSION_PRINT_3270_IGNORE_ATTR_DEFAULT);
    prop.put("SCSSense", SESSION_PRINT_3270_SCS_SENSE_DEFAULT);
    prop.put("inheritParms", SESSION_PRINT_3270_INHERIT_PARMS_DEFAULT);
    prop.put("tractor", SESSION_PRINT_3270_TRACTOR_DEFAULT);
    prop.put("formFeedPosition", SESSION_PRINT_3270_FORM_FEED_POS_DEFAULT);
    prop.put("drawFieldAttr", SESSION_PRINT_3270_DRAW_FIELD_ATTR_DEFAULT);
    prop.put("printerFontCodePage", SESSION_PRINT_3270_PRINTER_FONT_CODE_PAGE_DEFAULT);

    // Uses the same country test as the paper size, so the two always agree. "US" gives letter
    // with "10" CPI, and "FR" gives A4 with "12" CPI.
    tmpStr = !region.equals(Locale.US.getCountry())
        && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_3270_CPI_DEFAULT_FOR_A4
        : SESSION_PRINT_3270_CPI_DEFAULT;
    prop.put("charsPerInch", tmpStr);

    // LPI, CPL and LPP stay text here. Only createDefaultPrinterPropertiesInfo turns them into
    // Integer objects.
    prop.put("linesPerInch", SESSION_PRINT_3270_LPI_DEFAULT);
    prop.put("maxCharsPerLine", SESSION_PRINT_3270_CPL_DEFAULT);
    prop.put("maxLinesPerPage", SESSION_PRINT_3270_LPP_DEFAULT);
    //End - PIU usage

    // 5250 specific properties
    prop.put("printerManufacturer", SESSION_PRINT_5250_PRINTER_MANUFACTURER_DEFAULT);
    // The model comes from SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT, which is the SBCS default, so
    // the locale does not affect the model chosen here.
    prop.put("printerModel", SESSION_PRINT_5250_PRINTER_MODEL_DEFAULT);
    prop.put("drawer1", SESSION_PRINT_5250_DRAWER_1_DEFAULT);
    prop.put("drawer2", SESSION_PRINT_5250_DRAWER_2_DEFAULT);
    prop.put("envelopeHopper", SESSION_PRINT_5250_ENVELOPE_HOPPER_DEFAULT);
    prop.put("asciiCodePage899", SESSION_PRINT_5250_ASCII_CODEPAGE_899_DEFAULT);
    prop.put("messageQueue", SESSION_PRINT_5250_MESSAGE_QUEUE_DEFAULT);
    prop.put("messageLibrary", SESSION_PRINT_5250_MESSAGE_LIBRARY_DEFAULT);
    // Stores "11", the value of the default host font constant, as text.
    prop.put("hostFont", SESSION_PRINT_5250_HOST_FONT_DEFAULT);

    // new Custom properties associated the spooled file
    prop.put("useCustomizingObject", SESSION_PRINT_5250_USE_CUSTOMIZING_OBJECT_DEFAULT);
    prop.put("customizingObject", SESSION_PRINT_5250_CUSTOMIZING_OBJECT_DEFAULT);
    prop.put("customizingLibrary", SESSION_PRINT_5250_CUSTOMIZING_LIBRARY_DEFAULT);
    // RTL and swap flags sit among the 5250 entries, but their constants carry 3270 names; the key
    // text is what matters to readers of the table.
    prop.put("RTLFile", SESSION_PRINT_3270_RTL_FILE_DEFAULT);
    prop.put("SymmetricSwap", SESSION_PRINT_3270_SYMMETRIC_SWAP_DEFAULT);
    prop.put("NumericSwap", SESSION_PRINT_3270_NUMERIC_SWAP_DEFAULT);
    // The only key here with no constant for its name or value, so "PrintCustomProfile" must be
    // spelled the same by whatever reads it.
    prop.put("PrintCustomProfile", "false");
    prop.put("skipTRNData", SESSION_PRINT_3270_SKIP_TRN_DATA_DEFAULT);

    // New propertis for PIU
    prop.put("useMultiPrintPerPage", SESSION_PRINT_3270_USE_MULTI_PRINT_PER_PAGE_DEFAULT);
    // The multi-print pair is written last; numOfScreens "2" is present even though
    // useMultiPrintPerPage defaults to "false".
    prop.put("numOfScreens", SESSION_PRINT_3270_NUM_SCREENS_DEFAULT);

    return prop;
  }

  /**
   * Creates default printer properties for specific 3270 and 5250 printer sessions.
   * @param ptrSessionType - type of printer session.
   * @return default properties table for type of printer session.
   */
  public static Hashtable createDefaultPrinterPropertiesInfo(int ptrSessionType) {
    // Returns typed values rather than strings. Flags are Boolean, counts and sizes Integer, and
    // names String, so readers must cast by key.
    Hashtable prop = new Hashtable();

    // Only session type 1 is filled in. Any other int, including 0 or a negative value, returns an
    // empty Hashtable rather than null.
    if (ptrSessionType == 1) {
      // Detects Windows from the file separator, as createDefaultProperties does, whereas
      // createDefaultPrinterProperties asks BaseEnvironment.isWindows(); the two can differ only
      // if those checks disagree.
      boolean windows = !System.getProperty("file.separator").equals("/");

      String tmpStr = "";
      // new Boolean(String) is true only for "true" in any letter case, so a misspelled default
      // would silently become false.
      prop.put("printDestination", new Boolean(SESSION_PRINT_SESSION_PRINT_DESTINATION_DEFAULT));
      prop.put("printFileName", new String(SESSION_PRINT_SESSION_PRINT_FILE_NAME_DEFAULT));
      prop.put("separateFiles",
          new Boolean(SESSION_PRINT_SESSION_PRINT_SEPARATE_FILES_DEFAULT));
      // The assignment inside the argument also sets tmpStr, and tmpStr is overwritten with the
      // paper size a few lines later.
      prop.put("printerName", new String(tmpStr = windows ? "LPT1" : "/dev/lp0"));
      if (windows) {
        prop.put("useWindowsPrinter", new Boolean("true"));
        // faceName is present only on Windows. A Hashtable rejects null values, so this put throws
        // NullPointerException if CodePage.getDefaultWindowsFont() gives null.
        prop.put("faceName", CodePage.getDefaultWindowsFont());
      } else {
        prop.put("useWindowsPrinter", new Boolean("false"));
      }
      prop.put("useWindowsDefaultPrinter", new Boolean(
          SESSION_PRINT_SESSION_USE_WINDOWS_DEFAULT_PRINTER_DEFAULT));
      prop.put("windowsPrinterName", new String(SESSION_PRINT_SESSION_WINDOWS_PRINTER_NAME_DEFAULT));
      // Always false here on every platform. createDefaultPrinterProperties gives "true" off
      // Windows, so the two type-1 builders disagree on usePDT for non-Windows systems.
      prop.put("usePDT", new Boolean(SESSION_PRINT_SESSION_USE_PDT_DEFAULT));
      prop.put("PDTFile", new String(SESSION_PRINT_3270_PDT_FILE_DEFAULT));
      prop
          .put("useAdobePDF", new Boolean(SESSION_PRINT_SESSION_USE_ADOBE_PDF_DEFAULT));
      prop.put("viewJobInBrowser", new Boolean(
          SESSION_PRINT_SESSION_VIEW_JOB_IN_BROWSER_DEFAULT));
      // Same country test as the other builders: US and Canada get letter and 10 CPI, and every
      // other country code gets A4 and 12 CPI.
      String region = HODLocaleInfo.getCurrentLocale().getCountry();
      // set up default paper size for PDF printing
      tmpStr =
          !region.equals(Locale.US.getCountry())
              && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_ISO_A4_STR
              : SESSION_PRINT_NA_LETTER_STR;
      prop.put("pdfPaperSize", new String(tmpStr));
      prop.put("pdfPaperOrientation", new String(SESSION_PRINT_SESSION_PDF_PAPER_ORIENTATION_DEFAULT));
      prop.put("pdfFont", new String(SESSION_PRINT_SESSION_PDF_FONT_DEFAULT));

      tmpStr =
          !region.equals(Locale.US.getCountry())
              && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_3270_CPI_DEFAULT_FOR_A4
              : SESSION_PRINT_3270_CPI_DEFAULT;
      // charsPerInch is stored as the plain String, unlike linesPerInch and the other sizes that
      // follow, which are Integer objects. Readers must cast this key to String.
      prop.put("charsPerInch", tmpStr);

      // new Integer parses the decimal text, so "6" becomes Integer 6. A non-numeric default would
      // throw NumberFormatException when this method runs.
      prop.put("linesPerInch", new Integer(SESSION_PRINT_3270_LPI_DEFAULT));
      prop.put("maxCharsPerLine", new Integer(SESSION_PRINT_3270_CPL_DEFAULT));

      prop.put("maxLinesPerPage", new Integer(SESSION_PRINT_3270_LPP_DEFAULT));
      prop.put("suppressNullLines", new Boolean(SESSION_PRINT_3270_SUPPRESS_NULL_LINES_DEFAULT));
      prop.put("printNullsAsSpaces", new Boolean(SESSION_PRINT_3270_PRINT_NULLS_AS_SPACES_DEFAULT));
      // drawFieldAttr stays a String code ("0") even in this typed table.
      prop.put("drawFieldAttr", new String(SESSION_PRINT_3270_DRAW_FIELD_ATTR_DEFAULT));
      // printerFontCodePage becomes Integer 0 here, while createDefaultPrinterProperties keeps it
      // as "0".
      prop.put("printerFontCodePage", new Integer(
          SESSION_PRINT_3270_PRINTER_FONT_CODE_PAGE_DEFAULT));
      prop.put("intervTime", new Integer(SESSION_PRINT_3270_INTERV_TIME_DEFAULT));
      prop.put("bestFit", new Boolean(SESSION_PRINT_3270_BEST_FIT_DEFAULT));
      prop.put("ignoreAttr", new Boolean(SESSION_PRINT_3270_IGNORE_ATTR_DEFAULT));
      prop.put("tractor", new Boolean(SESSION_PRINT_3270_TRACTOR_DEFAULT));
      // These five keys hold String values in this table even where the value is a flag, so a
      // reader expecting Boolean for RTLFile or skipTRNData gets a ClassCastException.
      prop.put("RTLFile", SESSION_PRINT_3270_RTL_FILE_DEFAULT);
      prop.put("SymmetricSwap", SESSION_PRINT_3270_SYMMETRIC_SWAP_DEFAULT);
      prop.put("NumericSwap", SESSION_PRINT_3270_NUMERIC_SWAP_DEFAULT);
      prop.put("PrintCustomProfile", "false");
      prop.put("skipTRNData", SESSION_PRINT_3270_SKIP_TRN_DATA_DEFAULT);

      // New propertis for PIU

      prop.put("useMultiPrintPerPage", new Boolean(SESSION_PRINT_3270_USE_MULTI_PRINT_PER_PAGE_DEFAULT));
      prop.put("numOfScreens", new Integer(SESSION_PRINT_3270_NUM_SCREENS_DEFAULT));
    }
    return prop;
  }

  /**
   * Creates default printer properties for specific 3270 and 5250 printer sessions.
   * @param ptrSessionType - type of printer session.
   * @return default properties table for type of printer session.
   */
  public static Properties createDefaultPrinterProperties(int ptrSessionType) {
    // The string-valued counterpart of createDefaultPrinterPropertiesInfo. The keys are mostly the
    // same, but every value is text, which fits Properties use such as saving and loading.
    Properties prop = new Properties();
    // Asks BaseEnvironment once and reuses the answer for printerName, useWindowsPrinter, usePDT
    // and faceName.
    boolean windows = BaseEnvironment.isWindows();

    // Any session type other than 1 gives back an empty Properties table.
    if (ptrSessionType == 1) {
      String tmpStr = "";
      prop.put("printDestination", SESSION_PRINT_SESSION_PRINT_DESTINATION_DEFAULT);
      prop.put("printFileName", SESSION_PRINT_SESSION_PRINT_FILE_NAME_DEFAULT);
      prop.put("separateFiles", SESSION_PRINT_SESSION_PRINT_SEPARATE_FILES_DEFAULT);
      tmpStr = windows ? "LPT1" : "/dev/lp0";
      prop.put("printerName", tmpStr);
      // The OS flag sets three things together. Windows gives useWindowsPrinter "true", usePDT
      // "false" and a faceName from CodePage. Any other OS gives "false" and "true" with no
      // faceName, so a PDT file drives printing there.
      if (windows) {
        prop.put("useWindowsPrinter", "true");
        prop.put("usePDT", "false");
        // Properties extends Hashtable, so a null font name from CodePage would make this put
        // throw NullPointerException.
        prop.put("faceName", CodePage.getDefaultWindowsFont());
      } else {
        prop.put("useWindowsPrinter", "false");
        prop.put("usePDT", "true");
      }
      prop.put("useWindowsDefaultPrinter",
          SESSION_PRINT_SESSION_USE_WINDOWS_DEFAULT_PRINTER_DEFAULT);
      prop.put("windowsPrinterName", SESSION_PRINT_SESSION_WINDOWS_PRINTER_NAME_DEFAULT);
      // PDTFile is set on every platform, though only the non-Windows branch turns usePDT on by
      // default.
      prop.put("PDTFile", SESSION_PRINT_3270_PDT_FILE_DEFAULT);
      prop.put("useAdobePDF", SESSION_PRINT_SESSION_USE_ADOBE_PDF_DEFAULT);
      prop.put("viewJobInBrowser", SESSION_PRINT_SESSION_VIEW_JOB_IN_BROWSER_DEFAULT);

      // Region decides paper size and CPI together, as in the other builders: "CA" yields "51" and
      // "10", and "JP" yields "6" and "12".
      String region = HODLocaleInfo.getCurrentLocale().getCountry();
      // set up default paper size for PDF printing
      tmpStr =
          !region.equals(Locale.US.getCountry())
              && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_ISO_A4_STR
              : SESSION_PRINT_NA_LETTER_STR;
      prop.put("pdfPaperSize", tmpStr);
      prop.put("pdfPaperOrientation", SESSION_PRINT_SESSION_PDF_PAPER_ORIENTATION_DEFAULT);
      prop.put("pdfFont", SESSION_PRINT_SESSION_PDF_FONT_DEFAULT);
      tmpStr =
          !region.equals(Locale.US.getCountry())
              && !region.equals(Locale.CANADA.getCountry()) ? SESSION_PRINT_3270_CPI_DEFAULT_FOR_A4
              : SESSION_PRINT_3270_CPI_DEFAULT;
      prop.put("charsPerInch", tmpStr);
      // Sizes and counts remain decimal strings here; callers convert them if they need numbers.
      prop.put("linesPerInch", SESSION_PRINT_3270_LPI_DEFAULT);
      prop.put("maxCharsPerLine", SESSION_PRINT_3270_CPL_DEFAULT);
      prop.put("maxLinesPerPage", SESSION_PRINT_3270_LPP_DEFAULT);
      prop.put("suppressNullLines", SESSION_PRINT_3270_SUPPRESS_NULL_LINES_DEFAULT);
      prop.put("printNullsAsSpaces", SESSION_PRINT_3270_PRINT_NULLS_AS_SPACES_DEFAULT);
      prop.put("drawFieldAttr", SESSION_PRINT_3270_DRAW_FIELD_ATTR_DEFAULT);
      prop.put("printerFontCodePage", SESSION_PRINT_3270_PRINTER_FONT_CODE_PAGE_DEFAULT);
      prop.put("intervTime", SESSION_PRINT_3270_INTERV_TIME_DEFAULT);
      prop.put("bestFit", SESSION_PRINT_3270_BEST_FIT_DEFAULT);
      prop.put("ignoreAttr", SESSION_PRINT_3270_IGNORE_ATTR_DEFAULT);
      prop.put("tractor", SESSION_PRINT_3270_TRACTOR_DEFAULT);

      // Same trailing block as the other builders, including the literal "PrintCustomProfile" key
      // with no constant behind it.
      prop.put("RTLFile", SESSION_PRINT_3270_RTL_FILE_DEFAULT);
      prop.put("SymmetricSwap", SESSION_PRINT_3270_SYMMETRIC_SWAP_DEFAULT);
      prop.put("NumericSwap", SESSION_PRINT_3270_NUMERIC_SWAP_DEFAULT);
      prop.put("PrintCustomProfile", "false");
      prop.put("skipTRNData", SESSION_PRINT_3270_SKIP_TRN_DATA_DEFAULT);

      // New propertis for PIU
      prop.put("useMultiPrintPerPage", SESSION_PRINT_3270_USE_MULTI_PRINT_PER_PAGE_DEFAULT);
      prop.put("numOfScreens", SESSION_PRINT_3270_NUM_SCREENS_DEFAULT);
    }
    return prop;
  }

  /**
   * Method to create an <code>ECLPrintJobEvent</code> for use when a
   * <code>ECLPrintJobListener</code> is registered to receive those events.
   *
   * @param source - the object that is the source of the event.
   * @param reason - an integer specifying the reason for the event.
   * @param jobId - an integer specifying the print job ID.
   * @param msg - a <code>String</code> containing additional information for the event.
   * @see ECLPrintJobEvent
   */
  public void createPrintJobEvent(Object source, int reason, int jobId, String msg) {
    // Builds the event and hands it to notifyPrintJobListeners on the calling thread, so listener
    // code runs before this method returns.
    notifyPrintJobListeners(new ECLPrintJobEvent(source, reason, jobId, msg));
  }

  /**
   * Method to create an <code>ECLPrintJobEvent</code> for use when a
   * <code>ECLPrintJobListener</code> is registered to receive those events.
   *
   * @param source - the object that is the source of the event.
   * @param reason - an integer specifying the reason for the event.
   * @param jobId - an integer specifying the print job ID.
   * @see ECLPrintJobEvent
   */
  public void createPrintJobEvent(Object source, int reason, int jobId) {
    // Same as the four-argument form with an empty message, so listeners see "" rather than null
    // for this case.
    notifyPrintJobListeners(new ECLPrintJobEvent(source, reason, jobId, ""));
  }

  /**
   * Method to create an <code>ECLPrintJobEvent</code> for use when a
   * <code>ECLPrintJobListener</code> is registered to receive those events.
   *
   * @param source - the object that is the source of the event.
   * @param reason - an integer specifying the reason for the event.
   * @see ECLPrintJobEvent
   */
  public void createPrintJobEvent(Object source, int reason) {
    // Uses the event's two-argument constructor, so the job ID and message are whatever
    // ECLPrintJobEvent sets by default.
    notifyPrintJobListeners(new ECLPrintJobEvent(source, reason));
  }

  /**
   * Dispatch is synchronous and in registration order. It does nothing when no listener was ever
   * added.
   */
  protected void notifyPrintJobListeners(ECLPrintJobEvent evt) {
    ECLPrintJobListener printJobListener = null;
    if (printJobListeners != null) {
      Vector listeners = null;
      // Locks the same Vector monitor that its own add and remove methods use. The snapshot
      // therefore reflects a single consistent moment.
      synchronized (printJobListeners) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without changing who gets this event. A listener removed mid-dispatch still receives the
        // current event if it is in the copy.
        listeners = (Vector) printJobListeners.clone();
      }
      // stop as soon as a listener reports the event as handled
      for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
        // A listener returning true consumes the event. With listeners A, B and C where B returns
        // true, A and B are called and C is skipped, so registration order decides who sees
        // consumed events.
        if (((ECLPrintJobListener) e.nextElement()).ECLPrintJobNotification(evt)) {
          break;
        }
      }
    }
  }
}
