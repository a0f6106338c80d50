/*
 * Checks that ThreadManager runs a Job only after jobCanRun and only while needToRun holds, giving
 * one execute per unit of pending work. After removeJob it runs the job no more, and the job's
 * context reads STOPPED.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ThreadManagerTest {

  /** A job with work to do while pending is above 0; each run does one piece. */
  static class CountingJob extends Job {
    /**
     * Volatile because the manager's threads write these while the test thread reads them.
     */
    volatile int pending;
    volatile int runs;

    public boolean needToRun() { return pending > 0; }
    public void execute() { pending--; runs++; }
    public void cleanup() { }
    public int getFd() { return -1; }
  }

  static void waitFor(CountingJob job, int runs) throws InterruptedException {
    for (int i = 0; i < 500 && job.runs < runs; i++)
      Thread.sleep(10);
  }

  @Test
  void runsAJobWhenItCanRunAndStopsOnceRemoved() throws Exception {
    ThreadManager tm = new ThreadManager(4, 2, 1, 10);
    CountingJob job = new CountingJob();
    try {
      tm.addJob(job);
      Thread.sleep(100);
      assertEquals(0, job.runs);

      // Two pending units give exactly two runs, after which needToRun turns false.
      job.pending = 2;
      tm.jobCanRun(job);
      waitFor(job, 2);
      assertEquals(2, job.runs);

      tm.removeJob(job);
      Thread.sleep(100);
      job.pending = 1;
      tm.jobCanRun(job);
      Thread.sleep(200);
      assertEquals(2, job.runs);
      assertEquals(JobContext.STOPPED, job.getContext().state);
    } finally {
      tm.kill();
    }
  }
}
