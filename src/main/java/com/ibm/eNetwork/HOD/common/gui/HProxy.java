package com.ibm.eNetwork.HOD.common.gui;

import java.lang.reflect.Proxy;

/**
 * Creates dynamic proxy instances whose calls go to an HInvocationHandler.
 *
 * @see java.lang.reflect.Proxy
 */
public class HProxy
{
    private HProxy()
    {
    }

    /**
     * Returns an instance of a proxy class for the given interfaces that
     * dispatches method calls to the given handler.
     */
    public static Object newProxyInstance(ClassLoader loader, Class[] interfaces, HInvocationHandler h)
    {
        return Proxy.newProxyInstance(loader, interfaces, h);
    }
}
