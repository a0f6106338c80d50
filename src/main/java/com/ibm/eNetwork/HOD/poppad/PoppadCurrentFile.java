/*
 * The current file of the session's pop-up keypad settings: config section POPPAD, file name in
 * section POPPADFile.
 */
package com.ibm.eNetwork.HOD.poppad;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.CurrentFile;

public class PoppadCurrentFile extends CurrentFile
{
    public PoppadCurrentFile(Config config)
    {
        super(config, Config.POPPAD, Config.POPPAD_FILE);
    }
}
