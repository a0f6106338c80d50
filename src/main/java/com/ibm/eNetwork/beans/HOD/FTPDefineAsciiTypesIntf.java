/*
 * What a session panel needs from the dialog that edits the list of file types sent as ASCII
 * (com.ibm.eNetwork.beans.HOD.FTPDefineAsciiTypes, loaded by name). The list is the FTPTerminal
 * "asciiTypes" value.
 */
package com.ibm.eNetwork.beans.HOD;

import java.awt.Window;

public interface FTPDefineAsciiTypesIntf
{
    public Window getDialog();

    public void setAsciiTypes(String asciiTypes);

    public String getAsciiTypes();

    public void pack();

    public void show();

    public boolean isOK();
}
