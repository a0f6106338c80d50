package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

/**
 * The page of print screen settings shown in the print screen setup dialog (PrintScreenOptions).
 * It edits the print screen keys of the Terminal properties: header and footer text and place,
 * whether the print dialog is skipped, several screens on a page and how many, printing in color
 * and which background colors print. A 3270 session also picks the print mode (PrtScrnJavaMode)
 * and whether the host may start a local copy.
 *
 * The print mode and the several-screens setting are passed on to the owning dialog, which
 * decides what is shown (showOptions); the other items follow their own settings here.
 */
public class DataPanelPrintScreenOptions extends DataPanel
{
  PrintScreenOptions owner;
  private String sessionType;
  private boolean javaMode = true;

  private DataBoolean dbJavaMode;
  private DataText dtHeaderText;
  private DataChoice dcHeaderPlace;
  private DataText dtFooterText;
  private DataChoice dcFooterPlace;
  private DataBoolean dbNotShowDialog;
  private DataBoolean dbMultPerPage;
  private DataChoice dcMultPerPageNumber;
  private DataBoolean dbInColor;
  private DataChoice dcBackgroundColor;
  private DataBoolean dbLocalCopy;
  private DataGroup dgHeader, dgFooter, dgMult, dgColor;

  /**
   * @param owner the dialog told of print mode and several-screens changes
   * @param env environment context
   * @param type session type ("1" is 3270)
   */
  public DataPanelPrintScreenOptions(PrintScreenOptions owner, Environment env, String type)
  {
    super(env);
    this.owner = owner;
    this.sessionType = type;
    addItems();
  }

  public DataPanelPrintScreenOptions(Environment env)
  {
    this(null, env, null);
  }

  private void addItems()
  {
    boolean is3270 = "1".equals(sessionType);

    if (is3270)
    {
      dbJavaMode = new DataBoolean("KEY_PRT_SCRN_JAVA_MODE", Screen.PRT_SCRN_JAVA_MODE, "KEY_YES", "KEY_NO", env);
      dbJavaMode.setValue("true");   // Java printing unless the properties say otherwise
      dbJavaMode.addPropertyChangeListener(this);
      addData(dbJavaMode);
    }

    Properties places = new Properties();
    places.put("KEY_PRT_SCRN_PLACE_LEFT", Screen.PRT_SCRN_PLACE_LEFT);
    places.put("KEY_PRT_SCRN_PLACE_CENTER", Screen.PRT_SCRN_PLACE_CENTER);
    places.put("KEY_PRT_SCRN_PLACE_RIGHT", Screen.PRT_SCRN_PLACE_RIGHT);

    dtHeaderText = new DataText("KEY_PRT_SCRN_HEADER_TEXT", Screen.PRT_SCRN_HEADER_TEXT, env);
    addData(dtHeaderText);
    dcHeaderPlace = new DataChoice("KEY_PRT_SCRN_HEADER_PLACE", Screen.PRT_SCRN_HEADER_PLACE, places, true, false, env);
    addData(dcHeaderPlace);
    dgHeader = new DataGroup(env.getMessage("hod", "KEY_PRT_SCRN_HEADER"), Screen.PRT_SCRN_HEADER_TEXT, 2);
    addGroup(dgHeader);

    dtFooterText = new DataText("KEY_PRT_SCRN_FOOTER_TEXT", Screen.PRT_SCRN_FOOTER_TEXT, env);
    addData(dtFooterText);
    dcFooterPlace = new DataChoice("KEY_PRT_SCRN_FOOTER_PLACE", Screen.PRT_SCRN_FOOTER_PLACE, places, true, false, env);
    addData(dcFooterPlace);
    dgFooter = new DataGroup(env.getMessage("hod", "KEY_PRT_SCRN_FOOTER"), Screen.PRT_SCRN_FOOTER_TEXT, 2);
    addGroup(dgFooter);

    dbNotShowDialog = new DataBoolean("KEY_PRT_SCRN_NOT_SHOW_DIALOG", Screen.PRT_SCRN_NOT_SHOW_DIALOG, "KEY_YES", "KEY_NO", env);
    addData(dbNotShowDialog);

    Properties numbers = new Properties();
    numbers.put(Screen.MULTI_PRT_SCRN_PER_PAGE_ONE, Screen.MULTI_PRT_SCRN_PER_PAGE_ONE);
    numbers.put(Screen.MULTI_PRT_SCRN_PER_PAGE_TWO, Screen.MULTI_PRT_SCRN_PER_PAGE_TWO);
    numbers.put(Screen.MULTI_PRT_SCRN_PER_PAGE_FOUR, Screen.MULTI_PRT_SCRN_PER_PAGE_FOUR);

    dbMultPerPage = new DataBoolean("KEY_PRT_SCRN_MULTI_PER_PAGE", Screen.MULTI_PRT_SCRN_PER_PAGE, "KEY_YES", "KEY_NO", env);
    dbMultPerPage.addPropertyChangeListener(this);
    addData(dbMultPerPage);
    dcMultPerPageNumber = new DataChoice("KEY_PRT_SCRN_PER_PAGE_NUMBER", Screen.MULTI_PRT_SCRN_PER_PAGE_NUMBER, numbers, true, true, env);
    addData(dcMultPerPageNumber);
    dgMult = new DataGroup(env.getMessage("hod", "KEY_PRT_SCRN_MULTI"), Screen.MULTI_PRT_SCRN_PER_PAGE, 2);
    addGroup(dgMult);

    dbInColor = new DataBoolean("KEY_PRT_SCRN_IN_COLOR", Screen.PRT_SCRN_IN_COLOR, "KEY_YES", "KEY_NO", env);
    dbInColor.addPropertyChangeListener(this);
    addData(dbInColor);
    dcBackgroundColor = new DataChoice("KEY_PRT_SCRN_BK_GRND_COLOR", Screen.PRT_SCRN_BK_GRND_COLOR,
                                       Screen.PrintScreenBackgroundColorOptionOptionsMap(), true, false, env);
    addData(dcBackgroundColor);
    dgColor = new DataGroup(env.getMessage("hod", "KEY_PRT_SCRN_COLOR"), Screen.PRT_SCRN_IN_COLOR, 2);
    addGroup(dgColor);

    if (is3270)
    {
      dbLocalCopy = new DataBoolean("KEY_PRT_SCRN_HOST_LOCAL_COPY", Screen.HOST_INIT_LOCAL_COPY, "KEY_YES", "KEY_NO", env);
      addData(dbLocalCopy);
    }
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    updateEnabled();
  }

  /**
   * Enables the settings of the Java print mode when nJMode is true, and disables them when the
   * screen is printed the other way.
   */
  public void showOptions(boolean nJMode)
  {
    javaMode = nJMode;
    updateEnabled();
  }

  /**
   * Sets the print mode item ("true" or "false") without telling the owner.
   */
  public void setJavaMode(String mode)
  {
    if (dbJavaMode != null)
      dbJavaMode.setValue(mode);
  }

  private void updateEnabled()
  {
    dtHeaderText.setEnabledIfNotLocked(javaMode);
    dcHeaderPlace.setEnabledIfNotLocked(javaMode);
    dgHeader.setEnabled(javaMode);
    dtFooterText.setEnabledIfNotLocked(javaMode);
    dcFooterPlace.setEnabledIfNotLocked(javaMode);
    dgFooter.setEnabled(javaMode);
    dbNotShowDialog.setEnabledIfNotLocked(javaMode);

    dbMultPerPage.setEnabledIfNotLocked(javaMode);
    dcMultPerPageNumber.setEnabledIfNotLocked(javaMode && "true".equals(dbMultPerPage.getValue()));
    dgMult.setEnabled(javaMode);

    dbInColor.setEnabledIfNotLocked(javaMode);
    dcBackgroundColor.setEnabledIfNotLocked(javaMode && "true".equals(dbInColor.getValue()));
    dgColor.setEnabled(javaMode);
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    Object source = evt.getSource();
    if (source == dbJavaMode || source == dbMultPerPage)
    {
      if (owner != null)
        owner.propertyChange(new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
      else if (source == dbMultPerPage)
        updateEnabled();
    }
    else if (source == dbInColor)
      updateEnabled();
  }
}
