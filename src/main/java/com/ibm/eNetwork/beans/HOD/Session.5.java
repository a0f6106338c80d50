/*
 * Exposes terminal session settings as bean properties and lazily builds the ECLSession that does
 * the host work. Most setters and getters only store or read a named entry through the inherited
 * property methods. The credential setters also push the new value into the ECL session once it
 * exists, and the pass methods push it without storing it. getECLSession turns the stored
 * properties into an ECL property map, adds the transport listener, and creates the session under
 * a lock, registering listeners once. On failure it notifies OIA listeners and returns null;
 * getSessionMappingTable supplies the shared table that pairs bean property names with ECL keys.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.Vector;

public class Session extends HODBean implements SendKeyListener, 
         PropertyChangeListener, SessionInterface 
{
  /**
   * OIA listeners told when session creation fails; getECLSession locks on this vector while
   * copying it, so code that changes it should hold the same lock.
   */
  protected Vector OIAListeners;
  /**
   * Shared by every instance and built on the first call to getSessionMappingTable; null means it
   * has not been built yet.
   */
  protected static Properties ECLPropertyMap = null;
  /**
   * Transport listener handed to the ECL session under P_TRANSPORT; it is read only while the
   * session is being created, so a value set after creation never reaches it.
   */
  protected TransportListener tl;
  /**
   * Null until getECLSession succeeds; the credential setters test it so they can forward values
   * to a live session without forcing one to be created.
   */
  protected ECLSession eclSession;
  /**
   * Guards the check-then-create of eclSession so that concurrent callers share one instance.
   */
  protected Object eclSessionLock = new Object();
  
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
  static Properties getSessionMappingTable() {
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

}
