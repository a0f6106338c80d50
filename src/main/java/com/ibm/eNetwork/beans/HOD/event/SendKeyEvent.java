/*
 * Carries a key string and its originating AWT KeyEvent to SendKeyListener handlers, and the
 * getters return them unchanged.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.event.KeyEvent;

public class SendKeyEvent extends HODEvent
{
    protected String keys;
    protected KeyEvent keyEvent;

    public SendKeyEvent (final Object source, String keys, KeyEvent keyEvent) {
        super(source);
        // Both references are stored as given, and neither argument is checked for null.
        this.keys = keys;
        this.keyEvent = keyEvent;
    }

    public String getKeys() {
            return keys;
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }
}
