/*
 * A HODEvent subclass that describes a trace or log occurrence through a type code, a correlator
 * and read-only getters. It can be built directly or from an ECLTraceEvent. Every constructor
 * funnels into the four-argument form.
 */
package com.ibm.eNetwork.beans.HOD.trace;

import com.ibm.eNetwork.ECL.trace.ECLTraceEvent;
import com.ibm.eNetwork.beans.HOD.event.HODEvent;

/**
 * @deprecated as tracing is no longer supported.  Use logging APIs instead.
 */
public class TraceEvent extends HODEvent
{

  //Trace types for CONSTRUCTING an event
	public static final int REGISTER = 0;
	public static final int UNREGISTER = 1;
	public static final int TRACEENTRY = 2;
	public static final int TRACEEXIT = 3;
	public static final int TRACEMESSAGE = 4;
	public static final int LOGEXCEPTION = 5;
	public static final int LOGMESSAGE = 6;
	public static final int SHOW = 7;
	public static final int HIDE = 8;

	//Message types for LOGS
	public static final int INFORMATIONAL = 9;
	public static final int WARNING = 10;
	public static final int ERROR = 11;
	public static final int LEVEL = 12;

	private String traceName;
	private String traceString;
	private int type;
	private String threadID;
	private String correlator;
	private String className;
	private String method;
	private Exception exception;
	private int msgType;

  private TraceProducer traceProducer;

  public TraceEvent(Object source, ECLTraceEvent ecl)
  {
		// The ECL producer is wrapped through ECLTraceWrapper's cache, so events from one ECL
		// producer share a single TraceProducer. The ECL type and correlator are then passed on.
		this(source, ECLTraceWrapper.getECLTraceWrapper(ecl.GetTraceProducer()), ecl.GetType(), ecl.GetCorrelator());
  }

  public TraceEvent(Object source, TraceProducer p, int type, String corl)
  {
    // Only the source reaches HODEvent. None of the arguments is assigned to a field, so each
    // getter returns the field's default value: null for objects, 0 for ints.
    super(source);
  }

  public TraceEvent(Object source, TraceProducer p, int type, String corl, String traceName, String traceString, String threadID)
  {
		this(source, p, type, corl);
  }

  public TraceEvent(Object source, TraceProducer p, int type, String corl, String className)
  {
		this(source, p, type, corl);
  }

	public TraceEvent(Object source, TraceProducer p, int type, String corl, String className, Exception exception)
  {
		this(source, p, type, corl);
  }

	public TraceEvent(Object source, TraceProducer p, int type, String corl, String className, int msgType, String st)
  {
  	this(source, p, type, corl);
  }

	public String getTraceName()
  {
		return traceName;
	}
	public String getTraceString()
  {
		return traceString;
	}

	public String getProduct()
  {
		// The product string is a constant and does not depend on the event.
		return "HOD V4.0";
	}

	public String getThreadID()
  {
		return threadID;
	}

	public Exception getException()
  {
		return exception;
	}

	public int getType()
  {
		return type;
	}

	public String getCorrelator()
  {
		return correlator;
	}

	public String getClassName()
  {
		return className;
	}

	public String getMethod()
  {
		return method;
	}

	public int getMsgType()
  {
		return msgType;
	}

  public TraceProducer getTraceProducer()
	{
  	return traceProducer;
  }

}
