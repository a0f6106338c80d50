/*
 * Tells a PSListener that the presentation space changed. It wraps the ECLPSEvent the session
 * received: the PS, the changed range and the type are the ECL event's, while the source is the
 * bean that relays it.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;

public class PSEvent extends HODEvent
{
    /** 0 for a change made by the user, 1 for one made by the host (the ECL event's type). */
    public int type;

    protected ECLPSEvent eclEvent;
    protected boolean cursorVisible;

    public PSEvent(Object source, ECLPSEvent eclEvent)
    {
        super(source);
        this.eclEvent = eclEvent;
        type = eclEvent.GetType();
        cursorVisible = eclEvent.GetPS().GetCursorVisible();
    }

    public ECLPS getPS()
    {
        return eclEvent.GetPS();
    }

    /** First changed position, 1-based. */
    public int getStart()
    {
        return eclEvent.GetStart();
    }

    /** Last changed position, 1-based. */
    public int getEnd()
    {
        return eclEvent.GetEnd();
    }

    /** Whether the PS showed its cursor when the event was made. */
    public boolean getCursorVisible()
    {
        return cursorVisible;
    }
}
