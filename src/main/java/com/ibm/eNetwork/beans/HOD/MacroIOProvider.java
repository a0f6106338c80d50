/*
 * A source of macros (the session, local, server or user macro store) that a macro manager
 * hands out. listMacros returns one Properties per macro, holding at least "macroName".
 */
package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

public interface MacroIOProvider
{
    public Vector listMacros();
}
