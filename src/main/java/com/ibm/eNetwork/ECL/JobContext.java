package com.ibm.eNetwork.ECL;

/**
*  Component object for ENotes library
*  Encapsulates a module's state and associated functions and data for handling a 
*  request on a particular connection. 
*/
public class JobContext 
{
  public final static byte NO_Q = 0;
  public final static byte CAN_RUN_Q = 1;
  public final static byte RUNNABLE_Q = 2;
  public final static byte RUNNING_Q = 3;
  public final static byte YIELDED_Q = 4;

  public final static byte RUNNABLE = 0; // last request was done, waiting for next
  public final static byte RUNNING = 1; // calling run() by JobScheduler
  public final static byte YIELDED = 2; // run() called and yielded
  public final static byte PROMOTE_WHILE_PROCESSING_YIELD = 3; // job promoted itself while
                                           // running and will run() immediately after
                                           // yield
  public final static byte CANRUN = 4; // on canrun or blocked Q
  public final static byte STOPPED = 5; // job not in any Q
  public final static byte STOPPED_PENDING_YIELD = 6; // job not in any Q, waiting for yielded Q
  public final static byte WAITING = 7; // could not schedule all requests for this job, on canrun Q, thinks it's yielded

  public static boolean STATEBUF = false;
  static
  {
	try {
		String v = System.getProperty("statebuf");
		if(v != null && v.equals("true") )
			STATEBUF = true;
	} catch (Exception eat) { STATEBUF = false; }
  }


  byte state = STOPPED;
  byte qstate = NO_Q;
  TMLink linkInQ = null;
  byte request = 0;
  /* The following keeps track that, when promoted, during yielding job put back on
	 top of the canRun Q, so that it will be given a chance to put data into this SSL
	 context. If not put on top of the Q, will be at the bottom of the Q and may not 
	 get a chance to run before the SSLBuffer gets full.
  */
  boolean promoteFromYieldToCanRunQ = false;
  boolean restarted = false;
  /* To stop thread race conditions when job is on both the stopped and the
	 yielded queue; can recurse if stopped twice before it can be taken off
	 the yielded queue. 
  */
  boolean stoppedWasSet = false;
  StringBuffer stateBuf = new StringBuffer();

  JobContext()
  {
	if( STATEBUF )
		stateBuf.append("S-[5,0,!m,!r] ");
  }

  void setState(byte st)
  {
	state = st;
  }
  void setState(byte st, byte qst, TMLink lnk)
  {
	state = st;
	qstate = qst;
	linkInQ = lnk;
  }
};
