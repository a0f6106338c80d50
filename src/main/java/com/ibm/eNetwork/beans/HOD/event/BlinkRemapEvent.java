/*
 * Tells a BlinkRemapListener that the way blinking text is shown changed.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.BlinkRemapData;

public class BlinkRemapEvent extends HODEvent
{
    protected BlinkRemapData data;

    public BlinkRemapEvent(Object source, BlinkRemapData data)
    {
        super(source);
        this.data = data;
    }

    public BlinkRemapData getBlinkRemapData()
    {
        return data;
    }
}
