/*
 * Tells a CommListener that the communication status of a session changed, or that its
 * connection failed (then the ECL error comes with it).
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLErr;

public class CommEvent extends HODEvent
{
    protected int commStatus;
    protected ECLErr err;

    public CommEvent(Object source, int commStatus)
    {
        this(source, commStatus, null);
    }

    public CommEvent(Object source, int commStatus, ECLErr err)
    {
        super(source);
        this.commStatus = commStatus;
        this.err = err;
    }

    public int getCommStatus()
    {
        return commStatus;
    }

    /** The connection error, or null when the status changed without one. */
    public ECLErr getCommError()
    {
        return err;
    }
}
