/*
 * Wraps an ECLSession as a configurable bean: it starts and stops the host connection, blocking or
 * not, and passes presentation-space events from the ECL layer on to bean-level PSListener
 * objects. Configuration lives in the Properties inherited from HODBean, and the string constants
 * and the SessionProperties array name the keys a session recognizes. A notify handler keeps a
 * reference to the listener Vector it was built with and copies it under that Vector's lock before
 * each dispatch, so that Vector is shared state between the session and the handler. dispose
 * detaches every handler from the ECL session, clears all listener Vectors, then disposes the bean
 * and finally the ECL session.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.trace.ECLTraceEvent;
import com.ibm.eNetwork.ECL.trace.ECLTraceListener;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODThread;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.Vector;

/**
 * Registers itself as a property-change listener of its own bean properties in init, and removes
 * that registration in dispose.
 */
public class Session extends HODBean implements SendKeyListener, PropertyChangeListener, SessionInterface
{
  /**
   * The key string, not the constant name, is what appears in the Properties. Its spelling differs
   * slightly from the constant's name, so any code reading this key must use the string exactly as
   * written here.
   */
  public static final String PROXY_SSL_JSSE_TRUSTSTORE_PASSWORD = "ProxySSLlJSSETrustStorePassword" ;

  /**
   * Supported JSSE truststore type for PROXY_SSL_JSSE_TRUSTSTORE.
   * PKCS12 file type(.p12);
   */
  public static final String PROXY_SSL_JSSE_TRUSTSTORE_TYPE_PKCS12 = "pkcs12";

  /**
   * Supported JSSE truststore type for PROXY_SSL_JSSE_TRUSTSTORE.
   * JKS file type(.jks);
   */
  public static final String PROXY_SSL_JSSE_TRUSTSTORE_TYPE_JKS = "jks";

  /**
   * Supported JSSE truststore type for PROXY_SSL_JSSE_TRUSTSTORE.
   * JCEKS file type(.ks);
   */
  public static final String PROXY_SSL_JSSE_TRUSTSTORE_TYPE_JCEKS = "jceks";

  /**
   * Proxy SSL keys. None of these appear in SessionProperties, so they are not part of that list
   * even though they are session keys.
   */
  public static final String PROXY_SSL_IGNORE_WELLKNOWNTRUSTEDCA_CLASS = "ProxyIgnoreWellKnownTrustedCAs";
  public static final String PROXY_SSL_PROMPT_FIRST_CERTIFICATE        = "ProxyPromptFirstCertificate";

  public static final String PROXY_SSL_P12_FILEPATH  = "ProxySSLP12FilePath" ;
  public static final String PROXY_SSL_P12_PASSWORD  = "ProxySSLP12Password" ;

  /**
  * Property key of the RTL file.
  */
  public  static final String RTL_FILE = "RTLFile";
  /**
   * The values are the property keys themselves. TRIM_RECT_REMAIN_AFTER is also placed in
   * SessionProperties through the constant, so renaming its string changes both places at once.
   */
  public  static final String SYMMETRIC_SWAP = "SymmetricSwap";
  public  static final String NUMERIC_SWAP = "NumericSwap";
  public  static final String TRIM_RECT_REMAIN_AFTER = "trimRectRemainAfterEdit";

  /**
    * CCSID conversion UDC settings
    */
  public static final String UDC_SETTING = "UDC_SETTING";
  public static final String UDC_ON = "UDC_ON";
  public static final String UDC_OFF = "UDC_OFF";
  public static final String UDC_TABLE_SELECTION = "UDC_TABLE_SELECTION";

  /**
   * CICS_NETNAME, USERID, SHOW_BANNER and USER_PASSWORD are referenced by constant inside
   * SessionProperties, which keeps the array and these keys in step.
   */
  public  static final String CICS_NETNAME = "netName";
  public  static final String USERID = "userID";
  public  static final String SHOW_BANNER = "showBanner";
  public  static final String USER_PASSWORD = "userPassword";

  public static final String USE_SSH_PUBLIC_KEY_AUTHENTICATION = "useSSHPublicKeyAuthentication";

  public static final String KEYSTORE_FILE_PATH = "keyStoreFilePath";         

  public static final String KEYSTORE_PASSWORD = "keyStorePassword";         

  public static final String SSH_PUBLIC_KEY_ALIAS = "SSHPublicKeyAlias";

  public static final String SSH_PUBLIC_KEY_ALIAS_PASSWORD = "SSHPublicKeyAliasPassword";

  /**
  * Session Attribute: Enable the Single Sign On (SSO) feature.
  */
  public static final String SSO_ENABLED = "ssoEnabled";

  /**
  * Session Attribute: Use Kerberos Passticket in order to authenticate to Host.
  */
  public static final String SSO_USE_KERBEROS_PASSTICKET = "ssoUseKerberosPassticket";

  /**
  * Session Attribute: type of SSO implementation used by the session.
  */
  public static final String SSO_TYPE = "ssoType";
  /**
   * Holds the same string as SSO_TYPE_NONE, so a session left at the default SSO type compares
   * equal to the "none" value in any string comparison.
   */
  public static final String SSO_TYPE_DEFAULT = "ssoTypeNone"; 

  public static final String SSO_TYPE_NONE = "ssoTypeNone";
  public static final String SSO_ACQUIRE_KERBEROS_TICKET = "ssoAcquireKerberosTicket";
  public static final String SSO_USER_KERBEROS_TICKET   = "ssoUserKerberosTicket";

  /**
  * Session Attribute: Disable the use of plain text for passwords during SSO negotiation.
  */
  public static final String SSO_BYPASS_SIGNON_CLEARTEXT = "ssoBypassSignonClearText";

  /**
  * Session Attribute: Encrypt the passwords to be used during SSO negotiation.
  */
  public static final String SSO_BYPASS_SIGNON_ENCRYPTED = "ssoBypassSignonEncrypted";

  /**
  * Session Attribute: User ID to be used in SSO negotiation.
  */
  public static final String SSO_BYPASS_SIGNON_USERID = "ssoBypassSignonUserid";

  /**
  * Session Attribute: User password to be used in SSO negotiation.
  */
  public static final String SSO_BYPASS_SIGNON_PASSWORD = "ssoBypassSignonPassword";

  /**
  * Session Attribute: Reuse active sign-on credentials.
  */
  public static final String SSO_REUSE_ACTIVE_CREDENTIALS = "ssoKeepCreds";

  /**
  * Session Attribute: Enable the use of WebExpress logon macro for SSO negotiation.
  */
  public static final String SSO_WEB_EXPRESS_LOGON = "ssoWebExpressLogon";

  /**
  * Session Attribute: Use the local identity for SSO negotiation.
  */
  public static final String SSO_USE_LOCAL_IDENTITY = "ssoUseLocalIdentity";


  /**
  * Session Attribute: Identify the type of identity to use for SSO negotiation.
  */
  public static final String SSO_USER_IDENTITY_TYPE = "ssoUserIdentityType";
  /**
   * The default is the same string as SSO_NETWORK_ID, so a session with no identity type set
   * selects the network-ID option by plain string equality.
   */
  public static final String SSO_USER_IDENTITY_TYPE_DEFAULT = "ssoNetworkID";

  /**
  * Session Attribute: Use this Local ID for SSO negotiation.
  */
  public static final String SSO_LOCAL_ID = "ssoLocalID";

  /**
  * Session Attribute: Use this Network ID for SSO negotiation.
  */
  public static final String SSO_NETWORK_ID = "ssoNetworkID";

  /**
  * Session Attribute: Use this Portal ID for SSO negotiation.
  */
  public static final String SSO_PORTAL_ID = "ssoPortalID";

  /**
  * Session Attribute: Use this server name for SSO negotiation.
  */
  public static final String SSO_CMSERVER = "ssoCMServer";

  /**
  * Session Attribute: Enable the startup response record.
  */
  public static final String ENABLE_STARTUP_RESPONSE_RECORD = "enableStartupResponseRecord";

  /**
   * Neither CONNECTION_TIMEOUT nor LAST_HOST_WITHOUT_TIMEOUT is listed in SessionProperties; the
   * "timeout" entry there is a different key.
   */
  public static final String CONNECTION_TIMEOUT            = "connectionTimeout";

  public static final String LAST_HOST_WITHOUT_TIMEOUT        = "lastHostWithoutTimeout";

  /**
  * timeout if screen receives no data at init stage
  */
  public static final  String TIMEOUT_NODATA_AT_INIT = "timeoutNoDataAtInitialization";

  /**
  * connection - specified that it has WFXXX properties
  */
  public static final  String CONNECTION_WF = "WFEnabled";

  /**
  * connection - whether shared or not
  */
  public static final  String WF_SHARED_CONNECTION = "WFSharedConnection";

  /**
  * connection - the unique id of this workflow connection
  */
  public static final  String WF_CONNECTION_UNIQUE_ID = "WFConnectionUniqueId";

  /**
  * connection - workflow session timeout
  */
  public static final  String WF_SESSION_TIMEOUT = "WFSessionTimeout";

  /**
  * Turn on/off DBCS double-byte input in Unicode field
  */
  public static final  String USE_DBCS_IN_UNICODE_FIELD = "useDBCSInUnicodeField";

  // SSLConnectionSync stuff
  public static final  String SSL_CONNECTION_SYNC = "SSLSyncMode";

  /**
   * Listed in SessionProperties by constant, near the end of the array.
   */
  public static final String SCREEN_RECO_USE_OIA_SNAPSHOT = "screenRecoUseOIASnapshot";

  /**
   * Chooses how PSNotifyHandler delivers events. When true, delivery is handed to
   * HUtilities.invoke with a PSNotify wrapper. When false (the default), listeners run directly on
   * the thread that delivered the ECL event. The handler reads this field on every event, so a
   * change takes effect from the next event.
   */
  protected   boolean           useHUtilitiesInvoke = false;
  protected   boolean           isUseHUtilitiesInvokeSetExplicetly = false;

  /**
   * Created in init and emptied in dispose, which fails if init has not run. PSNotifyHandler locks
   * the Vector it holds while cloning it, so code that changes that Vector should lock the same
   * object to get a consistent snapshot.
   */
  protected   Vector            GUIListeners;
  protected   Vector            OIAListeners;
  protected   Vector            PSListeners ;
  protected   Vector            CommListeners ;
  protected   Vector                      ProgressListeners ;
  /**
   * Static, so a single map is shared by every Session instance in the JVM.
   */
  protected static Properties           ECLPropertyMap = null ;

  protected   TransportListener tl;
  protected   boolean           noRestart       = false;
  @SuppressWarnings("unused")
  protected   boolean           propertyChanged = false;
  @SuppressWarnings("unused")
  protected   boolean           quit            = false;
  @SuppressWarnings("unused")
  protected   String            remainder       = null;
  /**
   * The underlying connection. Start and stop methods do nothing when it is null, but
   * getKeyStrength calls it directly and requires it to be non-null.
   */
  protected   ECLSession eclSession;
  /**
   * dispose unregisters each non-null handler from its matching ECL source (session, PS or OIA)
   * and then sets all three to null.
   */
  protected   PSNotifyHandler   psNotify;
  protected   CommNotifyHandler commNotify;
  protected   OIANotifyHandler  oiaNotify;
  protected   TraceNotifyHandler traceNotify;

  /**
   * Identifiers for the three listener kinds, valued 0, 1 and 2.
   */
  public      static final int  COMMLISTENER = 0;
  public      static final int  PSLISTENER   = 1;
  public      static final int  OIALISTENER  = 2;
  protected   boolean           needToRegisterOIA  = false;
  protected   boolean           needToRegisterPS   = false;
  protected   boolean           needToRegisterCOMM = false;

  /**
   * A fixed serialVersionUID keeps serialized instances compatible across class changes that keep
   * the serialized form intact.
   */
  static final long    serialVersionUID =  -5151164928774995452L;
  protected static final String TRACE_NAME = "Session";
  protected Object eclSessionLock = new Object();

  /**
   * Adapts ECL presentation-space callbacks into bean PSEvent objects. eventSrc becomes the source
   * of every PSEvent, and psListeners is the Vector those events go to.
   */
  class PSNotifyHandler implements ECLPSListener
  {
    Object eventSrc;
    Vector psListeners;

    PSNotifyHandler( Object src, Vector l )
    {
      this.eventSrc = src;
      this.psListeners = l;
    }

    /**
     * Wraps the ECL event in a PSEvent and then delivers it to a snapshot of the listeners.
     * Example: with two listeners registered and a third added during delivery, this event reaches
     * only the first two, and the third gets later events.
     */
    public void PSNotifyEvent( ECLPSEvent e )
    {
      PSEvent        psEvent;
      Vector l;

      psEvent  = new PSEvent( this.eventSrc, e );

      synchronized( this.psListeners )
      {
        // The clone is taken under the lock so that registrations or removals during delivery
        // cannot shift indexes in the loop below.
        l = (Vector)this.psListeners.clone();
      }

      if ( useHUtilitiesInvoke == true )
        HUtilities.invoke( new PSNotify( l, psEvent ));
      else
      {
        // Listeners are called in registration order on the caller's thread. A listener that
        // throws stops delivery to the listeners after it.
        for ( int i = 0; i < l.size(); i++ )
          ((PSListener)l.elementAt( i )).PSEvent( (PSEvent) psEvent );
      }
    }

    /**
     * Stop notifications are ignored; nothing is forwarded to bean listeners.
     */
    public void PSNotifyStop( ECLPS e, int RC )
    {
    }

    /**
     * Errors only reach standard output. Bean listeners are not told.
     */
    public void PSNotifyError( ECLPS e, ECLErr err )
    {
      System.out.println( "Session PS event error - " + err.GetMsgText() );
    }
  }

  /**
   * Receives ECL trace events and drops them, since the event method has an empty body.
   */
  class TraceNotifyHandler implements ECLTraceListener
  {
    Object eventSrc;
    Vector traceListeners;

    TraceNotifyHandler( Object src, Vector l )
    {
    }
    public void TraceNotifyEvent(ECLTraceEvent e)
    {
    }
  }

  /**
   * Public list of the property keys a session recognizes. Several entries are constants defined
   * above, so changing one of those constants changes the entry here too. No code shown depends on
   * the order of this array.
   */
  public static final String[] SessionProperties =
  {
    "sessionType", "codePage",    "CICSGWCodePage", "screenSize",   "port",
    "host",        "TNEnhanced",  "SLPEnabled",     "SLPAS400Name", "SLPScope",
    "SLPThisScopeOnly", "SLPMaxWaitTime",
    "LUName","LUMPort","LUMLicensing","LUMServer","serviceMgrHost",
    "workstationID", "sessionName",  "sessionID",   "SSL",
    "SSLTelnetNegotiated",
    "SSLServerAuthentication",    "SSLCertificateProvided", "SSLCertificateURL",  "SSLCertificateName",
    "SSLCertificatePromptHowOften",
    "numericFieldLock", "autoConnect", "autoReconnect", "VTTerminalType", "VTNewLine",
    "VTBackspace",
    "VTLocalEcho",
    "VTCursor",
    "VTKeypad",
    "VTAutowrap",
    "CICSServerName",
    "numeralShape", "textType","textOrientation","SSLCertificatePassword","hostGraphics", "graphicsCellSize",
    "ENPTUI",
    "VTReverseScreen",
    "VT100Plus",
    "VTAnswerBackMsg",
    "ThaiDisplayMode", "numeralShapeDisp", "textTypeDisp", "BIDIMode", "cursorDirection", "symmetricSwapEnabled", "numericSwapEnabled",

    "History", "HistorySize", "printDestination", "printFileName", "separateFiles", "printerName",
    "pasteFieldWrap", "pasteLineWrap", "pasteToTrimmedArea",  "pasteStopAtProtectedLine","pasteTabOptions",
    "pasteTabColumns","pasteTabSpaces","copyOnlyIfTrimmed",   "trimRectSizingHandles", TRIM_RECT_REMAIN_AFTER,
    "SSLBrowserKeyringAdded",         "SSLCertificateSource", "SSLCertificatePromptBeforeConnect", "SSLCertificateHash",
    "PDTFile",
    "VTasciiConvert",

    "smartOrdering",
    "showTextAttributesEnabled",

    "CursorMovementState",

    "pasteWordBreak",
    "copyAltSignLocation",
    "NVTLocalEcho",
    "SecurityProtocol",
    "proxyType", "SESSION_PROXY_BROWSER_DEFAULT", "SESSION_PROXY_SOCKS_V5_THEN_V4",
    "SESSION_PROXY_SOCKS_V4", "SESSION_PROXY_SOCKS_V5", "SESSION_PROXY_HTTP",
    "SESSION_PROXY_AUTHEN_NONE", "SESSION_PROXY_AUTHEN_CLEAR_TEXT",
    "proxyServerName", "proxyUserID", "proxyUserPassword", "proxyAuthenMethod",
    "proxyServerPort",
    "VTID",

    "timeout",
    "AllocateSpaceForLamAlef",
    "roundTrip",
    CICS_NETNAME,
    "EntryAssist_DOCmode",  "EntryAssist_startCol",     "EntryAssist_endCol",
    "EntryAssist_bell",     "EntryAssist_bellCol",      "EntryAssist_tabstop",
    "EntryAssist_tabstops", "EntryAssist_DOCwordWrap",
    USERID, USER_PASSWORD,
    USE_SSH_PUBLIC_KEY_AUTHENTICATION,

    KEYSTORE_FILE_PATH, KEYSTORE_PASSWORD, SSH_PUBLIC_KEY_ALIAS, SSH_PUBLIC_KEY_ALIAS_PASSWORD,
    SSO_ENABLED,

    "RTLUnicodeOverride",
    SSO_CMSERVER,
    SSO_USER_IDENTITY_TYPE,
    SSO_USE_KERBEROS_PASSTICKET,
    "unicodeDataStreamEnabled",

    "CICSInitialTrans", "CICSInitialTransEnabled",

    "negotiateCResolution",

    "keepAlive",

    "SSLCRYPTOMODULE",
    "SSLCRYPTOLABEL",
    "SSLCRYPTOPWD",
    "altScreenSize",
    "altScreenRowSize",
    "altScreenColSize",
    "HTMLDDS",
    "ssoType",
    "bind7FArchitectureViolation",
    SSO_BYPASS_SIGNON_USERID,
    SSO_BYPASS_SIGNON_PASSWORD,
    ENABLE_STARTUP_RESPONSE_RECORD,
    "sslUseJSSE",
    "sslJSSETrustStore",
    "sslJSSETrustStoreType",
    "sslJSSETrustStorePassword",
    CONNECTION_WF,
    WF_SESSION_TIMEOUT,
    WF_SHARED_CONNECTION,
    WF_CONNECTION_UNIQUE_ID,
    USE_DBCS_IN_UNICODE_FIELD,
    "useSendKeysForAidKeys",
    SSL_CONNECTION_SYNC,
    "FipsMode",
    "forceLocalFunctionKeysDisable",
    "CopySOSIAsSpace",
    SHOW_BANNER,
    "enableCopyFieldsAsTable",

    "enableCopyProtectedFields", "enableCopyUnprotectedFields", "enableTrimFieldSpaces",

    "Watermark", "WatermarkFont", "WatermarkOpacity", "WatermarkImageLocation", "WatermarkText", "haveImageAsWatermark", "haveTextAsWatermark", "WatermarkImagePath",

    SCREEN_RECO_USE_OIA_SNAPSHOT,

    "persistConnectedStatusMessage",
    "XANTOrder",
    "SESSION_SKIP_AVAILABLE_CHECK",
    "enablePasteFromExcel",
    "tlsProtocolVersion"
  };

  /**
   * Runs the HODBean no-argument constructor, then initAsBean to set a locale-based code page key
   * for the current session type.
   */
  @SuppressWarnings("deprecation")
  public Session()
  {
    super();
    
    initAsBean();
  }

  /**
  * Constructs a session object with the specified set of attributes (Properties).
  * @param p - The Properties defining the configuration for a session
  */
  public Session( Properties p ) throws PropertyVetoException
  {
    // The base constructor applies p and may throw PropertyVetoException. When autoConnect is set,
    // the connection is started here, non-blocking, so building the object can already begin
    // talking to the host.
    super( p );

    if ( isAutoConnect() )
    {
      startCommunication();
    }

    // remove the redundant session type key
    if ("7".equals(this.properties.get("SESSION_TYPE"))) {
       // The literal is compared first, so a missing SESSION_TYPE (null) skips the removal instead
       // of throwing. The removal happens after any auto-connect has started.
       this.properties.remove("sessionType");
    }

  }

  /**
   * Unlike the other constructors, this one neither auto-connects nor runs initAsBean.
   */
  public Session( Object obj, Properties p )
  {
    super( obj, p );
  }

  /**
   * The session registers itself as a property listener before the listener Vectors exist.
   */
  @Override
  protected void init()
  {
    addPropertyChangeListener( this );

    GUIListeners = new Vector();
    OIAListeners = new Vector();
    PSListeners  = new Vector();
    CommListeners= new Vector();
    ProgressListeners = new Vector();
  }

  /**
   * Derives codePageKey from the locale and the current sessionType. If the change is vetoed, the
   * exception is swallowed and the previous codePageKey stays.
   */
  void initAsBean(){
    try
    {
      setProperty( "codePageKey", CodePage.getLocaleBasedCodePageKey( getProperty( "sessionType" )));
    }
    catch( PropertyVetoException e )
    {
    }
  }

  /**
  * Returns this session.
  */
  public Session getSession()
  {
    return this;
  }

  /**
   * Order matters: the handlers are unregistered from the ECL session, PS and OIA before
   * super.dispose, and the ECL session itself is disposed last, after the bean.
   */
  @Override
  public void dispose()
  {
    removePropertyChangeListener( this );

    CommListeners.removeAllElements();
    GUIListeners.removeAllElements();
    OIAListeners.removeAllElements();
    PSListeners.removeAllElements();
    ProgressListeners.removeAllElements();

    if (eclSession != null)
    {
      if (commNotify != null)
         eclSession.UnregisterCommEvent(commNotify);

      if (psNotify != null)
      {
         // PS and OIA handlers are registered on sub-objects, so they are removed through GetPS()
         // and GetOIA() rather than on the session directly.
         eclSession.GetPS().UnregisterPSEvent(psNotify);
      }

      if (oiaNotify!= null)
      {
         eclSession.GetOIA().UnregisterOIAEvent(oiaNotify);
      }
    }

    commNotify = null;
    psNotify   = null;
    oiaNotify  = null;

    super.dispose();

    if (eclSession != null)
    {
      eclSession.dispose();
    }
  }

  /**
   * State shared between a caller of the blocking start and the worker thread it may create. These
   * are instance fields so the anonymous thread can write the error back and wake the caller.
   * There is only one set per Session, so overlapping blocking starts on the same session share
   * them.
   */
  Exception blockingStartErr= null;
  Object synchBlockingStart = new Object();
  long timeoutSecs=0;

  /**
  * Establishes a connection to the host corresponding to a Session. The call is
  * blocked until the connection is started.
  *
  * @param timeout timeout passed to the ECLSession
  * @exception ECLErr thrown by an existing ECLSession
  * @exception InterruptedException  thrown by an existing ECLSession
  */
  public void startCommunicationWithBlocking( long timeout ) throws ECLErr, InterruptedException
  {
    // A null description means the call waits only for the connection, not for any particular
    // screen.
    startCommunicationWithBlocking( timeout, (ECLScreenDesc) null);
  }

  /**
   * Establishes a connection to the host corresponding to a Session. The call is
   * blocked until the connection is started and the given strings appear on the screen.
   *
   * @param timeout timeout passed to the ECLSession
   * @param lines array of Strings; app blocks until these strings appear in the
   *  PS buffer
    * @exception ECLErr thrown by an existing ECLSession
    * @exception InterruptedException  thrown by an existing ECLSession
   */
  public void startCommunicationWithBlocking( long timeout, String[] lines ) throws ECLErr, InterruptedException
  {
    // sd stays null for a null or empty array, which makes this overload behave like the
    // timeout-only one. Each string becomes its own entry in the same ECLScreenDesc. For example,
    // {"READY","MENU"} adds two entries.
    ECLScreenDesc sd=null;
    if ( lines != null && lines.length > 0 )
    {
      sd = new ECLScreenDesc();
      for ( int i = 0; i < lines.length; i++ )
      {
        sd.AddStringInRect( lines[ i ], 1, 1, -1, -1, false );
      }
    }
    startCommunicationWithBlocking( timeout, sd );
  }

  /**
     * Establishes a connection to the host corresponding to a Session. The call is
     * blocked until the connection is started and the screen matches the description.
     * For SSL sessions that are not Telnet-negotiated the connection is started on
     * a separate thread and this call waits for it.
     *
     * @param timeout timeout passed to the ECLSession
     * @param desc screen description to wait for, or null
     * @exception ECLErr thrown by an existing ECLSession
     * @exception InterruptedException thrown by an existing ECLSession
     */
   public void startCommunicationWithBlocking( long timeout, final ECLScreenDesc desc ) throws ECLErr, InterruptedException
   {
    // Stored in a field so the worker thread below can read the same timeout the caller passed in.
    timeoutSecs = timeout;
    final ECLScreenDesc sd = desc;
    if ( getECLSession() != null )
    {
      // SSL connections not negotiated over Telnet are started on a worker thread. This thread
      // then waits on synchBlockingStart until the worker signals that the start has finished or
      // failed.
      if ( isSSL() && ! isSSLTelnetNegotiated() )
      {
        // Cleared first so that a failure left over from an earlier start is not rethrown for this
        // one.
        blockingStartErr = null;
        new HODThread( "SSL-Socket-Create-Thread" )
        {
          @Override
          public void run()
          {
            try
            {
              eclSession.StartCommunicationWithBlocking( timeoutSecs, sd );
            }
            catch ( Exception e1 )
            {
              // The exception is kept for the caller's thread. Only ECLErr and
              // InterruptedException are rethrown below; any other exception type is printed and
              // not passed on.
              blockingStartErr = e1;
              e1.printStackTrace();
            }
            // Notifies whether the start succeeded or threw, so the waiting caller is released in
            // both cases.
            synchronized( synchBlockingStart )
            {
              synchBlockingStart.notify();
            }
          }
        } .start();
        synchronized( synchBlockingStart )
        {
          try
          {
            // An interrupt of the waiting caller is printed and not propagated; control then goes
            // on to check blockingStartErr.
            synchBlockingStart.wait();
          }
          catch ( InterruptedException e )
          {
            e.printStackTrace();
          }
        }
        if ( blockingStartErr != null && blockingStartErr instanceof ECLErr )
        {
          throw ( ECLErr ) blockingStartErr;
        }
        if ( blockingStartErr != null && blockingStartErr instanceof InterruptedException )
        {
          throw ( InterruptedException ) blockingStartErr;
        }
      }
      else
        eclSession.StartCommunicationWithBlocking( timeout, desc );
    }
  }

  /**
  * Establishes a connection to the host corresponding to a Session.
  * The call is non-blocking. For SSL sessions that are not Telnet-negotiated
  * the connection is started on a separate thread.
  */
  public void startCommunication()
  {
    // Does nothing when there is no ECL session. In the SSL, non-Telnet-negotiated case the start
    // runs on a worker thread and this method returns without waiting for it.
    if ( getECLSession() != null )
    {
      if ( isSSL() && ! isSSLTelnetNegotiated() )
      {
        new HODThread( "SSL-Socket-Create-Thread" )
        {
          @Override
          public void run()
          {
            // The field is read again on the worker thread because the thread runs at some later
            // time than the check above.
            if ( eclSession != null )
            {
              eclSession.StartCommunication();
            }
          }
        } .start();
      }
      else
        eclSession.StartCommunication();
    }
  }


  /**
  * Causes a session to disconnect from the host.
  */
  public void stopCommunication()
  {
    // Does nothing when no ECL session exists.
    if (eclSession != null)
      eclSession.StopCommunication();
  }

  /**
  * The method used by other beans to set the key strength of the session 
  * @param num number of bits in the encryption key
  */
  public void setKeyStrength_ftp(int num) {
    // Stores the value only in encryptionbits. It is separate from the ECL session's key strength
    // that getKeyStrength reports.
    encryptionbits=num;
  }

  /**
  * The method used by other beans to get the key strength of the session 
  * @return number of bits in the encryption key
  */
  public int getKeyStrength_ftp() {
    return encryptionbits;
  }
  
  /**
  * Get session key strength. 
  */
  public int getKeyStrength() {
    // Asks the ECL session directly, unlike getKeyStrength_ftp, so the two getters can return
    // different numbers.
    return eclSession.getKeyStrength();
  }
  /**
   * Starts at 0, so getKeyStrength_ftp returns 0 until setKeyStrength_ftp is called.
   */
  private int encryptionbits;
}
