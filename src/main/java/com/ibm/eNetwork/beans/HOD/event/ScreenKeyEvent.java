/*
 * A copy of a key event that reached the screen, sourced from the screen bean so that outside
 * key listeners and the key remap filters see the bean rather than the canvas. The filters mark
 * it through the public flags: processed once the remap has taken it, modifierKeyConsumed when a
 * menu mnemonic consumed it and the original event must stay unconsumed.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class ScreenKeyEvent extends KeyEvent
{
    public boolean processed = false;
    public boolean modifierKeyConsumed = false;

    protected KeyEvent origKeyEvent;

    public ScreenKeyEvent(KeyEvent origKeyEvent, Component source)
    {
        super(source, origKeyEvent.getID(), origKeyEvent.getWhen(), origKeyEvent.getModifiersEx(),
              origKeyEvent.getKeyCode(), origKeyEvent.getKeyChar(), origKeyEvent.getKeyLocation());
        this.origKeyEvent = origKeyEvent;
    }

    public KeyEvent getOrigKeyEvent()
    {
        return origKeyEvent;
    }
}
