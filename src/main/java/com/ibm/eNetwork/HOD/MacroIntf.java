/*
 * What a session panel and its screen text need from the macro manager, whose implementation
 * the panel loads by name. getMacroIOProvider takes 0 for the session store, 1 for local, 2 for
 * server and 3 for user macros.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.MacroIOProvider;
import com.ibm.eNetwork.beans.HOD.intf.MacroManagerIntf;

import java.awt.Frame;

public interface MacroIntf
{
    public MacroIOProvider getMacroIOProvider(int type);

    public void playMacro(String macroName);

    public void playMacro(String macroName, String param);

    public MacroManagerIntf getMacroManager();

    public void setFrame(Frame frame);

    public void setButtonTextVisible(boolean visible);

    public void dispose();
}
