package com.ibm.eNetwork.ECL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Runs jobs on a pool of worker threads. Callers change a job's state through addJob, jobYields,
 * jobCanRun and removeJob; these update the JobContext under its lock and queue a request when the
 * job queues have to change. The single ThreadManager daemon thread applies the queued requests to
 * its job queues and hands runnable jobs to waiting worker threads.
 * <p>
 * The pool grows towards the ceiling when it runs out of waiting threads and shrinks back towards
 * the floor when many threads sit idle. kill() stops all worker threads and the ThreadManager thread.
 */
public class ThreadManager extends Thread implements ThreadManagerIntf {

	// A call to addJob, jobYields, jobCanRun or removeJob queues a request, or changes the request
	// that is already queued for the job.

	// The user API methods change the job's state fields only; the job lists are changed by the
	// ThreadManager thread when it handles the request.

	public static final byte NOTINQ = 0;
	public static final byte ADD_JOB = 1;
	public static final byte JOB_YIELDS = 2;
	public static final byte JOB_CANRUN = 3;
	public static final byte REMOVE_JOB = 4;

	/* Queues
	 * runningJobs - jobs running on worker threads
	 * yieldedJobs - jobs that yielded, one list per yield level
	 * canRunJobs  - jobs that can run
	 * runnables   - jobs about to be handed to a worker thread
	 * requests    - pending async operations on the above queues
	 */

	TMListEnumerator runnables = new TMListEnumerator(new TMList());
	Requests requests = new Requests(1024);
	TMList runningThreads = new TMList(); // under threadLock
	TMList waitingThreads = new TMList(); // under threadLock
	Object threadLock = new Object();

	TMList runningJobs = new TMList();
	TMListEnumerator canRunJobs = new TMListEnumerator(new TMList());
	TMListEnumerator[] yieldedJobs;

	// default interval the ThreadManager thread waits for a request
	public static final int SLEEP_TIME=100;
	public static final int SLEEP_THRESHOLD = 10000;
	public static final int DEFAULT_CEILING = 100;
	public static final int DEFAULT_FLOOR = 10;
	int threadCeiling;
	int threadFloor;
	int totalThreads; // workers = running + waiting
	int changeAmount;
	long sleepInterval;

	boolean initialized;
	boolean killReceived;

	private int currentLevel = 1;
	private int nextLevelCount = 0;
	private int noSleeps = 0;
	private int noSleepPerLevel;

	// number of times the deallocator can be invoked before waiting threads are freed
	private int maxAllocFreeCount;
	private int currentAllocFreeCount;

	private int totaljobs; // only counted, never read

	/**
	 * Constructor.
	 *@param ceiling  - The maximum number of threads that this thread manager can create
	 *@param floor    - The number of waiting threads kept before idle ones are killed.
	 *                - 10 is used when it is not positive.
	 *@param changeAmount - One less than the number of threads created when the pool runs out
	 *                    - of waiting threads.
	 */
	public ThreadManager(int ceiling, int floor, int changeAmount) {
		maxAllocFreeCount = 500;
		currentAllocFreeCount = maxAllocFreeCount;
		init(ceiling, floor, changeAmount, SLEEP_TIME, 0, 1);
	}

	/**
	 * Constructor.
	 *@param ceiling  - The maximum number of threads that this thread manager can create
	 *@param floor    - The number of waiting threads kept before idle ones are killed.
	 *                - 10 is used when it is not positive.
	 *@param changeAmount - One less than the number of threads created when the pool runs out
	 *                    - of waiting threads.
	 *@param sleepInterval- how long, in milliseconds, the Thread Manager waits for a request
	 */

	public ThreadManager(int ceiling, int floor, int changeAmount, long sleepInterval) {
		this(ceiling, floor, changeAmount, sleepInterval, 0);
	}

	/**
	 * Constructor.
	 *@param ceiling  - The maximum number of threads that this thread manager can create
	 *@param floor    - The number of waiting threads kept before idle ones are killed.
	 *                - 10 is used when it is not positive.
	 *@param changeAmount - One less than the number of threads created when the pool runs out
	 *                    - of waiting threads.
	 *@param sleepInterval- how long, in milliseconds, the Thread Manager waits for a request
	 *@param maxYieldLevel - The highest yield level. 0 uses only level 0.
	 */
	public ThreadManager(int ceiling, int floor, int changeAmount, long sleepInterval, int maxYieldLevel) {
		this(ceiling, floor, changeAmount, sleepInterval, maxYieldLevel, 1);
	}

	/**
	 * Constructor.
	 *@param ceiling  - The maximum number of threads that this thread manager can create
	 *@param floor    - The number of waiting threads kept before idle ones are killed.
	 *                - 10 is used when it is not positive.
	 *@param changeAmount - One less than the number of threads created when the pool runs out
	 *                    - of waiting threads.
	 *@param sleepInterval- how long, in milliseconds, the Thread Manager waits for a request
	 *@param maxYieldLevel - The highest yield level. 0 uses only level 0.
	 *@param noSleepPerLevel  The number of waits for requests between servicing the next set of
	 *                        yield levels above level 0.
	 */
	public ThreadManager(int ceiling, int floor, int changeAmount, long sleepInterval, int maxYieldLevel, int noSleepPerLevel) {
		maxAllocFreeCount = 500;
		currentAllocFreeCount = maxAllocFreeCount;
		init(ceiling, floor, changeAmount, sleepInterval, maxYieldLevel, noSleepPerLevel);
	}

	private void init(int ceiling, int floor, int changeAmount, long sleepInterval, int maxYieldLevel, int noSleepPerLevel) {
		try
		{
			if (com.ibm.eNetwork.HOD.common.BaseEnvironment.getUseSecurityManager().equals("NS")){
				java.lang.Class cls = java.lang.Class.forName("netscape.security.PrivilegeManager");
				java.lang.Class pm[] = new java.lang.Class[1];
				pm[0] = "".getClass();
				java.lang.reflect.Method m = cls.getMethod("enablePrivilege", pm);
				Object obargs[] = new Object[1];
				obargs[0] = "UniversalThreadAccess";
				m.invoke(cls, obargs);
			}
		}
		catch (Exception e) {}
		threadCeiling = ceiling;
		this.changeAmount = changeAmount;

		threadFloor = floor;
		if (floor <= 0) {
			threadFloor = DEFAULT_FLOOR;
		}
		if (ceiling < floor) {
			threadCeiling = floor;
		}

		this.sleepInterval = sleepInterval;
		totalThreads = createWorkers(floor);
		try
		{
			this.setName("ThreadManager thread");
		}
		catch (Throwable t)
		{
		}
		setDaemon(true);
		yieldedJobs = new TMListEnumerator[maxYieldLevel + 1];
		for (int count = 0; count <= maxYieldLevel; count++) {
			yieldedJobs[count] = new TMListEnumerator(new TMList());
		}
		this.noSleepPerLevel = noSleepPerLevel;
		nextLevelCount = maxYieldLevel * this.noSleepPerLevel;
		totaljobs = 0;
		start();
		waitForInitialization();
	}

	private int createWorkers(int noToStart) {
		int count = 0;
		try {
			while (count < noToStart)
			{
				WorkerThread worker = new WorkerThread(this);
				worker.linkInQ = waitingThreads.addElement(worker);
				count++;
			}
			count = noToStart;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	private synchronized void waitForInitialization() {
		if (initialized) {
			return;
		}
		try {
			wait();
		}
       	        catch (InterruptedException ie) { }
	}

	public void addJob(Job job) {
		if (killReceived) {
			return;
		}
		JobContext context = job.context;
		if (context != null) {
			synchronized (context) {
				if (context.state != 5 && context.state != 6) {
					System.out.println("addJob 2-IMPOSSIBLE job must be in STOPPED state");
					if(JobContext.STATEBUF)context.stateBuf.append("A2-["+context.state+ ","+ context.qstate+"] ");
				}
				if (context.state == 6) {
					context.restarted = true;
					if(JobContext.STATEBUF)context.stateBuf.append("A3-["+context.state+ ","+ context.qstate+"] ");
					return;
				}
				if (context.request == NOTINQ) {
					requests.addRequest(job, true);
					context.request = ADD_JOB;
					if(JobContext.STATEBUF)context.stateBuf.append("A4-["+context.state+ ","+ context.qstate+"] ");
				}
				else {
					if (context.request != REMOVE_JOB) {
						if(JobContext.STATEBUF)context.stateBuf.append("A5-["+context.state+ ","+ context.qstate+"] ");
						System.out.println("addJob 3-IMPOSSIBLE request must be REMOVE_JOB found " + context.request);
					}
					context.request = ADD_JOB;
					if(JobContext.STATEBUF)context.stateBuf.append("A6-["+context.state+ ","+ context.qstate+"] ");
				}
			}
		}
		else {
			context = new JobContext();
			synchronized (context) {
				job.context = context;
				context.setState((byte) 5, (byte) 0, null);
				if(JobContext.STATEBUF)context.stateBuf.append("A1-["+context.state+ ","+ context.qstate+"] ");
				context.request = ADD_JOB;
				requests.addRequest(job, false);
			}
		}
	}

	void jobYields(WorkerThread worker) {
		if (killReceived) {
			return;
		}
		Job job = worker.job;
		synchronized (threadLock) {
			runningThreads.removeLink(worker.linkInQ);
			waitingThreads.addLinkToFirst(worker.linkInQ);
		}
		JobContext context = job.context;
		if(JobContext.STATEBUF)context.stateBuf.append("Y");
		synchronized (context) {
			if (context.state == 5) {
				if(JobContext.STATEBUF)context.stateBuf.append("1-IMPOSSIBLE ");
				System.out.println("jobYields 1-IMPOSSIBLE. Cannot be STOPPED if not yielded");
			}

			if (context.state == 6) {
				if(JobContext.STATEBUF)context.stateBuf.append("2");
				context.state = 5;
				if (context.request == NOTINQ) {
					if(JobContext.STATEBUF)context.stateBuf.append("a");
					requests.addRequest(job, true);
				}
				else {
					if(JobContext.STATEBUF)context.stateBuf.append("b");
					if (context.request != REMOVE_JOB) {
						if(JobContext.STATEBUF)context.stateBuf.append("I["+context.state+ ","+ context.qstate+"] ");
						System.out.println("jobYields b-IMPOSSIBLE request must be REMOVE_JOB found " + context.request);
					}
				}
				if (context.restarted) {
					context.restarted = false;
					context.request = ADD_JOB;
					if(JobContext.STATEBUF)context.stateBuf.append("S ");
				}
				else {
					context.request = REMOVE_JOB;
					if(JobContext.STATEBUF)context.stateBuf.append("D ");
				}
				return;
			}

			if (context.qstate == 1) {
				if(JobContext.STATEBUF)context.stateBuf.append("2-IMPOSSIBLE ");
				System.out.println("jobYields 2-IMPOSSIBLE ");
				return;
			}

			if (context.state != 3) {
				if (context.state != 1) {
					if(JobContext.STATEBUF)context.stateBuf.append("3-IMPOSSIBLE ");
					System.out.println("jobYields 3-IMPOSSIBLE " + context.stateBuf.toString());
				}
				context.state = 2;
			}

			if (context.request == NOTINQ) {
				context.request = JOB_YIELDS;
				if(JobContext.STATEBUF)context.stateBuf.append("4-[2,!r] ");
				requests.addRequest(job, true);
			}
			else {
				if(JobContext.STATEBUF)context.stateBuf.append("5-[2,r,c] ");
				context.request = JOB_YIELDS;
			}
		}
	}

	public void jobCanRun(Job job) {
		if (killReceived) {
			return;
		}
		JobContext context = job.context;
		if(JobContext.STATEBUF)context.stateBuf.append("C");
		synchronized (context) {
			if (context.state == 5 || context.state == 6
				|| context.state == 4 || context.request == JOB_CANRUN ||
				context.state == 3) {
				if(JobContext.STATEBUF)context.stateBuf.append("1-("+context.state+","+context.qstate+","+context.request+") ");
				return;
			}

			if (context.state == 1 || context.state == 0) {
				context.state = 3;
				if(JobContext.STATEBUF)context.stateBuf.append("2-(R,p)");
				return;
			}

			if (context.request == NOTINQ) {
				if(JobContext.STATEBUF)context.stateBuf.append("2-[!r,!m] ");
				context.request = JOB_CANRUN;
				requests.addRequest(job, true);
			}
			else if (context.request == JOB_YIELDS) {
				if(JobContext.STATEBUF)context.stateBuf.append("3-[r,m] ");
				context.state = 3;
			}
			else {
				System.out.println("jobCanRun in IMPOSSIBLE request state " + context.request + "," + context.state + "," + context.qstate + " ");
				if(JobContext.STATEBUF)context.stateBuf.append("3-[" + context.qstate +" IMPOSSIBLE ");
				context.state = 3;
			}
		}
	}

	// this can add a request or make a qfast change.
	public void removeJob(Job job) {
		if (killReceived) {
			return;
		}
		JobContext context = job.context;
		if(JobContext.STATEBUF)context.stateBuf.append("D");
		synchronized (context) {
			if (context.state == 5) {
				if (context.request == NOTINQ) {
					if(JobContext.STATEBUF)context.stateBuf.append("1 ");
				}
				else {
					if (context.request != ADD_JOB) {
						System.out.println("removeJob in IMPOSSIBLE request state " + context.request + "," + context.state + "," + context.qstate + " ");
					}
					if(JobContext.STATEBUF)context.stateBuf.append("1r ");
					context.request = REMOVE_JOB;
				}
				return;
			}

			if (context.request == NOTINQ) {
				if (context.state == 1 || context.state == 3) {
					context.state = 6;
					if(JobContext.STATEBUF)context.stateBuf.append("2 ");
				}
				else {
					if(JobContext.STATEBUF)context.stateBuf.append("3 ");
					context.request = REMOVE_JOB;
					context.state = 5;
					requests.addRequest(job, false);
				}
			}
			else
			{
				if(JobContext.STATEBUF)context.stateBuf.append("4 ");
				context.request = REMOVE_JOB;
				context.state = 5;
			}
		}
	}

	public void kill() {
		killReceived = true;
		return;
	}

	void waitingThreadReceivedException(WorkerThread worker) {
		synchronized(threadLock) {
			waitingThreads.removeLink(worker.linkInQ);
		totalThreads -- ;
		}
	}

	// ThreadManager thread
	public void run() {
		try
		{
			if (com.ibm.eNetwork.HOD.common.BaseEnvironment.getUseSecurityManager().equals("NS")){
				java.lang.Class cls = java.lang.Class.forName("netscape.security.PrivilegeManager");
				java.lang.Class pm[] = new java.lang.Class[1];
				pm[0] = "".getClass();
				java.lang.reflect.Method m = cls.getMethod("enablePrivilege", pm);
				Object obargs[] = new Object[1];
				obargs[0] = "UniversalThreadAccess";
				m.invoke(cls, obargs);
			}
		}
		catch (Exception e) {}
		synchronized(this) {
			initialized = true;
			this.notify();
		}
		while (true) {
			if (killReceived) {
				killThreads();
				return;
			}
			boolean isGotTime = false;
			CQueue requestQ = requests.getRequest();
			if (requestQ != null) {
				while (requestQ.size() > 0) {
					Job requestJob = (Job) requestQ.removeFirst();
					if(JobContext.STATEBUF && requestJob.context != null)
					{
						synchronized(requestJob.context)
						{
							requestJob.context.stateBuf.append(">q" + requestJob.context.request + " ");
						}
					}
					synchronized(requestJob.context)
					{
					switch(requestJob.context.request) {
						case ADD_JOB:
							qaddJob(requestJob);
							break;
						case JOB_YIELDS:
							qjobYields(requestJob);
							break;
						case JOB_CANRUN:
							qjobCanRun(requestJob);
							break;
						case REMOVE_JOB:
							qjobEnded(requestJob);
							break;
					};
					} // sync
				}
			}
			if (isGotTime)
				break;
			getJob();
			if (runnables.size() == 0) {
				freeExtraWaitingThreads();
			}
			for (int count = runnables.size() - 1; count >= 0; count--) {
				Job job;
				if (runnables.curr == runnables.list.head) {
					runnables.reset();
					job = (Job) runnables.peekElement();
				}
				else {
					job = (Job) runnables.peekElement();
				}
				try
				{
					if (runJob(job, runnables.curr) != true) {
						break;
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		}
	}

	private void killThreads() {
		synchronized(threadLock) {
			Enumeration eThreads = waitingThreads.elements();
			while (eThreads.hasMoreElements()) {
				WorkerThread workerThread = (WorkerThread) eThreads.nextElement();
				workerThread.kill();
			}
			eThreads = runningThreads.elements();
			while (eThreads.hasMoreElements()) {
				WorkerThread runningThread = (WorkerThread) eThreads.nextElement();
				runningThread.kill();
			}
		}
	}

	// done by ThreadManager thread. Hands the current runnable job to a waiting worker thread.
	private boolean runJob(Job job, TMLink jobLink) {
		WorkerThread worker = null;
		synchronized(threadLock) {
			worker = (WorkerThread)waitingThreads.firstElement();
			if (worker == null) {
				if (!resourceAvailable()) {
					runnables.nextElement();
					return false;
				}
				else {
					worker = (WorkerThread)waitingThreads.firstElement();
				}
			}
		}
		synchronized (job.context) {
			if (job.context.state == 6) {
				System.out.println("runJob -IMPOSSIBLE job should not be in STOPPED_PENDING_YIELD state when its not even running");
				if(JobContext.STATEBUF)
					job.context.stateBuf.append("rI-["+job.context.state+ ","+ job.context.qstate+"] ");
			}

			if (job.context.state == 5) {
				if(JobContext.STATEBUF)
					job.context.stateBuf.append("rS-[4,0]\n");
				runnables.removeCurrent();
				job.context.setState((byte) 5, (byte) 0, null);
				return true;
			}
			TMLink newlink = runnables.removeCurrent();
			job.context.setState((byte) 1, (byte) 3, newlink);
			runningJobs.addLinkToLast(newlink);
			if(JobContext.STATEBUF) job.context.stateBuf.append("r-[1,3]\n");
		}
		synchronized(threadLock) {
			waitingThreads.removeLink(worker.linkInQ);
			runningThreads.addLinkToLast(worker.linkInQ);
		}
		worker.assignJob(job);
		return true;
	}

	private boolean resourceAvailable() {
		if (waitingThreads.size() == 0) {
			if (totalThreads == threadCeiling) {
				// Warning - Out of resources
				System.out.println("!!!Warning-Running out of resources(" + totalThreads + ")");
				return false;
			}
			else {
				int noToStart = (1 + changeAmount);
				if (noToStart + totalThreads > threadCeiling) {
					noToStart = threadCeiling - totalThreads;
				}
				int noCreated = createWorkers(noToStart);
				totalThreads += noCreated;
				if (noCreated <= 0) {
					System.out.println("!!!Warning-Running out of resources(" + totalThreads + ")");
					return false;
				}
			}
			currentAllocFreeCount = maxAllocFreeCount;
		}
		return true;
	}

	private void freeExtraWaitingThreads() {
		if (currentAllocFreeCount > 0) {
			currentAllocFreeCount -- ;
			return;
		}
		currentAllocFreeCount = maxAllocFreeCount;
		synchronized(threadLock) {
			int noExtraThreads = -1;
			int waitingSize = waitingThreads.size();
			// There are no excess threads. No need to go further
			if (waitingSize <= threadFloor) {
				return;
			}
			// There is enough work to keep all the threads busy
			if (((float) runnables.size() / (float) totalThreads) >= 0.5 ) {
				return;
			}

			// Kill a quarter of the waiting threads at a time, at least one
			noExtraThreads = waitingSize / 4;
			if (noExtraThreads == 0) {
				noExtraThreads = 1;
			}

			for (int c = 0; c < noExtraThreads; c++) {
				WorkerThread worker = (WorkerThread) waitingThreads.firstElement();
				waitingThreads.removeLink(worker.linkInQ);
				worker.kill();
			}
			totalThreads -= noExtraThreads;
		}
	}

	private void getJobFromQueue(TMListEnumerator queue) {
		boolean jobGot = false;
		Job job = null;
		for (int count = queue.size() - 1; count >= 0; count--) {
			jobGot = false;
			if (queue.curr == queue.list.head) {
				queue.reset();
			}
			job = (Job) queue.peekElement();
			JobContext context = job.context;
			synchronized (context) {
				if (context.state == 5 || context.state == 6) {
					// stopped jobs are skipped
				}
				else if (context.state == 1) {
					if(JobContext.STATEBUF)context.stateBuf.append("n2["+context.state+","+context.qstate+" IMPOSSIBLE ");
					System.out.println("getJobFromQueue "  + context.state+","+context.qstate +" IMPOSSIBLE " );
				}
				else if (context.state == 6) {
					if(JobContext.STATEBUF)context.stateBuf.append("n3["+context.state+","+context.qstate+" IMPOSSIBLE ");
					System.out.println("getJobFromQueue "  + context.state+","+context.qstate +" IMPOSSIBLE " );
				}
				else {
					try
					{
						if (job.needToRun() == true) {
							TMLink linkInQ = queue.removeCurrent();
								if (!jobGot ) jobGot = true;
								if(JobContext.STATEBUF)context.stateBuf.append("n[1,2] ");
								context.setState((byte) 0, (byte) 2, linkInQ);
								runnables.addLinkToLast(linkInQ);
							}
					} catch (Throwable t) {
						t.printStackTrace();
								queue.removeCurrent();
								if(JobContext.STATEBUF)context.stateBuf.append("t[1,2] ");
						context.setState((byte) 5, (byte) 0, null);
								if (!jobGot) {
									jobGot = true;
								}

					}
				}
			}
			if (!jobGot) {
					queue.nextElement();
			}
		}
	}

	private void getJob() {
		getJobFromQueue(canRunJobs);
		getJobFromQueue(yieldedJobs[0]);
		if (yieldedJobs.length == 1) {
			return;
		}
		if (noSleeps < nextLevelCount) {
			return ;
		}
		for (int count = 0; count < currentLevel; count++) {
			getJobFromQueue(yieldedJobs[count + 1]);
		}
		currentLevel += 1;
		if (currentLevel == yieldedJobs.length) {
			currentLevel = 1;
			nextLevelCount = noSleepPerLevel;
			noSleeps = 0;
		}
		else {
			nextLevelCount += noSleepPerLevel;
		}
	}

	private void qjobYields(Job job) {
		JobContext context = job.context;
		context.request = NOTINQ;
		if (context.state == 5 || context.state == 6) {
			if(JobContext.STATEBUF)context.stateBuf.append("y1["+context.state+","+context.qstate+"] IMPOSSIBLE ");
			System.out.println("qjobYields - IMPOSSIBLE. cannot be in STOPPED state when yielding");
			return;
		}

		if (context.qstate != 3) {
			if(JobContext.STATEBUF)context.stateBuf.append("y2["+context.state+","+context.qstate+"]IMPOSSIBLE ");
			System.out.println("qjobYields "  + context.state+","+context.qstate +" IMPOSSIBLE " );
		}

		runningJobs.removeLink(context.linkInQ);
		if (context.state == 3) {
			canRunJobs.addLinkToLast(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("y3(b4)["+context.state+","+context.qstate+"]  ");
			context.setState((byte) 4, (byte) 1, context.linkInQ);
			job.yieldLevel = 0;
		}
		else {
			yieldedJobs[job.yieldLevel].addLinkToLast(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("y4(b4)["+context.state+","+context.qstate+"]  ");
			context.setState((byte) 2, (byte) 4, context.linkInQ);
		}
	}

	private void qjobCanRun(Job job) {
		JobContext context = job.context;
		context.request = NOTINQ;
		if (context.state == 5 || context.state == 6) {
			if(JobContext.STATEBUF)context.stateBuf.append("c1["+context.state+","+context.qstate+"] IMPOSSIBLE");
			System.out.println("qjobYields - IMPOSSIBLE. cannot be in STOPPED state. removeJob would have set the request to REMOVE_JOB");
			return;
		}
		if (context.state == 3) {
			if(JobContext.STATEBUF)context.stateBuf.append("c2["+context.state+","+context.qstate+"] ");
			return;
		}
		if (context.state == 2) {
				yieldedJobs[job.yieldLevel].removeLink(context.linkInQ);
				canRunJobs.addLinkToLast(context.linkInQ);
				if(JobContext.STATEBUF)context.stateBuf.append("c4(b4)["+context.state+","+context.qstate+"]  ");
				context.setState((byte) 4, (byte) 1, context.linkInQ);
				job.yieldLevel = 0;
		}
		else if (context.state != 1 && context.state != 0) {
			if(JobContext.STATEBUF)context.stateBuf.append("c5["+context.state+","+context.qstate+"] IMPOSSIBLE ");
			System.out.println("qjobCanRun-2 "  + context.state+","+context.qstate +" IMPOSSIBLE " + context.stateBuf.toString());
		}
	}

	// handles a REMOVE_JOB request: takes the job off whichever queue holds it and marks it stopped
	private void qjobEnded(Job job) {
		JobContext context = job.context;
		context.request = NOTINQ;
		if(JobContext.STATEBUF)context.stateBuf.append("e["+context.state+","+context.qstate+"] ");
		if(context.qstate == 1) {
			canRunJobs.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("1");
		}
		else if(context.qstate == 4) {
			yieldedJobs[job.yieldLevel].removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("2");
		}
		else if(context.qstate == 3) {
			runningJobs.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("3");
		}
		else if(context.qstate == 2) {
			runnables.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("4");
		}
		else if(context.qstate == 0) {
			if(JobContext.STATEBUF)context.stateBuf.append("5");
		}

		context.setState((byte) 5, (byte) 0, null);
		if(JobContext.STATEBUF)context.stateBuf.append("-[4,0] ");
		totaljobs -- ;
	}

	// handles an ADD_JOB request: takes the job off whichever queue holds it and puts it first in canRunJobs
	private void qaddJob(Job job) {
		JobContext context = job.context;
		context.request = NOTINQ;
		if(JobContext.STATEBUF)context.stateBuf.append("a");

		if(JobContext.STATEBUF)context.stateBuf.append("R");
		if (context.qstate == 0) {
			if(JobContext.STATEBUF)context.stateBuf.append("1");
		}
		else if(context.qstate == 1) {
			canRunJobs.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("2");
		}
		else if(context.qstate == 4) {
			yieldedJobs[job.yieldLevel].removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("3");
		}
		else if(context.qstate == 3) {
			runningJobs.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("4");
		}
		else if(context.qstate == 2) {
			runnables.removeLink(context.linkInQ);
			if(JobContext.STATEBUF)context.stateBuf.append("5");
		}

			if(JobContext.STATEBUF)context.stateBuf.append("[2,1] ");
			context.setState((byte) 4, (byte) 1, canRunJobs.addFirst(job));
		totaljobs ++ ;
	}

	public static boolean search(ECLSession sess) {
		JobContext context = sess.getTransport().context;
		synchronized(context) {
			System.out.println(sess.GetDeviceName()+"["+new SimpleDateFormat("H:mm:ss:SSS").format(new Date(System.currentTimeMillis()))+"] jc=(s:"+ context.state+",qs:"+context.qstate+",request:"+context.request+",mcrq:"+context.promoteFromYieldToCanRunQ+")-hist: "+context.stateBuf.toString());
			System. out.println("state: "+ context.stateBuf.toString());
		}
		return true;
	}


	class Requests {
		private CQueue queue1, queue2;
		private CQueue requestsQ;
		Requests(int size) {
			queue1 = new CQueue(size);
			queue2 = new CQueue(size);
			requestsQ = queue1;
		}
		synchronized void addRequest(Job job, boolean toEnd) {
			if (toEnd) {
				requestsQ.addElement(job);
			}
			else {
				requestsQ.addFirst(job);
			}
			if(JobContext.STATEBUF)job.context.stateBuf.append("q> ");
		}

		synchronized CQueue getRequest() {
			CQueue proxyQ = null;
			if ((requestsQ.size() == 0))
			{
				try {
					wait(sleepInterval);
				}
	        	        catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				noSleeps ++;
			}
			if (requestsQ.size() > 0) {
				proxyQ = requestsQ;
				if (requestsQ == queue1) {
					requestsQ = queue2;
				}
				else {
					requestsQ = queue1;
				}
			}
			return proxyQ;
		}
	}
}
