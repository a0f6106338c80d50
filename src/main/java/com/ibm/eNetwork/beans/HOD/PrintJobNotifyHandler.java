/*
 * Relays the print job events of an ECL host print session to the PrintJobListeners of its bean,
 * the way Session's notify handlers relay PS, OIA and comm events: each event is rebuilt with the
 * bean as source and delivered to a copy of the listeners, through HUtilities.invoke when the
 * session asks for it (a HostPrintTerminal listens).
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.event.ECLPrintJobEvent;
import com.ibm.eNetwork.ECL.event.ECLPrintJobListener;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.PrintJobListener;

import java.util.Vector;

class PrintJobNotifyHandler implements ECLPrintJobListener
{
    HostPrintSession session;
    Object eventSrc;
    Vector pjListeners;

    PrintJobNotifyHandler(HostPrintSession session, Object src, Vector listeners)
    {
        this.session = session;
        this.eventSrc = src;
        this.pjListeners = listeners;
    }

    /**
     * Hands the event to the bean listeners. Returns true when there was a listener to take it,
     * so that the ECL session stops offering it to the listeners after this one.
     */
    public boolean ECLPrintJobNotification(ECLPrintJobEvent e)
    {
        ECLPrintJobEvent ev;
        Vector l;

        ev = new ECLPrintJobEvent(eventSrc, e.getReason(), e.getJobId(), e.getMessage());

        synchronized (pjListeners)
        {
            l = (Vector) pjListeners.clone();
        }

        if (session.useHUtilitiesInvoke)
            HUtilities.invoke(new PrintJobNotify(l, ev));
        else
        {
            for (int i = 0; i < l.size(); i++)
                ((PrintJobListener) l.elementAt(i)).PrintJobEvent(ev);
        }
        return l.size() > 0;
    }

    /**
     * Runnable form of the delivery, used when useHUtilitiesInvoke is true.
     */
    class PrintJobNotify implements Runnable
    {
        private Vector listeners;
        private ECLPrintJobEvent event;

        PrintJobNotify(Vector listeners, ECLPrintJobEvent evt)
        {
            this.listeners = listeners;
            event = evt;
        }

        public void run()
        {
            for (int i = 0; i < listeners.size(); i++)
                ((PrintJobListener) listeners.elementAt(i)).PrintJobEvent(event);
        }
    }
}
