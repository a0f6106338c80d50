package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;

import java.beans.PropertyVetoException;

/**
 * Provides a common set of services for a HOD session bean.
 */

public interface SessionInterface
{
    /** 
     * Gets the current running session
     */
    public Session getSession();
    
    /** 
     * Gets the current running ECL Session
     */
    public ECLSession getECLSession();
     
    /*
     * Sets the hostName (Remote TCP/IP Host System Address)
     *
     * @param hostName	name of  TCP/IP host system address
     */

    public void setHost(String hostName) throws Exception;


    /*
     * Gets the hostName (Remote TCP/IP Host System Address)
     *
     * @return hostName	name of TCP/IP host system address
     */

    public String getHost();



    /*
     * Sets the code page
     *
     * @param codePage	code page
     */

    public void setCodePage(String codePage) throws Exception;


    /*
     * Gets the code page
     *
     * @return codePage   code page
     */

    public String getCodePage();



    /*
     * Sets the Remote Host TCP/IP Port
     *
     * @param port	port number
     */

    public void setPort(int port) throws Exception;


    /*
     * Gets the Remote Host TCP/IP Port
     *
     * @return port   port number
     */

    public int getPort();




    /*
     * Sets the Session Name
     *
     * @param name	Session Name
     */

    public void setSessionName(String name) throws Exception;


    /*
     * Gets the Session Name
     *
     * @return name   Session Name
     */

    public String getSessionName();



    /*
     * Sets the Session id
     *
     * @param id	SessionID
     */

    public void setSessionID(String id) throws Exception;


    /*
     * Gets the Session ID
     *
     * @return  id    Session ID
     */

    public String getSessionID();



    /*
     * Sets the Session Type
     *
     * @param type	Session Type
     */

    public void setSessionType(String type) throws Exception;


    /*
     * Gets the Session Type
     *
     * @return type    Session Type
     */

    public String getSessionType();




    /*
     * Returns whether the device name is ready.
     *
     * @return 		true 	if the device name is validated and set
     *			false	if the device has no name
     */

    public boolean isDeviceNameReady();



    /*
     * Returns the device name.
     *
     * @return 		the name of device if it is set
     *			null		if the device has no name
     */

    public String getDeviceName();



    /*
     * Returns whether the Workstation ID is ready.
     *
     * @return 		true 	if the Workstation Id has a current value
     *			false	if the Workstation has not been set
     */

    public boolean isWorkstationIDReady();



    /*
     * Returns the Workstation ID.
     *
     * @return 		the Workstation Id
     *			null	if the Workstation ID has not been set
     */

    public String getWorkstationID();





    /**
     * Adds a CommListener
     * @param comm		a listener for the communication.
     */

    public void addCommListener(CommListener comm);


    /**
     * Removes a CommListener
     * @param comm		a listener for the communication.
     */

    public void removeCommListener(CommListener comm);


    /**
     * This method starts a communication.
     */

    public void startCommunication();


    /**
     * This method stops a communication.
     */

    public void stopCommunication();


    /**
     * This method returns whether a communication has been started.
     * @return	true if communication has started 
     *		false if communication has not started 
     */

    public boolean isCommStarted();


    /**
     * This method returns the current connection status.
     * @return value  indicating the current connection status of the session
     */

    public int getCommStatus();


    /**
     * Adds a OIAListener
     * @param oia		a listener for the OIA status.
     */

    public void addOIAListener(OIAListener oia);


    /**
     * Removes a OIAListener
     * @param oia		a listener for the OIA status.
     */

    public void removeOIAListener(OIAListener oia);


    /**
     *  Enables connect on startup function.
     *	@param flag indicating whether an automatic connect on startup is made.
      */

    public void setAutoConnect(boolean flag) throws PropertyVetoException;



    /**
     * Gets the current status of automatic startup connection.
     * @return value indicating whether automatic startup connection is enabled or disabled.
     */

    public boolean isAutoConnect();



    /**
     *  Enables prompted SSL Certificate.
     *	@param flag indicating whether the SSL certificate is prompted for.
      */

    public void setSSLCertificatePrompted(boolean flag) throws PropertyVetoException;



    /**
     * Returns whether prompting for SSL Certificate is enabled or disabled.
     * @return value indicating whether the SSL certificate is prompted for.
     */

    public boolean isSSLCertificatePrompted();


}
