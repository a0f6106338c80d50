package com.ibm.eNetwork.ECL;

import java.util.EventListener;

/**
 * Listener type of MacroTracer. Macro tracing is deprecated and sends nothing.
 */
public interface MacroTracerListener extends EventListener
{
}
