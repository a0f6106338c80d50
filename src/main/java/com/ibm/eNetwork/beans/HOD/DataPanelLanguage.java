/*
 * The language page of a session's settings: the options of Arabic and Hebrew (BiDi) host code
 * pages and of Thai ones. They apply to such a code page only, so they are enabled by the
 * session's host code page, which the page learns from its properties and from the connection
 * page's code page item (it listens to it through DataPanelLanguageJava2).
 *
 * VT sessions: BiDi mode, text type (textTypeDisp), cursor direction, numeral shape
 * (numeralShapeDisp), smart ordering (logical text only) and text attributes (with smart ordering
 * on). 3270, 5250 and CICS sessions: text type, text orientation, numeral shape, symmetric and
 * numeric swap, round trip, and the Thai display mode. The items edit the Session properties of
 * their names.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.util.Properties;
import java.util.Vector;

public class DataPanelLanguage extends DataPanel
{
  private String sessionType;
  private DataPanel dataPanel;
  private String hostCodePage;

  private Vector bidiItems = new Vector();
  private Vector thaiItems = new Vector();
  private DataChoice textTypeDisp;
  private DataChoice smartOrdering;
  private DataBoolean showTextAttributes;

  public DataPanelLanguage(String sessionType, Environment env, Config config, DataPanel dataPanel)
  {
    super(env);
    this.sessionType = sessionType;
    this.dataPanel = dataPanel;
    hostCodePage = CodePage.getLocaleBasedCodePage(sessionType);

    if ("3".equals(sessionType))
      addVTItems();
    else
      addHostItems();

    updateEnabled();
  }

  private void addVTItems()
  {
    Properties p = new Properties();
    p.put("KEY_BIDI_MODE_ON", "BIDIMODEON");
    p.put("KEY_BIDI_MODE_OFF", "BIDIMODEOFF");
    addBidi(new DataChoice("KEY_BIDI_MODE", "BIDIMode", p, true, false, env), "KEY_BIDI_MODE_HELP");

    p = new Properties();
    p.put("KEY_VISUAL", "VISUAL_DISP");
    p.put("KEY_LOGICAL", "LOGICAL_DISP");
    textTypeDisp = new DataChoice("KEY_TEXT_TYPE", "textTypeDisp", p, true, false, env);
    textTypeDisp.setValue("LOGICAL_DISP");
    addBidi(textTypeDisp, "KEY_TEXT_TYPE_HELP");

    p = new Properties();
    p.put("KEY_LEFT_TO_RIGHT", "CURSOR_LEFTTORIGHT");
    p.put("KEY_RIGHT_TO_LEFT", "CURSOR_RIGHTTOLEFT");
    addBidi(new DataChoice("KEY_CURSOR_DIRECTION", "cursorDirection", p, true, false, env), "KEY_CURSOR_DIRECTION_DESC");

    addBidi(new DataChoice("KEY_NUMERAL_SHAPE", "numeralShapeDisp", Session.numeralShapesDispMap(), true, false, env),
            "KEY_NUMERAL_SHAPE_HELP");

    p = new Properties();
    p.put("KEY_SMART_ORDERING_ON", "SMART_ORDERING_ON");
    p.put("KEY_SMART_ORDERING_OFF", "SMART_ORDERING_OFF");
    smartOrdering = new DataChoice("KEY_SMART_ORDERING", "smartOrdering", p, true, false, env);
    smartOrdering.setValue("SMART_ORDERING_OFF");
    addBidi(smartOrdering, "KEY_SMART_ORDERING_HELP");

    showTextAttributes = new DataBoolean("KEY_SHOW_TEXT_ATTRIBUTES", "showTextAttributesEnabled", "KEY_YES", "KEY_NO",
        env, env.getMessage("hod", "KEY_SHOW_TEXT_ATTRIBUTES_HELP"), env.getMessage("hod", "KEY_SHOW_TEXT_ATTRIBUTES_HELP"));
    addBidi(showTextAttributes, null);
  }

  private void addHostItems()
  {
    Properties p = new Properties();
    p.put("KEY_VISUAL", "VISUAL");
    p.put("KEY_LOGICAL", "LOGICAL");
    addBidi(new DataChoice("KEY_TEXT_TYPE", "textType", p, true, false, env), "KEY_TEXT_TYPE_HELP");
    addBidi(new DataChoice("KEY_TEXT_ORIENTATION", "textOrientation", Session.textOrientMapL(), true, false, env),
            "KEY_TEXT_ORIENTATION_HELP");
    addBidi(new DataChoice("KEY_NUMERAL_SHAPE", "numeralShape", Session.numeralShapesMap(), true, false, env),
            "KEY_NUMERAL_SHAPE_HELP");
    addBidi(new DataBoolean("KEY_SYMSWAP", "symmetricSwapEnabled", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_SYMSWAP_HELP"), env.getMessage("hod", "KEY_SYMSWAP_HELP")), null);
    addBidi(new DataBoolean("KEY_NUMSWAP", "numericSwapEnabled", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_NUMSWAP_HELP"), env.getMessage("hod", "KEY_NUMSWAP_HELP")), null);

    p = new Properties();
    p.put("KEY_ROUNDTRIP_ON", "ON");
    p.put("KEY_ROUNDTRIP_OFF", "OFF");
    addBidi(new DataChoice("KEY_ROUNDTRIP", "roundTrip", p, true, false, env), "KEY_ROUNDTRIP_HELP");

    DataChoice thai = new DataChoice("KEY_THAIDISPLAYMODE", "ThaiDisplayMode", Session.ThaiDisplayModesMap(),
                                     true, false, env);
    thai.setValue("5");
    thaiItems.addElement(thai);
    addData(thai, env.getMessage("hod", "KEY_THAIDISPLAYMODE"));
  }

  private void addBidi(Data data, String descKey)
  {
    bidiItems.addElement(data);
    if (descKey != null)
      addData(data, env.getMessage("hod", descKey));
    else
      addData(data);
  }

  /**
   * VT: smart ordering needs logical text, and the text attributes need smart ordering.
   */
  public void setSlaves()
  {
    if (textTypeDisp == null)
      return;

    Properties p = new Properties();
    p.put("VISUAL_DISP", "disable");
    p.put("LOGICAL_DISP", "enable");
    textTypeDisp.addSlave(smartOrdering, p, "enable");

    p = new Properties();
    p.put("SMART_ORDERING_OFF", "disable");
    p.put("SMART_ORDERING_ON", "enable");
    smartOrdering.addSlave(showTextAttributes, p, "disable");

    updateEnabled();
  }

  /**
   * Enables the BiDi options for an Arabic or Hebrew host code page, the Thai one for a Thai
   * code page, and the VT options the text type and smart ordering allow.
   */
  private void updateEnabled()
  {
    boolean bidi = CodePage.isBIDICodePage(hostCodePage);
    for (int i = 0; i < bidiItems.size(); i++)
      ((Data) bidiItems.elementAt(i)).setEnabledIfNotLocked(bidi);
    for (int i = 0; i < thaiItems.size(); i++)
      ((Data) thaiItems.elementAt(i)).setEnabledIfNotLocked(CodePage.isTHAICodePage(hostCodePage));

    if (bidi && textTypeDisp != null)
    {
      boolean smart = "LOGICAL_DISP".equals(textTypeDisp.getValue());
      smartOrdering.setEnabledIfNotLocked(smart);
      showTextAttributes.setEnabledIfNotLocked(smart && "SMART_ORDERING_ON".equals(smartOrdering.getValue()));
    }
  }

  private String codePageName()
  {
    return "4".equals(sessionType) ? "CICSGWCodePage" : "codePage";
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    String cp = p.getProperty(codePageName());
    if (cp != null)
      hostCodePage = cp;
    updateEnabled();
  }

  /**
   * The host code page changed on the connection page.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    super.propertyChange(evt);
    if (codePageName().equals(evt.getPropertyName()) && evt.getNewValue() != null)
    {
      hostCodePage = evt.getNewValue().toString();
      updateEnabled();
    }
  }

  /**
   * The page is shown: it takes the code page the connection page shows now.
   */
  public void focusGained(FocusEvent e)
  {
    DataPanel connection = null;
    if (dataPanel instanceof DataPanelSession)
      connection = ((DataPanelSession) dataPanel).getDataPanelConnection();
    else if (dataPanel instanceof DataPanelHPrintSession)
      connection = ((DataPanelHPrintSession) dataPanel).getDataPanelConnection();
    Data cp = (connection == null) ? null : connection.getDataObject(codePageName());
    if (cp != null)
      hostCodePage = cp.getValue();
    updateEnabled();
  }

  /**
   * Leaving the page changes nothing.
   */
  public void focusLost(FocusEvent e)
  {
  }
}
