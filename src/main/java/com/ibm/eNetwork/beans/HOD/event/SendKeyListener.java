/*
 * Callback contract that receives SendKeyEvent objects through its single method.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface SendKeyListener extends EventListener
{
	public void sendKeys(SendKeyEvent event);
}
