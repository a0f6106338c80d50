package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Trace of the config-server client. A trace object names the class and the
 * method it traces; its messages carry a level (0 errors, 1 main steps,
 * 2 details, 3 everything) and are printed when the trace level is at least
 * that high. The trace level comes from the system property
 * ClientConfigTrace (0 to 3); without it tracing is off and a trace object
 * costs no more than its two names.
 */
public class ClientConfigTrace {

    public static final String TRACE_PROPERTY = "ClientConfigTrace";

    private static int traceLevel = readTraceLevel();

    private String className;
    private String methodName;

    /**
     * @param className  the traced class
     * @param methodName the traced method
     */
    public ClientConfigTrace(String className, String methodName) {
        this.className = className;
        this.methodName = methodName;
    }

    private static int readTraceLevel() {
        try {
            return Integer.getInteger(TRACE_PROPERTY, -1).intValue();
        }
        catch (SecurityException e) {
            return -1;
        }
    }

    /**
     * @return true if tracing is on at any level
     */
    public static boolean isTraceOn() {
        return traceLevel >= 0;
    }

    /**
     * @return true if messages of the given level are traced
     */
    public static boolean isTraceLevel(int level) {
        return traceLevel >= level;
    }

    /**
     * Prints a message of the given level.
     */
    public void logMessage(int level, String message) {
        if (traceLevel >= level) {
            System.out.println("[" + className + "." + methodName + "] " + message);
        }
    }

    /**
     * Prints an exception and its stack of the given level.
     */
    public void logException(int level, Throwable t) {
        if (traceLevel >= level) {
            System.out.println("[" + className + "." + methodName + "] " + t);
            t.printStackTrace(System.out);
        }
    }

    /**
     * Prints an informational message, traced at the highest level.
     */
    public void logInfo(String message) {
        logMessage(3, message);
    }
}
