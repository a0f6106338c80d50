/*
 * Tells an OIAListener that the operator information area changed: the state after the change,
 * the mask of the bits that changed and the text that goes with it (if any), as in ECLOIAEvent.
 */
package com.ibm.eNetwork.beans.HOD.event;

public class OIAEvent extends HODEvent
{
    protected long newState;
    protected long changedMask;
    protected String data;

    public OIAEvent(Object source, long newState, long changedMask, String data)
    {
        super(source);
        this.newState = newState;
        this.changedMask = changedMask;
        this.data = data;
    }

    public long getNewState()
    {
        return newState;
    }

    public long getChangedMask()
    {
        return changedMask;
    }

    public String getData()
    {
        return data;
    }
}
