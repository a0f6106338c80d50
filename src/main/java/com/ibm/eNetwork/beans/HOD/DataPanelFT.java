/*
 * The file transfer defaults of a session (config section FileTransfer), one tab a host type:
 * General (the host type of a 3270 session, the starting transfer type), then MVS/TSO, VM/CMS
 * and CICS for 3270, OS/400 for 5250. Each host tab holds the text options of both directions
 * (ASCII, CRLF) and the options of a send: append, record format, record length, and for MVS/TSO
 * the block size and the space to allocate. FileTransfer builds the options of its send and
 * receive dialogs from these values.
 *
 * getHelpIndex is the index of the tab shown. Enter pressed in any item is fired again with this
 * panel as the source.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HTabPanel;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.Vector;

public class DataPanelFT extends DataPanel
{
  private String sessionType;
  private HTabPanel tabs = new HTabPanel();
  private Vector pages = new Vector();

  /**
   * @param sessionType -- "1" 3270, "2" 5250
   * @param env -- environment context
   * @param showHeading -- whether the page carries the administrator heading
   * @param isAdmin -- administrator mode (the items follow DataPanel.isAdmin for their locks)
   */
  public DataPanelFT(String sessionType, Environment env, boolean showHeading, boolean isAdmin)
  {
    super(env, showHeading);
    this.sessionType = sessionType;
    setLayout(new BorderLayout());

    addGeneral();
    if ("2".equals(sessionType))
      addHost(FileTransfer.OS400);
    else
    {
      addHost(FileTransfer.MVS_TSO);
      addHost(FileTransfer.VM_CMS);
      addHost(FileTransfer.CICS);
    }
    add(tabs, BorderLayout.CENTER);
  }

  private void addGeneral()
  {
    DataPanel page = new DataPanel(env, false);
    if (!"2".equals(sessionType))
    {
      Properties types = new Properties();
      types.put(FileTransfer.MVS_TSO, FileTransfer.MVS_TSO);
      types.put(FileTransfer.VM_CMS, FileTransfer.VM_CMS);
      types.put(FileTransfer.CICS, FileTransfer.CICS);
      DataChoice hostType = new DataChoice(msg("KEY_FT_HOST_TYPE"), FileTransfer.HOST_TYPE, types,
                                           false, false, false, env);
      page.addData(hostType, msg("KEY_FT_HOST_TYPE_DESC"));
    }
    Properties modes = new Properties();
    modes.put(msg("KEY_FT_TEXT"), FileTransfer.MODE_TEXT);
    modes.put(msg("KEY_FT_BINARY"), FileTransfer.MODE_BINARY);
    DataChoice mode = new DataChoice(msg("KEY_FT_DEFAULT_MODE"), FileTransfer.DEFAULT_MODE, modes,
                                     false, false, false, env);
    page.addData(mode, msg("KEY_FT_DEFAULT_MODE_DESC"));
    addPage(msg("KEY_FT_GENERAL"), page);
  }

  private void addHost(String hostType)
  {
    String p = FileTransfer.prefix(hostType);
    DataPanel page = new DataPanel(env, false);

    // text transfers, both directions
    page.addData(yesNo("KEY_FT_ASCII", p + FileTransfer.ASCII));
    page.addData(yesNo("KEY_FT_CRLF", p + FileTransfer.CRLF));
    page.addGroup(new DataGroup(msg("KEY_FT_TEXT_OPTIONS"), p + FileTransfer.ASCII, 2));

    // sends
    if (!FileTransfer.CICS.equals(hostType))
    {
      int count = 1;
      page.addData(yesNo("KEY_FT_APPEND", p + FileTransfer.APPEND));
      Properties formats = new Properties();
      formats.put(msg("KEY_FT_DEFAULT"), "");
      formats.put(msg("KEY_FT_RECFM_FIXED"), "F");
      formats.put(msg("KEY_FT_RECFM_VARIABLE"), "V");
      if (FileTransfer.MVS_TSO.equals(hostType))
        formats.put(msg("KEY_FT_RECFM_UNDEFINED"), "U");
      page.addData(new DataChoice(msg("KEY_FT_RECFM"), p + FileTransfer.RECFM, formats, false, false,
                                  false, env));
      page.addData(number("KEY_FT_LRECL", p + FileTransfer.LRECL));
      count += 2;
      if (FileTransfer.MVS_TSO.equals(hostType))
      {
        page.addData(number("KEY_FT_BLKSIZE", p + FileTransfer.BLKSIZE));
        Properties units = new Properties();
        units.put(msg("KEY_FT_DEFAULT"), "");
        units.put(msg("KEY_FT_TRACKS"), "TRACKS");
        units.put(msg("KEY_FT_CYLINDERS"), "CYLINDERS");
        units.put(msg("KEY_FT_AVBLOCK"), "AVBLOCK");
        page.addData(new DataChoice(msg("KEY_FT_SPACE_UNITS"), p + FileTransfer.SPACE_UNITS, units, false,
                                    false, false, env));
        page.addData(number("KEY_FT_PRIMARY", p + FileTransfer.PRIMARY));
        page.addData(number("KEY_FT_SECONDARY", p + FileTransfer.SECONDARY));
        count += 4;
      }
      page.addGroup(new DataGroup(msg("KEY_FT_SEND_OPTIONS"), p + FileTransfer.APPEND, count));
    }
    addPage(hostType, page);
  }

  private DataBoolean yesNo(String key, String name)
  {
    return new DataBoolean(msg(key), name, "KEY_YES", "KEY_NO", env);
  }

  private DataText number(String key, String name)
  {
    DataText t = new DataText(msg(key), name, true, env);
    t.setMaxLength(8);
    return t;
  }

  private void addPage(String title, DataPanel page)
  {
    page.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          processEvent(new KeyEvent(DataPanelFT.this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
      }
    });
    pages.addElement(page);
    tabs.addCard(title, page);
  }

  private String msg(String key)
  {
    return env.getMessage("filex", key);
  }

  /**
   * The tab shown: 0 General, then the host types in their order.
   */
  public int getHelpIndex()
  {
    return tabs.getSelectedIndex();
  }

  public void setProperties(Properties p)
  {
    super.setProperties(p);
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).setProperties(p);
  }

  public Properties getProperties()
  {
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).getProperties();
    return properties;
  }
}
