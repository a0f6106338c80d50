/*
 * Holds the configuration and the connection state of one emulator session. The constructor parses
 * a caller's Properties map into fields and throws ECLErr on malformed numbers; most other getters
 * and setters read or write that same map. StartCommunication and StopCommunication drive the
 * Transport given to setTransport, or only post TransportEvents when a listener was supplied.
 * SetCommStatus records each state change, dispatches ECLCommEvent and decides on automatic
 * reconnect, either at once or through a delayed restart thread running run(). An optional no-data
 * timer can move the session to the next configured backup host. setTransport must be called, and
 * the dispatcher field assigned, before the start, stop and event methods run.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODThread;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.applet.Applet;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 *  This class is the session manager for one emulator
 *  ECL session.
 */
public class ECLConnection implements Runnable
{
   static final String copyright =
      "Licensed Materials - Property of Example Corp.\n" +
      "5648-D70\n" +
      "(C)Copyright Example Corp. 1996, 2002.  All Rights Reserved\n" +
      "US Government Users Restricted Rights - Use, duplication\n" +
      "or disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Example Corp.\n\n";

   protected Applet applet;                                // applet that instantiated this session.
   String NCODServer;                                      // Host name or IP address of Session Director
   protected EventDispatcher dispatcher;                   // the event dispatcher
   protected String className = getClass().getName();      // this class
   protected Properties properties = null;                 // properties applicable to all sessions.
   protected ECLLogInterface logRASObj = null;             // handle to RAS class object
   /**
    * Static, so every instance shares it, and each constructor call replaces it; the loader
    * created by the most recent connection is the one all instances see.
    */
   public static NCoDMsgLoader msgLoader = null;           // handle to message resource file

   protected static boolean trace = false;
   protected int connectState;                          // connection state
   /**
    * State codes kept in connectState. SetCommStatus handles them in groups: 8 to 10 are only
    * recorded; 11 to 36 are recorded and also stop communication; 37 gets the same handling as
    * READY, including waking a thread that waits on synchBlockingStart.
    */
   public static final int CONNECTION_INIT = 0;
   public static final int CONNECTION_PND_INACTIVE = 1;
   public static final int CONNECTION_INACTIVE = 2;
   public static final int CONNECTION_PND_ACTIVE = 3;
   public static final int CONNECTION_ACTIVE = 4;
   public static final int CONNECTION_READY = 5;
   public static final int CONNECTION_DEVICE_NAME_READY = 6;
   public static final int CONNECTION_WORKSTATION_ID_READY = 7;
   public static final int CONNECTION_AUTOMATIC_INCREMENT_FAILED = 8;
   public static final int CONNECTION_LOCAL_CLIENT_NOT_FOUND = 9;
   public static final int CONNECTION_DEVNAME_IN_USE = 10;
   public static final int CONNECTION_DEVICE_DESCRIPTION_NOT_FOUND = 11;
   public static final int CONNECTION_CONTROLLER_DESCRIPTION_NOT_FOUND = 12;
   public static final int CONNECTION_DAMAGED_DEVICE_DESCRIPTION = 13;
   public static final int CONNECTION_DEVICE_NOT_VARIED_ON = 14;
   public static final int CONNECTION_DEVICE_NOT_AVAILABLE = 15;
   public static final int CONNECTION_DEVICE_NOT_VALID_FOR_SESSION = 16;
   public static final int CONNECTION_SESSION_INITIATION_FAILED = 17;
   public static final int CONNECTION_SESSION_FAILURE = 18;
   public static final int CONNECTION_CONTROLLER_NOT_VALID_FOR_SESSION = 19;
   public static final int CONNECTION_NO_MATCHING_DEVICE_FOUND = 20;
   public static final int CONNECTION_NOT_AUTHORIZED_TO_OBJECT = 21;
   public static final int CONNECTION_JOB_CANCELED = 22;
   public static final int CONNECTION_OBJECT_PARTIALLY_DAMAGED = 23;
   public static final int CONNECTION_COMMUNICATIONS_ERROR = 24;
   public static final int CONNECTION_NEGATIVE_RESPONSE_RECEIVED = 25;
   public static final int CONNECTION_STARTUP_RECORED_BUILT_INCORRECTLY = 26;
   public static final int CONNECTION_CREATION_OF_DEVICE_FAILED = 27;
   public static final int CONNECTION_CHANGE_OF_DEVICE_FAILED = 28;
   public static final int CONNECTION_VARY_ON_OR_VARY_OFF_FAILED = 29;
   public static final int CONNECTION_MESSAGE_QUEUE_DOES_NOT_EXIST = 30;
   public static final int CONNECTION_STARTUP_FOR_S36_WSF_RECEIVED = 31;
   public static final int CONNECTION_SESSION_REJECTED = 32;
   public static final int CONNECTION_SECURITY_FAILURE_ON_SESSION_ATTEMPT = 33;
   public static final int CONNECTION_AUTOMATIC_SIGNON_REJECTED = 34;
   public static final int CONNECTION_AUTOMATIC_CONFIGURATION_FAILED_OR_NOT_ALLOWED = 35;
   public static final int CONNECTION_SOURCE_SYSTEM_AT_INCOMPATIBLE_RELEASE = 36;
   public static final int CONNECTION_VIRTUAL_DEVICE_HAS_LESS_FUNCTION_THAN_SOURCE_DEVICE = 37;

   /**
    * Values returned by GetEncryptionLevel, which always yields exactly one of them and never a
    * combination of bits.
    */
   public static final int ENCRYPTION_NONE = 0;
   public static final int ENCRYPTION_NOKEY = 1;
   public static final int ENCRYPTION_40BIT = 2;
   public static final int ENCRYPTION_56BIT = 4;
   public static final int ENCRYPTION_128BIT = 8;
   public static final int ENCRYPTION_168BIT = 16;

   private String name;  // name of this emulator session
   private String label; // label of this emulator session
   private int type;                  // type of connection
   private String host;                  // host to connect to.
   private boolean ContentionResolution = false;
   private int port;                  // port to connect to.
   private boolean isNegCR;           // negotiate contention resolution
   private   boolean isBIND7FArchitectureViolation;
   
   /**
    * Index 0 of the three host/port slots is a snapshot of the constructor's host and port.
    * SetHost and SetPort later change only host and port, so getHost(0) and getPort(0) keep the
    * configured values.
    */
   private String hostPrimary;
   private int portPrimary;
   private String hostBackup1;
   private int portBackup1;
   private String hostBackup2;
   private int portBackup2;
   private int backupIndex = 0;       // 0: primary host
                                      // 1: backup host 1
                                      // 2: backup host 2
   private int timeout;               // timeout period in seconds
   /**
    * For type 5 this is derived from printBufferSize rather than read from SESSION_PS_SIZE; see
    * the constructor's mapping.
    */
   private int psSize;                // size of the presentation space
   private int codePage;              // code page
   private String cicsNetname;        // cics network name
   private String initialTrans;       // to start CICS
   private String initialTransEnabled; // to start CICS initial transaction
   /**
    * Held in milliseconds after the constructor multiplies the configured seconds by 1000. The
    * value -1 means no interval was set; run() and SetCommStatus test for it.
    */
   private int  cicsRetryInterval;    // the retry interval for cics
   private String cicsATIDisabled;
   private String cicsATIDisabledDebug;

   private int cicsEPITimeout;        // cics EPI bind timeout value in seconds
   private int cicsInstallTimeout;    // cics EPI install definition timeout value in seconds
   private boolean slp;               // true, if service location protocol is enabled
   private boolean LULUSession;
   private URL codebase = null;

   /**
    * Counts reconnect attempts since the last READY or stop. A value of 0 is what allows
    * SetCommStatus to retry immediately instead of through the delayed restart thread.
    */
   private int retryCount;            // retry count for auto-reconnect
   protected boolean autoReconnect = false; // If true, and host connection goes down reconnect
   protected boolean keepAlive = false;
   protected boolean deviceNameReady = false;
   protected boolean deviceNameChanged = false;
   protected boolean workstationIDReady = false;
   /**
    * Reference to the pending delayed-restart thread, or null when none is pending.
    * syncStopCommunication nulls it to cancel a restart, and run() checks for that after its
    * sleep.
    */
   private Thread restartThread = null;
   protected static final String RESTART_THREAD_NAME = "ECLConnection restart";
   /**
    * When non-null, StartCommunication and syncStopCommunication only send "start" or "stop"
    * TransportEvents to this listener and leave connectState and aTransport alone.
    */
   public com.ibm.eNetwork.beans.HOD.event.TransportListener tListener = null;

   public int bmtuSizeReported = 2500;       // max message length reported
   protected final short maxSessLimit = 5; //max number of sessions allowed when sessions are limited.
   /**
    * Shared by all instances and incremented once per constructor call. When sessLimited is true,
    * the constructor rejects the call that takes it past maxSessLimit, which is the sixth one.
    */
   protected static short sessCounter = 0;
   protected boolean sessLimited = false;   //If true has session limitations (number of sessions restricted to five).
   protected boolean sessDisposed = false;

   protected boolean   htmlDDS = false;
   protected boolean   drawLines   = false;
   protected int       drawLines_column1 = 0x00;
   protected int       drawLines_column2 = 0x00;

   /*------------- for SSONTLM/Kerberos ticket------------------*/
   private byte[] kerberosTicket = null;
   /**
    * Stored as given by setKerberosTicket; it is kept separately and is not derived from the
    * array's length.
    */
   private int kerberosTicketLength = 0;

   /*------------- for holding startup response record------------------*/
   protected String startupResponse = null;


   private DataStream aDS;
   /**
    * Every start, stop and restart path dereferences this without a null check, so it must be set
    * before those methods are used. The SLP branches of SetCommStatus use it as well.
    */
   private Transport aTransport;
   private Object sharedWFConn;
   /**
    * Monitor notified when the state reaches READY or code 37, and when setDisconnected(true) is
    * called, so that a thread waiting for the outcome of a start can wake up.
    */
   protected Object synchBlockingStart = new Object();
   protected boolean inASM = false;
   /**
    * Holds the workstation id as it was before the first SetWorkstationID call; StopCommunication
    * writes it back into the properties.
    */
   private String oldWorkstationID = null;


   protected boolean defaultHostID = false;
   protected String hostID;

   protected static int traceLevel;

   private static boolean jsseNonFIPSMode = false;

   /**
    * Turning this from false to true interrupts the sleeping timeout checker, so a session that
    * has received data is not moved to another host.
    */
   private boolean is32705250DataCome = false;
   private HODThread timeoutChecker;

   boolean acquiesced = false;
   boolean disconnected = false;

   /**
    *    This class provides a session manager for a single
    *    emulator connection.
    *
    *    @param properties - configuration parameters
    */
   protected ECLConnection(Properties properties) throws ECLErr
   {

      // The listener is taken out of the map, so afterwards properties holds only configuration
      // entries and the listener lives only in tListener. A missing key leaves tListener null.
      tListener = (TransportListener) properties.get("P_TRANSPORT");
      properties.remove("P_TRANSPORT");

      connectState = ECLConnection.CONNECTION_INIT;
      retryCount = 0;

      // Kept by reference, not copied, so every setter below writes straight into the caller's
      // map.
      this.properties = properties;

      // look for a set applet
      Object objApplet = this.properties.get("SESSION_APPLET");
      if (objApplet != null)
      {
         // Any object other than an Applet under SESSION_APPLET is rejected with ECL0010. When an
         // Applet is given, its code base is used to locate the message resources.
         if (objApplet instanceof Applet)
         {
            applet = (Applet)objApplet;
            try
            {
               codebase = applet.getCodeBase();
            }
            catch (Exception e)
            {
               throw new ECLErr(className+":0", "ECL0010", "SESSION_APPLET", applet.toString());
            }
            msgLoader = new NCoDMsgLoader(codebase, "hod");
         }
         else
            throw new ECLErr(className+":1", "ECL0010", "SESSION_APPLET", objApplet.toString());
      }
      else
      {
         msgLoader = new NCoDMsgLoader("hod");
         // no applet
         codebase = null;
         applet = null;

      }

      // The counter is raised before the limit test, so a rejected construction is still counted.
      // With limits on, five constructions succeed and the sixth gets ECL0107.
      sessCounter++;
      setSessLimited(); // check if the session limit is set by connector impl class.

      if (sessLimited && sessCounter > maxSessLimit)
      {
         String msg = msgLoader.get("KEY_MAX_SESSIONS_REACHED");
         throw new ECLErr(className, "ECL0107", msg);
      }

      // get session manager host name or IP address
      NCODServer = properties.getProperty("SESSION_SERVICE_MGR_HOST");
      // An empty host is turned into null, so later code only has to test for null.
      if (NCODServer != null && NCODServer.equals("")) NCODServer = null;

      init_RAS();

      // Construction stops here with ECL0014 unless PkgCapability reports support for capability
      // 12.
      if (!PkgCapability.hasSupport(12)) {
         throw new ECLErr(className, "ECL0014");
      }

      String str;

      // An empty or missing name becomes "A". The label branch below always overwrites
      // defaultHostID, so in the end it depends only on whether a label was given.
      str = properties.getProperty("SESSION_NAME");
      if (str != null && !str.equals("")) {
         name = str;
      }
      else {
         name = new String("A");
         defaultHostID = true;
      }

      str = properties.getProperty("SESSION_LABEL");
      if (str != null && !str.equals("")) {
         label = str;
         defaultHostID = false;
      }
      else {
         label = name;
         defaultHostID = true;
      }


      // Unlabeled sessions would all share the id "name:name:". Appending hashCode gives each
      // instance its own key in ActiveSessionManager; for example, name "B" and no label gives
      // "B:B:" followed by the hash. A labeled session gets just "B:Sess".
      if (defaultHostID) {
         hostID = new String( name + ":" + label + ":" );
         hostID = hostID + String.valueOf(this.hashCode());
      }
      else
         hostID = new String( name + ":" + label );


      str = properties.getProperty("SESSION_TYPE");
      if (str != null && !str.equals("")) {
         try
         {
            type = Integer.parseInt(str);
         }
         catch (NumberFormatException nfe)
         {
            throw new ECLErr(className+":4", "ECL0010", "SESSION_TYPE", str);
         }
      }
      else
         type = 1;

      host = properties.getProperty("SESSION_HOST");

      // The default port is 2006 for type 4 and 23 otherwise; the two backup ports below use the
      // same defaults.
      if ( type == 4) {
         str = properties.getProperty("SESSION_HOST_PORT", "2006");
      }
      else {
         str = properties.getProperty("SESSION_HOST_PORT", "23");
      }

      try
      {
         port = Integer.parseInt(str);
      }
      catch (NumberFormatException nfe)
      {
         throw new ECLErr(className+":7", "ECL0010", "SESSION_HOST_PORT", str);
      }

      hostPrimary = host;
      portPrimary = port;
      hostBackup1 = properties.getProperty("hostBackup1");
      hostBackup2 = properties.getProperty("hostBackup2");

      if ( type == 4) {
         str = properties.getProperty("portBackup1", "2006");
      }
      else {
         str = properties.getProperty("portBackup1", "23");
      }

      try
      {
         portBackup1 = Integer.parseInt(str);
      }
      catch (NumberFormatException nfe)
      {
         throw new ECLErr(className+":7", "ECL0010", "portBackup1", str);
      }

      if ( type == 4) {
         str = properties.getProperty("portBackup2", "2006");
      }
      else {
         str = properties.getProperty("portBackup2", "23");
      }

      try
      {
         portBackup2 = Integer.parseInt(str);
      }
      catch (NumberFormatException nfe)
      {
         throw new ECLErr(className+":7", "ECL0010", "portBackup2", str);
      }

      try
      {
         int tmpi;
         if (type == 5)
         {
				// For type 5 the buffer size string is matched exactly: "3564"→5, "3440"→4,
				// "2560"→3. Anything else, including "1920" or a malformed value, gives 2, so this
				// branch cannot throw NumberFormatException.
				str = properties.getProperty("printBufferSize", "1920");
	         switch(str)
	         {
	            case "3564":
	               tmpi = 5;
               break;
		      case "3440":
		         tmpi = 4;
	            break;
	         case "2560":
	            tmpi = 3;
	            break;
	         default: //1920
	            tmpi = 2;
				}
			}
			else
         {
            // Other types parse SESSION_PS_SIZE directly, so a non-numeric value ends construction
            // with ECL0010.
            str = properties.getProperty("SESSION_PS_SIZE", "2");
	         tmpi = Integer.parseInt(str);
			}
			psSize = tmpi;
	    }
         catch (NumberFormatException nfe)
         {
            throw new ECLErr(className+":8", "ECL0010", "SESSION_PS_SIZE", str);
         }
      // Type 3 defaults to 1100. Other types default to "037", which parses to 37. A codePageKey
      // of KEY_JAPAN_KATAKANA forces 290 and ignores SESSION_CODE_PAGE entirely.
      if (type == 3)
      {
         try
         {
            str = properties.getProperty("SESSION_CODE_PAGE", "1100");
            codePage = Integer.parseInt(str);
          }
         catch (NumberFormatException nfe)
         {
            throw new ECLErr(className+":9", "ECL0010", "SESSION_CODE_PAGE", str);
         }
      }
      else
      {
         try
         {
        	String codePageKey = properties.getProperty("codePageKey", "");
            if(codePageKey.equals("KEY_JAPAN_KATAKANA"))
            	str = "290";
            else
                str = properties.getProperty("SESSION_CODE_PAGE", "037");
            codePage = Integer.parseInt(str);
         }
         catch (NumberFormatException nfe)
         {
            throw new ECLErr(className+":10", "ECL0010", "SESSION_CODE_PAGE", str);
         }
      }
      // These flags need the exact lowercase "true"; "TRUE" counts as false.
      keepAlive = properties.getProperty("SESSION_KEEPALIVE","false").equals("true");
      autoReconnect = properties.getProperty("SESSION_AUTORECONNECT","false").equals("true");
      slp = "true".equals(properties.getProperty("SESSION_SLP_ENABLED","false"));
      str = properties.getProperty("SESSION_TCPIP_SOCKET_TIMEOUT","0");
      try
      {
         timeout = Integer.parseInt(str);
      }
      catch (NumberFormatException nfe)
      {
         throw new ECLErr(className+":11:", "ECL0010", "SESSION_TCPIP_SOCKET_TIMEOUT", str);
      }

      if (type == 4)
      {
         cicsNetname = properties.getProperty("SESSION_CICS_NETNAME","");
         initialTrans = properties.getProperty("SESSION_CICS_INITIAL_TRANS","CECI");
         initialTransEnabled = properties.getProperty("SESSION_CICS_INITIAL_TRANS_ENABLED","true");
         cicsATIDisabled = properties.getProperty("SESSION_CICS_ATI_DISABLED",
                                                         "false");
         cicsATIDisabledDebug = properties.getProperty("SESSION_CICS_ATI_DISABLED_DEBUG",
                                                         "false");
         String tmp = properties.getProperty("SESSION_CICS_RETRY_INTERVAL");
         try
         {
            // The -1 is assigned first, so a missing or unparsable value leaves the sentinel: the
            // exception is swallowed before the assignment happens. "5" gives 5000 ms.
            cicsRetryInterval = -1;
            if(tmp != null)
            {
               cicsRetryInterval = Integer.valueOf(tmp).intValue();
               cicsRetryInterval *= 1000;
            }
         }
         catch (Exception e){}

         tmp = properties.getProperty("SESSION_CICS_INSTALL_TIMEOUT");
         try
         {
            // Starts at 30 seconds; only a positive parsed value replaces it. Zero, negative and
            // malformed values all keep 30, and the EPI timeout below follows the same rule.
            cicsInstallTimeout = 30;
            if (tmp != null)
            {
               int rv = Integer.valueOf(tmp).intValue();
               if (rv > 0)
               {
                  cicsInstallTimeout = rv;
               }
            }
         }
         catch (Exception e){}

         tmp = properties.getProperty("SESSION_CICS_EPI_TIMEOUT");
         try
         {
            cicsEPITimeout = 30;
            if (tmp != null)
            {
               int rv = Integer.valueOf(tmp).intValue();
               if (rv > 0)
               {
                  cicsEPITimeout = rv;
               }
            }
         }
         catch (Exception e){}
      }

      if (type == 2)
      {
         str = (String)properties.getProperty("HTMLDDS");
         if(str == null)
         {
            htmlDDS = false;
         }
         else
         {
            // Boolean parsing ignores case, so "TRUE" enables it, and anything other than "true"
            // disables it.
            htmlDDS = (new Boolean(str)).booleanValue();
         }
      }
      else
         htmlDDS = false;

      // Unlike the flags above, these compare ignoring case. Contention resolution negotiation
      // defaults to on.
      isNegCR =((String)properties.getProperty(
                   "SESSION_NEGOTIATE_CRESOLUTION", "true")).equalsIgnoreCase("true");
      isBIND7FArchitectureViolation =((String)properties.getProperty(
                   "SESSION_BIND7F_ARCHITECTURE_VIOLATION", "false")).equalsIgnoreCase("true");

      // Runs last because it writes connectionTimeout and timeoutNoDataAtInitialization into the
      // same properties map, overriding anything the caller put there.
      initNoDataTimeout();
   }

    /**
     * Uses reflection to load ECLConnectorHelper and calls its getTkID. A result of 209 lifts the
     * session limit and any other Short imposes it. A missing class, constructor or method also
     * imposes the limit. Any other exception, such as a non-Short result causing
     * ClassCastException, leaves sessions unlimited.
     */
    private void setSessLimited()
    {
    	try{

        Class clss = Class.forName("com.ibm.eNetwork.ECL.ECLConnectorHelper");
        Constructor ctr = clss.getConstructor(null);
        Object obj = ctr.newInstance(null);
        Method method = clss.getMethod("getTkID", null);
        Object tjID = method.invoke(obj, null);

       	if(((Short)tjID).shortValue() == 209)
       		sessLimited = false;
       	else
       		sessLimited = true;
       }
       catch(ClassNotFoundException cnfe){
       	sessLimited = true;
       }
    	catch(NoSuchMethodException nsme){
    		sessLimited = true;
    	}
    	catch(Exception e){
    		sessLimited = false;
    		e.printStackTrace();
    	}
    }

    //converts boolean true/false properties to 1/0
    private void convertData(Properties props) {
      String t1, t2;
      for(Enumeration listProps = props.propertyNames(); listProps.hasMoreElements(); ){
          t1 = (String)listProps.nextElement();
          t2 = props.getProperty(t1);
          if( t2.equals("true") || t2.equals("false")) {
              if( t2.equals("true")) t2 ="1";
              else t2= "0";
              props.put(t1,t2);
         }
      }
   }

   /**
    * GetDeviceName reads the same key back, so the change shows at once through the getter.
    */
   public void SetDeviceName(String pDeviceName)
   {
      properties.put("deviceName", pDeviceName);
   }

   /**
    * Only the current host changes; hostPrimary and getHost(0) keep the constructor's value.
    */
   public void SetHost(String newHost)
   {
      host = newHost;
   }

   public void setContentionResolution(boolean conResolution)
   {
      ContentionResolution = conResolution;
   }
   public boolean getContentionResolution()
   {
      return ContentionResolution;
   }

   public void set_LULU_Session(boolean pLULUSession)
   {
      LULUSession = pLULUSession;
   }
   public boolean is_LULU_Session()
   {
      return LULUSession;
   }

    public boolean isNegotiateCResolution()
   {
      return isNegCR;
   }
   public void setNegotiatedCResolution(boolean pNegCR)
   {
      isNegCR = pNegCR;
   }
   public boolean isBIND7FArchitectureViolation()
   {
      return this.isBIND7FArchitectureViolation;
   }
   public void setBIND7FArchitectureViolation(boolean pArchitectureViolation)
   {
      isBIND7FArchitectureViolation = pArchitectureViolation;
   }

   public void SetPort(int port)
   {
      this.port = port;
   }  
   
   private void init_RAS() throws ECLErr
   {
   }



   /**
    *    Returns the connection type.
    *
    *    @return the connection type
    */
   public int GetConnType()
   {
      return type;
   }

   /**
    *    Sets the connection type.
    *
    *    @param type - connection type
    */
   public void SetConnType(int type)
   {
      this.type = type;
   }


   /**
    *    Returns the connection encryption bits
    *
    *    @return the connection encryption bits
    */
   public int GetEncryptionLevel()
   {
      // Reports NONE unless the transport exists, is connected and has an SSL interface with a
      // cipher suite name.
      int eLevel = ENCRYPTION_NONE;
      String cipherSuite = null;

     if ((this.aTransport != null) && (this.aTransport.isConnected()))
      {
         HODSSLIntf hIntf = aTransport.getHODSSLIntf();
         if (hIntf != null)
         {
            cipherSuite = hIntf.getCipherSuite();
            if (cipherSuite != null)
            {
               // The order of these tests matters. Export suites also contain "_128_", so they
               // must be caught first. For example, "SSL_RSA_WITH_RC4_128_MD5" gives 128BIT,
               // "..._3DES_EDE_..." gives 168BIT, "..._DES_CBC_..." gives 56BIT and
               // "..._DES40_..." gives 40BIT. A suite that matches no marker gets NOKEY only if it
               // contains "SSL_"; otherwise it stays NONE.
               if (cipherSuite.indexOf("_128_EXPORT40_") > 0
                     || cipherSuite.indexOf("_128_CBC_EXPORT40_") > 0)
                  eLevel = ENCRYPTION_40BIT;
               else if (cipherSuite.indexOf("_128_") > 0)
                  eLevel = ENCRYPTION_128BIT;
               else if (cipherSuite.indexOf("_3DES_") > 0)
                     eLevel = ENCRYPTION_168BIT;
               else if (cipherSuite.indexOf("_40_") > 0)
                  eLevel = ENCRYPTION_40BIT;
               else if (cipherSuite.indexOf("_DES_") > 0)
                  eLevel = ENCRYPTION_56BIT;
               else if (cipherSuite.indexOf("_DES40_") > 0)
                  eLevel = ENCRYPTION_40BIT;
               else if (cipherSuite.indexOf("_NULL_") > 0)
                  eLevel = ENCRYPTION_NONE;
               else if (cipherSuite == null)
                  eLevel = ENCRYPTION_NONE;
               else if (cipherSuite.indexOf("SSL_") >= 0)
                  eLevel = ENCRYPTION_NOKEY;
            }
         }
      }
      return eLevel;
   }// end of retrieving encryption bits


   /**
    *    Returns the connection name.
    *
    *    @return the connection name
    */
   public String GetName()
   {
      return name;
   }

   /**
    *    Returns the connection label.
    *
    *    @return the connection label
    */
   public String GetLabel()
   {
      return label;
   }

   /**
    *    Returns the connection hostid.
    *
    *    @return the connection hostid
    */
   public String GetHostid()
   {
      // This id is the key under which StartCommunication and removeFromASM register and remove
      // the session in ActiveSessionManager.
      return hostID;
   }


   /**
    *    Returns the code page.
    *
    *    @return the code page
    */
   public int GetCodePage()
   {
      return codePage;
   }

   /**
    *    Returns the host name or IP address.
    *
    *    @return the host name or IP address
    */
   public String GetHost()
   {
      return host;
   }

   /**
    *    Returns the port number.
    *
    *    @return the port number
    */
   public int GetPort()
   {
      return port;
   }

   /**
    * 0 means the primary host, 1 and 2 the backups. getLUName() and the next-server checks read it
    * to decide which slot is in use.
    */
   public int getBackupIndex()
   {
      return backupIndex;
   }

   public void setBackupIndex(int pBackupIndex)
   {
      backupIndex = pBackupIndex;
   }

   /**
    *    Returns the host name or IP address.
    *
    *    @return the host name or IP address
    */
   public String getHost(int index)
   {
      // An index outside 0 to 2 gives an empty string. A backup slot whose property was never set
      // returns null.
      if (index == 0) return hostPrimary;
      else if (index == 1) return hostBackup1;
      else if (index == 2) return hostBackup2;
      else return "";
   }

   /**
    *    Returns the port number.
    *
    *    @return the port number
    */
   public int getPort(int index)
   {
      if (index == 0) return portPrimary;
      else if (index == 1) return portBackup1;
      else if (index == 2) return portBackup2;
      else return 0;
   }

   /**
    * Each slot has its own LU name property, and a missing one reads as an empty string.
    */
   public String getLUName(int index)
   {
      if (index == 0) {
         return properties.getProperty("SESSION_LU_NAME", "");
      }
      else if (index == 1) {
         return properties.getProperty("LUNameBackup1", "");
      }
      else if (index == 2) {
         return properties.getProperty("LUNameBackup2", "");
      }
      else {
         return "";
      }
   }


   /**
    * Both calls simply do nothing while no transport has been set.
    */
   public void incrIgnoreTimeout()
   {
      if (aTransport != null)
         aTransport.incrIgnoreTimeout();
   }
   public void decrIgnoreTimeout()
   {
      if (aTransport != null)
         aTransport.decrIgnoreTimeout();
   }
   public boolean isTimedOut()
   {
      if (aTransport != null)
         return aTransport.wasTimedOut;
      else
         return false;
   }
   /**
    *    Returns the timeout period in seconds.
    *
    *    @return timeout period in seconds
    */
   public int GetTimeout()
   {
      return timeout;
   }

   /**
    *    Returns the netname.
    *
    *    @return the netname.
    */
   public String GetNetName()
   {
      return cicsNetname;
   }

   /**
    *    Returns the initial transaction.
    *
    *    @return the initial transaction.
    */
   public String GetInitialTransaction()
   {
      return initialTrans;
   }
   /**
    * Only a case-insensitive "false" disables it, so any other text counts as enabled. The string
    * is assigned only by the constructor for type 4.
    */
   public boolean IsInitialTransEnabled()
   {
      if (initialTransEnabled.equalsIgnoreCase("false")) return false;
      return true;
   }
   /**
    * Only a case-insensitive "true" disables ATI; any other text, including an empty string, means
    * not disabled.
    */
   public boolean IsCicsATIDisabled()
   {
      if (cicsATIDisabled.equalsIgnoreCase("true")) return true;
      return false;
   }

   public boolean IsCicsATIDisabledDebug()
   {
      if (cicsATIDisabledDebug.equalsIgnoreCase("true")) return true;
      return false;
   }


   /**
    *    Returns the cics install timeout.
    *
    *    @return the cics install timeout.
    */
   public int GetCicsInstallTimeout()
   {
      return cicsInstallTimeout;
   }

   /**
    *    Returns the cics epi timeout.
    *
    *    @return the cics epi timeout.
    */
   public int GetCicsEPITimeout()
   {
      return cicsEPITimeout;
   }
   /**
    *    Returns true if communications is active.
    *
    *    @return true if communications is active
    */
   public boolean IsCommStarted()
   {
      // Only ACTIVE and READY count. Code 37, though handled like READY in SetCommStatus, reports
      // false here.
      if (connectState == CONNECTION_ACTIVE || connectState == CONNECTION_READY)
         return true;
      return false;
   }

   /**
    *    Returns true if communications is ready.
    *
    *    @return true if communications is ready
    */
   public boolean IsCommReady()
   {
      if (connectState == CONNECTION_READY)
         return true;
      return false;
   }

   /**
    *    Returns current communications status.
    *
    *    @return current communications status
    */
   public int GetCommStatus()
   {
      return connectState;
   }

   /**
   *    Dispatches a communications error event.
   *
   *    @param communicationError - the communications error
   */
   public synchronized void SetCommError(ECLErr communicationError)
   {
      // Synchronized with SetCommStatus, so error and status events from different threads are
      // dispatched one at a time.
      dispatcher.dispatchEvent(new ECLErrorEvent(this, communicationError));
   }


   /**
    *    This method sets the communications state and dispatches an event.
    *    If auto reconnect has been configured reconnect logic is applied.
    *
    *    @param state - communications state
    *    @param allowReconnect - true if reconnect logic may be applied
    */
   public synchronized void SetCommStatus(int state, boolean allowReconnect)
   {
      // The old state is kept for two things: the change check that dispatches the event, and the
      // reconnect guard. A drop that comes from PND_INACTIVE, which is the state
      // syncStopCommunication sets before closing, is treated as a requested stop and is not
      // retried.
      int oldState = connectState;

      // A state value with no case here leaves connectState unchanged; only the reconnect and
      // event logic below still runs.
      switch(state)
      {
         case CONNECTION_PND_INACTIVE:
         case CONNECTION_PND_ACTIVE:
         case CONNECTION_AUTOMATIC_INCREMENT_FAILED:
         case CONNECTION_LOCAL_CLIENT_NOT_FOUND:
         case CONNECTION_DEVNAME_IN_USE:
         case CONNECTION_INIT:
         {
            connectState = state;
            break;
         }
         case CONNECTION_INACTIVE:
         {
            // Leaving the connection clears the readiness flags, so the next connection has to
            // report its device name and workstation id again.
            connectState = state;
            deviceNameReady = false;
            deviceNameChanged = false;
            workstationIDReady = false;
            break;
         }

         case CONNECTION_ACTIVE:
         {
            connectState = state;
            break;
         }

         case CONNECTION_READY:
         {
            // READY resets the retry count and tells an SLP transport to stop trying other hosts,
            // then falls through to the next case, which wakes the thread waiting on
            // synchBlockingStart.
            connectState = state;
            retryCount = 0; //Reset Retry count for Auto Reconnect.
            if (slp) {
               aTransport.setTryNextSLPHost(false);
            }
            // deliberately fall thru
         }
         case CONNECTION_VIRTUAL_DEVICE_HAS_LESS_FUNCTION_THAN_SOURCE_DEVICE:
         {
            connectState = state;
            retryCount = 0; //Reset Retry count for Auto Reconnect.
            synchronized(synchBlockingStart)
            {
               synchBlockingStart.notify();
            }

            break;
         }

         case CONNECTION_DEVICE_NAME_READY:
         {
            // connectState is not changed here, so the change check at the end will not fire. The
            // event is dispatched explicitly, always with the value true, whatever the current
            // state is.
            deviceNameReady = true;
            deviceNameChanged = true;
            dispatcher.dispatchEvent(new ECLCommEvent(this, true));
            if (slp) {
               aTransport.setTryNextSLPHost(false);
            }
            break;
         }

         case CONNECTION_WORKSTATION_ID_READY:
         {
            workstationIDReady = true;
            dispatcher.dispatchEvent(new ECLCommEvent(this, true));
            if (slp) {
               aTransport.setTryNextSLPHost(false);
            }
            break;
         }

         case CONNECTION_CONTROLLER_DESCRIPTION_NOT_FOUND:
         case CONNECTION_DEVICE_DESCRIPTION_NOT_FOUND:
         case CONNECTION_DAMAGED_DEVICE_DESCRIPTION:
         case CONNECTION_DEVICE_NOT_VARIED_ON:
         case CONNECTION_DEVICE_NOT_AVAILABLE:
         case CONNECTION_DEVICE_NOT_VALID_FOR_SESSION:
         case CONNECTION_SESSION_INITIATION_FAILED:
         case CONNECTION_SESSION_FAILURE:
         case CONNECTION_CONTROLLER_NOT_VALID_FOR_SESSION:
         case CONNECTION_NO_MATCHING_DEVICE_FOUND:
         case CONNECTION_NOT_AUTHORIZED_TO_OBJECT:
         case CONNECTION_JOB_CANCELED:
         case CONNECTION_OBJECT_PARTIALLY_DAMAGED:
         case CONNECTION_COMMUNICATIONS_ERROR:
         case CONNECTION_NEGATIVE_RESPONSE_RECEIVED:
         case CONNECTION_STARTUP_RECORED_BUILT_INCORRECTLY:
         case CONNECTION_CREATION_OF_DEVICE_FAILED:
         case CONNECTION_CHANGE_OF_DEVICE_FAILED:
         case CONNECTION_VARY_ON_OR_VARY_OFF_FAILED:
         case CONNECTION_MESSAGE_QUEUE_DOES_NOT_EXIST:
         case CONNECTION_STARTUP_FOR_S36_WSF_RECEIVED:
         case CONNECTION_SESSION_REJECTED:
         case CONNECTION_SECURITY_FAILURE_ON_SESSION_ATTEMPT:
         case CONNECTION_AUTOMATIC_SIGNON_REJECTED:
         case CONNECTION_AUTOMATIC_CONFIGURATION_FAILED_OR_NOT_ALLOWED:
         case CONNECTION_SOURCE_SYSTEM_AT_INCOMPATIBLE_RELEASE:
         {
            // Because connectState already holds the failure code, syncStopCommunication skips its
            // close branch. What still runs is the force-disconnect flag, cancelling the restart
            // thread, the listener "stop", the SLP reset and restoring the workstation id.
            connectState = state;
            StopCommunication();
            break;
         }
      }

      if (slp)
      {
         // With SLP, the next discovered host is tried at once whether or not autoReconnect is
         // set. Only when every host has been tried does autoReconnect start a delayed restart,
         // and only if none is pending or the caller is the pending restart thread itself.
         if ((oldState != CONNECTION_PND_INACTIVE) && (allowReconnect) && (connectState == CONNECTION_INACTIVE))
         {
            if ( aTransport.tryNextSLPHost() )
            {
               //Try the next host
               StartCommunication();
            }
            else if ((autoReconnect) && (restartThread == null || Thread.currentThread() == restartThread))
            {
               //We have tried all the hosts for session initialization,
               //no succeed yet.
               restartThread = new Thread(this, RESTART_THREAD_NAME);
               // Replacing the reference while running inside the old restart thread means that
               // thread's run() later sees it is no longer restartThread and leaves the new one in
               // place.
               restartThread.start();
            }
         }
      }
      else
      {
         if ((oldState != CONNECTION_PND_INACTIVE) && (autoReconnect) && (allowReconnect) && (connectState == CONNECTION_INACTIVE))
         {
            // An immediate retry happens on the first drop (retryCount 0) for any type other than
            // 4, or for type 4 without a retry interval, and only when no restart is pending.
            // While another restart thread is pending nothing is done. Otherwise a delayed restart
            // thread is started.
            if ((((retryCount == 0) && ((type != 4)|| (cicsRetryInterval == -1)))|| (restartThread != null))
                  && Thread.currentThread() != restartThread)
            {
               // first failure is retried at once
               if (restartThread == null)
               {
                  // Example for type 1: the first drop finds retryCount 0 and retries here,
                  // setting it to 1. If that attempt drops too, the else branch starts a thread
                  // that waits 20 seconds.
                  retryCount++;
                  StartCommunication();
               }
            }
            else
            {
               restartThread = new Thread(this, RESTART_THREAD_NAME);
               restartThread.start();
            }
         }
      }

      if (connectState != oldState)
      {
         // The event value is true only for ACTIVE or READY, so listeners see every other state,
         // including code 37, as not connected.
         dispatcher.dispatchEvent(new ECLCommEvent(this, (connectState == CONNECTION_ACTIVE || connectState == CONNECTION_READY)));
      }
   }

   /**
    * Body of the delayed restart thread. It sleeps 20000 ms, or the type 4 retry interval when one
    * was set, then raises retryCount and tries to start again. An interrupt only cuts the sleep
    * short; the restart checks still run afterwards.
    */
   public void run()
   {

      try
      {
         int retrySec = 20000;  // 20 seconds
         if(type == 4 && cicsRetryInterval != -1) {
            retrySec = cicsRetryInterval;
         }
         Thread.sleep(retrySec,0);
      }
      catch (InterruptedException ie)
      {
      }

      // syncStopCommunication nulls the reference to cancel the restart, so a null here means the
      // session was stopped during the sleep.
      if (restartThread == null)  return; // stopcommunication might have been already called.

      retryCount++;

      // A stop in progress (PND_INACTIVE) is not restarted. StartCommunication itself opens only
      // from INIT or INACTIVE.
      if (connectState != CONNECTION_PND_INACTIVE) //Check whether ConnectState is everything except PND_INACTIVE.
         StartCommunication();

      // Old restart thread has got the control now.
      if (Thread.currentThread() == restartThread)
      {
         restartThread = null;
      }
   }

   /**
    *    Returns device name ready status.
    *
    *    @return device name ready status
    */
   public boolean IsDeviceNameReady()
   {
      return deviceNameReady;
   }

   /**
    *    Returns configured device name.
    *
    *    @return device name
    */
   public String GetDeviceName()
   {
      return properties.getProperty("deviceName");
   }

   public boolean isDeviceNameChanged()
   {
      return deviceNameChanged;
   }
   public void setDeviceNameChanged(boolean deviceNameChanged)
   {
      this.deviceNameChanged = deviceNameChanged;
   }
   
   /**
    *    Returns workstation id ready status.
    *
    *    @return workstation id ready status
    */
   public boolean IsWorkstationIDReady()
   {
      return workstationIDReady;
   }

   /**
    *    Returns configured workstation id.
    *
    *    @return workstation id
    */
   public String GetWorkstationID()
   {
      return properties.getProperty("SESSION_WORKSTATION_ID");
   }

   /**
    * Only the value before the first override is remembered, so however many times this is called,
    * StopCommunication restores the original id.
    */
   public void SetWorkstationID(String pWSID)
   {
      if (oldWorkstationID == null)
        oldWorkstationID = GetWorkstationID();
      properties.put("SESSION_WORKSTATION_ID", pWSID);

   }

   /**
    * Empty here; StartCommunication calls it on the first reconnect attempts so that a subclass
    * that overrides it can clear per-session data.
    */
   protected void sessionReset()
   {
   }

   /**
    *    Requests that communications be started for this connection.
    */
   public synchronized void StartCommunication() {

      // When a transport listener was supplied, starting is delegated entirely: no state check,
      // state change or session registration happens here.
      if (tListener != null) {
         tListener.transportHandler(new TransportEvent(this, "start", null, 0));
      } else {
         if ((connectState == CONNECTION_INIT) || (connectState == CONNECTION_INACTIVE)) {

            // The reset runs only on the first reconnect attempts. For example, the immediate
            // retry arrives with retryCount 1 and gets the reset, while a delayed retry from run()
            // arrives with 2 and skips it.
            if(connectState == CONNECTION_INACTIVE && retryCount <= 1) {
               set32705250DataCome(false);
               sessionReset();
            }

            // The state moves to PND_ACTIVE before open, so a second call made while opening finds
            // neither INIT nor INACTIVE and does nothing.
            connectState = CONNECTION_PND_ACTIVE;
            aTransport.open();
            ActiveSessionManager.addActiveSession(this.GetHostid(),aTransport.getECLPS().GetParent());
            inASM = true;
         }
      }
   }

   /**
    * Reopens the existing transport after clearing the presentation space buffer and unlocking the
    * keyboard. Unlike StartCommunication it ignores connectState, leaves it unchanged and does not
    * register with ActiveSessionManager.
    */
   public synchronized void RestartCommunication() {
      
      setAcquiesced(false);
      setDisconnected(false);

      aTransport.getECLPS().clearBuffer();
      aTransport.getECLPS().unlockKeyboard();
      aTransport.getECLPS().endOfRecord();

      aTransport.open();
  }

   /**
    *    Requests that communications be stopped for this connection.
    */
   public void StopCommunication()
   {
      // The transport is marked for forced disconnect before the synchronized stop closes it.
      // Restoring the workstation id afterwards undoes any SetWorkstationID override.
      aTransport.setForceDisconnect(true);
      syncStopCommunication();

      if (oldWorkstationID != null)
        properties.put("SESSION_WORKSTATION_ID", oldWorkstationID);

   }

   /**
    *    Removes this session from the active session manager.
    */
   protected void removeFromASM() {
     ActiveSessionManager.removeActiveSession(this.GetHostid());
     inASM = false;
     
   }

   public synchronized void syncStopCommunication()
   {

      // Cancel the  restart thread, if needed.
      if (restartThread != null)
      {
         // Nulling the field is what lets run() detect the cancellation if the thread goes on past
         // this call.
         restartThread.stop();
         restartThread = null;
      }
      // With a listener, a "stop" event is sent and the session is deregistered whatever state it
      // is in.
      if (tListener != null) {
         tListener.transportHandler(new TransportEvent(this, "stop", null, 0 ));
         removeFromASM();
      }
      else if ((connectState == CONNECTION_ACTIVE) ||
            (connectState == CONNECTION_PND_ACTIVE) ||
            (connectState == CONNECTION_READY))
      {
         // PND_INACTIVE is set before close, so that when INACTIVE is later reported,
         // SetCommStatus sees oldState PND_INACTIVE and does not reconnect. Resetting retryCount
         // gives the next manual start the immediate-retry behaviour again.
         connectState = CONNECTION_PND_INACTIVE;
         retryCount = 0; //Reset retry count for AutoReconnect.

         aTransport.close();
         removeFromASM();
      }
      if (slp) {
         aTransport.setTryNextSLPHost(false);
      }
   }

   /**
    *    Register an event handler.
    *
    *    @param notify - event handler
    *    @param throwevent - if true event is thrown
    */
   public void RegisterCommEvent(ECLCommNotify notify, boolean throwevent)
   {
      if (notify != null)
      {
         dispatcher.addListener(notify);
      }
      // The current status is dispatched to every registered listener, not only the one just
      // added.
      if (throwevent)
      {
         dispatcher.dispatchEvent(new ECLCommEvent(this, (connectState == CONNECTION_ACTIVE || connectState == CONNECTION_READY)));
      }
   }

   /**
    *    Unregister an event handler.
    *
    *    @param notify - event handler
    */
   public void UnregisterCommEvent(ECLCommNotify notify)
   {
      if (notify != null)
         {
         dispatcher.removeListener(notify);
         }
   }

   /**
    *    This method stores a data stream object
    *
    *    @param aDS data stream object
    */
   public void setDS(DataStream aDS)
   {
      this.aDS = aDS;
   }

   /**
    *    This method stores a trasport object.
    *
    *    @param aTransport transport object
    */
   public void setTransport(Transport aTransport)
   {
      // Must be set before StartCommunication, StopCommunication or RestartCommunication, which
      // use the transport without checking it.
      this.aTransport = aTransport;
   }


   public Transport getTransport()
   {
      return this.aTransport;
   }


   public Properties getProperties()
   {
      return this.properties;
   }

   /**
    *     Size of the presentation space.
    *
    *     @return psSize - size of the presentation space
    */
   protected int getModel()
   {
      return psSize;
   }


   public int getSLPMaxWait()
   {
      // Defaults to 200 both when the property is missing and when it is not a number.
      String tmp = properties.getProperty("SESSION_SLP_MAX_WAIT_TIME","200");
      int rv;
      try
      {
         rv = Integer.parseInt(tmp);
      }
      catch (NumberFormatException nfe)
      {
         rv = Integer.parseInt("200");
      }
      return rv;
   }

   public String getScope()
   {
      return properties.getProperty("SESSION_SLP_SCOPE","");
   }

   public String getAS400Name()
   {
      return properties.getProperty("SESSION_SLP_AS400_NAME","");
      }

   public boolean getThisScopeOnly()
   {
      String tmp = properties.getProperty("SESSION_SLP_THIS_SCOPE_ONLY");
      if ("true".equals(tmp))
         return true;
      else
         return false;
   }

      public String GetCICSServer()
   {
      return properties.getProperty("SESSION_CICS_SERVER_NAME", "");
   }

   public int GetCICSGWCodePage()
   {
      // "000" parses to 0. A non-numeric value is not caught and throws NumberFormatException to
      // the caller.
      return Integer.parseInt(properties.getProperty(
                                 "SESSION_CICS_GW_CODE_PAGE", "000"));
   }

   public final boolean getTNEnhanced()
   {
      return (properties.getProperty("SESSION_TN_ENHANCED", "false").equals("true"));
   }

   public final String getLUName()
   {
      // Returns the LU name for the host slot currently in use, as selected by backupIndex.
      return getLUName(backupIndex);
   }

   public static void setTraceLevel(int tlvl)
   {
   }

   public static int getTraceLevel()
   {
      return traceLevel;
   }
   public boolean getSSL()
   {
      // SSL counts as on only when SESSION_SSL is exactly "true" and the security protocol is not
      // SESSION_PROTOCOL_SSH. For example, SSL "true" with protocol SSH gives false, and with no
      // protocol set it gives true.
      String tmp = properties.getProperty("SESSION_SSL", "false");
      boolean ssl = (tmp != null && tmp.equals("true"));
      if (ssl)
      {
        tmp = properties.getProperty("SESSION_SECURITY_PROTOCOL");
        ssl = !"SESSION_PROTOCOL_SSH".equals(tmp);
      }
      return ssl;
   }
   
   public String getSecurityProtocol()
   {
      return properties.getProperty("SESSION_SECURITY_PROTOCOL", "SESSION_PROTOCOL_TLS");
   }

   public void setSecurityProtocol(String value)
   {
       properties.put("SESSION_SECURITY_PROTOCOL", value);
   }

   public String getTLSProtocolVersion()
   {
      return properties.getProperty("tlsProtocolVersion", "TLSv1");
   }

   public void setTLSProtocolVersion(String value)
   {
      properties.put("tlsProtocolVersion", value);
   }
   
   public boolean getNegotiateTLS()
   {
      String tmp = properties.getProperty("SESSION_SSL_TELNET_NEGOTIATED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

   public boolean isSkipAvailableCheck()
   {
      String tmp = properties.getProperty("SESSION_SKIP_AVAILABLE_CHECK", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

   public boolean getFipsMode()
   {
      // Unlike the neighbouring flags, this defaults to true when the property is absent; only an
      // explicit value other than "true" turns it off.
      String tmp = properties.getProperty("SESSION_FIPS_MODE", "true");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

   public boolean getServerAuth()
   {
      String tmp = properties.getProperty("SESSION_SSL_SERVER_AUTHENTICATION", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public boolean getBrowserKeyringAdded()
   {
      String tmp = properties.getProperty("SESSION_SSL_BROWSER_KEYRING_ADDED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public boolean getCertificateProvided()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROVIDED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public void setCertificateProvided(boolean cprovided)
   {
      if (cprovided)
         properties.put("SESSION_SSL_CERTIFICATE_PROVIDED", "true");
      else
         properties.put("SESSION_SSL_CERTIFICATE_PROVIDED", "false");
   }
   public boolean getCertificateProvidedAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROVIDED_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public String getCertificateSource()
   {
      return properties.getProperty("SESSION_SSL_CERTIFICATE_SOURCE", "SESSION_SSL_CERTIFICATE_IN_URL");
   }
   public void setCertificateSource(String csource)
   {
       properties.put("SESSION_SSL_CERTIFICATE_SOURCE", csource);
   }
   public boolean getCertificateSourceAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_SOURCE_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public String getCertificateURL()
   {
      return properties.getProperty("SESSION_SSL_CERTIFICATE_URL", "");
   }
   public void setCertificateURL(String curl)
   {
       properties.put("SESSION_SSL_CERTIFICATE_URL", curl);
   }
   public boolean getCertificateURLAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_URL_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public String getCertificatePassword()
   {
      String cpass = properties.getProperty("SESSION_SSL_CERTIFICATE_PASSWORD", "");
      String useDefCpass = properties.getProperty("SESSION_SSL_USE_DEFAULT_PASSWORD", "no");
      // When no password is stored and the default-password flag is "yes" in any case, the fixed
      // literal is returned instead of the empty string; the stored property stays empty.
      if (cpass.equals("") && useDefCpass.equalsIgnoreCase("yes"))
         cpass = new String("DEFAULT_CERT_PASSWORD");
      return cpass;
   }
   public void setCertificatePassword(String cpass)
   {
      // Null becomes an empty string because Properties, a Hashtable, rejects null values with
      // NullPointerException.
      if (cpass == null)
         cpass = "";
      properties.put("SESSION_SSL_CERTIFICATE_PASSWORD", cpass);
   }
   public String getCertificateName()
   {
      return properties.getProperty("SESSION_SSL_CERTIFICATE_NAME", "");
   }
   public void setCertificateName(String cname)
   {
       properties.put("SESSION_SSL_CERTIFICATE_NAME", cname);
   }
   public boolean getCertificateNameAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_NAME_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public String getCertificatePromptHowOften()
   {
      return properties.getProperty("SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN",
                                                                         "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
   }
   public String getCryptoModule()
   {
      return properties.getProperty("SESSION_SSL_CRYPTOMODULE", "");
   }
   public void setCryptoModule(String cmodule)
   {
       properties.put("SESSION_SSL_CRYPTOMODULE", cmodule);
   }
   public String getCryptoLabel()
   {
      return properties.getProperty("SESSION_SSL_CRYPTOLABEL", "");
   }
   public void setCryptoLabel(String clabel)
   {
       properties.put("SESSION_SSL_CRYPTOLABEL", clabel);
   }
   public String getCryptoPwd()
   {
      return properties.getProperty("SESSION_SSL_CRYPTOPWD", "");
   }
   public void setCryptoPwd(String cpwd)
   {
       properties.put("SESSION_SSL_CRYPTOPWD", cpwd);
   }

   public boolean getignoreWellKnownTrustedCAsOption()
   {
      String tmp = properties.getProperty("SESSION_SSL_IGNORE_WELLKNOWNTRUSTEDCA_CLASS", "false");
      // Compared ignoring case, unlike most certificate flags here, which need the exact lowercase
      // "true".
      if (tmp.equalsIgnoreCase("true"))
         return true;
      return false;
   }
   public void setCertificatePromptHowOften(String cprompt)
   {
       properties.put("SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", cprompt);
   }
   public boolean getCertificatePromptHowOftenAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public boolean getCertificatePromptBeforeConnect()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public void setCertificatePromptBeforeConnect(boolean cprompt)
   {
      if (cprompt)
         properties.put("SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "true");
      else
         properties.put("SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "false");
   }
   public boolean getCertificatePromptBeforeConnectAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public String getCertificateHash()
   {
      return properties.getProperty("SESSION_SSL_CERTIFICATE_HASH", "");
   }
   public void setCertificateHash(String chash)
   {
      if (chash == null)
         chash = "";
      properties.put("SESSION_SSL_CERTIFICATE_HASH", chash);
   }
   public boolean getCertificatePrompted()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_PROMPTED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public void setCertificatePrompted(boolean cprompt)
   {
      if (cprompt)
         properties.put("SESSION_SSL_CERTIFICATE_PROMPTED", "true");
      else
         properties.put("SESSION_SSL_CERTIFICATE_PROMPTED", "false");
   }
   public boolean getCertificateRemembered()
   {
      String tmp = properties.getProperty(
                                  "SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN","SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
      // Only EACH_CONNECT means not remembered, so a missing property or any other value reads as
      // remembered.
      if (tmp != null && tmp.equals("SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT"))
         return false;
      else
         return true;
   }
   public void setCertificateRemembered(boolean cprompt)
   {
      // This setter overwrites the same key that setCertificatePromptHowOften writes, so whichever
      // call comes last decides the value.
      if (cprompt)
         properties.put("SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
      else
         properties.put("SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
   }
   public boolean getCertificateRememberedAdmin()
   {
      String tmp = properties.getProperty("SESSION_SSL_CERTIFICATE_REMEMBERED_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public void setUseJSSE(boolean busejsse)
   {
      if (busejsse)
         properties.put("SESSION_SSL_USE_JSSE", "true");
      else
         properties.put("SESSION_SSL_USE_JSSE", "false");
   }
   public boolean isUseJSSE()
   {
      String tmp = properties.getProperty("SESSION_SSL_USE_JSSE", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
   public void setJSSETrustStore(String jstore)
   {
      properties.put("SESSION_SSL_JSSE_TRUSTSTORE", jstore);
   }
   public String getJSSETrustStore()
   {
      return properties.getProperty("SESSION_SSL_JSSE_TRUSTSTORE", "");
   }
   public void setJSSETrustStoreType(String jstype)
   {
      properties.put("SESSION_SSL_JSSE_TRUSTSTORE_TYPE", jstype);
   }
   public String getJSSETrustStoreType()
   {
      return properties.getProperty("SESSION_SSL_JSSE_TRUSTSTORE_TYPE", "");
   }
   public void setJSSETrustStorePassword(String jspwd)
   {
      properties.put("SESSION_SSL_JSSE_TRUSTSTORE_PASSWORD", jspwd);
   }
   public String getJSSETrustStorePassword()
   {
      return properties.getProperty("SESSION_SSL_JSSE_TRUSTSTORE_PASSWORD", "");
   }
   
   public static void setUseJSSENonFIPSMode(boolean njmode)
   {
      // Static, so the mode applies to every connection in the class loader, not just this one.
      jsseNonFIPSMode = njmode;
   }
  public static boolean isUseJSSENonFIPSMode() 
   {
      return jsseNonFIPSMode;
}

   /**
    *   returns true if service location protocol is enabled.
    */
   protected boolean getSLP()
   {
      return slp;
   }

   protected URL getCodeBase()
   {
      return codebase;
   }


   public boolean isAutoSysUnlock()
   {
      String tmp = properties.getProperty("autoSysUnlock");
      if (tmp == null)
         return false;
      // Boolean.valueOf ignores case and gives false for anything but "true"; an absent key is
      // also false.
      return Boolean.valueOf(tmp).booleanValue();
   }
   public boolean isHostGraphics()
   {
      String tmp = properties.getProperty("hostGraphics");
      if (tmp == null)
         return false;
      return Boolean.valueOf(tmp).booleanValue();
   }
   public int getGraphicsCellSize()
   {
      String tmp = properties.getProperty("graphicsCellSize");
      if (tmp == null)
         return 0;
      // A missing key gives 0, while a non-numeric value throws NumberFormatException to the
      // caller.
      return Integer.valueOf(tmp).intValue();
   }
   public boolean useBindScreenSize()
   {
      String tmp = properties.getProperty("useBindScreenSize");
      // Unlike its neighbours, this defaults to true when the key is absent.
      if (tmp == null)
         return true;
      return Boolean.valueOf(tmp).booleanValue();
   }

   protected String customATTNkeyValue()
   {
      return (String) properties.getProperty("attnKeyOverride");
   }

   public String customAIDHandlingList()
   {
      return (String) properties.getProperty("SessionManagerAlternativeAIDSupport");
   }

   public boolean isTCPNODELAY()
   {
      boolean rv = false;
      String tmp = properties.getProperty("SESSION_TCP_NODELAY");
      if ("true".equals(tmp))
         rv = true;
      return rv ;
   }

   public boolean isKeepAlive()
   {
      return keepAlive;
   }

   public boolean isENPTUI()
   {
      String tmp = properties.getProperty("ENPTUI");
      if (tmp == null)
         return false;
      return Boolean.valueOf(tmp).booleanValue();
   }
   public void SetUnicodeDataStreamEnabled(boolean pUnicodeDataStreamEnabled)
   {
      if (pUnicodeDataStreamEnabled)
      
      {
         properties.put("unicodeDataStreamEnabled", "true");
      
      }
   
      else
      
      {
         properties.put("unicodeDataStreamEnabled", "false");
      
      }
   
   }
   public boolean GetUnicodeDataStreamEnabled()

   {
      // Any stored value other than exactly "false" counts as enabled, but an absent key reads as
      // disabled.
      return !"false".equals((String) properties.getProperty("unicodeDataStreamEnabled", "false"));
   
   }
  public boolean isPrintDestination() {
      String isPD = (String)properties.getProperty("printDestination");
      if (isPD == null || isPD.equals("")) return false;
      return "true".equals(isPD);
   }

   public String getPrintFileName() {
      String pdFileName = (String)properties.getProperty("printFileName");
      if (pdFileName == null || pdFileName.equals("")) return null;
      return pdFileName;
   }

   public String getPrinterName() {
      String pname = (String)properties.getProperty("printerName");
      if (pname == null || pname.equals("")) return null;
      return pname;
   }

    public boolean needFTTable() {
      
      // Only type 5 can need the table. For example, useWindowsPrinter true on Windows with
      // printerFontCodePage "850" gives true, while useAdobePDF with neither the Windows printer
      // nor printDestination gives false. useWindowsPrinter on a non-Windows host gives true,
      // because neither winPrt nor adobePrt is set.
      if (this.GetConnType() == 5) {
         boolean winPrt = false;
         boolean usePDT = false;
         boolean adobePrt = false;
         boolean specifyFont = false;
         Environment.createEnvironment();
         if (Boolean.valueOf((String) properties.getProperty("useWindowsPrinter")).booleanValue() && Environment.isWindows())
            winPrt = true;
   
         if (Boolean.valueOf((String) properties.getProperty("usePDT")).booleanValue())
            usePDT = true;

         if (!Boolean.valueOf((String) properties.getProperty("useWindowsPrinter")).booleanValue()
                  && (!Boolean.valueOf((String) properties.getProperty("printDestination")).booleanValue())
                  && Boolean.valueOf((String) properties.getProperty("useAdobePDF")).booleanValue())
         {
            adobePrt = true;
         }
         // A font code page of "0" means none was chosen, the same as an absent key.
         String fontCp = (String) properties.getProperty("printerFontCodePage");
         if (fontCp != null && !fontCp.equals("0") )
            specifyFont = true;

         // no table for Adobe PDF output; a Windows printer needs one only with a font code page or PDT
         if (adobePrt) {
             return false;
         }
         if (winPrt) {
            if (specifyFont) {
               return true;
             }
            if (usePDT)
               return true;
             return false;
        } else {
             return true;
         }
      }
      return false;
    }
   
    public boolean isSeparateFiles()
    {
      String isSF =(String)properties.getProperty("separateFiles");
      if (isSF == null || isSF.equals("")) return false;
      return "true".equals(isSF);
    }
   public boolean isQuietMode() {
      String isAQ = (String)properties.getProperty("SESSION_QUIETMODE");
      if (isAQ == null) return false;
      return Boolean.valueOf(isAQ).booleanValue();
   }

   public void setProxyUserID(String puserid)
   {
         properties.put("SESSION_PROXY_SOCKS_USERSID", puserid);
   }
   public String getProxyUserID()
   {
      String tmp = (String) properties.getProperty("SESSION_PROXY_SOCKS_USERSID");
      if (tmp == null)
         tmp = "";
      return tmp;
   }
   
   public void setSocksV4UserID(String puserid)
   {
         properties.put("SESSION_SOCKS_V4_USERSID", puserid);
   }

   public String getSocksV4UserID()
   {
      String tmp = (String) properties.getProperty("SESSION_SOCKS_V4_USERSID");
      if (tmp == null)
         tmp = "";
      return tmp;
   }
   public void setProxyUserPassword(String puserpwd)
   {
         properties.put("SESSION_PROXY_SOCKS_PASSWORD", puserpwd);
   }
   public String getProxyUserPassword()
   {
      String tmp = (String) properties.getProperty("SESSION_PROXY_SOCKS_PASSWORD");
      if (tmp == null)
         tmp = "";
      return tmp;
   }
   public void setProxyType(String proxytype)
   {
         properties.put("SESSION_PROXY_TYPE", proxytype);
   }
   public String getProxyType()
   {
      return (String) properties.getProperty("SESSION_PROXY_TYPE");
   }
   public void setProxyServerName(String psrvname)
   {
         properties.put("SESSION_PROXY_SRV_HOST_NAME", psrvname);
   }
   public String getProxyServerName()
   {
      return (String) properties.getProperty("SESSION_PROXY_SRV_HOST_NAME");
   }
   public void setProxyServerPort(String psrvport)
   {
         properties.put("SESSION_PROXY_SRV_HOST_PORT", psrvport);
   }
   public String getProxyServerPort()
   {
      return (String) properties.getProperty("SESSION_PROXY_SRV_HOST_PORT");
   }
   public void setProxyAuthenMethod(String pmeth)
   {
         properties.put("SESSION_PROXY_AUTHEN_METHOD", pmeth);
   }
   public String getProxyAuthenMethod()
   {
      return (String) properties.getProperty("SESSION_PROXY_AUTHEN_METHOD");
   }

    public void setTransportReceiveBuffSize(int size) {
        // Ignored once communication is ACTIVE or READY. Sizes below 263 become 10000, so 100 is
        // stored as 10000 and 263 is kept. The value goes into properties and, when a transport
        // exists, to the transport too.
        if (!IsCommStarted()) {
            if (size < 263) {
                size = 10000;   //default it.
            }
            properties.put("transportReceiveBuffSize", String.valueOf(size));

            if (aTransport != null)
                aTransport.setReceiveBuffSize(size);
        }
    }
     public int getTransportReceiveBuffSize() {
        int size = 10000;

        // A live transport's size takes precedence. Without one, the stored property is used, and
        // a missing or malformed value gives 10000.
        if (aTransport != null) {
            size = aTransport.getReceiveBuffSize();
        } else {
            String tmp = properties.getProperty("transportReceiveBuffSize");
            if (tmp != null) {
                try {
                    size = Integer.parseInt(tmp);
                } catch (NumberFormatException nfe) {
                    size = 10000;
                }
            }
        }
        return size;
    }
 
    private void initNoDataTimeout()
    {
        // Copies environment parameters into properties. A non-numeric connectionTimeout throws
        // out of the try block, so timeoutNoDataAtInitialization is then never read. Values other
        // than "true" or "false" for the flag are ignored.
        Environment env = Environment.createEnvironment();
        if (env == null)
            return;
        try {
            String str;
            str = env.getParameter("connectionTimeout");
            if (str != null && str.length() != 0) {
                    setNoDataTimeout (Integer.parseInt(str));
            }

            str = env.getParameter("timeoutNoDataAtInitialization");
            if (str != null && str.length() != 0) {
                if (str.equalsIgnoreCase("true")) setTimeoutNoData(true);
                if (str.equalsIgnoreCase("false")) setTimeoutNoData(false);
            }
        }
        catch(Exception e) { }

    }

    private boolean isNoDataTimeoutCheck()
    {
        // The checker runs only for types 1, 2 and 5, with a non-zero timeout and the no-data flag
        // on. It is skipped on the last configured host while lastHostWithoutTimeout is true, its
        // default, so a session with only a primary host gets no checker.
        if(type != 1
                && type != 5
                && type != 2) {
            return false;
        }
        if ( getNoDataTimeout() == 0) {
            return false;
        }
        if (!isTimeoutNoData()) {
            return false;
        }
        if (isLastHostWithoutTimeout() && isLastConfiguredHost()) {
            return false;
        }
        return true;
    }

    private int getNoDataTimeout()
    {
        // In seconds; the default 0, also used for malformed values, disables the checker.
        String tmp = properties.getProperty("connectionTimeout", "0");
        int rv;
        try
        {
            rv = Integer.parseInt(tmp);
        }
        catch (NumberFormatException nfe)
        {
            rv = Integer.parseInt("0");
        }
        return rv;
    }

    private void setNoDataTimeout(int time)
    {
        properties.put("connectionTimeout", new Integer(time).toString());
    }

    private boolean isTimeoutNoData()
    {
        String tmp = properties.getProperty("timeoutNoDataAtInitialization", "false");
        if (tmp.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    private void setTimeoutNoData(boolean b)
    {
        String tmp = (b == true)? "true":"false";
        properties.put("timeoutNoDataAtInitialization", tmp);
    }
    public void set32705250DataCome(boolean cond)
    {
      // Interrupting the sleeping checker makes Thread.sleep throw, and the catch ends the thread
      // without switching hosts.
      if(this.is32705250DataCome == false && cond == true
               && this.timeoutChecker != null) {
         this.timeoutChecker.interrupt();
      }
      this.is32705250DataCome = cond;
    }

    private boolean is32705250DataCome() {
        return this.is32705250DataCome;
    }

    public void startTimeoutChecker() {
        if(!isNoDataTimeoutCheck()) {
            return;
        }
        // A new thread is created on each call and replaces the stored reference. For example, a
        // timeout of 30 sleeps 30000 ms; then, if no data came and a host remains, the session is
        // stopped and restarted on the next server.
        timeoutChecker = new HODThread() {
            public void run() {
                try {
                    Thread.sleep(getNoDataTimeout()*1000);
                    if(!is32705250DataCome() && isNextServerExist()){
                        StopCommunication();
                        StartCommunicationFromNextServer();
                    }
                }
                catch(Exception e){ }
            }
        };
        timeoutChecker.start();
    }
    private boolean isNextServerExist() {
        boolean exist = false;
        int index = getBackupIndex();
        // The scan starts at the current index, so the host now in use counts as well. A slot
        // counts when its trimmed host text is non-empty.
        for (int i = index; i < 3; i++) {
            if (getHost(i).trim().length()!= 0) exist = true;
        }
        return exist;
    } 
    private synchronized void StartCommunicationFromNextServer() {
        if(isNextServerExist()) {
             // The transport flag is raised only around this one StartCommunication call and
             // cleared again, so later starts reuse the current host.
             this.aTransport.setConnectToNextServer(true);
             StartCommunication();
             this.aTransport.setConnectToNextServer(false);
        }
    }
    
    protected boolean isLastConfiguredHost() {
        int index = getBackupIndex();
        return isLastConfiguredHost(index);
    }

    protected boolean isLastConfiguredHost(int index) {
        boolean isLast = true;
        // True when no later slot holds a non-empty host. For example, index 0 with backup 1 empty
        // and backup 2 set gives false.
        for (int i = index + 1; i < 3; i++) {
            if (getHost(i).trim().length()!= 0) isLast = false;
        }
        return isLast;
     } 

    protected boolean isLastConfiguredBackupHost() {
        int index = getBackupIndex();
        // The primary host is never treated as the last backup, even when no backups are
        // configured.
        if(index == 0) {
            return false;
        }
        return isLastConfiguredHost(index);
    }

    public void SetConnectionTimeout(int connectionTimeout) {
        setNoDataTimeout(connectionTimeout);
    }

    public int GetConnectionTimeout() {
        return getNoDataTimeout();
    }

    public void setLastHostWithoutTimeout(boolean lastHostWithoutTimeout) {
        String tmp = ((lastHostWithoutTimeout == true)? "true":"false");
        properties.put("lastHostWithoutTimeout", tmp);
    }

    public boolean isLastHostWithoutTimeout() {
        // Defaults to true, which exempts the last configured host from the no-data timer unless
        // it is explicitly set to false.
        String tmp = properties.getProperty("lastHostWithoutTimeout", "true");
        if (tmp.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    public void setTimeoutNoDataInitialization(boolean timeoutNoDataInitialization) {
        setTimeoutNoData(timeoutNoDataInitialization);
    }

    public boolean isTimeoutNoDataInitialization() {
        return isTimeoutNoData();
    }

    public void setSSOType(String ssoType) {
        properties.put("ssoType", ssoType);
    }

    public String getSSOType() {
        return properties.getProperty("ssoType");
    }

    public void setKerberosTicket(byte[] ticket, int length) {
        // Keeps the caller's array itself, not a copy, together with the length given, which may
        // differ from the array's length.
        this.kerberosTicket = ticket;
        this.kerberosTicketLength = length;
    }

    public byte[] getKerberosTicket() {
        return this.kerberosTicket;
    }

    public int getKerberosTicketLength() {
        return this.kerberosTicketLength;
    }

    public void setStartupResponseRecord(String startupResponse) {
        this.startupResponse = startupResponse;
    }

    public String getStartupResponseRecord() {
        return this.startupResponse;
    }

    protected boolean negotiateNewEnviron() {
       String tmp = properties.getProperty("SESSION_RESPOND_NEW_ENVIRON", "true");
      if (tmp.equalsIgnoreCase("true"))
         return true;
      else
         return false;
    }
    public boolean getEnablePasteFromExcel() {
        if(properties.getProperty ("enablePasteFromExcel","false").equalsIgnoreCase("true"))
            return true;
        return false;
    }

    public void setEnablePasteFromExcel(boolean enablePasteFromExcel) {
         if ( enablePasteFromExcel ) {
             properties.put ("enablePasteFromExcel", "true");
         } else {
             properties.put ("enablePasteFromExcel", "false");
         }
    }

     public boolean isWFConnection(){
         boolean  WFConn = false;
        // True only when WFEnabled is "true" in any case and SESSION_TYPE parses to 2. The type is
        // read from the properties, so SetConnType does not affect the result.
        if(properties.getProperty("WFEnabled","false").equalsIgnoreCase("true"))
            WFConn = true;
        String str = properties.getProperty("SESSION_TYPE");
        if (str != null && !str.equals("")) {
             try
             {
				if (Integer.parseInt(str) != 2) {
					WFConn = false;
				}
             }
             catch (NumberFormatException nfe)
             {
                                    WFConn = false;
             }
        }
        else
         {
                                    WFConn = false;
         }
        return WFConn;
     }

     public void setWFConnection(boolean wfcon){
         if (wfcon )
             properties.put("WFEnabled","true");
         else
             properties.put("WFEnabled","false");
     }

     public int getWFSessionTimeout(){
     	// Returns -1 when the key is absent or its value is not a number.
     	String sto = properties.getProperty("WFSessionTimeout","-1");
       int stime = Integer.parseInt ("-1");
         if (sto != null) {
        	 try {
            stime = Integer.parseInt (sto);
        	 } catch (NumberFormatException nfe) {}
         }
         return stime;
     }

     public void setWFSessionTimeout(int  wfsessiontime){
       properties.put("WFSessionTimeout", String.valueOf(wfsessiontime));
     }

     public void setWFSharedConnection(boolean sharewfconx){

         if ( sharewfconx ) {
             properties.put ("WFSharedConnection", "true");
         } else {
             properties.put ("WFSharedConnection", "false");
         }
     }

     public boolean isWFSharedConnection(){
        if(properties.getProperty ("WFSharedConnection","false").equalsIgnoreCase("true"))
            return true;
        return false;
     }

     public String  getWFConnectionUniqueId(){
        return properties.getProperty("WFConnectionUniqueId");
     }

     public void  setWFConnectionUniqueId(String  connxuniqueid){
        properties.put("WFConnectionUniqueId", connxuniqueid);
     }

    public void setSharedWFConnectionObject(Object connObject) {
        this.sharedWFConn = connObject;
    }

    public Object getSharedWFConnectionObject() {
        return this.sharedWFConn;
    }

    public boolean isAcquiesced() {
        return acquiesced;
    }

    public void setAcquiesced(boolean acquiesced) {
        this.acquiesced = acquiesced;
    }
    
    public boolean isDisconnected() {
       return this.disconnected;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
        // Only a change to disconnected wakes the thread waiting on synchBlockingStart; clearing
        // the flag notifies no one.
        if(disconnected) {
            synchronized(synchBlockingStart)
            {
               //notify the waiting thread	
                synchBlockingStart.notify();
            }
        }
    }

    public void SetTrustedSignerPath(String tspath){
        properties.put("SSLP12FilePath", tspath);
    }
    
    public String GetTrustedSignerPath(){
    	// Reads the raw map entry, so it returns null when the path was never set.
    	return ((String)properties.get("SSLP12FilePath"));
    }
    
    public void SetSSLP12Password(String sslpwd){
        properties.put("SSLP12Password", sslpwd);
    }
    
    public String GetSSLP12Password(){
    	return ((String)properties.get("SSLP12Password"));
    }

    public String getProxySecurityProtocol()
   {
      return properties.getProperty("SESSION_PROXY_SECURITY_PROTOCOL", "SESSION_PROXY_PROTOCOL_TLS");
   }

    public void setProxySecurityProtocol(String value)
   {
       properties.put("SESSION_PROXY_SECURITY_PROTOCOL", value);
   }
	public boolean getProxyServerAuth()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_SERVER_AUTHENTICATION", "false");
	   if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
    public boolean getProxyBrowserKeyringAdded()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_BROWSER_KEYRING_ADDED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
	public boolean getProxyCertificateProvided()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROVIDED", "false");
	   if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

	public void setProxyCertificateProvided(boolean cprovided)
   {
      if (cprovided)
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROVIDED", "true");
      else
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROVIDED", "false");
   }

   public boolean getProxyCertificateProvidedAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROVIDED_ADMIN", "false");
	   if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
	public String getProxyCertificateSource()
   {
      // Defaults to the same value strings as the non-proxy certificate settings, so both can be
      // checked against one set of constants; the prompt frequency below does the same.
      return properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_SOURCE", "SESSION_SSL_CERTIFICATE_IN_URL");
   }
	public void setProxyCertificateSource(String csource)
   {
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_SOURCE", csource);
	}
	public boolean getProxyCertificateSourceAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_SOURCE_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

	public String getProxyCertificateURL()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_URL", "");
   }
	public void setProxyCertificateURL(String curl)
   {
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_URL", curl);
	}

	public boolean getProxyCertificateURLAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_URL_ADMIN", "false");
	   if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
	public String getProxyCertificatePassword()
   {
      String cpass = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PASSWORD", "");
	   String useDefCpass = properties.getProperty("SESSION_PROXY_SSL_USE_DEFAULT_PASSWORD", "no");
	   // Mirrors getCertificatePassword: an empty proxy password with the proxy default flag "yes"
	   // returns the fixed literal.
	   if (cpass.equals("") && useDefCpass.equalsIgnoreCase("yes"))
	      cpass = new String("DEFAULT_CERT_PASSWORD");
      return cpass;
	
	}
   public void setProxyCertificatePassword(String cpass)
   {
      // Null is replaced because a Hashtable-backed Properties map cannot hold null values; the
      // hash setter below does the same.
      if (cpass == null)
         cpass = new String("");
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_PASSWORD", cpass);
	}
	public String getProxyCertificateName()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_NAME", "");
	}
   public void setProxyCertificateName(String cname)
   {
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_NAME", cname);
	}
	public boolean getProxyCertificateNameAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_NAME_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
	public String getProxyCertificatePromptHowOften()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_HOW_OFTEN",
                                                                      "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
   }

	public void setProxyCertificatePromptHowOften(String cprompt)
   {
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", cprompt);
   }
	public boolean getProxyCertificatePromptHowOftenAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_HOW_OFTEN_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
	}
	public boolean getProxyCertificatePromptBeforeConnect()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }

	public void setProxyCertificatePromptBeforeConnect(boolean cprompt)
   {
      if (cprompt)
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "true");
      else
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT", "false");
	}
	public boolean getProxyCertificatePromptBeforeConnectAdmin()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT_ADMIN", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
   }
	public String getProxyCertificateHash()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_HASH", "");
	}

	public void setProxyCertificateHash(String chash)
   {
      if (chash == null)
         chash = new String("");
      properties.put("SESSION_PROXY_SSL_CERTIFICATE_HASH", chash);
	}
	public boolean getProxyCertificatePrompted()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_CERTIFICATE_PROMPTED", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;

	}

   public void setProxyCertificatePrompted(boolean cprompt)
   {
      if (cprompt)
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROMPTED", "true");
      else
         properties.put("SESSION_PROXY_SSL_CERTIFICATE_PROMPTED", "false");

	}

	public boolean getProxyignoreWellKnownTrustedCAsOption()
   {
      String tmp = properties.getProperty("SESSION_PROXY_SSL_IGNORE_WELLKNOWNTRUSTEDCA_CLASS", "false");
      if (tmp.equalsIgnoreCase("true"))
         return true;
      return false;

	}

	public String getProxyCryptoModule()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CRYPTOMODULE", "");
	}
	public void setProxyCryptoModule(String cmodule)
   {
      properties.put("SESSION_PROXY_SSL_CRYPTOMODULE", cmodule);
	}
	public String getProxyCryptoLabel()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CRYPTOLABEL", "");
   }
	public void setProxyCryptoLabel(String clabel)
   {
      properties.put("SESSION_PROXY_SSL_CRYPTOLABEL", clabel);
	}


   public String getProxyCryptoPwd()
   {
      return properties.getProperty("SESSION_PROXY_SSL_CRYPTOPWD", "");
	}

	public void setProxyCryptoPwd(String cpwd)
   {
      properties.put("SESSION_PROXY_SSL_CRYPTOPWD", cpwd);
	}
	public void SetProxyTrustedSignerPath(String tspath){
        properties.put("ProxySSLP12FilePath", tspath);
    }

    public String GetProxyTrustedSignerPath(){
    	return ((String)properties.get("ProxySSLP12FilePath"));
    }

	public void setProxyUseJSSE(boolean busejsse)
	{
         if (busejsse)
           properties.put("SESSION_PROXY_SSL_USE_JSSE", "true");
         else
           properties.put("SESSION_PROXY_SSL_USE_JSSE", "false");
	}
	public boolean isProxyUseJSSE()
	{
      String tmp = properties.getProperty("SESSION_PROXY_SSL_USE_JSSE", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
	}
	public String getProxyJSSETrustStore()
	{
      return properties.getProperty("SESSION_PROXY_SSL_JSSE_TRUSTSTORE", "");
   }

	public void setProxyJSSETrustStoreType(String jstype)
	{
      properties.put("SESSION_PROXY_SSL_JSSE_TRUSTSTORE_TYPE", jstype);
	}
   public String getProxyJSSETrustStoreType()
	{
      return properties.getProperty("SESSION_PROXY_SSL_JSSE_TRUSTSTORE_TYPE", "");
   }
   public String getProxyJSSETrustStorePassword()
	{
      return properties.getProperty("SESSION_PROXY_SSL_JSSE_TRUSTSTORE_PASSWORD", "");
   }
	public void SetProxySSLP12Password(String sslpwd)
  {
    properties.put("ProxySSLP12Password", sslpwd);
  }
  public String GetProxySSLP12Password()
  {
    return ((String)properties.get("ProxySSLP12Password"));
  }
  public boolean isHTTPProxySSLConnection()
  {
      // Needs the exact lowercase "true"; the proxy SSL flag is separate from SESSION_SSL, which
      // getSSL reads.
      String tmp = properties.getProperty("SESSION_PROXY_SSL", "false");
	   if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
  }
  public void setSSLtoSyncMode(boolean sync) {
      if (sync)
        properties.put("SESSION_SSL_CONNECTION_SYNC", "true");
      else
        properties.put("SESSION_SSL_CONNECTION_SYNC", "false");
  }
  public boolean isSSLSyncMode(){
      String tmp = properties.getProperty("SESSION_SSL_CONNECTION_SYNC", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
  }

  public void setScreenRecoUseOIASnapshot(boolean useOIASnapshot)
  {
      if ( useOIASnapshot )
      {
         properties.put("SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT", "true");
      }
      else
      {
         properties.put("SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT", "false");
      }
  }
  public boolean isUseOIASnapShotForScreenReco()
  {
      String tmp = properties.getProperty("SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT", "false");
      if (tmp != null && tmp.equals("true"))
         return true;
      else
         return false;
  }
  protected void updateCodePage(int newCodePage)
  {
     // Only the field changes; the SESSION_CODE_PAGE property keeps its old value, so GetCodePage
     // and the properties map can disagree afterwards.
     codePage = newCodePage;
  }
}
