/*
 * The printer page of a VT session's settings: where the host's print output goes, a printer
 * (printerName) or a file (printFileName, separateFiles: one file per job), chosen by
 * printDestination, the printer definition table (PDTFile), and print convert (VTasciiConvert),
 * the conversion of Arabic or Hebrew host data for the printer. Print convert applies to those
 * host code pages only: it is enabled when the session's code page is one of them, and the
 * session page turns it on when the code page changes to one (adjustForHostCodePageChange).
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

public class DataPanelHPrint extends DataPanel
{
  private DataBoolean printConvert;

  public DataPanelHPrint(String sessionType, Environment env, DataPanel dataPanel)
  {
    super(env);

    DataBoolean destination = new DataBoolean("KEY_PRINT_DESTINATION", "printDestination",
        "KEY_PRINTER", "KEY_FILE", env, env.getMessage("hod", "KEY_PRINT_TO_PRINTER_DESC"),
        env.getMessage("hod", "KEY_PRINT_TO_FILE_DESC"));
    destination.setValue("true");
    addData(destination);

    DataText printerName = new DataText("KEY_PRINTER_NAME", "printerName", env);
    addData(printerName, env.getMessage("hod", "KEY_PRINTER_NAME_DESC"));

    DataText fileName = new DataText("KEY_PRINT_FILE_NAME", "printFileName", env);
    addData(fileName, env.getMessage("hod", "KEY_PRINT_FILE_NAME_DESC"));
    DataBoolean separateFiles = new DataBoolean("KEY_SEPARATE_FILES", "separateFiles", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_SEPARATE_FILES_Y_DESC"), env.getMessage("hod", "KEY_SEPARATE_FILES_N_DESC"));
    addData(separateFiles);

    addData(new DataText("KEY_PDT_FILE", "PDTFile", env), env.getMessage("hod", "KEY_PDT_FILE_DESC"));

    printConvert = new DataBoolean("KEY_PRINT_CONVERT", "VTasciiConvert", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_PRINT_CONVERT_Y_DESC"), env.getMessage("hod", "KEY_PRINT_CONVERT_N_DESC"));
    addData(printConvert);
    printConvert.setEnabled(false);

    // a printer, or a file
    Properties toPrinter = new Properties();
    toPrinter.put(String.valueOf(true), "enable");
    toPrinter.put(String.valueOf(false), "disable");
    Properties toFile = new Properties();
    toFile.put(String.valueOf(true), "disable");
    toFile.put(String.valueOf(false), "enable");
    destination.addSlave(printerName, toPrinter, "enable");
    destination.addSlave(fileName, toFile, "disable");
    destination.addSlave(separateFiles, toFile, "disable");
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    printConvert.setEnabledIfNotLocked(CodePage.isBIDICodePage(p.getProperty("codePage")));
  }

  /**
   * The host code page changed to an Arabic (bidiSupport 8) or Hebrew (9) one: its data must be
   * converted for the printer, so print convert is enabled and turned on. Any other code page
   * turns it off and disables it.
   */
  public void adjustForHostCodePageChange(String hostCodePage, int bidiSupport)
  {
    if (bidiSupport != 8 && bidiSupport != 9)
    {
      printConvert.setEnabledIfNotLocked(false);
      printConvert.setValue("false");
      return;
    }
    printConvert.setEnabledIfNotLocked(true);
    printConvert.setValue("true");
  }
}
