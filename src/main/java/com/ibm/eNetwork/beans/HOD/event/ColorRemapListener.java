/*
 * Listener contract through which colour remap changes reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface ColorRemapListener extends EventListener
{
    public void remapColor(ColorRemapEvent event);
}
