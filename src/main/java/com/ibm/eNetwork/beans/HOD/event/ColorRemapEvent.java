/*
 * Tells a ColorRemapListener that colours were remapped; the data holds the changed mappings,
 * or is null when the listener should only refresh.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.ColorRemapData;

public class ColorRemapEvent extends HODEvent
{
    protected ColorRemapData data;

    public ColorRemapEvent(Object source, ColorRemapData data)
    {
        super(source);
        this.data = data;
    }

    public ColorRemapData getColorRemapData()
    {
        return data;
    }
}
