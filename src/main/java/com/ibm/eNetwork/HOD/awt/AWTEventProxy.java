package com.ibm.eNetwork.HOD.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener that passes each action event on to the object it wraps.
 */
public class AWTEventProxy implements ActionListener
{
    private Object target;

    public AWTEventProxy(Object target)
    {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (target instanceof ActionListener)
            ((ActionListener)target).actionPerformed(e);
    }
}
