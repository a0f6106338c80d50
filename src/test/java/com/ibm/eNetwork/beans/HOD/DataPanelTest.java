/*
 * Tests the property panels that edit a Session bean. setObject loads the bean's values into the
 * panel's Data entries, an edited field reaches the bean only through setData, and setProperties
 * applies admin locks.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Container;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class DataPanelTest {

  private Environment env = Environment.createEnvironment();

  @Test
  void aPageShowsTheSessionBeanAndWritesAChangedFieldBackToIt() throws Exception {
    Session vt = new Session();
    vt.setSessionType("3");
    vt.setVTAnswerBackMsg("hello");
    DataPanelTermProp termProp = new DataPanelTermProp("3", env);
    termProp.setObject(vt);
    Data answerBack = termProp.getDataObject("VTAnswerBackMsg");
    assertEquals("hello", answerBack.getValue());

    ((JTextField) answerBack.getDataField()).setText("ready");
    // The bean keeps hello until setData copies the field's text into it.
    termProp.setData();
    assertEquals("ready", vt.getVTAnswerBackMsg());
  }

  @Test
  void slaveIsDisabledByItsMasterAndAnAdminLockedPropertyCannotBeChanged() throws Exception {
    Session vt = new Session();
    vt.setSessionType("3");
    vt.setHistory(false);
    DataPanelHistory history = new DataPanelHistory(env);
    history.setObject(vt);
    Data enabled = history.getDataObject("History");
    Data size = history.getDataObject("HistorySize");
    assertEquals("false", enabled.getValue());
    assertFalse(size.getDataField().isEnabled());

    ((AbstractButton) ((Container) enabled.getDataField()).getComponent(0)).doClick();
    assertTrue(size.getDataField().isEnabled());
    history.setData();
    assertTrue(vt.isHistory());

    Properties locked = vt.getProperties();
    locked.put("HistorySizeAdmin", "true");
    // HistorySizeAdmin=true locks HistorySize: the field is disabled, and
    // setEnabledIfNotLocked(true) leaves it disabled.
    history.setProperties(locked);
    assertEquals("true", size.getAdminValue());
    assertFalse(size.getDataField().isEnabled());
    size.setEnabledIfNotLocked(true);
    assertFalse(size.getDataField().isEnabled());
  }
}
