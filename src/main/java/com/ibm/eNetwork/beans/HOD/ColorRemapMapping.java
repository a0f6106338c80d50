/*
 * One remapped colour: the attribute within its category and the packed colour (foreground RGB
 * in the low 32 bits, background RGB in the high 32 bits, as ColorRemapModel.toRGB builds it).
 */
package com.ibm.eNetwork.beans.HOD;

public class ColorRemapMapping
{
    protected int category;
    protected int attribute;
    protected long color;

    public ColorRemapMapping(int category, int attribute, long color)
    {
        this.category = category;
        this.attribute = attribute;
        this.color = color;
    }

    public int getCategory()
    {
        return category;
    }

    public int getAttribute()
    {
        return attribute;
    }

    public long getColor()
    {
        return color;
    }
}
