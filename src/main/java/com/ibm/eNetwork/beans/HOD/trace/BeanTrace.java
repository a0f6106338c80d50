package com.ibm.eNetwork.beans.HOD.trace;

import java.util.Vector;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
public class BeanTrace
{

  static private Vector listeners = null;

  public static Vector getTraceListeners() {
        return listeners;
  }

  public static void addTraceListener(TraceListener aListener) {
  }

  public static void removeTraceListener(TraceListener aListener) {
  }

}
