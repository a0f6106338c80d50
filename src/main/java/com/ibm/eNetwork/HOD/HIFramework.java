package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.MacroManager;

import java.applet.Applet;
import java.awt.Frame;
import java.util.Properties;

/**
 * This interface defines the contract between
 * the host terminal code and framework.
 */
public interface HIFramework
{
   //constants that must be exposed:
   /* PROPERTY KEY with user id */
   public static final String USERID = "UserID";

   /**
    * buildKeyRemap
    */
   public void buildKeyremap();

   /**
    * close host.
    */
   public void close();

   /**
    * Get the MacroManager
    */
   public MacroManager getMacroManager();

   /**
    * Get applet
    */
   public Applet getApplet();

   /**
    * Return session config info
    */
   public Properties getSessionConfigInfo();


   /**
    * Get HostTerminal
    */
   public HostTerminal getHostTerminal();

   /**
    * Get Frame
    */
   public Frame getFrame();

}
