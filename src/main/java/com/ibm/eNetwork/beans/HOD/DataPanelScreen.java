/*
 * The screen page of a session's settings: the cursor style, the rule line, the light pen (3270
 * and CICS), GUI emulation (5250: "true", "false" or "admin"), and, for a configured session,
 * the watermark: whether the session window shows one ("Watermark", which the session frame reads
 * from the Terminal section) and the button that opens the watermark options, the only way to
 * them. The button is enabled while the watermark is on.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

public class DataPanelScreen extends DataPanel implements ActionListener
{
  private Config config;
  private DataBoolean watermark;
  private DataButton watermarkButton;

  /**
   * The page of a configured session, with the watermark items.
   */
  public DataPanelScreen(String sessionType, Environment env, Config config, DataPanel dataPanel)
  {
    this(sessionType, env);
    this.config = config;
    addWatermark();
  }

  /**
   * The page of a session bean.
   */
  public DataPanelScreen(String sessionType, Environment env)
  {
    super(env);

    addData(new DataBoolean("KEY_CURSOR_STYLE", "blockCursor", "KEY_BLOCK_CURSOR", "KEY_UNDERLINE_CURSOR", env,
        env.getMessage("hod", "KEY_BLOCK_CURSOR_DESC"), env.getMessage("hod", "KEY_UNDERLINE_CURSOR_DESC")));
    addData(new DataBoolean("KEY_RULE_LINE", "rule", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_RULE_LINE_Y_DESC"), env.getMessage("hod", "KEY_RULE_LINE_N_DESC")));

    if ("1".equals(sessionType) || "4".equals(sessionType))
      addData(new DataBoolean("KEY_LIGHT_PEN", "lightPenMode", "KEY_YES", "KEY_NO", env,
          env.getMessage("hod", "KEY_LIGHT_PEN_Y_DESC"), env.getMessage("hod", "KEY_LIGHT_PEN_N_DESC")));

    if ("2".equals(sessionType))
    {
      Properties gui = new Properties();
      gui.put("KEY_YES", "true");
      gui.put("KEY_NO", "false");
      gui.put("KEY_GUI_EMULATION_ADMIN", "admin");
      DataChoice guiEmulation = new DataChoice("KEY_GUI_EMULATION", "guiEmulation", gui, false, false, env);
      guiEmulation.setValue("false");
      addData(guiEmulation, env.getMessage("hod", "KEY_GUI_EMULATION_DESC"));
    }
  }

  private void addWatermark()
  {
    watermark = new DataBoolean("KEY_WATERMARK", "Watermark", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_WATERMARK_Y_DESC"), env.getMessage("hod", "KEY_WATERMARK_N_DESC"));
    addData(watermark);

    watermarkButton = new DataButton(env.getMessage("hod", "KEY_WATERMARK_OPTIONS"), env);
    watermarkButton.getButton().addActionListener(this);
    addData(watermarkButton, env.getMessage("hod", "KEY_WATERMARK_OPTIONS_DESC"));

    addGroup(new DataGroup(env.getMessage("hod", "KEY_WATERMARK"), "Watermark", 2));
  }

  /**
   * The button that opens the watermark options; null on a bean's page.
   */
  public Data getWatermarkChoiceButton()
  {
    return watermarkButton;
  }

  /**
   * The watermark button follows the watermark switch; an embedded session shows no watermark.
   */
  public void setSlaves()
  {
    if (watermark == null)
      return;

    Properties p = new Properties();
    p.put(String.valueOf(true), "enable");
    p.put(String.valueOf(false), "disable");
    watermark.addSlave(watermarkButton, p, "disable");

    if ("true".equalsIgnoreCase(config.getProperty("Icon", "Embedded")))
    {
      watermark.setEnabledIfNotLocked(false);
      watermarkButton.setEnabledIfNotLocked(false);
    }
  }

  /**
   * Opens the watermark options (a modal dialog), owned by the window of this page.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() != watermarkButton.getButton())
      return;

    Frame frame = AWTUtil.findParentFrame(this);
    boolean hiddenOwner = frame == null;
    if (hiddenOwner)
      frame = new Frame();
    try
    {
      new WatermarkOptions(env, config, frame);
    }
    finally
    {
      if (hiddenOwner)
        frame.dispose();
    }
  }
}
