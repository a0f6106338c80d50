/*
 * The settings tree of a host printer session ("5" 3270 printer, "6" 5250 printer), the printer
 * counterpart of DataPanelSession: a tree of pages on the left, the page of the selected node on
 * the right. Its pages: the connection (with the backup servers and, when supported, the service
 * location protocol below it) and the language page. The SLP page disables the destination and
 * backup items while SLP is on; the language page follows the connection page's code page.
 * Properties and the bean go to every page.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODRightPane;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HSplitPane;
import com.ibm.eNetwork.HOD.common.gui.HTree;
import com.ibm.eNetwork.HOD.common.gui.HTreeListener;
import com.ibm.eNetwork.HOD.common.gui.HTreeNode;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DataPanelHPrintSession extends DataPanel implements HTreeListener
{
  private DataPanelConnection dpconn;
  private DataPanelBackupServer dpbackupserver;
  private DataPanelConSLP dpconSLP;
  private DataPanelLanguageJava2 dplanguage;

  /** The pages, in tree order. */
  private Vector pages = new Vector();
  private HODRightPane rightPane = new HODRightPane();
  private Hashtable panelTable = new Hashtable();
  private HTree tree;

  /**
   * @param nodeLabel -- text of the tree's root
   * @param type -- "5" 3270 printer or "6" 5250 printer
   * @param env -- environment context
   * @param config -- the session's configuration (null for a bean)
   * @param isBeansMode -- whether the tree edits a bean
   */
  public DataPanelHPrintSession(String nodeLabel, String type, Environment env, Config config, boolean isBeansMode)
  {
    super(env, false);
    setLayout(new BorderLayout());
    tree = new HTree(this, nodeLabel);

    dpconn = new DataPanelConnection(type, env, config, this, isBeansMode);
    HTreeNode connection = addPage(null, "KEY_CONNECTION", dpconn);
    dpbackupserver = new DataPanelBackupServer(type, env);
    addPage(connection, "KEY_BACKUP_SERVER", dpbackupserver);
    // capability 23: service location protocol
    if (PkgCapability.hasSupport(23))
    {
      dpconSLP = new DataPanelConSLP(type, env, config, this);
      addPage(connection, "KEY_SLP", dpconSLP);
    }
    dplanguage = new DataPanelLanguageJava2(type, env, config, this);
    addPage(null, "KEY_LANGUAGE", dplanguage);

    HSplitPane splitPane = new HSplitPane(1, new HScrollPane(tree, HScrollPane.SCROLLBARS_AS_NEEDED), rightPane);
    splitPane.setResizeWeight(1.0);
    add(splitPane, BorderLayout.CENTER);

    tree.done();
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.expandAll();
    rightPane.show(env.nls("KEY_CONNECTION"));

    dpconn.setSlaves();
    if (dpconSLP != null)
      dpconSLP.setSlaves();
    dplanguage.setSlaves();
  }

  private HTreeNode addPage(HTreeNode parent, String labelKey, DataPanel page)
  {
    String label = env.nls(labelKey);
    HTreeNode node = tree.addNode(parent, label);
    panelTable.put(node, label);
    rightPane.add(label, page);
    pages.addElement(page);
    return node;
  }

  public DataPanelConnection getDataPanelConnection()
  {
    return dpconn;
  }

  public DataPanel getDataPanelConSLP()
  {
    return dpconSLP;
  }

  public DataPanel getDataPanelBackupServer()
  {
    return dpbackupserver;
  }

  public void nodeSelected(HTreeNode node)
  {
    String panelName = (node == null) ? null : (String) panelTable.get(node);
    if (panelName != null)
      rightPane.show(panelName);
  }

  public void setProperties(Properties p)
  {
    properties = p;
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).setProperties(p);
  }

  public Properties getProperties()
  {
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).getProperties();
    return properties;
  }

  public void setObject(Object o)
  {
    bean = o;
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).setObject(o);
  }

  public void setData() throws PropertyVetoException
  {
    for (int i = 0; i < pages.size(); i++)
      ((DataPanel) pages.elementAt(i)).setData();
  }
}
