package com.ibm.eNetwork.HOD.common;

/**
 * Thread from the pool that will execute a job
 */
class ThreadPoolThread extends Thread 
{
    HODThread job = null;
    boolean started = false;
    
    /**
     * Assign a job to this thread and notify that it's ready
     */
    synchronized void assignJob(HODThread job) 
    {
        this.job = job;
        notify();
    }
    
    /**
     * Routine to wait on a thread until it told us it's started
     */
    synchronized void waitForStarted() 
    {
        if (!started)
        {
            try 
            {
                wait();
            } 
            catch (ThreadDeath td)
            {
                throw td;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Wait for a job and run it 
     */
    public void run() 
    {
        synchronized(this)
        {
            started = true;
            notify();
        }
        
        while (true) 
        {
            synchronized(this) {
                if (job == null) 
                {
                    try 
                    {
                        wait(300000);
                    }
                    catch (ThreadDeath td)
                    {
                        ThreadPool.remove(this);
                        throw td;
                    }
                    catch (Throwable t)
                    {
                        t.printStackTrace();
                    }
                }
                
                // No job arrived within the wait; leave the pool
                if (job == null)
                {
                    ThreadPool.remove(this);
                    return;
                }
            }
            
            try
            {
                // Run the job
                job.run();
            }
            catch (ThreadDeath td)
            {
                ThreadPool.remove(this);
                throw td;
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            
            job.end();
            job = null;
            ThreadPool.recycle(this);
        }
    }
}
