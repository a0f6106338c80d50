/*
 * Contract for a tracing facility: it exposes a trace listener, visibility and enablement that may
 * be vetoed, per-component trace levels, a record count, saving, untyped log and admin objects,
 * and a local message console.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.trace.TraceListener;

import java.beans.PropertyVetoException;

public interface RASTraceIntf {

  TraceListener getTraceListener();

  void setVisible(boolean vis) throws PropertyVetoException;
  void setEnabled(boolean enabled) throws PropertyVetoException;

  boolean setTraceLevel(String componentName, String category, int level);

  void setTraceNumRecords(int novalue);

  void setSaveToServe(boolean saveBoolean);

  Object getLog();

  Object getRASAdmin();

  void registerSingleTraceComponent(String areaName, String entryOrLogic, int level);

  public void openLocalMessageConsole();
}
