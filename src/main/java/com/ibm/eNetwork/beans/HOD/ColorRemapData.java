/*
 * One colour remap request handed to ColorRemapModel.remap and on to the listeners: the model it
 * belongs to, its mapped type (one of the ColorRemapModel *_COLOR kinds) and, for mapped colours,
 * the (category, attribute, colour) mappings it changes.
 */
package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

public class ColorRemapData
{
    protected ColorRemapModel model;
    protected long mappedType;
    protected Vector mappings = new Vector();

    public ColorRemapData(ColorRemapModel model, long mappedType)
    {
        this.model = model;
        this.mappedType = mappedType;
    }

    public void addMapping(int category, int attribute, long color)
    {
        mappings.addElement(new ColorRemapMapping(category, attribute, color));
    }

    /** The ColorRemapMapping objects, in the order they were added. */
    public Vector getMappings()
    {
        return mappings;
    }

    public long getMappedType()
    {
        return mappedType;
    }

    public ColorRemapModel getModel()
    {
        return model;
    }
}
