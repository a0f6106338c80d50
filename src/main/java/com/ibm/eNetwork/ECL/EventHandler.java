package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;

import java.util.Vector;

/**
 * Classes
 *  <li>CommEventHandler
 *  <li>OIAEventHandler
 *  <li>PSEventHandler 
 *  <li>RecoEventHandler 
 * 
 * are subclassed from this super class in order to dispatch specific events.  
 */

public class EventHandler

{
    protected Vector eventQ; // list of events to be processed
    private boolean syncHandler = false;
    private EventDispatcher dispatcher;
    protected Object listener; // the listener receiving events
    static EventHandlerThreadManager eventHandlerThreadManager = null;
    private static Object threadManagerMonitor = new Object();
    protected boolean threadTerminated;
    boolean beingServiced = false;

    static
    {
        eventHandlerThreadManager = new EventHandlerThreadManager(0);
    }

    /**
    * Query method to determine if a event handler thread is
    * servicing the eventQ..
    *
    * @return boolean - true if handler thread is servicing the eventQ
    */

    synchronized boolean isServiced()
    {
        return beingServiced;
    }

    /**
     * Called by an event thread to claim servicing of the eventQ.
     */
    synchronized boolean needToService()
    {
        if ((eventQ.size() == 0) || (beingServiced))
            return false;
        beingServiced = true;
        return true;
    }

    /**
     * Called by the Event dispatching thread to indicate it is done dispatching
     * event(s).
     */
    synchronized void deService()
    {
        beingServiced = false;
    }

    /**
     * Query method to determine if a EventHandler is synchronous or
     * asynchronous.
     *
     * @return boolean - true if sync else false if async
     */
    public boolean isSyncHandler()
    {
        return syncHandler;
    }

    /**
     * Public method used to locate THE object listening to events
     */
    public Object listeningObject()
    {
        return listener;
    }

    /**
     * Method to stop the event handler; basically we add the stop event and
     * remember we have been stopped
     */

    public synchronized void dispose(ECLStopEvent event)
    {
        if (syncHandler || threadTerminated)
            return;
        else
        {
            threadTerminated = true; // isDead()
            addEvent(event);
        }
    }

    /**
     * Add an event to our queue
     * @param event to add to the queue
     */
    public synchronized void addEvent(ECLEvent event)
    {
        // Put StopEvent on the top of the queue:
        if (event instanceof ECLStopEvent)
            eventQ.insertElementAt(event, 0);
        else
            eventQ.addElement(event); // add event to eventQ.

        eventHandlerThreadManager.addEvent();

    }

    /**
     * Get next event from the eventq
     * @return the next event
     */
    protected synchronized ECLEvent getEvent()
    {

        ECLEvent event = (ECLEvent)eventQ.firstElement();
        eventQ.removeElement(event);

        return event;

    }

    /**
     * Handles the dispatching of an event. Each of the specific event
     * handlers overrides this method to do whatever processing the
     * event handler is supposed to do.
     * @param event to process.
     */

    protected boolean processEvent(ECLEvent event)
    {
        return false;
    }

    /**
     * Called by an event thread to dispatch a event from
     * the eventQ. If eventQ is empty; return else, process the
     * event.
     */

    void dispatchEvent()
    {
        if (eventQ.isEmpty()) // nothing to do; return
            return;

        // Grab event then dispatch:
        ECLEvent event = getEvent();

        if (listener == null)
            return;
        try
        {
            processEvent(event);
            if (event instanceof ECLStopEvent)
            {
                listener = null;
                threadTerminated = true;
                eventQ.removeAllElements();
                dispatcher.handlerStopped(this);
                eventHandlerThreadManager.deleteEventHandler(this);

            }
            return;
        }
        catch (Exception e)
        {
          System.out.println(
                "EventHandler Subclass took an Exception --> " + e.toString());
         System.out.println(
                "     ----> Event = " + event.toString());
            e.printStackTrace();
        }
    }

    /**
     * Creates the event handler and registers it with the event thread manager
     */
    public EventHandler(Object listener, EventDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
        threadTerminated = false;

        this.listener = listener; // remember who the listener is

        eventQ = new Vector(32);
        syncHandler = false;
        eventHandlerThreadManager.newEventHandler(this);

    } // end constructor


    /**
    Get the maximum number of event handling threads.
    <br>
    */
    public static int getMaxEventThreads()
    {
        return EventHandlerThreadManager.maxEventThreads;
    }

    public static int getWaiterThreadsSize()
    {
        return eventHandlerThreadManager.waiters.size(); 

    }
    /**
    Set the maximum number of event handling threads.
    <br> the default number of Event processing threads is 10.
    @param maxEventThreads the maximum number of event handling threads
    */
    public static void setMaxEventThreads(int maxEventThreads)
    {
        EventHandlerThreadManager.maxEventThreads = maxEventThreads;
    }

}; // end of EventHandler class
