/*
 * Declares a printer driver that is opened, written from an ECLPS presentation space, either whole
 * or as a row and column rectangle, and then closed. It is configured by session type, LU type and
 * Properties, and builds default properties and a table of property types.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import java.util.Hashtable;
import java.util.Properties;

public interface PrinterDriverIntf
{
	public boolean openPrinter()throws Exception;
	public int writePrinter(com.ibm.eNetwork.ECL.ECLPS ps)throws Exception;
	public int writePrinter(com.ibm.eNetwork.ECL.ECLPS ps, int startRow, int startCol, int endRow, int endCol)throws Exception;
	public int closePrinter();
	public void setSessionType(String sessionType);
	public void setSessionLUType(int luType);
	public void setProperties(Properties printerProperties);
	public Properties getProperties();
	public Properties createDefaultPrinterDriverProperties();
	public Hashtable createPrinterPropertiesTypesAndDefaults();
}
