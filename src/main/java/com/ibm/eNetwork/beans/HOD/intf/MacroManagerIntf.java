/*
 * Declares a macro manager component with an integer state, visibility, focus and help listener
 * registration, MacroRuntimeListener management, a record UI toggle and dispose.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

import java.awt.event.FocusListener;

public interface MacroManagerIntf
{
    public int getState();
    public void setVisible(boolean b);
    public void addFocusListener(FocusListener listener);
    public void removeFocusListener(FocusListener listener);
    public void addHelpListener(com.ibm.eNetwork.HOD.help.HelpListener listener);
    public void removeHelpListener(com.ibm.eNetwork.HOD.help.HelpListener listener);
    public void addMacroRuntimeListener(MacroRuntimeListener l);
    /**
     * Unlike the add method, removal may throw a checked Exception, so callers must handle it.
     */
    public void removeMacroRuntimeListener(MacroRuntimeListener l) throws Exception;
    public void dispose();
    public void setRecordUI(boolean value) throws java.beans.PropertyVetoException;
    public boolean isVisible();
}
