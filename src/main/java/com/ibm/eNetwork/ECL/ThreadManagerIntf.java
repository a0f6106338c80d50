package com.ibm.eNetwork.ECL;

/**
 * A thread manager that runs the read jobs of the connections (Transport).
 */
public interface ThreadManagerIntf
{
   /** Starts running the job whenever it needs to run. */
   public void addJob(Job job);

   /** Stops running the job. */
   public void removeJob(Job job);

   /** Tells the manager that the job has work to do. */
   public void jobCanRun(Job job);

   /** Returns false once the manager no longer runs jobs. */
   public boolean isAlive();
}
