/*
 * Stand-in for the Microsoft JVM's com.ms.security.PermissionID, which cannot be had. Only the
 * constants the program names. The program reaches them only when getUseSecurityManager() says
 * "IE", which never holds on a current JVM.
 */
package com.ms.security;

public class PermissionID
{
    public static final PermissionID FILEIO   = new PermissionID("FILEIO");
    public static final PermissionID NETIO    = new PermissionID("NETIO");
    public static final PermissionID PROPERTY = new PermissionID("PROPERTY");
    public static final PermissionID UI       = new PermissionID("UI");
    public static final PermissionID PRINTING = new PermissionID("PRINTING");

    private String name;

    private PermissionID(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
