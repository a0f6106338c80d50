package com.ibm.eNetwork.ECL;

/**
*  Component object for ENotes library
*  encapsulates processing associated with a 'computational job'
*  and provides a unique identifier
*/
public abstract class Job 
{
  JobContext context = null;
  private static int nextjob = 0;
  private static Object nextjobsynchobj = new Object();
  int jobno;
  int yieldLevel;
  int maxYieldLevel = 0;


  public void setMaxYieldLevel(int level)
  {
	maxYieldLevel = level;
  }


  /**
  *  Create a Job with no context object
  */ 
  public Job()
  {
    synchronized(nextjobsynchobj)
    {
      jobno = ++nextjob;
    }
    yieldLevel = 0;
  }

  public abstract void execute() throws Throwable;
  /**
  *  Perform work during time alloted for this job.
  */

  public abstract boolean needToRun() throws Throwable;
  /**
  *  Indicate whether this job needs to do work when run
  */

  public abstract void cleanup() throws Throwable;
  /**
  *  Release any resources held by this job.
  *  ONLY FOR USE BY JobScheduler; do not call!
  */

  public void setContext(JobContext ctx)
  {
    context = ctx;
  }
  /**
  *  Associate a JobContext with this job
  *  ONLY FOR USE BY JobScheduler; do not call!
  */

  public JobContext getContext()
  {
    return context;
  }
  /**
  *  Get JobContext with this job
  */

  public int getJobNo()
  {
    return jobno;
  }
  /**
  *  Returns an integer which identifies this Job object
  *  unique withing this process
  */

  public abstract int getFd();
  /**
  *  Returns the file descriptor which represents the conditions on which
  *  this job needs to be run
  */
  protected void incrYieldLevel()
  {
	if( yieldLevel == maxYieldLevel )
		return;
	yieldLevel++;
  }
  protected void resetYieldLevel()
  {
	yieldLevel = 0;
  }
};
