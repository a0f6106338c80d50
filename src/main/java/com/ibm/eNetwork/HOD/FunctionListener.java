package com.ibm.eNetwork.HOD;

import java.util.EventListener;

/**
 * Receives the commands of the menu bar, the toolbar and the other FunctionSources as
 * FunctionEvents carrying a HODTheme id.
 */
public interface FunctionListener extends EventListener
{
    public void HODFunction(FunctionEvent evt);
}
