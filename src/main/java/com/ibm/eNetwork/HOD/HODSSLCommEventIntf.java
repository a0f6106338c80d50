package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/**
 * Handles the SSL events of a session before it connects, such as issuing the session's
 * client certificate.
 */
public interface HODSSLCommEventIntf
{
    /**
     * @param  pECLError   The ECLErr of the event, or null.
     * @param  pEnv        The Environment for this session.
     * @param  pFrame      The display Frame for this session, or null.
     * @param  pSource     The HODSSLCESourceIntf of the session.
     *
     * @return true if the session may connect
     */
    public boolean handleCommEventOK(ECLErr pECLError, Environment pEnv, Frame pFrame, Object pSource);
}
