/*
 * A change of state of a macro manager (beans.HOD.MacroManager): it began or ended recording or
 * playing, or paused or went on. A macro that ends with an error carries the error's text.
 */
package com.ibm.eNetwork.beans.HOD.event;

public class MacroRuntimeEvent extends HODEvent
{
    protected int state;
    protected String message;

    /**
     * @param source    the macro manager
     * @param state     its new state (MacroManager.STATE_*)
     * @param message   the error that ended the macro, null when there is none
     */
    public MacroRuntimeEvent(Object source, int state, String message)
    {
        super(source);
        this.state = state;
        this.message = message;
    }

    public int getState()
    {
        return state;
    }

    public String getMessage()
    {
        return message;
    }
}
