package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Container;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class DataPanelTest {

  private Environment env = Environment.createEnvironment();

  private DataPanel[] pages(String type) {
    Config config = new Config();
    return new DataPanel[] {
      new DataPanelENPTUI(env),
      new DataPanelHistory(env),
      new DataPanelHostGraphics(env, config, null),
      new DataPanelTermProp(type, env),
      new DataPanelPreferences(type, env),
      new DataPanelScreenFont(env, config),
      new DataPanelAdvanced(type, env),
      new DataPanelSSO(type, env),
      new DataPanelConSLP(type, env, config, null)
    };
  }

  @Test
  void pagesShowTheSessionBeanAndWriteAChangedFieldBackToIt() throws Exception {
    String[] types = {"1", "2", "3", "4"};
    for (int t = 0; t < types.length; t++) {
      Session session = new Session();
      session.setSessionType(types[t]);
      DataPanel[] pages = pages(types[t]);
      for (int i = 0; i < pages.length; i++) {
        pages[i].setObject(session);
        pages[i].setData();
      }
      assertEquals(types[t], session.getSessionType());
    }

    Session vt = new Session();
    vt.setSessionType("3");
    vt.setVTAnswerBackMsg("hello");
    DataPanelTermProp termProp = new DataPanelTermProp("3", env);
    termProp.setObject(vt);
    Data answerBack = termProp.getDataObject("VTAnswerBackMsg");
    assertEquals("hello", answerBack.getValue());

    ((JTextField) answerBack.getDataField()).setText("ready");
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
    history.setProperties(locked);
    assertEquals("true", size.getAdminValue());
    assertFalse(size.getDataField().isEnabled());
    size.setEnabledIfNotLocked(true);
    assertFalse(size.getDataField().isEnabled());
  }
}
