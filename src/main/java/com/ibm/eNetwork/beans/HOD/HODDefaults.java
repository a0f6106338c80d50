/*
 * Builds the default property sets for host terminal sessions, each as a Properties table of
 * string keys and string values. Session defaults cover connection, security, proxy, bidirectional
 * text, paste, printing, single sign-on and watermark settings. Screen defaults come from the
 * static DEFAULTS table. Host print defaults start from the session defaults and then override or
 * add print-specific keys. Terminal defaults merge the screen and session sets through
 * BeanUtil.combine. Several values depend on the runtime: the locale's country and language,
 * locale-based code pages, the file separator, whether the platform is Windows, and a package
 * capability check.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.awt.Font;
import java.util.Locale;
import java.util.Properties;

/**
 * All members are static, so the public constructor creates an object that carries no state of its
 * own.
 */
public class HODDefaults {
	public HODDefaults() {
	}
	
	/**
	 * Both source tables define codePage, sessionType, CursorMovementState and
	 * useDBCSInUnicodeField, so which copy survives depends on how combine resolves duplicate
	 * keys. Their values match, except that codePage in the screen table was computed when the
	 * class was initialised and here it is recomputed on each call.
	 */
	public static Properties getTerminalDefaults() {
		return BeanUtil.combine( getScreenDefaults(), getSessionDefaults());
	}	
	
	/**
	 * Builds a new Properties on every call, so a caller can change the result without affecting
	 * later calls. Every value is put as a String because Properties.getProperty returns null for
	 * entries whose value is not a String.
	 */
	public static Properties getSessionDefaults() {
		Properties props = new Properties();
		props.put("sessionType", "1");
		props.put("sessionName", "");
		props.put("sessionID", "");
		props.put("TNEnhanced", "true");
		props.put("SLPEnabled", "false");
		props.put("SLPAS400Name", "");
		props.put("SLPScope", "");
		props.put("SLPThisScopeOnly", "false");
		props.put("SLPMaxWaitTime", "200");
		props.put("LUName", "");
		props.put("LUMPort", "80");
		props.put("LUMLicensing", "HOD");
		props.put("LUMServer", "");
		props.put("serviceMgrHost", "");
		props.put("workstationID", "");
		props.put("host", "");
		props.put("port","23");
		props.put("hostBackup1", "");
		props.put("portBackup1","23");
		props.put("LUNameBackup1","");
		props.put("hostBackup2", "");
		props.put("portBackup2","23");
		props.put("LUNameBackup2","");
		props.put("panelOnlyTCPIPInactivityTimeout","0");
		props.put("connectionTimeout", "0");
		props.put("lastHostWithoutTimeout", "true");
		props.put("timeoutNoDataAtInitialization", "false");
		props.put("screenSize", "2");
		// Derived from the current locale on each call rather than fixed, so a locale change
		// between calls can yield a different code page.
		props.put("codePage", CodePage.getLocaleBasedCodePage("1"));
		props.put("autoConnect", "true");
		props.put("autoReconnect", "true");
		props.put("keepAlive", "false");
		props.put("SSL","false");
		props.put("SecurityProtocol", "SESSION_PROTOCOL_TLS");
		props.put("tlsProtocolVersion", "TLSv1");
		props.put("SSLTelnetNegotiated","false");
		props.put("SESSION_SKIP_AVAILABLE_CHECK","false");
		props.put("FipsMode","true");
		props.put("SSLServerAuthentication","false");
		props.put("SSLBrowserKeyringAdded","false");
		props.put("SSLCertificateProvided","false");
		props.put("SSLCertificateSource",
			  "SESSION_SSL_CERTIFICATE_IN_URL");
		props.put("SSLCertificateURL","");
		props.put("SSLCertificatePassword","");
		props.put("SSLCertificateName","");
		props.put("SSLCertificatePromptHowOften",
			  "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
		props.put("SSLCertificatePromptBeforeConnect","false");
		props.put("SSLCertificateHash", "");
		props.put("SSLCRYPTOMODULE", "");
		props.put("SSLCRYPTOLABEL", "");
		props.put("SSLCRYPTOPWD", "");
		props.put("numericFieldLock", "false");	
		props.put("InsertOffOnAIDKEY", "false");	
		props.put("CICSServerName", "");	
		props.put("CICSInitialTrans", "CECI");
		props.put("CICSInitialTransEnabled", "true"); 
		// Also locale-based, but with a different argument than the codePage entry, so the two
		// code pages can differ.
		props.put("CICSGWCodePage",CodePage.getLocaleBasedCodePage("4"));
		props.put("VTTerminalType", "1");
		props.put("VTAnswerBackMsg", "");
		props.put("VTNewLine", "true");
		props.put("VTBackspace", "false");
		props.put("VTLocalEcho", "false");
		props.put("VTCursor", "false");
		props.put("VTKeypad", "false");
		props.put("VTAutowrap", "false");
		props.put("VTReverseScreen", "false");
		props.put("VT100Plus", "false");
		props.put("enableCopyFieldsAsTable", "false");
		props.put("enableCopyProtectedFields", "true");	
		props.put("enableCopyUnprotectedFields", "true");	
		props.put("enableTrimFieldSpaces", "true");	
		props.put("VTID", "VT420");
		props.put("numeralShape", "NOMINAL");
		props.put("textType", "LOGICAL");
		props.put("textOrientation", "LEFTTORIGHT");
		props.put("AllocateSpaceForLamAlef","LAMALEFOFF");
		props.put("RTLUnicodeOverride","RTLUNICODEOFF" );
		props.put("roundTrip","ON");
		props.put("hostGraphics", "false");
		props.put("graphicsCellSize", "0");
		props.put("ENPTUI", "false");
		props.put("HTMLDDS", "false");
		props.put("unicodeDataStreamEnabled", "false");
		props.put("ThaiDisplayMode", "5");
		props.put("numeralShapeDisp", "CONTEXTUAL_DISP");
		props.put("cursorDirection", "CURSOR_LEFTTORIGHT");
		props.put("BIDIMode", "BIDIMODEON");
		props.put("textTypeDisp", "LOGICAL_DISP");
		props.put("smartOrdering", "SMART_ORDERING_OFF");
		props.put("showTextAttributesEnabled", "true");	
		props.put("symmetricSwapEnabled", "true");	
		props.put("numericSwapEnabled", "true");	
		props.put("History", "true");
		props.put("HistorySize", "64");
		props.put("pasteFieldWrap", "false");
		props.put("pasteLineWrap", "false");
		props.put("pasteWordBreak", "true");
		props.put("pasteToTrimmedArea", "false");
		props.put("pasteStopAtProtectedLine", "false");
		props.put("pasteTabOptions", "2");
		props.put("pasteTabColumns", "4");
		props.put("pasteTabSpaces", "1");
		props.put("EntryAssist_DOCmode", "false");
		props.put("EntryAssist_startCol", "1");
		props.put("EntryAssist_endCol", "80");
		props.put("EntryAssist_bell", "false");
		props.put("EntryAssist_bellCol", "75");
		props.put("EntryAssist_tabstop", "8");
		props.put("EntryAssist_tabstops", "");
		props.put("EntryAssist_DOCwordWrap", "true");
		props.put("copyOnlyIfTrimmed", "false");
		props.put("CopySOSIAsSpace", "false");
		props.put("copyAltSignLocation","false");
		props.put("trimRectSizingHandles", "true");
		props.put("trimRectRemainAfterEdit", "false");
		props.put("printDestination", "true");
		props.put("printFileName", "");
		props.put("separateFiles", "false");
		// Treats a "/" file separator as Unix and picks /dev/lp0; any other separator falls
		// through to LPT1.
		if (System.getProperty("file.separator").equals("/")) {  // unix
			props.put("printerName", "/dev/lp0");
		} else {                                               // win
			props.put("printerName", "LPT1");
		}

		props.put("PDTFile", "");
		props.put("VTasciiConvert","false");
		props.put("CursorMovementState","true");
		props.put("NVTLocalEcho","false");
		props.put("negotiateCResolution","true");
		props.put("bind7FArchitectureViolation","false");
		props.put("proxyType","SESSION_PROXY_BROWSER_DEFAULT");
		// The entries from here through the authentication ones have a value equal to their own
		// key; proxyType and proxyAuthenMethod hold one of these names as their value.
		props.put("SESSION_PROXY_BROWSER_DEFAULT","SESSION_PROXY_BROWSER_DEFAULT");
		props.put("SESSION_PROXY_SOCKS_V5_THEN_V4","SESSION_PROXY_SOCKS_V5_THEN_V4");
		props.put("SESSION_PROXY_SOCKS_V4","SESSION_PROXY_SOCKS_V4");
		props.put("SESSION_PROXY_SOCKS_V5","SESSION_PROXY_SOCKS_V5");
		props.put("SESSION_PROXY_HTTP","SESSION_PROXY_HTTP");
		props.put("SESSION_PROXY_AUTHEN_NONE","SESSION_PROXY_AUTHEN_NONE");
		props.put("SESSION_PROXY_AUTHEN_CLEAR_TEXT","SESSION_PROXY_AUTHEN_CLEAR_TEXT");
		props.put("SESSION_PROXY_AUTHEN_BASIC","SESSION_PROXY_AUTHEN_BASIC");
		props.put("proxyServerName","");
		props.put("proxyUserID","");
		props.put("proxyUserPassword","");
		props.put("socksV4UserID","");
		props.put("proxyAuthenMethod","SESSION_PROXY_AUTHEN_NONE");
		props.put("proxyServerPort","1080");
		props.put("timeout","0");
		props.put("netName","");
		props.put("userID", "");
		props.put("userPassword", "");
		props.put("useSSHPublicKeyAuthentication", "false");
		props.put("keyStoreFilePath", "");
		props.put("keyStorePassword", "");
		// Unlike the empty key store fields around it, the public key alias has a non-empty
		// default, "mykey".
		props.put("SSHPublicKeyAlias", "mykey");
		props.put("SSHPublicKeyAliasPassword", "");
		props.put("showBanner", "true");
		props.put("ssoEnabled", "false");
		props.put("ssoCMServer", "");
		props.put("ssoUserIdentityType", "ssoNetworkID");
		props.put("ssoUseKerberosPassticket", "false");
		props.put("ssoType", "ssoTypeNone");
		props.put("ssoBypassSignonUserid", "");
		props.put("ssoBypassSignonPassword", "");
		props.put("enableStartupResponseRecord", "true");
		props.put("sslUseJSSE", "false");
		props.put("sslJSSETrustStore", "");
		props.put("sslJSSETrustStoreType", "");
		props.put("sslJSSETrustStorePassword", "");
		props.put("UDC_SETTING", "UDC_OFF");
		props.put("UDC_TABLE_SELECTION", "");
		props.put("useAccentedCharacters", "false");
		props.put("useDBCSInUnicodeField", "false");
		props.put("UseHodCDRA1399", "false");
		props.put("CustomTable", "");
		props.put("omitSOSI", "false");
		props.put("ProxySSL","false");
		props.put("ProxySSLBrowserKeyringAdded","false");
		props.put("ProxySSLServerAuthentication","false");
		props.put("Watermark","false");
		props.put("WatermarkFont","Times New Roman");
		props.put("WatermarkOpacity","0.15");
		props.put("WatermarkImageLocation","");
		props.put("WatermarkText","IBM HOD");
		props.put("haveImageAsWatermark","true");
		props.put("haveTextAsWatermark","false");
		props.put("WatermarkImagePath","");
		// Closes a group of watermark keys in which the image option defaults to true and the text
		// option to false.
		props.put("persistConnectedStatusMessage", "false");
		
		
		
		
		
		props.put("enablePasteFromExcel", "false");
		
		// Added after all the earlier keys, but since this is a hash table the position has no
		// effect on lookups.
		props.put("AutoReverseOnRTLScreen", "true");
		
		return props;
	}

	private static final String COURIER = "Courier";
	private static final String COURIER_NEW = "Courier New";
	private static final String MONOSPACED = "Monospaced";
	/**
	 * Appended to an upper-cased raster font base name by getDefaultFontName.
	 */
	private static final String RASTER_FONT_SUFFIX = "3270";
	
	/**
	 * Returns "Monospaced" unless package capability 18 is supported and RasterFont.getFontBase
	 * returns a non-null base. In that case the result is the upper-cased base plus the suffix;
	 * for example, a base of "abc" gives "ABC3270".
	 */
	public static String getDefaultFontName(String baseFontName) {
		String val = MONOSPACED;
		if (PkgCapability.hasSupport(18)) {
			String baseName = RasterFont.getFontBase(baseFontName);
			if (baseName != null){
				val = (baseName.toUpperCase()) + RASTER_FONT_SUFFIX;
			}
		}
		return val;
	}	
								
	/**
	 * Each row is a key and its value for the screen defaults. Because this is a static field, its
	 * initialisers run once at class initialisation. The locale-based codePage and the
	 * fontCodepage from getDefaultFontCodepage are therefore fixed at that moment and do not
	 * follow later locale changes.
	 */
	static final String DEFAULTS[][] = {
		{ "hiddenFieldDisplay", "false" },
		{ "fontSize", "10" },

		{ "fontName", MONOSPACED },
		{ "fontStyle", Integer.toString(Font.PLAIN) },
		{ "OIAVisible", "true" },
		{ "DBCSInputVisible", "false" },
		{ "autoFontSize", "true" },
		{ "fontSizeBounded", "true" },
		{ "autoPack", "false" },
		{ "3D", "true" },
		{ "centered", "true" },
		{ "rule", "false" },
		{ "blockCursor", "false" },
		{ "lightPenMode", "false" },
		{ "codePage", CodePage.getLocaleBasedCodePage("1") },
		{ "sessionType", "1" },
		{ "mouseEnabled", "true" },
		{ "cursorVisible", "true" },
		{ "accessibilityEnabled", "false" },
		{ "markedAreaPrintingEnabled", "true" },
		{ "CursorMovementState","true" },
		{ "showURLsMode","underlineURLs" },
		{ "dontShowUnprotectedURLs","true" },
		{ "showPFnn","disablePFNN" },
		{ "showFPnn","disableFPNN" },
		{ "showFnn", "disableFNN"  },
		{ "shownn","disableNN"   },
		{ Screen.TEXT_NN_SEPARATOR,".,"  },
		{ "showMacro", "disableMacro"  },
		{ "showEnterAtCursor", "false" },
		{ "showEnterString", "false" },
		{ "PrtScrnNotShowDialog", "false"},
		{ "fixedFontSize", "false"},
		{ "mouseWheelEnabled", "false"},
		{ "mouseWheelUp", ""},
		{ "mouseWheelDown", ""},
		{ "PrintScreenInColor", "false" },
		{ "PrintScreenBackgroundColorOption","PrintScreenBackgroundColorOptionNone" },
		{ "PrtScrnHeaderPlace", "PrtScrnPlaceCenter" },
		{ "PrtScrnFooterPlace", "PrtScrnPlaceCenter" },
		{ "PrtScrnFooterText", "" },
		{ "PrtScrnHeaderText", "" },
		{ "PrtScrnJavaMode", "true" },
		{ "IMEAutoStart", "false" },
		{ "fontCodepage", HODDefaults.getDefaultFontCodepage() },	
		{ "useDBCSInUnicodeField", "false"},
		{ "MultPrtScrnPerPage", "false"},
		{ "MultPrtScrnPerPageNumber", "1"},
		};
		
	/**
	 * Copies the rows in order into a new Properties. If a key were ever repeated in the table,
	 * its last row would win.
	 */
	public static Properties getScreenDefaults() {
		Properties dflt = new Properties();
		for( int i = 0; i < DEFAULTS.length; i++) {
			dflt.put( DEFAULTS[i][0], DEFAULTS[i][1]);
		}
		return dflt;
	}
	
	/**
	* Override default for some of the <code>Properties</code> of a Host Print Session.
	* 
	* @return A <code>Properties</code> object with - possibly overridden - default values.
	*/
	public static Properties getHostPrintSessionDefaults() {
		// Starts from a fresh copy of the full session defaults so that every session key is
		// present. The puts below then replace values such as sessionType, which changes from "1"
		// to "5", and add the print-only keys.
		Properties prop = getSessionDefaults();
		prop.put("sessionType", "5" );
		prop.put("printBufferSize", "1920");

		// Use the current locale to determine the default horizontal pitch 
		String country = HODLocaleInfo.getCurrentLocale().getCountry();
		

		// US and Canada map to "10" and every other country maps to "12". For example, a locale
		// whose country is "DE" gives "12", and a locale with no country ("") also gives "12".
		prop.put(
			"charsPerInch", 
			(!country.equals(Locale.US.getCountry()) 
			 && !country.equals(Locale.CANADA.getCountry()))
			? "12"  // Country is not US or Canada
			: "10"); // Country is US or Canada
		prop.put("linesPerInch", "6");
		prop.put("maxCharsPerLine", "80");
		prop.put("maxLinesPerPage", "60");
		prop.put("printerFontCodePage", "0");
		prop.put("intervTime","10");
		prop.put("concatTime","0");
		prop.put("termTime","0");
		prop.put("useAdobePDF","false");
		prop.put("viewJobInBrowser","false");
		// Uses the same country test as charsPerInch: US and Canada get "51", and all other
		// countries get "6".
		prop.put("pdfPaperSize", 
				 (!country.equals(Locale.US.getCountry()) 
				  && !country.equals(Locale.CANADA.getCountry()))
				 ? "6"  // Country is not US or Canada
				 : "51");
		prop.put("pdfPaperOrientation","0");
		prop.put("pdfFont", "Courier");
		// These three keys repeat the values the session defaults already set, so the override
		// leaves them unchanged.
		prop.put("printDestination", "true");
		prop.put("printFileName", "");
		prop.put("separateFiles", "false");
		prop.put("useWindowsDefaultPrinter", "true");
		prop.put("windowsPrinterName", "");

		// On Windows the PDT key keeps the empty PDTFile inherited from the session defaults.
		// Elsewhere, PDT use is turned on and PDTFile points to a fixed path.
		if (Environment.isWindows()) {
			prop.put("useWindowsPrinter", "true");
			prop.put("usePDT", "false");
		} else { 
			prop.put("useWindowsPrinter", "false");
			prop.put("usePDT", "true");
			prop.put("PDTFile","/pdfpdt/basic.hodpdt");
		}

		// Repeats the file-separator test from getSessionDefaults, so printerName ends up with the
		// same value the session defaults already chose.
		if (System.getProperty("file.separator").equals("/")) {  // unix
			prop.put("printerName", "/dev/lp0");
		} else {                                               // win
			prop.put("printerName", "LPT1");
		}

		// The face name comes from CodePage rather than a literal, so it can vary with the
		// runtime.
		prop.put("faceName", CodePage.getDefaultWindowsFont());
		prop.put("bestFit", "false");
		prop.put("drawFieldAttr", "0");
		prop.put("printerManufacturer", "IBM");
		// This model value, together with the message queue, library and customizing object
		// entries below, is a plain literal default not derived from the environment.
		prop.put("printerModel", "*IBM42011");
		prop.put("asciiCodePage899", "false");
		prop.put("messageQueue", "QSYSOPR");
		prop.put("messageLibrary", "*LIBL");
		prop.put("useCustomizingObject", "false");
		prop.put("customizingObject", "*NONE");
		prop.put("customizingLibrary", "*LIBL");
		prop.put("envelopeHopper", "00");
		prop.put("drawer1", "00");
		prop.put("drawer2", "00");
		prop.put("hostFont", "11");
		prop.put("formFeedPosition", "true");
		prop.put("hostPrintTransform","true");
		prop.put("RTLFile","false");
		prop.put("SymmetricSwap","false");
		prop.put("NumericSwap","false");
		prop.put("skipTRNData","false");
		prop.put("suppressNullLines","false");
		prop.put("printNullsAsSpaces","true");
		prop.put("suppressAutoNewlineCR","false");
		prop.put("suppressAutoNewlineNL","false");
		prop.put("ignoreFFFirstPos", "false");
		prop.put("FFTakesPrintPos", "true");		
		prop.put("ignoreAttr","false");
		prop.put("SCSSense","true");
		prop.put("inheritParms", "false");
		prop.put("tractor", "false");
		return prop;
	}	
								
	/**
	 * Picks the font code page from the current locale's language. Arabic gives "1008", Hebrew
	 * gives "1255", and anything else, including a null locale or null language, gives "unicode".
	 * For example, a he_IL locale returns "1255" and en_US returns "unicode". It is called only
	 * while DEFAULTS is being initialised.
	 */
	private static String getDefaultFontCodepage() {
		String locale = "unicode";
		if (HODLocaleInfo.getCurrentLocale() != null){
			String lang = HODLocaleInfo.getCurrentLocale().getLanguage();
			if (lang != null){
				// Compares against the language of a newly built Locale rather than a literal, so
				// the match uses the same language code form that Locale.getLanguage returns for
				// the current locale.
				if (lang.equals((new java.util.Locale("ar", "", "")).getLanguage())){
					locale = "1008";
				}else if (lang.equals((new java.util.Locale("he", "", "")).getLanguage())){
					locale = "1255";
				}
			}
		}					
		return locale;				
	}		
								
}
