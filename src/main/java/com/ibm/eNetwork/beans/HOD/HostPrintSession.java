package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ibm.eNetwork.beans.HOD.event.PrintJobListener;

import java.beans.PropertyVetoException;
import java.util.Properties;

/**
 * <p>
 * This class is the bean for a host print session.
 * </p>
 */
public class HostPrintSession extends Session {

    public static final String PRINT_BUFFSIZE = "printBufferSize";
    public static final String PDT_FILE = "PDTFile";
    public static final String CHARS_PER_INCH = "charsPerInch";
    public static final String LINES_PER_INCH = "linesPerInch";
    public static final String MAX_CHARS_PER_LINE = "maxCharsPerLine";
    public static final String MAX_LINES_PER_PAGE = "maxLinesPerPage";
    public static final String SUPPRESS_NULL_LINES = "suppressNullLines";
    public static final String PRINT_NULLS_AS_SPACES = "printNullsAsSpaces";
    public static final String SUPPRESS_AUTO_NEWL_CR = "suppressAutoNewlineCR";
    public static final String SUPPRESS_AUTO_NEWL_NL = "suppressAutoNewlineNL";
    public static final String IGNORE_FF_FIRST_POS = "ignoreFFFirstPos";
    public static final String FF_TAKES_PRINT_POS = "FFTakesPrintPos";
    public static final String FORM_FEED_POS = "formFeedPosition";
    public static final String DRAW_FIELD_ATTR = "drawFieldAttr";
    public static final String PRINTER_FONT_CODE_PAGE = "printerFontCodePage";
    public static final String INTERV_TIME = "intervTime";
    public static final String CONCAT_TIME = "concatTime";
    public static final String TERM_TIME = "termTime";
    public static final String IGNORE_ATTR = "ignoreAttr";
    public static final String SCS_SENSE = "SCSSense";
    public static final String INHERIT_PARMS = "inheritParms";
    public static final String TRACTOR = "tractor";
    public static final String PRINTER_MANUFACTURER = "printerManufacturer";
    public static final String PRINTER_MODEL = "printerModel";
    public static final String DRAWER_1 = "drawer1";
    public static final String DRAWER_2 = "drawer2";
    public static final String ENVELOPE_HOPPER = "envelopeHopper";
    public static final String ASCII_CODEPAGE_899 = "asciiCodePage899";
    public static final String MESSAGE_QUEUE = "messageQueue";
    public static final String MESSAGE_LIBRARY = "messageLibrary";
    public static final String HOST_FONT = "hostFont";
    public static final String USE_CUSTOMIZING_OBJECT = "useCustomizingObject";
    public static final String CUSTOMIZING_OBJECT = "customizingObject";
    public static final String CUSTOMIZING_LIBRARY = "customizingLibrary";
    public static final String RTL_FILE = "RTLFile";
    public static final String SYMMETRIC_SWAP = "SymmetricSwap";
    public static final String NUMERIC_SWAP = "NumericSwap";
    public static final String SKIP_TRN_DATA = "skipTRNData";

    public static final String PA1_VISIBLE = "pa1KeyVisible";
    public static final String PA2_VISIBLE = "pa2KeyVisible";
    public static final String GRAPHICS_VISIBLE = "graphicsVisible";
    public static final String PRINT_DESTINATION = "printDestination";
    public static final String PRINT_FILE_NAME = "printFileName";
    public static final String PRINT_SEPARATE_FILES = "separateFiles";
    public static final String PRINTER_NAME = "printerName";
    public static final String USE_WINDOWS_PRINTER = "useWindowsPrinter";
    public static final String USE_WINDOWS_DEFAULT_PRINTER = "useWindowsDefaultPrinter";
    public static final String WINDOWS_PRINTER_NAME = "windowsPrinterName";
    public static final String FACE_NAME = "faceName";
    public static final String BEST_FIT = "bestFit";
    public static final String USE_PDT = "usePDT";
    public static final String ASSOCIATED_DEVICE_NAME = "associatedDeviceName";

    protected java.util.Vector PJListeners;
    protected PrintJobNotifyHandler pjNotify;

    public static final int PJLISTENER = 3;

    public static final String[] HostPrintSessionProperties = {
            PRINT_BUFFSIZE,
            USE_WINDOWS_PRINTER,
            USE_WINDOWS_DEFAULT_PRINTER,
            WINDOWS_PRINTER_NAME,
            USE_PDT,
            PDT_FILE,
            "useAdobePDF",
            "viewJobInBrowser",
            "pdfPaperSize",
            "pdfPaperOrientation",
            "pdfFont",
            CHARS_PER_INCH,
            LINES_PER_INCH,
            MAX_CHARS_PER_LINE,
            MAX_LINES_PER_PAGE,
            FACE_NAME,
            SUPPRESS_NULL_LINES,
            PRINT_NULLS_AS_SPACES,
            SUPPRESS_AUTO_NEWL_CR,
            SUPPRESS_AUTO_NEWL_NL,
            IGNORE_FF_FIRST_POS,
            FF_TAKES_PRINT_POS,
            FORM_FEED_POS,
            DRAW_FIELD_ATTR,
            PRINTER_FONT_CODE_PAGE,
            INTERV_TIME,
            CONCAT_TIME,
            TERM_TIME,
            BEST_FIT,
            IGNORE_ATTR,
            SCS_SENSE,
            INHERIT_PARMS,
            TRACTOR,
            PRINTER_MANUFACTURER,
            PRINTER_MODEL,
            DRAWER_1,
            DRAWER_2,
            ENVELOPE_HOPPER,
            ASCII_CODEPAGE_899,
            MESSAGE_QUEUE,
            MESSAGE_LIBRARY,
            HOST_FONT,
            USE_CUSTOMIZING_OBJECT,
            CUSTOMIZING_OBJECT,
            CUSTOMIZING_LIBRARY,
            PA1_VISIBLE,
            PA2_VISIBLE,
            GRAPHICS_VISIBLE,
            "OIAVisible",
            "statusBarVisible",
            RTL_FILE,
            PRINT_DESTINATION,
            PRINT_FILE_NAME,
            PRINT_SEPARATE_FILES,
            PRINTER_NAME,
            SYMMETRIC_SWAP,
            NUMERIC_SWAP,
            SKIP_TRN_DATA

    };

    protected boolean needToRegisterPJ = false;

    /**
     * Create a Host Print Session bean.
     */
    public HostPrintSession() {
        super.initAsBean();
    }

    /**
     * Create a Host Print Session from properties
     * 
     * @param parent The listener who will be notified of important events from the beans.
     * @param props The properties for this session.
     */
    public HostPrintSession(Object parent, Properties props) {
        super(parent, props);
        super.initAsBean();
    }

    protected void init() {
        super.init();
        PJListeners = new java.util.Vector();
    }

    public void dispose() {
        PJListeners.removeAllElements();

        if ((eclSession != null) && (pjNotify != null))
            ((ECLHostPrintSession) eclSession).removePrintJobListener(pjNotify);
        pjNotify = null;
        super.dispose();
    }

    public void addPrintJobListener(PrintJobListener listener) {
        if (listener instanceof HostPrintTerminal)
            useHUtilitiesInvoke = true;
        registerListener(PJLISTENER);
        PJListeners.addElement(listener);
    }

    public void removePrintJobListener(PrintJobListener listener) {
        PJListeners.removeElement(listener);
        if (listener instanceof HostPrintTerminal)
            if (isUseHUtilitiesInvokeSetExplicetly == false)
                useHUtilitiesInvoke = false;

    }

    protected void registerListeners() {
        super.registerListeners();

        if (needToRegisterPJ) {
            if (pjNotify == null)
                pjNotify = new PrintJobNotifyHandler(this, eventSrc, PJListeners);
            ((ECLHostPrintSession) eclSession).addPrintJobListener(pjNotify);
            needToRegisterPJ = false;
        }
    }

    protected void registerListener(int listenerId) {
        super.registerListener(listenerId);
        if (listenerId == PJLISTENER) {
            if (pjNotify != null)
                return;
            pjNotify = new PrintJobNotifyHandler(this, eventSrc, PJListeners);
            if (eclSession != null) {
                ((ECLHostPrintSession) eclSession).addPrintJobListener(pjNotify);
            } else {
                if (needToRegisterPJ == false)
                    needToRegisterPJ = true;
            }
        }
    }

    protected void registerPrintJobListener(int listenerId) {
        if (listenerId == PJLISTENER) {
            if (pjNotify != null)
                return;
            pjNotify = new PrintJobNotifyHandler(this, eventSrc, PJListeners);
            if (eclSession != null) {
                ((ECLHostPrintSession) eclSession).addPrintJobListener(pjNotify);
            } else {
                if (needToRegisterPJ == false)
                    needToRegisterPJ = true;
            }
        }
    }

    public void setNeedToRegisterListeners(boolean need) {
        super.setNeedToRegisterListeners(need);
        needToRegisterPJ = need;
    }

    protected java.util.Properties initDefaults() {
        return defaults();
    }

    /**
     * The Default properties of this session.
     * 
     * @return The properties list of this session.
     */
    public static java.util.Properties defaults() {
        Properties props = Session.defaults();
        props.put("sessionType", "5");
        props.put(PRINT_BUFFSIZE, "1920");
        String country = HODLocaleInfo.getCurrentLocale().getCountry();
        props.put(CHARS_PER_INCH, (country.equals(java.util.Locale.US.getCountry())
                || country.equals(java.util.Locale.CANADA.getCountry())) ? "10" : "12");
        props.put(LINES_PER_INCH, "6");
        props.put(MAX_CHARS_PER_LINE, "80");
        props.put(MAX_LINES_PER_PAGE, "60");
        props.put(PRINTER_FONT_CODE_PAGE, "0");
        props.put(INTERV_TIME, "10");
        props.put(CONCAT_TIME, "0");
        props.put(TERM_TIME, "0");
        props.put("useAdobePDF", "false");
        props.put("viewJobInBrowser", "false");
        props.put("pdfPaperSize", (country.equals(java.util.Locale.US.getCountry())
                || country.equals(java.util.Locale.CANADA.getCountry())) ? "51" : "6");
        props.put("pdfPaperOrientation", "0");
        props.put("pdfFont", "Courier");
        props.put(PRINT_DESTINATION, "true");
        props.put(PRINT_FILE_NAME, "");
        props.put(PRINT_SEPARATE_FILES, "false");
        props.put(USE_WINDOWS_DEFAULT_PRINTER, "true");
        props.put(WINDOWS_PRINTER_NAME, "");


        if (Environment.isWindows()) {
            props.put(USE_WINDOWS_PRINTER, "true");
            props.put(USE_PDT, "false");
        } else {
            props.put(USE_WINDOWS_PRINTER, "false");
            props.put(USE_PDT, "true");
            props.put(PDT_FILE, "/pdfpdt/basic.hodpdt");
        }

        if (System.getProperty("file.separator").equals("/"))
            props.put(PRINTER_NAME, "/dev/lp0");
        else
            props.put(PRINTER_NAME, "LPT1");
        props.put(FACE_NAME, CodePage.getDefaultWindowsFont());
        props.put(BEST_FIT, "false");
        props.put(DRAW_FIELD_ATTR, "0");

        props.put(PRINTER_MANUFACTURER, "IBM");
        props.put(PRINTER_MODEL, "*IBM42011");
        props.put(ASCII_CODEPAGE_899, "false");
        props.put(MESSAGE_QUEUE, "QSYSOPR");
        props.put(MESSAGE_LIBRARY, "*LIBL");
        props.put(USE_CUSTOMIZING_OBJECT, "false");
        props.put(CUSTOMIZING_OBJECT, "*NONE");
        props.put(CUSTOMIZING_LIBRARY, "*LIBL");
        props.put(ENVELOPE_HOPPER, "00");
        props.put(DRAWER_1, "00");
        props.put(DRAWER_2, "00");
        props.put(HOST_FONT, "11");
        props.put(FORM_FEED_POS, "true");


        props.put("hostPrintTransform", "true");
        props.put(RTL_FILE, "false");

        props.put(SYMMETRIC_SWAP, "false");
        props.put(NUMERIC_SWAP, "false");
        props.put(SKIP_TRN_DATA, "false");

        props.put(SUPPRESS_NULL_LINES, "false");
        props.put(PRINT_NULLS_AS_SPACES, "true");

        props.put(SUPPRESS_AUTO_NEWL_CR, "false");
        props.put(SUPPRESS_AUTO_NEWL_NL, "false");

        props.put(IGNORE_FF_FIRST_POS, "false");
        props.put(FF_TAKES_PRINT_POS, "true");

        props.put(IGNORE_ATTR, "false");
        props.put(SCS_SENSE, "true");
        props.put(INHERIT_PARMS, "false");
        props.put(TRACTOR, "false");
        return props;

    }

    /**
     * Set on/off the Pa1KeyVisible
     * 
     * @param pa1KeyVisible The on/off of the PA1 key.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPa1KeyVisible(boolean pa1KeyVisible) throws java.beans.PropertyVetoException {
        setBooleanProperty(PA1_VISIBLE, pa1KeyVisible);
    }

    /**
     * Return true if the Pa1Key is on.
     * 
     * @return boolean
     */
    public boolean isPa1KeyVisible() {
        return getBooleanProperty(PA1_VISIBLE);
    }

    /**
     * Set on/off the PA2.
     * 
     * @param pa2KeyVisible on/off of the PA2
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPa2KeyVisible(boolean pa2KeyVisible) throws java.beans.PropertyVetoException {
        setBooleanProperty(PA2_VISIBLE, pa2KeyVisible);
    }


    /**
     * Return true if the PA2 is on.
     * 
     * @return boolean
     */
    public boolean isPa2KeyVisible() {
        return getBooleanProperty(PA2_VISIBLE);
    }

    /**
     * Set status bar visibility on
     * 
     * @param isStatusBarVisible on/off of the display of Status bar.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setStatusBarVisible(boolean isStatusBarVisible) throws java.beans.PropertyVetoException {
        setBooleanProperty("statusBarVisible", isStatusBarVisible);
    }

    /**
     * Does the status bar appear on screen
     * 
     * @return boolean
     */
    public boolean isStatusBarVisible() {
        return getBooleanProperty("statusBarVisible");
    }


    /**
     * Set the Print Buffer Size
     * 
     * @param printBufferSize The intValue of the setting.
     * @exception java.beans.PropertyVetoException
     */
    public void setPrintBufferSize(int printBufferSize) throws java.beans.PropertyVetoException {
        setEnumProperty(PRINT_BUFFSIZE, Integer.toString(printBufferSize), listPrintBufferSizes(), true);
    }


    /**
     * List the values from the map returned from the PrintBufferSizesMap() method.
     * 
     * @return java.util.Enumeration
     */
    public static java.util.Enumeration listPrintBufferSizes() {
        return PrintBufferSizesMap().elements();
    }


    /**
     * Mapping of the possible Print Buffer Size values.
     * 
     * @return Properties
     */
    static java.util.Properties PrintBufferSizesMap() {
        Properties p = new Properties();
        p.put("1920", "1920"); /* 24x80  */
        p.put("2560", "2560"); /* 32x80  */

        p.put("3440", "3440"); /* 43x80  */
        p.put("3564", "3564"); /* 27x132 */
        return p;
    }

    /**
     * Return the print buffer size
     * 
     * @return int
     */
    public int getPrintBufferSize() {
        return getIntegerProperty(PRINT_BUFFSIZE);
    }

    static java.util.Properties sessionTypesMap() {
        Properties p = new Properties();
        p.put("KEY_3270_PRT", "5");
        p.put("KEY_5250_PRT", "6");
        return p;
    }


    /**
     * Turn on/off the use of the Windows printer.
     * 
     * @param useWindowsPrinter The boolean value to set the use of the Windows printer for the session.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setUseWindowsPrinter(boolean useWindowsPrinter) throws java.beans.PropertyVetoException {
        setBooleanProperty(USE_WINDOWS_PRINTER, useWindowsPrinter);
    }

    /**
     * Return true if the Windows printer is used.
     * 
     * @return boolean
     */
    public boolean isUseWindowsPrinter() {
        return getBooleanProperty(USE_WINDOWS_PRINTER);
    }

    /**
     * Set the usage of the Windows Default Printer for this session.
     * 
     * @param useDefault The value to use the default Windows Printer.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */

    public void setUseWindowsDefaultPrinter(boolean useDefault) throws java.beans.PropertyVetoException {
        setBooleanProperty(USE_WINDOWS_DEFAULT_PRINTER, useDefault);
    }

    /**
     * Fetch the useWindowDefault value.
     * 
     * @return boolean
     */

    public boolean isUseWindowsDefaultPrinter() {
        return getBooleanProperty(USE_WINDOWS_DEFAULT_PRINTER);
    }

    /**
     * Set the windows printer name.
     * 
     * @param windowsPrinterName The Name of the Windows Printer to use.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setWindowsPrinterName(String windowsPrinterName) throws java.beans.PropertyVetoException {
        setProperty(WINDOWS_PRINTER_NAME, windowsPrinterName);
    }

    /**
     * Fetch the Windows_Printer_Name
     * 
     * @return String
     */
    public String getWindowsPrinterName() {
        return getProperty(WINDOWS_PRINTER_NAME);
    }

    /**
     * Turn on/off the usePDT
     * 
     * @param usePDT PDT used for this session.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setUsePDT(boolean usePDT) throws java.beans.PropertyVetoException {
        setBooleanProperty(USE_PDT, usePDT);
    }

    /**
     * Get usePDT value.
     * 
     * @return boolean
     */
    public boolean isUsePDT() {
        return getBooleanProperty(USE_PDT);
    }

    /**
     * Set the PDTFile name to use.
     * 
     * @param pdtFile The PDT file Name.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPDTFile(String pdtFile) throws java.beans.PropertyVetoException {
        setProperty(PDT_FILE, pdtFile);
    }

    /**
     * Get Name Of PDT File
     * 
     * @return String
     */
    public String getPDTFile() {
        return getProperty(PDT_FILE);
    }

    /**
     * Set usage of Adobe PDF
     * 
     * @param useAdobePDF The On/off to use the adobe PDF.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setUseAdobePDF(boolean useAdobePDF) throws java.beans.PropertyVetoException {
        setBooleanProperty("useAdobePDF", useAdobePDF);
    }

    /**
     * Get Usage of Adobe PDF
     * 
     * @return boolean
     */
    public boolean isUseAdobePDF() {
        return getBooleanProperty("useAdobePDF");
    }

    /**
     * Set the View Job in Brower (ON,Off)
     * 
     * @param viewJobInBrowser The On/Off to view job in browser
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setViewJobInBrowser(boolean viewJobInBrowser) throws java.beans.PropertyVetoException {
        setBooleanProperty("viewJobInBrowser", viewJobInBrowser);
    }

    /**
     * Get View Job in Browser
     * 
     * @return boolean
     */
    public boolean isViewJobInBrowser() {
        return getBooleanProperty("viewJobInBrowser");
    }

    /**
     * Set PDF Paper Size
     * 
     * @param pdfPaperSize the value to set PDF paper size.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPdfPaperSize(String pdfPaperSize) throws java.beans.PropertyVetoException {
        setEnumProperty("pdfPaperSize", pdfPaperSize, listPdfPaperSizes(), true);
    }

    /**
     * Return the values from the Map returned from the PdfPaperSizesMap() method.
     * 
     * @return java.util.Enumeration
     */
    public static java.util.Enumeration listPdfPaperSizes() {
        return PdfPaperSizesMap().elements();
    }

    /**
     * Mapping of the possible PDF paperSize values.
     * 
     * @return Properties
     */
    static java.util.Properties PdfPaperSizesMap() {
        Properties p = new Properties();


        p.put("KEY_FORM_A3", "5");
        p.put("KEY_FORM_A4", "6");
        p.put("KEY_FORM_A5", "7");
        p.put("KEY_FORM_B4_ISO", "17");
        p.put("KEY_FORM_B5_ISO", "18");
        p.put("KEY_FORM_B4_JIS", "28");
        p.put("KEY_FORM_B5_JIS", "29");
        p.put("KEY_FORM_C5", "40");
        p.put("KEY_FORM_DL", "46");
        p.put("KEY_FORM_EXECUTIVE", "47");
        p.put("KEY_FORM_LEDGER", "50");
        p.put("KEY_FORM_LETTER", "51");
        p.put("KEY_FORM_LEGAL", "52");
        p.put("KEY_FORM_NUMBER9", "66");
        p.put("KEY_FORM_NUMBER10", "67");
        p.put("KEY_FORM_MONARCH", "73");
        p.put("KEY_FORM_CONT80", "10000");
        p.put("KEY_FORM_CONT132", "10001");

        return p;
    }

    /**
     * Get Value of the PDF paper Size
     * 
     * @return String
     */
    public String getPdfPaperSize() {
        return getProperty("pdfPaperSize");
    }

    /**
     * Set PDF Paper Orientation
     * 
     * @param pdfPaperOrientation The value to set PDF Paper Orientation.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPdfPaperOrientation(String pdfPaperOrientation) throws java.beans.PropertyVetoException {
        setEnumProperty("pdfPaperOrientation", pdfPaperOrientation, listPdfPaperOrientations(), true);
    }

    /**
     * List the values from the map returned from PdfPaperOrientationsMap() method.
     * 
     * @return java.util.Enumeration
     */
    public static java.util.Enumeration listPdfPaperOrientations() {
        return PdfPaperOrientationsMap().elements();
    }

    /**
     * Mapping of the possible PDF Paper Orientations.
     * 
     * @return java.util.Properties
     */
    static java.util.Properties PdfPaperOrientationsMap() {
        Properties p = new Properties();

        p.put("KEY_PDF_PORTRAIT", "0");
        p.put("KEY_PDF_LANDSCAPE", "1");
        return p;
    }

    /**
     * Return the Current Paper Orientation
     * 
     * @return String
     */
    public String getPdfPaperOrientation() {
        return getProperty("pdfPaperOrientation");
    }

    /**
     * Sets the name of the PDF Font
     * 
     * @param pdfFont The name of the PDF Font.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPdfFont(String pdfFont) throws java.beans.PropertyVetoException {
        setProperty("pdfFont", pdfFont);
    }

    /**
     * Get the name of the PDF Font.
     * 
     * @return String
     */
    public String getPdfFont() {
        return getProperty("pdfFont");
    }

    /**
     * Set the number of Characters per inch
     * 
     * @param charsPerInch the number of characters per inch.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setCharsPerInch(int charsPerInch) throws java.beans.PropertyVetoException {
        setIntegerProperty(CHARS_PER_INCH, charsPerInch);
    }

    /**
     * Get the number of characters per inch
     * 
     * @return int
     */
    public int getCharsPerInch() {
        return getIntegerProperty(CHARS_PER_INCH);
    }

    /**
     * Sets the number of Lines per inch
     * 
     * @param linesPerInch The number of Lines per inch.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setLinesPerInch(int linesPerInch) throws java.beans.PropertyVetoException {
        setIntegerProperty(LINES_PER_INCH, linesPerInch);
    }

    /**
     * Refer to the linesPerInch value.
     * 
     * @return int
     */
    public int getLinesPerInch() {
        return getIntegerProperty(LINES_PER_INCH);
    }

    /**
     * Sets the maximum number of characters for a line.
     * 
     * @param maxCharsPerLine The number of characters per line.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setMaxCharsPerLine(int maxCharsPerLine) throws java.beans.PropertyVetoException {
        setIntegerProperty(MAX_CHARS_PER_LINE, maxCharsPerLine);
    }


    /**
     * Refer to MaxCharsPerLine Value.
     * 
     * @return int
     */
    public int getMaxCharsPerLine() {
        return getIntegerProperty(MAX_CHARS_PER_LINE);
    }

    /**
     * Sets the maximum number of lines per page.
     * 
     * @param maxLinesPerPage The number of lines per page.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setMaxLinesPerPage(int maxLinesPerPage) throws java.beans.PropertyVetoException {
        setIntegerProperty(MAX_LINES_PER_PAGE, maxLinesPerPage);
    }

    /**
     * Refer to MaxLinesPerPage. Value
     * 
     * @return int
     */
    public int getMaxLinesPerPage() {
        return getIntegerProperty(MAX_LINES_PER_PAGE);
    }

    /**
     * Set the faceName.
     * 
     * @param faceName The name of the font to use on when printing.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setFaceName(String faceName) throws java.beans.PropertyVetoException {
        setProperty(FACE_NAME, faceName);
    }

    /**
     * Get the name of the Face font.
     * 
     * @return String
     */
    public String getFaceName() {
        return getProperty(FACE_NAME);
    }

    /**
     * Sets the suppression of NullLines
     * 
     * @param suppressNullLines The Suppress null lines.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSuppressNullLines(boolean suppressNullLines) throws java.beans.PropertyVetoException {
        setBooleanProperty(SUPPRESS_NULL_LINES, suppressNullLines);
    }

    /**
     * Gets the suppressNullLines property
     * 
     * @return boolean
     */
    public boolean isSuppressNullLines() {
        return getBooleanProperty(SUPPRESS_NULL_LINES);
    }

    /**
     * Sets the PrintNullsAsSpaces
     * 
     * @param printNullsAsSpaces The print Nulls as Spaces property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPrintNullsAsSpaces(boolean printNullsAsSpaces) throws java.beans.PropertyVetoException {
        setBooleanProperty(PRINT_NULLS_AS_SPACES, printNullsAsSpaces);
    }

    /**
     * Gets the printNullsAsSpaces property
     * 
     * @return boolean
     */
    public boolean isPrintNullsAsSpaces() {
        return getBooleanProperty(PRINT_NULLS_AS_SPACES);
    }

    /**
     * Sets the SuppressAutoNewlineCR property
     * 
     * @param suppressAutoNewlineCR The SuppressAutoNewlineCR property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSuppressAutoNewlineCR(boolean suppressAutoNewlineCR) throws java.beans.PropertyVetoException {
        setBooleanProperty(SUPPRESS_AUTO_NEWL_CR, suppressAutoNewlineCR);
    }

    /**
     * Gets the SuppressAutoNewlineCR property
     * 
     * @return boolean
     */
    public boolean isSuppressAutoNewlineCR() {
        return getBooleanProperty(SUPPRESS_AUTO_NEWL_CR);
    }

    /**
     * Sets the SuppressAutoNewlineNL property
     * 
     * @param suppressAutoNewlineNL The SuppressAutoNewlineNL property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSuppressAutoNewlineNL(boolean suppressAutoNewlineNL) throws java.beans.PropertyVetoException {
        setBooleanProperty(SUPPRESS_AUTO_NEWL_NL, suppressAutoNewlineNL);
    }

    /**
     * Gets the SuppressAutoNewlineNL property
     * 
     * @return boolean
     */
    public boolean isSuppressAutoNewlineNL() {
        return getBooleanProperty(SUPPRESS_AUTO_NEWL_NL);
    }

    /**
     * Sets the IgnoreFFFirstPos property
     * 
     * @param suppressIgnoreFFFirstPos The SuppressIgnoreFFFirstPos property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setIgnoreFFFirstPos(boolean suppressIgnoreFFFirstPos) throws java.beans.PropertyVetoException {
        setBooleanProperty(IGNORE_FF_FIRST_POS, suppressIgnoreFFFirstPos);
    }

    /**
     * Gets the IgnoreFFFirstPos property
     * 
     * @return boolean
     */
    public boolean isIgnoreFFFirstPos() {
        return getBooleanProperty(IGNORE_FF_FIRST_POS);
    }

    /**
     * Sets the FFTakesPrintPos property
     * 
     * @param sFFTakesPrintPos The setFFTakesPrintPos property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setFFTakesPrintPos(boolean sFFTakesPrintPos) throws java.beans.PropertyVetoException {
        setBooleanProperty(FF_TAKES_PRINT_POS, sFFTakesPrintPos);
    }

    /**
     * Gets the FFTakesPrintPos property
     * 
     * @return boolean
     */
    public boolean isFFTakesPrintPos() {
        return getBooleanProperty(FF_TAKES_PRINT_POS);
    }

    /**
     * Sets the FormFeedPosition property
     * 
     * @param formFeedPosition The FormFeedPosition property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setFormFeedPosition(String formFeedPosition) throws java.beans.PropertyVetoException {
        setProperty(FORM_FEED_POS, formFeedPosition);
    }

    /**
     * Get the FormFeedPosition property
     * 
     * @return String
     */
    public String getFormFeedPosition() {
        return getProperty(FORM_FEED_POS);
    }

    /**
     * Sets the DrawFieldAttr property
     * 
     * @param drawFieldAttr The DrawFieldAttr property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setDrawFieldAttr(String drawFieldAttr) throws java.beans.PropertyVetoException {
        setEnumProperty(DRAW_FIELD_ATTR, drawFieldAttr, listDrawFieldAttrs(), true);
    }

    /**
     * List the values from the map returned from the DrawFieldAttrsMap() method.
     * 
     * @return java.util.Enumeration
     */
    public static java.util.Enumeration listDrawFieldAttrs() {
        return DrawFieldAttrsMap().elements();
    }


    /**
     * Mapping of the possible drawFieldAttrs values.
     * 
     * @return java.util.Properties
     */
    static java.util.Properties DrawFieldAttrsMap() {
        Properties p = new Properties();

        p.put("KEY_PRINT_DRAWFA_NONE", "0");
        p.put("KEY_PRINT_DRAWFA_HERE", "1");
        p.put("KEY_PRINT_DRAWFA_NEXT", "2");
        return p;
    }

    /**
     * Get the value for DrawFieldAttr property.
     * 
     * @return String
     */
    public String getDrawFieldAttr() {
        return (getProperty(DRAW_FIELD_ATTR));
    }

    /**
     * Sets the PrinterFontCodePage property
     * 
     * @param printerFontCodePage The PrinterFontCodePage property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPrinterFontCodePage(int printerFontCodePage) throws java.beans.PropertyVetoException {
        setIntegerProperty(PRINTER_FONT_CODE_PAGE, printerFontCodePage);
    }

    /**
     * Return the PrinterFontCodePage property
     * 
     * @return int
     */
    public int getPrinterFontCodePage() {
        return getIntegerProperty(PRINTER_FONT_CODE_PAGE);
    }

    /**
     * Sets the Print Interval Time
     * 
     * @param intervTime The Print Interval time property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setIntervTime(int intervTime) throws java.beans.PropertyVetoException {
        setIntegerProperty(INTERV_TIME, intervTime);
    }

    /**
     * Get the Print Interval Time
     * 
     * @return int
     */
    public int getIntervTime() {
        return getIntegerProperty(INTERV_TIME);
    }

    /**
     * Sets the ConcatTime property
     * 
     * @param concatTime The ConcatTime property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setConcatTime(int concatTime) throws java.beans.PropertyVetoException {
        setIntegerProperty(CONCAT_TIME, concatTime);
    }

    /**
     * Get the ConcatTime property
     * 
     * @return int
     */
    public int getConcatTime() {
        return getIntegerProperty(CONCAT_TIME);
    }

    /**
     * Sets the Print Termination Time
     * 
     * @param termTime The print termination time property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setTermTime(int termTime) throws java.beans.PropertyVetoException {
        setIntegerProperty(TERM_TIME, termTime);
    }

    /**
     * Get the Print Termination Time
     * 
     * @return int
     */
    public int getTermTime() {
        return getIntegerProperty(TERM_TIME);
    }

    /**
     * Sets the auto fit property
     * 
     * @param bestFit The value to turn on or off the auto fit printing.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setBestFit(boolean bestFit) throws java.beans.PropertyVetoException {
        setBooleanProperty(BEST_FIT, bestFit);
    }

    /**
     * Get the state of auto fit property
     * 
     * @return boolean
     */
    public boolean isBestFit() {
        return getBooleanProperty(BEST_FIT);
    }

    /**
     * Sets the ignoreAttr property
     * 
     * @param ignoreAttr The ignore display attrubutes property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setIgnoreAttr(boolean ignoreAttr) throws java.beans.PropertyVetoException {
        setBooleanProperty(IGNORE_ATTR, ignoreAttr);
    }

    /**
     * Get the state of ignoreAttr property
     * 
     * @return boolean
     */
    public boolean isIgnoreAttr() {
        return getBooleanProperty(IGNORE_ATTR);
    }

    /**
     * Sets the SCSSense property
     * 
     * @param sSCSSsense The Set SCS Sense property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSCSSense(boolean sSCSSsense) throws java.beans.PropertyVetoException {
        setBooleanProperty(SCS_SENSE, sSCSSsense);
    }

    /**
     * Gets the SCSSense property
     * 
     * @return boolean
     */
    public boolean isSCSSense() {
        return getBooleanProperty(SCS_SENSE);
    }

    /**
     * Sets the InheritParms property
     * 
     * @param inheritParmsFlag The inherit parm property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setInheritParms(boolean inheritParmsFlag) throws java.beans.PropertyVetoException {
        setBooleanProperty(INHERIT_PARMS, inheritParmsFlag);
    }

    /**
     * Gets the InheritParms property
     * 
     * @return boolean
     */
    public boolean isInheritParms() {
        return getBooleanProperty(INHERIT_PARMS);
    }

    /**
     * Sets the Tractor property
     * 
     * @param tractor The tractor property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setTractor(boolean tractor) throws java.beans.PropertyVetoException {
        setBooleanProperty(TRACTOR, tractor);
    }

    /**
     * Gets the Tractor property
     * 
     * @return boolean
     */
    public boolean isTractor() {
        return getBooleanProperty(TRACTOR);
    }

    /**
     * Sets the PrinterManufacturer property
     * 
     * @param printerManufacturer The printer Manufacturer property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPrinterManufacturer(String printerManufacturer) throws java.beans.PropertyVetoException {
        setProperty(PRINTER_MANUFACTURER, printerManufacturer);
    }

    /**
     * Gets the PrinterManufacturer property
     * 
     * @return String
     */
    public String getPrinterManufacturer() {
        return getProperty(PRINTER_MANUFACTURER);
    }

    /**
     * Sets the PrinterModel property
     * 
     * @param printerModel The printer model property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setPrinterModel(String printerModel) throws java.beans.PropertyVetoException {
        setProperty(PRINTER_MODEL, printerModel);
    }

    /**
     * Gets the PrinterModel property
     * 
     * @return String
     */
    public String getPrinterModel() {
        return getProperty(PRINTER_MODEL);
    }

    /**
     * Sets the Drawer1 property
     * 
     * @param drawer1 The drawer property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setDrawer1(String drawer1) throws java.beans.PropertyVetoException {
        setProperty(DRAWER_1, drawer1);
    }

    /**
     * Gets the Drawer property
     * 
     * @return String
     */
    public String getDrawer1() {
        return getProperty(DRAWER_1);
    }

    /**
     * Sets the Drawer2 property
     * 
     * @param drawer2 The drawer property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setDrawer2(String drawer2) throws java.beans.PropertyVetoException {
        setProperty(DRAWER_2, drawer2);
    }

    /**
     * Gets the Drawer property
     * 
     * @return String
     */
    public String getDrawer2() {
        return getProperty(DRAWER_2);
    }

    /**
     * Sets the EnvelopeHopper property
     * 
     * @param envelopeHopper The EnvelopeHopper property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setEnvelopeHopper(String envelopeHopper) throws java.beans.PropertyVetoException {
        setProperty(ENVELOPE_HOPPER, envelopeHopper);
    }

    /**
     * Gets the EnvelopeHopper property
     * 
     * @return String
     */
    public String getEnvelopeHopper() {
        return getProperty(ENVELOPE_HOPPER);
    }

    /**
     * Sets the asciiCodePage899 property
     * 
     * @param asciiCodePage899 The Ascii code page 899 property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setAsciiCodePage899(boolean asciiCodePage899) throws java.beans.PropertyVetoException {
        setBooleanProperty(ASCII_CODEPAGE_899, asciiCodePage899);
    }

    /**
     * Gets the AsciiCodePage899 property
     * 
     * @return boolean
     */
    public boolean isAsciiCodePage899() {
        return getBooleanProperty(ASCII_CODEPAGE_899);
    }


    /**
     * Sets the messageQueue property
     * 
     * @param messageQueue The Message Queue property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setMessageQueue(String messageQueue) throws java.beans.PropertyVetoException {
        setProperty(MESSAGE_QUEUE, messageQueue);
    }

    /**
     * Gets the message queue property
     * 
     * @return String
     */
    public String getMessageQueue() {
        return getProperty(MESSAGE_QUEUE);
    }

    /**
     * Sets the messageLibrary property
     * 
     * @param messageLibrary The Message Library property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setMessageLibrary(String messageLibrary) throws java.beans.PropertyVetoException {
        setProperty(MESSAGE_LIBRARY, messageLibrary);
    }

    /**
     * Gets the message Library
     * 
     * @return String
     */
    public String getMessageLibrary() {
        return getProperty(MESSAGE_LIBRARY);
    }

    /**
     * Sets a hostFont property
     * 
     * @param hostFont The hostFont property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setHostFont(String hostFont) throws java.beans.PropertyVetoException {
        setProperty(HOST_FONT, hostFont);
    }

    /**
     * Gets the host Font property
     * 
     * @return String
     */
    public String getHostFont() {
        return getProperty(HOST_FONT);
    }

    /**
     * Sets the useCustomizingObject property
     * 
     * @param useCustomizingObject The useCustomizingObject property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setUseCustomizingObject(boolean useCustomizingObject) throws java.beans.PropertyVetoException {
        setBooleanProperty(USE_CUSTOMIZING_OBJECT, useCustomizingObject);
    }

    /**
     * Gets the requre Customizing object property value
     * 
     * @return boolean
     */
    public boolean isUseCustomizingObject() {
        return getBooleanProperty(USE_CUSTOMIZING_OBJECT);
    }

    /**
     * sets the customizing object property value
     * 
     * @param customizingObject The customizing object property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setCustomizingObject(String customizingObject) throws java.beans.PropertyVetoException {
        setProperty(CUSTOMIZING_OBJECT, customizingObject);
    }

    /**
     * Gets the customizing object property
     * 
     * @return String
     */
    public String getCustomizingObject() {
        return getProperty(CUSTOMIZING_OBJECT);
    }

    /**
     * Sets the customizing object library property
     * 
     * @param customizingLibrary The customizing object library property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setCustomizingLibrary(String customizingLibrary) throws java.beans.PropertyVetoException {
        setProperty(CUSTOMIZING_LIBRARY, customizingLibrary);
    }

    /**
     * Gets the Customizing Object Library Property
     * 
     * @return String
     */
    public String getCustomizingLibrary() {
        return getProperty(CUSTOMIZING_LIBRARY);
    }


    /**
     * Sets the RTLFile value
     * 
     * @param rtlFile The RTL property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setRTLFile(boolean rtlFile) throws java.beans.PropertyVetoException {
        setBooleanProperty(RTL_FILE, rtlFile);
    }

    /**
     * Gets the status of RTLFile Property
     * 
     * @return boolean
     */
    public boolean isRTLFile() {
        return getBooleanProperty(RTL_FILE);
    }

    /**
     * Sets the symmetric swap property
     * 
     * @param ss The symmetric swap property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSymmetricSwap(boolean ss) throws java.beans.PropertyVetoException {
        setBooleanProperty(SYMMETRIC_SWAP, ss);
    }

    /**
     * Get the symmetric swap property value
     * 
     * @return boolean
     */
    public boolean isSymmetricSwap() {
        return getBooleanProperty(SYMMETRIC_SWAP);
    }


    /**
     * Sets the numeric swap property
     * 
     * @param ns The numeric swap property.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setNumericSwap(boolean ns) throws java.beans.PropertyVetoException {
        setBooleanProperty(NUMERIC_SWAP, ns);
    }

    /**
     * Get the numeric swap property value
     * 
     * @return boolean
     */
    public boolean isNumericSwap() {
        return getBooleanProperty(NUMERIC_SWAP);
    }


    /**
     * Sets the skip TRN data value
     * 
     * @param st The skip TRN property value.
     * @exception java.beans.PropertyVetoException PropertyVetoException
     */
    public void setSkipTRNData(boolean st) throws java.beans.PropertyVetoException {
        setBooleanProperty(SKIP_TRN_DATA, st);
    }

    /**
     * Gets the status of the skip TRN data property
     * 
     * @return boolean
     */
    public boolean isSkipTRNData() {
        return getBooleanProperty(SKIP_TRN_DATA);
    }

    /**
     * Returns the Session Bean.
     * 
     * @return Session
     */
    public Session getSession() {
        return (Session) this;
    }


    /**
     * Session property changed. Listed properties are passed on to the running session; any other change
     * recreates the session and restarts communication if it was started.
     * 
     * @param evt The property change event.
     */
    public synchronized void propertyChange(java.beans.PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("traceLevel") || evt.getPropertyName().equals("sessionID")
                || evt.getPropertyName().equals("autoConnect") || evt.getPropertyName().equals("numericFieldLock")
                || evt.getPropertyName().equals("InsertOffOnAIDKEY") || evt.getPropertyName().equals("SSLCertificateProvided")
                || evt.getPropertyName().equals("SSLCertificateSource") || evt.getPropertyName().equals("SSLCertificateURL")
                || evt.getPropertyName().equals("SSLCertificatePassword") || evt.getPropertyName().equals("SSLCertificateName")
                || evt.getPropertyName().equals("SSLCertificatePromptHowOften")
                || evt.getPropertyName().equals("SSLCertificatePromptBeforeConnect")
                || evt.getPropertyName().equals("SSLCertificatePrompted") || evt.getPropertyName().equals("SSLCertificateHash")
                || evt.getPropertyName().equals("numeralShape") || evt.getPropertyName().equals("textType")
                || evt.getPropertyName().equals("textOrientation") || evt.getPropertyName().equals("AllocateSpaceForLamAlef")
                || evt.getPropertyName().equals("roundTrip") || evt.getPropertyName().equals("ThaiDisplayMode")
                || evt.getPropertyName().equals("symmetricSwapEnabled") || evt.getPropertyName().equals("numericSwapEnabled")
                || evt.getPropertyName().equals("VTasciiConvert") || evt.getPropertyName().equals("pasteFieldWrap")
                || evt.getPropertyName().equals("pasteLineWrap") || evt.getPropertyName().equals("pasteWordBreak")
                || evt.getPropertyName().equals("pasteToTrimmedArea") || evt.getPropertyName().equals("pasteStopAtProtectedLine")
                || evt.getPropertyName().equals("pasteTabColumns") || evt.getPropertyName().equals("pasteTabSpaces")
                || evt.getPropertyName().equals("pasteTabOptions") || evt.getPropertyName().equals("EntryAssist_DOCmode")
                || evt.getPropertyName().equals("EntryAssist_startCol") || evt.getPropertyName().equals("EntryAssist_endCol")
                || evt.getPropertyName().equals("EntryAssist_bell") || evt.getPropertyName().equals("EntryAssist_bellCol")
                || evt.getPropertyName().equals("EntryAssist_tabstop") || evt.getPropertyName().equals("EntryAssist_tabstops")
                || evt.getPropertyName().equals("EntryAssist_DOCwordWrap") || evt.getPropertyName().equals("copyOnlyIfTrimmed")
                || evt.getPropertyName().equals("CopySOSIAsSpace") || evt.getPropertyName().equals("copyAltSignLocation")
                || evt.getPropertyName().equals("trimRectSizingHandles") || evt.getPropertyName().equals("trimRectRemainAfterEdit")
                || evt.getPropertyName().equals("showTextAttributesEnabled") || evt.getPropertyName().equals("smartOrdering")
                || evt.getPropertyName().equals("printDestination") || evt.getPropertyName().equals("printFileName")
                || evt.getPropertyName().equals("separateFiles") || evt.getPropertyName().equals("printerName")
                || evt.getPropertyName().equals("printBufferSize") || evt.getPropertyName().equals("useWindowsPrinter")
                || evt.getPropertyName().equals("useWindowsDefaultPrinter") || evt.getPropertyName().equals("windowsPrinterName")
                || evt.getPropertyName().equals("usePDT") || evt.getPropertyName().equals("PDTFile")
                || evt.getPropertyName().equals("useAdobePDF") || evt.getPropertyName().equals("viewJobInBrowser")
                || evt.getPropertyName().equals("pdfPaperSize") || evt.getPropertyName().equals("pdfPaperOrientation")
                || evt.getPropertyName().equals("pdfFont") || evt.getPropertyName().equals("charsPerInch")
                || evt.getPropertyName().equals("linesPerInch") || evt.getPropertyName().equals("maxCharsPerLine")
                || evt.getPropertyName().equals("maxLinesPerPage") || evt.getPropertyName().equals("faceName")
                || evt.getPropertyName().equals("suppressNullLines") || evt.getPropertyName().equals("printNullsAsSpaces")
                || evt.getPropertyName().equals("suppressAutoNewlineCR") || evt.getPropertyName().equals("suppressAutoNewlineNL")
                || evt.getPropertyName().equals("ignoreFFFirstPos") || evt.getPropertyName().equals("FFTakesPrintPos")
                || evt.getPropertyName().equals("formFeedPosition") || evt.getPropertyName().equals("drawFieldAttr")
                || evt.getPropertyName().equals("printerFontCodePage") || evt.getPropertyName().equals("intervTime")
                || evt.getPropertyName().equals("concatTime") || evt.getPropertyName().equals("termTime")
                || evt.getPropertyName().equals("bestFit") || evt.getPropertyName().equals("ignoreAttr")
                || evt.getPropertyName().equals("SCSSense") || evt.getPropertyName().equals("inheritParms")
                || evt.getPropertyName().equals("tractor") || evt.getPropertyName().equals("pa1KeyVisible")
                || evt.getPropertyName().equals("pa2KeyVisible") || evt.getPropertyName().equals("graphicsVisible")
                || evt.getPropertyName().equals("OIAVisible") || evt.getPropertyName().equals("statusBarVisible")
                || evt.getPropertyName().equals("RTLFile") || evt.getPropertyName().equals("SymmetricSwap")
                || evt.getPropertyName().equals("NumericSwap") || evt.getPropertyName().equals("skipTRNData"))
        {
            if (eclSession != null)
                eclSession.getProperties().put(evt.getPropertyName(), evt.getNewValue());
            return;
        }

        boolean savedStarted = false;
        propertyChanged = true;

        if (eclSession != null) {
            savedStarted = eclSession.IsCommStarted();
            eclSession.dispose();
            setNeedToRegisterListeners(true);
            eclSession = null;
        }

        if (savedStarted == true) {
            if (!noRestart)
                startCommunication();
        }
    }


    /**
     * Fetch the associated device name.
     * 
     * @return the associated device name, or null if it is not ready.
     */
    public String getAssociatedDeviceName() {
        if (isDeviceNameReady() == true) {
            return ((ECLHostPrintSession) getECLSession()).getAssociatedDeviceName();
        } else
            return null;
    }

    /**
     * Set the device name for this session.
     * 
     * @param devName the device name for this session.
     */
    public void setAssociatedDeviceName(String devName) throws PropertyVetoException {
        setProperty(ASSOCIATED_DEVICE_NAME, devName);
    }

    /**
     * Creates a session instance of the correct type for this session.
     * 
     * @see com.ibm.eNetwork.beans.HOD.Session#createECLSessionObject(java.util.Properties)
     */
    protected com.ibm.eNetwork.ECL.ECLSession createECLSessionObject(Properties props) throws ECLErr {

        return new ECLHostPrintSession(props);
    }
}
