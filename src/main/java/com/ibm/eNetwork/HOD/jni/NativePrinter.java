package com.ibm.eNetwork.HOD.jni;

/**
* This java class creates a native printer object
*/
public class NativePrinter
{

	private String printerName       = null;
	private String printerServerName = null;
	private String printerPort       = null;
	private String printerDriverName = null;
	private boolean printerDefault;

	/**
	 * Default Constructor
	 */
	 public NativePrinter()
	 { }

	/**
	 * Constructor
	 * @param prnName String name of the printer to be instantiated
	 * @param prnServerName String name of the server of the printer
	 * @param prnPort String name of the printer port
	 * @param prnDriverName String name of the printer driver
	 * @param prnDefault Default flag of the Windows Default printer
 	 */
	public NativePrinter(String prnName,
	                     String prnServerName,
					      String prnPort,
					      String prnDriverName,
					      boolean prnDefault)
	{
		printerName                   = prnName.trim();
		printerServerName             = prnServerName.trim();	
		printerDefault                = prnDefault;
		printerDriverName             = prnDriverName.trim();
		printerPort                   = prnPort.trim();
	}

	/**
	 * Method to get the printer name
	 * @return printerName String name of the printer
	 */
	public String getPrnName()
	{
		return printerName;
	}

   /**
    * Method to get the printer port
    * @return printerPort String name of the printer port
    */
	public String getPrinterPort()
	{
		if (printerPort.endsWith(":"))
			return printerPort.substring(0, printerPort.indexOf(":"));
		else
			return printerPort;
	}

	/**
	 * Method to get the printer driver name
	 * @return printerDriverName String name of the printer driver
	 */
	public String getPrnDriverName()
	{
		return printerDriverName;
	}

	/**
	 * Method to get the default flag of the windows printer
	 * @return printerDefault true if this is the Windows default printer
	 */	
	 public boolean isDefault()
	 {
		return printerDefault;
	 }

	/**
	 * Method to determine if the printer is local
	 * @return true  if the printer is local to the system
	 *         false if the printer is remote
	 */
	 public boolean isLocal()
	 {
		if (printerServerName.equals("(null)"))
			return true;
		else
			return false;
	 }

}    // public class NativePrinter
