/*
 * Holds the settings of one host terminal session as named bean properties: SSL and certificate
 * options, CICS gateway values, VT emulation modes, history, printing, paste behaviour, alternate
 * screen size and entry assist. Almost every setter writes one key through the inherited
 * setProperty, setBooleanProperty, setIntegerProperty or setEnumProperty helpers, which may throw
 * PropertyVetoException, and the matching getter reads the same key back. Settings limited to
 * fixed choices are checked against value lists built by static map helpers; each call builds a
 * fresh Properties object. When eclSession is set, a few setters also apply the new value to it at
 * once, and a few getters read from it in place of the stored property.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLBeanUtil;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bean for a session's settings: each key lives in the property store inherited from HODBean, and
 * the optional eclSession mirrors a few of them on a live session.
 */
public class Session extends HODBean implements SendKeyListener,
                                                PropertyChangeListener,
                                                SessionInterface
{

   /**
    * Stays null until assigned elsewhere. While it is null, the setters that forward to it only
    * record the property, and the methods that depend on it alone (APL keyboard, history logging)
    * do nothing or return a default.
    */
   protected ECLSession eclSession;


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


}
