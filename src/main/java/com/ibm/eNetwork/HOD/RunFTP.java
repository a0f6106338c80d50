/*
 * A RunnableListener that can also launch FTP from a given parent window.
 */
package com.ibm.eNetwork.HOD;

public interface RunFTP extends RunnableListener {
    public void launchFTP(RunnableInterface parentWindow);
}
