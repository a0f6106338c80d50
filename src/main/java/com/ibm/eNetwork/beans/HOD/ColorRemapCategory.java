/*
 * Groups color remap attributes under a name; the constructor keeps the passed array itself rather
 * than a copy, and getAttributes returns that same array, so callers share it.
 */
package com.ibm.eNetwork.beans.HOD;

/**
 * A named group of color remap attributes.
 */
public class ColorRemapCategory
{
    private ColorRemapAttribute[] attributes = null;
    private String name = null;

    public ColorRemapCategory ( String name, ColorRemapAttribute[] attributes )
    {
        this.name = name;
        this.attributes = attributes;
    }
    
    public ColorRemapAttribute[] getAttributes ()
    {
        return attributes;
    }
    
    public String getName ()
    {
        return name;
    }
};
