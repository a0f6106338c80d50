/*
 * The current file of the session's toolbar settings: config section Toolbar, file name in
 * section ToolbarFile.
 */
package com.ibm.eNetwork.HOD;

public class ToolbarCurrentFile extends CurrentFile
{
    public ToolbarCurrentFile(Config config)
    {
        super(config, Config.TOOLBAR, Config.TOOLBAR_FILE);
    }
}
