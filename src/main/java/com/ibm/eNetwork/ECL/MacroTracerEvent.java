/*
 * Holds one macro-tracer message, either as plain text or as a message id with parameters, and
 * formats it into a trace line. Both constructors are package-private, so instances are built only
 * within this package, and the getters return the stored fields unchanged. toString picks a layout
 * by message level and returns null when tracing is off.
 */
package com.ibm.eNetwork.ECL;

/**
 This class is MacroTracer events to signify when
 a message is sent to the macro tracer.

 @deprecated This class has been superseded by MacroTracerEvt
*/
public class MacroTracerEvent
{
    int messageLevel;
    int id;
    String date;
    String source;
    String message;
    String msgID; 
    Object parms[];

    /** 
        Constructs a new MacroTracerEvent.
        @deprecated
     */
    MacroTracerEvent(int messageLevel, int id,
                     String date, String source, String message)
    {
        this.messageLevel = messageLevel;
        this.id = id;
        this.date = date;
        this.source = source;
        this.message = message;
        msgID = msgID;
        parms = parms;
    }

    /** 
        Constructs a new MacroTracerEvent.
        @deprecated
    */
    MacroTracerEvent(int messageLevel, int id,
                     String date, String source, String msgID, Object parms[])
    {
        this.messageLevel = messageLevel;
        this.id = id;
        this.date = date;
        this.source = source;
        // The id-and-parameters form leaves message null, so toString prints msgID in its place.
        message = null;
        this.msgID = msgID;
        this.parms = parms;
    }

    /** 
        @deprecated
     */
    public Object[] getParms()
    {
        return parms;
    }
    /** 
        @deprecated
     */
    public String getMessageID()
    {
        return msgID;
    }
    /** 
        @deprecated
     */
    public int getMessageLevel()
    {
        return messageLevel; 
    }

    /** 
        @deprecated
     */
    public int getID()        
    {
        return id;           
    }
    /** 
        @deprecated
     */
    public String getDate()   
    {
        return date;         
    }
    /** 
        @deprecated
     */
    public String getSource() 
    {
        return source;       
    }
    /** 
        @deprecated
     */
    public String getMessage()
    {
        return message;
    }

    /** 
        @deprecated
     */
    public String toString()
    {
        // The flag is read through the static ECLSession.macroTracer, so a null result here means
        // tracing is off, not that the message is missing.
        if (!ECLSession.macroTracer.macroTracerOn)
            return null;

        String   msg = null;

        // LEVEL1 lines leave out the source; for example id 3, date d, msgID M1 and no message
        // give 3 d M1, while any other level gives 3 d src M1.
        if (messageLevel == MacroTracer.LEVEL1)
            msg = id + " " + date + " " + ((message == null) ? msgID : message);
        else
            msg = id + " " + date + " " + source + " " +
                  ((message == null) ? msgID : message);

        return msg;
    }
}
