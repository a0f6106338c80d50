/*
 * One host screen of a macro: the description that recognises it (ECLScreenDesc) and what the
 * macro does there, in order.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.ECL.ECLScreenDesc;

import java.util.Vector;

public class MacroScreen
{
    private String name;
    private ECLScreenDesc description;
    private Vector actions = new Vector();

    public MacroScreen(String name, ECLScreenDesc description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public ECLScreenDesc getDescription()
    {
        return description;
    }

    void setDescription(ECLScreenDesc description)
    {
        this.description = description;
    }

    /** @return the MacroActions, in order */
    public Vector getActions()
    {
        return actions;
    }

    public void addAction(MacroAction action)
    {
        actions.addElement(action);
    }

    /**
     * Adds keys to send, to the last action when it sends keys too.
     */
    public void addKeys(String keys)
    {
        if (actions.size() > 0) {
            MacroAction last = (MacroAction)actions.lastElement();
            if (last.getType() == MacroAction.INPUT) {
                last.addKeys(keys);
                return;
            }
        }
        actions.addElement(new MacroAction(keys));
    }
}
