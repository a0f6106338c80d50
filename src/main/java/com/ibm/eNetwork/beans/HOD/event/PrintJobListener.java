/*
 * Listener contract through which the print job events of a host print session reach a handler.
 * The event is the ECL one, rebuilt with the session bean as its source.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.event.ECLPrintJobEvent;

import java.util.EventListener;

public interface PrintJobListener extends EventListener
{
    public void PrintJobEvent(ECLPrintJobEvent event);
}
