package com.ibm.eNetwork.HOD.common.cached;

import java.applet.Applet;

/**
 * Lifecycle and session scripting methods of a loadable sub-applet.
 */
public interface LoadableJSAppletInterface {

    /**
     * Gives the sub-applet the applet it runs under.
     * 
     * @param superclass          The parent applet.
     */
    public void setApplet(Applet superclass);


    /**
     * Starts the applet.
     * 
     */
    public void start();


    /**
     * Initializes the applet.
     * 
     */
	public void init();
    
    /**
     * Stops the applet.
     * 
     */
    public void stop();

    
    /**
     * Starts a session.
     * 
     * @param sessionToStart the session to start.
     *  
     * @return int the result.
     */
    public int startSession(String sessionToStart);


    /**
     * Returns the id of the current session.
     * 
     * @return String containing the current session's id.
     */
	public String getSessionID();
    

    /**
     * Returns the names of all sessions.
     * 
     * @return String containing all the session names.
     */
    public String getAllSessionNames();

    
    /** 
     * Stops the current session.
     * 
     * @return int the result.
     */
    public int stopSession();
    
    
    /** 
     * Stops the specified session.
     * @param  sessionToStop the session to stop
     * @return int the result.
     */
    public int stopSession1(String sessionToStop);
   

    /** 
     * Stops all sessions.
     * 
     * @return int the result.
     */
    public int stopAllSessions();

    
    /** 
     * Connects the current session.
     * 
     * @return int the result.
     */
    public int connectSession();


    /** 
     * Connects the specified session.
     * @param  sessionToConnect the session to connect
     * @return int the result.
     */
    public int connectSession1(String sessionToConnect);
    

    /** 
     * Disconnects the current session.
     * 
     * @return int the result.
     */
    public int disconnectSession();


    /** 
     * Disconnects the specified session.
     * @param  sessionToDisconnect the session to disconnect
     * @return int the result.
     */
    public int disconnectSession1(String sessionToDisconnect);

    
	/** Displays the sessions.
	 * 
	 * @return the result.
	 */
	public int displaySession();

	
	/** Displays the specified session.
	 * 
     * @param  sessionToDisplay the session to display 
	 * @return the result.
	 */
	public int displaySession1(String sessionToDisplay);

	
	/** Hides the desktop.
	 * 
	 * @return the result.
	 */
	public int hideHODDesktop();


	/**
	 * Shows the desktop.
	 * 
	 * @return the result.
	 */
	public int showHODDesktop();

	
    /** 
     * Sends keystrokes to the current session.
     * 
     * @param keyStringToSend the keys to send to the session.
     * @return int the result.
     */
    public int sendKeys1(String keyStringToSend);

    
    /** 
     * Sends keystrokes to the specified session.
     * 
     * @param sessionToSendTo the session to send the keys to.
     * @param keyStringToSend the keys to send to the session.
     * @return int the result.
     */
    public int sendKeys2(String sessionToSendTo, String keyStringToSend);


    /** Sends keystrokes to the specified session with a delay.
     * 
     * @param sessionToSendTo the session to send the keys to.
     * @param keyStringToSend the keys to send to the session.
     * @param delayBetweenKeyStrings the delay between sends.
     * @return int the result.
     */
    public int sendKeys3(String sessionToSendTo, String keyStringToSend, int delayBetweenKeyStrings);


    /**
     * Sends keystrokes to the specified session with a delay.
     * 
     * @param sessionToSendTo the session to send the keys to.
     * @param keyStringToSend the keys to send to the session.
     * @param delayBetweenKeyStrings the delay between sends.
     * @param keyStringToSendBackup the backup count.
     * @return int the result.
     */
    public int sendKeys4(String sessionToSendTo, String keyStringToSend, 
                          int delayBetweenKeyStrings, int keyStringToSendBackup);

                          
	/** 
     * Sets a string in the current session.
     * 
     * @param stringToSet the string to set.
     * @return int the result.
     */
    public int setString1(String stringToSet);
    
   /** 
     * Sets a string in a session.
     * 
     * @param stringToSet the string to set.
     * @param fieldIndex the second parameter.
     * @return int the result.
     */
   public int setString2(String stringToSet, String fieldIndex);
   
    
	/** 
     * Sets a string in a session at a position.
     * 
     * @param stringToSet the string to set.
     * @param fieldIndex the second parameter.
     * @param columnIndex the position.
     * @return int the result.
     */
    public int setString3(String stringToSet, String fieldIndex, int columnIndex);
    
    
    /** 
     * Sets a string in a session at a row and column.
     * 
     * @param stringToSet the string to set.
	 * @param sessionName the session to set the string to.
	 * @param rowIndex the row to set the string to.
	 * @param columnIndex the column to set the string to.
     * @return int the result.
     */
    public int setString4(String stringToSet, String sessionName, int rowIndex, int columnIndex);
    
    
	/**
     * Returns the screen text of the current session.
     * 
     * @return String with the screen text.
     */
    public String getString();
    

	/**
     * Returns the screen text of the specified session.
     * 
	 * @param sessionName the session you want the string from.
	 * 
     * @return String with the screen text.
     */
    public String getString1(String sessionName);


	/**
     * Returns screen text of the specified session from a position.
     * 
	 * @param sessionName the session you want the string from.
	 * @param startRow the start row.
	 * @param startColumn the start column.
	 * 
     * @return String with the screen text.
     */
    public String getString3(String sessionName, int startRow, int startColumn);


    /**
     * Returns screen text of the specified session from a position,
     * for the given length.
     * 
	 * @param sessionName the session you want the string from.
	 * @param startRow the start row.
	 * @param startColumn the start column.
     * @param length the number of characters to get.
     * 
     * @return String with the screen text.
     */
    public String getString4(String sessionName, int startRow, int startColumn, int length);


    /**
     * Returns the length of the screen text.
     * 
     * @return int the length.
     */
    public int getStringLength();


    /** Returns whether input is inhibited in the current session.
     * 
     * @return int with whether or not input is inhibited.
     */
    public int inputInhibited();


	/** Returns whether input is inhibited in the specified session.
	 *
	 * @return int with whether or not input is inhibited.
	 */
	public int inputInhibited1(String sessionName);
	
    
	/**
	 * Returns whether the current session is ready to communicate.
	 * 
     * @return boolean whether the session is ready.
     */
    public boolean isCommReady();


	/**
	 * Returns whether the specified session is ready to communicate.
	 * 
     * @return boolean whether the session is ready.
     */
    public boolean isCommReady1(String sessionName);
	
    
	/**
	 * Resets the current session.
	 * 
     * @return int the result.
     */
    public int reset();

	/**
	 * Resets the specified session.
	 * 
	 * @return int the result.
	 */
	public int reset1(String sessionName);


    /**
     * Waits until the string appears within the rectangle in the
     * current session.
     * 
     * @param stringToWaitFor            the string to wait for
     * @param startRow                   the row to start searching
     * @param startCol                   the col to start searching
     * @param endRow                     the last row to search
     * @param endCol                     the last col to search
     * @param timeout                    the length of the timeout
     * @param caseSense                  whether or not to do a case sensitive check
     * @param checkReadyFlag             true if the check should wait for the session
     *                                   to be ready
     * 
     * @return int the result.
     */
    public int waitForStringInRect8(String stringToWaitFor, int startRow, int startCol, int endRow,
                        int endCol, long timeout, boolean caseSense, boolean checkReadyFlag);

	/**
	 * Waits for a string to appear in the specified rectangle on the
	 *  specified session.
	 * 
	 * @param sessionName the session to search.
	 * @param stringToWaitFor the string to wait for.
	 * @param startRow the start row of the rectangle.
	 * @param startCol the start col of the rectangle.
	 * @param endRow the end row of the rectangle.
	 * @param endCol the end col of the rectangle.
	 * @param timeout the amount of time before it fails.
	 * @param caseSense case sensitivity.
	 * @param checkReadyFlag wait for session to be 'ready'.
	 * 
     * @return int the result.
	 */
	public int waitForStringInRect9(String sessionName, String stringToWaitFor, int startRow, int startCol, int endRow,
						int endCol, long timeout, boolean caseSense, boolean checkReadyFlag);


	/**
	 * Waits while a string appears in the specified rectangle on the
	 *  current session.
	 * 
	 * @param stringToWaitFor the string to wait on.
	 * @param startRow the start row of the rectangle.
	 * @param startCol the start col of the rectangle.
	 * @param endRow the end row of the rectangle.
	 * @param endCol the end col of the rectangle.
	 * @param timeout the amount of time before it fails.
	 * @param caseSense case sensitivity.
	 * @param checkReadyFlag wait for session to be 'ready'.
	 * 
     * @return int the result.
	 */	
	public int waitWhileStringInRect8(String stringToWaitFor, int startRow, int startCol, int endRow,
							int endCol, long timeout, boolean caseSense, boolean checkReadyFlag);


	/**
	 * Waits while a string appears in the specified rectangle on the
	 *  specified session.
	 * 
	 * @param sessionName the session to search.
	 * @param stringToWaitFor the string to wait on.
	 * @param startRow the start row of the rectangle.
	 * @param startCol the start col of the rectangle.
	 * @param endRow the end row of the rectangle.
	 * @param endCol the end col of the rectangle.
	 * @param timeout the amount of time before it fails.
	 * @param caseSense case sensitivity.
	 * @param checkReadyFlag wait for session to be 'ready'.
	 * 
     * @return int the result.
	 */	
	public int waitWhileStringInRect9(String sessionName, String stringToWaitFor, int startRow, int startCol, int endRow,
					int endCol, long timeout, boolean caseSense, boolean checkReadyFlag);


	/**
	 * Returns whether the specified session is active.
	 * 
     * @return boolean whether the session is active.
	 */
	public boolean isSessionActive(String sessionName);


    /** 
     * Starts a macro.
     * 
     * @param macroFile the name of the macro file to start.
     *  
     * @return int the result. 
     */
    public int startMacro1(String macroFile);


    /** 
     * Starts a macro on a session.
     * 
     * @param macroFile the name of the macro file to start.
     * @param sessionOnWhichToStartTheMacro the session for the macro.
     *   
     * @return int the result. 
     */
    public int startMacro2(String macroFile, String sessionOnWhichToStartTheMacro);


    /** 
     * Starts a macro on a session.
     * 
     * @param macroFile the name of the macro file to start.
     * @param sessionOnWhichToStartTheMacro the session for the macro.
     * 
     * @return int the result.
     */
    public int startMacro3(String macroFile, String sessionOnWhichToStartTheMacro);


    /** 
     * Starts a macro on a session with parameters.
     * 
     * @param macroFile the name of the macro file to start.
     * @param sessionOnWhichToStartTheMacro the session for the macro.
     * @param parameters the parameter string to send to the macro.
     *  
     * @return int the result.
     */
    public int startMacro4(String macroFile, String sessionOnWhichToStartTheMacro,
                       String parameters);


    /**
     * Returns a descriptive error string for the last call.
     * 
     * @return the error string
     */
    public String getErrorMessage();


    /**
     * Calls a customer-supplied function and returns its result.
     * 
     * @param functionName              the name of the function
     * @param parameterString           the parameters
     * 
     * @return the return value
     */
    public String callCustomerFunction(String functionName, String parameterString);
}
