package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.BlinkRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapListener;

import java.awt.Color;
import java.util.Vector;

/**
 * BlinkRemapModel holds how a screen shows blinking text: state 0 blinks it, 1 shows it
 * steady and 2 shows it steady in the remapped colours; the cursor blinks while the cursor
 * state is true.  remap() takes a BlinkRemapData and tells the listeners.
 */
public class BlinkRemapModel
{
    private final static int BLINK = 0;

    private Vector blinkRemapListeners = new Vector();

    private int state = BLINK;
    private long color = 0L;
    private boolean cursorState = true;

    public BlinkRemapModel()
    {
    }

    /**
     * @return 0 blink, 1 no blink, 2 show blinking text in the remapped colours
     */
    public int getState()
    {
        return state;
    }

    /**
     * @param fgFlag true for the foreground colour, false for the background
     * @return the colour that blinking text is shown in when the state is 2
     */
    public Color getColor(boolean fgFlag)
    {
        int rgb[] = ColorRemapModel.fromRGB(fgFlag, color);
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * @return true when the cursor blinks
     */
    public boolean getCursorState()
    {
        return cursorState;
    }

    public synchronized void addBlinkRemapListener(BlinkRemapListener l)
    {
        blinkRemapListeners.addElement(l);
    }

    public synchronized void removeBlinkRemapListener(BlinkRemapListener l)
    {
        blinkRemapListeners.removeElement(l);
    }

    private void fireBlinkRemapEvent(BlinkRemapData data)
    {
        Vector listeners = null;

        synchronized (this) {
            listeners = (Vector)blinkRemapListeners.clone();
        }

        for (int i = 0; i < listeners.size(); i++) {
            BlinkRemapListener l = (BlinkRemapListener)listeners.elementAt(i);
            try {
                l.remapBlink(new BlinkRemapEvent(this, data));
            } catch (Exception ex) {}
        }
    }

    /**
     * Takes over the state, colour and cursor state of the data (an ignore type changes
     * nothing, a default type restores the defaults) and tells the listeners.
     */
    public void remap(BlinkRemapData data)
    {
        if (data.getMappedType() == ColorRemapModel.DEFAULT_COLOR) {
            state = BLINK;
            color = 0L;
            cursorState = true;
        }
        else if (data.getMappedType() != ColorRemapModel.MAPPED_IGNORE_COLOR) {
            state = data.state;
            color = data.color;
            cursorState = data.cursorState;
        }
        fireBlinkRemapEvent(data);
    }

    public synchronized void dispose()
    {
        blinkRemapListeners.removeAllElements();
    }
}
