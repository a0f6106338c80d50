package com.ibm.eNetwork.ECL.vt;

/**
 *  VTPrinterListener -- told when the VT printer controller (PDVT) starts
 *  or ends passing host output to the printer.
 */
public interface VTPrinterListener
{
   public void vtPrinterStatusChanged(PDVT source, int status);
}
