/*
 * Carries a bracketed GUI command (such as "[copy]" or "[markup]") that the host session cannot
 * execute itself to the GUIListener that can. A "[startmacro]" event also carries the name of the
 * macro to start.
 */
package com.ibm.eNetwork.beans.HOD.event;

public class GUIEvent extends HODEvent
{
    public static final String JUMP = "[jump]";

    protected String type;
    protected String data;
    protected boolean hasData;

    public GUIEvent(Object source, String type)
    {
        this(source, type, null, false);
    }

    public GUIEvent(Object source, String type, String data, boolean hasData)
    {
        super(source);
        this.type = type;
        this.data = data;
        this.hasData = hasData;
    }

    public String getType()
    {
        return type;
    }

    public String getData()
    {
        return data;
    }
}
