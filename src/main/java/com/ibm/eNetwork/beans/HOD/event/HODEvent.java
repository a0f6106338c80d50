/*
 * Base of the bean events. Unlike a plain EventObject its source can be replaced, so that a
 * bean relaying an event (Screen passing a SendKeyEvent on to its session) can name itself.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class HODEvent extends EventObject
{
    public HODEvent(Object source)
    {
        super(source);
    }

    public void setSource(Object source)
    {
        this.source = source;
    }
}
