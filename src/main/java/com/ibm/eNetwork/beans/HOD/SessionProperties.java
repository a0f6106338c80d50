/*
 * Holds two fixed lists of property names as public static arrays: the keys of an FTP session and
 * the keys of a host print terminal session. Callers index or iterate the arrays directly; nothing
 * here reads or checks them.
 */
package com.ibm.eNetwork.beans.HOD;

/**
 * final fixes only the array references, and Java array elements stay writable. Every user shares
 * the same two arrays, so callers must treat them as read-only.
 */
public class SessionProperties {
  // FTP session properties
  public static final String
      FTPSessionProperties[] =
      { "host", "port", "anonymousLogin", "emailAddress", "userid", "password", "account", "autoConnect", "enableSocks",
          "socksHost", "socksPort", "localHome", "remoteHome", "opr", "defaultTransferMode", "pasv", "hostType",
          "confirmDelete", "sessionName", "sessionBusy", "promptForPassword", "asciiTypes", "autoReconnect", "timeout",
          "delay", "retries", "quote", "sessionID", "xferType", "UTF8Language", "BIDIreorder" };

  // Host Print Properties -- print session properties 
  public static final String
      HostPrintTerminalProperties[] =
      { "printBufferSize", "OIAVisible", "graphicsVisible", "pa1KeyVisible", "pa2KeyVisible", "printDestination",
          "printerName", "printFileName", "separateFiles", "useWindowsPrinter", "useWindowsDefaultPrinter",
          "windowsPrinterName", "usePDT", "bestFit", "RTLFile", "useAdobePDF", "viewJobInBrowser", "pdfPaperSize",
          "pdfPaperOrientation", "pdfFont", "faceName", "intervTime", "PDTFile", "charsPerInch", "linesPerInch",
          "maxLinesPerPage", "maxCharsPerLine", "suppressNullLines", "printNullsAsSpaces", "suppressAutoNewlineCR",
          "suppressAutoNewlineNL", "ignoreFFFirstPos", "FFTakesPrintPos", "formFeedPosition", "ignoreAttr",
          "drawFieldAttr", "concatTime", "termTime", "SCSSense", "inheritParms", "tractor", "skipTRNData",
          "printerFontCodePage", "messageQueue", "messageLibrary", "hostFont", "useCustomizingObject",
          "customizingObject", "customizingLibrary", "printerModel", "drawer1", "drawer2", "envelopeHopper",
          "asciiCodePage899" };

}
