package com.ibm.eNetwork.HOD.common;

/**
 * The functions this package supports, by HODFunctionTable index.
 * <p>
 * This program is the full package: every function of HODFunctionTable is on
 * except START_FUNCTION (0, never used), ALWAYSDISABLE and HACL (12).  HACL is
 * the entitlement for the host access class library: it is off until
 * enableHACL() switches it on, and disableFnc("HACL") switches it off again.
 */
public class PkgCapability
{
    /** The session ids run from A to Z. */
    private static final int MAX_SESSIONS = 26;

    private static final int HACL = 12;

    private static boolean[] supported = new boolean[HODFunctionTable.getFunctionListSize()];

    static
    {
        for (int i = 1; i < supported.length; i++)
            supported[i] = true;
        supported[HACL] = false;
        supported[HODFunctionTable.stringToID("ALWAYSDISABLE")] = false;
    }

    private PkgCapability()
    {
    }

    /**
     * @param id an index of HODFunctionTable
     * @return whether the function is supported; false for an unknown index
     */
    public static synchronized boolean hasSupport(int id)
    {
        if (id < 0 || id >= supported.length)
            return false;
        return supported[id];
    }

    /**
     * @param name a function name of HODFunctionTable, e.g. "FTP"
     * @return whether the function is supported; false for an unknown name
     */
    public static boolean hasSupport(String name)
    {
        if (name == null)
            return false;
        return hasSupport(HODFunctionTable.stringToID(name));
    }

    /**
     * Switches off a function by its name; an unknown name changes nothing.
     */
    public static synchronized void disableFnc(String name)
    {
        int id = (name == null) ? -1 : HODFunctionTable.stringToID(name);
        if (id > 0)
            supported[id] = false;
    }

    /**
     * Switches on the host access class library (HACL) function.
     */
    public static synchronized void enableHACL()
    {
        supported[HACL] = true;
    }

    /**
     * @return the number of sessions the package allows at once
     */
    public static int getMaxSessions()
    {
        return MAX_SESSIONS;
    }
}
