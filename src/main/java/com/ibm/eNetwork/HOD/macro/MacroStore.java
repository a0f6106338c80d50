/*
 * The macros a session can play: those of the session, of the local library, of the user
 * libraries and, when the ServerMacroLibrary parameter gives its address, of the server library
 * (see MacroSource), looked up in that order. A name finds a library macro with or
 * without its ".mac". Recorded macros go to the local library.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

public class MacroStore
{
    static final String EXTENSION = ".mac";

    private MacroSource[] sources;

    public MacroStore(Config config, Environment env)
    {
        sources = new MacroSource[] {
            new MacroSource(MacroSource.SESSION, config, env),
            new MacroSource(MacroSource.LOCAL, config, env),
            new MacroSource(MacroSource.USER, config, env) };
        if (env.getParameter("ServerMacroLibrary") != null) {
            MacroSource[] all = new MacroSource[sources.length + 1];
            System.arraycopy(sources, 0, all, 0, sources.length);
            all[sources.length] = new MacroSource(MacroSource.SERVER, config, env);
            sources = all;
        }
    }

    /**
     * @param type MacroSource.SESSION, LOCAL, SERVER or USER
     * @return that source, null for any other type and for SERVER without a server library
     */
    public MacroSource getSource(int type)
    {
        for (int i = 0; i < sources.length; i++) {
            if (sources[i].getType() == type) {
                return sources[i];
            }
        }
        return null;
    }

    /**
     * @return the text of the first macro of that name, null when there is none
     */
    public String load(String name)
    {
        if (name == null || name.length() == 0) {
            return null;
        }
        for (int i = 0; i < sources.length; i++) {
            String text = sources[i].load(name);
            if (text == null && sources[i].getType() != MacroSource.SESSION && !isFileName(name)) {
                text = sources[i].load(name + EXTENSION);
            }
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * Keeps the macro in the local library, as name.mac.
     */
    public boolean save(String name, String text)
    {
        return getSource(MacroSource.LOCAL).save(isFileName(name) ? name : name + EXTENSION, text);
    }

    /**
     * @return the names of all the macros, each once, in the order of the sources
     */
    public Vector names()
    {
        Vector all = new Vector();
        for (int i = 0; i < sources.length; i++) {
            Vector names = sources[i].names();
            for (int j = 0; j < names.size(); j++) {
                if (!all.contains(names.elementAt(j))) {
                    all.addElement(names.elementAt(j));
                }
            }
        }
        return all;
    }

    static boolean isFileName(String name)
    {
        return name.toLowerCase().endsWith(EXTENSION);
    }
}
