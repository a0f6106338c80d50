package com.ibm.eNetwork.HOD.common;

import java.util.Vector;

/**
 * The master "pool" of threads for pooled jobs.
 */
class ThreadPool 
{
    /**
     * Idle pool threads waiting for work
     */
    static Vector available = new Vector();

    /**
     * Starts count daemon threads and adds them to the pool
     */
    public static synchronized void init(int count) 
    {
        for (int i=0; i < count; i++)
        {
            ThreadPoolThread t = new ThreadPoolThread();
            t.setDaemon(true);
            t.start();
            available.addElement(t);
        }
    }
    
    /**
     * Puts a no longer needed thread back in the pool
     */
    public static synchronized void recycle(ThreadPoolThread thread) 
    {
        available.addElement(thread);
    }
    
    /**
     * Remove a dead thread from the pool
     */
    public static synchronized void remove(ThreadPoolThread thread) 
    {
        available.removeElement(thread);
    }
    
    /**
     * Gets a thread from the pool, or, if none is available, adds
     * a new one.
     */
    public static synchronized ThreadPoolThread get() 
    {
        ThreadPoolThread t = null;
        int size;

        if ((size = available.size()) > 0)
        {
            t = (ThreadPoolThread)available.elementAt(size - 1);
            available.removeElementAt(size - 1);
        }
        else
        {
            t = new ThreadPoolThread ();
            t.setDaemon(true);
            t.start();
            t.waitForStarted();
        }
        
        return t;
    }
}
