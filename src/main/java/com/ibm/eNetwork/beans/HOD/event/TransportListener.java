/*
 * Callback contract that receives TransportEvent objects through one handler method.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface TransportListener extends EventListener
{
	public void transportHandler(TransportEvent event);
}
