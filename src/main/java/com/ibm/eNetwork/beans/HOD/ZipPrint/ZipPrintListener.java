package com.ibm.eNetwork.beans.HOD.ZipPrint;

import java.util.EventListener;

/**
 * Told by ZipPrint what the session window's print commands depend on: whether a print with an
 * application profile is running (only then can it be cancelled) and how many screens the print
 * screen collection holds (an empty one cannot be printed, viewed or deleted).
 */
public interface ZipPrintListener extends EventListener
{
    /** A print with an application profile started (true) or ended or was cancelled (false). */
    public void zipPrintRunning(boolean running);

    /** The print screen collection now holds this many screens. */
    public void screenCollectionChanged(int screens);
}
