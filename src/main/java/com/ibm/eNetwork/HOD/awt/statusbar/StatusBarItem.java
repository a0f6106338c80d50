package com.ibm.eNetwork.HOD.awt.statusbar;

/**
 * Marks a component that is an item of the session's status bar.
 */
public interface StatusBarItem
{
}
