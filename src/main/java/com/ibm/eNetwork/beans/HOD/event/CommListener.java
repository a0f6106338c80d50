/*
 * Listener contract through which communication status changes reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface CommListener extends EventListener
{
    public void CommEvent(CommEvent event);
}
