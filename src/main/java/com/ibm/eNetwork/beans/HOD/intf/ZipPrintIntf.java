/*
 * Declares a ZipPrint component driven by string commands: it defines the values its buttons use,
 * takes ActionEvents through actionPerformed, and reports to ActionListeners and
 * ZipPrintListeners. As a CommListener it also receives communication events, and it takes a
 * Config, checks the print screen collection and prints from an ECLPSUpdate.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import com.ibm.eNetwork.beans.HOD.ZipPrint.ZipPrintListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface ZipPrintIntf extends com.ibm.eNetwork.beans.HOD.event.CommListener
{
    // BUTTON ACTION STRINGS
    public static final String HOD_ZIPPRINT_AUTO             = "HOD_ZIPRINT_AUTO";
    public static final String HOD_ZIPPRINT_SELECT_PROFILE   = "HOD_ZIPPRINT_SELECT_PROFILE";
    public static final String HOD_ZIPPRINT_PRINT_SCREEN     = "HOD_ZIPPRINT_PRINT_SCREEN";
    /**
     * This value, like HOD_ZIPPRINT_AUTO's, spells ZIPRINT with one P and so differs from its
     * field name; always match on the constant rather than retyping the string.
     */
    public static final String HOD_ZIPPRINT_CUSTOMIZE        = "HOD_ZIPRINT_CUSTOMIZE";
    public static final String HOD_ZIPPRINT_PRINTER_SETUP    = "HOD_ZIPPRINT_PRINTER_SETUP";
    public static final String HOD_ZIPPRINT_PAGE_SETUP       = "HOD_ZIPPRINT_PAGE_SETUP";
    public static final String HOD_ZIPPRINT_LANGUAGE         = "HOD_ZIPPRINT_LANGUAGE";
    public static final String HOD_ZIPPRINT_CANCEL           = "HOD_ZIPPRINT_CANCEL";
    /**
     * These HOD_PRINT_SCREEN values drop the ZIPPRINT prefix but equal their field names exactly.
     */
    public static final String HOD_PRINT_SCREEN_COLLECT             = "HOD_PRINT_SCREEN_COLLECT";
    public static final String HOD_PRINT_SCREEN_PRINT_AND_DELETE    = "HOD_PRINT_SCREEN_PRINT_AND_DELETE";
    public static final String HOD_PRINT_SCREEN_PRINT_AND_KEEP      = "HOD_PRINT_SCREEN_PRINT_AND_KEEP";
    public static final String HOD_PRINT_SCREEN_PROCESS             = "HOD_PRINT_SCREEN_PROCESS";
    public static final String HOD_PRINT_SCREEN_DELETE              = "HOD_PRINT_SCREEN_DELETE";

    public static final String HOD_ZIPPRINT_PRINT_CMSFILE             = "HOD_ZIPPRINT_PRINT_CMSFILE";

	public void dispose();
    public void addActionListener(ActionListener l);
    public void removeActionListener(ActionListener l);
	public void actionPerformed(ActionEvent ae);
	public void setConfig(com.ibm.eNetwork.HOD.Config config);
    public void addZipPrintListener(ZipPrintListener l);
    public void removeZipPrintListener(ZipPrintListener l);
    public boolean checkPrintScreenCollection();
    public void printPS(com.ibm.eNetwork.ECL.ECLPSUpdate ps);
}
