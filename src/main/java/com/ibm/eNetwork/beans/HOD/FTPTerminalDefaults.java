/*
 * The defaults of the FTP session settings (config section FTPTerminal): one value for each
 * name in SessionProperties.FTPSessionProperties. Callers combine them with stored settings that
 * lack "anonymousLogin".
 */
package com.ibm.eNetwork.beans.HOD;

import java.util.Properties;

public class FTPTerminalDefaults
{
    /**
     * Each row is a property name and its default as text, even for numbers such as the FTP port
     * 21 or the SOCKS port 1080, because Properties holds strings; anonymousLogin defaults to
     * "false".
     */
    private static final String DEFAULTS[][] = {
        { "host", "" },
        { "port", "21" },
        { "anonymousLogin", "false" },
        { "emailAddress", "" },
        { "userid", "" },
        { "password", "" },
        { "account", "" },
        { "autoConnect", "true" },
        { "enableSocks", "false" },
        { "socksHost", "" },
        { "socksPort", "1080" },
        { "localHome", "" },
        { "remoteHome", "" },
        { "opr", "" },
        { "defaultTransferMode", "" },
        { "pasv", "true" },
        { "hostType", "" },
        { "confirmDelete", "true" },
        { "sessionName", "" },
        { "sessionBusy", "false" },
        { "promptForPassword", "false" },
        { "asciiTypes", "txt,htm,html,xml,java,c,h,cpp,bat,cmd,sh,properties,csv,log" },
        { "autoReconnect", "true" },
        { "timeout", "0" },
        { "delay", "0" },
        { "retries", "0" },
        { "quote", "" },
        { "sessionID", "" },
        { "xferType", "" },
        { "UTF8Language", "" },
        { "BIDIreorder", "false" },
    };

    /**
     * Builds a new Properties on every call by copying the table row by row, so a caller can
     * change or merge the result without affecting later calls; if a name appeared twice, the
     * later row would win.
     */
    public static Properties defaults()
    {
        Properties props = new Properties();
        for (int i = 0; i < DEFAULTS.length; i++)
            props.put(DEFAULTS[i][0], DEFAULTS[i][1]);
        return props;
    }
}
