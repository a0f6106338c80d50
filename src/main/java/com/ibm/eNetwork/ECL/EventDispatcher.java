package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLEvent;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EventDispatcher
{

    protected boolean           disposed = false;
    protected ECLSession        session;
    protected Object            owner;
    protected String            eventType;

    // Classes subclassed from EventHandler can add/remove themselves to/from
    // these vectors
    protected Vector            asyncHandlers;

    private Vector              syncHandlers; // who want sync dispatched events

    protected ECLLogInterface   logRASObj = null;
    protected String            className = this.getClass().getName();
    protected long              delayIfNotInContentionResolutionMode = 0;
    private static Hashtable    rasTable;
    protected static boolean    PStrace = false;

    /** 
     * Constructs an EventDispatcher 
     @param owner  someone "up-stack" from this EventDispatcher presumably; eg an ECLSession
     @param eventType  the base type of event we dispatch ; eg "ECLPSEvent"
     @param session   an ECLSession 
     */

    public EventDispatcher(Object owner, String eventType, ECLSession session)
    {
        this.eventType = eventType;
        this.session = session;
        int traceInd = 0;

        this.owner = owner;

        asyncHandlers = new Vector(12);
        syncHandlers = new Vector(6);
    }

    /**
     * Sets the delay used by the OIA event handlers of this dispatcher.
     @param delay   the length of time to delay
     */

    public synchronized void setOIAEventDelay(long delay)
    {
        delayIfNotInContentionResolutionMode = delay;
        EventHandler eventHandler;

        Enumeration e = syncHandlers.elements();
        while (e.hasMoreElements())
        {
            eventHandler = (EventHandler) e.nextElement();
            if (eventHandler instanceof OIAEventHandler)
            {
                ((OIAEventHandler) eventHandler).setDelay(delay);
            }
        }
        Enumeration f = asyncHandlers.elements();
        while (f.hasMoreElements())
        {
            eventHandler = (EventHandler) f.nextElement();
            if (eventHandler instanceof OIAEventHandler)
            {
                ((OIAEventHandler) eventHandler).setDelay(delay);
            }
        }
    }

    /**
     * Disposes of this dispatcher and its associated EventHandlers.
     */
    public synchronized void dispose()
    {
        if (disposed) return;
        EventHandler eventHandler;

        // dispose of syncHandlers
        Enumeration e = syncHandlers.elements();
        while (e.hasMoreElements())
        {
            eventHandler = (EventHandler) e.nextElement();
            eventHandler.dispose(new ECLStopEvent(owner, 1));
        }

        // dispose of asyncHandlers
        Enumeration f = asyncHandlers.elements();

        while (f.hasMoreElements())
        {
            eventHandler = (EventHandler) f.nextElement();
            eventHandler.dispose(new ECLStopEvent(owner, 1));
        }

        asyncHandlers.removeAllElements();
        syncHandlers.removeAllElements();
        asyncHandlers = null;
        syncHandlers = null;

        owner = null;
        disposed = true;
    }

    /**
     * Adds an event handler for the given object to the list for this
     * event dispatcher.
     *
     * @param listeningObject - the object to add as a listener
     * @return boolean - ok to add
     */
    public synchronized boolean addListener(Object listeningObject)
    {

        int traceInd = 0;

        if (disposed) return false;

        // if listeningObject is already listening, return
        if (locateHandler(listeningObject) != null)
        {
            return true;
        }

        boolean result = true;

        EventHandler newHandler = createListener(listeningObject);

        if (newHandler != null)
        {
            if (newHandler.isSyncHandler())
            {
                syncHandlers.addElement(newHandler);
            }
            else
            { // add to async
                asyncHandlers.addElement(newHandler);
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Removes the event handler of the given object.
     * 
     * For an asynchronous EventHandler a StopEvent is dispatched to it
     * so that it will stop itself. For a synchronous EventHandler a
     * StopEvent is processed directly, then the EventHandler is removed.
     *
     * @param listeningObject - the object to remove as a listener
     */
    public synchronized void removeListener(Object listeningObject)
    {
        int traceInd = 0;

        if (disposed) return;
        ECLStopEvent stopEvent = new ECLStopEvent(owner, 1);
        EventHandler handler = locateHandler(listeningObject);

        if (handler != null)
        {
            if (handler.isSyncHandler())
            {
                handler.processEvent(stopEvent);
                syncHandlers.removeElement(handler);
            }
            else
            { // an async handler
                dispatchEvent(stopEvent, handler);
            }
        }
    }

    /**
     * This method is called by the a EventHandler when it recieves and 
     * processes a StopEvent. The EventHandler is removed from our
     * vector of asychronous EventHandler's.
     */
    public synchronized void handlerStopped(EventHandler handler)
    {
        if (asyncHandlers != null) asyncHandlers.removeElement(handler);
    }

    /**
     * Creates an appropriate EventHandler based on the event type.
     * @param listeningObject to add as a listener
     */
    protected EventHandler createListener(Object listeningObject)
    {
        int traceInd = 0;

        EventHandler result = null;
        // Need to check for each implemented event hander type:

        if (eventType.equals("ECLCommEvent"))
        {
            result = new CommEventHandler(listeningObject, this);
        }
        else if (eventType.equals("ECLOIAEvent"))
        {
            result = new OIAEventHandler(listeningObject, this);
            ((OIAEventHandler) result).setDelay(delayIfNotInContentionResolutionMode);
        }
        else if (eventType.equals("ECLPSEvent"))
        {
            result = new PSEventHandler(listeningObject, this);
        }
        else if (eventType.equals("ECLScreenRecoEvent"))
        {
            result = new RecoEventHandler(listeningObject, this);
        }
        else if (eventType.equals("ECLRecoDebugEvent"))
        {
            result = new RecoDebugEventHandler(listeningObject, this);
        }

        return result;
    }

    /**
     * Method to dispatch events
     *
     * @param event to dispatch
     */
    public synchronized void dispatchEvent(ECLEvent event)
    {
        int traceInd = 0;

        if (disposed)
        {
            return;
        }

        // dispatch the event synchronously first
        if (!syncHandlers.isEmpty())
        {
            syncDispatch(event);
        }

        if (!asyncHandlers.isEmpty())
        {
            EventHandler eventHandler;
            Enumeration e = asyncHandlers.elements();
            while (e.hasMoreElements())
            {
                eventHandler = (EventHandler) e.nextElement();

                eventHandler.addEvent(event);
            }
        }
    }

    /**
     * Dispatch the event synchronously.
     */
    private synchronized void syncDispatch(ECLEvent event)
    {
        int traceInd = 0;

        EventHandler eventHandler;

        Enumeration e = syncHandlers.elements();
        while (e.hasMoreElements())
        {
            eventHandler = (EventHandler) e.nextElement();
            eventHandler.processEvent(event);

        }
    }

    /**
     * Dispatch the event
     *
     * @param event to dispatch
     */
    protected synchronized void dispatchEvent(ECLEvent event, EventHandler handler)
    {
        handler.addEvent(event);
    }

    /**
     * This is used to determine if a given object is already a listener
     */
    protected synchronized EventHandler locateHandler(Object listeningObject)
    {
        EventHandler result = null;
        boolean foundIt = false;

        // Search the sync handlers:
        EventHandler eventHandler;

        Enumeration e = syncHandlers.elements();
        while (!foundIt && e.hasMoreElements())
        {
            eventHandler = (EventHandler) e.nextElement();
            if (eventHandler.listeningObject() == listeningObject)
            {
                result = eventHandler;
                foundIt = true;
            }
        }

        // Now search the async handlers:
        EventHandler eventHandler2;

        Enumeration e2 = asyncHandlers.elements();
        while (!foundIt && e2.hasMoreElements())
        {
            eventHandler2 = (EventHandler) e2.nextElement();
            if (eventHandler2.listeningObject() == listeningObject)
            {
                result = eventHandler2;
                foundIt = true;
            }
        }

        return result;
    }

    private void init_RAS()
    {}

    /*
     @param traceString  Subclass of Object to trace; eg "EventDispatcher"
     @param raslevel   The level of tracing to write ; eg 8 
     */
    public static void setTraceLevel(String traceString, int raslevel)
    {}

    /**
     * returns ras level 
     @param traceString  Subclass of Object to trace; eg "EventDispatcher"
     */
    public static int getTraceLevel(String traceString)
    {
        return 0;
    }
};
