/*
 * Listener contract through which presentation-space changes reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface PSListener extends EventListener
{
    public void PSEvent(PSEvent event);
}
