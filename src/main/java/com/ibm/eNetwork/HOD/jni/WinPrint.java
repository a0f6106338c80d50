/*
 * Declares static entry points into a native printing library, with no Java bodies and no library
 * loading in this class. The library supplying them must be loaded before the first call, or each
 * call throws UnsatisfiedLinkError.
 */
package com.ibm.eNetwork.HOD.jni;

/*************************************************************************************************
 * JNI class to support Native Printing
 ************************************************************************************************/

public class  WinPrint
{

	/*************************************************************************************************
	 * Call for printer names
	 ************************************************************************************************/    
    
    public native static String[] getPrinters();

    public native static void showPrinters();

    public native static String getPrinterDriverName(String printer_name);

    /**
     * The row and column layout of this array is fixed by the native side, so Java callers must
     * read it the same way.
     */
    public native static Object[][] getNativePrinters();
    
    /*************************************************************************************************
     * Call for Default Printer
     ************************************************************************************************/
    
    public native static String getDefaultPrinterName();
    
    public native static Object[] getSelectPrinter(String printer_name);
    
    public native static String	getFont(String font, String style);

}
