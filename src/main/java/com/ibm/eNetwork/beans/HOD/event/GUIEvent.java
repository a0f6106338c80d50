/*
 * Carries a bracketed GUI command (such as "[copy]" or "[markup]") that the host session cannot
 * execute itself to the GUIListener that can.
 */
package com.ibm.eNetwork.beans.HOD.event;

public class GUIEvent extends HODEvent
{
    public static final String JUMP = "[jump]";

    protected String type;

    public GUIEvent(Object source, String type)
    {
        this(source, type, null, false);
    }

    public GUIEvent(Object source, String type, String data, boolean hasData)
    {
        super(source);
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
