/*
 * Marks a handler that a macro manager keeps informed about running macros (the function manager
 * and the status bar of a session panel). Its callbacks belong to the macro runtime.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface MacroRuntimeListener extends EventListener
{
    /**
     * The macro manager began or ended recording or playing, or paused or went on; a macro that
     * ended with an error gives its text in the event's message.
     */
    public void macroStateChanged(MacroRuntimeEvent event);
}
