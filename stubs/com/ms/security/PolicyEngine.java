/*
 * Stand-in for the Microsoft JVM's com.ms.security.PolicyEngine, which cannot be had. A current
 * JVM has no such permission scopes, so asserting or reverting a permission does nothing.
 */
package com.ms.security;

public class PolicyEngine
{
    private PolicyEngine()
    {
    }

    public static void assertPermission(PermissionID id)
    {
    }

    public static void revertPermission(PermissionID id)
    {
    }
}
