/*
 * The macro manager of a session panel, which creates it by name with the panel's Config and
 * KeyRemap. It holds the macro manager bar (beans.HOD.MacroManager) and the session's macros
 * (MacroStore), and plays macros by name for the key remap, the tool bar and the screen's macro
 * hotspots.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.MacroIOProvider;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.intf.MacroManagerIntf;

import java.awt.Frame;

public class HODMacroManager implements MacroIntf, CommListener
{
    private MacroStore store;
    private MacroManager macroManager;

    /**
     * @param config   the session's configuration, which holds its own macros and names the
     *                 user macro libraries
     * @param keyRemap the session's key remap, whose "macro" keys play macros through the panel
     */
    public HODMacroManager(Config config, KeyRemap keyRemap)
    {
        store = new MacroStore(config, Environment.createEnvironment());
        macroManager = new MacroManager(store);
    }

    /**
     * @param type 0 for the session's macros, 1 for the local library, 2 for the server library
     *             (null when no ServerMacroLibrary parameter names it), 3 for the user libraries
     */
    public MacroIOProvider getMacroIOProvider(int type)
    {
        return store.getSource(type);
    }

    public void playMacro(String macroName)
    {
        macroManager.play(macroName);
    }

    /**
     * A recorded macro takes no parameters, so param is not used.
     */
    public void playMacro(String macroName, String param)
    {
        macroManager.play(macroName);
    }

    public MacroManagerIntf getMacroManager()
    {
        return macroManager;
    }

    public void setFrame(Frame frame)
    {
        macroManager.setFrame(frame);
    }

    public void setButtonTextVisible(boolean visible)
    {
        macroManager.setButtonTextVisible(visible);
    }

    public void dispose()
    {
        macroManager.dispose();
    }

    /**
     * The bar hears the connection itself; nothing here depends on it.
     */
    public void CommEvent(CommEvent event)
    {
    }
}
