/*
 * One place macros are kept, as a macro manager hands it out (MacroIntf.getMacroIOProvider):
 * the session (its config's MacroLibrary section, each macro's text under its name), the local
 * library (the .mac files of the config object folder), the server library (the list of .mac
 * files at the address of the ServerMacroLibrary parameter, read with the macros beside it over
 * the web), or the user libraries (the folders the config's ULOCS_MAC section names). Library
 * macros are listed by their file names ("X.mac").
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.MacroIOProvider;
import com.ibm.eNetwork.beans.HOD.MacroLibrary;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class MacroSource implements MacroIOProvider
{
    public static final int SESSION = 0;
    public static final int LOCAL = 1;
    public static final int SERVER = 2;
    public static final int USER = 3;

    private int type;
    private Config config;
    private Environment env;

    public MacroSource(int type, Config config, Environment env)
    {
        this.type = type;
        this.config = config;
        this.env = env;
    }

    public int getType()
    {
        return type;
    }

    /**
     * @return one Properties per macro: "macroName", and "macroLocation" (this source's type)
     */
    public Vector listMacros()
    {
        Vector names = names();
        Vector list = new Vector(names.size());
        for (int i = 0; i < names.size(); i++) {
            Properties p = new Properties();
            p.put("macroName", names.elementAt(i));
            p.put("macroLocation", String.valueOf(type));
            list.addElement(p);
        }
        return list;
    }

    /** @return the names of the macros kept here */
    public Vector names()
    {
        if (type == SESSION) {
            Vector names = new Vector();
            Properties p = config.getNoCreate(Config.MACRO_LIBRARY);
            if (p != null) {
                for (Enumeration e = p.keys(); e.hasMoreElements(); ) {
                    names.addElement(e.nextElement());
                }
            }
            return names;
        }
        if (type == LOCAL) {
            return new MacroLibrary(env).list();
        }
        if (type == SERVER) {
            return serverLibrary().list();
        }
        return MacroLibrary.getAllUserMacros(config, env);
    }

    /**
     * @return the text of the macro of that name, null when it is not kept here
     */
    public String load(String name)
    {
        if (type == SESSION) {
            return config.getNoCreateProperty(Config.MACRO_LIBRARY, name);
        }
        if (type == LOCAL) {
            MacroLibrary library = new MacroLibrary(env);
            return library.list().contains(name) ? library.loadMacro(name) : null;
        }
        if (type == SERVER) {
            MacroLibrary library = serverLibrary();
            return library.list().contains(name) ? library.loadMacro(name) : null;
        }
        String[][] locations = MacroLibrary.loadUserLocs(config);
        for (int i = 0; i < locations.length && locations[i][0] != null; i++) {
            MacroLibrary library = new MacroLibrary(env, locations[i][0]);
            if (library.list().contains(name)) {
                return library.loadMacro(name);
            }
        }
        return null;
    }

    /**
     * Keeps the macro's text under the name in the local library; the session's macros and the
     * user libraries are only read.
     */
    public boolean save(String name, String text)
    {
        if (type == LOCAL) {
            return new MacroLibrary(env).saveMacro(name, text);
        }
        return false;
    }

    /**
     * @return the server library of the ServerMacroLibrary parameter's address, read anew each time
     */
    private MacroLibrary serverLibrary()
    {
        try {
            return new MacroLibrary(env, new URL(env.getParameter("ServerMacroLibrary")));
        } catch (MalformedURLException e) {
            System.out.println("ERROR: Macro library list: " + env.getParameter("ServerMacroLibrary") + " is not an address");
            // a library of no folder, which lists nothing
            return new MacroLibrary(env, (String) null);
        }
    }
}
