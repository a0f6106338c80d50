/*
 * The current file of the session's key remap settings: config section KeyRemap, file name in
 * section KeyRemapFile.
 */
package com.ibm.eNetwork.HOD;

public class KeyRemapCurrentFile extends CurrentFile
{
    public KeyRemapCurrentFile(Config config)
    {
        super(config, Config.KEY_REMAP, Config.KEY_REMAP_FILE);
    }
}
