/*
 * Builds the SLP settings fields of a session's connection page and ties the enabled state of
 * other pages' fields to the SLP Enabled choice. The constructor reads the
 * hide-destination-address flag from the environment and then adds the fields, so slpEnabled and
 * as400Name exist before setSlaves runs. setSlaves is called later, once the parent panel can hand
 * out its connection, SLP and backup server panels. It picks the parent's type from sessionType
 * ("5" and "6" go through DataPanelHPrintSession, all others through DataPanelSession) and
 * registers each field it finds as a slave of slpEnabled.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.util.Properties;

public class DataPanelConSLP extends DataPanel
{
	// Instance Variables

	private Config config;					//* Configuration Files;
	private DataPanel dataPanel;			//* Parent DataPanel
	/**
	 * Master of every slave registered in setSlaves; stays null when capability 23 is not
	 * supported, because addSLPs then creates nothing.
	 */
	private DataBoolean slpEnabled;
	/**
	 * Created only for session types "2" and "6", and enslaved only for those same types, so for
	 * other types it stays null.
	 */
	private DataText as400Name;
	/**
	 * Compared with exact, case-sensitive equals against "1", "2", "5" and "6"; any other value
	 * gets no host, port or AS400 name slaves, but still gets the scope and backup server slaves.
	 */
	private String sessionType;
    /**
     * When true, setSlaves leaves the connection panel's host and port fields out of SLP control,
     * so turning SLP on or off does not change their state.
     */
    private boolean hideDestAddress = false;
	
	//**************************************************************************
	//* Constructor
	//**************************************************************************
	public DataPanelConSLP(String sessionType, Environment env, 
	                       Config config, DataPanel dataPanel)
	{
		super(env);
		this.config = config;
		this.sessionType = sessionType;
		this.dataPanel = dataPanel;

        // Added to hide slp destination address
        String destAddress = env.getHideDestAddress();
        // Any value other than a case-insensitive "true", including null, leaves the flag false.
        if((destAddress != null) && destAddress.equalsIgnoreCase("true"))
             hideDestAddress = true;

		// Fields are added here in the constructor, so the parent can look them up by key before
		// it calls setSlaves.
		addSLPs();
	}

	//--------------------------------------------------------------------------
	//* This method adds the SLP fields
	//--------------------------------------------------------------------------
	private void addSLPs()
	{
		// Without package capability 23, none of the SLP fields and no group are added to this
		// panel.
		if (PkgCapability.hasSupport(23)) {
			slpEnabled = new DataBoolean ("KEY_SLP_ENABLED", "SLPEnabled", "KEY_YES", "KEY_NO", env, 
				env.getMessage("hod", "KEY_ENABLE_SLP_Y_DESC"), 
				env.getMessage("hod", "KEY_ENABLE_SLP_N_DESC"));
			// Starts unchecked; with the maps built in setSlaves, "false" keeps host, port and
			// backup fields enabled and the SLP-only fields disabled.
			slpEnabled.setValue("false");
			addData(slpEnabled);
			// Only session types "2" and "6" get the AS400 name field; setSlaves enslaves it for
			// exactly those two types.
			if ((sessionType.equals("2")) || (sessionType.equals("6"))) {
				as400Name = new DataText("KEY_SLP_AS400_NAME", "SLPAS400Name", env);
				as400Name.returnUpperCase();
				addData(as400Name, env.getMessage("hod", "KEY_AS400_NAME_DESC"));
			}

			// Scope text is limited to 128 characters.
			DataText slpScope = new DataText("KEY_SLP_SCOPE", "SLPScope", env);
			slpScope.setMaxLength(128);
			addData(slpScope, env.getMessage("hod", "KEY_SLP_SCOPE_DESC"));
			
			DataBoolean slpThisScopeOnly = new DataBoolean("KEY_SLP_THIS_SCOPE_ONLY", "SLPThisScopeOnly", "KEY_YES", "KEY_NO", env, 
				env.getMessage("hod", "KEY_SLP_THIS_Y_DESC"), 
				env.getMessage("hod", "KEY_SLP_THIS_N_DESC"));
			addData(slpThisScopeOnly);

			// Defaults to 200 and is capped at 3600000; a maximum length of seven characters is
			// exactly enough to type that cap.
			DataText slpMaxWaitTime = new DataText("KEY_SLP_MAX_WAIT_TIME",  "SLPMaxWaitTime", true, env);
			slpMaxWaitTime.setDefaultValue("200");
			slpMaxWaitTime.setMaxLength(7);
			slpMaxWaitTime.setMax("3600000");
			addData(slpMaxWaitTime, env.getMessage("hod", "KEY_SLP_MAX_WAIT_DESC"));

			// Created after all fields are added; its arguments name SLPScope and a count of 3,
			// and three fields are added from SLPScope onward.
			addGroup(new DataGroup(env.getMessage("hod", "KEY_SLP_OPTIONS"), "SLPScope", 3));
		}
	}
	
	//**************************************************************************
	//* Added for slaves
	//**************************************************************************
	public void setSlaves()
	{
		Data dataHostAddress = null;
		Data dataHostPort = null;

		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			// The cast goes through Object; if dataPanel is not a DataPanelHPrintSession at run
			// time, it throws ClassCastException.
			dataHostAddress = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelConnection().getDataObject("host");
			dataHostPort = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelConnection().getDataObject("port");
		}
		else
		{
			// For every type except "5" and "6", the parent must be a DataPanelSession, or the
			// cast throws ClassCastException.
			dataHostAddress = ((DataPanelSession)dataPanel).getDataPanelConnection().getDataObject("host");
			dataHostPort = ((DataPanelSession)dataPanel).getDataPanelConnection().getDataObject("port");
		}

		// TN3270
		if (sessionType.equals("1")) {
			if (PkgCapability.hasSupport(23)) {
				Properties p = new Properties();
				// Keys are the master's value as text: "true" (SLP on) disables the slave and
				// "false" enables it; the third argument "enable" matches the entry for the
				// unchecked default.
				p.put(String.valueOf(true), "disable");  
				p.put(String.valueOf(false), "enable");
			    if (hideDestAddress == false){
	                slpEnabled.addSlave(dataHostAddress, p, "enable");
		                slpEnabled.addSlave(dataHostPort, p, "enable");	
                
                }	
			}
		} else if (sessionType.equals("2")) {
			// 5250
			if (PkgCapability.hasSupport(23)) {
				// Destination Address fields
				Properties p = new Properties();
				p.put(String.valueOf(true), "disable");  
				p.put(String.valueOf(false), "enable");
                if(hideDestAddress == false){
                    slpEnabled.addSlave(dataHostAddress, p, "enable");
			        slpEnabled.addSlave(dataHostPort, p, "enable");
                }
			
				// AS400 Name for SLP
				Properties slp = new Properties();
				slp.put(String.valueOf(true), "enable");  
				slp.put(String.valueOf(false), "disable");    
				// The AS400 name uses the inverted map: it is usable only while SLP is on, and
				// starts disabled to match the unchecked default.
				slpEnabled.addSlave(as400Name, slp, "disable");
			}
		} else if (sessionType.equals("5")) {
			if (PkgCapability.hasSupport(23)) {
				Properties p = new Properties();
				p.put(String.valueOf(true), "disable");  
				p.put(String.valueOf(false), "enable");
				if(hideDestAddress == false){
				    slpEnabled.addSlave(dataHostAddress, p, "enable");
				    slpEnabled.addSlave(dataHostPort, p, "enable");
			    }	
			}
		} else if (sessionType.equals("6")) {
			// 5250 Printer
			if (PkgCapability.hasSupport(23)) {
				// Destination Address fields
				Properties p = new Properties();
				p.put(String.valueOf(true), "disable");  
				p.put(String.valueOf(false), "enable");
				if(hideDestAddress == false){
				    slpEnabled.addSlave(dataHostAddress, p, "enable");
				    slpEnabled.addSlave(dataHostPort, p, "enable");
				}	
				// AS400 Name for SLP
				Properties slp = new Properties();
				slp.put(String.valueOf(true), "enable");  
				slp.put(String.valueOf(false), "disable");    
				slpEnabled.addSlave(as400Name, slp, "disable");
			}
		}
		// enable SLPScopeOnly if slpEnabled
		Data enableSLPScopeOnly = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			// The SLP-only fields are found by key through the SLP panel that the parent returns;
			// a null result skips that slave.
			enableSLPScopeOnly = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelConSLP().getDataObject("SLPThisScopeOnly");
		}
		else
			enableSLPScopeOnly = ((DataPanelSession)dataPanel).getDataPanelConSLP().getDataObject("SLPThisScopeOnly");

		if (enableSLPScopeOnly != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "enable");
			p.put(String.valueOf(false), "disable");
			// The scope-only choice, scope text and wait time all use the "true"→"enable" map, so
			// they are editable only with SLP on.
			slpEnabled.addSlave(enableSLPScopeOnly, p, "disable");
		}
		// enable SLPScope if slpEnabled
		Data requiredSLPScope = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			requiredSLPScope = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelConSLP().getDataObject("SLPScope");
		}
		else 
			requiredSLPScope = ((DataPanelSession)dataPanel).getDataPanelConSLP().getDataObject("SLPScope");
		
		if (requiredSLPScope != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "enable");
			p.put(String.valueOf(false), "disable");
			slpEnabled.addSlave(requiredSLPScope, p, "disable");
		}
		// enable SLP max wait time if slpEnabled
		Data requiredSLPMaxWaitTime = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			requiredSLPMaxWaitTime = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelConSLP().getDataObject("SLPMaxWaitTime");
		}
		else 
			requiredSLPMaxWaitTime = ((DataPanelSession)dataPanel).getDataPanelConSLP().getDataObject("SLPMaxWaitTime");
		
		if (requiredSLPMaxWaitTime != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "enable");
			p.put(String.valueOf(false), "disable");
			slpEnabled.addSlave(requiredSLPMaxWaitTime, p, "disable");
		}
	
      // Disable backup host addresses and ports when SLP is enabled
		Data backUpHA1 = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			// Backup host and port fields use the same map as the main host, so checking SLP
			// disables all of them together.
			backUpHA1 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("hostBackup1");
		}
		else 
			backUpHA1 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("hostBackup1");
 
		if (backUpHA1 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
			slpEnabled.addSlave(backUpHA1, p, "enable");
			
		}	
	
		Data backUpHA2 = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			backUpHA2 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("hostBackup2");
		}
		else 
			backUpHA2 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("hostBackup2");
		
		if (backUpHA2 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
			slpEnabled.addSlave(backUpHA2, p, "enable");
			
		}	

	    Data backUpHP1 = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			backUpHP1 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("portBackup1");
		}
		else 
			backUpHP1 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("portBackup1");
		
		if (backUpHP1 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
		
			slpEnabled.addSlave(backUpHP1, p, "enable");
			
		}	
	
	    
	    Data backUpHP2 = null;
		if ((sessionType.equals("5")) || (sessionType.equals("6")))
		{
			backUpHP2 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("portBackup2");
		}
		else 
			backUpHP2 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("portBackup2");
		
		if (backUpHP2 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
		
		  slpEnabled.addSlave(backUpHP2, p, "enable");
			
		}	
	
		// session types without LU names leave this null here
		Data backUpLN1 = null;
		// Only types "5" and "1" look up LU name backups; "2" and "6" keep null, and the null
		// checks below skip them.
		if(sessionType.equals("5")){
		    backUpLN1 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("LUNameBackup1");
		}			
		else if (sessionType.equals("1")){
		    backUpLN1 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("LUNameBackup1");
		}
			
		if(backUpLN1 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
		
		  slpEnabled.addSlave(backUpLN1, p, "enable");
			
		}

      Data backUpLN2 = null;
        
	  if(sessionType.equals("5")){
		   backUpLN2 = ((DataPanelHPrintSession)(Object)dataPanel).getDataPanelBackupServer().getDataObject("LUNameBackup2");
	  }
		else if (sessionType.equals("1")){
		   backUpLN2 = ((DataPanelSession)dataPanel).getDataPanelBackupServer().getDataObject("LUNameBackup2");
	  }
		
		if(backUpLN2 != null) {
			Properties p = new Properties();
			p.put(String.valueOf(true), "disable");
			p.put(String.valueOf(false), "enable");
	    
		  slpEnabled.addSlave(backUpLN2, p, "enable");
			
		}
	 
	}
}
