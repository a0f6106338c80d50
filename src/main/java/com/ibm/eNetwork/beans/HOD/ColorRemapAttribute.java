/*
 * Holds one remappable color attribute: its display name, the property key it is stored under, and
 * its default color as a long, all set once by the constructor and only read afterwards.
 */
package com.ibm.eNetwork.beans.HOD;

/**
 * A remappable color attribute with its property name and default color.
 */
public class ColorRemapAttribute
{
    private String name = null;
    private String propertyName = null;
    private long color = 0L;

    public ColorRemapAttribute ( String name, String propertyName, long color )
    {
        this.name = name;
        this.propertyName = propertyName;
        this.color = color;
    }
    
    public String getName ()
    {
        return name;
    }

    public String getPropertyName ()
    {
        return propertyName;
    }

    public long getDefaultColor()
    {
        return color;
    }
};
