/*
 * The current file of the session's colour remap settings: config section ColorRemap, file name in
 * section ColorRemapFile.
 */
package com.ibm.eNetwork.HOD;

public class ColorRemapCurrentFile extends CurrentFile
{
    public ColorRemapCurrentFile(Config config)
    {
        super(config, Config.COLOR_REMAP, Config.COLOR_REMAP_FILE);
    }
}
