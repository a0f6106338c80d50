/*
 * Moves the start settings of a session between the config's Icon section, where the session
 * reads them, and a terminal section such as FTPTerminal, whose settings pages edit them together
 * with the terminal's own settings. The keys are those of the start options page
 * (DataPanelStartOption), each with its "...Admin" lock.
 */
package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;

import java.util.Properties;

public class TerminalIconConfig
{
    private static final String ICON_KEYS[] = {
        "RequestedID", "autoLaunch", "Embedded", "autostart", "autostartName", "autostartParam",
        "startHLLAPIEnabler"
    };

    /**
     * Copies the Icon settings into the terminal section, for its settings pages to show.
     */
    public static void moveIconToPropStanza(Config config, String stanza)
    {
        copy(config, Config.ICON, stanza);
    }

    /**
     * Copies the settings edited in the terminal section back into the Icon section.
     */
    public static void moveStanzaPropToIcon(Config config, String stanza)
    {
        copy(config, stanza, Config.ICON);
    }

    /**
     * Removes the Icon settings from the terminal section.
     */
    public static void deletePropsFromStanza(Config config, String stanza)
    {
        Properties props = config.getNoCreate(stanza);
        if (props == null)
            return;
        for (int i = 0; i < ICON_KEYS.length; i++)
        {
            props.remove(ICON_KEYS[i]);
            props.remove(ICON_KEYS[i] + "Admin");
        }
    }

    private static void copy(Config config, String from, String to)
    {
        Properties props = config.getNoCreate(from);
        if (props == null)
            return;
        for (int i = 0; i < ICON_KEYS.length; i++)
        {
            copyKey(config, props, to, ICON_KEYS[i]);
            copyKey(config, props, to, ICON_KEYS[i] + "Admin");
        }
    }

    private static void copyKey(Config config, Properties from, String to, String key)
    {
        String value = from.getProperty(key);
        if (value != null)
            config.putProperty(to, key, value);
    }
}
