package com.ibm.eNetwork.ECL;

import java.util.Vector;

/**
 <b>MacroTracer</b> is the client side of the framework to support
 tracing of your macros.

 <p>This class is meant to be an integral part of ECLSession.</p>

 <p>Several methods are empty.
 <em>All empty methods</em> are flagged with a <b>@deprecated</b>
 Javadoc tag.</p>

 @deprecated This class has been superseded by ECLMacroTracerManager
*/

public class MacroTracer
{
  Vector listener             = new Vector ();

    /** Used to request no (none) tracing. */
    public static int macroTracerLevel = -1;
    /** Indicates macro tracer is on. */
    public static boolean macroTracerOn = false;

    /** Used to switch the mechanism. This level records less information. */
    public static final int LEVEL1 = 1;
    /** Used to switch the mechanism. This level records more information. */
    public static final int LEVEL2 = 2;

    public boolean  isMacroTracerOn()
    {
        return macroTracerOn;
    }
    public int getMacroTracerLevel()
    {
        return macroTracerLevel;
    }

    /**
     Requests that tracing be enabled.
     @deprecated  
    */
    public void setMacroTracer(boolean value)
    {}

    /**
     Requests that the trace level be changed.
     @deprecated
     @see #macroTracerLevel
     @see #LEVEL1
     @see #LEVEL2
    */
    public void setMacroTracerLevel(int level)
    { }

     /**
      Requests to be notified when a message is suppossed to
      be traced.
      @deprecated  
     */
    public synchronized void addMacroTracerListener (MacroTracerListener l)
    {}


    /**
       Requests to be no longer be notified when a message 
       is suppossed to be traced.
       @deprecated  
     */
    public synchronized void removeMacroTracerListener (MacroTracerListener l)
    {}

    /**
       Request that the information be sent to the macro tracer.
       This message is used for level 1 tracing.
       @deprecated
     @param  messageLevel
     @param  id the instance id of the session
     @param  date the date the message was sent to the macro tracer
     @param  source a string the identifying the start of the source code.
     @param  message the message to go to the macro tracer
     @see #macroTracerLevel
     @see #LEVEL1
     */
    public void macroTracerMessage(int messageLevel, int id,
                                   String date, String source, String message)
    { }

    /**
       Request that the information be sent to the macro tracer.
       This message is used for level 2 tracing.
       @deprecated
     @param  messageLevel
     @param  id the instance id of the session
     @param  date the date the message was sent to the macro tracer
     @param  source a string the identifying the start of the source code.
     @param  msgID the id of the message to go to the macro tracer
     @param  parms the message parameters
     @see #macroTracerLevel
     @see #LEVEL1
     */
    public void macroTracerMessage(int messageLevel, int id,
                                   String date, String source, String msgID, Object[] parms)
    {}

    /**
       Request that the information be sent to the macro tracer.
       This message is used for level 2 tracing.
       @deprecated
     @param  messageLevel
     @param  id the instance id of the session
     @param  date the date the message was sent to the macro tracer
     @param  source a string the identifying the start of the source code.
     @param  msgID the id of the message to go to the macro tracer
     @param  message the message to go to the macro tracer
     @see #macroTracerLevel
     @see #LEVEL1
     */
    public void macroTracerMessage(int messageLevel, int id,
                                   String date, String source, String msgID, String message)
    {}


    /**
       Fire a macroTracer event which will propogate the event to any 
       listener.
       @deprecated  
       @param  evt a MacroTracerEvent which contains the informartation
     */
  synchronized void fireMacroTracerEvent(MacroTracerEvent evt)
  {}

};
