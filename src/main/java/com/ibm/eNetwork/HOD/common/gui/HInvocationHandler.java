package com.ibm.eNetwork.HOD.common.gui;

import java.lang.reflect.InvocationHandler;

/**
 * Marker interface for invocation handlers.
 * <p/>
 * Derived from InvocationHandler
 *
 * @see java.lang.reflect.InvocationHandler
 */
public interface HInvocationHandler extends InvocationHandler {
}
