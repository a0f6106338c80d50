/*
 * Tests the keypad, once in a 3270 session window and otherwise on standalone KeyPad beans. The
 * window test clicks the keypad's PF3 and polls until the session is no longer ready. keyPad
 * builds a bean with its pad choice buttons shown and records, in order, the key string of each
 * SendKeyEvent in sent. The bean tests switch pads, veto a pad change, remove buttons and resize,
 * and each time find buttons by their text.
 */
package com.ibm.eNetwork.beans.HOD.keypad;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * The keypad. The job runs in a session window against the stand-in 3270 host and needs a
 * display (xvfb-run); the rules run on a keypad bean.
 */
class KeyPadWorkTest extends HostSessions {

  /**
   * Key strings of the send events, in the order the buttons were clicked.
   */
  Vector sent = new Vector();

  /**
   * Returns null when no button with that text is shown, which the tests use to check that a
   * button is absent.
   */
  static AbstractButton button(Container c, String text) {
    return (AbstractButton) find(c, AbstractButton.class, text);
  }

  @Test
  void pf3OfTheKeypadEndsA3270Session() throws Exception {
    Config config = new Config();
    config.putProperty("Icon", "keypadVisible", "true");
    final SessionPanel panel = open(config, "1", startHost("3270"));
    ECLSession session = connect(terminal, "Stand-in host").GetParent();
    assertTrue(session.IsCommReady());

    onEDT(new Runnable() {
      public void run() { button(panel.getKeyPad(), "PF3").doClick(); }
    });
    // Polls every 100 ms, for at most 100 polls or about 10 seconds, stopping as soon as the
    // session is no longer ready.
    for (int i = 0; i < 100 && session.IsCommReady(); i++)
      Thread.sleep(100);
    assertFalse(session.IsCommReady(), "PF3 ends the session");
  }

  KeyPad keyPad(String sessionType) throws Exception {
    Properties p = new Properties();
    p.put(KeyPad.SESSION_TYPE, sessionType);
    // Shows the pad choice buttons, such as Pad 2, that the tests click.
    p.put(KeyPad.RADIO_BUTTONS_VISIBLE, "true");
    KeyPad pad = new KeyPad(p);
    pad.addSendKeyListener(new SendKeyListener() {
      public void sendKeys(SendKeyEvent e) { sent.addElement(e.getKeys()); }
    });
    return pad;
  }

  @Test
  void theSecondPadOfA5250SessionSendsItsKeys() throws Exception {
    KeyPad pad = keyPad("6");
    button(pad, "FldExit").doClick();
    // F13 is not shown on the first pad of session type 6.
    assertNull(button(pad, "F13"));

    button(pad, "Pad 2").doClick();
    assertEquals(KeyPad.PAD_2, pad.getPad());
    button(pad, "F13").doClick();
    button(pad, "Field+").doClick();
    // The three keys come in click order: FldExit from pad 1, then F13 and Field+ from pad 2.
    assertEquals("[fldext]", sent.elementAt(0));
    assertEquals("[pf13]", sent.elementAt(1));
    assertEquals("[field+]", sent.elementAt(2));
  }

  @Test
  void aVetoedPadChangeKeepsTheKeypadOnItsPad() throws Exception {
    KeyPad pad = keyPad("6");
    // Vetoes only the PAD property, so the click leaves the pad and its buttons as they were.
    pad.addVetoableChangeListener(new VetoableChangeListener() {
      public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
        if (KeyPad.PAD.equals(e.getPropertyName()))
          throw new PropertyVetoException("pad stays", e);
      }
    });
    button(pad, "Pad 2").doClick();
    assertEquals(KeyPad.PAD_1, pad.getPad());
    assertNull(button(pad, "F13"));
    assertNotNull(button(pad, "FldExit"));
  }

  @Test
  void removedButtonsStayOutWhenThePadOrSessionTypeChanges() throws Exception {
    KeyPad pad = keyPad("1");
    // One button is named by its key string and the other by its label; both disappear.
    pad.removeButtons(new String[] { "[enter]", "PA3" });
    assertNull(button(pad, "Enter"));
    assertNull(button(pad, "PA3"));

    pad.setPad(KeyPad.PAD_2);
    assertNull(button(pad, "Enter"));
    // After the pad and then the session type change, the new type's buttons appear but Enter
    // stays removed.
    pad.setSessionType("2");
    assertNotNull(button(pad, "Field+"));
    assertNull(button(pad, "Enter"));
  }

  @Test
  void aNarrowKeypadShrinksTheButtonFont() throws Exception {
    KeyPad pad = keyPad("1");
    // The same button is measured at a width of 1100 and then of 220 pixels; the narrower keypad
    // must give the smaller font size.
    pad.setSize(1100, 60);
    int wide = button(pad, "SysReq").getFont().getSize();
    pad.setSize(220, 60);
    int narrow = button(pad, "SysReq").getFont().getSize();
    assertTrue(narrow < wide, wide + " " + narrow);
  }
}
