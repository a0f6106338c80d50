/*
 * One blink remap request handed to BlinkRemapModel.remap and on to the listeners: its mapped
 * type (one of the ColorRemapModel *_COLOR kinds), the blink state (0 blink, 1 no blink, 2 show
 * in colour), the colour for state 2 packed as ColorRemapModel.toRGB does (foreground low,
 * background high) and whether the cursor blinks.
 */
package com.ibm.eNetwork.beans.HOD;

public class BlinkRemapData
{
    protected long mappedType;
    protected int state;
    protected long color;
    protected boolean cursorState;

    public BlinkRemapData(BlinkRemapModel model, long mappedType, int state, long color, boolean cursorState)
    {
        this.mappedType = mappedType;
        this.state = state;
        this.color = color;
        this.cursorState = cursorState;
    }

    public long getMappedType()
    {
        return mappedType;
    }
}
