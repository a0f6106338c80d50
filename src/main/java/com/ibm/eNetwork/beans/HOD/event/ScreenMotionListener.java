/*
 * Listener contract through which mouse motion on a screen reaches a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface ScreenMotionListener extends EventListener
{
    public void mouseMotionEvent(ScreenMouseEvent event);
}
