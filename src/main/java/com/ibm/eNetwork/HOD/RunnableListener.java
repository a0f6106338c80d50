/*
 * Callbacks that receive the RunnableInterface session they concern: runTheSame, jumpToNext and
 * close.
 */
package com.ibm.eNetwork.HOD;

public interface RunnableListener {

    /*
     * METHODS
     */

    public void runTheSame(RunnableInterface runnableSession);
    public void jumpToNext(RunnableInterface runnableSession);
    public void close(RunnableInterface runnableSession);

}
