/*
 * Base link of a key filter chain. Every key callback goes through processKeyEvent, which
 * subclasses override to inspect or consume events. fireKeyEvent then forwards each event, by its
 * ID, to the listeners joined through the AWT multicaster. With no listener attached, the event
 * goes no further.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.AWTEventMulticaster;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyFilter extends KeyAdapter {
	private KeyListener keyListener;

	public void processKeyEvent(KeyEvent e) {
		fireKeyEvent(e);
	}

	public void fireKeyEvent(KeyEvent e) {
		if (keyListener != null) {
			switch (e.getID()) {
			case KeyEvent.KEY_TYPED:
				keyListener.keyTyped(e);
				break;
			case KeyEvent.KEY_PRESSED:
				keyListener.keyPressed(e);
				break;
			case KeyEvent.KEY_RELEASED:
				keyListener.keyReleased(e);
				break;
			}
		}
	}
	
	public void addKeyListener(KeyListener listener) {
		keyListener = AWTEventMulticaster.add(keyListener, listener);
	}
		
	public void removeKeyListener(KeyListener listener) {
		keyListener = AWTEventMulticaster.remove(keyListener, listener);
	}

	public void keyPressed(KeyEvent e) {
		processKeyEvent(e);
	}

	public void keyTyped(KeyEvent e) {
		processKeyEvent(e);
	}

	public void keyReleased(KeyEvent e) {
		processKeyEvent(e);
	}
}
