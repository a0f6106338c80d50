/*
 * Checks how Config stores values by section and key, which changes it reports to its listeners,
 * and how makeUniqueName numbers a copy whose name clashes with another. Each test builds its own
 * Config, so the tests share no state.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ConfigTest {

  @Test
  void propertyIsReadBackAndListenersHearTheChange() {
    Config config = new Config();
    // Each event is recorded as name/old/new, so both the order and the contents can be compared
    // as strings.
    final Vector heard = new Vector();
    config.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        heard.addElement(e.getPropertyName() + "/" + e.getOldValue() + "/" + e.getNewValue());
      }
    });

    config.putProperty(this, Config.TERMINAL, "host", "localhost");
    config.putProperty(this, Config.TERMINAL, "host", "otherhost");
    // The same value is stored a second time here, and no event is expected for it, which is why
    // only two entries are heard.
    config.putProperty(this, Config.TERMINAL, "host", "otherhost");

    assertEquals("otherhost", config.getProperty(Config.TERMINAL, "host"));
    // A key set in the TERMINAL section does not appear in another section.
    assertNull(config.getProperty(Config.ICON, "host"));
    assertEquals(2, heard.size());
    assertEquals("Terminal/host/ADD", heard.elementAt(0));
    assertEquals("Terminal/host/MOD", heard.elementAt(1));
  }

  @Test
  void sourceListenerAndAnonymousChangesAreNotTold() {
    Config config = new Config();
    final int[] count = new int[1];
    PropertyChangeListener self = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { count[0]++; }
    };
    config.addPropertyChangeListener(self);
    // The source passed in is the same listener that is registered, so it is expected to hear
    // nothing. The call on the next line gives no source and is also expected to stay silent.
    config.putProperty(self, Config.TERMINAL, "port", "23");
    config.putProperty(Config.TERMINAL, "port", "24");
    assertEquals(0, count[0]);
    assertEquals("24", config.getProperty(Config.TERMINAL, "port"));
  }

  @Test
  void uniqueNameGetsANumberPrefix() {
    Config a = new Config();
    a.putProperty(Config.ICON, "name", "3270 Display");
    // The clone keeps the name, so it clashes with a in the list and is expected to get the "1:"
    // prefix.
    Config b = (Config) a.clone();
    Vector configs = new Vector();
    configs.addElement(a);
    b.makeUniqueName(configs);
    assertEquals("1:3270 Display", b.getProperty(Config.ICON, "name"));
  }
}
