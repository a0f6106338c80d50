/*
 * Runs a subclass's run() on a worker from the shared ThreadPool instead of on a thread of its
 * own: start() takes a worker and hands it this job. The worker reference, guarded by this
 * object's lock, is what isAlive, interrupt and sleep consult, and end() clears it.
 */
package com.ibm.eNetwork.HOD.common;

/**
 * Thread-like task that runs on a worker taken from the shared ThreadPool.
 */

public abstract class HODThread
{
  private ThreadPoolThread worker = null;
  private String assignJob = "noname";
    
  static {
    ThreadPool.init(5);
  }
  
  public HODThread()
  {
  }
  
  public HODThread(String name)
  {
    assignJob =  name;
  }

  public synchronized void start()
  {
    worker = ThreadPool.get();
    worker.assignJob(this);
  }

  public void setName(String name)
  {
    assignJob = name;
  }
  
  public String getName(String name)
  {
    return assignJob;
  }

  public void setDaemon(boolean value)
  {
    // Do nothing
  }
  
  public synchronized void end()
  {
    worker = null;
  }
  
  public synchronized boolean isAlive()
  {
    boolean retVal = false;
    if(worker != null)
    {
      if (worker.isAlive())
        retVal = true;
    }
    return retVal;
  }
  
  public synchronized void interrupt()
  {
    if(worker != null)
    {
      worker.interrupt();
    }
  }
  
  /**
   * Reads the worker under the lock but sleeps outside it, so interrupt and end are not blocked in
   * the meantime; with no worker assigned it returns at once.
   */
  public void sleep(int value) throws InterruptedException
  {
    ThreadPoolThread current;
    synchronized (this)
    {
      current = worker;
    }
    if (current != null)
      Thread.sleep(value);
  }
  
  public abstract void run();
}
