/*
 * Base of the terminal beans that show a host print session. A host print session delivers its
 * print job events to such a terminal on the AWT thread (see HostPrintSession.addPrintJobListener).
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.PrintJobListener;

public abstract class HostPrintTerminal extends HostTerminal implements PrintJobListener
{
}
