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
import com.ibm.eNetwork.ECL.GUIException;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HODUtil.services.licUseMgmt.HODLicense;
import com.ibm.eNetwork.HODUtil.services.licUseMgmt.LicenseClientMgr;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import com.ibm.eNetwork.ECL.ECLBeanUtil;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import java.util.StringTokenizer;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.ECL.ECLPSBIDIServices;
import com.ibm.eNetwork.ECL.ECLPSTHAIServices;
import com.ibm.eNetwork.ECL.PSVTBIDIServices;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.ECL.ECLCommNotify;
import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLOIANotifyEx;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;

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
  /** The licence the connected session uses when licence use is configured (LUMLicensing, serviceMgrHost). */
  private     HODLicense        license;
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
        final boolean[] startDone = { false };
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
              startDone[0] = true;
              synchBlockingStart.notify();
            }
          }
        } .start();
        synchronized( synchBlockingStart )
        {
          try
          {
            // The caller waits until the worker has finished. An interrupt of the waiting caller
            // is printed and rethrown.
            while ( !startDone[0] )
              synchBlockingStart.wait();
          }
          catch ( InterruptedException e )
          {
            e.printStackTrace();
            throw e;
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


    /**
     * Synchronized so that two property changes cannot dispose and restart the same eclSession at
     * once. Properties on the early-return lists below change behaviour without needing a new
     * connection, so they leave the session running. Any other property marks the bean changed and
     * tears down the session.
     */
    public synchronized void propertyChange(PropertyChangeEvent ev)
    {
        String propName = ev.getPropertyName();
        
        // Tracing does not affect the session at all; same applies for sessionID
        if( propName.equals("traceLevel") || propName.equals("sessionID") || propName.equals("autoConnect") ) {

           return;
        }
        // Changing numeric Field lock state does not require session restart
        else if (propName.equals("numericFieldLock")) {
           return;
        }
        // Changing keypad state does not require session restart
        else if (propName.equals("InsertOffOnAIDKEY")) {
           return;
        }
        else if(propName.equals("keepAlive")) {

           return;
        }
           //  Changes to SSL certificate related fields do not require a session restart
        else if( propName.equals("SSLCertificateProvided")           ||
                 propName.equals("SSLCertificateSource")             ||
                 propName.equals("SSLCertificateURL")                ||
                 propName.equals("SSLCertificatePassword")           ||
                 propName.equals("SSLCertificateName")               ||
                 propName.equals("SSLCertificatePromptHowOften")     ||
                 propName.equals("SSLCertificatePromptBeforeConnect")||
                 propName.equals("SSLCertificatePrompted")           ||
                 propName.equals("SSLCertificateHash")               ||
                 propName.equals("SSLCRYPTOMODULE")                  ||
                 propName.equals("SSLCRYPTOLABEL")                   ||
                 propName.equals("SSLCRYPTOPWD")                        ) {

            return;
        }
           // text type changes don't require comm session restart
        else if (propName.equals("textType") || propName.equals("textOrientation")
              || propName.equals("textTypeDisp") || propName.equals("AllocateSpaceForLamAlef")
              || propName.equals("RTLUnicodeOverride")) {

           return;
        }
           // symmetric swap change doesn't require comm session restart
        else if (propName.equals("roundTrip") || propName.equals("numeralShape")
              || propName.equals("ThaiDisplayMode")
              || propName.equals("symmetricSwapEnabled")
              || propName.equals("numericSwapEnabled")
              || propName.equals("VTasciiConvert")) {
           return;
        }
        else if ( propName.equals("pasteFieldWrap") || propName.equals("pasteLineWrap") ||
                  propName.equals("pasteWordBreak") || propName.equals("pasteToTrimmedArea") ||
                  propName.equals("pasteStopAtProtectedLine") || propName.equals("pasteTabColumns") ||
                  propName.equals("pasteTabSpaces") || propName.equals("EntryAssist_DOCmode") ||
                  propName.equals("EntryAssist_startCol") || propName.equals("EntryAssist_endCol") ||
                  propName.equals("EntryAssist_bell") || propName.equals("EntryAssist_bellCol") ||
                  propName.equals("EntryAssist_tabstop") || propName.equals("EntryAssist_tabstops") ||
                  propName.equals("EntryAssist_DOCwordWrap") || propName.equals("pasteTabOptions") ||
                  propName.equals("copyOnlyIfTrimmed") || propName.equals("CopySOSIAsSpace") ||  propName.equals("copyAltSignLocation")
                  || propName.equals("trimRectSizingHandles") || propName.equals("trimRectRemainAfterEdit")) {
            return;
        }
           // showTextAttributesEnabled also doesn't require session restart.
        else if (propName.equals("showTextAttributesEnabled")) {

           return;
        }
           // Turning on/off Smartordering does not require a session restart
        else if (propName.equals("smartOrdering")) {
           return;
        }
        // Changes to the credentials do not require the session to be bounced.
        else if( propName.equals("proxyUserID")   || propName.equals("proxyUserPassword") ||
                 propName.equals("userID") ||
                 propName.equals("userPassword") ||
                 propName.equals("keyStorePassword") ||
                 propName.equals("SSHPublicKeyAliasPassword")) {

            return;
        } 
        // Turning on/off APL Keyboard does not require a session restart
        else if(propName.equals("APLKeyboard")) {
             return; 
       }
        // Alternate screen size changes do not require a session restart
        else if((propName.equals("altScreenSize")) || (propName.equals("altScreenRowSize")) || (propName.equals("altScreenColSize"))) {
            return;

        }
        // AutoSkip does not require a session restart
        else if(propName.equals("autoSkip")) {
            return;
        }
        // Changes to four color override do not require a session restart
        else if (propName.equals("fourColorOverride")) {
            return;
        }
        // No session restart for useDBCSInUnicodeField change
        else if(propName.equals("useDBCSInUnicodeField")) {

           return;
        }
        else if(propName.equals("AutoReverseOnRTLScreen")) {
           return;
        }
        // no restart required when toggling ASON/Auto Insert
        else if(propName.equals("EnableASONCopyPasteSess")) {
           return;
        }
        // no restart required when toggling Stop cursor at end of paste
        else if(propName.equals("EnableCursorPosAtEndOfPaste")) {

           return;
        }
        // Return FieldMark Function Key
        else if(propName.equals("ReturnFieldMark")) {
           return;
        } 
        // No comm session restart needed when enabling/disabling or changing the cursor position
        else if (propName.equals("disableCursorMoveToDefaultPosition") || propName.equals("EnableInsertPaste") || propName.equals("EnableFieldMinus")) {
            return;
        }
        else if(propName.equals("enableCopyFieldsAsTable")) {
        	// no restart needed on this property change
        	return;
        }
        else if (propName.equals("enableCopyProtectedFields") || propName.equals("enableCopyUnprotectedFields")) {
            return;
        }
        else if (propName.equals("enableTrimFieldSpaces")) {
                        return;
        }
       else if(propName.equals("SESSION_SKIP_AVAILABLE_CHECK")) {
               return;
            }

          // paste from excel properties will not need a session restart
          else if(propName.equals("enablePasteFromExcel")) {
                return;
          }
        // Reached only by properties not on any list above. Code page changes also reach here, so
        // propertyChanged is set even for the 424/803 swaps that return just below.
        propertyChanged = true;
        // Changing the code page between 424 and 803, in either direction, keeps the current
        // session. For example, 803 to 424 returns at the second test, while 424 to 37 falls
        // through to the teardown.
        if (propName.equals("codePage")) {
            String newCodePage = (String) ev.getNewValue();
            String oldCodePage = (String) ev.getOldValue();

            if (newCodePage.equals("424") && oldCodePage.equals("803")) {
                return;
            }
            else if (newCodePage.equals("803") && oldCodePage.equals("424")) {
                return;
            }
        }

           // Teardown applies only when a session exists and the SESSION_TYPE property is not "7".
           // Otherwise the property change only sets propertyChanged.
           if (eclSession != null && !"7".equals(properties.get("SESSION_TYPE"))) {
            // restart communication only if it was running before
            boolean restart = false;
            // The running state must be read before dispose(), because the reference is cleared
            // right after. Communication counts as running if it is started or the status value is
            // 3.
            if (eclSession.IsCommStarted() || eclSession.GetCommStatus() == 3)
            {
                restart = true;
            }
            // Listeners are flagged for registration again before the reference is dropped.
            // startCommunication, if called, therefore runs with eclSession already null.
            eclSession.dispose();
            setNeedToRegisterListeners(true);
            eclSession = null;
            // A session that was not running stays stopped. A running one is restarted unless
            // noRestart is set.
            if (restart && !noRestart) {

                startCommunication();
            }
        }
    }

    /**
     * Like the getters below, it forwards to the ECL session and returns a fixed default when no
     * session exists: false, 0 or null.
     */
    public boolean isCommStarted()
    {
        if (eclSession != null) {
            return eclSession.IsCommStarted();
        }
        else {
            return false;
        }
    }

    public int getCommStatus()
    {
        if (eclSession != null) {
            return eclSession.GetCommStatus();
        }
        else {
            return 0;
        }
    }

    public boolean isCommReady()
    {
        if (eclSession != null) {
            return eclSession.IsCommReady();
        }
        else {
            return false;
        }
    }

    public boolean isDeviceNameReady()
    {
        if (eclSession != null) {
            return eclSession.IsDeviceNameReady();
        }
        else {
            return false;
        }
    }

    public String getDeviceName()
    {
        if (eclSession != null) {
            return eclSession.GetDeviceName();
        }
        else {
            return null;
        }
    }

    public boolean isWorkstationIDReady()
    {
        if (eclSession != null) {
            return eclSession.IsWorkstationIDReady();
        }
        else {
            return false;
        }
    }


    /**
     * Takes a snapshot of the vector under the lock, so listeners can add or remove themselves
     * during dispatch without disturbing the loop. Listener calls run outside the lock.
     */
    protected void fireGUIEvent(GUIEvent ev)
    {
        Vector v;
        synchronized (this) {
            v = (Vector) GUIListeners.clone();
        }
        // Runs from the last element to the first, so the most recently added listener is notified
        // first.
        for (int i=v.size()-1; i>=0; i--) {
            ((GUIListener) v.elementAt(i)).GUIEvent(ev);
        }
    }

    /**
     * Sends the event's keys to the presentation space in a loop. When SendKeys throws a
     * GUIException, the exception's token is fired as a GUIEvent and its remainder is sent on the
     * next pass. For example, keys split into token T and remainder R give one GUIEvent for T and
     * then SendKeys(R), repeating until no remainder is returned.
     */
    public void sendKeys(SendKeyEvent ev)
    {
        quit = false;
        remainder = null;
        while (quit == false) {
            try {
                // Set before sending so that a normal return, or any exception without a
                // remainder, ends the loop after this pass.
                quit = true;
                if (remainder != null) {
                    eclSession.GetPS().SendKeys(remainder);
                }
                else {
                    eclSession.GetPS().SendKeys(ev.getKeys());
                }
            }
            catch (ECLErr e) {
                remainder = null;
                // An ECLErr that is not a GUIException is swallowed. The keys not yet sent are
                // dropped and no event fires.
                if (e instanceof GUIException) {
                    fireGUIEvent(new GUIEvent(eventSrc, ((GUIException) e).GetToken()));
                    remainder = ((GUIException) e).GetTokenRemainder();
                    // Only a non-null remainder keeps the loop going, so a GUIException with no
                    // remainder ends it after firing its event.
                    if (remainder != null) quit = false;
                }
            }
            catch (Exception e) {
               // With no session, eclSession.GetPS() throws NullPointerException, which lands
               // here. Only the JUMP key still produces a GUIEvent in that case, and all other
               // keys are dropped silently.
               if ( eclSession == null && ev.getKeys().equals(GUIEvent.JUMP) ) {
               
                  fireGUIEvent(new GUIEvent(eventSrc, ev.getKeys()));
               }
            }
        }

    }

    /**
     * Builds a fresh Properties for the ECL layer and leaves props unchanged. Each key is renamed
     * through the session mapping table, and values from the Environment are then added on top.
     * Boolean-like settings keep the Environment string when it equals "true" in any case and are
     * stored as "false" otherwise. For example, "TRUE" stays "TRUE", while "yes" becomes "false".
     */
    protected Properties getECLMapping(Properties props) {
        Properties mappingTable = getSessionMappingTable();
        Properties newHODProps = new Properties();
        // If two source keys map to the same target key, whichever the Hashtable enumeration
        // yields last wins. That order is unspecified.
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
            String mappedOrOriginalKey = (String)keys.nextElement();
            String value = props.getProperty(mappedOrOriginalKey);
            // A key missing from the mapping table is copied under its own name. A mapped key is
            // stored only under its new name.
            if (mappingTable.containsKey(mappedOrOriginalKey)) {
                mappedOrOriginalKey = mappingTable.getProperty(mappedOrOriginalKey);
            }
            newHODProps.put(mappedOrOriginalKey , value);
        }
        Environment env = Environment.createEnvironment();
        // A logged-in user always overrides any mapped service manager host and userid.
        if (env.getUser() != null) {
            newHODProps.put("SESSION_SERVICE_MGR_HOST", env.getConfigHost());
            newHODProps.put("userid", env.getUser().getName());
        }
        // Fallback when no user is present: if the host is still missing or empty and ELP is in
        // use, the config host is filled in.
        if ((newHODProps.get("SESSION_SERVICE_MGR_HOST") == null ||
             newHODProps.get("SESSION_SERVICE_MGR_HOST").equals("")) &&
             env.isUsingELP()) {

            newHODProps.put("SESSION_SERVICE_MGR_HOST", env.getConfigHost());
        }
        // Each Environment value below is added only when non-null. When present it overwrites any
        // same-named key copied from props.
        String autoSysUnlock = env.getAutoSysUnlock();
        if (autoSysUnlock != null) {
            newHODProps.put("autoSysUnlock", autoSysUnlock);
        }
        String useHODCDRA1399 = env.getUseHODCDRA1399();
        if (useHODCDRA1399 != null) {
            newHODProps.put("UseHodCDRA1399", useHODCDRA1399);
        }

        String useBindScreenSize = env.getUseBindScreenSize();
        if (useBindScreenSize != null) {
            newHODProps.put("useBindScreenSize", useBindScreenSize);
        }
        
        String attNkey = env.getATTNkey();
        if (attNkey != null) {
        	newHODProps.put("attnKeyOverride", attNkey);
        }
        
        String aidList = env.getAIDList();
        if (aidList != null) {
        	newHODProps.put("SessionManagerAlternativeAIDSupport", aidList);
        }
        
        String inputAreaIndication = env.getInputAreaIndication();
        if (inputAreaIndication != null) {
        	newHODProps.put("3270InputAreaIndication", inputAreaIndication);
        }
        
        String defaultPasswordOption = env.getDefaultPasswordOption();
        if(defaultPasswordOption != null)
            {
                newHODProps.put("SESSION_SSL_USE_DEFAULT_PASSWORD",defaultPasswordOption);
            }
            
            // NVT local echo setting
            String nvtLocalEcho = env.getNVTLocalEcho();
            if (nvtLocalEcho != null) {
            	newHODProps.put("SESSION_NVT_LOCAL_ECHO", nvtLocalEcho);
            }
            
            String autoSkip = env.getAutoSkip();
       	    if( autoSkip != null ){
       	    	if (autoSkip.equalsIgnoreCase("true")){
            	newHODProps.put("SESSION_AUTO_SKIP", autoSkip);
       	    	}else{
       	    		newHODProps.put("SESSION_AUTO_SKIP", "false");
       	    	}
       	    }
       	    
       	    //This feature will allow to move the cursor to an unprotected field after the screen has been filled. 
       	    String moveCursorToUnProtectedField = env.getMoveCursorToUnProtectedField();
            if (moveCursorToUnProtectedField != null){
            	 if (moveCursorToUnProtectedField.equalsIgnoreCase("true")){
	            	newHODProps.put("SESSION_MOVE_CURSOR_TO_UNPROTECTED_FIELD", moveCursorToUnProtectedField);
	       	    	}else{
	       	    		newHODProps.put("SESSION_MOVE_CURSOR_TO_UNPROTECTED_FIELD", "false");
            	}
            }
            
            //this feature will disable the processing of an extended attribute order
            String disableXANTOrder = env.getDisableXANTOrder();
            if (disableXANTOrder != null){
            	if (disableXANTOrder.equalsIgnoreCase("true")){
            		newHODProps.put("SESSION_DISABLE_XANT_ORDER", disableXANTOrder);
            	} else {
            		newHODProps.put("SESSION_DISABLE_XANT_ORDER", "false");
            	}
            }
            String setFABackgroundColorSameAsScreenBackgroundColor =
            	env.getSetFABackgroundColorSameAsScreenBackgroundColor();
            if( setFABackgroundColorSameAsScreenBackgroundColor != null ){
            	if (setFABackgroundColorSameAsScreenBackgroundColor.equalsIgnoreCase("true")){
            		newHODProps.put("SET_FA_BACKGROUND_COLOR_SAME_AS_SCREEN_BACKGROUND",
            			setFABackgroundColorSameAsScreenBackgroundColor);
       	    	} else {
       	    		newHODProps.put("SET_FA_BACKGROUND_COLOR_SAME_AS_SCREEN_BACKGROUND",
       	    			"false");
       	    	}
            }
            
            String useSendKeysForAidKeys = env.getUseSendKeysForAidKeys();
       	    if( useSendKeysForAidKeys != null ){
       	    	if (useSendKeysForAidKeys.equalsIgnoreCase("true")){
            	newHODProps.put("SESSION_USE_SEND_KEYS_FOR_AID_KEYS", useSendKeysForAidKeys);
       	    	}else{
       	    		newHODProps.put("SESSION_USE_SEND_KEYS_FOR_AID_KEYS", "false");
       	    	}
       	    }
       	    
       	    String fourColorOverride = env.getFourColorOverride();
       	    if (fourColorOverride != null) {
       	  	    if (fourColorOverride.equalsIgnoreCase("true")) {
       	  		    newHODProps.put("SESSION_FOUR_COLOR_OVERRIDE", fourColorOverride);
       	  	    } else {
       	  		    newHODProps.put("SESSION_FOUR_COLOR_OVERRIDE", "false");
       	  	    }
       	    }
       	    
			// to enable/disable Architecture Violation for BIND 7F
			String bind7FArchitectureViolation = env.getBIND7FArchitectureViolation();
			if (bind7FArchitectureViolation != null) {
				if (bind7FArchitectureViolation.equalsIgnoreCase("true")) {
					newHODProps.put("SESSION_BIND7F_ARCHITECTURE_VIOLATION", bind7FArchitectureViolation);
				} else {
					newHODProps.put("SESSION_BIND7F_ARCHITECTURE_VIOLATION", "false");
				}
			}
            String ignoreWellKnownTrustedCAs = env.getignoreWellKnownTrustedCAsOption();
            if(ignoreWellKnownTrustedCAs != null) {

               newHODProps.put("SESSION_SSL_IGNORE_WELLKNOWNTRUSTEDCA_CLASS", ignoreWellKnownTrustedCAs);
            }
            
            String mtuSize = env.getMTUSize();
            
            if(mtuSize != null){
                newHODProps.put("SESSION_MTU_SIZE", mtuSize);
            }
            
            // The three alternate screen keys are written together or not at all. If any of size,
            // row or column is null, none is added.
            String altScreenSize = env.getAltScreenSize();
            if(altScreenSize != null) {
               String altScreenSizeRow = env.getAltScreenSizeRow();
               if(altScreenSizeRow != null ) {
                  String altScreenSizeCol = env.getAltScreenSizeCol();
                  if(altScreenSizeCol != null ) {
                     newHODProps.put("SESSION_ALTSCREEN_SIZE", altScreenSize);
                     newHODProps.put("SESSION_ALTSCREENROW_SIZE", altScreenSizeRow);
                     newHODProps.put("SESSION_ALTSCREENCOL_SIZE", altScreenSizeCol);
                  }
               }
            }

            
            // The netname, ATI and retry interval settings apply only when the session type is
            // "4". The two timeouts after this block apply to every session type.
            if("4".equals(getSessionType())) {
                String cicsNetname = env.getCicsNetname();
                if (cicsNetname != null) {
                    newHODProps.put("SESSION_CICS_NETNAME", cicsNetname);
                }
                
                String cicsATIDisabled = env.isCicsATIDisabled();
                if (cicsATIDisabled != null) {
                    newHODProps.put("SESSION_CICS_ATI_DISABLED", cicsATIDisabled);                	
                }
                
                String cicsATIDisabledDebug = env.isCicsATIDisabledDebug();
                if (cicsATIDisabledDebug != null) {
                    newHODProps.put("SESSION_CICS_ATI_DISABLED_DEBUG", cicsATIDisabledDebug);                	
                }
                if (env.getCICSRetryInterval() != null) {
                    newHODProps.put("SESSION_CICS_RETRY_INTERVAL", env.getCICSRetryInterval());
                }
            }

            if (env.getCicsEPITimeout() != null) {
	      newHODProps.put("SESSION_CICS_EPI_TIMEOUT", env.getCicsEPITimeout());
            }

            if (env.getCicsInstallTimeout() != null) {
              newHODProps.put("SESSION_CICS_INSTALL_TIMEOUT", env.getCicsInstallTimeout());
            }

            // The first-certificate flag is always copied when present. When it is "true", the
            // how-often key is set to the text of the first-certificate key name.
            String promptFirstCertificate = env.getpromptFirstCertificate();
            
            if( promptFirstCertificate != null ){
                newHODProps.put( "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE",promptFirstCertificate);
                if( promptFirstCertificate.equalsIgnoreCase("true")){

                    newHODProps.put( "SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN", "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE");
                }
            }
            
            //Check in the session properties for the SOCKS user ID; Add to the props file from the env object.
            if (!newHODProps.containsKey("SESSION_SOCKS_V4_USERSID")){
            	// Applies only if props did not already supply a mapped SOCKS user id. A missing
            	// Environment value still stores an empty string, so the key is always present
            	// afterwards.
            	String SOCKSUserID = env.getSocksV4UserID();
	            if(SOCKSUserID != null) {
	                newHODProps.put("SESSION_SOCKS_V4_USERSID", SOCKSUserID);
	            } else {
	                newHODProps.put("SESSION_SOCKS_V4_USERSID", "");
	            }
            }

            // new Boolean(s) is true only for "true" in any case. For example, "TRUE" selects
            // ssoLocalID, "false" or "abc" selects ssoNetworkID, and "" leaves both keys
            // untouched. Both non-empty cases blank the original key.
            String ssoUseLocalIdentityStr =
               (String)newHODProps.get("ssoUseLocalIdentity");
            if (ssoUseLocalIdentityStr != null) {
               if (new Boolean(ssoUseLocalIdentityStr)) {
                  newHODProps.put("ssoUserIdentityType",
                        "ssoLocalID");
                  newHODProps.put("ssoUseLocalIdentity", "");
               }
               else if (ssoUseLocalIdentityStr.length() > 0) {
                  newHODProps.put("ssoUserIdentityType",
                        "ssoNetworkID");
                  newHODProps.put("ssoUseLocalIdentity", "");
               }
            }

            // Runs only when ssoEnabled is exactly "true" and ssoType is exactly "ssoTypeNone", so
            // both tests are case-sensitive. A true passticket flag switches to
            // ssoAcquireKerberosTicket, and a non-empty non-true flag rewrites the same
            // ssoTypeNone value.
            if ("true".equals(newHODProps.getProperty("ssoEnabled"))
                     && "ssoTypeNone".equals(newHODProps.getProperty("ssoType"))) {

               String ssoUseKerberosPassticketStr =
                  (String)newHODProps.get("ssoUseKerberosPassticket");
               if (ssoUseKerberosPassticketStr != null) {
                  if (new Boolean(ssoUseKerberosPassticketStr)) {
                     newHODProps.put("ssoType", "ssoAcquireKerberosTicket");
                  }
                  else if (ssoUseKerberosPassticketStr.length() > 0) {
                     newHODProps.put("ssoType", "ssoTypeNone");
                  }
               }
            }

         // on/off switch for encoding cmds into UTF8
		 newHODProps.put("SESSION_VT_FORCE_8BIT_CMD_ENCODING", "");
         // The 8-bit command encoding key is first set to an empty string, so it is always
         // present, and is replaced only when the Environment supplies a value. The 26-line key
         // below follows the same pattern.
         if( env.getEncodeCmdsIntoUTF8() != null ) {
            newHODProps.put("SESSION_VT_FORCE_8BIT_CMD_ENCODING",
                            env.getEncodeCmdsIntoUTF8());
         }

         newHODProps.put("SESSION_VT_ENABLE_26_LINES", "");
         if (env.getEnable26LineVT() != null) {
            newHODProps.put("SESSION_VT_ENABLE_26_LINES",
                            env.getEnable26LineVT());
         }

         // These boolean switches are written as "true" only when on. When off the key is left
         // out, or kept from props.
         boolean enableMoveCursorViaCmd = env.isMoveCursorViaCmd();
         if (enableMoveCursorViaCmd) {
            newHODProps.put("SESSION_VT_MOVE_CURSOR_VIA_CMD",
                String.valueOf(enableMoveCursorViaCmd));
         }
		   boolean screenRecoUseOIA = env.isScreenRecoUseOIASnapshot();
            if (screenRecoUseOIA) {
               newHODProps.put("SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT",
                   String.valueOf(screenRecoUseOIA) );
            }

            // Besides adding the key, this updates the bean's own persist-connected-message
            // property as a side effect of building the map. A veto is ignored, so the key is
            // added even if the setter refuses.
            boolean persistConnectedStatusMes = env.isPersistConnectedStatusMessage();
            if (persistConnectedStatusMes) {
               newHODProps.put("persistConnectedStatusMessage",
                   String.valueOf(persistConnectedStatusMes));
			   	try {
               		setPersistConnectedMessageStatus(persistConnectedStatusMes);
			   	}
				catch (PropertyVetoException pve) {
			   		// ignored
			   	}
            }

        return newHODProps;
    }


   /**
    * Returns true as soon as any GUI, OIA or PS listener is a Screen. CommListeners are not
    * checked, and rValue stays false, so reaching the end means no Screen was found.
    */
   private boolean checkListenersForOIA_GUI_PS() {
      boolean rValue = false;
      for (int i=0; i < GUIListeners.size(); i++ ) {
         if (GUIListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      for (int i=0; i < OIAListeners.size(); i++ ) {
         if (OIAListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      for (int i=0; i < PSListeners.size(); i++ ) {
         if (PSListeners.elementAt( i) instanceof Screen ) {
            return true;
         }
      }
      return rValue;
   }
   
   /**
    * Only true has any effect. Passing false is ignored, so once forced on the flag cannot be
    * turned off through this method, and the remove methods will not clear it either.
    */
   public void setUseHUtilitiesInvoke( boolean value) {
      if (value) {
         useHUtilitiesInvoke = value;
         isUseHUtilitiesInvokeSetExplicetly = value;
      }
   }

   public boolean getUseHUtilitiesInvoke() {
      return useHUtilitiesInvoke;
   }
   
   /**
    * Calls registerListener(0) before adding. The new listener is then told the current status on
    * the calling thread, using 0 when no session exists, so it never has to wait for the next
    * change to learn the state.
    */
   public void addCommListener(CommListener l)
    {
        registerListener(0);
        CommListeners.addElement(l);
        // notify the new listener of the current communication status
        if (eclSession != null) 
            l.CommEvent(new CommEvent(eventSrc, eclSession.GetCommStatus()));
        else
            l.CommEvent(new CommEvent(eventSrc, 0));
    }

    public void removeCommListener(CommListener l)
    {
        CommListeners.removeElement(l);
    }

    /**
     * Adding a Screen turns useHUtilitiesInvoke on before registerListener(2) runs.
     */
    public void addOIAListener(OIAListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        registerListener(2);
        OIAListeners.addElement(l);
    }

    public void removeOIAListener(OIAListener l)
    {
        OIAListeners.removeElement(l);
        // The flag is cleared only when the removed listener is a Screen, no Screen remains in any
        // GUI, OIA or PS vector, and the flag was never set through setUseHUtilitiesInvoke. A
        // non-Screen removal never changes it.
        if (l instanceof Screen && !checkListenersForOIA_GUI_PS() && !isUseHUtilitiesInvokeSetExplicetly) {
           useHUtilitiesInvoke = false;
        }
    }

    /**
     * Same Screen handling as addOIAListener, but registers with registerListener(1).
     */
    public void addPSListener(PSListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        registerListener(1);
        PSListeners.addElement(l);
    }

    public void removePSListener(PSListener l)
    {
        PSListeners.removeElement(l);
        // Same rule as removeOIAListener: the flag drops only after the last Screen across all
        // three vectors is gone and it was not forced on explicitly.
        if (l instanceof Screen && !checkListenersForOIA_GUI_PS() && !isUseHUtilitiesInvokeSetExplicetly) {
           useHUtilitiesInvoke = false;
        }
    }

    /**
     * Unlike the other add methods, this calls no registerListener. GUI events come from sendKeys
     * through fireGUIEvent rather than from the ECL session.
     */
    public void addGUIListener(GUIListener l)
    {
       if (l instanceof Screen) {
          useHUtilitiesInvoke = true;
       }
        GUIListeners.addElement(l);
    }

    public void removeGUIListener(GUIListener l)
    {
    	// Removal comes first and runs for every listener type. The rest of the method only
    	// matters when a Screen is removed.
    	GUIListeners.removeElement(l);
		// useHUtilitiesInvoke is reset to false only when all three hold: the removed listener is
		// a Screen, checkListenersForOIA_GUI_PS() returns false, and the flag was not set
		// explicitly. Any other case returns with the flag unchanged.
		if((!(l instanceof Screen)) || (checkListenersForOIA_GUI_PS() == true) || (isUseHUtilitiesInvokeSetExplicetly == true))
			return;
		useHUtilitiesInvoke = false;
    }

    @Override
    public void addTraceListener(TraceListener l)
    {
    }

    protected void registerListeners()
    {
	    // Acts on the pending flags set by registerListener once an ECLSession exists. Each branch
	    // reuses an existing handler and creates one only if none exists, so a handler is never
	    // replaced here.
	    if (needToRegisterCOMM)
	    {
		if (commNotify == null)
		    commNotify =
			new CommNotifyHandler(eventSrc, CommListeners);
		if (eclSession != null)
		{
		    // The boolean argument passed to RegisterCommEvent depends only on the connection
		    // type. Type 7 gets false, and every other type gets true.
		    if (eclSession.GetConnType() == 7)
			eclSession.RegisterCommEvent(commNotify, false);
		    else
			eclSession.RegisterCommEvent(commNotify, true);
		}
		needToRegisterCOMM = false;
	    }
	    if (needToRegisterPS)
	    {
		if (psNotify == null)
		    psNotify = new PSNotifyHandler(eventSrc, PSListeners);

	    	// needToRegisterPS is cleared only after registration succeeds. Any exception,
	    	// including one thrown when eclSession or its PS is not yet available, is printed and
	    	// leaves the flag set, so a later call retries.
	    	try
	    	{
		    eclSession.GetPS().RegisterPSEvent(psNotify);
		    needToRegisterPS = false;
	    	}
	    	catch (Exception e)
	    	{
		    e.printStackTrace();
	    	}
	    }
	    if (needToRegisterOIA)
	    {
		if (oiaNotify == null)
		{        
		    oiaNotify = new OIANotifyHandler(eventSrc, OIAListeners);
		}
		// This branch calls eclSession without a null test, so registerListeners must only be
		// called once eclSession has been assigned while needToRegisterOIA is set.
		eclSession.GetOIA().RegisterOIAEvent(oiaNotify);
		needToRegisterOIA = false;
	    }
    }

    protected void registerListener(int listenerType)
    {
	    // listenerType selects the handler: 0 is communication, 1 is presentation space and 2 is
	    // OIA. Any other value does nothing.
	    if (listenerType == 0)
	    {
		// The early return makes repeated calls harmless. Only the first call for a type creates
		// and registers a handler, so ECL never receives the same kind of handler twice from here.
		if (commNotify != null)
		    return;
		commNotify = new CommNotifyHandler(eventSrc, CommListeners);
		if (eclSession != null)
		{
		    if (eclSession.GetConnType() == 7)
			eclSession.RegisterCommEvent(commNotify, false);
		    else
			eclSession.RegisterCommEvent(commNotify, true);
		}
		else
		{
		    // Without a session the new handler is only kept, and the flag tells registerListeners
		    // to register it later. Because commNotify is now non-null, later calls to
		    // registerListener(0) return early and leave the registration to registerListeners.
		    if (!needToRegisterCOMM)
			needToRegisterCOMM = true;
		}
	    }
	    else if (listenerType == 1)
	    {        
		// Same once-only rule as the communication branch. A PS registration failure is printed,
		// and because psNotify is already set, this method will not try again. The flag is set
		// only when eclSession is null.
		if (psNotify != null)
		    return;
		psNotify = new PSNotifyHandler(eventSrc, PSListeners);
		if (eclSession != null)
		{
		    try{
            	eclSession.GetPS().RegisterPSEvent(psNotify);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }	
		}
		else
		{
		    if (!needToRegisterPS)
			needToRegisterPS = true;
		}
	    }
	    else if (listenerType == 2)
	    {        
		// Same pattern for OIA. The handler is created once, registered at once if a session
		// exists, and otherwise left for registerListeners through needToRegisterOIA.
		if (oiaNotify != null)
		    return;
		oiaNotify = new OIANotifyHandler(eventSrc, OIAListeners);
		if (eclSession != null)
		    eclSession.GetOIA().RegisterOIAEvent(oiaNotify);
		else
		{
		    if (!needToRegisterOIA)
			needToRegisterOIA = true;
		}
	    }
    }

    /**
     * The single argument, despite its name, sets all three pending flags (OIA, PS and COMM) to
     * the same value.
     */
    public void setNeedToRegisterListeners(boolean needToRegisterOIA)
    {
	this.needToRegisterOIA = needToRegisterOIA;
	this.needToRegisterPS = needToRegisterOIA;
	this.needToRegisterCOMM = needToRegisterOIA;
    }

    @Override
    public Properties getProperties()
    {
	return super.getProperties();
    }

    /**
     * Set the Session Type.
     */
    public synchronized void setSessionType(String type) throws PropertyVetoException
    {
		// Whether communication is running is captured before anything changes, so the restart
		// decision at the end reflects the state from before the type change.
		boolean restart = isCommStarted();
		noRestart = true;
	
		// The type must be stored first, because setScreenSize and setCodePage below read
		// getSessionType() to choose the lists they validate against.
		setEnumProperty("sessionType", type, listSessionTypes(), true);

		// Screen size "2" is in the list that screenSizesMap builds for every type from "1" to
		// "6", so the reset works for each of them. A veto is ignored and the old size is kept.
		try { setScreenSize("2"); } catch(PropertyVetoException pv) { }
		// The code page resets to the locale-based default. Which list it is checked against
		// depends on the new type and, for type "3", on the VT terminal type.
		try { setCodePage(getLocaleBasedCodePage()); } catch(PropertyVetoException pv) { }

		// Type values follow sessionTypesMap: "1" and "5" are the 3270 keys, "2" and "6" the 5250
		// keys, "3" VT and "4" CICS. Each branch only resets the port, and vetoes are ignored.
		if (type.equals("1") || type.equals("5")) // 3270
		{
		    try { setPort(23); } catch (PropertyVetoException pv) { }
	    	}
		else if (type.equals("2") || type.equals("6")) // 5250
		{
	    	try { setPort(23); } catch (PropertyVetoException pv) { }
		}
		else if (type.equals("3")) // vt	
		{
		    try { setPort(23); } catch (PropertyVetoException pv) { }
		}
		else if (type.equals("4")) // cics gw	
		{
		    // For the CICS gateway the port becomes 2006, and the gateway code page is set to the
		    // code page chosen just above. setCodePage also copies it for type "4", so both agree.
		    try { setPort(2006); } catch (PropertyVetoException pv) { }
		    try { setCICSGWCodePage(getCodePage()); } catch (PropertyVetoException pv) { }
		}

		// if already connected, reconnect with new value
		if (restart && propertyChanged)
	    	startCommunication();
		// Cleared whether or not a restart happened, so a change made inside this method cannot
		// trigger a restart on a later call.
		propertyChanged = false; // need restart if property changes from now on
	    	noRestart = false;
    }

    /**
     * Get the Session Type.
     */
    public String getSessionType()
    {
		return getProperty("sessionType");
    }

    /**
     * Enumerate all valid session types.
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listSessionTypes</code> is an Object that
     * contains a String property and may include any of the
     * session type identifiers.</p>
     */
    public static Enumeration listSessionTypes()
    {
		// Enumerates the map's values ("1" to "6"), not its KEY_ names. Properties gives no fixed
		// order, so callers must not rely on the order of elements.
		return sessionTypesMap().elements();
    }

    static Properties sessionTypesMap()
    {
		Properties props = new Properties();
		// Keys are resource-style names and values are the type codes stored in the sessionType
		// property. Only the values are checked when a type is set.
		props.put("KEY_3270", "1");
		props.put("KEY_5250", "2");
		props.put("KEY_VT", "3");
		props.put("KEY_CICS", "4");
		props.put("KEY_3270_PRT", "5");
		props.put("KEY_5250_PRT", "6");	
		return props;
    }

    /**
     * Set the Session Name
     * 
     * <p>The name of the Session.</p>
     */
    public void setSessionName(String sname) throws PropertyVetoException
    {
		setProperty("sessionName", sname);
    }

    /**
     * Get the Session Name.
     * 
     * <p>The name of the Session.</p>
     */
    public String getSessionName()
    {
		return getProperty("sessionName");
    }

    /**
     * Set the Session ID
     * 
     * <p>The ID of the Session.
     */
    public void setSessionID(String sid) throws PropertyVetoException
    {
		setProperty("sessionID", sid);
    }

    /**
     * Get the Session ID.
     * 
     * <p>The ID of the Session.</p>
     */
    public String getSessionID()
    {
		return getProperty("sessionID");
    }

    /**
     * Set the Host.
     * 
     * <p>The Host Name or IP address.</p>
     */
    public void setHost(String h) throws PropertyVetoException
    {
		setProperty("host", h);
    }

    /**
     * Get the Host.
     * 
     * <p>The Host Name.</p>
     */
    public String getHost()
    {
		return getProperty("host");
    }

    /**
     * Set the Port Number.
     * 
     * <p>The Host Port Number.</p>
     */
    public void setPort(int port) throws PropertyVetoException
    {
		// Stored as an integer property. setSessionType overwrites it whenever the type changes,
		// so a custom port must be set after the session type.
		setIntegerProperty("port", port);
    }

    /**
     * Get the Port Number.
     * 
     * <p>The Host Port Number.</p>
     */
    public int getPort()
    {
		return getIntegerProperty("port");
    }

    /**
     * Set the Backup Host.
     * 
     * <p>The Backup Host Name or IP address.</p>
     */
    public void setHostBackup1(String h) throws PropertyVetoException
    {
		setProperty("hostBackup1", h);
    }

    /**
     * Get the Backup Host.
     * 
     * <p>The Backup Host Name.</p>
     */
    public String getHostBackup1()
    {
		return getProperty("hostBackup1");
    }

	/**
     * Set the Backup Host 2.
     * 
     * <p>The Backup Host Name or IP address.</p>
     */
	public void setHostBackup2(String h) throws PropertyVetoException
    {
		setProperty("hostBackup2", h);
    }

    /**
     * Get the Backup Host 2.
     * 
     * <p>The Backup Host Name.</p>
     */
    public String getHostBackup2()
    {
		return getProperty("hostBackup2");
    }

    /**
     * Set the Backup Port Number.
     * 
     * <p>The Backup Port Number.</p>
     */
    public void setPortBackup1(int port) throws PropertyVetoException
    {
		setIntegerProperty("portBackup1", port);
    }

    /**
     * Get the Backup Port Number.
     * 
     * <p>The Backup Host Port Number.</p>
     */
    public int getPortBackup1()
    {
		return getIntegerProperty("portBackup1");
    }

    /**
     * Set the Backup 2 Port Number.
     * 
     * <p>The Backup 2 Port Number.</p>
     */
    public void setPortBackup2(int port) throws PropertyVetoException
    {
		setIntegerProperty("portBackup2", port);
    }

    /**
     * Get the Backup 2 Port Number.
     * 
     * <p>The Backup 2 Host Port Number.</p>
     */
    public int getPortBackup2()
    {
		return getIntegerProperty("portBackup2");
    }

    /**
     * Set the LU Name Backup 1.
     * 
     * <p>The LU Name Backup1.</p>
     */
    public void setLUNameBackup1(String luname) throws PropertyVetoException
    {
		setProperty("LUNameBackup1", luname);
    }

    /**
     * Get the LU Name Backup 1.
     * 
     * <p>The LU Name Backup 1.</p>
     */
    public String getLUNameBackup1()
    {
		return getProperty("LUNameBackup1");
    }

    /**
     * Set the LU Name Backup 2.
     * 
     * <p>The LU Name Backup 2.</p>
     */
    public void setLUNameBackup2(String luname) throws PropertyVetoException
    {
		setProperty("LUNameBackup2", luname);
    }

    /**
     * Get the LU Name Backup 2.
     * 
     * <p>The LU Name Backup 2.</p>
     */
    public String getLUNameBackup2()
    {
		return getProperty("LUNameBackup2");
    }

    /**
     * Set the Timeout.
     * 
     * <p>The number of seconds to wait for
     * data to return from a host before timing out.</p>
     */
    public void setTimeout(int tout) throws PropertyVetoException
    {
		setIntegerProperty("timeout", tout);
    }

    /**
     * Get the Timeout.
     * 
     * <p>The number of seconds to wait for
     * data to return from a host before timing out.</p>
     */
    public int getTimeout()
    {
		return getIntegerProperty("timeout");
    }

    /**
     * Set the Connection Timeout.
     */
    public void setConnectionTimeout(int ctout) throws PropertyVetoException
    {
		setIntegerProperty("connectionTimeout", ctout);
    }

    /**
     * Get the Connection Timeout.
     */
    public int getConnectionTimeout()
    {
		return getIntegerProperty("connectionTimeout");
    }

    /**
     * Set the LastHostWithoutTimeout
     */
    public void setLastHostWithoutTimeout(boolean lastHostWithoutTimeout) throws PropertyVetoException
    {
		setBooleanProperty("lastHostWithoutTimeout", lastHostWithoutTimeout);
    }

    /**
     * Is the last host without timeouts
     */
    public boolean isLastHostWithoutTimeout()
    {
		return getBooleanProperty("lastHostWithoutTimeout");
    }

	/**
     * Set the Timeout no data in the initialization phase to Enable/Disable
     * 
     * <p>The boolean value that decides whether the no data timeout is to apply during the
     * initialization phase.</p>
     */
    public void setTimeoutNoDataInitialization(boolean to) throws PropertyVetoException
    {
    	// The property key, timeoutNoDataAtInitialization, differs from the method name. Code that
    	// reads the property table directly must use this key.
    	setBooleanProperty("timeoutNoDataAtInitialization", to);
    }

    /**
     * Get the Timeout no data in the initialization phase.
     * 
     * <p>The boolean value that decides whether the no data timeout is to apply during the
     * initialization phase.</p>
     */
    public boolean isTimeoutNoDataInitialization()
    {
    	return getBooleanProperty("timeoutNoDataAtInitialization");
    }

    /**
     * Set the Proxy Type.
     * 
     * <p>The Proxy used for IP connections
     */
    public void setProxyType(String proxy) throws PropertyVetoException
    {
		// The value is checked against the values of proxyTypesMap (SESSION_PROXY_... strings).
		// Unlike most enum setters here, this uses the three-argument form of setEnumProperty.
		setEnumProperty("proxyType", proxy, listProxyTypes());   	
    }

    /**
     * Get the Proxy Type.
     * 
     * <p>The Proxy used for IP connections
     */
    public String getProxyType()
    {
		return getProperty("proxyType");
    }

    /**
     * Enumerate all valid proxy types
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listProxyTypes</code> is an Object that
     * contains a String property and may include any of the
     * proxy type identifiers.</p>
     */    
    public static Enumeration listProxyTypes()
    {
    	return proxyTypesMap().elements();
    }

    static Properties proxyTypesMap()
    {
	Properties props = new Properties();
	// Only these values are accepted by setProxyType. The KEY_ strings are map keys and are not
	// valid values.
	props.put("KEY_PROXY_NONE", "SESSION_PROXY_NONE");
	props.put("KEY_PROXY_DEFAULT", "SESSION_PROXY_BROWSER_DEFAULT");
	props.put("KEY_SOCKSV5", "SESSION_PROXY_SOCKS_V5");
	props.put("KEY_SOCKSV4", "SESSION_PROXY_SOCKS_V4");
	props.put("KEY_SOCKS_V5_THEN_V4", "SESSION_PROXY_SOCKS_V5_THEN_V4");
	props.put("KEY_HTTP_PROXY", "SESSION_PROXY_HTTP");
	return props;
    }

    /**
     * Set the Proxy Server Name
     * 
     * <p>The Proxy server's host name or IP address.</p>
     */
    public void setProxyServerName(String server) throws PropertyVetoException
    {
		setProperty("proxyServerName", server);
    }

    /**
     * Get the Proxy Server Name.
     * 
     * <p>The Proxy server's host name or IP address.</p>
     */
    public String getProxyServerName()
    {
		return getProperty("proxyServerName");
    }

    /**
     * Set the Proxy Server Port.
     * 
     * <p>The Proxy Port Number.</p>
     */
    public void setProxyServerPort(int port) throws PropertyVetoException
    {
		setIntegerProperty("proxyServerPort", port);
    }

    /**
     * Get the Proxy Server Port Number.
     * 
     * <p>The Proxy Port Number.</p>
     */
    public int getProxyServerPort()
    {
		return getIntegerProperty("proxyServerPort");
    }

    /**
     * Set the Proxy Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User ID.</p>
     */
    public void setProxyUserID(String user) throws PropertyVetoException
    {
		setProperty("proxyUserID", user);
    }

    /**
     * Get the Proxy Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User ID.</p>
     */
    public String getProxyUserID()
    {
		return getProperty("proxyUserID");
    }
   
    /**
     * Set the Socks Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself for Socks V4 this is the Socks User ID.</p>
     */
    public void setSocksV4UserID(String user) throws PropertyVetoException
    {
		setProperty("socksV4UserID", user);
    }

    /**
     * Get the Socks Server User ID.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself for Socks V4 this is the Socks User ID.</p>
     */
    public String getSocksV4UserID()
    {
		return getProperty("socksV4UserID");
    }
   
    /**
     * Set the Proxy Server User Password.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User Password.</p>
     */
    public void setProxyUserPassword(String pwd) throws PropertyVetoException
    {
		setProperty("proxyUserPassword", pwd);
    }

    /**
     * Get the Proxy Server User Password.
     * 
     * <p>If the proxy server requires the client to
     * authenticate itself this is the User Password.</p>
     */
    public String getProxyUserPassword()
    {
		return getProperty("proxyUserPassword");
    }

    /**
     * Set the Proxy Server Authen Method.
     * 
     * <p>If the proxy server requires the client to
     * authenticate, this is the authentication method</p>
     */
    public void setProxyAuthenMethod(String method) throws PropertyVetoException
    {
		// Checked against the three SESSION_PROXY_AUTHEN_ values in proxyAuthenMethodsMap, using
		// the three-argument setEnumProperty form like setProxyType.
		setEnumProperty("proxyAuthenMethod", method, listProxyAuthenMethods());   	
    }

    /**
     * Get the Proxy Server Authen Method.
     * 
     * <p>If the proxy server requires the client to
     * authenticate, this is the authentication method</p>
     */
    public String getProxyAuthenMethod()
    {
		return getProperty("proxyAuthenMethod");
    }

    /** 
     * Enumerate all valid proxy authen methods
     * 
     * <p>Each Enumerator element returned by
     * <code>Session.listProxyAuthenMethods</code> is an Object that
     * contains a String property and may include any of the
     * proxy authen method identifiers.</p>
     */    
    public static Enumeration listProxyAuthenMethods()
    {
	return proxyAuthenMethodsMap().elements();
    }

    static Properties proxyAuthenMethodsMap()
    {
	Properties props = new Properties();
	props.put("KEY_AUTHEN_NONE", "SESSION_PROXY_AUTHEN_NONE");
	props.put("KEY_AUTHEN_CLEAR_TEXT", "SESSION_PROXY_AUTHEN_CLEAR_TEXT"); 
	props.put("KEY_AUTHEN_BASIC", "SESSION_PROXY_AUTHEN_BASIC"); 
	return props;
    }
   
     /**
     * Set Enhanced TN for TN5250 and TN3270 to Enable/Disable
     * 
     * <p>The boolean value that decides whether the Enhanced TN functionality
     * is to be enabled for TN5250 and TN3270 sessions.
     */
    public void setTNEnhanced(boolean tnenhanced) throws PropertyVetoException
    {
    	setBooleanProperty("TNEnhanced", tnenhanced);
    }

    /**
     * If the Enhanced TN for TN5250 and TN3270 sessions is enabled or not.
     * 
     * <p>The boolean value that decides whether the Enhanced TN functionality
     * is to be enabled for TN5250 and TN3270 sessions or not.
     */
    public boolean isTNEnhanced()
    {
    	return this.getBooleanProperty("TNEnhanced");
    }

    /**
     * Query if server is enhanced server or not.
     * 
     * <p>This method queries the currently connected server and return true or false
     * based on the capability of the server.<br>
     * The queriable property string is "ContentionResolution".
     */
    public boolean isEnhancedTNServer(String propertyName)
    {
    	// Only ContentionResolution is answered from the live session, and it is false when no
    	// ECLSession exists. "SNA SenseCode" and any other name, including null, return false.
    	if ("ContentionResolution".equals(propertyName))
    	{
	    if (eclSession != null)
	    return eclSession.getContentionResolution();
	    else
	    return false;
    	}
        else if ("SNA SenseCode".equals(propertyName))
    	return false;
        else
    	return false;
    }

    /**
     * Is NotifyPSEventsOnOIAUnlockOnly set or not?
     * 
     * <p>This method queries whether PS events are notified only when the
     * OIA status is back to available.
     */
    public boolean isNotifyPSEventsOnOIAUnlockOnly()
    {
    	// eclSession is used without a null test, so this and setNotifyPSEventsOnOIAUnlockOnly
    	// need a session to exist. The flag lives on the ECL presentation space and not in the
    	// bean property table.
    	return eclSession.GetPS().isNotifyPSEventsOnOIAUnlockOnly();
    }

    /**
     * Set NotifyPSEventsOnOIAUnlockOnly flag.
     * 
     * <p>This method sets the flag to TRUE or FALSE to indicate whether PS events
     * are notified only when the OIA status is back to available.
     */
    public boolean setNotifyPSEventsOnOIAUnlockOnly(boolean bFlag)
    {
    	// Returns whatever the presentation space reports for the change, and does not write a
    	// bean property.
    	return eclSession.GetPS().setNotifyPSEventsOnOIAUnlockOnly(bFlag);
    }

    /**
     * Set SLP support to Enable/Disable
     * 
     * <p>The boolean value that decides whether SLP support is to be
     * enabled for this session.</p>
     */
    public void setSLPEnabled(boolean enable) throws PropertyVetoException
    {
		setBooleanProperty("SLPEnabled", enable);
    }

    /**
     * Get SLP support enabled setting.
     * 
     * <p>Returns the boolean value that indicates whether
     * SLP support is enabled or disabled for this session.</p>
     */
    public boolean isSLPEnabled()      
    {
		return getBooleanProperty("SLPEnabled");      	
    }

    /**
     * Set the SLP scope string.
     * 
     * <p>The SLP scope string that specifies
     * the SLP Divisions that the session will search
     * for SLP services.</p>
     */
    public void setSLPScope(String scope) throws PropertyVetoException
    {
		// setSLPScope stores the value without calling isValidSLPScope. Callers that need the
		// check run the static method themselves.
		setProperty("SLPScope", scope);
    }

    /**
     * Return valid string value or not.
     * 
     * <p> SLP scope property must be at most 128 characters from the
     * allowed set.
     */
    public static boolean isValidSLPScope(String scope)
    {
		// Both character sets are the same, so the first character and the rest are checked
		// against one set, with a length limit of 128. The meaning of the last argument belongs to
		// ECLBeanUtil.isValidName.
		return ECLBeanUtil.isValidName(scope, 
			   "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789*=+;\"|?\\<>[]#_-{}()!$@%&?.`~^' ",
			   "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789*=+;\"|?\\<>[]#_-{}()!$@%&?.`~^' ", 
			   128,  
			   true);
    }

    /**
     * Get the SLP scope value.
     * 
     * <p>The SLP scope string that specifies
     * the SLP Divisions that the session will search
     * for SLP services.</p>
     */
    public String getSLPScope()
    {
		return getProperty("SLPScope");      	
    }

    /**
     * Enable/Disable usage of group name when searching SLP.
     * 
     * <p>The boolean value that decides whether SLP
     * search is specific to the group name provided.</p>
     */
    public void setSLPThisScopeOnly(boolean enable) throws PropertyVetoException
    {
		setBooleanProperty("SLPThisScopeOnly", enable);
    }

    /**
     * Get this scope only switch setting.
     * 
     * <p>Returns the boolean value that indicates whether
     * SLP search is specific to the group name provided.</p>
     */
    public boolean isSLPThisScopeOnly()
    {
		return getBooleanProperty("SLPThisScopeOnly");      	
    }

    /**
     * Set the maximum wait time for SLP search responses.
     * 
     * <p>Sets the maximum number of seconds to wait
     * for responses to SLP search requests.</p>
     */
    public void setSLPMaxWaitTime(int seconds) throws PropertyVetoException
    {
		setIntegerProperty("SLPMaxWaitTime", seconds);
    }

    /**
     * Get the maximum wait time setting for
     * SLP search responses.
     * 
     * <p>Returns the maximum number of seconds to wait
     * for responses to SLP search requests.</p>
     */
    public int getSLPMaxWaitTime()
    {
		return getIntegerProperty("SLPMaxWaitTime");      	
    }

    /**
     * Set string for the AS/400 system in SLP.
     * 
     * <p>Sets the String that indicates
     * which AS/400 system's LU names are displayed
     * from among those returned by SLP.</p>
     */
    public void setSLPAS400Name(String sys) throws PropertyVetoException
    {
		// Stored without validation. isValidSLPAS400Name is a separate static check that callers
		// run themselves.
		setProperty("SLPAS400Name", sys);
    }

    /**
     * Return valid string value or not.
     * 
     * <p>SLP AS400 name must be blank or two names separated by a period,
     * each not more than 8 chars.
     */
    public static boolean isValidSLPAS400Name(String sys)
    {
	// sys must not be null, because indexOf is called on it directly. The split is at the first
	// period only.
	int i = sys.indexOf('.');

	// Without a period the value is accepted only when it is empty or all whitespace. For example
	// "   " passes and "SYSA" fails.
	if (i < 0)
	    return (sys.trim().length() == 0);  // blank string is OK

	// The part before the period is checked with the first set for its first character and the
	// second set, which adds digits, for the rest, with at most 8 characters. So "SYS1.LU2" passes
	// both halves, while a half starting with a digit fails this check.
	if (!ECLBeanUtil.isValidName(sys.substring(0, i),
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#", 
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#0123456789", 
		    8,  
		    false))
            return false;

	// The part after the first period gets the same check, so an empty half, as in "SYSA.", is
	// decided by isValidName.
	if (!ECLBeanUtil.isValidName(sys.substring(i + 1),
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#", 
		    "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#0123456789", 
		    8,  
		    false))
            return false;

    	return true;
    }

    /**
     * Get LU name for the AS/400 system in SLP.
     * 
     * <p>Returns the String that indicates
     * which AS/400 system's LU names are displayed
     * from among those returned by SLP.</p>
     */
    public String getSLPAS400Name()
    {
		return getProperty("SLPAS400Name");      	
    }

    /**
     * Set the LUName
     * 
     * <p>The LU Name.</p>
     */
    public void setLUName(String luname) throws PropertyVetoException
    {
		// Stored as given. isValidLUName is not called here.
		setProperty("LUName", luname);
    }

    /**
     * Return valid string value or not.
     * 
     * <p>LU name must not be null and not more than 17 chars.
     */
    public static boolean isValidLUName(String luname)
    {
    	// Only null and length above 17 are rejected. An empty string or a blank name of 17
    	// characters or fewer returns true.
    	if ( luname == null )
            return false;
        else if(luname.length() > 17)
            return false;
        else
            return true;
    }

    /**
     * Get the LU Name.
     * 
     * <p>The LU Name.</p>
     */
    public String getLUName()
    {
		return getProperty("LUName");
    }

    /**
     * Set the Screen Size.
     * 
     * <p>The Screen Size in row
     * by column that the session will display.</p>
     */
    public void setScreenSize(String screenSize) throws PropertyVetoException
    {
	// Allowed sizes come from the session type in force at the time of the call. Changing the type
	// afterwards does not recheck a stored size, except through the reset in setSessionType.
	setEnumProperty("screenSize", screenSize, listScreenSizes(getSessionType()), true);
    }
   
    /**
     * Get the ScreenSize.
     * 
     * <p>The Screen Size in row
     * by column that the session will display.</p>
     */
    public String getScreenSize()
    {
    	return getProperty("screenSize");
    }

    /**
     * Get the available ScreenSize for this sessionType.
     */
    public Enumeration listScreenSizes()
    {
		// The instance form uses this session's stored type. The static form below lets a caller
		// list sizes for any type code.
		return listScreenSizes(getSessionType());
    }
  
    /**
     * Get the available ScreenSize for the given sessionType.
     */
    public static Enumeration listScreenSizes(String sessionType)
    {
    	return screenSizesMap(sessionType).elements();
    }

    static Properties screenSizesMap(String sessionType)
    {
	Properties props = new Properties();
	// Types "1", "5" and "6" share four sizes. For example type "5" yields values
	// {"2","3","4","5"}, and the next test adds "17" for type "1" only.
	if (sessionType.equals("1") || sessionType.equals("5") || sessionType.equals("6"))
	{ 	
		props.put("KEY_24x80", "2");
		props.put("KEY_32x80", "3");
		props.put("KEY_43x80", "4");
		props.put("KEY_27x132", "5");
	}
    	if(sessionType.equals("1"))	
		props.put("KEY_62x160", "17");
		
    	// Type "2" gets only "2" and "5", so a 32x80 or 43x80 value valid for type "1" is not in
    	// the list for type "2".
    	if(sessionType.equals("2"))	 
    	{
			props.put("KEY_24x80", "2");
			props.put("KEY_27x132", "5");
    	}
    	// VT gets its own fourteen sizes. Values are not in row order (for example 25x80 is "15"
    	// and 36x80 is "7"), so compare sizes by value and not by position.
    	if(sessionType.equals("3"))	
    	{
			props.put("KEY_24x80","2");
			props.put("KEY_24x132","6");
			props.put("KEY_25x80","15");
			props.put("KEY_25x132","16");
			props.put("KEY_26x80","18");
			props.put("KEY_26x132","19");
			props.put("KEY_36x80","7");
			props.put("KEY_36x132","8");
			props.put("KEY_48x80","9");
			props.put("KEY_48x132","10");
			props.put("KEY_72x80","11");
			props.put("KEY_72x132","12");
			props.put("KEY_144x80","13");
			props.put("KEY_144x132","14");
    	}
    	// CICS allows only "2". A type outside "1" to "6" gets an empty map, and a null type
    	// throws at the first equals call.
    	if(sessionType.equals("4"))	
    		props.put("KEY_24x80", "2");
    		
	return props;
    }

    /**
     * Set the Code Page.
     * 
     * <p>The Code Page of the session.</p>
     * 
     * @exception PropertyVetoException    
	 */
    public void setCodePage(String codePage) throws PropertyVetoException
    {
		// a UTF-8 VT terminal only accepts UTF-8 code pages
		if("3".equals(this.getSessionType()) && "5".equals(this.getVTTerminalType()))
		{
			// The first two tests use "3".equals(...), so a null session or terminal type simply
			// falls through. VT with terminal type "5" is checked only against the UTF-8 code page
			// map.
			setEnumProperty("codePage", codePage, listVTUTF8CodePages(), true);
		}
		else if("3".equals(this.getSessionType()) && ( "3".equals(this.getVTTerminalType()) || "1".equals(this.getVTTerminalType()) ))
		{
			// VT with terminal type "3" or "1" uses the two-flag lookup with vt set to true. Every
			// other case, including other VT terminal types, uses the one-flag lookup below.
			setEnumProperty("codePage", codePage, listCodePages(false, true), true);	
		}
		else
		{
			setEnumProperty("codePage", codePage, listCodePages(false), true);
		}
		// the CICS Gateway code page follows the code page
		if(this.getSessionType().equals("4"))
    		setProperty("CICSGWCodePage", codePage);
    	
    }
    
    /**
     * UTF-8 code pages for a VT session.
     **/  
	  private Enumeration listVTUTF8CodePages()
	  {
		// The values of CodePage.UTF8codePagesMap, independent of the session type.
		return CodePage.UTF8codePagesMap().elements();
	  }
    
    /**
     * Code pages for the current session type.
     **/
	  private Enumeration listCodePages(boolean any)
	  {
		// Both private helpers pass the current session type and any=false. setCodePage uses these
		// for validation.
		return CodePage.codePagesMap(getSessionType(), any).elements();
	  }
	  
	    /**
	     * Code pages for the current session type, with the VT flag.
	     **/
		  private Enumeration listCodePages(boolean any, boolean vt)
		  {
			return CodePage.codePagesMap(getSessionType(), any, vt).elements();
		  }
    
    /**
     * Get the Code Page.
     * 
     * <p>The Code Page of the session.</p>
     */
    public String getCodePage()
    {
    	return getProperty("codePage");
    }
  
    /**
     * Get the available Code Pages.
     */
    public Enumeration listCodePages()          
    {
		return listCodePages(getSessionType());      	
    }
  
    /**
     * Get the available Code Pages for the given session type.
     */
    public static Enumeration listCodePages(String sessionType)          
    {
		// The public listing passes any=true, while setCodePage validates with any=false, so both
		// call CodePage.codePagesMap with different flags.
		return CodePage.codePagesMap(sessionType, true).elements();  
    }
  
    /**
     * Set the Host Graphics switch.
     * 
     * <p>True if the Host is enabled for Graphics</p>
     * 
     * @exception PropertyVetoException	 
	 */
    public void setHostGraphics(boolean host)  throws PropertyVetoException
    {
		setBooleanProperty("hostGraphics", host);
    }

    /**
     * Get the Host Graphics setting.
     * 
     * <p>Returns true if the Host is enabled for Graphics</p>
     */
    public boolean isHostGraphics()
    {
		return getBooleanProperty("hostGraphics");      	
    }

    /**
     * Set the Graphics Cell Size.
     * 
     * <p>The Cell Size used to display
     * Host Graphics</p>
     */
    public void setGraphicsCellSize(String size)  throws PropertyVetoException
    {
		// Checked against the values "0" to "5" from graphicsCellSizesMap.
		setEnumProperty("graphicsCellSize", size, listGraphicsCellSizes(), true);
    }

    /**
     * Get the Graphics Cell Size.
     * 
     * <p>Returns the Cell Size used to display
     * Host Graphics</p>
     */
    public String getGraphicsCellSize()
    {
    	return getProperty("graphicsCellSize");
    }

    /**
     * Returns the possible cell sizes for Graphics.
     */
    public static Enumeration listGraphicsCellSizes()
    {
		return graphicsCellSizesMap().elements();
    }

    static Properties graphicsCellSizesMap()
    {
	Properties props = new Properties();
	// "0" is the KEY_CELL_AUTO entry. The other values each match one KEY_CELL_ width-by-height
	// key.
	props.put("KEY_CELL_AUTO", "0");
	props.put("KEY_CELL_9X12", "1");
	props.put("KEY_CELL_9X16", "2");
	props.put("KEY_CELL_9X21", "3");
	props.put("KEY_CELL_13X22", "4");
	props.put("KEY_CELL_13X29", "5");
	return props;
    }

    /**
     * Set ENPTUI to Enable/Disable
     * 
     * <p>Set the boolean value that decides whether ENPTUI is
     * to be enabled.</p>
     */
    public void setENPTUI(boolean ENPTUI)  throws PropertyVetoException
    {
		setBooleanProperty("ENPTUI", ENPTUI);
    }

    /**
     * Get ENPTUI Enabled or Disabled  
     * 
     * <p>Returns the boolean value that decides whether ENPTUI is
     * to be enabled.</p>
     */
    public boolean isENPTUI()
    {
		return getBooleanProperty("ENPTUI"); 	
    }


    /**
     * Set unicodeDataStreamEnabled setting.
     * <p> Boolean value that determines whether the session issues the Query - Write Unicode data stream order. </p>
     */
    public void setUnicodeDataStreamEnabled(boolean enabled) throws PropertyVetoException
    {
    	setBooleanProperty("unicodeDataStreamEnabled", enabled);
    }

    /**
     * Get unicodeDataStreamEnabled setting.
     * <p> Boolean value that determines whether the session issues the Query - Write Unicode data stream order. </p>
     */
    public boolean isUnicodeDataStreamEnabled()
    {
    	return getBooleanProperty("unicodeDataStreamEnabled");
    }
   
    /**
     * Set HTML DDS setting to Enable or Disable.
     * 
     * <p>This value decides whether HTML DDS is to be enabled for TN5250 
     * sessions.</p>
     *
     * @exception PropertyVetoException	 
     */
    public void setHTMLDDS(boolean html) throws PropertyVetoException
    {
		// only applied to a 5250 session that is not yet connected
    	if((this.eclSession == null && this.getProperty("sessionType") != null && 
      			this.getProperty("sessionType").equalsIgnoreCase("2")) ||
		   (this.eclSession != null && 
		    this.eclSession.GetConnType() == 2 && 
		    !this.eclSession.isConnected())) //session is not connected
		{
			// The value is stored only for a type "2" session with no ECLSession yet, or for a
			// session whose connection type is 2 and that is not connected. In every other case
			// the call returns without storing anything and without throwing a veto.
			setBooleanProperty("HTMLDDS", html);
		}
    }

    /**
     * Get the HTML DDS setting.
     * 
     * <p>Returns true if the HTML DDS is enabled for 5250 sessions</p>
     */
    public boolean isHTMLDDS()
    {
		return getBooleanProperty("HTMLDDS");
	}
    
    /**
     * Set Auto Connect 
     * 
     * <p>Whether or not to Automatically Connect when the program starts </p>
     * 
     * @exception PropertyVetoException    
     */
    public void setAutoConnect(boolean connect)  throws PropertyVetoException
    {
		setBooleanProperty("autoConnect", connect);
    }

    /**
     * Get Auto Connect status
     * 
     * <p> Returns whether or not to AutoConnect at startup </p>
     */
    public boolean isAutoConnect()
    {
		return getBooleanProperty("autoConnect");     	
    }

    /**
     * Set tcpip socket keepalive flag to TRUE or FALSE To enable keep alive
     *
     * <p>The field to set the keep alive value
     *
     * @param keepAlive TRUE or FALSE
     * @exception PropertyVetoException
     */
    public void setKeepAlive(boolean keepAlive)  throws PropertyVetoException
    {
		setBooleanProperty("keepAlive", keepAlive);
    }

    /**
     * Get the currently set value for keep alive
     *
     * <p>The field to get the keep alive value
     */
    public boolean isKeepAlive()
    {
		return getBooleanProperty("keepAlive");
    }
    
    
    /**
     * Set Auto Reconnect 
     * 
     * <p>Whether or not to Automatically Reconnect</p>
     * 
     * @exception PropertyVetoException    
     */
    public void setAutoReconnect(boolean reconnect)  throws PropertyVetoException
    {
		setBooleanProperty("autoReconnect", reconnect);
    }

    /**
     * Get Auto Reconnect status 
     * 
     * <p> Returns whether or not to AutoReconnect </p>
     */
    public boolean isAutoReconnect()
    {
		return getBooleanProperty("autoReconnect");     	
    }
    
    /**
     * Set SSL enable/disable status 
     * 
     * <p> Set SSL's enable/disable status</p>
     * 
     * @exception PropertyVetoException    
     */
    public void setSSL(boolean ssl) throws PropertyVetoException
    {
    	setBooleanProperty("SSL", ssl);
    }

    /**
     * Get SSL's enable/disable status
     * 
     * <p> Returns SSL's enable/disable status</p>
     */
    public boolean isSSL()
    {
    	return getBooleanProperty("SSL");
    }

    /**
     * Set security protocol
     * 
     * <p> Set security protocol </p>
     * 
     * @exception PropertyVetoException    
     */
    public void setSecurityProtocol(String protocol) throws PropertyVetoException
    {
		setProperty("SecurityProtocol", protocol);
    }
    
    public void setTLSProtocolVersion(String version) throws PropertyVetoException {
    	// Unlike the other setters, this also pushes the version to a live ECLSession at once. If
    	// none exists, only the property is kept.
    	setProperty("tlsProtocolVersion", version);
    	if (this.eclSession != null) {
    		this.eclSession.setTLSProtocolVersion(version);
    	}
    }

    /**
     * Get security protocol
     * 
     * <p> Returns security protocol </p>
     */
    public String getSecurityProtocol()
    {
    	return getProperty("SecurityProtocol");     	
    }

    public String getTLSProtocolVersion() {
    	// Reads the key tlsProtocolVersion, which starts in lower case, while the security
    	// protocol uses SecurityProtocol.
    	return getProperty("tlsProtocolVersion");
    }


   public void setSSLTelnetNegotiated(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLTelnetNegotiated", set);
   }

   public boolean isSSLTelnetNegotiated() {
      return this.getBooleanProperty("SSLTelnetNegotiated");
   }

   /**
    * Writes the flag twice: as the string "true" or "false" into the inherited properties object,
    * if that object exists, and then through the boolean bean property. The order matters because
    * setBooleanProperty may throw a veto after the raw properties entry has already changed.
    */
   public void setSkipAvailableCheck(boolean set)
         throws PropertyVetoException {
      if (properties != null) {
         properties.setProperty("SESSION_SKIP_AVAILABLE_CHECK", String.valueOf(set));
      }
      this.setBooleanProperty("SESSION_SKIP_AVAILABLE_CHECK", set);
   }

   public boolean isSkipAvailableCheck() {
      return this.getBooleanProperty("SESSION_SKIP_AVAILABLE_CHECK");
   }

   public void setSSLServerAuthentication(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLServerAuthentication", set);
   }

   public boolean isSSLServerAuthentication() {
      return this.getBooleanProperty("SSLServerAuthentication");
   }

   public void setSSLBrowserKeyringAdded(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLBrowserKeyringAdded", set);
   }

   public boolean isSSLBrowserKeyringAdded() {
      return this.getBooleanProperty("SSLBrowserKeyringAdded");
   }

   public void setSSLCertificateProvided(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLCertificateProvided", set);
   }

   public boolean isSSLCertificateProvided() {
      return this.getBooleanProperty("SSLCertificateProvided");
   }

   public void setSSLCertificateSource(String certificateSource)
         throws PropertyVetoException {
      this.setProperty("SSLCertificateSource", certificateSource);
   }

   public String getSSLCertificateSource() {
      return this.getProperty("SSLCertificateSource");
   }

   public void setSSLCertificateURL(String certificateURL)
         throws PropertyVetoException {
      this.setProperty("SSLCertificateURL", certificateURL);
   }

   public String getSSLCertificateURL() {
      return this.getProperty("SSLCertificateURL");
   }

   public void setSSLCertificatePassword(String certificatePassword)
         throws PropertyVetoException {
      this.setProperty("SSLCertificatePassword", certificatePassword);
   }

   /**
    * Never reads the stored SSLCertificatePassword value; whatever the setter stored, callers
    * always get an empty string back.
    */
   public String getSSLCertificatePassword() {
      return "";
   }

   public void setSSLCertificateName(String certificateName)
         throws PropertyVetoException {
      this.setProperty("SSLCertificateName", certificateName);
   }

   public String getSSLCertificateName() {
      return this.getProperty("SSLCertificateName");
   }

   /**
    * Shares its key with setSSLCertificateRemembered, so either method overwrites what the other
    * stored. isSSLCertificateRemembered reads this same string as a boolean.
    */
   public void setSSLCertificatePromptHowOften(String promptHowOften)
         throws PropertyVetoException {
      this.setProperty("SSLCertificatePromptHowOften", promptHowOften);
   }

   public String getSSLCertificatePromptHowOften() {
      return this.getProperty("SSLCertificatePromptHowOften");
   }

   public void setSSLCertificatePromptBeforeConnect(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLCertificatePromptBeforeConnect", set);
   }

   public boolean isSSLCertificatePromptBeforeConnect() {
      return this.getBooleanProperty("SSLCertificatePromptBeforeConnect");
   }

   public void setSSLCertificateHash(String certificateHash)
         throws PropertyVetoException {
      this.setProperty("SSLCertificateHash", certificateHash);
   }

   public String getSSLCertificateHash() {
      return this.getProperty("SSLCertificateHash");
   }

   public void setSSLCertificatePrompted(boolean set)
         throws PropertyVetoException {
      this.setBooleanProperty("SSLCertificatePrompted", set);
   }

   public boolean isSSLCertificatePrompted() {
      return this.getBooleanProperty("SSLCertificatePrompted");
   }

   /**
    * Stores no boolean of its own. true becomes the FIRST_CONNECT string and false becomes the
    * EACH_CONNECT string in SSLCertificatePromptHowOften.
    */
   public void setSSLCertificateRemembered(boolean set)
         throws PropertyVetoException {
      if (set) {
         this.setProperty("SSLCertificatePromptHowOften",
             "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
      }
      else {
         this.setProperty("SSLCertificatePromptHowOften",
             "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
      }
   }

   /**
    * Only the exact EACH_CONNECT string gives false. A missing value gives true, and so does any
    * other string, such as FIRST_CONNECT or an unknown value. For example, after
    * setSSLCertificateRemembered(false) this returns false; with the property never set it returns
    * true.
    */
   public boolean isSSLCertificateRemembered() {
      String promptHowOften = this.getProperty("SSLCertificatePromptHowOften");
      if (promptHowOften == null) {
         return true;
      }
      if (promptHowOften.equals("SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT")) {
         return false;
      }
      return true;
   }

   public void setSSLCRYPTOMODULE(String cryptoModule)
         throws PropertyVetoException {
      this.setProperty("SSLCRYPTOMODULE", cryptoModule);
   }

   public String getSSLCRYPTOMODULE() {
      return this.getProperty("SSLCRYPTOMODULE");
   }

   public void setSSLCRYPTOLABEL(String cryptoLabel)
         throws PropertyVetoException {
      this.setProperty("SSLCRYPTOLABEL", cryptoLabel);
   }

   public String getSSLCRYPTOLABEL() {
      return this.getProperty("SSLCRYPTOLABEL");
   }

   /**
    * Unlike the certificate password, this value is stored and returned as given by the matching
    * getter.
    */
   public void setSSLCRYPTOPWD(String cryptoPwd)
         throws PropertyVetoException {
      this.setProperty("SSLCRYPTOPWD", cryptoPwd);
   }

   public String getSSLCRYPTOPWD() {
      return this.getProperty("SSLCRYPTOPWD");
   }





   public void setCICSServerName(String serverName)
      throws PropertyVetoException {
      setProperty("CICSServerName", serverName);
   }

   public String getCICSServerName() {
      return getProperty("CICSServerName");
   }

   /**
    * Checks the code page against the list for session type "4" before storing it. When the
    * current session type is "4", the same value is also copied to the general codePage property,
    * so both stay equal; for other types only CICSGWCodePage changes. If the check vetoes the
    * value, the copy is skipped.
    */
   public void setCICSGWCodePage(String codePage) throws PropertyVetoException {
      setEnumProperty("CICSGWCodePage", codePage, listCICSGWCodePages(), true);

      // For CICS the code page property also needs to be set
      if (getSessionType().equals("4")) {
         setProperty("codePage", codePage);
      }
   }

   public String getCICSGWCodePage() {
      return getProperty("CICSGWCodePage");
   }

   /**
    * Builds the allowed values from CodePage.codePagesMap("4"), the same list setCICSGWCodePage
    * checks against.
    */
   public static Enumeration listCICSGWCodePages() {
      return CodePage.codePagesMap("4").elements();
   }

   public void setInitialTransaction(String initialTransaction)
         throws PropertyVetoException {
      setProperty("CICSInitialTrans", initialTransaction);
   }

   public String getInitialTransaction() {
      return getProperty("CICSInitialTrans");
   }

   public void setInitialTransEnabled(boolean initialTransEnabled)
         throws PropertyVetoException {
      setBooleanProperty("CICSInitialTransEnabled", initialTransEnabled);
   }

   public boolean isInitialTransEnabled() {
      return getBooleanProperty("CICSInitialTransEnabled");
   }


   /**
    * Always records the mode. If a session object exists, the mode is also pushed to its
    * presentation space so it applies without reconnecting.
    */
   public void setNumericFieldLock(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("numericFieldLock", mode);

      if (eclSession != null) {
         eclSession.GetPS().SetNumFieldCheckMode(mode);
      }
   }


   public boolean isNumericFieldLock() {
      return getBooleanProperty("numericFieldLock");
   }


   /**
    * Same pattern as setNumericFieldLock: the property is always stored, and the live presentation
    * space is updated only when eclSession is non-null.
    */
   public void setInsertOffOnAIDKEY(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("InsertOffOnAIDKEY", mode);

      if (eclSession != null) {
         eclSession.GetPS().setInsertOffOnAIDKEY(mode);
      }
   }


   public boolean isInsertOffOnAIDKEY() {
      return getBooleanProperty("InsertOffOnAIDKEY");
   }


   /**
    * Stores no property. The mode exists only on the live presentation space, so a call made while
    * eclSession is null is dropped.
    */
   public void setAPLKeyboard(boolean mode)
         throws PropertyVetoException {
      if (eclSession != null) {
         eclSession.GetPS().setAPLKeyboard(mode);
      }
   }


   /**
    * Reads straight from the session's presentation space and returns false when there is no
    * session, whatever was requested before.
    */
   public boolean isAPLKeyboard() {
      if (eclSession != null) {
         return eclSession.GetPS().isAPLKeyboard();
      }
      return false;
   }




   /**
    * Accepts either the enum values "1" to "5" or the aliases VT220_7 and VT220_8, which are
    * rewritten to "1" and "2", the values listed under the 7-bit and 8-bit keys. For example,
    * "VT220_8" is stored as "2". encoding must not be null, since equals is called on it. Any
    * other string is checked against listVTTerminalTypes.
    */
   public void setVTTerminalType(String encoding) throws PropertyVetoException {
      // map the VT220 names to the enum property values
      if (encoding.equals("VT220_7")) {
         encoding = "1";
      }
      else if (encoding.equals("VT220_8")) {
         encoding = "2";
      }
      setEnumProperty("VTTerminalType", encoding, listVTTerminalTypes(), true);
   }


   public String getVTTerminalType() {
      return getProperty("VTTerminalType");
   }


   /**
    * Enumerates only the values ("1" to "5"), not the KEY_ names, because setEnumProperty checks
    * the stored value.
    */
   public static Enumeration listVTTerminalTypes() {
       return VTTerminalTypesMap().elements();
   }


   /**
    * A new Properties on every call, so callers may change the result without affecting later
    * calls. Enumeration order follows Hashtable order, not the order the entries are added.
    */
   static Properties VTTerminalTypesMap() {
      Properties props = new Properties();

      props.put("KEY_VT52", "4");
      props.put("KEY_VT100", "3");
      props.put("KEY_VT420_7_BIT", "1");
      props.put("KEY_VT420_8_BIT", "2");
      props.put("KEY_UTF8", "5");

      return props;
   }


   /**
    * A null message is stored as an empty string, so this setter never leaves the property null.
    */
   public void setVTAnswerBackMsg(String answerBackMsg)
                 throws PropertyVetoException {
   if (answerBackMsg == null) {
        setProperty("VTAnswerBackMsg", "");
    } else {
        setProperty("VTAnswerBackMsg", answerBackMsg);
    }
   }




   public String getVTAnswerBackMsg() {
      return getProperty("VTAnswerBackMsg");
   }


   public void setCursorMovementState(boolean state)
         throws PropertyVetoException {
      setBooleanProperty("CursorMovementState", state);
   }


   public boolean getCursorMovementState() {
      return getBooleanProperty("CursorMovementState");
   }


   public void setVTNewLine(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("VTNewLine", mode);
   }


   public boolean isVTNewLine() {
      return getBooleanProperty("VTNewLine");
   }


   public void setVTBackspace(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("VTBackspace", mode);
   }

   public void setHistory(boolean options) throws PropertyVetoException {
      setBooleanProperty("History", options);
   }

   public boolean isHistory() {
      return getBooleanProperty("History");
   }


   /**
    * The size is a string that must match one of the HistorySizeMap values. For example, "64" is
    * accepted; "100" and the integer form are not.
    */
   public void setHistorySize(String size) throws PropertyVetoException {
      setEnumProperty("HistorySize", size, listHistorySizes(getSessionType()));
   }


   public String getHistorySize() {
      return getProperty("HistorySize");
   }


   public Enumeration listHistorySizes() {
      return listHistorySizes(getSessionType());
   }


   /**
    * The allowed sizes come from HistorySizeMap as the strings "16" to "512".
    */
   public Enumeration listHistorySizes(String sessionType) {
      return HistorySizeMap().elements();
   }


   /**
    * Keys are display resource names and values are the stored sizes; only the values are checked.
    */
   static Properties HistorySizeMap() {
      Properties props = new Properties();

      props.put("KEY_HW_16", "16");
      props.put("KEY_HW_32", "32");
      props.put("KEY_HW_64", "64");
      props.put("KEY_HW_128", "128");
      props.put("KEY_HW_256", "256");
      props.put("KEY_HW_512", "512");

      return props;
   }
   




   /**
    * This and the next two pass* methods store nothing in the bean. They forward straight to the
    * live session and do nothing when eclSession is null.
    */
   public void passHistoryLoggingActive(boolean state) {
      if (eclSession != null) {
         eclSession.setHistoryLoggingActive(state);
      }
   }


   public void passHistoryOverwriteState(boolean state) {
      if (eclSession != null) {
         eclSession.setHistoryOverwriteState(state);
      }
   }


   public void passHistoryLogFilename(String LogFilename) {
      if (eclSession != null) {
         eclSession.setHistoryLogFilename(LogFilename);
      }
   }




   /**
    * A null or blank ID falls back to VT420, and surrounding spaces are trimmed. An ID outside the
    * built-in list is added to this call's copy of the map, so setEnumProperty accepts any
    * non-blank ID. For example, " VT525 " is stored as "VT525". The added entry is not kept for
    * later calls.
    */
   public void setVTID(String VTID) throws PropertyVetoException {
      if (VTID == null) {
         VTID = "VT420";
      }
      VTID = VTID.trim();
      if (VTID.length() == 0) {
         VTID = "VT420";
      }
      Properties VTIDsMap = VTIDsMap();
      // Properties.contains(value) only looks at the values, not the keys,
      // so make sure the chosen ID is always present among the values
      if (!VTIDsMap.contains(VTID))
          VTIDsMap.put(VTID, VTID);
      setEnumProperty("VTID", VTID, VTIDsMap.elements());
   }


   public String getVTID() {
      return getProperty("VTID");
   }


   /**
    * Lists only the six built-in IDs, even when setVTID has stored a custom one, because VTIDsMap
    * returns a fresh map each time.
    */
   public Enumeration listVTIDs() {
      return VTIDsMap().elements();
   }


  static Properties VTIDsMap() {
      Properties props = new Properties();

      props.put("KEY_VT_ID_420", "VT420");
      props.put("KEY_VT_ID_320", "VT320");
      props.put("KEY_VT_ID_220", "VT220");
      props.put("KEY_VT_ID_102", "VT102");
      props.put("KEY_VT_ID_101", "VT101");
      props.put("KEY_VT_ID_100", "VT100");

      return props;
   }


  /**
   * Properties enumerates in hash order, so this Vector supplies the same IDs in a fixed order,
   * newest terminal first. It must be kept in step by hand with VTIDsMap.
   */
  static Vector VTIDsAsSortedVector() {
      // Same IDs as VTIDsMap(), always in the same order
      Vector elements = new Vector();
      elements.addElement("VT420");
      elements.addElement("VT320");
      elements.addElement("VT220");
      elements.addElement("VT102");
      elements.addElement("VT101");
      elements.addElement("VT100");
      return elements;
  }




   public void setPrintDestination(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("printDestination", mode);
   }

   public boolean isPrintDestination() {
      return getBooleanProperty("printDestination");
   }


   public void setSeparateFiles(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("separateFiles", mode);
   }

   public boolean isSeparateFiles() {
      return getBooleanProperty("separateFiles");
   }


   public void setPrintFileName(String printFileName)
         throws PropertyVetoException {
      setProperty("printFileName", printFileName);
   }

   public String getPrintFileName() {
      return getProperty("printFileName");
   }


   public void setPrinterName(String mode)
         throws PropertyVetoException {
      setProperty("printerName", mode);
   }

   public String getPrinterName() {
      return getProperty("printerName");
   }


   /**
    * The ID is upper-cased before storing. A null argument throws NullPointerException before any
    * property changes.
    */
   public void setWorkstationID(String workstationID)
      throws PropertyVetoException {

      setProperty("workstationID", workstationID.toUpperCase());
   }

   /**
    * Upper-cases the value before checking it, so lower-case input that setWorkstationID would
    * upper-case is judged the same way. fieldValueToTest must not be null.
    */
   public static boolean isValidWorkstationID(String fieldValueToTest) {

      // First character from the first set, the rest from the second set
      return ECLBeanUtil.isValidName(fieldValueToTest.toUpperCase(),
                                     "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#+&*%",
                                     "ABCDEFGHIJKLMNOPQRSTUVWXYZ$@#0123456789._+&*%=",
                                     10, true);
   }

   /**
    * While a session exists, its own workstation ID wins over the stored property. Without a
    * session, the value last set through setWorkstationID is returned.
    */
   public String getWorkstationID() {
      if (eclSession != null) {
         return eclSession.GetWorkstationID();
      }
      else {
         return getProperty("workstationID");
      }
   }


   public boolean isVTBackspace() {
      return getBooleanProperty("VTBackspace");
   }

   public void setVTLocalEcho(boolean options) throws PropertyVetoException {
      setBooleanProperty("VTLocalEcho", options);
   }


   public boolean isVTLocalEcho() {
      return getBooleanProperty("VTLocalEcho");
   }

   public void setNVTLocalEcho(boolean options)
      throws PropertyVetoException {
      setBooleanProperty("NVTLocalEcho", options);
   }

   public boolean isNVTLocalEcho() {
      return getBooleanProperty("NVTLocalEcho");
   }

   public void setNegotiateCResolution(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("negotiateCResolution", options);
   }

   public boolean isNegotiateCResolution() {
      return getBooleanProperty("negotiateCResolution");
   }

   public void setautoSkip(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("autoSkip", mode);
   }


   public void setMoveCursorToUnProtectedField(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("moveCursorToUnProtectedField", mode);
   }


   public void setUseSendKeysForAidKeys(boolean state)
         throws PropertyVetoException {
      setBooleanProperty("useSendKeysForAidKeys", state);
   }


   public boolean isUseSendKeysForAidKeys()
         throws PropertyVetoException {
      return getBooleanProperty("useSendKeysForAidKeys");
   }


   public boolean isautoSkip() {
      return getBooleanProperty("autoSkip");
   }


   public boolean isMoveCursorToUnProtectedField() {
      return getBooleanProperty("moveCursorToUnProtectedField");
   }


   public boolean isDisableXANTOrder() {
      return getBooleanProperty("disableXANTOrder");
   }


   public boolean getSetFABackgroundColorSameAsScreenBackgroundColor() {
      return getBooleanProperty("setFABackgroundColorSameAsScreenBackgroundColor");
   }


   public void setMoveCursorViaCmd(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("MoveCursorViaCmd", mode);
   }


   public boolean isMoveCursorViaCmd() {
      return getBooleanProperty("MoveCursorViaCmd");
   }


   public void setFourColorOverride(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("fourColorOverride", mode);
   }


   public boolean isFourColorOverride() {
      return getBooleanProperty("fourColorOverride");
   }


   public void setBIND7FArchitectureViolation(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("bind7FArchitectureViolation", mode);
   }


   public boolean isBIND7FArchitectureViolation() {
      return getBooleanProperty("bind7FArchitectureViolation");
   }


   public void setIgnoreWellKnownTrustedCAs(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("ignoreWellKnownTrustedCAs", mode);
   }


   public boolean isIgnoreWellKnownTrustedCAs() {
      return getBooleanProperty("ignoreWellKnownTrustedCAs");
   }


   public void setpromptFirstCertificate(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("promptFirstCertificate", mode);
   }


   public boolean ispromptFirstCertificate() {
      return getBooleanProperty("promptFirstCertificate");
   }




   public void setVTCursor(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("VTCursor", options);
   }

   public boolean isVTCursor() {
      return getBooleanProperty("VTCursor");
   }


   public void setVTKeypad(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("VTKeypad", options);
   }


   public boolean isVTKeypad() {
      return getBooleanProperty("VTKeypad");
   }

   public void setVTAutowrap(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("VTAutowrap", options);
   }

   public boolean isVTAutowrap() {
      return getBooleanProperty("VTAutowrap");
   }


   public void setVTReverseScreen(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("VTReverseScreen", options);
   }


   public void setVT100Plus(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("VT100Plus", options);
   }

   public boolean isVTReverseScreen() {
      return getBooleanProperty("VTReverseScreen");
   }


   public boolean isVT100Plus() {
      return getBooleanProperty("VT100Plus");
   }





   public void setPasteFieldWrap(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("pasteFieldWrap", mode);
   }

   public boolean isPasteFieldWrap() {
      return getBooleanProperty("pasteFieldWrap");
   }

   public void setPasteLineWrap(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("pasteLineWrap", mode);
   }

   public boolean isPasteLineWrap() {
      return getBooleanProperty("pasteLineWrap");
   }

   public void setPasteWordBreak(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("pasteWordBreak", mode);
   }

   public boolean isPasteWordBreak() {
      return getBooleanProperty("pasteWordBreak");
   }

   public void setPasteToTrimmedArea(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("pasteToTrimmedArea", mode);
   }

   public boolean isPasteToTrimmedArea() {
      return getBooleanProperty("pasteToTrimmedArea");
   }

   public void setPasteStopAtProtectedLine(boolean mode)
         throws PropertyVetoException {
      setBooleanProperty("pasteStopAtProtectedLine", mode);
   }

   public boolean isPasteStopAtProtectedLine() {
      return getBooleanProperty("pasteStopAtProtectedLine");
   }

   /**
    * mode must be one of the pasteTabOptionsMap values "1", "2" or "3", compared as strings.
    */
   public void setPasteTabOptions(String mode)
         throws PropertyVetoException {
      setEnumProperty("pasteTabOptions", mode, listPasteTabOptions());
   }

   public String getPasteTabOptions() {
      return getProperty("pasteTabOptions");
   }

   public static Enumeration listPasteTabOptions() {
      return pasteTabOptionsMap().elements();
   }

   /**
    * A new map per call; being protected and static, it can be reached from subclasses without an
    * instance.
    */
   protected static Properties pasteTabOptionsMap() {
      Properties props = new Properties();

      props.put("KEY_PASTE_COLUMNS", "1");
      props.put("KEY_PASTE_SPACES", "2");
      props.put("KEY_PASTE_FIELD", "3");

      return props;
   }

   /**
    * Stored as a plain integer with no range check here; the same holds for pasteTabSpaces below.
    */
   public void setPasteTabColumns(int number)
         throws PropertyVetoException {
      setIntegerProperty("pasteTabColumns", number);
   }

   public int getPasteTabColumns() {
      return getIntegerProperty("pasteTabColumns");
   }

   public void setPasteTabSpaces(int number)
         throws PropertyVetoException {
      setIntegerProperty("pasteTabSpaces", number);
   }

   public int getPasteTabSpaces() {
      return getIntegerProperty("pasteTabSpaces");
   }

   /**
    * A null size is ignored entirely. Otherwise the raw string is stored first, then split into
    * rows and columns. For example, "27x132" gives row 27 and column 132; "27 X 132" gives the
    * same. With a single token only altScreenSize changes, and the row and column keep their
    * earlier values.
    */
   public void setAltScreenSize(String screenSize) throws PropertyVetoException
   {
      if (screenSize != null)
      {
         setProperty("altScreenSize", screenSize);
         // Splits on lower-case x, upper-case X and space, with the delimiters left out of the
         // tokens; runs of delimiters yield no empty tokens.
         StringTokenizer token = new StringTokenizer(screenSize, "x X", false);
         if (token.hasMoreTokens())
         {
            String strRow = token.nextToken();
            if (token.hasMoreTokens())
            {
               String strCol = token.nextToken();
               // A non-numeric part throws NumberFormatException after altScreenSize has already
               // been stored, and before either integer property is written.
               int altScreenRowSize = java.lang.Integer.parseInt(strRow);
               int altScreenColSize = java.lang.Integer.parseInt(strCol);
               setIntegerProperty("altScreenRowSize", altScreenRowSize);
               setIntegerProperty("altScreenColSize", altScreenColSize);
            }
         }
      }
   }

   /**
    * In this class the value is written only by setAltScreenSize, so this and getAltScreenColSize
    * change only when a string with two numeric parts is given.
    */
   public int getAltScreenRowSize()
   {
      return getIntegerProperty("altScreenRowSize");
   }

   public int getAltScreenColSize()
   {
      return getIntegerProperty("altScreenColSize");
   }

   public void setEntryAssist_DOCmode(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("EntryAssist_DOCmode", options);
   }

   public boolean isEntryAssist_DOCmode() {
      return getBooleanProperty("EntryAssist_DOCmode");
   }


   /**
    * The start and end columns are stored independently, and nothing here checks that start is not
    * greater than end.
    */
   public void setEntryAssist_startCol(int number)
         throws PropertyVetoException {
      setIntegerProperty("EntryAssist_startCol", number);
   }

   public int getEntryAssist_startCol() {
      return getIntegerProperty("EntryAssist_startCol");
   }


   public void setEntryAssist_endCol(int number)
         throws PropertyVetoException {
      setIntegerProperty("EntryAssist_endCol", number);
   }

   public int getEntryAssist_endCol() {
      return getIntegerProperty("EntryAssist_endCol");
   }


   public void setEntryAssist_bell(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("EntryAssist_bell", options);
   }

   public boolean isEntryAssist_bell() {
      return getBooleanProperty("EntryAssist_bell");
   }


   public void setEntryAssist_bellCol(int number)
         throws PropertyVetoException {
      setIntegerProperty("EntryAssist_bellCol", number);
   }

   public int getEntryAssist_bellCol() {
      return getIntegerProperty("EntryAssist_bellCol");
   }


   public void setEntryAssist_tabstop(int number)
         throws PropertyVetoException {
      setIntegerProperty("EntryAssist_tabstop", number);
   }

   public int getEntryAssist_tabstop() {
      return getIntegerProperty("EntryAssist_tabstop");
   }


   /**
    * Holds tab stops as free text, separate from the single integer EntryAssist_tabstop; the two
    * keys are not kept in step.
    */
   public void setEntryAssist_tabstops(String number)
         throws PropertyVetoException {
      setProperty("EntryAssist_tabstops", number);
   }

   public String getEntryAssist_tabstops() {
      return getProperty("EntryAssist_tabstops");
   }


   public void setEntryAssist_DOCwordWrap(boolean options)
         throws PropertyVetoException {
      setBooleanProperty("EntryAssist_DOCwordWrap", options);
   }

   public boolean isEntryAssist_DOCwordWrap() {
      return getBooleanProperty("EntryAssist_DOCwordWrap");
   }
  
  public void
  setPasteDataToFields(boolean state)
     throws PropertyVetoException
  {
    // Only true stores the paste-tab option value "3"; false leaves the stored value as it was, so
    // this setter cannot switch the option back.
    if (state == true)
      setProperty("pasteTabOptions", "3");
  }

  public void
  setCopyFieldsAsTable(boolean state)
     throws PropertyVetoException
  {
    // Each copy option is a thin wrapper: the boolean goes to the inherited property store under
    // the quoted name and the matching is-getter reads the same name back, so the two strings must
    // stay identical.
    setBooleanProperty("enableCopyFieldsAsTable", state);
  }

  public void
  setCopyProtectedField(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("enableCopyProtectedFields", state);
  }

  public void
  setCopyUnprotectedField(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("enableCopyUnprotectedFields", state);
  }

  public void
  setTrimSpacesInFields(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("enableTrimFieldSpaces", state);
  }

  public boolean
  isCopyFieldsAsTable()
  {
    return getBooleanProperty("enableCopyFieldsAsTable");
  }
  
  public boolean
  isTrimSpacesInFields()
  {
    return getBooleanProperty("enableTrimFieldSpaces");
  }
  
  public boolean
  isCopyProtectedField()
  {
    return getBooleanProperty("enableCopyProtectedFields");
  }
  
  public boolean
  isCopyUnprotectedField()
  {
    return getBooleanProperty("enableCopyUnprotectedFields");
  }

  public void
  setCopyOnlyIfTrimmed(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("copyOnlyIfTrimmed", state);
  }

  public boolean
  isCopyOnlyIfTrimmed()
  {
    return getBooleanProperty("copyOnlyIfTrimmed");
  }

  public void
  setCopySOSIAsSpace(boolean state)
     throws PropertyVetoException
  {
    // This property name starts with a capital letter, unlike its neighbours; the getter and
    // setter must keep that exact spelling to share one entry.
    setBooleanProperty("CopySOSIAsSpace", state);
  }

  public boolean
  isCopySOSIAsSpace()
  {
    return getBooleanProperty("CopySOSIAsSpace");
  }

  public void
  setCopyAltSignLocation(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("copyAltSignLocation", state);
  }

  public boolean
  isCopyAltSignLocation()
  {
    return getBooleanProperty("copyAltSignLocation");
  }

  public void
  setTrimRectSizingHandles(boolean state)
     throws PropertyVetoException
  {
    // Same wrapper pattern for the trim-rectangle options; a veto from the inherited setter
    // reaches the caller as PropertyVetoException.
    setBooleanProperty("trimRectSizingHandles", state);
  }
  
  public boolean
  isTrimRectSizingHandles()
  {
    return getBooleanProperty("trimRectSizingHandles");
  }
  
  public void
  setTrimRectRemainAfterEdit(boolean state)
     throws PropertyVetoException
  {
    setBooleanProperty("trimRectRemainAfterEdit", state);
  }
  
  public boolean
  isTrimRectRemainAfterEdit()
  {
    return getBooleanProperty("trimRectRemainAfterEdit");
  }
  
  public void
  setNetName(String s) throws PropertyVetoException {
    // Stored only; the mapping table pairs netName with SESSION_CICS_NETNAME.
    setProperty("netName", s);
  }
  
  public String
  getNetName() {
    return getProperty("netName");
  }
  
  public void
  setUserID(String s) throws PropertyVetoException {
    // The property is stored first, so a veto from setProperty leaves the live session untouched;
    // only then is the ID forwarded to an existing ECL session. Before creation nothing is
    // forwarded here.
    setProperty("userID", s);
    if (eclSession != null) {
      eclSession.setUserID(s);
    }
  }
  
  public String
  getUserID() {
    return getProperty("userID");
  }
  
  public void
  setUserPassword(String s) throws PropertyVetoException {
    // Same store-then-forward order as setUserID, so a vetoed value is never sent to the session.
    setProperty("userPassword", s);
    if (eclSession != null) {
      eclSession.setUserPassword(s);
    }
  }
  
  public String
  getUserPassword() {
    // Returns the value last stored by setUserPassword; passUserPassword does not change it.
    return getProperty("userPassword");
  }

  public void
  setUseSSHPublicKeyAuthentication(boolean state)
     throws PropertyVetoException
  {
    // Boolean wrapper for the SSH public-key flag, same pattern as the copy options.
    setBooleanProperty("useSSHPublicKeyAuthentication", state);
  }

  public boolean
  isUseSSHPublicKeyAuthentication()
  {
    return getBooleanProperty("useSSHPublicKeyAuthentication");
  }

  public void
  setKeyStoreFilePath(String s) throws PropertyVetoException {
    setProperty("keyStoreFilePath", s);
  }

  public String
  getKeyStoreFilePath() {
    return getProperty("keyStoreFilePath");
  }

  public void
  setKeyStorePassword(String s) throws PropertyVetoException {
    // Stores the password, then forwards it to a live ECL session if there is one.
    setProperty("keyStorePassword", s);
    if (eclSession != null) {
      eclSession.setKeyStorePassword(s);
    }
  }

  public String
  getKeyStorePassword() {
    return getProperty("keyStorePassword");
  }

  public void
  setSSHPublicKeyAlias(String s) throws PropertyVetoException {
    setProperty("SSHPublicKeyAlias", s);
  }

  public String
  getSSHPublicKeyAlias() {
    return getProperty("SSHPublicKeyAlias");
  }

  public void
  setSSHPublicKeyAliasPassword(String s) throws PropertyVetoException {
    // Store-then-forward, matching the other credential setters.
    setProperty("SSHPublicKeyAliasPassword", s);
    if (eclSession != null) {
      eclSession.setSSHPublicKeyAliasPassword(s);
    }
  }

  public String
  getSSHPublicKeyAliasPassword() {
    return getProperty("SSHPublicKeyAliasPassword");
  }

  /**
   * Unlike setUserID, sends the ID straight to a live ECL session without recording it in the bean
   * properties, so getUserID keeps its old value; with no session yet the call has no effect.
   */
  public void
  passUserID(String s)
  {
    if (eclSession != null)
      eclSession.setUserID(s);
  }

  /**
   * Forwards only; with no ECL session the password is dropped and getUserPassword is unchanged.
   */
  public void
  passUserPassword(String s)
  {
    if (eclSession != null)
      eclSession.setUserPassword(s);
  }

  /**
   * Forwards only, with the same no-session behaviour as passUserPassword.
   */
  public void
  passKeyStorePassword(String s)
  {
    if (eclSession != null)
      eclSession.setKeyStorePassword(s);
  }

  /**
   * Forwards only; nothing is stored in the bean properties.
   */
  public void
  passSSHPublicKeyAliasPassword(String s)
  {
    if (eclSession != null)
      eclSession.setSSHPublicKeyAliasPassword(s);
  }

  public void
  setSSOEnabled(boolean state)
     throws PropertyVetoException
  {
    // The mapping table forwards ssoEnabled under the same name.
    setBooleanProperty("ssoEnabled", state);
  }

  public boolean
  isSSOEnabled()
  {
    return getBooleanProperty("ssoEnabled");
  }

  public void
  setSSOUserIdentityType(String s) throws PropertyVetoException {
    setProperty("ssoUserIdentityType", s);
  }

  public String
  getSSOUserIdentityType() {
    return getProperty("ssoUserIdentityType");
  }
  
  public void
  setSSOType(String s) throws PropertyVetoException {
    setProperty("ssoType", s);
  }

  public String
  getSSOType() {
    return getProperty("ssoType");
  }
  
  public void
  setSSOBypassSignonUserID(String s) throws PropertyVetoException {
    // The property key spells Userid with a lower-case "id", matching the mapping table entry,
    // while the method names use UserID.
    setProperty("ssoBypassSignonUserid", s);
  }

  public String
  getSSOBypassSignonUserID() {
    return getProperty("ssoBypassSignonUserid");
  }
  
  public void
  setSSOBypassSignonPassword(String s) throws PropertyVetoException {
    setProperty("ssoBypassSignonPassword", s);
  }

  public String
  getSSOBypassSignonPassword() {
    return getProperty("ssoBypassSignonPassword");
  }
  
  public void
  setEnableStartupResponseRecord(boolean state)
     throws PropertyVetoException
  {
    // Boolean wrapper; the mapping table passes enableStartupResponseRecord through under its own
    // name.
    setBooleanProperty("enableStartupResponseRecord", state);
  }

  public boolean
  isEnableStartupResponseRecord()
  {
    return getBooleanProperty("enableStartupResponseRecord");
  }
  
  public void
  setUseJSSE(boolean state)
     throws PropertyVetoException
  {
    // The JSSE properties use an ssl prefix; the mapping table turns them into
    // SESSION_SSL_USE_JSSE and the SESSION_SSL_JSSE_TRUSTSTORE keys.
    setBooleanProperty("sslUseJSSE", state);
  }

  public boolean
  isUseJSSE()
  {
    return getBooleanProperty("sslUseJSSE");
  }

  public void
  setJSSETrustStore(String s) throws PropertyVetoException {
    setProperty("sslJSSETrustStore", s);
  }

  public String
  getJSSETrustStore() {
    return getProperty("sslJSSETrustStore");
  }

  public void
  setJSSETrustStoreType(String s) throws PropertyVetoException {
    setProperty("sslJSSETrustStoreType", s);
  }

  public String
  getJSSETrustStoreType() {
    return getProperty("sslJSSETrustStoreType");
  }

  public void
  setJSSETrustStorePassword(String s) throws PropertyVetoException {
    setProperty("sslJSSETrustStorePassword", s);
  }

  public String
  getJSSETrustStorePassword() {
    return getProperty("sslJSSETrustStorePassword");
  }
  
  public void
  setSSOCMServer(String s) throws PropertyVetoException {
    // Stored under the same name that the mapping table forwards unchanged.
    setProperty("ssoCMServer", s);
  }

  public String
  getSSOCMServer() {
    return getProperty("ssoCMServer");
  }

  /**
   * Creates the ECL session on the first call and returns that same instance afterwards. Returns
   * null if creation fails, and because eclSession stays null a later call tries again.
   */
  public ECLSession 
  getECLSession()
  {
    // The check, the creation and the listener registration all run under eclSessionLock, so two
    // threads calling at once cannot create two sessions or register listeners twice.
    synchronized (eclSessionLock)
    {
      if (eclSession == null)
      {
        try
        {
          // Called on every creation attempt, including retries after a failure.
          Properties eclMap = getECLMapping(properties);
          //Pass down the TransportListener to the ECL.
          if (tl != null)
          {
            // Added only when a transport listener was set; otherwise the map has no P_TRANSPORT
            // entry.
            eclMap.put("P_TRANSPORT", tl);
          }

          // Without package support, HACL is enabled only while the session is created
          if (PkgCapability.hasSupport(12))
          {
            // When PkgCapability reports support for 12, the session is created with no change to
            // the HACL state.
            eclSession = createECLSessionObject(eclMap);
          }
          else
          {
            // Otherwise HACL is switched on just around the constructor and disabled by name
            // straight after, so it is off again once creation returns.
            PkgCapability.enableHACL();
            eclSession = createECLSessionObject(eclMap);
            PkgCapability.disableFnc("HACL");
          }
        }
        catch (ECLErr err)
        {
          // The error text is logged and its stack trace printed before the listeners are told.
          logMessage("Session:0", 3, err.GetMsgText());
          err.printStackTrace();
          // Leaves eclSession null so that the next call retries creation.
          eclSession = null;
          // One event with the fixed values shown, sourced from this session, is sent to every
          // listener.
          OIAEvent event = new OIAEvent(
            this, 2097280L,
            2097280L,
            "657");
          Vector tempListeners;
          synchronized (OIAListeners)
          {
            // Listeners are copied under the vector's own lock and then called outside it, so a
            // listener that adds or removes listeners during its callback does not disturb this
            // loop.
            tempListeners = (Vector)OIAListeners.clone();
          }
          // Walks the copy from last to first, so the most recently added listener hears first.
          for (int i = tempListeners.size() - 1; i >= 0; i--)
          {
            ((OIAListener) tempListeners.elementAt(i)).OIAEvent(event);
          }
          // Returns before registerListeners, so a failed attempt registers nothing.
          return null;
        }
        // Runs only after a successful creation and still under the lock, so listeners are
        // registered once per created session.
        registerListeners();
      }
      return eclSession;
    }
  }
  
  /**
   * Factory hook that subclasses can override to build a different ECLSession from the same map;
   * an ECLErr thrown here goes to getECLSession's failure path.
   */
  protected ECLSession createECLSessionObject(Properties propMap) throws ECLErr
  {
    return (
    new ECLSession(propMap));
  }
  
  /**
   * Builds the table on the first call and returns the same static Properties afterwards. Keys are
   * bean property names and values are the names the ECL side expects. The object is shared by all
   * instances, so any change a caller makes to it affects every session.
   */
  static synchronized Properties getSessionMappingTable() {
    if (ECLPropertyMap != null)
      return ECLPropertyMap;

    ECLPropertyMap = new Properties();
    // sessionID and sessionName map to SESSION_NAME and SESSION_LABEL respectively, so the bean's
    // ID becomes the ECL session name.
    ECLPropertyMap.put("sessionID", "SESSION_NAME");
    ECLPropertyMap.put("sessionName", "SESSION_LABEL");
    ECLPropertyMap.put("sessionType", "SESSION_TYPE");
    ECLPropertyMap.put("host", "SESSION_HOST");
    ECLPropertyMap.put("port", "SESSION_HOST_PORT");
    ECLPropertyMap.put("TNEnhanced", "SESSION_TN_ENHANCED");
    ECLPropertyMap.put("workstationID", "SESSION_WORKSTATION_ID");
    ECLPropertyMap.put("SLPEnabled", "SESSION_SLP_ENABLED");
    ECLPropertyMap.put("SLPScope", "SESSION_SLP_SCOPE");
    ECLPropertyMap.put("SLPThisScopeOnly", "SESSION_SLP_THIS_SCOPE_ONLY");
    ECLPropertyMap.put("SLPMaxWaitTime", "SESSION_SLP_MAX_WAIT_TIME");
    ECLPropertyMap.put("SLPAS400Name", "SESSION_SLP_AS400_NAME");
    ECLPropertyMap.put("SLPDirectoryAgent", "SESSION_SLP_DA_ADDRESS");
    ECLPropertyMap.put("SLPPort", "SESSION_SLP_PORT");
    ECLPropertyMap.put("LUName", "SESSION_LU_NAME");
    ECLPropertyMap.put("screenSize", "SESSION_PS_SIZE");
    ECLPropertyMap.put("codePage", "SESSION_CODE_PAGE");
    ECLPropertyMap.put("autoConnect", "SESSION_AUTOCONNECT");
    ECLPropertyMap.put("autoReconnect", "SESSION_AUTORECONNECT");
    ECLPropertyMap.put("keepAlive", "SESSION_KEEPALIVE");
    ECLPropertyMap.put("SSL", "SESSION_SSL");
    ECLPropertyMap.put("SecurityProtocol", "SESSION_SECURITY_PROTOCOL");
    ECLPropertyMap.put("SSLTelnetNegotiated",
                       "SESSION_SSL_TELNET_NEGOTIATED");
    // This entry already uses the ECL key as its bean name, so it passes through unchanged.
    ECLPropertyMap.put("SESSION_SKIP_AVAILABLE_CHECK", 
           "SESSION_SKIP_AVAILABLE_CHECK");    
    ECLPropertyMap.put("FipsMode", "SESSION_FIPS_MODE");
    // Most SSL certificate settings come with an Admin variant mapped to a key with an _ADMIN
    // suffix; Password, Hash and Prompted have no such pair.
    ECLPropertyMap.put("SSLServerAuthentication",
                       "SESSION_SSL_SERVER_AUTHENTICATION");
    ECLPropertyMap.put("SSLBrowserKeyringAdded",
                       "SESSION_SSL_BROWSER_KEYRING_ADDED");
    ECLPropertyMap.put("SSLCertificateProvided",
                       "SESSION_SSL_CERTIFICATE_PROVIDED");
    ECLPropertyMap.put("SSLCertificateProvidedAdmin",
                       "SESSION_SSL_CERTIFICATE_PROVIDED_ADMIN");
    ECLPropertyMap.put("SSLCertificateRemembered",
                       "SESSION_SSL_CERTIFICATE_REMEMBERED");
    ECLPropertyMap.put("SSLCertificateRememberedAdmin",
                       "SESSION_SSL_CERTIFICATE_REMEMBERED_ADMIN");
    ECLPropertyMap.put("SSLCertificateSource",
                       "SESSION_SSL_CERTIFICATE_SOURCE");
    ECLPropertyMap.put("SSLCertificateSourceAdmin",
                       "SESSION_SSL_CERTIFICATE_SOURCE_ADMIN");
    ECLPropertyMap.put("SSLCertificateURL",
                       "SESSION_SSL_CERTIFICATE_URL");
    ECLPropertyMap.put("SSLCertificateURLAdmin",
                       "SESSION_SSL_CERTIFICATE_URL_ADMIN");
    ECLPropertyMap.put("SSLCertificatePassword",
                       "SESSION_SSL_CERTIFICATE_PASSWORD");
    ECLPropertyMap.put("SSLCertificateName",
                       "SESSION_SSL_CERTIFICATE_NAME");
    ECLPropertyMap.put("SSLCertificateNameAdmin",
                       "SESSION_SSL_CERTIFICATE_NAME_ADMIN");
    ECLPropertyMap.put("SSLCertificatePromptHowOften",
                       "SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN");
    ECLPropertyMap.put("SSLCertificatePromptHowOftenAdmin",
                       "SESSION_SSL_CERTIFICATE_PROMPT_HOW_OFTEN_ADMIN");
    ECLPropertyMap.put("SSLCertificatePromptBeforeConnect",
                       "SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT");
    ECLPropertyMap.put("SSLCertificatePromptBeforeConnectAdmin",
                       "SESSION_SSL_CERTIFICATE_PROMPT_BEFORE_CONNECT_ADMIN");
    ECLPropertyMap.put("SSLCertificateHash",
                       "SESSION_SSL_CERTIFICATE_HASH");
    ECLPropertyMap.put("SSLCertificatePrompted",
                       "SESSION_SSL_CERTIFICATE_PROMPTED");
    // The crypto module, label and password entries keep their upper-case bean names and only gain
    // the SESSION_SSL_ prefix.
    ECLPropertyMap.put("SSLCRYPTOMODULE",
                       "SESSION_SSL_CRYPTOMODULE");
    ECLPropertyMap.put("SSLCRYPTOLABEL",
                       "SESSION_SSL_CRYPTOLABEL");
    ECLPropertyMap.put("SSLCRYPTOPWD",
                       "SESSION_SSL_CRYPTOPWD");
    // CICS settings map to SESSION_CICS_ keys; netName joins this group further down.
    ECLPropertyMap.put("CICSServerName",
                       "SESSION_CICS_SERVER_NAME");
    ECLPropertyMap.put("CICSGWCodePage",
                       "SESSION_CICS_GW_CODE_PAGE");
    ECLPropertyMap.put("CICSInitialTrans",
                       "SESSION_CICS_INITIAL_TRANS");
    ECLPropertyMap.put("CICSInitialTransEnabled",
                       "SESSION_CICS_INITIAL_TRANS_ENABLED");
    // The VT keys do not follow a plain upper-casing rule, for example VTAnswerBackMsg becomes
    // SESSION_VT_ANS_BACK_MSG, so each one has to be listed explicitly.
    ECLPropertyMap.put("VTTerminalType",
                       "SESSION_VT_TERMINAL_TYPE");
    ECLPropertyMap.put("VTAnswerBackMsg",
                       "SESSION_VT_ANS_BACK_MSG");
    ECLPropertyMap.put("VTNewLine",
                       "SESSION_VT_NEW_LINE");
    ECLPropertyMap.put("VTBackspace",
                       "SESSION_VT_BACKSPACE");
    ECLPropertyMap.put("VTLocalEcho",
                       "SESSION_VT_LOCAL_ECHO");
    ECLPropertyMap.put("VTCursor",
                       "SESSION_VT_CURSOR");
    ECLPropertyMap.put("VTKeypad",
                       "SESSION_VT_KEYPAD");
    ECLPropertyMap.put("VTAutowrap",
                       "SESSION_VT_AUTOWRAP");
    ECLPropertyMap.put("VTReverseScreen",
                       "SESSION_VT_REVERSE_SCREEN");
    ECLPropertyMap.put("VT100Plus",
                       "SESSION_VT_100_PLUS");
    ECLPropertyMap.put("VTID",
                       "SESSION_VT_ID");
    // LUM licensing, server and port map to SESSION_LUM_ keys.
    ECLPropertyMap.put("LUMLicensing",
                       "SESSION_LUM_LICENSING");
    ECLPropertyMap.put("LUMServer",
                       "SESSION_LUM_SERVER");
    ECLPropertyMap.put("LUMPort",
                       "SESSION_LUM_PORT");
    
    ECLPropertyMap.put("serviceMgrHost",
                       "SESSION_SERVICE_MGR_HOST");

    // History and its size map to SESSION_HISTORY keys.
    ECLPropertyMap.put("History",
                       "SESSION_HISTORY");
    ECLPropertyMap.put("HistorySize",
                       "SESSION_HISTORY_SIZE");

    // Print and PDF settings map to themselves, so the ECL side receives them under their bean
    // names.
    ECLPropertyMap.put("printDestination", "printDestination");
    ECLPropertyMap.put("printFileName", "printFileName");
    ECLPropertyMap.put("separateFiles", "separateFiles");
    ECLPropertyMap.put("printerName", "printerName");
    ECLPropertyMap.put("useWindowsPrinter", "useWindowsPrinter");
    ECLPropertyMap.put("useWindowsDefaultPrinter", "useWindowsDefaultPrinter");
    ECLPropertyMap.put("windowsPrinterName", "windowsPrinterName");
    ECLPropertyMap.put("faceName", "faceName");
    ECLPropertyMap.put("bestFit", "bestFit");
    ECLPropertyMap.put("usePDT",  "usePDT");

    ECLPropertyMap.put("CursorMovementState",
                       "true");

    // Emulation tweaks map to SESSION_ keys whose names follow their bean names in upper case with
    // underscores.
    ECLPropertyMap.put("NVTLocalEcho",
             "SESSION_NVT_LOCAL_ECHO");
    ECLPropertyMap.put("negotiateCResolution",
             "SESSION_NEGOTIATE_CRESOLUTION");
    ECLPropertyMap.put("useSendKeysForAidKeys",
             "SESSION_USE_SEND_KEYS_FOR_AID_KEYS");
    ECLPropertyMap.put("forceLocalFunctionKeysDisable",
             "SESSION_FORCE_LOCAL_FUNCTION_KEYS_DISABLE");
    ECLPropertyMap.put("disableXANTOrder",
             "SESSION_DISABLE_XANT_ORDER");
    ECLPropertyMap.put("bind7FArchitectureViolation",
             "SESSION_BIND7F_ARCHITECTURE_VIOLATION");
    ECLPropertyMap.put("useAdobePDF",  "useAdobePDF");
    ECLPropertyMap.put("viewJobInBrowser", "viewJobInBrowser");
    ECLPropertyMap.put("pdfPaperSize",   "pdfPaperSize");
    ECLPropertyMap.put("pdfPaperOrientation", "pdfPaperOrientation");
    ECLPropertyMap.put("pdfFont",  "pdfFont");
    ECLPropertyMap.put("pdfDebug",         "pdfDebug");

    // RTLFile and the swap settings also pass through unchanged.
    ECLPropertyMap.put("RTLFile",  "RTLFile");
    ECLPropertyMap.put("SymmetricSwap", "SymmetricSwap");
    ECLPropertyMap.put("NumericSwap",  "NumericSwap");

    // proxyUserID and proxyUserPassword go to SOCKS-named keys and proxyServerName goes to a
    // HOST_NAME key, so the names do not line up one to one.
    ECLPropertyMap.put("proxyType",         "SESSION_PROXY_TYPE");
    ECLPropertyMap.put("proxyServerName",   "SESSION_PROXY_SRV_HOST_NAME");
    ECLPropertyMap.put("proxyServerPort",   "SESSION_PROXY_SRV_HOST_PORT");
    ECLPropertyMap.put("proxyUserID",       "SESSION_PROXY_SOCKS_USERSID");
    ECLPropertyMap.put("proxyUserPassword", "SESSION_PROXY_SOCKS_PASSWORD");
    ECLPropertyMap.put("proxyAuthenMethod", "SESSION_PROXY_AUTHEN_METHOD");

    // timeout becomes the TCP/IP socket timeout key.
    ECLPropertyMap.put("timeout",           "SESSION_TCPIP_SOCKET_TIMEOUT");

    ECLPropertyMap.put("netName",            "SESSION_CICS_NETNAME");

    // SSO settings pass through under the same names used by their setters.
    ECLPropertyMap.put("ssoEnabled",            "ssoEnabled");
    ECLPropertyMap.put("ssoCMServer",            "ssoCMServer");
    ECLPropertyMap.put("ssoUserIdentityType",    "ssoUserIdentityType");
    ECLPropertyMap.put("ssoUseKerberosPassticket",  "ssoUseKerberosPassticket");

    ECLPropertyMap.put("transportReceiveBuffSize",  "transportReceiveBuffSize");

    // The alternate screen has a size key plus separate row and column keys.
    ECLPropertyMap.put("altScreenSize",             "SESSION_ALTSCREEN_SIZE");
    ECLPropertyMap.put("altScreenRowSize",          "SESSION_ALTSCREENROW_SIZE");
    ECLPropertyMap.put("altScreenColSize",          "SESSION_ALTSCREENCOL_SIZE");
    ECLPropertyMap.put("HTMLDDS",                   "HTMLDDS");

    // The bypass-signon and startup-record entries pass through under the exact keys their setters
    // write, including the lower-case "id" in ssoBypassSignonUserid.
    ECLPropertyMap.put("ssoBypassSignonUserid",  "ssoBypassSignonUserid");
    ECLPropertyMap.put("ssoBypassSignonPassword", "ssoBypassSignonPassword");
    ECLPropertyMap.put("enableStartupResponseRecord", "enableStartupResponseRecord");

    ECLPropertyMap.put("autoSkip",                   "SESSION_AUTO_SKIP");

    ECLPropertyMap.put("fourColorOverride",          "SESSION_FOUR_COLOR_OVERRIDE");

    // The JSSE entries match the property names used by setUseJSSE and the trust-store setters.
    ECLPropertyMap.put("sslUseJSSE",          "SESSION_SSL_USE_JSSE");
    ECLPropertyMap.put("sslJSSETrustStore",   "SESSION_SSL_JSSE_TRUSTSTORE");
    ECLPropertyMap.put("sslJSSETrustStoreType",
                       "SESSION_SSL_JSSE_TRUSTSTORE_TYPE");
    ECLPropertyMap.put("sslJSSETrustStorePassword",
                       "SESSION_SSL_JSSE_TRUSTSTORE_PASSWORD");

    ECLPropertyMap.put("MoveCursorViaCmd",
       "SESSION_VT_MOVE_CURSOR_VIA_CMD");
    
    // The proxy SSL entries mirror the plain SSL ones with a SESSION_PROXY_SSL prefix.
    ECLPropertyMap.put("ProxySSL",
                       "SESSION_PROXY_SSL");
    ECLPropertyMap.put("ProxySSLServerAuthentication",
                       "SESSION_PROXY_SSL_SERVER_AUTHENTICATION");
    ECLPropertyMap.put("ProxySSLBrowserKeyringAdded",
                       "SESSION_PROXY_SSL_BROWSER_KEYRING_ADDED");

    // SSLSyncMode maps to SESSION_SSL_CONNECTION_SYNC rather than a name derived from its own.
    ECLPropertyMap.put("SSLSyncMode", "SESSION_SSL_CONNECTION_SYNC");

    ECLPropertyMap.put("screenRecoUseOIASnapshot", "SESSION_SCREEN_RECO_USE_OIA_SNAPSHOT");
    
    // The last entries pass through unchanged.
    ECLPropertyMap.put("persistConnectedStatusMessage", "persistConnectedStatusMessage");
    ECLPropertyMap.put("tlsProtocolVersion", "tlsProtocolVersion");

    // Later calls skip every put above and return this same object.
    return ECLPropertyMap;
  }

/**
 * The session type is passed on, so the locale-based default can differ between emulation types
 * for the same locale.
 */
String getLocaleBasedCodePage() {
    return CodePage.getLocaleBasedCodePage(getSessionType());
}

/**
 * Instance hook for the inherited defaults mechanism; it returns the same session defaults as the
 * static defaults() method.
 */
protected Properties initDefaults()
{
	return defaults();
}

public static Properties defaults()
{
	return HODDefaults.getSessionDefaults();
}

/**
Specifies what the characters are shown with in the host or entered by
the user.
Valid values are:
<ul>
<li>NOMINAL - "DIGITS SHAPE: NOMINAL (European Shape)." The host deals with 
European numerals 12345, the session will show European numerals.
<li>NATIONAL - "DIGITS SHAPE: NATIONAL (Arabic-Indic Shape)." The host
deals with European numeral 12345, the session will show Arabic-Indic numerals.
<li>CONTEXTUAL - "DIGITS SHAPE: CONTEXTUAL (European or Arabic-Indic Shape)." European 
numeral in an Arabic context will show as Arabic-Indic, in a Latin 
context as European.
</ul>
* @param value String representing what characters are shown
*/
public void setNumeralShape(String value) throws PropertyVetoException {
  // If setEnumProperty throws a PropertyVetoException, the exception leaves the method here, so
  // the live session is never given a value that was not stored.
  setEnumProperty("numeralShape", value, listNumeralShapes());

  if (eclSession != null) {
    // The non-VT BIDI services are tried first, and the VT variant only when the presentation
    // space has none, so at most one service receives the value.
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetNumeralShape(value);
      }
      catch (Exception e) {
        // A failure in the live service is printed and swallowed, and the stored property keeps
        // the new value, so the property and the live state can then disagree.
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetNumeralShape(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

}

/**
* Retrieves the numeralShape property.
* @return String representing the numeralShape property.
* @see Session#setNumeralShape
*/
public String getNumeralShape()
{
	return getProperty("numeralShape");
}
/**
Returns an Enumeration object of the string constants for the
Numeral Shape property of the session window. This object specifies what
shape the characters must be shown with in the host or entered by the 
user.
*/
public static Enumeration listNumeralShapes() {
// Properties is a Hashtable, so these values come out in no fixed order, unlike the Vector-based
// lists below.
Properties properties = numeralShapesMap();
return properties.elements();
}

/**
 * The values are the strings that setNumeralShape accepts; the KEY_ names are what
 * translatePropertyKeys-style lookups use as message keys.
 */
static Properties numeralShapesMap() {
    Properties props = new Properties();
    props.put ("KEY_NOMINAL","NOMINAL");
    props.put ("KEY_NATIONAL","NATIONAL");
    props.put ("KEY_CONTEXTUAL","CONTEXTUAL");
    return props;
}

/**
 * The values match listNumeralShapesDisp, which numeralShapeDisp is validated against.
 */
static Properties numeralShapesDispMap() {
    Properties props = new Properties();
    props.put ("KEY_VIEW_NOMINAL","NOMINAL_DISP");
    props.put ("KEY_VIEW_NATIONAL","NATIONAL_DISP");
    props.put ("KEY_VIEW_CONTEXTUAL","CONTEXTUAL_DISP");    
    return props;
}

/**
 * Unlike textOrientMapV, this map also offers CONTEXTUAL.
 */
static Properties textOrientMapL() {
    Properties props = new Properties();
        props.put ("KEY_LEFT_TO_RIGHT","LEFTTORIGHT");
    props.put ("KEY_RIGHT_TO_LEFT","RIGHTTOLEFT");
    props.put ("KEY_CONTEXTUAL","CONTEXTUAL");
    return props;
}

static Properties textOrientMapV() {
    Properties props = new Properties();
    props.put ("KEY_LEFT_TO_RIGHT","LEFTTORIGHT");
    props.put ("KEY_RIGHT_TO_LEFT","RIGHTTOLEFT");
    return props;
}


/**
Sets the textType property.
* @param value String representing the textType property.
* @see Session#getTextType
*/
public void setTextType(String value) throws PropertyVetoException {
  // The same store-then-apply pattern as setNumeralShape: the value is recorded first, then given
  // to the BIDI or VT BIDI service of a live session.
  setEnumProperty("textType", value, listTextTypes());
  if (eclSession != null) {
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetTextType(value);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetTextType(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
/**
Retrieves the textType property.
@see Session#setTextType
*/
public String getTextType()
{
	return getProperty("textType");
}
/**
Enumerates the string constants for the textType properties.
When entering/receiving text from the host what text type will
be used. Valid values are:
<ul>
<li>VISUAL  - All text will be received from/sent to 
the as presented on the screen.
<li>LOGICAL - All text will be received from/written to
the host according to its logical content. All text will be reordered on
reading and writing.
</ul>
*/
public static Enumeration listTextTypes() {
// A Vector keeps insertion order, so callers always see VISUAL before LOGICAL.
Vector vector = new Vector();
vector.addElement ("VISUAL");
vector.addElement ("LOGICAL");
return vector.elements();
}

/**
Sets the textOrientation property.
* @param value String representing the textOrientation property.
* @see Session#getTextOrientation
*/
public void setTextOrientation(String value) throws PropertyVetoException {
  // Validated against listTextOrientations, then applied to the live BIDI or VT BIDI service in
  // the same way as setTextType.
  setEnumProperty("textOrientation", value,
                  listTextOrientations());
  if (eclSession != null) {
    ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();
    if (bidiServ != null) {
      try {
        bidiServ.SetTextOrientation(value);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      PSVTBIDIServices vtBidiServ =
        eclSession.GetPS().GetPSVTBIDIServices();
      if (vtBidiServ != null) {
        try {
          vtBidiServ.SetTextOrientation(value);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}

/**
Retrieves the textOrientation property.
@see Session#setTextOrientation
*/
public String getTextOrientation()
{
	return getProperty("textOrientation");
}

/**
Enumerates the string constants for the textOrientation properties.
When entering/receiving text from the host what order
will the characters be presented. Valid values are:
<ul>
<li>LEFTTORIGHT  - All characters are presented starting on the left and to
proceed to the right.
<li>RIGHTTOLEFT - All characters are presented starting on the right and to
proceed to the left.
<li>CONTEXTUAL - European Digits start on left Arabic or Hebrew digits,
characters and strings start on right.
</ul>
*/
public static Enumeration listTextOrientations() {
// RIGHTTOLEFT is listed first; this order is fixed, unlike the Properties-based lists.
Vector vector = new Vector();
vector.addElement ("RIGHTTOLEFT");
vector.addElement ("LEFTTORIGHT");
vector.addElement ("CONTEXTUAL");
return vector.elements();
}

/**
Sets the AllocateSpaceForLamAlef property.
@see Session#getAllocateSpaceForLamAlef
*/
public void setAllocateSpaceForLamAlef(String value) throws
        PropertyVetoException
{
	// Only the non-VT BIDI service receives this value; in a session that has only VT BIDI
	// services, it is stored as a property and nothing else.
	setEnumProperty("AllocateSpaceForLamAlef", value, listLamAlef());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
              try {
                    bidiServ.SetLamAlef(value);
              } catch (Exception e) {
                 e.printStackTrace();
              }
          }
        }

}

/**
Retrieves the AllocateSpaceForLamAlef property.
@see Session#setAllocateSpaceForLamAlef
*/
public String getAllocateSpaceForLamAlef()
{
	return getProperty("AllocateSpaceForLamAlef");
}

/**
Enumerates the string constants for the AllocateSpaceForLamAlef properties.
The lam-alef presentation form is entered/received as a null.
Valid values are:
<ul>
<li>LAMALEFON  - Lam-alef presentation forms have an extra null.
<li>LAMALEFOFF - No extra null.
</ul>
*/
public static Enumeration listLamAlef() {
Vector vector = new Vector();
vector.addElement ("LAMALEFON");
vector.addElement ("LAMALEFOFF");
return vector.elements();
}

/**
Sets the RTLUnicodeOverride property.
@see Session#getRTLUnicodeOverride
*/
public void setRTLUnicodeOverride(String value) throws PropertyVetoException
{
	// As with lam-alef, the value reaches only the non-VT BIDI service.
	setEnumProperty("RTLUnicodeOverride", value, listRTLUNICODE());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                   bidiServ.SetRTLUnicode(value);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }
        }

}

/**
Retrieves the RTLUnicodeOverride property.
@see Session#setRTLUnicodeOverride
*/
public String getRTLUnicodeOverride()
{
	return getProperty("RTLUnicodeOverride");
}

/**
Enumerates the string constants for the RTLUnicodeOverride properties.
Valid values are:
<ul>
<li>RTLUNICODEON
<li>RTLUNICODEOFF
</ul>
*/
public static Enumeration listRTLUNICODE()
{
	Vector vector = new Vector();
	vector.addElement ("RTLUNICODEON");
	vector.addElement ("RTLUNICODEOFF");
	return vector.elements();
}

/**
Sets the roundTrip property.
@see Session#getRoundTrip
*/
public void setRoundTrip(String value) throws PropertyVetoException
{
	// As with lam-alef, the value reaches only the non-VT BIDI service; the allowed values are ON
	// and OFF.
	setEnumProperty("roundTrip", value, listRoundTripModes());

        if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                   bidiServ.SetRoundTrip(value);
             } catch (Exception e) {
                e.printStackTrace();
             }
          }
        }

}

/**
Retrieves the roundTrip property.
@see Session#setRoundTrip
*/
public String getRoundTrip()
{
	return getProperty("roundTrip");
}

/**
Enumerates the string constants for the roundTrip property.
Valid values are:
<ul>
<li>ON
<li>OFF
</ul>
*/
public static Enumeration listRoundTripModes() {
Vector vector = new Vector();
vector.addElement ("ON");
vector.addElement ("OFF");
return vector.elements();
}



/**
Sets the ThaiDisplayMode property.
@see Session#getThaiDisplayMode
*/
public void setThaiDisplayMode(int value) throws PropertyVetoException {
  // The int is turned into its decimal string so it can be compared with the string values of
  // ThaiDisplayModesMap; for example 3 becomes "3", which matches KEY_THAI_DISPLAY_MODE_3.
  setEnumProperty("ThaiDisplayMode",
                  Integer.toString(value), listThaiDisplayModes(), true);
  if (eclSession != null) {
    ECLPSTHAIServices thaiServ = eclSession.GetPS().GetPSTHAIServices();
    if (thaiServ != null) {
      try {
        // Unlike the BIDI setters, any exception from the Thai service is dropped without
        // printing.
        thaiServ.SetThaiDisplayMode(value);
      }
      catch (Exception e) {
      }
    }
  }
}

/**
Retrieves the ThaiDisplayMode property.
@see Session#setThaiDisplayMode
*/
public int getThaiDisplayMode()
{
	// The property was stored as a decimal string and is read back here as an int.
	return getIntegerProperty("ThaiDisplayMode");
}

/**
Enumerates the values for the ThaiDisplayMode properties.
Valid values are:
<ul>
<li>Mode 5<li>Mode 4<li>Mode 3<li>Mode 2<li>Mode 1
</ul>
*/
public static Enumeration listThaiDisplayModes() {
// The values are "1" to "5" in no fixed order, since they come from a Hashtable.
Properties properties = ThaiDisplayModesMap();
return properties.elements();
}

static Properties ThaiDisplayModesMap()
{
    Properties props = new Properties();
    props.put("KEY_THAI_DISPLAY_MODE_5","5");
    props.put("KEY_THAI_DISPLAY_MODE_4","4");
    props.put("KEY_THAI_DISPLAY_MODE_3","3");
    props.put("KEY_THAI_DISPLAY_MODE_2","2");
    props.put("KEY_THAI_DISPLAY_MODE_1","1");
    return props;
}

/**
* Provides a name for tracing.
* @return String representing the name
*/
@Override
public String getTraceName() {
	// Fixed name used to label trace output from this bean.
	return "Session";
}


/**
 * BIDIMode is only stored; no live service is changed here.
 */
public void setBIDIMode(String value) throws PropertyVetoException {
setEnumProperty("BIDIMode",value,listBIDIModes());
}

public String getBIDIMode() {
  return getProperty("BIDIMode");
}

public void setTextTypeDisp(String value) throws PropertyVetoException {
    // Validated against listTextTypesDisp.
    setEnumProperty("textTypeDisp",value,listTextTypesDisp());
    if (eclSession != null) {
        // The live session is given the value read back from the property store, not the raw
        // argument, so it sees exactly what was stored.
        eclSession.setTextTypeDisp(getTextTypeDisp());
    } 
}

public String getTextTypeDisp() {
  return getProperty("textTypeDisp");
}

public void setCursorDirection(String value) throws PropertyVetoException {
  // Stored only; the live session is not updated.
  setEnumProperty("cursorDirection",value,listCursorDirections());
}

public String getCursorDirection() {
  return getProperty("cursorDirection");
}

public void setNumeralShapeDisp(String value) throws PropertyVetoException {
  // Stored only; unlike setNumeralShape, no live BIDI service is told.
  setEnumProperty("numeralShapeDisp",value,listNumeralShapesDisp());
}

public String getNumeralShapeDisp() {
  return getProperty("numeralShapeDisp");
}

public void setSmartOrdering(String value) throws PropertyVetoException {
  // Stored only; the live session is not updated.
  setEnumProperty("smartOrdering",value,listSmartOrdering());
}

public String getSmartOrdering() {
  return getProperty("smartOrdering");
}

public static Enumeration listTextTypesDisp() {
Vector vector = new Vector();
vector.addElement ("VISUAL_DISP");
vector.addElement ("LOGICAL_DISP");
return vector.elements();
}

public static Enumeration listCursorDirections() {
Vector vector = new Vector();
vector.addElement ("CURSOR_LEFTTORIGHT");
vector.addElement ("CURSOR_RIGHTTOLEFT");
return vector.elements();
}

public static Enumeration listBIDIModes() {
Vector vector = new Vector();
vector.addElement ("BIDIMODEON");
vector.addElement ("BIDIMODEOFF");
return vector.elements();
}

public static Enumeration listNumeralShapesDisp() {
Vector vector = new Vector();
vector.addElement ("NOMINAL_DISP");
vector.addElement ("NATIONAL_DISP");
vector.addElement ("CONTEXTUAL_DISP");
return vector.elements();
}

public static Enumeration listSmartOrdering() {
Vector vector = new Vector();
vector.addElement ("SMART_ORDERING_ON");
vector.addElement ("SMART_ORDERING_OFF");
return vector.elements();
}

/**
Finds the Screen Sizes property, and returns it as a property
list with translated keys.
*/
public static Properties listScreenSizesNLS(String emulation) {
  // Values stay the same; only the keys are replaced by their translated text.
  return (translatePropertyKeys(screenSizesMap(emulation)));
}

/**
Finds the CodePage property and returns it as a property list
with translated keys.
*/
public static Properties listCodePagesNLS(String emulation) {
  // The per-emulation code page map from CodePage, with its keys translated the same way.
  return(translatePropertyKeys(CodePage.codePagesMap(emulation)));
}

/**
Finds the VTTerminalType property and returns it as a property list
with translated keys.
*/
public static Properties listVTTerminalTypesNLS() {
  // The VT terminal type map, with its keys translated the same way.
  return(translatePropertyKeys(VTTerminalTypesMap()));
}

/**
Returns a copy of the given properties whose keys are translated
using getMessage("hod", key) from Environment.
*/
protected static Properties translatePropertyKeys(Properties props) {
    // A new Environment is created on every call to look up the messages.
    Environment env = Environment.createEnvironment();
    Properties returnProps = new Properties();
    // propertyNames also returns keys that come only from the map's default list, so inherited
    // entries are translated as well.
    Enumeration keys = props.propertyNames();
    while (keys.hasMoreElements()) {
        String keyValue = (String)keys.nextElement();
        String entry = props.getProperty(keyValue);
        // Each original key is looked up as a message in the "hod" set, and the translated text
        // becomes the new key.
        String translatedEntry = env.getMessage("hod", keyValue);
        // If two original keys translate to the same text, only one entry survives, and which one
        // depends on hashtable iteration order.
        returnProps.put(translatedEntry,entry);
    }
    return returnProps;
}

public synchronized void transportHandler(TransportEvent eventObject) {
 	// The buffer is cloned, so the conversion below works on a private copy and is not affected by
 	// later changes to the event's array.
 	byte inbyte[] = eventObject.getBuffer().clone();
	// Only the first length bytes are processed; the buffer may be longer.
	int length = eventObject.getLength();
        int i;
         
        // Only "receive" events, matched ignoring case, reach the datastream; every other event
        // type is ignored.
        if(eventObject.getType().equalsIgnoreCase("receive"))
 	  {
            short[] sobuf = new short[length];
   
            // convert signed bytes to unsigned values
            for (i=0; i< length; i++)
	    {
	       // Java bytes are signed, so 0xFF arrives as -1; adding 256 gives 255, and -128 becomes
	       // 128, giving the 0 to 255 range the datastream expects.
	       sobuf[i] = (short) inbyte[i];
	       if (sobuf[i]<0)
	       {
	         sobuf[i] += 256;
	       }
	    }
	    // All converted bytes are handed to the datastream before endOfData marks the end of this
	    // chunk; because the method is synchronized, two events cannot interleave their data.
	    eclSession.GetPS().GetDS().receive(sobuf, 0, length);
	    eclSession.GetPS().GetDS().endOfData();
          }
}

public synchronized void addTransportListener(TransportListener l) {
	// Replaces any earlier listener.
	tl = l;
}

 
/**
* Set the LUM port number for the host to which the session is connected.
* @param port int representing the LUM port number
**/
public void setLUMPort(int port) throws PropertyVetoException
{
	// Stored as an integer property; no live session is changed.
	setIntegerProperty("LUMPort", port);
}

/**
* Get the LUM port number for the host to which the session is connected.
* @return   int representing the LUM port number
**/
public int getLUMPort()
{
	return getIntegerProperty("LUMPort");
}

/**
* Set the Service Manager host name
* @param serviceMgrHost String containing the service manager host/IP name
**/
public void setServiceMgrHost(String serviceMgrHost) throws PropertyVetoException
{
        // Stored as a plain, unvalidated string.
        setProperty("serviceMgrHost",serviceMgrHost);
}

/**
* Get the Service Manager host name
* @return   String containing the service manager host/IP name
**/
public String getServiceMgrHost()
{
        return getProperty("serviceMgrHost");
}

/**
 * Set the LUMLicensing method for the host to which the session is connected.
 * @param value String representing the LUMLicensing method, "HOD" or "LUM".
 */
public void setLUMLicensing(String value) throws PropertyVetoException {
  // Validated against the values of LUMLicensingMap.
  setEnumProperty("LUMLicensing", value, listLUMLicensing());
}

/**
 * Get the LUMLicensing method for the host to which the session is connected.
 * @return String representing the LUMLicensing method.
 */
public String getLUMLicensing() {
  return getProperty("LUMLicensing");
}

public static Enumeration listLUMLicensing() {
  // The values "HOD" and "LUM", in no fixed order.
  Properties properties = LUMLicensingMap();
  return properties.elements();
}

static Properties LUMLicensingMap() {
  // Each key is the same as its value.
  Properties props = new Properties();
  props.put ("HOD","HOD");
  props.put ("LUM","LUM");
  return props;
}

/**
 * Set the LUM host name for the host to which the session is connected.
 * @param value String representing the LUM host/IP name
 */
public void setLUMServer(String value) throws PropertyVetoException
{
	// Stored as a plain string without validation.
	setProperty("LUMServer", value);
}

/**
* Get the LUM host name for the host to which the session is connected.
* @return String representing the LUM host/IP name
**/
public String getLUMServer()
{
	return getProperty("LUMServer");
}

/**
The symmetricSwap property swaps characters in a
    [ ] brackets
    ( ) parentheses
    { } braces
    &lt; &gt; angle brackets
    / \ slashes
	  during the visual to/from logical text conversion.
<ul>	  
 <li> possible values:<br>
 true  - enabled<br>
 false - disabled
</ul>
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isSymmetricSwapEnabled
*/
public void setSymmetricSwapEnabled(boolean flag) throws PropertyVetoException
{

    // A failure to store the flag is printed here instead of propagating, and the flag is still
    // pushed to the live service below.
    try
      { 
		setBooleanProperty("symmetricSwapEnabled", flag);
      }
     catch (Exception e) {
        e.printStackTrace();
      }

    if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                 bidiServ.setSymmetricSwap(flag);
              } catch (Exception e) {
                 e.printStackTrace();
              }
          }
    }

}

/**
* Determines if the symmetricSwap property is enabled.
* @return boolean
* @see		Session#setSymmetricSwapEnabled
*/
public boolean isSymmetricSwapEnabled()
{
     // With a live BIDI service, its current value wins over the stored property, so the two can
     // differ and this returns the live one.
     if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
              return bidiServ.getSymmetricSwap();
          }
     }

     return getBooleanProperty("symmetricSwapEnabled");
}

/**
The numericSwap property swaps LTR digits with LTR symbols
  when the text is reordered. 
<ul>
<li> possible values:<br>                   
 true  - enabled<br>
 false - disabled
</ul>
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isNumericSwapEnabled
*/
public void setNumericSwapEnabled(boolean flag) throws PropertyVetoException
{

     try
      { 
		// A storage failure is printed and ignored, and the flag is still applied to the live
		// service below.
		setBooleanProperty("numericSwapEnabled", flag);
      }
     catch (Exception e) {
        e.printStackTrace();
     }
	
      if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
             try {
                     bidiServ.setNumericSwap(flag);
              } catch (Exception e) {
                e.printStackTrace();
              }
          }
       }

}

/**
* Determines if the numericSwap property is enabled.
* @return boolean
* @see		Session#setNumericSwapEnabled
*/
public boolean isNumericSwapEnabled()
{
     // As with symmetric swap, the live BIDI service's value takes precedence over the stored
     // property.
     if (eclSession != null) {
          ECLPSBIDIServices bidiServ = eclSession.GetPS().GetPSBIDIServices();

          if (bidiServ != null) {
               return bidiServ.getNumericSwap();
          }
      }

      return getBooleanProperty("numericSwapEnabled");

}

/**
Enables the show text attributes option of the VT Bidi services.
<ul>
<li> possible values:<br>                   
 true  - enabled<br>
 false - disabled
</ul>
*
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isShowTextAttributesEnabled
*/
public void setShowTextAttributesEnabled(boolean flag) throws PropertyVetoException
{

      try
      { 
	  // A storage failure is printed and ignored, as in the other swap setters.
	  setBooleanProperty("showTextAttributesEnabled", flag);
      }
      catch (Exception e) {
          e.printStackTrace();
      }

      if (eclSession != null) {
        // Only VT BIDI services receive this flag.
        PSVTBIDIServices vtBidiServ =   eclSession.GetPS().GetPSVTBIDIServices();

        if (vtBidiServ != null) {
             try {
                  vtBidiServ.SetShowTextAttributes(flag);
             } catch (Exception e) {
                  e.printStackTrace();
             }
        }
      }

}

/**
* Determines if the showTextAttributes property is enabled.
* @return boolean
* @see		Session#setShowTextAttributesEnabled
*/
public boolean isShowTextAttributesEnabled()
{
	// This getter reads only the stored property, even while a live VT BIDI service exists.
	return getBooleanProperty("showTextAttributesEnabled");
}

/**
* Send commands to the server to modify environment variables.
* These commands are sent over the current session.
* @param envVars - Contains the name(s) and value(s) of the 
* environment variable(s) to modify.
**/
public void sendNewEnvironmentVariables (Properties envVars) throws ECLErr {
	// eclSession must already exist; an ECLErr from the live session is passed straight to the
	// caller.
	eclSession.sendNewEnvironmentVariables(envVars);
}

/**
* Specifies the pdt file name.
* @param value String representing the path name
**/
public void setVTPDTName(String value) throws PropertyVetoException {
  // The property key is PDTFile, not the method name.
  setProperty("PDTFile", value);
}

/**
* Gets the VT pdt file name.
* @return	String representing the path name
**/
public String getVTPDTName() {
	return getProperty("PDTFile");
}

/**
* This property indicates whether characters will be converted
* during a print operation.
*
* @param flag boolean
* @exception PropertyVetoException
* @see	Session#isVTPrintConvert
*/
public void setVTPrintConvert(boolean flag) throws PropertyVetoException
{
       // The property key is VTasciiConvert; the same flag is then given to the live VT BIDI
       // service if there is one.
       setBooleanProperty("VTasciiConvert", flag);
       if (eclSession != null) {
          PSVTBIDIServices vtBidiServ =
                   eclSession.GetPS().GetPSVTBIDIServices();

          if (vtBidiServ != null) {
             try {
                  vtBidiServ.SetVTPrintConvert(flag);
             } catch (Exception e) {
                e.printStackTrace();
             }
         }
       }  
  }


/**
* Method isVTPrintConvert
* @see		Session#setVTPrintConvert
*/
public boolean isVTPrintConvert()
{
	return getBooleanProperty("VTasciiConvert");
} 

/**
* Specifies the amount of receive data that needs to be accumulated in order to provide to the datastream 
* processor.
* Note: 
* <ul>
* <li>Can be set only before starting session connection.
* </ul>
* @param value Size in bytes.
* @exception PropertyVetoException
**/
public void setTransportReceiveBuffSize(int value) throws PropertyVetoException {
   
	// Three cases: with no session the value is only stored; with a session not yet connected it
	// is stored and applied; once communication has started the call changes nothing.
	if ( eclSession == null ) { //Session is in initial stage (Not started).
                setIntegerProperty("transportReceiveBuffSize", value);
 	} else { // eclSession is not null. Then this method is called on active session.
		if ( ! eclSession.IsCommStarted( ) ) {
			// Connection is not yet started.
                	setIntegerProperty("transportReceiveBuffSize", value);
			// Applied to the session too, so the stored property and the live session agree before
			// the connection starts.
			eclSession.setTransportReceiveBuffSize(value);
		} 
       	}
}

/**
* Gets TransportReceiveBuffSize property.
* If the size cannot be read then returns 10000.
* @return  int
**/
public int getTransportReceiveBuffSize() {
   
   // 10000 is returned when the lookup below throws.
   int size = 10000;
   try {
	// Before a session exists the stored property is used; afterwards the live session's size is
	// returned, even if the stored property differs.
	if ( eclSession == null ) {
		// A Session application is in initial stage.
		size = getIntegerProperty("transportReceiveBuffSize");
	} else {
		// A Session is already exists. Then return actual size from eclSession.
		size = eclSession.getTransportReceiveBuffSize( );
	}
   } catch(java.lang.Exception e) {
	   //No need to handle the exception as we are sending default value.
   }
   return size;

}

/**
* Specifies SSL PKCS#12 File Path.
* @param value SSL PKCS#12 File Path.
* @exception PropertyVetoException
**/
public void setSSLP12FilePath(String value ) throws PropertyVetoException {
   setProperty("SSLP12FilePath", value );
}

/**
* Get SSL PKCS#12 File Path property.
* @return String
**/
public String getSSLP12FilePath() {
  return  getProperty("SSLP12FilePath");
}

/**
* Specifies SSL PKCS#12 File password.
* @param value SSL PKCS#12 File password.
* @exception PropertyVetoException
**/
public void setSSLP12Password(String value ) throws PropertyVetoException {
   setProperty("SSLP12Password", value );
}

/**
* Gets SSL PKCS#12 File password.
* @return String
**/
public String getSSLP12Password( ) {
  return getProperty("SSLP12Password");
}

/**
* The UseAccentedCharacters property allows you to change the encoding of certain 
* characters.
*
* @param value Boolean specifies whether to set to accented characters.
* @exception PropertyVetoException
**/
public void setAccentedCharacter(boolean value) throws PropertyVetoException {
	// Stored only; this class does not apply it to a live session.
	setBooleanProperty("useAccentedCharacters", value);
}

/**
* Gets Accented Character property.
* @return boolean 
**/
public boolean isAccentedCharacter(){
   return getBooleanProperty("useAccentedCharacters");
}

/**
* UseHodCDRA1399 determines whether the HOD system defined conversion
* tables (false) or CDRA 1399 conversion tables (true) are used.
* @param value Boolean. Specifies whether to set to turn on the property
* @exception PropertyVetoException
**/
public void setHodCDRA1399(boolean value) throws PropertyVetoException {
	// Stored only; true means the CDRA 1399 tables and false the HOD tables.
	setBooleanProperty("UseHodCDRA1399", value);
}

/**
* Gets UseHodCDRA1399 property.
* @return boolean
**/
public boolean isHodCDRA1399(){
   return getBooleanProperty("UseHodCDRA1399");
}

/**
* Sets the name of the Custom table to be used.
* @param value Name of the custom table file.
* @exception PropertyVetoException
**/
public void setCustomTable ( String value) throws PropertyVetoException {
   // Stored as a plain file name; no file is opened here.
   setProperty("CustomTable",value);
}  

/**
* Gets the Custom table name.
* @return String representing custom table name.
**/                  
public String getCustomTable ()
{
   return getProperty("CustomTable");
}


/**
* Returns the property that indicates
* whether DBCS characters are sent in the unicode fields.
* @return boolean 
**/
public boolean isUseDBCSInUnicodeField(){
   // Read from the stored properties only.
   return getBooleanProperty("useDBCSInUnicodeField");
}

/**
* Sets the property that indicates
* if the DBCS characters can be sent in the unicode fields.
* @param flag Boolean. Specifies whether to turn on the property
* @exception PropertyVetoException
**/
public void setUseDBCSInUnicodeField( boolean flag)
throws PropertyVetoException{
   // Stored only; no live session is changed.
   setBooleanProperty( "useDBCSInUnicodeField", flag);
}

/**
* @ece.internal
**/
public void setProxySSL(boolean value) throws PropertyVetoException {
	// Boolean flag stored under ProxySSL.
	setBooleanProperty("ProxySSL", value);
}

/**
* @ece.internal
**/
public boolean isProxySSL(){
	return getBooleanProperty("ProxySSL");
}

/**
* @ece.internal
**/
public void setProxySSLServerAuthentication (boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLServerAuthentication", value);
}

/**
* @ece.internal
**/
public boolean isProxySSLServerAuthentication(){
	return getBooleanProperty("ProxySSLServerAuthentication");
}

/**
* @ece.internal
**/
public void setProxySSLBrowserKeyringAdded(boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLBrowserKeyringAdded", value);
}

/**
* @ece.internal
**/
public boolean isProxySSLBrowserKeyringAdded(){
	return getBooleanProperty("ProxySSLBrowserKeyringAdded");
}

/**
* @ece.internal
**/
public void setProxySSLCertificateProvided(boolean value) throws PropertyVetoException {
	setBooleanProperty("ProxySSLCertificateProvided",value);
}

/**
* @ece.internal
**/
public boolean isProxySSLCertificateProvided(){
	return getBooleanProperty("ProxySSLCertificateProvided");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateSource(String source) throws PropertyVetoException {
    // Stored as a plain string with no check on its value.
    setProperty("ProxySSLCertificateSource",source);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateSource() {
    return getProperty("ProxySSLCertificateSource");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateURL(String url) throws PropertyVetoException {
    setProperty("ProxySSLCertificateURL", url);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateURL() {
    return getProperty("ProxySSLCertificateURL");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePassword(String password) throws PropertyVetoException {
    setProperty("ProxySSLCertificatePassword", password);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificatePassword() {
    return "";
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateName(String name) throws PropertyVetoException {
    setProperty("ProxySSLCertificateName",name);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateName() {
    return getProperty("ProxySSLCertificateName");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePromptHowOften(String prompt) throws PropertyVetoException {
    // This property is also written by setProxySSLCertificateRemembered, so whichever call runs
    // last decides its value.
    setProperty("ProxySSLCertificatePromptHowOften", prompt);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificatePromptHowOften() {
    return getProperty("ProxySSLCertificatePromptHowOften");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePromptBeforeConnect(boolean _abody) throws PropertyVetoException {
    // Boolean flag stored without touching any live session.
    setBooleanProperty("ProxySSLCertificatePromptBeforeConnect", _abody);
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificatePromptBeforeConnect() {
   return getBooleanProperty("ProxySSLCertificatePromptBeforeConnect");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateHash(String str) throws PropertyVetoException {
    // Stored as given; no hash is computed here.
    setProperty("ProxySSLCertificateHash",str);
}

/**
 * @ece.internal
 **/
public String getProxySSLCertificateHash() {
    return getProperty("ProxySSLCertificateHash");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificatePrompted(boolean _abody) throws PropertyVetoException {
    setBooleanProperty("ProxySSLCertificatePrompted",_abody);
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificatePrompted() {
    return getBooleanProperty("ProxySSLCertificatePrompted");
}

/**
 * @ece.internal
 **/
public void setProxySSLCertificateRemembered(boolean _abody) throws PropertyVetoException {
    // There is no separate remembered property: true selects the first-connect prompt setting and
    // false the each-connect one, both stored under ProxySSLCertificatePromptHowOften.
    if (_abody) {
	setProperty("ProxySSLCertificatePromptHowOften", "SESSION_PROXY_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
    } else {
	setProperty("ProxySSLCertificatePromptHowOften", "SESSION_PROXY_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
    }
}

/**
 * @ece.internal
 **/
public boolean isProxySSLCertificateRemembered() {
    boolean value_abody = true;

    // Only the exact each-connect value gives false; null, the first-connect value or any other
    // string gives true.
    String howOften = getProperty("ProxySSLCertificatePromptHowOften");
    if (howOften == null) {
	value_abody = true;
    } else if (howOften.equals("SESSION_PROXY_SSL_CERTIFICATE_PROMPT_EACH_CONNECT")) {
	value_abody = false;
    } else {
	value_abody = true;
    }
    return value_abody;
}

/**
 * @ece.internal sets the crypto module name string.
 * @param label module name string
 * @exception PropertyVetoException
 **/
public void setProxySSLCRYPTOMODULE(String label) throws PropertyVetoException {
    // Stored as a plain string under ProxySSLCRYPTOMODULE.
    setProperty("ProxySSLCRYPTOMODULE", label);
}

/**
 * @ece.internal gets the crypto module name string.
 * @return module name string
 **/
public String getProxySSLCRYPTOMODULE() {
    return getProperty("ProxySSLCRYPTOMODULE");
}

/**
 * @ece.internal sets the crypto label string.
 * @param clabel crypto label string
 * @exception PropertyVetoException
 **/
public void setProxySSLCRYPTOLABEL(String clabel) throws PropertyVetoException {
    // Stored as a plain string under ProxySSLCRYPTOLABEL.
    setProperty("ProxySSLCRYPTOLABEL", clabel);
}



	////////////////////////////////////////////////////////////////////////////////////////////
	//                                                                                        //
	//                                 Property Setters/Getters                               //
	//                                                                                        //
	////////////////////////////////////////////////////////////////////////////////////////////
	public String getProxySSLCRYPTOLABEL()
	{
		return getProperty("ProxySSLCRYPTOLABEL");
	}

	public void setProxySSLCRYPTOPWD(String value) throws PropertyVetoException
	{
		setProperty("PROXYSSLCRYPTOPWD", value);
	}

	public String getProxySSLCRYPTOPWD()
	{
		return getProperty("PROXYSSLCRYPTOPWD");
	}

	public void setProxyIgnoreWellKnownTrustedCAs(boolean isProxyIgnoreWellKnownTrustedCAs) throws PropertyVetoException
	{
		// Boolean settings go through setBooleanProperty under a fixed key, so a veto surfaces
		// here as PropertyVetoException and the caller must handle it.
		setBooleanProperty("ProxyIgnoreWellKnownTrustedCAs", isProxyIgnoreWellKnownTrustedCAs);
	}

	public boolean isProxyIgnoreWellKnownTrustedCAs()
	{
		return getBooleanProperty("ProxyIgnoreWellKnownTrustedCAs");
	}

	public void setProxyPromptFirstCertificate(boolean isProxyPromptFirstCertificate) throws PropertyVetoException
	{
		setBooleanProperty("ProxyPromptFirstCertificate", isProxyPromptFirstCertificate);
	}

	public boolean isProxyPromptFirstCertificate()
	{
		return getBooleanProperty("ProxyPromptFirstCertificate");
	}

	public void setProxySSLP12FilePath(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLP12FilePath", newValue);
	}

	public String getProxySSLP12FilePath()
	{
		return getProperty("ProxySSLP12FilePath");
	}

	public void setProxySSLP12Password(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLP12Password", newValue);
	}

	public String getProxySSLP12Password()
	{
		return getProperty("ProxySSLP12Password");
	}

	public void setProxyUseJSSE(boolean isProxyUseJSSE) throws PropertyVetoException
	{
		// The stored key is ProxySSLUseJSSE, not the method name, so code reading the property
		// store directly must use that exact string.
		setBooleanProperty("ProxySSLUseJSSE", isProxyUseJSSE);
	}

	public boolean isProxyUseJSSE()
	{
		return getBooleanProperty("ProxySSLUseJSSE");
	}

	public void setProxyJSSETrustStore(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLJSSETrustStore", newValue);
	}

	public String getProxyJSSETrustStore()
	{
		return getProperty("ProxySSLJSSETrustStore");
	}

	public void setProxyJSSETrustStoreType(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLJSSETrustStoreType", newValue);
	}

	public String getProxyJSSETrustStoreType()
	{
		return getProperty("ProxySSLJSSETrustStoreType");
	}

	public void setProxyJSSETrustStorePassword(String newValue) throws PropertyVetoException
	{
		setProperty("ProxySSLlJSSETrustStorePassword", newValue);
	}

	public String getProxyJSSETrustStorePassword()
	{
		return getProperty("ProxySSLlJSSETrustStorePassword");
	}

	public void setSSLtoSyncMode(boolean isEnableSyncSSL) throws PropertyVetoException
	{
		// The setter and isSSLSyncMode share the SSLSyncMode key, even though their method names
		// differ.
		setBooleanProperty("SSLSyncMode", isEnableSyncSSL);
	}

	public boolean isSSLSyncMode()
	{
		return getBooleanProperty("SSLSyncMode");
	}

	public static void disableScreenReader(boolean _disable)
	{
		// This is static, so it sets Screen.disableMSAAFunnel for every Screen at once, not only
		// for this session. It also bypasses the property store, so no veto can stop it.
		Screen.disableMSAAFunnel = _disable;
	}

	// Use the OIA snapshot for screen recognition.
	public void setScreenRecoUseOIASnapshot(boolean isOIASnapshotUse) throws PropertyVetoException
	{
		setBooleanProperty("screenRecoUseOIASnapshot", isOIASnapshotUse);
	}

	public boolean isUseOIASnapShotForScreenReco()
	{
		return getBooleanProperty("screenRecoUseOIASnapshot");
	}

	// Persist the connection status message.
	public void setPersistConnectedMessageStatus(boolean isPersist) throws PropertyVetoException
	{
		setBooleanProperty("persistConnectedStatusMessage", isPersist);
	}

	public boolean isPersistConnectedMessageStatus()
	{
		return getBooleanProperty("persistConnectedStatusMessage");
	}

	/*
	 * Sets whether the screen is automatically reversed when an RTL screen
	 * is detected.
	 */

	public void setAutoRevOnRTL(boolean isAutoRev) throws PropertyVetoException
	{
		setBooleanProperty("AutoReverseOnRTLScreen", isAutoRev);
	}

	public boolean isAutoRevOnRTL()
	{
		return getBooleanProperty("AutoReverseOnRTLScreen");
	}

	/** Allow PASTE with celllike formatting (values separated by \t) */
	public void setEnablePasteFromExcel(boolean enablePasteFromExcel) throws PropertyVetoException
	{
		// The property is stored first so it is recorded even when no ECL session exists. If
		// setBooleanProperty throws a veto, the live session below is never changed.
		setBooleanProperty("enablePasteFromExcel", enablePasteFromExcel);
		// When an ECL session is attached, the value is also pushed to it so the running session
		// takes effect immediately; with a null session only the stored property changes.
		if(eclSession != null)
		{
			eclSession.setEnablePasteFromExcel(enablePasteFromExcel);
		}
	}

	public boolean isEnablePasteFromExcel()
	{
		return getBooleanProperty("enablePasteFromExcel");
	}

	// Enables ASON copy/paste for the session.
	public void setEnableASONCopyPasteSess(boolean enABLEtf) throws PropertyVetoException
	{
		setBooleanProperty("EnableASONCopyPasteSess", enABLEtf);
	}

	public boolean isEnableASONCopyPaste()
	{
		return getBooleanProperty("EnableASONCopyPasteSess");
	}

	// If true, put cursor at end of pasted text, if false move cursor back to start of paste.
	public void setEnableCursorAtEndOfPaste(boolean enableCursorAtEndOfPaste) throws PropertyVetoException
	{
		setBooleanProperty("EnableCursorPosAtEndOfPaste", enableCursorAtEndOfPaste);
	}

	public boolean isEnableCursorAtEndOfPaste()
	{
		return getBooleanProperty("EnableCursorPosAtEndOfPaste");
	}

	// If true, insert text on pasting.
	public void setEnableInsertPaste(boolean enableInsertPaste) throws PropertyVetoException
	{
		setBooleanProperty("EnableInsertPaste", enableInsertPaste);
	}

	public boolean isEnabledInsertPaste()
	{
		return getBooleanProperty("EnableInsertPaste");
	}

	// If true set Unicode representation of field markers to semicolon.
	public void setUnicodeToSemicolon(boolean fldmrk) throws PropertyVetoException
	{
		// The key is ReturnFieldMark, while the method name speaks of semicolons; readers of the
		// store must use the key as written.
		setBooleanProperty("ReturnFieldMark", fldmrk);
	}

	public boolean isSetUnicodeToSemicolon()
	{
		return getBooleanProperty("ReturnFieldMark");
	}

	// Enables the field minus handling.
	public void setFieldMinus(boolean flmns) throws PropertyVetoException
	{
		setBooleanProperty("EnableFieldMinus", flmns);
	}

	public boolean isEnableFieldMinus()
	{
		return getBooleanProperty("EnableFieldMinus");
	}

	// If true, the cursor is not moved to its default position.
	public void setDisableCursorMoveToDefaultPos(boolean disabled) throws PropertyVetoException
	{
		setBooleanProperty("disableCursorMoveToDefaultPosition", disabled);
	}

	public boolean isDisableCursorMoveToDefaultPos()
	{
		return getBooleanProperty("disableCursorMoveToDefaultPosition");
	}

	/**
	 * Delivers one TraceEvent to every listener in the given Vector when run.
	 */
	class TraceNotify implements Runnable
	{
		private Vector listeners;

		private TraceEvent event;

		TraceNotify(Vector listeners, TraceEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			// Walks from the last index down to 0, so the most recently added listener is notified
			// first. The Vector is read here without taking its lock.
			for (int i = listeners.size() - 1; i >= 0; --i)
				((TraceListener) listeners.elementAt(i)).traceEvent(event);
		}

	} //TraceNotify

	/**
	 * Adapts ECL OIA callbacks into OIAEvents sent to the shared oiaListeners Vector, using
	 * eventSrc as the event source.
	 */
	class OIANotifyHandler implements ECLOIANotifyEx
	{
		Object eventSrc = null;

		Vector oiaListeners = null;

		OIANotifyHandler(Object src, Vector listeners)
		{
			eventSrc = src;
			oiaListeners = listeners;
		}

		//ECL interface method
		public void NotifyEvent(ECLOIA oia, long mask, long value, String text)
		{
			Vector saveListeners;
			OIANotify notify;
			OIAEvent ev;
			int i;

			// One event object is built per callback and shared by all listeners, so a listener
			// that changes it affects the listeners called after it.
			ev = new OIAEvent(eventSrc, mask, value, text);

			//notify a copy of the listeners, taken under the lock
			synchronized (oiaListeners)
			{
				// Delivery walks a clone taken under the lock. A listener that adds or removes
				// listeners during delivery therefore changes the original rather than the copy
				// being walked, and the lock is not held while listener code runs.
				saveListeners = (Vector) oiaListeners.clone();
			}

			// The flag is read on every callback, so changing useHUtilitiesInvoke takes effect
			// with the next event.
			if (useHUtilitiesInvoke)
			{
				notify = new OIANotify(saveListeners, ev);
				// Instead of looping on this thread, the copy and event are wrapped in an
				// OIANotify and handed to HUtilities.invoke.
				HUtilities.invoke(notify);
			}
			else
			{
				// Runs in descending order, the same order OIANotify.run uses, so both paths
				// notify listeners in the same sequence.
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((OIAListener) saveListeners.elementAt(i)).OIAEvent(ev);
			}

		}//NotifyEvent

		//ECL interface method
		public void NotifyEvent(ECLOIA oia, int mask, int value, String text)
		{
			// The int overload widens to long and reuses the long version. Widening sign-extends,
			// so for example an int mask of -1 becomes -1L, not 0xFFFFFFFFL.
			NotifyEvent(oia, (long) mask, (long) value, text);
		}//NotifyEvent

		//ECL interface method
		public void NotifyStop(ECLOIA oia, int reason)
		{
		}

		//ECL interface method
		public void NotifyError(ECLOIA oia, ECLErr err)
		{
			// OIA errors are only printed to standard output; OIA listeners receive no event for
			// them.
			System.out.println("Session OIA event error - " + err.GetMsgText());
		}

	}//OIANotifyHandler 

	/**
	 * Runnable form of OIA delivery, used when useHUtilitiesInvoke is true; it walks the copied
	 * listener Vector from last to first.
	 */
	class OIANotify implements Runnable
	{
		private Vector listeners;

		private OIAEvent event;

		OIANotify(Vector listeners, OIAEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			for (int i = listeners.size() - 1; i >= 0; --i)
				((OIAListener) listeners.elementAt(i)).OIAEvent(event);
		}

	} //OIANotify

	/**
	 * Turns ECL connection callbacks into CommEvents for the shared commListeners Vector. Normal
	 * events and errors reach listeners through the same CommListener.CommEvent method.
	 */
	/**
	 * Licence use: once connected, the session takes a licence from the licence manager, which
	 * does nothing unless the session's settings configure licence use; the licence ends when
	 * the session disconnects.
	 */
	private synchronized void useLicense(ECLConnection connection)
	{
		if (connection.IsCommStarted() && license == null)
			license = LicenseClientMgr.createLicense().instance(Environment.createEnvironment(), connection.getProperties(), true);
		else if (!connection.IsCommStarted() && license != null)
		{
			license.terminate(true);
			license = null;
		}
	}

	class CommNotifyHandler implements ECLCommNotify
	{
		Object eventSrc = null;

		Vector commListeners = null;

		CommNotifyHandler(Object src, Vector listeners)
		{
			eventSrc = src;
			commListeners = listeners;
		}

		//ECL interface method
		public void NotifyEvent(ECLConnection ps, boolean cursor)
		{
			Vector saveListeners;
			CommNotify notify;
			CommEvent ev;
			int i;

			useLicense(ps);

			// The status is read from the connection when the callback arrives, so listeners get
			// the status current at notify time.
			ev = new CommEvent(eventSrc, ps.GetCommStatus());

			//notify a copy of the listeners, taken under the lock
			synchronized (commListeners)
			{
				saveListeners = (Vector) commListeners.clone();
			}

			if (useHUtilitiesInvoke)
			{
				notify = new CommNotify(saveListeners, ev);
				HUtilities.invoke(notify);
			}
			else
			{
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((CommListener) saveListeners.elementAt(i)).CommEvent(ev);
			}

		}//NotifyEvent

		//ECL interface method
		public void NotifyStop(ECLConnection ps, int reason)
		{
		}

		//ECL interface method
		public void NotifyError(ECLConnection ps, ECLErr err)
		{
			Vector saveListeners;
			CommNotify notify;
			CommEvent ev;
			int i;

			// Unlike OIA and PS errors, connection errors are passed to listeners. The CommEvent
			// carries err alongside the current status, and delivery follows the same
			// copy-then-dispatch steps as NotifyEvent.
			ev = new CommEvent(this.eventSrc, ps.GetCommStatus(), err);

			//notify a copy of the listeners, taken under the lock
			synchronized (this.commListeners)
			{
				saveListeners = (Vector) this.commListeners.clone();
			}

			if (useHUtilitiesInvoke)
			{
				notify = new CommNotify(saveListeners, ev);
				HUtilities.invoke(notify);
			}
			else
			{
				for (i = saveListeners.size() - 1; i >= 0; --i)
					((CommListener) saveListeners.elementAt(i)).CommEvent(ev);
			}

		} //NotifyError
	}//CommNotifyHandler

	/**
	 * Runnable form of connection-event delivery, run through HUtilities.invoke, walking the
	 * copied Vector from last to first.
	 */
	class CommNotify implements Runnable
	{
		private Vector listeners;

		private CommEvent event;

		CommNotify(Vector listeners, CommEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			for (int i = listeners.size() - 1; i >= 0; --i)
				((CommListener) listeners.elementAt(i)).CommEvent(event);
		}

	} //CommNotify

	/**
	 * Runnable form of PS delivery, used when useHUtilitiesInvoke is true.
	 */
	class PSNotify implements Runnable
	{
		private Vector listeners;

		private PSEvent event;

		PSNotify(Vector listeners, PSEvent evt)
		{
			this.listeners = listeners;
			event = evt;
		}

		public void run()
		{
			// Runs from the last index down to 0, the reverse of the direct loop in PSNotifyEvent.
			for (int i = listeners.size() - 1; i >= 0; --i)
				((PSListener) listeners.elementAt(i)).PSEvent(event);
		}

	} //PSNotify
}
