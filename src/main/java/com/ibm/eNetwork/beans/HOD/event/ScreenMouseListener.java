/*
 * Listener contract through which screen mouse events reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface ScreenMouseListener extends EventListener
{
	public void mouseEvent(ScreenMouseEvent event);
}
