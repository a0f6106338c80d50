/*
 * What a session panel needs from the VT history log dialog, whose implementation
 * (com.ibm.eNetwork.HOD.common.HistoryFileDialog) the panel loads by name. init(WindowAdapter)
 * prepares it the first time, init() each time it is shown again.
 */
package com.ibm.eNetwork.HOD;

import java.awt.event.WindowAdapter;

public interface HistoryFileDialogIntf
{
    public void init(WindowAdapter listener);

    public void init();

    public String getFileName();

    public boolean isOverwrite();

    public void removeFileNameFromList(String fileName);

    public void setVisible(boolean visible);

    public void dispose(WindowAdapter listener);
}
