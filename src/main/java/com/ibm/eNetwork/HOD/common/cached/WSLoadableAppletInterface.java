/*
 * Adds session checks, closing all sessions and by-name extended function calls to the sub-applet
 * lifecycle.
 */
package com.ibm.eNetwork.HOD.common.cached;

/**
 * Loadable sub-applet with session management.
 */
public interface WSLoadableAppletInterface extends LoadableAppletInterface {

    public boolean areSessionsActive();

    public int closeAllSessions();

    public Object callExtendedFunction(String methodName, Object [] params);
}
