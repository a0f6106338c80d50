/*
 * Listener contract through which blink remap changes reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface BlinkRemapListener extends EventListener
{
    public void remapBlink(BlinkRemapEvent event);
}
