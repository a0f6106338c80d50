/*
 * What a session panel needs from the copy and paste options window, whose implementation
 * (com.ibm.eNetwork.HOD.CutPasteOptions) the panel loads by name. getSource returns the window
 * itself, an HFrame.
 */
package com.ibm.eNetwork.HOD;

import java.awt.event.WindowListener;

public interface CutPasteOptionsIntf
{
    public void addWindowListener(WindowListener listener);

    public void removeWindowListener(WindowListener listener);

    public void setTitle(String title);

    public Object getSource();

    public void resetFocus();

    public void updateTerminal();

    public void dispose();
}
