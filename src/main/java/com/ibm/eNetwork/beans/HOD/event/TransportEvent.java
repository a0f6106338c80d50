/*
 * Packages a transport byte buffer with a type label and a length for TransportListener handlers.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

public class TransportEvent extends EventObject
{
	protected byte[] buffer;
	protected String type;
	protected int length;

	public TransportEvent(final Object source, String type, byte[] buffer, int length)
	{
		super(source);
		// A null buffer leaves the field null; otherwise the clone keeps later writes by the
		// caller out of the event.
		if (buffer != null)
			this.buffer = (byte[])buffer.clone();
		// The length is kept apart from the array and is never checked against its size.
		this.length = length;
		this.type = type;
	}
	
	public byte[] getBuffer()
	{
		return buffer;	
	}

	public int getLength()
	{
		return length;	
	}

    public String getType()
    {
		return type;	
	}
}
