/*
 * Tests the session property pages that SessionCustomizer and DataPanelSession build, with no host
 * connected. The first test fills connection, code page and proxy fields for three session types
 * and applies them to a Session bean; the second shows how the VT protocol choice enables security
 * or SSH fields and how the VT terminal type narrows the code pages; the third opens the watermark
 * options from the screen page. setText and select write into a page's fields as a user would,
 * picking choices by value.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HTree;
import com.ibm.eNetwork.HostSessions;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SessionCustomizerTest {

  private Environment env = Environment.createEnvironment();

  private static void setText(DataPanel page, String property, String text) {
    ((JTextField) page.getDataObject(property).getDataField()).setText(text);
  }

  /**
   * The choice takes an index, so the value is looked up in its values list first.
   */
  private static void select(Data choice, String value) {
    ((DataChoice) choice).selectItem(((DataChoice) choice).values.indexOf(value));
  }

  @Test
  void customizerAppliesConnectionCodePageAndProxyToTheBean() throws Exception {
    // 5250 takes the path of 3270; VT and CICS name their text type or code page otherwise
    String[] types = {"1", "3", "4"};
    // Indexed with types: each entry is the code page chosen for the session type at the same
    // position.
    String[] hebrew = {"424", "862", "424"};
    for (int t = 0; t < types.length; t++) {
      Session session = new Session();
      session.setSessionType(types[t]);
      SessionCustomizer customizer = new SessionCustomizer();
      customizer.setObject(session);
      final Vector heard = new Vector();
      customizer.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          heard.addElement(e.getPropertyName());
        }
      });

      // The same index picks the panel of each type: the 3270 panel for "1", VT for "3", CICS for
      // "4".
      DataPanelSession tree = new DataPanelSession[] {
        customizer.dp3270, customizer.dpvt, customizer.dpcics }[t];
      assertTrue(((HTree) HostSessions.find(tree, HTree.class, null)).getRowCount() >= 5);

      DataPanelConnection conn = tree.dpconn;
      setText(conn, "host", "localhost");
      setText(conn, "port", "2323");
      // CICS keeps its code page under CICSGWCodePage, the other two types under codePage.
      String codePage = "4".equals(types[t]) ? "CICSGWCodePage" : "codePage";
      Data bidi = tree.dplanguage.getDataObject("3".equals(types[t]) ? "textTypeDisp" : "textType");
      assertFalse(bidi.getDataField().isEnabled());
      // The text type field stays disabled until one of these code pages is selected.
      select(conn.getDataObject(codePage), hebrew[t]);
      assertTrue(bidi.getDataField().isEnabled());

      select(tree.dpproxy.getDataObject("proxyType"), "SESSION_PROXY_HTTP");
      setText(tree.dpproxy, "proxyServerName", "localhost");
      setText(tree.dpproxy, "proxyServerPort", "8080");

      // setData copies the page values into the bean and fires change events, among them "host".
      customizer.setData();
      assertEquals("localhost", session.getHost());
      assertEquals(2323, session.getPort());
      assertEquals(hebrew[t], session.getProperties().getProperty(codePage));
      assertEquals("SESSION_PROXY_HTTP", session.getProxyType());
      assertEquals("localhost", session.getProxyServerName());
      assertEquals(8080, session.getProxyServerPort());
      assertTrue(heard.contains("host"));
    }
  }

  @Test
  void vtProtocolDrivesTheSecurityPagesAndTerminalTypeDrivesTheCodePages() throws Exception {
    Session vt = new Session();
    vt.setSessionType("3");
    DataPanelSession tree = new DataPanelSession("VT", "3", env, null, true);
    tree.setObject(vt);
    DataPanelConnection.DataChoiceProtocol protocol = tree.dpconn.getDataChoiceProtocol();
    Data tls = tree.dpsecurity.getDataObject("tlsProtocolVersion");
    Data ssh = tree.dpssh.getDataObject(Session.USERID);
    // Protocol "1" is the starting value: TLS and SSH fields are disabled, and dph is visible.
    assertEquals("1", protocol.getValue());
    assertFalse(tls.getDataField().isEnabled());
    assertFalse(ssh.getDataField().isEnabled());
    assertTrue(tree.dpsecurity.getdph().isVisible());

    // Protocol "3" enables the SSH fields, and setData then sets isSSL and the SSH protocol.
    select(protocol, "3");
    assertFalse(tls.getDataField().isEnabled());
    assertTrue(ssh.getDataField().isEnabled());
    tree.setData();
    assertTrue(vt.isSSL());
    assertEquals("SESSION_PROTOCOL_SSH", vt.getSecurityProtocol());

    // Protocol "2" enables the TLS version and hides dph.
    select(protocol, "2");
    assertTrue(tls.getDataField().isEnabled());
    assertFalse(tree.dpsecurity.getdph().isVisible());
    assertFalse(ssh.getDataField().isEnabled());
    tree.setData();
    assertEquals("SESSION_PROTOCOL_TLS", vt.getSecurityProtocol());

    final Vector codePages = new Vector();
    tree.dpconn.addHostCodePagesListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        codePages.addElement(e.getNewValue());
      }
    });
    // Terminal type "5" leaves 1208 as the only code page and reports it to the code page
    // listener.
    select(tree.dptermprop.getDataObject("VTTerminalType"), "5");
    DataChoice codePage = (DataChoice) tree.dpconn.getDataObject("codePage");
    assertEquals(1, codePage.values.size());
    assertEquals("1208", codePage.getValue());
    assertEquals("1208", codePages.lastElement());
  }

  @Test
  void screenPageWatermarkButtonOpensTheWatermarkOptions() throws Exception {
    Config config = new Config();
    // The page starts from the terminal defaults, in which the watermark choice button is disabled
    // until the Watermark check box is clicked.
    config.put("Terminal", HODDefaults.getTerminalDefaults());
    final DataPanelScreen screen = new DataPanelScreen("1", env, config, null);
    screen.setProperties(config.get("Terminal"));
    screen.setSlaves();
    assertFalse(screen.getWatermarkChoiceButton().getDataField().isEnabled());
    ((AbstractButton) ((Container) screen.getDataObject("Watermark").getDataField()).getComponent(0)).doClick();
    assertTrue(screen.getWatermarkChoiceButton().getDataField().isEnabled());

    // Clicked off the test thread because the click returns only once the options dialog is
    // closed, as the join after dispose shows.
    Thread click = new Thread() {
      public void run() {
        ((DataButton) screen.getWatermarkChoiceButton()).getButton().doClick();
      }
    };
    click.start();
    WatermarkOptionsPane pane = (WatermarkOptionsPane) HostSessions.showing(WatermarkOptionsPane.class);
    Dialog options = (Dialog) SwingUtilities.getWindowAncestor(pane);
    assertEquals(env.getMessage("hod", "KEY_WATERMARK_OPTIONS"), options.getTitle());
    options.dispose();
    click.join(10000);
    assertFalse(click.isAlive());
  }
}
