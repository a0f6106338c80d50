/*
 * Listener contract through which OIA changes reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface OIAListener extends EventListener
{
    public void OIAEvent(OIAEvent event);
}
