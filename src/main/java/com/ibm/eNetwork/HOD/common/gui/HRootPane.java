package com.ibm.eNetwork.HOD.common.gui;

import java.awt.event.KeyEvent;

import javax.swing.JRootPane;

/**
 * HRootPane is a JRootPane that alters the TAB key behavior.
 * TAB key events are turned into ALT key events with an undefined
 * keyChar (65535) before they are processed.
 */

public class HRootPane extends JRootPane {
	protected void processKeyEvent(KeyEvent e) {
		if (e.getKeyChar() == '\t') {
			e.setKeyChar(KeyEvent.CHAR_UNDEFINED);
			e.setKeyCode(KeyEvent.VK_ALT);
		}
		super.processKeyEvent(e);
  }
}
