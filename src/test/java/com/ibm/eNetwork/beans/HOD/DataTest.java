package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class DataTest {

  private Environment env = Environment.createEnvironment();

  private static Properties table(String[] pairs) {
    Properties p = new Properties();
    for (int i = 0; i < pairs.length; i += 2)
      p.put(pairs[i], pairs[i + 1]);
    return p;
  }

  private static Vector listen(Data data) {
    final Vector heard = new Vector();
    data.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        heard.addElement(e);
      }
    });
    return heard;
  }

  @Test
  void itemBoundToItsOwnTableKeepsItWhilePanelItemsFollowTheSessionTable() {
    Properties icon = table(new String[] {"keypadVisible", "true"});
    DataPanel panel = new DataPanel(env);
    DataBoolean keypad = new DataBoolean("KEY_SHOW_KEYPAD", "keypadVisible", "KEY_YES", "KEY_NO", env);
    keypad.setProperties(icon);
    panel.addData(keypad);
    DataText host = new DataText("KEY_HOST", "host", env);
    panel.addData(host);

    Properties first = table(new String[] {"host", "one", "keypadVisible", "false"});
    panel.setProperties(first);
    assertEquals("true", keypad.getValue());
    assertEquals("one", host.getValue());

    ((JTextField) host.getDataField()).setText("two");
    keypad.setValue("false");
    assertSame(first, panel.getProperties());
    assertEquals("two", first.getProperty("host"));
    assertEquals("false", icon.getProperty("keypadVisible"));

    Properties second = table(new String[] {"host", "three"});
    panel.setProperties(second);
    assertEquals("three", host.getValue());
    assertEquals("false", keypad.getValue());
  }

  @Test
  void enterInAFieldCommitsTheValueAndIsFiredAgainFromThePanel() {
    DataPanel panel = new DataPanel(env);
    DataText text = new DataText("KEY_VT_ID", "VTID", env);
    panel.addData(text);
    final Vector keys = new Vector();
    panel.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        keys.addElement(e);
      }
    });
    Vector heard = listen(text);

    JTextField field = (JTextField) text.getDataField();
    field.setText("VT420");
    KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
    KeyListener[] fieldListeners = field.getKeyListeners();
    for (int i = 0; i < fieldListeners.length; i++)
      fieldListeners[i].keyPressed(enter);

    assertEquals(1, keys.size());
    assertSame(panel, ((KeyEvent) keys.elementAt(0)).getSource());
    assertEquals(1, heard.size());
    PropertyChangeEvent e = (PropertyChangeEvent) heard.elementAt(0);
    assertSame(text, e.getSource());
    assertEquals("VTID", e.getPropertyName());
    assertEquals("", e.getOldValue());
    assertEquals("VT420", e.getNewValue());
  }

  @Test
  void panelWithoutBeanOrTableLeavesSetObjectAndSetDataAsNoOps() throws Exception {
    DataPanel panel = new DataPanel(env);
    panel.addData(new DataText("KEY_HOST", "host", env));
    panel.setObject(null);
    panel.setData();
    panel.bean = new Object();
    panel.setData();
    assertNull(panel.getProperties());
  }

  @Test
  void choiceMapsLabelsToStoredValuesAndFiresOnlyForSelections() {
    Properties list = table(new String[] {"KEY_HW_128", "128", "KEY_HW_16", "16", "KEY_HW_32", "32"});
    DataChoice choice = new DataChoice("KEY_VT_HISTORY_LOG_SIZE", "HistorySize", list, false, false, env);
    Vector heard = listen(choice);

    assertEquals("16", choice.values.elementAt(0));
    assertEquals("128", choice.values.elementAt(2));
    assertEquals(env.getMessage("hod", "KEY_HW_32"), choice.nlsStrings.elementAt(1));

    choice.setProperties(table(new String[] {"HistorySize", "32"}));
    assertEquals(1, choice.getSelectedIndex());
    choice.setValue("100");
    assertEquals("32", choice.getValue());
    choice.selectItem(3);
    assertEquals("32", choice.getValue());
    assertEquals(0, heard.size());

    choice.selectItem(2);
    assertEquals(1, heard.size());
    PropertyChangeEvent e = (PropertyChangeEvent) heard.elementAt(0);
    assertEquals("32", e.getOldValue());
    assertEquals("128", e.getNewValue());
    assertEquals("128", choice.getProperties().getProperty("HistorySize"));
  }

  @Test
  void slaveFollowsItsMasterUnlessItsPropertyIsAdminLocked() {
    DataBoolean master = new DataBoolean("KEY_SLP_ENABLED", "SLPEnabled", "KEY_YES", "KEY_NO", env);
    DataText scope = new DataText("KEY_SLP_SCOPE", "SLPScope", env);
    DataText name = new DataText("KEY_SLP_AS400_NAME", "SLPAS400Name", env);
    Properties enableOnTrue = table(new String[] {"true", "enable"});
    master.addSlave(scope, enableOnTrue, "disable");
    master.addSlave(name, enableOnTrue, "disable");
    assertFalse(scope.getDataField().isEnabled());

    name.setProperties(table(new String[] {"SLPAS400Name", "SYS1", "SLPAS400NameAdmin", "true"}));
    assertEquals("true", name.getAdminValue());

    AbstractButton yes = (AbstractButton) ((Container) master.getDataField()).getComponent(0);
    yes.doClick();
    assertEquals("true", master.getValue());
    assertTrue(scope.getDataField().isEnabled());
    assertFalse(name.getDataField().isEnabled());

    name.setEnabled(true);
    assertFalse(name.getDataField().isEnabled());
  }

  @Test
  void groupBoxesTheItemsFromItsFirstProperty() {
    DataPanel panel = new DataPanel(env);
    DataBoolean enabled = new DataBoolean("KEY_SLP_ENABLED", "SLPEnabled", "KEY_YES", "KEY_NO", env);
    DataText scope = new DataText("KEY_SLP_SCOPE", "SLPScope", env);
    DataText wait = new DataText("KEY_SLP_MAX_WAIT_TIME", "SLPMaxWaitTime", true, env);
    DataButton button = new DataButton("Browse", env);
    panel.addData(enabled);
    panel.addData(scope);
    panel.addData(wait);
    panel.addData(button);
    DataGroup group = new DataGroup("SLP", "SLPScope", 2);
    panel.addGroup(group);

    assertSame(group, scope.getParent());
    assertSame(group, wait.getParent());
    assertEquals(2, group.getComponentCount());
    assertNotSame(group, enabled.getParent());
    assertNotSame(group, button.getParent());
    assertSame(wait, panel.getDataObject("SLPMaxWaitTime"));
  }

  @Test
  void textFieldKeepsDigitsOnlyAndReturnsItsDefaultWhenBlank() {
    DataText wait = new DataText("KEY_SLP_MAX_WAIT_TIME", "SLPMaxWaitTime", true, env);
    wait.setDefaultValue("200");
    wait.setValue("12a3");
    assertEquals("123", wait.getValue());
    wait.setValue(" ");
    assertEquals("200", wait.getValue());

    DataText name = new DataText("KEY_SLP_AS400_NAME", "SLPAS400Name", env);
    name.returnUpperCase();
    name.setProperties(table(new String[] {"SLPAS400Name", "sys1"}));
    assertEquals("SYS1", name.getProperties().getProperty("SLPAS400Name"));
  }
}
