package com.ibm.eNetwork.ECL;

import com.ibm.websphere.socket.NativeSocket;

import java.util.Vector;

/**
 * Thread manager for the native sockets of z/OS, used by Transport only there and only with
 * -Dcom.ibm.hod.usenative=true. initialize() loads the native socket library; where it is
 * missing that call throws and Transport falls back to ordinary sockets and ThreadManager.
 * <p>
 * Each manager is a daemon thread that waits in NativeSocket.select on the descriptors of its
 * jobs and runs the jobs whose descriptors are ready (select leaves the ready descriptors at
 * the front of the read array and returns their number). Jobs are spread over the managers
 * in turn; a socket wakes its manager through the selector id.
 */
public class ThreadManagerNative extends Thread implements ThreadManagerIntf
{
   private static ThreadManagerNative[] managers = null;
   private static int nextManager = 0;

   private int selector;
   private Vector jobs = new Vector();

   /**
    * Loads the native socket support and starts the managers.
    * @param threads  number of manager threads, at least 1
    * @param version  version of the native socket support
    */
   public static synchronized void initialize(int threads, int version)
   {
      if (managers != null)
         return;
      NativeSocket.initialize(version);
      if (threads < 1)
         threads = 1;
      ThreadManagerNative[] tms = new ThreadManagerNative[threads];
      for (int i = 0; i < threads; i++)
         tms[i] = new ThreadManagerNative(i);
      managers = tms;
   }

   /**
    * Returns the managers one after another.
    */
   public static synchronized ThreadManagerNative getNextThreadManager()
   {
      ThreadManagerNative tm = managers[nextManager];
      nextManager = (nextManager + 1) % managers.length;
      return tm;
   }

   private ThreadManagerNative(int selector)
   {
      this.selector = selector;
      setName("ThreadManagerNative thread " + selector);
      setDaemon(true);
      start();
   }

   public int getSelector()
   {
      return selector;
   }

   public void addJob(Job job)
   {
      synchronized (jobs) {
         if (!jobs.contains(job))
            jobs.addElement(job);
      }
      NativeSocket.wakeup(selector);
   }

   public void removeJob(Job job)
   {
      synchronized (jobs) {
         jobs.removeElement(job);
      }
   }

   public void jobCanRun(Job job)
   {
      NativeSocket.wakeup(selector);
   }

   public void run()
   {
      while (true) {
         Vector current;
         synchronized (jobs) {
            current = (Vector) jobs.clone();
         }
         int[] readfds = new int[current.size()];
         for (int i = 0; i < readfds.length; i++)
            readfds[i] = ((Job) current.elementAt(i)).getFd();

         int ready;
         try {
            ready = NativeSocket.select(readfds.length, readfds, 0, new int[0], 1);
         }
         catch (Throwable t) {
            t.printStackTrace();
            try {
               Thread.sleep(1000);
            }
            catch (InterruptedException e) {
            }
            continue;
         }

         for (int r = 0; r < ready && r < readfds.length; r++) {
            for (int i = 0; i < current.size(); i++) {
               Job job = (Job) current.elementAt(i);
               if (job.getFd() != readfds[r] || !jobs.contains(job))
                  continue;
               try {
                  job.execute();
               }
               catch (Throwable t) {
                  t.printStackTrace();
                  removeJob(job);
               }
            }
         }
      }
   }
}
