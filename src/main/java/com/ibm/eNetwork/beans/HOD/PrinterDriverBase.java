package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.ECL.ECLSession;

import java.util.Properties;

public class PrinterDriverBase
{
	// The host session this driver belongs to; null when there is none.
	protected ECLSession eclSession = null;
	protected String sessionType = "5";
	protected int sessionLUtype = 2;

	// This will hold the driver properties
	protected Properties defaultProperties=ECLHostPrintSession.createDefaultProperties();

	// Keep the current value of properties, initialize to the default
	protected Properties properties = defaultProperties;


	protected PrinterDriverBase(ECLSession eclSession)
	{
		if ( eclSession == null )
			sessionType = "5";
		else
		{
			// Store information about the ECLSession.
			this.eclSession = eclSession;

			// The session type of the host session selects the print session type.
			switch ( this.eclSession.getSessionType() )
			{
				case 2 :
				{
					sessionType = "6";
				} break;

				case 3 :
					break;

				case 4 :
				default :
				{
					sessionType = "5";
				} break;
			}
		}
	}


	public String getSessionType() { return sessionType; }


	public void setProperties(Properties properties)
	{
	}


	public Properties getProperties()
	{
		return null;
	}
}
