package com.ibm.eNetwork.ECL;

/**
 * A worker thread of the ThreadManager. It waits until the manager assigns it a job, runs
 * job.execute() once and then tells the manager that the job yields.
 */
class WorkerThread extends Thread
{
   ThreadManager tm;
   Job job;
   TMLink linkInQ;
   private boolean assigned = false;
   private boolean killed = false;

   WorkerThread(ThreadManager tm)
   {
      this.tm = tm;
      try
      {
         setName("ThreadManager worker thread");
      }
      catch (Throwable t)
      {
      }
      setDaemon(true);
      start();
   }

   synchronized void assignJob(Job job)
   {
      this.job = job;
      assigned = true;
      notify();
   }

   synchronized void kill()
   {
      killed = true;
      notify();
   }

   public void run()
   {
      while (true) {
         Job current = null;
         boolean interrupted = false;
         synchronized (this) {
            try {
               while (!assigned && !killed)
                  wait();
            }
            catch (InterruptedException e) {
               // a job assigned meanwhile still runs
               interrupted = !assigned;
            }
            if (killed)
               return;
            if (!interrupted) {
               assigned = false;
               current = job;
            }
         }
         // outside the lock: the manager calls kill() while it holds its own lock
         if (interrupted) {
            tm.waitingThreadReceivedException(this);
            return;
         }

         try {
            current.execute();
         }
         catch (Throwable t) {
            t.printStackTrace();
         }

         // jobYields reads job, and may hand this thread its next job at once
         tm.jobYields(this);
         synchronized (this) {
            if (!assigned)
               job = null;
         }
      }
   }
}
