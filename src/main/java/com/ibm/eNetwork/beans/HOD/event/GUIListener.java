/*
 * Listener contract through which GUI commands reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface GUIListener extends EventListener
{
    public void GUIEvent(GUIEvent event);
}
