/*
 * The source of the certificate prompt that Terminal makes before a secure session connects: it
 * holds the Terminal, whose certificate settings HODSSLCommEventImpl reads and sets.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.HODSSLCESourceIntf;
import com.ibm.eNetwork.beans.HOD.Terminal;

public class HODSSLCESourceImplTerminal implements HODSSLCESourceIntf
{
    private Terminal terminal;

    public void setSource(Object source)
    {
        terminal = (Terminal)source;
    }

    public Terminal getTerminal()
    {
        return terminal;
    }
}
