/*
 * Tells a ScreenListener that a box was selected on the screen (type 0), that the selection was
 * removed (type 1) or that a URL was chosen (type 2, with the URL).
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Insets;
import java.net.URL;

public class ScreenEvent extends HODEvent
{
    protected int type;
    protected URL url;

    public ScreenEvent(Object source, int type)
    {
        super(source);
        this.type = type;
    }

    public ScreenEvent(Object source, int type, Insets box)
    {
        this(source, type);
    }

    public ScreenEvent(Object source, int type, URL url)
    {
        this(source, type);
        this.url = url;
    }

    public int getType()
    {
        return type;
    }

    /** @return the URL selected (type 2), null for other events */
    public URL getURL()
    {
        return url;
    }

    /** Why the box was unselected (one of Screen's BOX_UNSELECTED_FOR values): not kept. */
    public void setUnselectedFor(int unselectedFor)
    {
    }
}
