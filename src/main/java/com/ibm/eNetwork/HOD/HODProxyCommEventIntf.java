package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/* *
 * Receives special communication errors from the proxy layer.
 * This interface should be used if special handling of
 * authentication and/or communication errors that occur
 * during communication with a proxy server is needed.
 */
public interface HODProxyCommEventIntf
{
    /**
     * A communication or proxy server authentication error occurred.
     *
     * @param  pECLError   The ECLError object for the exception.
     * @param  pEnv        The Environment for this session.
     * @param  pFrame      The display Frame for this session.
     * @param  pSessionObj The session object.
     *
     * @return            true if a fatal error occured and this session
     *                    needs to be closed; false otherwise - possible
     *                    recovery after user has corrected error condition
     *                    at the proxy server.
     */
    public boolean handleCommEvent(ECLErr pECLError, Environment pEnv, Frame pFrame, Object pSessionObj);
}
