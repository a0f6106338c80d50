package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.HODThread;

import java.util.Vector;

class EventHandlerThreadManager
{
	Vector workerThreads = new Vector();
	final static int eventHandlersPerThread = 10; 
	final static int minEventThreads = 5;
	//default for maxEventThreads = 10;
	static int maxEventThreads = 10;
	int lastEventHandlerServiced = 0;
	Vector eventHandlers = new Vector();
	boolean eventAdded = false;
	Vector waiters = new Vector(); //List of waiting threads
	Object waitersMonitor = new Object();
	EventHandlerThreadManager(int sessionCount)
	{
		for (int i=0;i<sessionCount;i++)
		{
			workerThreads.addElement(new EventThread(this, i));
		}
	}

	public synchronized void newEventHandler(EventHandler eventHandler)
	{
		eventHandlers.addElement(eventHandler);
		int numEventThreads=workerThreads.size();
		if ((numEventThreads != maxEventThreads)&&(((eventHandlers.size()/eventHandlersPerThread)+1)>numEventThreads))	
		{
			//Create More threads but make sure that no one is waiting
			synchronized(waitersMonitor)
			{
				if (waiters.size() ==0)
					workerThreads.addElement(new EventThread(this,numEventThreads));
			}
		}
	}
	public synchronized void deleteEventHandler(EventHandler eventHandler)
	{
		//Everytime a event handler exits remove it from the list
		eventHandlers.removeElement(eventHandler);
		//Changes needed to provide round robin
		if(lastEventHandlerServiced==eventHandlers.size())
		{
			lastEventHandlerServiced--;
			if (lastEventHandlerServiced<0)
				lastEventHandlerServiced=0;
		}
	}	

	public void addEvent()
	{
		synchronized(waitersMonitor)
		{	
			eventAdded =true; 
			if (waiters.size() >0 )
			{
				waitersMonitor.notify();
				//Just need to notify one thread 
			}
			else if(workerThreads.size() < minEventThreads)
			{
				workerThreads.addElement(new EventThread(this, workerThreads.size()));
			}
		}	
	}

	public synchronized EventHandler isWorkAvailable(EventThread eventThread)
	{
		//See which event needs to be serviced.
		int size = eventHandlers.size();
		if (size >0)
		{
			//Do simple round robin here
			int marker= lastEventHandlerServiced;
			do 
			{
				//Make sure you increment by 1
				lastEventHandlerServiced++;
				lastEventHandlerServiced %= size;
				EventHandler eventHandler =(EventHandler)((eventHandlers.elementAt(lastEventHandlerServiced)));
				if (eventHandler.needToService())
					return eventHandler;
			}while (lastEventHandlerServiced != marker);
	        }		
		//if we are down here nothing to do
		if(workerThreads.size() >minEventThreads && (((size / eventHandlersPerThread)+1) < workerThreads.size()))
		{
			workerThreads.removeElement(eventThread);
			//set the exit flag.
			eventThread.threadActive=false;
		}	
		return null;
	}
	class EventThread extends HODThread
	{
		private boolean threadActive=false;
		EventHandlerThreadManager threadManager=null;
		/**
		 * Called by the EventHandlerThreadManager to run the event dispatcher.
		 */
		EventThread(EventHandlerThreadManager threadManager, int id)
		{
			this.threadManager = threadManager;
			try
			{
				super.setName("EventThread_" + id);
			} catch (Throwable t) {}

			start();
			//Make sure we do a wait for completion here
			waitForInit();
		}

		private synchronized void waitForInit()
		{
			if (threadActive)
				return;
			try
			{
				wait();
			}
			catch(InterruptedException ie)
			{
				//Nothing to do here really,treat is as a new event arrived
			}

		}

		public void waitTillNotified() throws ThreadDeath 
		{
			//Use the monitor object here
			synchronized(waitersMonitor)
			{
				if (eventAdded == true)
				{
					eventAdded = false;
					return;
				}
				waiters.addElement(this);
				try {
					// Wait upto 15 minutes (900,000 millis) unless notified
					waitersMonitor.wait(900000);
				} catch (Throwable t) {
					if (t instanceof ThreadDeath) {
						waiters.removeElement(this);
						workerThreads.removeElement(this);
						throw (ThreadDeath)t;
					}
				}
				waiters.removeElement(this);
			}
		}                       
		public void run ()
		{
			threadActive=true;
			synchronized(this)
			{
				notify();
			}
			while(true)
			{
				EventHandler eventHandler =null;
				eventHandler = threadManager.isWorkAvailable(this);
				if ( eventHandler == null)
				{
					if (threadActive == false)
					{
						return;
					}
					else
					{
						waitTillNotified();
					}
				}
				else
				{
					eventHandler.dispatchEvent();
					eventHandler.deService();
				}
			} //end while(true)
		} // end run()
	} // end EventThread
} // end EventHandlerThreadManager class
